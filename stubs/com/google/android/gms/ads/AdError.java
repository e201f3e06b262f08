/* Stand-in for Google Mobile Ads' AdError (no served version has the API this app calls): only the members this app calls. */
package com.google.android.gms.ads;

/** Why an ad did not load or show. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
