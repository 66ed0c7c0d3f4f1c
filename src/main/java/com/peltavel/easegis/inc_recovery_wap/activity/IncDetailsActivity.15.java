package com.peltavel.easegis.inc_recovery_wap.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.FaceAuthDialog;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {
    private static String _NAMESPACE;
    private static String METHOD_INC_RCV_ORDER_FACE_COUNT = "INC_RCV_ORDER_FACE_COUNT_CONFIG";
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "INC_RCV_USER_HELPER_DETAILS";
    private List<AuthPersons> personsList;
    private String METHOD_INC_GET_ORDER_REMARKS;
    private Context context;
    OrderDataDetails orderdata;
    public DbhelperINCR dbhelperINCR;
    private int faceCountInc;
    private String StartJobTime;
    private String EndJobTime;
    SharedPreferences FRAuthShare;
    Encryption encryption;
    ImageView ivOrderRemarks;
    TextView tvOrderRemarks;
    String Payroll_no;

    /**
     * Fetches the face-auth count configuration for a payroll number and planner group. Based on
     * the reply and local order counts, it decides whether to open the face dialog. params[0] is
     * the payroll number and params[1] the planner group.
     */
    public class INC_RCV_ORDER_FACE_COUNT extends AsyncTask<String, Void, String> {
        ProgressDialog dialog1;

        protected void onPreExecute() {
            dialog1 = ProgressDialog.show(IncDetailsActivity.this, "Please Wait.", "getting details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getFaceCount(params[0], params[1]);
        }

        private String getFaceCount(String PAYROLL_NO, String PLANNER_GROUP) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_ORDER_FACE_COUNT);
            request.addProperty("payroll_no", PAYROLL_NO);
            request.addProperty("planner_group", PLANNER_GROUP);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Username and credential both come from entry 23 of their lists and are decrypted
            // before building the auth header.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

            SharedPreferences editor = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server address is stored encrypted under "server_ip"; the service path is
            // appended after decrypting.
            String SOAP_ADDRESS = encryption.decryptOrNull(editor.getString("server_ip", ""));

            String aResponse = "";
            SoapPrimitive resultRequestSOAP = null;

            SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000);

            // If the envelope is null or the server returns a SoapFault, the result stays "".
            // onPostExecute then finds no "true" and does nothing.
            if (envelope2 != null) {
                try {
                    resultRequestSOAP = (SoapPrimitive) envelope2.getResponse();
                    aResponse = resultRequestSOAP.toString();

                } catch (SoapFault e) {
                    e.printStackTrace();
                }
            }
            return aResponse;
        }

        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before parsing, so it closes even when the reply
            // yields no decision.
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            if (result.contains("true")) {
                String splitLocCount[] = result.split(",");
                // The reply is a comma-separated string and only the substring "true" is checked.
                // Fields 1, 2, 4 and 5 are read as text and field 3 as the face count. For
                // example, a reply like x,AEML,R,3,Y,N gives faceCountInc 3. A non-numeric field 3
                // throws NumberFormatException, and fewer than six fields throws
                // ArrayIndexOutOfBoundsException once field 4 or 5 is read.
                faceCountInc = Integer.parseInt(splitLocCount[3]);
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                // The raw reply and today's date (dd/MM/yyyy, default locale) are stored under
                // "Data" and "Date". commit writes synchronously on the UI thread.
                SharedPreferences.Editor FRAuthMark = FRAuthShare.edit();
                FRAuthMark.putString("Data", result);
                FRAuthMark.putString("Date", formatter.format(new Date()));
                FRAuthMark.commit();
                // Only Allow_Face_Auth "1" or "2" leads to any dialog decision. For every other
                // value, the reply is only cached above.
                if (orderdata.getAllow_Face_Auth() != null && (orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") || orderdata.getAllow_Face_Auth().equalsIgnoreCase("2"))) {

                    // This count is read once, before setNullOrders and setAuthFlagBySort run
                    // below, so every later OrderSubmitedCount == 0 test sees the value from
                    // before those updates.
                    int OrderSubmitedCount = dbhelperINCR.getOrderSubmitedPendingCount();

                    // The AEML and other branches run the same checks except for the Allow_Flag
                    // reload and the count test. A change to one branch usually needs the same
                    // change in the other.
                    if (splitLocCount[1].equalsIgnoreCase("AEML")) {
                        if (splitLocCount[2].equalsIgnoreCase("R")) {
                            if (dbhelperINCR.getOrderSubmitedPendingCount() == 0) {
                                dbhelperINCR.setNullOrders();
                            }
                            if (dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbhelperINCR.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());
                                if (splitLocCount[4].equalsIgnoreCase("Y") || splitLocCount[5].equalsIgnoreCase("Y")) {
                                    if (OrderSubmitedCount == 0 && splitLocCount[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else {
                                        // The dialog shows when this group's order count is at
                                        // most faceCountInc + 1 minus the orders already done with
                                        // face. With faceCountInc 3 and 2 done the limit is 2, so
                                        // 2 orders show it and 3 do not. The other way in is
                                        // exactly one order with field 5 "Y". Both tests need
                                        // Allow_Flag to be non-null.
                                        if (orderdata.getAllow_Flag() != null && (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= faceCountInc + 1 - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) ||
                                                (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && splitLocCount[5].equalsIgnoreCase("Y")))) {
                                            showFaceAuthDialog();
                                        } else {
                                            // This path applies only when the order has no
                                            // Allow_Flag. It needs the group's updated-with-face
                                            // count below faceCountInc + 2, exactly one order, and
                                            // field 5 "Y".
                                            if (orderdata.getAllow_Flag() == null && dbhelperINCR.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP()) < faceCountInc + 2 && dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && splitLocCount[5].equalsIgnoreCase("Y")) {
                                                showFaceAuthDialog();
                                            } else {
                                                if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                                    showFaceAuthDialog();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                        showFaceAuthDialog();
                                    }
                                }
                            } else {
                                if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                    showFaceAuthDialog();
                                }
                            }
                        } else if (splitLocCount[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                // Integer % by zero throws ArithmeticException, so the face count
                                // is checked for zero first. With a count of 3: 6 submitted gives
                                // 0 and shows the dialog. 4 submitted gives 1 and does not. 2
                                // submitted is below 3, so the dialog shows only if the group has
                                // exactly one order.
                                double mod = OrderSubmitedCount % faceCountInc;
                                Toast.makeText(context, OrderSubmitedCount + "--" + mod, Toast.LENGTH_SHORT).show();
                                if (mod == 0) {
                                    showFaceAuthDialog();
                                } else {
                                    if (OrderSubmitedCount < faceCountInc) {
                                        if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                            showFaceAuthDialog();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (splitLocCount[2].equalsIgnoreCase("R")) {
                            if (dbhelperINCR.getOrderSubmitedPendingCount() == 0) {
                                dbhelperINCR.setNullOrders();
                            }
                            if (dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbhelperINCR.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());
                                // Only this non-AEML branch reloads Allow_Flag from the database
                                // after setAuthFlagBySort. The AEML branch keeps the flag the
                                // order already had.
                                orderdata.setAllow_Flag(dbhelperINCR.getAllowFlagOnOrder(orderdata.getORDER_NO()));
                                if (splitLocCount[4].equalsIgnoreCase("Y") || splitLocCount[5].equalsIgnoreCase("Y")) {
                                    if (OrderSubmitedCount == 0 && splitLocCount[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else {
                                        // This condition is the negation of the count test used in
                                        // the AEML branch, so the dialog shows in the else branch.
                                        // Unlike that branch, it does not require Allow_Flag to be
                                        // non-null.
                                        if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) > faceCountInc + 1 - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) &&
                                                (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) != 1 || !splitLocCount[5].equalsIgnoreCase("Y"))) {
                                            if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                                showFaceAuthDialog();
                                            }
                                        } else {
                                            showFaceAuthDialog();
                                        }
                                    }
                                } else {
                                    if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                        showFaceAuthDialog();
                                    }
                                }
                            } else {
                                if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                    showFaceAuthDialog();
                                }
                            }
                        } else if (splitLocCount[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                double mod = OrderSubmitedCount % faceCountInc;
                                Toast.makeText(context, OrderSubmitedCount + "--" + mod, Toast.LENGTH_SHORT).show();
                                if (mod == 0) {
                                    showFaceAuthDialog();
                                } else {
                                    if (OrderSubmitedCount < faceCountInc) {
                                        if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                            showFaceAuthDialog();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads a file and its base64 content, taken from the meter row of the current order.
     * Finishes the activity afterwards.
     */
    public class CSendFileAsBase64ToServer extends AsyncTask<String, String, String> {

        String strResult = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            List<String> getMeterDetails = dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());
            String time = String.valueOf(new Date().getTime());
            String random = String.valueOf(new Random().nextInt(100));
            SoapObject request = new SoapObject(_NAMESPACE, "INC_RCV_DEVICE_PDF_UPDATED");
            request.addProperty("payroll_no", Payroll_no);
            // Index 2 of the meter row is sent as the file name and index 3 as the base64 content,
            // so the row needs at least four entries.
            request.addProperty("Filename", getMeterDetails.get(2));
            request.addProperty("base64String", getMeterDetails.get(3));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(IncDetailsActivity.this).get(23)), encryption.decryptOrNull((String) CUtils.getServiceCredential(IncDetailsActivity.this).get(23)));

            SharedPreferences editor = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SOAP_ADDRESS = encryption.decryptOrNull(editor.getString("server_ip", ""));
            try {
                SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000);
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope2.getResponse();
                strResult = resultsRequestSOAP.toString();
                Log.e("*********************************************", "");
                Log.e("\t\t ResponseFromServer\t\t", strResult);
                Log.e("*********************************************", "");
                strResult.equalsIgnoreCase("true");
                // "True" is returned whenever the call completes without an exception, whatever
                // the server text. Any exception returns "error".
                return "True";
            } catch (Exception e) {
            }
            return "error";
        }

        protected void onPostExecute(String UploadStatus) {
            super.onPostExecute(UploadStatus);
            // Both return values are non-null, so the activity finishes after success and after
            // failure.
            if (UploadStatus != null) {
                Log.e("\t\t ServerResponseStatus\t\t", UploadStatus);
                finish();
            }
        }
    }

    /**
     * Loads the helper list for a payroll number. When the list is non-empty, opens FaceAuthDialog
     * with it.
     */
    public class INC_RCV_USER_HELPER_DETAILS extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(IncDetailsActivity.this, "", "getting Helper details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getHelperList(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // "false" means the server returned an empty node, and no dialog opens.
            if (result.equalsIgnoreCase("true")) {

                FragmentTransaction fm = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // The dialog reports the start and end job times back through these callbacks into
                // StartJobTime and EndJobTime.
                FaceAuthDialog dialog = new FaceAuthDialog(context, 0, personsList, new FaceAuthDialog.JobTimes() {
                    @Override
                    public void startJobTime(String DateTime) {
                        StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        EndJobTime = DateTime;
                    }
                });
                dialog.show(fm, "Tag");
            }
        }

        private String getHelperList(String PAYROLL) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_USER_HELPER_DETAILS);

            request.addProperty("payroll_no", PAYROLL);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

            SharedPreferences editor = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SOAP_ADDRESS = encryption.decryptOrNull(editor.getString("server_ip", ""));
            SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000);

            // The helper rows sit at body, property 0, then property 1. An empty node prints as
            // "anyType{}".
            SoapObject soapObject = (SoapObject) envelope2.bodyIn;
            soapObject = (SoapObject) soapObject.getProperty(0);
            soapObject = (SoapObject) soapObject.getProperty(1);


            String obj = soapObject.toString();

            if (obj.equals("anyType{}")) {
                return "false";
            } else {
                // personsList is replaced, not appended to. Each row is mapped in server order
                // with an empty third field and saved to the database after the loop.
                personsList = new ArrayList<>();
                soapObject = (SoapObject) soapObject.getProperty(0);
                for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                    SoapObject object = (SoapObject) soapObject.getProperty(i);
                    String helerPayrollNo = object.getPropertyAsString("HELPER_PAYROLLNO");
                    String name = object.getPropertyAsString("HELPER_NAME");
                    String FACE_AUTHENTICATION_FLAG = object.getPropertyAsString("FACE_AUTHENTICATION_FLAG");
                    String FACE_REG_FLAG = object.getPropertyAsString("FACE_AVAILABLE_FLAG");
                    personsList.add(new AuthPersons(checkAnytype(helerPayrollNo), checkAnytype(name), "", checkAnytype(FACE_AUTHENTICATION_FLAG), checkAnytype(FACE_REG_FLAG)));
                }
                dbhelperINCR.saveHelperList(personsList);

                return "true";
            }
        }
    }

    /**
     * Fetches remarks for one order number, then stores and shows them.
     */
    private class GetOrderRemarks extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_GET_ORDER_REMARKS);
            request.addProperty("order_no", strings[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull((String) getServiceUsername().get(23)),
                    encryption.decryptOrNull((String) getServiceCredential().get(23))
            );

            SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String SOAP_ADDRESS = encryption.decryptOrNull(prefs.getString("server_ip", ""));
            String response = "";
            try {
                // This call passes 200000 instead of the 60000 used elsewhere. Any exception
                // leaves the response "", which onPostExecute ignores.
                SoapSerializationEnvelope envelope2 = NetworkHelper.call(IncDetailsActivity.this, request, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 200000);
                Object resultsRequestSOAP = envelope2.getResponse();
                response = resultsRequestSOAP.toString();
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The icon stays disabled and animated while the request runs, so another tap cannot
            // start a second request. It is re-enabled in onPostExecute.
            ivOrderRemarks.setEnabled(false);
            animateSync(ivOrderRemarks, true);
        }

        @Override
        protected void onPostExecute(String remarks) {
            super.onPostExecute(remarks);
            ivOrderRemarks.setEnabled(true);
            animateSync(ivOrderRemarks, false);
            // Empty remarks leave both the database and the shown text unchanged.
            if (!TextUtils.isEmpty(remarks)) {
                dbhelperINCR.updateOrderRemarks(orderdata.getORDER_NO(), remarks);
                tvOrderRemarks.setText(remarks);
            }
        }
    }


}
