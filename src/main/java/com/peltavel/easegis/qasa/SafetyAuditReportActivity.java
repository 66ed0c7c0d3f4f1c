/*
 * Collects a safety audit of a substation and its equipment on one screen, then posts it to a SOAP
 * service. onCreate binds 37 answer spinners, and each has a remark box with the same number that
 * appears only for certain answers. It also fills the zone, department, job and head lists and
 * starts getsubstation, which loads name suggestions. The camera button has getOutputMediaFile
 * pick the photo file, and onActivityResult decodes a reduced copy into image1. The save menu item
 * checks that both sections were opened and that every visible remark is filled, builds two
 * delimited strings, and passes eleven values to SubmitAuditReport, which runs insertData off the
 * main thread and resets the form when the reply is "true".
 */
package com.peltavel.easegis.qasa;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The base class supplies getServiceUsername and getServiceCredential, the lists that insertData
 * and getsubstation read to build the SOAP authentication header.
 */
public class SafetyAuditReportActivity extends MyBaseActivity {

    /**
     * Both SoapObject requests in this class use this namespace: the insert in insertData and the
     * name lookup in getsubstation.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/Insert_SAF_MASTER";
    /**
     * The request element name that insertData fills with eleven properties; the service reply
     * text is compared with "true" in SubmitAuditReport.
     */
    private final String METHOD_NAME = "Insert_SAF_MASTER";
    private final String SOAP_ACTION_SubStation = "http://tempuri.org/SNFS_Substation";
    /**
     * The operation that getsubstation calls with no properties; its reply is walked down nested
     * SoapObjects to reach the name list.
     */
    private final String METHOD_NAME_SubStation = "SNFS_Substation";
    /**
     * Built once in onCreate and then used by every decrypt in this class: the payroll preference,
     * the service credentials and the server address and code preferences.
     */
    Encryption encryption;
    Button btn_substation, btn_equi, btnClickImage, btnremoveImg;
    /**
     * Nineteen sbspinner and eighteen eqspinner answers, each paired with the sbremark or eqremark
     * field of the same number. The pairing matters because each listener shows or hides only its
     * own partner, and the save step joins them pair by pair.
     */
    Spinner spinner_FROM_QSA_Dept, spinner_FROM_QSA_JobDesc, spinner_FROM_QSA_Division, spinner_FROM_QSA_Divisional_Head, sbspinner1, sbspinner2, sbspinner3, sbspinner4, sbspinner5, sbspinner6, sbspinner7, sbspinner8, sbspinner9,
            sbspinner10, sbspinner11, sbspinner12, sbspinner13, sbspinner14, sbspinner15, sbspinner16, sbspinner17, sbspinner18, sbspinner19, eqspinner1, eqspinner2, eqspinner3, eqspinner4, eqspinner5, eqspinner6, eqspinner7,
            eqspinner8, eqspinner9, eqspinner10, eqspinner11, eqspinner12, eqspinner13, eqspinner14, eqspinner15, eqspinner16, eqspinner17, eqspinner18;
    /**
     * The sb and eq remarks are shown only for certain answers and are then required at save. The
     * last field, remark, is the general remark; it is always sent and never checked.
     */
    EditText sbremark1, sbremark2, sbremark3, sbremark4, sbremark5, sbremark6, sbremark7, sbremark8, sbremark9, sbremark10, sbremark11, sbremark12, sbremark13, sbremark14, sbremark15, sbremark16, sbremark17,
            sbremark18, sbremark19, eqremark1, eqremark2, eqremark3, eqremark4, eqremark5, eqremark6, eqremark7, eqremark8, eqremark9, eqremark10, eqremark11, eqremark12, eqremark13, eqremark14, eqremark15, eqremark16,
            eqremark17, eqremark18, remark;
    /**
     * Free text with suggestions from getsubstation. The save check only rejects an empty value,
     * so a name that is not in the suggestion list is still sent.
     */
    AutoCompleteTextView substation_auto;
    /**
     * Each label stays "" until its section button is pressed. After that it holds the literal
     * assigned in the handler, and onOptionsItemSelected uses it as the first token of that
     * section's payload.
     */
    String Str_Type_SB = "", Str_Type_Eq = "";
    /**
     * Set to 1 by the section buttons and never reset in the shown code. Saving is refused while
     * either one is still 0, so the user must open both sections at least once.
     */
    int Str_substation = 0, Str_equi = 0;
    /**
     * Only one of the two sections is shown at a time. Each button shows its own layout and hides
     * the other, and a successful submit hides both.
     */
    LinearLayout substnbuilding, equipment;
    /**
     * Shared by both AsyncTasks, each of which replaces it in onPreExecute and dismisses it in
     * onPostExecute. Since each dialog is modal and not cancellable, the two tasks cannot be
     * started from the UI while the other's dialog is up.
     */
    ProgressDialog dialog;
    /**
     * Used both as the folder name under the public Pictures directory and as the log tag when
     * that folder cannot be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "SubAppFolder";
    /**
     * Used by the capture button and by the permission callback alike. onActivityResult handles
     * only this request code.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * The preference file holding the encrypted payroll number that onCreate reads.
     */
    private static String user_log_prefs = "User_Log";
    /**
     * This is static, so the last onCreate to run sets it for every instance of this activity.
     */
    private static SharedPreferences LoginDetails;

    /**
     * Static and filled by decrypting the stored value in onCreate. It is passed as the sixth
     * argument to SubmitAuditReport and sent as the "Payroll" property.
     */
    private static String Payroll_no;

    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * The FileProvider content URI given to the camera app as its output target. The photo is
     * decoded from mediaFile instead, because a content URI has no file path.
     */
    private Uri fileUri;
    /**
     * The file the camera writes into. getOutputMediaFile sets it as a side effect,
     * onSaveInstanceState saves its path, and it is read back in onCreate so onActivityResult can
     * still find it after the activity is recreated.
     */
    private File mediaFile;
    ImageView imageView;
    /**
     * Base64 JPEG of image1, cached so that a failed submit and a retry reuse the same encoding.
     * The remove button and a successful submit reset it to "", which makes the next save encode
     * again.
     */
    String sendimage1 = "";
    /**
     * A downsampled bitmap of the captured photo, or null when there is none. Its presence decides
     * whether an image and file name are sent.
     */
    Bitmap image1;

    /**
     * Restores the pending photo file, inflates the layout, decrypts the payroll number, binds
     * every view, fills the fixed lists and attaches all listeners. It then starts the substation
     * name download, which shows a blocking dialog until the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so that a camera result delivered to a recreated activity
        // can be decoded from the same file path.
        if (savedInstanceState != null && savedInstanceState.getString("mediaFile") != null) {
            mediaFile = new File(savedInstanceState.getString("mediaFile"));
        }
        // The layout must be inflated before any findViewById below. The encryption instance built
        // next is needed to decrypt the stored payroll number and, later, the server and
        // credential preferences.
        setContentView(R.layout.activity_safety_audit_report);


        // ENCRYPTION KEY
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // CALL SHARED PREFERANCES
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // GET PARTICULAR USER'S PAYROLL_NO


        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        // The three top selectors. Division drives Divisional Head through its listener, and all
        // three are read by getSelectedItem at save time.
        spinner_FROM_QSA_Division = (Spinner) findViewById(R.id.spinner_FROM_QSA_Division);
        spinner_FROM_QSA_Dept = (Spinner) findViewById(R.id.spinner_FROM_QSA_Dept);
        spinner_FROM_QSA_Divisional_Head = (Spinner) findViewById(R.id.spinner_FROM_QSA_Divisional_Head);

        substation_auto = findViewById(R.id.substation_auto);

        // Each section button only reveals its layout and sets its flag. The answers inside stay
        // as they were, so switching back and forth keeps earlier choices.
        btn_substation = (Button) findViewById(R.id.btn_substation);
        btn_equi = (Button) findViewById(R.id.btn_equi);
        btnClickImage = (Button) findViewById(R.id.clickImage);
        btnremoveImg = (Button) findViewById(R.id.clearImage);

        imageView = (ImageView) findViewById(R.id.imageView);

        equipment = findViewById(R.id.equipment);
        substnbuilding = findViewById(R.id.substnbuilding);

        // The ids follow the field numbers, so sbspinnerN and sbremarkN always refer to the same
        // audit line, and the payload builder relies on that order.
        sbspinner1 = findViewById(R.id.sbspinner1);
        sbspinner2 = findViewById(R.id.sbspinner2);
        sbspinner3 = findViewById(R.id.sbspinner3);
        sbspinner4 = findViewById(R.id.sbspinner4);
        sbspinner5 = findViewById(R.id.sbspinner5);
        sbspinner6 = findViewById(R.id.sbspinner6);
        sbspinner7 = findViewById(R.id.sbspinner7);
        sbspinner8 = findViewById(R.id.sbspinner8);
        sbspinner9 = findViewById(R.id.sbspinner9);
        sbspinner10 = findViewById(R.id.sbspinner10);
        sbspinner11 = findViewById(R.id.sbspinner11);
        sbspinner12 = findViewById(R.id.sbspinner12);
        sbspinner13 = findViewById(R.id.sbspinner13);
        sbspinner14 = findViewById(R.id.sbspinner14);
        sbspinner15 = findViewById(R.id.sbspinner15);
        sbspinner16 = findViewById(R.id.sbspinner16);
        sbspinner17 = findViewById(R.id.sbspinner17);
        sbspinner18 = findViewById(R.id.sbspinner18);
        sbspinner19 = findViewById(R.id.sbspinner19);

        sbremark1 = findViewById(R.id.sbremark1);
        sbremark2 = findViewById(R.id.sbremark2);
        sbremark3 = findViewById(R.id.sbremark3);
        sbremark4 = findViewById(R.id.sbremark4);
        sbremark5 = findViewById(R.id.sbremark5);
        sbremark6 = findViewById(R.id.sbremark6);
        sbremark7 = findViewById(R.id.sbremark7);
        sbremark8 = findViewById(R.id.sbremark8);
        sbremark9 = findViewById(R.id.sbremark9);
        sbremark10 = findViewById(R.id.sbremark10);
        sbremark11 = findViewById(R.id.sbremark11);
        sbremark12 = findViewById(R.id.sbremark12);
        sbremark13 = findViewById(R.id.sbremark13);
        sbremark14 = findViewById(R.id.sbremark14);
        sbremark15 = findViewById(R.id.sbremark15);
        sbremark16 = findViewById(R.id.sbremark16);
        sbremark17 = findViewById(R.id.sbremark17);
        sbremark18 = findViewById(R.id.sbremark18);
        sbremark19 = findViewById(R.id.sbremark19);

        // The equipment section works like the substation one with eighteen pairs. Its listeners
        // are attached further down in the same numbered order.
        eqspinner1 = findViewById(R.id.eqspinner1);
        eqspinner2 = findViewById(R.id.eqspinner2);
        eqspinner3 = findViewById(R.id.eqspinner3);
        eqspinner4 = findViewById(R.id.eqspinner4);
        eqspinner5 = findViewById(R.id.eqspinner5);
        eqspinner6 = findViewById(R.id.eqspinner6);
        eqspinner7 = findViewById(R.id.eqspinner7);
        eqspinner8 = findViewById(R.id.eqspinner8);
        eqspinner9 = findViewById(R.id.eqspinner9);
        eqspinner10 = findViewById(R.id.eqspinner10);
        eqspinner11 = findViewById(R.id.eqspinner11);
        eqspinner12 = findViewById(R.id.eqspinner12);
        eqspinner13 = findViewById(R.id.eqspinner13);
        eqspinner14 = findViewById(R.id.eqspinner14);
        eqspinner15 = findViewById(R.id.eqspinner15);
        eqspinner16 = findViewById(R.id.eqspinner16);
        eqspinner17 = findViewById(R.id.eqspinner17);
        eqspinner18 = findViewById(R.id.eqspinner18);

        eqremark1 = findViewById(R.id.eqremark1);
        eqremark2 = findViewById(R.id.eqremark2);
        eqremark3 = findViewById(R.id.eqremark3);
        eqremark4 = findViewById(R.id.eqremark4);
        eqremark5 = findViewById(R.id.eqremark5);
        eqremark6 = findViewById(R.id.eqremark6);
        eqremark7 = findViewById(R.id.eqremark7);
        eqremark8 = findViewById(R.id.eqremark8);
        eqremark9 = findViewById(R.id.eqremark9);
        eqremark10 = findViewById(R.id.eqremark10);
        eqremark11 = findViewById(R.id.eqremark11);
        eqremark12 = findViewById(R.id.eqremark12);
        eqremark13 = findViewById(R.id.eqremark13);
        eqremark14 = findViewById(R.id.eqremark14);
        eqremark15 = findViewById(R.id.eqremark15);
        eqremark16 = findViewById(R.id.eqremark16);
        eqremark17 = findViewById(R.id.eqremark17);
        eqremark18 = findViewById(R.id.eqremark18);

        // The general remark is sent as "Remarks" and is never made mandatory.
        remark = findViewById(R.id.remark);

        spinner_FROM_QSA_JobDesc = (Spinner) findViewById(R.id.spinner_FROM_QSA_JobDesc);

        // DIVISIONAL HEAD STRING ARRAY
        String[] arr = {"Select Divisional Head", "Mr. John Doe", "Mr. Richard Roe", "Mr. Mark Moe", "Mr. Peter Poe", "Mr. James Loe"};

        // FILL DEPARTMENT SPINNER DATA
        ArrayAdapter adapter_DEPT = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.getResources().getStringArray(R.array.Dept));
        // Department values come from a resource array. The successful-submit reset does not touch
        // this spinner, so the chosen department carries over to the next report.
        spinner_FROM_QSA_Dept.setAdapter(adapter_DEPT);

        // The zone list comes from the local database rather than from the service, so it is
        // available even before getsubstation finishes.
        DivisionDbHelper db = new DivisionDbHelper(this);
        List<String> divisionList = new ArrayList<String>();
        divisionList = db.getDivisionsList();
        // The list must hold at least one entry for set(0) to succeed. The first row is replaced
        // by the placeholder, not shifted down, and the save check rejects "Select Zone".
        divisionList.set(0, "Select Zone");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, divisionList);
        spinner_FROM_QSA_Division.setAdapter(dataAdapter);

        // Positions 0 to 5 of arr: 0 is the placeholder that the save check rejects, and 1 to 5
        // are the heads that the division listener selects by index.
        ArrayAdapter adapter_DIV_HEAD = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, arr);
        spinner_FROM_QSA_Divisional_Head.setAdapter(adapter_DIV_HEAD);

        // Keeps Divisional Head in step with the chosen zone. A Spinner also reports its initial
        // selection once it is laid out, so this first runs with the placeholder and leaves the
        // head at 0.
        spinner_FROM_QSA_Division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The match is on exact display text, so a zone whose database name differs even
                // in case or spacing falls through to the placeholder.
                String spinnertext = parent.getItemAtPosition(position).toString();


                // SYNCHRONIZE DIVISIONAL HEAD WITH DIVISION
                if (spinnertext.equals("South Central Zone")) {
                    // Mapping by index into arr: North 1, South 2, South Central 3, East 4,
                    // Central 5. For example, picking "Central Zone" selects the head at position
                    // 5. The user may still change the head by hand afterwards.
                    spinner_FROM_QSA_Divisional_Head.setSelection(3);
                } else if (spinnertext.equals("South Zone")) {
                    spinner_FROM_QSA_Divisional_Head.setSelection(2);
                } else if (spinnertext.equals("North Zone")) {
                    spinner_FROM_QSA_Divisional_Head.setSelection(1);
                } else if (spinnertext.equals("Central Zone")) {
                    spinner_FROM_QSA_Divisional_Head.setSelection(5);
                } else if (spinnertext.equals("East Zone")) {
                    spinner_FROM_QSA_Divisional_Head.setSelection(4);
                } else {
                    // Any other text, including the "Select Zone" placeholder, sets the head back
                    // to the placeholder, so the save check then asks for a Divisional Head.
                    spinner_FROM_QSA_Divisional_Head.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // FILL JOB DESCRIPTION SPINNER DATA
        ArrayAdapter adapter_JD = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.getResources().getStringArray(R.array.Job_Desc));
        spinner_FROM_QSA_JobDesc.setAdapter(adapter_JD);

        // Opening the substation section is what enables that part of the save. The label set here
        // becomes the first token of the substation payload, and the flag satisfies the first gate
        // in onOptionsItemSelected.
        btn_substation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equipment.setVisibility(View.GONE);
                substnbuilding.setVisibility(View.VISIBLE);
                Str_Type_SB = "SubStation";
                // Setting the flag is enough to pass the "Please Fill Substation Details" gate,
                // even when no answer in the section has been changed.
                Str_substation = 1;
                ArrayAdapter adapter_sb = new ArrayAdapter(SafetyAuditReportActivity.this, android.R.layout.simple_dropdown_item_1line, SafetyAuditReportActivity.this.getResources().getStringArray(R.array.Substation_Building));
            }
        });

        // This is the equipment counterpart of the substation button: it shows the equipment
        // layout, hides the substation one, and marks the equipment section as opened for the save
        // gate.
        btn_equi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equipment.setVisibility(View.VISIBLE);
                substnbuilding.setVisibility(View.GONE);
                Str_Type_Eq = "Equipment";
                // With both flags at 1, the save proceeds to build both payloads, because both
                // type labels are then non-empty.
                Str_equi = 1;
                ArrayAdapter adapter_eq = new ArrayAdapter(SafetyAuditReportActivity.this, android.R.layout.simple_dropdown_item_1line, SafetyAuditReportActivity.this.getResources().getStringArray(R.array.Equipment));
            }
        });

        // Either asks for camera permission or launches the camera app with a file target. When
        // permission is missing, the launch happens later from onRequestPermissionsResult if the
        // user grants it.
        btnClickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(ActivityCompat.checkSelfPermission(SafetyAuditReportActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    if (!(ActivityCompat.checkSelfPermission(SafetyAuditReportActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) { // if Camera permission is not granted then request for permission
                        // Request code 34623 is matched in onRequestPermissionsResult, which
                        // repeats the camera launch below when the grant succeeds.
                        ActivityCompat.requestPermissions(SafetyAuditReportActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                    }
                } else {
                    try {
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // This call also sets mediaFile, which onActivityResult decodes. Any
                        // exception while building the URI or starting the camera is caught and
                        // only printed, so the button then appears to do nothing.
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        // CAMERA_CAPTURE_IMAGE_REQUEST_CODE routes the reply to onActivityResult.
                        // The capture button is hidden after a success, so a new photo first needs
                        // the remove button.
                        startActivityForResult(i, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Clears the photo completely. Setting image1 to null stops the save from sending a file
        // name, and emptying sendimage1 makes any later photo be encoded again.
        btnremoveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageDrawable(null);
                image1 = null;
                sendimage1 = "";
                btnremoveImg.setVisibility(View.GONE);
                btnClickImage.setVisibility(View.VISIBLE);
            }
        });

        sbspinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark1_req = parent.getItemAtPosition(position).toString();

                // Greys the row when a real answer is chosen and clears it for position 0, which
                // counts as unanswered. The selected view's parent is the spinner and its parent
                // must be a LinearLayout, otherwise the cast fails.
                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                // "Difficult" or "Not Accessible" reveals the remark, which the save then
                // requires. Every change empties it, so a remark typed for an earlier answer is
                // never sent with a new one.
                if (sbremark1_req.equals("Difficult") || sbremark1_req.equals("Not Accessible")) {
                    sbremark1.setVisibility(View.VISIBLE);
                    sbremark1.setText("");
                    // Unlike the other listeners, this one places the cursor at the start of the
                    // box instead of moving focus to it.
                    sbremark1.setSelection(0);
                } else {
                    sbremark1.setVisibility(View.GONE);
                    sbremark1.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark2_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark2_req.equals("Not provided")) {
                    sbremark2.setVisibility(View.VISIBLE);
                    sbremark2.setText("");
                    sbremark2.requestFocus();
                } else {
                    sbremark2.setVisibility(View.GONE);
                    sbremark2.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark3_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark3_req.equals("Not provided") || sbremark3_req.equals("Missing")) {
                    sbremark3.setVisibility(View.VISIBLE);
                    sbremark3.setText("");
                    sbremark3.requestFocus();
                } else {
                    sbremark3.setVisibility(View.GONE);
                    sbremark3.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark4_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark4_req.equals("Not provided")) {
                    sbremark4.setVisibility(View.VISIBLE);
                    sbremark4.setText("");
                    sbremark4.requestFocus();
                } else {
                    sbremark4.setVisibility(View.GONE);
                    sbremark4.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark5_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark5_req.equals("Not provided") || sbremark5_req.equals("Provided") || sbremark5_req.equals("Expired") || sbremark5_req.equals("Provided>Red")) {
                    sbremark5.setVisibility(View.VISIBLE);
                    sbremark5.setText("");
                    sbremark5.requestFocus();
                } else {
                    sbremark5.setVisibility(View.GONE);
                    sbremark5.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark6_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark6_req.equals("Not provided") || sbremark6_req.equals("Provided") || sbremark6_req.equals("Provided>Without Sand")) {
                    sbremark6.setVisibility(View.VISIBLE);
                    sbremark6.setText("");
                    sbremark6.requestFocus();
                } else {
                    sbremark6.setVisibility(View.GONE);
                    sbremark6.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark7_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark7_req.equals("Not provided") || sbremark7_req.equals("Provided") || sbremark7_req.equals("Provided>Not working")) {
                    sbremark7.setVisibility(View.VISIBLE);
                    sbremark7.setText("");
                    sbremark7.requestFocus();
                } else {
                    sbremark7.setVisibility(View.GONE);
                    sbremark7.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark8_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark8_req.equals("Not Ok") || sbremark8_req.equals("Required")) {
                    sbremark8.setVisibility(View.VISIBLE);
                    sbremark8.setText("");
                    sbremark8.requestFocus();
                } else {
                    sbremark8.setVisibility(View.GONE);
                    sbremark8.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark9_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark9_req.equals("To be Provided")) {
                    sbremark9.setVisibility(View.VISIBLE);
                    sbremark9.setText("");
                    sbremark9.requestFocus();
                } else {
                    sbremark9.setVisibility(View.GONE);
                    sbremark9.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark10_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark10_req.equals("Yes")) {
                    sbremark10.setVisibility(View.VISIBLE);
                    sbremark10.setText("");
                    sbremark10.requestFocus();
                } else {
                    sbremark10.setVisibility(View.GONE);
                    sbremark10.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark11_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark11_req.equals("Not Ok")) {
                    sbremark11.setVisibility(View.VISIBLE);
                    sbremark11.setText("");
                    sbremark11.requestFocus();
                } else {
                    sbremark11.setVisibility(View.GONE);
                    sbremark11.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark12_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark12_req.equals("Whole") || sbremark12_req.equals("Part") || sbremark12_req.equals("Plastering Required") || sbremark12_req.equals("Dumped with sundry")) {
                    sbremark12.setVisibility(View.VISIBLE);
                    sbremark12.setText("");
                    sbremark12.requestFocus();
                } else {
                    sbremark12.setVisibility(View.GONE);
                    sbremark12.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark13_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark13_req.equals("Not accessible") || sbremark13_req.equals("Platform required")) {
                    sbremark13.setVisibility(View.VISIBLE);
                    sbremark13.setText("");
                    sbremark13.requestFocus();
                } else {
                    sbremark13.setVisibility(View.GONE);
                    sbremark13.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark14_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark14_req.equals("Not Ok")) {
                    sbremark14.setVisibility(View.VISIBLE);
                    sbremark14.setText("");
                    sbremark14.requestFocus();
                } else {
                    sbremark14.setVisibility(View.GONE);
                    sbremark14.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark15_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark15_req.equals("Not Ok")) {
                    sbremark15.setVisibility(View.VISIBLE);
                    sbremark15.setText("");
                    sbremark15.requestFocus();
                } else {
                    sbremark15.setVisibility(View.GONE);
                    sbremark15.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark16_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark16_req.equals("Not Ok")) {
                    sbremark16.setVisibility(View.VISIBLE);
                    sbremark16.setText("");
                    sbremark16.requestFocus();
                } else {
                    sbremark16.setVisibility(View.GONE);
                    sbremark16.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark17_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark17_req.equals("Non-Compliance")) {
                    sbremark17.setVisibility(View.VISIBLE);
                    sbremark17.setText("");
                    sbremark17.requestFocus();
                } else {
                    sbremark17.setVisibility(View.GONE);
                    sbremark17.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark18_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark18_req.equals("Not Displayed")) {
                    sbremark18.setVisibility(View.VISIBLE);
                    sbremark18.setText("");
                    sbremark18.requestFocus();
                } else {
                    sbremark18.setVisibility(View.GONE);
                    sbremark18.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sbspinner19.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sbremark19_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (sbremark19_req.equals("Non-Compliance")) {
                    sbremark19.setVisibility(View.VISIBLE);
                    sbremark19.setText("");
                    sbremark19.requestFocus();
                } else {
                    sbremark19.setVisibility(View.GONE);
                    sbremark19.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark1_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark1_req.equals("Not provided")) {
                    eqremark1.setVisibility(View.VISIBLE);
                    eqremark1.setText("");
                    eqremark1.requestFocus();
                } else {
                    eqremark1.setVisibility(View.GONE);
                    eqremark1.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark2_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark2_req.equals("Major") || eqremark2_req.equals("Minor")) {
                    eqremark2.setVisibility(View.VISIBLE);
                    eqremark2.setText("");
                    eqremark2.requestFocus();
                } else {
                    eqremark2.setVisibility(View.GONE);
                    eqremark2.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark3_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark3_req.equals("Major") || eqremark3_req.equals("Minor")) {
                    eqremark3.setVisibility(View.VISIBLE);
                    eqremark3.setText("");
                    eqremark3.requestFocus();
                } else {
                    eqremark3.setVisibility(View.GONE);
                    eqremark3.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark4_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark4_req.equals("Discharged")) {
                    eqremark4.setVisibility(View.VISIBLE);
                    eqremark4.setText("");
                    eqremark4.requestFocus();
                } else {
                    eqremark4.setVisibility(View.GONE);
                    eqremark4.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark5_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark5_req.equals("Not provided")) {
                    eqremark5.setVisibility(View.VISIBLE);
                    eqremark5.setText("");
                    eqremark5.requestFocus();
                } else {
                    eqremark5.setVisibility(View.GONE);
                    eqremark5.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark6_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark6_req.equals("Non-Compliance")) {
                    eqremark6.setVisibility(View.VISIBLE);
                    eqremark6.setText("");
                    eqremark6.requestFocus();
                } else {
                    eqremark6.setVisibility(View.GONE);
                    eqremark6.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark7_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark7_req.equals("Non-Compliance")) {
                    eqremark7.setVisibility(View.VISIBLE);
                    eqremark7.setText("");
                    eqremark7.requestFocus();
                } else {
                    eqremark7.setVisibility(View.GONE);
                    eqremark7.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark8_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark8_req.equals("Non-Compliance")) {
                    eqremark8.setVisibility(View.VISIBLE);
                    eqremark8.setText("");
                    eqremark8.requestFocus();
                } else {
                    eqremark8.setVisibility(View.GONE);
                    eqremark8.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark9_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark9_req.equals("Non-Compliance")) {
                    eqremark9.setVisibility(View.VISIBLE);
                    eqremark9.setText("");
                    eqremark9.requestFocus();
                } else {
                    eqremark9.setVisibility(View.GONE);
                    eqremark9.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark10_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark10_req.equals("Non-Compliance")) {
                    eqremark10.setVisibility(View.VISIBLE);
                    eqremark10.setText("");
                    eqremark10.requestFocus();
                } else {
                    eqremark10.setVisibility(View.GONE);
                    eqremark10.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark11_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark11_req.equals("Non-Compliance")) {
                    eqremark11.setVisibility(View.VISIBLE);
                    eqremark11.setText("");
                    eqremark11.requestFocus();
                } else {
                    eqremark11.setVisibility(View.GONE);
                    eqremark11.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark12_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark12_req.equals("Non-Compliance")) {
                    eqremark12.setVisibility(View.VISIBLE);
                    eqremark12.setText("");
                    eqremark12.requestFocus();
                } else {
                    eqremark12.setVisibility(View.GONE);
                    eqremark12.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark13_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark13_req.equals("Non-Compliance")) {
                    eqremark13.setVisibility(View.VISIBLE);
                    eqremark13.setText("");
                    eqremark13.requestFocus();
                } else {
                    eqremark13.setVisibility(View.GONE);
                    eqremark13.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark14_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark14_req.equals("Non-Compliance")) {
                    eqremark14.setVisibility(View.VISIBLE);
                    eqremark14.setText("");
                    eqremark14.requestFocus();
                } else {
                    eqremark14.setVisibility(View.GONE);
                    eqremark14.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark15_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark15_req.equals("Non-Compliance")) {
                    eqremark15.setVisibility(View.VISIBLE);
                    eqremark15.setText("");
                    eqremark15.requestFocus();
                } else {
                    eqremark15.setVisibility(View.GONE);
                    eqremark15.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark16_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark16_req.equals("Red Zone")) {
                    eqremark16.setVisibility(View.VISIBLE);
                    eqremark16.setText("");
                    eqremark16.requestFocus();
                } else {
                    eqremark16.setVisibility(View.GONE);
                    eqremark16.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark17_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark17_req.equals("Not-Working")) {
                    eqremark17.setVisibility(View.VISIBLE);
                    eqremark17.setText("");
                    eqremark17.requestFocus();
                } else {
                    eqremark17.setVisibility(View.GONE);
                    eqremark17.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eqspinner18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String eqremark18_req = parent.getItemAtPosition(position).toString();

                if (position != 0) {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.colorGray));
                } else {
                    ((LinearLayout) ((ViewGroup) view.getParent()).getParent()).setBackgroundColor(Color.TRANSPARENT);
                }

                if (eqremark18_req.equals("Not Ok")) {
                    eqremark18.setVisibility(View.VISIBLE);
                    eqremark18.setText("");
                    eqremark18.requestFocus();
                } else {
                    eqremark18.setVisibility(View.GONE);
                    eqremark18.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Started last, after every adapter is attached. Its modal dialog covers the form until
        // the suggestion list has loaded or failed.
        new getsubstation().execute();
    }

    /**
     * Saves only the photo path. The camera app can cause this activity to be recreated, and
     * without this path onCreate could not restore mediaFile for the decode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaFile != null) {
            outState.putString("mediaFile", mediaFile.getPath());
        }
    }

    /**
     * Only the capture request code is handled. On success the capture button is swapped for the
     * remove button and the reduced photo is shown, and image1 is what the save step later
     * encodes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image. display it in image view
                btnClickImage.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                btnremoveImg.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height, which is one sixty-fourth of the
                // pixels. For example, a 4000x3000 photo becomes a 500x375 bitmap, which keeps
                // both the preview and the Base64 upload small.
                options.inSampleSize = 8;
                // fileUri is a content URI, so decode from the file it points to
                image1 = BitmapFactory.decodeFile(mediaFile.getPath(), options);
                imageView.setImageBitmap(image1);
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel leaves the capture button visible and image1 unchanged, so an earlier
                // state is kept.
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles two request codes. Code 1 checks storage read permission and closes the screen if it
     * was refused; code 34623 resumes the camera launch started by the capture button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // The map defaults storage to granted and is then overwritten by the actual results.
            // If the reply does not include that permission, the default keeps the activity open.
            case 1:
                final Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Example: a reply of READ_EXTERNAL_STORAGE denied puts the denial into the
                    // map, so the toast shows and finish() closes the screen. An empty
                    // grantResults array, as with an interrupted request, skips the whole check.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Please go to settings and enable permission", Toast.LENGTH_LONG).show();
                        SafetyAuditReportActivity.this.finish();
                    }
                }
                break;
            // Only the first result is read, which matches the single-permission request made by
            // the capture button.
            case 34623:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        // onActivityResult handles this capture like one started from the button.
                        startActivityForResult(i, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A refusal only shows a message; the next tap on the capture button asks
                    // again.
                    Toast.makeText(this, "Camera permission is required. \nPlease allow Camera permission from settings.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * The inflated menu supplies action_save, the only item onOptionsItemSelected acts on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.safety_audit_menu, menu);
        return true;
    }

    /**
     * Runs the whole save path: section gates, payload building, image encoding, validation and,
     * when everything passes, starting SubmitAuditReport. The result of super is returned in every
     * case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            String str_data, str_eq_data;

            Boolean valid = true;

            // getSelectedItem returns an item of each adapter, so these reads assume that every
            // spinner has at least one entry.
            String str_division = spinner_FROM_QSA_Division.getSelectedItem().toString();

            String str_substation_name = substation_auto.getText().toString();

            String str_JD = spinner_FROM_QSA_JobDesc.getSelectedItem().toString();

            String str_Divisional_Head = spinner_FROM_QSA_Divisional_Head.getSelectedItem().toString();
            String str_remark_view = remark.getText().toString();
            String str_Dept = spinner_FROM_QSA_Dept.getSelectedItem().toString();

            // Only msg2 is ever shown. The field and section messages reach it through msg1 in the
            // chain further down, and a missing remark overrides it last.
            String msg = "", msg1 = "Please Fill Substation Details", msg2 = "Please Fill Equipment Details";
            // Both sections must have been opened: substation first, then equipment. Each failing
            // gate shows its toast and stops before any payload is built.
            if (Str_substation == 0) {
                Toast.makeText(this, "Please Fill Substation Details", Toast.LENGTH_SHORT).show();
            } else {
                if (Str_equi == 0) {
                    Toast.makeText(this, "Please Fill Equipment Details", Toast.LENGTH_SHORT).show();
                } else {
                    // Str_Type_SB holds either "" or the literal assigned by the substation
                    // button, so this branch runs once that button has been pressed.
                    if (Str_Type_SB == "SubStation") {

                        // Format: label, then 19 "answer,remark" pairs joined by ';'. Example
                        // start: "SubStation;Difficult,narrow lane;Not provided,;..." where the
                        // second pair has a hidden, empty remark.
                        str_data = Str_Type_SB + ";" + sbspinner1.getSelectedItem().toString() + "," + sbremark1.getText().toString() + ";" + sbspinner2.getSelectedItem().toString() + "," + sbremark2.getText().toString() + ";" +
                                sbspinner3.getSelectedItem().toString() + "," + sbremark3.getText().toString() + ";" + sbspinner4.getSelectedItem().toString() + "," + sbremark4.getText().toString() + ";" +
                                sbspinner5.getSelectedItem().toString() + "," + sbremark5.getText().toString() + ";" + sbspinner6.getSelectedItem().toString() + "," + sbremark6.getText().toString() + ";" +
                                sbspinner7.getSelectedItem().toString() + "," + sbremark7.getText().toString() + ";" + sbspinner8.getSelectedItem().toString() + "," + sbremark8.getText().toString() + ";" +
                                sbspinner9.getSelectedItem().toString() + "," + sbremark9.getText().toString() + ";" + sbspinner10.getSelectedItem().toString() + "," + sbremark10.getText().toString() + ";" +
                                sbspinner11.getSelectedItem().toString() + "," + sbremark11.getText().toString() + ";" + sbspinner12.getSelectedItem().toString() + "," + sbremark12.getText().toString() + ";" +
                                sbspinner13.getSelectedItem().toString() + "," + sbremark13.getText().toString() + ";" + sbspinner14.getSelectedItem().toString() + "," + sbremark14.getText().toString() + ";" +
                                sbspinner15.getSelectedItem().toString() + "," + sbremark15.getText().toString() + ";" + sbspinner16.getSelectedItem().toString() + "," + sbremark16.getText().toString() + ";" +
                                sbspinner17.getSelectedItem().toString() + "," + sbremark17.getText().toString() + ";" + sbspinner18.getSelectedItem().toString() + "," + sbremark18.getText().toString() + ";" +
                                sbspinner19.getSelectedItem().toString() + "," + sbremark19.getText().toString();

                    } else {
                        str_data = "";
                    }

                    // Same rule as the substation branch: the label is non-empty only after the
                    // equipment button has been pressed.
                    if (Str_Type_Eq == "Equipment") {
                        // Equipment payload: "Equipment" followed by 18 "answer,remark" pairs
                        // joined by ';', in eqspinner order.
                        str_eq_data = Str_Type_Eq + ";" + eqspinner1.getSelectedItem().toString() + "," + eqremark1.getText().toString() + ";" + eqspinner2.getSelectedItem().toString() + "," + eqremark2.getText().toString() + ";" +
                                eqspinner3.getSelectedItem().toString() + "," + eqremark3.getText().toString() + ";" + eqspinner4.getSelectedItem().toString() + "," + eqremark4.getText().toString() + ";" +
                                eqspinner5.getSelectedItem().toString() + "," + eqremark5.getText().toString() + ";" + eqspinner6.getSelectedItem().toString() + "," + eqremark6.getText().toString() + ";" +
                                eqspinner7.getSelectedItem().toString() + "," + eqremark7.getText().toString() + ";" + eqspinner8.getSelectedItem().toString() + "," + eqremark8.getText().toString() + ";" +
                                eqspinner9.getSelectedItem().toString() + "," + eqremark9.getText().toString() + ";" + eqspinner10.getSelectedItem().toString() + "," + eqremark10.getText().toString() + ";" +
                                eqspinner11.getSelectedItem().toString() + "," + eqremark11.getText().toString() + ";" + eqspinner12.getSelectedItem().toString() + "," + eqremark12.getText().toString() + ";" +
                                eqspinner13.getSelectedItem().toString() + "," + eqremark13.getText().toString() + ";" + eqspinner14.getSelectedItem().toString() + "," + eqremark14.getText().toString() + ";" +
                                eqspinner15.getSelectedItem().toString() + "," + eqremark15.getText().toString() + ";" + eqspinner16.getSelectedItem().toString() + "," + eqremark16.getText().toString() + ";" +
                                eqspinner17.getSelectedItem().toString() + "," + eqremark17.getText().toString() + ";" + eqspinner18.getSelectedItem().toString() + "," + eqremark18.getText().toString();
                    } else {
                        str_eq_data = "";
                    }

                    String imgnm = "";
                    // Encodes only when no cached string exists, so a retry after a failed submit
                    // sends the same bytes without compressing again.
                    if (image1 != null && sendimage1.equals("")) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Quality 100 is applied to the already reduced bitmap; the 1/8 decode in
                        // onActivityResult is what keeps the size down.
                        image1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        sendimage1 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                    }
                    // The file name comes from mediaFile, which was set when the camera was
                    // launched for this image1.
                    if (image1 != null) {
                        imgnm = mediaFile.getName();
                        int pos = imgnm.lastIndexOf(".");
                        // Removes the extension: "IMG_<yyyyMMdd>_<HHmmss>.jpg" becomes
                        // "IMG_<yyyyMMdd>_<HHmmss>". A name with no dot, or with its only dot at
                        // position 0, is kept whole.
                        if (pos > 0) {
                            imgnm = imgnm.substring(0, pos);
                        }
                    }

                    // Each failing check sets valid to false and overwrites msg, so the last
                    // failing check decides the text. For example, with no zone and no head
                    // chosen, msg ends as "Please Select Divisional Head".
                    if (str_division.equals("Select Zone")) {
                        valid = false;
                        msg = "Please Select Division";
                    }
                    if (str_substation_name.equals("")) {
                        valid = false;
                        msg = "Please Select Substation";
                    }
                    // This compares the job description's display text with "", so it fails only
                    // if the resource array contains an empty entry.
                    if (str_JD.equals("")) {
                        valid = false;
                        msg = "Please Select Job Description";
                    }
                    if (str_Divisional_Head.equals("Select Divisional Head")) {
                        valid = false;
                        msg = "Please Select Divisional Head";
                    }

                    // When both payloads are non-empty, msg passes into msg1 and then into msg2,
                    // so the toast shows the field message. With no field failure, msg is "" and a
                    // failure from the remark checks below sets the text instead.
                    if (str_data.equals("")) {
                        valid = false;
                    } else {
                        msg1 = msg;
                    }
                    if (str_eq_data.equals("")) {
                        valid = false;
                    } else {
                        msg2 = msg1;
                    }

                    // && binds tighter than ||, so each line reads "visible and empty". Hidden
                    // remarks never block saving, however empty they are.
                    if (sbremark1.getVisibility() == View.VISIBLE && sbremark1.getText().toString().length() < 1 ||
                            sbremark2.getVisibility() == View.VISIBLE && sbremark2.getText().toString().length() < 1 ||
                            sbremark3.getVisibility() == View.VISIBLE && sbremark3.getText().toString().length() < 1 ||
                            sbremark4.getVisibility() == View.VISIBLE && sbremark4.getText().toString().length() < 1 ||
                            sbremark5.getVisibility() == View.VISIBLE && sbremark5.getText().toString().length() < 1 ||
                            sbremark6.getVisibility() == View.VISIBLE && sbremark6.getText().toString().length() < 1 ||
                            sbremark7.getVisibility() == View.VISIBLE && sbremark7.getText().toString().length() < 1 ||
                            sbremark8.getVisibility() == View.VISIBLE && sbremark8.getText().toString().length() < 1 ||
                            sbremark9.getVisibility() == View.VISIBLE && sbremark9.getText().toString().length() < 1 ||
                            sbremark10.getVisibility() == View.VISIBLE && sbremark10.getText().toString().length() < 1 ||
                            sbremark11.getVisibility() == View.VISIBLE && sbremark11.getText().toString().length() < 1 ||
                            sbremark12.getVisibility() == View.VISIBLE && sbremark12.getText().toString().length() < 1 ||
                            sbremark13.getVisibility() == View.VISIBLE && sbremark13.getText().toString().length() < 1 ||
                            sbremark14.getVisibility() == View.VISIBLE && sbremark14.getText().toString().length() < 1 ||
                            sbremark15.getVisibility() == View.VISIBLE && sbremark15.getText().toString().length() < 1 ||
                            sbremark16.getVisibility() == View.VISIBLE && sbremark16.getText().toString().length() < 1 ||
                            sbremark17.getVisibility() == View.VISIBLE && sbremark17.getText().toString().length() < 1 ||
                            sbremark18.getVisibility() == View.VISIBLE && sbremark18.getText().toString().length() < 1 ||
                            sbremark19.getVisibility() == View.VISIBLE && sbremark19.getText().toString().length() < 1) {
                        valid = false;
                        msg2 = "Please Enter Remarks";
                    }

                    // The equipment remarks follow the same rule. Both remark checks write the
                    // same msg2, so either one replaces any field message.
                    if (eqremark1.getVisibility() == View.VISIBLE && eqremark1.getText().toString().length() < 1 ||
                            eqremark2.getVisibility() == View.VISIBLE && eqremark2.getText().toString().length() < 1 ||
                            eqremark3.getVisibility() == View.VISIBLE && eqremark3.getText().toString().length() < 1 ||
                            eqremark4.getVisibility() == View.VISIBLE && eqremark4.getText().toString().length() < 1 ||
                            eqremark5.getVisibility() == View.VISIBLE && eqremark5.getText().toString().length() < 1 ||
                            eqremark6.getVisibility() == View.VISIBLE && eqremark6.getText().toString().length() < 1 ||
                            eqremark7.getVisibility() == View.VISIBLE && eqremark7.getText().toString().length() < 1 ||
                            eqremark8.getVisibility() == View.VISIBLE && eqremark8.getText().toString().length() < 1 ||
                            eqremark9.getVisibility() == View.VISIBLE && eqremark9.getText().toString().length() < 1 ||
                            eqremark10.getVisibility() == View.VISIBLE && eqremark10.getText().toString().length() < 1 ||
                            eqremark11.getVisibility() == View.VISIBLE && eqremark11.getText().toString().length() < 1 ||
                            eqremark12.getVisibility() == View.VISIBLE && eqremark12.getText().toString().length() < 1 ||
                            eqremark13.getVisibility() == View.VISIBLE && eqremark13.getText().toString().length() < 1 ||
                            eqremark14.getVisibility() == View.VISIBLE && eqremark14.getText().toString().length() < 1 ||
                            eqremark15.getVisibility() == View.VISIBLE && eqremark15.getText().toString().length() < 1 ||
                            eqremark16.getVisibility() == View.VISIBLE && eqremark16.getText().toString().length() < 1 ||
                            eqremark17.getVisibility() == View.VISIBLE && eqremark17.getText().toString().length() < 1 ||
                            eqremark18.getVisibility() == View.VISIBLE && eqremark18.getText().toString().length() < 1) {
                        valid = false;
                        msg2 = "Please Enter Remarks";
                    }

                    if (valid == true) {
                        // The argument order must match the params indexes read in
                        // SubmitAuditReport.doInBackground, which passes them to insertData in
                        // this same order.
                        new SubmitAuditReport().execute(str_division, str_substation_name, str_JD, str_Divisional_Head, str_remark_view, Payroll_no, str_Dept, imgnm, sendimage1, str_data, str_eq_data);
                    } else {
                        Toast.makeText(SafetyAuditReportActivity.this, msg2, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }


        // Returned for the save item as well, so the framework also sees the super result after
        // the save has been handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the insert request, signs it with the header from decrypted service credentials,
     * chooses the endpoint from the server-code preference, and returns the reply text. Any
     * exception becomes the string "error", which the caller reports as failure.
     */
    private String insertData(String str_Division, String str_substation, String str_JD, String str_Divisional_Head, String str_remark_view, String Payroll_no, String str_Dept, String imgnm, String sendimage1, String Str_Type_SB, String Str_Type_Eq) {

        // Property names are the service's field names and are matched by name in the request. JD
        // and DH are trimmed; the other values are sent exactly as given.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Zone", str_Division);
        request.addProperty("SubStation", str_substation);
        request.addProperty("JD", str_JD.trim());
        request.addProperty("DH", str_Divisional_Head.trim());
        request.addProperty("Remarks", str_remark_view);
        request.addProperty("Payroll", Payroll_no);
        request.addProperty("Dept", str_Dept);
        request.addProperty("sFileName", imgnm);
        request.addProperty("simage_data", sendimage1);
        // The last two parameters shadow the fields with the same names and carry the full
        // delimited section payloads, not just the type labels.
        request.addProperty("SB", Str_Type_SB);
        request.addProperty("Eq", Str_Type_Eq);


        // A SOAP 1.1 envelope. The request object is passed to NetworkHelper.call together with it
        // rather than being set as its body here.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // The same index, 46, is read from both base-class lists, and both values are decrypted
        // before going into the header.
        String prop_username = (String) getServiceUsername().get(46);
        String prop_password = (String) getServiceCredential().get(46);

        // The header is placed in headerOut so it goes with this request; getsubstation builds its
        // own header the same way.
        Element h = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(prop_username), encryption.decryptOrNull(prop_password));
        envelope.headerOut = new Element[]{h};

        // The server address and route code are stored encrypted in a separate preference file and
        // decrypted on each call, so a changed setting takes effect on the next submit.
        SharedPreferences ip_details = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String add = encryption.decryptOrNull(ip_details.getString("server_ip", ""));
        String code = encryption.decryptOrNull(ip_details.getString("server_code", ""));

        SoapPrimitive resultsRequestSOAP = null;
        try {
            // A code of "1" selects the longer path under /giswebservices/app/easegis/, and any
            // other value selects the short path. If decryption gives null, equals throws inside
            // the try and "error" is returned.
            if (code.equals("1")) {


                // getResponse is cast to SoapPrimitive, which assumes the service returns a single
                // text value; any other shape throws and becomes "error".
                resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(this, request, envelope, add + "/giswebservices/app/easegis/Mobile_ldap_qsna/Service.asmx", 60000).getResponse();
            } else {


                resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(this, request, envelope, add + "/mobile_ldap_qsna/Service.asmx", 60000).getResponse();

            }

            // Logs the raw reply, then returns it unchanged. Only the exact text "true" counts as
            // success in onPostExecute.
            Log.e("response", resultsRequestSOAP.toString());
            return resultsRequestSOAP.toString();


        } catch (Exception e) {
            // Covers network, parsing, cast and null failures alike, so the caller cannot tell
            // them apart.
            return "error";
        }
    }

    /**
     * Runs insertData off the UI thread behind a modal dialog. On "true" it clears the form for
     * the next report; any other reply shows "Failed" and keeps all the input so the user can
     * retry.
     */
    private class SubmitAuditReport extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Index order follows the execute call in onOptionsItemSelected; exactly eleven
            // strings are expected.
            return insertData(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9], params[10]);
        }

        @Override
        public void onPreExecute() {

            // Stored in the shared dialog field so onPostExecute can dismiss it.
            dialog = ProgressDialog.show(SafetyAuditReportActivity.this, "Please wait", "loading data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) runs only if the dialog is cancelled. The two setters below
                    // turn off back-key and outside-touch cancellation, so the user cannot leave
                    // the wait.
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the result is handled, so the toasts below appear on an unblocked
            // screen.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                // The comparison is exact and case sensitive: "True" or "error" both fall to the
                // failure toast.
                if (result.equals("true")) {
                    // Cleared so that the next photo is encoded fresh instead of reusing the sent
                    // one.
                    sendimage1 = "";
                    Toast.makeText(SafetyAuditReportActivity.this, "Data send successfully", Toast.LENGTH_LONG).show();

                    // Resetting the division fires its listener, which also moves the Divisional
                    // Head back to the placeholder.
                    spinner_FROM_QSA_Division.setSelection(0);
                    substation_auto.setText("");
                    spinner_FROM_QSA_JobDesc.setSelection(0);
                    spinner_FROM_QSA_Divisional_Head.setSelection(0);
                    remark.setText("");
                    imageView.setImageDrawable(null);
                    // Only the image is cleared here. The capture and remove buttons keep their
                    // visibility, so the remove button stays shown until it is pressed.
                    image1 = null;

                    // Both sections are hidden, but Str_substation, Str_equi and the type labels
                    // keep their values, so the next save does not ask for the sections to be
                    // opened again.
                    substnbuilding.setVisibility(View.GONE);
                    equipment.setVisibility(View.GONE);

                    // Emptied before the spinners are reset. A spinner whose position changes then
                    // also fires its listener, which hides its remark.
                    sbremark1.setText("");
                    sbremark2.setText("");
                    sbremark3.setText("");
                    sbremark4.setText("");
                    sbremark5.setText("");
                    sbremark6.setText("");
                    sbremark7.setText("");
                    sbremark8.setText("");
                    sbremark9.setText("");
                    sbremark10.setText("");
                    sbremark11.setText("");
                    sbremark12.setText("");
                    sbremark13.setText("");
                    sbremark14.setText("");
                    sbremark15.setText("");
                    sbremark16.setText("");
                    sbremark17.setText("");
                    sbremark18.setText("");
                    sbremark19.setText("");

                    // Setting each spinner to position 0 fires the listeners of those that moved,
                    // which clears the grey row colour and hides their remarks.
                    sbspinner1.setSelection(0);
                    sbspinner2.setSelection(0);
                    sbspinner3.setSelection(0);
                    sbspinner4.setSelection(0);
                    sbspinner5.setSelection(0);
                    sbspinner6.setSelection(0);
                    sbspinner7.setSelection(0);
                    sbspinner8.setSelection(0);
                    sbspinner9.setSelection(0);
                    sbspinner10.setSelection(0);
                    sbspinner11.setSelection(0);
                    sbspinner12.setSelection(0);
                    sbspinner13.setSelection(0);
                    sbspinner14.setSelection(0);
                    sbspinner15.setSelection(0);
                    sbspinner16.setSelection(0);
                    sbspinner17.setSelection(0);
                    sbspinner18.setSelection(0);
                    sbspinner19.setSelection(0);

                    // The equipment spinners get the same position-0 reset, with the same listener
                    // effects as the substation ones.
                    eqspinner1.setSelection(0);
                    eqspinner2.setSelection(0);
                    eqspinner3.setSelection(0);
                    eqspinner4.setSelection(0);
                    eqspinner5.setSelection(0);
                    eqspinner6.setSelection(0);
                    eqspinner7.setSelection(0);
                    eqspinner8.setSelection(0);
                    eqspinner9.setSelection(0);
                    eqspinner10.setSelection(0);
                    eqspinner11.setSelection(0);
                    eqspinner12.setSelection(0);
                    eqspinner13.setSelection(0);
                    eqspinner14.setSelection(0);
                    eqspinner15.setSelection(0);
                    eqspinner16.setSelection(0);
                    eqspinner17.setSelection(0);
                    eqspinner18.setSelection(0);

                    // Clears any equipment remark text left in a box whose spinner was already at
                    // position 0, since its listener does not fire in that case.
                    eqremark1.setText("");
                    eqremark2.setText("");
                    eqremark3.setText("");
                    eqremark4.setText("");
                    eqremark5.setText("");
                    eqremark6.setText("");
                    eqremark7.setText("");
                    eqremark8.setText("");
                    eqremark9.setText("");
                    eqremark10.setText("");
                    eqremark11.setText("");
                    eqremark12.setText("");
                    eqremark13.setText("");
                    eqremark14.setText("");
                    eqremark15.setText("");
                    eqremark16.setText("");
                    eqremark17.setText("");
                    eqremark18.setText("");

                } else {
                    // A reply other than "true", including "error" from insertData, keeps every
                    // entry so the save can be repeated.
                    Toast.makeText(SafetyAuditReportActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SafetyAuditReportActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The authority is the package name plus ".fileprovider", which must match the provider
     * declared for the app. This call also sets mediaFile through getOutputMediaFile.
     */
    public Uri getOutputMediaFileUri(int type) {
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", getOutputMediaFile(type));
    }

    /**
     * returning image
     */
    private File getOutputMediaFile(int type) {

        // The folder lives under the shared public Pictures directory, in the subfolder named by
        // IMAGE_DIRECTORY_NAME.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                // Returning null here means no file can be created. The caller's URI step then
                // fails and the capture does not start.
                return null;
            }
        }

        // One-second resolution, so two captures started within the same second get the same name
        // and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            // The field is set before the camera runs, which is what ties the later decode, save
            // state and sent file name to this exact path.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                    + timeStamp + ".jpg");

            // Asks the media scanner to scan the external storage root. It is sent when the path
            // is chosen, before the camera has written the photo.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            // Any type other than MEDIA_TYPE_IMAGE gets no file, and mediaFile keeps its previous
            // value.
            return null;
        }

        return mediaFile;
    }

    /**
     * Downloads the substation names once when the screen opens and installs them as suggestions
     * for substation_auto. doInBackground only ever returns "true" or "false".
     */
    private class getsubstation extends AsyncTask<String, Void, String> {
        /**
         * Filled on the worker thread and read in onPostExecute, which the AsyncTask runs after
         * doInBackground has finished.
         */
        ArrayList<String> All_Substation_Name = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            // The request carries no properties; the operation name alone selects the list.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_SubStation);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Same credential lookup and header as insertData, so both calls authenticate in the
            // same way.
            String prop_username = (String) getServiceUsername().get(46);
            String prop_password = (String) getServiceCredential().get(46);
            Element h = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(prop_username), encryption.decryptOrNull(prop_password));
            envelope.headerOut = new Element[]{h};
            SoapPrimitive resultsRequestSOAP = null;
            SharedPreferences ip_details = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String add = encryption.decryptOrNull(ip_details.getString("server_ip", ""));
            String code = encryption.decryptOrNull(ip_details.getString("server_code", ""));

            try {
                SoapObject resultsRequestSOAP_dummy;
                // Same route choice as insertData. Here bodyIn is read instead of getResponse,
                // because the reply is a nested structure rather than one value.
                if (code.equals("1")) {
                    resultsRequestSOAP_dummy = (SoapObject) NetworkHelper.call(SafetyAuditReportActivity.this, request, envelope, add + "/giswebservices/app/easegis/Mobile_ldap_qsna/Service.asmx", 60000).bodyIn;
                } else {
                    resultsRequestSOAP_dummy = (SoapObject) NetworkHelper.call(SafetyAuditReportActivity.this, request, envelope, add + "/mobile_ldap_qsna/Service.asmx", 60000).bodyIn;
                }
                // Walks body property 0, then that object's property 1. If this level prints as
                // "anyType{}" it has no children, which is treated as no data.
                SoapObject final_data = (SoapObject) resultsRequestSOAP_dummy.getProperty(0);
                final_data = (SoapObject) final_data.getProperty(1);
                if (final_data.toString().equals("anyType{}")) {
                    return "false";
                } else {
                    // One level further down, each child is a row whose first property is the
                    // name. For example, three rows give three names in reply order.
                    final_data = (SoapObject) final_data.getProperty(0);
                    for (int i = 0; i < final_data.getPropertyCount(); i++) {
                        // A cast failure on any row aborts the whole loop into the catch, and none
                        // of the names are shown.
                        SoapObject property = (SoapObject) final_data.getProperty(i);
                        resultsRequestSOAP = (SoapPrimitive) property.getProperty(0);
                        All_Substation_Name.add(resultsRequestSOAP.toString());
                    }

                    return "true";
                }
            } catch (Exception e) {
                // Any failure, including a null decrypted code or an unexpected reply shape, ends
                // in the "Unable to fatch Substation name" toast.
                return "false";
            }
        }

        @Override
        public void onPreExecute() {

            // The same shared dialog field as SubmitAuditReport. The dialog is not cancellable, so
            // the form waits until the lookup returns.
            dialog = ProgressDialog.show(SafetyAuditReportActivity.this, "Please wait", "loading data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                // On "false" the field stays without suggestions, but the user can still type a
                // name by hand.
                if (result.equals("true")) {
                    ArrayAdapter<String> adapterSub =
                            new ArrayAdapter<String>(SafetyAuditReportActivity.this, android.R.layout.simple_dropdown_item_1line, All_Substation_Name);
                    // Suggestions appear after two typed characters and are drawn from the whole
                    // downloaded list.
                    substation_auto.setThreshold(2);
                    substation_auto.setAdapter(adapterSub);

                } else {
                    Toast.makeText(SafetyAuditReportActivity.this, "Unable to fatch Substation name", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }
}
