/*
 * Hosts the connected-load editing screen for one inspection. It reads order keys from the
 * launching intent and shows header details from the SIR database. It also embeds a single
 * LoadListFragment in a ViewPager linked to a TabLayout. Saving deletes the stored load rows for
 * the order and payroll keys, asks the fragment to write its own rows, sets a result code and
 * closes the screen. The activity also holds helpers that build a device table from stored rows,
 * plus a SOAP call run by an AsyncTask that fills the id and description lists behind two
 * autocomplete adapters. The onCreate code, the pager adapter and the save path all share the
 * fragment1 field.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListDetailsDataModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.utils.LoadListFragment;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Implements ActionBar.TabListener for the action-bar tabs that InitializeActionBar installs; the
 * TabLayout and ViewPager path does not go through these callbacks.
 */
public class LoadListActivity extends AppCompatActivity implements ActionBar.TabListener {
    Button mAddBtn, mDeleteBtn, mSaveBtn, mCancelBtn, mDetailsBtn;
    ViewPager vpLoadlist;
    CheckBox mSelectAllCb;
    ExpandableLayout mExpandableLayout;
    String sr_no, payroll, loadType;
    TableLayout tableDevice;
    TableRow tableHeader;
    private static final String TAG = "LoadListActivity";
    /**
     * The namespace and the method name below together form the qualified name of the SOAP request
     * built in getApplicationDetails.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String METHOD_VIGIDIGI_LOADLIST_APPLICATIONDETAILS = "vigidigi_LoadList_ApplicationDetails";
    LoadListTableHelper db;
    /**
     * Created in onCreate and then swapped by instantiateItem for the instance the pager actually
     * attaches, so submitData always reaches the fragment on screen.
     */
    LoadListFragment fragment1;
    Encryption encryption;
    private TextView EtOrderNo, EtCA, EtDevice, EtInspectionReportNumber, EtSirDate, EtActivityObserved, EtApplicableTariff;
    String lead_order_no = null, sir_order_no = null, ca_number = null;
    /**
     * Filled by the AsyncTask; idList and descList are appended in the same order as this list, so
     * index i in both lists refers to the same entry.
     */
    List<ApplicationDetails> applicationDetailsList = new ArrayList<>();
    List<String> idList = new ArrayList<>();
    List<String> descList = new ArrayList<>();
    ActionBar actionBar;

    SIRGenDbHelper sirGenDbHelper;
    ArrayAdapter<String> idAdapter, descAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must exist before the pager adapter runs, since getItem sets its arguments and returns
        // it.
        fragment1 = new LoadListFragment();
        TabLayout tabLayout = findViewById(R.id.tabl_loadlist);
        // This tab is later cleared by setupWithViewPager and rebuilt from the adapter's page
        // titles.
        tabLayout.addTab(tabLayout.newTab().setText("CONNECTED LOAD"));

        initView();

        // Decrypts the stored server address and the service credentials in getApplicationDetails.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        mDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandableLayout.toggle();
            }
        });

        if (getIntent() != null) {
            payroll = getIntent().getStringExtra("payroll");
            lead_order_no = getIntent().getStringExtra("key_lead_order_no");
            sir_order_no = getIntent().getStringExtra("key_sir_order_no");
            sr_no = getIntent().getStringExtra("key_sr_no");
            // This second read of payroll replaces the value from the "payroll" extra, so the
            // field ends up holding the "key_payroll" extra, or null when it is absent.
            payroll = getIntent().getStringExtra("key_payroll");
            ca_number = getIntent().getStringExtra("key_ca_no");

        }

        // The adapters wrap the very list objects that the AsyncTask appends to, rather than
        // copies.
        idAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, idList);
        descAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, descList);
        db = new LoadListTableHelper(this);
        sirGenDbHelper = new SIRGenDbHelper(this);

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets the first child of each table row, the checkbox that loadData places at index 0.
        // The cast assumes every child of tableDevice is a TableRow that starts with a CheckBox.
        mSelectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < tableDevice.getChildCount(); i++) {
                    TableRow tableRow = (TableRow) tableDevice.getChildAt(i);
                    CheckBox checkBox = (CheckBox) tableRow.getChildAt(0);
                    checkBox.setChecked(isChecked);
                }
            }
        });

        // Runs after initView and after the intent extras are read, because it needs both the
        // header views and the order keys.
        loadDetails();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpLoadlist.setAdapter(adapter);
        // setupWithViewPager removes the existing tabs and adds one per page from getPageTitle, so
        // the single tab reads "CONNECTED LOAD".
        tabLayout.setupWithViewPager(vpLoadlist);
    }

    /**
     * Switches the action bar to tab navigation with two tabs; selecting either one calls
     * onTabSelected on this activity.
     */
    public void InitializeActionBar() {

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.Tab connectedLoad = actionBar.newTab();
        connectedLoad.setText("Connected Load");
        connectedLoad.setTabListener(this);

        ActionBar.Tab directSupply = actionBar.newTab();
        directSupply.setText("On Direct Supply");
        directSupply.setTabListener(this);

        actionBar.addTab(connectedLoad);
        actionBar.addTab(directSupply);

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Only position 0 acts, placing fragment1 into fragment_container through a fresh
        // transaction; the passed transaction is not used, and the second tab changes nothing.
        if (tab.getPosition() == 0) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft1 = fm.beginTransaction();
            ft1.replace(R.id.fragment_container, fragment1);
            ft1.commit();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;
        private String[] pages = {"CONNECTED LOAD"};
        /**
         * Must match the length of pages, since getPageTitle indexes pages by position.
         */
        private int NUM_ITEMS = 1;

        public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns an already-attached fragment when the manager holds one
            // for this position, for example after recreation; keeping fragment1 pointed at it
            // lets submitData reach that instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof LoadListFragment) {
                fragment1 = (LoadListFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // The bundle passes the order keys, payroll and a LOAD_TYPE of "CONNECTED LOAD" to the
            // fragment; any other position yields null.
            switch (position) {
                case 0:
                    Bundle args1 = new Bundle();
                    args1.putString("key_lead_order_no", lead_order_no);
                    args1.putString("key_sir_order_no", sir_order_no);
                    args1.putString("key_sr_no", sr_no);
                    args1.putString("key_ca_no", ca_number);
                    args1.putString("key_payroll", payroll);
                    args1.putString("LOAD_TYPE", "CONNECTED LOAD");
                    fragment1.setArguments(args1);
                    return fragment1;

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages[position];
        }
    }

    /**
     * For data rows the value is both the hint and the text; a header cell gets the hint only.
     */
    private EditText createEditText(String hint, boolean isHeader) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        if (!isHeader) {
            editText.setText(hint);
        }
        return editText;
    }

    /**
     * Same as createEditText, but shows a numeric keyboard for count values.
     */
    private EditText createEditTextforNumber(String hint, boolean isHeader) {
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(hint);
        if (!isHeader) {
            editText.setText(hint);
        }
        return editText;
    }

    private AutoCompleteTextView createAutoCompleteTextView(String hint, boolean isHeader) {
        AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(this);
        autoCompleteTextView.setHint(hint);
        // A threshold of 1 shows suggestions after one typed character, once an adapter is
        // attached; none is set here.
        autoCompleteTextView.setThreshold(1);
        if (!isHeader) {
            autoCompleteTextView.setText(hint);
        }
        return autoCompleteTextView;
    }

    private TextView createTextView(String hint) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        // API 23 and later use the single-argument setTextAppearance; older versions fall back to
        // the form that takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.TextAppearance_AppCompat_Subhead);
        } else {
            textView.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
        }
        textView.setText(hint);
        return textView;
    }

    private CheckBox createCheckBox() {
        return new CheckBox(this);
    }

    /**
     * Order matters: existing rows for the four keys are deleted before the fragment writes its
     * rows. The toast, the result code and finish follow without checking what the fragment's save
     * did.
     */
    private void submitData() {
        db.deleteLoadList(lead_order_no, sir_order_no, ca_number, payroll);
        fragment1.submitData();

        Toast.makeText(LoadListActivity.this, "Data saved successfully.", Toast.LENGTH_SHORT).show();
        setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
        finish();
    }

    private void loadData() {
        // Rows with load type "ON METER" or "DIRECT SUPPLY" each become one table row, and other
        // types are skipped. A null load type throws here. The column order is checkbox, serial
        // number, application id, description, wattage and count.
        List<LoadListModel> list = db.fetchDevices(lead_order_no, sir_order_no, sr_no, ca_number);
        for (LoadListModel model : list) {
            if (model.getLoad_type().equals("ON METER")) {
                TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT));
                tableRow.addView(createCheckBox());
                tableRow.addView(createTextView(model.getSrno()));
                tableRow.addView(createAutoCompleteTextView(model.getApplication_id(), false));
                tableRow.addView(createAutoCompleteTextView(model.getDescription(), false));
                tableRow.addView(createEditText(model.getWattage(), false));
                tableRow.addView(createEditTextforNumber(model.getCount(), false));
                tableDevice.addView(tableRow);
            } else if (model.getLoad_type().equals("DIRECT SUPPLY")) {
                TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT));
                tableRow.addView(createCheckBox());
                tableRow.addView(createTextView(model.getSrno()));
                tableRow.addView(createAutoCompleteTextView(model.getApplication_id(), false));
                tableRow.addView(createAutoCompleteTextView(model.getDescription(), false));
                tableRow.addView(createEditText(model.getWattage(), false));
                tableRow.addView(createEditTextforNumber(model.getCount(), false));
                tableDevice.addView(tableRow);
            }
        }
    }

    // Add Data to Header UI
    private void loadDetails() {
        // If the helper returns null, the setText calls below throw, and nothing in this method
        // catches the error.
        LoadListDetailsDataModel loadListDetailsDataModel = sirGenDbHelper.fetchLoadListDetailsData(lead_order_no, sir_order_no, ca_number);

        EtOrderNo.setText(loadListDetailsDataModel.getOrder_no());
        EtCA.setText(loadListDetailsDataModel.getCa_number());
        EtDevice.setText(loadListDetailsDataModel.getDevice());
        EtInspectionReportNumber.setText(loadListDetailsDataModel.getInspection_report_no());
        EtSirDate.setText(loadListDetailsDataModel.getSir_date());
        EtActivityObserved.setText(loadListDetailsDataModel.getActivity_observed());
        EtApplicableTariff.setText(loadListDetailsDataModel.getApplicable_tariff());
    }

    private void initView() {
        mDetailsBtn = findViewById(R.id.load_list_details_btn);
        mExpandableLayout = findViewById(R.id.load_list_details_expandable_layout);
        mSaveBtn = findViewById(R.id.btn_save);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mAddBtn = findViewById(R.id.btn_add_device);
        mDeleteBtn = findViewById(R.id.btn_remove_device);
        tableDevice = findViewById(R.id.tableDevices);
        tableHeader = findViewById(R.id.tableHeaderRow);
        mSelectAllCb = findViewById(R.id.cbSelectAll);
        EtOrderNo = findViewById(R.id.EtOrderNo);
        EtCA = findViewById(R.id.EtCA);
        EtDevice = findViewById(R.id.EtDevice);
        EtInspectionReportNumber = findViewById(R.id.EtInspectionReportNumber);
        EtSirDate = findViewById(R.id.EtSirDate);
        EtActivityObserved = findViewById(R.id.EtActivityObserved);
        EtApplicableTariff = findViewById(R.id.EtApplicableTariff);
        vpLoadlist = findViewById(R.id.vp_loadlist);
    }

    /**
     * Builds a SOAP 1.2 request with no parameters and an auth header made from decrypted
     * credentials taken at the same index of both string arrays. It returns the raw response text,
     * or "error" when the envelope is null or any exception occurs.
     */
    public String getApplicationDetails() {

        String resTxt = "error";

        SoapObject request1 = new SoapObject(SOAP_NAMESPACE,
                METHOD_VIGIDIGI_LOADLIST_APPLICATIONDETAILS);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);


        envelope.headerOut = new Element[1];

        String[] username = getResources().getStringArray(R.array.service_username);
        String[] password = getResources().getStringArray(R.array.service_pass);

        envelope.headerOut[0] = premise_details_new.buildAuthHeader(encryption.decryptOrNull(username[52].toString()), encryption.decryptOrNull(password[52].toString()));

        SharedPreferences sharedpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted under server_ip in the serverip_log preferences,
        // with an empty default; the service path is appended to it to form the endpoint.
        String appUrl = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));

        String URL = appUrl + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            SoapSerializationEnvelope newEnvelope = NetworkHelper.call(this, request1, envelope,
                    URL, 60000);
            if (newEnvelope == null) {
                return "error";
            }
            // The cast expects a primitive response; anything else throws ClassCastException,
            // which the empty catch absorbs, so "error" is returned.
            SoapPrimitive data =
                    (SoapPrimitive) newEnvelope.getResponse();
            resTxt = data.toString();
            return resTxt;
        } catch (Exception e) {

        }
        return resTxt;
    }

    /**
     * doInBackground makes the blocking SOAP call off the main thread; onPostExecute then updates
     * the lists and shows toasts on the main thread.
     */
    class getApplicationDetailsAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            return getApplicationDetails();
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                try {
                    // "false" means no data and "error" means a failed call. Any other text is
                    // parsed as a JSON array of objects with APPLICATION_ID, DESCRIPTION and
                    // WATTAGE; a missing key or bad JSON ends in a toast showing the exception
                    // message.
                    if (response.equals("false")) {
                        Toast.makeText(LoadListActivity.this, "No data", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("error")) {
                        Toast.makeText(LoadListActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String application_id = jsonObject.getString("APPLICATION_ID");
                            String description = jsonObject.getString("DESCRIPTION");
                            String wattage = jsonObject.getString("WATTAGE");
                            applicationDetailsList.add(new ApplicationDetails(application_id, description, wattage));
                        }
                        // Walks the whole accumulated list, so a second run appends the entries
                        // from earlier runs to idList and descList again.
                        for (ApplicationDetails applicationDetails : applicationDetailsList) {
                            idList.add(applicationDetails.getApplication_id());
                            descList.add(applicationDetails.getDescription());
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(LoadListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Holds one parsed application row; toString returns the description, so a list or adapter
     * built over these objects displays descriptions.
     */
    public static class ApplicationDetails {
        String application_id;
        String description;
        String wattage;

        public ApplicationDetails(String application_id, String description, String wattage) {
            this.application_id = application_id;
            this.description = description;
            this.wattage = wattage;
        }

        public String getApplication_id() {
            return application_id;
        }

        public void setApplication_id(String application_id) {
            this.application_id = application_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWattage() {
            return wattage;
        }

        public void setWattage(String wattage) {
            this.wattage = wattage;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the Up arrow included, is handled as a back press, which finishes the
        // activity, before the superclass call.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
