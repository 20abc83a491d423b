/*
 * Typed access to one private SharedPreferences file, named after the context's class plus the
 * suffix _MyPrefs, with one boolean or string field per setting and its default value.
 */
package cc.bridenex.idealweight.app;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_ extends SharedPreferencesHelper {
    public MyPrefs_(Context context) {
        // Different context classes get different files, so the same keys read through an activity
        // and through the application hold separate values.
        super(context.getSharedPreferences(getLocalClassName(context) + "_MyPrefs", Context.MODE_PRIVATE));
    }

    // Class name of the context without the leading package name, if it starts with it
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String name = context.getClass().getName();
        int length = packageName.length();
        // For package a.b and class a.b.app.X the result is app.X; a class outside the package, or
        // one such as a.bc.X, keeps its full name because of the dot check.
        if (name.startsWith(packageName) && name.length() > length && name.charAt(length) == '.') {
            return name.substring(length + 1);
        }
        return name;
    }

    public BooleanPrefField isNotificationEnabled() {
        // The stored key differs from the method name, so it is this key string that must stay
        // fixed for saved values to be found.
        return booleanField("isNotificatEnabled", true);
    }
    public BooleanPrefField isHijri() {
        return booleanField("isHijri", false);
    }
    public BooleanPrefField isKgm() {
        return booleanField("isKGM", true);
    }
    public BooleanPrefField isCenm() {
        return booleanField("isCENM", true);
    }
    public StringPrefField getSavedData() {
        return stringField("getSavedData", "");
    }
}
