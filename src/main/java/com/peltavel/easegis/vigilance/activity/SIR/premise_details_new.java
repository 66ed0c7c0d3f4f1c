/*
 * Lets a user view and edit the premise details of one SIR record, identified by lead order, SIR
 * order and CA number taken from the launching intent. Saved details are read from the SIR
 * database into the form. Five lookup lists fill the pickers: activity types, applicable tariffs,
 * present tariffs, premise sizes and meter makes. Each list comes from its cached table, unless
 * that table is empty or a sync asks for a clean reload; then an AsyncTask makes a SOAP call off
 * the main thread, parses the reply with Gson, rewrites the cache and refreshes the adapter on the
 * main thread. Submitting checks the activity code and applicable tariff, writes the model back
 * and finishes with a result code.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.PremiseDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ApplicableTariff;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseDetailModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseMakeOfMeter;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseSize;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseType;
import com.peltavel.easegis.vigilance.activity.SIR.model.PresentTariff;

import java.lang.reflect.Type;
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
import org.kxml2.kdom.Node;

/**
 * Serves as the item-selected listener for the lookup spinners and as the click listener for the
 * per-list sync icons. The lists and adapters declared below are shared between the main thread
 * and the five background tasks.
 */
public class premise_details_new extends BaseAppCompatActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    public static final String METHOD_VIGIDIGI_LOADLIST_APPLICATIONDETAILS = "vigidigi_LoadList_ApplicationDetails";
    /**
     * Name of the preference file that is cleared in full after a successful save.
     */
    public static final String PDFPREFERENCES = "PDFPrefs";
    /**
     * Used both as the namespace of every request object and for the header elements built by
     * buildAuthHeader.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";

    /**
     * Operation names sent by the fetch methods: METHOD1 by the premise type fetch, METHOD2 by
     * both tariff fetches, METHOD3 by the premise size fetch and METHOD4 by the meter make fetch.
     */
    final String SOAP_METHOD1 = "vigi_digi_PremiseType";
    final String SOAP_METHOD2 = "vigi_digi_ApplicableTriff";
    final String SOAP_METHOD3 = "vigi_digi_Size_Meter";
    final String SOAP_METHOD4 = "vigi_digi_Make_Meter";

    final String SOAP_ACTION1 = "http://tempuri.org/vigi_digi_PremiseType";
    final String SOAP_ACTION2 = "http://tempuri.org/vigi_digi_ApplicableTriff";

    /**
     * Record key read from the intent extras; a missing extra leaves the matching field null, and
     * the null is passed on to the database and fragment calls.
     */
    String srNo = null, ca_number = null;
    String lead_order_no = null;
    String sir_order_no = null;

    AutoCompleteTextView autoApplicableTariff, autoViewSize, automakeOfMeter;
    ArrayAdapter<CharSequence> adpApplicTriff, adpActivityType;
    Spinner spActivityCode, spApplicableTariff, spPresent_tariff, spSizeofMeter, spMakeofMeter, spnCompleteApplicableTariff;
    EditText EtPremiseType, EtActivityName, EtNameoffirm, EtNoOFEmp, EtMakeofMeter, EtPremisesize_Other;
    Button btnOk, btnCancel;
    AutoCompleteTextView autopresentRarif;
    AutoCompleteTextView viewactivityType;
    String payroll;
    /**
     * Each list is the backing storage of one adapter, so it is cleared and refilled in place and
     * then announced with notifyDataSetChanged instead of being replaced.
     */
    ArrayList<ApplicableTariff> applicableTariffList = new ArrayList<>();
    ArrayList<PresentTariff> presentTariffList = new ArrayList<>();
    ArrayList<PremiseSize> premiseSizeArrayList = new ArrayList<>();
    ArrayList<PremiseType> premiseTypeList = new ArrayList<>();
    ArrayList<PremiseMakeOfMeter> premiseMakeOfMeterList = new ArrayList<>();
    private ArrayAdapter<ApplicableTariff> applicableTariffAdapter;
    private ArrayAdapter<PresentTariff> presentTariffArrayAdapter;
    private ArrayAdapter<PremiseSize> premiseSizeArrayAdapter;
    private ArrayAdapter<PremiseMakeOfMeter> premiseMakeOfMeterArrayAdapter;
    private ArrayAdapter<PremiseType> activityCodeAdapter;
    /**
     * premiseDb holds the cached lookup tables, while db stores and reads the premise details of
     * the record being edited.
     */
    PremiseDetailsDbHelper premiseDb;
    PremiseDetailModel model;
    SIRGenDbHelper db;
    SharedPreferences preferences;
    /**
     * Becomes true on the first user touch or key event and is not reset, so selections made by
     * code while the screen loads do not raise the "please select" errors.
     */
    boolean isUserInteracting = false;
    private ImageView ivErrorApplicableTariff;
    private ImageView ivSyncActivityType;
    private ImageView ivSyncApplicableTariff;
    private TextView tvErrorActivityType;
    private TextView tvErrorApplicableTariff;
    /**
     * Per-category busy flags. Each is set when its populate method starts and cleared either at
     * once on the cache path or in the task's onPostExecute on the fetch path.
     */
    private boolean isActivityTypePopulating = false;
    private boolean isApplicableTariffPopulating = false;
    private boolean isPresentariffPopulating = false;
    private boolean isPremiseSizePopulating = false;
    private boolean isPremiseMakeofmeter = false;
    private MenuItem item1;
    ImageView locButton;
    /**
     * Two separate instances so the menu sync button and the applicable tariff icon can spin and
     * stop independently of each other.
     */
    private Animation rotateAnimation1, rotateAnimation2;
    private Context context;
    private Menu menu;
    Button sir_generation_display_site_inspection_btn;
    ExpandableLayout sir_generation_display_site_inspection_expandable_layout;

    /**
     * Decrypts the service credentials and the stored server address before each SOAP call.
     */
    Encryption encryption;

    /**
     * Builds the SOAP header <SOAPHeaderContent> with a UserName child and then a Password child,
     * each holding its argument as text. Every fetch method attaches it as the only outgoing
     * header element.
     */
    public static Element buildAuthHeader(String reqCode, String pdf) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element h1 = new Element().createElement(SOAP_NAMESPACE, "UserName");
        h1.addChild(Node.TEXT, reqCode);
        h.addChild(Node.ELEMENT, h1);
        Element h2 = new Element().createElement(SOAP_NAMESPACE, "Password");
        h2.addChild(Node.TEXT, pdf);
        h.addChild(Node.ELEMENT, h2);
        return h;
    }

    /**
     * Turns the text "anyType{}", which the code treats as an empty SOAP value, into "NA" and
     * returns any other string unchanged; for example "anyType{}" gives "NA" while "" stays "". A
     * null argument throws because equals is called on it.
     */
    public static String checkAnytype(String s) {
        if (s.equals("anyType{}")) {
            s = "NA";
        }
        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premise_details_new);
        // Created first because the menu setup triggers the fetch methods, and every one of them
        // decrypts credentials and the server address with this object.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // Must be assigned before populateSpinners, which builds every adapter with this context.
        context = this;
        // Views must be looked up before populateSpinners attaches adapters to them and before
        // listeners are set below.
        initView();
        populateSpinners();

        sir_generation_display_site_inspection_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sir_generation_display_site_inspection_expandable_layout.toggle();
            }
        });

        if (getIntent() != null) {
            lead_order_no = getIntent().getStringExtra("key_lead_order_no");
            sir_order_no = getIntent().getStringExtra("key_sir_order_no");
            payroll = getIntent().getStringExtra("payroll");
            srNo = getIntent().getStringExtra("key_sr_no");
            ca_number = getIntent().getStringExtra("key_ca_no");
        }

        // Kept as a field so submitData can clear this file after a successful save.
        preferences = getSharedPreferences(PDFPREFERENCES, Context.MODE_PRIVATE);

        // Both helpers must exist before loadData and before the menu is created, because the
        // populate methods query premiseDb for cached rows.
        db = new SIRGenDbHelper(this);
        premiseDb = new PremiseDetailsDbHelper(this);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both come from the same resource but are loaded separately, so each listener enables or
        // disables only its own spinner.
        rotateAnimation1 = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
        rotateAnimation2 = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);

        // Keeps the activity code spinner disabled while the menu sync button spins; the end
        // callback runs once the repeat count is set back to zero and the current turn completes.
        rotateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                spActivityCode.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                spActivityCode.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rotateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                spApplicableTariff.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                spApplicableTariff.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, so adding it again would show it twice.
        if (savedInstanceState == null) {
            displaySiteInspection();
        }

        // Runs after the helpers exist. The lookup lists are still empty here, so the tariff, size
        // and meter make preselection mostly takes effect later in the populate methods and tasks,
        // which repeat the same matching.
        loadData();

        // Listeners are attached after loadData, and onItemSelected also checks isUserInteracting,
        // so setup selections do not trigger validation messages.
        spActivityCode.setOnItemSelectedListener(this);
        spApplicableTariff.setOnItemSelectedListener(this);
        spPresent_tariff.setOnItemSelectedListener(this);
        spSizeofMeter.setOnItemSelectedListener(this);
        spMakeofMeter.setOnItemSelectedListener(this);

        // Picking a suggested activity code copies that item's description into the activity name
        // field; the same listener is set again each time the activity type list is reloaded.
        viewactivityType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                PremiseType pr = (PremiseType) parent.getAdapter().getItem(i);
                EtActivityName.setText(pr.getDescription());
            }
        });
    }

    /**
     * The first load of all five lists happens here with clean false, so cached rows are used
     * where present. By this time onCreate has already run loadData, so model is available for
     * preselection.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sir, menu);
        this.menu = menu;
        // The sync item's action view works as the refresh button; the click handler is wired only
        // if the menu supplies such a view.
        locButton = (ImageView) menu.findItem(R.id.action_sir_sync).getActionView();

        populateActivityTypes(false);
        populateApplicableTariff(false);
        populatePresentTariff(false);
        populatePremiseSize(false);
        populateMakeOfMeter(false);

        if (locButton != null) {
            locButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A manual sync first empties every in-memory list, then refetches each
                    // category with clean set; each task empties its cached table only after a
                    // good response.
                    premiseTypeList.clear();

                    applicableTariffList.clear();

                    presentTariffList.clear();

                    premiseSizeArrayList.clear();

                    premiseMakeOfMeterList.clear();

                    // A category is refetched only if no load for it is in progress, so repeated
                    // taps do not start a second task for the same list.
                    if (!isActivityTypePopulating)
                        populateActivityTypes(true);
                    if (!isApplicableTariffPopulating)
                        populateApplicableTariff(true);
                    if (!isPresentariffPopulating)
                        populatePresentTariff(true);
                    if (!isPremiseSizePopulating)
                        populatePremiseSize(true);
                    if (!isPremiseMakeofmeter)
                        populateMakeOfMeter(true);
                }
            });
        }
        return true;
    }

    /**
     * Shows the read-only site inspection fragment in its container. It relies on the intent
     * extras having already been read in onCreate; otherwise the fragment would get null
     * identifiers.
     */
    private void displaySiteInspection() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_display_site_inspection, DisplaySiteInpectionFragment.newInstance(lead_order_no, sir_order_no, ca_number));
        transaction.commit();
    }


    /**
     * Makes a blocking SOAP 1.2 call, so it is only run from a task's doInBackground. It returns
     * the primitive response text, or "error" if the call throws, comes back with no envelope, or
     * the response is not a primitive. The credentials are entry 52 of the username and password
     * arrays, decrypted.
     */
    public String VigidigiGetApplicableTariff() {
        String res = "error";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] un = getResources().getStringArray(R.array.service_username);
        String[] pa = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(un[52]
                .toString()), encryption.decryptOrNull(pa[52].toString()));
        SharedPreferences shared = getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        // The server address is stored encrypted under "server_ip"; if nothing was stored, the
        // empty default is what gets decrypted.
        String serverip = encryption.decryptOrNull(shared
                .getString("server_ip", ""));
        String url = serverip
                + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        // 60000 ms, so a call waits up to one minute.
        int timeOut = 60000;
        try {
            envelope = NetworkHelper.call(this, request, envelope, url, timeOut);
        } catch (Exception e) {
            return res;
        }
        if (envelope == null) {
            return res;
        }
        Object response;

        try {
            // If the response is a complex object, the cast throws, the empty catch swallows it,
            // and res keeps its "error" value.
            response = (SoapPrimitive) envelope.getResponse();
            res = response.toString();
        } catch (Exception e) {


        }
        return res;
    }

    /**
     * Follows the same steps and failure rules as the applicable tariff fetch, building its
     * request from SOAP_METHOD2 as well.
     */
    public String VigidigiGetPresentTariff() {
        String res = "error";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] un = getResources().getStringArray(R.array.service_username);
        String[] pa = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(un[52]
                .toString()), encryption.decryptOrNull(pa[52].toString()));
        SharedPreferences shared = getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(shared
                .getString("server_ip", ""));
        String url = serverip
                + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        int timeOut = 60000;
        try {
            envelope = NetworkHelper.call(this, request, envelope, url, timeOut);
        } catch (Exception e) {
            return res;
        }
        if (envelope == null) {
            return res;
        }
        Object response;

        try {
            response = (SoapPrimitive) envelope.getResponse();
            res = response.toString();
        } catch (Exception e) {


        }
        return res;
    }

    /**
     * Same flow as the other primitive fetches, using the meter make operation; any failure leaves
     * "error" as the result.
     */
    public String VigidigiGetMakeOfMeter() {
        String res = "error";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD4);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] un = getResources().getStringArray(R.array.service_username);
        String[] pa = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(un[52]
                .toString()), encryption.decryptOrNull(pa[52].toString()));
        SharedPreferences shared = getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(shared
                .getString("server_ip", ""));
        String url = serverip
                + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        int timeOut = 60000;
        try {
            envelope = NetworkHelper.call(this, request, envelope, url, timeOut);
        } catch (Exception e) {
            return res;
        }
        if (envelope == null) {
            return res;
        }
        Object response;

        try {
            response = (SoapPrimitive) envelope.getResponse();
            res = response.toString();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Unlike the other fetches, this walks the response tree and builds the JSON itself. The
     * body's property 0 holds property 1, and that node's property 0 holds one child per row. It
     * returns "false" when the result node is empty, "error" on a failed call or any exception
     * while walking, and otherwise a JSON array text.
     */
    public String VigidigiGetPremisesDetail() {
        String res = "error";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] un = getResources().getStringArray(R.array.service_username);
        String[] pa = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(un[52]
                .toString()), encryption.decryptOrNull(pa[52].toString()));
        // Reads the preferences through the context field, which onCreate set to this activity, so
        // it uses the same file as the other fetches.
        SharedPreferences shared = context.getSharedPreferences(
                "serverip_log", Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(shared
                .getString("server_ip", ""));
        String url = serverip
                + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        int timeOut = 60000;
        try {
            envelope = NetworkHelper.call(this, request, envelope, url, timeOut);
        } catch (Exception e) {
            return res;
        }
        if (envelope == null) {
            return res;
        }
        Object response;

        try {
            response = envelope.bodyIn;
            SoapObject soapbody = (SoapObject) response;
            soapbody = (SoapObject) soapbody.getProperty(0);
            soapbody = (SoapObject) soapbody.getProperty(1);
            // "false" marks an empty result set as distinct from a failure; the premise type task
            // still shows its fetch-error message for both.
            if (soapbody.toString().equals("anyType{}"))
                return "false";
            SoapObject soft_soapbody = (SoapObject) soapbody.getProperty(0);
            JSONArray resultSet = new JSONArray();
            for (int i = 0; i < soft_soapbody.getPropertyCount(); i++) {
                SoapObject resultSet_sub = (SoapObject) soft_soapbody
                        .getProperty(i);
                JSONObject rowObject = new JSONObject();
                // A field missing from a row keeps "", which checkAnytype leaves as is, while a
                // present but empty field becomes "NA". For example, a row with only SHORT_NAME
                // "X" becomes {"SHORT_NAME":"X","DESCRIPTION":"","INDUSTRY_SECTOR":""}.
                String SHORT_NAME = "";
                String DESCRIPTION = "";
                String INDUSTRY_SECTOR = "";
                if (resultSet_sub.hasProperty("SHORT_NAME"))
                    SHORT_NAME = resultSet_sub.getPropertyAsString("SHORT_NAME");
                if (resultSet_sub.hasProperty("DESCRIPTION"))
                    DESCRIPTION = resultSet_sub.getPropertyAsString("DESCRIPTION");
                if (resultSet_sub.hasProperty("INDUSTRY_SECTOR"))
                    INDUSTRY_SECTOR = resultSet_sub.getPropertyAsString("INDUSTRY_SECTOR");
                rowObject.put("SHORT_NAME", checkAnytype(SHORT_NAME));
                rowObject.put("DESCRIPTION", checkAnytype(DESCRIPTION));
                rowObject.put("INDUSTRY_SECTOR", checkAnytype(INDUSTRY_SECTOR));
                resultSet.put(rowObject);
            }
            // The array text is handed back to the premise type task, which parses it with Gson
            // into PremiseType objects.
            res = resultSet.toString();

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Same primitive-response flow as the tariff fetches, using the premise size operation.
     */
    public String VigidigiGetPremiseSize() {
        String res = "error";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD3);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] un = getResources().getStringArray(R.array.service_username);
        String[] pa = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(un[52]
                .toString()), encryption.decryptOrNull(pa[52].toString()));
        SharedPreferences shared = getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(shared
                .getString("server_ip", ""));
        String url = serverip
                + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        int timeOut = 60000;
        try {
            envelope = NetworkHelper.call(this, request, envelope, url, timeOut);
        } catch (Exception e) {
            return res;
        }
        if (envelope == null) {
            return res;
        }
        Object response;

        try {
            response = (SoapPrimitive) envelope.getResponse();
            res = response.toString();
        } catch (Exception e) {


        }
        return res;
    }

    /**
     * Reads every field first, then runs both checks so both error markers can show at once.
     * Activity code fails when it is empty or "Select". Applicable tariff fails when the selected
     * item's text is "", or "Select", the label given to the placeholder at position 0. Only when
     * both pass is the record written.
     */
    private void submitData() {
        boolean cont = true;

        String activityName = EtActivityName.getText().toString();
        String nameofFirm = EtNameoffirm.getText().toString();
        String noOfEmp = EtNoOFEmp.getText().toString();
        String premisetype = EtPremiseType.getText().toString();
        String activityCode = viewactivityType.getText().toString();
        String applicableTariff = spApplicableTariff.getSelectedItem().toString();
        String presentTariff = spPresent_tariff.getSelectedItem().toString();
        String size = autoViewSize.getText().toString();
        String makeomeMeter = automakeOfMeter.getText().toString();


        if (activityCode.equals("") || activityCode.equals("Select")) {
            viewactivityType.setError("Please select activity type");
            cont = false;
        }
        if (applicableTariff.equals("") || applicableTariff.equals("Select")) {
            ivErrorApplicableTariff.setVisibility(View.VISIBLE);
            cont = false;
        }

        // The database call's result is compared with -1, which is treated as a failed save and
        // answered with a toast, leaving the screen open for another try.
        if (cont) {
            model = new PremiseDetailModel(activityCode, activityName, nameofFirm, noOfEmp, applicableTariff
                    , presentTariff, premisetype, size, makeomeMeter);



            if (db.updatePremiseDetails(lead_order_no, sir_order_no, ca_number, model) != -1) {
                // commit writes synchronously, so the preference file is already cleared before
                // the result is set and the activity finishes.
                preferences.edit().clear().commit();
                setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
                finish();
            } else {
                Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the form from the stored record; when none exists, model stays null and the fields
     * keep their layout defaults. Later preselection loops check for the null model.
     */
    private void loadData() {
        // populate model from sqlite
        model = db.fetchPremiseDetails(lead_order_no, sir_order_no, ca_number);

        // set values to views from model
        if (model != null) {
            EtNameoffirm.setText(model.getFirm_name());
            EtNoOFEmp.setText(model.getFirm_employees_count());
            EtPremiseType.setText(model.getType());
            EtActivityName.setText(model.getActivity_type_description());

            // The adapter is detached while the stored code is written, so setting text by code
            // does not filter and pop up suggestions; it is then reattached so typing one
            // character shows matches.
            viewactivityType.setAdapter(null);
            viewactivityType.setText(model.getActivity_type_code());
            viewactivityType.setThreshold(1);
            viewactivityType.setAdapter(activityCodeAdapter);

            // A row matches when the text form of its getApplicableTariff value equals the stored
            // applicable tariff string; the first match is selected and the loop stops.
            for (int idx = 0; idx < applicableTariffList.size(); idx++) {
                if (String.valueOf(applicableTariffList.get(idx).getApplicableTariff()).equals(model.getApplicable_tariff())) {
                    spApplicableTariff.setSelection(idx, true);
                    break;
                }
            }

            for (int idx = 0; idx < presentTariffList.size(); idx++) {
                if (String.valueOf(presentTariffList.get(idx).getPresenttariff()).equals(model.getPresent_tariff())) {
                    spPresent_tariff.setSelection(idx, true);
                    break;
                }
            }
            // Same detach, set text, reattach sequence as for the activity code, so the stored
            // size and meter make appear without opening the dropdown.
            autoViewSize.setAdapter(null);
            autoViewSize.setText(model.getSize());
            autoViewSize.setThreshold(0);
            autoViewSize.setAdapter(premiseSizeArrayAdapter);

            automakeOfMeter.setAdapter(null);
            automakeOfMeter.setText(model.getMakeOfMeter());
            automakeOfMeter.setThreshold(0);
            automakeOfMeter.setAdapter(premiseMakeOfMeterArrayAdapter);
        }
    }


    /**
     * Looks up every view from the inflated layout; it must run before any code that touches these
     * fields.
     */
    private void initView() {
        sir_generation_display_site_inspection_btn
                = (Button) findViewById(R.id.sir_generation_display_site_inspection_btn);
        sir_generation_display_site_inspection_expandable_layout
                = (ExpandableLayout) findViewById(R.id.sir_generation_display_site_inspection_expandable_layout);

        EtActivityName = (EditText) findViewById(R.id.EtActivityName);
        EtNameoffirm = (EditText) findViewById(R.id.EtNameoffirm);
        EtNoOFEmp = (EditText) findViewById(R.id.EtNoOFEmp);
        EtPremiseType = (EditText) findViewById(R.id.EtpremiseType);
        EtPremisesize_Other = (EditText) findViewById(R.id.etPremisesizeOther);
        EtMakeofMeter = (EditText) findViewById(R.id.etPremisemakeofMeterOther);

        spActivityCode = (Spinner) findViewById(R.id.spActivityCode);
        spApplicableTariff = (Spinner) findViewById(R.id.spApplicableTariff);
        spPresent_tariff = (Spinner) findViewById(R.id.spPresentTariff);
        spSizeofMeter = (Spinner) findViewById(R.id.spSize);
        spMakeofMeter = (Spinner) findViewById(R.id.spmakeofMeter);

        viewactivityType = (AutoCompleteTextView) findViewById(R.id.autoCompleteActivityTyp);
        autoViewSize = (AutoCompleteTextView) findViewById(R.id.autoSize);
        automakeOfMeter = (AutoCompleteTextView) findViewById(R.id.autoCompletemakeofMeter);
        autoApplicableTariff = (AutoCompleteTextView) findViewById(R.id.autoCompleteApplicableTariff);
        autopresentRarif = (AutoCompleteTextView) findViewById(R.id.autoCompletePresnetTariff);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        ivErrorApplicableTariff = (ImageView) findViewById(R.id.iv_error_applicable_tariff);

        ivSyncActivityType = (ImageView) findViewById(R.id.iv_sync_activity_type);
        tvErrorActivityType = (TextView) findViewById(R.id.tv_error_activity_type);
        ivSyncApplicableTariff = (ImageView) findViewById(R.id.iv_sync_applicable_tariff);
        tvErrorApplicableTariff = (TextView) findViewById(R.id.tv_error_applicable_tariff);
    }

    /**
     * Binds each adapter to its still-empty backing list so later in-place changes only need a
     * notify. The meter make adapter is shared by the spinner and the autocomplete field, so one
     * notify refreshes both.
     */
    private void populateSpinners() {

        activityCodeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, premiseTypeList);
        // AutoCompleteTextView treats a threshold below 1 as 1, so suggestions appear after the
        // first character.
        viewactivityType.setThreshold(0);
        viewactivityType.setAdapter(activityCodeAdapter);

        applicableTariffAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line,
                applicableTariffList);
        spApplicableTariff.setAdapter(applicableTariffAdapter);
        spApplicableTariff.setSelection(0);

        presentTariffArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, presentTariffList);
        spPresent_tariff.setAdapter(presentTariffArrayAdapter);
        spPresent_tariff.setSelection(0);

        premiseSizeArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, premiseSizeArrayList);
        autoViewSize.setThreshold(0);
        autoViewSize.setAdapter(premiseSizeArrayAdapter);



        premiseMakeOfMeterArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, premiseMakeOfMeterList);
        spMakeofMeter.setAdapter(premiseMakeOfMeterArrayAdapter);
        automakeOfMeter.setThreshold(0);
        automakeOfMeter.setAdapter(premiseMakeOfMeterArrayAdapter);
    }

    /**
     * Ignores selections until the user has interacted. Position 0 holds the "Select" placeholder
     * in the lists that have one, so choosing it shows the required-field message and any other
     * position hides it; for activity types the chosen row's description is also copied into the
     * name field.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (isUserInteracting) {
            switch (adapterView.getId()) {
                case R.id.autoCompleteActivityTyp:
                    if (!premiseTypeList.isEmpty())
                        EtActivityName.setText(premiseTypeList.get(i).getDescription());
                    if (adapterView.getSelectedItemPosition() == 0) {
                        tvErrorActivityType.setText(getString(R.string.error_select_activity_type));
                        tvErrorActivityType.setVisibility(View.VISIBLE);
                    } else
                        tvErrorActivityType.setVisibility(View.GONE);
                    break;
                case R.id.spApplicableTariff:
                    if (adapterView.getSelectedItemPosition() == 0) {
                        tvErrorApplicableTariff.setText(getString(R.string.error_select_applicable_tariff));
                        tvErrorApplicableTariff.setVisibility(View.VISIBLE);
                    } else
                        tvErrorApplicableTariff.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Flips the flag on the first interaction; it stays true for the rest of the activity's life.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        isUserInteracting = true;
    }

    /**
     * Each per-list sync icon starts a clean reload of its own category, but only when that
     * category is not already loading.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sync_activity_type:
                if (!isActivityTypePopulating)
                    populateActivityTypes(true);
                break;
            case R.id.iv_sync_applicable_tariff:
                if (!isApplicableTariffPopulating)
                    populateApplicableTariff(true);
                break;
        }
    }

    /**
     * Starting sets an infinite repeat and starts the animation. Stopping only sets the repeat
     * count to zero, so the current turn finishes and onAnimationEnd re-enables the related
     * spinner. Views other than the menu button and the applicable tariff icon are ignored.
     */
    private void animateSync(View view, boolean isAnimate) {
        if (isAnimate) {
            if (view.equals(locButton)) {
                rotateAnimation1.setRepeatCount(Animation.INFINITE);
                view.startAnimation(rotateAnimation1);
            }
            if (view.equals(ivSyncApplicableTariff)) {
                rotateAnimation2.setRepeatCount(Animation.INFINITE);
                view.startAnimation(rotateAnimation2);
            }
        } else {
            if (view.equals(locButton))
                rotateAnimation1.setRepeatCount(0);
            if (view.equals(ivSyncApplicableTariff))
                rotateAnimation2.setRepeatCount(0);
        }
    }

    /**
     * Loads premise sizes from the service. With clean set, the cached table and the list are
     * emptied before the parsed rows are added. Without it, the rows are appended after the
     * placeholder that populatePremiseSize put first, and the whole list is then written to the
     * cache.
     */
    class getVIGI_DIGI_PREMISE_SIZE extends AsyncTask<String, String, String> {
        private boolean clean;

        public getVIGI_DIGI_PREMISE_SIZE(boolean clean) {
            this.clean = clean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animateSync(locButton, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // "false" and "error" skip parsing and the cache write, so the previous table contents
            // remain.
            String res = VigidigiGetPremiseSize();
            if (res != null && !res.equals("false") && !res.equals("error")) {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final Type listType = new TypeToken<List<PremiseSize>>() {
                }.getType();
                List<PremiseSize> pm = new ArrayList<>();
                // Malformed JSON is reported as an error and leaves the list and table as they were.
                try {
                    pm = gson.fromJson(res, listType);
                } catch (JsonSyntaxException e) {
                    return "error";
                }
                if (clean) {
                    premiseDb.removeAllPremiseSize();
                    premiseSizeArrayList.clear();
                }
                premiseSizeArrayList.addAll(pm);

                premiseDb.insertAllPremiseSize(premiseSizeArrayList);
            }
            return res;
        }


        /**
         * On success it refreshes the adapter and selects the first row whose srno text equals the
         * stored size. For example, stored "3" in [Select(-1), srno 1, srno 3] selects index 2.
         * Any exception, such as a null model, is swallowed, so the animation stop and flag reset
         * below still run.
         */
        @Override
        protected void onPostExecute(String res) {
            if (res != null) {
                try {
                    switch (res) {
                        case "false":
                            break;
                        case "error":
                            break;
                        default:
                            premiseSizeArrayAdapter.notifyDataSetChanged();
                            for (int idx = 0; idx < premiseSizeArrayList.size(); idx++) {
                                if (String.valueOf(premiseSizeArrayList.get(idx).getSrno()).equals(model.getSize())) {
                                    spSizeofMeter.setSelection(idx, true);
                                    break;
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }

            // Runs on every outcome, so a failed fetch does not leave the category marked busy and
            // block later syncs.
            animateSync(locButton, false);
            isPremiseSizePopulating = false;
        }
    }

    /**
     * Loads meter makes; it follows the same parse, clean and cache-write rules as the premise
     * size task, and a JSON syntax error returns "error" before anything is changed.
     */
    class getVIGI_DIGI_getPREMISEMAKEOFMETER extends AsyncTask<String, String, String> {
        private boolean clean;

        public getVIGI_DIGI_getPREMISEMAKEOFMETER(boolean clean) {
            this.clean = clean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animateSync(locButton, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String res = VigidigiGetMakeOfMeter();
            if (res != null && !res.equals("false") && !res.equals("error")) {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final Type listType = new TypeToken<List<PremiseMakeOfMeter>>() {
                }.getType();
                List<PremiseMakeOfMeter> pm = new ArrayList<>();
                try {
                    pm = gson.fromJson(res, listType);
                } catch (JsonSyntaxException e) {
                    return "error";
                }
                if (clean) {
                    premiseDb.removeAllMakeofMeters();
                    premiseMakeOfMeterList.clear();
                }
                premiseMakeOfMeterList.addAll(pm);

                premiseDb.insertAllMakeOfMeter(premiseMakeOfMeterList);
            }
            return res;
        }


        /**
         * On success it refreshes the shared adapter and selects the first meter make whose srno
         * text equals the stored value; failures leave the list as populateMakeOfMeter set it.
         */
        @Override
        protected void onPostExecute(String res) {
            if (res != null) {
                try {
                    switch (res) {
                        case "false":
                            break;
                        case "error":
                            break;
                        default:
                            premiseMakeOfMeterArrayAdapter.notifyDataSetChanged();
                            for (int idx = 0; idx < premiseMakeOfMeterList.size(); idx++) {
                                if (String.valueOf(premiseMakeOfMeterList.get(idx).getSrno()).equals(model.getMakeOfMeter())) {
                                    spMakeofMeter.setSelection(idx, true);
                                    break;
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }

            animateSync(locButton, false);
            isPremiseMakeofmeter = false;
        }
    }

    /**
     * Loads present tariffs with the same clean and cache rules as the other list tasks; on
     * success it only refreshes the adapter and does no preselection.
     */
    class getVIGI_DIGI_PRESENTTARIFF extends AsyncTask<String, String, String> {
        private boolean clean;

        public getVIGI_DIGI_PRESENTTARIFF(boolean clean) {
            this.clean = clean;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animateSync(locButton, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String res = VigidigiGetPresentTariff();
            if (res != null && !res.equals("false") && !res.equals("error")) {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final Type listType = new TypeToken<List<PresentTariff>>() {
                }.getType();
                List<PresentTariff> pm = new ArrayList<>();
                try {
                    pm = gson.fromJson(res, listType);
                } catch (JsonSyntaxException e) {
                    return "error";
                }
                if (clean) {
                    premiseDb.removeAllPresentTariff();
                    presentTariffList.clear();
                }
                presentTariffList.addAll(pm);

                premiseDb.insertAllPresentTariff(presentTariffList);
            }
            return res;
        }


        @Override
        protected void onPostExecute(String res) {
            if (res != null) {
                try {
                    switch (res) {
                        case "false":
                            break;
                        case "error":
                            break;
                        default:
                            presentTariffArrayAdapter.notifyDataSetChanged();
                            break;
                    }
                } catch (Exception e) {
                }
            }

            animateSync(locButton, false);
            isPresentariffPopulating = false;
        }
    }

    /**
     * Unlike the other tasks, it parses into a task-local list and adds rows to the shared list
     * only in onPostExecute on the main thread. With clean set, the cached table is emptied before
     * parsing. A parse failure is swallowed, so fetchedTariffs stays empty and the empty list is
     * what gets inserted.
     */
    class getVIGI_DIGI_APPLICABLETARIFF extends AsyncTask<String, String, String> {
        private boolean clean;
        private ArrayList<ApplicableTariff> fetchedTariffs = new ArrayList<>();

        public getVIGI_DIGI_APPLICABLETARIFF(boolean clean) {
            this.clean = clean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animateSync(locButton, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String res = VigidigiGetApplicableTariff();
            if (res != null && !res.equals("false") && !res.equals("error")) {
                if (clean) {
                    premiseDb.removeAllApplicableTariff();
                }
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final Type listType = new TypeToken<List<ApplicableTariff>>() {
                }.getType();
                List<ApplicableTariff> pm = new ArrayList<>();
                try {
                    pm = gson.fromJson(res, listType);
                    fetchedTariffs.addAll(pm);
                } catch (JsonSyntaxException e) {
                }

                premiseDb.insertAllApplicableTariff(fetchedTariffs);
            }
            return res;
        }


        /**
         * "false" and "error" show the fetch-error message. On success the fetched rows are
         * appended after the "Select" placeholder, and if a row's srno text equals the stored
         * tariff, that value is written into the autocomplete field. An exception here shows the
         * same error message.
         */
        @Override
        protected void onPostExecute(String res) {
            if (res != null) {
                try {
                    switch (res) {
                        case "false":
                        case "error":
                            tvErrorApplicableTariff.setText(getString(R.string.applicable_tariff_fetch_error));
                            tvErrorApplicableTariff.setVisibility(View.VISIBLE);
                            break;
                        default:
                            tvErrorApplicableTariff.setVisibility(View.INVISIBLE);
                            applicableTariffList.addAll(fetchedTariffs);
                            applicableTariffAdapter.notifyDataSetChanged();
                            for (int idx = 0; model != null && idx < applicableTariffList.size(); idx++) {
                                if (String.valueOf(applicableTariffList.get(idx).getSrno()).equals(model.getApplicable_tariff())) {
                                    autoApplicableTariff.setText(model.getApplicable_tariff());
                                    break;
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    tvErrorApplicableTariff.setText(getString(R.string.applicable_tariff_fetch_error));
                    tvErrorApplicableTariff.setVisibility(View.VISIBLE);
                }
            }

            animateSync(locButton, false);
            isApplicableTariffPopulating = false;
        }
    }

    /**
     * Loads activity types from the tree-walking fetch. With clean set, the table and list are
     * emptied before the parsed rows go in, and the whole list is then cached; this list has no
     * placeholder row.
     */
    class getVIGI_DIGI_PREMISE_DETAILS extends AsyncTask<String, String, String> {
        private boolean clean;

        public getVIGI_DIGI_PREMISE_DETAILS(boolean clean) {
            this.clean = clean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animateSync(locButton, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String res = VigidigiGetPremisesDetail();
            if (res != null && !res.equals("false") && !res.equals("error")) {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final Type listType = new TypeToken<List<PremiseType>>() {
                }.getType();
                List<PremiseType> pm = new ArrayList<>();
                try {
                    pm = gson.fromJson(res, listType);
                } catch (JsonSyntaxException e) {
                    return "error";
                }
                if (clean) {
                    premiseDb.removeAllPremiseType();
                    premiseTypeList.clear();
                }
                premiseTypeList.addAll(pm);

                premiseDb.insertAllPremiseType(premiseTypeList);
            }
            return res;
        }


        /**
         * On success a fresh adapter is built over the same premiseTypeList and attached, and the
         * item click listener is set again so a picked code fills its description. "false" or
         * "error" shows the activity type fetch-error text.
         */
        @Override
        protected void onPostExecute(String res) {
            if (res != null) {
                try {
                    switch (res) {
                        case "false":
                        case "error":
                            tvErrorActivityType.setText(getString(R.string.activity_type_fetch_error));
                            tvErrorActivityType.setVisibility(View.VISIBLE);
                            break;
                        default:
                            tvErrorActivityType.setVisibility(View.INVISIBLE);
                            activityCodeAdapter = new ArrayAdapter<>(context,
                                    android.R.layout.simple_dropdown_item_1line, premiseTypeList);
                            activityCodeAdapter.notifyDataSetChanged();
                            viewactivityType.setAdapter(activityCodeAdapter);

                            viewactivityType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                                    PremiseType pr = (PremiseType) parent.getAdapter().getItem(i);
                                    EtActivityName.setText(pr.getDescription());
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    tvErrorActivityType.setText(getString(R.string.activity_type_fetch_error));
                    tvErrorActivityType.setVisibility(View.VISIBLE);
                }
            }

            animateSync(locButton, false);
            isActivityTypePopulating = false;
        }
    }

    /**
     * Clears the list and decides between the cache and the network. An empty table or a clean
     * request starts the task, and the busy flag stays set until onPostExecute. Otherwise the
     * cached rows are loaded, the click listener is set and the flag is cleared at once.
     */
    private void populateActivityTypes(final boolean clean) {
        isActivityTypePopulating = true;
        premiseTypeList.clear();
        tvErrorActivityType.setVisibility(View.INVISIBLE);
        if (premiseDb.countPremiseType() == 0 || clean) {
            new getVIGI_DIGI_PREMISE_DETAILS(clean).execute();
        } else {
            premiseTypeList.addAll(premiseDb.getPremiseTypes());
            activityCodeAdapter.notifyDataSetChanged();
            viewactivityType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    PremiseType pr = (PremiseType) parent.getAdapter().getItem(i);
                    EtActivityName.setText(pr.getDescription());
                }
            });
            tvErrorActivityType.setVisibility(View.INVISIBLE);
            animateSync(locButton, false);
            isActivityTypePopulating = false;
        }
    }

    /**
     * The "Select" placeholder is added only before a fetch. On the cache path the list is filled
     * straight from the table, and the busy flag is cleared without starting a task.
     */
    private void populateMakeOfMeter(final boolean clean) {
        isPremiseMakeofmeter = true;
        premiseMakeOfMeterList.clear();
        if (premiseDb.countmakeOfMeter() == 0 || clean) {
            premiseMakeOfMeterList.add(0, new PremiseMakeOfMeter(-1, "Select"));
            new getVIGI_DIGI_getPREMISEMAKEOFMETER(clean).execute();
        } else {
            premiseMakeOfMeterList.addAll(premiseDb.getMakeofMeters());
            premiseMakeOfMeterArrayAdapter.notifyDataSetChanged();
            animateSync(locButton, false);
            isPremiseMakeofmeter = false;
        }
    }

    /**
     * Same cache-or-fetch choice as the other lists. On the cache path the stored size is
     * preselected by matching srno text, and the loop condition stops at once when no saved record
     * exists.
     */
    private void populatePremiseSize(final boolean clean) {
        isPremiseSizePopulating = true;
        premiseSizeArrayList.clear();
        if (premiseDb.countPremiseSize() == 0 || clean) {
            premiseSizeArrayList.add(0, new PremiseSize(-1, "Select"));
            new getVIGI_DIGI_PREMISE_SIZE(clean).execute();
        } else {
            premiseSizeArrayList.addAll(premiseDb.getPremiseSize());
            premiseSizeArrayAdapter.notifyDataSetChanged();
            // no saved details yet means there is nothing to preselect
            for (int idx = 0; model != null && idx < premiseSizeArrayList.size(); idx++) {
                if (String.valueOf(premiseSizeArrayList.get(idx).getSrno()).equals(model.getSize())) {
                    spSizeofMeter.setSelection(idx, true);
                    break;
                }
            }
            animateSync(locButton, false);
            isPremiseSizePopulating = false;
        }
    }

    /**
     * The placeholder is added before the branch, so on both paths position 0 is "Select", which
     * onItemSelected and submitData treat as no choice. On the cache path the stored value is
     * matched against getApplicableTariff text to preselect a row.
     */
    private void populateApplicableTariff(final boolean clean) {
        isApplicableTariffPopulating = true;
        applicableTariffList.clear();
        tvErrorApplicableTariff.setVisibility(View.INVISIBLE);
        applicableTariffList.add(0, new ApplicableTariff(-1, "Select"));
        if (premiseDb.countApplicableTariff() == 0 || clean) {
            new getVIGI_DIGI_APPLICABLETARIFF(clean).execute();
        } else {
            applicableTariffList.addAll(premiseDb.getApplicableTariffs());
            applicableTariffAdapter.notifyDataSetChanged();
            tvErrorApplicableTariff.setVisibility(View.INVISIBLE);
            animateSync(locButton, false);
            isApplicableTariffPopulating = false;
            for (int idx = 0; model != null && idx < applicableTariffList.size(); idx++) {
                if (String.valueOf(applicableTariffList.get(idx).getApplicableTariff()).equals(model.getApplicable_tariff())) {
                    spApplicableTariff.setSelection(idx,true);
                    break;
                }
            }
        }
    }

    /**
     * Same shape as the applicable tariff load: placeholder first, then cached rows or a fetch,
     * with preselection by getPresenttariff text only on the cache path.
     */
    private void populatePresentTariff(final boolean clean) {
        isPresentariffPopulating = true;
        presentTariffList.clear();
        presentTariffList.add(0, new PresentTariff(-1, "Select"));
        if (premiseDb.countPresentTariff() == 0 || clean) {
            new getVIGI_DIGI_PRESENTTARIFF(clean).execute();
        } else {
            presentTariffList.addAll(premiseDb.getPresentTariffs());
            presentTariffArrayAdapter.notifyDataSetChanged();
            animateSync(locButton, false);
            isPresentariffPopulating = false;
            for (int idx = 0; model != null && idx < presentTariffList.size(); idx++) {
                if (String.valueOf(presentTariffList.get(idx).getPresenttariff()).equals(model.getPresent_tariff())) {
                    spPresent_tariff.setSelection(idx,true);
                    break;
                }
            }
        }
    }


}
