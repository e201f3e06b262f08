/* Stand-in for MPAndroidChart's IMarker (not served on this project's registry): the members this app's marker overrides. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A popup for a highlighted point. */
public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
