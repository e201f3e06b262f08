/*
 * Builds and refreshes a four-curve rhythm line chart on an MPAndroidChart LineChart, either from
 * the stored birth date alone or as the halved difference between the user's and a partner's
 * curves. The constructor reads the birth date from preferences into dates and creates the marker,
 * and every curve builder depends on that having run. setChart or setCompChart then computes four
 * 364-point sine series with periods 53, 48, 43 and 38 days and keeps them in fields exposed by
 * the getters. On first use they build the data sets, axes, labels, viewport and highlight; on
 * later calls they only swap the values into the existing sets. Both paths rely on the same fixed
 * data-set order: awareness, aesthetic, spiritual, intuition.
 */
package braridor.dailymistika.ru.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.misc.AppPreferences;

public class BioLineChartAdditional {
    private LineChart mChart;
    private Context context;
    /**
     * Birth date decoded from the date_of_birth preference. Its first three elements feed
     * calcDaysAfterBorn, so it must be filled before any curve is built.
     */
    private int[] dates;
    private ArrayList<Entry> spiritualRhytms;
    private ArrayList<Entry> awarenessRhytm;
    private ArrayList<Entry> aestheticRhytm;
    private ArrayList<Entry> intuitionRhytm;
    /**
     * Axis labels produced by setChart only. setCompChart formats its own labels and leaves this
     * field as it was, which is null if setChart never ran.
     */
    ArrayList<String> dateLabels;
    /**
     * Created once in the constructor and attached to the chart only when the data sets are first
     * built.
     */
    private IMarker marker;
    int days;

    public BioLineChartAdditional(LineChart mChart, Context context) {
        this.mChart  = mChart;
        this.context = context;
        // Touch stays on so the highlight marker and horizontal dragging work. Pinch and scale
        // zoom are off, which keeps the 8 to 10 point window set during the first build.
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        // Must run before any call to setChart or setCompChart, because both index into dates.
        setDateOfBirth();
        marker = new CustomMarkerView(context, R.layout.custom_marker_view);

    }

    /**
     * Each point is half the difference between the user's sine and the partner's sine at the same
     * offset, scaled by 100, so values stay within -100..100. When the two day counts are equal,
     * or differ by a multiple of days, every point is 0. The partner date is reread from
     * preferences on every call.
     */
    private ArrayList<Entry> defineCompEntryValues(int days){
        ArrayList<Entry> values = new ArrayList<>();
        int[] partnerDates = DatesCalculator.decodeDate(AppPreferences.getValue(context,"partner_date_of_birth"));
        long daysAfterBorn = DatesCalculator.calcDaysAfterBorn(dates[0], dates[1], dates[2]);
        long daysAfterBornPartner = DatesCalculator.calcDaysAfterBorn(partnerDates[0], partnerDates[1], partnerDates[2]);
        // x runs from 0 to 363. The -30 shift makes x = 30 fall exactly on each person's own day
        // count.
        for (int i = 0; i < 364;  i++){
            float val = ( (float) Math.sin(((daysAfterBorn + i - 30) * 2 * Math.PI) / days)
                - (float) Math.sin((  (i + daysAfterBornPartner - 30) * 2 * Math.PI) / days)) / 2;
            values.add(new Entry(i, val * 100));
        }
        return values;

    }
    /**
     * Shared styling for all four curves: thick cubic-bezier lines with no point circles and no
     * fill. The circle and form settings only matter if circles or legend forms are turned on
     * later.
     */
    private LineDataSet defineDataSet(ArrayList<Entry> values, int color){
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setDrawIcons(false);
        set1.setColor(color);
        set1.setDrawCircles(false);
        set1.setLineWidth(4f);
        set1.setCircleRadius(4f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(false);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set1;
    }

    /**
     * Builds one sine of period days, scaled to -100..100. For example, with days = 53 and
     * daysAfterBorn = 10000, at x = 30 the phase is 10000 mod 53 = 36, so the value is
     * 100·sin(2π·36/53) ≈ 100·sin(4.27) ≈ -90.
     */
    private ArrayList<Entry> defineEntryValues(int days){
        ArrayList<Entry> values = new ArrayList<>();
        long daysAfterBorn = DatesCalculator.calcDaysAfterBorn(dates[0], dates[1], dates[2]);
        // The -30 shift puts daysAfterBorn itself at x = 30, which is the point highlighted after
        // the first build.
        for (int i = 0; i < 364;  i++){
            float val = (float) (100 * Math.sin(((daysAfterBorn + i - 30) * 2 * Math.PI) / days));
            values.add(new Entry(i, val));
        }
        return values;

    }

    private void setDateOfBirth(){
            dates = DatesCalculator.decodeDate(AppPreferences.getValue(context, "date_of_birth"));
    }

    public ArrayList<Entry> getAestheticRhytm() {
        return aestheticRhytm;
    }

    public ArrayList<Entry> getAwarenessRhytm() {
        return awarenessRhytm;
    }

    public ArrayList<String> getDateLabels() {
        return dateLabels;
    }

    public ArrayList<Entry> getIntuitionRhytm() {
        return intuitionRhytm;
    }

    public ArrayList<Entry> getSpiritualRhytms() {
        return spiritualRhytms;
    }

    public LineChart getmChart() {
        return mChart;
    }

    /**
     * Fills the four series, picks the label formatter and pushes everything into the chart. The
     * period passed to each series fixes it: spiritual 53, awareness 48, aesthetic 43 and
     * intuition 38 days.
     */
    public void setChart(){
        spiritualRhytms = defineEntryValues(53);
        awarenessRhytm = defineEntryValues(48);
        aestheticRhytm = defineEntryValues(43);
        intuitionRhytm = defineEntryValues(38);
        // The language preference selects the labels. ru, en, pt, fr, de and it each have their
        // own converter, and any other value falls through to the Spanish one. Every converter is
        // asked for 365 points starting at -31.
        if(AppPreferences.getValue(context,"language")
                .equals("ru")){
            dateLabels = DatesCalculator.convertPointsToDatesRus(365, -31);
        }else {
            if(AppPreferences.getValue(context,"language")
                    .equals("en")){
                dateLabels = DatesCalculator.convertPointsToDatesEng(365, -31);
            }else if(AppPreferences.getValue(context,"language")
                    .equals("pt")){
                dateLabels = DatesCalculator.convertPointsToDatesPt(365, -31);
            } else if(AppPreferences.getValue(context,"language")
                    .equals("fr")){
                dateLabels = DatesCalculator.convertPointsToDatesFr(365, -31);
            } else if(AppPreferences.getValue(context,"language")
                    .equals("de")){
                dateLabels = DatesCalculator.convertPointsToDatesDe(365, -31);
            } else if(AppPreferences.getValue(context,"language")
                    .equals("it")){
                dateLabels = DatesCalculator.convertPointsToDatesIt(365, -31);
            } else {
                dateLabels = DatesCalculator.convertPointsToDatesEsp(365, -31);
            }
        }
        mChart.getLegend().setEnabled(false);
        mChart.getDescription().setEnabled(false);
        // On a repeat call the chart already holds the four sets, so only their values are
        // replaced. The indices follow the add order below (0 awareness, 1 aesthetic, 2 spiritual,
        // 3 intuition). Changing either order without the other would draw a series in the wrong
        // colour.
        if(mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mChart.getData().getDataSetByIndex(2)).setValues(spiritualRhytms);
            ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(awarenessRhytm);
            ((LineDataSet) mChart.getData().getDataSetByIndex(1)).setValues(aestheticRhytm);
            ((LineDataSet) mChart.getData().getDataSetByIndex(3)).setValues(intuitionRhytm);
            // Both notifications are needed. The first recomputes the data's min and max, and the
            // second makes the chart recalculate its axes before the next draw.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        }
        else {
            LineDataSet set1 = defineDataSet(spiritualRhytms, ContextCompat.getColor(context, R.color.color_spiritual));
            LineDataSet set2 = defineDataSet(awarenessRhytm, ContextCompat.getColor(context, R.color.color_awareness));
            LineDataSet set3 = defineDataSet(aestheticRhytm, ContextCompat.getColor(context, R.color.color_aesthetic));
            LineDataSet set4 = defineDataSet(intuitionRhytm, ContextCompat.getColor(context, R.color.color_intuition));

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.chart_color);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.DKGRAY);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set1);
            dataSets.add(set4);

            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            mChart.getAxisLeft().setDrawGridLines(true);
            mChart.getAxisRight().setDrawGridLines(true);
            // Both axes span -101..105, so the ±100 peaks are not clipped at the edges.
            mChart.getAxisRight().setAxisMaximum(105);
            mChart.getAxisRight().setAxisMinimum(-101);
            mChart.getAxisLeft().setAxisMaximum(105);
            mChart.getAxisLeft().setAxisMinimum(-101);
            mChart.animateX(0);
            // The visible-range calls come after setData because the chart applies those limits
            // against the loaded data.
            mChart.setData(data);
            // The chart shows at most 10 and at least 8 x units at once, so the user browses the
            // 364 points by dragging.
            mChart.setVisibleXRangeMaximum(10);
            mChart.setVisibleXRangeMinimum(8);
            mChart.getAxisLeft().setTextColor(Color.WHITE);
            mChart.getAxisRight().setTextColor(Color.WHITE);
            mChart.getXAxis().setTextColor(Color.WHITE);
            xAxis.setLabelRotationAngle(-45);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(dateLabels));
            // Moving the left edge to x = 25 keeps x = 30, the highlighted point, inside the 8 to
            // 10 unit window.
            mChart.moveViewToX(25);
            mChart.setMarker(marker);
            // Highlights x = 30 of data set 2, which is the spiritual curve in the add order, so
            // the marker appears there on first draw.
            mChart.highlightValue(new Highlight(spiritualRhytms.get(30).getX(), spiritualRhytms.get(30).getY(), 2));
        }

    }

    /**
     * Same setup as setChart, but the curves are the halved differences from the partner's, the
     * labels are always the English form and the dateLabels field is left unchanged.
     */
    public void setCompChart(){
        spiritualRhytms = defineCompEntryValues(53);
        awarenessRhytm = defineCompEntryValues(48);
        aestheticRhytm = defineCompEntryValues(43);
        intuitionRhytm = defineCompEntryValues(38);
        ArrayList<String> labels = DatesCalculator.convertPointsToDatesEng(365, -31);
        mChart.getLegend().setEnabled(false);
        mChart.getDescription().setEnabled(false);
        // Uses the same in-place update as setChart. A chart first built by setChart keeps that
        // method's labels, axes and marker here, because only the values change.
        if(mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mChart.getData().getDataSetByIndex(2)).setValues(spiritualRhytms);
            ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(awarenessRhytm);
            ((LineDataSet) mChart.getData().getDataSetByIndex(1)).setValues(aestheticRhytm);
            ((LineDataSet) mChart.getData().getDataSetByIndex(3)).setValues(intuitionRhytm);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        }
        else {
            LineDataSet set1 = defineDataSet(spiritualRhytms, ContextCompat.getColor(context, R.color.color_spiritual));
            LineDataSet set2 = defineDataSet(awarenessRhytm, ContextCompat.getColor(context, R.color.color_awareness));
            LineDataSet set3 = defineDataSet(aestheticRhytm, ContextCompat.getColor(context, R.color.color_aesthetic));
            LineDataSet set4 = defineDataSet(intuitionRhytm, ContextCompat.getColor(context, R.color.color_intuition));

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.chart_color);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.DKGRAY);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set1);
            dataSets.add(set4);

            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            mChart.getAxisLeft().setDrawGridLines(true);
            mChart.getAxisRight().setDrawGridLines(true);
            mChart.getAxisRight().setAxisMaximum(105);
            mChart.getAxisRight().setAxisMinimum(-101);
            mChart.getAxisLeft().setAxisMaximum(105);
            mChart.getAxisLeft().setAxisMinimum(-101);
            mChart.animateX(0);
            mChart.setData(data);
            mChart.setVisibleXRangeMaximum(10);
            mChart.setVisibleXRangeMinimum(8);
            mChart.getAxisLeft().setTextColor(Color.WHITE);
            mChart.getAxisRight().setTextColor(Color.WHITE);
            mChart.getXAxis().setTextColor(Color.WHITE);
            xAxis.setLabelRotationAngle(-45);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            mChart.moveViewToX(25);
            mChart.setMarker(marker);
            // Gives the same starting highlight as setChart, on the comparison spiritual curve at
            // x = 30.
            mChart.highlightValue(new Highlight(spiritualRhytms.get(30).getX(), spiritualRhytms.get(30).getY(), 2));
        }

    }

}
