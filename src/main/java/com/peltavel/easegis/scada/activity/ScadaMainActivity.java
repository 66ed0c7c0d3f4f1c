/*
 * Shows live SCADA figures in up to three swipeable tabs, fetched from a SOAP web service and
 * refreshed on a quarter-hour schedule. On create, a GetSCADAData task calls getScadadata on a
 * background thread. Its onPostExecute splits the reply into per-tab payloads and a timestamp,
 * rebuilds the pager through setupViewPager, puts the timestamp in the first menu item and, once
 * per instance, schedules MyTask on the shared static timer. MyTask posts back to the main thread
 * to start another GetSCADAData, so later fetches follow the same path without the progress
 * dialog. A separate 15-minute countdown clears the session and module-access preferences and
 * opens SessionTimeOut when it runs out; it is restarted on every user interaction and on resume,
 * and cancelled on pause.
 */
package com.peltavel.easegis.scada.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.scada.fragment.DistributionFragment;
import com.peltavel.easegis.scada.fragment.GenerationFragment;
import com.peltavel.easegis.scada.fragment.TransmissionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ScadaMainActivity extends MyBaseActivity {
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getSCADAData";
    private final String METHOD_NAME = "getSCADAData";
    /**
     * Static, so one timer thread is shared by every instance of this activity; onDestroy cancels
     * only this instance's task and never the timer itself.
     */
    private static Timer timer = new Timer();
    ProgressDialog dialog;
    /**
     * True until the first successful fetch. While true, fetches show a progress dialog and null
     * or exception results show a toast; after that, background refreshes stay silent.
     */
    Boolean showDialog = true;
    MenuItem dateTimeMenu;
    private ViewPager mViewPager;
    String ip = "";
    SharedPreferences sharedPreferences;
    Encryption encryption;
    List<String> tab_data;
    CountDownTimer timerCounter;
    MyTask refreshTask;
    /**
     * Seconds part of the remaining idle countdown, refreshed on every tick as two digits and a
     * space.
     */
    String textCountdown;
    FloatingActionButton fab;

    //The method calculates the next quarter-hour (plus 5 seconds) at which the timer should first run.
    private static Calendar getFirstTime(){
        Calendar calendar = Calendar.getInstance();
        int minutes = calendar.get(Calendar.MINUTE);
        // Checks run from 45 down, so the smallest boundary above the current minute wins. At
        // 10:20 the minute becomes 45, then 30, and the 15 check is skipped, giving 10:30:05. At
        // 10:50 only the last branch applies, giving 11:00:05.
        if(minutes < 45){
            calendar.set(Calendar.MINUTE, 45);
        }
        if(minutes < 30){
            calendar.set(Calendar.MINUTE, 30);
        }
        if(minutes < 15){
            calendar.set(Calendar.MINUTE, 15);
        }
        if(minutes >= 45){
            calendar.set(Calendar.MINUTE, 0);
            // At hour 23 this sets hour 24, which the default lenient Calendar rolls into midnight
            // of the next day.
            calendar.set(Calendar.HOUR_OF_DAY,calendar.get(Calendar.HOUR_OF_DAY) +1 );
        }
        calendar.set(Calendar.SECOND, 5);
        return calendar;
    }

    /**
     * Set to 1 just before the map opens, so the onStop that follows skips resetDisconnectTimer
     * once; onStop then clears it again.
     */
    int act_transfer_flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scada_main);
        sharedPreferences = getSharedPreferences("serverip_log",
                MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Server base address, decrypted once here and used by getScadadata for every fetch,
        // including the scheduled ones.
        ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mViewPager = findViewById(R.id.container);
        fab = findViewById(R.id.fab);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 0 is the Generation tab, which has no map, so the map button is hidden
                // there and shown on the other tabs.
                if(position == 0) {
                    fab.hide();
                }
                else {
                    fab.show();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tabId = tabLayout.getSelectedTabPosition();
                if(tabId > 0) {
                    act_transfer_flag = 1;
                    Intent intent = new Intent(getApplicationContext(),ScadaMapActivity.class);
                    // The selected tab position (1 or 2) reaches ScadaMapActivity through the
                    // intent's flags field.
                    intent.setFlags(tabId);
                    startActivity(intent);
                }
                else {
                    Snackbar.make(view, "Map not available for Generation", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
        // First fetch; it shows the progress dialog because showDialog starts true.
        GetSCADAData doOwnScadaTask = new GetSCADAData();
        doOwnScadaTask.execute();
        // Runs 15 minutes with a tick every second. Because onUserInteraction and onResume restart
        // it, it only finishes after 15 idle minutes in the foreground.
        timerCounter = new CountDownTimer(900000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Keeps only the seconds within the current minute: 125000 ms gives 125 - 2*60 =
                // 5, formatted as "05 ".
                textCountdown = String.format("%02d ", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );

            }

            public void onFinish() {
                SharedPreferences myPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
                SharedPreferences.Editor myEditor = myPrefs.edit();
                // commit writes synchronously, so both preference files are already empty when the
                // timeout screen starts.
                myEditor.clear();
                myEditor.commit();

                myPrefs = getSharedPreferences("module_access_prefs", MODE_PRIVATE);
                myEditor = myPrefs.edit();
                myEditor.clear();
                myEditor.commit();

                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so the back button
                // cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(act_transfer_flag==1) {
            act_transfer_flag = 0;
        } else {
            resetDisconnectTimer();
        }
        Log.i("ScadaMainActivity", "onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the idle countdown so onFinish cannot fire after the activity is destroyed.
        timerCounter.cancel();
        if (refreshTask != null) {
            // Only this task is cancelled. purge then drops cancelled tasks from the shared
            // timer's queue, and the timer stays usable for a later instance.
            refreshTask.cancel();
            ScadaMainActivity.timer.purge();
        }
        stopDisconnectTimer();
        Log.i("ScadaMainActivity", "ondestroy");
    }

    /**
     * Runs on the timer thread. Its Handler is created when the task is constructed in
     * onPostExecute, so it is bound to the main looper, and each run starts GetSCADAData from the
     * main thread as AsyncTask requires.
     */
    public class MyTask extends TimerTask
    {
        final Handler handler = new Handler();

        @Override
        public void run() {
            handler.post(new Runnable(){
                @Override
                public void run(){
                    // Any exception while starting the fetch is swallowed, so one failed refresh
                    // does not crash the app and the next tick tries again.
                    try{
                        GetSCADAData doOwnScadaTask = new GetSCADAData();
                        doOwnScadaTask.execute();
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh adapter on each successful fetch and adds one page per payload, in fixed
     * order, up to three. A reply with two payloads yields only the Generation and Transmission
     * tabs.
     */
    private void setupViewPager(ViewPager viewPager, List<String> tab_data) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if(tab_data.size()>0)
            adapter.addFragment(new GenerationFragment(), "GENERATION",tab_data.get(0));
        if(tab_data.size()>1)
            adapter.addFragment(new TransmissionFragment(), "TRANSMISSION",tab_data.get(1));
        if(tab_data.size()>2)
            adapter.addFragment(new DistributionFragment(), "DISTRIBUTION",tab_data.get(2));
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds three parallel lists that addFragment keeps the same length; index i holds one page's
     * fragment, title and raw payload.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<String> mFragmentDataList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // The page's payload is passed in as the "tab_data" argument each time the pager asks
            // for the page.
            Fragment fragment = mFragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("tab_data", mFragmentDataList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void addFragment(Fragment fragment, String title, String tabdata) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentDataList.add(tabdata);
        }
    }

    /**
     * Sends a getSCADAData request with no arguments and an auth header built from the base
     * activity's credential lists at index 47. It posts to the service under the address decrypted
     * in onCreate, with a 60-second timeout, and returns the reply text. Any exception, including
     * a reply that is not a primitive, becomes "error".
     */
    private String getScadadata() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(47)), encryption.decryptOrNull(getServiceCredential().get(47)));
        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log",
                MODE_PRIVATE);
        String _url = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope response =  NetworkHelper.call(this, request, envelope, ip+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000);
            SoapPrimitive strResponse = (SoapPrimitive) response.getResponse();
            Log.e("response", strResponse.toString());
            return strResponse.toString();
        } catch (Exception e) {
            return "error";
        }
    }
    public class GetSCADAData extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            return getScadadata();
        }

        @Override
        public void onPreExecute() {
            if (showDialog) {
                dialog = ProgressDialog.show(ScadaMainActivity.this,
                        "Please wait", "loading data...");
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        // The back button cancels the task with interruption; AsyncTask then calls
                        // onCancelled instead of onPostExecute.
                        GetSCADAData.this.cancel(true);
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        public void onPostExecute(String result) {
            // On silent refreshes, dialog still refers to the first fetch's dialog, which is
            // already dismissed, so nothing happens.
            if (dialog.isShowing())
                dialog.dismiss();
            try {
                if (result != null) {
                    // "false", "error" and "no data" are sentinel replies. "error" comes from
                    // getScadadata's catch and shows a toast even on silent refreshes.
                    if (result.equals("false")) {
                        Toast.makeText(ScadaMainActivity.this, "No data found",
                                Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(ScadaMainActivity.this,
                                "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("no data")) {
                        Toast.makeText(ScadaMainActivity.this, "No data found",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply holds payloads joined by "$", then "@", then a timestamp:
                        // "g$t$d@10:15" gives tabs g, t and d and the menu title 10:15. The pager
                        // is rebuilt before the timestamp is read, so a reply without "@" still
                        // updates the tabs and then falls into the catch.
                        tab_data = Arrays.asList(result.split(Pattern.quote("@")));
                        tab_data = Arrays.asList(tab_data.get(0).split(Pattern.quote("$")));
                        setupViewPager(mViewPager,tab_data);
                        //result will have DateTime appended at the end
                        List<String> tab_datetime = Arrays.asList(result.split(Pattern.quote("@")));
                        dateTimeMenu.setTitle(tab_datetime.get(1));
                        Calendar calendar = getFirstTime();
                        // Scheduling happens once per instance. The first run is at the next
                        // quarter-hour plus 5 seconds, then it repeats every 900000 ms (15
                        // minutes).
                        if (refreshTask == null) {
                            refreshTask = new MyTask();
                            ScadaMainActivity.timer.schedule(refreshTask,calendar.getTime(),900000);
                        }
                        showDialog = false;
                    }
                } else {
                    if (showDialog) {
                        Toast.makeText(ScadaMainActivity.this,
                                "Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                if (showDialog) {
                    Toast.makeText(ScadaMainActivity.this, "Connection Error",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scada_main, menu);
        // The first menu item is the one that later shows the data timestamp.
        dateTimeMenu = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The timestamp item is for display only; a tap on it is consumed and does nothing.
        if (id == R.id.action_datetime) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("ScadaMainActivity", "onStart fired ..............");
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key press restarts the 15-minute idle countdown from its full length.
        stopDisconnectTimer();
        timerCounter.cancel();
        timerCounter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the countdown, so time in the background does not count toward the
        // timeout; onResume starts it over.
        timerCounter.cancel();
        Log.i("ScadaMainActivity", "onpause");
    }
    @Override
    public void onResume(){
        super.onResume();
        stopDisconnectTimer();
        timerCounter.start();
        Log.i("ScadaMainActivity", "onresume");
    }

}
