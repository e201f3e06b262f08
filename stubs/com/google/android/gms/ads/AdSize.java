/* Stand-in for Google Mobile Ads' AdSize (no served version has the API this app calls): only the members this app calls. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
