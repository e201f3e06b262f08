/*
 * Shows four secondary biorhythms for the user's stored birth date as a line chart, four progress
 * bars with values and a list of texts looked up in a database. onCreate wires the views, builds
 * the chart and takes its four entry lists, then fills the headers, today's values, the chart
 * listener, the text list and the toolbar title, in that order. The shared array daily starts with
 * today's values and is replaced whenever a chart point is tapped. Each replacement redraws the
 * bars and the text list and puts that point's date label in the toolbar title.
 */
package braridor.dailymistika.ru.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.chart.BioLineChartAdditional;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.BioRhytmsBar;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class AdditionalBioActivity extends AppCompatActivity {

    String lang;
    LineChart mChart;
    BioLineChartAdditional bioLineChart;
    TextView spirit_text, awareness_text, aesthetic_text, intuition_text, spirit_daily, awareness_daily, aesthetic_daily, intuition_daily, toolbar_title_bio;
    /**
     * Holds four header strings, filled by setHeaders. Index order is spiritual, awareness,
     * aesthetic, intuition.
     */
    String[] headers = new String[4];
    /**
     * Holds four rhythm values in the same index order as headers. setDailyRhytms and the chart
     * listener write it; getRhytmsLevel and the bar updates read it.
     */
    float[] daily;
    ProgressBar sProgress, awProgress, aeProgress, inProgress;
    DatabaseAccess databaseAccess;
    ArrayList<CategoryItem> categoryItems;
    RecyclerView recyclerView;
    RelativeLayout main_bio_layout;

    /**
     * These four lists are the chart's own entry lists, copied from bioLineChart in onCreate after
     * setChart. The listener reads them at a tapped point's index.
     */
    private ArrayList<Entry> spritualRhytms;
    private ArrayList<Entry> awarenessRhytm;
    private ArrayList<Entry> intuitionRhytm;
    private ArrayList<Entry> aestheticRhytm;

    AdView adView;
    FrameLayout adview_general;
    AdsController adsController;

    /**
     * Any value from 0 to 100 inclusive maps to "high", and everything else maps to "low". For
     * example, 42.5 gives "high", while -30 and 100.5 both give "low". The string is passed on as
     * the level key for getDailySecBio.
     */
    private String getLevel(final float rhytm){
        String level = "low";
        if (rhytm <= 100 && rhytm >= 0){
            level = "high";
        }
        return level;
    }

    /**
     * Reads daily at call time, so it reflects whichever point was last selected.
     * setDailyRhytmText calls it once per rhythm.
     */
    private String[] getRhytmsLevel(){
        String[] str = new String[4];
        str[0] = getLevel(daily[0]);
        str[1] = getLevel(daily[1]);
        str[2] = getLevel(daily[2]);
        str[3] = getLevel(daily[3]);
        return str;
    }

    private void setChartListener(){
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(final Entry e, final Highlight h) {
                // The entry's x value, cast to int, is used as a list index, so x values must
                // match list positions. For example, x = 3.0 reads element 3 of all four lists.
                // The lists are read in spiritual, awareness, aesthetic, intuition order to match
                // headers.
                daily = new float[]{spritualRhytms.get((int)e.getX()).getY(), awarenessRhytm.get((int)e.getX()).getY(), aestheticRhytm.get((int)e.getX()).getY(), intuitionRhytm.get((int)e.getX()).getY()};

                // Treat tiny negative values as zero
                for (int i = 0; i < daily.length; i++) {
                    // A value of -0.05 becomes 0 and so gets the "high" level. A value of -0.2 is
                    // left as it is and gets "low".
                    if (daily[i] < 0 && daily[i] > -0.1){
                        daily[i] = 0;
                    }
                }

                BioRhytmsBar.setBioRhytmsBarAdditional(sProgress, awProgress, aeProgress, inProgress, spirit_daily, awareness_daily, aesthetic_daily, intuition_daily, daily);
                setDailyRhytmText();
                // Uses the same x index into the date labels. Each "." in the label is followed by
                // a space in the title.
                String date = bioLineChart.getDateLabels().get((int)e.getX());
                toolbar_title_bio.setText(date.replace(".", ". ") + " - " + getString(R.string.bio2));
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Rebuilds the list from scratch on each call with five items: the four rhythm texts in header
     * order, then the info entry. headers must already be set, so setHeaders has to run before
     * this.
     */
    private void setDailyRhytmText(){
        categoryItems = new ArrayList<>();
        databaseAccess.open();
        String info = getString(R.string.info);
        String infoStr;
        // Any language code other than the six listed falls through to the last table.
        if (lang.equals("ru")) {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORYTHMS_RUS", false);
        } else if (lang.equals("en")) {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORYTHMS_ENG", false);
        } else if (lang.equals("pt")) {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORITHMS_PORT", false);
        } else if (lang.equals("fr")) {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORITHMS_FR", false);
        } else if (lang.equals("de")) {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORITHMS_DE", false);
        } else if (lang.equals("it")) {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORITHMS_IT", false);
        } else {
            infoStr = databaseAccess.getTableInfo("SECONDARY_BIORYTHMS_ESP", false);
        }

        // Each lookup uses a fixed rhythm key plus the "high" or "low" level of the matching daily
        // slot.
        String spiritual = databaseAccess.getDailySecBio("spiritual", getRhytmsLevel()[0], lang);
        categoryItems.add(new CategoryItem(headers[0], spiritual, R.drawable.ic_bio_spiritual));

        String aware = databaseAccess.getDailySecBio("self-awareness", getRhytmsLevel()[1], lang);
        categoryItems.add(new CategoryItem(headers[1], aware, R.drawable.ic_bio_awarness));

        String aest = databaseAccess.getDailySecBio("aesthetic", getRhytmsLevel()[2], lang);
        categoryItems.add(new CategoryItem(headers[2], aest, R.drawable.ic_bio_aesthtetic));

        String intuit = databaseAccess.getDailySecBio("intuitive", getRhytmsLevel()[3], lang);
        categoryItems.add(new CategoryItem(headers[3], intuit, R.drawable.ic_bio_intuitive));

        categoryItems.add(new CategoryItem(info, infoStr, R.drawable.action_info));

        // The database is closed before the list is populated, and is opened again on the next
        // call.
        databaseAccess.close();
        ListPopulator.populateCategoryList(categoryItems, recyclerView, this, R.color.white);
    }

    /**
     * The stored birth date is decoded into three ints, which are passed in order to compute
     * today's four values. This method also looks up the bar and value views that the chart
     * listener updates later, so it must run before any point can be selected.
     */
    private void setDailyRhytms(){
        String calendar = AppPreferences.getValue(this, "date_of_birth");

        int[] date = DatesCalculator.decodeDate(calendar);
        daily = NumbersCalculator.calcDailyBioRhytmAdditional(date[0], date[1], date[2]);

        sProgress = findViewById(R.id.spiritualProgressbar);
        awProgress = findViewById(R.id.awarenessProgressbar);
        aeProgress = findViewById(R.id.aestheticProgressbar);
        inProgress = findViewById(R.id.intuitionProgressbar);

        spirit_daily = findViewById(R.id.spiritual_daily);
        awareness_daily = findViewById(R.id.awareness_daily);
        intuition_daily = findViewById(R.id.intuition_daily);
        aesthetic_daily = findViewById(R.id.aesthetic_daily);

        BioRhytmsBar.setBioRhytmsBarAdditional(sProgress, awProgress, aeProgress, inProgress, spirit_daily, awareness_daily, aesthetic_daily, intuition_daily, daily);

    }

    private void setHeaders(){
        headers[0] = getString(R.string.spiritual);
        headers[1] = getString(R.string.awareness);
        headers[2] = getString(R.string.aesthetic);
        headers[3] = getString(R.string.intuition);

        spirit_text.setText(headers[0]);
        awareness_text.setText(headers[1]);
        aesthetic_text.setText(headers[2]);
        intuition_text.setText(headers[3]);

    }

    private void setTitleBio(){
        String language = AppPreferences.getValue(this, "language");
        String dateTitle = DatesCalculator.shortTitleDate(language);
        toolbar_title_bio.setText(dateTitle + " - " + getString(R.string.bio2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the strings read afterwards go through the
        // language setup first.
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_additional_bio);

        final Toolbar toolbar = findViewById(R.id.toolbar_additional_bio);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);

        // The same preference is read again in setTitleBio. lang is what setDailyRhytmText uses to
        // choose tables and texts.
        lang = AppPreferences.getValue(this, "language");

        mChart = findViewById(R.id.additional_chart);

        spirit_text = findViewById(R.id.spiritual_text);
        awareness_text = findViewById(R.id.awareness_text);
        aesthetic_text = findViewById(R.id.aesti_text);
        intuition_text = findViewById(R.id.intui_text);

        recyclerView = findViewById(R.id.bio_additional_recycle);

        toolbar_title_bio = findViewById(R.id.toolbar_title_additional_bio);

        main_bio_layout = findViewById(R.id.additional_bio_layout);

        bioLineChart = new BioLineChartAdditional(mChart, AdditionalBioActivity.this);

        databaseAccess = DatabaseAccess.getInstance(this);

        adview_general = findViewById(R.id.adview_general);
        String country = Utils.getUserCountry(this);
        // Only a country code equal to "ru", ignoring case, takes the first banner branch. A null
        // country takes the else branch.
        if (country != null && country.toLowerCase().equals("ru")){
            MaxAdView mainBannerApplovin = findViewById(R.id.adView_main_applovin);
            ApplovinBannerAds applovinBannerAds = new ApplovinBannerAds(this);
            applovinBannerAds.initBanners(mainBannerApplovin);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));
            adsController = AdsController.getInstance(this, this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView, adview_general);
        }

        // Stops child views of the main layout from taking focus.
        main_bio_layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // setChart must run before the four getters below so that the lists hold the plotted
        // entries.
        bioLineChart.setChart();
        spritualRhytms = bioLineChart.getSpiritualRhytms();
        awarenessRhytm = bioLineChart.getAwarenessRhytm();
        intuitionRhytm = bioLineChart.getIntuitionRhytm();
        aestheticRhytm = bioLineChart.getAestheticRhytm();

        // Order matters here. headers feed the text list, and setDailyRhytms sets daily and the
        // views that the listener and the text list use.
        setHeaders();
        setDailyRhytms();
        setChartListener();
        setDailyRhytmText();
        setTitleBio();
    }
}
