/*
 * Builds a preferences file name and opens an editor on that file, then stores one string per
 * widget id and applies it.
 */
package com.mirazo.weatheraverager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small shared-preferences and string helpers used by the widget configure screens.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    /** Opens an editor on the preferences file named package name + suffix, built in builder. */
    public static SharedPreferences.Editor editPrefs(Context context, StringBuilder builder, String suffix, int mode) {
        // The builder is appended to, not cleared, so the file name is whatever it already held
        // followed by the package name and suffix; passing the same builder twice repeats the
        // append.
        builder.append(context.getPackageName());
        builder.append(suffix);
        return context.getSharedPreferences(builder.toString(), mode).edit();
    }

    /** Stores value under the widget id as a string key and applies the edit. */
    public static void putStringAndApply(int widgetId, SharedPreferences.Editor editor, String value) {
        // The key is the decimal id, so a second value for the same widget overwrites the first.
        // apply() writes in the background and returns at once.
        editor.putString(String.valueOf(widgetId), value).apply();
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
