/*
 * Lists MRUs from two sources and lets the user resubmit or reopen one. The list merges the
 * submitted entries from DBHelperManualMeter with folders under filesDir/"meter files" that hold a
 * file whose name contains "_FM". Tapping a row whose status is "1" opens a dialog offering
 * resubmission, the previous file or close; any other row opens MRUSubmitActivity with the MRU
 * number as the "MRUNO" extra. Resubmission uploads the folder's files through SendMRUFileTask and
 * a SOAP call. When the server answers "true", the files are touched and renamed, the DB status is
 * updated and the list is rebuilt.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperManualMeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class MRUDetailsActivity extends MyBaseActivity {

    private Context context;

    /**
     * Name of the folder under getFilesDir() that holds one subfolder per MRU number. Files inside
     * are told apart by the markers "UFM", "_NM" and "_FM" in their names.
     */
    public static final String FOLDER_NAME = "meter files";

    private ListView lvMruList;

    private TextView tvMruNo, tvMruDate, tvMruMeters;

    private final String NAMESPACE = "http://tempuri.org/";

    private final String METHOD_STORE_MRU_FILE = "MeterReadingSubmitMRUToSAPNew";
    private final String SOAP_ACTION_STORE_MRU_FILE = "http://tempuri.org/MeterReadingSubmitMRUToSAPNew";
    DBHelperManualMeter dbHelperManualMeter;
    String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails;
    Encryption encryption;
    /**
     * Decrypted once in onCreate and later sent as "payroll_no". It is null when decryptOrNull
     * cannot decrypt the stored value.
     */
    String Payroll_no;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrudetails);

        dbHelperManualMeter = new DBHelperManualMeter(this);

        // This one instance decrypts the payroll number here, and the session token, server
        // address and service credentials in sendMRUFile.
        encryption = Encryption.getDefault ("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences (user_log_prefs, MODE_PRIVATE);

        String decryptpayroll = LoginDetails.getString ("Payroll_no", "");

        Payroll_no = encryption.decryptOrNull (decryptpayroll);

        initView ();

        lvMruList.setOnItemClickListener (new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick (AdapterView<?> parent, View arg1,
                                     int arg2, long arg3) {

                final MruModel mruModel = (MruModel) parent.getItemAtPosition (arg2);

                // Status comes from the second "_"-separated part of a DB entry. Rows found only
                // on disk carry "" and therefore take the else branch.
                if (mruModel.getMtrStatus ().equals ("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder (MRUDetailsActivity.this);
                    builder.setMessage ("It seems that your last MRU wasn't submitted. Please select below action.")
                            .setCancelable (false)
                            .setPositiveButton ("RESUBMIT MRU", new DialogInterface.OnClickListener() {
                                public void onClick (DialogInterface dialog, int id) {

                                    ArrayList<File> files = new ArrayList<> ();


                                    // Resubmission sends every file in filesDir/"meter files"/<MRU
                                    // number>. If that folder is missing or empty the button does
                                    // nothing and shows no message.
                                    File MRUFolder = new File (getFilesDir (), FOLDER_NAME);

                                    if (MRUFolder.exists ()) {

                                        File mrufile_folder = new File (MRUFolder, mruModel.getMru_no ());

                                        if (mrufile_folder.exists ()) {
                                            File[] mru_file_list = mrufile_folder.listFiles ();

                                            if (mru_file_list.length > 0) {

                                                files.addAll (Arrays.asList (mru_file_list));

                                                ConnectionDetector cd = new ConnectionDetector (MRUDetailsActivity.this);
                                                // The task starts only when online. Otherwise the
                                                // toast uses context, which is assigned later in
                                                // onCreate but before any click can arrive.
                                                if (cd.isConnectingToInternet ()) {
                                                    new SendMRUFileTask ().execute (files);
                                                } else
                                                    Toast.makeText (context, "Please check your internet connection", Toast.LENGTH_LONG).show ();

                                            }

                                        }
                                    }
                                }
                            });
                    // The "VIEW PREV FILE" button is added only when the MRU folder already holds
                    // a file whose name contains "_FM".
                    ArrayList<MruModel> mruModel_list=getMRUListFromFile(mruModel.getMru_no ());
                    if(mruModel_list.size ()>0){
                        builder.setNegativeButton ("VIEW PREV FILE", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick (DialogInterface dialogInterface, int i) {
                                String MRUNO = mruModel.getMru_no ();
                                Intent intent = new Intent (getApplicationContext (), MRUSubmitActivity.class);
                                intent.putExtra ("MRUNO", MRUNO);
                                startActivity (intent);
                            }
                        });

                    }

                    // The listener is empty because AlertDialog buttons dismiss the dialog on
                    // their own.
                    builder.setNeutralButton ("CLOSE", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick (DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog resetfilter = builder.create ();

                    resetfilter.show ();
                } else {

                    String MRUNO = mruModel.getMru_no ();

                    Intent intent = new Intent (getApplicationContext (), MRUSubmitActivity.class);

                    intent.putExtra ("MRUNO", MRUNO);

                    startActivity (intent);

                }

            }
        });
        // Must stay before setListAdapterAsPerFile, which uses context for the divider color and
        // the adapter.
        context = this;

        tvMruNo.setText ("MRU NO.");
        tvMruDate.setText ("MRU DATE");
        tvMruMeters.setText ("METERS");

        tvMruNo.setTextSize (TypedValue.COMPLEX_UNIT_SP, 20);
        tvMruDate.setTextSize (TypedValue.COMPLEX_UNIT_SP, 20);
        tvMruMeters.setTextSize (TypedValue.COMPLEX_UNIT_SP, 20);

        setListAdapterAsPerFile ();

    }

    /**
     * Builds the list from DB entries alone and sets the adapter even when the list is empty. Each
     * entry has the form "<mru>_<status>", so "4711_1" gives MRU "4711" with status "1".
     */
    public void setlistAdapter () {

        List<MruModel> mruList = new ArrayList<> ();

        ArrayList<String> submittedMRUList = dbHelperManualMeter.getSubmittedMRU ();

        if (submittedMRUList.size () > 0)
            for (String mruLists : submittedMRUList) {

                // Every entry needs at least one "_", otherwise get(1) throws
                // IndexOutOfBoundsException.
                List<String> mrulistwithstatus = Arrays.asList (mruLists.split ("\\_"));

                // getting MRUDate  from DB
                String mruDate = dbHelperManualMeter.getMRUDate (mrulistwithstatus.get (0));

                String TotalMeters = dbHelperManualMeter.getTotalNosOfMeters (mrulistwithstatus.get (0));

                mruList.add (new MruModel (mrulistwithstatus.get (0), mrulistwithstatus.get (1), mruDate, TotalMeters));
            }

        lvMruList.setDivider (new ColorDrawable (ContextCompat.getColor (context, android.R.color.darker_gray)).mutate ());
        lvMruList.setDividerHeight (2);
        MruListAdapter datewiseMruListAdapter = new MruListAdapter (context, R.layout.item_mru, mruList);
        lvMruList.setAdapter (datewiseMruListAdapter);
    }

    /**
     * Rebuilds the list from DB entries first, then adds MRU folders on disk whose number is not
     * already listed.
     */
    public void setListAdapterAsPerFile () {

        List<MruModel> mrumodel_fromdb_list = new ArrayList<> ();

        ArrayList<String> submittedMRUList = dbHelperManualMeter.getSubmittedMRU ();

        if (submittedMRUList.size () > 0)
            for (String mruLists : submittedMRUList) {

                List<String> mrulistwithstatus = Arrays.asList (mruLists.split ("\\_"));

                // getting MRUDate  from DB
                String mruDate = dbHelperManualMeter.getMRUDate (mrulistwithstatus.get (0));

                String TotalMeters = dbHelperManualMeter.getTotalNosOfMeters (mrulistwithstatus.get (0));

                mrumodel_fromdb_list.add (new MruModel (mrulistwithstatus.get (0), mrulistwithstatus.get (1), mruDate, TotalMeters));
            }

        List<MruModel> meter_file_list = new ArrayList<> ();
        File mrufile_loc = new File (getFilesDir (), FOLDER_NAME);

        MruModel mruModel = null;

        if (mrufile_loc.exists ()) {
            File[] meter_file = mrufile_loc.listFiles ();

            if (meter_file.length > 0) {

                // One model per subfolder: the folder name becomes the MRU number, with empty
                // status, date and meters. The break stops after the first "_FM" file, so a folder
                // is never added twice.
                for (File part : meter_file) {
                    File[] mru_file = part.listFiles ();

                    for (File files : mru_file) {

                        if (files.getName ().contains ("_FM")) {

                            mruModel = new MruModel (part.getName (), "", "", "");
                            meter_file_list.add (mruModel);

                            break;

                        }
                    }

                }

            }
        }

        // add MRUs found only on disk that are not already listed from the DB
        for (MruModel listFromFile : meter_file_list) {

            String mrufromfile = listFromFile.getMru_no ();

            boolean isFileExist = false;

            // Matching is by MRU number alone and scans the whole DB list. Disk-only entries
            // therefore end up after all DB entries.
            for (MruModel listFromdb : mrumodel_fromdb_list) {

                if (listFromdb.getMru_no ().equals (mrufromfile)) {
                    isFileExist = true;
                }
            }

            if (!isFileExist) {
                mrumodel_fromdb_list.add (listFromFile);
            }

        }


        // With an empty merged list the adapter is not replaced, so whatever the ListView showed
        // before stays on screen.
        if (mrumodel_fromdb_list.size () > 0) {
            lvMruList.setDivider (new ColorDrawable (ContextCompat.getColor (context, android.R.color.darker_gray)).mutate ());
            lvMruList.setDividerHeight (2);
            MruListAdapter datewiseMruListAdapter = new MruListAdapter (context, R.layout.item_mru, mrumodel_fromdb_list);
            lvMruList.setAdapter (datewiseMruListAdapter);
        }
    }


    /**
     * Returns a list of at most one model, for MRUNO, when its folder holds a file whose name
     * contains "_FM". A missing folder, no match, or any exception all give an empty list.
     */
    public ArrayList<MruModel> getMRUListFromFile (String MRUNO) {

        ArrayList<MruModel> mrulist = new ArrayList<> ();

        try {

            File mrufile_loc = new File (getFilesDir (), FOLDER_NAME);

            if (mrufile_loc.exists ()) {

                File MRUFolder = new File (mrufile_loc, MRUNO);

                if (MRUFolder.exists ()) {

                    File[] mru_file = MRUFolder.listFiles ();

                    for (File files : mru_file) {

                        if (files.getName ().contains ("_FM")) {

                            mrulist.add (new MruModel (MRUNO, "", "", ""));
                            break;

                        }
                    }

                }
            }

        } catch (Exception e) {
        }

        return mrulist;

    }

    private void initView () {

        lvMruList = (ListView) findViewById (R.id.lv_mru_list);

        tvMruNo = (TextView) findViewById (R.id.tv_mru_no);
        tvMruDate = (TextView) findViewById (R.id.tv_mru_date);
        tvMruMeters = (TextView) findViewById (R.id.tv_mru_meters);
    }

    /**
     * Adapter that fills each row from an MruModel and colors the row by its status.
     */
    public class MruListAdapter extends ArrayAdapter<MruModel> {

        private Context mContext;

        private int resourceLayout;

        public MruListAdapter (Context context, int resource, List<MruModel> items) {
            super (context, resource, items);

            resourceLayout = resource;

            this.mContext = context;
        }

        @Override
        public View getView (int position, View view, ViewGroup parent) {

            View v = view;

            // A row is inflated only when no recycled view is offered. Recycled rows keep their
            // old texts until they are overwritten below.
            if (view == null) {
                LayoutInflater vi;
                vi = LayoutInflater.from (mContext);
                v = vi.inflate (resourceLayout, null);
            }

            MruModel p = getItem (position);

            if (p != null) {

                TextView tvMruNo = (TextView) v.findViewById (R.id.tv_mru_no);
                TextView tvMruDate = (TextView) v.findViewById (R.id.tv_mru_date);
                TextView tvMruMeters = (TextView) v.findViewById (R.id.tv_mru_meters);

                if (tvMruNo != null) {
                    tvMruNo.setText (p.getMru_no ());
                }

                if (tvMruDate != null) {
                    tvMruDate.setText (p.getMru_date ());
                }

                if (tvMruMeters != null) {
                    tvMruMeters.setText (p.getMru_meters ());
                }

            }

            // The background is set on every call, not only on inflation, because a recycled row
            // still carries the previous row's color. Status "1" gives red and anything else gives
            // green.
            if (p.getMtrStatus ().equals ("1")) {
                v.setBackgroundColor (getResources ().getColor (R.color.holo_red_dark));
            } else {
                v.setBackgroundColor (getResources ().getColor (R.color.holo_green_dark));
            }

            return v;
        }

    }

    /**
     * Row data for the list. Status "1" marks an MRU that triggers the resubmit dialog and a red
     * row.
     */
    static class MruModel {

        String mru_no;

        String mtrStatus;

        String mru_date;

        String mru_meters;

        File mru_file;

        public MruModel () {

        }

        /**
         * The parameters run number, status, date, meters, so status comes second, matching the
         * order of the split DB entry.
         */
        public MruModel (String mru_no, String mru_status, String mru_date, String mru_meters) {
            this.mru_no = mru_no;

            this.mru_date = mru_date;
            this.mru_meters = mru_meters;

            this.mtrStatus = mru_status;

        }

        public String getMru_no () {
            return mru_no;
        }

        public void setMru_no (String mru_no) {
            this.mru_no = mru_no;
        }

        public String getMru_date () {
            return mru_date;
        }

        public void setMru_date (String mru_date) {
            this.mru_date = mru_date;
        }

        public String getMtrStatus () {
            return mtrStatus;
        }

        public void setMtrStatus (String mtrStatus) {
            this.mtrStatus = mtrStatus;
        }

        public String getMru_meters () {
            return mru_meters;
        }

        public void setMru_meters (String mru_meters) {
            this.mru_meters = mru_meters;
        }

        public File getMru_file () {
            return mru_file;
        }

        public void setMru_file (File mru_file) {
            this.mru_file = mru_file;
        }

        @Override
        public String toString () {
            return this.mru_no;
        }
    }

    /**
     * Uploads the files of one MRU folder off the main thread. The file fields are set in
     * doInBackground and read again in onPostExecute to touch the files.
     */
    public class SendMRUFileTask extends AsyncTask<ArrayList<File>, Void, String> {

        ProgressDialog dialog;

        String MRUNO;

        File UFMFile = null;
        File CL01File = null;
        File NMfile = null;

        @Override
        protected void onPreExecute () {
            dialog = ProgressDialog.show (MRUDetailsActivity.this, "Please Wait", "syncing data...", true);
        }

        @Override
        protected String doInBackground (ArrayList<File>... params) {

            String UFMfileData = "";
            String UFMfileName = "";
            String CL01fileData = "";
            String CL01fileName = "";
            String NMfileData = "";
            String NMfileName = "";

            ArrayList<File> files = params[0];

            // With more than one file, a "UFM" file and a "_NM" file are picked; with a single
            // file only "UFM" counts. If several names match, the last one listed wins. CL01File
            // is never assigned here, so the CL01 values are sent as empty strings.
            if (files.size () > 1) {
                for (File part : files) {
                    if (part.getName ().contains ("UFM")) {
                        UFMFile = part;

                    } else if (part.getName ().contains ("_NM")) {
                        NMfile = part;
                    }
                }
            } else {
                for (File part : files) {
                    if (part.getName ().contains ("UFM")) {
                        UFMFile = part;

                    }
                }
            }


            // Without a "UFM" file nothing is sent, and the null result makes onPostExecute show
            // the generic error toast.
            if (UFMFile == null)
                return null;

            UFMfileData = getFileBase64String (UFMFile);
            // The base name is cut at the first ".", so the file name must contain a dot;
            // "A_4711_UFM.csv" becomes "A_4711_UFM".
            UFMfileName = UFMFile.getName ().substring (0, UFMFile.getName ().indexOf ("."));

            if (NMfile != null) {
                NMfileData = getFileBase64String (NMfile);
                NMfileName = NMfile.getName ().substring (0, NMfile.getName ().indexOf ("."));
            }

            List<String> temp = Arrays.asList (UFMfileName.split ("\\_"));
            // The MRU number is the second "_" part of the UFM base name ("A_4711_UFM" gives
            // "4711"). It must equal the folder name for renameMRUFile and the DB update to hit
            // the same MRU.
            MRUNO = temp.get (1);

            return sendMRUFile (MRUNO, UFMfileData, UFMfileName, CL01fileData, CL01fileName, NMfileData, NMfileName);
        }

        @Override
        protected void onPostExecute (String result) {
            // response from server

            try {
                // The progress dialog is closed first, whatever the outcome.
                if (dialog.isShowing ()) {
                    dialog.dismiss ();
                }

                if (result != null) {
                    // Only the exact string "true" counts as success. sendMRUFile returns "error"
                    // when the call fails.
                    if (result.equals ("true")) {

                        DateFormat df = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT);
                        Calendar cal;
                        cal = Calendar.getInstance ();
                        df.setCalendar (cal);

                        // The current time in milliseconds is written as the last-modified time of
                        // the sent files.
                        long lastmod = cal.getTimeInMillis ();

                        if (UFMFile != null)
                            UFMFile.setLastModified (lastmod);
                        if (NMfile != null)
                            NMfile.setLastModified (lastmod);

                        // Renaming comes before the DB update and the refresh, so the rebuilt list
                        // already sees the new "_FM" file name and the updated status.
                        renameMRUFile (MRUNO);

                        dbHelperManualMeter.updateMRUSubmittedStatus (MRUNO);

                        setListAdapterAsPerFile ();

                    } else {

                        Toast.makeText (MRUDetailsActivity.this, "Error while submitting MRU to server", Toast.LENGTH_LONG).show ();
                    }

                } else {
                    Toast.makeText (MRUDetailsActivity.this, "Error while submitting MRU", Toast.LENGTH_LONG).show ();
                }
            } catch (Exception e) {

                Toast.makeText (MRUDetailsActivity.this, "Error while submitting MRU", Toast.LENGTH_LONG).show ();
            }
        }
    }

    /**
     * Builds and sends the SOAP request synchronously and returns the server's answer as text. It
     * blocks, so it must run off the main thread, as it does from doInBackground.
     */
    public String sendMRUFile (String MRUNO, String UFMfileData, String UFMfileName, String CL01fileData, String CL01fileName,
                               String NMfileData, String NMfileName) {

        SoapObject Request = new SoapObject (NAMESPACE, METHOD_STORE_MRU_FILE);

        Request.addProperty ("MRU", MRUNO);
        Request.addProperty ("payroll_no", Payroll_no);

        // The session token is read and decrypted from its own preferences file on every call.
        SharedPreferences sessionPrefs = getSharedPreferences ("session_log", MODE_PRIVATE);
        String sessionTkn = encryption.decryptOrNull (sessionPrefs.getString ("session_token", ""));
        Request.addProperty ("token", sessionTkn);

        Request.addProperty ("UFMFileData", UFMfileData);
        Request.addProperty ("UFMfileName", UFMfileName);
        Request.addProperty ("CL01fileData", CL01fileData);
        Request.addProperty ("CL01fileName", CL01fileName);
        Request.addProperty ("NMfileData", NMfileData);
        Request.addProperty ("NMfileName", NMfileName);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope (
                SoapEnvelope.VER11);
        Envelope.headerOut = new Element[1];


        // The auth header is built from element 23 of the lists returned by getServiceUsername and
        // getServiceCredential, each decrypted.
        Envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull((String) getServiceUsername().get(23)),
                encryption.decryptOrNull((String) getServiceCredential().get(23)));

        // Tells ksoap2 to serialize the request in the style .NET services expect.
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject (Request);

        SharedPreferences ServerPrefs = getSharedPreferences ("serverip_log", MODE_PRIVATE);
        String finalModifiedServerUrl = encryption.decryptOrNull (ServerPrefs.getString ("server_ip", ""));

        // The endpoint is the decrypted server address followed by this fixed path.
        String url = finalModifiedServerUrl + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        // Kept as the result when the call throws, including when the response is not a
        // SoapPrimitive and the cast fails.
        String response = "error";

        try {
            // The timeout is 60 * 1000 = 60 000 ms.
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive)
                    NetworkHelper.call(MRUDetailsActivity.this,
                            Request,
                            Envelope,
                            url,
                            60 * 1000
                    ).getResponse();

            response = resultsRequestSOAP.toString ();

        } catch (Exception e) {

            return response;
        }

        return response;
    }


    /**
     * Renames a submitted folder's files so that they carry the folder's file count. For example,
     * with two files "A_4711_UFM.csv" and "A_4711_NM.csv", they become "A_4711_FM_2.csv" and
     * "A_4711_UNM_2.csv". The new names no longer contain "UFM" or "_NM", so a second run does not
     * rename them again. A failed renameTo is not reported, and exceptions are dropped.
     */
    public void renameMRUFile (String MRUNO) {

        try {

            File mrufile_loc = new File (getFilesDir (), FOLDER_NAME);

            if (mrufile_loc.exists ()) {

                File MRUFolder = new File (mrufile_loc, MRUNO);

                if (MRUFolder.exists ()) {

                    File[] mru_file = MRUFolder.listFiles ();

                    for (File files : mru_file) {

                        if (files.getName ().contains ("UFM")) {

                            // The count is the length of the file array taken before any rename,
                            // so every file in one run gets the same number.
                            File f = new File (MRUFolder, files.getName ().replace ("UFM", "FM_" + String.valueOf (mru_file.length)));

                            files.renameTo (f);
                        }

                        if (files.getName ().contains ("_NM")) {

                            File f = new File (MRUFolder, files.getName ().replace ("_NM", "_UNM_" + String.valueOf (mru_file.length)));

                            files.renameTo (f);
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reads the whole file and returns it Base64-encoded. Base64.DEFAULT wraps the output with
     * line breaks. On a read error the message is printed and "" is returned, which is then sent
     * as the file data.
     */
    public String getFileBase64String (File fileName) {

        String encodedData = "";

        try {

            FileInputStream fileInputStream = null;
            // The buffer is sized from length() cast to int, and it is filled by a single read
            // call.
            byte[] bFile = new byte[(int) fileName.length ()];

            //convert file into array of bytes
            fileInputStream = new FileInputStream (fileName);
            fileInputStream.read (bFile);
            fileInputStream.close ();

            //encoding file data to BASE64 String
            encodedData = Base64.encodeToString (bFile, Base64.DEFAULT);


        } catch (FileNotFoundException e) {
            System.out.println ("File not found" + e);
        } catch (IOException ioe) {
            System.out.println ("Exception while reading file " + ioe);
        }

        return encodedData;

    }

}
