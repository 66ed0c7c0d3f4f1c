/*
 * Shows a dashboard web page inside a WebView, fetching its address once from a SOAP service and
 * keeping it for later views. onCreateView decrypts the stored payroll number and sets up the
 * WebView. If no address is held yet, it starts GetCMTUrlAsyncTask, whose background step calls
 * get_CMT_Dashboard_URL and whose onPostExecute stores and loads the result; otherwise it reloads
 * the held address at once. The WebViewClient opens a wait dialog on the first page start after
 * each such load request, gated by showprogressdialog, and dismisses it when a page finishes.
 */
package com.peltavel.easegis.performancedashbaord.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.performancedashbaord.activity.CMTDashboardActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CmtFragment extends Fragment {
    /**
     * get_CMT_Dashboard_URL builds its request from NAMESPACE and METHOD_NAME.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION =  "http://tempuri.org/getCMT_Dashboard_URL";
    private final String METHOD_NAME =  "getCMT_Dashboard_URL";
    private static final String TAG = "CMTDashBaord";

    WebView cmtDashboardWebView;
    Encryption encryption;

    String Payroll_no = "";
    ProgressDialog progress;
    ProgressDialog dialog;
    CountDownTimer timer;
    /**
     * True means the next onPageStarted opens the wait dialog. It is cleared there, so redirects
     * and later navigations in the same load open no further dialogs, and it is set again before a
     * reload of the held address.
     */
    Boolean showprogressdialog = true;
    /**
     * Stays empty until the service returns a usable address. It lives on the fragment rather than
     * on the view, so a recreated view reuses it and skips the service call.
     */
    String cmtURL = "";
    private SharedPreferences LoginDetails;	// shared pref variable
    private static  String user_log_prefs = "User_Log";     // stores SharedPreferences

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cmtfragment, container, false);

        // The payroll number is stored encrypted and is decrypted with the
        // same Encryption instance that later decrypts the service credentials.
        LoginDetails = getActivity().getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        cmtDashboardWebView = view.findViewById(R.id.simpleWebView);
        // JavaScript, zoom controls and a wide viewport with overview mode let the page lay out at
        // full width and be zoomed, and an initial scale of 50 starts it at half size.
        cmtDashboardWebView.getSettings().setJavaScriptEnabled(true);
        cmtDashboardWebView.getSettings().setBuiltInZoomControls(true);
        cmtDashboardWebView.getSettings().setLoadWithOverviewMode(true);
        cmtDashboardWebView.getSettings().setUseWideViewPort(true);
        cmtDashboardWebView.setInitialScale(50);

        cmtDashboardWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (showprogressdialog == true) {
                    progress=new ProgressDialog(getContext());
                    progress = ProgressDialog.show(getContext(), "","Please wait...");
                    showprogressdialog = false;
                }
            }
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every page finish, but progress only holds the dialog from the most
                // recent onPageStarted that opened one.
                if(progress.isShowing()){
                    progress.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // A load error is only reported as a short toast with the description the WebView
                // supplies; nothing is retried.
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }
        });

        if(cmtURL.equals("")) {
            GetCMTUrlAsyncTask getCmtUrlListAsynTask = new GetCMTUrlAsyncTask();
            getCmtUrlListAsynTask.execute();
        } else {
            // Re-arm the flag so the reload of the held address shows the wait dialog like the
            // first load.
            showprogressdialog = true;
            cmtDashboardWebView.loadUrl(cmtURL);
        }

        return view;
    }

    /**
     * Get the CMT dashboard url from the server
     * @return the server's response, or null if the call failed
     */
    private String get_CMT_Dashboard_URL() {
        // Runs on the AsyncTask worker thread and blocks for up to 60 * 1000 = 60000 ms. Any
        // exception is logged and becomes null, which ends as "Connection Error".
        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // The payroll number decrypted in onCreateView is the only request property, so
        // onCreateView must have run first.
        request.addProperty("payroll", Payroll_no);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The single header element carries the authentication header built from entries at
        // position 45 of the service user name and credential lists that
        // CMTDashboardActivity.getInstace() provides, decrypted first.
        envelope.headerOut = new Element[1];
        String Service_UserName= encryption.decryptOrNull((String) CMTDashboardActivity.getInstace().getServiceUsername().get(45));
        String Service_Credentials= encryption.decryptOrNull((String) CMTDashboardActivity.getInstace().getServiceCredential().get(45));
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(Service_UserName, Service_Credentials);

        // The server address is stored encrypted in its own preferences file and is used as the
        // prefix of the service path appended below.
        SharedPreferences pref = getActivity().getSharedPreferences("serverip_log",Context.MODE_PRIVATE);
        String ipaddress = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            final SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(getActivity(),request, envelope, ipaddress+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
            Log.e("response",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.e(TAG, "getCMT_Dashboard_URL call failed", e);
            return null;
        }
    }


    /**
     * Asyn task to call the webservice to get the cmt dashboard url
     */
    public class GetCMTUrlAsyncTask extends AsyncTask<Void, Void, String>
    {
        /**
         * doInBackground only returns the service text or null, and all view work waits for
         * onPostExecute on the main thread.
         */
        @Override
        protected String doInBackground(Void... params)
        {
            return get_CMT_Dashboard_URL();
        } // end doInBackground

        @Override
        public void onPreExecute()
        {
            // The dialog is kept in the fragment's dialog field so onPostExecute can close it.
            dialog = ProgressDialog.show(getContext(), "Please wait", "loading dashboard...");

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog)
                {
                    cancel(true);
                } // end method onCancel
            } // end new OnCancelListener
            ); // end call to setOnCancelListener

            // Neither the back key nor a touch outside can dismiss the dialog, so it stays up
            // until onPostExecute closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } // end method onPreExecute

        @Override
        public void onPostExecute(String result)
        {
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                if (result != null) {
                    // Any reply that contains "http" is taken as the address and loaded, while a
                    // reply such as "false" only gets the Incorrect URL toast.
                    if (result.contains("http")) {
                        // Storing the address here lets later views of this fragment load it
                        // without calling the service.
                        cmtURL = result;
                        cmtDashboardWebView.loadUrl(cmtURL);
                    } else {
                        Toast.makeText(getContext(), "Incorrect URL", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Connection Error", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e){
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        } // end method onPostExecute
    } // end class GetCMTUrlAsyncTask


}
