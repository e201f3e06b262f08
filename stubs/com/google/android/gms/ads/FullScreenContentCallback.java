/* Stand-in for Google Mobile Ads' FullScreenContentCallback (no served version has the API this app calls): only the members this app overrides. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
