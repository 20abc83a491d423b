/*
 * A 300 ms animation that squashes the view's height to zero, swaps which of the two views is
 * visible at the halfway point, then stretches back to full height. reverse swaps the two roles,
 * so the same object can animate back.
 */
package cc.bridenex.idealweight.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// folds the container shut on one frame and opens it again on the other
public class CollapseAnimation extends Animation {
    private View closing;
    private View opening;

    public CollapseAnimation(View closing, View opening) {
        this.closing = closing;
        this.opening = opening;
        setDuration(300);
    }

    public void reverse() {
        View view = closing;
        closing = opening;
        opening = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime < 0.5f) {
            // At time 0.25 the height scale is 0.5; at 0.75 it is again 0.5, on the way back up.
            t.getMatrix().setScale(1, 1 - 2 * interpolatedTime);
        } else {
            closing.setVisibility(View.GONE);
            opening.setVisibility(View.VISIBLE);
            t.getMatrix().setScale(1, 2 * interpolatedTime - 1);
        }
    }
}
