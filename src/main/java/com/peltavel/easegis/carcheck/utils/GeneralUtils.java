/*
 * Collects helpers used by the activities: locale-specific string lookup, a device identifier, the
 * current time, the language picker dialog and a connectivity check. The class extends
 * BaseActivity so languageDialog can use the inherited mShredPrefs and mSpEditor, and the dialog's
 * OK button is what persists the chosen language. fetchIMEINumber needs the Context given to the
 * one-argument constructor; the no-argument constructor leaves it null.
 */
package com.peltavel.easegis.carcheck.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.ui.BaseActivity;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GeneralUtils extends BaseActivity {

    private static final String TAG = "GeneralUtils";
    private Context context;

    private Encryption encryption;
    private SharedPreferences LoginDetails;
    private static final String user_log_prefs = "User_Log";

    public GeneralUtils(Context context) {
        this.context = context;
    }

    public GeneralUtils() {

    }


    /**
     * Reads one string in the requested locale without changing the language the app displays.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // use latest api
            // From API 17 on, a copied Configuration and a configuration context are used, so the
            // shared Resources object is never modified.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(requestedLocale);
            result = context.createConfigurationContext(config).getText(resourceId).toString();
        } else { // support older android versions
            Resources resources = context.getResources();
            Configuration conf = resources.getConfiguration();
            Locale savedLocale = conf.locale;
            conf.locale = requestedLocale;
            // Older versions switch the shared configuration temporarily. The original locale must
            // be restored after the read, or every later lookup would use the requested locale.
            resources.updateConfiguration(conf, null);

            // retrieve resources from desired locale
            result = resources.getString(resourceId);

            // restore original locale
            conf.locale = savedLocale;
            resources.updateConfiguration(conf, null);
        }

        return result;
    }


    public String fetchIMEINumber() {
        String IMEINumber = "";
        // From API 29 on, the telephony device id is not used. The Android ID is taken instead,
        // falling back to the decrypted unique_id from User_Log when it is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String ANDROID_ID = com.peltavel.easegis.common.utils.Constants.getAndroidID(context);
            if (ANDROID_ID == null) {
                encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                ANDROID_ID = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                IMEINumber = ANDROID_ID;
            } else {
                IMEINumber = ANDROID_ID;
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 29 the id comes from TelephonyManager, which needs READ_PHONE_STATE;
            // MainActivity requests that permission.
            IMEINumber = telephonyManager.getDeviceId();
        }
        return IMEINumber;
    }

    public Date getTime() {
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    @SuppressLint("CommitPrefEdits")
    public Dialog languageDialog(final Context context) {
        final String[] langCodeList = context.getResources()
                .getStringArray(R.array.language_code);

        String[] arrayLang = context.getResources().getStringArray(R.array.language_string);
        List<String> givenStringList = Arrays.asList(langCodeList);
        // Position of the saved language code (default en) in language_code, which preselects the
        // same position in language_string, so both arrays must stay in the same order. A code
        // that is not found gives -1, and no item is checked.
        int checkedItem = givenStringList.indexOf(mShredPrefs.getString
                (context.getString(R.string.PREFERRED_LANGUAGE), "en"));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setIcon(R.drawable.ic_language_black_24dp);
        alertDialogBuilder.setTitle(R.string.desc_select_language);
        alertDialogBuilder.setSingleChoiceItems(arrayLang, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping an item only stages the code in the shared editor; nothing is saved
                // until OK calls apply.
                mSpEditor.putString(context.getString(R.string.PREFERRED_LANGUAGE), langCodeList[which]);
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Persisting here notifies preference listeners such as MainActivity, which
                // reloads itself in the new language.
                mSpEditor.apply();
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only closes the dialog and does not call apply.
                dialog.dismiss();
            }
        });

        return alertDialogBuilder.create();
    }

    public Boolean confirmActiveInternetConnection(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = conMgr.getActiveNetworkInfo();
        // Returns false when there is no active network, and true also while a connection is still
        // being set up.
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }
}
