/*
 * A height picker that starts in centimetres or inches according to the app's stored height unit.
 */
package cc.bridenex.idealweight.views;

import android.content.Context;
import android.util.AttributeSet;

import cc.bridenex.idealweight.app.DailyAlarmApplication;

// height in whole cm (100 to 250) or inches (10 to 100)
public class TallPicker extends ScalePicker {

    public TallPicker(Context context, AttributeSet attrs) {
        super(context, attrs, DailyAlarmApplication.UnitSettings.height().isCentimeter(), 100, 250, 10, 100);
    }
}
