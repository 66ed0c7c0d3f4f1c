/*
 * Collects the premise details for one order: a premise photo from the camera kept as Base64 JPEG
 * text, the device's coordinates, a purpose of supply and a premise type picked from master lists,
 * and a neighbour's CA number or meter number. onAttach has to run before onCreateView, because
 * init reads the activity, dbHelper and orderNo that it sets. init restores stored values, wires
 * every listener and defines the save handler. That handler writes the form through
 * dbHelper.updateConnectionData, with TAB2SAVE_PREMISE set to "1", and moves the activity on, but
 * only when every check passes. hashPremisePhoto is shared by the camera result, init and save,
 * and the location callbacks fill the two coordinate text views that save later reads.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.utils.GenericMethods;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FragmentPremiseDetails extends Fragment implements View.OnLongClickListener {

    /**
     * Request code for the camera permission dialog. onRequestPermissionsResult matches it apart
     * from PERMISSION_ID (44), so each grant starts its own follow-up: the camera here, the
     * location lookup there.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    TextView txtopenCamera;
    ImageView imgPremisePhoto;
    DBHelper dbHelper;
    Main2Activity activity;
    /**
     * Only its "PREMISE_PHOTO" entry is read later. That entry holds either the stored photo
     * restored in init or the Base64 text of a new capture. The save handler uses a non-empty
     * entry to demand coordinates and copies the entry into the saved map.
     */
    HashMap<String, String> hashPremisePhoto = new HashMap<>();
    /**
     * Text of the premise-type list item that matches the typed text. It is cleared on every text
     * change and set again only when a match is found, so null means the current text is not in
     * the list.
     */
    private String inputPremiseStr;
    /**
     * Same rule as inputPremiseStr, for the purpose-of-supply field, except that the match is made
     * against each item's description.
     */
    private String inputpurposeStr;
    ArrayAdapter<MasterModel> adapterPremiseType;
    ArrayAdapter<MasterModel> adapterPurposeOfSupply;
    TextView txtError, tvPremiseLatitude, tvPremiseLongitude, tvCaptureLatLong;
    private AutoCompleteTextView sp_purposeOfSupply, sp_premiseType;
    /**
     * Request code for the location permission dialog. A grant leads onRequestPermissionsResult to
     * call getLastLocation again.
     */
    int PERMISSION_ID = 44;
    FusedLocationProviderClient mFusedLocationClient;
    private Button btnPremiseDetails;
    /**
     * Set from the activity in onAttach. It is the key for every database read and write in this
     * fragment.
     */
    private String orderNo="";
    /**
     * Holds "CA_NO" or "METER_NO" once init has run. It selects which rules the two number fields
     * are checked against, both while typing and on save, and it is saved as
     * NEIGHBOUR_CA_METER_TYPE.
     */
    private String neightbour_ca_meter = "";
    /**
     * Applied tariff read for this order. It selects which rows of the tariff master feed the
     * purpose-of-supply list.
     */
    private String applied_tariff = "";


    //SetCAorMeterNo
    private TextView txtCaOrMeterLeft, txtCaOrMeterRight;
    public RadioGroup radioGroup;
    private RadioButton rdCa, rdMeter;
    private EditText editTextLeft, editTextRight;
    private LinearLayout llParentRdBtn;
     private ScaleGestureDetector scaleGestureDetector;
    private ImageView imgErr;
    private float mScaleFactor = 1.0f;

    GenericMethods genericMethods;
    /**
     * The fused location client is created after init. It is used only from click and permission
     * callbacks, which can run only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premise_details, container, false);
        init(view);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        return view;
    }

    /**
     * Runs before onCreateView. The cast means the fragment works only inside Main2Activity, and
     * any other host throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();
    }

    /**
     * Runs once per created view. Later listeners depend on its order: setView fills the fields
     * before any watcher is registered, and the radio listener is added only after the stored
     * CA/meter choice has been applied.
     */
    public void init(View v) {
        genericMethods = new GenericMethods(activity);
        txtopenCamera = (TextView) v.findViewById(R.id.txtOpenCamera);
        imgPremisePhoto = (ImageView) v.findViewById(R.id.imgPremisePhoto);

        //init CaNo Or Meter No
        radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        rdCa = (RadioButton) v.findViewById(R.id.rdbCaNo);
        rdMeter = (RadioButton) v.findViewById(R.id.rdbMeterNo);
        txtCaOrMeterLeft = (TextView) v.findViewById(R.id.txtCAN_left);
        txtCaOrMeterRight = (TextView) v.findViewById(R.id.txtCaNo_right);
        llParentRdBtn = (LinearLayout) v.findViewById(R.id.llParentRadio);
        editTextLeft = (EditText) v.findViewById(R.id.EdtCA_Left);
        editTextRight = (EditText) v.findViewById(R.id.EdtCA_Right);
        imgErr = (ImageView) v.findViewById(R.id.imgError);
        btnPremiseDetails = (Button) v.findViewById(R.id.btnPremiseDetails);
        sp_purposeOfSupply = (AutoCompleteTextView) v.findViewById(R.id.sp_purposeOfSupply);
        sp_premiseType = (AutoCompleteTextView) v.findViewById(R.id.sp_premiseType);


        txtError = (TextView) v.findViewById(R.id.txtError);
        tvPremiseLatitude = (TextView) v.findViewById(R.id.txtPremiseLat);
        tvPremiseLongitude = (TextView) v.findViewById(R.id.txtPremiseLong);
        tvCaptureLatLong = (TextView) v.findViewById(R.id.txtCapturePremise_latlng);
        // Adding "PREMISE_PHOTO" to the keys found in the layout lets the following getFormData
        // call also bring back the stored photo for this order.
        HashMap<String, String> hashViews = genericMethods.findViews(v);
        hashViews.put("PREMISE_PHOTO", "");
        hashPremisePhoto = dbHelper.getFormData(hashViews, activity.getOrderNo());
        // hashData is the map that setView later uses to fill the fields, and the loop below reads
        // the photo from it.
        HashMap<String, String> hashData = dbHelper.getFormData(hashPremisePhoto, activity.getOrderNo());
        imgPremisePhoto.setOnLongClickListener(this);
        // A non-empty stored photo is Base64-decoded and shown. Bad Base64 or undecodable bytes
        // throw, the exception is swallowed, and the image view simply stays empty.
        try {
            for (Map.Entry<String, String> er : hashData.entrySet()) {
                if (er.getKey().toString().equalsIgnoreCase("PREMISE_PHOTO")) {
                    if (er.getValue() != null && !er.getValue().toString().isEmpty()) {
                        byte[] decodedByte = populateImage(er.getValue().toString());
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                        imgPremisePhoto.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {

        }

        // Tapping the capture text starts the location flow: permission check, provider check,
        // last known fix, and a fresh fix if none is cached.
        tvCaptureLatLong.setOnClickListener(view -> {
            try {
                getLastLocation();
            } catch (Exception ex) {

            }
        });
        txtopenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission the camera opens only after the user grants it, through
                // onRequestPermissionsResult with MY_CAMERA_REQUEST_CODE.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},  MY_CAMERA_REQUEST_CODE);
                } else {
                    cameraIntent();
                }
            }
        });
        try {
            // purpose of supply
            sp_purposeOfSupply.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The stored value is a code, and the field shows its description. Nothing
                        // is written when no code has been stored yet.
                        String sap = dbHelper.getDescfortab1_tab2(orderNo, "ACTUAL_SUPPLY_PURPOSE");
                        if(sap!=null && !sap.isEmpty()) {
                            String description = dbHelper.getapplicationSupply_Premise("ACTUAL_SUPPLY", sap);
                            // This setText fires the watcher before setAdapter below. If
                            // adapterPurposeOfSupply is still null at that point, the exception
                            // inside afterTextChanged is swallowed and the restored text gets no
                            // error mark.
                            sp_purposeOfSupply.setText(description);
                        }
                         applied_tariff = dbHelper.getApplied_tariff(orderNo);
                        // The list shows only the purpose rows returned for this order's applied
                        // tariff, so the choices change with the tariff.
                        adapterPurposeOfSupply = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, dbHelper.getTariff_acSupplyMaster(applied_tariff));
                        sp_purposeOfSupply.setThreshold(0);
                        sp_purposeOfSupply.setAdapter(adapterPurposeOfSupply);
                    } catch (Exception e) {

                    }
                }
            }, 1);
            //premise type
            sp_premiseType.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String sap = dbHelper.getDescfortab1_tab2(orderNo, "ACTUAL_PREMISE_TYPE");
                        if(sap!=null && !sap.isEmpty()) {
                            String description = dbHelper.getapplicationSupply_Premise("ACTUAL_PREMISE", sap);
                            sp_premiseType.setText(description);
                        }
                        // The master list is copied before its first entry is removed. An empty
                        // list throws here, the exception is swallowed, and the field is left with
                        // no adapter.
                        List<MasterModel> masterModels = new ArrayList<>(dbHelper.getMasterData("ACTUAL_PREMISE"));
                        masterModels.remove(0);
                        adapterPremiseType = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, masterModels);
                        sp_premiseType.setThreshold(0);
                        sp_premiseType.setAdapter(adapterPremiseType);
                    } catch (Exception e) {

                    }
                }
            }, 1);


            // Fills the form's views from hashData. This happens before any TextWatcher below is
            // attached, so the restored values trigger no validation.
            genericMethods.setView(v, hashData, activity.getOrderNo());
            sp_purposeOfSupply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    inputpurposeStr = adapterPurposeOfSupply.getItem(i).toString();
                }
            });
            // Every edit first clears inputpurposeStr in onTextChanged. afterTextChanged then
            // rebuilds it from the list and shows or clears the error to match.
            sp_purposeOfSupply.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // every time the text changes we reset the selection
                    inputpurposeStr = null;
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (sp_purposeOfSupply.getText().length() > 0) {
                           editable = sp_purposeOfSupply.getText();
                        }

                        if (editable.length() > 0) {

                            for (int i = 0; i < adapterPurposeOfSupply.getCount(); i++) {
                                // The match ignores case. For example, typed "domestic" matches an
                                // item whose description is "DOMESTIC", so inputpurposeStr becomes
                                // "DOMESTIC", the comparison below passes, and the error is
                                // cleared.
                                if( adapterPurposeOfSupply.getItem(i).getDescription().equalsIgnoreCase(editable.toString())) {
                                    inputpurposeStr= adapterPurposeOfSupply.getItem(i).getDescription();
                                }
                            }
                            if(editable.toString().equalsIgnoreCase(inputpurposeStr)){
                                sp_purposeOfSupply.setError(null);
                            }else
                            {
                                sp_purposeOfSupply.setError("Value does not matches as per list provided");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Returning false lets the normal touch handling (focus, cursor) go on after the
            // drop-down list is shown.
            sp_purposeOfSupply.setOnTouchListener((view, motionEvent) -> {
                sp_purposeOfSupply.showDropDown();
                return false;
            });
            sp_premiseType.setOnTouchListener((view, motionEvent) -> {
                sp_premiseType.showDropDown();
                return false;
            });

            sp_premiseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The keyboard is hidden after a pick, so it does not stay open over the rest
                    // of the form.
                    inputPremiseStr = adapterPremiseType.getItem(i).toString();
                    Utility.hideKeyboard(activity);

                }
            });

            // Same reset-then-rematch rule as the purpose watcher, except that items are compared
            // by toString rather than getDescription.
            sp_premiseType.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // every time the text changes we reset the selection
                    inputPremiseStr = null;
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {

                        if (sp_premiseType.getText().length() > 0) {
                            editable = sp_premiseType.getText();
                        }
                        if (editable.length() > 0) {

                            for (int i = 0; i < adapterPremiseType.getCount(); i++) {
                                if (editable.toString().equalsIgnoreCase(adapterPremiseType.getItem(i).toString())) {
                                    inputPremiseStr = adapterPremiseType.getItem(i).toString();
                                }
                            }
                            if (editable.toString().equalsIgnoreCase(inputPremiseStr)) {
                                sp_premiseType.setError(null);
                            } else {
                                sp_premiseType.setError("Value does not matches as per list provided");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {

        }
        //Check CA Or Meter no Exist
        try {
            // An empty stored value, or any value other than "CA_NO" and "METER_NO", falls back to
            // CA_NO. In that case the labels and llParentRdBtn keep their layout defaults.
            neightbour_ca_meter = dbHelper.getNeighbour_CA_MeterNo(orderNo);

            if (neightbour_ca_meter != null && !neightbour_ca_meter.isEmpty()) {

                if (neightbour_ca_meter.equals("CA_NO")) {
                    txtCaOrMeterLeft.setText(getResources().getString(R.string.txt_CANoLeft));
                    txtCaOrMeterRight.setText(getResources().getString(R.string.txt_CANoRight));
                    llParentRdBtn.setVisibility(View.VISIBLE);
                    // The checked-change listener is registered only after this block, so these
                    // setChecked calls do not clear the numbers that setView just restored.
                    rdCa.setChecked(true);
                } else if (neightbour_ca_meter.equals("METER_NO")) {
                    txtCaOrMeterLeft.setText(getResources().getString(R.string.txt_meternoLeft));
                    txtCaOrMeterRight.setText(getResources().getString(R.string.txt_meternoRight));
                    llParentRdBtn.setVisibility(View.VISIBLE);
                    rdMeter.setChecked(true);
                } else {
                    neightbour_ca_meter = "CA_NO";
                    rdCa.setChecked(true);
                    rdCa.setSelected(true);
                }
            } else {
                neightbour_ca_meter = "CA_NO";
                rdCa.setChecked(true);
                rdCa.setSelected(true);
            }
        } catch (Exception ex) {

        }
        //CA_MeterNo Check
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rdbCaNo:
                    neightbour_ca_meter = "CA_NO";
                    txtCaOrMeterLeft.setText(getResources().getString(R.string.txt_CANoLeft));
                    txtCaOrMeterRight.setText(getResources().getString(R.string.txt_CANoRight));
                    llParentRdBtn.setVisibility(View.VISIBLE);
                    editTextLeft.setError(null);
                    editTextRight.setError(null);
                    editTextLeft.setText("");
                    editTextRight.setText("");

                    break;
                case R.id.rdbMeterNo:
                    neightbour_ca_meter = "METER_NO";
                    txtCaOrMeterLeft.setText(getResources().getString(R.string.txt_meternoLeft));
                    txtCaOrMeterRight.setText(getResources().getString(R.string.txt_meternoRight));
                    llParentRdBtn.setVisibility(View.VISIBLE);
                    editTextLeft.setError(null);
                    editTextRight.setError(null);
                    editTextLeft.setText("");
                    editTextRight.setText("");
                    break;

            }
        });
        editTextLeft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String s1 = s.toString();
                    if (s1.length() > 0) {
                        if (neightbour_ca_meter.equalsIgnoreCase("CA_NO")) {
                            // A CA number passes when it starts with 1, 2, 3 or 5 and has at least
                            // 9 trimmed characters. For example, "512345678" makes the button
                            // clickable, while "412345678" gets the error. This watcher only ever
                            // sets the button clickable; the save handler runs the full checks
                            // again.
                            if ((s1.startsWith("1") || s1.startsWith("2") || s1.startsWith("3") || s1.startsWith("5")) && s1.trim().length() >= 9) {
                                btnPremiseDetails.setClickable(true);
                            } else {
                                editTextLeft.setError("CA No should be start with 1,2,3 or 5 and length should be 9 digit");
                            }
                            // The length filter is set again on each change, so typing is capped
                            // at 9 characters for CA or 10 for meter, matching the current type.
                            editTextLeft.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                        } else {
                            // Meter numbers pass at 6 to 10 trimmed characters, both ends
                            // included. For example, "123456" passes and "12345" gets the error.
                            if (s1.trim().length() >= 6 && s1.trim().length() <= 10) {
                                btnPremiseDetails.setClickable(true);
                            } else {
                                editTextLeft.setError("Meter No length should be greater than 6 and less than 10 digit");
                            }
                            editTextLeft.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String s1 = s.toString();
                    if (s1.length() > 0) {
                        // Same rules as the left field, applied to the right field's own text and
                        // error.
                        if (neightbour_ca_meter.equalsIgnoreCase("CA_NO")) {
                            if ((s1.startsWith("1") || s1.startsWith("2") || s1.startsWith("3") || s1.startsWith("5")) && s1.trim().length() >= 9) {
                                btnPremiseDetails.setClickable(true);
                            } else {
                                editTextRight.setError("CA No should be start with 1,2,3 or 5 and length should be 9");
                            }
                            editTextRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                        } else {
                            if (s1.trim().length() >= 6 && s1.trim().length() <= 10) {
                                btnPremiseDetails.setClickable(true);
                            } else {
                                editTextRight.setError("Meter No length should be greater than 6 and less than 10 digit");
                            }
                            editTextRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A fresh key map is built from the views, and each check that fails sets value to false
        // and marks the field. Nothing is written unless every check passes, so a failed attempt
        // leaves the stored data unchanged.
        btnPremiseDetails.setOnClickListener(view -> {
            HashMap<String, String> hashViews1 = genericMethods.findViews(v);
            hashViews1.put("TAB2SAVE_PREMISE", "0");
            hashViews1.put("NEIGHBOUR_CA_METER_TYPE", neightbour_ca_meter);
            boolean value = true;
            try{
                // The typed description is upper-cased and turned back into its code. If no code
                // comes back, the field gets an error and save is blocked, even when the text
                // matched the list ignoring case.
                String purpose_SAP = dbHelper.getSAPfromDescrp("ACTUAL_SUPPLY",sp_purposeOfSupply.getText().toString().toUpperCase());
                if(purpose_SAP!=null && !purpose_SAP.isEmpty()) {
                    hashViews1.put("ACTUAL_SUPPLY_PURPOSE", purpose_SAP);
                }else {
                    value=false;
                    sp_purposeOfSupply.setError("Please select value from list");
                }
            }catch (Exception ex){

            }
            try{
                String premisType_SAP = dbHelper.getSAPfromDescrp("ACTUAL_PREMISE",sp_premiseType.getText().toString().toUpperCase());
                if(premisType_SAP!=null && !premisType_SAP.isEmpty()) {
                    hashViews1.put("ACTUAL_PREMISE_TYPE", premisType_SAP);
                }else {
                    value=false;
                    sp_premiseType.setError("Please select value from list");
                }
            }catch (Exception ex){

            }

            // The results of GenericMethods.checkTouchablesSpinner and checkTouchableEdittext also
            // gate the save.
            final   boolean checkAutoText = GenericMethods.checkTouchablesSpinner(v);
            boolean checkEditText=GenericMethods.checkTouchableEdittext(v);
            if (!checkAutoText) {
                value = false;
            }
            if (!checkEditText) {
                value = false;
            }
            try{
                // a captured photo also needs its location
                if(hashPremisePhoto.get("PREMISE_PHOTO") !=null && !hashPremisePhoto.get("PREMISE_PHOTO").isEmpty()){
                    if(  tvPremiseLatitude.getText().toString().length() <=0  ||  tvPremiseLongitude.getText().toString().length() <= 0 ){
                        tvPremiseLatitude.setError("Please select");
                        value = false;
                    }
                }
            }catch(Exception ex){}
          try {
              // An error still showing from the drop-down watchers blocks the save, even if the
              // code lookups above succeeded.
              if (sp_purposeOfSupply.getError() != null || sp_premiseType.getError() != null) {
                      checkEditText=GenericMethods.checkTouchableEdittext(v);
                    value = false;
                }


                if (neightbour_ca_meter != null && !neightbour_ca_meter.isEmpty()) {
                    imgErr.setVisibility(View.GONE);
                    String editTextLefttxt = editTextLeft.getText().toString();
                    String editTextRighttxt = editTextRight.getText().toString();

                    // At least one of the two fields must be filled. For CA, each filled field
                    // must be exactly 9 characters and start with 1, 2, 3 or 5. For example, left
                    // "212345678" with right empty passes, and both empty shows txtError.
                    if (neightbour_ca_meter.equalsIgnoreCase("CA_NO")) {
                        if (editTextLefttxt.length() > 0 || editTextRighttxt.length() > 0) {
                            txtError.setVisibility(View.GONE);
                            if (editTextLefttxt.length() > 0)
                                if ((editTextLefttxt.length() != 9) || !(editTextLefttxt.startsWith("1") || editTextLefttxt.startsWith("2") || editTextLefttxt.startsWith("3") || editTextLefttxt.startsWith("5"))) {
                                    try {
                                        editTextLeft.setError("ENTER PROPER " + editTextLeft.getTag());
                                    } catch (Exception ex) {
                                    }
                                    value = false;
                                }
                            if (editTextRighttxt.length() > 0)
                                if ((editTextRighttxt.length() != 9) || !(editTextRighttxt.startsWith("1") || editTextRighttxt.startsWith("2") || editTextRighttxt.startsWith("3") || editTextRighttxt.startsWith("5"))) {
                                    try {
                                        editTextRight.setError("ENTER PROPER " + editTextRight.getTag());
                                    } catch (Exception ex) {
                                    }
                                    value = false;
                                }
                        } else {
                            txtError.setVisibility(View.VISIBLE);
                            value = false;
                        }
                    } else {
                        // For meter numbers, each filled field must have 6 to 10 trimmed
                        // characters. As with CA, two empty fields show txtError and block the
                        // save.
                        if (editTextLefttxt.length() > 0 || editTextRighttxt.length() > 0) {
                            txtError.setVisibility(View.GONE);
                            if (editTextLefttxt.length() > 0)
                                if ((editTextLefttxt.trim().length() < 6 || editTextLefttxt.trim().length() > 10)) {
                                    try {
                                        editTextLeft.setError("ENTER PROPER " + editTextLeft.getTag());
                                    } catch (Exception ex) {
                                    }
                                    value = false;
                                }
                            if (editTextRighttxt.length() > 0)
                                if ((editTextRighttxt.trim().length() < 6 || editTextRighttxt.trim().length() > 10)) {
                                    try {
                                        editTextRight.setError("ENTER PROPER " + editTextRight.getTag());
                                    } catch (Exception ex) {
                                    }
                                    value = false;
                                }
                        } else {
                            txtError.setVisibility(View.VISIBLE);
                            value = false;
                        }
                    }
                }
            }catch (Exception ex){

            }
            // Only this path writes the photo, the coordinates and TAB2SAVE_PREMISE "1" for the
            // order, then asks the activity to move to the next page.
            if (value) {
                hashViews1.put("PREMISE_PHOTO", hashPremisePhoto.get("PREMISE_PHOTO"));
                hashViews1.put("PREMISE_LATITUDE", tvPremiseLatitude.getText().toString());
                hashViews1.put("PREMISE_LONGITUDE", tvPremiseLongitude.getText().toString());
                hashViews1.put("TAB2SAVE_PREMISE", "1");
                dbHelper.updateConnectionData(hashViews1, orderNo,false);
                activity.setCurrentItem();
            }
        });
    }

    /**
     * Shows the premise image enlarged in an untitled, transparent dialog. For example, a
     * 1080-pixel-wide screen gives a 1026-pixel-wide image. For any other view id the drawable
     * stays null and the dialog is empty. Returning false reports the long click as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Drawable drawablefor = null;
        switch (v.getId()) {
            case R.id.imgPremisePhoto:
                drawablefor = imgPremisePhoto.getDrawable();
                break;
        }
        try{
        ImageView image = new ImageView(activity);
        image.setImageDrawable(drawablefor);
        image.setAdjustViewBounds(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        dialog.addContentView(image, new RelativeLayout.LayoutParams(width, height));
        dialog.show();
        }catch (Exception ex){

        }
        return false;
    }


    /**
     * Base64.DEFAULT accepts the line-wrapped output that onCaptureImageResult produces with the
     * same flag. Malformed input throws IllegalArgumentException, which init catches.
     */
    public byte[] populateImage(String img) {
        return Base64.decode(img, Base64.DEFAULT);
    }

    /**
     * Request code 0 is the value onActivityResult routes to onCaptureImageResult. With no output
     * file given, the camera app returns only a small bitmap in the "data" extra.
     */
    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent,0);

    }

    /**
     * A denied or cancelled request (an empty result array) does nothing; the user has to tap
     * again to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                }
                break;

        }
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }
    /**
     * Code 0 is handled whatever the result code. A cancelled capture returns null data, the
     * resulting exception is caught inside onCaptureImageResult, and the current photo stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                onCaptureImageResult(data);
                break;
        }
    }
    /**
     * The returned bitmap is compressed to JPEG at quality 90, written under ClosedPhotos in the
     * app's files directory, read back, Base64-encoded into hashPremisePhoto, and shown from the
     * file. Nothing here deletes earlier files.
     */
    private void onCaptureImageResult(Intent data) {
        try{
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        String ImagePath = "";
        String dir = "ClosedPhotos";
        final String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File imgpath = new File(activity.getFilesDir(), dir);
        if (!imgpath.exists()) {
            imgpath.mkdirs();
        }
        // The name is "img_" plus a yyyyMMdd_HHmmss timestamp, so two captures within the same
        // second write to the same file.
        File home = new File(imgpath, "img_" + timeStamp);

        try {
            FileOutputStream fo = new FileOutputStream(home);
            fo.write(byteArrayOutputStream.toByteArray());
            fo.flush();
            fo.close();
            ImagePath = home.getAbsolutePath();
        } catch (Exception e) {

        }
        // The JPEG bytes are read back from the file, not taken from the stream above. If the
        // write failed, the read throws and the whole capture is dropped by the outer catch.
        byte[] imgbyte = new byte[(int) home.length()];

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(home));
        DataInputStream dis = new DataInputStream(bis);
        dis.readFully(imgbyte);
        dis.close();
        String setphoto = Base64.encodeToString(imgbyte, Base64.DEFAULT);
        hashPremisePhoto.put("PREMISE_PHOTO", setphoto);
        Bitmap dbBitmap = BitmapFactory.decodeFile(ImagePath);
        imgPremisePhoto.setImageBitmap(dbBitmap);
        }catch (Exception e){

        }
    }
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // check if permissions are given
        if (checkPermissions()) {

            // check if location is enabled
            if (isLocationEnabled()) {
                // getting last
                // location from
                // FusedLocationClient
                // object
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                // A null last-known location, as happens when no fix has been
                                // cached yet, leads to a one-off fresh request instead of leaving
                                // the fields empty.
                                Location location = task.getResult();
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    tvPremiseLatitude.setText(String.valueOf(location.getLatitude()));
                                    tvPremiseLongitude.setText( String.valueOf(location.getLongitude()) );
                                }
                            }
                        });
            } else {
                // With both GPS and network providers off, the system location settings screen
                // opens. The user has to tap capture again after turning location on.
                Toast.makeText(activity, "Please Turn on" + " location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {

            // The grant comes back through onRequestPermissionsResult with PERMISSION_ID, which
            // calls this method again.
            requestPermissions();
        }
    }

    // method to request for new location if
    // getLastLocation() is null
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // Initializing LocationRequest
        // object with appropriate methods
        LocationRequest mLocationRequest = new LocationRequest();
        // High accuracy with zero intervals and a single update makes the callback fire once,
        // after which the updates stop. Looper.myLooper() is the main looper here, because the
        // completion listener that calls this method runs on the main thread.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);


        // setting LocationRequest
        // on FusedLocationClient
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Writes the fresh fix into the two text views that the save handler reads and stores as
     * PREMISE_LATITUDE and PREMISE_LONGITUDE.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult( LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();

            tvPremiseLatitude.setText( String.valueOf(mLastLocation.getLatitude()) );
            tvPremiseLongitude.setText( String.valueOf(mLastLocation.getLongitude()) );
        }
    };


    // method to check for permissions
    private boolean checkPermissions() {
        // Both coarse and fine permissions must be granted. Having only coarse still counts as
        // missing and triggers a new request.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // method to request for permissions
    private void requestPermissions() {
        // Asks for both location permissions under PERMISSION_ID, which onRequestPermissionsResult
        // routes back to getLastLocation.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,}, PERMISSION_ID);
    }

    // method to check
    // if location is enabled
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so a network-only setting still counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }




}
