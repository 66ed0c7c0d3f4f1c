/*
 * Dialog fragment that lets the user enter a meter number, pick a make, read the meter optically
 * and check the meter against a SOAP web service. Tapping the reading field starts
 * OpticalReadingActivity from this fragment, so the result comes back to onActivityResult here,
 * which fills the reading field and passes the Ckwh value to the host through the MeterCOId
 * callback. Submit runs ValidateMeter, which calls GetMeterCOID on a background thread with
 * credentials decrypted from string arrays and a server address from shared preferences. Any
 * answer other than 'false' is reported to the host as the COID with isReadingTaken(false);
 * 'false' gives isReadingTaken(true).
 */
package com.peltavel.easegis.ltptwo.dialog;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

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
    /**
     * Same value as OtherMeterReadingDialog uses, but because this fragment calls
     * startActivityForResult itself, the result is delivered to this fragment's onActivityResult.
     */
    public static final int REQUEST_CODE_MR = 1111;
    /**
     * SOAP namespace for the GetMeterCOID request object.
     */
    private final String NAMESPACE = "http://tempuri.org/";


    Context context;
    DbHelperLtp dbHelperLtp;


    private ReadingDataType readingDataType;
    private String readMode = "M";
    TextView tvMessage;
    EditText ETOtherMeterNo;
    EditText ETMeterReading;
    Spinner spMeterType;
    Button btnSubmit;
    Button btnCancel;
    Encryption encryption;

    String SAP_COID;

    /**
     * One-character make code from the spinner, null until a real make is chosen; it is sent with
     * the launch as is, so the make extra is null when no make was picked.
     */
    String sOtherMeterType;

    // The system re-creates a shown dialog with this constructor (rotation, process restore),
    // without the host's values, so onViewCreated closes it.
    public OtherMeterReadingDialog2() {
    }

    /**
     * Constructor the host uses. context serves the adapter, toasts, alerts and shared
     * preferences, and meterCOId receives the COID, the reading and the match outcome.
     */
    public OtherMeterReadingDialog2(Context context, String SAP_COID, DbHelperLtp dbHelperLtp, MeterCOId meterCOId) {
        this.context = context;
        this.dbHelperLtp = dbHelperLtp;
        this.meterCOId = meterCOId;
        this.SAP_COID = SAP_COID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout as OtherMeterReadingDialog, so both rely on the same view ids.
        return inflater
                .inflate(R.layout.other_meter_reading_dialog, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning right after dismiss keeps the adapter and listeners from being set up on a
        // fragment that is closing.
        if (meterCOId == null) {
            dismiss();
            return;
        }
        // Back presses and outside taps cannot close it; only the close button dismisses it.
        setCancelable(false);
        btnCancel = view.findViewById(R.id.btn_close);
        btnSubmit = view.findViewById(R.id.btn_submit);
        ETOtherMeterNo = view.findViewById(R.id.et_other_meter_no);
        ETMeterReading = view.findViewById(R.id.et_meter_reading);
        spMeterType = view.findViewById(R.id.sp_meter_type);
        tvMessage = view.findViewById(R.id.tv_message);
        // This one instance decrypts both service credentials and the stored server address in
        // GetMeterCOID.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        //spinner
        List<String> categories = new ArrayList<String>();
        // Position 0 is a placeholder that matches no branch in the listener and leaves the make
        // code null.
        categories.add("Select");
        categories.add("Genus API/Proprietary");
        categories.add("Kaifa Blue");
        categories.add("Kaifa Orange");
        categories.add("L&G API/Proprietary");
        categories.add("Secure API/Proprietary");
        categories.add("Genus DLMS");
        categories.add("L&G 1 Phase DLMS");
        categories.add("L&G 3 Phase DLMS");
        categories.add("L&T DLMS");
        categories.add("Secure DLMS");
        categories.add("GENUS 1 Phase Smart Meter");
        categories.add("GENUS 3 Phase Smart Meter");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spMeterType.setAdapter(dataAdapter);

        spMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()

        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Exact label match picks the code. For example the label at position 6 gives 'U'
                // and position 10 gives 'S'. The code is reset to null first, so returning to the
                // placeholder clears it.
                String selectedItem = parent.getItemAtPosition(position).toString();
                sOtherMeterType = null;
                if (selectedItem.equals("Genus API/Proprietary")) {
                    sOtherMeterType = "D";
                } else if (selectedItem.equals("Kaifa Blue")) {
                    sOtherMeterType = "B";
                } else if (selectedItem.equals("Kaifa Orange")) {
                    sOtherMeterType = "A";
                } else if (selectedItem.equals("L&G API/Proprietary")) {
                    sOtherMeterType = "E";
                } else if (selectedItem.equals("Secure API/Proprietary")) {
                    sOtherMeterType = "F";
                } else if (selectedItem.equals("Genus DLMS")) {
                    sOtherMeterType = "U";
                } else if (selectedItem.equals("L&G 1 Phase DLMS")) {
                    sOtherMeterType = "W";
                } else if (selectedItem.equals("L&G 3 Phase DLMS")) {
                    sOtherMeterType = "T";
                } else if (selectedItem.equals("L&T DLMS")) {
                    sOtherMeterType = "V";
                } else if (selectedItem.equals("Secure DLMS")) {
                    sOtherMeterType = "S";
                } else if (selectedItem.equals("GENUS 1 Phase Smart Meter")) {
                    sOtherMeterType = "Z";
                } else if (selectedItem.equals("GENUS 3 Phase Smart Meter")) {
                    sOtherMeterType = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A tap on the reading field starts the optical read.
        ETMeterReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemovalMeterClick();
            }
        });


        btnCancel.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        btnSubmit.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only a non-empty number starts validation; a blank field just shows a
                        // toast.
                        if (!ETOtherMeterNo.getText().toString().isEmpty()) {
                            new ValidateMeter().execute(ETOtherMeterNo.getText().toString());
                        } else {
                            Toast.makeText(context, "Please Enter Meter no", Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }


    public void onRemovalMeterClick() {

        Intent i = new Intent(context, OpticalReadingActivity.class);
        // Set before launching because onActivityResult only takes the reading when the type is
        // CurrentReading.
        readingDataType = ReadingDataType.CurrentReading;
        String my_meterno = ETOtherMeterNo.getText().toString();


        Toast.makeText(context, "" + my_meterno, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "meter type: " + "");
        readMode = "O";


        i.putExtra("KEY_CURRENT_METER_NO", my_meterno);
        i.putExtra("KEY_READING_DATA_TYPE", readingDataType);
        i.putExtra("KEY_METER_MAKE_TYPE", sOtherMeterType);

        startActivityForResult(i, REQUEST_CODE_MR);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the optical reading request is handled, and the result code picks the branch.
        // RESULT_OK carries the reading, 333 means the meter number did not match, 666 a failed
        // read and 777 invalid data. 444 and 555 show nothing.
        if (requestCode == REQUEST_CODE_MR) {

            // Starts as the typed number; a returned Bundle replaces it with its meterNo, which is
            // null when that key is absent.
            String mtrnoo = ETOtherMeterNo.getText().toString();

            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String _meterNo = extras.getString("meterNo");
                    mtrnoo = _meterNo;
                } else {
                    mtrnoo = ETOtherMeterNo.getText().toString();
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                // A null Bundle skips the update. Otherwise the Ckwh string goes both to the host
                // and to the reading field. For example a returned '1234.5' reaches getChwh and is
                // shown in ETMeterReading.
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    // onRemovalMeterClick is the only place that sets this, always to
                    // CurrentReading, so any result from a launch by this instance passes.
                    if (readingDataType == ReadingDataType.CurrentReading) {

                        String bundleMeterNo = bundle.getString("meterNo");
                        String bundleDataValue = bundle.getString("Ckwh");

                        Log.e(TAG, "meter no: " + bundleMeterNo);
                        Log.e(TAG, "Ckwh: " + bundleDataValue);

                        Toast.makeText(context, "Ckwh : " + bundleDataValue, Toast.LENGTH_SHORT).show();

                        meterCOId.getChwh(bundleDataValue);
                        ETMeterReading.setText(bundleDataValue);

                    }
                }
            } else if (resultCode == 333) { //InvalidMeterNumber
                // Built with the stored context; the CLOSE button only closes the alert and leaves
                // the entered number in place for correction.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                alertDialog.setMessage("Please check the meter number you are reading.")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Warning")
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                alertDialog.create().show();

            } else if (resultCode == 444) {

                if (data.getExtras() != null) {
                    // the returned extras are not used here
                }

            } else if (resultCode == 555) {

                if (readingDataType == ReadingDataType.CurrentReading) { //InvalidCurrentData


                }

            } else if (resultCode == 666) {

                // Both failure alerts only inform; the user retries by tapping the reading field
                // again.
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
                alertDialog1.setTitle("Try Again")
                        .setMessage("Failed to read the meter.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                alertDialog1.create().show();


            } else if (resultCode == 777) {

                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
                alertDialog1.setTitle("Try Again").setMessage("Data invalid please retry meter reading.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }

                        });
                alertDialog1.create().show();

            }
        }
    }


    /**
     * Returns the encrypted service user names from resources. GetMeterCOID takes entry 23, so the
     * array needs at least 24 items, and getResources needs the fragment to be attached.
     */
    public ArrayList<String> getServiceUsername() {
        String[] originalserusn = getResources().getStringArray(R.array.service_username);
        ArrayList<String> ser_username = new ArrayList<>(Arrays.asList(originalserusn));
        return ser_username;
    }

    /**
     * Encrypted passwords held in a parallel array; the entry at the same index pairs with the
     * user name.
     */
    public ArrayList<String> getServiceCredential() {
        String[] originalserpass = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> ser_pass = new ArrayList<>(Arrays.asList(originalserpass));
        return ser_pass;
    }

    /**
     * Host callbacks. getCOId gets the COID from the service and getChwh the optical reading.
     * isReadingTaken gets false on a match and true on a mismatch.
     */
    public interface MeterCOId {
        public void getCOId(String coid);

        public void getChwh(String chwh);

        public void isReadingTaken(boolean taken);
    }

    MeterCOId meterCOId;


    /**
     * Shows a progress dialog, asks the service for the meter's COID in the background and writes
     * the outcome to the message line.
     */
    public class ValidateMeter extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        String checkMeter = "";


        @Override
        protected String doInBackground(String... strings) {

            // Any exception, such as a bad index or a network failure, becomes the same 'false'
            // result as a mismatch.
            try {
                checkMeter = strings[0];

                return GetMeterCOID(ETOtherMeterNo.getText().toString());


            } catch (Exception e) {
                return "false";
            }
        }


        @Override
        protected void onPreExecute() {
            // Indeterminate progress on the stored context; it stays up until onPostExecute
            // dismisses it.
            dialog = ProgressDialog.show(context, "",
                    "validating meter location...", true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Any string other than 'false' (case ignored) counts as a match and is passed on
                // as the COID; a match also re-enables the close button.
                if (!result.equalsIgnoreCase("false")) {

                    meterCOId.getCOId(result);
                    tvMessage.setText("COID matched");
                    tvMessage.setTextColor(Color.GREEN);
                    tvMessage.setVisibility(View.VISIBLE);
                    meterCOId.isReadingTaken(false);

                    btnCancel.setEnabled(true);

                } else {
                    // 'false' covers both a service answer of false and any error. Either way the
                    // user sees 'COID not matching' in red and the host gets isReadingTaken(true).
                    tvMessage.setText("COID not matching");
                    tvMessage.setTextColor(Color.RED);
                    tvMessage.setVisibility(View.VISIBLE);
                    meterCOId.isReadingTaken(true);

                }
            }

        }


        /**
         * Builds a SOAP 1.1 GetMeterCOID request with a single meterno property, adds an auth
         * header and sends it through NetworkHelper.
         */
        public String GetMeterCOID(String meterno) {
            // Create SOAP Request
            SoapObject request = new SoapObject(NAMESPACE, "GetMeterCOID");
            request.addProperty("meterno", meterno);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // A single header element, built from the decrypted user name and password at index 23
            // of the resource arrays.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            // The server address is stored encrypted under 'server_ip' in the 'serverip_log'
            // preferences and decrypted here. The endpoint is that address followed by the fixed
            // service path.
            SharedPreferences sharedPref = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String dec_server_ip = encryption.decryptOrNull(sharedPref.getString("server_ip", ""));


            try {
                // The response is cast to SoapPrimitive, so a complex reply throws
                // ClassCastException. Like any network failure, that returns 'false'.
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, dec_server_ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 50000).getResponse();
                return response.toString();


            } catch (Exception e) {
                return "false";
            }
        }
    }
}
