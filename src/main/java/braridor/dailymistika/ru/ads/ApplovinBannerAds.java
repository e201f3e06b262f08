package braridor.dailymistika.ru.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin MAX banners; the MaxAdView gets its ad unit id from its layout. Hidden, and never
 * loaded, for NO_ADS / PREMIUM_OPENED.
 */
public class ApplovinBannerAds {

    private final Activity activity;

    public ApplovinBannerAds(Activity activity) {
        this.activity = activity;
    }

    public void initBanners(MaxAdView adView) {
        if (AdsController.adsOff(activity)) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, configuration -> adView.loadAd());
    }
}
