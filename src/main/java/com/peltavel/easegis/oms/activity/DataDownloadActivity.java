/*
 * Refreshes the OMS reference data stored on the device before opening OMS_Activity. onCreate
 * decrypts the saved payroll number and starts Get_OMS_URL, whose '&'-separated reply is saved
 * encrypted in the User_Log preferences and sets dbVersion. If the locally recorded version is
 * current and the database is large enough, the screen goes straight to OMS_Activity; otherwise
 * getAllSyncData downloads every reference row into the list fields on a worker thread. Its
 * onPostExecute then clears the local tables, inserts the lists, and records the new version. The
 * two tasks must run in that order, because the second reads the URLs and the dbVersion that the
 * first stores.
 */
package com.peltavel.easegis.oms.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.CableSize;
import com.peltavel.easegis.oms.model.Cluster;
import com.peltavel.easegis.oms.model.CutoutPhase;
import com.peltavel.easegis.oms.model.CutoutRating;
import com.peltavel.easegis.oms.model.Fault_Fuse;
import com.peltavel.easegis.oms.model.Fault_Type;
import com.peltavel.easegis.oms.model.Pillar;
import com.peltavel.easegis.oms.model.Rating;
import com.peltavel.easegis.oms.model.Reason;
import com.peltavel.easegis.oms.model.Region;
import com.peltavel.easegis.oms.model.Restoration;
import com.peltavel.easegis.oms.model.ServiceStatus;
import com.peltavel.easegis.oms.model.Substation;
import com.peltavel.easegis.oms.model.SupplyDisconnected_From;
import com.peltavel.easegis.oms.model.Wire_Type;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DataDownloadActivity extends AppCompatActivity {

    /**
     * Name of the preferences file holding login details and sync settings; string values written
     * to it here are encrypted, except lastSyncDate.
     */
    private static String user_log_prefs = "User_Log";
    /**
     * Static and reassigned by both tasks whenever they write, so it always points at the same
     * User_Log preferences file.
     */
    private static SharedPreferences LoginDetails;
    DBHelper dbHelper;
    String Payroll_no;
    Encryption encryption;
    /**
     * One list per reference table. getAllSyncData.doInBackground fills them on its worker thread
     * and its onPostExecute reads them on the main thread, after the task has finished.
     */
    ArrayList<Substation> substations = new ArrayList<>();
    ArrayList<Cluster> clusters = new ArrayList<>();
    ArrayList<CutoutRating> cutoutRatings = new ArrayList<>();
    ArrayList<CableSize> cableSizes = new ArrayList<>();
    ArrayList<CutoutPhase> cutoutPhases = new ArrayList<>();
    ArrayList<Region> regions = new ArrayList<>();
    ArrayList<ServiceStatus> serviceStatuses = new ArrayList<>();
    ArrayList<Wire_Type> wire_types = new ArrayList<>();
    ArrayList<Rating> ratingArrayList = new ArrayList<>();
    ArrayList<Fault_Fuse> fault_fuseArrayList = new ArrayList<>();
    ArrayList<String> serial_noArrayList = new ArrayList<>();
    ArrayList<String> theft_observed_inArrayList = new ArrayList<>();
    ArrayList<SupplyDisconnected_From> supplyDisconnected_from = new ArrayList<>();
    ArrayList<Pillar> pillar_List = new ArrayList<>();
    ArrayList<Restoration> restoration_List = new ArrayList<>();
    ArrayList<Fault_Type> FaultType_list = new ArrayList<>();
    ArrayList<Reason> reasonList = new ArrayList<>();
    /**
     * Stays "0" until a successful Get_OMS_URL reply supplies its eighth field. It is compared
     * with SyncDataVersion and saved as the new SyncDataVersion after a successful sync.
     */
    String dbVersion = "0";
    /**
     * Wait dialog for the URL lookup, dismissed in Get_OMS_URL.onPostExecute.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_download);

        // A single instance both decrypts values read from preferences and resources and encrypts
        // values written back, so values round-trip with the same settings.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        dbHelper = new DBHelper(getApplicationContext());
        // The payroll number is stored encrypted; an empty string is passed to the decryptor when
        // the key is missing.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // Starts the chain: the URL lookup runs first and decides whether the full download is
        // needed.
        new Get_OMS_URL().execute(Payroll_no);
    }

    /**
     * Returns the service_username string array as a list; the values are encrypted, and each
     * caller decrypts the one element it uses.
     */
    public ArrayList<String> getServiceUsername() {

        String[] username = getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(username));
    }

    /**
     * Returns the service_pass string array as a list, paired by index with getServiceUsername.
     */
    public ArrayList<String> getServiceCredential() {
        String[] password = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(password));
    }

    /**
     * Asks the mobile LDAP service for this user's OMS URLs, settings and current data version,
     * then decides whether to download the data again.
     */
    private class Get_OMS_URL extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", "Get_OMS_Urls");
            // Sends the Payroll_no field, not the task parameter, although onCreate passes the
            // same value.
            request.addProperty("Payroll_no", Payroll_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            // The SOAP auth header uses the entry at index 31 of both resource arrays, decrypted;
            // getAllSyncData builds the same header.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address comes from a separate preferences file, and the service path
            // is appended to it below.
            String ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

            try {
                // The reply is cast to SoapPrimitive, so a single string result is expected.
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(DataDownloadActivity.this, request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
                return response.toString();
            } catch (final Exception e) {
                // The exception text is returned in place of a reply; it won't split into a first
                // field equal to "true", so onPostExecute saves nothing.
                return e.toString();
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(DataDownloadActivity.this, DataDownloadActivity.this.getResources().
                    getString(R.string.wait_Heading), DataDownloadActivity.this.getResources().getString(R.string.wait_message_1), true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            try {
                // Expected form: "true&u1&u2&api&comp&flag&zone&12" saves six encrypted settings
                // and sets dbVersion to "12". With fewer than eight parts, the index error is
                // caught before commit, so nothing is saved and dbVersion keeps its earlier value.
                String r[] = result.split("\\&");
                if (r[0].equals("true")) {

                    LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = LoginDetails.edit();

                    editor.putString("OMS_URL_1", encryption.encryptOrNull(r[1]));
                    editor.putString("OMS_URL_2", encryption.encryptOrNull(r[2]));
                    editor.putString("TRANS_API", encryption.encryptOrNull(r[3]));
                    editor.putString("COMP_URL", encryption.encryptOrNull(r[4]));
                    editor.putString("AUTO_CREW_ASSIGN_FLAG", encryption.encryptOrNull(r[5]));
                    editor.putString("ZONE_CODE", encryption.encryptOrNull(r[6]));
                    // Set on the main thread before getAllSyncData can start, so the later save of
                    // SyncDataVersion sees it.
                    dbVersion = r[7];
                    editor.commit();
                }
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
            // Runs whether or not the lookup succeeded.
            dbHelper.getAllComplaintsForReorganise(Payroll_no);
            // Integer division truncates, treating the value as megabytes: 3,145,727 gives 2,
            // which fails the threshold of 3 below.
            long databaseSize_MB = dbHelper.getDatabaseSize() / 1024 / 1024;
            // Version recorded by the last successful sync, or null or empty if none.
            String version = encryption.decryptOrNull(LoginDetails.getString("SyncDataVersion", ""));

            // Skip the download when the local data is already current
            if (version != null && !version.equals("") && databaseSize_MB >= 3 && Integer.parseInt(version) >= Integer.parseInt(dbVersion)) {
                // Example: stored version 12, reply version 12, database 5 MB, so the download is
                // skipped. A reply version of 13 goes to the else branch. After a failed lookup,
                // dbVersion is still "0", so any stored version of 0 or more passes.
                startActivity(new Intent(getApplicationContext(), OMS_Activity.class));
                finish();
            } else {
                // Reached when no version is stored, the database is under 3 MB, or the server
                // reports a newer version.
                new getAllSyncData().execute(Payroll_no);
            }
        }
    }

    /**
     * Downloads all OMS reference rows in one SOAP call, sorts them into the list fields by row
     * tag, and on success replaces the local tables with them.
     */
    private class getAllSyncData extends AsyncTask<String, Void, String> {
        /**
         * Set to the tag of each row just before it is parsed, so it holds the tag of the last row
         * reached.
         */
        String error = "";
        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            SharedPreferences sharedPreferences = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String URL_1 = encryption.decryptOrNull(sharedPreferences.getString("OMS_URL_1", ""));
            String URL_2 = encryption.decryptOrNull(sharedPreferences.getString("OMS_URL_2", ""));
            // Chooses a base URL from the two stored by Get_OMS_URL; the string "Error" means
            // neither could be used.
            String server_IP = ServiceDetails.Return_OMS_URL(URL_1, URL_2);

            if (server_IP.equals("Error")) {
                // Stops before any SOAP call; onPostExecute shows the internet-connection dialog
                // for this value.
                return "Error";
            }

            SoapObject request = new SoapObject("http://tempuri.org/", "Sync_OMS_Data_NEW");
            request.addProperty("payroll_no", params[0]);
            // An empty date is sent with every request from this screen.
            request.addProperty("date", "");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));

            try {
                // dotNet is set before the call so the request is serialized in .NET style.
                envelope.dotNet = true;
                // The returned envelope replaces the local one. The last argument, 900000, is far
                // larger than the 60000 used for the URL lookup.
                envelope = NetworkHelper.call(DataDownloadActivity.this, request, envelope, server_IP + "/Service.asmx", 900000);

                SoapObject response1 = (SoapObject) envelope.bodyIn;
                Log.i("root", response1.toString());
                // The row data is reached by the path bodyIn, then property 0, then property 1; a
                // missing level throws and ends up as "Error2".
                SoapObject tables = (SoapObject) response1.getProperty(0);
                Log.i("t", tables.toString());
                SoapObject tables1 = (SoapObject) tables.getProperty(1);
                Log.i("t1", tables1.toString());
                // An empty table serializes as "anyType{}". Returning "false" leaves the lists
                // untouched and leads to the generic sync-failed toast.
                if (tables1.toString().equals("anyType{}"))
                    return "false";

                // Fresh lists on each run, so rows from an earlier attempt are never inserted
                // twice.
                substations = new ArrayList<>();
                clusters = new ArrayList<>();
                cutoutRatings = new ArrayList<>();
                cableSizes = new ArrayList<>();
                cutoutPhases = new ArrayList<>();
                regions = new ArrayList<>();
                serviceStatuses = new ArrayList<>();
                ratingArrayList = new ArrayList<>();
                wire_types = new ArrayList<>();
                fault_fuseArrayList = new ArrayList<>();
                serial_noArrayList = new ArrayList<>();
                theft_observed_inArrayList = new ArrayList<>();
                supplyDisconnected_from = new ArrayList<>();
                pillar_List = new ArrayList<>();
                restoration_List = new ArrayList<>();
                FaultType_list = new ArrayList<>();
                reasonList = new ArrayList<>();

                // These placeholder entries are added first, so they sit at index 0 ahead of every
                // server row in their lists.
                clusters.add(new Cluster("SELECT", "0"));
                cutoutRatings.add(new CutoutRating("SELECT", "0"));
                cableSizes.add(new CableSize("SELECT", "0"));
                cutoutPhases.add(new CutoutPhase("SELECT", "0"));
                fault_fuseArrayList.add(new Fault_Fuse("SELECT FUSE", "0"));
                serial_noArrayList.add("SELECT NO");

                // Each child of this object is one row: property 0 is the row tag, and the
                // following properties are its columns.
                SoapObject response = (SoapObject) tables1.getProperty(0);

                for (int i = 0; i < response.getPropertyCount(); i++) {

                    SoapObject item = null;
                    item = (SoapObject) response.getProperty(i);

                    // Dispatches on the row tag. Rows with a tag not listed here are skipped, and
                    // each case reads a fixed number of columns, from one up to five.
                    switch (((SoapPrimitive) item.getProperty(0)).toString()) {
                        case "SUBSTATION":
                            error = "SUBSTATION";
                            substations.add(new Substation(item.getProperty(1).toString(), item.getProperty(2).toString(),
                                    item.getProperty(3).toString(), item.getProperty(4).toString(), item.getProperty(5).toString()));
                            break;
                        case "CLUSTER":
                            error = "CLUSTER";
                            clusters.add(new Cluster(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "CUT_RATING":
                            error = "CUT_RATING";
                            cutoutRatings.add(new CutoutRating(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "CABLE_SIZE":
                            error = "CABLE_SIZE";
                            cableSizes.add(new CableSize(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "PHASE":
                            error = "PHASE";
                            cutoutPhases.add(new CutoutPhase(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "REGION":
                            error = "REGION";
                            regions.add(new Region(item.getProperty(1).toString(), item.getProperty(2).toString(), item.getProperty(3).toString()));
                            break;
                        case "SERVICE_STATUS":
                            error = "SERVICE_STATUS";
                            Log.i("SERVICE_STATUS", item.getProperty(1).toString() + " : " + item.getProperty(2).toString() + " : " +
                                    item.getProperty(3).toString() + " : " + item.getProperty(4).toString() + " : " + item.getProperty(5).toString());
                            serviceStatuses.add(new ServiceStatus(item.getProperty(1).toString(), item.getProperty(2).toString(),
                                    item.getProperty(3).toString(), item.getProperty(4).toString(), item.getProperty(5).toString()));
                            break;

                        case "RATING_TYPE":
                            error = "RATING_TYPE";
                            ratingArrayList.add(new Rating(item.getProperty(1).toString(), item.getProperty(2).toString(), item.getProperty(3).toString()));
                            break;
                        case "WIRE_TYPE":
                            error = "WIRE_TYPE";
                            wire_types.add(new Wire_Type(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "FUSE_TYPE":
                            error = "FUSE_TYPE";
                            fault_fuseArrayList.add(new Fault_Fuse(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "SERIAL_NO":
                            error = "SERIAL_NO";
                            serial_noArrayList.add(item.getProperty(1).toString());
                            break;
                        case "THEFT_OBSERVED_IN":
                            error = "THEFT_OBSERVED_IN";
                            theft_observed_inArrayList.add(item.getProperty(1).toString());
                            break;
                        case "PORTAL_URL":
                            error = "PORTAL_URL";
                            // The value is split on '$' into new and old map URLs, which are
                            // committed at once from the worker thread. They stay saved even if a
                            // later row fails. A value without '$' throws and yields "Error2".
                            String u[] = item.getProperty(1).toString().split("\\$");
                            LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = LoginDetails.edit();
                            editor.putString("new_map_url", encryption.encryptOrNull(u[0]));
                            editor.putString("old_map_url", encryption.encryptOrNull(u[1]));
                            editor.commit();
                            Log.i("URLS : ", u[0] + " : " + u[1]);
                            break;
                        case "SUPPLYDISCONNECTED_FROM":
                            error = "SUPPLYDISCONNECTED_FROM";
                            supplyDisconnected_from.add(new SupplyDisconnected_From(item.getProperty(1).toString(), item.getProperty(2).toString()));
                            break;
                        case "PILLAR":
                            error = "PILLAR";
                            pillar_List.add(new Pillar(item.getProperty(1).toString(), item.getProperty(2).toString(), item.getProperty(3).toString(), item.getProperty(4).toString()));
                            break;
                        case "RESTORATION_TYPE":
                            error = "RESTORATION_TYPE";
                            restoration_List.add(new Restoration(item.getProperty(1).toString(), item.getProperty(2).toString(), item.getProperty(3).toString()));
                            break;
                        case "FAULT_TYPE":
                            error = "FAULT_TYPE";
                            FaultType_list.add(new Fault_Type(item.getProperty(1).toString(), item.getProperty(2).toString(), item.getProperty(3).toString()));
                            break;
                        case "REASON":
                            error = "REASON";
                            reasonList.add(new Reason(item.getProperty(1).toString(), item.getProperty(2).toString(), item.getProperty(3).toString()));
                            break;
                    }
                }
                // Only the lists were filled here; nothing goes into the database until
                // onPostExecute.
                return "true";

            } catch (Exception e) {
                // When the service answered with a fault, bodyIn holds a SoapFault and it is
                // logged. Otherwise the cast fails and is ignored.
                try {
                    Log.e("Fault_1 service", ((SoapFault) envelope.bodyIn).toString());
                } catch (Exception ex) {
                }
                Log.e("Fault_1 service", e.toString());
                // Any failure during the call or while parsing rows maps to "Error2".
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            // An exception while showing the dialog is ignored, leaving progressDialog unset.
            try {
                progressDialog = ProgressDialog.show(DataDownloadActivity.this, DataDownloadActivity.this.getResources().
                        getString(R.string.wait_Heading), DataDownloadActivity.this.getResources().getString(R.string.wait_message_4));
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                if (result.equals("true")) {

                    // Local data is cleared first, and the inserts run only when clearing reports
                    // success; on false nothing is inserted and no version is recorded.
                    Boolean deleteData = dbHelper.ClearLocalData();

                    if (deleteData) {
                        // Each list is written to its own table, placeholder entries included.
                        dbHelper.insert_Data_Substation_Table(substations);
                        dbHelper.insert_Data_Cluster_Table(clusters);
                        dbHelper.insert_Data_Cable_Sizes_Table(cableSizes);
                        dbHelper.insert_Data_Cutout_Rating_Table(cutoutRatings);
                        dbHelper.insert_Data_Cutout_Phase_Table(cutoutPhases);
                        dbHelper.insert_Data_Region_Table(regions);
                        dbHelper.insert_Data_Service_Status_Table(serviceStatuses);
                        dbHelper.insert_Data_Rating_table(ratingArrayList);
                        dbHelper.insert_Data_Wire_Type_table(wire_types);
                        dbHelper.insert_Data_Fault_Fuse_Table(fault_fuseArrayList);
                        dbHelper.insert_Data_Serial_No_Table(serial_noArrayList);
                        dbHelper.insert_Data_Theft_Observed_In_Table(theft_observed_inArrayList);
                        dbHelper.insert_Data_SupplyDisconnected_From_table(supplyDisconnected_from);
                        dbHelper.insert_Data_Pillar_Table(pillar_List);
                        dbHelper.insert_restoration_type_table(restoration_List);
                        dbHelper.insert_Fault_type_table(FaultType_list);
                        dbHelper.insert_Reason_table(reasonList);

                        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = LoginDetails.edit();
                        editor.putBoolean("isSync", true);
                        // The version is recorded only after all inserts, so the next launch's
                        // check in Get_OMS_URL compares against data that was actually stored.
                        editor.putString("SyncDataVersion", encryption.encryptOrNull(dbVersion));
                        // Stored as plain text in day/month/four-digit-year form, unlike the other
                        // string values.
                        editor.putString("lastSyncDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                        editor.commit();
                        Toast.makeText(DataDownloadActivity.this, "Sync Completed", Toast.LENGTH_LONG).show();
                        // Moves on to the main OMS screen and removes this one from the back
                        // stack.
                        startActivity(new Intent(getApplicationContext(), OMS_Activity.class));
                        finish();

                    } else {
                        // The screen stays open with no further action, and the previous version
                        // record is kept.
                        Toast.makeText(DataDownloadActivity.this, "Sync failed due to internal database error.Please sync again from menu option or contact OMS", Toast.LENGTH_LONG).show();

                    }
                } else if (result.equals("Error")) {
                    // Raised when no base URL could be chosen; OK only closes the dialog, so the
                    // user stays on this screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DataDownloadActivity.this);
                    builder.setMessage("Something is wrong with your internet connection.Please try again").setTitle("Sync App").setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    builder.create().show();

                } else if (result.equals("Error2")) {
                    // Raised for any exception during the download or parsing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DataDownloadActivity.this);
                    builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again").setTitle("Sync App").setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    builder.create().show();

                } else {
                    // Covers "false" for an empty reply table, and any other result.
                    Toast.makeText(DataDownloadActivity.this, "Sync failed please sync again", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                // Any exception while storing the data or showing messages ends here, and no
                // version is recorded.
                Toast.makeText(DataDownloadActivity.this, "Sync failed due to some exception.Please sync again from menu option", Toast.LENGTH_LONG).show();
            }
        }
    }

}
