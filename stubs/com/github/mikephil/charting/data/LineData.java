/* Stand-in for MPAndroidChart's LineData (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The data sets of a line chart, in drawing order. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Value labels are never drawn by the stand-in. */
    public void setDrawValues(boolean enabled) {
    }

    /** Nothing is cached from the values, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }
}
