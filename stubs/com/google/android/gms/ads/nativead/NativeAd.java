/* Stand-in for Google Mobile Ads' NativeAd (no served version has the API this app calls): only the members this app calls. */
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

/** A loaded native ad. None is ever made here, since loads never fill. */
public abstract class NativeAd {
    public abstract Bundle getExtras();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
