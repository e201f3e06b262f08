/*
 * Shows either a person's daily biorhythms or a biorhythm compatibility reading with a partner,
 * depending on the "categoryName" intent extra. In daily mode, onCreate builds the line chart,
 * fills three progress bars from the birth date stored in preferences, and lists database texts
 * chosen by each rhythm's level; tapping a chart point recomputes the bars, list and title for
 * that day. In compatibility mode, a partner birth date of a single space in preferences means
 * none is stored, so a date-entry panel is shown. The nested picker writes the chosen date to
 * preferences, and savePartnerDob then renders the reading and stores the date in the profile
 * database. A banner ad comes from one of two providers, chosen by the user's country.
 */
package braridor.dailymistika.ru.activities;

import android.app.AlertDialog;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.chart.BioLineChart;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.BioRhytmsBar;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class BioRhytmsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LineChart mChart;
    TextView toolbar_title_bio, physical_text, emotional_text, intel_text, intelectual_daily,
            emotional_daily, physical_daily, textDob_love, error_dob_love_empty;
    Button date_button_love, submit_date_love;
    ImageView close;
    String lang;
    ArrayList<CategoryItem> categoryItems;
    DatabaseAccess databaseAccess;
    ProfilesDataBase profileDatabase;
    String categoryName;
    int colorIcon;
    /**
     * Physical, emotional and intellectual labels, in that order, filled by setHeaders; both
     * text-list builders read them, so setHeaders must run before either.
     */
    String[] headers = new String[3];
    /**
     * The three current rhythm values (physical, emotional, intellectual), set by setDailyRhytms
     * or by a chart tap; the level methods index it, so it stays null until setDailyRhytms has
     * run.
     */
    float daily[];
    ProgressBar pProgress, eProgress, iProgress;
    /**
     * Chart series indexed by x position; the tap listener uses an entry's x as the index into all
     * three lists and into the chart's date labels.
     */
    private ArrayList<Entry> physicRhytms;
    private ArrayList<Entry> emotionalRhytm;
    private ArrayList<Entry> intelectyualRhytm;
    BioLineChart bioLineChart;
    RelativeLayout main_bio_layout;
    LinearLayout partner_dob_layout;
    FrameLayout adview_general;

    AdView adView;
    AdsController adsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_bio_rhytms);

        Toolbar toolbar = findViewById(R.id.toolbar_bio);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent = this.getIntent();
        // The caller must supply this extra; both mode checks call equals on it directly.
        categoryName = intent.getStringExtra("categoryName");
        colorIcon = intent.getIntExtra("colorIcon", R.color.white);
        partner_dob_layout = findViewById(R.id.partner_dob_layout);

        adview_general = findViewById(R.id.adview_general);


        textDob_love = findViewById(R.id.textDob_love);
        date_button_love = findViewById(R.id.date_button_love);
        submit_date_love = findViewById(R.id.submit_date_love);
        error_dob_love_empty = findViewById(R.id.error_dob_love_empty);
        physical_text = findViewById(R.id.physical_text);
        emotional_text = findViewById(R.id.emotional_text);
        intel_text = findViewById(R.id.intel_text);
        close = findViewById(R.id.close_dob_love);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to a single space restores the "no partner date" marker, so the entry
                // panel appears again on the next visit.
                AppPreferences.saveString(BioRhytmsActivity.this, "partner_date_of_birth", " ");
                finish();
            }
        });

        main_bio_layout = findViewById(R.id.main_bio_layout);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        lang = AppPreferences.getValue(this, "language");
        mChart = findViewById(R.id.chart);
        recyclerView = findViewById(R.id.bio_recycle);
        toolbar_title_bio = findViewById(R.id.toolbar_title_bio);
        bioLineChart = new BioLineChart(mChart, BioRhytmsActivity.this);
        databaseAccess = DatabaseAccess.getInstance(this);

        // Only the exact value "biorthytm" selects daily mode; any other value selects
        // compatibility mode.
        if (categoryName.equals("biorthytm")) {
            setTitleBio();
            main_bio_layout.setDescendantFocusability
                    (ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // Order matters here: the series are fetched after setChart, headers are set before
            // the text list reads them, and setDailyRhytms fills daily before setDailyRhytmText
            // derives levels from it.
            bioLineChart.setChart();
            physicRhytms = bioLineChart.getPhysicRhytms();
            emotionalRhytm = bioLineChart.getEmotionalRhytm();
            intelectyualRhytm = bioLineChart.getIntelectyualRhytm();
            setHeaders();
            setDailyRhytms();
            setChartListener();
            setDailyRhytmText();

        } else {
            setCompTitle();
            // A single space is the marker for no stored partner date; setHeaders still runs so
            // the entry panel's labels are set.
            if (AppPreferences.getValue(this, "partner_date_of_birth").equals(" ")) {
                partner_dob_layout.setVisibility(View.VISIBLE);
                setHeaders();
                mChart.setVisibility(View.GONE);
            } else {

                main_bio_layout.setDescendantFocusability
                        (ViewGroup.FOCUS_AFTER_DESCENDANTS);
                physicRhytms = bioLineChart.getPhysicRhytms();
                emotionalRhytm = bioLineChart.getEmotionalRhytm();
                intelectyualRhytm = bioLineChart.getIntelectyualRhytm();
                setHeaders();
                setDailyRhytms();
                // In compatibility mode the chart stays hidden; only the bars and the text list
                // show the result.
                mChart.setVisibility(View.GONE);
                setCompRhytmText();
            }
        }

        String userCountry = Utils.getUserCountry(this);
        // A country code of "ru" in any letter case gets the AppLovin MAX banner; any other code,
        // or a null one, gets the AdMob banner and an interstitial preload.
        if(userCountry != null && userCountry.toLowerCase().equals("ru")){
            MaxAdView adMaxView = findViewById(R.id.adView_main_applovin);
            ApplovinBannerAds bannerAdsMax = new ApplovinBannerAds(this);
            bannerAdsMax.initBanners(adMaxView);
        }else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));
            adsController = AdsController.getInstance(this, this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView, adview_general);
        }

    }

    //Текст Суточные биоритмы
    private void setDailyRhytmText() {
        // Builds four list rows: one text per rhythm, keyed by its level and the language, then an
        // info row. The database stays open across all the queries and is closed before the list
        // is populated.
        categoryItems = new ArrayList<>();
        databaseAccess.open();
        String infoItem;
        String info;
        // Each supported language picks its own info table; any language not matched falls through
        // to the Spanish table and heading.
        if (lang.equals("ru")) {
            info = "Информация";
            infoItem = databaseAccess.getTableInfo("BIORITHMS_RUS", false);
        } else {
            if (lang.equals("en")) {
                infoItem = databaseAccess.getTableInfo("BIORITHMS_ENG", false);
                info = "Information";
            } else if (lang.equals("de")) {
                infoItem = databaseAccess.getTableInfo("BIORITHMS_DE", false);
                info = "Information";
            } else if (lang.equals("pt")) {
                infoItem = databaseAccess.getTableInfo("BIORITHMS_PORT", false);
                info = "Information";
            } else if (lang.equals("fr")) {
                infoItem = databaseAccess.getTableInfo("BIORITHMS_FR", false);
                info = "Information";
            } else if (lang.equals("it")) {
                infoItem = databaseAccess.getTableInfo("BIORITHMS_IT", false);
                info = "Informazione";
            } else {
                infoItem = databaseAccess.getTableInfo("BIORITHMS_ESP", false);
                info = "Información";
            }
        }

        // getRhytmsLevel recomputes all three levels on each call, and only the matching element
        // is used. For example, daily[0] = 85 gives "max" under "ru" and "positive" under any
        // other language.
        String p = databaseAccess.getDailyBio("physical", getRhytmsLevel()[0], lang);
        categoryItems.add(new CategoryItem(headers[0], p, R.drawable.ic_bio_physical));
        String e = databaseAccess.getDailyBio("emotional", getRhytmsLevel()[1], lang);
        categoryItems.add(new CategoryItem(headers[1], e, R.drawable.ic_bio_emotional));
        String i = databaseAccess.getDailyBio("intellectual", getRhytmsLevel()[2], lang);
        categoryItems.add(new CategoryItem(headers[2], i, R.drawable.ic_bio_intel));
        categoryItems.add(new CategoryItem(info, infoItem, R.drawable.action_info));
        databaseAccess.close();
        ListPopulator.populateCategoryList(categoryItems, recyclerView, this, colorIcon);
    }

    //Текст Совместимость биоритмов
    private void setCompRhytmText() {
        String info = getString(R.string.info);
        databaseAccess.open();
        // The info text always comes from the Russian compatibility table, whatever the language;
        // only the three rhythm texts pass lang.
        String infoItem = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_RUS", false);
        categoryItems = new ArrayList<>();

        int[] partner_dob = DatesCalculator.decodeDate(AppPreferences.getValue(this, "partner_date_of_birth"));
        // The second decoded field gets +1 because onDateSet stores the picker's zero-based month
        // in the middle of the date string. The note is attached only to the physical row.
        final String note = "Дата рождения партнёра " + partner_dob[0] + "-" + (partner_dob[1] + 1) + "-" + partner_dob[2] + "\n(Вы можете изменить это в настройках)";
        String p = databaseAccess.getCompBio("physical", getCompLevel()[0], lang);
        categoryItems.add(new CategoryItem(headers[0], p + "\n\n" + note, R.drawable.ic_bio_comp));
        String e = databaseAccess.getCompBio("emotional", getCompLevel()[1], lang);
        categoryItems.add(new CategoryItem(headers[1], e, R.drawable.ic_bio_comp));
        String i = databaseAccess.getCompBio("intellectual", getCompLevel()[2], lang);
        categoryItems.add(new CategoryItem(headers[2], i, R.drawable.ic_bio_comp));

        categoryItems.add(new CategoryItem(info, infoItem, R.drawable.action_info));
        databaseAccess.close();
        ListPopulator.populateCategoryList(categoryItems, recyclerView, this, colorIcon);
    }

    //Рассчитываются и устанавливаются значения для ProgressBar
    private void setDailyRhytms() {
        // Reads the user's own birth date. Daily mode passes its three decoded fields;
        // compatibility mode passes both decoded arrays to the comparison calculation.
        int[] dob = DatesCalculator.decodeDate(AppPreferences.getValue(this, "date_of_birth"));
        if (categoryName.equals("biorthytm")) {
            daily = NumbersCalculator.calcDailyBioRhytm(dob[0], dob[1], dob[2]);
        } else {
            int[] dob_partner = DatesCalculator.decodeDate(AppPreferences.getValue(this, "partner_date_of_birth"));
            daily = NumbersCalculator.calcCompBioRhytm(dob, dob_partner);
        }
        // The bar and text views are looked up here rather than in onCreate, so the chart
        // listener, which reuses them, depends on this method having run first.
        pProgress = findViewById(R.id.physicalProgressbar);
        eProgress = findViewById(R.id.emotionalProgressbar);
        iProgress = findViewById(R.id.intelectualProgressbar);

        physical_daily = findViewById(R.id.physical_daily);
        intelectual_daily = findViewById(R.id.intelectual_daily);
        emotional_daily = findViewById(R.id.emotional_daily);

        BioRhytmsBar.setBioRhytmsBar(pProgress, eProgress, iProgress, physical_daily, emotional_daily, intelectual_daily, daily);
    }

    //Задаем заголовки биоритмов
    private void setHeaders() {
        date_button_love.setText(R.string.date_of_birth);

        headers[0] = getString(R.string.physical);
        headers[1] = getString(R.string.emotional);
        headers[2] = getString(R.string.intellectual);

        physical_text.setText(R.string.physical);
        emotional_text.setText(R.string.emotional);
        intel_text.setText(R.string.intellectual);
        textDob_love.setText(R.string.enter_spouse_dob);
        submit_date_love.setText(R.string.save);
        error_dob_love_empty.setText(R.string.dob_not_selected);

        // For Russian, two shortened labels replace the emotional and intellectual resource
        // strings set just above.
        if (lang.equals("ru")) {
            emotional_text.setText("Эмоционал.");
            intel_text.setText("Интеллект.");
        }
    }

    //Определяем уровни биоритмов для выбора текстов
    private String[] getRhytmsLevel() {
        // Russian texts are keyed by the five bands of getLevelRus; every other language uses the
        // three bands of getLevelEng, so the database keys differ by language.
        String[] lvls = new String[3];
        if (lang.equals("ru")) {
            lvls[0] = getLevelRus(daily[0]);
            lvls[1] = getLevelRus(daily[1]);
            lvls[2] = getLevelRus(daily[2]);
        } else {
            lvls[0] = getLevelEng(daily[0]);
            lvls[1] = getLevelEng(daily[1]);
            lvls[2] = getLevelEng(daily[2]);
        }
        return lvls;
    }

    private String[] getCompLevel() {
        String[] lvl = new String[3];
        lvl[0] = getLevelComp(daily[0]);
        lvl[1] = getLevelComp(daily[1]);
        lvl[2] = getLevelComp(daily[2]);
        return lvl;
    }

    /**
     * Bands run from 80 to 100 for "max", 50 up to 80 for "good", and 30 up to 50 for "bad".
     * Anything else is "min", including values above 100: for example, 80 gives "max", 79.9 gives
     * "good", and 29 gives "min".
     */
    private String getLevelComp(float lvl) {
        if (lvl <= 100 && lvl >= 80) return "max";
        else if (lvl < 80 && lvl >= 50) return "good";
        else if (lvl < 50 && lvl >= 30) return "bad";
        else return "min";
    }

    /**
     * Bands: 80 to 100 gives "max", above 5 and below 80 gives "hight", -5 to 5 gives "critical",
     * and below -5 and above -80 gives "low". Everything else, that is -80 or below or above 100,
     * gives "min". For example, -42 gives "low".
     */
    private String getLevelRus(float lvl) {
        if (lvl <= 100 && lvl >= 80) return "max";
        else if (lvl < 80 && lvl > 5) return "hight";
        else if (lvl <= 5 && lvl >= -5) return "critical";
        else if (lvl < -5 && lvl > -80) return "low";
        else return "min";
    }

    /**
     * Three bands with inclusive critical bounds: 5 gives "critical", 5.1 gives "positive", and
     * -5.1 gives "negative".
     */
    private String getLevelEng(float lvl) {
        if (lvl > 5) return "positive";
        else if (lvl <= 5 && lvl >= -5) return "critical";
        else return "negative";
    }

    //Заголовки сверху
    private void setTitleBio() {
        // This re-reads the language preference into a local that shadows the field. Unmatched
        // languages get the Spanish suffix, the same fallback used elsewhere.
        String lang = AppPreferences.getValue(BioRhytmsActivity.this, "language");
        if (lang.equals("ru")) {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Биоритмы");
        } else if (lang.equals("en")) {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Biorhythms");

        } else if (lang.equals("pt")) {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Biorritmo");

        } else if (lang.equals("fr")) {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Biorythmes");

        } else if (lang.equals("de")) {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Biorythmus");

        } else if (lang.equals("it")) {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Bioritmi");

        } else {
            toolbar_title_bio.setText(DatesCalculator.titleDate(lang) + " - Biorritmos");
        }
    }

    private void setCompTitle() {
        toolbar_title_bio.setText(R.string.bio_comp);
    }

    //Слушатель клика на графике
    private void setChartListener() {
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The tapped entry's x value, cast to int, indexes all three series, so the series
                // must share their index order with the chart's x axis.
                float dailyPhysical = (physicRhytms.get((int) e.getX()).getY());
                float dailyEmotional = (emotionalRhytm.get((int) e.getX()).getY());
                float dailyEntelectual = (intelectyualRhytm.get((int) e.getX()).getY());
                daily = new float[]{dailyPhysical, dailyEmotional, dailyEntelectual};

                // Values just below zero are snapped to 0, so for example -0.05 becomes 0, while
                // -0.1 and lower are kept.
                for (int i = 0; i < daily.length; i++) {
                    if (daily[i] < 0 && daily[i] > -0.1) {
                        daily[i] = 0;
                    }
                }

                BioRhytmsBar.setBioRhytmsBar(pProgress, eProgress, iProgress,
                        physical_daily, emotional_daily, intelectual_daily, daily);
                // This repeats the full database query for the tapped day, since the list texts
                // depend on the new levels in daily.
                setDailyRhytmText();
                // The date label at the same index is converted by convertShortMonth and becomes
                // the toolbar title in place of the title set by setTitleBio.
                String date = bioLineChart.getDateLabels().get((int) e.getX());
                String dateTransfer = DatesCalculator.convertShortMonth(date, lang);
                String title;
                if (lang.equals("ru")) {
                    title = dateTransfer + " - Биоритмы";
                } else if (lang.equals("en")) {
                    title = dateTransfer + " - Biorhythms";
                } else if (lang.equals("pt")) {
                    title = dateTransfer + " - Biorritmos";
                } else if (lang.equals("fr")) {
                    title = dateTransfer + " - Biorythmes";
                } else if (lang.equals("de")) {
                    title = dateTransfer + " - Biorythmus";
                } else if (lang.equals("it")) {
                    title = dateTransfer + " - Bioritmi";
                } else {
                    title = dateTransfer + " - Biorritmos";
                }
                toolbar_title_bio.setText(title);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    // Подтверждение даты рождения для биоритмов совместимости
    public void savePartnerDob(View view) {
        // The View parameter lets this act as a click handler. Trimming makes the single-space
        // "none" marker count as empty, which shows the error instead of a result.
        String partnerDob = AppPreferences.getValue(this, "partner_date_of_birth").trim();
        if (partnerDob.isEmpty()) {
            error_dob_love_empty.setVisibility(View.VISIBLE);
        } else {
            partner_dob_layout.setVisibility(View.GONE);
            main_bio_layout.setDescendantFocusability
                    (ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // This follows the same order as onCreate: the series after setCompChart, headers
            // before the text list, and setDailyRhytms (which reads the partner date from
            // preferences) before setCompRhytmText.
            bioLineChart.setCompChart();
            physicRhytms = bioLineChart.getPhysicRhytms();
            emotionalRhytm = bioLineChart.getEmotionalRhytm();
            intelectyualRhytm = bioLineChart.getIntelectyualRhytm();
            setHeaders();
            setDailyRhytms();
            mChart.setVisibility(View.GONE);
            setCompRhytmText();
            // The partner date is written to the profile database only after the screen has
            // rendered, using the value the picker stored in preferences.
            profileDatabase = ProfilesDataBase.getInstance(this);
            updateDob(AppPreferences.getValue(this, "partner_date_of_birth"));
        }
    }

    private void updateDob(String newDob) {
        // The outer task only queues the inner one, which runs the DAO update off the main thread
        // on AsyncTask's default executor.
        AsyncTask.execute(
                () -> AsyncTask.execute(
                        () -> profileDatabase.getProfilesDao().updateDobPartner(newDob)));
    }

    public void showDatePickerDialog(View v) {
        // The fragment gets the date button and the error label so that picking a date can update
        // them directly.
        DatePickerFragment newFragment =
                new DatePickerFragment(date_button_love, this, error_dob_love_empty);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * The picker dialog keeps references to views of this screen; when restored through the
     * no-argument constructor those references are null, and onCreateDialog looks them up again
     * from the host activity.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        Button date_init;
        Context context;
        TextView error_date_empty;

        public DatePickerFragment(Button date, Context context, TextView error_date_empty) {
            this.date_init = date;
            this.context = context;
            this.error_date_empty = error_date_empty;
        }

        /** The framework restores the picker through this when the screen is recreated. */
        public DatePickerFragment() {
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A null context marks the restored case, since only the three-argument constructor
            // sets it.
            if (context == null) {
                // Restored: the recreated screen's own views take the place of the lost ones.
                context = requireActivity();
                date_init = requireActivity().findViewById(R.id.date_button_love);
                error_date_empty = requireActivity().findViewById(R.id.error_dob_love_empty);
            }
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The dialog opens on today's date.
            DatePickerDialog dateDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_DARK, this, year, month, day);
            // The maximum date is one second before now, which keeps future dates out of the
            // picker.
            dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            return dateDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String lang = AppPreferences.getValue(context, "language");
            // The month is the picker's zero-based value, so for example 3 March 1990 is stored as
            // "3/2/1990".
            String date = day + "/" + month + "/" + year;

            error_date_empty.setVisibility(View.INVISIBLE);
            date_init.setText(DatesCalculator.getStringDate(date, lang));

            // Picking a date only stores it and updates the button; the reading appears once
            // savePartnerDob reads this preference.
            AppPreferences.saveString(context, "partner_date_of_birth", date);
        }
    }

}
