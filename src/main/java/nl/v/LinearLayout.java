/*
 * Subclass of the platform LinearLayout that only passes the XML and code constructors through.
 */
package nl.v;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {

	public LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayout(Context context) {
		super(context);
	}

	
}
