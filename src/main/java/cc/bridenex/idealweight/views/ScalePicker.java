/*
 * A seek bar whose progress is an offset from the minimum of the current unit's range, so the
 * returned value is the minimum plus the progress. setValueView and setCallbacks must be called
 * before a user drag or any setPosition call. setPosition writes to the value view and, when
 * notify is set, calls updateResult. switchUnit changes only the range and does not convert the
 * current progress.
 */
package cc.bridenex.idealweight.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.bridenex.idealweight.fragments.base.FragmentCallbacks;

// a scale of positions, each a whole value in the metric or the imperial unit
public abstract class ScalePicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private final int metricMin;
    private final int metricMax;
    private final int imperialMin;
    private final int imperialMax;
    private boolean metric;
    private TextView valueView;
    private FragmentCallbacks callbacks;

    protected ScalePicker(Context context, AttributeSet attrs, boolean metric,
                          int metricMin, int metricMax, int imperialMin, int imperialMax) {
        super(context, attrs);
        this.metricMin = metricMin;
        this.metricMax = metricMax;
        this.imperialMin = imperialMin;
        this.imperialMax = imperialMax;
        this.metric = metric;
        // The bar spans the width of the range; for centimetres, 100 to 250 gives a max of 150.
        setMax(max() - min());
        setOnSeekBarChangeListener(this);
    }

    private int min() {
        return metric ? metricMin : imperialMin;
    }

    private int max() {
        return metric ? metricMax : imperialMax;
    }

    public void setValueView(TextView valueView) {
        this.valueView = valueView;
    }

    public void setCallbacks(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public Integer getValue() {
        return min() + getProgress();
    }

    public int getPosition() {
        return getProgress();
    }

    public int positionOf(int value) {
        // The value is clamped into the range. With the centimetre range, 260 becomes position 150
        // and 90 becomes 0.
        return Math.max(0, Math.min(value, max()) - min());
    }

    // moves to a position; notify asks for the result to follow
    public void setPosition(int position, boolean notify) {
        setProgress(position);
        valueView.setText(String.valueOf(getValue()));
        if (notify) {
            callbacks.updateResult();
        }
    }

    public void switchUnit() {
        metric = !metric;
        setMax(max() - min());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled here; the setProgress call made inside setPosition arrives
        // with fromUser false, so it does not loop back.
        if (fromUser) {
            setPosition(progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
