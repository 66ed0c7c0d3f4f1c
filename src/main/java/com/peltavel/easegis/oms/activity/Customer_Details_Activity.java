/*
 * Shows one complaint passed in through the launching intent and lets a crew member record how it
 * was dealt with, storing the result in the local database. onCreate reads the saved preferences,
 * applies the chosen language, binds the views and wires the spinners. Picking a status group
 * fills the status spinner from the database, and picking a status may open one of nine fault
 * forms. Their results come back through onActivityResult and are kept in the shared fields
 * fault_string, restoration_string, restoration_done, select_fault_code and new_cause_code until
 * the update button checks them and writes a row. Background tasks call the SOAP service to assign
 * the complaint, mark it viewed, list archive complaints and attach it to one.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.oms.adaptor.ArchiveComplaintsListAdaptor;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ConnectionDetector;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.helpers.TextTranslator;
import com.peltavel.easegis.oms.model.ArchiveComplaints;
import com.peltavel.easegis.oms.model.Complaints;
import com.peltavel.easegis.oms.model.Fault_1;
import com.peltavel.easegis.oms.model.Fault_2;
import com.peltavel.easegis.oms.model.Fault_3;
import com.peltavel.easegis.oms.model.Fault_4;
import com.peltavel.easegis.oms.model.Fault_5;
import com.peltavel.easegis.oms.model.Fault_6;
import com.peltavel.easegis.oms.model.Fault_7;
import com.peltavel.easegis.oms.model.Fault_8;
import com.peltavel.easegis.oms.model.SealStatus;
import com.peltavel.easegis.oms.model.ServiceStatus;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Customer_Details_Activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Read from the intent extra "complaint_details" in onCreate and used by every handler.
     * Assign_Complaint_ItSelf changes its attend flag and crew time in place, so a later tap on
     * the update button sees the new assignment without reloading.
     */
    private Complaints complaint_details;
    /**
     * The views ending in "_a" get the untranslated name, address and landmark only in Marathi
     * mode. In that mode name_tv, Address_tv and landmark_tv show the translated text instead.
     */
    TextView complaint_number_tv, assigned_time_tv, register_time_tv, name_tv, Address_tv, telephone_tv, landmark_tv, meter_no_tv, consumer_type_tv, substation_tv, dakc_remark_tv,
    name_tv_a, Address_tv_a, landmark_tv_a;
    /**
     * Labels bound near the end of onCreate. Their only use is to be resized together with the
     * data views in Change_size.
     */
    TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_10, tv_11, tv_12, tv_12a, tv_13, tv_14, tv_15, tv_16, tv_17;
    private Spinner spinner_service_status_group,service_status_spinner;
    private EditText remark_et;
    private Spinner td2_spinner;
    private EditText td3_et, td4_et, td5_et;
    private Button update_button, get_sign_button;
    /**
     * Image bytes returned by Capture_Signature when its status is "done". It is reset to null
     * when the signature is cancelled or the status spinner goes back to position 0, and is passed
     * unchanged into every database insert.
     */
    private byte[] signature;
    private SlidingUpPanelLayout sliding_layout;
    /**
     * Static, so the reference outlives this activity. It is assigned in onCreate and again in
     * Log_Out_from_app before writing the sign-out flag.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    DBHelper dbHelper;
    private String payroll_no;
    /**
     * Decrypted in onCreate. Only the exact value "1" turns on the assign menu item and blocks
     * updates on complaints that are not assigned.
     */
    String AUTO_CREW_ASSIGN_FLAG;
    Encryption encryption;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextTranslator tt;
    /**
     * One field is shared by every background task. It holds the progress dialog of the task
     * started last, and each onPostExecute dismisses whatever it holds.
     */
    private Dialog dialog;
    private String lang;
    /**
     * The first entry and "HT RELATED" are compared as literal strings in the group listener and
     * in the update handler. Renaming either entry here changes which branch those checks take.
     */
    String[] service_status_Group={"SELECT STATUS GROUP","CABLE","HT RELATED","OTHERS","PILLAR","SERVICE"};
    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult.
     * FAULT_ACTIVITY_n goes with Fault_Activity_n and with the status codes listed in
     * fault_code_n.
     */
    public static final int SIGNATURE_ACTIVITY = 0,FAULT_ACTIVITY_1=1,FAULT_ACTIVITY_2=2,FAULT_ACTIVITY_3=3,FAULT_ACTIVITY_4=4,FAULT_ACTIVITY_5=5,FAULT_ACTIVITY_6=6,FAULT_ACTIVITY_7=7,FAULT_ACTIVITY_8=8,FAULT_ACTIVITY_9=9;
    private Spinner spinner_Theft_Observed_In;
    private LinearLayout llTheft_Observed_In;
    /**
     * Counts text-size steps taken with the volume keys. onKeyDown keeps it between 0 and 4, so
     * text grows by at most four steps above the size it had at start.
     */
    int count=0;
    /**
     * lld13 holds the status spinner row, and linear_chk holds the reconnection checkbox.
     * linear_layout_tata holds the seal and meter fields. lld4a, lld5a and lld6a hold the
     * untranslated rows toggled from the menu.
     */
    private LinearLayout lld13,lld4a,lld5a,lld6a,linear_chk,linear_layout_tata;
    ListView listview_archive_complaint;
    /**
     * Filled by Get_Archive_Complaints and kept for the life of the activity. The attach menu can
     * therefore reopen the panel without fetching again.
     */
    ArrayList<ArchiveComplaints> archiveComplaintses;
    /**
     * Set by fault forms 2, 3, 5, 6 and 9 and by the reconnection checkbox for status 11. When
     * true, every insert path except HT RELATED and status 71 writes incident code "6" instead of
     * the status's own incident code.
     */
    Boolean restoration_done=false;
    /**
     * Comma-joined summary of the last completed fault form; the fields and their order depend on
     * which form produced it. It is reset to empty whenever the group changes, the status returns
     * to position 0 or a form is cancelled.
     */
    String fault_string="";
    String restoration_string="";
    /**
     * Only form 9 sets this; every other result and reset clears it to an empty string.
     */
    String new_cause_code="";
    CheckBox checkbox_reconnection;
    /**
     * Tells which fault form produced fault_string: 1 to 8 for those forms, the form's own value
     * for form 9, and 0 when there is none.
     */
    int select_fault_code=0;
    /**
     * Created in onCreate only so that setMessage always has a Toast to test and replace. The
     * placeholder text is never shown.
     */
    private Toast toast=null;


    /**
     * Reads Settings.Global from API 17 on and Settings.System below it. The default 0 makes a
     * missing setting count as off. The update button needs this and isTimeZoneAutomatic both
     * true, because the saved timestamp comes from the device clock.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        else
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    /**
     * Same pattern as isTimeAutomatic but for the automatic time zone setting; a missing value
     * counts as off.
     */
    public static boolean isTimeZoneAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        else
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Precondition: the launching intent must carry a Complaints object under this key. The
        // activity reads it everywhere without a null check.
        complaint_details = (Complaints) getIntent().getSerializableExtra("complaint_details");
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The "lang" preference must be present: it is passed to the Locale constructor and
        // compared with equals in showData, onRefresh and the menu code.
        lang=LoginDetails.getString("lang",null);
        toast=Toast.makeText(Customer_Details_Activity.this,"blah",Toast.LENGTH_SHORT);

        // The locale is applied before setContentView so that the layout and every later
        // getResources().getString call resolve in the chosen language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_customer_details);
        setTitle(getResources().getString(R.string.CD_header));
        // The same Encryption instance decrypts the stored payroll number, the flag, the service
        // URLs and the service credentials used by the tasks below.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        llTheft_Observed_In=(LinearLayout) findViewById(R.id.llTheft_Observed_In);
        spinner_Theft_Observed_In=(Spinner) findViewById(R.id.spinner_Theft_Observed_In);
        sliding_layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The archive panel starts hidden. Only the attach menu item and a finished archive fetch
        // open it, and the back key closes it.
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        dbHelper = new DBHelper(getApplicationContext());
        // Decrypted payroll number. It keys the local database updates and is sent with the
        // assign, attach and logout calls.
        payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", null));
        AUTO_CREW_ASSIGN_FLAG=encryption.decryptOrNull(LoginDetails.getString("AUTO_CREW_ASSIGN_FLAG", "0"));
        tt = new TextTranslator(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        complaint_number_tv = (TextView) findViewById(R.id.tv_compliant_number_text);
        assigned_time_tv = (TextView) findViewById(R.id.tv_assigned_time_text);
        register_time_tv = (TextView) findViewById(R.id.tv_register_time_text);
        name_tv = (TextView) findViewById(R.id.tv_name_text);
        Address_tv = (TextView) findViewById(R.id.tv_address_text);
        telephone_tv = (TextView) findViewById(R.id.tv_telephone_text);
        landmark_tv = (TextView) findViewById(R.id.tv_landmark_text);
        meter_no_tv = (TextView) findViewById(R.id.tv_meter_no_text);
        consumer_type_tv = (TextView) findViewById(R.id.tv_consumer_type_text);
        substation_tv = (TextView) findViewById(R.id.tv_substation_text);
        dakc_remark_tv = (TextView) findViewById(R.id.tv_dakc_remark_text);
        name_tv_a=(TextView) findViewById(R.id.tv_name_text_a);
        Address_tv_a=(TextView) findViewById(R.id.tv_address_text_a);
        landmark_tv_a=(TextView) findViewById(R.id.tv_landmark_text_a);
        spinner_service_status_group = (Spinner) findViewById(R.id.spinner_service_status_group);
        service_status_spinner = (Spinner) findViewById(R.id.spinner_service_status);
        td2_spinner = (Spinner) findViewById(R.id.td2);
        remark_et=(EditText) findViewById(R.id.et_Remark);
        td3_et = (EditText) findViewById(R.id.td3);
        td4_et = (EditText) findViewById(R.id.td4);
        td5_et = (EditText) findViewById(R.id.td5);
        checkbox_reconnection=(CheckBox) findViewById(R.id.checkbox_reconnection);
        linear_layout_tata=(LinearLayout) findViewById(R.id.linear_layout_tata);
        lld13=(LinearLayout) findViewById(R.id.lld13);
        linear_chk=(LinearLayout) findViewById(R.id.linear_chk);
        update_button = (Button) findViewById(R.id.Button_update);
        get_sign_button = (Button) findViewById(R.id.Button_Get_Sign);
        listview_archive_complaint=(ListView) findViewById(R.id.listview_archive_complaint);
        signature = null;
        lld4a=(LinearLayout) findViewById(R.id.lld4a);
        lld5a=(LinearLayout) findViewById(R.id.lld5a);
        lld6a=(LinearLayout) findViewById(R.id.lld6a);
        archiveComplaintses=new ArrayList<>();

        // Offer to call any 8 or 10 digit number found in the remark text
        dakc_remark_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((TextView) v).getText().toString();
                // Worked example: "call 1234567890 / 12345678 ext 12" becomes "1234567890 12345678
                // 12" after non-digit runs collapse to single spaces and the ends are trimmed. The
                // split keeps the 10-digit and 8-digit runs and drops "12". An empty remark splits
                // to one empty string, which fails the length test, so no dialog opens.
                String str2 = text.replaceAll("[^0-9]+", " ");
                str2 = str2.trim();
                List<String> items = Arrays.asList(str2.split(" "));
                List<String> final_numbers = new ArrayList<String>();
                for (String value : items) {
                    if (value.length() == 8 || value.length() == 10) {
                        final_numbers.add(value);
                    }
                }
                // The dialog opens only when at least one 8- or 10-digit run was found.
                final String[] num = final_numbers.toArray(new String[final_numbers.size()]);
                if (num.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Customer_Details_Activity.this, R.style.AlertDialogCustom));
                    builder.setTitle(getResources().getString(R.string.call_message));
                    builder.setIcon(R.drawable.ic_action_call);
                    builder.setItems(num, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // Copied into a final local because the inner button listener has its
                            // own parameter named which, which hides the outer one.
                            final int item_clicked = which;

                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(new ContextThemeWrapper(Customer_Details_Activity.this, R.style.AlertDialogCustom))
                                    .setIcon(R.drawable.ic_action_call)
                                    .setTitle(getResources().getString(R.string.call_message_1))
                                    .setMessage(getResources().getString(R.string.call_message_2) + " " + num[which])
                                    .setPositiveButton(getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                                            // Numbers shorter than 10 digits get the area code prepended
                                            if(num[item_clicked].length()<10)
                                            {
                                                callIntent.setData(Uri.parse("tel:" + "022" + num[item_clicked]));
                                            }
                                            else
                                            {
                                                callIntent.setData(Uri.parse("tel:" + num[item_clicked]));
                                            }

                                            // Checked before startActivity, because ACTION_CALL
                                            // without the permission would throw. In that case the
                                            // user sees a toast and no call is placed.
                                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                Toast.makeText(getApplicationContext(), "Call permission not granted", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            startActivity(callIntent);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.call_message_4), null);
                            alert.show();
                        }
                    });
                    builder.create().show();

                }
            }
        });

        telephone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Empty" is the placeholder value that showData turns into blank text. The
                // numbers themselves come from the view's text split on commas, so
                // "12345678,1234567890" gives two list entries. Any space after a comma stays in
                // that entry.
                if(!complaint_details.getTelephone().equals("Empty")) {
                    final String[] tele_numbers = telephone_tv.getText().toString().split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Customer_Details_Activity.this, R.style.AlertDialogCustom));
                    builder.setTitle("CALL");
                    builder.setIcon(R.drawable.ic_action_call);
                    builder.setItems(tele_numbers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            final int item_clicked = which;

                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(new ContextThemeWrapper(Customer_Details_Activity.this, R.style.AlertDialogCustom))
                                    .setIcon(R.drawable.ic_action_call)
                                    .setTitle("Make Call ")
                                    .setMessage("Click yes to call " + tele_numbers[which])
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Any exception while building or starting the call, a
                                            // refused permission included, is shown as a toast
                                            // with the exception text rather than ending the
                                            // activity.
                                            try {
                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                // Entries shorter than 10 characters get "022" put
                                                // in front, the same rule as the remark handler
                                                // above.
                                                if(tele_numbers[item_clicked].length()<10)
                                                {
                                                    callIntent.setData(Uri.parse("tel:" + "022" + tele_numbers[item_clicked]));
                                                }
                                                else
                                                {
                                                    callIntent.setData(Uri.parse("tel:" + tele_numbers[item_clicked]));
                                                }
                                                ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE);
                                                startActivity(callIntent);
                                            } catch (Exception e) {
                                                Toast.makeText(Customer_Details_Activity.this, e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton("No", null);
                            alert.show();
                        }
                    });
                    builder.create().show();

                }
            }
        });

        // The view flag is sent only when a connection is present and the complaint's view flag is
        // not already "1". The local table is updated only after the server answers "true".
        if (ConnectionDetector.isInternetConnection(getApplicationContext()))
        {
            if(!complaint_details.getViewFlag().equals("1")) {
                Update_view_flag update_view_flag=new Update_view_flag();
                update_view_flag.execute(complaint_details.getComplaint_no());
            }
        }

        // Pairs each seal status label with the entry at the same index in
        // R.array.seal_satus_code. The code array must be at least as long as the label array.
        ArrayList<SealStatus> list_status=new ArrayList<>();
        for(int i=0;i<getResources().getStringArray(R.array.seal_status).length;i++)
        {
            list_status.add(new SealStatus(getResources().getStringArray(R.array.seal_status)[i],getResources().getStringArray(R.array.seal_satus_code)[i]));
        }
        ArrayAdapter<SealStatus> fruitsAdapter =new ArrayAdapter<SealStatus>(Customer_Details_Activity.this, android.R.layout.simple_spinner_dropdown_item, list_status);
        td2_spinner.setAdapter(fruitsAdapter);
        td2_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                SealStatus sealStatus = (SealStatus)parent.getItemAtPosition(position);
                // Both branches clear the three meter fields, so switching the seal choice never
                // leaves old numbers behind. Only "YES" enables them. The update button later
                // requires all three to be filled when "YES" is chosen for a consumer with the
                // seal block shown.
                if(sealStatus.getSeal_status_code().equals("YES"))
                {
                    td3_et.getText().clear();
                    td4_et.getText().clear();
                    td5_et.getText().clear();
                    td3_et.setEnabled(true);
                    td4_et.setEnabled(true);
                    td5_et.setEnabled(true);

                }
                else
                {
                    td3_et.getText().clear();
                    td4_et.getText().clear();
                    td5_et.getText().clear();
                    td3_et.setEnabled(false);
                    td4_et.setEnabled(false);
                    td5_et.setEnabled(false);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        List<String> list=new ArrayList<>();
        // Entries come from the local database as plain strings; the selected string is written
        // unchanged as theft_in.
        list=dbHelper.read_Data_Theft_Observed_In_Table();
        ArrayAdapter dataAdapter = new ArrayAdapter(Customer_Details_Activity.this, android.R.layout.simple_spinner_dropdown_item, list);
        spinner_Theft_Observed_In.setAdapter(dataAdapter);


        ArrayAdapter dataAdapter2 = new ArrayAdapter(Customer_Details_Activity.this, android.R.layout.simple_spinner_dropdown_item,service_status_Group);
        spinner_service_status_group.setAdapter(dataAdapter2);
        spinner_service_status_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Holds the status rows loaded for the chosen group. It is replaced on every selection
            // and given to a new adapter.
            List<ServiceStatus> list;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String item = (String) parent.getItemAtPosition(position);
                // The placeholder group and "HT RELATED" both hide the status row and remove its
                // adapter. HT RELATED is saved later with fixed codes, so it needs no status.
                if(item.equals("SELECT STATUS GROUP"))
                {
                    lld13.setVisibility(View.GONE);
                    service_status_spinner.setAdapter(null);
                    fault_string="";
                    restoration_string="";
                    restoration_done=false;
                }

                else if(item.equals("HT RELATED"))
                {
                    lld13.setVisibility(View.GONE);
                    service_status_spinner.setAdapter(null);
                    fault_string="";
                    restoration_string="";
                    restoration_done=false;
                }

                else
                {
                    // Any other group loads its status rows from the Marathi or the English table,
                    // depending on whether lang is "mr". Every group change also drops earlier
                    // fault results, because they belonged to a status from the old list.
                    list=new ArrayList<>();
                    if(lang.equals("mr"))
                    {
                        list=dbHelper.read_Data_Service_Status_Table_Mr(item);
                    }
                    else
                    {
                        list=dbHelper.read_Data_Service_Status_Table_En(item);
                    }
                    ArrayAdapter dataAdapter = new ArrayAdapter(Customer_Details_Activity.this,android.R.layout.simple_spinner_dropdown_item, list);
                    lld13.setVisibility(View.VISIBLE);
                    service_status_spinner.setAdapter(dataAdapter);
                    fault_string="";
                    restoration_string="";
                    restoration_done=false;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        service_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // The nine code lists share no value, so any one status selection opens at most one
            // fault form. Code "11" is also the only code that shows the reconnection checkbox
            // further down.
            String[] fault_code_1={"16","18","19","20","73","74","75","76","17"};
            String[] fault_code_2={"26","27","28","66","67","87","88","89","90","6","72","105", "123"};
            String[] fault_code_3={"10","11","119","120","121","122","124","125"};
            String[] fault_code_4={"25"};
            String[] fault_code_5={"30"};
            String[] fault_code_6={"101"};
            String[] fault_code_7={"31"};
            String[] fault_code_8={"71"};
            String[] fault_code_9={"68"};

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also runs after onActivityResult calls setSelection(0) on a cancelled form;
                // position 0 then takes the reset branch at the end of this method.
                ServiceStatus serviceStatus = (ServiceStatus) parent.getItemAtPosition(position);

                // Each form gets only the extras it reads: complaint number, cause code, default
                // substation and zone are common. Form 1 adds the cluster, form 2 adds the cluster
                // and meter number, and form 3 adds the meter number and the getTataorr() value.
                if (Arrays.asList(fault_code_1).contains(serviceStatus.getService_status_code()))
                {
                    Intent in_1 = new Intent(getApplicationContext(), Fault_Activity_1.class);
                    Bundle b = new Bundle();
                    b.putString("complaint_no", complaint_details.getComplaint_no());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    b.putString("default_cluster",complaint_details.getDefault_cluster());
                    b.putString("zone",complaint_details.getZone());
                    in_1.putExtra("BUNDLE", b);
                    startActivityForResult(in_1, FAULT_ACTIVITY_1);

                }
                if (Arrays.asList(fault_code_2).contains(serviceStatus.getService_status_code()))
                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_2.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    b.putString("default_cluster",complaint_details.getDefault_cluster());
                    b.putString("meter_no",complaint_details.getMeter_no());
                    b.putString("zone",complaint_details.getZone());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_2);
                }
                if (Arrays.asList(fault_code_3).contains(serviceStatus.getService_status_code()))
                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_3.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    b.putString("meter_no",complaint_details.getMeter_no());
                    b.putInt("tataorr",complaint_details.getTataorr());
                    b.putString("zone",complaint_details.getZone());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_3);
                }
                if (Arrays.asList(fault_code_4).contains(serviceStatus.getService_status_code()))
                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_4.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("zone",complaint_details.getZone());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_4);
                }
                if (Arrays.asList(fault_code_5).contains(serviceStatus.getService_status_code()))
                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_5.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("zone",complaint_details.getZone());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_5);
                }
                if (Arrays.asList(fault_code_6).contains(serviceStatus.getService_status_code()))
                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_6.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("zone",complaint_details.getZone());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_6);
                }
                if (Arrays.asList(fault_code_7).contains(serviceStatus.getService_status_code()))
                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_7.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("zone",complaint_details.getZone());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_7);
                }
                // Code 71 discards earlier fault details and opens form 8.
                if (Arrays.asList(fault_code_8).contains(serviceStatus.getService_status_code()))                {
                    fault_string = "";
                    restoration_string = "";
                    restoration_done = false;
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_8.class);
                    Bundle b=new Bundle();
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("zone",complaint_details.getZone());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    in.putExtra("BUNDLE",b);
                    startActivityForResult(in, FAULT_ACTIVITY_8);
                }
                if (Arrays.asList(fault_code_9).contains(serviceStatus.getService_status_code()))                {
                    Intent in=new Intent(getApplicationContext(), Fault_Activity_9.class);
                    Bundle b=new Bundle();
                    b.putString("complaint_no",complaint_details.getComplaint_no());
                    b.putString("cause_code",serviceStatus.getService_status_code());
                    b.putString("zone",complaint_details.getZone());
                    b.putString("meter_no",complaint_details.getMeter_no());
                    b.putString("default_sub_code",complaint_details.getDefault_substation());
                    in.putExtra("BUNDLE", b);
                    startActivityForResult(in, FAULT_ACTIVITY_9);
                }

                // Both branches untick the checkbox, so a tick left from an earlier status 11
                // cannot set restoration_done for another status.
                if(serviceStatus.getService_status_code().equals("11"))
                {
                    linear_chk.setVisibility(View.VISIBLE);
                    checkbox_reconnection.setChecked(false);
                }
                else
                {
                    linear_chk.setVisibility(View.GONE);
                    checkbox_reconnection.setChecked(false);
                }

                // Position 0 hides the signature button and drops the signature and all fault
                // results. Any other position shows the button, whether or not a fault form
                // opened.
                if (position == 0)
                {
                    get_sign_button.setVisibility(View.INVISIBLE);
                    signature = null;
                    fault_string = "";
                    restoration_string = "";
                    restoration_done = false;
                }
                else
                {
                    get_sign_button.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        // The listeners are already attached here, so the texts set by showData are what the
        // phone-number click handlers read.
        showData(complaint_details);

        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                // With auto crew assignment, the complaint has to be assigned before it can be updated
                if((complaint_details.get_attend_flag().equals("0") || complaint_details.getCrew_time().equals("UnAssign")) && "1".equals(AUTO_CREW_ASSIGN_FLAG))
                {
                    Toast.makeText(Customer_Details_Activity.this, "Please First Assign Complaint Then Update", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The time check runs on every update tap, not once. Without it, a wrong
                    // manual clock would be saved as formattedDate.
                    if (isTimeAutomatic(Customer_Details_Activity.this) && isTimeZoneAutomatic(Customer_Details_Activity.this)) {
                        // Can be null when the group is HT RELATED, because that branch removed
                        // the status adapter. The HT RELATED test therefore has to come before any
                        // call on serviceStatus.
                        final ServiceStatus serviceStatus = (ServiceStatus) service_status_spinner.getSelectedItem();
                        final SealStatus sealStatus = (SealStatus) td2_spinner.getSelectedItem();
                        final String group=(String)spinner_service_status_group.getSelectedItem();
                        final Calendar c = Calendar.getInstance();
                        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
                        // Locale.US keeps the date text in one fixed style even though onCreate
                        // changed the default locale to the user's language.
                        final String formattedDate = df.format(c.getTime());
                        final String theft_in=(String) spinner_Theft_Observed_In.getSelectedItem();

                        if (!group.equals("SELECT STATUS GROUP"))
                        {
                            if(group.equals("HT RELATED"))
                            {
                                // HT RELATED writes status "9" and incident "10" as fixed values.
                                // The fault fields, signature and seal values are passed as they
                                // stand.
                                dbHelper.insert_Data_Updated_Complaint_Table(complaint_details.getComplaint_no(), payroll_no, "9", "10", remark_et.getText().toString(), sealStatus.getSeal_status_code(),
                                        td3_et.getText().toString(), td4_et.getText().toString(), td5_et.getText().toString(), signature,select_fault_code,fault_string,restoration_string,new_cause_code,formattedDate,theft_in,complaint_details.getCrew_time());
                                UpdateComplaint();
                            }
                            else if (serviceStatus.getService_status_code().equals("0"))
                            {
                                setMessage("Please Select Service Status");
                            }
                            else
                            {
                                // Status 71 also writes incident "10" and skips both the seal
                                // checks and the restoration rule below.
                                if(serviceStatus.getService_status_code().equals("71"))
                                {
                                    dbHelper.insert_Data_Updated_Complaint_Table(complaint_details.getComplaint_no(), payroll_no, serviceStatus.getService_status_code(), "10", remark_et.getText().toString(), sealStatus.getSeal_status_code(),
                                            td3_et.getText().toString(), td4_et.getText().toString(), td5_et.getText().toString(), signature,select_fault_code,fault_string,restoration_string,new_cause_code,formattedDate,theft_in,complaint_details.getCrew_time());
                                    UpdateComplaint();

                                }
                                else {
                                    // For status 11 the checkbox alone decides restoration_done,
                                    // overwriting any value that fault form 3 returned.
                                    if(serviceStatus.getService_status_code().equals("11"))
                                    {
                                        if(checkbox_reconnection.isChecked())
                                        {
                                            restoration_done=true;
                                        }
                                        else
                                        {
                                            restoration_done=false;
                                        }
                                    }


                                    // The seal checks apply only when getTataorr() or getLtp() is
                                    // positive, the same test showData uses to show the seal and
                                    // meter block. "SELECT" blocks the save, and "YES" needs all
                                    // three meter fields filled.
                                    if (complaint_details.getTataorr() > 0 || complaint_details.getLtp() > 0) {
                                        if (sealStatus.getSeal_status_code().equals("SELECT")) {
                                            Customer_Details_Activity.this.setMessage("Please Select Seal Status");
                                        } else if (sealStatus.getSeal_status_code().equals("YES")) {
                                            if (td3_et.getText().toString().isEmpty() || td4_et.getText().toString().isEmpty() || td5_et.getText().toString().isEmpty()) {
                                                setMessage("Please Fill All Meter No Details");
                                            } else {
                                                // Incident "6" when restoration is done, else the
                                                // status's own incident code. The same choice is
                                                // repeated in the two branches below, so they must
                                                // be kept in step.
                                                String incident_code="";

                                                if(restoration_done)
                                                {
                                                    incident_code="6";
                                                }
                                                else
                                                {
                                                    incident_code=serviceStatus.getService_status_incident_code();
                                                }
                                                dbHelper.insert_Data_Updated_Complaint_Table(complaint_details.getComplaint_no(), payroll_no, serviceStatus.getService_status_code(),
                                                        incident_code, remark_et.getText().toString(),
                                                        sealStatus.getSeal_status_code(),
                                                        td3_et.getText().toString(), td4_et.getText().toString(), td5_et.getText().toString(), signature,select_fault_code,fault_string,restoration_string,new_cause_code,formattedDate,theft_in,complaint_details.getCrew_time());

                                                UpdateComplaint();

                                            }
                                        } else {
                                            // Any seal code other than "SELECT" or "YES" saves at
                                            // once. The meter fields are empty here because the
                                            // seal listener cleared and disabled them.
                                            String incident_code="";
                                            if(restoration_done)
                                            {
                                                incident_code="6";
                                            }
                                            else
                                            {
                                                incident_code=serviceStatus.getService_status_incident_code();
                                            }
                                            dbHelper.insert_Data_Updated_Complaint_Table(complaint_details.getComplaint_no(), payroll_no, serviceStatus.getService_status_code(),
                                                    incident_code, remark_et.getText().toString(),
                                                    sealStatus.getSeal_status_code(),
                                                    td3_et.getText().toString(), td4_et.getText().toString(), td5_et.getText().toString(), signature,select_fault_code,fault_string,restoration_string,new_cause_code,formattedDate,theft_in,complaint_details.getCrew_time());

                                            UpdateComplaint();

                                        }

                                    } else {

                                        // Consumers without the seal block still send whatever
                                        // seal status is selected, along with the meter field
                                        // texts.
                                        String incident_code="";
                                        if(restoration_done)
                                        {
                                            incident_code="6";
                                        }
                                        else
                                        {
                                            incident_code=serviceStatus.getService_status_incident_code();
                                        }

                                        dbHelper.insert_Data_Updated_Complaint_Table(complaint_details.getComplaint_no(), payroll_no, serviceStatus.getService_status_code(),
                                                incident_code, remark_et.getText().toString(),
                                                sealStatus.getSeal_status_code(),
                                                td3_et.getText().toString(), td4_et.getText().toString(), td5_et.getText().toString(),
                                                signature,select_fault_code,fault_string,restoration_string,new_cause_code,formattedDate, theft_in,complaint_details.getCrew_time());

                                        UpdateComplaint();
                                    }
                                }
                            }
                        }
                        else
                        {
                            setMessage("Please Select Service Status Group");
                        }
                    } else {

                        // Nothing is saved on this path. Settings opens the date settings, while
                        // Cancel goes to DashBoardActivity and closes this screen.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                        builder.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is disabled.Please enable the Automatic Date & Time or Automatic Time Zone Settings.").setCancelable(false)
                                .setPositiveButton("Settings", new  DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        startActivity(intent);
                                    }
                                })

                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        Intent in = new Intent(Customer_Details_Activity.this, DashBoardActivity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });


        get_sign_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected ServiceStatus and the whole complaint are passed to
                // Capture_Signature; its result comes back under SIGNATURE_ACTIVITY.
                ServiceStatus serviceStatus = (ServiceStatus) service_status_spinner.getSelectedItem();
                Intent in = new Intent(Customer_Details_Activity.this, Capture_Signature.class);
                in.putExtra("Service_Status", serviceStatus);
                in.putExtra("complaint_details",complaint_details);
                startActivityForResult(in, SIGNATURE_ACTIVITY);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        tv_1=(TextView) findViewById(R.id.tv_1);
        tv_2=(TextView) findViewById(R.id.tv_2);
        tv_3=(TextView) findViewById(R.id.tv_3);
        tv_4=(TextView) findViewById(R.id.tv_4);
        tv_5=(TextView) findViewById(R.id.tv_5);
        tv_6=(TextView) findViewById(R.id.tv_6);
        tv_7=(TextView) findViewById(R.id.tv_7);
        tv_8=(TextView) findViewById(R.id.tv_8);
        tv_9=(TextView) findViewById(R.id.tv_9);
        tv_10=(TextView) findViewById(R.id.tv_10);
        tv_11=(TextView) findViewById(R.id.tv_11);
        tv_12=(TextView) findViewById(R.id.tv_12);
        tv_12a=(TextView) findViewById(R.id.tv_12a);
        tv_13=(TextView) findViewById(R.id.tv_13);
        tv_14=(TextView) findViewById(R.id.tv_14);
        tv_15=(TextView) findViewById(R.id.tv_15);
        tv_16=(TextView) findViewById(R.id.tv_16);
        tv_17=(TextView) findViewById(R.id.tv_17);

        // Tapping a row asks for confirmation, then sends the chosen archive row's incident id and
        // this complaint's number to Attach_To_Archive.
        listview_archive_complaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final ArchiveComplaints archiveComplaints = (ArchiveComplaints) parent.getItemAtPosition(position);

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                builder.setMessage("Attach Complaint to " + archiveComplaints.getComplaint_no()).setCancelable(false)
                        .setPositiveButton(R.string.call_message_3, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Attach_To_Archive attach_to_archive = new Attach_To_Archive();
                                attach_to_archive.execute(archiveComplaints.getIncident_id(), complaint_details.getComplaint_no());
                            }
                        })
                        .setNegativeButton(R.string.call_message_4, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();

            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Worked example: starting from 0, five VOLUME_UP presses make four 2-pixel steps and
        // ignore the fifth. Then five VOLUME_DOWN presses take four steps back and ignore the
        // last, returning every view to its starting size.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if(count>0) {
                count = count - 1;
                Change_size(-2);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            if(count<4) {
                count = count + 1;
                Change_size(2);
            }

        }
        // The volume keys are reported as handled, so they resize text instead of changing the
        // volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must follow the insert. It sets the complaint's update flag for this payroll number in the
     * local table, then closes the screen with a toast.
     */
    private void UpdateComplaint() {
        dbHelper.update_Update_Flag_Complaint_table(complaint_details.getComplaint_no(), payroll_no);
        Toast.makeText(Customer_Details_Activity.this, getResources().getString(R.string.Update_Message), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onBackPressed() {

        // The back key first closes the archive panel when it is expanded, anchored or collapsed.
        // Only a hidden panel, or one in any other state, lets back leave the activity.
        if (sliding_layout != null &&
                (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                        sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh()
    {

        // Only Marathi mode retries. It asks the translator again for each translated field whose
        // text equals the R.string.error6 string. In both branches the refresh indicator is turned
        // off at once.
        if (lang.equals("mr"))
        {
            swipeRefreshLayout.setRefreshing(false);
            if (name_tv.getText().toString().equals(getResources().getString(R.string.error6)))
            {
                tt.GetTranslation(complaint_details.getName().toLowerCase(),name_tv);
            }

            if (Address_tv.getText().toString().equals(getResources().getString(R.string.error6)))
            {
                tt.GetTranslation(complaint_details.getAddress().toLowerCase(),Address_tv);
            }
            if(landmark_tv.getText().toString().equals(getResources().getString(R.string.error6)))
            {
                tt.GetTranslation(complaint_details.getLandmark().toLowerCase(),landmark_tv);
            }
        }
        else
        {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void showData(Complaints cd)
    {

        // Marathi mode puts the original name, address and landmark into the "_a" views and hands
        // the lowercased text to TextTranslator, which fills name_tv, Address_tv and landmark_tv.
        // English mode writes those texts directly and leaves the "_a" views untouched.
        if (lang.equals("mr"))
        {
            complaint_number_tv.setText(cd.getComplaint_no());
            assigned_time_tv.setText(cd.getCrew_time());
            register_time_tv.setText(cd.getComplaint_time());
            name_tv_a.setText(cd.getName());
            Address_tv_a.setText(cd.getAddress());
            // "Empty" is the placeholder for a missing value. The telephone becomes an empty
            // string, while the other fields become a single space.
            if(cd.getTelephone().equals("Empty"))
            {
                telephone_tv.setText("");
            }
            else
            {
                telephone_tv.setText(cd.getTelephone());
            }
            if (cd.getMeter_no().equals("Empty"))
            {
                meter_no_tv.setText(" ");
            }
            else
            {
                meter_no_tv.setText(cd.getMeter_no());

            }

            // The consumer-type label gets one of two prefixes, chosen by whether getTataorr() is
            // positive.
            if(cd.getTataorr()>0)
            {
                consumer_type_tv.setText("NORTHLINE Consumer - "+cd.getConsumer_type());
            }
            else
            {
                consumer_type_tv.setText("EASTGRID Consumer - "+cd.getConsumer_type());
            }

            if (cd.getSubstation().equals("Empty")) {
                substation_tv.setText(" ");
            } else {
                substation_tv.setText(cd.getSubstation());
            }
            if (cd.getDakc_Remark().equals("Empty")) {
                dakc_remark_tv.setText(" ");
            } else {
                // Worked example: "DAKC REMARK : call 12345678" becomes " call 12345678" after the
                // replace and "call 12345678" after trim. The remark click handler then offers
                // that number.
                dakc_remark_tv.setText(cd.getDakc_Remark().replace("DAKC REMARK :"," ").trim());
            }
            tt.GetTranslation(cd.getName().toLowerCase(),name_tv);
            tt.GetTranslation(cd.getAddress().toLowerCase(),Address_tv);
            if (cd.getLandmark().equals("Empty")) {
                landmark_tv_a.setText(" ");
                landmark_tv.setText(" ");
            } else {
                landmark_tv_a.setText(cd.getLandmark());
                tt.GetTranslation(cd.getLandmark().toLowerCase(),landmark_tv);
            }
        }
        else
        {
            complaint_number_tv.setText(cd.getComplaint_no());
            assigned_time_tv.setText(cd.getCrew_time());
            register_time_tv.setText(cd.getComplaint_time());
            name_tv.setText(cd.getName());
            Address_tv.setText(cd.getAddress());
            if(cd.getTelephone().equals("Empty"))
            {
                telephone_tv.setText("");
            }
            else
            {
                telephone_tv.setText(cd.getTelephone());
            }
            if (cd.getMeter_no().equals("Empty"))
            {
                meter_no_tv.setText(" ");
            }
            else
            {
                meter_no_tv.setText(cd.getMeter_no());

            }
            if(cd.getTataorr()>0)
            {
                consumer_type_tv.setText("NORTHLINE Consumer - "+cd.getConsumer_type());
            }
            else
            {
                consumer_type_tv.setText("EASTGRID Consumer - "+cd.getConsumer_type());
            }

            if (cd.getSubstation().equals("Empty"))
            {
                substation_tv.setText(" ");
            }
            else
            {
                substation_tv.setText(cd.getSubstation());
            }

            if (cd.getDakc_Remark().equals("Empty")) {
                dakc_remark_tv.setText(" ");
            } else {
                dakc_remark_tv.setText(cd.getDakc_Remark().replace("DAKC REMARK :"," ").trim());
            }

            if (cd.getLandmark().equals("Empty"))
            {
                landmark_tv.setText(" ");

            }
            else
            {
                landmark_tv.setText(cd.getLandmark());
            }
        }

        // Same condition the update handler uses for its seal checks, so the fields that are
        // checked are the ones on screen.
        if(cd.getTataorr()>0 || cd.getLtp() > 0){
                linear_layout_tata.setVisibility(View.VISIBLE);
        }
        else {
            linear_layout_tata.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menu items are addressed by index, so both menu resources must keep the same order. Item
        // 0 shows only when AUTO_CREW_ASSIGN_FLAG is "1", and item 1 always shows.
        if (lang.equals("mr"))
        {
            getMenuInflater().inflate(R.menu.customer_details_menu_for_mr, menu);
        }
        else
        {
            getMenuInflater().inflate(R.menu.customer_details_menu_for_en, menu);
        }
        if ("1".equals(AUTO_CREW_ASSIGN_FLAG))
        {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
        }
        else
        {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_back:
                finish();
                break;

            case R.id.action_assign:
                // Assigning with "1" happens only when the local table has no attended complaint
                // for this payroll number. If the complaint is already attended, the same item
                // sends "0" to unassign it.
                int attend_count = dbHelper.get_all_attend_complaints(payroll_no);
                if (complaint_details.get_attend_flag().equals("0")) {
                    if (attend_count < 1) {
                        Assign_Complaint_ItSelf assign_complaint_itSelf = new Assign_Complaint_ItSelf();
                        assign_complaint_itSelf.execute(complaint_details.getComplaint_no(), "1");
                    } else {
                        Toast.makeText(Customer_Details_Activity.this, "Please Un Assign Previous Complaint first", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Assign_Complaint_ItSelf assign_complaint_itSelf = new Assign_Complaint_ItSelf();
                    assign_complaint_itSelf.execute(complaint_details.getComplaint_no(), "0");
                }
                break;

            case R.id.action_attach:
                if (ConnectionDetector.isInternetConnection(getApplicationContext()))
                {
                    // The first tap fetches the archive list. A tap with the panel expanded or
                    // collapsed hides it, and a tap with a loaded list and a hidden panel reopens
                    // it without a new fetch. The anchored or dragging states, or a hidden panel
                    // that fits none of these, show the error13 toast.
                    if ((archiveComplaintses.size() < 1) &&  (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ))
                    {
                        Get_Archive_Complaints get_archive_complaints = new Get_Archive_Complaints();
                        get_archive_complaints.execute(complaint_details.getComplaint_no());
                    }
                    else if ( sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
                    {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    }
                    else if ((archiveComplaintses.size() > 0) && ( sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN))
                    {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    else
                    {
                        Toast.makeText(Customer_Details_Activity.this, getResources().getString(R.string.error13), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Customer_Details_Activity.this, getResources().getString(R.string.error1), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_english:
            {
                if(lang.equals("mr"))
                {
                    // Only in Marathi mode. If all three untranslated rows are visible they are
                    // hidden; in every other case all three become visible.
                    if(lld4a.getVisibility()==View.VISIBLE && lld5a.getVisibility()==View.VISIBLE && lld6a.getVisibility()==View.VISIBLE)
                    {
                        lld4a.setVisibility(View.GONE);
                        lld5a.setVisibility(View.GONE);
                        lld6a.setVisibility(View.GONE);
                    }
                    else
                    {
                        lld4a.setVisibility(View.VISIBLE);
                        lld5a.setVisibility(View.VISIBLE);
                        lld6a.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // For each form, RESULT_OK with status "done" stores its results and "Cancel" clears them
        // and returns the status spinner to position 0. Any other result code leaves the earlier
        // state and the selection as they were. With RESULT_OK the intent and its extras are read
        // without a null check.
        String status;
        switch (requestCode)
        {
            case SIGNATURE_ACTIVITY:
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {
                        // Kept as it came back and stored later by whichever insert path the
                        // update button takes.
                        signature = extras.getByteArray("signature");
                        Toast toast = Toast.makeText(this, getResources().getString(R.string.sign_message), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 105, 50);
                        toast.show();
                    }
                    else if (status.equalsIgnoreCase("cancel"))
                    {
                        signature = null;
                        Toast toast = Toast.makeText(this, getResources().getString(R.string.sign_message_1), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 105, 50);
                        toast.show();
                    }
                }
                break;
            case FAULT_ACTIVITY_1:
                Fault_1 fault;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {
                        fault= new Fault_1();
                        fault=(Fault_1) extras.getSerializable("Fault_1");
                        // A cable size, cutout phase or cutout rating code of "0" is written as a
                        // bare comma in place of the code. Worked example: substation "S1",
                        // cluster "C1", codes "0", "2", "0" gives "S1,C1,,,2,,".
                        fault_string=fault.getSubstation_code()+","+fault.getCluster_code()+","+(fault.getCable_size_code().equals("0")?",":fault.getCable_size_code())+","+(fault.getCutout_phase_code().equals("0")?",":fault.getCutout_phase_code())
                                            +","+(fault.getCutout_rating_code().equals("0")?",":fault.getCutout_rating_code());
                        restoration_string="";
                        new_cause_code="";
                        select_fault_code=1;
                        Log.i("FAULT_1",fault_string);
                        Log.i("restoration_1",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        // Returning to position 0 fires the status listener when the selection
                        // actually changes, and that also hides the signature button and drops the
                        // signature.
                        service_status_spinner.setSelection(0);
                        fault_string="";
                        restoration_done=false;
                        new_cause_code="";
                        restoration_string="";
                        select_fault_code=0;
                        Log.i("FAULT_1",fault_string);
                        Log.i("restoration_1",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_2:
                Fault_2 fault_2;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {
                        // Form 2 supplies both the restoration flag and its text. The 22 values
                        // below are joined in a fixed order, so adding or removing one shifts
                        // every later position.
                        restoration_done=extras.getBoolean("restoration_done");
                        fault_2 = new Fault_2();
                        fault_2=(Fault_2) extras.getSerializable("Fault_2");
                        fault_string=fault_2.getSubstation()+","+fault_2.getFromGis()+","+fault_2.getFromCkt()+","+fault_2.getToGis()+","+fault_2.getToCkt()
                                +","+fault_2.getViaPillarCount()+","+fault_2.getViaPillarGis_1()+","+fault_2.getViaPillarCkt_1()+","+fault_2.getViaPillarGis_2()
                                +","+fault_2.getViaPillarCkt_2()+","+fault_2.getViaPillarGis_3()+","+fault_2.getViaPillarCkt_3()+","+fault_2.getPhase()+","+fault_2.getFault_type()
                                +","+fault_2.getCableSize()+","+fault_2.getFuseBlown()+","+fault_2.getFuseReplaced()+","+fault_2.getFromMeterNo()+","+fault_2.getToMeterNo()
                                +","+fault_2.getRestorationType()+","+fault_2.getRadio_meter_cabin_pillar()+","+ fault_2.getfaultSectionLength();
                        restoration_string=extras.getString("restoration_string");
                        select_fault_code=2;
                        new_cause_code="";
                        Log.i("FAULT_2",fault_string);
                        Log.i("restoration_2",restoration_string);
                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        new_cause_code="";
                        select_fault_code=0;
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_1",fault_string);
                        Log.i("restoration_2",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_3:
                Fault_3 fault_3;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {
                        restoration_done=extras.getBoolean("restoration_done");
                        fault_3 = new Fault_3();
                        fault_3=(Fault_3) extras.getSerializable("Fault_3");

                        String burnt_position;
                        String burnt_position_code;

                        // Each optional pair missing from form 3 becomes "N/A" with code "0", so
                        // the string always holds 30 values. The fuse pairs are tested on their
                        // code and take the description from a separate getter.
                        if(fault_3.getBurnt_position()==null)
                        {
                            burnt_position="N/A";
                            burnt_position_code="0";
                        }
                        else
                        {
                            burnt_position=fault_3.getBurnt_position();
                            burnt_position_code=fault_3.getBurnt_position_code();
                        }

                        String supplydisconnected;
                        String supplydisconnected_code;

                        if(fault_3.getSupplydisconnected_from_desc()==null)
                        {
                            supplydisconnected="N/A";
                            supplydisconnected_code="0";
                        }
                        else
                        {
                            supplydisconnected=fault_3.getSupplydisconnected_from_desc();
                            supplydisconnected_code=fault_3.getSupplydisconnected_from_code();
                        }

                        String wire_type_section;
                        String wire_type_section_code;

                        if(fault_3.getWire_type_section()==null)
                        {
                            wire_type_section="N/A";
                            wire_type_section_code="0";
                        }
                        else
                        {
                            wire_type_section=fault_3.getWire_type_section();
                            wire_type_section_code=fault_3.getWire_type_section_code();
                        }

                        String fuse_blown;
                        String fuse_blown_code;

                        if(fault_3.getFuse_blown_code()==null)
                        {
                            fuse_blown="N/A";
                            fuse_blown_code="0";
                        }
                        else
                        {
                            fuse_blown=fault_3.getFuse_blown_desc();
                            fuse_blown_code=fault_3.getFuse_blown_code();
                        }

                        String fuse_replaced;
                        String fuse_replaced_code;
                        if(fault_3.getFuse_replaced_code()==null)
                        {
                            fuse_replaced="N/A";
                            fuse_replaced_code="0";
                        }
                        else
                        {
                            fuse_replaced=fault_3.getFuse_replaced_desc();
                            fuse_replaced_code=fault_3.getFuse_replaced_code();
                        }

                        String meter_disconnected;
                        if(fault_3.getMeter_disconnected()==null)
                        {
                            meter_disconnected="N/A";
                        }
                        else
                        {
                            meter_disconnected=fault_3.getMeter_disconnected();
                        }

                        // Any getter here that returns null is written as the text "null" by
                        // string concatenation; only the pairs tested above get the "N/A"
                        // substitute.
                        fault_string= fault_3.getSubstation()+","+fault_3.getMeter_no()+","+fault_3.getRadio_normal_SFU()+","+fault_3.getRadio_1_3_phase()+","+
                                fault_3.getRadio_made_found_direct()+","+fault_3.getRadio_blown_burnt_brdgeMissing()+","+fault_3.getRadio_tripped_brunt()+","
                                +fault_3.getRadio_main_individual()+","+fault_3.getFault_type()+","+fault_3.getRating()+","+fault_3.getCable_size()+","+fault_3.getCutout_phase()+","
                                +fault_3.getWire_type()+","+fault_3.getR_meter_no()+","+fault_3.getR_count()+","+fault_3.getT_meter_no()+","
                                +fault_3.getT_count()+","+fault_3.getReason()+","+fault_3.getRestoration_type()+","+
                                burnt_position+","+burnt_position_code+","+wire_type_section+","+wire_type_section_code+","+
                                supplydisconnected+","+supplydisconnected_code+","+fuse_blown+","+fuse_blown_code+","+fuse_replaced+","+fuse_replaced_code+","+
                                meter_disconnected;

                        restoration_string=extras.getString("restoration_string");
                        select_fault_code=3;
                        new_cause_code="";
                        Log.i("FAULT_3",fault_string);
                        Log.i("restoration_3",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_3",fault_string);
                        Log.i("restoration_3",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_4:
                Fault_4 fault_4;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {

                        // Form 4 returns no restoration data, so both restoration fields are reset
                        // before its four values are joined.
                        restoration_done=false;
                        restoration_string="";
                        fault_4 = new Fault_4();
                        fault_4=(Fault_4) extras.getSerializable("Fault_4");

                        fault_string= fault_4.getSubstation()+","+fault_4.getFrom_pillar()+","+
                                fault_4.getLayer_count()+","+fault_4.getLayer_string();

                        select_fault_code=4;
                        new_cause_code="";
                        Log.i("FAULT_4",fault_string);
                        Log.i("restoration_4",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_4",fault_string);
                        Log.i("restoration_4",restoration_string);
                    }
                }

                break;
            case FAULT_ACTIVITY_5:
                Fault_5 fault_5;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {

                        // Form 5 returns its own restoration flag and text; its seven values are
                        // joined in a fixed order.
                        restoration_done=extras.getBoolean("restoration_done");
                        restoration_string=extras.getString("restoration_string");
                        fault_5 = new Fault_5();
                        fault_5=(Fault_5) extras.getSerializable("Fault_5");

                        fault_string= fault_5.getSubstation()+","+fault_5.getFrom_gis_pillar()+","+fault_5.getFault_type()+","+
                                fault_5.getLayer_count()+","+fault_5.getLayer_string()+","+fault_5.getPhase_2()+","+
                                fault_5.getRestoration_type();

                        select_fault_code=5;
                        new_cause_code="";
                        Log.i("FAULT_5",fault_string);
                        Log.i("restoration_5",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_5",fault_string);
                        Log.i("restoration_5",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_6:
                Fault_6 fault_6;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {

                        // Form 6 returns restoration data like form 5; its eight values end with
                        // the MCB rating and quantity.
                        restoration_done=extras.getBoolean("restoration_done");
                        restoration_string=extras.getString("restoration_string");
                        fault_6 = new Fault_6();
                        fault_6=(Fault_6) extras.getSerializable("Fault_6");

                        fault_string= fault_6.getSubstation()+","+fault_6.getFrom_pillar()+","+
                                fault_6.getFault_type()+","+fault_6.getLayer_count()+","+fault_6.getLayer_string()+","+
                                fault_6.getRestoration_type()+","+fault_6.getMcb_rating()+","+fault_6.getQuantity();

                        select_fault_code=6;
                        new_cause_code="";
                        Log.i("FAULT_6",fault_string);
                        Log.i("restoration_6",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_6",fault_string);
                        Log.i("restoration_6",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_7:
                Fault_7 fault_7;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {

                        // Form 7 returns no restoration data, so both restoration fields are reset
                        // before its eight values are joined.
                        restoration_done=false;
                        restoration_string="";
                        new_cause_code="";
                        fault_7 = new Fault_7();
                        fault_7=(Fault_7) extras.getSerializable("Fault_7");

                        fault_string= fault_7.getSubstation()+","+fault_7.getFromGis()+","+
                                fault_7.getLayer_count_1()+","+fault_7.getLayer_string_1()+","+
                                fault_7.getRestoration_type()+","+fault_7.getLink_count()+","+
                                fault_7.getLayer_count_2()+","+fault_7.getLayer_string_2();

                        select_fault_code=7;
                        Log.i("FAULT_7",fault_string);
                        Log.i("restortion_7",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_7",fault_string);
                        Log.i("restoration_7",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_8:
                Fault_8 fault_8;
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {

                        // Form 8 also resets restoration data; its nine values run from the
                        // substation and the from and to points to the employee and department.
                        restoration_done=false;
                        restoration_string="";
                        new_cause_code="";
                        fault_8 = new Fault_8();
                        fault_8=(Fault_8) extras.getSerializable("Fault_8");

                        fault_string= fault_8.getSubstation()+","+fault_8.getFromGis()+","+
                                fault_8.getFromCkt()+","+fault_8.getToGis()+","+
                                fault_8.getToCkt()+","+fault_8.getActivity()+","+fault_8.getEmployee()+","+
                                fault_8.getDepartment()+","+fault_8.getRadio_notRequire_require();
                        select_fault_code=8;
                        Log.i("FAULT_6",fault_string);
                        Log.i("restoration_6",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_6",fault_string);
                        Log.i("restoration_6",restoration_string);
                    }
                }
                break;
            case FAULT_ACTIVITY_9:
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    status = extras.getString("status");
                    if (status.equalsIgnoreCase("done"))
                    {

                        // Form 9 is the only form that returns a ready-made fault string and its
                        // own select_fault_code and new_cause_code. This activity stores them as
                        // they are.
                        restoration_done=extras.getBoolean("restoration_done");
                        restoration_string=extras.getString("restoration_string");
                        new_cause_code=extras.getString("new_cause_code");
                        fault_string=extras.getString("fault_string");
                        select_fault_code=extras.getInt("select_fault_code");
                        Log.i("FAULT_9",fault_string);
                        Log.i("restoration_6",restoration_string);

                    }
                    else if(status.equalsIgnoreCase("Cancel"))
                    {
                        restoration_done=false;
                        fault_string="";
                        restoration_string="";
                        select_fault_code=0;
                        new_cause_code="";
                        service_status_spinner.setSelection(0);
                        Log.i("FAULT_9",fault_string);
                        Log.i("restoration_9",restoration_string);
                    }
                }
                break;

        }

    }

    /**
     * getTextSize returns pixels, so the new size is set in pixels too. A +2 step followed by a -2
     * step therefore returns each view to exactly its earlier size.
     */
    private void Change_size(int si)
    {
        complaint_number_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, complaint_number_tv.getTextSize() +si);
        assigned_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, assigned_time_tv.getTextSize() +si);
        register_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, register_time_tv.getTextSize() +si);
        name_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_tv.getTextSize() +si);
        Address_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Address_tv.getTextSize() +si);
        telephone_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, telephone_tv.getTextSize() +si);
        landmark_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, landmark_tv.getTextSize() +si);
        meter_no_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, meter_no_tv.getTextSize() +si);
        consumer_type_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, consumer_type_tv.getTextSize() +si);
        substation_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, substation_tv.getTextSize() +si);
        dakc_remark_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dakc_remark_tv.getTextSize() +si);
        name_tv_a.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_tv_a.getTextSize() +si);
        Address_tv_a.setTextSize(TypedValue.COMPLEX_UNIT_PX, Address_tv_a.getTextSize() +si);
        landmark_tv_a.setTextSize(TypedValue.COMPLEX_UNIT_PX, landmark_tv_a.getTextSize() +si);
        tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_1.getTextSize() +si);
        tv_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_2.getTextSize() +si);
        tv_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_3.getTextSize() +si);
        tv_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_4.getTextSize() +si);
        tv_5.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_5.getTextSize() +si);
        tv_6.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_6.getTextSize() +si);
        tv_7.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_7.getTextSize() +si);
        tv_8.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_8.getTextSize() +si);
        tv_9.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_9.getTextSize() +si);
        tv_10.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_10.getTextSize() +si);
        tv_11.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_11.getTextSize() +si);
        tv_12.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_12.getTextSize() +si);
        tv_12a.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_12a.getTextSize() +si);
        tv_13.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_13.getTextSize() +si);
        tv_14.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_14.getTextSize() +si);
        tv_15.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_15.getTextSize() +si);
        tv_16.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_16.getTextSize() +si);
        tv_17.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_17.getTextSize() +si);

    }

    /**
     * A toast still on screen is cancelled before the new one is shown, so repeated validation
     * taps replace the message instead of queueing more. When the stored toast has no view, the
     * new toast is simply shown.
     */
    private void setMessage(String message) {
        if (toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
            toast = Toast.makeText(Customer_Details_Activity.this, message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast = Toast.makeText(Customer_Details_Activity.this, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * params[0] is the complaint number and params[1] is "1" to assign or "0" to unassign. The
     * payroll number is sent with "$" and the current time appended.
     */
    private class Assign_Complaint_ItSelf extends AsyncTask<String, Void, String> {
        String Complaint_no = "";
        String _flag = "";

        @Override
        protected String doInBackground(String... params) {
            String OMS_url = "";
            Complaint_no = params[0];
            _flag = params[1];
            SharedPreferences sp = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            OMS_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(sp.getString(
                    "OMS_URL_1", "")),encryption.decryptOrNull(sp.getString("OMS_URL_2", "")));
            // Returns "Error" when no service URL can be built and "Error2" on any exception
            // during the call. Otherwise it returns the server's reply text, which onPostExecute
            // compares.
            if (OMS_url.equals("Error")) {
                return "Error";
            }
            String date_time = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
            String method_name = "OMS_Assign_Complaint";
            final SoapObject soapObject = new SoapObject("http://tempuri.org/", method_name);
            soapObject.addProperty("Payroll_no", payroll_no + "$" + date_time);
            soapObject.addProperty("Complaint_no", Complaint_no);
            soapObject.addProperty("_flag", _flag);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Every task here builds the same header from entry 31 of the decrypted username and
            // credential arrays.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try {
                SoapSerializationEnvelope httpTransportSE = NetworkHelper.call(Customer_Details_Activity.this, soapObject, envelope, OMS_url + "/Service.asmx", 40000);
                SoapPrimitive result = (SoapPrimitive) httpTransportSE.getResponse();
                return result.toString();
            } catch (Exception e) {
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            // No progress dialog is shown while the activity is finishing.
            if (!isFinishing()) {
                dialog = ProgressDialog.show(Customer_Details_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.Update_message5));
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On "true" the model, the local table and the label all get the new crew time, or
                // "UnAssign" when unassigning. The update button's assignment check reads the
                // model, so it must be updated here too.
                if (result.equals("true")) {
                    String date_time = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
                    String crew_assigned_time = date_time;
                    if (_flag.equals("0")) {
                        crew_assigned_time = "UnAssign";
                    }
                    complaint_details.set_attend_flag(_flag);
                    complaint_details.setCrew_time(crew_assigned_time);
                    dbHelper.update_Attend_flag_Complaint_table(Complaint_no, payroll_no, _flag, crew_assigned_time);
                    assigned_time_tv.setText(crew_assigned_time);

                } else if (result.equals("Error") || result.equals("Error2")) {
                    // Without a server answer the assignment is still recorded locally
                    String date_time = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
                    String crew_assigned_time = date_time;
                    if (_flag.equals("1")) {
                        assigned_time_tv.setText(crew_assigned_time);
                        dbHelper.update_Attend_flag_Complaint_table(Complaint_no, payroll_no, _flag, crew_assigned_time);
                    } else {
                        crew_assigned_time = "UnAssign";
                        assigned_time_tv.setText("UnAssign");
                        dbHelper.update_Attend_flag_Complaint_table(Complaint_no, payroll_no, _flag, "UnAssign");
                    }
                    complaint_details.set_attend_flag(_flag);
                    complaint_details.setCrew_time(crew_assigned_time);
                } else {
                    // Any other reply changes nothing locally; only this toast is shown.
                    Toast.makeText(Customer_Details_Activity.this, "Unable To Assign Complaint.Please contact OMS", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(Customer_Details_Activity.this, "Error in assigning complaint", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the payroll number with 0 as both flag and Regions. On a "true" reply it sets
     * isSignOut in the preferences with a synchronous commit, opens DashBoardActivity and closes
     * this screen.
     */
    private class Log_Out_from_app extends AsyncTask<String, Void, String>
    {
        String OMS_url = "";
        String Result;

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences sp = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String Payroll_no = params[0];
            int flag = 0;
            OMS_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(sp.getString(
                    "OMS_URL_1", "")),encryption.decryptOrNull(sp.getString("OMS_URL_2", "")));
            if (OMS_url.equals("Error")) {
                return "Error";
            }
            String method_name = "OMS_Authenticate_Crew_New";
            final SoapObject soapObject = new SoapObject("http://tempuri.org/", method_name);
            soapObject.addProperty("Payroll_no", Payroll_no);
            soapObject.addProperty("flag", flag);
            soapObject.addProperty("Regions", flag);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try
            {
                SoapSerializationEnvelope httpTransportSE = NetworkHelper.call(Customer_Details_Activity.this, soapObject, envelope, OMS_url + "/Service.asmx", 40000);
                SoapPrimitive result = (SoapPrimitive) httpTransportSE.getResponse();
                Result = result.toString();
                return Result;
            }
            catch (Exception e) {
                // The exception text is returned as the result, so any failure falls into the
                // error2 toast branch of onPostExecute.
                return e.toString();
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Customer_Details_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.logout_message_1), true);
        }

        @Override
        protected void onPostExecute(String result)
        {
            dialog.dismiss();
            if (result.equals("true"))
            {
                LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = LoginDetails.edit();
                edit.putBoolean("isSignOut", true);
                edit.commit();
                Intent in = new Intent(Customer_Details_Activity.this, DashBoardActivity.class);
                startActivity(in);
                Toast.makeText(Customer_Details_Activity.this, getResources().getString(R.string.logout_message), Toast.LENGTH_SHORT).show();
                finish();

            }
            else
            {
                Toast.makeText(Customer_Details_Activity.this, getResources().getString(R.string.error2), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private  class Get_Archive_Complaints extends AsyncTask<String, Void, String>
    {
        String OMS_url = "";
        String Result;

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences sp = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String Complaint_no = params[0];
            OMS_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(sp.getString(
                    "OMS_URL_1", "")),encryption.decryptOrNull(sp.getString("OMS_URL_2", "")));
            if (OMS_url.equals("Error"))
            {
                return "Error";
            }
            String method_name = "Get_Archive_Complaints";
            final SoapObject soapObject = new SoapObject("http://tempuri.org/", method_name);
            soapObject.addProperty("Complaint_no", Complaint_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try
            {
                SoapSerializationEnvelope httpTransportSE = NetworkHelper.call(Customer_Details_Activity.this, soapObject, envelope, OMS_url + "/Service.asmx", 40000);
                // The reply is read as body, then property 0, then property 1. A value that prints
                // as "anyType{}" means no rows and gives "false", which shows the error13 toast.
                SoapObject body = (SoapObject) httpTransportSE.bodyIn;
                SoapObject body1 = (SoapObject) body.getProperty(0);
                SoapObject result = (SoapObject) body1.getProperty(1);
                if(result.toString().equals("anyType{}"))
                {
                    return "false";
                }
                else
                {
                    SoapObject result1 = (SoapObject)result.getProperty(0);

                    // Each row's first six properties become one ArchiveComplaints, appended to
                    // the shared list in the background. The adapter is bound only in
                    // onPostExecute on the main thread.
                    for(int i=0;i<result1.getPropertyCount();i++)
                    {
                        SoapObject result2 =(SoapObject) result1.getProperty(i);
                        Log.i("COCDE",result2.toString());
                        archiveComplaintses.add(new ArchiveComplaints(result2.getProperty(0).toString(),result2.getProperty(1).toString(),
                                result2.getProperty(2).toString(),result2.getProperty(3).toString(),result2.getProperty(4).toString(),result2.getProperty(5).toString()));
                    }
                    return "true";
                }
            }
            catch (Exception e)
            {
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Customer_Details_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.Update_message7));
        }

        @Override
        protected void onPostExecute(String result)
        {
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
            // A successful fetch binds the list and opens the panel collapsed. "Error" and
            // "Error2" each show a dialog, and any other result shows the error13 toast.
            if (result.equals("true"))
            {
                ArchiveComplaintsListAdaptor archiveComplaintsListAdaptor=new ArchiveComplaintsListAdaptor(Customer_Details_Activity.this,R.layout.attched_complaints,archiveComplaintses);
                listview_archive_complaint.setAdapter(archiveComplaintsListAdaptor);
               sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else if(result.equals("Error"))
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                builder.setMessage("Something is wrong with your internet connection.Please try again").setTitle("Get Archive Complaint").setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                            }
                        });
                builder.create().show();
            }
            else if(result.equals("Error2"))
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again").setTitle("Get Archive Complaint").setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                            }
                        });
                builder.create().show();

            }
            else
            {
                Toast.makeText(Customer_Details_Activity.this, getResources().getString(R.string.error13), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private  class Attach_To_Archive extends AsyncTask<String, Void, String>
    {
        String OMS_url = "";
        @Override
        protected String doInBackground(String... params) {
            SharedPreferences sp = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            OMS_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(sp.getString(
                    "OMS_URL_1", "")),encryption.decryptOrNull(sp.getString("OMS_URL_2", "")));
            if (OMS_url.equals("Error")) {
                return "Error";
            }
            String method_name = "Attach_To_Archive";
            final SoapObject soapObject = new SoapObject("http://tempuri.org/", method_name);
            // params[0] is the archive row's incident id and params[1] is this complaint's number;
            // the payroll number is added as well.
            soapObject.addProperty("parent_incident_id", params[0]);
            soapObject.addProperty("child_complaint_no", params[1]);
            soapObject.addProperty("Payroll_no", payroll_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try
            {
                SoapSerializationEnvelope httpTransportSE = NetworkHelper.call(Customer_Details_Activity.this, soapObject, envelope, OMS_url + "/Service.asmx", 40000);
                SoapPrimitive result = (SoapPrimitive) httpTransportSE.getResponse();
               return result.toString();

            }
            catch (Exception e) {
                return "Error2" ;
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Customer_Details_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.Update_message6));
        }

        @Override
        protected void onPostExecute(String result) {
           if(dialog.isShowing())
           {
               dialog.dismiss();
           }
            if (result.equals("true"))
            {
                // After a "true" reply the complaint's row for this payroll number is deleted from
                // the local table and the screen closes, since the complaint now belongs to the
                // archive incident.
                dbHelper.delete_attach_Complaint_table(payroll_no,complaint_details.getComplaint_no());
                Toast.makeText(Customer_Details_Activity.this, "Complaint successfully Attached", Toast.LENGTH_SHORT).show();
                finish();
            }
            else if(result.equals("Error"))
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                builder.setMessage("Something is wrong with your internet connection.Please try again").setTitle("Attach to archive").setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                            }
                        });
                builder.create().show();
            }
            else if(result.equals("Error2"))
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again").setTitle("Attach to archive").setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                            }
                        });
                builder.create().show();

            }
            else
            {
                Toast.makeText(Customer_Details_Activity.this, "Unable To Attached Complaint.Please contact OMS", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class Update_view_flag extends AsyncTask<String, Void, String>
    {
        String OMS_url = "";
        String Result;
        String complaint_no="";

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field so onPostExecute can update the local view flag for the same
            // complaint.
            complaint_no=params[0];
            SharedPreferences sp = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            OMS_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(sp.getString(
                    "OMS_URL_1", "")),encryption.decryptOrNull(sp.getString("OMS_URL_2", "")));
            if (OMS_url.equals("Error")) {
                return "Error";
            }

            String method_name = "Update_View_Complaints";
            final SoapObject soapObject = new SoapObject("http://tempuri.org/", method_name);
            soapObject.addProperty("Complaint_no", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
            try {
                SoapSerializationEnvelope httpTransportSE = NetworkHelper.call(Customer_Details_Activity.this,soapObject,envelope,OMS_url + "/Service.asmx",40000);
                SoapPrimitive result = (SoapPrimitive) httpTransportSE.getResponse();
                return result.toString();
            } catch (Exception e) {
                return "Error2";
            }


        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Customer_Details_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.message));
            // The progress dialog can be dismissed with back. That cancels the task, so AsyncTask
            // skips onPostExecute and the local view flag stays unchanged.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only a "true" reply marks the complaint viewed in the local table; every other
                // result leaves it unmarked, so the call is sent again the next time the screen
                // opens online.
                if (result.equals("true")) {
                    dbHelper.update_View_Flag_Complaint_table(complaint_no,payroll_no);
                } else if (result.equals("Error")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                    builder.setMessage("Something is wrong with your internet connection.Please try again").setTitle("Updating Complaint View Status").setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    builder.create().show();
                } else if (result.equals("Error2")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Customer_Details_Activity.this);
                    builder.setMessage("The server is taking too long to respond or something is wrong with your internet connection.Please try again").setTitle("Updating Complaint View Status").setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    builder.create().show();
                } else {
                    Toast.makeText(Customer_Details_Activity.this, "Unable to update view flag.Please contact OMS", Toast.LENGTH_SHORT).show();
                }
            }
               catch (Exception e)
                {
                Toast.makeText(Customer_Details_Activity.this, "Unable to update view flag due to exception.Please try again", Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Builds a new list from the resource array on each call. The tasks above decrypt entry 31, so
     * the array must have at least 32 entries.
     */
    public ArrayList<String> getServiceUsername() {
        String[] country2 = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(country2));
    }

    /**
     * Same as getServiceUsername but for the credential array; entry 31 is read at the same index
     * as the username.
     */
    public ArrayList<String> getServiceCredential() {
        String[] country = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(country));
    }

    /**
     * Locale.US keeps the output format fixed whatever default locale onCreate set; the assign
     * task uses it for the crew time and the payroll suffix.
     */
    public String getCurrentDateTime(String format) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
        return df.format(c.getTime());
    }

}
