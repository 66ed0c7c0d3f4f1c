/*
 * Shows a dialog, closable only by its buttons, that lists team members who must pass face
 * verification before a job starts or ends, and reports the submit time back through JobTimes.
 * Tapping a member opens a camera screen chosen by the member's verification mode and by whether
 * face data was already stored today; the register action opens a separate screen. Results come
 * back in onActivityResult by request code. Each result either marks the member directly or sends
 * the captured value to a SOAP service in Check_Face_AsyncTask, which stores it locally on
 * success. personsObj holds the member tapped last and must be set before those results arrive,
 * and the adapter is refreshed after each change to personsList.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.face_liveness.CameraActivity;
import com.peltavel.easegis.facesdk.BackCameraActivity;
import com.peltavel.easegis.facesdk.SimilarityClassifier;
import com.peltavel.easegis.facesdk.face_registration;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.adapter.AuthNamesAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FaceAuthDialog extends DialogFragment {


    Context context;
    List<AuthPersons> personsList;
    DbhelperINCR dbhelperINCR;
    AuthNamesAdapter adapter;
    RecyclerView authNameRV;
    Encryption encryption;
    Button btnCancel, btnSubmit;
    /**
     * 0 means the dialog guards a job start: cancel also finishes the host activity and submit
     * reports startJobTime; any other value means a job end.
     */
    int CloseFlag = 0;
    JobTimes jobTimes;
    SharedPreferences loginSessionPrefs;
    /**
     * Progress dialog of the running verification task, kept in a field so onPostExecute can close
     * it.
     */
    ProgressDialog dialog;
    /**
     * Member whose verification was launched last; the 1011 server path and the 1012 result read
     * it, so it only has meaning after AuthenticateUser ran.
     */
    AuthPersons personsObj;


    /**
     * personsList is held, not copied, so face image and flag updates made here are visible in the
     * caller's list.
     */
    public FaceAuthDialog(Context context, int CloseFlag, List<AuthPersons> personsList, JobTimes jobTimes) {
        this.context = context;
        this.personsList = personsList;
        this.CloseFlag = CloseFlag;
        this.jobTimes = jobTimes;
    }

    // Used by the system when it recreates the screen (rotation, process restore). The caller's
    // values are not kept, so the restored dialog closes; the recreated screen (a started job) or
    // the next submit asks again.
    public FaceAuthDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (jobTimes == null)
            dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.face_auth_dialog_box, container);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back press and outside taps do not close it; only the two buttons do.
        setCancelable(false);

        btnCancel = view.findViewById(R.id.btn_close);
        btnSubmit = view.findViewById(R.id.btn_submit);
        authNameRV = view.findViewById(R.id.authNameRV);

        dbhelperINCR = new DbhelperINCR(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // Holds the encrypted session token that the verification task reads.
        loginSessionPrefs = context.getSharedPreferences("session_log", Context.MODE_PRIVATE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CloseFlag == 0) {
                    dismiss();
                    ((Activity) context).finish();
                } else
                    dismiss();

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean b = false;
                // A member blocks submit only when the face image is still missing (null or
                // empty) and the verification mode is not "0". Mode "0" members never block.
                for (AuthPersons personsobj : personsList) {
                    if (personsobj.getFaceImage() == null || personsobj.getFaceImage().isEmpty())
                        if (!personsobj.getVerification_mode().equalsIgnoreCase("0"))
                            b = true;
                }

                if (b)
                    Toast.makeText(context, "Please do Face Auth for every Team member.", Toast.LENGTH_SHORT).show();
                else {

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    // The dialog reaches here only after every member passed the check above; the
                    // same button reports a start or an end depending on CloseFlag.
                    if (CloseFlag == 0)
                        jobTimes.startJobTime(sdf.format(new Date()));
                    else
                        jobTimes.endJobTime(sdf.format(new Date()));

                    FaceAuthDialog.this.dismiss();
                }
            }
        });

        authNameRV.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        authNameRV.setLayoutManager(layoutManager);

        adapter = new AuthNamesAdapter(context, personsList, new AuthNamesAdapter.onClick() {
            @Override
            public void AuthenticateUser(AuthPersons persons) {

                    personsObj = persons;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    // Face data stored for this member today; the key uses the date only, so data
                    // from an earlier day is not found and the member goes through the 1011 path
                    // again.
                    String data = dbhelperINCR.getFaceAuthData(persons.getPayroll_no(),dateFormat.format(new Date()));

                // Mode "3" always uses CameraActivity under request 1011, whatever is stored.
                if (persons.getVerification_mode().equals("3")){

                    Intent intent = new Intent(context,CameraActivity.class);
                    intent.putExtra("PayrollNo",persons.getPayroll_no());
                    intent.putExtra("VerificationMode",1);
                    intent.putExtra("PersonName",persons.getName());
                    startActivityForResult(intent, 1011);

                }else {

                    // With today's data, BackCameraActivity gets it as live_data and answers under
                    // 1012 with a verification status; without it, the capture returns under 1011
                    // for the server check.
                    if (data!= null && !data.isEmpty()){
                        Intent intent = new Intent(context, BackCameraActivity.class);
                        intent.putExtra("Team_Payroll_No", persons.getPayroll_no());
                        intent.putExtra("VMODE", persons.getVerification_mode());
                        intent.putExtra("from", "AuthNameAdapter2");
                        intent.putExtra("live_data",dbhelperINCR.getFaceAuthData(persons.getPayroll_no(),dateFormat.format(new Date())));
                        startActivityForResult(intent, 1012);
                    }else {
                        Intent intent = new Intent(context, BackCameraActivity.class);
                        intent.putExtra("Team_Payroll_No", persons.getPayroll_no());
                        intent.putExtra("VMODE", persons.getVerification_mode());
                        intent.putExtra("from", "AuthNameAdapter");
                        startActivityForResult(intent, 1011);
                    }
                }
            }

            @Override
            public void RegisterUser(AuthPersons persons) {


                // Registration returns under 1013 with the member's face availability flag.
                Intent intent = new Intent(context, face_registration.class);
                intent.putExtra("team_payroll_no", persons.getPayroll_no());
                startActivityForResult(intent, 1013);

            }
        });

        authNameRV.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        switch (requestCode){

            case 1011:
                if (resultCode == Activity.RESULT_OK){

                    String live_value = data.getStringExtra("live_data");
                    String status_flag = data.getStringExtra("flag");
                    String payroll_no = data.getStringExtra("payroll_no");

                    // A non-empty flag marks the member done directly with that value; otherwise
                    // the captured live_data goes to the server for the member in personsObj, not
                    // for the returned payroll_no.
                    if (status_flag != null && !status_flag.isEmpty()){

                        for (int k = 0; k < personsList.size(); k++){
                            // Matching ignores case and updates every member with that payroll
                            // number.
                            if (personsList.get(k).getPayroll_no().equalsIgnoreCase(payroll_no)){

                                HashMap<String, SimilarityClassifier.Recognition> registered = new HashMap<>();
                                SimilarityClassifier.Recognition result = new SimilarityClassifier.Recognition(
                                        "0", "", -1f);
                                result.setExtra(embeedings);
                                registered.put(personsList.get(k).getPayroll_no(), result);
                                Gson gson = new Gson();
                                String objStr = gson.toJson(registered);

                                personsList.get(k).setFaceImage(status_flag);

                            }
                        }
                        adapter.notifyDataSetChanged();

                    }else {
                        new Check_Face_AsyncTask().execute(live_value, personsObj.getPayroll_no());
                    }
                }
                break;

            case 1012:
                if (resultCode == Activity.RESULT_OK) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Toast.makeText(context, "" + data.getStringExtra("verification_status"), Toast.LENGTH_SHORT).show();
                    // On Success the member's face image is reloaded from today's local store
                    // rather than taken from the result.
                    if (data.getStringExtra("verification_status").equalsIgnoreCase("Success")) {

                        for (int k = 0; k < personsList.size(); k++) {
                            if (personsList.get(k).getPayroll_no().equalsIgnoreCase(personsObj.getPayroll_no())) {

                                personsList.get(k).setFaceImage( dbhelperINCR.getFaceAuthData(personsList.get(k).getPayroll_no(),dateFormat.format(new Date())));

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the status is still shown; the try keeps a missing result intent
                    // from ending the callback.
                    try {
                        Toast.makeText(context, "" + data.getStringExtra("verification_status"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // falls through: the face availability flag is updated as for 1013
                case 1013:
                if (resultCode == Activity.RESULT_OK) {

                    // When reached from 1012 these extras may be absent; a null payroll_no matches
                    // no member, since equalsIgnoreCase(null) returns false.
                    String status_flag = data.getStringExtra("flag");
                    String payroll_no = data.getStringExtra("payroll_no");

                    for (AuthPersons personsobj : personsList) {
                        if (personsobj.getPayroll_no().equalsIgnoreCase(payroll_no))
                            personsobj.setFace_available_flag(status_flag);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        // Passes the result on to the fragment base class after handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // AsyncTask for check Face Scan Verification Code

    private class Check_Face_AsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Kept from the inputs so that onPostExecute knows which member passed and which value to
         * store.
         */
        String result, live_Data, payroll_no;

        @Override
        protected String doInBackground(String... param) {
            String token = null;
            // Any exception here, including one thrown from get_verification, makes the result
            // null, which the toast shows as "Verification: null".
            try {
                token = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                live_Data = param[0];
                payroll_no = param[1];
                result = get_verification(param[0], param[1], token);
                return result;

            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "Please wait", "Checking your Face scan...");

            // Back on the progress dialog cancels the task with interruption; a cancelled
            // AsyncTask does not run onPostExecute, so the list stays unchanged.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Check_Face_AsyncTask.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {

            if (dialog.isShowing())
                dialog.dismiss();
            Toast.makeText(context, "Verification: " + result, Toast.LENGTH_LONG).show();

            // Only a reply equal to "true", ignoring case, counts as a pass; the connection error
            // text and any other reply only appear in the toast.
            if (result != null && result.equalsIgnoreCase("true")) {

                for (int k = 0; k < personsList.size(); k++) {
                    if (personsList.get(k).getPayroll_no().equalsIgnoreCase(payroll_no)) {

                        HashMap<String, SimilarityClassifier.Recognition> registered = new HashMap<>();
                        SimilarityClassifier.Recognition recognition = new SimilarityClassifier.Recognition(
                                "0", "", -1f);
                        recognition.setExtra(embeedings);
                        registered.put(personsList.get(k).getPayroll_no(), recognition);
                        Gson gson = new Gson();
                        String objStr = gson.toJson(registered);
                        personsList.get(k).setFaceImage(live_Data);
                        // Saving it makes the next tap on this member on the same day take the
                        // 1012 path with this stored value.
                        dbhelperINCR.insertFaceAuthData(personsList.get(k));

                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the live value, payroll number and session token to the
     * EaseGIS_Verify_Mathematical_Value_New SOAP 1.1 operation and returns the reply text, or a
     * fixed connection-error message when the call or the response cast fails.
     */
    public String get_verification(String live_data, String payrol_number, String token) {

        String final_Status = "";

        SoapObject request = new SoapObject("http://tempuri.org/", "EaseGIS_Verify_Mathematical_Value_New");
        request.addProperty("app_face_mathematical_value", live_data);
        request.addProperty("team_payroll_no", payrol_number);
        request.addProperty("token", token);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] serviceHeader = new Element[1];
        // The header credentials are fixed entries of two string-array resources, decrypted first;
        // getResources needs the fragment attached, else it throws before the try and the task
        // returns null.
        serviceHeader[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(1)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = serviceHeader;

        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server base comes from encrypted prefs and the service path is appended to it; the
        // timeout is 60 * 1000 = 60000 ms.
        String sIP = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, sIP+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();

            final_Status = response.toString();

        } catch (Exception e) {
            Log.e("Vision", e.toString());
            final_Status = "Connection Error! Please try again.";
        }

        return final_Status;
    }

    /**
     * Copies the resource array into a mutable list that callers read by index.
     */
    public ArrayList<String> getServiceUsername()
    {
        String[] arr_username = getResources().getStringArray(R.array.service_username);
        List<String> list_username = Arrays.asList(arr_username);
        ArrayList<String> formatedList = new ArrayList<>(list_username);
        return  formatedList;
    }

    /**
     * Same copy as getServiceUsername, for the service_pass array.
     */
    public ArrayList<String> getServiceCredential()
    {
        String[] arr_service_pass = getResources().getStringArray(R.array.service_pass);
        List<String> list_pass = Arrays.asList(arr_service_pass);
        ArrayList<String> servicePasswordList = new ArrayList<>(list_pass);
        return servicePasswordList;
    }

    /**
     * Receives the time as "dd/MM/yyyy HH:mm:ss" when submit succeeds.
     */
    public interface JobTimes {

        /**
         * Called on submit when CloseFlag is 0.
         */
        void startJobTime(String time);

        /**
         * Called on submit for any other CloseFlag.
         */
        void endJobTime(String time);
    }

    float[][] embeedings;
}
