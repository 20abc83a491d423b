package cc.bridenex.idealweight.views;

import android.content.Context;
import android.util.AttributeSet;

import cc.bridenex.idealweight.app.DailyAlarmApplication;

// weight in whole kg (40 to 200) or lb (90 to 440)
public class WeightPicker extends ScalePicker {

    public WeightPicker(Context context, AttributeSet attrs) {
        super(context, attrs, DailyAlarmApplication.UnitSettings.weight().isKgm(), 40, 200, 90, 440);
    }
}
