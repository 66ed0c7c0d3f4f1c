package com.peltavel.easegis.ltptwo.activity;

import android.content.SharedPreferences;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.meterreading.model.MeterStatusModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import meldarix.MeterDataListener;
import meldarix.MeterProfileData;
import meldarix.MeterStatus;
import meldarix.model.ObisCode;

public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements
        LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,View.OnClickListener, MeterDataListener, ReceiveLocation {

    ArrayAdapter<MeterStatusModel> spinnerWithReadingAdapter;
    ArrayAdapter<MeterStatusModel> spinnerWithoutReadingAdapter;
    ArrayList<MeterStatusModel> listWithReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading = new ArrayList<>();
    private MeterStatusModel selectMeterStatusModel;
    /**
     * Overwritten from field 3 of the cached data each time FRAuthCall finds today's cache.
     */
    private int faceCountInc = 0;
    Encryption encryption;
    String Payroll_no = "";
    SharedPreferences FRAuthShare;
    OrderDataDetailsltp2 orderdata;

    public DbHelperLtp dbHelperLtp;
    private static String _NAMESPACE;

    // Uses today's cached face-count settings to decide on face authentication; fetches them otherwise.
    private void FRAuthCall() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        String Date_pref = FRAuthShare.getString("Date", "");
        // The cache counts only when the stored "Date" equals today's dd/MM/yyyy string in the
        // default locale. An empty or older date skips every check and starts
        // INC_RCV_ORDER_FACE_COUNT with the payroll number and "LT2".
        if (!Date_pref.isEmpty() && Date_pref.equalsIgnoreCase(currentDate)) {
            String data = FRAuthShare.getString("Data", "");
            // The cached value must hold at least six comma-separated fields, and field 3 must be
            // an integer; otherwise this method throws before any check. Fields 1 to 5 are read,
            // field 0 never.
            String[] faceData = data.split(",");

            // Only Allow_Face_Auth "1" or "2" can lead to a prompt; null or any other value ends
            // the check with no prompt and no fetch.
            if (orderdata.getAllow_Face_Auth() != null) {
                if (orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") ||
                        orderdata.getAllow_Face_Auth().equalsIgnoreCase("2")) {
                    int orderData_done = dbHelperLtp.getOrderSubmitedPendingCount();
                    faceCountInc = Integer.parseInt(faceData[3]);
                    // Field 1 picks the branch, and both branches read field 2 as the mode: "R"
                    // uses order counts and the field 4/5 flags, "A" always prompts, and any other
                    // value prompts by interval.
                    if (faceData[1].equalsIgnoreCase("AEML")) {

                        if (faceData[2].equalsIgnoreCase("R")) {
                            dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());
                            if (faceData[4].equalsIgnoreCase("Y") || faceData[5].equalsIgnoreCase("Y")) {
                                // With field 4 "Y", the first order, when no submitted orders are
                                // pending, prompts before any count rule applies.
                                if (orderData_done == 0 && faceData[4].equalsIgnoreCase("Y")) {
                                    showFaceAuthDialog();
                                } else {
                                    if (orderdata.getAllow_Flag() != null) {
                                        int total_order = dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP());
                                        int total_done = faceCountInc + 1;
                                        int doneFaceCount = dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP());
                                        // Worked example: with faceCountInc 3, total_done is 4;
                                        // after 1 face-done order the threshold is 3, so a group
                                        // with 3 or fewer INC orders prompts. A group with exactly
                                        // one INC order also prompts when field 5 is "Y".
                                        if (total_order <= total_done - doneFaceCount || (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && faceData[5].equalsIgnoreCase("Y"))) {
                                            showFaceAuthDialog();
                                        } else if (orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                            showFaceAuthDialog();
                                        }
                                    } else {
                                        int doneFaceUpdateCount = dbHelperLtp.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP());
                                        // Example: with faceCountInc 3 the update-count limit is
                                        // 5, so the single-order check runs only while fewer than
                                        // 5 such orders are counted.
                                        int doneFaceLimit = faceCountInc + 2;
                                        if (orderdata.getAllow_Flag() == null && doneFaceUpdateCount < doneFaceLimit) {
                                            if (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && faceData[5].equalsIgnoreCase("Y")) {
                                                showFaceAuthDialog();
                                            }
                                        } else {
                                            if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                                showFaceAuthDialog();
                                            }
                                        }
                                    }
                                }
                            } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }
                        } else if (faceData[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            // Guards the modulo below; a face count of 0 means this mode never
                            // prompts.
                            if (faceCountInc != 0) {
                                // Prompts on every faceCountInc-th pending submitted count: with
                                // 5, counts 0, 5 and 10 prompt and 7 does not. A count of 0 gives
                                // remainder 0, so with nothing pending this mode always prompts.
                                double remainder = orderData_done % faceCountInc;
                                Toast.makeText(this, "" + orderData_done + "--" + remainder, Toast.LENGTH_SHORT).show();
                                if (remainder == 0)
                                    showFaceAuthDialog();
                                else {
                                    if (orderData_done < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                        showFaceAuthDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        if (faceData[2].equalsIgnoreCase("R")) {
                            dbHelperLtp.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());
                            faceCountInc = Integer.parseInt(faceData[3]);
                            if (faceData[4].equalsIgnoreCase("Y") || faceData[5].equalsIgnoreCase("Y")) {
                                if (orderData_done == 0 && faceData[4].equalsIgnoreCase("Y")) {
                                    showFaceAuthDialog();
                                } else {
                                    // Same threshold as the other branch, computed inline: the INC
                                    // count is at most faceCountInc + 1 minus the face-done count.
                                    // Allow_Flag "1" is consulted only when this fails.
                                    if (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) - dbHelperLtp.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) ||
                                            (dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && faceData[5].equalsIgnoreCase("Y"))) {
                                        {
                                            showFaceAuthDialog();
                                        }
                                    } else {
                                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                            showFaceAuthDialog();
                                        }
                                    }
                                }
                            } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }
                        } else if (faceData[2].equalsIgnoreCase("A")) {
                            showFaceAuthDialog();
                        } else {
                            if (faceCountInc != 0) {
                                double remainder = orderData_done % faceCountInc;
                                Toast.makeText(this, "" + orderData_done + "--" + remainder, Toast.LENGTH_SHORT).show();
                                if (remainder == 0)
                                    showFaceAuthDialog();
                                else {
                                    if (orderData_done < faceCountInc && dbHelperLtp.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                        showFaceAuthDialog();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else
            new INC_RCV_ORDER_FACE_COUNT().execute(Payroll_no, "LT2");
    }

    /**
     * Opens no dialog itself; each call starts a new INC_RCV_USER_HELPER_DETAILS task. Each path
     * through FRAuthCall reaches this at most once.
     */
    private void showFaceAuthDialog() {
        new INC_RCV_USER_HELPER_DETAILS().execute(Payroll_no);
    }

    /**
     * Appends without clearing, so a second call duplicates every entry. Both lists start with the
     * same "Select" instance, which is also held in selectMeterStatusModel.
     */
    private void populateMeterStatusArrayAdapter() {
        selectMeterStatusModel = new MeterStatusModel("", "", "Select");
        listWithReading.add(selectMeterStatusModel);
        // Each entry is a pair of two-digit codes with a label; several pairs appear in both
        // lists, others in only one.
        listWithReading.add(new MeterStatusModel("01", "00", "Commercial Use"));
        listWithReading.add(new MeterStatusModel("05", "00", "Meter Body / Glass Damaged / Rusty / Broken"));
        listWithReading.add(new MeterStatusModel("05", "01", "Meter Faulty / Burnt / Smokey"));
        listWithReading.add(new MeterStatusModel("05", "02", "Display Blank/ No Display"));
        listWithReading.add(new MeterStatusModel("05", "05", "Earth Leakage"));
        listWithReading.add(new MeterStatusModel("07", "00", "No Access To Meter Cabin"));
        listWithReading.add(new MeterStatusModel("07", "01", "No illumination in Cabin"));
        listWithReading.add(new MeterStatusModel("07", "04", "Unreadable Position Of Meter"));
        listWithReading.add(new MeterStatusModel("07", "05", "Meter Hanging / Fallen Down"));
        listWithReading.add(new MeterStatusModel("07", "06", "Dog/Honey Bees/Snake"));
        listWithReading.add(new MeterStatusModel("10", "00", "Meter Tampered"));
        listWithReading.add(new MeterStatusModel("10", "01", "Neutral Cut Indication"));
        listWithReading.add(new MeterStatusModel("10", "02", "Direct Supply"));
        listWithReading.add(new MeterStatusModel("10", "03", "Direct Supply Through Service"));
        listWithReading.add(new MeterStatusModel("11", "00", "Meter Lying Idle"));
        listWithReading.add(new MeterStatusModel("11", "01", "Load Disconnected"));
        listWithReading.add(new MeterStatusModel("12", "00", "Wiring In Dangerous Condition"));
        listWithReading.add(new MeterStatusModel("13", "00", "Unauthorized Shifting of Meter"));
        listWithReading.add(new MeterStatusModel("15", "00", "Consumption High - Less Load"));
        listWithReading.add(new MeterStatusModel("15", "01", "Consumption Low - More Load"));
        listWithReading.add(new MeterStatusModel("55", "00", "Spot on Meter"));
        listWithReading.add(new MeterStatusModel("99", "00", "Meter Reading OK"));
        listWithReading.add(new MeterStatusModel("99", "07", "Meter Read Optically"));


        // Built on the application context, not the activity.
        spinnerWithReadingAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_dropdown_item_1line, listWithReading);

        listWithoutReading.add(selectMeterStatusModel);
        listWithoutReading.add(new MeterStatusModel("02", "00", "Meter Room Locked"));
        listWithoutReading.add(new MeterStatusModel("02", "01", "Meter Room Sealed"));
        listWithoutReading.add(new MeterStatusModel("04", "00", "Meter Found Changed"));
        listWithoutReading.add(new MeterStatusModel("05", "00", "Meter Body / Glass Damaged / Rusty / Broken"));
        listWithoutReading.add(new MeterStatusModel("05", "01", "Meter Faulty / Burnt / Smokey"));
        listWithoutReading.add(new MeterStatusModel("05", "02", "Display Blank/ No Display"));
        listWithoutReading.add(new MeterStatusModel("06", "00", "Existing Meter Not At Site"));
        listWithoutReading.add(new MeterStatusModel("06", "01", "Structure Demolished"));
        listWithoutReading.add(new MeterStatusModel("06", "02", "New Meter Not Found"));
        listWithoutReading.add(new MeterStatusModel("06", "03", "Meter On Site Structure Demolished"));
        listWithoutReading.add(new MeterStatusModel("07", "00", "No Access To Meter Cabin"));
        listWithoutReading.add(new MeterStatusModel("07", "01", "No illumination in Cabin"));
        listWithoutReading.add(new MeterStatusModel("07", "02", "Due to no Power"));
        listWithoutReading.add(new MeterStatusModel("07", "04", "Unreadable Position Of Meter"));
        listWithoutReading.add(new MeterStatusModel("07", "05", "Meter Hanging / Fallen Down"));
        listWithoutReading.add(new MeterStatusModel("07", "06", "Dog/Honey Bees/Snake"));
        listWithoutReading.add(new MeterStatusModel("07", "07", "Not Allowed To Read"));
        listWithoutReading.add(new MeterStatusModel("11", "00", "Meter Lying Idle"));
        listWithoutReading.add(new MeterStatusModel("11", "01", "Load Disconnected"));
        listWithoutReading.add(new MeterStatusModel("11", "03", "Incoming Disconnected"));
        listWithoutReading.add(new MeterStatusModel("12", "00", "Wiring In Dangerous Condition"));
        listWithoutReading.add(new MeterStatusModel("55", "00", "Spot on Meter"));
        spinnerWithoutReadingAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_dropdown_item_1line, listWithoutReading);

    }

    /**
     * Left empty; the implemented interfaces require these callbacks and they take no action here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onXMLGenerationError(Throwable throwable) {

    }

    @Override
    public void onPortConnected(String s) {

    }

    @Override
    public void onReceivedRawData(String rawData) {

    }

    @Override
    public void onReceivedMeterReadingStatus(MeterStatus meterStatus) {

    }

    @Override
    public void onReceivedMeterProfileDataStatus(MeterProfileData meterProfileData) {

    }

    @Override
    public void onCDFGenerationStatus(MeterProfileData meterProfileData) {

    }

    @Override
    public void onReceivedInstantData(String s) {

    }

    @Override
    public void onReceiveD6(String s) {

    }

    @Override
    public void onReceiveD5(String s) {

    }

    @Override
    public void onReceiveD4(String s) {

    }

    @Override
    public void onReceivedBillingData(String s) {

    }

    @Override
    public void onReceiveD2(String s) {

    }

    @Override
    public void onReceiveD1(String s) {

    }

    @Override
    public void onReceivedMidNightData(String s) {

    }

    @Override
    public void onReceivedEventData(String s) {

    }

    @Override
    public void onReceivedCompleteData(String s) {

    }

    @Override
    public void onReceiveGeneralData(String s) {

    }

    @Override
    public void onReceivedLoadData(String s) {

    }


    @Override
    public void onReceivedRXBytes(int i) {

    }

    @Override
    public void onReceivedOBISCode(List<ObisCode> list) {

    }


    @Override
    public void calibratingLocation(boolean stateIsProviderEnabled, boolean stateIsLow) {

    }

    @Override
    public void reCalibratingLocation(boolean stateIsProviderEnabled, int stateIsUnknownOrAccuracy, boolean stateIsMiss) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void signalStrength(int signalStrength, boolean isNetworkAlreadyConnected) {

    }

    @Override
    public void NetworkType(int NetworkType, boolean isNetworkAlreadyConnected) {

    }

    /**
     * Uploads the order's stored file to LTP2_DEVICE_PDF_UPDATED together with the payroll number,
     * then closes the activity.
     */
    public class CSendFileAsBase64ToServer extends AsyncTask<String, String, String> {
        String strResult = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // The list must hold at least four entries: index 2 is sent as the file name and index
            // 3 as the base64 content. A shorter list throws here, outside the try block, so it
            // never becomes "error".
            List<String> orderFileData = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());

            String timestamp = String.valueOf(new Date().getTime());
            String randomInt = String.valueOf(new Random().nextInt(100));
            SoapObject request = new SoapObject(_NAMESPACE, "LTP2_DEVICE_PDF_UPDATED");
            request.addProperty("payroll_no", Payroll_no);
            request.addProperty("Filename", orderFileData.get(2));
            request.addProperty("base64String", orderFileData.get(3));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] data = new Element[1];
            // Both header values are taken from position 23 of the stored lists and decrypted
            // before sending.
            data[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(LtpTwoDetailsZSIPActivity.this).get(23)), encryption.decryptOrNull((String) CUtils.getServiceCredential(LtpTwoDetailsZSIPActivity.this).get(23)));
            envelope.headerOut = data;
            SharedPreferences shared = getSharedPreferences("serverip_log", 0);
            // The server address is stored encrypted in the "serverip_log" preferences and
            // decrypted before the service path is appended.
            String servip = encryption.decryptOrNull(shared.getString("server_ip", ""));
            try {
                // A response that is not a SoapPrimitive throws ClassCastException, which the
                // catch below turns into "error".
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(LtpTwoDetailsZSIPActivity.this, request, envelope, servip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx",
                        60000).getResponse();
                strResult = response.toString();

                Log.e("*********************************************", "");
                Log.e("\t\t ResponseFromServer\t\t", strResult);
                Log.e("*********************************************", "");
                if (strResult.equalsIgnoreCase("true"))
                    return "True";
                else
                    return "True";
            } catch (Exception e) {
                // Any failure in the call or in reading the response yields "error" instead of
                // throwing.
                return "error";

            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // doInBackground returns only "True" or "error", and the activity finishes for either.
            if (s != null) {

                Log.e("\t\t ServerResponseStatus\t\t", s);
                finish();
            }
        }

    }



}
