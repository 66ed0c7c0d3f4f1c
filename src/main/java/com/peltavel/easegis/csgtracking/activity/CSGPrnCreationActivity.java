/*
 * Collects a project's details on one form, checks the inputs, and creates the project through a
 * SOAP web service, optionally followed by a site with the same details. onCreate must run first:
 * it binds the views, builds the Encryption instance, and loads the payroll number and zone from
 * preferences. The create button runs the spinner and text checks, then submitData builds a
 * one-element JSON array and hands it to submitProjectAsync. That task calls submitProject off the
 * main thread and reads the reply string. A reply that is a project id can chain into
 * submitSiteData, submitSiteAsync and submitSite. Both tasks share the dialog field for their
 * progress dialog.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Activity behind the project-creation form; every network call reads its server address and
 * credentials from resources and preferences at the moment it is made.
 */
public class CSGPrnCreationActivity extends AppCompatActivity {
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Both method names are passed as the SOAP action name to the same service path that
     * submitProject and submitSite build.
     */
    public static final String METHOD_CSG_CREATE_PROJECT = "CSG_Create_project_New";
    public static final String METHOD_CSG_CREATE_SITE = "CSG_Create_Site_New";
    /**
     * Holds whichever progress dialog is current; the project task and the site task each replace
     * it, and onDestroy dismisses it if it is still showing.
     */
    ProgressDialog dialog;
    View activityView;
    private EditText etProjectTitle;
    private EditText etRoadName;
    private EditText etLocation;
    private EditText etExcavationFrom;
    private EditText etExcavationTo;
    private EditText etGISFrom;
    private EditText etGISTo;
    private EditText etLandmark;
    private TextView tvFromTimingPrn;
    private TextView tvFromTimingValuePrn;
    private ImageButton btnFromTimingDatePrn;
    private TextView tvToTimingPrn;
    private TextView tvToTimingValuePrn;
    private ImageButton btnToTimingDatePrn;
    private LinearLayout llCreatePRN;
    private Button btnCreatePRN;

    private EditText etHeadName;
    private EditText etHeadTel;
    private EditText etMukadamName;
    private EditText etMukadamTel;
    private EditText etInchargeName;
    private EditText etInchargeTelNo;
    private EditText etContractorName;
    private EditText etContractorOffTelNo;
    private EditText etContractorPropritorName;
    private EditText etContractorInchargeName;
    private EditText etContractorInchargeTelNo;

    /**
     * Static, but reassigned in every onCreate before it is read.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";

    /**
     * mYear, mMonth and mDay are overwritten with today's date each time a date button is pressed,
     * just before the picker opens.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    Encryption encryption;
    /**
     * Pattern shared by ListOnDateSetListener and the time button: day/month/year, a space, then
     * 24-hour time.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Filled in onCreate from the encrypted preference and sent as CREATION_USER in both payloads
     * and as payroll_no for a site.
     */
    String Payroll_no = "";
    String zone = "";
    private CheckBox chkSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_prn_creation);
        initView();
        activityView = this.findViewById(R.id.scrollView);
        // Has to exist before the preference reads below, because Payroll_no is stored encrypted;
        // submitProject and submitSite also use it for credentials and the server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // Read without decryption, unlike the payroll number.
        zone = LoginDetails.getString("csg_zone", "");

        // The picked dates land in the two value views, and submitData sends those as START_DATE
        // and END_DATE.
        addListenersToDatebutton(btnFromTimingDatePrn, tvFromTimingValuePrn);
        addListenersToDatebutton(btnToTimingDatePrn, tvToTimingValuePrn);

        btnCreatePRN.setOnClickListener(v -> {
            // The && short-circuits: while a required spinner is unselected, the EditText check
            // does not run, so field errors appear only after the spinners pass.
            if (checkTouchablesSpinner(activityView) && checkFocusablesEditText(activityView)) {
                submitData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from outliving the activity.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Name and place fields go through checkSpecialCharecter; GIS coordinates, phone numbers,
     * dates and zone are sent as typed. A JSONException drops the submit silently: no task starts
     * and no message is shown.
     */
    public void submitData() {
        try {
            JSONObject json = new JSONObject();
            json.put("CREATION_USER", Payroll_no);
            json.put("PROJECT_TITLE", checkSpecialCharecter(etProjectTitle.getText().toString()));
            json.put("ROAD_NAME", checkSpecialCharecter(etRoadName.getText().toString()));
            json.put("LOCATION", checkSpecialCharecter(etLocation.getText().toString()));
            json.put("EXCAVATION_FROM", checkSpecialCharecter(etExcavationFrom.getText().toString()));
            json.put("EXCAVATION_TO", checkSpecialCharecter(etExcavationTo.getText().toString()));
            json.put("GIS_COORDINATE_FROM", etGISFrom.getText().toString());
            json.put("GIS_COORDINATE_TO", etGISTo.getText().toString());
            json.put("NEARBY_LANDMARK", checkSpecialCharecter(etLandmark.getText().toString()));
            json.put("START_DATE", tvFromTimingValuePrn.getText().toString());
            json.put("END_DATE", tvToTimingValuePrn.getText().toString());
            json.put("ZONE", zone);
            json.put("PRJ_HEAD_NAME", checkSpecialCharecter(etHeadName.getText().toString()));
            json.put("PRJ_HEAD_NO", etHeadTel.getText().toString());
            json.put("MUKADAM_NAME", checkSpecialCharecter(etMukadamName.getText().toString()));
            json.put("MUKADAM_NO", etMukadamTel.getText().toString());
            json.put("SIC_NAME", checkSpecialCharecter(etInchargeName.getText().toString()));
            json.put("SIC_NO", etInchargeTelNo.getText().toString());
            json.put("CONTRACTOR_NAME", checkSpecialCharecter(etContractorName.getText().toString()));
            json.put("CONTRACTOR_NO", etContractorOffTelNo.getText().toString());
            json.put("CONTRACTOR_PROP_NAME", checkSpecialCharecter(etContractorPropritorName.getText().toString()));
            json.put("CONTRACTOR_SIC_NAME", checkSpecialCharecter(etContractorInchargeName.getText().toString()));
            json.put("CONTRACTOR_SIC_NO", etContractorInchargeTelNo.getText().toString());
            JSONArray jsonArray = new JSONArray();
            // The service takes a parameter named jsonarray, so the single object is wrapped in an
            // array.
            jsonArray.put(json);
            String JsonString = jsonArray.toString();
            new submitProjectAsync().execute(JsonString);
        } catch (JSONException ex) {
        }
    }

    /**
     * Runs submitProject on a background thread and turns its reply into a toast and the next
     * step.
     */
    class submitProjectAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The last argument makes the dialog indeterminate; it stays up until onPostExecute
            // dismisses it.
            dialog = ProgressDialog.show(CSGPrnCreationActivity.this, "Creating Project", "please wait...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return submitProject(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // "false" and "exist" come from the service and "error" from submitProject's
                // catch. Any other text is taken as the new project's id. A null reply dismisses
                // the dialog and shows nothing.
                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(CSGPrnCreationActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGPrnCreationActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("exist")) {
                        Toast.makeText(CSGPrnCreationActivity.this, "Project already exist", Toast.LENGTH_SHORT).show();
                    } else {
                        String projectID = result.toString();
                        Toast.makeText(CSGPrnCreationActivity.this, "Project created successfully", Toast.LENGTH_SHORT).show();
                        // With the site box ticked, the activity stays open until the site task
                        // finishes; submitSiteAsync calls finish on success.
                        if (chkSite.isChecked()) {
                            submitSiteData(projectID);
                        } else {
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions in the branches above, such as a toast failing, are shown as their
                // message rather than crashing the callback.
                Toast.makeText(CSGPrnCreationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the site payload from the same form fields, with the title sent as SITE_TITLE and the
     * service's returned id as PROJECT_NUMBER. The contact fields are not included, and a
     * JSONException again drops the request silently.
     */
    public void submitSiteData(String projectNumber) {
        try {
            JSONObject json = new JSONObject();
            json.put("PROJECT_NUMBER", projectNumber);
            json.put("CREATION_USER", Payroll_no);
            json.put("SITE_TITLE", checkSpecialCharecter(etProjectTitle.getText().toString()));
            json.put("ROAD_NAME", checkSpecialCharecter(etRoadName.getText().toString()));
            json.put("LOCATION", etLocation.getText().toString());
            json.put("EXCAVATION_FROM", checkSpecialCharecter(etExcavationFrom.getText().toString()));
            json.put("EXCAVATION_TO", checkSpecialCharecter(etExcavationTo.getText().toString()));
            json.put("GIS_COORDINATE_FROM", etGISFrom.getText().toString());
            json.put("GIS_COORDINATE_TO", etGISTo.getText().toString());
            json.put("NEARBY_LANDMARK", checkSpecialCharecter(etLandmark.getText().toString()));
            json.put("START_DATE", tvFromTimingValuePrn.getText().toString());
            json.put("END_DATE", tvToTimingValuePrn.getText().toString());
            json.put("ZONE", zone);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(json);
            String JsonString = jsonArray.toString();
            new submitSiteAsync().execute(JsonString);
        } catch (JSONException ex) {
        }
    }

    class submitSiteAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reusing the field is fine here because the project task dismissed its own dialog
            // before calling submitSiteData.
            dialog = ProgressDialog.show(CSGPrnCreationActivity.this, "Creating Site", "please wait...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            return submitSite(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Same reply codes as the project task; any other non-null reply counts as success
                // and closes the screen.
                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(CSGPrnCreationActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGPrnCreationActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("exist")) {
                        Toast.makeText(CSGPrnCreationActivity.this, "Site already exist", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CSGPrnCreationActivity.this, "Site created successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(CSGPrnCreationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Walks every focusable descendant and checks only EditTexts that carry a tag. It keeps going
     * after a failure so that each invalid field gets its own error, and it returns false if any
     * failed.
     */
    public static boolean checkFocusablesEditText(View v) {
        boolean stat = true;
        ArrayList<View> form = v.getFocusables(View.FOCUS_DOWN);
        for (int i = 0; i < form.size(); i++) {
            Object o = form.get(i);
            if (o instanceof EditText) {
                EditText et = (EditText) o;
                String message = "";
                boolean b2 = false;
                if (et.getTag() != null) {
                    // Input type 3 is InputType.TYPE_CLASS_PHONE. A number passes only with 10
                    // characters, the first being 9, 8, 7 or 6 and all being digits: "9876543210"
                    // passes, "5876543210" fails on the first digit, and "98765" fails on length.
                    if (et.getInputType() == 3) {
                        String str = et.getText().toString();
                        // A tag of "Skip" marks a phone field as optional; any other tag makes it
                        // required.
                        if (!et.getTag().equals("Skip")) {
                            if (!(str.length() == 10 && str.matches("^[9876][0-9]*$"))) {
                                b2 = true;
                                message = "Enter a valid Contact Number";
                            }
                        } else {
                            // optional number: only validated when something was entered
                            if (str.length() > 0) {
                                if (!(str.length() == 10 && str.matches("^[9876][0-9]*$"))) {
                                    b2 = true;
                                    message = "Enter a valid Contact Number";
                                }
                            }
                        }

                    } else if (et.getText().toString().trim().length() <= 0) {
                        b2 = true;
                        message = "Fill up the details for " + et.getTag();
                    }
                    if (b2) {
                        stat = false;
                        et.setError(message);
                    }
                }
            }
        }
        return stat;
    }

    /**
     * Spinners with no tag are required. A selected item whose text starts with "-" counts as no
     * choice, and the selected row is turned red and relabelled "Select". Tagged spinners are
     * skipped.
     */
    public static boolean checkTouchablesSpinner(View v) {
        boolean stateSpinner = true;
        ArrayList<View> form = v.getTouchables();
        for (int i = 0; i < form.size(); i++) {
            Object o = form.get(i);
            if (o instanceof Spinner) {
                Spinner sp = (Spinner) o;
                boolean b = false;
                String strText = sp.getSelectedItem().toString();
                if (sp.getTag() == null) {
                    if (strText.startsWith("-")) {
                        b = true;
                    }
                    if (b) {
                        stateSpinner = false;
                        TextView errorText = (TextView) sp.getSelectedView();
                        errorText.setError("");//just to highlight that this is an error
                        errorText.setTextColor(Color.RED);//change the text color
                        errorText.setText("Select");//changing the text
                    }
                }
            }
        }
        return stateSpinner;
    }

    /**
     * Builds the SOAPHeaderContent element with UserName and Password children in the tempuri
     * namespace; the callers place it as the envelope's only outgoing header.
     */
    public static Element buildAuthHeader(String uname, String password) {

        Element h = new Element().createElement(SOAP_NAMESPACE,
                "SOAPHeaderContent");
        Element u = new Element().createElement(SOAP_NAMESPACE,
                "UserName");
        u.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, u);
        Element p = new Element().createElement(SOAP_NAMESPACE,
                "Password");
        p.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, p);
        return h;
    }

    /**
     * Runs on the worker thread. It decrypts the credentials from resource arrays and the server
     * base from preferences, appends the service path, and returns the reply text unchanged. Any
     * exception, including a reply that is not a SoapPrimitive, returns "error".
     */
    public String submitProject(String jsonObject) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_CREATE_PROJECT);
        request.addProperty("jsonarray", jsonObject);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.headerOut = new Element[1];
        String[] uname = this.getResources().getStringArray(R.array.service_username);
        String[] pass = getResources().getStringArray(R.array.service_pass);

        // submitSite reads the same array index.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(uname[23].toString()), encryption.decryptOrNull(pass[23].toString()));
        SharedPreferences sharedpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The stored value is the scheme and host only; the fixed service path is appended below.
        String urlserver = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
        try {

            SoapPrimitive Str_Result = (SoapPrimitive) NetworkHelper.call(this,
                    request,
                    envelope,
                    urlserver + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    100000).getResponse();
            return Str_Result.toString();

        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Same call as submitProject, except for the method name and an extra payroll_no property next
     * to the JSON.
     */
    public String submitSite(String jsonObject) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_CREATE_SITE);
        request.addProperty("jsonarray", jsonObject);
        request.addProperty("payroll_no", Payroll_no);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.headerOut = new Element[1];
        String[] uname = this.getResources().getStringArray(R.array.service_username);
        String[] pass = getResources().getStringArray(R.array.service_pass);

        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(uname[23].toString()), encryption.decryptOrNull(pass[23].toString()));
        SharedPreferences sharedpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String urlserver = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
        try {

            SoapPrimitive Str_Result = (SoapPrimitive) NetworkHelper.call(this,
                    request,
                    envelope,
                    urlserver + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    100000).getResponse();
            return Str_Result.toString();

        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Has to run after setContentView and before any listener or field read in onCreate, or the
     * lookups return null.
     */
    private void initView() {
        llCreatePRN = findViewById(R.id.llCreatePRN);
        etProjectTitle = findViewById(R.id.etProjectTitle);
        etRoadName = findViewById(R.id.etRoadName);
        etLocation = findViewById(R.id.etLocation);
        etExcavationFrom = findViewById(R.id.etExcavationFrom);
        etExcavationTo = findViewById(R.id.etExcavationTo);
        etGISFrom = findViewById(R.id.etGISFrom);
        etGISTo = findViewById(R.id.etGISTo);
        etLandmark = findViewById(R.id.etLandmark);
        tvFromTimingPrn = findViewById(R.id.tv_From_Timing_prn);
        tvFromTimingValuePrn = findViewById(R.id.tv_From_timingValue_prn);
        btnFromTimingDatePrn = findViewById(R.id.btn_From_timing_Date_prn);
        tvToTimingPrn = findViewById(R.id.tv_To_Timing_prn);
        tvToTimingValuePrn = findViewById(R.id.tv_To_timingValue_prn);
        btnToTimingDatePrn = findViewById(R.id.btn_To_timing_Date_prn);
        btnCreatePRN = findViewById(R.id.btnCreatePRN);
        chkSite = findViewById(R.id.chkSite);

        etHeadName = findViewById(R.id.etHeadName);
        etHeadTel = findViewById(R.id.etHeadTel);
        etMukadamName = findViewById(R.id.etMukadamName);
        etMukadamTel = findViewById(R.id.etMukadamTel);
        etInchargeName = findViewById(R.id.etInchargeName);
        etInchargeTelNo = findViewById(R.id.etInchargeTelNo);
        etContractorName = findViewById(R.id.etContractorName);
        etContractorOffTelNo = findViewById(R.id.etContractorOffTelNo);
        etContractorPropritorName = findViewById(R.id.etContractorPropritorName);
        etContractorInchargeName = findViewById(R.id.etContractorInchargeName);
        etContractorInchargeTelNo = findViewById(R.id.etContractorInchargeTelNo);
    }

    //Date
    void addListenersToDatebutton(final ImageButton dateButton, final TextView DateTimetextView) {
        final ListOnDateSetListener listener = new  ListOnDateSetListener(DateTimetextView);
        dateButton.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(CSGPrnCreationActivity.this, (view, year, monthOfYear, dayOfMonth) -> DateTimetextView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year),
                    mYear, mMonth, mDay).show();
        });
    }

    /**
     * Formats a picked date with the shared pattern; Calendar.getInstance starts from now and
     * cal.set replaces only the date, so the time part is the current hour and minute.
     */
    class ListOnDateSetListener implements DatePickerDialog.OnDateSetListener {
        TextView textView;

        public ListOnDateSetListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            textView.setText(formatter.format(cal.getTime()));
        }
    }

    /**
     * Refuses to open until the text view holds something. It keeps the part before the first
     * space as the date, seeds the picker from the parsed time (or the current time if parsing
     * fails), and writes the date back with a zero-padded time.
     */
    void addListenersToTimebutton(final ImageButton dateButton, final TextView DateTimetextView) {
        final ListOnTimeSetListener listener2 = new ListOnTimeSetListener(DateTimetextView);
        final String[] finalTimetext = {""};
        dateButton.setOnClickListener(v -> {
            if (DateTimetextView.getText().toString().equals("")) {
                Toast.makeText(CSGPrnCreationActivity.this, "Please select date.", Toast.LENGTH_LONG).show();
            } else {
                final Calendar c = Calendar.getInstance();
                formatter.setCalendar(c);
                String datetext = DateTimetextView.getText().toString();
                String Timetext = DateTimetextView.getText().toString();
                // Everything before the first space, the date part of text such as "dd/MM/yyyy
                // HH:mm", is kept in finalTimetext so the time listener can put it back in front.
                Timetext = Timetext.substring(0, datetext.indexOf(" "));
                finalTimetext[0] = Timetext;
                try {
                    c.setTime(formatter.parse(DateTimetextView.getText().toString()));
                } catch (ParseException e) {
                }
                final int mHour = c.get(Calendar.HOUR_OF_DAY);
                final int mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog picker = new TimePickerDialog(CSGPrnCreationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteofhour) {
                        String minute = "" + minuteofhour;
                        String hour = "" + hourOfDay;
                        if (minuteofhour < 10) {
                            minute = "0" + String.valueOf(minuteofhour);
                        }
                        // Padding keeps the text parseable by formatter next time: hour 7 and
                        // minute 5 become "07:05".
                        if (hourOfDay < 10) {
                            hour = "0" + String.valueOf(hourOfDay);
                        }
                        DateTimetextView.setText(finalTimetext[0] + " " + hour + ":" + minute);
                    }
                }, mHour, mMinute, true) {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minutes) {
                        super.onTimeChanged(view, hourOfDay, minutes);
                        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int currentminutes = Calendar.getInstance().get(Calendar.MINUTE);
                    }
                };
                picker.show();
            }
        });
    }

    class ListOnTimeSetListener implements TimePickerDialog.OnTimeSetListener {
        TextView textView;

        public ListOnTimeSetListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onTimeSet(TimePicker view, int hours, int mins) {
            Calendar cal = Calendar.getInstance();
            cal.set(hours, mins);
            textView.setText(formatter.format(cal.getTime()));
        }
    }

    /**
     * Builds a new formatter from the given pattern on each call and formats the current time with
     * it.
     */
    public String getCurrentDateTime(String Format) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(Format);
        return df.format(c.getTime());
    }

    /**
     * Removes apostrophes and turns each & into " and ": "A&B's" becomes "A and Bs". A null
     * argument throws inside the try and is returned as "NA".
     */
    public String checkSpecialCharecter(String msg) {
        try {
            if (msg.contains("'")) {
                msg = msg.replace("'", "");
            }
            if (msg.contains("&")) {
                msg = msg.replace("&", " and ");
            }
            return msg;
        } catch (Exception e) {
            return "NA";
        }
    }
}
