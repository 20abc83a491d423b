/*
 * Shows a text view's text upper-cased in the locale read at construction. The underlying text is
 * left unchanged, and focus changes are ignored.
 */
package nl.android.export;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {

	private final Locale locale;

	public AllCapsTransformationMethod(Context context) {
		// The locale is read once, so a later configuration change is not seen by this instance.
		locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		if (source == null)
			return null;
		return source.toString().toUpperCase(locale);
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused,
			int direction, Rect previouslyFocusedRect) {
	}

}
