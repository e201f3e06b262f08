/* Stand-in for Google Mobile Ads' AdRequest (no served version has the API this app calls): only the members this app calls. */
package com.google.android.gms.ads;

/** An ad request; it carries nothing here. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
