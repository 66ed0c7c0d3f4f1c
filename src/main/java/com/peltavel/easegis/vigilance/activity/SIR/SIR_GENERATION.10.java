package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.AO.AoAction;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Screen for creating, changing or displaying SIR records. It fetches data from the SOAP service
 * and caches it in the sir_generation and loadlist tables.
 */
public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {
    private boolean isUserInteracting = false;
    private EditText etLeadOrderNo, etSirOrderNo, etSiteInspectionNo, etCaNumber;
    SIRGenDbHelper db;
    private Context context;
    ProgressDialog pdiallog;
    private RelativeLayout rlFetchDataPb;
    private Encryption encryption;
    SirGenModel sirGenModel;
    DBHelper dbHelper;
    LoadListTableHelper loadListDb;
    String lead_order_no,sir_order_no,site_inpection_no,sir_number;

     RadioButton rdbCreateSIR, rdbChangeSIR, rdbDisplaySIR;
    LinearLayout LCreateSIR;
    private LinearLayout llFetchData,llOrderNumber;
    private TextView tvFetchError;
    String callingClassName;
    SIRGenDbHelper sirGenDbHelper;
    SharedPreferences preferences;
    String payroll, mobileNo, caNumber, date;



    /**
     * Fetches the load list for one CA number, passed as the first argument, and replaces the
     * stored rows.
     */
    class populateLoadListAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... strings) {

            String caNumber = strings[0];
            return populateLoadList(caNumber);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                // The error, false and nodata replies leave the stored load list unchanged but
                // still reach checkCompletion below.
                switch (s) {
                    case "error":
                        break;

                    case "false":
                        break;

                    case "nodata":
                        break;

                    default:

                        // This dismisses the dialog that populateSIRAsync opened in onPreExecute.
                        if (pdiallog.isShowing())
                            pdiallog.dismiss();

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        LoadListModel[] loadDataModels;
                        LoadListModel loadListModel = new LoadListModel();

                        try {
                            DBHelper dbHelper1 = new DBHelper(context);
                            try {


                                // The existing load-list rows are removed only when a response
                                // body is present, so an empty reply leaves the stored rows
                                // untouched.
                                if (!s.isEmpty())
                                    dbHelper1.getLeadsDB().execSQL("DELETE FROM loadlist WHERE CA_NUMBER=?", new Object[]{caNumber});

                            } catch (NullPointerException e) {
                            }
                            loadDataModels = gson.fromJson(s, LoadListModel[].class);

                            for (LoadListModel loadListModel1 : loadDataModels) {
                                loadListModel = loadListModel1;
                                loadListDb.replaceLoadList(loadListModel);

                            }


                            // This runs after the replace loop, so load-list rows flagged
                            // MOBILE_DELETE_FLAG 1 never stay in the table.
                            dbHelper1.getLeadsDB().execSQL("DELETE FROM loadlist WHERE MOBILE_DELETE_FLAG=?", new String[]{"1"});


                        } catch (JsonSyntaxException e) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                }
                checkCompletion(12350);
            }


        }

    }


    /**
     * Fetches the SIR list for this payroll and the current order numbers, refreshes
     * sir_generation, then routes to the chosen mode.
     */
    class populateSIRAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdiallog = new ProgressDialog(context);
            // The modal dialog replaces the inline spinner while the SIR list loads.
            rlFetchDataPb.setVisibility(View.GONE);
            pdiallog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the fetch is still running.
            pdiallog.setCancelable(false);
            pdiallog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return populateSIR();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            rlFetchDataPb.setVisibility(View.GONE);
            try {
                if (pdiallog.isShowing())
                    pdiallog.dismiss();
            } catch (Exception e) {

            }

            if (s != null) {
                // Every reply, including errors, reaches checkCompletion(1) after the switch.
                switch (s) {
                    case "nodata":

                        LCreateSIR.setVisibility(View.GONE);
                        rdbCreateSIR.setVisibility(View.VISIBLE);
                        rdbChangeSIR.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "No SIR data", Toast.LENGTH_SHORT).show();
                        break;

                    case "false":
                        LCreateSIR.setVisibility(View.GONE);
                        rdbCreateSIR.setVisibility(View.VISIBLE);
                        rdbChangeSIR.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "No SIR data", Toast.LENGTH_SHORT).show();
                        break;

                    case "error":
                        LCreateSIR.setVisibility(View.GONE);
                        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                        break;

                    default:

                        DBHelper DBHelper = new DBHelper(context);
                        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
                        Gson gson = gsonBuilder.create();
                        SirGenModel[] sirGenModels = gson.fromJson(s, SirGenModel[].class);

                        try {
                            // The server list replaces the local table wholesale: every
                            // sir_generation row is deleted before the fresh rows are inserted, so
                            // rows the server no longer returns do not survive locally.
                            if (s.length() > 0)
                               DBHelper.getLeadsDB().execSQL("DELETE FROM sir_generation");
                            for (int i = 0; i < sirGenModels.length; i++) {
                                SirGenModel empsModels = sirGenModels[i];
                                db.replaceSIRData(empsModels);
                            }

                            // This runs after the inserts so that rows the server marks with
                            // MOBILE_DELETE_FLAG 1 are dropped again rather than kept.
                            DBHelper.getLeadsDB().execSQL("DELETE FROM sir_generation WHERE MOBILE_DELETE_FLAG=?", new String[]{"1"});

                            // fetch the load list of every stored CA number
                            Cursor c = DBHelper.getLeadsDB().rawQuery("SELECT CA_NUMBER FROM sir_generation WHERE MOBILE_PAYROLL_NO=?", new String[]{payroll});
                            // Starts one load-list fetch per CA number stored for this payroll.
                            // AsyncTask.execute runs tasks one after another by default, and each
                            // one ends with checkCompletion(12350).
                            if (c.getCount() != 0) {
                                while (c.moveToNext()) {
                                    String caNumber = c.getString(c.getColumnIndex("CA_NUMBER"));
                                    new populateLoadListAsync().execute(caNumber);
                                }
                            }
                        } catch (Exception e) {

                        }


                        try {
                            // Cleared before the order fields are filled from code.
                            isUserInteracting = false;

                            lead_order_no = sirGenModel.getLead_orderno();
                            sir_order_no = sirGenModel.getSir_orderno();
                            site_inpection_no = sirGenModel.getSir_number();
                            caNumber = sirGenModel.getCa_number();

                            etLeadOrderNo.setText(lead_order_no);
                            etSirOrderNo.setText(sir_order_no);
                            etSiteInspectionNo.setText(site_inpection_no);

                            // When opened from AoAction, the create panel is forced open and all
                            // three mode choices are hidden.
                            if (callingClassName.equals(AoAction.class.getSimpleName())) {
                                LCreateSIR.setVisibility(View.VISIBLE);

                                rdbCreateSIR.setVisibility(View.GONE);
                                rdbChangeSIR.setVisibility(View.GONE);
                                rdbDisplaySIR.setVisibility(View.GONE);

                            }
                            
                            if (rdbCreateSIR.isChecked())
                                LCreateSIR.setVisibility(View.VISIBLE);

                            // Change and display both use request code 23451, so the result
                            // handler cannot tell them apart by code alone.
                            if (rdbChangeSIR.isChecked()) {
                                Intent intent = new Intent(SIR_GENERATION.this, ChangeSirData.class);
                                intent.putExtra("payroll", payroll);
                                intent.putExtra("class", SIR_GENERATION.class.getSimpleName());
                                startActivityForResult(intent, 23451);
                            }

                            if (rdbDisplaySIR.isChecked()) {
                                Intent intent = new Intent(context, DisplaySirData.class);
                                intent.putExtra("key_lead_order_no", lead_order_no);
                                intent.putExtra("key_sir_order_no", sir_order_no);
                                intent.putExtra("sir_no", site_inpection_no);
                                intent.putExtra("payroll", payroll);
                                startActivityForResult(intent, 23451);
                            }

                        } catch (JsonSyntaxException e) {

                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                        }


                }
                checkCompletion(1);
            }
        }

        /**
         * Returns the raw service reply, or "error" when the call fails or yields no envelope.
         */
        public String populateSIR() {

            // Starts as "error", so an exception during the call returns "error" and onPostExecute
            // shows "Network error".
            String resultString = "error";
            String NAMESPACE = "http://tempuri.org/";
            String methodName="populateSIR";

            SoapObject request = new SoapObject(NAMESPACE, methodName);
            request.addProperty("lead_orderno", lead_order_no);
            request.addProperty("sir_orderno", sir_order_no);
            request.addProperty("sir_number", site_inpection_no);
            request.addProperty("MOBILE_PAYROLL_NO", payroll);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];
            String[] USERS = context.getResources().getStringArray(R.array.service_username);
            String[] PASSWORDS = context.getResources().getStringArray(R.array.service_pass);
            // User and password are read at the same array index so that they stay a matching
            // pair.
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(USERS[52].toString()), encryption.decryptOrNull(PASSWORDS[52].toString()));
            SharedPreferences sharedPreferences=context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String receivedServerIpAddress=encryption.decryptOrNull(sharedPreferences.getString("server_ip",""));
            String URL = receivedServerIpAddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(context, request, envelope, URL, 1000000);
                // A null envelope is treated the same as a failed call.
                if (responseEnvelope == null)
                    return "error";
                final SoapPrimitive response = (SoapPrimitive) responseEnvelope.getResponse();
                resultString = response.toString();
            } catch (Exception e) {

            }
            return resultString;
        }



    }

    /**
     * Submits a CA number and stores a local SIR row built from the reply.
     */
    class submitBookedAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rlFetchDataPb.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String arrayString = strings[0];
            return submitBooked(arrayString);
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response!=null) {
                    // On a network error the SIR is still stored locally with SAP_FLAG "0" and the
                    // create panel is shown, so work can go on without the customer details from
                    // the server.
                    if (response.equals("error")) {
                        sirGenModel.setCa_number(etCaNumber.getText().toString());
                        sirGenModel.setLead_orderno("");
                        // SAP_FLAG stays "0" until submitToISU gets a reply other than error,
                        // false or nodata and sets it to '1'.
                        sirGenModel.setSap_flag("0");
                        sirGenModel.setMobile_payroll_no(payroll);
                        sirGenModel.setPm_activity_type("");
                        sirGenDbHelper.insertSIR(sirGenModel);
                        LCreateSIR.setVisibility(View.VISIBLE);
                    } else {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A MESSAGE of "true" means the reply carries customer details.
                                // getString throws JSONException if a key is absent, which stops
                                // the loop and skips the remaining objects.
                                if (jsonObject.getString("MESSAGE").equals("true")) {
                                    if (callingClassName != null && !callingClassName.isEmpty() && callingClassName.equals(VigilanceActivity.class.getSimpleName())
                                            || (callingClassName.equals(ChangeSirData.class.getSimpleName()))
                                            || (callingClassName.equals(DisplaySirData.class.getSimpleName()))) {

                                        llOrderNumber.setVisibility(View.GONE);
                                        llFetchData.setVisibility(View.GONE);
                                        tvFetchError.setVisibility(View.GONE);
                                        LCreateSIR.setVisibility(View.VISIBLE);
                                    }

                                    sirGenModel.setCa_number(etCaNumber.getText().toString());
                                    sirGenModel.setLead_orderno("");
                                    sirGenModel.setSap_flag("0");
                                    sirGenModel.setMobile_payroll_no(payroll);
                                    sirGenModel.setPm_activity_type("");
                                    sirGenModel.setMeter_no(jsonObject.getString("METER_NO"));
                                    sirGenModel.setCustomer_name(jsonObject.getString("CUSTOMER_NAME"));
                                    sirGenModel.setAddress1(jsonObject.getString("ADDRESS1"));
                                    sirGenModel.setAddress2(jsonObject.getString("ADDRESS2"));
                                    sirGenModel.setAddress3(jsonObject.getString("ADDRESS3"));
                                    sirGenModel.setPin(jsonObject.getString("PIN"));
                                    sirGenModel.setRate_category(jsonObject.getString("RATE_CAT"));
                                    // RATE_CAT fills both the rate category and the present
                                    // tariff.
                                    sirGenModel.setPresent_tariff(jsonObject.getString("RATE_CAT"));
                                    sirGenModel.setCustomer_contact_number(jsonObject.getString("CUSTOMER_CONTACT_NUMBER"));
                                    sirGenDbHelper.insertSIR(sirGenModel);

                                } else {

                                    // When MESSAGE is not "true", a local row is stored only if
                                    // the screen was opened from VigilanceActivity.
                                    if (callingClassName != null && !callingClassName.isEmpty() && callingClassName.equals(VigilanceActivity.class.getSimpleName())) {


                                        llOrderNumber.setVisibility(View.GONE);
                                        llFetchData.setVisibility(View.GONE);
                                        tvFetchError.setVisibility(View.GONE);
                                        LCreateSIR.setVisibility(View.VISIBLE);

                                        sirGenModel.setCa_number(etCaNumber.getText().toString());
                                        sirGenModel.setSap_flag("0");
                                        sirGenModel.setMobile_payroll_no(payroll);
                                        sirGenDbHelper.insertSIR(sirGenModel);
                                    }

                                }


                                // After the loop, caNumber holds the CA number of the last object
                                // processed. The inspection-time update below uses that value.
                                caNumber = sirGenModel.getCa_number();

                            }
                        } catch (JSONException e) {

                        }

                    }
                }

                //update scadule inspection time
                Time mTime = new Time(Time.getCurrentTimezone());
                mTime.setToNow();
                // %k is the hour 0 to 23 padded with a space, so 9:05 in the morning gives " 9:05"
                // and 21:05 gives "21:05".
                String scheduleInspnTime = String.valueOf(mTime.format("%k:%M"));

                db.updateInspectionTime(lead_order_no, sir_order_no, caNumber, scheduleInspnTime);
                // Both completion checks run whatever the server replied, including the "error"
                // path.
                checkCompletion(1);
                checkCompletion(12350);
            } catch (Exception e) {
                Toast.makeText(SIR_GENERATION.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // This sits outside the try, so the spinner is hidden even after an exception has been
            // shown as a toast.
            rlFetchDataPb.setVisibility(View.GONE);
        }
    }



    /**
     * Requests an SR number for caNumber, stores it as SIR_NUMBER and then sends the SMS.
     */
    class getSRNO extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return submitCAforSRNO();
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {

                DBHelper dbHelper1 = new DBHelper(context);
                switch (s) {
                    case "error":
                        break;

                    case "false":
                        break;

                    case "nodata":
                        break;

                    default:
                        // The returned text s is written as the SIR number before the SMS task
                        // starts, so the stored row is updated first.
                        String sql = "update sir_generation set SIR_NUMBER=? where CA_NUMBER =?;";
                        dbHelper1.getLeadsDB().execSQL(sql, new Object[]{s, caNumber});

                        new sendSms2().execute(payroll, mobileNo, caNumber, date, sir_number);

                        break;
                }
            }


        }
    }




    /**
     * Asks the service which SIR numbers to remove and deletes each one locally. The reply is one
     * value or a comma-separated list.
     */
    private class AsyncCallToRemoveOrders extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String orderNumber = params[0];
            return RemoveOrder("vigi_digi_Delete_SIR_Number_List", orderNumber);
        }

        @Override
        protected void onPostExecute(String result) {
            // The literal strings "null", "false" and "error", as well as an empty reply, all mean
            // there is nothing to delete.
            if (!result.equalsIgnoreCase("null") && !result.isEmpty() && !result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("error")) {
                try {

                    List<String> sort = new ArrayList<>();
                    if (result.contains(",")) {
                        // Arrays.asList returns a fixed-size list, so nothing may be added to sort
                        // on this path.
                        sort = Arrays.asList(result.split(","));
                    } else {
                        sort.add(result);
                    }
                    for (String s : sort) {
                        sirGenDbHelper.deleteOrder(s);
                    }

                } catch (Exception e) {

                }
            }

        }

        @Override
        protected void onPreExecute() {

        }

    }


    /**
     * Submits the SIR to ISU and, on success, marks the row as sent.
     */
    public class submitToISU extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            return submitMethodToISU();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);


            if (response != null) {
                switch (response) {
                    case "error":
                        break;
                    case "nodata":
                        break;
                    case "false":
                        break;
                    default:

                        Log.d("resultff", "" + response);

                        dbHelper = new DBHelper(context);
                        // Marks the CA as sent to SAP once the reply is neither error, nodata nor
                        // false.
                        String sql = "update sir_generation set SAP_FLAG='1' where CA_NUMBER =?;";
                        dbHelper.getLeadsDB().execSQL(sql, new String[]{caNumber});

                        // This clears every key in this preferences file, not only the keys used
                        // for the submission.
                        preferences.edit().clear().commit();
                }
            }
        }
    }

}
