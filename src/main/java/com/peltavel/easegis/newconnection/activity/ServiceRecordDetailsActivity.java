/*
 * Looks up service records for one meter number through a SOAP call and lays them out as a table.
 * onCreate reads the meter number from the launching intent and starts AsyncToGetCOIDCustomerInfo.
 * That task shows a progress dialog, calls the web service on a background thread with an
 * authentication header built from decrypted credentials, and turns each returned record into a
 * ServiceRecordModel. It reports the outcome as the string "true", "false" or "". onPostExecute
 * then builds a header row and one row per record on the UI thread. The record list is filled only
 * in the background step and read only after that step ends, an order that AsyncTask guarantees.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.model.ServiceRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ServiceRecordDetailsActivity extends AppCompatActivity {
    /**
     * Table that receives the header row and every data row built in onPostExecute.
     */
    TableLayout tableLayout;
    /**
     * Header row, created once in onCreate and filled with the column titles only after a
     * successful fetch.
     */
    TableRow tableRow;
    /**
     * Decrypts the service user name, the credential and the stored server address used by the
     * background request.
     */
    Encryption encryption;
    TableLayout fix_col_table;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record_details);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        tableLayout = findViewById(R.id.table_serviceReocrd);
        tableRow =new TableRow(this);
        tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        // Any exception here, including a missing action bar, is swallowed, so the screen can open
        // with no fetch started and no message shown.
        try{
            getSupportActionBar().setTitle("COID Service Records");
                if(getIntent()!=null){
                    // The extra is passed on as is; a missing extra gives null, which goes
                    // straight into the request as the meter number.
                    String meterNum =getIntent().getStringExtra("sMeterNo1");
                    new AsyncToGetCOIDCustomerInfo(meterNum).execute();

                }

        }catch (Exception e){

        }



    }

    /**
     * Returns the service_username string array as a mutable list; the caller decrypts the entry
     * it uses.
     */
    public ArrayList<String> getServiceUsername(){

        String[] tempArray = this.getResources().getStringArray(R.array.service_username);
        String[] parts = tempArray;
        ArrayList<String> result = new ArrayList<String>(Arrays.asList(parts));
        return result;
    }
    /**
     * Same as getServiceUsername for the service_pass array; both arrays are read at the same
     * index, so their entries must stay paired.
     */
    public ArrayList<String> getServiceCredential(){

        String[] tempArray = this.getResources().getStringArray(R.array.service_pass);
        String[] parts = tempArray;
        ArrayList<String> result = new ArrayList<String>(Arrays.asList(parts));
        return result;
    }

    /**
     * Runs the lookup for one meter number; the parameters given to execute are not used, and the
     * number comes from the constructor.
     */
    private class AsyncToGetCOIDCustomerInfo extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;
        /**
         * Filled by validateMeterNo on the background thread and read by onPostExecute; each new
         * task starts with an empty list.
         */
        ArrayList<ServiceRecordModel>listOfServiceRecord = new ArrayList<>();
        ArrayList<String>headerlist = new ArrayList<>();
        String meterNo1;
        public AsyncToGetCOIDCustomerInfo(String meterNo1){
            this.meterNo1 = meterNo1;
        }
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(ServiceRecordDetailsActivity.this);
            progressBar.setTitle("Please wait");
            progressBar.setMessage("Fetching customer information");
            progressBar.show();

        }
        @Override
        protected String doInBackground(String... strings) {
            return validateMeterNo("NEW_CON_getCOID_Customers_Information");
        }



        /**
         * Sends methodName with the meter number and parses the reply. Returns "true" after
         * collecting records (possibly none) and "false" when the result element is empty. Returns
         * "" when any step throws, including a network failure, a null reply or a child that is
         * not a SoapObject. Records added before an exception stay in the list, but the "" result
         * keeps them from being shown.
         */
        private String validateMeterNo(String methodName) {
            try {
                final String NAMESPACE ="http://tempuri.org/";
                SoapObject Request = new SoapObject(NAMESPACE, methodName);
                Request.addProperty("sMeterNo1", meterNo1);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // A single outgoing header slot holds the authentication element, built from the
                // user name and credential at the same position in their two arrays.
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));


                // The server address is stored encrypted under server_ip and decrypted here; the
                // service path is appended to it to form the endpoint.
                SharedPreferences serviceIP =ServiceRecordDetailsActivity.this.getSharedPreferences("serverip_log", ServiceRecordDetailsActivity.this.MODE_PRIVATE);
                String serviceIPUrl =  encryption.decryptOrNull(serviceIP.getString("server_ip",""));
                SoapObject responses;
                responses = (SoapObject)NetworkHelper.call(ServiceRecordDetailsActivity.this ,Request, envelope, serviceIPUrl+"/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000).bodyIn;

                // Reply layout walked here: the body, then its first property, then that
                // property's second child as the result element, whose first child holds one child
                // per record.
                SoapObject response = (SoapObject) responses.getProperty(0);
                SoapObject tempMsg = (SoapObject) response.getProperty(1);
              // An empty result element prints as anyType{} in ksoap2, and that case is reported
              // as "false" rather than as an error.
              if(tempMsg.toString().equals("anyType{}")){
                 return "false";

              }else {
                  SoapObject mainresult = (SoapObject) tempMsg.getProperty(0);
                  for (int i = 0; i < mainresult.getPropertyCount(); i++) {
                      // Each record is cast to SoapObject; a child of another type throws, and the
                      // whole call returns "".
                      SoapObject ServiceRecord = (SoapObject) mainresult.getProperty(i);
                      // A field missing from a record becomes null in the model instead of failing
                      // the record, so a row can show blank cells.
                      ServiceRecordModel serviceModel = new ServiceRecordModel( ServiceRecord.hasProperty("CA_NO") ?ServiceRecord.getProperty("CA_NO").toString():null,
                              ServiceRecord.hasProperty("CUSTOMER_NAME") ?ServiceRecord.getProperty("CUSTOMER_NAME").toString():null,
                              ServiceRecord.hasProperty("CUSTOMER_ADDRESS") ?ServiceRecord.getProperty("CUSTOMER_ADDRESS").toString():null,
                              ServiceRecord.hasProperty("CUSTOMER_METER_NO") ?ServiceRecord.getProperty("CUSTOMER_METER_NO").toString():null,
                              ServiceRecord.hasProperty("CUSTOMER_AMOUNT") ?ServiceRecord.getProperty("CUSTOMER_AMOUNT").toString():null,
                              ServiceRecord.hasProperty("CUSTOMER_STATUS") ?ServiceRecord.getProperty("CUSTOMER_STATUS").toString():null
                              );

                      listOfServiceRecord.add(serviceModel);

                  }
                  return "true";
              }

            } catch (Exception exp) {
               return "";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            // The dialog is closed first, so it goes away whatever the outcome.
            if(progressBar.isShowing()){
                progressBar.dismiss();
            }

            try{

                    // Only "true" builds the table. "false" ends in a "No Records found" toast,
                    // and "" in a toast saying the records could not be fetched.
                    if(result!=null && !result.isEmpty() && result.equalsIgnoreCase("true")){

                        // A "true" result with zero records, as when the result holds an empty
                        // list, falls back to the No Records toast.
                        if(listOfServiceRecord.size()>0 ) {
                            // Column titles, in the same order as the six cells added to each data
                            // row below; change both together.
                            List<String> items = Arrays.asList("CA NO,CUSTOMER NAME,ADDRESS,METER_NO,AMOUNT,STATUS".split(","));

                            for (int numn = 0; numn < items.size(); numn++) {
                                TextView tv = new TextView(ServiceRecordDetailsActivity.this);
                                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv.setGravity(Gravity.CENTER);
                                tv.setBackgroundColor(android.graphics.Color.GRAY);
                                tv.setTextSize(15);
                                tv.setTextColor(getResources().getColor(com.peltavel.easegis.R.color.colorAccent));
                                tv.setPadding(5, 0, 5, 0);
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                tv.setTypeface(null, Typeface.BOLD);

                                tv.setText(items.get(numn));

                                tableRow.addView(tv);
                            }
                            // The header row is added only once data exists, so a failed fetch
                            // leaves the table empty.
                            tableLayout.addView(tableRow);

                            // One row per record, in the order the service returned them; every
                            // cell shares the cell_shape background.
                            for (int i = 0; i < listOfServiceRecord.size(); i++) {
                                final TableRow dataRow =new TableRow(ServiceRecordDetailsActivity.this);
                                dataRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                                TextView tv = new TextView(ServiceRecordDetailsActivity.this);
                                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv.setGravity(Gravity.CENTER);
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                tv.setTextColor(getResources().getColor(R.color.colorAccent));
                                // An account number that is present is drawn bold and blue,
                                // overriding the accent color just set; a null one keeps the
                                // accent color and shows an empty cell.
                                if(listOfServiceRecord.get(i).getCaNo() !=null){
                                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                                    tv.setTextColor(Color.BLUE);
                                }
                                tv.setText(listOfServiceRecord.get(i).getCaNo());

                                dataRow.addView(tv);

                                // The remaining columns use plain black text: name, address, meter
                                // number, amount and status.
                                TextView tv1 = new TextView(ServiceRecordDetailsActivity.this);
                                tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv1.setGravity(Gravity.CENTER);
                                tv1.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                                tv1.setTextColor(Color.BLACK);

                                tv1.setText(listOfServiceRecord.get(i).getCustomerName());

                                dataRow.addView(tv1);

                                TextView tv2 = new TextView(ServiceRecordDetailsActivity.this);
                                tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv2.setGravity(Gravity.CENTER);
                                tv2.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                                tv2.setTextColor(Color.BLACK);

                                tv2.setText(listOfServiceRecord.get(i).getCustomerAddress());

                                dataRow.addView(tv2);

                                TextView tv3 = new TextView(ServiceRecordDetailsActivity.this);
                                tv3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv3.setGravity(Gravity.CENTER);
                                tv3.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                                tv3.setTextColor(Color.BLACK);

                                tv3.setText(listOfServiceRecord.get(i).getCustomerMeterNo());

                                dataRow.addView(tv3);
                                TextView tv4 = new TextView(ServiceRecordDetailsActivity.this);
                                tv4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv4.setGravity(Gravity.CENTER);
                                tv4.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                                tv4.setTextColor(Color.BLACK);

                                tv4.setText(listOfServiceRecord.get(i).getCustomerAmount());

                                dataRow.addView(tv4);

                                TextView tv5 = new TextView(ServiceRecordDetailsActivity.this);
                                tv5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                tv5.setGravity(Gravity.CENTER);
                                tv5.setBackground(getResources().getDrawable(R.drawable.cell_shape));

                                tv5.setTextColor(Color.BLACK);

                                tv5.setText(listOfServiceRecord.get(i).getCustomerStatus());

                                dataRow.addView(tv5);
                                tableLayout.addView(dataRow);
                            }

                        }else{
                            Toast.makeText(ServiceRecordDetailsActivity.this, "No Records found",Toast.LENGTH_SHORT).show();
                        }
                    }else if("".equals(result)){
                        Toast.makeText(ServiceRecordDetailsActivity.this, "Could not fetch service records",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ServiceRecordDetailsActivity.this, "No Records found",Toast.LENGTH_SHORT).show();
                   }

            }catch (Exception e){
                // A failure while building views leaves the rows added so far in place, and no
                // message is shown.
                if(progressBar.isShowing()){
                    progressBar.dismiss();
                }
            }

        }
    }
}
