/*
 * Subclass of the platform FrameLayout that only passes both standard constructors through.
 */
package nl.v;

import android.content.Context;
import android.util.AttributeSet;

public class FrameLayout extends android.widget.FrameLayout {

	public FrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrameLayout(Context context) {
		super(context);
	}

	
}
