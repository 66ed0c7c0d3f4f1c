package com.peltavel.easegis.inc_recovery_wap.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.fragments.FPresentImage;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Confirm screen for a gateway installation. It shows the details passed from the previous screen,
 * and on confirmation stores them locally, uploads the installation photo and then submits the
 * details to the SOAP service.
 */
public class CPreviewScreenActivity extends AppCompatActivity {

    public TextView textVwPreviewOrderNo, textVwPreviewAddress, textVwPreviewZone, textVwPreviewLocation, textVwPreviewJobStatus, textVwPreviewGatewayNo,
            textVwPreviewCancellationReason, textVwPreviewCommunicationStatus, textVwPreviewSiteAddress, textVwPreviewAddressOne, textVwPreviewAddressTwo,
            textVwPreviewAddressThree;
    LinearLayout linearLayoutReadableAddress, linearRootLayout;
    FrameLayout frameLayout;
    FPresentImage fPresentImage;
    public ImageView imgVwForInstallationPhoto;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails, loginSessionPrefs;

    private SharedPreferences sharedPreferencesForQRCodeScan;
    private SharedPreferences.Editor sharedPreferencesEditorForQRCodeScan;

    DbhelperINCR objDbHelperINCR;
    Encryption encryption;

    //Methods names for calling Incremental webservice
    public static final String STR_METHOD = "INC_RCV_GATEWAY_INSTALLATION_PHOTO";
    public static final String STR_SUBMIT_METHOD = "INC_RCV_Save_Details_SUBORDERS_NEW_GATEWAY";
    public String m_strPreviewOrderNo="", m_strPreviewAddress="", m_strPreviewZone="", m_strPreviewLocation="", m_strPreviewJobStatus="",
            m_strPreviewGatewayNo="", m_strPreviewCancellationReason="", m_strPreviewCommunicationStatus="", m_strPreviewInstallationPhoto="",
            m_strPreviewSiteAddress="", m_strPreviewSiteAddressLatitudeLongitude="", m_strCollectFromEarlierScreenEitherAdapterOrMapScreen="",
            m_strPreviewAddressOne="", m_strPreviewAddressTwo="", m_strPreviewAddressThree="";

    private String _NAMESPACE = "http://tempuri.org/";
    private String STR_SUBMIT_NAMESPACE = "http://tempuri.org/";
    String Payroll_no;

    public boolean bDoubleBackToExitPressedOnce = false;
    public Toolbar toolbar;
    private String m_strPreviewAddressOfOrderedLocation = "";
    public String m_strResultFromDialogFragment="", m_strToken="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpreview_screen);
        objDbHelperINCR = new DbhelperINCR(this);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);

        // Decrypted once here. The tasks decrypt the payroll number again from the same preference
        // each time they run.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        m_strToken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        linearRootLayout = (LinearLayout) findViewById(R.id.idLinearRootLayout);
        linearLayoutReadableAddress = findViewById(R.id.idLinearLayoutReadableAddress);
        frameLayout = (FrameLayout) findViewById(R.id.idFrameLayout);
        textVwPreviewOrderNo = findViewById(R.id.idTextVwOrderNo);
        textVwPreviewAddress = findViewById(R.id.idTextVwAddress);
        textVwPreviewZone = findViewById(R.id.idTextVwZone);
        textVwPreviewLocation = findViewById(R.id.idTextVwLocation);
        textVwPreviewJobStatus = findViewById(R.id.idTextVwJobStatus);
        textVwPreviewGatewayNo = findViewById(R.id.idTextVwGatewayNo);
        textVwPreviewCancellationReason = findViewById(R.id.idTextVwCancellationReason);
        textVwPreviewCommunicationStatus = findViewById(R.id.idTextVwCommunicationStatus);
        imgVwForInstallationPhoto = findViewById(R.id.idImgVwInstallationPhoto);
        textVwPreviewSiteAddress = findViewById(R.id.idTextVwSiteAddress);

        textVwPreviewAddressOne = findViewById(R.id.idTextVwAddressOne);
        textVwPreviewAddressTwo = findViewById(R.id.idTextVwAddressTwo);
        textVwPreviewAddressThree = findViewById(R.id.idTextVwAddressThree);

        //retrieving passed data from earlier screen either adapter or map screen
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            m_strResultFromDialogFragment = extras.getString("KeyImageDialogFragment");
            m_strPreviewOrderNo = extras.getString("order_no");
            m_strPreviewAddress = extras.getString("address");
            m_strPreviewZone = extras.getString("zone");
            m_strPreviewLocation = extras.getString("location");
            m_strPreviewAddressOfOrderedLocation = extras.getString("addressLocation");

            m_strPreviewJobStatus = extras.getString("job_status");
            m_strPreviewGatewayNo = extras.getString("gateway_no");
            m_strPreviewCancellationReason = extras.getString("cancellation_reason");
            m_strPreviewCommunicationStatus = extras.getString("communication_status");
            m_strPreviewInstallationPhoto = extras.getString("installation_photo");

            m_strPreviewSiteAddress = extras.getString("site_address");
            m_strPreviewSiteAddressLatitudeLongitude = extras.getString("site_address_lat_long");
            m_strPreviewAddressOne = extras.getString("address_one");
            m_strPreviewAddressTwo = extras.getString("address_two");
            m_strPreviewAddressThree = extras.getString("address_three");

            m_strCollectFromEarlierScreenEitherAdapterOrMapScreen = extras.getString("KeyScreenDetermination");
        }

        //Toolbar start Here
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Confirm Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created once and shown only by placeFragment.
        fPresentImage = new FPresentImage();

        textVwPreviewOrderNo.setText(m_strPreviewOrderNo);
        linearLayoutReadableAddress.setVisibility(View.GONE); //readable address layout is hidden
        textVwPreviewAddress.setText(m_strPreviewAddress);
        textVwPreviewZone.setText(m_strPreviewZone);
        textVwPreviewJobStatus.setText(m_strPreviewJobStatus);
        textVwPreviewGatewayNo.setText(m_strPreviewGatewayNo);
        textVwPreviewCancellationReason.setText(m_strPreviewCancellationReason);
        textVwPreviewCommunicationStatus.setText(m_strPreviewCommunicationStatus);

        //method call to retrieve compressed base64 image string from sharedpreference AND start
        SharedPreferences retrievSharedPrefCompressedImage = getSharedPreferences("SPForCameraCompressedImage", Context.MODE_PRIVATE);
        String retrievInstallationPhotoImageString = retrievSharedPrefCompressedImage.getString("SPEditorCameraCompressedImage", "");
        // Shows the compressed camera image saved by the earlier screen, not the
        // "installation_photo" extra.
        imgVwForInstallationPhoto.setImageBitmap(decodeBase64ToBitmap(retrievInstallationPhotoImageString));
        //method call to retrieve compressed base64 image string END

        textVwPreviewSiteAddress.setText(m_strPreviewSiteAddress);
        textVwPreviewAddressOne.setText(m_strPreviewAddressOne);
        textVwPreviewAddressTwo.setText(m_strPreviewAddressTwo);
        textVwPreviewAddressThree.setText(m_strPreviewAddressThree);

        onDeterminationOfEmptyLocationFillDefaultValue();
        onTapInstallationPhotoShowLargeImage();
    }

    //If location is "empty, empty" show it as is, otherwise show the address of the location
    public void onDeterminationOfEmptyLocationFillDefaultValue(){
        // Precondition: the "location" extra must be present. Bundle.getString returns null for a
        // missing key, and contains would then throw. If there are no extras at all, the field
        // keeps its "" default.
        if(m_strPreviewLocation.contains("empty, empty")){
            textVwPreviewLocation.setText(m_strPreviewLocation);
        }else{
            // Shows the readable address passed as "addressLocation" in place of the raw location
            // value.
            textVwPreviewLocation.setText(m_strPreviewAddressOfOrderedLocation);
        }
    }

    //base64 string decode to bitmap for display in image view start
    public Bitmap decodeBase64ToBitmap(String input){
        // Malformed base64 makes decode throw IllegalArgumentException.
        // Bytes that are not an image make decodeByteArray return null, and the view then shows no
        // bitmap.
        byte[] decodeByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
    }
    //base64 string decode to bitmap END

    //Method return value of true or false
    public Boolean storeConfirmedSubmittedDataInDatabase(){
        // The argument order must match the parameter order of insertTblSubmit. The site address
        // text is not stored here, but its lat/long is, even though the server receives
        // SITEADDRESS.
        return objDbHelperINCR.insertTblSubmit(
                m_strPreviewOrderNo, m_strPreviewAddress, m_strPreviewZone,
                m_strPreviewLocation, m_strPreviewJobStatus, m_strPreviewGatewayNo,
                m_strPreviewCancellationReason, m_strPreviewCommunicationStatus,
                m_strPreviewInstallationPhoto, m_strPreviewSiteAddressLatitudeLongitude, m_strPreviewAddressOne, m_strPreviewAddressTwo,
                m_strPreviewAddressThree
        );
    }
    //On tap btn
    public void onTapConfirmBtn(View view) {
        String m_strConfirmationDialogTitle = "Submit Details";
        String m_strConfirmationDialogMessage = "Do you really want to Submit ?";
        displayConfirmationDialogAndSubmitDataServerAndDatabase(m_strConfirmationDialogTitle, m_strConfirmationDialogMessage);
    }
    //Last screen data confirmation dialog, on confirmation stores in database and submits to server
    public void displayConfirmationDialogAndSubmitDataServerAndDatabase(String in_strTitle, String in_strMessage){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(in_strTitle);
        alertDialogBuilder.setMessage(in_strMessage);
        alertDialogBuilder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                //returns either true or false to correspond insertion or not into database
                Boolean result = storeConfirmedSubmittedDataInDatabase();

                if(result) {
                    Log.d("Insert: ", "Successful");
                    //marks the assigned material of this gateway_no as used
                    objDbHelperINCR.updateAssignedMaterialIsUsedFlag(m_strPreviewGatewayNo);
                    // Starts the chain: photo upload, then in its onPostExecute the updated-order
                    // row, then the details submission, then the dashboard.
                    new CSendInstallationPhotoAsBase64ToServer().execute();
                }
            }
        });
        alertDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // NO closes the whole screen, not only the dialog.
                navigateBack();
            }
        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    //Physical device back button onKeyDown and onBackPressed LISTENERS START
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through onBackPressed, which asks for a second press before
            // closing.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void navigateBack(){
        finish();
    }

    public void onBackPressed() {
        if (bDoubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.bDoubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();

        // Resets the flag after 2000 ms, so a second press counts only within two seconds of the
        // first.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                bDoubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
    //Physical device back button onKeyDown and onBackPressed LISTENERS END

    //Toolbar back navigation arrow start
    @Override
    public boolean onSupportNavigateUp() {
        navigateBack();
        return true;
    }
    //Toolbar back navigation arrow end

    /*
        @param in_strArgument, either an empty string or the image as a base64 string, passed to FPresentImage as "imageSrc"
     */
    public void placeFragment(String in_strArgument){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Reuses the single fPresentImage instance created in onCreate instead of creating a new
        // fragment.
        fragmentTransaction.replace(R.id.idFrameLayout, fPresentImage);
        Bundle bundle = new Bundle();
        // Keys match the intent extras read in onCreate, so the fragment reads the same names as
        // this activity.
        bundle.putString("order_no", m_strPreviewOrderNo);
        bundle.putString("address", m_strPreviewAddress);
        bundle.putString("zone", m_strPreviewZone);
        bundle.putString("location", m_strPreviewLocation);
        bundle.putString("addressLocation", m_strPreviewAddressOfOrderedLocation);
        bundle.putString("job_status", m_strPreviewJobStatus);
        bundle.putString("gateway_no", m_strPreviewGatewayNo);
        bundle.putString("cancellation_reason", m_strPreviewCancellationReason);
        bundle.putString("communication_status", m_strPreviewCommunicationStatus);
        bundle.putString("installation_photo", m_strPreviewInstallationPhoto);
        bundle.putString("site_address", m_strPreviewSiteAddress);
        bundle.putString("site_address_lat_long", m_strPreviewSiteAddressLatitudeLongitude);
        bundle.putString("address_one", m_strPreviewAddressOne);
        bundle.putString("address_two", m_strPreviewAddressTwo);
        bundle.putString("address_three", m_strPreviewAddressThree);

        bundle.putString("imageSrc", in_strArgument); //in_strArgument is param of the method of placeFragment of this activity

        // Arguments are set before commit so the fragment has them when it is attached.
        fPresentImage.setArguments(bundle);
        fragmentTransaction.commit();
    }

    public void commenceImageOfInstallationPhotoAsEnlargedImg(){
        Intent intent = new Intent(this, CDisplayEnlargedInstallationPhotoActivity.class);
        // "imageSrc" is always empty here, so the enlarged screen gets no image through this
        // extra.
        intent.putExtra("imageSrc", "");
        startActivity(intent);
    }

    public void onTapInstallationPhotoShowLargeImage(){
        imgVwForInstallationPhoto.setOnClickListener((view)->{
            //method call to sort and show enlarged image of installation photo
            commenceImageOfInstallationPhotoAsEnlargedImg();
        });
    }


    //Now, request to web service with details and its response are in AsyncTask below
    public class CSendConfirmedSubmittedDetailsToServer extends AsyncTask<String, String, String> {

        /**
         * Holds the raw service reply. It is not used to decide the outcome.
         */
        String strResult = "";

        protected void onPreExecute() {
            super.onPreExecute();

            //clearing shared preferences for qrcode scan start
            sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", Context.MODE_PRIVATE);
            sharedPreferencesEditorForQRCodeScan = sharedPreferencesForQRCodeScan.edit();

            // Clears the stored QR scan before the request is sent. It is cleared whatever the
            // submission outcome, so a later form starts without the old scan.
            sharedPreferencesEditorForQRCodeScan.putString("SPEditorQrCodeScan", "");

            sharedPreferencesEditorForQRCodeScan.commit();
            sharedPreferencesEditorForQRCodeScan.apply();

        }

        @Override
        protected String doInBackground(String... args) {
            SoapObject request = new SoapObject(STR_SUBMIT_NAMESPACE, STR_SUBMIT_METHOD);

            //Setting web service properties start
            request.addProperty("payroll_no", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
            request.addProperty("token", m_strToken);
            request.addProperty("ORDER_NO", m_strPreviewOrderNo);
            request.addProperty("ZONE", m_strPreviewZone);
            request.addProperty("LOCATION", m_strPreviewLocation);
            request.addProperty("GATEWAY_NO", m_strPreviewGatewayNo);
            request.addProperty("JOBSTATUS", m_strPreviewJobStatus);
            // Sends the intent extra, not the compressed image from preferences that
            // CSendInstallationPhotoAsBase64ToServer uploads.
            request.addProperty("PHOTO1", m_strPreviewInstallationPhoto);

            // Day-month-year with 24-hour time in the device locale, for example "dd-MM-yyyy
            // HH:mm:ss" gives two-digit day and month, a four-digit year and seconds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String m_strCurrentDateWithTime = simpleDateFormat.format(date);

            request.addProperty("MOBILE_TRANS_DATE", m_strCurrentDateWithTime);
            request.addProperty("CANCELREASON", m_strPreviewCancellationReason);
            request.addProperty("COMMSTATUS", m_strPreviewCommunicationStatus);

            request.addProperty("SITEADDRESS", m_strPreviewSiteAddress);
            request.addProperty("ADDRESS1", m_strPreviewAddressOne);
            request.addProperty("ADDRESS2", m_strPreviewAddressTwo);
            request.addProperty("ADDRESS3", m_strPreviewAddressThree);
            //Setting web service properties end

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(CPreviewScreenActivity.this).get(23)),
                    encryption.decryptOrNull((String) CUtils.getServiceCredential(CPreviewScreenActivity.this).get(23)));

            SharedPreferences serverIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String stringIP = encryption.decryptOrNull(serverIP.getString("server_ip", ""));
            // The host comes from the decrypted stored server address, and the service path is
            // appended to it. Both tasks build the same URL.
            String URL = stringIP+"/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

            SoapPrimitive resultSP;

            try {
                // The timeout is 60000 ms, so a request waits at most one minute before it falls
                // into the catch and returns "error".
                resultSP = (SoapPrimitive) NetworkHelper.call(CPreviewScreenActivity.this,request, soapEnvelope, URL, 60000).getResponse();

                strResult= resultSP.toString();
                // Runs only when the server replies "true", so a rejected submission is not
                // marked sent or flagged. On an exception neither update runs and "error" is
                // returned.
                if (strResult.equalsIgnoreCase("true")) {
                    objDbHelperINCR.update_send_order(m_strPreviewOrderNo);
                    objDbHelperINCR.update_flag_order(m_strPreviewOrderNo);
                }
                return "True";
            } catch (Exception e) {
                return "error"; //service calling gone wrong
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s!=null){
                Log.d("ServerData: ", s);
            }

            // Reached on success and on "error" alike. NEW_TASK with CLEAR_TASK empties the back
            // stack, so back from the dashboard cannot return to this already-submitted form.
            Intent intent = new Intent(CPreviewScreenActivity.this, DashBoardActivity.class);
            // Tells the dashboard it was opened after a submission from this screen.
            intent.putExtra("KeyFromPreviewScreen", "CallFromPreviewScreen");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }//AsyncTask main class end

    public class CSendInstallationPhotoAsBase64ToServer extends AsyncTask<String, String, String> {

        String strResult = "";

        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {
            SoapObject request = new SoapObject(_NAMESPACE, STR_METHOD);

            Date now = new Date();
            String strDate = String.valueOf(now.getTime());

            // Uses the millisecond timestamp to keep names unique per user, giving
            // "InstallationPhoto_<payroll>_<millis>". Two uploads by the same user in the same
            // millisecond would get the same name.
            String m_strImageFileName = "InstallationPhoto_"+encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")) + "_" + strDate; //file name sent to the web service
            String m_strBase64InstallationPhoto = "";

            //method call to retrieve compressed base64 image string from sharedpreference AND start
            SharedPreferences retrievSharedPrefCompressedImage = getSharedPreferences("SPForCameraCompressedImage", Context.MODE_PRIVATE);
            // The uploaded photo is whatever the camera screen left in this preference when the
            // task runs. It is not m_strPreviewInstallationPhoto, which is sent separately as
            // PHOTO1.
            m_strBase64InstallationPhoto = retrievSharedPrefCompressedImage.getString("SPEditorCameraCompressedImage", "");
            //method call to retrieve compressed base64 image string END

            request.addProperty("Filename", m_strImageFileName);
            request.addProperty("base64String", m_strBase64InstallationPhoto);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(CPreviewScreenActivity.this).get(23)),
                    encryption.decryptOrNull((String) CUtils.getServiceCredential(CPreviewScreenActivity.this).get(23)));

            SharedPreferences serverIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String stringIP = encryption.decryptOrNull(serverIP.getString("server_ip", ""));
            String URL = stringIP+"/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

            SoapPrimitive resultSP;

            try {
                resultSP = (SoapPrimitive) NetworkHelper.call(CPreviewScreenActivity.this,request, soapEnvelope, URL, 60000).getResponse();

                strResult= resultSP.toString();
                if (strResult.equalsIgnoreCase("true")) {
                    return "True";
                }
                return "error";
            } catch (Exception e) {
                return "error"; //service calling gone wrong
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s!=null){
                Log.d("ServerData: ", s);
            }
            // A photo the server did not take stops here: the user is told, nothing is recorded
            // or submitted, and the details can be confirmed again.
            if (!"True".equals(s)) {
                Toast.makeText(CPreviewScreenActivity.this, "Installation photo not uploaded. Please confirm again.", Toast.LENGTH_LONG).show();
                return;
            }
            objDbHelperINCR.Add_Updated_Orders(m_strPreviewOrderNo, "GATEWAY", "GATEWAY", "",
                    null, null, null, null,
                    null, null, null, null, "0", "", "", "");

            //now, data submission to server
            new CSendConfirmedSubmittedDetailsToServer().execute();
        }
    }//AsyncTask main class end

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper that both tasks use to record the order.
        objDbHelperINCR.close();
    }
}
