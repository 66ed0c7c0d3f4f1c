/*
 * Lists a head's subordinates from a SOAP service and pushes locally stored approval decisions
 * back to the server. onCreate first sends each row from DBHelper.readRecords through
 * TT_HEAD_Update_Data, then loads the subordinate list with Get_TT_SubordinateList. The menu's
 * sync item repeats the push, and onRestart repeats the load. A row is deleted locally only when
 * the server replies "true", so rows that fail stay stored for the next sync. Tapping a
 * subordinate opens HeadApproveTravelActivity with that person's payroll number and name, and the
 * floating button opens TravellingTrackerActivity in the head role.
 */
package com.peltavel.easegis.travellingtracker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.utils.Utility;
import com.peltavel.easegis.travellingtracker.DBHelper.DBHelper;
import com.peltavel.easegis.travellingtracker.adapter.GETNameAdapter;
import com.peltavel.easegis.travellingtracker.model.GetRecords;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class HeadTravelActivity extends MyBaseActivity {
    RecyclerView GET_NameRV;
    String MethodName = "TT_getSubordinateList";
    String MethodUpdateRecord = "TT_HEAD_Update_Data";
    SoapPrimitive resultString = null;
    ArrayList<GetRecords> getList=new ArrayList<>();
    /**
     * Shared by both task types; whichever task ran onPreExecute last owns the dialog shown.
     */
    private ProgressDialog dialog;
    FloatingActionButton mFab;
    GETNameAdapter nameAdapter;
    DBHelper dbHelper;
    /**
     * Read from the launching intent and passed on unchanged by the floating button.
     */
    String EditFlag="";
    Encryption encryption;
    /**
     * Set to 1 for the first row of a menu sync so that only that task shows a progress dialog;
     * onPreExecute resets it to 0.
     */
    int syncFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_travel);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        getSupportActionBar().setTitle("Subordinate List");

        dbHelper = new DBHelper(this);
        byte[] iv = new byte[16];
        encryption = Encryption.getDefault("Key", "Salt", iv);


        GET_NameRV=(RecyclerView)findViewById(R.id.GET_NAME_RV);
        GET_NameRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        GET_NameRV.setLayoutManager(linearLayoutManager);

        EditFlag=getIntent().getStringExtra("EditFlag");

        // Sync Data to server
        Cursor cursor = dbHelper.readRecords();
        while (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {

                // Each stored row gets its own task. The column values are read before execute, so
                // closing the cursor afterwards does not affect the queued tasks.
                new TT_HEAD_Update_Data().execute(cursor.getString(cursor.getColumnIndex("SRNO")),
                        cursor.getString(cursor.getColumnIndex("HEAD_ACTION_DATE")),
                        cursor.getString(cursor.getColumnIndex("STATUS")));
            }
        }


        cursor.close();

        // AsyncTask.execute uses a serial executor, so this load runs after the update tasks
        // queued above.
        new Get_TT_SubordinateList().execute();




        mFab=(FloatingActionButton)findViewById(R.id.fab);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadTravelActivity.this, TravellingTrackerActivity.class)
                        .putExtra("Role","HEAD")
                        .putExtra("EditFlag",EditFlag)
                );
            }
        });



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.head_traveller_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem) {
        if (menuItem.getItemId()==R.id.action_sync_data){
            //Sync Data to server
            Cursor cursor = dbHelper.readRecords();
            while (cursor.moveToNext()) {
                if (cursor.getCount() > 0) {
                    // Only the first row raises the flag, so a whole batch shows one dialog, which
                    // closes when the first update finishes.
                    if (cursor.isFirst()) syncFlag=1;
                    new TT_HEAD_Update_Data().execute(cursor.getString(cursor.getColumnIndex("SRNO")),
                            cursor.getString(cursor.getColumnIndex("HEAD_ACTION_DATE")),
                            cursor.getString(cursor.getColumnIndex("STATUS")));
                }
            }
            cursor.close();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotflag();
    }

    /**
     * Calls the subordinate-list method with no parameters; it returns "" both when no envelope
     * comes back and when an exception is thrown.
     */
    private String getGetList(){
        String output="";
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences settings = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ip = encryption.decryptOrNull(settings.getString("server_ip", ""));
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(this, request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100 * 60 * 1000);
            if (envelope1 != null) {
                resultString = (SoapPrimitive) envelope1.getResponse();
                output = resultString.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }
    /**
     * Sends one decision (serial number, action date, status) and returns the reply text, or "" on
     * failure, so failures never reach the delete step.
     */
    private String updateTTHeadData(String methodname,String SRNO,String HEAD_ACTION_DATE,String STATUS){
        String output="";
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", methodname);
            request.addProperty("SRNO", SRNO);
            request.addProperty("HEAD_ACTION_DATE", HEAD_ACTION_DATE);
            request.addProperty("STATUS", STATUS);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences settings = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ip = encryption.decryptOrNull(settings.getString("server_ip", ""));
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(this, request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100 * 60 * 1000);
            if (envelope1 != null) {
                resultString = (SoapPrimitive) envelope1.getResponse();
                output = resultString.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads when the user returns to this screen, so approvals made elsewhere show up in the
        // list.
        new Get_TT_SubordinateList().execute();

    }

    private class TT_HEAD_Update_Data extends AsyncTask<String,String,String>{
        /**
         * Saved in doInBackground so that onPostExecute deletes the row belonging to this task and
         * not another one.
         */
        String SRNO;

        @Override
        protected void onPreExecute() {
            if(syncFlag==1){
                dialog = ProgressDialog.show(HeadTravelActivity.this, "Please wait","Submitting Data");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                syncFlag=0;
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            SRNO=strings[0];
            return updateTTHeadData(MethodUpdateRecord,strings[0],strings[1],strings[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (dialog.isShowing())
                dialog.dismiss();
            // Only a reply of "true", in any case, removes the row; anything else leaves it stored
            // for the next sync.
            if (s.equalsIgnoreCase("true")) {
                dbHelper.deleteRecordHead(SRNO);
            }
        }
    }

    private class Get_TT_SubordinateList extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            // Each load shows a new dialog and overwrites the shared field.
            dialog = ProgressDialog.show(HeadTravelActivity.this, "Please wait","Loading GET list");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            return getGetList();
        }

        @Override
        protected void onPostExecute(final String result) {
            // A failed call yields "", which also lands here, so the toast may show an empty
            // message.
            if (result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false")){
                dialog.dismiss();
                Toast.makeText(HeadTravelActivity.this, result, Toast.LENGTH_SHORT).show();
            }
            else {
                try{
                    // Same two-pass parse as the report screen: the reply goes into maps through
                    // the Utility deserializer, is written back to JSON, and is then read as
                    // GetRecords.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    List<Map<String, Object>> myMap = gson.fromJson(result, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    String parsedString = gson.toJson(myMap);
                    Gson gson2 = new GsonBuilder().serializeNulls().create();
                    GetRecords[] getRecords = gson2.fromJson(parsedString, GetRecords[].class);
                    getList = new ArrayList<>();
                    for (GetRecords record : getRecords) {
                        getList.add(record);
                    }
                    nameAdapter = new GETNameAdapter(getList, getApplicationContext(), new GETNameAdapter.onItemSelected() {
                        @Override
                        public void Selected(GetRecords getRecords) {
                            // The extras "Get_PayrollNo" and "Name" are the keys the approval
                            // screen receives.
                            startActivity(new Intent(HeadTravelActivity.this, HeadApproveTravelActivity.class)
                                    .putExtra("Get_PayrollNo", getRecords.getPayroll_no())
                                    .putExtra("Name", getRecords.getName())
                            );
                        }
                    });
                    GET_NameRV.setAdapter(nameAdapter);
                    dialog.dismiss();
                }catch (Exception e){
                    dialog.dismiss();
                    // When parsing fails, the raw reply is shown and the previous list stays on
                    // screen.
                    Toast.makeText(HeadTravelActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
