/*
 * Lets a user create a site record for a chosen project and submit it to a SOAP web service.
 * onCreate loads the saved login data and then starts getProjectList, which fills the project
 * spinner. When Create is tapped, the spinner check runs first and then the text-field check. Only
 * if both pass does submitData turn the form into a JSON array and hand it to submitSiteAsync,
 * which calls submitProject off the UI thread. The same encryption instance decrypts the payroll
 * number, the server address and the service credentials for both calls, so it must exist before
 * either task runs.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.peltavel.easegis.csgtracking.model.CSGProject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CSGSrnCreationActivity extends AppCompatActivity  {
    View activityView;
    private LinearLayout llCreateSRN;
    private Spinner spProjects;
    private EditText etSiteTitle, etRoadName, etLocation, etExcavationFrom, etExcavationTo, etGISFrom, etGISTo, etLandmark;
    private TextView tvFromTimingSrn, tvFromTimingValueSrn, tvToTimingSrn, tvToTimingValueSrn;
    private ImageButton btnFromTimingDateSrn, btnToTimingDateSrn;
    private Button btnCreateSRN;
    ProgressDialog dialog;
    /**
     * Static, but reassigned from the private "User_Log" preferences on every onCreate, so its
     * value comes from the most recently created instance.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_CSG_PROJECT_LIST = "CSG_Get_Projects_list_New";
    public static final String METHOD_CSG_CREATE_SITE = "CSG_Create_Site_New";
    Encryption encryption;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mMinute;
    private int mHour;
    /**
     * Shared pattern for a full date plus 24-hour time. The time-button helper and
     * ListOnDateSetListener both format and parse through this one instance.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Stays empty until onCreate decrypts it, and is sent as CREATION_USER with each site.
     */
    String Payroll_no = "";
    String zone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_srn_creation);
        initView();
        activityView = findViewById(R.id.scrollView);
        // Must be set before getProjectList runs, because both background calls decrypt their
        // credentials and server address through it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // The payroll number is stored encrypted and may come back null from decryptOrNull, while
        // the zone on the next line is read as stored.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        zone = LoginDetails.getString("csg_zone", "");
        //add listener to button-pick Date
        addListenersToDatebutton(btnFromTimingDateSrn, tvFromTimingValueSrn);
        addListenersToDatebutton(btnToTimingDateSrn, tvToTimingValueSrn);

        // Until this task finishes, the spinner has no adapter and no selection, so an untagged
        // spinner fails checkTouchablesSpinner and blocks submission.
        new getProjectList().execute();

        btnCreateSRN.setOnClickListener(view -> {
            // Spinner validation runs first and short-circuits, so text-field errors are only
            // marked once a project has been chosen.
            if (checkTouchablesSpinner(activityView)) {
                if (checkFocusablesEditText(activityView)) {
                    submitData();
                }
            }
        });
    }

    /**
     * Builds one JSON object from the form and wraps it in a one-element array, because the
     * service takes its input as a JSON array string. The cast of the selected item to CSGProject
     * relies on the spinner check having already passed.
     */
    public void submitData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PROJECT_NUMBER", ((CSGProject) spProjects.getSelectedItem()).getProject_number());
            jsonObject.put("CREATION_USER", Payroll_no);
            // Free-text fields go through checkSpecialCharecter. The coordinates and the two date
            // values are sent exactly as entered or displayed.
            jsonObject.put("SITE_TITLE", checkSpecialCharecter(etSiteTitle.getText().toString()));
            jsonObject.put("ROAD_NAME", checkSpecialCharecter(etRoadName.getText().toString()));
            jsonObject.put("LOCATION", checkSpecialCharecter(etLocation.getText().toString()));
            jsonObject.put("EXCAVATION_FROM", checkSpecialCharecter(etExcavationFrom.getText().toString()));
            jsonObject.put("EXCAVATION_TO", checkSpecialCharecter(etExcavationTo.getText().toString()));
            jsonObject.put("GIS_COORDINATE_FROM", etGISFrom.getText().toString());
            jsonObject.put("GIS_COORDINATE_TO", etGISTo.getText().toString());
            jsonObject.put("NEARBY_LANDMARK", checkSpecialCharecter(etLandmark.getText().toString()));
            // The date fields hold whatever text the date picker wrote into them, for example day
            // 5 of month index 2 becomes "5/3/" followed by the year, with no zero padding.
            jsonObject.put("START_DATE", tvFromTimingValueSrn.getText().toString());
            jsonObject.put("END_DATE", tvToTimingValueSrn.getText().toString());
            jsonObject.put("ZONE", zone);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            String jsonArrayString = jsonArray.toString();
            new submitSiteAsync().execute(jsonArrayString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the projects for the user's zone on a background thread and, back on the UI thread,
     * fills spProjects with a placeholder entry followed by one entry per returned project.
     */
    class getProjectList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request;
            request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_PROJECT_LIST);
            request.addProperty("zone", zone);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            {
                envelope.headerOut = new Element[1];
                // The user name and password are both taken from entry 23 of their resource arrays
                // and decrypted before being placed in the SOAP header.
                String[] username = getResources().getStringArray(R.array.service_username);
                String[] pass = getResources().getStringArray(R.array.service_pass);
                envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(username[23].toString()), encryption.decryptOrNull(pass[23].toString()));
                SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
                // The base server address is kept encrypted in its own preferences file and is
                // prefixed to the service path for each call.
                String serv_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
                try {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(CSGSrnCreationActivity.this, request, envelope, serv_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).getResponse();
                    return soapPrimitive.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the call is collapsed into the "error" string, which
                    // onPostExecute treats as a network problem.
                    return "error";
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                try {

                    // The service answers either "false", or the fixed "error" string from
                    // doInBackground, or a JSON array of project objects.
                    if (s.equals("false")) {
                        Toast.makeText(CSGSrnCreationActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (s.equals("error")) {
                        Toast.makeText(CSGSrnCreationActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        List<CSGProject> provider = new ArrayList<>();
                        // The placeholder with number "-1" sits at position 0, so the spinner
                        // starts on it and the user has to choose a real project.
                        provider.add(new CSGProject("-1", "-- Select Project --"));
                        // Each element must have PROJECT_NUMBER and PROJECT_TITLE. Bad JSON or a
                        // missing key falls through to the catch below and leaves the spinner
                        // without an adapter.
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String projectNumber = object.getString("PROJECT_NUMBER");
                            String projectTitle = object.getString("PROJECT_TITLE");
                            provider.add(new CSGProject(projectNumber, projectTitle));
                        }
                        ArrayAdapter<CSGProject> providerArrayAdapter = new ArrayAdapter<>(CSGSrnCreationActivity.this, android.R.layout.simple_list_item_1, provider);
                        spProjects.setAdapter(providerArrayAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CSGSrnCreationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Shows a blocking progress dialog, runs submitProject with the JSON array string in the
     * background, then dismisses the dialog and reports the service's reply.
     */
    class submitSiteAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so that onPostExecute can dismiss the same dialog.
            dialog = ProgressDialog.show(CSGSrnCreationActivity.this, "Creating Site", "please wait...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            return submitProject(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (s != null) {
                    if (s.equals("false")) {
                        Toast.makeText(CSGSrnCreationActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (s.equals("error")) {
                        Toast.makeText(CSGSrnCreationActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else if (s.equals("exist")) {
                        Toast.makeText(CSGSrnCreationActivity.this, "Site already exist", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any reply other than "false", "error" or "exist" counts as success and
                        // closes the activity.
                        Toast.makeText(CSGSrnCreationActivity.this, "Site created successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CSGSrnCreationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Walks every focusable view under root_view and checks each EditText that has a tag. Errors
     * are marked on every failing field, not just the first, and the result is true only if all
     * tagged fields pass.
     */
    public static boolean checkFocusablesEditText(View root_view) {
        boolean allfill = true;
        ArrayList<View> touchables = root_view.getFocusables(View.FOCUS_DOWN);
        for (int i = 0; i < touchables.size(); i++) {
            View v = touchables.get(i);
            if (v instanceof EditText) {
                EditText eg = (EditText) v;
                // Untagged EditTexts are never validated, so a field becomes required simply by
                // having a tag.
                if (eg.getTag() == null) {
                    continue;
                }
                // Phone rules apply only when the input type is exactly TYPE_CLASS_PHONE, with no
                // extra flags combined in.
                if (eg.getInputType() == InputType.TYPE_CLASS_PHONE) {
                    String vs = eg.getText().toString();
                    if (!eg.getTag().equals("Skip")) {
                        // A contact number must be exactly ten digits and start with 9, 8, 7 or 6.
                        // For example "9876543210" passes, while "5123456789" and "98765" fail.
                        boolean valid = (vs.length() == 10) && (vs.matches("^[9876][0-9]*$"));
                        if (!valid) {
                            eg.setError("Enter a valid Contact Number");
                        }
                        allfill = allfill && valid;
                    } else {
                        if (vs.length() > 0) {
                            boolean valid = (vs.length() == 10) && (vs.matches("^[9876][0-9]*$"));
                            if (!valid) {
                                eg.setError("Enter a valid Contact Number");
                            }
                            allfill = allfill && valid;
                        }
                    }
                } else {
                    // Whitespace-only input counts as empty. The error message quotes the field's
                    // tag, so the tag doubles as its display name.
                    boolean filled = eg.getText().toString().trim().length() > 0;
                    if (!filled) {
                        eg.setError("Fill up the details for " + eg.getTag());
                    }
                    allfill = allfill && filled;
                }
            }
        }
        return allfill;
    }

    /**
     * Treats every touchable Spinner without a tag as required. It fails when such a spinner has
     * no selection, or when the text of its selection starts with a dash. Spinners that have a tag
     * are ignored.
     */
    public static boolean checkTouchablesSpinner(View root_view) {
        Boolean all_fill = true;
        ArrayList<View> touchables = root_view.getTouchables();
        for (int i = 0; i < touchables.size(); i++) {
            View v = touchables.get(i);
            if (v instanceof Spinner) {
                Spinner eg = (Spinner) v;
                Object selected = eg.getSelectedItem();
                // A required spinner with no adapter or no items fails here without any visible
                // error mark.
                if (selected == null) {
                    if (eg.getTag() == null) {
                        all_fill = false;
                    }
                    continue;
                }
                String s = selected.toString();
                if (eg.getTag() == null) {
                    if (s.startsWith("-")) {
                        all_fill = false;
                        // Marks the placeholder row itself in red with "Select". This assumes the
                        // row view is a TextView, which is true for simple_list_item_1 used in
                        // getProjectList.
                        TextView errorText = (TextView) eg.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);
                        errorText.setText("Select");
                    }
                }
            }
        }
        return all_fill;
    }

    /**
     * Builds the SOAP header element SOAPHeaderContent, with UserName and Password child elements
     * holding the given text, all in SOAP_NAMESPACE.
     */
    public static org.kxml2.kdom.Element buildAuthHeader(String uname, String pass) {
        org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        org.kxml2.kdom.Element username = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(org.kxml2.kdom.Element.TEXT, uname);
        h.addChild(org.kxml2.kdom.Element.ELEMENT, username);
        org.kxml2.kdom.Element password = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(org.kxml2.kdom.Element.TEXT, pass);
        h.addChild(org.kxml2.kdom.Element.ELEMENT, password);
        return h;
    }

    /**
     * Sends the site JSON to the create-site method using the same header, server address and
     * error handling as getProjectList. It blocks, so it is called only from
     * submitSiteAsync.doInBackground. It returns the service's reply as a string, or "error" on
     * any exception.
     */
    public String submitProject(String jsonArray) {
        SoapObject request;
        request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_CREATE_SITE);
        request.addProperty("jsonarray", jsonArray);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        {
            envelope.headerOut = new Element[1];
            String[] username = getResources().getStringArray(R.array.service_username);
            String[] pass = getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(username[23].toString()), encryption.decryptOrNull(pass[23].toString()));
            SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serv_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
            try {
                SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(CSGSrnCreationActivity.this, request, envelope, serv_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).getResponse();
                return soapPrimitive.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }
    }


    /**
     * Must run right after setContentView, because every view used by the listeners and the tasks
     * is bound here.
     */
    private void initView() {
        llCreateSRN = (LinearLayout) findViewById(R.id.llCreateSRN);
        spProjects = (Spinner) findViewById(R.id.spProjects);
        etSiteTitle = (EditText) findViewById(R.id.etSiteTitle);
        etRoadName = (EditText) findViewById(R.id.etRoadName);
        etLocation = (EditText) findViewById(R.id.etLocation);
        etExcavationFrom = (EditText) findViewById(R.id.etExcavationFrom);
        etExcavationTo = (EditText) findViewById(R.id.etExcavationTo);
        etGISFrom = (EditText) findViewById(R.id.etGISFrom);
        etGISTo = (EditText) findViewById(R.id.etGISTo);
        etLandmark = (EditText) findViewById(R.id.etLandmark);
        tvFromTimingSrn = (TextView) findViewById(R.id.tv_From_Timing_srn);
        tvFromTimingValueSrn = (TextView) findViewById(R.id.tv_From_timingValue_srn);
        btnFromTimingDateSrn = (ImageButton) findViewById(R.id.btn_From_timing_Date_srn);
        tvToTimingSrn = (TextView) findViewById(R.id.tv_To_Timing_srn);
        tvToTimingValueSrn = (TextView) findViewById(R.id.tv_To_timingValue_srn);
        btnToTimingDateSrn = (ImageButton) findViewById(R.id.btn_To_timing_Date_srn);
        btnCreateSRN = (Button) findViewById(R.id.btnCreateSRN);

    }

    //add listener to button -pick Date
    void addListenersToDatebutton(ImageButton button, final TextView textView) {

        new ListOnDateSetListener(textView);

        // Each tap opens a date picker preset to today and writes the chosen day/month/year
        // straight into the given text view, with the month shifted from zero-based to one-based.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // These picker presets are activity fields, so they are shared by both date
                // buttons and overwritten on each tap.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(CSGSrnCreationActivity.this,
                        (view1, year, monthOfYear, dayOfMonth) -> {
                            // Display Selected date in textbox
                            textView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }
        });
    }

    //add listener to button -pick Time
    void addListenersToTimebutton(ImageButton button, final TextView textView) {


        new ListOnTimeSetListener(textView);
        // A one-element array lets the anonymous listeners share and update the date part taken
        // from the text view.
        final String[] finaltimetext = {""};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A time can only be added after a date is present in the text view.
                if (textView.getText().toString().equals("")) {
                    Toast.makeText(CSGSrnCreationActivity.this, "Please select date.", Toast.LENGTH_LONG).show();
                } else {

                    final Calendar c = Calendar.getInstance();
                    formatter.setCalendar(c);
                    String d = textView.getText().toString();
                    String tim = textView.getText().toString();
                    // Expects the text to hold a date, a space and a time, and keeps everything
                    // before the first space as the date part.
                    d = d.substring(0, d.indexOf(" "));
                    finaltimetext[0] = d;
                    try {
                        ImageButton mVbtn = (ImageButton) view;
                        // If the text parses as "dd/MM/yyyy HH:mm", the picker opens at the stored
                        // time. Otherwise it stays at the current time.
                        c.setTime(formatter.parse(textView.getText().toString()));
                    } catch (ParseException e) {

                    }

                    // Hour and minute to preset in the picker
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);


                    // Launch Time Picker Dialog
                    TimePickerDialog timePickerDialog =
                            new TimePickerDialog(CSGSrnCreationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override

                                public void onTimeSet(TimePicker mView, int hourOfDay, int mMinute) {
                                    // Pads both parts to two digits, so 9 hours and 5 minutes
                                    // becomes "09:05", appended after the kept date.
                                    String mFlagTime1 = "", mFlagTime2 = "";
                                    if (mMinute < 10)
                                        mFlagTime1 = "0" + String.valueOf(mMinute);
                                    else
                                        mFlagTime1 = String.valueOf(mMinute);

                                    if (hourOfDay < 10)
                                        mFlagTime2 = "0" + String.valueOf(hourOfDay);
                                    else
                                        mFlagTime2 = String.valueOf(hourOfDay);
                                    textView.setText(finaltimetext[0].toString() + " " + mFlagTime2 + ":" + mFlagTime1);
                                }
                            }, hour, minute, true) {
                                @Override
                                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                                    super.onTimeChanged(view, hourOfDay, minute);
                                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    int currentminute = Calendar.getInstance().get(Calendar.MINUTE);
                                }
                            };
                    timePickerDialog.show();

                }
            }
        });
    }


    /**
     * Date-set callback that formats the chosen day with the shared formatter, taking the hour and
     * minute from the current clock, and writes the result into its text view.
     */
    class ListOnDateSetListener implements DatePickerDialog.OnDateSetListener {
        TextView textView;

        public ListOnDateSetListener(TextView v) {
            textView = v;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int yy, int mm, int dd) {
            final Calendar c = Calendar.getInstance();
            c.set(yy, mm, dd);
            textView.setText(formatter.format(c.getTime()));

        }
    }

    /**
     * Time-set callback that writes a Calendar value formatted with the shared formatter into its
     * text view.
     */
    class ListOnTimeSetListener implements TimePickerDialog.OnTimeSetListener {
        TextView textView1;

        public ListOnTimeSetListener(TextView t) {
            textView1 = t;
        }

        @Override
        public void onTimeSet(TimePicker timePicker, int hh, int mm) {
            final Calendar c = Calendar.getInstance();
            c.set(hh, mm);
            textView1.setText(formatter.format(c.getTime()));

        }
    }

    /**
     * Formats the current moment with the given pattern, using a new SimpleDateFormat on each call
     * rather than the shared formatter.
     */
    public String getCurrentDateTime(String format) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(c.getTime());
    }

    /**
     * Removes apostrophes and replaces each ampersand with " and ", so for example "road's A&B"
     * becomes "roads A and B".
     */
    public String checkSpecialCharecter(String str) {
        try {
            if (str.contains("'")) {
                str = str.replace("'", "");
            }
            if (str.contains("&")) {
                str = str.replace("&", " and ");
            }
            return str;
        } catch (Exception e) {
            // A null input throws inside the try, so the method returns "NA" instead of the text.
            return "NA";
        }
    }
}
