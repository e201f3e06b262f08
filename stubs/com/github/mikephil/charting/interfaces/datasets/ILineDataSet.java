/* Stand-in for MPAndroidChart's ILineDataSet (not served on this project's registry): what the stand-in LineChart reads to draw and pick. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    int getColor();

    float getLineWidth();
}
