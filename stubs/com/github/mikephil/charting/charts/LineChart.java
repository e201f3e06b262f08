/* Stand-in for MPAndroidChart's LineChart (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Keeps the data it is given and draws every data set as a plain line in its colour. Only the
 * window of x values from the one given to moveViewToX (0 before) over the range given to
 * setVisibleXRangeMaximum (all x values of the first data set before) is drawn, spread over the
 * full width, with the y range of all values over the full height; the entry given to
 * highlightValue gets a thin vertical line. Axes, legend, marker, zoom, scrolling and animation
 * are not drawn or done: their setters are accepted and ignored. A tap (ACTION_UP) at x picks the
 * entry of the first data set nearest to the window's x value there and hands it to the listener.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private float visibleXRange;
    private float lowestVisibleX;
    private Highlight highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
    }

    public void moveViewToX(float x) {
        lowestVisibleX = x;
        invalidate();
    }

    public void setMarker(IMarker marker) {
    }

    /** Marks a point without calling the listener. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        invalidate();
    }

    /** The width of the x window on screen. */
    private float xRange() {
        if (visibleXRange > 0) {
            return visibleXRange;
        }
        List<Entry> values = data.getDataSetByIndex(0).getValues();
        return values.isEmpty() ? 0 : values.get(values.size() - 1).getX() - lowestVisibleX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (Entry e : data.getDataSetByIndex(s).getValues()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        float yScale = max > min ? getHeight() / (max - min) : 0;
        float range = xRange();
        float xScale = range > 0 ? getWidth() / range : 0;
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (e.getX() < lowestVisibleX || e.getX() > lowestVisibleX + range) {
                    continue;
                }
                float x = (e.getX() - lowestVisibleX) * xScale;
                float y = getHeight() - (e.getY() - min) * yScale;
                if (first) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                first = false;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
        if (highlighted != null) {
            float x = (highlighted.getX() - lowestVisibleX) * xScale;
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(2f);
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float x = lowestVisibleX + event.getX() * xRange() / getWidth();
            Entry e = null;
            for (Entry value : data.getDataSetByIndex(0).getValues()) {
                if (e == null || Math.abs(value.getX() - x) < Math.abs(e.getX() - x)) {
                    e = value;
                }
            }
            if (e != null) {
                listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), 0));
            }
        }
        return true;
    }
}
