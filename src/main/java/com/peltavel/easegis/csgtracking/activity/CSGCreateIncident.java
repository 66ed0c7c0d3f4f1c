/*
 * Presents a form for reporting an excavation incident near a cable site. The site list shows only
 * sites whose stored geometry lies near the caller's position, and a completed report is stored in
 * the local database before a summary is shared through a WhatsApp link. initView wires the view
 * listeners and restores unsaved field values from the IncidentSP preferences; onDestroy writes
 * those values back unless a submit succeeded. Submission needs, in order, a real site chosen, a
 * location marked through AddincidentOnLocation (request 100), and at least one photo taken or
 * picked. Two background tasks call a SOAP service: one reloads the zone's sites into the offline
 * table, and the other uploads locally created sites after CSGSiteCreation returns.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.Utils.IteractionUtils;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelector;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelectorActivity;
import com.peltavel.easegis.csgtracking.image_selection.SelectedImageAdapter;
import com.peltavel.easegis.csgtracking.model.CSGProject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Expects a launching Intent that carries extras. Whenever a stored site has a point, latitude and
 * longitude must parse as numbers, because isSiteNearMyLocation parses them.
 */
public class CSGCreateIncident extends AppCompatActivity {

    LinearLayout parentView;
    private Spinner spSites, spExcavationStatus, spExcavationBy, spCableExposed, spCableDepth;
    private LinearLayout llExcavationBy, llJCB, llcableExposedDetails, ll_ht_cable, ll_lt_cable, ll_ofc_cable;
    private RadioButton radioBCableYes, radioBCableNo;
    private ImageButton ibtnImageUpload;
    private Button btnSubmit;
    private Button btn_mark_incident;
    private EditText etRTONo, etContractorName, etContractorNo, et_no_of_ht_cable, et_no_of_ofc_cable, et_no_of_lt_cable, etCableExposedLength, etApproxExcavation, etNearestLandmark, etStPole;
    private RadioGroup radioGCableExposed;
    private ImageView refreshSite;
    private RecyclerView rv_selected_imgs;
    /**
     * Static, so the inner AsyncTask classes and the distance filter reach the same helper;
     * initView replaces it each time the activity is created.
     */
    private static DBHelper dbHelper;
    /**
     * Preference file holding unsubmitted form values keyed by view tag. onDestroy writes it,
     * initView reads it back, and a successful submit clears it.
     */
    private static String incident_prefs = "IncidentSP";
    /**
     * Preference file holding the encrypted help contact that sendWhatsAppMsg reads.
     */
    private static String arcgis_license_prefs = "ArcgisLicense";
    /**
     * Images picked or captured for this report. The upload button and the capture handler cap it
     * at three, a gallery result replaces it wholesale, and selectedImageAdapter displays it.
     */
    private ArrayList<ImageSelector> selectedList = new ArrayList<>();
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult opens the camera
     * only for this code.
     */
    private static final int REQUEST_CODE_PHOTOS = 2008;
    SelectedImageAdapter selectedImageAdapter;

    private static SharedPreferences LoginDetails, arcgisLicensePrefs, IncidentsDetailsPrefs;
    ProgressDialog progressDialog;
    Encryption encryption;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    List<CSGProject> projectList;
    IteractionUtils iteractionUtils;
    /**
     * latitude and longitude start from the launching extras and are replaced by the point chosen
     * in AddincidentOnLocation. When SITE_NUMBER is given, it preselects the site spinner through
     * the restored form values.
     */
    String userChoosenTask = "", Payroll_no, latitude = "", longitude = "", SITE_NUMBER = "";
    /**
     * Namespace for the SOAP operations and for the elements of the auth header.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    ArrayAdapter<CSGProject> adapter;
    /**
     * SOAP operation names used by getSiteList and CSG_SITE_DATA respectively.
     */
    public static final String METHOD_CSG_SITE_LIST = "CSG_Get_sites_list";
    /**
     * Set only after the incident row is inserted; onDestroy uses it to decide whether to clear or
     * save the draft.
     */
    Boolean isSubmitted = false;
    /**
     * Request code for CSGSiteCreation; its result triggers an upload of newly created sites.
     */
    public static final int RESULT_CODE_CHECK_COMPLETION = 2226;
    public final String METHOD_CSG_Create_Site = "CSG_Create_Site";
    /**
     * Becomes true once AddincidentOnLocation returns result code 1 with a non-empty latitude;
     * submit refuses to proceed until then.
     */
    Boolean markIncident = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csgcreate_incident);
        // View lookup, draft restore and listener wiring all happen in initView, which needs the
        // layout to be set first.
        initView();
    }

    private void initView() {
        dbHelper = new DBHelper(getApplicationContext());
        // Used to decrypt stored preference values and the service credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        arcgisLicensePrefs = getSharedPreferences(arcgis_license_prefs, Context.MODE_PRIVATE);
        IncidentsDetailsPrefs = getSharedPreferences(incident_prefs, MODE_PRIVATE);
        iteractionUtils = new IteractionUtils();
        // The payroll number is stored encrypted in the login preferences.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // getExtras() must be non-null here. Each missing extra falls back to an empty string, and
        // a numeric extra is turned into text with String.valueOf.
        latitude = getIntent().getExtras().get("latitude") != null ? String.valueOf(getIntent().getExtras().get("latitude")) : "";
        longitude = getIntent().getExtras().get("longitude") != null ? String.valueOf(getIntent().getExtras().get("longitude")) : "";
        SITE_NUMBER = getIntent().getExtras().get("SITE_NUMBER") != null ? String.valueOf(getIntent().getExtras().get("SITE_NUMBER")) : "";

        spSites = findViewById(R.id.spSites);
        projectList = new ArrayList<>();
        // Sites are read from the offline master table. A site with a point is kept only if
        // isSiteNearMyLocation places it within range; a site without a point is kept only when it
        // is the '-- Select Site --' placeholder.
        List<CSGProject> projects = dbHelper.populateProjectSite("CSG_SITE_MASTER_OFFLINE");
        for (CSGProject csgProject : projects) {
            if (csgProject.getSitePoint() != null) {
                CSGProject outproject = isSiteNearMyLocation(csgProject);
                if (outproject != null) {
                    projectList.add(outproject);
                }
            } else {
                if (csgProject.getProject_title().equalsIgnoreCase("-- Select Site --")) {
                    projectList.add(csgProject);
                }
            }
        }
        // Fewer than two entries means no nearby site survived, so the list becomes 'No Site
        // Nearby' (id 0) and 'Create New' (id -2). For example, the placeholder plus zero near
        // sites gives size 1 and triggers this.
        if (projectList.size() < 2) {
            projectList.clear();
            projectList.add(new CSGProject("0", "-- No Site Nearby--"));
            projectList.add(new CSGProject("-2", "-- Create New--"));
        }
        adapter = new ArrayAdapter<CSGProject>(this, android.R.layout.simple_spinner_item, projectList);
        adapter.setDropDownViewResource(R.layout.simple_spinner_offline_data);
        spSites.setAdapter(adapter);
        spSites.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the entry with id -2 opens site creation at the current position; its
                // return is handled under RESULT_CODE_CHECK_COMPLETION in onActivityResult.
                if (((CSGProject) spSites.getSelectedItem()).getProject_number().equalsIgnoreCase("-2")) {
                    Intent i = new Intent(CSGCreateIncident.this, CSGSiteCreation.class);
                    i.putExtra("latitude", latitude);
                    i.putExtra("longitude", longitude);
                    startActivityForResult(i, RESULT_CODE_CHECK_COMPLETION);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        refreshSite = findViewById(R.id.refreshSite);
        spExcavationStatus = findViewById(R.id.spExcavationStatus);
        spExcavationBy = findViewById(R.id.spExcavationBy);
        // The excavation-by choices come from a local lookup table rather than from a resource
        // array.
        ArrayAdapter exbyadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dbHelper.populateSpinners("CSG_EXCAVATION_BY"));
        exbyadapter.setDropDownViewResource(R.layout.simple_spinner_offline_data);
        spExcavationBy.setAdapter(exbyadapter);
        parentView = findViewById(R.id.parentView);
        llJCB = findViewById(R.id.llJCB);
        llExcavationBy = findViewById(R.id.llExcavationBy);
        ll_ht_cable = findViewById(R.id.ll_ht_cable);
        ll_lt_cable = findViewById(R.id.ll_lt_cable);
        ll_ofc_cable = findViewById(R.id.ll_ofc_cable);
        etRTONo = findViewById(R.id.etRTONo);
        etContractorName = findViewById(R.id.etContractorName);
        etContractorNo = findViewById(R.id.etContractorNo);
        et_no_of_ht_cable = findViewById(R.id.et_no_of_ht_cable);
        et_no_of_ofc_cable = findViewById(R.id.et_no_of_ofc_cable);
        et_no_of_lt_cable = findViewById(R.id.et_no_of_lt_cable);
        radioGCableExposed = findViewById(R.id.radioGCableExposed);
        radioBCableYes = findViewById(R.id.radioBCableYes);
        radioBCableNo = findViewById(R.id.radioBCableNo);
        llcableExposedDetails = findViewById(R.id.llcableExposedDetails);
        spCableExposed = findViewById(R.id.spCableExposed);
        etCableExposedLength = findViewById(R.id.et_cable_exposed_length);
        etApproxExcavation = findViewById(R.id.et_approx_excavation);
        etNearestLandmark = findViewById(R.id.etNearestLandmark);
        spCableDepth = findViewById(R.id.spCableDepth);
        etStPole = findViewById(R.id.etStPole);
        rv_selected_imgs = findViewById(R.id.rv_selected_imgs);
        ibtnImageUpload = findViewById(R.id.ibtnImageUpload);
        btnSubmit = findViewById(R.id.btn_submit);
        btn_mark_incident = findViewById(R.id.btn_mark_incident);
        rv_selected_imgs = findViewById(R.id.rv_selected_imgs);
        // Selected images are shown as a single horizontal strip.
        rv_selected_imgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_selected_imgs.setHasFixedSize(true);
        try {
            // Restores the draft saved by onDestroy. A SITE_NUMBER extra is put under the site
            // spinner's tag so setView selects that site, replacing any saved site. Any failure
            // here is swallowed and the form simply starts without restored values.
            Map saveHash = IncidentsDetailsPrefs.getAll();
            if (SITE_NUMBER != null && !SITE_NUMBER.isEmpty()) {
                saveHash.put(spSites.getTag().toString(), SITE_NUMBER);
            }
            if (saveHash != null && saveHash.size() > 0) {
                parentView = findViewById(R.id.parentView);
                iteractionUtils.setView(parentView, saveHash);
            }
        } catch (Exception e) {

        }

        spCableExposed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the count field for each cable type named in the selection and empties the
                // counts of hidden types, so a hidden field keeps no earlier number. HT/LT shows
                // both HT and LT; the OFC choice shows only the OFC count.
                if (parent.getSelectedItem().toString().equalsIgnoreCase("HT")) {
                    ll_ht_cable.setVisibility(View.VISIBLE);
                    et_no_of_ht_cable.setVisibility(View.VISIBLE);
                    ll_lt_cable.setVisibility(View.GONE);
                    et_no_of_lt_cable.setVisibility(View.GONE);
                    ll_ofc_cable.setVisibility(View.GONE);
                    et_no_of_ofc_cable.setVisibility(View.GONE);
                    et_no_of_ofc_cable.setText("");
                    et_no_of_lt_cable.setText("");
                } else if (parent.getSelectedItem().toString().equalsIgnoreCase("LT")) {
                    ll_ht_cable.setVisibility(View.GONE);
                    et_no_of_ht_cable.setVisibility(View.GONE);
                    ll_lt_cable.setVisibility(View.VISIBLE);
                    et_no_of_lt_cable.setVisibility(View.VISIBLE);
                    ll_ofc_cable.setVisibility(View.GONE);
                    et_no_of_ofc_cable.setVisibility(View.GONE);
                    et_no_of_ofc_cable.setText("");
                    et_no_of_ht_cable.setText("");

                } else if (parent.getSelectedItem().toString().equalsIgnoreCase("HT/LT")) {
                    ll_ht_cable.setVisibility(View.VISIBLE);
                    et_no_of_ht_cable.setVisibility(View.VISIBLE);
                    ll_lt_cable.setVisibility(View.VISIBLE);
                    et_no_of_lt_cable.setVisibility(View.VISIBLE);
                    ll_ofc_cable.setVisibility(View.GONE);
                    et_no_of_ofc_cable.setVisibility(View.GONE);
                    et_no_of_ofc_cable.setText("");
                } else if (parent.getSelectedItem().toString().equalsIgnoreCase("AEML OFC")) {
                    ll_ht_cable.setVisibility(View.GONE);
                    et_no_of_ht_cable.setVisibility(View.GONE);
                    ll_lt_cable.setVisibility(View.GONE);
                    et_no_of_lt_cable.setVisibility(View.GONE);
                    ll_ofc_cable.setVisibility(View.VISIBLE);
                    et_no_of_ofc_cable.setVisibility(View.VISIBLE);
                    et_no_of_lt_cable.setText("");
                    et_no_of_ht_cable.setText("");
                } else {
                    ll_lt_cable.setVisibility(View.GONE);
                    et_no_of_lt_cable.setVisibility(View.GONE);
                    ll_ht_cable.setVisibility(View.GONE);
                    et_no_of_ht_cable.setVisibility(View.GONE);
                    et_no_of_ht_cable.setText("");
                    et_no_of_lt_cable.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spExcavationBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The JCB number row appears only when the excavation was done by JCB.
                if (parent.getSelectedItem().toString().equalsIgnoreCase("JCB")) {
                    llJCB.setVisibility(View.VISIBLE);
                } else {
                    llJCB.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ibtnImageUpload.setOnClickListener(v -> {
            // Three images at most; the capture handler checks the same limit again before adding.
            if (selectedList.size() < 3) {
                selectImage();
            } else {
                Toast.makeText(CSGCreateIncident.this, "Only 3 images are allowed.", Toast.LENGTH_LONG).show();
            }
        });
        refreshSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (spSites != null) {
                        // Spins the refresh icon while getSiteList reloads the sites from the
                        // server.
                        refreshSite.startAnimation(setAnimation());
                        new getSiteList().execute(((CSGProject) spSites.getSelectedItem()).getProject_number());
                    }

                } catch (Exception e) {

                }
            }
        });
        //spinner selection change
        spExcavationStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The excavation-by section is hidden only for the exact, case-sensitive status
                // 'Yet to Start'.
                if (spExcavationStatus.getSelectedItem().toString().equals("Yet to Start")) {
                    llExcavationBy.setVisibility(View.GONE);
                } else {
                    llExcavationBy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSubmit.setOnClickListener(v -> {
            // Submission needs a marked location first; otherwise only a warning dialog is shown.
            if (markIncident) {
                parentView = findViewById(R.id.parentView);
                // IteractionUtils validates the text fields and spinners under parentView. The
                // image count is checked here too, so an empty list gets its own message in the
                // else branch.
                if (IteractionUtils.checkFocusablesEditText(parentView) && IteractionUtils.checkTouchablesSpinner(parentView) && selectedList.size() > 0) {
                    HashMap<String, String> hash = iteractionUtils.findView(parentView);
                    int size = hash.size();
                    // PHOTO1 to PHOTO3 are merged into the field map, followed by the user's zone
                    // and the position written longitude first, e.g. '72.85,19.07'.
                    hash.putAll(populateimgHash());
                    hash.put("USER_ZONE", LoginDetails.getString("csg_zone", ""));
                    hash.put("LATLNG", longitude + "," + latitude);
                    // Disabled before the insert so a second tap cannot store the same incident
                    // twice; it stays disabled if the insert returns false.
                    btnSubmit.setEnabled(false);
                    if (dbHelper.insertData("CSG_INCIDENT_DETAILS_NEW", hash)) {
                        Toast.makeText(this, "Incident created successfully", Toast.LENGTH_SHORT).show();
                        // The summary repeats stored values by column key. It adds the JCB number
                        // only when JCB was chosen and the cable details only when the exposed
                        // answer is Yes, and ends with a map link built from latitude then
                        // longitude.
                        String msg = "*INCIDENT* \nSite name: " + spSites.getSelectedItem().toString() + " \n";
                        msg += "Excavation status: " + hash.get("EXCAVATION_STATUS") + " \n";
                        msg += "Excavation by: " + hash.get("EXCAVATION_BY") + " \n";
                        if (spExcavationBy.getSelectedItem().equals("JCB")) {
                            msg += "JCB No: " + hash.get("JCB_RTO_NO") + " \n";
                        }
                        msg += "Contractor name: " + hash.get("CONTRACTOR_NAME") + " \n";
                        msg += "Contractor No: " + hash.get("CONTRACTOR_NUMBER") + " \n";
                        if (hash.get("ISCABLE_EXPOSED").equalsIgnoreCase("Yes")) {
                            msg += "Cable exposed: " + hash.get("CABLE_EXPOSED") + " \n";
                            msg += "Cable exposed Length: " + hash.get("CABLE_LENGTH_EXPOSED") + " \n";
                        }
                        msg += "Approx excavation: " + hash.get("APPROX_EXCAVATION") + " \n";
                        msg += "Cable depth: " + hash.get("CABLE_DEPTH") + " \n";
                        msg += "Nearby Landmark: " + hash.get("NEARBY_LANDMARK") + " \n";
                        String Coodinates = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + "&z=20";
                        msg += " \n " + Coodinates;
                        // The share link is opened before finish, so the chat app comes to the
                        // front while this activity closes. finish then reaches onDestroy, which
                        // clears the draft because isSubmitted is set.
                        sendWhatsAppMsg(msg);
                        if (selectedList != null && selectedImageAdapter != null) {
                            selectedList.clear();
                            selectedImageAdapter.notifyDataSetChanged();
                        }
                        isSubmitted = true;
                        CSGCreateIncident.this.finish();
                    }
                } else {
                    if (selectedList.size() == 0) {
                        Toast.makeText(this, "Please add at least one image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Please fill the form properly", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                new android.app.AlertDialog.Builder(this)
                        .setMessage("Please mark incident to submit record.")
                        .setTitle("Warning")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                                dialoginterface.dismiss();
                            }
                        })
                        .setCancelable(true)
                        .show();
            }

        });
        btn_mark_incident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 0, -1 and -2 are placeholder entries, not real sites. Only a real site's
                // stored point is handed to AddincidentOnLocation, whose result arrives under
                // request code 100.
                if (spSites.getAdapter() != null) {
                    String siteId = ((CSGProject) spSites.getSelectedItem()).getProject_number();
                    if (siteId.equalsIgnoreCase("0") || siteId.equalsIgnoreCase("-1") || siteId.equalsIgnoreCase("-2")) {
                        Toast.makeText(CSGCreateIncident.this, "Please select or Create new Site", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(CSGCreateIncident.this, AddincidentOnLocation.class);
                        i.putExtra("latlong", ((CSGProject) spSites.getSelectedItem()).getSitePoint());
                        startActivityForResult(i, 100);
                    }
                }
            }
        });
        radioGCableExposed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button's label decides, so the logic follows the text 'Yes' rather
                // than the view id. Choosing No also resets the exposed-cable spinner to its first
                // item and empties the HT and LT counts.
                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                boolean isChecked = radioButton.getText().toString().equalsIgnoreCase("Yes");
                if (isChecked) {
                    llcableExposedDetails.setVisibility(View.VISIBLE);
                } else {
                    llcableExposedDetails.setVisibility(View.GONE);
                    spCableExposed.setSelection(0);
                    ll_lt_cable.setVisibility(View.GONE);
                    et_no_of_lt_cable.setVisibility(View.GONE);
                    ll_ht_cable.setVisibility(View.GONE);
                    et_no_of_ht_cable.setVisibility(View.GONE);
                    et_no_of_ht_cable.setText("");
                    et_no_of_lt_cable.setText("");
                }
            }
        });
        try {
            // Tapping an image in the strip removes it from selectedList and refreshes only that
            // row.
            selectedImageAdapter = new SelectedImageAdapter(this, selectedList, new SelectedImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectedList.remove(position);
                    selectedImageAdapter.notifyItemRemoved(position);
                }
            });
            rv_selected_imgs.setAdapter(selectedImageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The help contact is decrypted from the license preferences; an empty value shows a toast
     * instead of opening anything.
     */
    public void sendWhatsAppMsg(String msg) {
        String contact = encryption.decryptOrNull(arcgisLicensePrefs.getString("helpcontact", ""));
        if (!contact.equals("")) {
            // Only spaces and ampersands are escaped, which keeps the text from splitting the
            // query, since a bare '&' would start a new parameter. For example, 'Cable depth: 1 &
            // 2' becomes 'Cable%20depth:%201%20%26%202'.
            msg = msg.replace(" ", "%20").replace("&", "%26");
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + contact + "&text=" + msg);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Toast.makeText(this, "Contact details missing", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds PHOTO1 to PHOTO3 as Base64 text. Images carrying bytes are encoded as they are;
     * path-only images are decoded, scaled so the longer side is 512 and recompressed as JPEG at
     * quality 100. Images past the third are skipped, and a failing image is logged and left out.
     */
    private HashMap<String, String> populateimgHash() {
        HashMap<String, String> imgHash = new HashMap<>();
        int i = 1;
        for (ImageSelector image : selectedList) {
            if (i < 4) {
                try {
                    String path = image.getPath();
                    if (image.getBytes() != null && image.getBytes().length > 0) {
                        imgHash.put("PHOTO" + i, Base64.encodeToString(image.getBytes(), Base64.DEFAULT));
                    } else {
                        if (path != null && !path.isEmpty()) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                            bitmap = getResizedBitmap(bitmap, 512);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            byte[] data = bos.toByteArray();
                            imgHash.put("PHOTO" + i, Base64.encodeToString(data, Base64.DEFAULT));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        // Pads the missing slots with empty strings. j starts at the list size, but that value is
        // skipped: one image gives j = 1, 2, 3 and fills PHOTO2 and PHOTO3, while an empty list
        // fills PHOTO1 to PHOTO3.
        if (selectedList != null) {
            for (int j = selectedList.size(); j <= 3; j++) {
                if (j != selectedList.size()) {
                    imgHash.put("PHOTO" + j, "");
                }
            }
        }
        return imgHash;
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. For example, 2000x1000
     * has ratio 2 and becomes 512x256, 1000x2000 becomes 256x512, and a square takes the else
     * branch as 512x512. Smaller images are scaled up to maxSize as well, and image must be
     * non-null.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Builds the SOAPHeaderContent element with UserName and Password text children, all in
     * SOAP_NAMESPACE. Both tasks place it as the single entry of envelope.headerOut.
     */
    public static Element buildAuthHeader(String UserName, String Password) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");//Header: <SOAPHeaderContent xmlns="http://tempuri.org/">
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, UserName);
        h.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(Node.TEXT, Password);
        h.addChild(Node.ELEMENT, password);
        return h;
    }

    //AlertDialog open
    private void selectImage() {
        // The chosen item is matched by its label below, so renaming an item means changing the
        // matching test too.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(CSGCreateIncident.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    try {
                        if (ActivityCompat.checkSelfPermission(CSGCreateIncident.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CSGCreateIncident.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without camera permission, the request is made and the method
                            // returns early; onRequestPermissionsResult opens the camera once it
                            // is granted.
                            ActivityCompat.requestPermissions(CSGCreateIncident.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PHOTOS);
                            Toast.makeText(CSGCreateIncident.this, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {

                    }
                    cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    //camera
    private void cameraIntent() {
        // No output location is given, so the camera app returns a small bitmap in the result's
        // 'data' extra. Request code 0 routes that result to onCaptureImageResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 0);
    }

    private void galleryIntent() {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // The current selection is passed in so the picker can show it, and the picker's
        // 'selected' list replaces it on return.
        intent.putParcelableArrayListExtra("key_selected_image_list", selectedList);
        startActivityForResult(intent, 2508);
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                ArrayList<ImageSelector> selectedImages = data.getParcelableArrayListExtra("selected");
                if (selectedImages != null) {
                    // Replaces rather than appends, so images captured earlier are kept only if
                    // the picker returned them.
                    selectedList.clear();
                    selectedList.addAll(selectedImages);
                    selectedImageAdapter.notifyDataSetChanged();
                    // saving bitmap to local
                    createQueryWithImagesPath();

                }
            } catch (Exception e) {
            }
        }
    }

    private void onCaptureImageResult(Intent data) {
        try {
            // A cancelled capture leaves data or its extras null. The resulting exception is
            // caught by the outer handler, and nothing is added.
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            if (selectedList.size() < 3) {
                String imgpath = "";
                // Captured images are stored as JPEG files in the app's private ClosedPhotos
                // folder, named by capture time to the second, so the list keeps only their paths.
                File cacheDir = new File(getFilesDir(), "ClosedPhotos");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File imgFile = new File(cacheDir, "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));

                try {
                    FileOutputStream fo = new FileOutputStream(imgFile);
                    fo.write(bos.toByteArray());
                    fo.flush();
                    fo.close();
                    imgpath = imgFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the write throws, imgpath stays empty but the entry is still added;
                // populateimgHash then leaves out an entry with neither bytes nor path.
                selectedList.add(new ImageSelector(imgpath, true));
                selectedImageAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(CSGCreateIncident.this, "Only 3 images are allowed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Writes each byte-backed image to the ClosedPhotos folder and takes the stored path of the
     * others. It returns the path of the last image handled, or an empty string for an empty list.
     */
    private String createQueryWithImagesPath() {
        String imgpath = "";
        String PHOTOS_PATH = "";
        int i = 1;
        for (ImageSelector image : selectedList) {
            if (image.getBytes() != null && image.getBytes().length > 0) {
                File cacheDir = new File(getFilesDir(), "ClosedPhotos");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File imgFile = new File(cacheDir, "img_" + new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault()).format(new Date()));

                try {
                    FileOutputStream fo = new FileOutputStream(imgFile);
                    fo.write(image.getBytes());
                    fo.flush();
                    fo.close();
                    imgpath = imgFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgpath = image.getPath();
            }
            PHOTOS_PATH = PHOTOS_PATH + "PHOTO_" + i + "='" + imgpath + "',";
            i++;
        }
        return imgpath;
    }

    /**
     * Adds one Base64 entry per selected image to obj, numbering from 1. Byte-backed images are
     * encoded as they are; path-backed ones are decoded, scaled to 512 and recompressed at quality
     * 90. Images with neither bytes nor path get an empty string.
     */
    private JSONObject convertImagetoB64(JSONObject obj) {
        int i = 0;
        for (ImageSelector image : selectedList) {
            i++;
            try {
                String path = image.getPath();
                if (image.getBytes() != null && image.getBytes().length > 0) {
                    obj.put("PHOTO_" + i, Base64.encodeToString(image.getBytes(), Base64.DEFAULT));
                } else {
                    if (path != null && !path.isEmpty()) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                        bitmap = getResizedBitmap(bitmap, 512);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        byte[] data = bos.toByteArray();
                        obj.put("PHOTO" + i, Base64.encodeToString(data, Base64.DEFAULT));
                    } else {
                        obj.put("PHOTO" + i, "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return obj;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code: 2508 gallery, 0 camera, 3 GPS settings, 100
        // location marking, and RESULT_CODE_CHECK_COMPLETION site creation.
        switch (requestCode) {
            case 2508:
                onSelectFromGalleryResult(data);
                break;
            case 0://this is for camera;
                onCaptureImageResult(data);
                break;
            case 3:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(CSGCreateIncident.this, "GPS ENABLED", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        // Declining to enable GPS closes the form.
                        Toast.makeText(CSGCreateIncident.this, "Please enable GPS ", Toast.LENGTH_SHORT).show();
                        finish();
                }
                break;
            case 100:
                // Only result code 1 counts as a marked location, and a missing latitude or
                // longitude extra keeps the previous value. The button is then disabled and tinted
                // so the location is not marked again.
                if (resultCode == 1) {
                    latitude = data.getStringExtra("latitude") != null ? data.getStringExtra("latitude") : latitude;
                    longitude = data.getStringExtra("longitude") != null ? data.getStringExtra("longitude") : longitude;
                    if (latitude != null && !latitude.trim().equals("")) {
                        markIncident = Boolean.TRUE;
                    }
                    btn_mark_incident.setEnabled(false);
                    btn_mark_incident.setBackgroundColor(getResources().getColor(R.color.LighGreen));
                }
                break;
            case RESULT_CODE_CHECK_COMPLETION:
                // After site creation, pending sites are uploaded only when a connection is
                // present; offline, they stay in the local table until a later run of
                // CSG_SITE_DATA.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new CSG_SITE_DATA().execute();
                }
                break;
        }
    }

    public RotateAnimation setAnimation() {
        // Turns one and a half times about the view's centre over five seconds at even speed,
        // running once without repeating.
        RotateAnimation rotate = new RotateAnimation(0f, 540f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setDuration(5000);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PHOTOS) {
            // An empty grantResults array, which Android gives when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraIntent();
            } else {
                Toast.makeText(this, "Camera permission is required. \nPlease allow Camera permission.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the project itself when the caller's position lies within range of the site's line,
     * otherwise null. sitePoint holds 'x,y' pairs separated by ':', so '72.8,19.1:72.9,19.2' gives
     * a two-point line. Each point and the caller's position are projected through WGS84 into
     * spatial reference 54002 before measuring.
     */
    public CSGProject isSiteNearMyLocation(CSGProject csgProject) {
        CSGProject outProject = null;
        SpatialReference outputSpatialRef = SpatialReference.create(54002);
        PointCollection pc = new PointCollection(outputSpatialRef);
        // Longitude is x and latitude is y. Both must parse as doubles, so an empty position
        // throws NumberFormatException to the caller.
        Point MyLocation = new Point(Double.parseDouble(longitude), Double.parseDouble(latitude));

        String sitePoint = csgProject.getSitePoint();
        List<String> list = Arrays.asList(sitePoint.split(":"));
        for (String cordinates : list) {
            List<String> pointsList = Arrays.asList(cordinates.split(","));
            // Only the first two values of each pair are used; a pair with fewer than two values
            // throws.
            Point point = new Point(Double.parseDouble(pointsList.get(0)), Double.parseDouble(pointsList.get(1)));
            Point outPoint = (Point) GeometryEngine.project(
                    point, SpatialReferences.getWgs84());
            Point projectedPoint = (Point) GeometryEngine.project(
                    outPoint, outputSpatialRef);
            pc.add(projectedPoint);
        }

        Polyline pl = new Polyline(pc);
        Point outPoint = (Point) GeometryEngine.project(
                MyLocation, SpatialReferences.getWgs84());
        Point projectedPoint = (Point) GeometryEngine.project(
                outPoint, outputSpatialRef);
        double distance = GeometryEngine.distanceBetween(pl,
                projectedPoint);
        // The raw distance, in the units of the output reference, is divided by 1000 and compared
        // with 0.5, so a raw distance of 499 passes and 500 does not.
        distance = distance / 1000;
        if (distance < 0.500) {
            outProject = csgProject;
        }
        return outProject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a successful submit the draft is wiped. Otherwise the current field values, keyed
        // by view tag as findView returns them, overwrite the saved draft for initView to restore;
        // keys absent from the new map keep their old saved values because this branch does not
        // clear the editor.
        if (isSubmitted) {
            SharedPreferences.Editor editor = IncidentsDetailsPrefs.edit();
            editor.clear();
            editor.commit();
        } else {
            SharedPreferences.Editor editor = IncidentsDetailsPrefs.edit();
            IteractionUtils iteractionUtils = new IteractionUtils();
            HashMap<String, String> hash = iteractionUtils.findView(parentView);
            if (hash != null && hash.size() > 0) {
                for (Map.Entry<String, String> entry : hash.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                editor.commit();
            }
        }

    }

    /**
     * Uploads the rows of the local CSG_SITE_DETAILS_NEW table as one JSON array to the
     * create-site operation, then deletes each reference the server lists in its comma-separated
     * reply.
     */
    class CSG_SITE_DATA extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONArray array = dbHelper.sendRecord("CSG_SITE_DETAILS_NEW");
            // With nothing pending, no network call is made and the result is 'false', which
            // onPostExecute ignores.
            if (array.length() > 0) {
                SoapObject Request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_Create_Site);
                Request.addProperty("jsonarray", array.toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.headerOut = new Element[1];
                // Service credentials come from two parallel resource arrays at the same index and
                // are stored encrypted.
                String[] usernamearray = getResources().getStringArray(R.array.service_username);
                String[] passwordarray = getResources().getStringArray(R.array.service_pass);
                String username = encryption.decryptOrNull(usernamearray[23].toString());
                String password = encryption.decryptOrNull(passwordarray[23].toString());
                envelope.headerOut[0] = buildAuthHeader(username, password);
                // The server address is kept encrypted in its own preference file and is prefixed
                // to the fixed service path.
                SharedPreferences IP = CSGCreateIncident.this.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverip = encryption.decryptOrNull(IP.getString("server_ip", ""));
                try {
                    String url = serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                    int TimeOut = 100000;
                    SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(CSGCreateIncident.this, Request, envelope, url, TimeOut).getResponse();
                    return soapPrimitive.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure becomes the sentinel 'error', so onPostExecute can tell it apart
                    // from a server reply.
                    return "error";
                }
            }
            return "false";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // This task shows no dialog itself, but a dialog left open by getSiteList is
                // closed here.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (s != null) {
                    if (!s.equals("false")) {
                        if (s.equals("error")) {
                            Log.i("Site", "Network error");
                        } else {
                            // The reply is taken as a comma-separated list of references; for
                            // example, 'S1,S2' deletes two local site rows so they are not sent
                            // again.
                            List<String> list = Arrays.asList(s.split(","));
                            for (String reference : list) {
                                dbHelper.deleteSiteRecord(reference);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(CSGCreateIncident.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches the sites of the user's zone, rebuilds the offline master table from them and
     * refreshes the site spinner with the same nearby filter that initView uses.
     */
    class getSiteList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The indeterminate dialog stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(CSGCreateIncident.this, "Please wait", "loading sites...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject Request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_SITE_LIST);
            // Sites are requested per zone, and the zone is read from the login preferences.
            Request.addProperty("zone", LoginDetails.getString("csg_zone", ""));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];
            String[] usernamearray = getResources().getStringArray(R.array.service_username);
            String[] passwordarray = getResources().getStringArray(R.array.service_pass);
            String username = encryption.decryptOrNull(usernamearray[23].toString());
            String password = encryption.decryptOrNull(passwordarray[23].toString());
            envelope.headerOut[0] = buildAuthHeader(username, password);
            SharedPreferences IP = CSGCreateIncident.this.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String serverip = encryption.decryptOrNull(IP.getString("server_ip", ""));
            try {
                String url = serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                int TimeOut = 100000;
                SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(CSGCreateIncident.this, Request, envelope, url, TimeOut).getResponse();
                return soapPrimitive.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (s != null) {
                    // 'false' and 'error' are sentinels; any other reply is treated as site data.
                    if (s.equals("false")) {
                        Toast.makeText(CSGCreateIncident.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (s.equals("error")) {
                        Toast.makeText(CSGCreateIncident.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply must be a JSON array of objects with SITE_NUMBER, SITE_TITLE
                        // and LATLONG. The table is emptied first and then refilled one row per
                        // object.
                        dbHelper.deleteTable("CSG_SITE_MASTER_OFFLINE");
                        JSONArray siteArray = new JSONArray(s);
                        for (int i = 0; i < siteArray.length(); i++) {
                            JSONObject object = siteArray.getJSONObject(i);
                            String SITE_NUMBER = object.getString("SITE_NUMBER");
                            String SITE_TITLE = object.getString("SITE_TITLE");
                            HashMap<String, String> master = new HashMap<>();
                            // Only LATLONG goes in as an extra column; the number and title are
                            // passed as separate arguments.
                            master.put("LATLONG", object.getString("LATLONG"));
                            dbHelper.InsertmasterData("CSG_SITE_MASTER_OFFLINE", SITE_NUMBER, SITE_TITLE, master);
                        }
                        // Same filtering and fallback as initView, so the spinner again shows only
                        // nearby sites or the two placeholder entries.
                        projectList.clear();
                        List<CSGProject> projects = dbHelper.populateProjectSite("CSG_SITE_MASTER_OFFLINE");
                        for (CSGProject csgProject : projects) {
                            if (csgProject.getSitePoint() != null) {
                                CSGProject outproject = isSiteNearMyLocation(csgProject);
                                if (outproject != null) {
                                    projectList.add(outproject);
                                }
                            } else {
                                if (csgProject.getProject_title().equalsIgnoreCase("-- Select Site --")) {
                                    projectList.add(csgProject);
                                }
                            }
                        }
                        if (projectList.size() < 2) {
                            projectList.clear();
                            projectList.add(new CSGProject("0", "-- No Site Nearby--"));
                            projectList.add(new CSGProject("-2", "-- Create New--"));
                        }
                        adapter = new ArrayAdapter<CSGProject>(CSGCreateIncident.this, android.R.layout.simple_spinner_item, projectList);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_offline_data);
                        spSites.setAdapter(adapter);
                    }
                }
            } catch (Exception e) {
                // Failures in parsing or storing close the dialog and show the exception message
                // as a toast.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
                Toast.makeText(CSGCreateIncident.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
