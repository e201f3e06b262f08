/* Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Axis labels by x index. The stand-in chart draws no labels, so they are not kept. */
public class IndexAxisValueFormatter {
    public IndexAxisValueFormatter(Collection<String> values) {
    }
}
