/*
 * Adds a font loaded by name from a custom XML attribute to the platform check box, plus all-caps
 * emulation through a transformation method below Ice Cream Sandwich. Each constructor calls init
 * first to set the emulation flag. The attribute-taking constructors then apply the typeface and,
 * only when emulating, scan for textAllCaps.
 */
package nl.v;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import nl.android.export.AllCapsTransformationMethod;
import nl.intern.AttrNamespaces;
import nl.intern.FontCache;

public class CheckBox extends android.widget.CheckBox {

	private static String typefaceAttribute = "typeface";
	private boolean emulateAllCaps;
	
	public CheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		applyTypeface(context, attrs);
		if (emulateAllCaps)
			applyTextAllCaps(attrs);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		applyTypeface(context, attrs);
		if (emulateAllCaps)
			applyTextAllCaps(attrs);
	}

	/**
	 * Built from code, so only init runs and no typeface or caps attribute is applied.
	 */
	public CheckBox(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		// The platform has no setAllCaps before Ice Cream Sandwich, so caps are emulated there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			emulateAllCaps = true;
		else
			emulateAllCaps = false;
	}
	
	private void applyTypeface(Context context, AttributeSet attrs) {
		// A missing attribute gives null and leaves the paint flags and typeface unchanged. A name
		// FontCache cannot resolve still sets the flags.
		String typeface = attrs.getAttributeValue(AttrNamespaces.namespace, typefaceAttribute);
		if (typeface != null) {
			setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
			Typeface font = FontCache.get(context).getTypeface(typeface);
			if (font != null)
				setTypeface(font);
		}
	}
	
	private void applyTextAllCaps(AttributeSet attrs) {
		if (isInEditMode())
			return;

		boolean textAllCaps = false;
		
		int count = attrs.getAttributeCount();
		for (int i = 0; i < count; i++) {
			// Matches the name in any namespace. The first hit wins, and no hit leaves caps off.
			if (attrs.getAttributeName(i).equals("textAllCaps")) {
				textAllCaps = attrs.getAttributeBooleanValue(i, false);
				break;
			}
		}
		
		if (textAllCaps) {
			setAllCaps(textAllCaps);
		}
		
	}
	
	@Override
	@SuppressLint("NewApi")
	public void setAllCaps(boolean allCaps) {
		// While emulating, false removes the transformation method entirely. Otherwise the
		// superclass handles caps.
		if (emulateAllCaps) {
			if (allCaps) {
				setTransformationMethod(new AllCapsTransformationMethod(getContext()));
			} else {
	      setTransformationMethod(null);
			}
		} else
			super.setAllCaps(allCaps);
	}
	
}
