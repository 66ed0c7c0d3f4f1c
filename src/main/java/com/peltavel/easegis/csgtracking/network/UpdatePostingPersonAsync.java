/*
 * Sends one CSG_Update_Posting_Person SOAP 1.2 request on a background thread and reports the
 * outcome through a progress dialog, a listener and a toast. onPreExecute shows a dialog the user
 * cannot cancel. doInBackground copies every map entry into the request, adds an auth header built
 * from decrypted credentials, and posts it to a fixed service path under the decrypted stored
 * server address. onPostExecute hands the raw reply to the listener, dismisses the dialog and
 * turns the reply into toast text.
 */
package com.peltavel.easegis.csgtracking.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class UpdatePostingPersonAsync extends AsyncTask<String, Void, String> {

    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME = "CSG_Update_Posting_Person";

    /**
     * Held weakly so a pending request does not keep a closed screen alive; it is cleared at the
     * end of onPostExecute.
     */
    private WeakReference<Context> context;
    private ProgressDialog dialog;
    private AsyncListener<String> listener;
    private Encryption encryption;

    /**
     * Each entry becomes one request property named by its key, so the caller must supply the
     * parameter names the service expects.
     */
    private HashMap<String, String> properties;

    public UpdatePostingPersonAsync(Context context, HashMap<String, String> properties, AsyncListener<String> listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
        this.properties = properties;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog = new ProgressDialog(context.get());
        dialog.setCancelable(false);
        dialog.setMessage("Please wait");
        dialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
        Set<String> keySet = properties.keySet();
        for (String key: keySet) {
            request.addProperty(key, properties.get(key));
        }

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        soapEnvelope.headerOut = new Element[1];
        // Both arrays are read at the same index so the user name and password come from matching
        // entries.
        String[] uname = context.get().getResources().getStringArray(R.array.service_username);
        String[] pass = context.get().getResources().getStringArray(R.array.service_pass);
        soapEnvelope.headerOut[0] = WebServiceDetails
                .buildAuthHeader(
                        encryption.decryptOrNull(uname[23].toString()),
                        encryption.decryptOrNull(pass[23].toString())
                );

        SharedPreferences ip = context.get().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted under "server_ip"; the decrypted value is
        // prefixed to the service path.
        String base_url = encryption.decryptOrNull(ip.getString("server_ip", ""));
        try {
            return ((SoapPrimitive) NetworkHelper.call(context.get(), request, soapEnvelope,
                    base_url + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    100000).getResponse()).toString();
        } catch (Exception e) {
            // Any failure, such as a network error or a reply that is not a SoapPrimitive,
            // collapses into the literal "error", which onPostExecute turns into the server error
            // toast.
            return "error";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The listener receives the raw reply, "error" included, before the dialog is dismissed or
        // any toast is shown.
        listener.onPostExecute(s);

        // The window may already be gone if the screen was closed during the request.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // Window already detached; nothing to dismiss.
        }

        Context ctx = context.get();

        // If the context has been released, the reply has still reached the listener above, but no
        // toast is shown.
        if (ctx != null && !TextUtils.isEmpty(s)) {
            String message = "";
            switch (s) {
                case "true":
                    message = "Updated successfully";
                    break;
                case "false":
                    message = "Authentication error.";
                    break;
                case "error":
                    message = "Server error. Please try again later.";
                    break;
            }
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        }

        context.clear();
    }
}
