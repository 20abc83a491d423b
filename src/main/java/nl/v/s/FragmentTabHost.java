/*
 * Subclasses the support-library FragmentTabHost, adding no behaviour; both constructors only
 * delegate to super.
 */
package nl.v.s;

import android.content.Context;
import android.util.AttributeSet;

public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	/**
	 * Layout inflation uses this two-argument form for views declared in XML.
	 */
	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FragmentTabHost(Context context) {
		super(context);
	}

}
