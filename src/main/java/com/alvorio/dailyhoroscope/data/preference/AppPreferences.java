/*
 * Static helpers that read and write values in a named private SharedPreferences file given by the
 * caller, plus two fixed-file features. Notification settings are stored as one JSON string of
 * name-to-boolean pairs and rebuilt into a HashMap on read. A user profile is written field by
 * field to the AppSettings file and also stored whole as Gson JSON through
 * SharedPreferenceMethods. Reads return a default (false, 0 or empty string) when a key is
 * missing.
 */
package com.alvorio.dailyhoroscope.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class AppPreferences {
   
	/**
	 * Returns false both when the key is missing and when it is stored as false; use hasPreference
	 * to tell these apart.
	 */
	public static Boolean getBooleanPreference(Context context,String preferenceName, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }
   
	public static Integer getIntPreference(Context context,String preferenceName, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 0);
    }
   
	/**
	 * True for a key of any type, including one stored with an empty or zero value.
	 */
	public static boolean hasPreference(Context mContext, String preferenceName, String key){
        SharedPreferences sharedPref = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        if (sharedPref.contains(key)) {
            return true;
        }
        return false;
    }
   
	/**
	 * A null context yields an empty string, the same as a missing key, so callers cannot
	 * distinguish the two.
	 */
	public static String getStringPreference(Context mContext, String preferenceName, String key) {
        if(mContext != null) {
            SharedPreferences sharedPref = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            return sharedPref.getString(key, "");
        }
        else
            return "";
    }
   
	/**
	 * apply writes to disk in the background; the in-memory copy is updated at once, so a read
	 * right after sees the new value.
	 */
	public static void setStringPreference(Context context,String preferenceName, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
   
	public static void setIntPreference(Context context,String preferenceName, String key, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }
   
	public static void clearPreferences(Context context,String preferenceName) {
       SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPref.edit();
       editor.clear();
       editor.apply();
    }

   /**
    * JSON from the map turns each Boolean into true or false, for example a map with key morning
    * set to true becomes the string {"morning":true}.
    */
   public static void savePanchangaNotificationSettings(Context context, HashMap<String, Boolean> map){
       SharedPreferences sharedPref = context.getSharedPreferences("panchanga_notification_settings", Context.MODE_PRIVATE);
       if(sharedPref != null){
           JSONObject jsonObject = new JSONObject(map);
           String jsonString = jsonObject.toString();

           SharedPreferences.Editor editor = sharedPref.edit();
           // The removal is applied first, and then the new string is put and committed
           // synchronously on the same editor, so the key ends up holding only the new JSON.
           editor.remove("panchanga_notification_settings").apply();
           editor.putString("panchanga_notification_settings", jsonString);
           editor.commit();
       }
   }

    public static HashMap getPanchangaNotificationSettings(Context context) {
        HashMap<String, Boolean> notificationSettings = new HashMap<>();
        SharedPreferences sharedPref = context.getSharedPreferences("panchanga_notification_settings", Context.MODE_PRIVATE);
        try {
            if(sharedPref != null){
              // A missing key falls back to an empty JSON object, which gives an empty map.
              String jsonString = sharedPref.getString("panchanga_notification_settings", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);

                Iterator x = jsonObject.keys();

                while (x.hasNext()){
                    String key = (String) x.next();
                    // getBoolean throws on a value that is not a boolean or a true or false
                    // string; the catch below then returns only the pairs read before that key, in
                    // the JSONObject's key order.
                    notificationSettings.put(key, jsonObject.getBoolean(key));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return notificationSettings;
    }

    /**
     * A null profile still calls apply, which writes nothing; a non-null one writes each field to
     * AppSettings and the full object to the other preferences file.
     */
    public static void saveUserProfile(Context context, UserVarients userVarients){
        SharedPreferences sharedPref = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        if(sharedPref != null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            if (editor != null) {
                if(userVarients != null) {
                    editor.putLong("userId", userVarients.getUserId());
                    editor.putString("userName", userVarients.getUserName());
                    editor.putString("userGender",userVarients.getUserGender());
                    editor.putString("userPob", userVarients.getUserPob());
                    editor.putString("userDob", userVarients.getUserDob());
                    editor.putString("userLang", userVarients.getUserLang());
                    editor.putString("userTob", userVarients.getUserTob());
                    String cityJson = userVarients.getUserPlaceJson();
                    // userJson is written only when present, so a profile without it leaves any
                    // earlier userJson in place.
                    if(cityJson != null){
                        editor.putString("userJson", userVarients.getUserPlaceJson());
                    }
                    Gson gson = new Gson();
                    String gsonString = gson.toJson(userVarients);
                    // This goes to a different file with its own apply, so the two writes are not
                    // atomic together.
                    SharedPreferenceMethods.setToSharedPreference(context, "defaultUser", gsonString);
                }
                editor.apply();
            }
        }
    }

}
