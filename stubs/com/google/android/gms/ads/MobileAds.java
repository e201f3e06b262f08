/* Stand-in for Google Mobile Ads' MobileAds (no served version has the API this app calls): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** There is no ad service here, so there is nothing to start. */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
