/* Stand-in for MPAndroidChart's LineDataSet (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A list of entries drawn as one line. Only the values, colour and line width are kept; the other
 * look setters are accepted and ignored, since the stand-in chart draws a plain line.
 */
public class LineDataSet implements ILineDataSet {
    public enum Mode { CUBIC_BEZIER }

    private List<Entry> values;
    private int color;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setMode(Mode mode) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }

    public void setFillColor(int color) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setFormSize(float size) {
    }
}
