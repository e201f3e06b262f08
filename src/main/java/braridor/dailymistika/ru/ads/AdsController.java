package braridor.dailymistika.ru.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;

/**
 * AdMob interstitials and banners. One instance, holding the latest context and activity.
 * loadInterestial always ends by starting its intent: after the ad closes or fails, or at once
 * when no ad is loaded or ads are off (NO_ADS / PREMIUM_OPENED).
 */
public class AdsController {

    private static AdsController instance;
    private Context context;
    private Activity activity;
    private InterstitialAd interstitialAd;

    public static AdsController getInstance(Context context, Activity activity) {
        if (instance == null) instance = new AdsController();
        instance.context = context;
        instance.activity = activity;
        return instance;
    }

    static boolean adsOff(Context context) {
        return AppPreferences.getBoolean(context, Constants.NO_ADS)
                || AppPreferences.getBoolean(context, Constants.PREMIUM_OPENED);
    }

    /** Starts the ads library and preloads an interstitial; no consent form is shown. */
    public void showConsent() {
        if (adsOff(context)) return;
        MobileAds.initialize(context);
        preLoadInterestial();
    }

    public void preLoadInterestial() {
        if (adsOff(context) || interstitialAd != null) return;
        InterstitialAd.load(context, Constants.InterID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    public void loadInterestial(Intent intent) {
        Context host = activity != null ? activity : context;
        InterstitialAd ad = interstitialAd;
        if (ad == null || activity == null || adsOff(host)) {
            start(host, intent);
            preLoadInterestial();
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                start(host, intent);
                preLoadInterestial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                start(host, intent);
            }
        });
        ad.show(activity);
    }

    /** Sizes the banner (its ad unit id is set by the caller), puts it in the container, loads it. */
    public void loadBanner(AdView adView, FrameLayout container) {
        if (adsOff(context)) return;
        adView.setAdSize(AdSize.BANNER);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
