/*
 * Static helpers for one private SharedPreferences file, sharedPreferenceHoroscope, used for
 * strings, ints and booleans by key, with defaults of empty string, 0, or false on a missing key.
 * The two launch checks default to true instead, so a flag reads as true until something stores
 * false under it. The map and string-set helpers take the file name as a parameter and can write
 * any file. AppPreferences.saveUserProfile stores the serialized default user here through
 * setToSharedPreference.
 */
package com.alvorio.dailyhoroscope.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public  class SharedPreferenceMethods {

    // SharedPreference Methods
    public static void setToSharedPreference(Context mContext, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // in the same process sees the new value straight away.
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
    public static void setBoolean(Context mContext, String key, boolean value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * Returns false for both a missing key and a stored false.
     */
    public static Boolean getBoolean(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }
    /**
     * Removal ignores type, so this, removeSharedPreference and removeIntegerSharedPreference all
     * drop whatever value the key holds.
     */
    public static void removeBoolean(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.apply();
    }
    public static void setIntToSharedPreference(Context mContext, String key, int value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void removeSharedPreference(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.apply();
    }
    public static void removeIntegerSharedPreference(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * A null context returns an empty string, the same as a missing key.
     */
    public static String getFromSharedPreference(Context mContext, String key) {
        if(mContext != null) {
            SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
            return sharedPref.getString(key, "");
        }
        else
            return "";
    }

    public static Integer getIntFromSharedPreference(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 0);
    }
    /**
     * Defaults to true, unlike getBoolean, so a new install reads true until setBoolean stores
     * false for the same key.
     */
    public static Boolean isFirstLaunch(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, true);
    }

    /**
     * Same lookup and true default as isFirstLaunch.
     */
    public static Boolean isFirstTimeLaunch(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, true);
    }


    /**
     * Each entry is put into one editor and applied once, so all entries land together; keys
     * already in the file but not in the map are kept, and a null map throws NullPointerException
     * at keySet.
     */
    public static void setHashMapSharedPreference(Context context, String prefName, HashMap<String, String> map) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }

    /**
     * Returns null, not an empty set, when the key is missing, so callers must check for null.
     */
    public static Set<String> getStringSetSharedPreference(Context context, String prefName, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPref.getStringSet(key, null);
    }

    /**
     * Overwrites any set already stored under the key in the named file.
     */
    public static void setHashsetSharedPreference(Context context, String prefName, Set<String> map , String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(key , map);
        editor.apply();
    }
}
