package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.getPMActivity;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync2;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Global;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {

   private Button btnCaNumber;
   private Button btnLoadlist;
   private Button btnConsumerDetails;
   private Button btnPremiseDetails;
   private Button btnInspectionTeam;
   private Button btnInspectionDetails;

   private String[] userNameArray;
   private String[] passwordArray;
   String caNumber, datespecal, callingClassName;
   RadioButton rdbCreateSIR, rdbChangeSIR;
   String passFlag;
   private Encryption encryption;
   private Context context;
   ImageView locButton;
   String payroll;

   private static Timer autoUpdate;

   SIRGenDbHelper db;

   SharedPreferences preferences;
   DBHelper dbHelper;
   SIRGenDbHelper sirGenDbHelper;
   SirGenModel sirGenModel;

   /**
    * Downloads the PM activity types and replaces the local copy. onPostExecute does nothing.
    */
   class getVIGI_DIGI_PMACTIVITY extends AsyncTask<String, String, String> {
      @Override
      protected String doInBackground(String... params) {
         String response = VigidigiGetPMActivity();
         // "false" and "error" are sentinel replies. Only a real payload clears the local PM
         // activity table and the in-memory list before re-inserting.
         if (null != response && !(response.equals("false")) && !response.equals("error")) {
            // The table and the list are cleared before parsing. If the JSON is malformed, the
            // empty list is still inserted, so the table ends up empty.
            findingsDb.removeAllPMActivity();
            PmActivity.clear();

            Gson gson = new GsonBuilder().serializeNulls().create();
            Type collectionType = new TypeToken<List<getPMActivity>>() {
            }.getType();
            List<getPMActivity> lcs = null;
            try {
               lcs = gson.fromJson(response, collectionType);
               PmActivity.addAll(lcs);
            } catch (JsonSyntaxException e) {
            }

            findingsDb.insertAllPMActivity(PmActivity);
         }
         return response;
      }

      @Override
      protected void onPostExecute(String response) {
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_sir, menu);
      locButton = (ImageView) menu.findItem(R.id.action_sir_sync).getActionView();
      // Sync is only offered when the screen is not opened for changing or displaying an SIR
      if (!callingClassName.equals(ChangeSirData.class.getSimpleName())
              && !callingClassName.equals(DisplaySirData.class.getSimpleName())) {
         locButton.setClickable(true);
         if (locButton != null) {
            locButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  try {
                     // With plain execute(), these AsyncTasks share the default serial executor,
                     // so they run one after another in the order queued.
                     new populateSIRAsync().execute();
                     btnCaNumber.setText("");
                     new getVIGI_DIGI_RELATIONWITHCONSUMER().execute();
                     new getVIGI_DIGI_PMACTIVITY().execute();
                     new getVIGI_DIGI_AO_Designation().execute();
                     new getVIGI_DIGI_FINDINGS_DETAILS().execute();
                     // One load-list task is queued for each CA number of the current payroll. The
                     // caNumber field ends up holding the last row's value.
                     Cursor cursor = new DBHelper(context).getLeadsDB()
                             .rawQuery("SELECT CA_NUMBER FROM sir_generation WHERE MOBILE_PAYROLL_NO=?", new String[]{payroll});
                     if (cursor.getCount() != 0) {
                        while (cursor.moveToNext()) {
                           caNumber = cursor.getString(cursor.getColumnIndex("CA_NUMBER"));
                           new populateLoadListAsync().execute(caNumber);
                        }
                     }
                  } catch (NullPointerException e) {
                  }
               }
            });
         }
      } else {
         locButton.setClickable(false);
      }
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The legend item opens the list of records waiting to sync. Every item is still passed to
      // super.
      if (item.getItemId() == R.id.ic_action_legend) {
         startActivity(new Intent(this, ViewRecordsToSyncActivity.class));
      }
      return super.onOptionsItemSelected(item);
   }

   //Fetches the relationship-with-consumer list
   public String VigidigiGetRelationship() {
      //Create request
      String respTemp = "error";
      SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Relationship");

      //Create envelope

      int timeout = 100000;
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

      envelope.headerOut = new org.kxml2.kdom.Element[1];
      String[] userNameArray = getResources().getStringArray(R.array.service_username);
      String[] passwordArray = getResources().getStringArray(R.array.service_pass);


      // Entry 52 of each credential array is decrypted to build the auth header. Every service
      // call in this class uses that same index.
      envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

      SharedPreferences preferences = context.getSharedPreferences("serverip_log", 0);
      String ipadress = preferences.getString("server_ip", "");
      // The server base address is stored encrypted under "server_ip" in "serverip_log" and is
      // decrypted before the service path is appended.
      ipadress = encryption.decryptOrNull(ipadress);
      String url = ipadress + "/giswebservices/app/easegis/mobileldap/Service.asmx";

      // A null envelope or any exception leaves respTemp as "error", which is the value callers
      // test against.
      try {
         SoapSerializationEnvelope response = NetworkHelper.call(this, request, envelope, url, timeout);
         if (response == null) {
             respTemp = "error";
         } else {
             respTemp = ((SoapPrimitive)response.getResponse()).toString();
         }
      } catch (Exception var8) {
      }

      return respTemp;
   }//end of relationship


   //Fetches the PM activity types
   public String VigidigiGetPMActivity() {
      //Create request
      String respTemp = "error";
      SoapObject request = new SoapObject("http://tempuri.org/", "ViGi_populatePMActivity_Type");

      //Create envelope

      int timeout = 100000;
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

      envelope.headerOut = new org.kxml2.kdom.Element[1];
      String[] userNameArray = getResources().getStringArray(R.array.service_username);
      String[] passwordArray = getResources().getStringArray(R.array.service_pass);


      envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

      SharedPreferences preferences = getSharedPreferences("serverip_log", 0);
      String ipadress = preferences.getString("server_ip", "");
      ipadress = encryption.decryptOrNull(ipadress);
      String url = ipadress + "/giswebservices/app/easegis/mobileldap/Service.asmx";

      try {
         SoapSerializationEnvelope response = NetworkHelper.call(this, request, envelope, url, timeout);
         if (response == null) {
            respTemp = "error";
         } else {
            respTemp = ((SoapPrimitive)response.getResponse()).toString();
         }
      } catch (Exception var8) {
      }

      return respTemp;
   }//end of get PM Activity

   //Fetches the AO designations
   public String VigidigiGetAODesignation() {
      //Create request
      String respTemp = "error";
      SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Designation");

      //Create envelope

      int timeout = 100000;
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

      envelope.headerOut = new org.kxml2.kdom.Element[1];
      String[] userNameArray = getResources().getStringArray(R.array.service_username);
      String[] passwordArray = getResources().getStringArray(R.array.service_pass);


      envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

      SharedPreferences preferences = getSharedPreferences("serverip_log", 0);
      String ipadress = preferences.getString("server_ip", "");
      ipadress = encryption.decryptOrNull(ipadress);
      String url = ipadress + "/giswebservices/app/easegis/mobileldap/Service.asmx";

      try {
         SoapSerializationEnvelope response = NetworkHelper.call(this, request, envelope, url, timeout);
         if (response == null) {
            respTemp = "error";
         } else {
            respTemp = ((SoapPrimitive)response.getResponse()).toString();
         }
      } catch (Exception var8) {
      }

      return respTemp;
   }//end of get AO Designation

   //Fetches the findings types
   public String VigidigiGetFindings() {
      //Create request
      String respTemp = "error";
      SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_FindingsType");

      //Create envelope

      int timeout = 100000;
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

      envelope.headerOut = new org.kxml2.kdom.Element[1];
      String[] userNameArray = getResources().getStringArray(R.array.service_username);
      String[] passwordArray = getResources().getStringArray(R.array.service_pass);


      envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

      SharedPreferences preferences = getSharedPreferences("serverip_log", 0);
      String ipadress = preferences.getString("server_ip", "");
      ipadress = encryption.decryptOrNull(ipadress);
      String url = ipadress + "/giswebservices/app/easegis/mobileldap/Service.asmx";

      try {
         SoapSerializationEnvelope response = NetworkHelper.call(this, request, envelope, url, timeout);
         if (response == null) {
            respTemp = "error";
         } else {
            respTemp = ((SoapPrimitive)response.getResponse()).toString();
         }
      } catch (Exception var8) {
      }

      return respTemp;
   }//end of get Findings

   @Override
   protected void onDestroy() {
      super.onDestroy();
      try {
         // autoUpdate is static, so it is shared by every instance of this screen. It is cancelled
         // in both onStop and onDestroy, and Timer ignores a second cancel.
         if (autoUpdate != null) {
            autoUpdate.cancel();
         }
      } catch (Exception e) {

      }

   }

   @Override
   protected void onStop() {
      super.onStop();
      try {
         if (autoUpdate != null) {
            autoUpdate.cancel();
         }
      } catch (Exception e) {
      }
   }

   private boolean isNetworkConnected() {
      ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
   }

   private void initAdapter() {
   }

   /**
    * Asks the server which CA numbers to drop, then deletes them locally on the UI thread.
    */
   class getCA_NO_TO_DELETE extends AsyncTask<String, String, String> {
      @Override
      protected void onPreExecute() {
         super.onPreExecute();      // Things to be done before execution of long running operation.
      }

      @Override
      protected String doInBackground(String... strings) {
         return getCATODelete();
      }


      public String getCATODelete() {
         SoapPrimitive response1 = null;
         try {
            SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Delete_CA_Number_List");
            // The server receives the CA number list that the local database marks for deletion.
            request.addProperty("CAList", db.getCANoListToDelete());


            int timeout = 100000;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

            envelope.headerOut = new org.kxml2.kdom.Element[1];
            String[] userNameArray = getResources().getStringArray(R.array.service_username);
            String[] passwordArray = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));
            SharedPreferences preferences = getSharedPreferences("serverip_log", 0);
            String ipadress = preferences.getString("server_ip", "");
            ipadress = encryption.decryptOrNull(ipadress);
            String url = ipadress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope response2 = NetworkHelper.call(SIR_GENERATION.this, request, envelope, url, timeout);
            if (response2 == null) {
               return "error";
            } else {

               try {
                  response1 = (SoapPrimitive) response2.getResponse();
               } catch (SoapFault soapFault1) {
                  soapFault1.printStackTrace();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         // A null envelope, a SOAP fault or any exception all produce "error".
         return response1 != null ? response1.toString() : "error";
      }

      @Override
      protected void onPostExecute(String response) {
         super.onPostExecute(response);
         try {
            // The reply is a comma-separated list of CA numbers, and each one is deleted from the
            // local store. For example, "A,B" leads to two deletes.
            if (!response.equalsIgnoreCase("error")) {
               String[] canoarray = response.split(",");
               for (int i = 0; i < canoarray.length; i++) {
                  db.deleteOrderByCAno(canoarray[i]);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }//deletes locally the CA numbers the server returns

   /**
    * Sends the pending SIR records for ISU confirmation, marks the CA numbers in the reply, and,
    * when online, uploads the pending record and refreshes the SR number.
    */
   class updateCANumberLIST extends AsyncTask<String, String, String> {

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      protected String doInBackground(String... voids) {
         SirGenModel sirGenModel = new SirGenModel();
         DBHelper dbHelper = new DBHelper(context);
         List<SirGenModel> sslist = sirGenDbHelper.fetchAllPendingSirGenData();
         // Only fields marked @Expose are sent, and null fields are written out as JSON nulls
         // rather than dropped.
         Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
         String jsonString = gson.toJson(sslist);
         String imeReuslt = vigi_digi_Confirm_ISU_Submit_CANo_List(jsonString);

         return imeReuslt;
      }

      @Override
      protected void onPostExecute(String s) {
         super.onPostExecute(s);
         // Every comma-separated entry of the reply, whatever its content, is passed to
         // updateSIRRecord as a CA number, including the "error" and "error1" strings.
         String array[] = s.split("\\,");
         for (String canumber : array) {
            sirGenDbHelper.updateSIRRecord(canumber);
         }
         SQLiteDatabase dbase = dbHelper.getReadableDatabase();

         if (isNetworkConnected()) {
            int defaultColor = btnConsumerDetails.getBackgroundTintList().getDefaultColor();
            ColorStateList colorStateList = btnInspectionTeam.getBackgroundTintList();
            int defaultColor1 = colorStateList.getDefaultColor();
            ColorStateList colorStateList1 = btnInspectionDetails.getBackgroundTintList();
            int defaultColor2 = colorStateList1.getDefaultColor();
            ColorStateList colorStateList2 = btnPremiseDetails.getBackgroundTintList();
            int defaultColor3 = colorStateList2.getDefaultColor();
            ColorStateList colorStateList3 = btnLoadlist.getBackgroundTintList();
            int defaultColor4 = colorStateList3.getDefaultColor();

            try {
               // A row is pending when it belongs to this payroll, has SIR_FLAG "1" and still has
               // an empty ISU_CONFIRM_SENT_FLAG.
               Cursor createDigi_arrayListArrayListCursor = dbase.rawQuery("Select * from sir_generation where MOBILE_PAYROLL_NO =? AND  SIR_FLAG =? AND ISU_CONFIRM_SENT_FLAG = ''", new String[]{payroll, "1"});
               if (createDigi_arrayListArrayListCursor.getCount() > 0) {
                  Cursor cursor1 = dbase.rawQuery("SELECT SAVE_BUTTON_FLAG FROM sir_generation WHERE CA_NUMBER =?", new String[]{sirGenModel.getCa_number()});
                  if (createDigi_arrayListArrayListCursor.getCount() > 0) {
                     createDigi_arrayListArrayListCursor.moveToFirst();
                     // SAVE_BUTTON_FLAG is read from the first pending row only, even when several
                     // rows are pending.
                     String buttonFlag = createDigi_arrayListArrayListCursor.getString(createDigi_arrayListArrayListCursor.getColumnIndex("SAVE_BUTTON_FLAG"));
                     if (buttonFlag.equalsIgnoreCase("Create")) {
                        // The dashes are stripped from the dd-MM-yyyy date, so the pattern becomes
                        // ddMMyyyy, and passFlag becomes caNumber followed by those eight
                        // characters. Both branches build the same value. If the flag is neither
                        // "Create" nor "Change", passFlag keeps whatever it already held.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String date = dateFormat.format(new Date());

                        String date1 = date.substring(0, date.indexOf("-"));
                        String result2 = date.substring(date.indexOf("-") + 1);
                        String result3 = result2.substring(0, result2.indexOf("-"));
                        String result4 = result2.substring(result2.indexOf("-") + 1);
                        datespecal = date1 + result3 + result4;
                        String finalDate = caNumber + datespecal;
                        Log.d("datespecal", "" + datespecal);
                        passFlag = finalDate;
                     } else if (buttonFlag.equalsIgnoreCase("Change")) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String date = dateFormat.format(new Date());

                        String date1 = date.substring(0, date.indexOf("-"));
                        String result2 = date.substring(date.indexOf("-") + 1);
                        String result3 = result2.substring(0, result2.indexOf("-"));
                        String result4 = result2.substring(result2.indexOf("-") + 1);
                        datespecal = date1 + result3 + result4;
                        String finalDate = caNumber + datespecal;
                        Log.d("datespecal", "" + datespecal);
                        passFlag = finalDate;
                     }
                  }
                  // The upload is sent with the caNumber field, not with a value from the pending
                  // row.
                  new PostUploadDataAsync2(context, caNumber, passFlag, "0", new PostUploadDataAsync2.AsyncResponse() {
                     @Override
                     public void processFinish(String s, int flag) {
                        // On success the record's SAVE_BUTTON_FLAG is overwritten with the CA
                        // number plus the ddMMyyyy stamp, so later runs match neither "Create" nor
                        // "Change" for it. A checked Create radio is switched to Change,
                        // saveEnabled is persisted with a synchronous commit, and only then is
                        // getSRNO queued.
                        if (!s.equals("error")) {
                           if (rdbCreateSIR.isChecked()) {
                              rdbCreateSIR.setChecked(false);
                              rdbChangeSIR.setChecked(true);
                           }
                           SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                           String date = dateFormat.format(new Date());

                           String date1 = date.substring(0, date.indexOf("-"));
                           String result2 = date.substring(date.indexOf("-") + 1);
                           String result3 = result2.substring(0, result2.indexOf("-"));
                           String result4 = result2.substring(result2.indexOf("-") + 1);
                           datespecal = date1 + result3 + result4;
                           String finalDate = caNumber + datespecal;
                           Log.d("datespecal", "" + datespecal);
                           String sql = "update sir_generation set SAVE_BUTTON_FLAG=? where CA_NUMBER =?;";
                           dbHelper.getLeadsDB().execSQL(sql, new String[]{finalDate, caNumber});
                           Global.saveEnabled = true;
                           boolean saveEnabled = Global.saveEnabled;
                           SharedPreferences.Editor editor = preferences.edit();
                           editor.putBoolean("saveEnabled", saveEnabled);
                           editor.commit();
                           new getSRNO().execute();
                        } else {
                           Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                     }

                     @Override
                     public void processStarted() {
                     }
                  }).execute();

               }
               // Any row of this payroll with SAP_FLAG "2" turns on both the save and PDF flags.
               // This block only ever sets them to true.
               Cursor countLeads = dbase.rawQuery("Select * from sir_generation where MOBILE_PAYROLL_NO =? AND  SAP_FLAG =?", new String[]{payroll, "2"});
               if (countLeads.getCount() > 0) {
                  Global.saveEnabled = true;
                  Global.pdfEnabled = true;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Posts the JSON list of pending records and returns the server's comma-separated reply, or an
    * error string.
    */
   private String vigi_digi_Confirm_ISU_Submit_CANo_List(String jsonString) {
      String respTemp = "error";
      SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Confirm_ISU_Submit_CANo_List");

      request.addProperty("jsonarray", jsonString);
      //Create envelope

      int timeout = 60000;
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
      envelope.headerOut = new org.kxml2.kdom.Element[1];
      // This uses the userNameArray and passwordArray fields instead of reading the resources, so
      // those fields must be filled before this task runs.
      envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

      SharedPreferences preferences = context.getSharedPreferences("serverip_log", 0);
      String ipadress = preferences.getString("server_ip", "");
      ipadress = encryption.decryptOrNull(ipadress);
      String url = ipadress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
      try {
         SoapSerializationEnvelope response = NetworkHelper.call(context, request, envelope, url, timeout);
         if (response == null) {
            // A null envelope here yields "error1", unlike the other calls, which return "error".
            // Any exception still leaves "error".
            respTemp = "error1";
         } else {
            respTemp = ((SoapPrimitive)response.getResponse()).toString();
         }
      } catch (Exception e) {
      }
      return respTemp;
   }

}
