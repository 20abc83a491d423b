/*
 * Subclass of the platform RelativeLayout that only passes the XML and code constructors through.
 */
package nl.v;

import android.content.Context;
import android.util.AttributeSet;

public class RelativeLayout extends android.widget.RelativeLayout {

	public RelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayout(Context context) {
		super(context);
	}

	
}
