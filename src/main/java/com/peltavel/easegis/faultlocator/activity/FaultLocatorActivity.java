/*
 * Collects a source switch, a destination switch, an optional via switch and a distance, finds the
 * feeder a switch belongs to in an ArcGIS feature service, and sends everything to the
 * GetFaultDetails SOAP service; a reply starting with a digit opens FaultMapActivity. Launched
 * with extras, it skips the form: it decrypts the passed values and runs AsyncFeeder in
 * exact-match mode, which chains into AsyncCallWS. Launched without extras, it wires the form so
 * that typing runs AsyncFeeder in filter mode to fill autocomplete lists and the switch-to-feeder
 * map attrs, which the submit button needs. The isFilter, autoCompleteTextView, attrs,
 * mProgressDialog and webservice_result fields are shared state between these tasks and their
 * callbacks. A 15-minute inactivity timer exists only in form mode and ends the session when it
 * runs out.
 */
package com.peltavel.easegis.faultlocator.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * In both modes, the SOAP reply comes back through the webservice_result field instead of an
 * AsyncTask return value, so getFault(String...) and AsyncCallWS.onPostExecute must stay paired.
 */
public class FaultLocatorActivity extends MyBaseActivity {

    EditText  distance;
    /**
     * Namespace and action shared by both SOAP methods; each action string is the namespace
     * followed by its method name.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME = "GetFaultDetails";
    private final String SOAP_ACTION = "http://tempuri.org/GetFaultDetails";
    Button submit_faultform;
    AutoCompleteTextView from_switch, to_switch, via_switch;
    Spinner rec_stn_spinner;
    ArrayList<String> lst;
    private static final String TAG = "FaultLocatorActivity";
    /**
     * Maps SWITCH_ID to FEEDERID. A new map is created at the start of every filter-mode
     * AsyncFeeder run and filled from its query callbacks; getFault() submits only when one of the
     * three field texts is a key here.
     */
    Map<String,String> attrs;
    /**
     * Written on the AsyncCallWS background thread by getFault(String...) and read in
     * AsyncCallWS.onPostExecute; null marks a failed call.
     */
    String webservice_result, prepayroll, pretoken;
    Encryption encryption;
    /**
     * Stays null in extras mode because only the form branch of onCreate builds it, which is why
     * every lifecycle method checks it for null.
     */
    CountDownTimer timer;
    SharedPreferences LoginDetails;
    SharedPreferences loginSessionPrefs;
    /**
     * Shared by AsyncFeeder in exact mode and by AsyncCallWS; each assigns a new dialog in
     * onPreExecute, and the query callbacks dismiss whichever one the field holds at that moment.
     */
    ProgressDialog mProgressDialog;
    private final String METHOD_NAME_FETCHSWITCHID = "GetSwitchID";
    private final String SOAP_ACTION_FETCHSWITCHID = "http://tempuri.org/GetSwitchID";
    ProgressDialog progress;
    /**
     * rec_nametxt starts as the empty string and only the extras branch of onCreate assigns it;
     * the other values come from extras or from getFault().
     */
    String rec_nametxt = "", from_switchtxt, to_switchtxt, via_switchtxt, distancetxt, feeder_txt;
    TextInputLayout from_text_input, to_text_input, via_text_input,  distance_text_input;
    AutoCompleteTextView autoCompleteTextView;
    ProgressBar pgSrcSwitch,pgDestnSwitch;
    ArcGisHelper arcGisHelper;
    SpatialReference wm = SpatialReference.create(102100);
    SpatialReference egs = SpatialReference.create(4326);
    /**
     * Each holds whichever of its two candidate service URLs onCreate last tried; AsyncFeeder
     * builds its feature table URLs from map_url.
     */
    String map_url="",fault_url="";
    /**
     * Set to 1 just before FaultMapActivity starts, so the next onStop skips resetDisconnectTimer
     * once and puts the flag back to 0.
     */
    int act_transfer_flag = 0;
    /**
     * Chooses the AsyncFeeder mode: false means an exact SWITCH_ID lookup that leads to the fault
     * request, true means a LIKE search that fills the autocomplete list. It is read in
     * onPreExecute and again on the background thread.
     */
    Boolean isFilter = false;
    String getfeederID = "";

    /**
     * Reads the session values, checks both map services with a fallback URL for each, then
     * branches on whether the launching intent carries extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_locator);
        arcGisHelper = new ArcGisHelper( com.peltavel.easegis.faultlocator.activity.FaultLocatorActivity.this);
        // getSupportActionBar() can return null; the resulting exception is swallowed, so the
        // screen still opens without the up button and icon.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        }catch (Exception ignored){}

         // This instance decrypts every value that the session and login preferences store
         // encrypted, and it also decrypts the SOAP credentials in both service calls.
         encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
         LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);// To retrieve value from shared preferences

        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // Preferences default to the empty string when a key is absent, and decryptOrNull can
        // return null, so prepayroll and pretoken may be null here.
        prepayroll = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")); //retrieve from User_Log prefs
        pretoken=encryption.decryptOrNull(loginSessionPrefs.getString("session_token",  ""));
        // The stored value packs a primary and a fallback service URL. For "A$B&C", map_url
        // becomes "A", and if A fails to load the listener below switches to "B", the text between
        // '$' and '&'.
        String url = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", "")); //retrive from login
        map_url = url.substring(0,url.indexOf('$'));
        // One-element array so the anonymous listeners can replace the layer while the local stays
        // effectively final.
        ArcGISMapImageLayer[] relgis_layer = {new ArcGISMapImageLayer(map_url)};
        relgis_layer[0].loadAsync();
        relgis_layer[0].addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                // The layer is never added to a map. Loading it only decides whether map_url keeps
                // the primary URL or moves to the fallback.
                if (relgis_layer[0].getLoadStatus() == LoadStatus.LOADED) {
                } else if (relgis_layer[0].getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                    // With no '&' (index -1) or an '&' before the '$', there is no fallback
                    // segment to cut, so only the toast is shown and map_url keeps the primary
                    // URL.
                    if (url.indexOf('&') <= url.indexOf('$')) {
                        Toast.makeText(FaultLocatorActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // map_url changes before the retry finishes, so it holds the fallback even if
                    // the fallback also fails. AsyncFeeder reads map_url when it runs, so the URL
                    // it uses depends on whether this swap has already happened.
                    map_url = url.substring(url.indexOf('$')+1,url.indexOf('&'));
                    relgis_layer[0]  = new ArcGISMapImageLayer(map_url);
                    relgis_layer[0].loadAsync();
                    relgis_layer[0].addDoneLoadingListener(new Runnable() {
                        @Override
                        public void run() {
                            if (relgis_layer[0].getLoadStatus() == LoadStatus.LOADED) {

                            }
                            else {
                                Toast.makeText(FaultLocatorActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }});


        // Same primary/fallback scheme without an '&' terminator. For "A$B", fault_url is "A", and
        // everything after '$' ("B") is tried if A fails.
        String fault_url_data = encryption.decryptOrNull(loginSessionPrefs.getString("fault_url", "")); //retrive from login
        fault_url = fault_url_data.substring(0,fault_url_data.indexOf('$'));
        ArcGISMapImageLayer[] fault_layer = {new ArcGISMapImageLayer(fault_url)};
        fault_layer[0].loadAsync();
        fault_layer[0].addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                if (fault_layer[0].getLoadStatus() == LoadStatus.LOADED) {
                } else if (fault_layer[0].getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                    // Like map_url, fault_url holds the fallback from this point whether or not
                    // the retry succeeds.
                    fault_url = fault_url_data.substring(fault_url_data.indexOf('$')+1);
                    fault_layer[0] = new ArcGISMapImageLayer(fault_url);
                    fault_layer[0].loadAsync();
                    fault_layer[0].addDoneLoadingListener(new Runnable() {
                        @Override
                        public void run() {
                            if (fault_layer[0].getLoadStatus() == LoadStatus.LOADED) {

                            }
                            else {
                                Toast.makeText(FaultLocatorActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }});

        // Any extras mean another screen passed encrypted request values, so the form views are
        // never looked up and their fields stay null in this mode.
        if(getIntent().getExtras() != null) {
            try {
                // Each value is decrypted in order. If one throws, the values after it keep their
                // previous contents (null for the switch and distance texts, the preference values
                // for token and payroll), and the lookup below still runs.
                rec_nametxt = decryptText(getIntent().getStringExtra("rec_nametxt"));
                from_switchtxt = decryptText(getIntent().getStringExtra("from_switchtxt"));
                to_switchtxt = decryptText(getIntent().getStringExtra("to_switchtxt"));
                via_switchtxt = decryptText(getIntent().getStringExtra("via_switchtxt"));
                distancetxt = decryptText(getIntent().getStringExtra("distancetxt"));
                pretoken = decryptText(getIntent().getStringExtra("token"));
                // Token and payroll from the extras replace the values read from preferences, and
                // those replaced values are what AsyncCallWS sends.
                prepayroll = decryptText(getIntent().getStringExtra("payroll"));
            }catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
            // Exact mode: onPreExecute shows the blocking dialog, and the switch id is matched
            // with SWITCH_ID='...' instead of LIKE.
            isFilter = false;
            new AsyncFeeder().execute(from_switchtxt);
        } else {
            // Form mode: every view field used by getFault(), the watchers and
            // populateAutoComplete is assigned only here.
            rec_stn_spinner = findViewById(R.id.rec_spinner);
            from_switch = findViewById(R.id.from_swtichtxt);
            to_switch = findViewById(R.id.to_switchtxt);
            via_switch = findViewById(R.id.via_swtichtxt);
            distance = findViewById(R.id.distance_txt);
            pgSrcSwitch = findViewById(R.id.pgSrcSwitch);
            pgDestnSwitch = findViewById(R.id.pgDestnSwitch);

            // Each watcher records which field is active and starts a search once that field holds
            // more than two characters.
            from_switch.addTextChangedListener(new MyTextWatcher(from_switch));
            to_switch.addTextChangedListener(new MyTextWatcher(to_switch));
            via_switch.addTextChangedListener(new MyTextWatcher(via_switch));


            //----------------------------------------------------------------------------------------------------------For Auto-Filling
            from_switch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a source suggestion while the destination is empty asks GetSwitchID
                    // for a matching destination. The setText that follows fires the destination
                    // watcher, so a new search starts for that text too.
                    String frmswitch = from_switch.getText().toString();
                    String tostwitch = to_switch.getText().toString();
                    if(tostwitch.trim().equals("")) {
                        //get Switch Id
                        new GetSwitchIdTask().execute(prepayroll, "source", frmswitch);
                        // the result fills the to(destination) switch-id
                    }
                }
            });
            // Mirror of the source listener: a destination pick fills an empty source through the
            // "destination" type.
            to_switch.setOnItemClickListener (new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     String tostwitch = to_switch.getText().toString();
                     String fromswitch = from_switch.getText().toString();
                    if(fromswitch.trim().equals("")) {
                        //get Switch Id
                        new GetSwitchIdTask().execute(prepayroll,"destination", tostwitch);
                        // the result fills the from(source) switch-id
                    }
                }
            });

            // The keyboard is hidden before validation so error popups and the progress dialog are
            // not covered.
            submit_faultform = findViewById(R.id.fault_btn);
            submit_faultform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(submit_faultform.getWindowToken(), 0);
                    getFault();
                }
            });
            // 15 * 60 * 1000 = 900000 ms with a one-second tick that does nothing. The timer is
            // not started here; onResume starts it, and onUserInteraction restarts it from the
            // full 15 minutes.
            int timeoutMs = 15 * 60 * 1000;
            timer = new CountDownTimer(timeoutMs, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    // commit() writes synchronously, so the session and module-access preferences
                    // are already empty when SessionTimeOut starts.
                    SharedPreferences settings = getSharedPreferences("session_log", 0); // 0 - for private mode
                    SharedPreferences.Editor editor = settings.edit();
                    editor.clear();
                    editor.commit();
                    // clears the module access prefs on logout
                    SharedPreferences module_accessprefs = getSharedPreferences("module_access_prefs", 0);
                    SharedPreferences.Editor module_accesseditor = module_accessprefs.edit();
                    module_accesseditor.clear();
                    module_accesseditor.commit();
                    Intent i=new Intent(getApplicationContext(),SessionTimeOut.class);
                    // NEW_TASK with CLEAR_TASK discards the whole back stack, so Back cannot
                    // return to a screen that needs the cleared session.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();

                }

            };
        }
    }

    /**
     * Used for every extra, not only the receiving name. It decrypts with AESCrypto1 under the
     * crypto_key_wms string resource and leaves all checked exceptions to the caller.
     */
    private String decryptText(String rec_nametxt) throws NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        return AESCrypto1.decrypt(rec_nametxt, getString(R.string.crypto_key_wms));
    }

    // Doubles single quotes so a value can't break out of a where-clause literal
    private static String escapeQuotes(String value) {
        // For example, O'Neil becomes O''Neil. A null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    //    to refresh auto complete text box
    public class CodesArrayAdapter extends BaseAdapter implements Filterable {

        StringFilter filter;
        List<String> allCodes; // The list that we display, can be a subset of the
        // original codes.
        List<String> originalCodes; // The original list of codes.
        /**
         * Parallel to originalCodes: index i of this list is the station name for the code at
         * index i, and both getView and the filter depend on that alignment.
         */
        List<String> EhvName;
        Context context;
        String highLightText = "";

        /**
         * allCodes and originalCodes start as the same list; publishResults later points allCodes
         * at a new filtered list, so originalCodes keeps the full set for every following filter.
         */
        public CodesArrayAdapter(Context context, List<String> result, List<String> ehvlist) {
            allCodes = result;
            originalCodes = result;
            EhvName=ehvlist;
            this.context = context;
        }


        @Override
        public int getCount() {
            return allCodes.size();
        }

        @Override
        public Object getItem(int position) {
            return allCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on each call, ignoring convertView. The row shows the visible code
         * and its station name.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.autocomplete_dropdown_view, parent, false);
            LinearLayout ll = row.findViewById(R.id.ParentLayout);
            TextView swid = row.findViewById(R.id.tvSwitchID);
            TextView ehv = row.findViewById(R.id.tvEHVName);
            try{
                swid.setText(allCodes.get(position));
                // The name is found through the code's first index in originalCodes, so a repeated
                // code shows the name of its first occurrence. If a lookup throws, the name stays
                // blank and the row is still returned.
                ehv.setText(EhvName.get(originalCodes.indexOf(allCodes.get(position))));
            } catch (Exception e) {

            }

            return row;
        }

        /**
         * Each call returns a new filter; all of them work on this adapter's shared lists.
         */
        @Override
        public android.widget.Filter getFilter() {
            return new StringFilter();
        }

        private class StringFilter extends android.widget.Filter {
            /**
             * Runs on the Filter worker thread. It keeps every code whose code or station name
             * contains the constraint, ignoring case; for example, "ab" keeps code "XAB1" and also
             * a code whose name is "Abc Station".
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                try {

                    if (constraint != null) {
                        highLightText = constraint.toString();
                    }

                    // A null constraint throws here and the catch returns null; publishResults
                    // then fails on results.values, and its catch leaves the displayed list
                    // unchanged.
                    String lowerCaseConstraint = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    // Both lists are read by the same index, so a name list shorter than the code
                    // list throws and the filter returns null.
                    final List<String> codes = originalCodes;
                    final List<String> list = EhvName;

                    final int count = codes.size();
                    final ArrayList<String> newValues = new ArrayList<>(count);

                    String value;
                    String Ehvname;
                    // Iterate over the codes, find all whose code or EHV name contains the string
                    for (int i = 0; i < count; i++) {
                        value = codes.get(i);
                        Ehvname = list.get(i);

                        if (value.toLowerCase().contains(lowerCaseConstraint)||Ehvname.toLowerCase().contains(lowerCaseConstraint) ) {
                            newValues.add(value);
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                    return results;
                }

                catch (Exception ex)
                {
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {

                    // Only the displayed list is replaced; originalCodes and EhvName are left
                    // alone.
                    allCodes = (ArrayList<String>) results.values;

                    notifyDataSetChanged();

                }

                catch (Exception ex)
                {

                }

            }
        }
    }

    /**
     * Skips the timer reset once when leaving for FaultMapActivity, and otherwise resets the
     * disconnect timer through the base class whenever the timer exists.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (act_transfer_flag == 1) {
            act_transfer_flag = 0;
        } else if(timer !=null) {
            resetDisconnectTimer();
        }
        Log.i(TAG, "onstop");
    }

    /**
     * Cancels the local countdown so it cannot fire onFinish and clear the session after this
     * activity is gone.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }

    /**
     * Validates the form and, if it passes, starts AsyncCallWS with feeder details taken from
     * attrs; the background request itself is the overload below.
     */
    public void getFault() {
        try {

            // Old errors are cleared first so only fields that fail this time show one.
            from_switch.setError(null);
            to_switch.setError(null);
            distance.setError(null);

            // Each empty required field gets its own error, and focus goes to the last one
            // checked, so distance wins over destination and destination wins over source. The via
            // switch is optional.
            boolean cancel = false;
            View focusView = null;
            from_switchtxt = from_switch.getText().toString().toUpperCase();
            to_switchtxt = to_switch.getText().toString().toUpperCase();
            via_switchtxt = via_switch.getText().toString().toUpperCase();
            distancetxt = distance.getText().toString().toUpperCase();

            // Check for a valid from switch id
            if (TextUtils.isEmpty(from_switchtxt)) {
                from_switch.setError("You need to enter source switch ID");
                focusView = from_switch;
                cancel = true;
            }
            // Check for a valid to switch id
            if (TextUtils.isEmpty(to_switchtxt)) {
                to_switch.setError("You need to enter destination switch ID");
                focusView = to_switch;
                cancel = true;
            }
            // Check for a valid distane
            if (TextUtils.isEmpty(distancetxt)) {
                distance.setError("You need to enter distance");
                focusView = distance;
                cancel = true;
            }


            // focusView is non-null here because every path that sets cancel also sets it.
            if (cancel) {
                focusView.requestFocus();
            } else {
                // attrs is filled only by a filter-mode search, so submitting before any field has
                // had more than two characters typed leads to the toast below.
                if (attrs != null && attrs.keySet().size() > 0) {
                    for (String key : attrs.keySet()) {
                        // Keys are matched against the raw field text, not the upper-cased copies.
                        // The first key in HashMap iteration order that matches any of the three
                        // fields wins, and if none matches, nothing is submitted and no message
                        // appears.
                        if (key.equals(from_switch.getText().toString()) || key.equals(to_switch.getText().toString()) || key.equals(via_switch.getText().toString())) {
                            // For example, attrs {"S1":"F9"} with source S1 and destination S2
                            // gives "F9,S1,S2", which AsyncCallWS later appends to the service
                            // reply.
                            String feederDetails = attrs.get(key) + "," + from_switchtxt + "," + to_switchtxt;
                            new AsyncCallWS(this.rec_nametxt, this.from_switchtxt, this.to_switchtxt, this.via_switchtxt, this.distancetxt, feederDetails).execute();
                            break;
                        }
                    }
                } else {
                    Toast.makeText(this, "Please wait until feeder id is loaded", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from ArcGIS query callbacks, so the work is posted to the UI thread. The adapter goes
     * to whichever field autoCompleteTextView points to when this runs, which is the field that
     * last changed.
     */
    void populateAutoComplete(ArrayList<String> lst,ArrayList<String>onlyEHVname) {
        runOnUiThread(() -> {
            // An empty result keeps the field's previous adapter and only hides the progress bar.
            if(lst.size()>0) {
                CodesArrayAdapter autocompletearraylist = new CodesArrayAdapter(this, lst,onlyEHVname);
                // With a threshold of 2, the dropdown appears only after two characters, while
                // searches start after three.
                autoCompleteTextView.setThreshold(2);
                autocompletearraylist.notifyDataSetChanged();
                autoCompleteTextView.setAdapter(autocompletearraylist);
            }
            if( autoCompleteTextView==from_switch)
            {
                pgSrcSwitch.setVisibility(View.GONE);
            }
            if(autoCompleteTextView==to_switch) {
                pgDestnSwitch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Blocking SOAP call, run only from AsyncCallWS.doInBackground. It reports through
     * webservice_result instead of a return value: the reply text on success, null on any
     * exception.
     */
    public void getFault(String rec, String frm,String to,String via,String dis,String token,String payroll) {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo pi = new PropertyInfo();

                request.addProperty("receiving", rec);
                request.addProperty("from_switch", frm);
                request.addProperty("to_switch", to);
                request.addProperty("via_switch", via);
                request.addProperty("distance", dis);
                request.addProperty("token", token);
                request.addProperty("payroll", payroll);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // The auth header uses entry 15 of the base class's username and credential lists,
                // decrypted with the same Encryption instance as the preferences.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(15)),encryption.decryptOrNull(getServiceCredential().get(15)));
                SharedPreferences LoginRun1 = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                // The endpoint is the decrypted server address with the fixed service path
                // appended, the same endpoint that get_SwitchId calls.
                String SERVER_IP = encryption.decryptOrNull(LoginRun1.getString("server_ip", ""));
                final String URL = SERVER_IP + "/giswebservices/app/easegis/REL_MOBILE/Service.asmx";

                try {

                    // 50000 is the timeout argument passed to NetworkHelper. The reply must be a
                    // SoapPrimitive, so a complex reply throws a ClassCastException and is handled
                    // as a failure.
                    SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 50000).getResponse();
                    webservice_result = response.toString();

                } catch (Exception e) {

                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                    // Null sends onPostExecute to the connection-error dialog.
                    webservice_result = null;
                }
    }

    /**
     * Blocking GetSwitchID call used by GetSwitchIdTask. The second argument carries "source" or
     * "destination" as the type property, and any exception becomes the literal "error", which the
     * task tells apart from the service's "false" and "nodata" replies.
     */
    private String get_SwitchId(String MO_no, String calc_year, String switch_id) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_FETCHSWITCHID);
        request.addProperty("payrollno", MO_no);
        request.addProperty("type", calc_year);
        request.addProperty("switchId", switch_id);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(15)),encryption.decryptOrNull(getServiceCredential().get(15)));
        SharedPreferences LoginRun1 = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String SERVER_IP = encryption.decryptOrNull(LoginRun1.getString("server_ip", ""));
        final String URL = SERVER_IP + "/giswebservices/app/easegis/REL_MOBILE/Service.asmx";
        try {
            // Same endpoint and header as GetFaultDetails, with a timeout argument of 60000.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60000).getResponse();
            Log.e("response", response.toString());
            return response.toString();

        } catch (Exception e) {
            return "error";
        }
    }
    /**
     * One instance per autocomplete field; the stored view tells which field the callbacks come
     * from.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

    @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records the active field before any search starts, since onPreExecute and
            // populateAutoComplete both read autoCompleteTextView to decide which progress bar and
            // adapter to use.
            int id = view.getId();
            if (id == R.id.from_swtichtxt) {
                autoCompleteTextView=from_switch;
            }else if (id == R.id.to_switchtxt) {
                autoCompleteTextView=to_switch;
            }else if (id == R.id.via_swtichtxt) {
                autoCompleteTextView=via_switch;
            }

    // Every change past two characters starts its own AsyncFeeder; earlier searches are not
    // cancelled and keep running.
    if(s.length()>2) {
        isFilter = true;
        // For example, "ab1" becomes "AB1%", and the leading '%' added in the query turns it into
        // LIKE '%AB1%', a match anywhere in the value.
        String searchstring = String.valueOf(s).toUpperCase() + "%";
        new AsyncFeeder().execute(searchstring);
        } else {
        // Short text hides the active field's progress bar. The via field has no progress bar, so
        // nothing changes for it.
        if( autoCompleteTextView==from_switch)
        {
            pgSrcSwitch.setVisibility(View.GONE);
        }
        if(autoCompleteTextView==to_switch) {
            pgDestnSwitch.setVisibility(View.GONE);
        }
    }
    }

        /**
         * Clears a field's error as soon as it holds text again, so the error from the last submit
         * does not stay after the user corrects it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();

            int id = view.getId();

            switch (id) {

                case R.id.from_swtichtxt:

                    if (text.length() > 0) {
                        from_switch.setError(null);
                    }

                    break;

                case R.id.to_switchtxt:

                    if (text.length() > 0) {
                        to_switch.setError(null);
                    }

                    break;

                case R.id.distance_txt:

                    if (text.length() > 0) {
                        distance.setError(null);
                    }

                    break;

            }
        }
        //-----------------------------------------------------------------
    }

    /**
     * Looks up the counterpart switch for a picked suggestion and writes it into the opposite
     * field.
     */
    public class GetSwitchIdTask extends AsyncTask<String, Void, String> {
        private volatile boolean running = true;
        ProgressDialog dialog;
        String type="";
        @Override
        protected String doInBackground(String ...params) {
            // running is never changed here, so only a cancel from the dialog stops the call
            // before it starts.
            if (!running || isCancelled()) return null;
            // The type is saved for onPostExecute, which uses it to choose the field to fill.
            type=params[1];
            return get_SwitchId(params[0], params[1], params[2]);
        }
        @Override
        public void onPreExecute() {
            // A cancelable dialog: Back cancels the task through the listener, and AsyncTask then
            // skips onPostExecute.
            dialog = ProgressDialog.show(FaultLocatorActivity.this, "", "please wait...");
            //----------------------------------------------code
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    GetSwitchIdTask.this.cancel(true);

                    //cancel AsyncTask
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            //-----------------------------------------------
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Null comes only from a cancelled or stopped doInBackground.
            if(result == null) {
                return;
            }
            try {
                // "false" and "nodata" are service replies and "error" is the local failure value
                // from get_SwitchId; only other text is treated as a switch id.
                if (result.equals("false")) {
                    Toast.makeText(FaultLocatorActivity.this, "Error in fetching switch-id details", Toast.LENGTH_SHORT).show();
                } else if (result.equals("error")) {
                    Toast.makeText(FaultLocatorActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                } else if (result.equals("nodata")) {
                } else {
                    // A "source" lookup fills the destination field and any other type fills the
                    // source; either setText fires that field's watcher.
                    if (type.equals("source")) {
                        to_switch.setText(result);
                    } else {
                        from_switch.setText(result);
                    }
                }
            }catch (Exception e) {
                Toast.makeText(FaultLocatorActivity.this, "Error in getting data.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the GetFaultDetails request in the background and routes the reply to the map screen or
     * to a dialog.
     */
    class AsyncCallWS extends AsyncTask<String, Void, Void> {
        String rec,frm,to,via, dis,fedid;

        /**
         * The arguments are stored in order as the receiving name, source, destination, via,
         * distance and feeder details.
         */
        AsyncCallWS(String when, String where, String etd, String eta, String glnno, String receivername) {
            rec = when;
            frm = where;
            to = etd;
            via = eta;
            dis = glnno;
            fedid = receivername;
        }
        @Override
        protected Void doInBackground(String... params) {
            Log.i("FAULT ACTIVITY", "doInBackground");
            try {
                // Waits two seconds before the request; an interrupt just shortens the wait.
                Thread.sleep(2000);
            } catch (InterruptedException ignored) {
            }
            // Sends the session token and payroll held in the activity fields, not values passed
            // to this task.
            getFault(rec,frm,to,via,dis,pretoken,prepayroll);

            return null;

        }

        /**
         * Replaces mProgressDialog with a non-cancelable dialog, so the cancel listener below
         * cannot be triggered by Back or an outside touch.
         */
        @Override
        protected void onPreExecute() {
             mProgressDialog = ProgressDialog.show(FaultLocatorActivity.this,"Please Wait", "getting fault location...");
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    AsyncCallWS.this.cancel(true);

                    //cancel AsyncTask
                }
            });
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);

        }

        /**
         * The reply is a success only if its first character is a digit. An empty reply throws on
         * charAt and gets the connection-error dialog from the catch.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (mProgressDialog.isShowing()) {

                mProgressDialog.dismiss();
                }
            if (webservice_result != null) {
                try {
                    if (Character.isDigit(webservice_result.charAt(0))) {
                        // In extras mode this activity is finished and the task stack is cleared
                        // with wms_flag "1"; in form mode the form stays underneath with wms_flag
                        // "0".
                        if (getIntent().getExtras() != null) {
                            Intent intent = new Intent(FaultLocatorActivity.this, FaultMapActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // "pn" joins the reply and the feeder details; for a reply R and
                            // feeder details "F9,S1,S2" it is "R,F9,S1,S2".
                            intent.putExtra("pn", webservice_result+","+fedid);
                            intent.putExtra("wms_flag", "1").putExtra("pinFlag", 123).putExtra("payroll_no",prepayroll);
                            act_transfer_flag = 1;
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(FaultLocatorActivity.this, FaultMapActivity.class);
                            intent.putExtra("pn", webservice_result + "," + fedid);
                            intent.putExtra("wms_flag", "0").putExtra("pinFlag", 123).putExtra("payroll_no",prepayroll);
                            act_transfer_flag = 1;

                            startActivity(intent);
                        }
                    } else if (webservice_result.equals("false")) {
                        // The service's "false" reply gets the same connection-error message as a
                        // null or unreadable reply.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FaultLocatorActivity.this);
                        builder.setMessage("Connection error.Please try again!").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        // Only in extras mode does OK leave this app. It opens
                                        // another app's launcher intent with its component set to
                                        // that app's splash activity, or shows a toast if the
                                        // package is not installed; in form mode OK only closes
                                        // the dialog.
                                        if (getIntent().getExtras() != null) {
                                            PackageManager manager = getPackageManager();
                                            Intent intent = manager.getLaunchIntentForPackage("com.aeml.wms");
                                            if (intent != null) {
                                                intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                startActivity(intent);
                                                finish();
                                                //Run App
                                            } else {
                                                Toast.makeText(FaultLocatorActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Any other non-numeric reply is shown to the user word for word.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FaultLocatorActivity.this);
                        builder.setMessage(webservice_result).setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        if (getIntent().getExtras() != null) {
                                            PackageManager manager = getPackageManager();
                                            Intent intent = manager.getLaunchIntentForPackage("com.aeml.wms");
                                            if (intent != null) {
                                                intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                startActivity(intent);
                                                finish();
                                                //Run App
                                            } else {
                                                Toast.makeText(FaultLocatorActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                    // Covers exceptions thrown while handling a reply, such as charAt on an empty
                    // one.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FaultLocatorActivity.this);
                    builder.setMessage("Connection error.Please try again!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                    if (getIntent().getExtras() != null) {
                                        PackageManager manager = getPackageManager();
                                        Intent intent = manager.getLaunchIntentForPackage("com.aeml.wms");
                                        if (intent != null) {
                                            intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent);
                                            finish();
                                            //Run App
                                        } else {
                                            Toast.makeText(FaultLocatorActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }else{
                // A null reply means the SOAP call threw.
                AlertDialog.Builder builder = new AlertDialog.Builder(FaultLocatorActivity.this);
                builder.setMessage("Connection error.Please try again!").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                if (getIntent().getExtras() != null) {
                                    PackageManager manager = getPackageManager();
                                    Intent intent = manager.getLaunchIntentForPackage("com.aeml.wms");
                                    if (intent != null) {
                                        intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                        finish();
                                        //Run App
                                    } else {
                                        Toast.makeText(FaultLocatorActivity.this, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("FAULT ACTIVITY", "onProgressUpdate");
        }

    }

    /**
     * Up returns by finishing this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every touch or key press restarts the local countdown from the full 15 minutes, after the
     * base class's disconnect timer is stopped.
     */
    @Override
    public void onUserInteraction(){
        if (timer !=null) {
            stopDisconnectTimer();
            timer.cancel();
            timer.start();
        }
        Log.i(TAG, "onuserinteraction");
    }

    /**
     * Cancelled while in the background, so the session can only expire by this countdown while
     * the screen is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(timer !=null) {
            timer.cancel();
        }
        Log.i(TAG, "onpause");
    }

    /**
     * Restarts the countdown from the full 15 minutes on each return to the foreground, after the
     * base class's timer is stopped.
     */
    @Override
    public void onResume() {

        super.onResume();
        stopDisconnectTimer();
        if(timer !=null) {
            timer.start();
        }
        Log.i(TAG, "onresume");
    }

    /**
     * Returns true without inflating any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }

    /**
     * Queries the switch table (layer 5) and the feeder table (layer 6) under map_url. The queries
     * complete in ArcGIS callbacks after doInBackground returns, so onPostExecute has nothing to
     * handle.
     */
    class AsyncFeeder extends AsyncTask<String, Void, FeatureQueryResult> {
        FeatureQueryResult fs,fs2;
        @Override
        protected FeatureQueryResult doInBackground(String ...params) {

            // Both tables are built and start loading before the mode branch, because each mode
            // queries both.
            ServiceFeatureTable switch_table = new ServiceFeatureTable(map_url+"/5");
            switch_table.loadAsync();
            ServiceFeatureTable feeder_table = new ServiceFeatureTable(map_url + "/6");
            feeder_table.loadAsync();
            // Exact mode waits only for the switch table to load before querying it.
            if(!isFilter) {
                // The value is escaped and placed in a quoted equality clause, so only an exact
                // SWITCH_ID match is returned.
                String query = "SWITCH_ID='" + escapeQuotes(params[0]) + "'";
                switch_table.addDoneLoadingListener(() -> {
                    if (switch_table.getLoadStatus() == LoadStatus.LOADED) {
                        // Searches the switch table first, and the feeder table only when the
                        // switch table returns no feature.
                        arcGisHelper.getFeatureResultSpatialReference(query, true, null, switch_table, SpatialReferences.getWgs84(), new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object object) {
                                try {
                                    if (object != null) {
                                        FeatureQueryResult fs1 = (FeatureQueryResult) object;
                                        // Every matching feature starts its own AsyncCallWS, so
                                        // two rows with the same SWITCH_ID send two fault
                                        // requests.
                                        if (fs1.iterator().hasNext()) {
                                            for (Feature feature : fs1) {
                                                if (feature != null) {
                                                    feeder_txt = feature.getAttributes().get("FEEDERID").toString();
                                                    feeder_txt = feeder_txt + "," + from_switchtxt + "," + to_switchtxt;
                                                    // The feeder details use the source and destination
                                                    // texts from the extras, in the same
                                                    // "FEEDERID,FROM,TO" format that getFault() builds.
                                                    new AsyncCallWS(rec_nametxt, from_switchtxt, to_switchtxt, via_switchtxt, distancetxt, feeder_txt).execute();
                                                }
                                            }
                                        } else {
                                            // Fallback lookup with the same equality clause on the
                                            // feeder table.
                                            arcGisHelper.getFeatureResultSpatialReference(query, true, null, feeder_table, SpatialReferences.getWgs84(), new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object object) {
                                                    try {
                                                        if (object != null) {
                                                            for (Feature feature : (FeatureQueryResult) object) {
                                                                if (feature != null) {
                                                                    feeder_txt = feature.getAttributes().get("FEEDERID").toString();
                                                                    feeder_txt = feeder_txt + "," + from_switchtxt + "," + to_switchtxt;
                                                                    // This path posts AsyncCallWS to the UI thread
                                                                    // before executing it.
                                                                    runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            new AsyncCallWS(rec_nametxt, from_switchtxt, to_switchtxt, via_switchtxt, distancetxt, feeder_txt).execute();
                                                                        }
                                                                    });

                                                                }
                                                            }

                                                        } else {
                                                            // A null result dismisses the "Locating fault..."
                                                            // dialog so it does not stay open with no request
                                                            // pending.
                                                            if (mProgressDialog.isShowing()) {
                                                                mProgressDialog.dismiss();
                                                            }
                                                            Toast.makeText(FaultLocatorActivity.this, "No Switch ID found.", Toast.LENGTH_LONG).show();
                                                        }
                                                    }catch (Exception e){
                                                        if (mProgressDialog.isShowing()) {
                                                            mProgressDialog.dismiss();
                                                        }
                                                        Toast.makeText(FaultLocatorActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                @Override
                                                public void onFailed(String e) {
                                                    Toast.makeText(FaultLocatorActivity.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } else {

                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        Toast.makeText(FaultLocatorActivity.this, "No Switch ID found.", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    Toast.makeText(FaultLocatorActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailed(String e) {
                                Toast.makeText(FaultLocatorActivity.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                });
            }
            else{
                // Filter mode builds new lists and a new attrs map for each search, so the
                // suggestions and the submit lookup both reflect only the latest search to start.
                ArrayList<String> switchids = new ArrayList<>();
                ArrayList<String> onlyEHVname = new ArrayList<>();
                attrs = new HashMap<>();
                String searchValue = escapeQuotes(params[0]);
                // For the search value "AB1%", the clause matches SWITCH_ID or ELECTRICSTATIONNAME
                // LIKE '%AB1%', keeps only NOMINALVOLTAGE 25, 30 or 35, and drops rows missing a
                // SWITCH_ID or FEEDERID.
                String query2 = "(SWITCH_ID LIKE '%" + searchValue + "' OR ELECTRICSTATIONNAME LIKE '%" + searchValue + "') AND (NOMINALVOLTAGE = 25 OR NOMINALVOLTAGE = 30 OR NOMINALVOLTAGE = 35) AND SWITCH_ID IS NOT NULL AND FEEDERID IS NOT NULL";
                // Filter mode waits for the feeder table to load, then queries the switch table
                // and afterwards the feeder table with the same clause.
                feeder_table.addDoneLoadingListener(() -> {
                    if (feeder_table.getLoadStatus() == LoadStatus.LOADED) {
                        String message = feeder_table.getLoadStatus().toString();
                        arcGisHelper.getFeatureResultSpatialReference(query2, true, null, switch_table, SpatialReferences.getWgs84(), new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object object) {
                                try {
                                    if (object != null) {
                                        for (Feature feature : (FeatureQueryResult) object) {
                                            if (feature != null) {
                                            // Switch table rows are added unconditionally, so
                                            // repeated ids from this table all appear in the list.
                                            switchids.add(feature.getAttributes().get("SWITCH_ID").toString());
                                            onlyEHVname.add(feature.getAttributes().get("ELECTRICSTATIONNAME").toString());
                                            // A later row with the same SWITCH_ID overwrites the
                                            // earlier feeder id, so the map keeps the last one
                                            // seen.
                                            attrs.put(feature.getAttributes().get("SWITCH_ID").toString(), feature.getAttributes().get("FEEDERID").toString());
                                        }

                                        }
                                        // The feeder table query runs only after the switch table
                                        // rows are collected, so its duplicate check below can see
                                        // them.
                                        arcGisHelper.getFeatureResultSpatialReference(query2, true, null, feeder_table, SpatialReferences.getWgs84(), new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                try {
                                                    if (object != null) {
                                                        for (Feature feature : (FeatureQueryResult) object) {
                                                            if (feature != null) {
                                                                String switchid = feature.getAttributes().get("SWITCH_ID").toString();
                                                                String EHV_Name = feature.getAttributes().get("ELECTRICSTATIONNAME").toString();

                                                                // A feeder row is skipped only when both its name
                                                                // and its id are already present, possibly from
                                                                // different rows; for example, id S1 with a new name
                                                                // is still added.
                                                                if(!onlyEHVname.contains(EHV_Name)||!switchids.contains(switchid)){
                                                                    switchids.add(switchid);

                                                                    onlyEHVname.add(EHV_Name);

                                                                    attrs.put(feature.getAttributes().get("SWITCH_ID").toString(),feature.getAttributes().get("FEEDERID").toString());

                                                                }
                                                            }
                                                        }
                                                        // The autocomplete list is published only here, once
                                                        // both queries have returned.
                                                        populateAutoComplete(switchids,onlyEHVname);
                                                    } else {
                                                        runOnUiThread(() -> {
                                                            Toast.makeText(FaultLocatorActivity.this, "No Switch ID found.", Toast.LENGTH_LONG).show();
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    runOnUiThread(() -> {
                                                        Toast.makeText(FaultLocatorActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onFailed(String e) {
                                                // On failure the empty lists hide the field's
                                                // progress bar, and the previous adapter stays in
                                                // place.
                                                populateAutoComplete(new ArrayList<>(), new ArrayList<>());
                                                runOnUiThread(() -> {
                                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                                        mProgressDialog.dismiss();
                                                    }

                                                });
                                            }
                                        });
                                    } else {
                                        runOnUiThread(() -> {
                                            Toast.makeText(FaultLocatorActivity.this, "No Switch ID found.", Toast.LENGTH_LONG).show();
                                        });
                                    }
                                } catch (Exception e) {
                                    runOnUiThread(() -> {
                                        Toast.makeText(FaultLocatorActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                                    });
                                }
                            }

                            @Override
                            public void onFailed(String e) {
                                // A failed switch table query skips the feeder query; the empty
                                // lists hide the progress bar.
                                populateAutoComplete(new ArrayList<>(), new ArrayList<>());
                                runOnUiThread(() -> {
                                    Toast.makeText(FaultLocatorActivity.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
            }
            // fs is not assigned anywhere in this class, so the result passed to onPostExecute is
            // null.
            return fs;
        }
        /**
         * Only exact mode shows the blocking, cancelable dialog; filter mode shows the small
         * progress bar beside the active source or destination field.
         */
        @Override
        public void onPreExecute() {
            if(!isFilter) {
                mProgressDialog = ProgressDialog.show(FaultLocatorActivity.this, "Fault Locator", "Locating fault...");
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AsyncFeeder.this.cancel(true);
                        // To Cancel AsyncTask
                    }
                });
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
            // autoCompleteTextView is still null in extras mode and before the first keystroke, so
            // no progress bar is shown then.
            if(autoCompleteTextView!=null) {
                if (autoCompleteTextView == from_switch) {
                    pgSrcSwitch.setVisibility(View.VISIBLE);
                }
                if (autoCompleteTextView == to_switch) {
                    pgDestnSwitch.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Left empty because the results are delivered through the query callbacks above.
         */
        @Override
        public void onPostExecute(FeatureQueryResult fr) {

        }
    }
}
