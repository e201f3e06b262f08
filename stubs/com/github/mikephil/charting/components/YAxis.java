/* Stand-in for MPAndroidChart's YAxis (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The stand-in chart draws no axes; these settings are accepted and ignored. */
public class YAxis {
    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisMaximum(float max) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setTextColor(int color) {
    }
}
