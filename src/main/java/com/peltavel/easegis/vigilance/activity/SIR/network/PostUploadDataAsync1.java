/*
 * Uploads every stored SIR record in one SOAP call from a background thread and reports the reply,
 * plus the number of records, to a callback. The constructor builds its own database helpers,
 * loads the credential arrays from resources and creates the Encryption instance, so the caller
 * supplies only a Context and an AsyncResponse. doInBackground loads all records, attaches each
 * record's devices, serializes the list and posts it. onPostExecute hands the result and the count
 * to processFinish. getResizedBitmap is static and shares no state with the upload.
 */
package com.peltavel.easegis.vigilance.activity.SIR.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class PostUploadDataAsync1 extends AsyncTask<Void, Void, String> {

    private static final String TAG = "PostUploadDataAsync1";
    private final String SOAP_ACTION = "http://tempuri.org/vigi_digi_SIR";
    private final String SOAP_VIGI_DIGI_UPDATE_SIR = "vigi_digi_Update_SIR";
    private final String SOAP_NAMESPACE = "http://tempuri.org/";
    private SIRGenDbHelper sirGenDbHelper;
    private LoadListTableHelper loadListTableHelper;
    private Context context;
    private String[] userNameArray;
    private String[] passwordArray;
    private Encryption encryption;
    public AsyncResponse delegate = null;
    /**
     * Written in doInBackground and read in onPostExecute. It stays 0 if the run fails before the
     * records are counted.
     */
    private int count = 0;

    public PostUploadDataAsync1(Context context, AsyncResponse response) {
        this.context = context;
        sirGenDbHelper = new SIRGenDbHelper(context);
        this.delegate = response;
        loadListTableHelper = new LoadListTableHelper(context);
        userNameArray = context.getResources().getStringArray(R.array.service_username);
        passwordArray = context.getResources().getStringArray(R.array.service_pass);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    /**
     * Scales the image so its longer side becomes maxSize, keeps the aspect ratio and truncates
     * the other side. For example, 400x200 with maxSize 100 gives a ratio of 2.0, so the result is
     * 100x50. A square 300x300 takes the else branch and becomes 100x100. Images smaller than
     * maxSize are enlarged.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = "";
        String jsonstring = "";

        try {
            // Every run is delayed by four seconds. An interrupt here lands in the outer catch,
            // and the result becomes "error".
            Thread.sleep(4000);
            new DBHelper(context);
            List<SirGenModel> sirList;
            sirList = this.sirGenDbHelper.fetchAllSirGenData();
            count = sirList.size();

            // With no records, nothing is posted and result keeps its initial value, which the
            // delegate receives along with count 0.
            if (count > 0) {
                for (SirGenModel sirGenModel : sirList) {
                    // Devices are attached only when a record has a lead order number or a CA
                    // number. Otherwise its device list stays as fetchAllSirGenData returned it.
                    if (sirGenModel.getLead_orderno() != null || sirGenModel.getCa_number() != null) {
                        sirGenModel.setLoadListModelArrayList(loadListTableHelper.fetchDevices(sirGenModel.getLead_orderno(),
                                sirGenModel.getSir_orderno(), sirGenModel.getSrno(), sirGenModel.getCa_number()));
                    }
                }

                try {
                    // Only fields marked with @Expose are written, and exposed nulls appear as
                    // explicit nulls. If serialization throws, jsonstring keeps its initial value
                    // and is still posted.
                    Gson gson = new GsonBuilder().serializeNulls()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    jsonstring = gson.toJson(sirList);
                } catch (Exception e) {

                }
                result = postVigidigiSIR(jsonstring);
            }
            switch (result) {
                case "true":
                    break;
                case "false":
                    break;
                case "error":
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any exception while loading, attaching or posting, including an interrupted sleep,
            // ends the run with "error".
            result = "error";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Passes count with the reply, so the caller can see how many records the upload covered.
        delegate.processFinish(s, count);
    }

    private Element buildAuthHeader(String uname, String password) {
        Element h1 = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element h2 = new Element().createElement(SOAP_NAMESPACE, "UserName");
        h2.addChild(Node.TEXT, uname);
        h1.addChild(Node.ELEMENT, h2);
        Element h3 = new Element().createElement(SOAP_NAMESPACE, "Password");
        h3.addChild(Node.TEXT, password);
        h1.addChild(Node.ELEMENT, h3);
        return h1;
    }

    public String postVigidigiSIR(String jsonarray) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_VIGI_DIGI_UPDATE_SIR);
        request.addProperty("jsonarray", jsonarray);
        // Unlike the single-record task, this request carries a second property, Flag_Type,
        // alongside the JSON.
        request.addProperty("Flag_Type", "");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

        SharedPreferences pref = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_path = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope result = NetworkHelper.call(context, request, envelope, server_path + "/giswebservices/app/" +
                    "easegis/mobileldap/Service.asmx", 60000);

            // A null envelope, a reply that is not a SoapPrimitive, or any exception in the call
            // all yield "error". Otherwise the reply's text is returned.
            if (result == null)
                return "error";

            SoapPrimitive soapPrimitive = (SoapPrimitive) result.getResponse();
            return soapPrimitive.toString();
        } catch (Exception e) {
        }
        return "error";
    }

    public interface AsyncResponse {
        void processFinish(String output, int count);

        void processStarted();
    }

    public class SIRResult {
        @SerializedName("Key")
        @Expose
        private String key;
        @SerializedName("Value")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
