/*
 * Binds each SettingItem's icon and title into a settings_item row and turns a tap into one call
 * on ISettingsUpdate, picked by the adapter's type flag and the row's position. The holder looks
 * up its two views once per inflation. Each bind installs a new click listener, and the listener
 * reads the position only when the row is tapped.
 */
package braridor.dailymistika.ru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.intefaces.ISettingsUpdate;
import braridor.dailymistika.ru.model.SettingItem;

/**
 * Rows of the settings tab. Type 0 is the settings list, type 1 the other apps; a tap calls the
 * ISettingsUpdate action at the row's position, in the order SettingsFragment adds the items.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {

    private final Context context;
    private final List<SettingItem> items;
    private final ISettingsUpdate iSettingsUpdate;
    /**
     * Only 0 is tested: 0 routes taps to onSetting, and any other value, not just 1, routes them
     * to onApp.
     */
    private final int type;

    public SettingsAdapter(Context context, List<SettingItem> items, ISettingsUpdate iSettingsUpdate, int type) {
        this.context = context;
        // The list is kept by reference, and getItemCount reads its size on each call, so a caller
        // that changes the list must notify the adapter.
        this.items = items;
        this.iSettingsUpdate = iSettingsUpdate;
        this.type = type;
    }

    static class SettingViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        SettingViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.setting_icon);
            title = itemView.findViewById(R.id.setting_title);
        }
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of either type uses the same settings_item layout.
        return new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        SettingItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it follows moved rows.
            // For a holder that is no longer bound it is NO_POSITION (-1), which matches no case,
            // so the tap does nothing.
            if (type == 0) onSetting(holder.getBindingAdapterPosition());
            else onApp(holder.getBindingAdapterPosition());
        });
    }

    /**
     * The position is the list index, so the row at index 2 opens the font dialog. Indexes above 6
     * match no case and make no call, and so does every index in onApp.
     */
    private void onSetting(int position) {
        switch (position) {
            case 0: iSettingsUpdate.showLangDialog(); break;
            case 1: iSettingsUpdate.showNotificationDialog(); break;
            case 2: iSettingsUpdate.showFontDialog(); break;
            case 3: iSettingsUpdate.showEditProfile(); break;
            case 4: iSettingsUpdate.restorePurchases(); break;
            case 5: iSettingsUpdate.exportPDF(); break;
            case 6: iSettingsUpdate.setPremiumScreen(); break;
        }
    }

    private void onApp(int position) {
        switch (position) {
            case 0: iSettingsUpdate.showHealingApp(); break;
            case 1: iSettingsUpdate.dreambookPlayStore(); break;
            case 2: iSettingsUpdate.tarotPlayStore(); break;
            case 3: iSettingsUpdate.divinationPlayStore(); break;
            case 4: iSettingsUpdate.showMoonApp(); break;
            case 5: iSettingsUpdate.showRunesApp(); break;
            case 6: iSettingsUpdate.showLullabiesApp(); break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
