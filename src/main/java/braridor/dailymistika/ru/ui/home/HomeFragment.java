/*
 * Drives the home screen. The toolbar shows the current date, and a list is filled by
 * ListPopulator. A panel shows the personal-day text from the database, and three progress bars
 * show today's physical, emotional and intellectual biorhythm values, with arrows for tomorrow's
 * direction. onStart finds the views in setViews, and later lifecycle steps and observer callbacks
 * use them. The birth-date work in onStart and onResume is skipped while the "date_of_birth"
 * preference is blank. An activity-scoped SharedViewModel lets another screen trigger a refresh.
 */
package braridor.dailymistika.ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.BioRhytmsActivity;
import braridor.dailymistika.ru.activities.CategoryActivity;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinInterAds;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.DbTablesManager;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.populators.ListPopulator;

public class HomeFragment extends Fragment implements  View.OnClickListener {

    TextView toolbar_title, emotional_daily, physical_daily, intelectual_daily;
    ImageView  arrow_up_phy, arrow_down_phy, arrow_up_emo, arrow_down_emo, arrow_up_intel, arrow_down_intel;
    RecyclerView recyclerView;
    RelativeLayout content_main_layout, daily_num_layout, daily_bios;
    TextView daily_number_text, daily_info, bio_text,physical_text, emotional_text, intel_text;
    Button more;
    AdsController adsController;
    private DatabaseAccess databaseAccess;
    private SharedViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsController = AdsController.getInstance(getContext(), getActivity());
        // The view model comes from the activity's store, so this fragment and any other fragment
        // of the same activity get the same instance.
        model = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // With the fragment itself as owner, the callback only runs while the fragment is at least
        // started, which is after onStart has found the views. A value posted while the fragment
        // is stopped is delivered when it starts again. The item itself is ignored; any new value
        // just refreshes both parts.
        model.getSelected().observe(this, item -> {
            setData();
            setDailyData();
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setDailyData parses the birth date, so it waits until one has been saved. Because of
        // trim, a value of only spaces counts as blank.
        if(!AppPreferences.getValue(getContext(), "date_of_birth").trim().isEmpty())
           setDailyData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no null check here, so the host activity must contain a toolbar_title view.
        toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        toolbar_title.setText(DatesCalculator.titleDate(LanguageController.getLanguage(getContext())));
        databaseAccess = DatabaseAccess.getInstance(getContext());
        recyclerView = getView().findViewById(R.id.main_recycle);
        // A stored font size above 2 is reset to 1. For example, a saved 3 becomes 1, while 2 or
        // less is left as is.
        if(AppPreferences.getInt(getContext(), "FONT_SIZE") > 2){
            AppPreferences.saveInt(getContext(), "FONT_SIZE", 1);
        }
        // setViews has to run before setDailyData, which onResume calls after this. Both rely on
        // getView, so neither can move before onCreateView.
        setViews();
        if(!AppPreferences.getValue(getContext(), "date_of_birth").trim().isEmpty())
            setData();

    }

    /**
     * Sets the fixed labels and then fills the biorhythm and personal-day panels. The listener on
     * the more button is attached here, not in setViews, so the button only reacts once daily data
     * has been shown.
     */
    void setDailyData(){
        toolbar_title.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        more.setText(R.string.show_more);
        physical_text.setText(R.string.physical);
        emotional_text.setText(R.string.emotional);
        intel_text.setText(R.string.intellectual);
        daily_number_text.setText(R.string.personal_day);
        bio_text.setText(R.string.daily_bio);
        setDailyRhytms();
        setDailyNumberInfo();
    }

    /**
     * vals1 holds today's values and vals2 tomorrow's, each ordered physical, emotional,
     * intellectual. The up arrow shows only when tomorrow is strictly higher, and equal values
     * show the down arrow. Example: 20.0 today and 35.5 tomorrow shows the up arrow.
     */
    private void setArrows(float[] vals1, float[] vals2){
        if(vals1[0] < vals2[0]) {
            arrow_up_phy.setVisibility(View.VISIBLE);
            arrow_down_phy.setVisibility(View.INVISIBLE);
        }
        else {
            arrow_up_phy.setVisibility(View.INVISIBLE);
            arrow_down_phy.setVisibility(View.VISIBLE);
        }

        if(vals1[1] < vals2[1]) {
            arrow_up_emo.setVisibility(View.VISIBLE);
            arrow_down_emo.setVisibility(View.INVISIBLE);
        }
        else {
            arrow_up_emo.setVisibility(View.INVISIBLE);
            arrow_down_emo.setVisibility(View.VISIBLE);
        }

        if(vals1[2] < vals2[2]) {
            arrow_up_intel.setVisibility(View.VISIBLE);
            arrow_down_intel.setVisibility(View.INVISIBLE);
        }
        else{
            arrow_up_intel.setVisibility(View.INVISIBLE);
            arrow_down_intel.setVisibility(View.VISIBLE);
        }

    }
    private void setDailyRhytms(){
        // The three ints from decodeDate are passed, in the order they are returned, to both
        // calculators, so today's and tomorrow's values come from the same inputs.
        int[] date_birth = DatesCalculator.decodeDate(AppPreferences.getValue(getContext(), "date_of_birth"));
        float[] vals = NumbersCalculator.calcDailyBioRhytm(date_birth[0], date_birth[1], date_birth[2]);
        setArrows(vals, NumbersCalculator.calcNextDayBioRhytm(date_birth[0], date_birth[1], date_birth[2]));
        ProgressBar physicalBar = getView().findViewById(R.id.physicalProgressbar);
        ProgressBar emotionalBar = getView().findViewById(R.id.emotionalProgressbar);
        ProgressBar intelectualBar = getView().findViewById(R.id.intelectualProgressbar);
        physical_daily = getView().findViewById(R.id.physical_daily);
        intelectual_daily = getView().findViewById(R.id.intelectual_daily);
        emotional_daily = getView().findViewById(R.id.emotional_daily);

        // One decimal and a percent sign. String.format uses the default locale, so 42.37 shows as
        // "42.4 %" or "42,4 %" depending on that locale.
        physical_daily.setText(String.format("%.1f", vals[0]) +" %");
        emotional_daily.setText(String.format("%.1f",vals[1]) +" %");
        intelectual_daily.setText(String.format("%.1f",vals[2]) +" %");

        // The bars get the magnitude with the fraction cut off. For example, -42.7 is cast to -42
        // and then shown as 42.
        physicalBar.setProgress(Math.abs((int)vals[0]));
        emotionalBar.setProgress(Math.abs((int)vals[1]));
        intelectualBar.setProgress(Math.abs((int)vals[2]));

        // A negative value mirrors its bar horizontally so it fills from the other side. One bar
        // then shows both the size and the sign.
        physicalBar.setRotationY(vals[0] < 0.0f ? 180f : 0f);
        emotionalBar.setRotationY(vals[1] < 0.0f ? 180f : 0f);
        intelectualBar.setRotationY(vals[2] < 0.0f ? 180f : 0f);

    }

       /**
        * Caches the view references and makes this fragment the click listener for the two panels.
        * onClick compares the clicked view against these fields by identity.
        */
       private void setViews(){
        arrow_up_phy = getView().findViewById(R.id.arrow_up_phy);
        arrow_down_phy = getView().findViewById(R.id.arrow_down_phy);

        arrow_up_emo = getView().findViewById(R.id.arrow_up_emotional);
        arrow_down_emo = getView().findViewById(R.id.arrow_down_emotional);

        arrow_up_intel = getView().findViewById(R.id.arrow_up_intel);
        arrow_down_intel = getView().findViewById(R.id.arrow_down_intel);

        content_main_layout = getView().findViewById(R.id.content_main_layout);

        daily_number_text = getView().findViewById(R.id.daily_number_text);
        daily_info = getView().findViewById(R.id.daily_info);
        bio_text = getView().findViewById(R.id.bio_text);
        more = getView().findViewById(R.id.read_more_main);

        physical_text = getView().findViewById(R.id.physical_text);
        emotional_text = getView().findViewById(R.id.emotional_text);
        intel_text = getView().findViewById(R.id.intel_text);


        daily_num_layout = getView().findViewById(R.id.daily_num_layout);
        daily_bios = getView().findViewById(R.id.daily_bios);

        daily_num_layout.setOnClickListener(this);
        daily_bios.setOnClickListener(this);
    }

    /**
     * Refills the main list. It is called from onStart when a birth date exists, and from the
     * view-model observer.
     */
    void setData(){
        ListPopulator.populateList(recyclerView, getContext(), getActivity());
    }

    /**
     * Uses the context-only form of calcPersonalDay and the same language-to-table mapping as
     * ForecastHelper.getDailyNumberInfo. An unrecognized language falls through to the last key.
     */
    private void setDailyNumberInfo(){
        int dailyNum = NumbersCalculator.calcPersonalDay(getContext());
        String tableName = AppPreferences.getValue(getContext(), "language").equals("ru") ? DbTablesManager.getTableNames().get("Число Дня"):AppPreferences.getValue(getContext(), "language").equals("en") ? DbTablesManager.getTableNames().get("Personal Day Number") : AppPreferences.getValue(getContext(), "language").equals("pt") ? DbTablesManager.getTableNames().get("Número Pessoal do Dia"): AppPreferences.getValue(getContext(), "language").equals("fr") ? DbTablesManager.getTableNames().get("Numéro du jour personnel"):AppPreferences.getValue(getContext(), "language").equals("de") ? DbTablesManager.getTableNames().get("Persönliche Tagesnummer"): AppPreferences.getValue(getContext(), "language").equals("it") ? DbTablesManager.getTableNames().get("Numero del giorno personale") : DbTablesManager.getTableNames().get("Número de día personal");

        // Personal Day Number, Número Pessoal do Dia, Numéro du jour personnel, Persönliche Tagesnummer, Numero del giorno personale

        databaseAccess.open();
        String numInfo = databaseAccess.getDailyNumInfo(dailyNum, tableName);

        daily_info.setText(numInfo);
        databaseAccess.close();

    }

    @Override
    public void onClick(View v) {
        // The personal-day panel and the read-more button open the same detail screen. Any other
        // view is ignored.
        if(v == daily_num_layout || v == more)
           showDailyInfo();
        else if(v == daily_bios)
           showBioRhytms();

    }

    /**
     * The intent is built here but not started in this class. It is handed to ApplovinInterAds
     * when the user country is "ru" in any letter case, and to AdsController.loadInterestial
     * otherwise, including when the country is null.
     */
    public void showBioRhytms(){
        Intent intent = new Intent(getContext(), BioRhytmsActivity.class);
        String categoryName = "biorthytm";
        intent.putExtra("categoryName",categoryName);
        String userCountry = Utils.getUserCountry(getContext());
        if(userCountry != null && userCountry.toLowerCase().equals("ru")){
            //show appLovin ads
            ApplovinInterAds applovinInterAds = ApplovinInterAds.getInstance(getActivity(),getContext());
            applovinInterAds.showAd(intent);
        } else {
            //show interstitial through the ads controller
            adsController.loadInterestial(intent);
        }
    }
    public void showDailyInfo(){
        Intent intent = new Intent(getContext(), CategoryActivity.class);
        // The extra carries the same localized title strings that setDailyNumberInfo passes to
        // DbTablesManager.getTableNames(). An unrecognized language falls through to the last
        // title.
        String categoryName = AppPreferences.getValue(getContext(), "language").equals("ru") ? "Число Дня":AppPreferences.getValue(getContext(), "language").equals("en") ? "Personal Day Number" : AppPreferences.getValue(getContext(), "language").equals("pt") ? "Número Pessoal do Dia": AppPreferences.getValue(getContext(), "language").equals("fr") ? "Numéro du jour personnel":AppPreferences.getValue(getContext(), "language").equals("de") ? "Persönliche Tagesnummer": AppPreferences.getValue(getContext(), "language").equals("it") ? "Numero del giorno personale" : "Número de día personal";
        intent.putExtra("categoryName",categoryName);
        intent.putExtra("categoryIcon",R.drawable.ic_day);
        intent.putExtra("categoryBg",R.drawable.circle_3);
        intent.putExtra("colorIcon", R.color.color4);
        String userCountry = Utils.getUserCountry(getContext());
        if(userCountry != null && userCountry.toLowerCase().equals("ru")){
            //show appLovin ads
            ApplovinInterAds applovinInterAds = ApplovinInterAds.getInstance(getActivity(),getContext());
            applovinInterAds.showAd(intent);
        } else {
            //show interstitial through the ads controller
            adsController.loadInterestial(intent);
        }
    }
}
