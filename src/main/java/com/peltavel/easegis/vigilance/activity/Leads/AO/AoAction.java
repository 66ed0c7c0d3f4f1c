/*
 * Records an officer's action on one lead order. The screen shows the meter, contract account and
 * abnormality type from the launching Intent, and the user picks Booked, Regularized or Closed to
 * reveal the matching input section. Regularized and Closed write the entered readings and remarks
 * into the VIGI_DIGI_DETAILS row keyed by order_no, then close the screen. Booked first asks a
 * SOAP service to validate the CA and meter pair; on an accepted reply it updates the row, stores
 * and uploads a SIR record built from the chosen PM activity type, and opens the SIR generation
 * screen. The PM activity list is fetched once when the screen starts, and a captured or picked
 * photo is stored as JPEG in the row's PHOTO_1 column.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.MainActivity;
import com.peltavel.easegis.vigilance.activity.SIR.SIR_GENERATION;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The async tasks below are inner classes, so they read these view and identifier fields directly
 * when their network results arrive back on the UI thread.
 */
public class AoAction extends BaseAppCompatActivity {

    /**
     * Assigned in onCreate before the PM activity task starts, because every SOAP method decrypts
     * the service credentials and the stored server address with it.
     */
    Encryption encryption;

    /**
     * Remote method names placed in the SoapObject by VigidigiGetPMActivity, submitBooked and
     * insertSIR respectively.
     */
    final String SOAP_METHOD = "ViGi_populatePMActivity_Type";
    final String METHOD_VIGI_DIGI_VALIDATECA_METERDETAILS = "vigi_digi_ValidateCA_MeterDetails";
    final String SOAP_VIGI_DIGI_INSERT_SIR = "vigi_digi_SIR";

    // user Id and ca number get from previous activity
    String ca_no;
    /**
     * meter_no and ca_no start as Intent extras, but the submit handler overwrites both with the
     * current text of the two edit fields, so the validation call and the SIR record use the
     * values as shown on screen.
     */
    String meter_no;
    String payroll;
    LinearLayout lnrPMActivity;

    //populating PMActivity
    final String SOAP_ACTION = "http://tempuri.org/ViGi_populatePMActivity_Type";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    String abnormality_type;
    /**
     * The lead order number from the Intent. Every update and query on VIGI_DIGI_DETAILS in this
     * screen matches on LEAD_ORDERNO = order_no.
     */
    String order_no;
    ArrayAdapter<CharSequence> adpPMActivity;
    Spinner ao_actionSpinner, sppmActivityType;
    EditText ao_action_Contract_Acc_et, ao_action_Meter_No_et, ao_action_Abnormality_Type_et;
    LinearLayout ao_action_Regularized_ll, ao_action_No_Abnormality_ll;
    Button btnSubmit;
    DBHelper dbHelper;
    EditText ao_action_Regularized_Ref_Meter_No_et,
            ao_action_Regularized_Meter_Reading_No_et,
            ao_action_Regularized_Load_R_et,
            ao_action_Regularized_Load_Y_et,
            ao_action_Regularized_Load_B_et,
            ao_action_Regularized_Load_N_et;

    EditText ao_action_No_Abnormality_Ref_Meter_No_et,
            ao_action_No_Abnormality_Meter_Reading_No_et,
            ao_action_No_Abnormality_Load_R_et,
            ao_action_No_Abnormality_Load_Y_et,
            ao_action_No_Abnormality_Load_B_et,
            ao_action_No_Abnormality_Load_N_et;

    EditText ao_action_Remarks_et;

    ImageView ivUploadedPhoto;

    Button uploadImage;

    ByteArrayOutputStream barry;
    String userChoosenTask = "";
    final public static int REQUEST_CODE_AO_ACTION = 23453;


    private ProgressBar progressBar;
    Bundle savedInstanceState = null;

    /**
     * Filled by getVIGI_DIGI_PMACTIVITY in the order the service returns rows, and used as the PM
     * activity spinner's data, so a spinner position indexes straight into this list to recover
     * the ID.
     */
    ArrayList<getPMActivity> PmActivity = new ArrayList<getPMActivity>();
    SIRGenDbHelper sirGenDbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ao_action);
        this.savedInstanceState = savedInstanceState;

        // Shared helper instance whose getLeadsDB() gives the database that holds
        // VIGI_DIGI_DETAILS.
        dbHelper = DBHelper.getInstance(this);

        uploadImage = (Button) findViewById(R.id.btnPickImage);
        ivUploadedPhoto = (ImageView) findViewById(R.id.imageUploadedPhoto);

        Intent intent = getIntent();
        payroll = intent.getStringExtra("payroll");
        meter_no = intent.getStringExtra("meter_no");
        ca_no = intent.getStringExtra("ca_no");
        order_no = intent.getStringExtra("order_no");
        abnormality_type = intent.getStringExtra("abnormality_type");

        sppmActivityType = (Spinner) findViewById(R.id.sppmActivityType);

        lnrPMActivity = (LinearLayout) findViewById(R.id.linearPMActivity);

        ao_action_Meter_No_et = (EditText) findViewById(R.id.ao_action_Meter_No_et);
        ao_action_Contract_Acc_et = (EditText) findViewById(R.id.ao_action_Contract_Acc_et);
        ao_action_Abnormality_Type_et = (EditText) findViewById(R.id.ao_action_Abnormality_Type_et);
        ao_actionSpinner = (Spinner) findViewById(R.id.ao_action_Action_spinner);
        ao_action_Regularized_ll = (LinearLayout) findViewById(R.id.ao_action_Regularized_ll);
        ao_action_No_Abnormality_ll = (LinearLayout) findViewById(R.id.ao_action_No_Abnormality_ll);
        btnSubmit = (Button) findViewById(R.id.ao_action_Submit_btn);

        //Text box for regularized
        ao_action_Regularized_Ref_Meter_No_et = (EditText) findViewById(R.id.ao_action_Regularized_Ref_Meter_No_et);
        ao_action_Regularized_Meter_Reading_No_et = (EditText) findViewById(R.id.ao_action_Regularized_Meter_Reading_No_et);
        ao_action_Regularized_Load_R_et = (EditText) findViewById(R.id.ao_action_Regularized_Load_R_et);
        ao_action_Regularized_Load_Y_et = (EditText) findViewById(R.id.ao_action_Regularized_Load_Y_et);
        ao_action_Regularized_Load_B_et = (EditText) findViewById(R.id.ao_action_Regularized_Load_B_et);
        ao_action_Regularized_Load_N_et = (EditText) findViewById(R.id.ao_action_Regularized_Load_N_et);

        //Text box for No Abnormality
        ao_action_No_Abnormality_Ref_Meter_No_et = (EditText) findViewById(R.id.ao_action_No_Abnormality_Ref_Meter_No_et);
        ao_action_No_Abnormality_Meter_Reading_No_et = (EditText) findViewById(R.id.ao_action_No_Abnormality_Meter_Reading_No_et);
        ao_action_No_Abnormality_Load_R_et = (EditText) findViewById(R.id.ao_action_No_Abnormality_Load_R_et);
        ao_action_No_Abnormality_Load_Y_et = (EditText) findViewById(R.id.ao_action_No_Abnormality_Load_Y_et);
        ao_action_No_Abnormality_Load_B_et = (EditText) findViewById(R.id.ao_action_No_Abnormality_Load_B_et);
        ao_action_No_Abnormality_Load_N_et = (EditText) findViewById(R.id.ao_action_No_Abnormality_Load_N_et);

        ao_action_Remarks_et = (EditText) findViewById(R.id.ao_action_Remarks_et);

        progressBar = (ProgressBar) findViewById(R.id.pb_submit);

        // Pre-fills the read-only context fields. The submit handler later reads the meter and
        // account values back from these views.
        ao_action_Meter_No_et.setText(meter_no);
        ao_action_Contract_Acc_et.setText(ca_no);
        ao_action_Abnormality_Type_et.setText(abnormality_type);

        sirGenDbHelper = new SIRGenDbHelper(AoAction.this);
        // Created before the task on the next line starts, since VigidigiGetPMActivity uses it on
        // the background thread.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Loads the PM activity types in the background. The spinner has no adapter until
        // onPostExecute runs, so a Booked submit before that finds no activity to pick.
        getVIGI_DIGI_PMACTIVITY getVIGI_DIGI_PMACTIVITY = new getVIGI_DIGI_PMACTIVITY();
        getVIGI_DIGI_PMACTIVITY.execute();


        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // Position 0 is a placeholder that hides every section. The saved selection restored at
        // the end of onCreate is an index into this list, so reordering it changes what a restore
        // selects.
        ArrayList<CharSequence> actionList = new ArrayList<CharSequence>();
        actionList.add("--Select--");
        actionList.add("Booked");
        actionList.add("Regularized");
        actionList.add("Closed");

        ArrayAdapter<CharSequence> actionAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, actionList);
        actionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ao_actionSpinner.setAdapter(actionAdapter);

        ao_actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The checks use ==, which matches here because the spinner hands back the same
                // literal objects added to actionList. The labels in the submit handler must stay
                // identical to these literals.
                if (ao_actionSpinner.getSelectedItem() == "Booked") {
                    // Only one of the three sections is visible at a time. Booked shows just the
                    // PM activity picker, because its other data comes from the SIR screen.
                    ao_action_Regularized_ll.setVisibility(View.GONE);
                    ao_action_No_Abnormality_ll.setVisibility(View.GONE);
                    lnrPMActivity.setVisibility(View.VISIBLE);

                } else if (ao_actionSpinner.getSelectedItem() == "Regularized") {
                    ao_action_Regularized_ll.setVisibility(View.VISIBLE);
                    ao_action_No_Abnormality_ll.setVisibility(View.GONE);
                    lnrPMActivity.setVisibility(View.GONE);

                } else if (ao_actionSpinner.getSelectedItem() == "Closed") {
                    ao_action_Regularized_ll.setVisibility(View.GONE);
                    ao_action_No_Abnormality_ll.setVisibility(View.VISIBLE);
                    lnrPMActivity.setVisibility(View.GONE);

                } else {
                    ao_action_Regularized_ll.setVisibility(View.GONE);
                    ao_action_No_Abnormality_ll.setVisibility(View.GONE);
                    lnrPMActivity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two fields are re-read so that the values sent and stored match what is
                // displayed when Submit is pressed.
                ca_no = ao_action_Contract_Acc_et.getText().toString();
                meter_no = ao_action_Meter_No_et.getText().toString();


                // The three branches are independent ifs, but a single selection matches at most
                // one. With the placeholder selected, none runs and the press does nothing.
                if (ao_actionSpinner.getSelectedItem() == "Booked") {

                    String lead_orderno = order_no;
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                    try {
                        // Builds a one-element array, for example
                        // [{"CA_NUMBER":"123","METER_NO":"M9"}], passed as the jsonarray property
                        // to the validation service. The database is updated only after the reply
                        // comes back.
                        JSONObject jObj = new JSONObject();
                        jObj.put("CA_NUMBER", ca_no);
                        jObj.put("METER_NO", meter_no);

                        JSONArray jArray = new JSONArray();
                        jArray.put(jObj);
                        String jsonArray = jArray.toString();

                        submitBookedAsync submitBookedAsync = new submitBookedAsync();
                        submitBookedAsync.execute(jsonArray);

                    } catch (Exception e) {

                    }
                }
                if (ao_actionSpinner.getSelectedItem() == "Regularized") {

                    // The timestamp uses the device's default locale and clock, in the yyyy-MM-dd
                    // HH:mm:ss pattern.
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    try {
                        // Writes AO_ACTION '3' together with the Regularized section's fields. The
                        // bind array order (date, ref meter, reading, loads R/Y/B/N, remarks,
                        // order) must match the placeholders. Empty fields are stored as empty
                        // strings, and if no row has this order number, nothing changes but the
                        // toast still shows.
                        dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set " +
                                "AO_ACTION='3', " +
                                "AO_ACTION_DATE=?, " +
                                "REF_METER_NO=?, " +
                                "METER_READING_NO=?, " +
                                "LOAD_R=?, " +
                                "LOAD_Y=?, " +
                                "LOAD_B=?, " +
                                "LOAD_N=?, " +
                                "REMARKS=?" +
                                " where LEAD_ORDERNO = ?;",
                                new Object[]{date,
                                        ao_action_Regularized_Ref_Meter_No_et.getText().toString(),
                                        ao_action_Regularized_Meter_Reading_No_et.getText().toString(),
                                        ao_action_Regularized_Load_R_et.getText().toString(),
                                        ao_action_Regularized_Load_Y_et.getText().toString(),
                                        ao_action_Regularized_Load_B_et.getText().toString(),
                                        ao_action_Regularized_Load_N_et.getText().toString(),
                                        ao_action_Remarks_et.getText().toString(),
                                        order_no});
                        Toast.makeText(AoAction.this, "Data submitted successfully.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e){

                    }
                    // The screen closes whether or not the update succeeded.
                    finish();
                }
                if (ao_actionSpinner.getSelectedItem() == "Closed") {

                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                    try{
                        // Same column set as the Regularized branch, with AO_ACTION '4' and values
                        // taken from the No Abnormality section's fields instead.
                        dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set " +
                                "AO_ACTION='4', " +
                                "AO_ACTION_DATE=?, " +
                                "REF_METER_NO=?, " +
                                "METER_READING_NO=?, " +
                                "LOAD_R=?, " +
                                "LOAD_Y=?, " +
                                "LOAD_B=?, " +
                                "LOAD_N=?, " +
                                "REMARKS=?" +
                                " where LEAD_ORDERNO = ?;",
                                new Object[]{date,
                                        ao_action_No_Abnormality_Ref_Meter_No_et.getText().toString(),
                                        ao_action_No_Abnormality_Meter_Reading_No_et.getText().toString(),
                                        ao_action_No_Abnormality_Load_R_et.getText().toString(),
                                        ao_action_No_Abnormality_Load_Y_et.getText().toString(),
                                        ao_action_No_Abnormality_Load_B_et.getText().toString(),
                                        ao_action_No_Abnormality_Load_N_et.getText().toString(),
                                        ao_action_Remarks_et.getText().toString(),
                                        order_no});

                        Toast.makeText(AoAction.this, "Data submitted successfully.", Toast.LENGTH_SHORT).show();

                    } catch (Exception e){

                    }
                    finish();
                }
            }
        });

        // setSelection fires the item listener, which re-applies the section visibility for the
        // restored choice after recreation.
        if (savedInstanceState != null) {
            ao_actionSpinner.setSelection(savedInstanceState.getInt("selection_action"));
        }
    }


    /**
     * Dialog choices are matched by label text. Choosing Cancel only dismisses the dialog, so any
     * previous preview and stored photo are kept.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AoAction.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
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

    private void cameraIntent() {
        // Without camera permission, this requests it under code 34623 and returns.
        // onRequestPermissionsResult calls back into this method once the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 34623);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0 marks a camera capture and 1 (used by galleryIntent) marks a gallery
        // pick. onActivityResult routes on these two values.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission is requested under this code, so grantResults[0] is its
        // outcome. An empty result array, as when the request is interrupted, takes the denial
        // branch.
        if (requestCode == 34623) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Do the stuff that requires permission...
                cameraIntent();
            } else {
                Toast.makeText(this,
                        "Camera permission is required. \nPlease allow Camera permission.", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick any app that can return image content for code 1.
        startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the current preview and PHOTO_1 as they
        // were.
        if (resultCode == RESULT_OK) {

            // Picked Image
            if (requestCode == 1) {

                onSelectFromGalleryResult(data);

            // Captured Image
            } else if (requestCode == 0) {
                onCaptureImageResult(data);
            }


        }
    }

    /**
     * Loads the full picked image through the content resolver. If loading fails or no data comes
     * back, bm stays null, the preview is cleared and nothing is written. Otherwise the image is
     * stored as JPEG at quality 90, replacing PHOTO_1 for this order.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(
                        getApplicationContext().getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                // leave the preview empty
            }
        }
        ivUploadedPhoto.setImageBitmap(bm);
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            ContentValues cv = new ContentValues();
            cv.put("PHOTO_1", baos.toByteArray());
            dbHelper.getLeadsDB().update("VIGI_DIGI_DETAILS", cv, "LEAD_ORDERNO = ?", new String[]{order_no});
        }

    }


    /**
     * ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the "data" extra. That
     * bitmap is compressed to JPEG at quality 90 and written to PHOTO_1.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bb = baos.toByteArray();

        ContentValues cv = new ContentValues();
        cv.put("PHOTO_1", bb);

        String updateCondition = "LEAD_ORDERNO = ?";
        int update = dbHelper.getLeadsDB().update("VIGI_DIGI_DETAILS", cv, updateCondition, new String[]{order_no});

        // The preview is refreshed only when at least one row was updated. It then shows the image
        // read back from the database rather than the in-memory bitmap, so the preview reflects
        // what was actually stored.
        if (update > 0) {

            byte[] image = null;
            Cursor cursor = dbHelper.getLeadsDB().query("VIGI_DIGI_DETAILS", new String[]{"PHOTO_1"}, "LEAD_ORDERNO = ?", new String[]{order_no}, null, null, null);

            // If several rows share the order number, the loop keeps the blob from the last one.
            while (cursor.moveToNext()) {
                image = cursor.getBlob(cursor.getColumnIndex("PHOTO_1"));
            }
            cursor.close();

            ByteArrayInputStream imageStream = new ByteArrayInputStream(image);
            Bitmap theImage = BitmapFactory.decodeStream(imageStream);
            ivUploadedPhoto.setImageBitmap(theImage);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the action spinner's position under the key that onCreate reads back on
        // recreation.
        outState.putInt("selection_action", ao_actionSpinner.getSelectedItemPosition());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_action_ao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back defers to the normal back handling. Home opens MainActivity, carrying the payroll extra
     * forward, and closes this screen. Both return true to mark the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent iHome;
        switch (itemId) {
            case R.id.action_back:
                onBackPressed();
                break;

            case R.id.action_home:
                iHome = new Intent(this, MainActivity.class);
                iHome.putExtra("payroll", payroll);
                startActivity(iHome);
                finish();
                break;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Builds the SOAP header SOAPHeaderContent with UserName and Password text children in the
     * tempuri namespace. Each service call attaches it as the envelope's only outgoing header.
     */
    private org.kxml2.kdom.Element buildAuthHeader(String uname, String password) {
        org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement("http://tempuri.org/", "SOAPHeaderContent");
        org.kxml2.kdom.Element uname_id = new org.kxml2.kdom.Element().createElement("http://tempuri.org/", "UserName");
        uname_id.addChild(org.kxml2.kdom.Element.TEXT, uname);
        h.addChild(org.kxml2.kdom.Element.ELEMENT, uname_id);
        org.kxml2.kdom.Element passw = new org.kxml2.kdom.Element().createElement("http://tempuri.org/", "Password");
        passw.addChild(org.kxml2.kdom.Element.TEXT, password);
        h.addChild(org.kxml2.kdom.Element.ELEMENT, passw);
        return h;
    }

    /**
     * Runs on the background thread. It returns "error" when the call yields no envelope or
     * throws, and otherwise returns the raw response text. onPostExecute expects that text to be
     * "false", "error" or a JSON array of objects with ID and DESCRIPTION.
     */
    public String VigidigiGetPMActivity() {
        String result = "error";

        SoapObject soapObject = new SoapObject("http://tempuri.org/", SOAP_METHOD);
        int TimeOut = 120;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(TimeOut);

        envelope.headerOut = new org.kxml2.kdom.Element[1];

        String[] userAuth = getResources().getStringArray(R.array.service_username);
        String[] passAuth = getResources().getStringArray(R.array.service_pass);

        // Takes the same entry from the username and password resource arrays and decrypts each
        // one before placing it in the header.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userAuth[52].toString()), encryption.decryptOrNull(passAuth[52].toString()));

        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server base address is kept encrypted in the serverip_log preferences. After
        // decryption, the service path is appended to form the endpoint.
        String URL = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        URL = URL + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            envelope = NetworkHelper.call(AoAction.this, soapObject, envelope, URL, 100000);
            if (envelope == null) return "error";

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            result = response.toString();
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * Unlike the PM activity call, this has no explicit null check. A null envelope makes
     * getResponse throw, the catch absorbs it, and "error" is returned, which submitBookedAsync
     * reports as a network error.
     */
    public String submitBooked(String jsonArray) {

        SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_VIGI_DIGI_VALIDATECA_METERDETAILS);
        soapObject.addProperty("jsonarray", jsonArray);

        int TimeOut = 120;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(TimeOut);

        envelope.headerOut = new org.kxml2.kdom.Element[1];

        String[] userAuth = getResources().getStringArray(R.array.service_username);
        String[] passAuth = getResources().getStringArray(R.array.service_pass);

        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userAuth[52].toString()), encryption.decryptOrNull(passAuth[52].toString()));

        SoapPrimitive response;

        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String URL = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        URL = URL + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            envelope = NetworkHelper.call(AoAction.this, soapObject, envelope, URL, 100000);
            response = (SoapPrimitive) envelope.getResponse();

            return response.toString();
        } catch (Exception ex) {
        }
        return "error";
    }


    /**
     * On failure this returns the exception message instead of "error". insertSIRAsync ignores the
     * result either way.
     */
    public String insertSIR(String jsonArray) {

        SoapObject soapObject = new SoapObject("http://tempuri.org/", SOAP_VIGI_DIGI_INSERT_SIR);
        soapObject.addProperty("jsonarray", jsonArray);

        int TimeOut = 120;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(TimeOut);

        envelope.headerOut = new org.kxml2.kdom.Element[1];

        String[] userAuth = getResources().getStringArray(R.array.service_username);
        String[] passAuth = getResources().getStringArray(R.array.service_pass);

        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userAuth[52].toString()), encryption.decryptOrNull(passAuth[52].toString()));

        SoapPrimitive response;

        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String URL = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        URL = URL + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            envelope = NetworkHelper.call(AoAction.this, soapObject, envelope, URL, 100000);
            response = (SoapPrimitive) envelope.getResponse();

            return response.toString();

        } catch (Exception ex) {
            return ex.getMessage();
        }
    }

    /**
     * The doInBackground parameters are unused, because the request takes no input. onPostExecute
     * runs on the UI thread, so it may touch the spinner and show toasts.
     */
    class getVIGI_DIGI_PMACTIVITY extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return VigidigiGetPMActivity();
        }


        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                try {
                    // "false" and "error" are treated as sentinel replies, and any other text is
                    // parsed as the activity list.
                    if (result.equals("false")) {
                        Toast.makeText(AoAction.this, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(AoAction.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // A reply that is not valid JSON, or a row missing ID or DESCRIPTION,
                        // lands in the catch below. Rows added before the failure stay in
                        // PmActivity, but no adapter is set.
                        JSONArray jArray = new JSONArray(result);

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);

                            String ID = jsonObject.getString("ID");
                            String DESCRIPTION = jsonObject.getString("DESCRIPTION");

                            PmActivity.add(new getPMActivity(ID, DESCRIPTION));
                        }

                        // The adapter shows each item's toString, which is its description, while
                        // the position still maps back to PmActivity for the ID.
                        sppmActivityType.setAdapter(new ArrayAdapter<getPMActivity>(AoAction.this, android.R.layout.simple_spinner_dropdown_item, PmActivity));
                    }


                } catch (Exception ex) {
                    Toast.makeText(AoAction.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Holds one PM activity row. toString returns the description so that ArrayAdapter can display
     * the item directly.
     */
    class getPMActivity {
        String ID;
        String Description;

        public getPMActivity(String id, String description) {
            this.ID = "";
            this.Description = "";
            this.ID = id;
            this.Description = description;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        @Override
        public String toString() {
            return Description;
        }
    }

    /**
     * Validates the CA and meter pair for a Booked submit. The progress bar is shown before the
     * call and hidden at the end of onPostExecute on every path.
     */
    class submitBookedAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return submitBooked(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {

                try {
                    // "false" means the service rejected the pair. In that case nothing is written
                    // and the screen stays open so the fields can be corrected.
                    if (result.equals("false")) {

                        Toast.makeText(AoAction.this, "CA number and meter number mismatched.", Toast.LENGTH_LONG).show();

                    } else if (result.equals("error")) {

                        Toast.makeText(AoAction.this, "Network error", Toast.LENGTH_SHORT).show();

                    } else {
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        // Marks the order with AO_ACTION '2', the current timestamp and the
                        // remarks. This runs before the PM activity lookup, so a failure in that
                        // lookup leaves the row already updated.
                        dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set " +
                                "REMARKS = ?, " +
                                "AO_ACTION='2', " +
                                "AO_ACTION_DATE=? where LEAD_ORDERNO = ?;",
                                new Object[]{ao_action_Remarks_et.getText().toString(), date, order_no});

                        String PMActivityType = "";

                        // Maps the spinner position back to the activity ID. If the list never
                        // loaded, the position is -1, get throws, and the catch below shows the
                        // exception message instead of opening the SIR screen.
                        PMActivityType = PmActivity.get(sppmActivityType.getSelectedItemPosition()).getID();
                        SirGenModel sirGenModel = new SirGenModel();

                        sirGenModel.setMeter_no(meter_no);
                        sirGenModel.setCa_number(ca_no);
                        sirGenModel.setLead_orderno(order_no);
                        sirGenModel.setPm_activity_type(PMActivityType);
                        sirGenModel.setMobile_payroll_no(payroll);

                        // The SIR record is saved locally first, then serialised by Gson as a
                        // one-element array and uploaded in the background. The screen does not
                        // wait for the upload before moving on.
                        sirGenDbHelper.insertSIR(sirGenModel);

                        Gson gson = new GsonBuilder().create();
                        String jsonArray = gson.toJson(new SirGenModel[]{sirGenModel});
                        insertSIRAsync insertSIRAsync = new insertSIRAsync();
                        insertSIRAsync.execute(jsonArray);

                        Intent sir = new Intent(AoAction.this, SIR_GENERATION.class);
                        sir.putExtra("key_lead_order_no", order_no);
                        sir.putExtra("key_ca_no",ca_no);
                        sir.putExtra("payroll",payroll);
                        sir.putExtra("class", AoAction.class.getSimpleName());
                        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
                        // SIR screen, so that screen's result goes to whoever started this one.
                        // This activity then finishes.
                        sir.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(sir);
                        finish();
                    }
                } catch (Exception ex) {
                    Toast.makeText(AoAction.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            progressBar.setVisibility(View.GONE);
        }


    }

    /**
     * Uploads the serialised SIR array on a background thread. The reply, whether a response
     * string or an exception message, is discarded.
     */
    class insertSIRAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return insertSIR(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
