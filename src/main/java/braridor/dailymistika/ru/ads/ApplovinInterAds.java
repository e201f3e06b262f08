package braridor.dailymistika.ru.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin MAX interstitials. One instance, holding the latest activity and context. showAd always
 * ends by starting its intent: after the ad closes or fails to show, or at once when none is ready,
 * none was created, or ads are off (NO_ADS / PREMIUM_OPENED).
 */
public class ApplovinInterAds implements MaxAdListener {

    public static final String INTER_AD_UNIT_ID = "0000000000000000";

    private static ApplovinInterAds instance;
    private Activity activity;
    private Context context;
    private MaxInterstitialAd interstitialAd;
    private Intent pending;

    public static ApplovinInterAds getInstance(Activity activity, Context context) {
        if (instance == null) instance = new ApplovinInterAds();
        instance.activity = activity;
        instance.context = context;
        return instance;
    }

    /** Starts the SDK, then creates and loads an interstitial bound to the current activity. */
    public void createInterstitialAd() {
        if (activity == null || AdsController.adsOff(activity)) return;
        Activity owner = activity;
        AppLovinSdk.getInstance(owner).setMediationProvider("max");
        AppLovinSdk.initializeSdk(owner, configuration -> {
            if (interstitialAd != null) interstitialAd.destroy();
            interstitialAd = new MaxInterstitialAd(INTER_AD_UNIT_ID, owner);
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
        });
    }

    public void showAd(Intent intent) {
        Context host = activity != null ? activity : context;
        if (interstitialAd == null || !interstitialAd.isReady() || AdsController.adsOff(host)) {
            AdsController.start(host, intent);
            return;
        }
        pending = intent;
        interstitialAd.showAd();
    }

    private void openPending() {
        if (pending == null) return;
        Intent intent = pending;
        pending = null;
        AdsController.start(activity != null ? activity : context, intent);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        openPending();
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        openPending();
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }
}
