/*
 * Saves and reads single string values in a named private SharedPreferences file. Writes use
 * apply, so readers see them at once while the disk write happens in the background. A key never
 * written reads back as "" rather than null.
 */
package com.alvorio.module.findastro.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    public static void putPreference(Context context, String preferenceName, String key, String value) {

        SharedPreferences unrestClick = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = unrestClick.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getPreference(Context context, String preferenceName, String key) {
        SharedPreferences getPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return getPreferences.getString(key, "");
    }
}
