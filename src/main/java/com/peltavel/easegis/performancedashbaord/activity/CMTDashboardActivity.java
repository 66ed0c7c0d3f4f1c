/*
 * Hosts a three-tab performance dashboard with a critical-case badge, and signs the user out after
 * 15 minutes without interaction. onCreate reads the decrypted payroll number, wires a
 * NonSwipeableViewPager and TabLayout to the tab fragments, starts GetCriticalCountTask to fill
 * the badge, and creates the inactivity timer. The lifecycle callbacks and onUserInteraction
 * start, restart and cancel that timer. When it runs out, it clears the session and module-access
 * preferences and opens SessionTimeOut. Both SOAP calls build the same authentication header and
 * read the server address from the encrypted server_ip preference.
 */
package com.peltavel.easegis.performancedashbaord.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.performancedashbaord.adapter.SectionPageAdapter;
import com.peltavel.easegis.performancedashbaord.fragment.CmtFragment;
import com.peltavel.easegis.performancedashbaord.fragment.CriticalFragment;
import com.peltavel.easegis.performancedashbaord.fragment.MapFragment;
import com.peltavel.easegis.performancedashbaord.utils.NonSwipeableViewPager;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CMTDashboardActivity extends MyBaseActivity {

    private SectionPageAdapter mSectionsPageAdapter;

    private NonSwipeableViewPager mViewPager;
    ProgressDialog dialog;

    private SharedPreferences LoginDetails;
    private static final String TAG = "CMTDashBaord";
    private static String user_log_prefs = "User_Log";
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getCMT_Dashboard_URL";
    private final String METHOD_NAME = "getCMT_Dashboard_URL";
    Encryption encryption;

    ImageView img;
    NotificationBadge mBadge;
    String SOAP_ACTION_CC_COUNT = "http://tempuri.org/CMTCriticalDash";
    String METHOD_NAME_CC_COUNT = "CMTCriticalDash";
    String Payroll_no="";
    Boolean showprogressdialog = true;
    CountDownTimer timer;

    /**
     * Set to the activity in onCreate, so getInstace returns the most recently created instance,
     * or null before any has been created.
     */
    private static CMTDashboardActivity ins;

    public static CMTDashboardActivity getInstace(){
        return ins;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmtdashboard);
        ins = this;

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The payroll number is kept encrypted in the User_Log preferences. It is passed as the
        // third parameter to GetCriticalCountTask and as the payroll property in
        // get_CMT_Dashboard_URL.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        img = (ImageView)findViewById(R.id.imageviewtest);
        Picasso.with(CMTDashboardActivity.this).load(R.drawable.pictest).fit().into(img);

        //show tabs
        mSectionsPageAdapter = new SectionPageAdapter(getSupportFragmentManager());
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.container);
        // A limit of 2 pages on each side of the current one keeps all three tab fragments alive
        // at once, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        setupViewPager(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from the titles given to the adapter in setupViewPager.
        tabLayout.setupWithViewPager(mViewPager);

        mBadge = (NotificationBadge) findViewById(R.id.ccbadge);
        // The three arguments map in order to the type, name and Payroll_no properties of the
        // CMTCriticalDash request.
        new GetCriticalCountTask().execute("Critical","All",Payroll_no);

        //session timeout
        timer = new CountDownTimer(60 * 1000 * 15, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                SharedPreferences preferences = getSharedPreferences("session_log",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit writes synchronously, so both preference files are already cleared when
                // the timeout screen opens.
                editor.commit();

                SharedPreferences sharedPref = getSharedPreferences("module_access_prefs",Context.MODE_PRIVATE);
                SharedPreferences.Editor editr = sharedPref.edit();
                editr.clear();
                editr.commit();

                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // The two flags are distinct bits, so adding them equals OR-ing them. Together
                // they start SessionTimeOut as the root of a fresh task with the old back stack
                // removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };


    }

    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }
    /**
     * The order of addFragment calls sets the tab order: index 0 is KPI, 1 is Map View and 2 is
     * Critical Cases.
     */
    private void setupViewPager(ViewPager viewPager){
        SectionPageAdapter adapter = new SectionPageAdapter(getSupportFragmentManager());
        adapter.addFragment(new CmtFragment(),"KPI");
        adapter.addFragment(new MapFragment(),"Map View");
        adapter.addFragment(new CriticalFragment(),"Critical Cases");
        viewPager.setAdapter(adapter);
    }

    /**
     * Fetches the CMT dashboard URL off the UI thread behind a dialog that cannot be dismissed by
     * the user. A result containing "http" triggers no further action in onPostExecute.
     */
    public class GetCMTUrlAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {

            return get_CMT_Dashboard_URL();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(CMTDashboardActivity.this, "Please wait", "loading dashboard...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    GetCMTUrlAsyncTask.this.cancel(true);
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // get_CMT_Dashboard_URL returns "error" rather than null on failure. Because "error"
            // has no "http", a failed call shows "Incorrect URL".
            if (result != null) {
                if (!result.contains("http")) {
                    Toast.makeText(CMTDashboardActivity.this, "Incorrect URL", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(CMTDashboardActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    private String get_CMT_Dashboard_URL() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll",Payroll_no);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(45)), encryption.decryptOrNull((String) getServiceCredential().get(45)));

        SharedPreferences Serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ipaddress_str= encryption.decryptOrNull(Serverip.getString("server_ip", ""));

        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(CMTDashboardActivity.this,
                    request, envelope, (ipaddress_str + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 60 * 1000).getResponse();
            Log.e("response", response.toString());
            return response.toString();
        } catch (Exception e) {
        }
        // Any exception from the call or the cast is swallowed and reported as the literal
        // "error".
        return "error";
    }
    @Override
    public void onStart(){
        super.onStart();
        screenShotflag();
        Log.d("baSE", "onStart fired ..............");
    }

    @Override
    public void onUserInteraction() {

        // Each touch or key event cancels the timer and restarts it from the full 15 minutes, so
        // sign-out happens only after that long with no input.
        super.onUserInteraction();
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
    }
    @Override
    public void onPause(){

        super.onPause();
        // The countdown stops while the activity is in the background; onResume starts it again
        // from the full 15 minutes.
        timer.cancel();
        Log.i(TAG, "onpause");
    }
    @Override
    public void onResume(){
        super.onResume();
        stopDisconnectTimer();
        timer.start();

        Log.i(TAG, "onresume");
    }
    /**
     * Fetches the critical-case list for the badge. doInBackground returns the raw response text
     * or "error", and onPostExecute turns it into threatcount.
     */
    private class GetCriticalCountTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        int threatcount = 0;

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CC_COUNT);
            request.addProperty("type", params[0]);
            request.addProperty("name", params[1]);
            request.addProperty("Payroll_no", params[2]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(45)), encryption.decryptOrNull((String) getServiceCredential().get(45)));
            SharedPreferences Serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipaddress_str = encryption.decryptOrNull(Serverip.getString("server_ip", ""));
            try {
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(CMTDashboardActivity.this, request, envelope,
                        (ipaddress_str + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 60 * 1000).getResponse();
                // A null response or a non-primitive body throws here and is reported as "error".
                return response.toString();
            } catch (Exception e) {
                Log.e(TAG, "critical count request failed", e);
            }

            return "error";
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(CMTDashboardActivity.this, "", "loading...");
        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                if (s != null) {
                    // "error" gives a zero badge plus a toast, while "false" gives a zero badge
                    // with no message.
                    if (s.equals("error")) {
                        threatcount = 0;
                        Toast.makeText(CMTDashboardActivity.this, "Connection Error", Toast.LENGTH_LONG).show();

                    } else if (s.equals("false")) {
                        threatcount = 0;

                    } else {
                        // one critical case per '&'-separated entry
                        List<String> threatlist = Arrays.asList(s.split("\\&"));

                        // Counts the pieces produced by splitting on '&'. "a&b&c" gives 3, and
                        // "a&&b" also gives 3 because inner empty pieces are kept. "a&b&" gives 2
                        // because String.split drops trailing empty pieces, and an empty string
                        // still gives 1.
                        for (int i = 0; i < threatlist.size(); i++) {
                            threatcount++;
                        }
                    }
                } else {
                    threatcount = 0;
                }

            } catch (Exception e) {
                threatcount = 0;
            }

            // Reached on every path, including the catch, so the badge is always set, with 0 for
            // errors, "false" or a null result.
            mBadge.setNumber(threatcount);
        }
    }

    }
