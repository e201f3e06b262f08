/*
 * Hosts three compatibility pages in a ViewPager2, shown only once a partner birth date is known.
 * onCreate shows the birth-date form while the "partner_date_of_birth" preference is blank, and
 * attaches the pager adapter only when that preference holds a date. DatePickerFragment writes the
 * preference. savePartnerDob then hides the form, attaches the adapter and stores the date in the
 * profiles database on a background thread. Each page change updates the toolbar title and shows
 * only the matching marker image, and back steps through earlier pages before leaving the screen.
 */
package braridor.dailymistika.ru.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.fragments.BioCompatibilityFragment;
import braridor.dailymistika.ru.fragments.CompatibilityPythFragment;
import braridor.dailymistika.ru.fragments.CoupleFragment;
import braridor.dailymistika.ru.fragments.LifePathCompFragment;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;

public class FullCompatibilityActivity extends AppCompatActivity {
    private FragmentStateAdapter pagerAdapter;
    private ViewPager2 viewPager;
    /**
     * Static, so they are shared by every instance of this screen; set only by
     * DatePickerFragment.onDateSet and null until a date is picked in this process.
     */
    static Integer partnerDay,partnerMonth,partnerYear;
    TextView textDob_love, error_dob_empty, textDob_changed_love, toolbar_name_full;
    Button date_button_love, submit_date_love;
    /**
     * One marker image per pager page, indexed by page position 0 to 2; filled by setImages before
     * any page is selected.
     */
    ImageView[] circles = new ImageView[3];
    RelativeLayout relative1, full_comp_layout;
    LinearLayout dobLayout;
    ImageView close_dob_category;
    AdView adView;
    AdsController adsController;
    private ProfilesDataBase profileDatabase;
    private void setImages() {
        circles[0] = findViewById(R.id.circle_crop_matrix);
        circles[1] = findViewById(R.id.circle_crop_bio);
        circles[2] = findViewById(R.id.circle_crop_lifepath);
    }

    private void setLanguageText() {
        setTexts();
    }

    /**
     * Needs the views found by setViews, which calls this only after all four lookups are done.
     */
    private void setTexts() {
        textDob_love.setText(R.string.set_partner_birth);
        submit_date_love.setText(R.string.save);
        date_button_love.setText(R.string.date_of_birth);
        error_dob_empty.setText(R.string.date_birth_not_selected);
    }

    private void setViews() {
        viewPager = findViewById(R.id.viewpager);
        error_dob_empty = findViewById(R.id.error_dob_love_empty);
        textDob_love = findViewById(R.id.textDob_love);
        date_button_love = findViewById(R.id.date_button_love);
        close_dob_category = findViewById(R.id.close_dob_love);
        textDob_changed_love = findViewById(R.id.textDob_changed_love);
        submit_date_love = findViewById(R.id.submit_date_love);
        setLanguageText();
        // Closing the form stores a single space instead of removing the key. Every check trims
        // the value first, so a space counts as no date and the form appears again on the next
        // open.
        close_dob_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.saveString(FullCompatibilityActivity.this,"partner_date_of_birth"," ");
                finish();
            }
        });
    }

    /**
     * The DAO write runs on AsyncTask's background executor. The outer runnable only queues the
     * inner one, which performs the update.
     */
    private void updateDob(final String dob){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        profileDatabase.getProfilesDao().updateDobPartner(dob);
                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Page 0 leaves the screen; from page 2, back goes to page 1, then page 0, then exits.
        if(viewPager.getCurrentItem()==0){
            super.onBackPressed();
        }else {
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_full_compatibility);
        Toolbar toolbar = findViewById(R.id.toolbar_category_full);
        toolbar_name_full = findViewById(R.id.toolbar_name_full);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        profileDatabase = ProfilesDataBase.getInstance(this);
        full_comp_layout = findViewById(R.id.full_comp_layout);
        relative1 = findViewById(R.id.relative1);
        dobLayout = findViewById(R.id.partner_dob_layout);
        FrameLayout frameLayout = findViewById(R.id.adview_general);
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
        full_comp_layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setViews();
        // Must run before the pager gets its adapter, because the page callback indexes circles by
        // the selected position.
        setImages();
        pagerAdapter = new CompatibilityPagerAdapter(this);
        // Each selected page takes its toolbar title from LanguageController and makes only
        // circles[position] visible. The others become INVISIBLE rather than GONE, so the layout
        // keeps their space.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                toolbar_name_full.setText(LanguageController.getToolbarComp(FullCompatibilityActivity.this,position));
                for(int i=0;i<circles.length;i++){
                    if(i==position){
                        circles[i].setVisibility(View.VISIBLE);
                    }else {
                        circles[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // A blank or space-only value means no partner date. In that case the form is shown and no
        // adapter is attached, so the pager stays empty until savePartnerDob succeeds.
        if(!AppPreferences.getValue(this,"partner_date_of_birth").trim().isEmpty()){
            dobLayout.setVisibility(View.GONE);
            viewPager.setAdapter(pagerAdapter);
        }else {
            dobLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.compatibility, menu);
        MenuItem addItem = menu.findItem(R.id.action_add_compatibility);
        // The add item is hidden when either the compatibility flag or the premium flag is set; it
        // stays visible only when both are false.
        if(AppPreferences.getBoolean(FullCompatibilityActivity.this,"COMPATIBILITY_OPENED")){
            addItem.setVisible(false);
        }else if (AppPreferences.getBoolean(this,"PREMIUM_OPENED")){
            addItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_add_compatibility){
            // Opens the plans screen, then still passes the item on to the superclass and returns
            // its result.
            startActivity(new Intent(FullCompatibilityActivity.this,PremiumPlansActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private class CompatibilityPagerAdapter extends FragmentStateAdapter{

        public CompatibilityPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Page 0 depends on the interface language: "es", "pt" and "fr" get CoupleFragment,
            // and every other language gets CompatibilityPythFragment. Position 1 is the bio page,
            // and any other position gives the life-path page.
            if(position==0){
                if(LanguageController.getLanguage(FullCompatibilityActivity.this).equals("es") || LanguageController.getLanguage(FullCompatibilityActivity.this).equals("pt") || LanguageController.getLanguage(FullCompatibilityActivity.this).equals("fr")){
                    return new CoupleFragment();
                }else {
                    return new CompatibilityPythFragment();
                }
            }else if(position==1){
               return new BioCompatibilityFragment();
            }else {
              return new LifePathCompFragment();
            }

        }

        @Override
        public int getItemCount() {
            // Fixed at three, matching the three circles and the three page buttons handled by
            // setMatrixComp, setBioComp and setLifePath.
            return 3;
        }
    }

    /**
     * Click handler for the save button. It checks only the preference written by the date picker,
     * so the empty-date error is shown unless a date was picked first.
     */
    public void savePartnerDob(View view) {
        if(AppPreferences.getValue(this,"partner_date_of_birth").trim().isEmpty()){
            error_dob_empty.setVisibility(View.VISIBLE);
        }else {
            dobLayout.setVisibility(View.GONE);
            viewPager.setAdapter(pagerAdapter);
            updateDob(AppPreferences.getValue(this,"partner_date_of_birth"));
        }

    }

    /**
     * Keeps the button and error label it updates, plus the preference key it writes. These come
     * from the four-argument constructor, or are looked up again in onCreateDialog after a
     * restore.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        Button date_init;
        Context context;
        String category;
        TextView error_date_empty;

        public DatePickerFragment(Button bt, Context context, TextView tx, String category){
            this.date_init =  bt;
            this.context = context;
            this.error_date_empty = tx;
            this.category = category;
        }

        /** The framework restores the picker through this when the screen is recreated. */
        public DatePickerFragment(){
            this(null,null,null,"partner_date_of_birth");
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if(context == null){
                // Restored: the recreated screen's own views take the place of the lost ones.
                context = requireActivity();
                date_init = requireActivity().findViewById(R.id.date_button_love);
                error_date_empty = requireActivity().findViewById(R.id.error_dob_love_empty);
            }
            // The picker opens on today's date.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            final DatePickerDialog dpDialog = new DatePickerDialog(context,AlertDialog.THEME_HOLO_DARK,this,year,month,day);
            // future dates are only allowed for the marriage number
            if(!category.equals("Marriage Number")){
                // The maximum is one second before now, so today can still be chosen but no later
                // day.
                dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
            }
            return dpDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String language = AppPreferences.getValue(context,"language");
            // DatePickerDialog's month is zero-based and is kept as is, so 5 March 2001 becomes
            // "5/2/2001". That same string is shown through DatesCalculator.getStringDate and
            // saved.
            String currentDateString = dayOfMonth+"/"+month+"/"+year;
            partnerDay = dayOfMonth;
            partnerMonth = month;
            partnerYear = year;
            error_date_empty.setVisibility(View.INVISIBLE);
            date_init.setText(DatesCalculator.getStringDate(currentDateString,language));
            // Saved under the category key; with "partner_date_of_birth" this is the value that
            // onCreate and savePartnerDob read back.
            AppPreferences.saveString(context,category,currentDateString);
        }
    }

    /**
     * Hands the dialog this screen's button, error label and the partner preference key, so the
     * picked date updates them directly.
     */
    public void showDatePickerDialog(View view) {
        DatePickerFragment datePickerFragment = new
                DatePickerFragment(date_button_love,this,error_dob_empty,"partner_date_of_birth");
        datePickerFragment.show(getSupportFragmentManager(),"datePicker");
    }

    public void setMatrixComp(View view) {
        // The page buttons jump straight to adapter positions 0, 1 and 2, and each change triggers
        // the page callback that updates the title and markers.
        viewPager.setCurrentItem(0);
    }

    public void setBioComp(View view) {
        viewPager.setCurrentItem(1);
    }

    public void setLifePath(View view) {
        viewPager.setCurrentItem(2);
    }
}
