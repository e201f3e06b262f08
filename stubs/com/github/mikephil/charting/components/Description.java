/* Stand-in for MPAndroidChart's Description (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The stand-in chart draws no description; the setting is accepted and ignored. */
public class Description {
    public void setEnabled(boolean enabled) {
    }
}
