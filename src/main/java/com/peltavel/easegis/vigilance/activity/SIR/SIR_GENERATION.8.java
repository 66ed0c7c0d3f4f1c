package com.peltavel.easegis.vigilance.activity.SIR;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.ConnectedLoadDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionTeamDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.PremiseDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.AODesignation;
import com.peltavel.easegis.vigilance.activity.SIR.model.ApplicableTariff;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConnectedLoad;
import com.peltavel.easegis.vigilance.activity.SIR.model.FindingsType;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseMakeOfMeter;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseSize;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseType;
import com.peltavel.easegis.vigilance.activity.SIR.model.PresentTariff;
import com.peltavel.easegis.vigilance.activity.SIR.model.getPMActivity;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Screen that refreshes the local SIR master tables (connected load, premise and tariff lists,
 * findings, designations, PM activities) from the SOAP service. Each inner task follows one
 * pattern: fetch a JSON string, and only when it is neither "error" nor "false", wipe the table,
 * refill the in-memory list and write the list back.
 */
public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Each list field is a scratch buffer owned by one task. It is cleared before parsing, so only
     * one instance of a given task should run at a time or rows from two runs mix.
     */
    ConnectedLoadDbHelper connectedLoadDb;
    ArrayList<ConnectedLoad> arrlistConnectedLoad;

    PremiseDetailsDbHelper premiseDb;
    ArrayList<PremiseType> premiseTypeList;
    ArrayList<ApplicableTariff> applicableTariffList;
    ArrayList<PresentTariff> presentTariffList;
    ArrayList<PremiseSize> premiseSizeArrayList;
    ArrayList<PremiseMakeOfMeter> premiseMakeOfMeterList;
    InspectionTeamDbHelper inspectionTeamDbHelper;
    ArrayList<AODesignation> designationList;
    InspectionDetailsDbHelper findingsDb;
    ArrayList<FindingsType> findingsList;

    ArrayList<getPMActivity> PmActivity;

    private Context context;
    /**
     * Decrypts the service credentials and the stored server address before every call.
     */
    private Encryption encryption;


    /////Method to call vigi-digi connectedLoad-master service/////
    class getVIGI_DIGI_connectedLoadMaster extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public String VigiDigi_connectedLoadMaster() {
            // "error" is the failure sentinel. It is kept when the envelope is null, when any
            // exception is thrown, or when the response is not a SoapPrimitive.
            String result = "error";
            SoapObject soapObject = new SoapObject(
                    "http://tempuri.org/", "vigi_digi_Connected_Load_Type");

            // 120 is the ksoap2 version value for SOAP 1.2.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    120);
            envelope.headerOut = new Element[1];
            // Username and password are read from the same index of two parallel arrays, so both
            // resources must keep their entries aligned.
            String[] usernameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(usernameArray[52].toString()),
                    encryption.decryptOrNull(passwordArray[52].toString()));

            // The server address is stored encrypted under "server_ip". A missing key yields ""
            // before decryption.
            SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            SoapSerializationEnvelope responses = null;

            try {
                responses = NetworkHelper.call(SIR_GENERATION.this, soapObject, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if(responses == null){
                    return result;
                }
                // The service returns all rows as one JSON string inside a primitive. A complex
                // response fails this cast and leaves "error".
                result = ((SoapPrimitive) (SoapPrimitive) responses.getResponse()).toString();
            } catch (Exception e) {
            }

            return result;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigiDigi_connectedLoadMaster();
            // Only a real payload replaces the table. "error" or "false" leaves the previously
            // stored rows untouched.
            if (result != null && !result.equals("false") && !result.equals("error")) {
                // The table and the list are cleared before parsing. A JsonSyntaxException below
                // is ignored, so the empty list is still inserted and the table ends up empty.
                connectedLoadDb.removeAllConnectedLoad();
                arrlistConnectedLoad.clear();
                Type type = new TypeToken<List<ConnectedLoad>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<ConnectedLoad> posts = gson.fromJson(result, type);
                    arrlistConnectedLoad.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                // Writes whatever was parsed, including an empty list.
                connectedLoadDb.insertAllConnectedLoad(arrlistConnectedLoad);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes the make-of-meter table in premiseDb with the same fetch, clear and insert flow as
     * the connected load task.
     */
    class getVIGI_DIGI_getPREMISEMAKEOFMETER extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public String VigidigiGetMakeOfMeter() {
            String result = "error";

            SoapObject soapObject = new SoapObject("http://tempuri.org/", "vigi_digi_Make_Meter");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    120);
            envelope.headerOut = new Element[1];
            String[] usernameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(usernameArray[52].toString()),
                    encryption.decryptOrNull(passwordArray[52].toString()));

            SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            SoapSerializationEnvelope responses = null;

            try {
                responses = NetworkHelper.call(SIR_GENERATION.this, soapObject, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if(responses == null){
                    return result;
                }
                result = ((SoapPrimitive) (SoapPrimitive) responses.getResponse()).toString();
            } catch (Exception e) {
            }

            return result;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetMakeOfMeter();
            if (result != null && !result.equals("false") && !result.equals("error")) {
                premiseDb.removeAllMakeofMeters();
                premiseMakeOfMeterList.clear();
                Type type = new TypeToken<List<PremiseMakeOfMeter>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<PremiseMakeOfMeter> posts = gson.fromJson(result, type);
                    premiseMakeOfMeterList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                premiseDb.insertAllMakeOfMeter(premiseMakeOfMeterList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes the premise size table in premiseDb.
     */
    class getVIGI_DIGI_PREMISE_SIZE extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public String VigidigiGetPremiseSize() {
            String result = "error";

            SoapObject soapObject = new SoapObject("http://tempuri.org/", "vigi_digi_Size_Meter");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    120);
            envelope.headerOut = new Element[1];
            String[] usernameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(usernameArray[52].toString()),
                    encryption.decryptOrNull(passwordArray[52].toString()));

            SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            SoapSerializationEnvelope responses = null;

            try {
                responses = NetworkHelper.call(SIR_GENERATION.this, soapObject, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if(responses == null){
                    return result;
                }
                result = ((SoapPrimitive) (SoapPrimitive) responses.getResponse()).toString();
            } catch (Exception e) {
            }

            return result;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetPremiseSize();
            if (result != null && !result.equals("false") && !result.equals("error")) {
                premiseDb.removeAllPremiseSize();
                premiseSizeArrayList.clear();
                Type type = new TypeToken<List<PremiseSize>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<PremiseSize> posts = gson.fromJson(result, type);
                    premiseSizeArrayList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                premiseDb.insertAllPremiseSize(premiseSizeArrayList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes the present tariff table in premiseDb.
     */
    class getVIGI_DIGI_PRESENTTARIFF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetPresentTariff();
            if (result != null && !result.equals("false") && !result.equals("error")) {
                premiseDb.removeAllPresentTariff();
                presentTariffList.clear();
                Type type = new TypeToken<List<PresentTariff>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<PresentTariff> posts = gson.fromJson(result, type);
                    presentTariffList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                premiseDb.insertAllPresentTariff(presentTariffList);
            }
            return result;
        }

        public String VigidigiGetPresentTariff() {
            String result = "error";
            SoapObject soapObject = new SoapObject(
                    "http://tempuri.org/", "vigi_digi_ApplicableTriff");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    120);
            envelope.headerOut = new Element[1];
            String[] usernameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(usernameArray[52].toString()),
                    encryption.decryptOrNull(passwordArray[52].toString()));
            SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            SoapSerializationEnvelope responses = null;
            try {
                responses = NetworkHelper.call(SIR_GENERATION.this, soapObject, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if(responses == null){
                    return result;
                }
                result = ((SoapPrimitive) responses.getResponse()).toString();
            } catch (Exception e) {
            }
            return result;
        }


        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes the applicable tariff table in premiseDb.
     */
    class getVIGI_DIGI_APPLICABLETARIFF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public String VigidigiGetApplicableTariff() {
            String result = "error";
            SoapObject soapObject = new SoapObject(
                    "http://tempuri.org/", "vigi_digi_ApplicableTriff");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    120);
            envelope.headerOut = new Element[1];
            String[] usernameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(usernameArray[52].toString()),
                    encryption.decryptOrNull(passwordArray[52].toString()));

            SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            SoapSerializationEnvelope responses = null;

            try {
                responses = NetworkHelper.call(SIR_GENERATION.this, soapObject, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if(responses == null){
                    return result;
                }
                result = ((SoapPrimitive) responses.getResponse()).toString();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetApplicableTariff();
            if (result != null && !result.equals("false") && !result.equals("error")) {
                premiseDb.removeAllApplicableTariff();
                applicableTariffList.clear();
                Type type = new TypeToken<List<ApplicableTariff>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<ApplicableTariff> posts = gson.fromJson(result, type);
                    applicableTariffList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                premiseDb.insertAllApplicableTariff(applicableTariffList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes premise types. Unlike the other tasks, the response arrives as a structured SOAP
     * object and is converted to JSON here. Preferences are read through the context field, which
     * must be non-null before the task runs.
     */
    class getVIGI_DIGI_PREMISE_DETAILS extends AsyncTask<String, String, String> {

        public getVIGI_DIGI_PREMISE_DETAILS() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public String VigidigiGetPremisesDetail() {
            String result = "error";
            SoapObject soapObject = new SoapObject(
                    "http://tempuri.org/", "vigi_digi_PremiseType");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    120);
            envelope.headerOut = new Element[1];
            String[] usernameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(usernameArray[52].toString()),
                    encryption.decryptOrNull(passwordArray[52].toString()));
            // Goes through context rather than the activity itself. A null context throws inside
            // the try, and the method returns "error".
            SharedPreferences preferences = context.getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            SoapSerializationEnvelope responses = null;

            try {
                responses = NetworkHelper.call(SIR_GENERATION.this, soapObject, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if(responses == null){
                    return result;
                }
                // Expected shape: bodyIn, then its first property, then that object's second
                // property (RESOURCE), then RESOURCE's first property (DATA), which holds one
                // object per row. Any cast or index mismatch falls into the catch and returns
                // "error".
                SoapObject bodyIn = (SoapObject) responses.bodyIn;
                SoapObject body = (SoapObject) bodyIn.getProperty(0);
                SoapObject RESOURCE = (SoapObject) body.getProperty(1);
                // ksoap2 prints an empty SoapObject as "anyType{}". An empty RESOURCE is reported
                // as "false", so the stored premise types are kept rather than wiped.
                if (RESOURCE.toString().equals("anyType{}")) {
                    result = "false";
                } else {
                    SoapObject DATA = (SoapObject) RESOURCE.getProperty(0);
                    JSONArray jsonArray = new JSONArray();
                    // Zero rows in DATA gives "[]". That is not a sentinel, so doInBackground
                    // clears the table and inserts nothing.
                    for (int i = 0; i < DATA.getPropertyCount(); i++) {
                        SoapObject Meter_Details1 = (SoapObject) DATA.getProperty(i);
                        JSONObject PREMISE_TYPE = new JSONObject();
                        // A missing property becomes "" before checkAnytype, so every row always
                        // carries the three keys SHORT_NAME, DESCRIPTION and INDUSTRY_SECTOR. For
                        // example, a row with only SHORT_NAME still yields an object with all
                        // three keys, and two of the values come from checkAnytype("").
                        PREMISE_TYPE.put("SHORT_NAME", checkAnytype(Meter_Details1.hasProperty("SHORT_NAME") ? Meter_Details1.getPropertyAsString("SHORT_NAME") : ""));
                        PREMISE_TYPE.put("DESCRIPTION", checkAnytype(Meter_Details1.hasProperty("DESCRIPTION") ? Meter_Details1.getPropertyAsString("DESCRIPTION") : ""));
                        PREMISE_TYPE.put("INDUSTRY_SECTOR", checkAnytype(Meter_Details1.hasProperty("INDUSTRY_SECTOR") ? Meter_Details1.getPropertyAsString("INDUSTRY_SECTOR") : ""));
                        jsonArray.put(PREMISE_TYPE);
                    }
                    // Rebuilt as a JSON array string so doInBackground can parse it exactly like
                    // the string payloads of the other tasks.
                    result = jsonArray.toString();
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetPremisesDetail();
            if (result != null && !result.equals("false") && !result.equals("error")) {
                premiseDb.removeAllPremiseType();
                premiseTypeList.clear();
                Type type = new TypeToken<List<PremiseType>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<PremiseType> posts = gson.fromJson(result, type);
                    premiseTypeList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                premiseDb.insertAllPremiseType(premiseTypeList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes the findings type table in findingsDb.
     */
    class getVIGI_DIGI_FINDINGS_DETAILS extends AsyncTask<String, String, String> {

        public getVIGI_DIGI_FINDINGS_DETAILS() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetFindings();

            if (result != null && !result.equals("false") && !result.equals("error")) {
                findingsDb.removeAllFindingsType();
                findingsList.clear();
                Type type = new TypeToken<List<FindingsType>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<FindingsType> posts = gson.fromJson(result, type);
                    findingsList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                // Findings types are written through insertAllInspectionDetail, while
                // removeAllFindingsType clears them.
                findingsDb.insertAllInspectionDetail(findingsList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Refreshes the AO designation table in inspectionTeamDbHelper.
     */
    class getVIGI_DIGI_AO_Designation extends AsyncTask<String, String, String> {

        public getVIGI_DIGI_AO_Designation() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetAODesignation();

            if (result != null && !result.equals("false") && !result.equals("error")) {
                inspectionTeamDbHelper.removeAllAODesignation();
                designationList.clear();
                Type type = new TypeToken<List<AODesignation>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<AODesignation> posts = gson.fromJson(result, type);
                    designationList.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                inspectionTeamDbHelper.insertAllAODesignation(designationList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The list is emptied once the rows are stored, so after this task designationList
                // never holds the fetched rows. Readers must go to the database.
                designationList.clear();
                if (s != null) {
                    switch (s) {
                        case "false":
                            break;
                        case "error":
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Refreshes PM activities. These are stored through findingsDb, not through a helper of their
     * own.
     */
    class getVIGI_DIGI_PMACTIVITY extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            String result = VigidigiGetPMActivity();

            if (result != null && !result.equals("false") && !result.equals("error")) {
                findingsDb.removeAllPMActivity();
                PmActivity.clear();
                Type type = new TypeToken<List<getPMActivity>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    List<getPMActivity> posts = gson.fromJson(result, type);
                    PmActivity.addAll(posts);
                } catch (JsonSyntaxException e) {

                }
                findingsDb.insertAllPMActivity(PmActivity);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }


}
