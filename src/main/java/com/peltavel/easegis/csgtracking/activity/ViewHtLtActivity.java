/*
 * Shows the HT and LT section records for one key number in two tabs. onCreate binds the views,
 * creates both fragments and registers them on the pager through setTabs, then runs getHtLtData
 * with the intent's key_no and a buffer of "10". The task's background step calls the SOAP service
 * and walks the returned rows, sorting each into htModelList or LtModelList by its first
 * attribute. onPostExecute dismisses the shared progress dialog, and populateFragments gives each
 * non-empty list to its fragment and updates that tab's count badge. Tabs must exist before the
 * task finishes, because the count update reads each tab's custom view.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.Utils.CustomViewPager;
import com.peltavel.easegis.csgtracking.adapter.FragmentAdapterPager;
import com.peltavel.easegis.csgtracking.fragments.HtFragment;
import com.peltavel.easegis.csgtracking.fragments.LtFragment;
import com.peltavel.easegis.csgtracking.model.HtLtModel;
import com.peltavel.easegis.vigilance.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ViewHtLtActivity extends AppCompatActivity
{
    private CustomViewPager pager;

    Encryption encryption;
    private Context context;

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private TabLayout tabLayout;

    private FragmentAdapterPager adapterPager;
    private HtFragment htFragment;
    private LtFragment ltFragment;

    /**
     * Titles for the custom tab views, matched to tabs by position.
     */
    ArrayList<String> tabNames = new ArrayList<>();

    private String _NAMESPACE = "http://tempuri.org/";
    private String METHOD_GET_SS = "GetHtLtData_New";

    String Payroll_no;
    /**
     * This list and LtModelList are filled on the background thread in doInBackground and read on
     * the main thread in populateFragments once the task completes.
     */
    private List<HtLtModel> htModelList = new ArrayList<>();
    private List<HtLtModel> LtModelList = new ArrayList<>();

    /**
     * Both default to empty strings but become null if the launching intent lacks the extra.
     */
    private String objid = "";
    private String key_no = "";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ht_lt);

        initView();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        htFragment = new HtFragment();
        ltFragment = new LtFragment();

        if (getIntent() != null)
        {
            objid = getIntent().getStringExtra("obj_id");
            key_no = getIntent().getStringExtra("key_no");
        }
        // Must run before the task starts, so the tabs and their custom views exist when
        // populateFragments calls UpdateTabCount.
        setTabs();
        // key_no is sent as "key_no" and "10" as the "buffer" property.
        new getHtLtData().execute(key_no,"10");
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Order matters here. Fragments are added to the adapter, the adapter is set on the pager, and
     * setupWithViewPager then creates one tab per page. Only after that can setupTabView attach
     * custom views.
     */
    public void setTabs()
    {
        adapterPager = new FragmentAdapterPager(getSupportFragmentManager());
        adapterPager.addFrag(htFragment, "Ht Data");
        adapterPager.addFrag(ltFragment, "Lt Data");

        pager.setAdapter(adapterPager);
        tabLayout.setupWithViewPager(pager);
        setupTabView();
    }

    public void setupTabView()
    {
        try
        {
            tabNames = new ArrayList<>();
            tabNames.add("HT Section");
            tabNames.add("LT Section");

            // Tab i gets tabNames.get(i), so the two pages pair with "HT Section" and "LT
            // Section". A third page would index past the list; the catch below would then end the
            // loop, leaving that tab with its default view.
            for (int i = 0; i < tabLayout.getTabCount(); i++)
            {
                tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
                View v = tabLayout.getTabAt(i).getCustomView();
                TextView tv = (TextView) v.findViewById(R.id.txt_tab_name);
                tv.setText(""+tabNames.get(i));
            }
        }
        catch (Exception e)
        {
            // The exception message is read and then dropped, and no error is shown.
            String s = e.getMessage();
        }
    }

    private void initView()
    {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.irtab_layout);
        pager = (CustomViewPager) findViewById(R.id.pager);
    }

    /**
     * An empty list is skipped, so its fragment is never given data and its tab count keeps its
     * previous text.
     */
    public void populateFragments()
    {
        if(htModelList.size()>0)
        {
            htFragment.populateHtData(ViewHtLtActivity.this,htModelList);
            UpdateTabCount(0,String.valueOf(htModelList.size()));
        }
        if(LtModelList.size()>0)
        {
            ltFragment.populateLtData(ViewHtLtActivity.this,LtModelList);
            UpdateTabCount(1,String.valueOf(LtModelList.size()));
        }
    }

    /**
     * Sets the count badge on tab TabRow and blinks it only when the text changes. For example, a
     * tab already showing "3" that is given "3" again is not animated.
     */
    public void UpdateTabCount(int TabRow, String NewText)
    {
        View v = tabLayout.getTabAt(TabRow).getCustomView();
        TextView tv = (TextView) v.findViewById(R.id.txt_update_count);
        String a = tv.getText().toString();
        if (!a.equals(NewText))
        {
            tv.setText(NewText);
            // The fade from alpha 0 to 1 lasts 150 ms and starts after 5 ms. REVERSE with 5
            // repeats makes six runs that alternate fading in and fading out.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150); //You can manage the time of the blink with this parameter
            anim.setStartOffset(5);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            tv.startAnimation(anim);
        }
    }

    /**
     * doInBackground returns "false" for an empty reply, "true" after walking the rows and
     * "Error2" after any failure. Parsed rows go straight into the activity's lists.
     */
    private class getHtLtData extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ViewHtLtActivity.this,"Please wait" , "connecting to services...", true);
        }

        @Override
        protected String doInBackground(String... params)
        {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_GET_SS);
            request.addProperty("key_no", params[0]);
            request.addProperty("buffer", params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            envelope.headerOut = new Element[1];

            String[] UserName_list = getResources().getStringArray(R.array.service_username);
            String[] Password_list = getResources().getStringArray(R.array.service_pass);
            String UserName = encryption.decryptOrNull(UserName_list[23].toString());
            String Password = encryption.decryptOrNull(Password_list[23].toString());

            envelope.headerOut[0] = MainActivity.buildAuthHeader(UserName,Password);
            String deServiceIP;
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serviceIP = sharedPreferences.getString("server_ip", "");
            deServiceIP=encryption.decryptOrNull(serviceIP);
            String ENDPOINT = deServiceIP+"/giswebservices/app/easegis/mobileldap/Service.asmx";
            try
            {
                // Uses a 60000 ms timeout and replaces envelope with the envelope returned by the
                // call.
                envelope = NetworkHelper.call(ViewHtLtActivity.this, request, envelope, ENDPOINT, 60000);
                // The response is navigated by position. The code takes the body's first property,
                // then that object's second property, then its first property as the table whose
                // children are the rows.
                SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
                SoapObject myresponse = (SoapObject) response.getProperty(1);

                // ksoap2 renders an empty object as "anyType{}", so the method returns "false"
                // before touching any rows.
                if (myresponse.toString().equals("anyType{}"))
                {
                    return "false";
                }
                else {
                    SoapObject tab_data = (SoapObject) myresponse.getProperty(0);

                    for (int i = 0; i < tab_data.getPropertyCount(); i++) {
                        SoapObject data = (SoapObject) tab_data.getProperty(i);
                        try {
                            // The row's first attribute picks the list. Any value containing "HT"
                            // goes to HT, and every other value goes to LT.
                            String type = data.getAttribute(0).toString();
                            if (type.contains("HT")) {
                                // HT rows leave Comments and SAPFL empty, while LT rows leave
                                // SourceSS, DestSS and RstnName empty. Both follow the HtLtModel
                                // constructor's argument order.
                                htModelList.add(new HtLtModel(
                                        checkAnytype(data.getProperty("OID").toString()),
                                        checkAnytype(data.getProperty("Source").toString()),
                                        checkAnytype(data.getProperty("Dest").toString()),
                                        checkAnytype(data.getProperty("SourceSS").toString()),
                                        checkAnytype(data.getProperty("DestSS").toString()),
                                        checkAnytype(data.getProperty("Fdr").toString()),
                                        "",
                                        "",
                                        checkAnytype(data.getProperty("MeasuredLen").toString()),
                                        checkAnytype(data.getProperty("RstnName").toString())
                                ));
                            } else {
                                LtModelList.add(new HtLtModel(
                                        checkAnytype(data.getProperty("OID").toString()),
                                        checkAnytype(data.getProperty("Source").toString()),
                                        checkAnytype(data.getProperty("Dest").toString()),
                                        "",
                                        "",
                                        checkAnytype(data.getProperty("Fdr").toString()),
                                        checkAnytype(data.getProperty("Comments").toString()),
                                        checkAnytype(data.getProperty("SAPFL").toString()),
                                        checkAnytype(data.getProperty("MeasuredLen").toString()),
                                        ""
                                ));
                            }
                        } catch (Exception ignored) {
                            // A row missing its attribute or any named property throws before add,
                            // so only that row is skipped and the rows around it are kept.
                            ignored.getMessage();
                        }
                    }
                    return "true";
                }
            }
            catch (Exception e)
            {
                try
                {
                    // If the call returned an envelope carrying a fault, its body is logged. If
                    // the cast fails, that failure is ignored.
                    SoapFault f = (SoapFault) envelope.bodyIn;
                    String msgError = f.toString();
                    Log.e("Fault_1 service", msgError);
                } catch (Exception ignored) {}
                Log.e("Fault_1 service", e.toString());
            }
            // Reached only after an exception. Rows collected before the failure stay in the
            // lists.
            return "Error2";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Only "Error2" produces a toast. populateFragments runs in every case, so any rows
            // gathered before a failure are still shown.
            if (s.equals("Error2")) {
                Toast.makeText(ViewHtLtActivity.this, "No Data found", Toast.LENGTH_SHORT).show();
            }
            populateFragments();
        }
    }

    /**
     * Maps the "anyType{}" text that ksoap2 gives an empty element to "NA". Every other value,
     * including an empty string, is returned unchanged.
     */
    public String checkAnytype(String s)
    {
        if (s.equals("anyType{}"))
        {
            s = "NA";
        }
        return s;
    }
}
