/*
 * Saves and reads back a parameter code and the current and previous Bluetooth device addresses in
 * one private shared-preferences file. Each getter returns a default, 0 or an empty string, when
 * nothing has been saved yet.
 */
package com.peltavel.easegis.meterreading.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MRPreferenceHelper {
    private SharedPreferences mShredPreference;
    private static final String PREF_FILE_NAME = "mru_shared_pref";
    private static final String TAG = MRPreferenceHelper.class.getSimpleName();
    private static final String PREF_KEY_BT_MAC_ADDR = "PREF_KEY_BT_MAC_ADDR";

    private static final String PREF_KEY_PREVIOUS_BT_MAC_ADDR = "PREF_KEY_PREVIOUS_BT_MAC_ADDR";
    private static final String PREF_KEY_PARA_CODE = "PREF_KEY_PARA_CODE";

    private Context context;

    public MRPreferenceHelper(Context context){
        mShredPreference = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setSetParameter(int paraCode){
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called straight after already sees the new code.
        mShredPreference.edit().putInt(PREF_KEY_PARA_CODE, paraCode).apply();
    }

    public int getSetParameters(){
        // Returns 0 until a code has been stored.
        return mShredPreference.getInt(PREF_KEY_PARA_CODE, 0);
    }

    public String getBTMacAddr(){
        return mShredPreference.getString(PREF_KEY_BT_MAC_ADDR, "");
    }

    public void setBTMacAddr(String mac){
        mShredPreference.edit().putString(PREF_KEY_BT_MAC_ADDR, mac).apply();
    }

    public String getPreviousBTMacAddr(){
        return mShredPreference.getString(PREF_KEY_PREVIOUS_BT_MAC_ADDR, "");
    }

    public void setPreviousBTMacAddr(String mac){
        mShredPreference.edit().putString(PREF_KEY_PREVIOUS_BT_MAC_ADDR, mac).apply();
    }
}
