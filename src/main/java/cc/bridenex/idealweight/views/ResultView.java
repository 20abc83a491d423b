/*
 * A text view that shows a result label and colours it by finding the label among five known
 * labels and taking the colour at the same position.
 */
package cc.bridenex.idealweight.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.controllers.AlgorithmCalculator.Labels;

import nl.v.TextView;

// shows the label of the result in its colour
public class ResultView extends TextView {
    private static final List<String> labels = Arrays.asList(Labels.SO_SLIM, Labels.SLIM, Labels.PERFECT, Labels.HEAVY, Labels.SO_HEAVY);
    private static final int[] colors = {R.color.so_slim, R.color.slim, R.color.perfect, R.color.heavy, R.color.so_heavy};

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLabel(String label) {
        setText(label);
        setTextColor(getLabelColor(label));
    }

    public int getLabelColor(String label) {
        // Labels and colours pair by index, so Labels.PERFECT at index 2 takes R.color.perfect.
        // Any other string gives -1, and the array lookup throws.
        return getResources().getColor(colors[labels.indexOf(label)]);
    }
}
