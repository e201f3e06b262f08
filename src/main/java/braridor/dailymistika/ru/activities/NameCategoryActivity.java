/*
 * Shows one numerology category, named by the "categoryName" intent extra, as a computed number
 * and a list of database entries. onCreate reads the saved first, last and father names from
 * AppPreferences. If every required name is present, it runs calcNumber and then setList at once.
 * Otherwise it shows a name form, and continueToMain saves the names and then runs the same two
 * steps. calcNumber must come before setList, because setList reads the calculatedNumber or
 * calculatedArray that calcNumber leaves behind. The banner ad source is chosen by the user's
 * country.
 */
package braridor.dailymistika.ru.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.DbTablesManager;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class NameCategoryActivity extends AppCompatActivity {
    /**
     * Saved name values loaded in onCreate; continueToMain falls back to them for any form field
     * left blank.
     */
    String name, lastName, fatherName;
    ProfilesDataBase profileDatabase;
    AdsController adsController;
    String categoryName;
    /**
     * Starts at 0 and is only overwritten when calcNumber matches a title, so an unmatched title
     * shows and queries with 0 (or with whatever an earlier call left).
     */
    int calculatedNumber = 0;
    /**
     * Only filled for the "Ley Karmica" category, where setList passes it to getKarmicInfo instead
     * of a single number.
     */
    int[] calculatedArray;
    TextView numberText, error_name_empty, text_name;
    FrameLayout adview_general;
    EditText first_name_text, last_name_text, father_name_text;
    TextView toolbar_title_category, init_first_text_name, init_second_text_name;
    TextView middle_name_note_enter;
    Button init_second_continue;
    ArrayList<CategoryItem> categoryItems;
    LinearLayout nameLayout;
    /**
     * Result of checkNamePresent: 0 when all required names exist, otherwise the code of the first
     * missing one.
     */
    int isNamePresent;
    RecyclerView recyclerView;
    /**
     * icon is set on every database row, colorIcon goes to the list populator, and bg is read from
     * the intent with a white default.
     */
    int icon, bg, colorIcon;
    ImageView frame, close_name_category;
    String lang;
    AdView adView;
    RelativeLayout main_category;

    DatabaseAccess databaseAccess;

    // Category names are matched in each supported language
    private void calcNumber() {
        // Titles are compared with exact, case-sensitive equals, and the first matching branch
        // wins. Some categories are listed in only one language, so the same category under
        // another language's title falls through and leaves calculatedNumber as it was.
        if (categoryName.equals("Число Равновесия"))
            calculatedNumber = NumbersCalculator.calcBalanceNumber(this);
        else if (categoryName.equals("Число Экспрессии")
                || categoryName.equals("Expression Number")
                || categoryName.equals("Número de Expresión")
                || categoryName.equals("Número da Expressão")
                || categoryName.equals("Votre numéro d'expression")
                || categoryName.equals("Ausdrucksnummer")
                || categoryName.equals("Numero di espressione"))
            calculatedNumber = NumbersCalculator.calcExpressionNumber(this);
        else if (categoryName.equals("Число Разума"))
            calculatedNumber = NumbersCalculator.calcIntelligenceNumber(this);
        else if (categoryName.equals("Desire Number")
                || categoryName.equals("Número do Desejo")
                || categoryName.equals("Numéro du désir")
                || categoryName.equals("Wunschnummer")
                || categoryName.equals("Numero del desiderio"))
            calculatedNumber = NumbersCalculator.calcDesireNumber(this);
        else if (categoryName.equals("Число Брака")
                || categoryName.equals("Marriage Number")
                || categoryName.equals(" Número de la pareja")
                || categoryName.equals("Número de Casamento")
                || categoryName.equals("Numéro de marriage")
                || categoryName.equals("Ehenummer")
                || categoryName.equals("Numero del matrimonio"))
            calculatedNumber = NumbersCalculator.calcMarriageNumber(this);
        else if (categoryName.equals("Число Зрелости")
                || categoryName.equals("Maturity Number")
                || categoryName.equals("Número de la madurez")
                || categoryName.equals("Número de Maturidade")
                || categoryName.equals("Numéro de maturité")
                || categoryName.equals("Fälligkeitsnummer")
                || categoryName.equals("Numero Maturità"))
            calculatedNumber = NumbersCalculator.calcMaturityNumber(this);
        else if (categoryName.equals("Число Имени")
                || categoryName.equals("Name Number")
                || categoryName.equals("Numero de Nombre")
                || categoryName.equals("Número do Nome")
                || categoryName.equals("Numéro de nom")
                || categoryName.equals("Namenummer")
                || categoryName.equals("Numero del nome"))
            calculatedNumber = NumbersCalculator.calcNameNumber(this);
        else if (categoryName.equals("Число Личности")
                || categoryName.equals("Personality Number")
                || categoryName.equals("Numero de Personalidad")
                || categoryName.equals("Número de Personalidade")
                || categoryName.equals("Numéro de la personnalité")
                || categoryName.equals("Persönlichkeitsnummer")
                || categoryName.equals("Numero della personalità"))
            calculatedNumber = NumbersCalculator.calcPersonalityNumber(this);
        else if (categoryName.equals("Число Реализации")
                || categoryName.equals("Realization Number")
                || categoryName.equals("Número de Realização")
                || categoryName.equals("Nombre de la réalisation")
                || categoryName.equals("Realisierungsnummer")
                || categoryName.equals("Numero Realizzazione"))
            calculatedNumber = NumbersCalculator.calcRealizationNumber(this);
        else if (categoryName.equals("Numeros de Destino"))
            calculatedNumber = NumbersCalculator.calcDestinyNumber(this);
        else if (categoryName.equals("Soul Number")
                || categoryName.equals("Numero del alma")
                || categoryName.equals("Número da Alma")
                || categoryName.equals("Numéro de l'ame")
                || categoryName.equals("Seelenname")
                || categoryName.equals("Numero dell'Anima"))
            calculatedNumber = NumbersCalculator.calcSoulNumberLetters(this);
        else if (categoryName.equals("Numero Potencial"))
            calculatedNumber = NumbersCalculator.calcPotencialNumber(this);
        else if (categoryName.equals("Ley Karmica")) {
            // The karmic result is an array rather than one number, so the big number text and its
            // frame are hidden.
            calculatedArray = NumbersCalculator.calcKarmaNumber(this);
            numberText.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
        }

        // Runs for every category; in the karmic case it writes into a view that is already gone.
        numberText.setText(calculatedNumber + "");
    }

    /**
     * Checks fields in order first, last, then father, and returns 1, 2 or 3 for the first blank
     * one. The father name is required only when lang is "ru". For example, first "Anna" with a
     * blank last name returns 2 whatever the father name is.
     */
    private int checkNamePresent() {
        if (name.trim().isEmpty()) return 1;
        if (lastName.trim().isEmpty()) return 2;
        if (lang.equals("ru"))
            if (fatherName.trim().isEmpty()) return 3;
        return 0;
    }

    /**
     * Uses the window token of the view losing focus to close the soft keyboard.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fills the RecyclerView with the rows for this category plus one trailing info row. The info
     * label is picked by language, and any language not listed falls to the Spanish label.
     */
    private void setList() {
        String info;
        if (LanguageController.getLanguage(this).equals("ru"))
            info = "Информация";
        else if (LanguageController.getLanguage(this).equals("en") ||
                LanguageController.getLanguage(this).equals("de"))
            info = "Information";
        else if (LanguageController.getLanguage(this).equals("pt"))
            info = "Em formação";
        else if (LanguageController.getLanguage(this).equals("fr"))
            info = "Informations";
        else if (LanguageController.getLanguage(this).equals("it"))
            info = "Informazione";
        else
            info = "Información";

        // This empty list is replaced by the query result on the next lines.
        categoryItems = new ArrayList<>();
        databaseAccess.open();
        // The karmic category queries by the array. Every other category looks up its table name
        // in the DbTablesManager map by title and queries it with the number and the saved
        // language.
        if (categoryName.equals("Ley Karmica"))
            categoryItems = databaseAccess.getKarmicInfo(calculatedArray);
        else
            categoryItems = databaseAccess.getCategoryInfo(DbTablesManager.getTableNames().get(categoryName), calculatedNumber, AppPreferences.getValue(this, "language"));

        // Table description text for the trailing info row, looked up by the same title key.
        String infoTableItem = databaseAccess.getTableInfo(DbTablesManager.getTableNames().get(categoryName), false);
        // Runs before the info row is added, so that row keeps its own action_info drawable
        // instead of the category icon.
        for (CategoryItem c : categoryItems)
            c.setIcon(icon);

        categoryItems.add(new CategoryItem(info,
                infoTableItem,
                R.drawable.action_info));
        // The database is closed before populating, since the populator only needs the in-memory
        // list.
        databaseAccess.close();
        ListPopulator.populateCategoryList(categoryItems, recyclerView, this, colorIcon);
    }

    /**
     * Prefills the form with any saved non-blank names and sets all labels and hints from string
     * resources. The middle-name note is hidden for "ru", where the father name is mandatory, and
     * shown for other languages.
     */
    @SuppressLint("SetTextI18n")
    private void setNameText() {
        if (!name.trim().isEmpty())
            first_name_text.setText(name);
        if (!lastName.trim().isEmpty())
            last_name_text.setText(lastName);
        if (!fatherName.trim().isEmpty())
            father_name_text.setText(fatherName);

        last_name_text.setHint(getString(R.string.last_name));
        first_name_text.setHint(getString(R.string.first_name));
        father_name_text.setHint(getString(R.string.middle_name));
        init_second_continue.setText(getString(R.string.continue_));
        init_first_text_name.setText(getString(R.string.name_setting));
        text_name.setText(getString(R.string.enter_name));
        init_second_text_name.setText(R.string.name_mandatory_note);
        if (lang.equals("ru")) middle_name_note_enter.setVisibility(View.GONE);
        else middle_name_note_enter.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the names to the profile database on AsyncTask's background executor. The caller does
     * not wait, and no result or error comes back to the UI.
     */
    private void updateName(final String name, final String lastName, final String fatherName) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                profileDatabase.getProfilesDao().updateAppliedName(name, lastName, fatherName);
            }
        });
    }

    /**
     * A field counts as filled if it was typed now or saved earlier. "ru" needs all three names;
     * other languages need first and last. Example: lang "en", saved last name "Smith", typed
     * first name "Ann", last-name field blank: this passes and l_name becomes "Smith".
     */
    public void continueToMain(View view) {
        String l_name = last_name_text.getText().toString();
        String n_name = first_name_text.getText().toString();
        String m_name = father_name_text.getText().toString();

        if (lang.equals("ru") && ((n_name.trim().isEmpty() && name.trim().isEmpty()) || (l_name.trim().isEmpty() && lastName.trim().isEmpty()) || (m_name.trim().isEmpty() && fatherName.trim().isEmpty()))) {
            error_name_empty.setVisibility(View.VISIBLE);
            error_name_empty.setText(R.string.missing_data);
        } else if ((n_name.trim().isEmpty() && name.trim().isEmpty()) || (l_name.trim().isEmpty() && lastName.trim().isEmpty())) {
            error_name_empty.setText(R.string.missing_data);
            error_name_empty.setVisibility(View.VISIBLE);

        } else {
            // Success path: hide the error and the form, then save the final names to preferences
            // and the profile database before computing. The saves come before calcNumber, which
            // passes only this Activity to the calculators.
            error_name_empty.setVisibility(View.INVISIBLE);
            nameLayout.setVisibility(View.GONE);
            // Lets the container take focus before its children, so the hidden name fields no
            // longer pull focus.
            main_category.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            if (n_name.trim().isEmpty()) n_name = name;
            if (l_name.trim().isEmpty()) l_name = lastName;
            if (m_name.trim().isEmpty()) m_name = fatherName;
            AppPreferences.saveString(this, "first_name", n_name);
            AppPreferences.saveString(this, "last_name", l_name);
            AppPreferences.saveString(this, "father_name", m_name);
            updateName(n_name, l_name, m_name);
            calcNumber();
            setList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is in place when the layout inflates.
        LanguageController.setScreenLanguage(this);
        profileDatabase = ProfilesDataBase.getInstance(this);
        setContentView(R.layout.activity_category);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This later call sets the soft input mode again, so pan mode is the one left in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Toolbar toolbar = findViewById(R.id.toolbar_category);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);

        numberText = findViewById(R.id.numberText);
        frame = findViewById(R.id.cat_frame);
        adview_general = findViewById(R.id.adview_general);
        error_name_empty = findViewById(R.id.error_name_empty);
        close_name_category = findViewById(R.id.close_name_category);
        close_name_category.setVisibility(View.VISIBLE);
        // This listener is replaced by the one set again further down; both simply finish the
        // activity.
        close_name_category.setOnClickListener(v -> finish());
        toolbar_title_category = findViewById(R.id.toolbar_title_category);
        middle_name_note_enter = findViewById(R.id.middle_name_note_enter);
        init_second_text_name = findViewById(R.id.init_second_text_name);
        init_first_text_name = findViewById(R.id.init_first_text_name);
        init_second_continue = findViewById(R.id.init_second_continue);
        text_name = findViewById(R.id.text_name);


        last_name_text = findViewById(R.id.last_name_text);
        first_name_text = findViewById(R.id.first_name_text);
        father_name_text = findViewById(R.id.father_name_text);

        // Each name field closes the keyboard when it loses focus.
        father_name_text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        });

        first_name_text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);

            }
        });

        last_name_text.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        });

        nameLayout = findViewById(R.id.initial_layout_name);

        // Must be read before checkNamePresent, which depends on it to decide whether the father
        // name is required.
        lang = AppPreferences.getValue(this, "language");

        Intent intent = getIntent();
        // This title drives the toolbar text, the calcNumber branch and the DbTablesManager table
        // lookup, so it must match those strings exactly.
        categoryName = intent.getStringExtra("categoryName");
        icon = intent.getIntExtra("categoryIcon", 0);
        //noinspection ConstantConditions
        bg = intent.getIntExtra("categoryBg", R.color.white);
        colorIcon = intent.getIntExtra("colorIcon", R.color.white);
        toolbar_title_category.setText(categoryName);
        recyclerView = findViewById(R.id.category_recycle);
        main_category = findViewById(R.id.category_main_layout);
        databaseAccess = DatabaseAccess.getInstance(this);
        close_name_category.setOnClickListener(view -> finish());

        // The names must be loaded before checkNamePresent runs on the next lines.
        name = AppPreferences.getValue(this, "first_name");
        lastName = AppPreferences.getValue(this, "last_name");
        fatherName = AppPreferences.getValue(this, "father_name");
        isNamePresent = checkNamePresent();

        // With complete names, show results now; otherwise wait for continueToMain from the form.
        if (isNamePresent == 0) {
            main_category.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            calcNumber();
            setList();
        } else {
            setNameText();
            nameLayout.setVisibility(View.VISIBLE);
        }

        // A case-insensitive "ru" country uses the AppLovin banner. A null or any other country
        // uses a Google AdView created in code, preloads an interstitial and places the banner in
        // the adview_general frame.
        String country = Utils.getUserCountry(this);
        if (country != null && country.toLowerCase().equals("ru")) {
            MaxAdView adView_main_applovin = findViewById(R.id.adView_main_applovin);
            ApplovinBannerAds applovinBannerAds = new ApplovinBannerAds(this);
            applovinBannerAds.initBanners(adView_main_applovin);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));
            adsController = AdsController.getInstance(this, this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView, adview_general);
        }
    }
}
