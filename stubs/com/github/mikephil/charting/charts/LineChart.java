/* Stand-in for MPAndroidChart's LineChart (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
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
 * Keeps the data it is given and draws every data set as a plain line in its colour, all points
 * spread over the full width (entry i at x = i * width / (count - 1)) and the y range of all
 * values over the full height. Axes, legend, marker, zoom, scrolling and animation are not drawn
 * or done: their setters are accepted and ignored. A tap (ACTION_UP) at x picks the entry of the
 * first data set at index round(x * (count - 1) / width) and hands it to the listener.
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
    }

    public void setVisibleXRangeMinimum(float range) {
    }

    public void moveViewToX(float x) {
    }

    public void setMarker(IMarker marker) {
    }

    /** Marks a point without calling the listener; the stand-in draws no highlight. */
    public void highlightValue(Highlight highlight) {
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
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            List<Entry> values = set.getValues();
            float xStep = values.size() > 1 ? (float) getWidth() / (values.size() - 1) : 0;
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float y = getHeight() - (values.get(i).getY() - min) * yScale;
                if (i == 0) {
                    path.moveTo(0, y);
                } else {
                    path.lineTo(i * xStep, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            List<Entry> values = data.getDataSetByIndex(0).getValues();
            int last = values.size() - 1;
            int index = Math.max(0, Math.min(last, Math.round(event.getX() * last / getWidth())));
            Entry e = values.get(index);
            listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), 0));
        }
        return true;
    }
}
