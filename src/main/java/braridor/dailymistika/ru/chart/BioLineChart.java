/*
 * Builds and refreshes a three-line biorhythm chart on an MPAndroidChart LineChart. The curves are
 * sine waves with periods of 23, 28 and 33 days, sampled at 364 daily points. They show either the
 * user alone (setChart) or half the difference between the user's and a partner's rhythms
 * (setCompChart). The constructor decodes the stored birth date into dates, and both entry
 * builders read that array. Each chart method then fills the three rhythm lists, picks date labels
 * by the stored language, and either swaps values into the existing data sets or, on first use,
 * creates and styles them, scrolls near point 30 and highlights that physical point under the
 * marker.
 */
package braridor.dailymistika.ru.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.misc.AppPreferences;

public class BioLineChart {
    private LineChart mChart;
    private Context context;
    private IMarker marker;
    private ArrayList<Entry> physicRhytms;
    private ArrayList<Entry> emotionalRhytm;
    private ArrayList<Entry> intelectyualRhytm;
    int days;
    /**
     * Birth date decoded from the "date_of_birth" preference; entries 0 to 2 are passed to
     * calcDaysAfterBorn, so the array needs at least three values before any chart method runs.
     */
    private int[] dates;
    /**
     * Axis labels stored by setChart only; setCompChart builds its own local list, so this stays
     * null until setChart has run once.
     */
    ArrayList<String> dateLabels;

    public BioLineChart(LineChart mChart, Context context) {
        this.mChart = mChart;
        this.context = context;
        // Touch stays on so a tapped point can be highlighted and shown in the marker, while pinch
        // and scale are off, leaving horizontal scrolling as the only way to move the fixed-width
        // view.
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        // Must run here, before setChart or setCompChart, because both entry builders index into
        // dates.
        setDateOfBirth();
        marker = new CustomMarkerView(context, R.layout.custom_marker_view);
    }


    // Half the difference between the user's and the partner's rhythm, scaled to percent
    private ArrayList<Entry> defineCompEntryValues(int interval) {
        ArrayList<Entry> values = new ArrayList<>();
        int[] partnerDates = DatesCalculator.decodeDate(AppPreferences.getValue(context, "partner_date_of_birth"));
        long dayYoureBorn1 = DatesCalculator.calcDaysAfterBorn(dates[0], dates[1], dates[2]);
        long dayYoureBorn2 = DatesCalculator.calcDaysAfterBorn(partnerDates[0], partnerDates[1], partnerDates[2]);
        // Both people share the same day index i, so only the gap between their day counts shifts
        // the curves apart; if the two counts are equal, every point is 0.
        for (int i = 0; i < 364; i++) {
            float temp1 = (float) Math.sin((i + dayYoureBorn1 - 30) * (2 * Math.PI) / interval);
            float temp2 = (float) Math.sin((i + dayYoureBorn2 - 30) * (2 * Math.PI) / interval);
            // Each sine lies in [-1, 1], so the difference lies in [-2, 2] and halving keeps it in
            // [-1, 1]; for example temp1 = 1 and temp2 = -1 give (1 - -1) / 2 * 100 = 100.
            float temp = (temp1 - temp2) / 2;
            temp = temp * 100;
            values.add(new Entry(i, temp));
        }

        return values;
    }

    private LineDataSet defineDataSet(ArrayList<Entry> entries, int color) {
        LineDataSet set = new LineDataSet(entries, "");
        set.setDrawIcons(false);
        set.setColor(color);
        set.setDrawCircles(false);
        set.setLineWidth(4f);
        set.setCircleRadius(4f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setDrawFilled(false);
        set.setFormLineWidth(1f);
        set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set.setFormSize(15.f);
        // Cubic Bezier mode smooths the line between the daily samples, so peaks can look slightly
        // rounded compared with the raw sine values.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        return set;
    }

    // Sine rhythm with the given period in days, starting 30 days before today, scaled to percent
    private ArrayList<Entry> defineEntryValues(int interval) {
        ArrayList<Entry> values = new ArrayList<> ();
        long dayYoureBorn = DatesCalculator.calcDaysAfterBorn(dates[0], dates[1], dates[2]);
        // X values run 0 to 363, one per day, and point 30 is the one whose phase uses the day
        // count with no offset.
        for (int i = 0; i < 364; i++) {
            // Worked example with interval 28: when i + dayYoureBorn - 30 equals 7, the angle is 7
            // * 2π / 28 = π/2, the sine is 1 and the entry is 100; at 14 it is 0, and at 21 it is
            // -100.
            double temp = Math.sin((i + dayYoureBorn - 30) * (2 * Math.PI) / interval);
            temp = temp * 100;
            values.add(new Entry(i, (float) temp));
        }
        return values;
    }

    private void setDateOfBirth() {
        String date = AppPreferences.getValue(context, "date_of_birth");
        dates = DatesCalculator.decodeDate(date);
    }

    public ArrayList<String> getDateLabels() {
        return dateLabels;
    }

    public ArrayList<Entry> getEmotionalRhytm() {
        return emotionalRhytm;
    }

    public ArrayList<Entry> getIntelectyualRhytm() {
        return intelectyualRhytm;
    }

    public ArrayList<Entry> getPhysicRhytms() {
        return physicRhytms;
    }

    public LineChart getmChart() {
        return mChart;
    }

    public void setChart() {
        // These empty lists are replaced at once by the lists the builders return.
        physicRhytms = new ArrayList<>();
        emotionalRhytm = new ArrayList<>();
        intelectyualRhytm = new ArrayList<>();

        physicRhytms = defineEntryValues(23);
        emotionalRhytm = defineEntryValues(28);
        intelectyualRhytm = defineEntryValues(33);
        // Each comparison reads the preference again; any language code other than the six checked
        // falls through to the Spanish labels.
        if (AppPreferences.getValue(context, "language").equals("ru"))
            dateLabels = DatesCalculator.convertPointsToDatesRus(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("en"))
            dateLabels = DatesCalculator.convertPointsToDatesEng(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("pt"))
            dateLabels = DatesCalculator.convertPointsToDatesPt(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("fr"))
            dateLabels = DatesCalculator.convertPointsToDatesFr(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("de"))
            dateLabels = DatesCalculator.convertPointsToDatesDe(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("it"))
            dateLabels = DatesCalculator.convertPointsToDatesIt(365, -31);
        else
            dateLabels = DatesCalculator.convertPointsToDatesEsp(365, -31);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        Description description = mChart.getDescription();
        description.setEnabled(false);

        // After the first build only the values are swapped, and the axis formatter, viewport,
        // marker and highlight from that first build are kept. The casts rely on the index order
        // in which the sets were added below.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mChart.getData().getDataSetByIndex(2)).setValues(physicRhytms);
            ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(emotionalRhytm);
            ((LineDataSet) mChart.getData().getDataSetByIndex(1)).setValues(intelectyualRhytm);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // set1 is the physical rhythm, set2 the emotional one, set3 the intellectual one.
            LineDataSet set1 = defineDataSet(physicRhytms, ContextCompat.getColor(context, R.color.color_physical));
            LineDataSet set2 = defineDataSet(emotionalRhytm, ContextCompat.getColor(context, R.color.color_emotional));
            LineDataSet set3 = defineDataSet(intelectyualRhytm, ContextCompat.getColor(context, R.color.color_intelectual));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.chart_color));
            } else {
                set1.setFillColor(Color.DKGRAY);
            }

            // The add order fixes the data set indices: 0 emotional, 1 intellectual, 2 physical.
            // Both the update branch and the highlight's index 2 depend on it.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            mChart.getAxisLeft().setDrawGridLines(true);
            mChart.getAxisRight().setDrawGridLines(true);
            // The curve values stay within -100 to 100, so these bounds leave a little headroom at
            // the top and bottom of both Y axes.
            mChart.getAxisRight().setAxisMaximum(105f);
            mChart.getAxisRight().setAxisMinimum(-101f);
            mChart.getAxisLeft().setAxisMaximum(105f);
            mChart.getAxisLeft().setAxisMinimum(-101f);
            mChart.animateX(0);
            mChart.setData(data);
            // With 8 to 10 x-units visible, about ten days of the year-long series show at once.
            mChart.setVisibleXRangeMaximum(10);
            mChart.setVisibleXRangeMinimum(8);
            mChart.getAxisLeft().setTextColor(Color.WHITE);
            mChart.getAxisRight().setTextColor(Color.WHITE);
            mChart.getXAxis().setTextColor(Color.WHITE);
            // Labels are tilted because the date strings are long relative to the ten-day spacing.
            xAxis.setLabelRotationAngle(-45);
            // IndexAxisValueFormatter maps x value n to dateLabels.get(n), so label n names day n
            // of the entries.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(dateLabels));
            // Starting the view at x = 25 with a 10-unit window shows roughly 25 to 35, which
            // keeps point 30 on screen.
            mChart.moveViewToX(25f);
            mChart.setMarker(marker);
            // Highlights the physical curve at x = 30 (data set index 2) so the marker opens on
            // that point when the chart first appears.
            mChart.highlightValue(new Highlight(physicRhytms.get(30).getX(), physicRhytms.get(30).getY(), 2));
        }
    }

    public void setCompChart() {
        physicRhytms = defineCompEntryValues(23);
        emotionalRhytm = defineCompEntryValues(28);
        intelectyualRhytm = defineCompEntryValues(33);
        // This local list shadows the field, so getDateLabels is not updated by the comparison
        // chart.
        ArrayList<String> dateLabels;
        if (AppPreferences.getValue(context, "language").equals("ru"))
            dateLabels = DatesCalculator.convertPointsToDatesRus(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("en"))
            dateLabels = DatesCalculator.convertPointsToDatesEng(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("pt"))
            dateLabels = DatesCalculator.convertPointsToDatesPt(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("fr"))
            dateLabels = DatesCalculator.convertPointsToDatesFr(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("de"))
            dateLabels = DatesCalculator.convertPointsToDatesDe(365, -31);
        else if (AppPreferences.getValue(context, "language").equals("it"))
            dateLabels = DatesCalculator.convertPointsToDatesIt(365, -31);
        else
            dateLabels = DatesCalculator.convertPointsToDatesEsp(365, -31);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        Description description = mChart.getDescription();
        description.setEnabled(false);

        // As in setChart, a chart that already holds data only gets new values. If setChart built
        // the chart first, its labels and highlight stay in place.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mChart.getData().getDataSetByIndex(2)).setValues(physicRhytms);
            ((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(emotionalRhytm);
            ((LineDataSet) mChart.getData().getDataSetByIndex(1)).setValues(intelectyualRhytm);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = defineDataSet(physicRhytms, ContextCompat.getColor(context, R.color.color_physical));
            LineDataSet set2 = defineDataSet(emotionalRhytm, ContextCompat.getColor(context, R.color.color_emotional));
            LineDataSet set3 = defineDataSet(intelectyualRhytm, ContextCompat.getColor(context, R.color.color_intelectual));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.chart_color));
            } else {
                set1.setFillColor(Color.DKGRAY);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            mChart.getAxisLeft().setDrawGridLines(true);
            mChart.getAxisRight().setDrawGridLines(true);
            mChart.getAxisRight().setAxisMaximum(105f);
            mChart.getAxisRight().setAxisMinimum(-101f);
            mChart.getAxisLeft().setAxisMaximum(105f);
            mChart.getAxisLeft().setAxisMinimum(-101f);
            mChart.animateX(0);
            mChart.setData(data);
            mChart.setVisibleXRangeMaximum(10);
            mChart.setVisibleXRangeMinimum(8);
            mChart.getAxisLeft().setTextColor(Color.WHITE);
            mChart.getAxisRight().setTextColor(Color.WHITE);
            mChart.getXAxis().setTextColor(Color.WHITE);
            xAxis.setLabelRotationAngle(-45);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(dateLabels));
            mChart.moveViewToX(25f);

            mChart.setMarker(marker);

           // Same first highlight as setChart, placed on the physical comparison curve at x = 30.
           mChart.highlightValue(new Highlight(physicRhytms.get(30).getX(), physicRhytms.get(30).getY(), 2));
        }
    }

}
