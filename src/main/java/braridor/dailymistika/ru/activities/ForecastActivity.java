/*
 * Shows one category's forecast on a single screen. onCreate reads the category name, date,
 * content, icon, color and number from the launching Intent. It then picks a banner ad source by
 * the user's country and finally calls setList. setList looks up the category's table, reads that
 * table's info text from the database, and hands a two-item list (the forecast, then the info
 * entry) to ListPopulator, which fills the RecyclerView. setList relies on onCreate having set
 * every field it reads, so it must run after the Intent extras are copied.
 */
package braridor.dailymistika.ru.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.DbTablesManager;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class ForecastActivity extends AppCompatActivity {
    TextView toolbar_title_category, numberText;
    String dateValue, categoryName, categoryContent,language;
    ImageView frame;
    RelativeLayout main_category;
    DatabaseAccess databaseAccess;
    RecyclerView recyclerView;
    ScrollView scroll;
    int calculatedNumber = 0;
    int colorIcon,type;
    int icon;
    AdView adView;
    AdsController adsController;
    ArrayList<CategoryItem> categoryItems;

    /**
     * The database is opened only around the single getTableInfo read and closed before the list
     * is built, so the connection is not held while the views are filled.
     */
    private void setList() {
        databaseAccess.open();
        // categoryName is the lookup key into DbTablesManager's table names, so the name passed in
        // the Intent must match a key there for getTableInfo to get a real table.
        String tableName = DbTablesManager.getTableNames().get(categoryName);
        String infoContent = databaseAccess.getTableInfo(tableName,false);
        databaseAccess.close();
        categoryItems = new ArrayList<>();
        // The first entry's title puts the name and the date on separate lines, e.g. name "Love"
        // and date "12.05" give "Love\n12.05", with the forecast text and the icon passed in by
        // the caller.
        categoryItems.add(new CategoryItem(categoryName+"\n"+dateValue,categoryContent,icon));
        categoryItems.add(new CategoryItem(getString(R.string.info),infoContent,R.drawable.action_info));
        ListPopulator.populateCategoryList(categoryItems,recyclerView,this,colorIcon);
        // Joining with an empty string makes the int into text; passing the bare int to setText
        // would be taken as a string resource id.
        numberText.setText(""+calculatedNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar_category);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        databaseAccess = DatabaseAccess.getInstance(this);
        numberText = findViewById(R.id.numberText);
        frame = findViewById(R.id.cat_frame);
        scroll = findViewById(R.id.category_scroll);
        FrameLayout frameLayout = findViewById(R.id.adview_general);

        toolbar_title_category = findViewById(R.id.toolbar_title_category);
        Intent intent = getIntent();
        language = AppPreferences.getValue(this,"language");
        categoryName = intent.getStringExtra("categoryName");
        dateValue = intent.getStringExtra("dateValue");
        categoryContent = intent.getStringExtra("categoryContent");
        // Missing extras fall back to defaults: a white icon color, icon 0, type 0 and number 0.
        colorIcon = intent.getIntExtra("colorIcon",R.color.white);
        icon = intent.getIntExtra("categoryIcon",0);
        type = intent.getIntExtra("type",0);
        calculatedNumber = intent.getIntExtra("number",0);
        toolbar_title_category.setText(categoryName);

        recyclerView = findViewById(R.id.category_recycle);
        main_category = findViewById(R.id.category_main_layout);
        main_category.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // The country code is lowercased before comparing, so "RU" and "ru" both get the MaxAdView
        // banner. A null code or any other country builds an AdView with the main ad unit id,
        // which AdsController loads into the frame layout after queuing an interstitial.
        String countryCode = Utils.getUserCountry(this);
        if (countryCode != null && countryCode.toLowerCase().equals("ru")){
            MaxAdView maxAdView = findViewById(R.id.adView_main_applovin);
            ApplovinBannerAds applovinBannerAds = new ApplovinBannerAds(this);
            applovinBannerAds.initBanners(maxAdView);
        }else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));
            adsController = AdsController.getInstance(this,this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView,frameLayout);
        }
        // Called last so every field it reads has already been set from the Intent.
        setList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) acts the same as the back button.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
