/*
 * Base AppCompat activity that adds an inactivity logout timer and a screenshot block to its
 * subclasses. resetDisconnectTimer schedules disconnectCallback 15 minutes ahead on
 * disconnectHandler, and stopDisconnectTimer cancels it; the timer runs only after a subclass
 * calls reset. When it fires, it clears the session_log and module_access_prefs preference files
 * and opens Session_Background as a fresh task. On every onStart, the stored screenshot flag
 * decides whether FLAG_SECURE is set on the window.
 */
package com.peltavel.easegis.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.Session_Background;

import java.util.ArrayList;
import java.util.Arrays;

public class MyBaseActivity extends AppCompatActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Encryption encryption;
    SharedPreferences LoginDetails;
    public static final String PREFS_NAME = "LoginPrefs";
    public static final String user_log_prefs = "User_Log";

    public static final long DISCONNECT_TIMEOUT = 900000; // 15 min = 15 * 60 * 1000 ms

    /**
     * Created in a field initialiser, so it binds to the looper of the thread constructing the
     * activity. handleMessage is empty because the handler only queues disconnectCallback.
     */
    private Handler disconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            // Perform any required operation on disconnect

            SharedPreferences sp = getSharedPreferences("session_log", MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            ed.clear();
            // commit writes synchronously, so both files are empty before Session_Background
            // starts.
            ed.commit();


            SharedPreferences sp1 = getSharedPreferences("module_access_prefs", MODE_PRIVATE);
            SharedPreferences.Editor ed1 = sp1.edit();

            ed1.clear();
            ed1.commit();


            Intent intent = new Intent(getApplicationContext(), Session_Background.class);
            // CLEAR_TASK together with NEW_TASK finishes every activity in the task, so Back
            // cannot return to a screen of the ended session.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    };

    public void resetDisconnectTimer() {
        // Removing first keeps at most one pending callback, and each call restarts the full
        // 900000 ms wait.
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotflag();

        Log.d("baSE", "onStart fired ..............");

    }



    public void screenShotflag() {
        String screenshot_flag;
        try {
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            screenshot_flag = encryption.decryptOrNull(LoginDetails.getString("screenshot_flag", ""));
            // The window is secured when decryptOrNull returns null, when the flag is "0", or when
            // any exception occurs. Any other decrypted value leaves screenshots allowed.
            if (screenshot_flag == null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }else if (screenshot_flag.equals("0")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

    }


    public ArrayList<String> getServiceUsername() {
        // Builds a new modifiable list on each call, so callers may change it without affecting
        // the resource array or other callers.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.service_username)));
    }

    public ArrayList<String> getServiceCredential() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.service_pass)));
    }



}
