/*
 * Shows the app version and a rate-us link, and logs the user out after a period without
 * interaction. A CountDownTimer is started in onResume, cancelled in onPause and onDestroy, and
 * restarted on every user interaction. If it runs out, the session and module-access preferences
 * are wiped and the SessionTimeOut screen replaces the whole task. The base class's
 * disconnect-timer calls run alongside: they are stopped on resume and on interaction, and reset
 * on stop.
 */
package com.peltavel.easegis.dashboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;

public class About_Us extends MyBaseActivity
{
    private SharedPreferences LoginDetails;
     CountDownTimer timer;
    TextView textViewRateus;
    private String TAG="About Us";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Any exception here, such as a null action bar when the theme has none, is swallowed. The
        // screen still opens, just without the up arrow and gradient.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));

        }catch (Exception e){
        }
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        TextView versionNumberTextView = (TextView)findViewById(R.id.textView16);
        // The version text is a fixed literal, not read from the installed package, so it changes
        // only when this line does.
        String version = "1.0.28.43";
        versionNumberTextView.setText(version);

        // Session expires after 15 minutes without user interaction
        timer = new CountDownTimer(900000, 1000)
        {
            // Ticks do nothing; only the final expiry matters.
            public void onTick(long millisUntilFinished)
            {
            }

            public void onFinish()
            {
                // commit() writes synchronously, so both preference files are empty before the
                // timeout screen starts.
                SharedPreferences session_log = getSharedPreferences("session_log",MODE_PRIVATE);
                final SharedPreferences.Editor edit_session = session_log.edit();
                edit_session.clear();
                edit_session.commit();

                SharedPreferences module = getSharedPreferences("module_access_prefs",MODE_PRIVATE);
                SharedPreferences.Editor edit4 = module.edit();
                edit4.clear();
                edit4.commit();

                Intent i = new Intent(getApplicationContext(),SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the
                // timeout screen cannot return to this or any earlier screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                About_Us.this.finish();

            }
        };

        textViewRateus=(TextView)findViewById(R.id.textview_rateus);
        textViewRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                try {
                    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        SharedPreferences.Editor edit = LoginDetails.edit();
                        edit.putString("RateFlag", "1");
                        edit.commit();
                        startActivity(rateAppIntent);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(About_Us.this, "Unable to find PlayStore app", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){

                }

            }
        });

    }
    @Override
    protected void onStop()
    {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating a menu, so the bar shows only the up arrow that
        // onOptionsItemSelected handles.
        return true;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }

    /**
     * Cancelling and then starting makes the countdown begin again from the full 900000 ms, so
     * each call grants a fresh 15 minutes.
     */
    public void resetTimer()
    {
        timer.cancel();
        timer.start();
        Log.i(TAG, "timer reset");
    }
    //***********************************session TimeOut *************************************************
    @Override
    public void onUserInteraction()
    {
        // Android calls this before dispatching each touch, key or trackball event, so any
        // interaction restarts the idle countdown.
        stopDisconnectTimer();
        resetTimer();
        Log.i(TAG, "onuserinteraction");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Time spent paused is not counted, because onResume starts the countdown again from its
        // full length.
        timer.cancel();
        Log.i(TAG, "onpause");
    }
    @Override
    public void onResume()
    {
        super.onResume();
        stopDisconnectTimer();
        timer.start();

        Log.i(TAG, "onresume");
    }
}
