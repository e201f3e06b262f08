/*
 * Draws a chart marker inflated from a layout and placed centred above the highlighted point. It
 * also keeps references to three progress bars and three text views, passed in through its
 * constructor or setViews. The chart calls getOffset and refreshContent when it draws the marker,
 * and each touch is reported to DetectTouchUtils before normal dispatch.
 */
package braridor.dailymistika.ru.chart;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import braridor.dailymistika.ru.R;

public class CustomMarkerView extends MarkerView {
    ProgressBar pProgress;
    ProgressBar eProgress;
    ProgressBar iProgress;
    TextView physical;
    TextView emotional;
    TextView intelectual;

    /**
     * Field initializers run after the super constructor has inflated the layout, so this lookup
     * can find tvContent.
     */
    private TextView tvContent = findViewById(R.id.tvContent);
    private MPPointF mOffset;


    public CustomMarkerView(Context context, int layoutResource,
                            ProgressBar pProgress, ProgressBar eProgress, ProgressBar iProgress,
                            TextView physical, TextView emotional, TextView intelectual) {
        super(context, layoutResource);
        setViews( pProgress,  eProgress,  iProgress, physical,  emotional,  intelectual);
    }

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed once and cached, using whatever size the view has at the first
        // call.
        if(mOffset == null) {
            // center the marker horizontally, above the point
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }

    @Override
    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    public void refreshContent(Entry e, Highlight highlight) {
        // Only delegates to the parent, so the marker shows whatever the inflated layout holds.
        super.refreshContent(e, highlight);
    }

    public void setViews(ProgressBar pProgress, ProgressBar eProgress, ProgressBar iProgress,
                         TextView physical, TextView emotional, TextView intelectual){
        this.pProgress = pProgress;
        this.eProgress = eProgress;
        this.iProgress = iProgress;
        this.physical = physical;
        this.emotional = emotional;
        this.intelectual = intelectual;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Reports the touch with the charting library's package name before normal dispatch
        // decides whether it is handled.
        DetectTouchUtils.viewOnTouch("com.github.mikephil.charting", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is a constant false, so the normal measure path always runs.
        boolean handleExtraCallOnMeasure = false;
        if(handleExtraCallOnMeasure){
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
