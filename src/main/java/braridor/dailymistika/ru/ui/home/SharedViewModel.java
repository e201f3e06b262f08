/*
 * Holds one ClipData.Item in LiveData. Calling select, which must happen on the main thread
 * because it uses setValue, notifies observers such as HomeFragment, which then refreshes.
 */
package braridor.dailymistika.ru.ui.home;

import android.content.ClipData;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SharedViewModel extends ViewModel {
    private final MutableLiveData<ClipData.Item> selected = new MutableLiveData<ClipData.Item>();

    public LiveData<ClipData.Item> getSelected() {
        return selected;
    }

    public void select(ClipData.Item item) {
        selected.setValue(item);
    }
}
