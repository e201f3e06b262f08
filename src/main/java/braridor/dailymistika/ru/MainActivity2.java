/*
 * Hosts the app's single-activity shell: toolbar, side drawer, bottom navigation and a
 * first-launch flow that collects language, name and birth date before the main content is shown.
 * onCreate builds the views and navigation, starts ads only when no ad-removing purchase is
 * recorded, and connects to Play Billing. Billing results are written into boolean preferences
 * that the ad check reads at startup. onResume decides between the first-launch screens and the
 * main screen from the saved birth date. The continue handlers then move the user through the
 * setup screens, and the last one saves a default profile to the database.
 */
package braridor.dailymistika.ru;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.Objects;

import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinInterAds;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.dialogs.InfoDialog;
import braridor.dailymistika.ru.dialogs.RateDialogController;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.InitScreens;
import braridor.dailymistika.ru.misc.LocaleHelper;
import braridor.dailymistika.ru.misc.SideMenuItemsImpl;
import braridor.dailymistika.ru.misc.ThirdPartyAppLauncher;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.notifications.NotificationScheduler;
import braridor.dailymistika.ru.ui.home.SharedViewModel;

public class MainActivity2 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener {

    /**
     * Delay before the next billing reconnect attempt. It is static, so it lasts for the whole
     * process across activity recreations, and nothing in this class resets it after a successful
     * connection.
     */
    private static long reconnectMilliseconds = 1000L; // 1 second initially
    ProfilesDataBase profilesDataBase;
    ConstraintLayout content_main_layout_;
    TextView toolbar_title;
    private AppBarConfiguration mAppBarConfiguration;
    AdsController adsController;
    NavController navController;
    NavigationView navigationView;
    BottomNavigationView bottomNavigation;
    DrawerLayout drawer;
    InitScreens initScreens;
    private BillingClient billingClient;
    private SharedViewModel model;
    SideMenuItemsImpl sideMenuItemsImpl;
    /**
     * Holds the play billing client; built in setupBillingClient and must exist before
     * connectBillingClient or ackPurchase run.
     */
    boolean connection = true;


    /**
     * Already acknowledged purchases are skipped, so calling this again for the same purchase on
     * every startup query sends no second request. The response is only logged; the unlock
     * preferences are written before this call regardless of the result.
     */
    private void ackPurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.e("Purchase acknowledged", "Purchase acknowledged");
                }
            });
        }
    }

    /**
     * Метод собирает профиль владельца по умолчанию из сохранённых настроек
     */
    private Profile buildProfileDefault() {
        // Each value comes from the preferences filled in on the first-launch screens, so this
        // must run after those screens have stored them.
        String first_name = AppPreferences.getValue(this, "first_name");
        String last_name = AppPreferences.getValue(this, "last_name");
        String father_name = AppPreferences.getValue(this, "father_name");
        String date_of_birth = AppPreferences.getValue(this, "date_of_birth");
        String wedding_day = AppPreferences.getValue(this, "wedding_day");
        String partner_date_of_birth = AppPreferences.getValue(this, "partner_date_of_birth");
        // The profile name is the localized profile string with "1" appended, and the final true
        // argument is passed as the last Profile field for this owner profile.
        String profile_name = getResources().getString(R.string.profile) + "1";
        return new Profile(profile_name, first_name, last_name, father_name, date_of_birth, wedding_day,
                partner_date_of_birth, true);
    }


    /**
     * Connects the billing client and, once connected, queries owned one-time products to rebuild
     * the unlock flags in preferences on every launch.
     */
    private void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup result triggers the query; any other code leaves the saved
                // flags as they were.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().
                            setProductType(BillingClient.ProductType.INAPP).build(), (billingResult1, list) -> {
                        handlePurchases(billingResult1, list);
                    });

                }
            }

            // Here this is the anonymous listener, so a retry reuses the same listener and a later
            // OK result runs the same purchase query.
            private void reconnect() {
                billingClient.startConnection(this);
            }

            private void handlePurchases(BillingResult billingResult1, List<Purchase> purchases) {
                // An empty owned list clears all four unlock flags. A non-empty list only sets
                // flags to true and never clears any, so a flag already stored stays true even if
                // its product is missing from the list.
                if (purchases.size() == 0) {
                    AppPreferences.saveBoolean(MainActivity2.this, "PREMIUM_OPENED", false);
                    AppPreferences.saveBoolean(MainActivity2.this, "PROFILES_OPENED", false);
                    AppPreferences.saveBoolean(MainActivity2.this, "NO_ADS", false);
                    AppPreferences.saveBoolean(MainActivity2.this, "COMPATIBILITY_OPENED", false);
                } else {
                    // Only the first product id of each purchase is checked, and with substring
                    // matching: for a purchased item whose first product id contains
                    // "braridor_profiles", only PROFILES_OPENED is set. The else-if order means a
                    // premium match takes priority.
                    for (Purchase purchase : purchases) {
                        purchase.getProducts();
                        // Pending or other non-PURCHASED states match no branch, so they set no
                        // flag and are not acknowledged.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                purchase.getProducts().get(0).contains("braridor_premium")) {

                            AppPreferences.saveBoolean(MainActivity2.this, "PREMIUM_OPENED", true);
                            AppPreferences.saveBoolean(MainActivity2.this, "PROFILES_OPENED", true);
                            AppPreferences.saveBoolean(MainActivity2.this, "NO_ADS", true);
                            AppPreferences.saveBoolean(MainActivity2.this, "COMPATIBILITY_OPENED", true);

                            // Premium unlocks every feature flag, including NO_ADS, which onCreate
                            // checks before starting ads.
                            ackPurchase(purchase);
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                purchase.getProducts().get(0).contains("braridor_profiles")) {

                            AppPreferences.saveBoolean(MainActivity2.this, "PROFILES_OPENED", true);
                            ackPurchase(purchase);
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                purchase.getProducts().get(0).contains("braridor_no_ads")) {
                            AppPreferences.saveBoolean(MainActivity2.this, "NO_ADS", true);
                            ackPurchase(purchase);
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                purchase.getProducts().get(0).contains("compatibility_braridor")) {
                            AppPreferences.saveBoolean(MainActivity2.this, "COMPATIBILITY_OPENED", true);
                            ackPurchase(purchase);
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Connection is lost. The disconnected client can be
                // reconnected by calling startConnection again.
                new Handler().postDelayed(() -> reconnect(), reconnectMilliseconds);
                // Exponential backoff with no upper limit: waits of 1000, 2000, 4000 then 8000 ms
                // for successive disconnects. The Handler is created on the callback's thread.
                reconnectMilliseconds *= 2; // Double the delay for the next retry
            }
        });
    }

    /**
     * Метод устанавливает параметры первого запуска экрана
     */
    private void setInitial() {
        // First launch resets font size to level 1 and schedules the default reminder before the
        // setup screens are shown.
        AppPreferences.saveInt(this, "FONT_SIZE", 1);
        NotificationScheduler.setDefaultReminder(this);
        initScreens = new InitScreens(this);
        initScreens.setInitStates();
    }

    private void setupBillingClient() {
        // The activity itself is the purchase-update listener; pending purchases must be enabled
        // for this builder to build.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources resolve in the chosen language
        // before any view inflates.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    /**
     * Обработчик клика кнопки продолжения на начальном экране
     */

    public void continueToMain(View view) {
        // Read before the setup screen finishes; the title set from it is later overwritten.
        String currentLanguage = AppPreferences.getValue(this, "language");
        initScreens.continueToMain(view);
        setTextLanguage();
        // The default profile is built from preferences and inserted on a background thread, so
        // the database insert may finish after the main screen shows.
        Profile profile = buildProfileDefault();
        saveDefaultProfile(profile);
        content_main_layout_.setVisibility(View.VISIBLE);

        toolbar_title.setText(DatesCalculator.titleDate(currentLanguage));

        // The shared ViewModel receives a marker item so that observing fragments can react once
        // setup completes.
        model = new ViewModelProvider(this).get(SharedViewModel.class);
        model.select(new ClipData.Item("data"));

        // This second setText overwrites the first, so the title finally uses the language
        // reported by LanguageController.
        toolbar_title.setText(DatesCalculator.titleDate(LanguageController.getLanguage(this)));

        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

        // Adds another destination listener; listeners run in registration order, so this
        // hamburger icon replaces the blank icon set by the listener from onCreate.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hamburger);
        });
        toolbar_title.setVisibility(View.VISIBLE);
    }

    /**
     * Обработчик клика кнопки продолжения на экране ввода имени
     */
    public void continueToName(View view) {
        // Hides the title, re-applies the chosen language to the setup screen texts, then moves to
        // the name screen passing the saved birth date.
        toolbar_title.setVisibility(View.INVISIBLE);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
        initScreens.continueToName(view, AppPreferences.getValue(this, "date_of_birth"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses the stored language.
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_main_);

        navigationView = findViewById(R.id.nav_view);
        bottomNavigation = findViewById(R.id.bottom_nav_view);
        drawer = findViewById(R.id.drawer_layout);
        toolbar_title = findViewById(R.id.toolbar_title);
        content_main_layout_ = findViewById(R.id.content_main_layout_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // These four destinations are top-level: they show the drawer icon instead of a back
        // arrow, and the drawer is the openable layout for the up button.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_forecast, R.id.navigation_profile, R.id.navigation_notifications)
                .setOpenableLayout(drawer)
                .build();

        // Both the drawer and the bottom bar are bound to the same controller, so selecting an
        // item in either navigates and keeps both highlights in sync.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navigationView, navController);
        NavigationUI.setupWithNavController(bottomNavigation, navController);

        //This removes the icon but not the arrow
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // Passing 0 resets the up indicator to the theme default.
            getSupportActionBar().setHomeAsUpIndicator(0);
        });

        sideMenuItemsImpl = new SideMenuItemsImpl(this);
        // A null tint list keeps drawer icons in their own colors; the selection listener
        // overrides the default navigation binding for the drawer items.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Keeps the stored font size at 2 or below; any larger value falls back to 1.
        if (AppPreferences.getInt(this, "FONT_SIZE") > 2) {
            AppPreferences.saveInt(this, "FONT_SIZE", 1);
        }


        /**
         * Define country
         */
        String loc = Utils.getUserCountry(this);
        /**
         * Включаем рекламу, если не куплены отключение рекламы или премиум
         */
        if (!AppPreferences.getBoolean(this, "NO_ADS") && !AppPreferences.getBoolean(this, "PREMIUM_OPENED")) {
            // Ads start only if neither NO_ADS nor PREMIUM_OPENED is stored. These flags are from
            // the previous billing sync, because the billing query below runs afterwards. A user
            // country of "ru" in any letter case gets the ApplovinInterAds interstitial; any other
            // or null country gets the Audience Network path with a consent prompt.
            if(loc != null && loc.toLowerCase().equals("ru")){
                ApplovinInterAds applovinInterAds = ApplovinInterAds.getInstance(this, this);
                applovinInterAds.createInterstitialAd();
            }else{
                AudienceNetworkAds.initialize(this);
                adsController = AdsController.getInstance(this, this);
                adsController.showConsent();
            }
        }

        // The selector must run after bottomNavigation is found. The billing client must be built
        // before the connection starts.
        setSelector();
        setupBillingClient();
        connectBillingClient();

        // The database instance must exist before saveDefaultProfile runs from the setup flow.
        profilesDataBase = ProfilesDataBase.getInstance(this);
        //Rate dialog
        RateDialogController.showRateDialog(this);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer item maps to one action. Unknown ids do nothing but still close the drawer
        // and report the event as handled.
        int id = item.getItemId();
        if (id == R.id.nav_rate) {
            // Two forms of the store listing link for this package are passed, a market URI and a
            // web URL.
            sideMenuItemsImpl.moreApps("market://details?id=" + getPackageName(),
                    "http://play.google.com/store/apps/details?id=" + getPackageName());
        } else if (id == R.id.nav_share_app) {
            sideMenuItemsImpl.shareApp();
        } else if (id == R.id.nav_other_apps) {
            sideMenuItemsImpl.moreApps("market://search?q=pub:SampleStudio",
                    "market://search?q=pub:SampleStudio");
        } else if (id == R.id.nav_like) {
            sideMenuItemsImpl.visitFaceBookPage();
        } else if (id == R.id.nav_vk) {
            sideMenuItemsImpl.visitVkPage();
        } else if (id == R.id.nav_telegram) {
            sideMenuItemsImpl.visitTGPage();
        } else if (id == R.id.nav_write_us) {
            sideMenuItemsImpl.sendEmailToDevelopers();
        } else if (id == R.id.gadanie_side) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "gadanie.dailymistika.ru.gadanie");
        } else if (id == R.id.horoscope_side) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "com.crbee.horoscope");
        } else if (id == R.id.healing_side) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "com.dailymistika.healingsounds");
        } else if (id == R.id.rune_day) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "ru.dailymistika.runeoftheday");
        } else if (id == R.id.nav_website) {
            sideMenuItemsImpl.visitWebSite();
        } else if (id == R.id.moon_calendar_side) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "com.crbee.mooncalendar");
        } else if (id == R.id.dream_book_side_menu) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "crazybee.com.dreambookrus");
        }  else if (id == R.id.tarot_day_side) {
            ThirdPartyAppLauncher.launchThrdPartyApp(this, "tarocard.crazybee.com.tarotcardoftheday");
        } else if (id == R.id.nav_private_policy) {
            sideMenuItemsImpl.openUrl("https://braridor-privacy.example/");
        } else if (id == R.id.nav_info) {
            // The dialog window background is made transparent so the dialog's own layout draws
            // its shape; getWindow must not be null here.
            Dialog dialog = new InfoDialog(this);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else if (id == R.id.nav_about) {
            sideMenuItemsImpl.showAppInfo();
        }
        // The drawer view is looked up again before closing from the left edge.
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchase) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Drawer item visibility is refreshed on each resume, so a language change made elsewhere
        // shows here.
        setTextLanguage();
        String loadedDate = AppPreferences.getValue(this, "date_of_birth"); //Load preference value
        // A single space as the stored birth date marks that setup was not completed: main content
        // and title are hidden and the first-launch screens start. It also calls equals on the
        // value, so the stored value must be present.
        if (loadedDate.equals(" ")) {
            content_main_layout_.setVisibility(View.GONE);
            toolbar_title.setVisibility(View.GONE);
            setInitial();

        } else {

            // Returning users get the date title in the current language and the action bar bound
            // to navigation.
            toolbar_title.setText(DatesCalculator.titleDate(LanguageController.getLanguage(this)));

            toolbar_title.setVisibility(View.VISIBLE);
            NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

            // Each resume adds one more listener, and each one sets the hamburger icon on every
            // destination change.
            navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hamburger);
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true when the controller can handle up, for example by opening the drawer on a
        // top-level screen; otherwise falls back to the default up handling.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    void saveDefaultProfile(Profile profile) {
        // Runs the Room insert off the main thread; the result is not observed here.
        AsyncTask.execute(() -> profilesDataBase.getProfilesDao().insertProfiles(profile));
    }

    /**
     * RadioGroup button click listeners setters of current language
     * Обработчик клика группы радио кнопок смены языка на начальном экране
     */

    public void setEnglish(View view) {
        // Each language handler stores the choice, re-applies it to the screen and redraws the
        // setup texts. The six handlers below follow the same three steps.
        LanguageController.setEnglish(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    public void setRussian(View view) {
        LanguageController.setRussian(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    public void setFrench(View view) {
        LanguageController.setFrench(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    public void setSpanish(View view) {
        LanguageController.setSpanish(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    public void setGerman(View view) {
        LanguageController.setGerman(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    public void setItalian(View view) {
        LanguageController.setItalian(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    public void setPortuguese(View view) {
        LanguageController.setPortuguese(this);
        LanguageController.setScreenLanguage(this);
        initScreens.setStartScreenTexts();
    }

    void setSelector() {
        // ColorStateList uses the first state set that matches. The empty set matches every state,
        // so it must come last or checked icons would never get the selected color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}  // default
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.bottom_icon_selected),
                getResources().getColor(R.color.bottom_icon_unselected)
        };
        ColorStateList csl = new ColorStateList(states, colors);
        bottomNavigation.setItemIconTintList(csl);
    }

    /**
     * Настраиваем видимость пунктов SideMenu в зависимости от языка
     */
    public void setTextLanguage() {
        // The five language-dependent items are looked up by id each time.
        Menu menu = navigationView.getMenu();
        MenuItem nav_web_site = menu.findItem(R.id.nav_website);
        MenuItem nav_horoscope = menu.findItem(R.id.horoscope_side);
        MenuItem moon_calendar = menu.findItem(R.id.moon_calendar_side);
        MenuItem vk = menu.findItem(R.id.nav_vk);
        MenuItem tg = menu.findItem(R.id.nav_telegram);
        // Only "ru" shows the website, horoscope, moon calendar, VK and Telegram entries. "en" and
        // any other language hide all five, so the first two branches differ only for "ru".
        if (LanguageController.getLanguage(this).equals("en")) {
            nav_web_site.setVisible(false);
            nav_horoscope.setVisible(false);
            moon_calendar.setVisible(false);
            tg.setVisible(false);
            vk.setVisible(false);
        } else if (LanguageController.getLanguage(this).equals("ru")) {
            nav_web_site.setVisible(true);
            nav_horoscope.setVisible(true);
            moon_calendar.setVisible(true);
            tg.setVisible(true);
            vk.setVisible(true);
        } else {
            nav_web_site.setVisible(false);
            nav_horoscope.setVisible(false);
            moon_calendar.setVisible(false);
            tg.setVisible(false);
            vk.setVisible(false);
        }


    }

    /**
     * Обработчик клика кнопки вводе даты рождения на экране ввода имени
     */
    public void showDatePickerDialog(View view) {
        // Forwards to the setup screens with this activity and its fragment manager for showing
        // the picker.
        initScreens.showDatePickerDialog(view, this, getSupportFragmentManager());
    }
}
