/*
 * Shows one of two numerology screens, picked by the category title in the launching intent: the
 * partner love number with a compatibility reading, or the wedding number. The date each one needs
 * is kept in app preferences. When that date is blank, a date-entry panel is shown instead.
 * DatePickerFragment writes the picked date to preferences, and savePartnerDob then computes the
 * number, fills the list from DatabaseAccess and copies the date into the profiles database in the
 * background. A banner ad from one of two networks is loaded depending on the user's country.
 */
package braridor.dailymistika.ru.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.DbTablesManager;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class LoveNumberActivity extends AppCompatActivity {
    FrameLayout adview_general;
    AdView adView;
    AdsController adsController;

    private ProfilesDataBase profileDatabase;
    TextView numberText;
    ImageView cat_frame;

    /**
     * Holds whichever number was last computed; both list builders use it as the row key passed to
     * getCategoryInfo.
     */
    int loveNumber;
    String categoryName, lang;
    DatabaseAccess databaseAccess;
    ArrayList<CategoryItem> categoryItems;
    RecyclerView recyclerView;
    RelativeLayout main_category;
    Button submit_date_love, date_button_love;
    LinearLayout dobLayout;
    ImageView close_dob_category;
    /**
     * icon and colorIcon come from intent extras and style every list row; loveComp is set by
     * calcNumber and read by setList, so calcNumber must run first.
     */
    int loveComp, icon, bg, colorIcon;
    TextView error_dob_empty, textDob_changed_love, toolbar_title_category, textDob_love;
    /**
     * Decided once in onCreate from the category title and read by savePartnerDob to choose the
     * preference key and the calculation.
     */
    boolean isWedding;

    /**
     * Reads the partner date saved by the picker, derives the love number from the first two
     * decoded values and the compatibility number from all three.
     */
    private void calcNumber() {
        String strDate = AppPreferences.getValue(this, "partner_date_of_birth");
        int[] dateArr = DatesCalculator.decodeDate(strDate);
        loveNumber = NumbersCalculator.calcPartnerLoveNumber(dateArr[0], dateArr[1]);
        numberText.setText(loveNumber + "");
        loveComp = NumbersCalculator.calcLoveCompatibilityNum(dateArr[0], dateArr[1], dateArr[2], this);
    }

    /**
     * The number comes from NumbersCalculator with the activity as context and is shown in
     * numberText, which stays visible on the wedding path.
     */
    private void calcWeddingNumber() {
        String strDate = AppPreferences.getValue(this, "wedding_day");
        DatesCalculator.decodeDate(strDate);
        loveNumber = NumbersCalculator.calcWeddingNumber(this);
        numberText.setText(loveNumber + "");
    }

    /**
     * Builds the partner list: the compatibility row first, then the love-number rows, then an
     * info row. It depends on loveNumber and loveComp, so call it only after calcNumber.
     */
    private void setList() {
        lang = AppPreferences.getValue(this, "language");
        String infoName;
        // Languages other than the listed codes fall back to the Spanish label.
        if (lang.equals("ru")) {
            infoName = "Информация";
        } else if (lang.equals("en") || lang.equals("de")) {
            infoName = "Information";
        } else if (lang.equals("pt")) {
            infoName = "Em formação";
        } else if (lang.equals("fr")) {
            infoName = "Informations";
        } else if (lang.equals("it")) {
            infoName = "Informazione";
        } else {
            infoName = "Información";
        }
        categoryItems = new ArrayList<>();
        // The database is opened here and closed only after every query below, so all reads share
        // one open connection.
        databaseAccess.open();
        // The rows always come from the table mapped to the fixed love-number key, while the info
        // text below comes from the table mapped to the category title.
        categoryItems = databaseAccess.getCategoryInfo(DbTablesManager.getTableNames().get("Число Любви"), loveNumber, AppPreferences.getValue(this, "language"));
        String descLoveComp = databaseAccess.getTableLoveComp(loveComp);
        int[] arr_dob = DatesCalculator.decodeDate(AppPreferences.getValue(this, "partner_date_of_birth"));
        // The picker stores DatePicker's zero-based month, so one is added for display; a date
        // saved as 5/2/1990 would read 5-3-1990.
        String dobText = "Дата рождения партнёра " + arr_dob[0] + "-" + (arr_dob[1] + 1) + "-" + arr_dob[2] + "\n(Вы можете изменить это в настройках)";
        // Inserted at index 0 so the compatibility text heads the list ahead of the database rows.
        categoryItems.add(0, new CategoryItem("Совместимость", descLoveComp + "\n\n" + dobText, icon));
        String desc_info = databaseAccess.getTableInfo(DbTablesManager.getTableNames().get(categoryName), false);
        // Runs before the info row is appended, so that row keeps its own info icon while every
        // other row, compatibility included, gets the category icon.
        for (CategoryItem item : categoryItems) {
            item.setIcon(icon);
        }
        categoryItems.add(new CategoryItem(infoName, desc_info, R.drawable.action_info));
        databaseAccess.close();
        ListPopulator.populateCategoryList(categoryItems, recyclerView, this, colorIcon);
    }

    /**
     * Only Russian gets replacement texts here; for other languages the panel keeps the text its
     * views already have.
     */
    private void setTexts() {
        if (lang.equals("ru")) {
            textDob_love.setText("Пожалуйста внесите дату рождения партнёра.");
            submit_date_love.setText("Сохранить");
            date_button_love.setText("Дата Рождения");
            error_dob_empty.setText("Дата рождения не выбрана!!!");
        }
    }

    /**
     * Uses string resources, so the wedding panel follows the app's resource language instead of
     * the stored language code.
     */
    private void setTextsWedding() {
        textDob_love.setText(R.string.set_wedding_date);
        submit_date_love.setText(R.string.save);
        date_button_love.setText(R.string.wedding_date);
        error_dob_empty.setText(R.string.wed_hasnt_selected);
    }

    /**
     * Same layout as setList but without the compatibility row; both the rows and the info text
     * are read from the table mapped to the category title.
     */
    private void setWeddingList() {
        lang = AppPreferences.getValue(this, "language");
        String infoName;
        if (lang.equals("ru")) {
            infoName = "Информация";
        } else if (lang.equals("en") || lang.equals("de")) {
            infoName = "Information";
        } else if (lang.equals("fr")) {
            infoName = "Informations";
        } else if (lang.equals("pt")) {
            infoName = "Em formação";
        } else if (lang.equals("it")) {
            infoName = "Informazione";
        } else {
            infoName = "Información";
        }
        categoryItems = new ArrayList<>();
        databaseAccess.open();
        categoryItems = databaseAccess.getCategoryInfo(DbTablesManager.getTableNames().get(categoryName), loveNumber, AppPreferences.getValue(this, "language"));
        String weddingDate = AppPreferences.getValue(this, "wedding_day");
        DatesCalculator.decodeDate(weddingDate);

        String desc_info = databaseAccess.getTableInfo(DbTablesManager.getTableNames().get(categoryName), false);
        for (CategoryItem item : categoryItems) {
            item.setIcon(icon);
        }
        categoryItems.add(new CategoryItem(infoName, desc_info, R.drawable.action_info));
        databaseAccess.close();
        ListPopulator.populateCategoryList(categoryItems, recyclerView, this, colorIcon);
    }

    /**
     * Runs the profile update on AsyncTask's background executor so the database write stays off
     * the main thread. Any key other than the partner one updates the wedding date.
     */
    private void updateDob(final String value, final String key) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (key.equals("partner_date_of_birth")) {
                    profileDatabase.getProfilesDao().updateDobPartner(value);
                } else {
                    profileDatabase.getProfilesDao().updateWedding(value);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so it runs before any view is inflated.
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_category);
        profileDatabase = ProfilesDataBase.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar_category);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);

        numberText = findViewById(R.id.numberText);
        cat_frame = findViewById(R.id.cat_frame);
        submit_date_love = findViewById(R.id.submit_date_love);
        adview_general = findViewById(R.id.adview_general);
        error_dob_empty = findViewById(R.id.error_dob_love_empty);
        textDob_love = findViewById(R.id.textDob_love);
        date_button_love = findViewById(R.id.date_button_love);
        close_dob_category = findViewById(R.id.close_dob_love);
        textDob_changed_love = findViewById(R.id.textDob_changed_love);
        toolbar_title_category = findViewById(R.id.toolbar_title_category);
        dobLayout = findViewById(R.id.partner_dob_layout);
        lang = AppPreferences.getValue(this, "language");


        // Missing extras fall back to icon 0, the circle_1 background and white icon colour.
        Intent i = getIntent();
        categoryName = i.getStringExtra("categoryName");
        icon = i.getIntExtra("categoryIcon", 0);
        bg = i.getIntExtra("categoryBg", R.drawable.circle_1);
        colorIcon = i.getIntExtra("colorIcon", R.color.white);
        toolbar_title_category.setText(categoryName);

        recyclerView = findViewById(R.id.category_recycle);
        main_category = findViewById(R.id.category_main_layout);
        databaseAccess = DatabaseAccess.getInstance(this);
        // Only these five titles select the wedding path; any other title is handled as the
        // partner category.
        isWedding = categoryName.equals("Marriage Number") || categoryName.equals("Número de Casamento")
                || categoryName.equals("Numéro de marriage") || categoryName.equals("Ehenummer")
                || categoryName.equals("Numero del matrimonio");
        // Writing a single space marks the date as unset, because every check below treats " " as
        // empty, so the entry panel returns on the next visit.
        close_dob_category.setOnClickListener(view -> {
            if (categoryName.equals("Marriage Number") || categoryName.equals("Número de Casamento")
                    || categoryName.equals("Numéro de marriage") || categoryName.equals("Ehenummer")
                    || categoryName.equals("Numero del matrimonio"))
                AppPreferences.saveString(this, "wedding_day", " ");
            else
                AppPreferences.saveString(this, "partner_date_of_birth", " ");
            finish();
        });


        if (isWedding) {
            // Both a single space, written by the close button, and an empty string count as no
            // date yet.
            if (AppPreferences.getValue(this, "wedding_day").equals(" ") || AppPreferences.getValue(this, "wedding_day").equals("")) {
                setTextsWedding();
                dobLayout.setVisibility(View.VISIBLE);
            } else {
                main_category.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                calcWeddingNumber();
                setWeddingList();
            }
        } else {
            // The partner screen hides the large number views and shows its results only through
            // the list.
            cat_frame.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            if (AppPreferences.getValue(this, "partner_date_of_birth").equals(" ") || AppPreferences.getValue(this, "partner_date_of_birth").equals("")) {
                setTexts();
                dobLayout.setVisibility(View.VISIBLE);
            } else {
                calcNumber();
                setList();
            }
        }
        String country = Utils.getUserCountry(this);
        // The country code is compared case-insensitively, and a null country goes to the else
        // branch.
        if (country != null && country.toLowerCase().equals("ru")) {
            MaxAdView maxAdView = findViewById(R.id.adView_main_applovin);
            ApplovinBannerAds ads = new ApplovinBannerAds(this);
            ads.initBanners(maxAdView);
        } else {
            // Elsewhere an AdMob banner is built in code and placed in adview_general by
            // AdsController, which also preloads an interstitial.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));
            adsController = AdsController.getInstance(this, this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView, adview_general);
        }
    }

    /**
     * Click handler for the panel's save button. It works only from what the picker already wrote
     * to preferences, so pressing save before picking shows the error text.
     */
    public void savePartnerDob(View view) {

        // trim().isEmpty() treats both the space marker and an empty string as unset.
        if (AppPreferences.getValue(this, isWedding ? "wedding_day" : "partner_date_of_birth").trim().isEmpty())
            error_dob_empty.setVisibility(View.VISIBLE);
        else {
            dobLayout.setVisibility(View.GONE);
            main_category.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            if (isWedding) {
                calcWeddingNumber();
                setWeddingList();
            } else {
                calcNumber();
                setList();
            }
            // The date is copied to the profiles database only after the screen has been filled,
            // using the same preference value the calculation read.
            if (isWedding)
                updateDob(AppPreferences.getValue(this, "wedding_day"), "wedding_day");
            else
                updateDob(AppPreferences.getValue(this, "partner_date_of_birth"), "partner_date_of_birth");
        }
    }

    /**
     * Hands the fragment the live button, error view and category title so it can update them when
     * a date is chosen.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment(date_button_love, this, error_dob_empty, categoryName);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Set to the last date picked in any DatePickerFragment and shared by every instance, since
     * they are static.
     */
    static Integer partnerYear, partnerMonth, partnerDay;

    /**
     * Date dialog for the entry panel. It writes the chosen date to preferences under the wedding
     * or partner key, and labels the button with the formatted date.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        Button date_init;
        Context context;
        TextView error_date_empty;
        String category;

        public DatePickerFragment(Button date_init, Context context, TextView error_date_empty, String category) {
            this.date_init = date_init;
            this.context = context;
            this.error_date_empty = error_date_empty;
            this.category = category;
        }

        /** The framework restores the picker through this when the screen is recreated. */
        public DatePickerFragment() {
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A fragment rebuilt through the no-argument constructor has none of these fields, so
            // they are looked up again from the hosting activity.
            if (context == null) {
                // Restored: the recreated screen's own views and title take the place of the lost
                // ones.
                context = requireActivity();
                date_init = requireActivity().findViewById(R.id.date_button_love);
                error_date_empty = requireActivity().findViewById(R.id.error_dob_love_empty);
                category = requireActivity().getIntent().getStringExtra("categoryName");
            }
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_DARK, this, year, month, day);
            // For partner birth dates the latest choice is one second before now, which rules out
            // future dates; wedding dates may be in the future.
            if (!category.equals("Marriage Number") && !category.equals("Número de Casamento")
                    && !category.equals("Numéro de marriage") && !category.equals("Ehenummer")
                    && !category.equals("Numero del matrimonio"))
                picker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            return picker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String language = AppPreferences.getValue(context, "language");
            // The month is stored as DatePicker gives it, zero-based, so picking 5 March 1990
            // saves "5/2/1990".
            String dobText = day + "/" + month + "/" + year;
            partnerDay = day;
            partnerMonth = month;
            partnerYear = year;
            // INVISIBLE rather than GONE, so the error view keeps its space in the layout.
            error_date_empty.setVisibility(View.INVISIBLE);

            date_init.setText(DatesCalculator.getStringDate(dobText, language));
            // Uses the same five titles as onCreate, so the key written here is the one
            // savePartnerDob will read.
            if (category.equals("Marriage Number") || category.equals("Número de Casamento")
                    || category.equals("Numéro de marriage") || category.equals("Ehenummer")
                    || category.equals("Numero del matrimonio"))
                AppPreferences.saveString(context, "wedding_day", dobText);
            else
                AppPreferences.saveString(context, "partner_date_of_birth", dobText);
        }
    }
}
