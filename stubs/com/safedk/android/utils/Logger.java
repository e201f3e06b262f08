/* Stand-in for SafeDK's Logger (inserted by a build tool, not published): only the members this app calls. */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
