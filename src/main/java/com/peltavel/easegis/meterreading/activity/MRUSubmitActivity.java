/*
 * Lists the saved meter-reading files of one MRU, whose number comes from the launching intent,
 * and lets the user upload a chosen file to a SOAP web service. setListViewAdapter scans the MRU's
 * subfolder under the app's internal files directory and builds one row per "_FM" or "_UNM" file,
 * with its meter count and modification time. Tapping a row asks for confirmation and then starts
 * SendMRUFileTask, which Base64-encodes the file and calls sendMRUFile off the main thread.
 * DeleteMRUFileTask follows the same pattern through deleteMRUFile, and on success removes the
 * local file and rebuilds the list. Both SOAP methods decrypt preference values and service
 * credentials with the Encryption instance created in onCreate, so onCreate must have run first.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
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
import com.peltavel.easegis.meterreading.model.ManualMeter;
import com.peltavel.easegis.meterreading.utils.MeterUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class MRUSubmitActivity extends MyBaseActivity {

    /**
     * Login preferences; the payroll number in them is stored encrypted and decrypted once in
     * onCreate.
     */
    SharedPreferences LoginDetails;
    String user_log_prefs = "User_Log";
    /**
     * Created in onCreate and shared by onCreate, sendMRUFile and deleteMRUFile to decrypt stored
     * preference values and service credentials.
     */
    Encryption encryption;
    ListView lvMRUList;
    DBHelperManualMeter dbHelperManualMeter;
    private final String NAMESPACE = "http://tempuri.org/";
    /**
     * Operation names sent under NAMESPACE; for both operations, only a reply whose text is
     * exactly "true" counts as success.
     */
    private final String METHOD_STORE_MRU_FILE = "MeterReadingReSubmitMRUToSAPNew";
    private final String METHOD_DELETE_MRU_FILE = "MeterReadingMRUDelete";
    /**
     * Decrypted payroll number, sent as "payroll_no" in the submit request and as "payrollNo" in
     * the delete request.
     */
    String Payroll_no;
    /**
     * Row display format, precise to the minute.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Seconds-precision format used only on the background thread of DeleteMRUFileTask to build
     * the file_date value.
     */
    SimpleDateFormat filesdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Each MRU keeps its files in its own subfolder, named by MRU number, inside this folder under
     * getFilesDir().
     */
    public static final String FOLDER_NAME= "meter files";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mru_submit);

        dbHelperManualMeter = new DBHelperManualMeter(MRUSubmitActivity.this);
        encryption= Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // A missing key falls back to an empty string before decryption.
        Payroll_no=encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        lvMRUList=(ListView)findViewById(R.id.lvMRUList);
        // Multiple-choice mode is set, yet the click handler below acts only on the single tapped
        // row.
        lvMRUList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // getExtras() returns null when the intent carries no extras, in which case this line
        // throws, so callers must always pass "MRUNO".
        String MRU=getIntent().getExtras().getString("MRUNO");

        // The list is filled before the click listener is attached, and a tap reads its MruModel
        // straight from the adapter.
        setListViewAdapter(MRU);

        lvMRUList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                final MRUDetailsActivity.MruModel mruModel=(MRUDetailsActivity.MruModel)adapterView.getItemAtPosition(position);

                String msg = "";
                // The "_FM" substring alone picks the prompt label: "1234_FM.txt" gives "FM",
                // while "1234_UNM.txt" gives "NM".
                if (mruModel.getMru_file().getName().contains("_FM"))
                    msg = "FM";
                else
                    msg = "NM";

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MRUSubmitActivity.this);
                alertDialogBuilder.setMessage("Are you sure you want to proceed with " + msg + " file submission having meter count "
                        + mruModel.getMru_meters())
                        .setCancelable(false)
                        .setTitle("Submit MRU File")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                File fileToUpload = mruModel.getMru_file();

                                // If the file vanished after the list was built, PROCEED does
                                // nothing and shows no message.
                                if (fileToUpload.exists()) {
                                    // Connectivity is checked before any work starts; when
                                    // offline, only a toast is shown and no task runs.
                                    if (new ConnectionDetector(MRUSubmitActivity.this).isConnectingToInternet()) {
                                        File nmFile = null;
                                        File fmFile = null;
                                        // Exactly one of fmFile and nmFile ends up non-null, so
                                        // each request carries one file and empty strings in the
                                        // other slot.
                                        if (fileToUpload.getName().contains("_FM"))
                                            fmFile = fileToUpload;
                                        else
                                            nmFile = fileToUpload;

                                        new SendMRUFileTask(mruModel.getMru_no(), fmFile, nmFile).execute();
                                    } else {
                                        Toast.makeText(MRUSubmitActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * All input comes through the constructor; the ArrayList parameters of doInBackground are
     * never read, so execute() is called with no arguments.
     */
    public class SendMRUFileTask extends AsyncTask<ArrayList<File>, Void, String> {

        File UFMFile = null, NMfile = null;
        ProgressDialog dialog;
        String MRU;

        SendMRUFileTask(String mru_no, File fmFile, File nmFile) {
            this.MRU=mru_no;
            this.UFMFile = fmFile;
            this.NMfile = nmFile;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MRUSubmitActivity.this, "", "sending data...", true);
        }

        @Override
        protected String doInBackground(ArrayList<File>... params) {

            // An absent slot is sent as empty data and an empty name.
            String UFMFileData = "";
            String UFMfileName = "";
            if (UFMFile != null) {
                UFMFileData = getFileBase64String(UFMFile);
                UFMfileName = UFMFile.getName();
                // The extension is cut at the first dot, so "1234_FM.txt" becomes "1234_FM"; a
                // name with no dot gives indexOf -1 and substring throws.
                UFMfileName = UFMfileName.substring(0, UFMfileName.indexOf("."));
            }

            String NMfileData = "";
            String NMfileName = "";
            if (NMfile != null) {
                NMfileData = getFileBase64String(NMfile);
                NMfileName = NMfile.getName();
                NMfileName = NMfileName.substring(0, NMfileName.indexOf("."));
            }

            // Returns the service's reply text, or "error" when the call fails inside sendMRUFile.
            return sendMRUFile(MRU, UFMFileData, UFMfileName, NMfileData, NMfileName);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // The progress dialog is closed first so it never stays on screen, whatever the
                // result.
                if (dialog.isShowing())
                    dialog.dismiss();

                if (result != null) {
                    // Any reply other than the exact text "true", including "error" from
                    // sendMRUFile, shows the server error toast.
                    if (result.equals("true")) {
                        Toast.makeText(MRUSubmitActivity.this, "MRU send successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MRUSubmitActivity.this, "Error while submitting file to server", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MRUSubmitActivity.this, "Error while submitting file", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(MRUSubmitActivity.this, "Error while submitting file", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as SendMRUFileTask, but for one file sent to the delete operation together with
     * its dates.
     */
    public class DeleteMRUFileTask extends AsyncTask<ArrayList<File>, Void, String> {

        File file = null;
        ProgressDialog dialog;
        String MRU;

        DeleteMRUFileTask(String mru_no, File deleteFile) {
            this.MRU = mru_no;
            this.file = deleteFile;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MRUSubmitActivity.this, "", "connecting to server...", true);
        }

        @Override
        protected String doInBackground(ArrayList<File>... params) {

            String fileData = "";
            String fileName = "";

            // The file must still be non-null, because lastModified is read below outside this
            // check.
            if (file != null) {
                fileData = getFileBase64String(file);
                fileName = file.getName();
                fileName = fileName.substring(0, fileName.indexOf("."));
            }
            Date date=new Date(file.lastModified());
            // The modification time is sent in dd/MM/yyyy HH:mm:ss form, with the MRU date taken
            // from the local database.
            String file_date=filesdf.format(date);
            String file_mru_date=dbHelperManualMeter.getMRUDate(MRU);

            return deleteMRUFile(MRU,file_mru_date,fileName,fileData,file_date);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                if (result != null) {
                    if (result.equals("true")) {
                        // The local file is removed only after the server returns "true". If it is
                        // already gone or delete() fails, no toast appears and the list is left as
                        // is.
                        boolean fileDeleted = false;
                        if (file != null) {
                            if (file.exists())
                                fileDeleted = file.delete();

                            if (fileDeleted){
                                // The list is rebuilt from disk so the deleted row disappears.
                                setListViewAdapter(MRU);
                                Toast.makeText(MRUSubmitActivity.this, "File deleted successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else
                        Toast.makeText(MRUSubmitActivity.this, "Error while deleting file", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(MRUSubmitActivity.this, "Something went wrong while deleting file", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                Toast.makeText(MRUSubmitActivity.this, "Error while deleting mru file", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Performs blocking network I/O, so it must run off the main thread, as it does from
     * SendMRUFileTask.doInBackground. The session token and server address are re-read from
     * preferences on every call.
     */
    public String sendMRUFile(final String MRUNO,
                              final String UFMFileData, final String UFMfileName,
                              final String NMfileData, final String NMfileName) {

        // Stays "error" if the call throws or if the response is not a SoapPrimitive, because both
        // cases land in the empty catch below.
        String result = "error";
        String methodName = "";

        methodName = METHOD_STORE_MRU_FILE;
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("MRU", MRUNO);
        request.addProperty("payroll_no", Payroll_no);
        SharedPreferences session_prefs=getSharedPreferences("session_log",Context.MODE_PRIVATE);
        // The session token is stored encrypted in "session_log" and sent as the "token" property.
        String session_token=encryption.decryptOrNull(session_prefs.getString("session_token",""));
        request.addProperty("token", session_token);
        request.addProperty("UFMFileData", UFMFileData);
        request.addProperty("UFMfileName", UFMfileName);
        request.addProperty("NMfileData", NMfileData);
        request.addProperty("NMfileName", NMfileName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The header uses entry 23 of the service username array and entry 23 of the credential
        // array, each decrypted.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        // dotNet=true makes ksoap2 serialize the request in the form ASP.NET services expect.
        envelope.dotNet=true;

        envelope.setOutputSoapObject(request);

        SharedPreferences serverip_prefs=getSharedPreferences("serverip_log",Context.MODE_PRIVATE);
        String SERVER_IP=encryption.decryptOrNull(serverip_prefs.getString("server_ip",""));
        // The endpoint is the decrypted server base address plus a fixed service path.
        String URL_WEBSERVICE_EGIS = SERVER_IP+"/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            // The cast to SoapPrimitive throws ClassCastException for a complex response, which
            // the catch turns into the "error" result.
            Object response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL_WEBSERVICE_EGIS, 60000).getResponse();

            result = response.toString();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Builds the same kind of envelope as sendMRUFile. Its property names (payrollNo, MRU_DATE,
     * file_name, file_data, file_date) must match the delete operation exactly.
     */
    public String deleteMRUFile(final String MRUNO, String file_mru_date,String file_name,String file_data,String file_date) {

        String result = "error";
        String methodName = "";

        methodName = METHOD_DELETE_MRU_FILE;
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("payrollNo", Payroll_no);
        request.addProperty("MRU", MRUNO);
        request.addProperty("MRU_DATE", file_mru_date);
        request.addProperty("file_name", file_name);
        request.addProperty("file_data", file_data);
        request.addProperty("file_date", file_date);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.dotNet=true;

        envelope.setOutputSoapObject(request);

        SharedPreferences serverip_prefs=getSharedPreferences("serverip_log",Context.MODE_PRIVATE);
        String SERVER_IP=encryption.decryptOrNull(serverip_prefs.getString("server_ip",""));
        String URL_WEBSERVICE_EGIS = SERVER_IP+"/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            Object response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL_WEBSERVICE_EGIS, 60000).getResponse();

            result = response.toString();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Only files whose names contain "_FM" or "_UNM" become rows; other files in the folder are
     * ignored. If the root or MRU folder is missing, or no file matches, the adapter is left
     * unchanged.
     */
    public void setListViewAdapter(String mru_no) {
        List<MRUDetailsActivity.MruModel> mruList = new ArrayList<>();

        File rootFolder = new File(getFilesDir(), FOLDER_NAME);

        if (rootFolder.exists()) {
            File MRUFolder = new File(rootFolder, mru_no);

            if (MRUFolder.exists()) {
                // listFiles() returns null on an I/O error, which would make the loop throw.
                File[] all_mru_files = MRUFolder.listFiles();
                for (File mrufile : all_mru_files) {

                    MRUDetailsActivity.MruModel mruModel = new MRUDetailsActivity.MruModel();
                    // "_FM" is tested first, so a name containing both markers is treated as an FM
                    // file; its meter count is the number of parsed lines.
                    if (mrufile.getName().contains("_FM")) {
                        ArrayList<ManualMeter> fmlist = readMRUFile(mrufile, mru_no);
                        mruModel.setMru_no(mru_no);
                        mruModel.setMru_meters(String.valueOf(fmlist.size()));
                        mruModel.setMru_file(mrufile);
                        Date date=new Date(mrufile.lastModified());
                        String file_date= df.format(date);
                        mruModel.setMru_date(file_date);
                        Log.i(getLocalClassName(),"File last modified @ : "+ date.toString());
                        mruList.add(mruModel);
                    }else if (mrufile.getName().contains("_UNM")) {
                        // UNM files are not parsed, only their lines are counted.
                        int nm_meters=readNMFile(mrufile);
                        mruModel.setMru_no(mru_no);
                        mruModel.setMru_meters(String.valueOf(nm_meters));
                        mruModel.setMru_file(mrufile);
                        Date date=new Date(mrufile.lastModified());
                        String file_date= df.format(date);
                        mruModel.setMru_date(file_date);
                        mruList.add(mruModel);
                    }

                }
            }
        }

        if (mruList.size() > 0) {
            Collections.sort(mruList, new Comparator<MRUDetailsActivity.MruModel>() {
                @Override
                public int compare(MRUDetailsActivity.MruModel lhs, MRUDetailsActivity.MruModel rhs) {
                    // Descending meter count: comparing lhs=12 with rhs=30 returns 18, so 30 comes
                    // first. The counts come from String.valueOf of non-negative ints, so they
                    // always parse and the subtraction cannot overflow.
                    return Integer.valueOf(rhs.getMru_meters()).intValue() - Integer.valueOf(lhs.getMru_meters()).intValue();
                }
            });
            // Collections.sort is stable, so this second sort leaves the meter-count order from
            // the first sort as the tie-breaker among rows modified in the same minute. The
            // comparison runs on the file modification time in whole minutes, oldest first.
            Collections.sort(mruList, new Comparator<MRUDetailsActivity.MruModel>() {
                @Override
                public int compare(MRUDetailsActivity.MruModel lhs, MRUDetailsActivity.MruModel rhs) {
                    // For example, times of 125000 ms and 179999 ms both divide to 2, so those
                    // rows tie and keep their meter-count order.
                    return Long.compare(lhs.getMru_file().lastModified() / 60000, rhs.getMru_file().lastModified() / 60000);
                }
            });
            Drawable divider = new ColorDrawable(ContextCompat.getColor(this, android.R.color.darker_gray)).mutate();
            lvMRUList.setDivider(divider);
            lvMRUList.setDividerHeight(2);
            // Each call installs a new adapter in place of the previous one.
            lvMRUList.setAdapter(new MruListAdapter(this, R.layout.item_mru, mruList));
        }
    }

    /**
     * Binds MruModel rows to the layout given in the constructor, reusing convertView when the
     * ListView supplies one.
     */
    public class MruListAdapter extends ArrayAdapter<MRUDetailsActivity.MruModel> {

        private Context mContext;
        private int resourceLayout;

        public MruListAdapter(Context context, int resource, List<MRUDetailsActivity.MruModel> items) {
            super(context, resource, items);
            resourceLayout = resource;
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so layout parameters of the item's root view are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(resourceLayout, null);
            }

            MRUDetailsActivity.MruModel mruModel = getItem(position);
            if (mruModel != null) {
                TextView mru_no = (TextView) convertView.findViewById(R.id.tv_mru_no);
                TextView mru_date = (TextView) convertView.findViewById(R.id.tv_mru_date);
                TextView mru_meters = (TextView) convertView.findViewById(R.id.tv_mru_meters);

                if (mru_no != null)
                    mru_no.setText(mruModel.getMru_no());

                if (mru_date != null)
                    mru_date.setText(mruModel.getMru_date());

                if (mru_meters != null)
                    mru_meters.setText(mruModel.getMru_meters());

                // FM rows use the accent colour and all other rows the error tint, matching the
                // FM/NM split used when submitting.
                if (mruModel.getMru_file().getName().contains("_FM"))
                    convertView.setBackgroundColor(getResources().getColor(R.color.colorAccentPrimary));
                else
                    convertView.setBackgroundColor(getResources().getColor(R.color.tint_error));
            }

            return convertView;
        }
    }

    @Override
    public ArrayList<String> getServiceUsername() {
        // Each call copies the string-array resource into a new mutable list; the SOAP methods
        // pick entry 23 from it.
        String[] username = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(username));
    }

    @Override
    public ArrayList<String> getServiceCredential() {
        String[] pass = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(pass));
    }

    /**
     * One ManualMeter is built per line through MeterUtils.getMeterObject, so the list size equals
     * the line count. An IOException is swallowed, and the meters read so far are returned.
     */
    public ArrayList<ManualMeter> readMRUFile(File file, String mru_no) {
        ArrayList<ManualMeter> mmList=new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                ManualMeter mManualMeter = MeterUtils.getMeterObject(line, mru_no);
                mmList.add(mManualMeter);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }

        return mmList;
    }

    /**
     * Returns the number of lines, or the count reached before an IOException, which is swallowed.
     */
    public int readNMFile(File file) {
        int nm_meters=0;
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                nm_meters++;
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }

        return nm_meters;
    }

    /**
     * Reads the file with one read() into an array sized by file.length() and encodes it with
     * Base64.DEFAULT, which inserts line breaks. A missing or unreadable file yields the initial
     * empty string.
     */
    public String getFileBase64String(File file) {
        String encoded = "";
        try {
            FileInputStream fs = new FileInputStream(file);
            try {
                byte[] fileBytes = new byte[(int) file.length()];
                fs.read(fileBytes);
                encoded = Base64.encodeToString(fileBytes, Base64.DEFAULT);
            } finally {
                fs.close();
            }
        } catch (FileNotFoundException fnf) {
            System.out.println("File not found" + fnf);
        } catch (IOException ioe) {
            System.out.println("Exception while reading file " + ioe);
        }

        return encoded;
    }
}
