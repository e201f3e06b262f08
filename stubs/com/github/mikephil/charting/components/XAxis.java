/* Stand-in for MPAndroidChart's XAxis (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/** The stand-in chart draws no axes; these settings are accepted and ignored. */
public class XAxis {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setTextColor(int color) {
    }

    public void setLabelRotationAngle(float angle) {
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
    }
}
