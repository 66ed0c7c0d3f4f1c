package com.peltavel.easegis.carcheck.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.database.DataBaseHelper;
import com.peltavel.easegis.carcheck.utils.GeneralUtils;

/**
 * All fields are static, so they hold whatever the most recently created subclass set in onCreate,
 * and getReadOrWriteDb and mShredPrefs only work after some onCreate has run.
 */
public class BaseActivity extends AppCompatActivity {
    public static SharedPreferences.Editor mSpEditor;
    public static SharedPreferences mShredPrefs;
    public static Context mBaseContext;
    public static int WRITE= 1, READ=0;
    /**
     * THIS shall perform the following operations on the mDB
     * @param num
     * 0 : open readable
     * 1: open writeable
     * @return the opened database, or null for any other number
     */
    protected static SQLiteDatabase getReadOrWriteDb(int num)
    {
        // Only READ (0) and WRITE (1) open a database; any other number returns null, so callers
        // should pass one of these constants.
        if(num == READ)
            return DataBaseHelper.getInstance(mBaseContext).getReadableDatabase();
        else if(num == WRITE)
            return DataBaseHelper.getInstance(mBaseContext).getWritableDatabase();
        else
            return null;
    }

    protected GeneralUtils mGenUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the preferences are built, because they read it.
        mBaseContext = getApplicationContext();
        mGenUtils = new GeneralUtils(this);
        //shared preference initialization
        mShredPrefs = mBaseContext.getSharedPreferences(
                getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE);
        mSpEditor = mShredPrefs.edit();
        mSpEditor.apply();
    }
}
