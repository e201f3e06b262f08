/* Stand-in for MPAndroidChart's Legend (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The stand-in chart draws no legend; the setting is accepted and ignored. */
public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
