/* Stand-in for Google Mobile Ads' AdListener (no served version has the API this app calls): the failure callback of a load. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
