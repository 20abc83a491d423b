/*
 * A process-wide singleton that loads each asset typeface once per name and keeps it in a map.
 * Both entry points are synchronized. It holds the application context rather than the caller's
 * context.
 */
package nl.intern;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

	private static FontCache instance;

	private final Context context;
	private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	private FontCache(Context context) {
		this.context = context;
	}

	public static synchronized FontCache get(Context context) {
		if (instance == null)
			instance = new FontCache(context.getApplicationContext());
		return instance;
	}

	// typeface from the font file name in the assets, null if there is none
	public synchronized Typeface getTypeface(String name) {
		Typeface typeface = typefaces.get(name);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), name);
			} catch (RuntimeException e) {
				// A failed load is not stored, so the next call with the same name tries again.
				return null;
			}
			typefaces.put(name, typeface);
		}
		return typeface;
	}

}
