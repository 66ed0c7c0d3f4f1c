package com.valdenia.locationstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static final String PREFERENCE_NAME = "lib";
    /**
     * Returned for an absent key, so callers get the string "false", never null.
     */
    private static final String EMPTY_STRING = "false";
    /**
     * Cached from the first Context given; later contexts are ignored for the process lifetime.
     */
    private static SharedPreferences sharedPreferencesObj;
    private static PreferenceManager preferenceManager;
    /**
     * One editor serves every write, so edits still pending are flushed by the next apply or
     * commit.
     */
    private static SharedPreferences.Editor editor;


    /**
     * Returns PreferenceManager class instance
     *
     * @return PreferenceManager instance
     */
    public static synchronized PreferenceManager getInstance() {
        if (preferenceManager == null)
            preferenceManager = new PreferenceManager();
        return preferenceManager;
    }


    /**
     * Return Shared Preferences Object
     *
     * @param context Context
     * @return Shared Preferences Object
     */
    @SuppressLint("ApplySharedPref")
    private SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferencesObj == null)
            sharedPreferencesObj = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        return sharedPreferencesObj;

    }

    /**
     * Returns SharedPreference Editor
     *
     * @param context Context
     * @return SharedPreference Editor
     */
    @SuppressLint("ApplySharedPref")
    private SharedPreferences.Editor getPreferenceEditor(Context context) {
        if (editor == null)
            editor = getSharedPreferences(context).edit();
        return editor;
    }

    /**
     * Removes key & value from Shared preference
     *
     * @param context Context
     * @param key     Preference Key
     */
    public void removeStirngPreference(Context context, String key) {
        if (editor == null)
            editor = getSharedPreferences(context).edit();
        editor.remove(key);
        // apply writes to disk asynchronously; reads through this instance see the removal at
        // once.
        editor.apply();
    }

    /**
     * Sets off line flag
     *
     * @param context Context
     * @param key     String
     * @param flag    Flag value
     */
    @SuppressLint("ApplySharedPref")
    public void setOffLineFlag(Context context, String key, String flag) {
        // commit blocks the caller until the write finishes, unlike apply in
        // removeStirngPreference.
        getPreferenceEditor(context).putString(key, flag).commit();
    }

    /**
     * Returns off line flag
     *
     * @param context Context
     * @param key     String
     * @return Flag value
     */
    public String getOffLineFlag(Context context, String key) {
        return getSharedPreferences(context).getString(key, EMPTY_STRING);
    }
}
