/*
 * Shows the couple number for the user and partner, but only once a partner birth date has been
 * saved in preferences. In onStart it computes the number, writes it into a text view, and reads
 * two texts from the database for the current language: the number's description and the table's
 * info text. It then passes both texts as two list items to ListPopulator for the recycler view.
 * Because the work runs in onStart, it repeats each time the fragment starts again. It relies on
 * onCreateView having already inflated the layout.
 */
package braridor.dailymistika.ru.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class CoupleFragment extends Fragment {

    /**
     * Worked out by NumbersCalculator from stored data; it is shown as text and also used as the
     * database lookup key.
     */
    private int coupleNum;
    private TextView lifepath_comp_text, couple_text, partner_lifepath_comp_text;
    /**
     * Created fresh in each onStart, so items never pile up when the fragment restarts.
     */
    ArrayList<CategoryItem> categoryItems;
    String language;
    DatabaseAccess databaseAccess;
    ImageView cat_frame_couple;
    LinearLayout linear_life1, linear_life2;

    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout is inflated by LifePathCompFragment; this fragment then hides the two
        // life-path rows and shows the couple frame and text.
        return inflater.inflate(R.layout.lifepath_comp, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the partner birth date is blank or only whitespace, nothing below runs and the view
        // stays exactly as inflated.
        if (!AppPreferences.getValue(getContext(), "partner_date_of_birth").trim().isEmpty()) {
            databaseAccess = DatabaseAccess.getInstance(getContext());
            language = LanguageController.getLanguage(getContext());
            databaseAccess = DatabaseAccess.getInstance(getContext());
            categoryItems = new ArrayList<>();

            coupleNum = NumbersCalculator.calcCoupleNumber(getContext());

            // getView() is non-null here because onStart follows onCreateView, which returned the
            // inflated layout.
            couple_text = getView().findViewById(R.id.couple_text);
            recyclerView = getView().findViewById(R.id.full_lifepath_recycle);
            cat_frame_couple = getView().findViewById(R.id.cat_frame_couple);
            cat_frame_couple.setVisibility(View.VISIBLE);
            lifepath_comp_text = getView().findViewById(R.id.lifepath_comp_text);
            linear_life1 = getView().findViewById(R.id.linear_life1);
            linear_life1.setVisibility(View.GONE);
            linear_life2 = getView().findViewById(R.id.linear_life2);
            linear_life2.setVisibility(View.GONE);
            partner_lifepath_comp_text = getView().findViewById(R.id.partner_lifepath_comp_text);

            couple_text.setVisibility(View.VISIBLE);
            // Adding "" turns the int into its decimal text, so 7 becomes "7".
            couple_text.setText(coupleNum + "");

            // The database must be opened before the lookups below and is closed once both texts
            // are read.
            databaseAccess.open();
            String coupleNumber = databaseAccess.getCoupleNumber(coupleNum + "", language);
            // Only "es" and "fr" get their own table and headings; every other language code, "ru"
            // or "en" included, falls through to the Portuguese table and headings.
            if (language.equals("es")) {
                String info = databaseAccess.getTableInfo("COUPLE_NUMBER_ESP", true);
                categoryItems.add(new CategoryItem("Número de la Pareja", coupleNumber, R.drawable.ic_compatibility));
                categoryItems.add(new CategoryItem("Información", info, R.drawable.action_info));
            } else if (language.equals("fr")) {
                String info = databaseAccess.getTableInfo("COUPLE_NUMBER_FR", true);
                categoryItems.add(new CategoryItem("Numéro de couple", coupleNumber, R.drawable.ic_compatibility));
                categoryItems.add(new CategoryItem("Informations", info, R.drawable.action_info));
            } else {
                String info = databaseAccess.getTableInfo("COUPLE_NUMBER_PORT", true);
                categoryItems.add(new CategoryItem("Número do Parceiro", coupleNumber, R.drawable.ic_compatibility));
                categoryItems.add(new CategoryItem("Em formação", info, R.drawable.action_info));
            }
            databaseAccess.close();
            // Runs after close(), since the list needs only the two strings already read.
            ListPopulator.populateCompList(categoryItems, recyclerView, getContext(), R.color.color_intelectual, getActivity(), false, false);
        }
    }
}
