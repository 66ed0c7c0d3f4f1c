/*
 * Hosts the meter-number and meter-type form as a DialogFragment, adding server validation of the
 * meter and handling of the optical reading result. Submit runs the ValidateMeter AsyncTask, which
 * calls the GetMeterCOID SOAP service off the main thread. It then reports a match or mismatch
 * back on the main thread through the MeterCOId callbacks. Tapping the reading field starts
 * OpticalReadingActivity from the fragment itself, so this class's onActivityResult receives the
 * reading and passes the "Ckwh" value to MeterCOId.getChwh. The values from the caller's
 * constructor are required, and an instance recreated by the system without them closes itself in
 * onCreate.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class OtherMeterReadingDialog2 extends DialogFragment {

    private static final String TAG = OtherMeterReadingDialog.class.getSimpleName();
    private ReadingDataType readingDataType;
    private String readMode = "M";
    /**
     * This has the same value as the other dialog's code. Here the activity is started from the
     * fragment, so the result comes back to this fragment's onActivityResult.
     */
    public final static int REQUEST_CODE_MR = 1111;
    EditText ETOtherMeterNo , ETMeterReading;
    Spinner spMeterType;
    /**
     * Stays null until a real meter type is chosen; onRemovalMeterClick passes it into the intent
     * as-is.
     */
    String sOtherMeterType;
    Button btnCancel;
    Button btnSubmit;
    TextView tvMessage;
    private final String NAMESPACE = "http://tempuri.org/";

    Context context;
    DbhelperINCR dbhelperINCR;
    /**
     * The caller's callback for the COID, the reading and the match flag. onCreate treats a null
     * value as the sign that the no-argument constructor was used.
     */
    MeterCOId meterCOId;
    String SAP_COID;

    /**
     * Set in onViewCreated before the submit listener is attached, so it is ready by the time
     * ValidateMeter uses it to decrypt credentials and the server address.
     */
    Encryption encryption;
    public OtherMeterReadingDialog2(@NonNull Context context , String SAP_COID , DbhelperINCR dbhelperINCR , MeterCOId meterCOId) {
        this.context = context;
        this.dbhelperINCR = dbhelperINCR;
        this.meterCOId = meterCOId;
        this.SAP_COID = SAP_COID;
    }

    // Used by the system when it recreates the screen (rotation, process restore). The caller's
    // values are not kept, so the restored dialog closes; the restored "other meter" box opens a new one.
    public OtherMeterReadingDialog2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss is used so closing does not throw if the host's state has
        // already been saved during the restore.
        if (meterCOId == null)
            dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.other_meter_reading_dialog , container);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside taps cannot close the dialog, so the Cancel button's dismiss is
        // the way out.
        setCancelable(false);
        btnCancel = view.findViewById(R.id.btn_close);
        btnSubmit = view.findViewById(R.id.btn_submit);
        ETOtherMeterNo = view.findViewById(R.id.et_other_meter_no);
        ETMeterReading = view.findViewById(R.id.et_meter_reading);
        spMeterType = view.findViewById(R.id.sp_meter_type);
        tvMessage = view.findViewById(R.id.tv_message);
        // This builds the Encryption instance that GetMeterCOID uses to decrypt the stored
        // credentials and server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        List<String> LHMeterType = new ArrayList<String>();
        LHMeterType.add("Select");
        LHMeterType.add("Genus API/Proprietary");
        LHMeterType.add("Kaifa Blue");
        LHMeterType.add("Kaifa Orange");
        LHMeterType.add("L&G API/Proprietary");
        LHMeterType.add("Secure API/Proprietary");
        LHMeterType.add("Genus DLMS");
        LHMeterType.add("L&G 1 Phase DLMS");
        LHMeterType.add("L&G 3 Phase DLMS");
        LHMeterType.add("L&T DLMS");
        LHMeterType.add("Secure DLMS");
        LHMeterType.add("GENUS 1 Phase Smart Meter");
        LHMeterType.add("GENUS 3 Phase Smart Meter");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, LHMeterType);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMeterType.setAdapter(dataAdapter);

        spMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // This resets first, so a label with no match, such as the "Select" placeholder,
                // clears the code from an earlier pick.
                sOtherMeterType = null;
                if (selectedItem.equals("Genus API/Proprietary")){
                    sOtherMeterType = "D";
                } else if(selectedItem.equals("Kaifa Blue")){
                    sOtherMeterType = "B";
                } else if(selectedItem.equals("Kaifa Orange")){
                    sOtherMeterType = "A";
                } else if(selectedItem.equals("L&G API/Proprietary")){
                    sOtherMeterType = "E";
                } else if(selectedItem.equals("Secure API/Proprietary")){
                    sOtherMeterType = "F";
                }else if(selectedItem.equals("Genus DLMS")){
                    sOtherMeterType = "U";
                }else if(selectedItem.equals("L&G 1 Phase DLMS")){
                    sOtherMeterType = "W";
                }else if(selectedItem.equals("L&G 3 Phase DLMS")){
                    sOtherMeterType = "T";
                }else if(selectedItem.equals("L&T DLMS")){
                    sOtherMeterType = "V";
                }else if(selectedItem.equals("Secure DLMS")){
                    sOtherMeterType = "S";
                }else if(selectedItem.equals("GENUS 1 Phase Smart Meter")){
                    sOtherMeterType = "Z";
                }else if(selectedItem.equals("GENUS 3 Phase Smart Meter")){
                    sOtherMeterType = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap on the reading field launches an optical read instead of editing; the result fills
        // this field in onActivityResult.
        ETMeterReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemovalMeterClick();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only for a non-empty meter number. The background task reads the
                // field again itself rather than using this argument.
                if (!ETOtherMeterNo.getText().toString().isEmpty()){
                    new ValidateMeter().execute(ETOtherMeterNo.getText().toString());
                } else {
                    Toast.makeText(context, "Please Enter Meter no", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The logged sMeterType is always empty here. The intent extra carries sOtherMeterType itself,
     * which is null if no type was picked.
     */
    public void onRemovalMeterClick() {
        Intent optRead = new Intent(context, OpticalReadingActivity.class);
        readingDataType = ReadingDataType.CurrentReading;

        String sMeterNo = ETOtherMeterNo.getText().toString();

        String sMeterType = "";

        Toast.makeText(context, ""+sMeterNo, Toast.LENGTH_SHORT).show();

        Log.e(TAG, "meter type: " +  sMeterType);
        readMode = "O";

        optRead.putExtra("KEY_CURRENT_METER_NO", sMeterNo);
        optRead.putExtra("KEY_READING_DATA_TYPE", readingDataType);
        optRead.putExtra("KEY_METER_MAKE_TYPE", sOtherMeterType);

        // The fragment's own startActivityForResult routes the result to this class's
        // onActivityResult, not to the host Activity.
        startActivityForResult(optRead,  REQUEST_CODE_MR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == REQUEST_CODE_MR) {

            // meterNo defaults to the typed number and is replaced by the "meterNo" extra whenever
            // the returned intent carries extras.
            String meterNo = ETOtherMeterNo.getText().toString();
            if (data != null) {
                if (data.getExtras() != null) {
                    meterNo = data.getExtras().getString("meterNo");

                } else {
                    String str = ETOtherMeterNo.getText().toString();
                }
            }
            // onRemovalMeterClick always sets readingDataType to CurrentReading, so a successful
            // read launched from here passes the check below.
            if (resultCode == Activity.RESULT_OK) {

                Bundle bundle = data.getExtras();

                if (bundle != null && readingDataType == ReadingDataType.CurrentReading) {
                    String meter = bundle.getString("meterNo");
                    String ckwh = bundle.getString("Ckwh");

                    Log.e(TAG,"meter no: " +meter);
                    Log.e(TAG,"Ckwh: " +ckwh);
                    Toast.makeText(context, "Ckwh : " +ckwh, Toast.LENGTH_SHORT).show();
                    // The caller gets the "Ckwh" value first; only then does the reading field
                    // show it.
                    meterCOId.getChwh(ckwh);
                    ETMeterReading.setText(ckwh);
                }

            } else if (resultCode == 333) {
                // Result code 333 from the reading screen only raises this warning about the meter
                // number; no field or callback changes.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setMessage("Please check the meter number you are reading.")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Warning")
                        .setPositiveButton("CLOSE",
                                new DialogInterface.OnClickListener() {
                                    // The CLOSE button only closes the alert, leaving the dialog
                                    // as it was.
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();


            } else if (resultCode == 444) {

                // For code 444, readMode here is a local variable that hides the field, so the
                // field keeps "O".
                if (data.getExtras() != null) {
                    String readMode;
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        readMode = "N";
                    } else {
                        readMode = "R";
                    }
                }

            } else if (resultCode == 555) {

                // For code 555, both branches give "D", again into a local variable that hides the
                // field.
                String readMode;
                if (readingDataType == ReadingDataType.CurrentReading) {
                    readMode = "D";
                } else {
                    readMode = "D";
                }

            } else if (resultCode == 666) {

                if (readingDataType == ReadingDataType.CurrentReading) {

                } else {

                }

                // Code 666 shows a retry alert; the user can tap the reading field again to start
                // another read.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setTitle("Try Again")
                        .setMessage("Failed to read the meter.")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                    }
                                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();


            } else if (resultCode == 777) {

                if (readingDataType == ReadingDataType.CurrentReading) {

                } else {

                }

                // Code 777 shows a retry alert for invalid data; nothing is passed to the
                // callback.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder
                        .setTitle("Try Again")
                        .setMessage("Data invalid please retry meter reading.")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                    }
                                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();


            }
        }
    }

    public ArrayList<String> getServiceUsername() {
        // This returns a fresh list of the encrypted service usernames from a string-array
        // resource. getResources needs the fragment to be attached, or it throws
        // IllegalStateException.
        String[] st1 = getResources().getStringArray(R.array.service_username);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(st1));
        return list;
    }

    public ArrayList<String> getServiceCredential() {
        // This is the same as getServiceUsername, but for the encrypted service passwords; the two
        // arrays are read at the same index.
        String[] st1 = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(st1));
        return list;
    }

    /**
     * Checks the typed meter against the server. The progress dialog shows before the call and is
     * closed once the result is back on the main thread.
     */
    public class ValidateMeter extends AsyncTask<String, Void, String> {
        String checkMeter = "";
        ProgressDialog dialog;
        @Override
        protected String doInBackground(String... params) {
            try {
                // checkMeter keeps the argument, but the request below uses the field's current
                // text.
                checkMeter = params[0];
                // Any exception, including one thrown while building the request, becomes null,
                // which onPostExecute reports as a general error.
                return GetMeterCOID(ETOtherMeterNo.getText().toString());
            } catch (Exception e) {
                Log.e(TAG, "ValidateMeter failed", e);
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog has no percentage and cannot be cancelled here. It is closed
            // only in onPostExecute.
            dialog = ProgressDialog.show(context, "",
                    "validating meter location...", true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result == null) {
                Toast.makeText(context, "Some error occurred. Please try again.", Toast.LENGTH_LONG).show();
            } else {
                // Any reply other than "false" (in any letter case) is taken to be the COID. For
                // example, "false" marks the meter as not matching, and any other string is passed
                // to getCOId.
                if (!result.equalsIgnoreCase("false")) {
                    meterCOId.getCOId(result);
                    tvMessage.setText("COID matched");
                    tvMessage.setTextColor(Color.GREEN);
                    tvMessage.setVisibility(View.VISIBLE);
                    // On a match, the caller is told no reading has been taken yet (false), and on
                    // a mismatch it gets true; Cancel is re-enabled only on the match path.
                    meterCOId.isReadingTaken(false);
                    btnCancel.setEnabled(true);
                } else {
                    tvMessage.setText("COID not matching");
                    tvMessage.setTextColor(Color.RED);
                    tvMessage.setVisibility(View.VISIBLE);
                    meterCOId.isReadingTaken(true);
                }

            }
        }

        public String GetMeterCOID(String meter) {
            // On success the service reply replaces this initial text, and on any failure the
            // method returns null, so the initial text itself is never returned.
            String response = "Some error occurred. Please try again.";
            SoapObject request = new SoapObject(NAMESPACE, "GetMeterCOID");
            request.addProperty("meterno", meter);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // The outgoing header holds a single auth element built from the decrypted username
            // and password.
            envelope.headerOut = new Element[1];
            // the credentials for this service are kept encrypted at index 23
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            // The server address is stored encrypted under "server_ip" in the "serverip_log"
            // preferences and is decrypted before the service path is appended.
            SharedPreferences prefs = context.getSharedPreferences(
                    "serverip_log", Context.MODE_PRIVATE);
            String ip = encryption.decryptOrNull(prefs.getString("server_ip", ""));

            try {
                // The service path is appended to the decrypted address. A reply that is not a
                // SoapPrimitive fails the cast and ends in the catch below, giving null.
                SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(context, request, envelope, ip
                        + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 50000).getResponse();
                response = sa.toString();
            } catch (Exception ex) {
                Log.e(TAG, "GetMeterCOID failed", ex);
                return null;
            }
            return response;

        }

    }

    /**
     * Implemented by the caller: getCOId receives the matched COID, getChwh receives the "Ckwh"
     * reading, and isReadingTaken receives the flag set after validation.
     */
    public interface MeterCOId{
        void getCOId(String COId);
        void getChwh(String chwh);
        void isReadingTaken(boolean readingTaken);
    }
}
