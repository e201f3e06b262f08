/*
 * Each test resets the app's singletons and stores an English user so the app opens past
 * onboarding. The country is set as the shadowed SIM country, the first source
 * Utils.getUserCountry consults. openDailyNumber follows the real path: start MainActivity2, click
 * the daily block, then build the CategoryActivity it started. Assertions read two banner slots:
 * the children of the adview_general frame and the visibility of the AppLovin view.
 */
package braridor.dailymistika.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import braridor.dailymistika.ru.activities.CategoryActivity;
import braridor.dailymistika.ru.misc.AppPreferences;

/**
 * A tap on the home tab's daily block goes through the ad code, which then opens the
 * screen; the screen's banner comes from AppLovin for country "ru", AdMob otherwise, and from
 * neither for NO_ADS / PREMIUM_OPENED.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        // Without this, the database and ad singletons would keep objects from the previous test's
        // application.
        AppTestSupport.resetSingletons();
        // The stored month is 0-based, so "5/2/1990" is 5 March 1990; the father name is empty.
        AppTestSupport.storeUser("en", "5/2/1990", "John", "Smith", "");
    }

    private CategoryActivity openDailyNumber() {
        MainActivity2 main = AppTestSupport.startApp();
        main.findViewById(R.id.daily_num_layout).performClick();
        // follow runs the main looper first, so a start posted later by the ad code is still
        // found; it throws if another screen started.
        return AppTestSupport.follow(main, CategoryActivity.class);
    }

    private static void setCountry(String iso) {
        Context c = AppTestSupport.context();
        // A two-letter value, so Utils never reaches its network or locale fallbacks.
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    @Test
    public void adMobOutsideRussia() {
        setCountry("de");
        CategoryActivity screen = openDailyNumber();
        FrameLayout banner = screen.findViewById(R.id.adview_general);
        // The AdMob banner is expected as the frame's first child, added at runtime.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, screen.findViewById(R.id.adView_main_applovin).getVisibility());
    }

    @Test
    public void appLovinInRussia() {
        setCountry("ru");
        CategoryActivity screen = openDailyNumber();
        MaxAdView banner = screen.findViewById(R.id.adView_main_applovin);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // For "ru" the frame gets no child at all, so only one banner is ever shown.
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.adview_general)).getChildCount());
    }

    @Test
    public void noAdsForBuyersButScreensOpen() {
        AppPreferences.saveBoolean(AppTestSupport.context(), "NO_ADS", true);
        setCountry("de");
        CategoryActivity screen = openDailyNumber();
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.adview_general)).getChildCount());

        // The same test then clears NO_ADS and sets PREMIUM_OPENED with country "ru", so the
        // hidden AppLovin view must come from the flag, not from the country.
        AppPreferences.saveBoolean(AppTestSupport.context(), "NO_ADS", false);
        AppPreferences.saveBoolean(AppTestSupport.context(), "PREMIUM_OPENED", true);
        setCountry("ru");
        screen = openDailyNumber();
        assertEquals(View.GONE, screen.findViewById(R.id.adView_main_applovin).getVisibility());
    }
}
