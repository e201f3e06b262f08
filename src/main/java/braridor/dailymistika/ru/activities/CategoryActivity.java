/*
 * Builds a screen for one category, chosen by matching the intent's title string against
 * hard-coded titles in several languages. onCreate sets up the toolbar and views, then calls
 * calcNumber, which picks a NumbersCalculator method and stores the result in calculatedNumber. It
 * then calls setList, which reads that field to fetch rows from DatabaseAccess. Peak and challenge
 * categories instead build four items each through helpers that append to the shared categoryItems
 * list while the database is open. The finished list goes to one of three ListPopulator methods,
 * and the banner ad network is picked from the user's country.
 */
package braridor.dailymistika.ru.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

/**
 * Shows one braridor category chosen by its display title from the launching intent. It computes
 * the user's number, lists the matching database entries plus an info entry, and shows a banner
 * ad.
 */
public class CategoryActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RelativeLayout main_category;
    TextView numberText;
    ImageView frame;
    String categoryName;
    int icon;
    int bg;
    int colorIcon;
    Calendar cal;
    DatabaseAccess databaseAccess;
    ArrayList<CategoryItem> categoryItems;
    /**
     * Stays 0 when calcNumber matches no title, as happens for the peak and challenge categories,
     * whose number views are hidden instead.
     */
    int calculatedNumber=0;
    FrameLayout adview_general;
    AdsController adsController;
    AdView adView;
    ScrollView scroll;
    TextView toolbar_title_category;
    String language;
    /**
     * Only the non-Russian branch of getAchievementList writes these, and only period1 to period3
     * are read later, when building the info text for the Spanish peak title.
     */
    int period1, period2, period3, period4; // Периоды Пика (заполняются для всех языков, кроме русского)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the language setting has
        // been applied.
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_category);

        Toolbar toolbar = findViewById(R.id.toolbar_category);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is not null here because the toolbar was installed as the action
        // bar on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.icon_back);

        numberText = findViewById(R.id.numberText);
        frame = findViewById(R.id.cat_frame);
        scroll = findViewById(R.id.category_scroll);
        adview_general = findViewById(R.id.adview_general);
        toolbar_title_category = findViewById(R.id.toolbar_title_category);

        Intent i = getIntent();
        categoryName = i.getStringExtra("categoryName");
        language = AppPreferences.getValue(this,"language");
        icon = i.getIntExtra("categoryIcon",0);
        // Fallback drawable and colour are used when the launching intent omits these extras; a
        // missing icon falls back to 0.
        bg = i.getIntExtra("categoryBg",R.drawable.circle_1);
        colorIcon = i.getIntExtra("colorIcon",R.color.white);
        cal = Calendar.getInstance();

        toolbar_title_category.setText(categoryName);

        recyclerView = findViewById(R.id.category_recycle);
        main_category = findViewById(R.id.category_main_layout);
        // With FOCUS_AFTER_DESCENDANTS the layout takes focus only if none of its children want
        // it.
        main_category.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        databaseAccess = DatabaseAccess.getInstance(this);

        // Order matters: numberText must already be found because calcNumber writes to it, and
        // setList passes calculatedNumber to the database query.
        calcNumber();
        setList();

        String userCountry = Utils.getUserCountry(this);

        // A null country takes the same AdMob path as any non-"ru" country, so the two AdMob
        // blocks below must be kept in step.
        if (userCountry != null) {
            // The comparison is lower-cased, so "RU" and "ru" both choose the AppLovin banner.
            if (userCountry.toLowerCase().equals("ru")) {
                //Показываем баннер applovin
                MaxAdView adControl = findViewById(R.id.adView_main_applovin);
                ApplovinBannerAds banners = new ApplovinBannerAds(this);
                banners.initBanners(adControl);
            } else {
                //Показываем баннер admob
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.ad_id_main));

                // The controller is obtained with this activity and preloads an interstitial
                // before the banner is placed into adview_general.
                adsController = AdsController.getInstance(this, this);
                adsController.preLoadInterestial();
                adsController.loadBanner(adView, adview_general);
            }
        } else {
            //Показываем баннер admob
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));

            adsController = AdsController.getInstance(this, this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView, adview_general);
        }
    }


    /**
     * Fills categoryItems from one of three sources, adds a trailing info item, optionally sets a
     * date header on the first item, and hands the list to the populator that matches the title.
     */
    private void setList() {
        String title = getString(R.string.info);
        categoryItems = new ArrayList<>();
        // The database stays open until the close call below, and the peak and challenge helpers
        // run inside this window, so they can query it.
        databaseAccess.open();

        // Peak items each carry their own number, so the single big number and its frame are
        // hidden.
        if (categoryName.equals("Числа Пика") || categoryName.equals("Números de los Pináculos")) {
            numberText.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            getAchievementList();
        } else if (categoryName.equals("Числа Испытания") || categoryName.equals("Challenge Number")|| categoryName.equals("Números de desafío")
                    || categoryName.equals("Número do Desafio")|| categoryName.equals("Numéro de défis")|| categoryName.equals("Herausforderungsnummer")
                    || categoryName.equals("Numero di sfida")) {
                numberText.setVisibility(View.GONE);
                frame.setVisibility(View.GONE);
                getChellengetList();
            } else {
                // The table is looked up by the display title itself, so every title that reaches
                // this branch must be a key known to DbTablesManager.
                categoryItems = databaseAccess.getCategoryInfo(
                        DbTablesManager.getTableNames().get(categoryName), calculatedNumber, language);
            }

        // Runs before the info item is appended, so that item keeps its own action_info drawable
        // while every other item gets the category icon.
        for (CategoryItem item : categoryItems) {
            item.setIcon(icon);
        }
        String content = "";
        // Only the Spanish peak title builds its info text from the period fields just filled by
        // getAchievementList; the Russian peak title falls through to the generic table lookup.
        if (categoryName.equals("Números de los Pináculos")) {
            content = databaseAccess.getTableInfoAchievement(period1, period2, period3);
        } else {
            content = databaseAccess.getTableInfo(
                    DbTablesManager.getTableNames().get(categoryName), false);
        }
        // Appending this item guarantees the list is never empty, which the get(0) header calls
        // below rely on even when the database returned no rows.
        categoryItems.add(new CategoryItem(title, content, R.drawable.action_info));
        if (categoryName.equals("Число Месяца") || categoryName.equals("Month Number") || categoryName.equals("Número del Mes Personal")
                || categoryName.equals("Número do Mês") || categoryName.equals("Numéro du mois") || categoryName.equals("Monatszahl")
                || categoryName.equals("Numero del mese")) {
            String titleMonth = DatesCalculator.titleMonth(language);
            // The header goes on the first item, which is the first database row, or the info item
            // if no rows came back.
            categoryItems.get(0).setHeader(titleMonth);
        }
        if (categoryName.equals("Число Года") || categoryName.equals("Year Number") || categoryName.equals("Año Personal")
                || categoryName.equals("Número do Ano") || categoryName.equals("Numéro de l'année") || categoryName.equals("Jahreszahl")
                || categoryName.equals("Numero dell'anno")) {
            // Concatenating with "" turns the current calendar year into a plain string for the
            // header.
            String titleYear = cal.get(Calendar.YEAR) + "";
            categoryItems.get(0).setHeader(titleYear);
        }
        if (categoryName.equals("Personal Day Number") || categoryName.equals("Число Дня") || categoryName.equals("Número de día personal")
                || categoryName.equals("Número Pessoal do Dia") || categoryName.equals("Numéro du jour personnel") || categoryName.equals("Persönliche Tagesnummer")
                || categoryName.equals("Numero del giorno personale")) {
            String titleDay = DatesCalculator.titleDate(language);
            categoryItems.get(0).setHeader(titleDay);
        }

        // Closed before populating, so nothing after this point may query the database.
        databaseAccess.close();

        if(categoryName.equals("Число Жизненного Пути") || categoryName.equals("Life Path Number") || categoryName.equals("Número do Caminho de Vida")
                || categoryName.equals("Numéro de chemin de vie") || categoryName.equals("Lebenspfadnummer") || categoryName.equals("Numero del percorso di vita")
                || categoryName.equals("Число Души") || categoryName.equals("Soul Number") || categoryName.equals("Número da Alma")
                || categoryName.equals("Numéro de l'ame") || categoryName.equals("Numero dell'Anima") || categoryName.equals("Seelenname")
                || categoryName.equals("Числа Пика") || categoryName.equals("Challenge Number") || categoryName.equals("Número do Desafio")
                || categoryName.equals("Numéro de défis") || categoryName.equals("Herausforderungsnummer") || categoryName.equals("Numero di sfida")
                || categoryName.equals("Числа Испытания") || categoryName.equals("Números de desafío") || categoryName.equals("Números de los Pináculos")) {
            // Titles in this group use the collapsible list, which also receives the scroll view.
            ListPopulator.populateCollapsedList(categoryItems, recyclerView, this, colorIcon, scroll);
        } else if (categoryName.equals("Personal Day Number")|| categoryName.equals("Число Дня") || categoryName.equals("Número de día personal")
                || categoryName.equals("Número Pessoal do Dia") || categoryName.equals("Numéro du jour personnel") || categoryName.equals("Persönliche Tagesnummer")
                || categoryName.equals("Numero del giorno personale")){
            // Day categories use their own populator with the extra flag set to true.
            ListPopulator.populateCategoryListDay(categoryItems, recyclerView, this, colorIcon, true);
        } else {
            ListPopulator.populateCategoryList(categoryItems, recyclerView, this, colorIcon);
        }
    }

    /**
     * Tests the title against each known translation in turn and runs the matching calculator. The
     * first match wins, and only one branch runs, so a title listed in two groups would take the
     * earlier one. The result is also shown in numberText.
     */
    private void calcNumber() {
        if (categoryName.equals("Код Дня Рождения") || categoryName.equals("Birthday Code") || categoryName.equals("Numero de Nacimiento") || categoryName.equals("Código de Data de Nascimento")
                || categoryName.equals("Code de jour de naissance") || categoryName.equals("Geburtstagscode") || categoryName.equals("Codice di compleanno")) {
            calculatedNumber = NumbersCalculator.calcBirthdayCode(this);
        } else if (categoryName.equals("Число Дня Рождения") || categoryName.equals("Birthday Number") || categoryName.equals("Numero del dia de nacimiento") || categoryName.equals("Número de Data de Nascimento")
                || categoryName.equals("Numéro de naissance") || categoryName.equals("Geburtstagsnummer") || categoryName.equals("Numero di compleanno")) {
            calculatedNumber = NumbersCalculator.calcBirthdayNumber(this);
        } else if (categoryName.equals("Счастливое Число дня") || categoryName.equals("Daily Lucky Number") || categoryName.equals("Número de la suerte para hoy") || categoryName.equals("Número da Sorte Diário")
                || categoryName.equals("Numéro de chance quotidien") || categoryName.equals("Tägliche Glückszahl") || categoryName.equals("Numero fortunato giornaliero")) {
            calculatedNumber = NumbersCalculator.calcLuckyDailyNumber(this);
        } else if  (categoryName.equals("Число Характера")) {
            calculatedNumber = NumbersCalculator.calcCharacterNumber(this);
        } else if (categoryName.equals("Число Жизненного Пути") || categoryName.equals("Life Path Number") || categoryName.equals("Número del camino de vida")
                    || categoryName.equals("Número do Caminho de Vida") || categoryName.equals("Numéro de chemin de vie") || categoryName.equals("Lebenspfadnummer")
                    || categoryName.equals("Numero del percorso di vita")) {
            calculatedNumber = NumbersCalculator.calcLifeNumberMethod1(this);
        } else if (categoryName.equals("Камень Удачи") || categoryName.equals("Lucky Gem") || categoryName.equals("Joia da Sorte") || categoryName.equals("Pierre précieuse porte-bonheur")
                    || categoryName.equals("Glück Gem") || categoryName.equals("Gemma fortunata")) {
            calculatedNumber = NumbersCalculator.calcLuckyGem(this);
        } else if (categoryName.equals("Число Денег") || categoryName.equals("Money Number") || categoryName.equals("Número do Dinheiro") || categoryName.equals("Numéro d'argent")
                    || categoryName.equals("Geldnummer") || categoryName.equals("Numero del denaro")) {
            calculatedNumber = NumbersCalculator.calcMoneyNumber(this);
        } else if (categoryName.equals("Число Дня") || categoryName.equals("Personal Day Number") || categoryName.equals("Número de día personal") || categoryName.equals("Número Pessoal do Dia")
                || categoryName.equals("Numéro du jour personnel") || categoryName.equals("Persönliche Tagesnummer") || categoryName.equals("Numero del giorno personale")) {
            calculatedNumber = NumbersCalculator.calcPersonalDay(this);
        } else if (categoryName.equals("Число Месяца") || categoryName.equals("Month Number") || categoryName.equals("Número del Mes Personal") || categoryName.equals("Número do Mês")
                || categoryName.equals("Numéro du mois") || categoryName.equals("Monatszahl") || categoryName.equals("Numero del mese")) {
            calculatedNumber = NumbersCalculator.calcPersonalMonth(this);
        } else if (categoryName.equals("Число Года") || categoryName.equals("Year Number") || categoryName.equals("Año Personal") || categoryName.equals("Número do Ano")
                || categoryName.equals("Numéro de l'année") || categoryName.equals("Jahreszahl") || categoryName.equals("Numero dell'anno")) {
            calculatedNumber = NumbersCalculator.calcPersonalYear(this);
        } else if (categoryName.equals("Число Души") || categoryName.equals("Soul Number") || categoryName.equals("Numero del alma") || categoryName.equals("Número da Alma")
                || categoryName.equals("Numéro de l'ame") || categoryName.equals("Seelenname") || categoryName.equals("Numero dell'Anima")) {
            calculatedNumber = NumbersCalculator.calcSoulNumber(this);
        }
        // Concatenation with "" renders the int as text, for example 7 becomes "7".
        numberText.setText(calculatedNumber + "");
    }

    /**
     * Appends four challenge items. Each one computes a number, fetches its table text for the
     * current language, and prefixes an intro string. For example, a first challenge number of 3
     * gives the title "<challenge_text1_1> 3". It relies on setList having opened the database and
     * created the list.
     */
    private void getChellengetList() {

        int challengeNumber1 = NumbersCalculator.calcChallengeNumber1(this);
        String challengeTable = databaseAccess.getTableChallenge(challengeNumber1, language);
        String challengeText1_content = getString(R.string.challenge_text1) + challengeTable;
        // The title joins the label and the number with a single space, and the content is the
        // intro string followed directly by the table text with no separator.
        categoryItems.add(new CategoryItem(getString(R.string.challenge_text1_1)+ " " + challengeNumber1, challengeText1_content, icon));


        int challengeNumber2 = NumbersCalculator.calcChallengeNumber2(this);
        String challengeTable2 = databaseAccess.getTableChallenge(challengeNumber2, language);
        String challengeText2_content = getString(R.string.challenge_text2) + challengeTable2;
        categoryItems.add(new CategoryItem(getString(R.string.challenge_text2_2) + " " + challengeNumber2,  challengeText2_content, icon));

        int challengeNumber3 = NumbersCalculator.calcChallengeNumber3(this);
        String challengeTable3 = databaseAccess.getTableChallenge(challengeNumber3, language);
        String challengeText3_content = getString(R.string.challenge_text3) + challengeTable3;
        categoryItems.add(new CategoryItem(getString(R.string.challenge_text3_3) + " " + challengeNumber3,  challengeText3_content, icon));

        int challengeNumber4 = NumbersCalculator.calcChallengeNumber4(this);
        String challengeTable4 = databaseAccess.getTableChallenge(challengeNumber4, language);
        String challengeText4_content = getString(R.string.challenge_text4) + challengeTable4;
        categoryItems.add(new CategoryItem(getString(R.string.challenge_text4_4) + " " + challengeNumber4,  challengeText4_content, icon));
    }

    /**
     * Appends four peak items whose age ranges chain together. The first ends at 36 minus
     * calcAchievmentPeriod, each of the next two spans 9 years, and the fourth starts where the
     * third ends. For example, a period value of 6 gives ranges ending at 30, then 30 to 39, 39 to
     * 48, and 48 onward.
     */
    private void getAchievementList() {

        // Both branches compute the same numbers and ranges; they differ in label text, in which
        // table method supplies the descriptions, and in whether the boundaries are stored in
        // fields.
        if (language.equals("ru")) {// проверка языка

            int achievemntNumber1 = NumbersCalculator.calcAchievmentNumber1(this);
            String achievementTable1 = databaseAccess.getTableAchievement(achievemntNumber1);
            int achievemntPeriod = NumbersCalculator.calcAchievmentPeriod(this);
            // Worked value: with calcAchievmentPeriod returning 6, the first peak runs from birth
            // to 30.
            int period = 36 - achievemntPeriod;
            String period_content = "Продолжительность первого пика от рождения до " + period + " лет\n\n";
            categoryItems.add(new CategoryItem("Первый Пик - " + achievemntNumber1, period_content + achievementTable1, icon));


            int achievemntNumber2 = NumbersCalculator.calcAchievmentNumber2(this);
            String achievementTable2 = databaseAccess.getTableAchievement(achievemntNumber2);
            int period2 = period + 9;
            // Subtracting 9 again recovers the previous boundary, so the second range starts
            // exactly where the first ended.
            String period2_content = "Продолжительность второго пика с " + (period2 - 9) + " до " + period2 + "\n\n";
            categoryItems.add(new CategoryItem("Второй Пик - " + achievemntNumber2, period2_content + achievementTable2, icon));

            int achievemntNumber3 = NumbersCalculator.calcAchievmentNumber3(this);
            String achievementTable3 = databaseAccess.getTableAchievement(achievemntNumber3);
            int period3 = period2 + 9;
            String period3_content = "Продолжительность третьего пика с " + (period3 - 9) + " до " + period3 + "\n\n";
            categoryItems.add(new CategoryItem("Третий Пик - " + achievemntNumber3, period3_content + achievementTable3, icon));

            int achievemntNumber4 = NumbersCalculator.calcAchievmentNumber4(this);
            String achievementTable4 = databaseAccess.getTableAchievement(achievemntNumber4);
            // The fourth peak has no end age; it reuses the third boundary as its start.
            String period4_content = "Продолжительность четвертого пика с " + period3 + " и далее \n\n";
            categoryItems.add(new CategoryItem("Четвертый Пик - " + achievemntNumber4, period4_content + achievementTable4, icon));

        } else {

            int achievemntNumber1 = NumbersCalculator.calcAchievmentNumber1(this);
            // This branch reads the Esp variant of the achievement table for every language other
            // than "ru".
            String achievementTable1 = databaseAccess.getTableAchievementEsp(achievemntNumber1);
            int achievemntPeriod = NumbersCalculator.calcAchievmentPeriod(this);
            int period = 36 - achievemntPeriod;
            String period_content = "Primer período desde el nacimiento hasta los " + period + " años\n\n";
            categoryItems.add(new CategoryItem("Primer período - " + achievemntNumber1, period_content + achievementTable1, icon));
            // Saved so setList can pass the first boundary to getTableInfoAchievement.
            period1 = period;

            int achievemntNumber2 = NumbersCalculator.calcAchievmentNumber2(this);
            String achievementTable2 = databaseAccess.getTableAchievementEsp(achievemntNumber2);
            // This local shadows the field of the same name, so the explicit this.period2
            // assignment below is what updates the field.
            int period2 = period + 9;
            String period2_content = "Segundo período de  " + (period2 - 9) + " a  " + period2 + " años\n\n";
            categoryItems.add(new CategoryItem("Segundo período - " + achievemntNumber2, period2_content + achievementTable2, icon));
            this.period2 = period2;

            int achievemntNumber3 = NumbersCalculator.calcAchievmentNumber3(this);
            String achievementTable3 = databaseAccess.getTableAchievementEsp(achievemntNumber3);
            // Worked value: with a first boundary of 30, this gives 48, so the third period text
            // reads 39 to 48.
            int period3 = period2 + 9;
            String period3_content = "Tercer período de " + (period3 - 9) + " a " + period3 + " años\n\n";
            categoryItems.add(new CategoryItem("Tercer período - " + achievemntNumber3, period3_content + achievementTable3, icon));
            this.period3 = period3;


            int achievemntNumber4 = NumbersCalculator.calcAchievmentNumber4(this);
            String achievementTable4 = databaseAccess.getTableAchievementEsp(achievemntNumber4);
            String period4_content = "Cuarto período a partir de los " + period3 + " años \n\n";
            categoryItems.add(new CategoryItem("Cuarto período - " + achievemntNumber4, period4_content + achievementTable4, icon));
            // The fourth period starts at the third boundary, so the field simply repeats period3.
            period4 = period3;

        }
    }

}
