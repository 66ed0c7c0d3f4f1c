package com.peltavel.easegis.ltptwo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dialog.FaceAuthDialog;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import meldarix.MeterDataListener;

@SuppressWarnings({"CallToPrintStackTrace", "unchecked", "ConstantConditions", "Convert2Lambda"})
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, View.OnClickListener, MeterDataListener, ReceiveLocation {
    public DbHelperLtp dbHelperLtp;
    SharedPreferences FRAuthShare;
    private static String _NAMESPACE;
    Encryption encryption;
    OrderDataDetailsltp2 orderdata;
    private static String METHOD_INC_RCV_ORDER_FACE_COUNT = "LT2_ORDER_FACE_COUNT";
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "LTP2_USER_HELPER_DETAILS";

    private List<AuthPersons> personsList = new ArrayList<>();
    private String StartJobTime = "", EndJobTime = "";
    // Set from field [3] of the face-count reply. While it is 0, the modulo path is skipped.
    private int faceCountInc = 0;


    //region Properties(Face Authentication)
    public class INC_RCV_ORDER_FACE_COUNT extends AsyncTask<String, Void, String> {
        ProgressDialog dialog1;

        @Override
        protected void onPreExecute() {
            dialog1 = ProgressDialog.show(LtpTwoDetailsZSIPActivity.this, "Please Wait.", "getting details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getFaceCount(params[0], params[1]);
        }

        /**
         * Returns "" on a failed call or SOAP fault, never null, so onPostExecute can call
         * contains.
         */
        private String getFaceCount(String payroll, String planner_grp) {
            String res = "";
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_ORDER_FACE_COUNT);
            request.addProperty("payroll_no", payroll);
            request.addProperty("planner_group", planner_grp);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull
                    ((String) getServiceCredential().get(23)));
            SharedPreferences FRServerSP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String URL = encryption.decryptOrNull(FRServerSP.getString("server_ip", ""));
            URL = URL + "/gismobileappdev89/MobileLDAP_AES/Consume_SS_CTS/Consume_SSwebservice_DEV/Service.asmx";
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(LtpTwoDetailsZSIPActivity.this, request, envelope, URL, 60000);
            if (envelope1 != null)
                try {
                    res = ((SoapPrimitive) envelope1.getResponse()).toString();
                } catch (SoapFault soapFault) {
                    soapFault.printStackTrace();
                }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog1.isShowing())
                dialog1.dismiss();

            // A failed call or SOAP fault leaves the reply empty, so nothing below runs. A usable
            // reply is comma-separated with at least six fields. Field [1] is compared with
            // "AEML", [2] is the mode "R", "A" or other, [3] is the face count, and [4] and [5]
            // are "Y" flags.
            if (result.contains("true")) {
                String[] splres = result.split(",");

                // This field must parse as an int, or NumberFormatException is thrown on the UI
                // thread.
                faceCountInc = Integer.parseInt(splres[3]);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SharedPreferences.Editor fr_login_li_edit = FRAuthShare.edit();
                // Keeps the raw reply and today's date as dd/MM/yyyy. commit writes synchronously
                // on the UI thread.
                fr_login_li_edit.putString("Data", result);
                fr_login_li_edit.putString("Date", df.format(new Date()));
                fr_login_li_edit.commit();
                // Face authentication applies only when Allow_Face_Auth is "1" or "2". Null or any
                // other value skips it, though the reply is still saved.
                if (orderdata.getAllow_Face_Auth() != null && (orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") || orderdata.getAllow_Face_Auth().equalsIgnoreCase("2"))) {
                    //Start Job Submitted Pending Count Start Face Authentication
                    int SubmitPendingCount = dbHelperLtp.getOrderSubmitedPendingCount();

                    // Both branches share the "R"/"A"/other layout. They differ in whether
                    // Allow_Flag is reloaded and how the R-mode thresholds are tested.
                    if (splres[1].equalsIgnoreCase("AEML")) {

                        if (splres[2].equalsIgnoreCase("R")) {

                            // Re-reads the count instead of using SubmitPendingCount. Orders are
                            // reset only when nothing is pending submission.
                            if (dbHelperLtp.getOrderSubmitedPendingCount() == 0)
                                dbHelperLtp.setNullOrders();

                            // Orders are re-flagged by sort only while fewer than faceCountInc
                            // orders in the planner group carry the allow flag. Otherwise only the
                            // stored flag decides.
                            if (dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbHelperLtp.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());

                                if (splres[4].equalsIgnoreCase("Y") || splres[5].equalsIgnoreCase("Y")) {
                                    if (SubmitPendingCount == 0 && splres[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else if (orderdata.getAllow_Flag() != null &&
                                            (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) -
                                                    dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) ||
                                            dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && splres[5].equalsIgnoreCase("Y"))) {
                                        // Reached when the INC count is at most (faceCountInc + 1)
                                        // minus the done-face count, or when there is one INC
                                        // order and field [5] is "Y". In that test && binds
                                        // tighter than ||. With faceCountInc 3 and 1 done, up to 3
                                        // INC orders qualify.
                                        showFaceAuthDialog();
                                    } else if (orderdata.getAllow_Flag() == null && dbHelperLtp.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP()) < faceCountInc + 2 &&
                                            dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 &&
                                            splres[5].equalsIgnoreCase("Y")) {
                                        // For an order with no Allow_Flag, only a single INC order
                                        // whose update-order done-face count is below faceCountInc
                                        // + 2 and whose field [5] is "Y".
                                        showFaceAuthDialog();
                                    } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                        showFaceAuthDialog();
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

                        } else if (splres[2].equalsIgnoreCase("A")) {
                            // Mode "A" shows the dialog whatever the counts.
                            showFaceAuthDialog();
                        } else if (faceCountInc != 0) {
                            // The int remainder is widened to double. The faceCountInc != 0 guard
                            // keeps % from throwing ArithmeticException. With 6 pending and a
                            // count of 3, d is 0 and the dialog shows; with 4 pending, d is 1.0.
                            double d = SubmitPendingCount % faceCountInc;
                            // Shows the pending count and remainder, e.g. "4--1.0".
                            Toast.makeText(LtpTwoDetailsZSIPActivity.this, SubmitPendingCount + "--" + d, Toast.LENGTH_SHORT).show();
                            if (d == 0) {
                                showFaceAuthDialog();
                            } else if (SubmitPendingCount < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {

                                showFaceAuthDialog();
                            }
                        }
                    } else {

                        if (splres[2].equalsIgnoreCase("R")) {

                            if (dbHelperLtp.getOrderSubmitedPendingCount() == 0)
                                dbHelperLtp.setNullOrders();

                            if (dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP()) < faceCountInc) {
                                dbHelperLtp.setAuthFlagBySort(faceCountInc, orderdata.getPLANNER_GROUP());
                                // Unlike the "AEML" branch, the flag is reloaded from the database
                                // after re-flagging, so the checks below see the new value.
                                orderdata.setAllow_Flag(dbHelperLtp.getAllowFlagOnOrder(orderdata.getORDER_NO()));

                                if (splres[4].equalsIgnoreCase("Y") || splres[5].equalsIgnoreCase("Y")) {

                                    if (SubmitPendingCount == 0 && splres[4].equalsIgnoreCase("Y")) {
                                        showFaceAuthDialog();
                                    } else if (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) > (faceCountInc + 1) -
                                            dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) &&
                                            (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) != 1 || !splres[5].equalsIgnoreCase("Y"))) {
                                        // Here the INC count is past (faceCountInc + 1) minus the
                                        // done-face count, and this is not the single-order "Y"
                                        // case. So only an order flagged "1" gets the dialog;
                                        // every other case falls to the else below.
                                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {//Face auth success
                                            showFaceAuthDialog();
                                        }
                                    } else {
                                        showFaceAuthDialog();
                                    }

                                } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {

                                    showFaceAuthDialog();
                                }

                            } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }

                        } else if (splres[2].equalsIgnoreCase("A")) {

                            showFaceAuthDialog();

                        } else if (faceCountInc != 0) {

                            double d = SubmitPendingCount % faceCountInc;
                            Toast.makeText(LtpTwoDetailsZSIPActivity.this, SubmitPendingCount + "--" + d, Toast.LENGTH_SHORT).show();
                            if (d == 0) {
                                showFaceAuthDialog();
                            } else if (SubmitPendingCount < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {

                                showFaceAuthDialog();
                            }

                        }
                    }

                    //End Job Submitted Pending Count End Face Authentication
                }
            }
        }
    }

    public class INC_RCV_USER_HELPER_DETAILS extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(LtpTwoDetailsZSIPActivity.this, "", "getting Helper details...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return getHelperList(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            // Only "true" opens the dialog. A failed call or empty helper list shows nothing.
            if (result.equalsIgnoreCase("true")) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                new FaceAuthDialog(LtpTwoDetailsZSIPActivity.this,0, personsList, new FaceAuthDialog.JobTimes() {

                    @Override
                    public void startJobTime(String DateTime) {
                        // The dialog reports the start and end times back through these callbacks,
                        // and they are kept in fields.
                        StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        EndJobTime = DateTime;
                    }
                }).show(ft
                        , "Tag");
            }
        }

        /**
         * Returns "true" only after personsList is rebuilt, and "false" for a failed call or no
         * helpers.
         */
        private String getHelperList(String payroll) {

            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_USER_HELPER_DETAILS);
            request.addProperty("payroll_no", payroll);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));
            SharedPreferences FRServerSP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String URL = encryption.decryptOrNull(FRServerSP.getString("server_ip", ""));
            URL = URL + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            SoapSerializationEnvelope callEnvelope = NetworkHelper.call(LtpTwoDetailsZSIPActivity.this, request, envelope, URL, 60000);
            // No envelope when the call failed
            if (callEnvelope == null) {
                return "false";
            }
            SoapObject response = (SoapObject) callEnvelope.bodyIn;
            Object propertyAnyType = response.getProperty(0);
            SoapObject root = (SoapObject) propertyAnyType;
            // An empty helper element arrives as "anyType{}" and counts as no helpers. personsList
            // then keeps its previous contents.
            if (root.getProperty(1).toString().equals("anyType{}")) {
                return "false";
            } else {
                AuthPersons authPersonsSelf;
                // Replaced, not cleared, so FaceAuthDialog gets only this reply's rows. It is
                // assigned in doInBackground and read in onPostExecute, which AsyncTask runs in
                // that order.
                personsList = new ArrayList<>();
                Object hData = root.getProperty(1);
                // Reply shape: body, property 0, property 1, property 0. Each child of that node
                // is one helper row.
                Object helperNode = (Object) ((SoapObject) hData).getProperty(0);
                SoapObject orderdata1 = (SoapObject) helperNode;
                for (int j = 0; j < orderdata1.getPropertyCount(); j++) {
                    SoapObject order = (SoapObject) orderdata1.getProperty(j);
                    authPersonsSelf = new AuthPersons(checkAnytype(order.getPropertyAsString("HELPER_PAYROLLNO")),
                            checkAnytype(order.getPropertyAsString("HELPER_NAME")),
                            "",
                            checkAnytype(order.getPropertyAsString("FACE_AUTHENTICATION_FLAG")),
                            checkAnytype(order.getPropertyAsString("FACE_AVAILABLE_FLAG")));
                    personsList.add(authPersonsSelf);
                }

                return "true";
            }
        }
    }
    //endregion

    //region JobProperties

    private class SixMeterReadingTextWatcher implements TextWatcher {
        boolean isEnabled = true;

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    //endregion
}
