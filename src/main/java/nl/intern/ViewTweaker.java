package nl.intern;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ViewTweaker {

	// Fits the widgets to the screen: the layouts are drawn for a screen
	// DESIGN_WIDTH pixels wide, so pixel sizes are scaled by the screen's
	// width / DESIGN_WIDTH.

	private static final float DESIGN_WIDTH = 480f;

	private static float scale = 1f;

	// params already scaled, so a params object set again is not scaled twice
	private static final Set<ViewGroup.LayoutParams> tweaked = Collections
			.newSetFromMap(new WeakHashMap<ViewGroup.LayoutParams, Boolean>());

	public static void init(Context context) {
		scale = context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}

	public static void tweak(View view) {
		if (scale == 1f)
			return;
		if (view instanceof android.widget.TextView) {
			android.widget.TextView textView = (android.widget.TextView) view;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
		}
		view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
				scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
	}

	public static void tweak(ViewGroup.LayoutParams params) {
		if (scale == 1f || params == null)
			return;
		synchronized (tweaked) {
			if (!tweaked.add(params))
				return;
		}
		if (params.width > 0)
			params.width = scale(params.width);
		if (params.height > 0)
			params.height = scale(params.height);
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.setMargins(scale(margins.leftMargin), scale(margins.topMargin),
					scale(margins.rightMargin), scale(margins.bottomMargin));
		}
	}

	private static int scale(int size) {
		return Math.round(size * scale);
	}

}
