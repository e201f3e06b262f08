/*
 * Compares the user's life path number with the partner's and shows the result. onAttach calls
 * setScreenLanguage with the attaching context before any view is inflated. onStart does the work
 * only when a partner birth date is saved: it computes both numbers, shows them, and reads the
 * pair's compatibility text. It also reads a per-language info text and heading words, closes the
 * database, and gives two items to ListPopulator for the recycler view. The work repeats on every
 * onStart, and the list is rebuilt from scratch each time.
 */
package braridor.dailymistika.ru.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class LifePathCompFragment extends Fragment {

    /**
     * The user's own life path number, from calcLifeNumberMethod1; it is also part of the database
     * key.
     */
    private int mainLifePath;
    /**
     * The partner's life path number, from calcLifeNumberPartner.
     */
    private int partnerLifePath;
    private TextView mainLife;
    private TextView partnerLife;
    private TextView lifepath_comp_text, partner_lifepath_comp_text;
    private String language;
    /**
     * Rebuilt in each onStart so the list holds exactly the two items added below.
     */
    private ArrayList<CategoryItem> categoryItems;
    private DatabaseAccess databaseAccess;
    private RecyclerView recyclerView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Called in onAttach, which runs before onCreateView, so the language is set before the
        // layout and R.string texts are loaded.
        LanguageController.setScreenLanguage(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lifepath_comp, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a non-blank partner birth date there is no second number, so the view is left as
        // inflated.
        if (!AppPreferences.getValue(getContext(), "partner_date_of_birth").trim().isEmpty()) {

            databaseAccess = DatabaseAccess.getInstance(getContext());
            language = LanguageController.getLanguage(getContext());
            databaseAccess = DatabaseAccess.getInstance(getContext());
            categoryItems = new ArrayList<>();

            mainLifePath = NumbersCalculator.calcLifeNumberMethod1(getContext());
            partnerLifePath = NumbersCalculator.calcLifeNumberPartner(getContext());

            mainLife = getView().findViewById(R.id.lifepath_you);
            partnerLife = getView().findViewById(R.id.lifepath_partner);
            recyclerView = getView().findViewById(R.id.full_lifepath_recycle);
            lifepath_comp_text = getView().findViewById(R.id.lifepath_comp_text);
            partner_lifepath_comp_text = getView().findViewById(R.id.partner_lifepath_comp_text);

            // Adding "" gives the decimal text, so 3 is shown as "3".
            mainLife.setText(mainLifePath + "");
            partnerLife.setText(partnerLifePath + "");

            // Opened before the compatibility and info lookups and closed right after them.
            databaseAccess.open();
            String compatibility;
            // The smaller number always goes first, so (7, 3) and (3, 7) both query with "3", "7";
            // equal numbers take this branch and query the same value twice.
            if (mainLifePath <= partnerLifePath) {
                compatibility = databaseAccess.getCompLifePath(mainLifePath + "", partnerLifePath + "", language);
            } else {
                compatibility = databaseAccess.getCompLifePath(partnerLifePath + "", mainLifePath + "", language);
            }
            lifepath_comp_text.setText(R.string.you_lifepath);
            partner_lifepath_comp_text.setText(R.string.partner_lifepath);
            String info;
            String compLifepath;
            String information;
            // Seven cases pick the info table and the two headings for the language code. Any code
            // not listed, "es" included, gets the Spanish table and headings.
            if (LanguageController.getLanguage(getContext()).equals("ru")) {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_RUS", true);
                information = "Информация";
                compLifepath = "Число Жизненного Пути";
            } else if (LanguageController.getLanguage(getContext()).equals("en")) {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_ENG", true);
                information = "Information";
                compLifepath = "Lifepath Compatibility";
            } else if (LanguageController.getLanguage(getContext()).equals("pt")) {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_PORT", true);
                information = "Em formação";
                compLifepath = "Comp. do caminho de vida";
            } else if (LanguageController.getLanguage(getContext()).equals("fr")) {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_FR", true);
                information = "Informations";
                compLifepath = "Commp. du chemin de vie";
            } else if (LanguageController.getLanguage(getContext()).equals("de")) {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_DE", true);
                information = "Information";
                compLifepath = "Lebensweg Kompatibilität";
            } else if (LanguageController.getLanguage(getContext()).equals("it")) {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_IT", true);
                information = "Informazione";
                compLifepath = "Compatibilità del percorso di vita";
            } else {
                info = databaseAccess.getTableInfo("LIFE_PATH_NUMBER_COMPAT_ESP", true);
                information = "Información";
                compLifepath = "Compatibilidad";
            }
            // Closed before building the list, which uses only the strings already read.
            databaseAccess.close();
            // The compatibility text is the first item and the info text the second.
            categoryItems.add(new CategoryItem(compLifepath, compatibility, R.drawable.ic_lifepath_comp));
            categoryItems.add(new CategoryItem(information, info, R.drawable.action_info));
            ListPopulator.populateCompList(categoryItems, recyclerView, getContext(), R.color.color_intelectual, getActivity(), false, false);
        }
    }
}
