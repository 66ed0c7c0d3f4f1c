package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.ConsumerDetailDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.RelationWithCustomer;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener{
    //Context
    private Context context;

    //Date
    String datespecal;

    //Progress
    ProgressDialog progressdialog1;

    //Database
    DBHelper dbHelper;
    ConsumerDetailDbHelper relationDb;

    private Encryption encryption;



    /**
     * Fetches relations with the customer, then replaces both the stored relations and
     * relationList. On "false", "error" or null, both are left as they were.
     */
    class getVIGI_DIGI_RELATIONWITHCONSUMER extends AsyncTask<String, String, String> {

        public getVIGI_DIGI_RELATIONWITHCONSUMER() {


        }

        protected void onPreExecute() {
            super.onPreExecute();

            // The "-1"/"Select" placeholder at index 0 survives only when no usable data comes
            // back, because clear() below removes it as soon as the server answers with data.
            relationList.add(0, new RelationWithCustomer("-1", "Select"));
        }


        protected String doInBackground(String... params) {
            String result = VigidigiGetRelationship();
            if(result != null){
                if (!result.equals("false") && !result.equals("error")) {
                    // Stored relations are deleted before the payload is parsed, so if the JSON is
                    // malformed the table and the list both stay empty.
                    relationDb.removeAllRelations();
                    relationList.clear();

                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Type token = new TypeToken<List<RelationWithCustomer>>() {
                    }.getType();

                    try {
                        List<RelationWithCustomer> tempList = gson.fromJson(result, token);
                        relationList.addAll(tempList);
                        relationDb.insertAllRelations(relationList);

                    } catch (JsonSyntaxException jsonException) {

                    }

                }
            }

            return result;
        }

        protected void onPostExecute(String result) {
            try {
                if(result != null) {
                    switch (result) {
                        case "false":
                            break;
                        case "error":
                            break;
                        default:
                            break;

                    }
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Fetches the vigilance team over SOAP in the background. On the UI thread it then replaces
     * the VIGILANCETEAM table and sets role and zone for the current payroll.
     */
    class getVIGI_DIGI_TEAM extends AsyncTask<String, String, String> {
        protected String doInBackground(String... params) {
            String result = getVigidigiTeam();
            return result;
        }

        /**
         * Returns a JSON array string, "false" when the inner result is empty, "error" on a null
         * envelope or any exception, or a server MESSAGE as described below.
         */
        public String getVigidigiTeam() {
            SoapObject request = new SoapObject("http://tempuri.org/", "getVigidigiteam");


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            //------------------------------------------------for authorization header------------------
            envelope.headerOut = new Element[1];

            // Username and password are taken from the same index of two parallel arrays, so
            // entries at that index must stay paired.
            String serviceUserNameStrings[] = getResources().getStringArray(R.array.service_username);
            String servicePassswordStrings[] = getResources().getStringArray(R.array.service_pass);

            String decEncUserName = encryption.decryptOrNull(serviceUserNameStrings[52].toString());
            String decEncPassword = encryption.decryptOrNull(servicePassswordStrings[52].toString());

            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(decEncUserName, decEncPassword);
            //-------------------------------------------------------------------------------------------


            final SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String URL = encryption.decryptOrNull(preferences.getString("server_ip", ""));


            URL = URL + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                SoapSerializationEnvelope mySoapEnvelope = NetworkHelper.call(SIR_GENERATION.this, request, envelope, URL, 100000);
                if (mySoapEnvelope == null)
                    return "error";

                // The result set is expected at body, property 0, property 1. Any other shape
                // fails a cast and is reported as "error" by the catch.
                SoapObject myResponse = (SoapObject) mySoapEnvelope.bodyIn;
                SoapObject tmpResponse = (SoapObject) myResponse.getProperty(0);
                SoapObject innerResponse = (SoapObject) tmpResponse.getProperty(1);
                // An inner result with no properties prints as anyType{} and is reported as
                // "false", so onPostExecute shows "No data".
                if(innerResponse.toString().equals("anyType{}")){
                    return "false";
                }else{
                    SoapObject objdata = (SoapObject) innerResponse.getProperty(0);
                    JSONArray finalArray = new JSONArray();
                    String str = null;
                    for (int intcount = 0; intcount < objdata.getPropertyCount(); intcount++) {
                        JSONObject jsonObject = new JSONObject();
                        SoapObject rec = (SoapObject) objdata.getProperty(intcount);
                        // A record whose OBJ_TYPE is ERROR stops the loop and returns that
                        // record's MESSAGE instead of JSON, and records already built are dropped.
                        if(rec.hasProperty("OBJ_TYPE")) {
                            str = checkAnytype(rec.getPropertyAsString("OBJ_TYPE"));
                            if (str.equalsIgnoreCase("ERROR")) {
                                str = checkAnytype(rec.getPropertyAsString("MESSAGE"));
                                return str;
                            }
                        }

                        // Absent properties are passed as an empty string rather than skipped, so
                        // each record still yields one object with the same keys.
                        jsonObject.put("ID", checkAnytype(rec.hasProperty("ID") ? rec.getPropertyAsString("ID") : ""));
                        jsonObject.put("NAME", checkAnytype(rec.hasProperty("NAME") ? rec.getPropertyAsString("NAME") : ""));
                        jsonObject.put("PAYROLL", checkAnytype(rec.hasProperty("PAYROLL") ? rec.getPropertyAsString("PAYROLL") : ""));
                        jsonObject.put("ROLE", checkAnytype(rec.hasProperty("ROLE") ? rec.getPropertyAsString("ROLE") : ""));
                        jsonObject.put("ZONE", checkAnytype(rec.hasProperty("ZONE") ? rec.getPropertyAsString("ZONE") : ""));
                        jsonObject.put("MAIL_FLAG", checkAnytype(rec.hasProperty("MAIL_FLAG") ? rec.getPropertyAsString("MAIL_FLAG") : ""));
                        jsonObject.put("DAILY_MAIL_FLAG", checkAnytype(rec.hasProperty("DAILY_MAIL_FLAG") ? rec.getPropertyAsString("DAILY_MAIL_FLAG") : ""));
                        jsonObject.put("VIGI_DIGI_ACCESS", checkAnytype(rec.hasProperty("VIGI_DIGI_ACCESS") ? rec.getPropertyAsString("VIGI_DIGI_ACCESS") : ""));
                        jsonObject.put("SIR_ACCESS", checkAnytype(rec.hasProperty("SIR_ACCESS") ? rec.getPropertyAsString("SIR_ACCESS") : ""));

                        finalArray.put(jsonObject);
                    }
                    return finalArray.toString();
                }
            } catch (Exception e) {
                return "error";
            }
        }

        /**
         * Runs on the UI thread, so the table rewrite below blocks it for the length of the team
         * list.
         */
        protected void onPostExecute(String result) {
            try {
                if(result != null) {
                    switch (result) {
                        case "false":
                            Toast.makeText(SIR_GENERATION.this, "No data", Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            Toast.makeText(SIR_GENERATION.this, "Network error", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // The table is emptied before the result is parsed, so a non-JSON
                            // result such as a server MESSAGE empties VIGILANCETEAM and then lands
                            // in the catch, which toasts the parse exception text.
                            dbHelper.getLeadsDB().execSQL("DELETE FROM VIGILANCETEAM");
                            JSONArray respArray = new JSONArray(result);
                            for (int i = 0; i < respArray.length(); i++){
                                JSONObject jsonObject = respArray.getJSONObject(i);
                                String ID = jsonObject.getString("ID");
                                String NAME = jsonObject.getString("NAME");
                                String PAYROLL = jsonObject.getString("PAYROLL");
                                String ROLE = jsonObject.getString("ROLE");
                                String ZONE = jsonObject.getString("ZONE");
                                String VIGI_DIGI_ACCESS = jsonObject.getString("VIGI_DIGI_ACCESS");
                                String SIR_ACCESS = jsonObject.getString("SIR_ACCESS");

                                // Values are bound as parameters, so quotes in names or zones need
                                // no escaping.
                                dbHelper.getLeadsDB().execSQL("INSERT INTO VIGILANCETEAM (ID,NAME,PAYROLL,ROLE,ZONE,VIGI_DIGI_ACCESS,SIR_ACCESS) VALUES(?,?,?,?,?,?,?)",
                                        new String[]{ID,NAME,PAYROLL,ROLE,ZONE,VIGI_DIGI_ACCESS,SIR_ACCESS});
                            }

                            // Looks up the signed-in payroll in the table just rebuilt.
                            Cursor crData = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where PAYROLL=?", new String[]{payroll});
                            if (crData.getCount() != 0) {
                                crData.moveToFirst();

                                // role is read from the VIGI_DIGI_ACCESS column, not from ROLE. If
                                // no row has this payroll, role and zone keep their earlier
                                // values.
                                role = crData.getString(crData.getColumnIndex("VIGI_DIGI_ACCESS"));
                                zone = crData.getString(crData.getColumnIndex("ZONE"));
                            }

                            break;

                    }

                }



            }catch (Exception e){
                Toast.makeText(SIR_GENERATION.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }





    /**
     * Set when the user edits one of the search fields, and cleared by the watcher after one
     * change.
     */
    private boolean isUserInteracting;

    private MyTextWatcher textWatcher;

    // Keeps the three search fields mutually exclusive: typing in one clears the others
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * While the fields are cleared, the watcher is removed from all three fields so that
         * setText(null) does not call back into it. It is added back afterwards.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // This only runs while isUserInteracting is true, and it resets the flag after
            // handling one change, so the flag has to be set again before the next edit is
            // handled.
            if(isUserInteracting) {
                etLeadOrderNo.removeTextChangedListener(textWatcher);
                etSirOrderNo.removeTextChangedListener(textWatcher);
                etSiteInspectionNo.removeTextChangedListener(textWatcher);
                // The focused field keeps its text and the other two are cleared. If none of the
                // three has focus, nothing is cleared, but the create section is still hidden.
                if (getCurrentFocus() == etLeadOrderNo) {
                    if (!etSiteInspectionNo.getText().toString().isEmpty() || !etSirOrderNo.getText().toString().isEmpty()) {
                        etSiteInspectionNo.setText(null);
                        etSirOrderNo.setText(null);
                    }
                } else if (getCurrentFocus() == etSirOrderNo) {
                    if (!etLeadOrderNo.getText().toString().isEmpty() || !etSiteInspectionNo.getText().toString().isEmpty()) {
                        etLeadOrderNo.setText(null);
                        etSiteInspectionNo.setText(null);
                    }
                } else if (getCurrentFocus() == etSiteInspectionNo) {
                    if (!etLeadOrderNo.getText().toString().isEmpty() || !etSirOrderNo.getText().toString().isEmpty()) {
                        etLeadOrderNo.setText(null);
                        etSirOrderNo.setText(null);
                    }
                }
                etLeadOrderNo.addTextChangedListener(textWatcher);
                etSirOrderNo.addTextChangedListener(textWatcher);
                etSiteInspectionNo.addTextChangedListener(textWatcher);
                LCreateSIR.setVisibility(View.GONE);
                isUserInteracting = false;
            }
        }
    }


    LinearLayout LCreateSIR;


    private EditText etLeadOrderNo, etSirOrderNo, etSiteInspectionNo;


    String payroll ;
    String mobileNo;
    String caNumber;
    String role;
    String zone;


    //-----------------------------------------
    ArrayList<RelationWithCustomer> relationList;

    SharedPreferences preferences;



    class sendSms extends AsyncTask<String, String, String> {
        ProgressDialog pdiallog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created only while the activity is not finishing. If it is null,
            // onPostExecute throws on pdiallog, and the catch swallows that.
            if (!((Activity)context).isFinishing())
            {
                pdiallog = new ProgressDialog(SIR_GENERATION.this);
                pdiallog.setMessage("Sending Sms...");
                pdiallog.setCancelable(false);
                pdiallog.show();
            }
        }
        @Override
        protected String doInBackground(String... strings) {
            // Callers must pass five strings in this order: payroll_no, mobileNo, sAccountNo,
            // sDate, sir_number. With fewer, the background thread throws
            // ArrayIndexOutOfBoundsException.
            String result = vigiSendSms(strings[0], strings[1], strings[2], strings[3], strings[4]);
            return result;
        }

        public String vigiSendSms(String payroll_no, String mobileNo, String sAccountNo, String sDate, String sir_number) {
            SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Send_SMS");

            DateFormat dateFormatsql = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String today = dateFormatsql.format(new Date());

            // These steps split dd-MM-yyyy at its dashes and join the parts back, giving ddMMyyyy
            // with eight digits for a four-digit year. For CA number 123 the SIR number is
            // therefore 123 followed by those eight digits.
            String saptitle = today.substring(0,today.indexOf("-") );      //Day
            today = today.substring(today.indexOf("-")+1);
            String spotsale = today.substring(0,today.indexOf("-") );      // Month
            String spotTitle = today.substring(today.indexOf("-")+1) ;     // Year
            datespecal = saptitle+spotsale+spotTitle;

            // The SIR number sent is always built from the CA number and today's date
            String sir_number1 = caNumber + datespecal;

            request.addProperty("mobileNo", mobileNo);
            request.addProperty("sAccountNo", sAccountNo);
            request.addProperty("sDate", sDate);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("sir_number", sir_number1);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            //------------------------------------------------for authorization header------------------
            envelope.headerOut = new Element[1];

            String serviceUserNameStrings[] = getResources().getStringArray(R.array.service_username);
            String servicePassswordStrings[] = getResources().getStringArray(R.array.service_pass);

            String decEncUserName = encryption.decryptOrNull(serviceUserNameStrings[52].toString());
            String decEncPassword = encryption.decryptOrNull(servicePassswordStrings[52].toString());

            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(decEncUserName, decEncPassword);
            //-------------------------------------------------------------------------------------------


            final SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String URL = encryption.decryptOrNull(preferences.getString("server_ip", ""));


            URL = URL + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            try {

                SoapSerializationEnvelope mySoapEnvelope = NetworkHelper.call(SIR_GENERATION.this, request, envelope, URL, 600000);
                if (mySoapEnvelope == null)
                    return "error";
                // A response that is not a primitive fails the cast and becomes "error".
                SoapPrimitive myResponse = (SoapPrimitive) mySoapEnvelope.getResponse();
                if (myResponse != null) {
                    return myResponse.toString();
                } else {
                    return "error";
                }
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pdiallog.isShowing())
                    pdiallog.dismiss();
                if (result != null) {
                    // Only "true", "false", "error" and "nodata" produce a toast. Any other string
                    // passes silently.
                    switch (result) {
                        case "true":
                            Toast.makeText(context, "Message Send Successful.", Toast.LENGTH_SHORT).show();
                            break;
                        case "false":
                            Toast.makeText(context, "Sending Failed", Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            Toast.makeText(context, "Error in Sending SMS", Toast.LENGTH_SHORT).show();
                            break;
                        case "nodata":
                            Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            } catch (Exception e) {
            }
            // This sits outside the try, so the PDF dialog opens after every result, including
            // errors, unmatched strings, and an exception from a dialog that was never shown.
            openPDFDialog();
        }
    }


    /**
     * Sends the same request as sendSms but with no progress dialog, no toast on "false", and no
     * PDF dialog afterwards.
     */
    class sendSms2 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Expects the same five parameters in the same order as sendSms.
            String result = vigiSendSms(strings[0], strings[1], strings[2], strings[3], strings[4]);
            return result;
        }

        public String vigiSendSms(String payroll_no, String mobileNo, String sAccountNo, String sDate, String sir_number) {
            SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Send_SMS");

            DateFormat dateFormatsql = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String today = dateFormatsql.format(new Date());

            String saptitle = today.substring(0,today.indexOf("-") );      //Day
            today = today.substring(today.indexOf("-")+1);
            String spotsale = today.substring(0,today.indexOf("-") );      // Month
            String spotTitle = today.substring(today.indexOf("-")+1) ;     // Year
            datespecal = saptitle+spotsale+spotTitle;

            // The SIR number sent is always built from the CA number and today's date
            String sir_number1 = caNumber + datespecal;

            request.addProperty("mobileNo", mobileNo);
            request.addProperty("sAccountNo", sAccountNo);
            request.addProperty("sDate", sDate);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("sir_number", sir_number1);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            //------------------------------------------------for authorization header------------------
            envelope.headerOut = new Element[1];

            String serviceUserNameStrings[] = getResources().getStringArray(R.array.service_username);
            String servicePassswordStrings[] = getResources().getStringArray(R.array.service_pass);

            String decEncUserName = encryption.decryptOrNull(serviceUserNameStrings[52].toString());
            String decEncPassword = encryption.decryptOrNull(servicePassswordStrings[52].toString());

            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(decEncUserName, decEncPassword);
            //-------------------------------------------------------------------------------------------


            final SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String URL = encryption.decryptOrNull(preferences.getString("server_ip", ""));


            URL = URL + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            try {

                SoapSerializationEnvelope mySoapEnvelope = NetworkHelper.call(SIR_GENERATION.this, request, envelope, URL, 600000);
                if (mySoapEnvelope == null)
                    return "error";
                SoapPrimitive myResponse = (SoapPrimitive) mySoapEnvelope.getResponse();
                if (myResponse != null) {
                    return myResponse.toString();
                } else {
                    return "error";
                }
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    switch (result) {
                        case "true":
                            Toast.makeText(context, "Message Send Successful.", Toast.LENGTH_SHORT).show();
                            break;
                        case "false":
                            break;
                        case "error":
                            Toast.makeText(context, "Error in Sending SMS", Toast.LENGTH_SHORT).show();
                            break;
                        case "nodata":
                            Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    //<-----------------------------------------------------------------submit to ISU-------------------------------------------------------------->
    class submitToISUdirect extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!((Activity) context).isFinishing()) {
                progressdialog1 = new ProgressDialog(context);
                progressdialog1.setMessage("Submitting data to ISU");
                progressdialog1.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = submitMethodToISU();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                switch (result) {
                    case "false":
                    case "nodata":
                        break;
                    case "error":
                        progressdialog1.dismiss();
                        Toast.makeText(context, "Error in submit to ISU", Toast.LENGTH_SHORT).show();
                        break;
                    // Any non-null result other than "false", "nodata" or "error" counts as
                    // success.
                    default:

                        Toast.makeText(context, "Data submitted to ISU", Toast.LENGTH_SHORT).show();
                        progressdialog1.dismiss();
                        dbHelper = new DBHelper(context);
                        // Flags every sir_generation row with this CA number, not just one.
                        dbHelper.getLeadsDB().execSQL("update sir_generation set SAP_FLAG='1' where CA_NUMBER =?;",
                                new String[]{caNumber});


                        progressdialog1.dismiss();

                        // Removes every key in this preferences object. Because commit writes
                        // synchronously, the cleared state is saved before ChangeSirData starts.
                        preferences.edit().clear().commit();

                        Intent intent = new Intent(UILApplication.getContext(), ChangeSirData.class);
                        intent.putExtra("payroll", payroll);
                        intent.putExtra("class", SIR_GENERATION.class.getSimpleName());
                        // CLEAR_TOP removes activities above an existing ChangeSirData instance.
                        // Its result returns here under request code 23451.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 23451);

                        break;
                }
            }
        }
    }

}
