/* Stand-in for SafeDK's DetectTouchUtils (inserted by a build tool, not published): only the members this app calls. */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

/** Touches are not tracked here. */
public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
