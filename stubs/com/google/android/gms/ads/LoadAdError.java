/* Stand-in for Google Mobile Ads' LoadAdError (no served version has the API this app calls): only the members this app calls. */
package com.google.android.gms.ads;

/** The failure every load reports here (code 3, no fill): there is never an ad to fill. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
