/*
 * Subclass of the platform ViewFlipper that only forwards its two constructors.
 */
package nl.v;

import android.content.Context;
import android.util.AttributeSet;

public class ViewFlipper extends android.widget.ViewFlipper {

	public ViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFlipper(Context context) {
		super(context);
	}

	
}
