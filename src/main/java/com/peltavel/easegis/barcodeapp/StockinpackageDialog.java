/*
 * Lets a user enter a warehouse location and a package barcode, typed or read by the device's
 * scanner, then looks up that package's stock through a SOAP call and shows the returned fields in
 * a pop-up dialog. The scanner is opened on a background task from onResume, closed in onPause and
 * onDestroy, and started when a hardware scan key is released; each decode lands in the barcode
 * field through ScanBack. The process button runs MyTask, whose doInBackground calls
 * callWebService and whose onPostExecute splits the '$'-separated reply and fills views created by
 * StockInPackage, so StockInPackage must run before those views are set.
 */
package com.peltavel.easegis.barcodeapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class StockinpackageDialog  extends AppCompatActivity {
    /**
     * Action, method name and namespace must match what the service at URL expects for the request
     * built in callWebService.
     */
    final String SOAP_ACTION = "http://tempuri.org/displayReplenishment_Request_Barcode";
    final String SOAP_METHOD = "displayReplenishment_Request_Barcode";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    private String TAG = "BarcodeScannerActivity";
    final String URL = "https://service.example/gismobileappdev89/mobileldap_aes/mobileldap/Service.asmx";
    private boolean canDecode = true;
    Barcode2DWithSoft barcode2DWithSoft = null;
    Button btnClose,btnPackageProcess;
    /**
     * Receives each decode result. A lenght below 1 is a status code shown as a toast (-1 restart,
     * 0 timeout, anything lower a failure); otherwise the first lenght bytes are decoded with the
     * charset named by seldata and put in the package barcode field.
     */
    public Barcode2DWithSoft.ScanCallback ScanBack = new Barcode2DWithSoft.ScanCallback() {
        @Override
        public void onScanComplete(int type, int lenght, byte[] bytes) {
            if (lenght < 1) {
                if (lenght == -1) {
                    Toast.makeText(StockinpackageDialog.this, "Scan restart", Toast.LENGTH_SHORT).show();

                } else if (lenght == 0) {
                    Toast.makeText(StockinpackageDialog.this, "Scan TimeOut", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StockinpackageDialog.this, "Scan fail", Toast.LENGTH_SHORT).show();
                }
            } else {
                // data is reset first, so a failed decode leaves it empty rather than holding the
                // previous scan.
                data = "";

                // An unsupported charset name throws UnsupportedEncodingException, which is
                // swallowed, so the barcode field keeps its old text.
                try {
                    Log.i("Ascii", seldata);
                    data = new String(bytes, 0, lenght, seldata);
                    etPackageBarcode.setText(data);
                } catch (UnsupportedEncodingException e) {

                }


            }
        }
    };
    /**
     * seldata is the charset name passed to new String in ScanBack; it must be one the platform
     * supports or every scan is dropped without notice.
     */
    String seldata = "ASCII", data = "";
    /**
     * Details dialog built by StockInPackage; it is kept as a field so the close button and
     * MyTask's error path can dismiss it.
     */
    AlertDialog stockinpackage;
    /**
     * Progress dialog for MyTask, shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog dialog;

    /**
     * Decrypts the service username and password that callWebService reads from string resources.
     */
    Encryption encryption;
    /**
     * Fields of the last reply that was not an error marker, split on '$'.
     */
    List<String> FinalData;

    /**
     * Views inside the details dialog; they stay null until StockInPackage inflates its layout.
     */
    TextView etBarcode,etMaterial,etDescription,etQuantity,etUOM,etBatch,etType,etBIN,etWarehouse,etStore,etFrom,etTo;
    EditText etPackageLocation,etPackageBarcode;

    ScrollView svDetails;

    @SuppressLint("MissingInflatedId") @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockinpackage_dialog);
        barcode2DWithSoft = Barcode2DWithSoft.getInstance();

        etPackageLocation = (EditText) findViewById(R.id.etPackageLocation);
        etPackageBarcode = (EditText) findViewById(R.id.etPackageBarcode);
        // Created once per onCreate; callWebService relies on it being non-null.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        btnPackageProcess = (Button) findViewById(R.id.btnPackageProcess);
        btnPackageProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must be non-empty before the lookup starts. Location is checked
                // first, so when both are empty only the location message shows.
                if(etPackageLocation.getText().toString().isEmpty()){
                    Toast.makeText(StockinpackageDialog.this, "Please enter Warehouse Location.", Toast.LENGTH_SHORT).show();
                }
                else if(etPackageBarcode.getText().toString().isEmpty()){
                    Toast.makeText(StockinpackageDialog.this, "Please Scan Barcode.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // doInBackground reads its arguments by position: location first, barcode
                    // second.
                    new StockinpackageDialog.MyTask().execute(etPackageLocation.getText().toString(), etPackageBarcode.getText().toString());
                }
            }
        });
    }

    /**
     * Inflates the details layout into a new AlertDialog, binds every display view to it and shows
     * it. Each call replaces the view fields, so MyTask sets text only after calling this.
     */
    private void StockInPackage(){
        AlertDialog.Builder stockinpackageclicked= new AlertDialog.Builder(this);
        View dialogView4 = getLayoutInflater().inflate(R.layout.activity_stock_in_package, null);
        stockinpackageclicked.setView(dialogView4);

        svDetails = (ScrollView)dialogView4.findViewById(R.id.svDetails);

        etWarehouse = (TextView) dialogView4.findViewById(R.id.etWarehouse);
        etStore = (TextView) dialogView4.findViewById(R.id.etStore);
        etBarcode = (TextView) dialogView4.findViewById(R.id.etBarcode);
        etMaterial = (TextView) dialogView4.findViewById(R.id.etMaterial);
        etDescription = (TextView) dialogView4.findViewById(R.id.etDescription);
        etQuantity = (TextView) dialogView4.findViewById(R.id.etQuantity);
        etUOM = (TextView) dialogView4.findViewById(R.id.etUOM);
        etBatch = (TextView) dialogView4.findViewById(R.id.etBatch);
        etType = (TextView) dialogView4.findViewById(R.id.etType);
        etBIN = (TextView) dialogView4.findViewById(R.id.etBIN);
        etFrom = (TextView) dialogView4.findViewById(R.id.etFrom);
        etTo = (TextView) dialogView4.findViewById(R.id.etTo);

        btnClose = (Button) dialogView4.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockinpackage.dismiss();
            }
        });
        // The close listener reads stockinpackage only when clicked, by which time this assignment
        // has run.
        stockinpackage = stockinpackageclicked.create();
        stockinpackage.show();
    }

    /**
     * Builds a SOAPHeaderContent element in SOAP_NAMESPACE that holds UserName and Password text
     * children, in that order.
     */
    private Element buildAuthHeader(String uname, String password) {
        Element h = new Element().createElement(SOAP_NAMESPACE,
                "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE,
                "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);
        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, pass);
        return h;
    }

    /**
     * Runs on MyTask's background thread. It builds a SOAP 1.2 request with location and barcode,
     * attaches an auth header made from the decrypted entry 23 of the two credential arrays, and
     * posts it to URL with 50000 passed to NetworkHelper.call. Any exception in the call,
     * including a response that isn't a SoapPrimitive, becomes the literal "error", which
     * onPostExecute checks for.
     */
    public String callWebService(String strLocation, String strBarcode)
    {
        String resultString="";
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);
        request.addProperty("location", strLocation);
        request.addProperty("barcode",strBarcode);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        Element[] header = new Element[1];

        // Index 23 is read from both arrays, so each needs at least 24 entries; otherwise get
        // throws here, before the try block.
        header[0] =  WebServiceDetails.buildAuthHeader( encryption.decryptOrNull(getServiceUsername().get(23)),  encryption.decryptOrNull(getServiceCredential().get(23)) );

        envelope.headerOut = header;

        try {
            SoapPrimitive soapObj= (SoapPrimitive) NetworkHelper.call(StockinpackageDialog.this, request, envelope, URL, 50000).getResponse();
            resultString = soapObj.toString();
        } catch (Exception e) {
            return "error";
        }
        return resultString;
    }

    /**
     * Returns a fresh list copied from the service_username resource array on each call.
     */
    public ArrayList<String> getServiceUsername(){
        String[] datas = this.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(datas));
    }

    public ArrayList<String> getServiceCredential(){
        String[] datas = this.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(datas));
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Stops any scan in progress before the scanner is released.
        if (null != barcode2DWithSoft) {
            barcode2DWithSoft.stopScan();
            barcode2DWithSoft.close();

        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 139 and 280 act as scan triggers. Pressing one stops any running scan and consumes
        // the event, and its first release in onKeyUp starts a new scan.
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0) {
            barcode2DWithSoft.stopScan();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 280) && event.getRepeatCount() == 0) {
            ScanBarcode();

            return true;
        }
        return super.onKeyUp(keyCode, event);

    }

    @Override
    protected void onResume() {
        // The scanner is opened on InitTask to keep the UI thread free. onPause closes it, so each
        // resume opens it again.
        if (barcode2DWithSoft != null) {
            new StockinpackageDialog.InitTask().execute();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        barcode2DWithSoft.close();
        super.onPause();
    }

    /**
     * Starts a scan and registers ScanBack as the callback for its result.
     */
    private void ScanBarcode() {
        if (barcode2DWithSoft != null) {
            barcode2DWithSoft.scan();

            barcode2DWithSoft.setScanCallback(ScanBack);

        }
    }

    @SuppressLint("StaticFieldLeak")
    public class InitTask extends AsyncTask<String, Integer, Boolean> {
        ProgressDialog mypDialog;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;

            if (barcode2DWithSoft != null) {
                result = barcode2DWithSoft.open(StockinpackageDialog.this);
                Log.i(TAG, "open=" + result);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);
            if (result) {
                // These are applied only when open returned true.
                barcode2DWithSoft.setParameter(6, 1);
                barcode2DWithSoft.setParameter(22, 0);
                barcode2DWithSoft.setParameter(23, 55);

                barcode2DWithSoft.setParameter(402, 1);
            } else {
                Toast.makeText(StockinpackageDialog.this, "Initialization Failed", Toast.LENGTH_SHORT).show();
            }
            // The spinner from onPreExecute is cancelled in both outcomes.
            mypDialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mypDialog = new ProgressDialog(StockinpackageDialog.this);
            mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mypDialog.setMessage("init...");
            mypDialog.setCanceledOnTouchOutside(false);
            mypDialog.show();
        }
    }

    @SuppressLint("SuspiciousIndentation")
    class MyTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(StockinpackageDialog.this, "Please wait", "getting stock in package data...");
            // Cancelling the dialog cancels the task. setCancelable(false) below stops the back
            // key from triggering that.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... params) {
            return callWebService(params[0],params[1]);
        }

        // Once Service Result is fetched then this method is invoked.
        @SuppressLint({"SetTextI18n", "NewApi"})
        @Override
        protected void onPostExecute(String result) {

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // "error" comes from callWebService's catch, while "false" and "nodata" can only
                // be replies from the service itself. Anything else is treated as data.
                if (result.equals("error")) {

                    Toast.makeText(StockinpackageDialog.this, "Network error.",Toast.LENGTH_SHORT).show();
                } else if(result.equals("false")) {
                    Toast.makeText(StockinpackageDialog.this, "Network error.",Toast.LENGTH_SHORT).show();
                }
                else if(result.equals("nodata")) {
                    Toast.makeText(StockinpackageDialog.this, "No stock available for scanned barcode.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Example: "W1$S2$B3$M4$D5$10$EA$BT$T1$BIN1$F$T" splits into 12 fields that
                    // fill the views in order. A reply with fewer than 10 fields makes get throw,
                    // and the catch closes the details dialog and shows a toast.
                    FinalData = Arrays.asList(result.split("\\$"));
                    if (FinalData.size() > 0) {

                        // The dialog has to be created first because it assigns the views filled
                        // below.
                        StockInPackage();

                        etWarehouse.setText(FinalData.get(0));
                        etStore.setText(FinalData.get(1));
                        etBarcode.setText(FinalData.get(2));
                        etMaterial.setText(FinalData.get(3));
                        etDescription.setText(FinalData.get(4));
                        etQuantity.setText(FinalData.get(5));
                        etUOM.setText(FinalData.get(6));
                        etBatch.setText(FinalData.get(7));
                        etType.setText(FinalData.get(8));
                        etBIN.setText(FinalData.get(9));

                        // From and To are read as a pair, but split drops an empty trailing To,
                        // so To is only read when present.
                        if(FinalData.size() >10) {
                            etFrom.setText(FinalData.get(10));
                            if (FinalData.size() > 11) {
                                etTo.setText(FinalData.get(11));
                            }
                        }

                    } else {
                        Toast.makeText(StockinpackageDialog.this, "No Data Available.",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex)
            {
                // The details dialog may already be open with some fields filled, so it is closed
                // before the error toast appears.
                if (stockinpackage != null && stockinpackage.isShowing()) {
                    stockinpackage.dismiss();
                }
                Toast.makeText(StockinpackageDialog.this, "Some network error occured..",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "WrongConstant"})
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";
        static final String SYSTEM_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.rscja.android.KEY_DOWN")) {
                int keyCode = intent.getIntExtra("Keycode", 0);
                boolean isKeyDown = intent.getBooleanExtra("Pressed", false);
                if (keyCode == 280 || keyCode == KeyEvent.KEYCODE_ENTER) {
                    ScanBarcode();

                }
            }
        }
    }
}
