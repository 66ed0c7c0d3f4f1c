/*
 * Lets the user create a site record: pick a project, mark its location on a map, fill in road,
 * area and dates, and save one row to the local CSG_SITE_DETAILS_NEW table. initView binds the
 * views and the DBHelper and reads zone and payroll number from login preferences, and onCreate
 * must call it before touching dbHelper. Typing in the project field re-queries CSG_PROJECT_MASTER
 * and clears the "picked from list" flag, which only a list click sets again. Mark Location opens
 * a map activity whose result fills dataHash and sets siteMarked, and the create button needs both
 * flags before it validates and inserts. Static date-picker fragments write into the two static
 * date views.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.Utils.CustomAutoCompleteTextView;
import com.peltavel.easegis.csgtracking.Utils.IteractionUtils;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.model.CSGProject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.kxml2.kdom.Element;

public class CSGSiteCreation extends AppCompatActivity {

    /**
     * Static so the static nested date fragments can read and write them; they hold the views
     * bound by the latest initView call.
     */
    private static TextView tvFromTimingValueSrn, tvToTimingValueSrn;
    private TextView tvFromTimingSrn, tvToTimingSrn;
    private int sYear, sMonth, sDay, sHour, sMinute;
    private ImageButton btnFromTimingDateSrn, btnToTimingDateSrn;
    private Button btnMarkLocation, btnCreateSRN;
    private EditText etRoadName, etArea, etExcavationFrom, etExcavationTo;
    private Spinner spProjects;
    private LinearLayout llCreateSRN;
    private ScrollView scrollView;
    private String Table_Name = "CSG_SITE_DETAILS_NEW";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";

    public static final String METHOD_CSG_CREATE_SITE = "CSG_Create_Site_New";
    public static final String METHOD_CSG_PROJECT_LIST = "CSG_Get_Projects_list_New";
    protected static final int REQUEST_REPORT_LOCATION = 300;
    private static SharedPreferences LoginDetails;
    private static DBHelper dbHelper;
    private static String user_log_prefs = "User_Log";
    CustomAutoCompleteTextView acProjectnumber;
    View activityView;
    ArrayAdapter<CSGProject> adapter;
    ArrayAdapter<CSGProject> adapter1;
    CustomAutoCompleteTextView autoCompleteTextView;
    /**
     * Used only by ListOnDateSetListener, so its output carries hour and minute as well as the
     * date.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Collects column-to-value pairs for the insert; location entries arrive first from
     * onActivityResult and form values are merged in on create.
     */
    HashMap<String, String> dataHash = new HashMap();
    /**
     * Boxed Booleans, so the constructor must set them before any listener unboxes them.
     */
    Boolean siteMarked, projectSelectedfrmList;
    ProgressDialog progressDialog;
    IteractionUtils iteractionUtils;
    List<CSGProject> popList = new ArrayList();
    ProgressDialog dialog;
    String Payroll_no = "";
    String zone = "";
    String latitude = "", longitude = "";
    Encryption encryption;

    public CSGSiteCreation() {
        // Both flags start false, so saving is refused until a project is picked from the list and
        // a site is marked.
        siteMarked = projectSelectedfrmList = false;
    }

    /**
     * Builds a kXML header element named SOAPHeaderContent in the tempuri namespace, with two
     * child elements, UserName and Password, each holding its argument as a text node.
     */
    public static Element buildAuthHeader(String uname, String password) {

        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Element.TEXT, uname);
        h.addChild(Element.ELEMENT, username);
        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Element.TEXT, password);
        h.addChild(Element.ELEMENT, pass);
        return h;
    }

    /**
     * Walks the focusable views under v and checks every EditText that has a tag, marking each
     * failure with setError instead of stopping, so all bad fields show at once.
     */
    public static boolean checkFocusablesEditText(View v) {
        boolean z = true;
        ArrayList touchables = v.getFocusables(130);
        int i = 0;
        while (i < touchables.size()) {
            Object obj = touchables.get(i);
            if (obj instanceof EditText) {
                EditText view = (EditText) obj;
                if (view.getTag() != null) {
                    int ip = view.getInputType();
                    // Input type 3 gets the phone rule: exactly 10 digits, the first being 9, 8, 7
                    // or 6. "9876543210" passes; "5876543210" and "987654321" fail.
                    if (ip == 3) {
                        String phn = view.getText().toString();
                        if (!view.getTag().equals("Skip")) {
                            if (phn.length() != 10 || !phn.matches("^[9876][0-9]*$")) {
                                view.setError("Enter a valid Contact Number");
                                z = false;
                            }
                        } else if (phn.length() > 0 && (phn.length() != 10 || !phn.matches("^[9876][0-9]*$"))) {
                            view.setError("Enter a valid Contact Number");
                            z = false;
                        }
                    } else if (view.getText().toString().trim().length() <= 0) {
                        view.setError("Fill up the details for " + view.getTag());
                        z = false;
                    }
                }
            }
            i++;
        }
        return z;
    }

    /**
     * Flags each untagged Spinner whose selected item starts with "-", read as a placeholder, by
     * turning its shown text red and setting it to "Select".
     */
    public static boolean checkTouchablesSpinner(View v) {
        Boolean z = true;
        ArrayList touchables = v.getTouchables();
        int i = 0;
        while (i < touchables.size()) {
            Object obj = touchables.get(i);
            if (obj instanceof Spinner) {
                Spinner spinner = (Spinner) obj;
                if (spinner.getSelectedItem().toString().startsWith("-") && spinner.getTag() == null) {
                    z = false;
                    TextView spinnerTextView = (TextView) spinner.getSelectedView();
                    spinnerTextView.setError("");
                    spinnerTextView.setTextColor(Color.RED);
                    spinnerTextView.setText("Select");
                }
            }
            i++;
        }
        return z;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csgsite_creation);

        // Coordinates passed by the launching intent; a missing extra becomes an empty string, not
        // null.
        if (getIntent().getStringExtra("latitude") != null) {
            latitude = getIntent().getStringExtra("latitude");
        } else {
            latitude = "";
        }
        if (getIntent().getStringExtra("longitude") != null) {
            longitude = getIntent().getStringExtra("longitude");
        } else {
            longitude = "";
        }

        // Must come first: it creates dbHelper and binds spProjects and acProjectnumber, which the
        // next lines use.
        initView();
        dbHelper.sendRecord("CSG_SITE_DETAILS_NEW");
        adapter1 = new ArrayAdapter(CSGSiteCreation.this, android.R.layout.simple_spinner_item, dbHelper.populateProjectSite("CSG_PROJECT_MASTER"));
        spProjects.setAdapter(adapter1);

        // A separate query from the spinner's list, because popList is cleared and refilled in
        // place by MyTextWatcher.
        popList = dbHelper.populateProjectSite("CSG_PROJECT_MASTER");
        adapter = new ArrayAdapter<CSGProject>(this, android.R.layout.simple_spinner_item, popList);
        adapter.setNotifyOnChange(true);

        // A threshold of 10 keeps automatic filtering out of the way for short input; the list is
        // shown explicitly with showDropDown instead.
        acProjectnumber.setThreshold(10);
        acProjectnumber.setAdapter(adapter);
        acProjectnumber.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Dismissing before showing refreshes an open popup; returning false lets the
                // touch still reach the field as usual.
                if (acProjectnumber.isPopupShowing()) {
                    acProjectnumber.dismissDropDown();
                }
                acProjectnumber.showDropDown();
                acProjectnumber.requestFocus();
                return false;
            }
        });

        acProjectnumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Any later typing sets this back to false in MyTextWatcher, so the flag stays
                // true only while the text is still the picked entry.
                projectSelectedfrmList = true;
            }
        });

        acProjectnumber.addTextChangedListener(new MyTextWatcher(acProjectnumber));

        btnCreateSRN.setOnClickListener(view -> {

            if (projectSelectedfrmList) {
                if (siteMarked) {
                    // Both checks run on the scroll view's whole tree; failures only mark the
                    // fields, and the map is not touched.
                    if (IteractionUtils.checkFocusablesEditText(activityView = findViewById(R.id.scrollView)) && IteractionUtils.checkTouchablesSpinner(activityView)) {
                        dataHash.putAll(iteractionUtils.findView(activityView));
                        // Apostrophes are removed and "&" becomes " and "; the outer call also
                        // cleans the joined road and area. Project "P1", road "St'A", area "X&Y"
                        // gives "P1@StA@X and Y".
                        String title = acProjectnumber.getText().toString() + "@"
                                + checkSpecialCharecter(dataHash.get("ROAD_NAME")
                                + "@" + checkSpecialCharecter(dataHash.get("AREA")));
                        dataHash.put("SITE_TITLE", title);
                        // ZONE is set again here so it is present even if no location result
                        // supplied it.
                        dataHash.put("ZONE", zone);

                        if (dbHelper.insertData(Table_Name, dataHash)) {
                            Toast.makeText(CSGSiteCreation.this, "Site created successfully", Toast.LENGTH_SHORT).show();
                            // Result code 1 tells the calling activity a row was inserted.
                            setResult(1);
                            finish();
                        }
                    }

                    // Every attempt that gets past both flags ends with a fresh map that keeps
                    // only the location entries put in onActivityResult, matching siteMarked.
                    HashMap<String, String> kept = new HashMap();
                    for (String key : new String[]{"GIS_COORDINATE_FROM", "GIS_COORDINATE_TO", "LATLONG", "ZONE", "CREATION_USER"}) {
                        if (dataHash.containsKey(key)) {
                            kept.put(key, dataHash.get(key));
                        }
                    }
                    dataHash = kept;
                } else {
                    Toast.makeText(CSGSiteCreation.this, "Please mark site to save site details", Toast.LENGTH_LONG).show();
                }
            } else {

                Toast.makeText(CSGSiteCreation.this, "Please select project from list ", Toast.LENGTH_LONG).show();
            }

        });

        btnMarkLocation.setOnClickListener(view -> {
            Intent i = new Intent(CSGSiteCreation.this, CSGOfflineMapIncidentActivity.class);
            startActivityForResult(i, REQUEST_REPORT_LOCATION);
        });
    }

    /**
     * Formats the current time with the given pattern, for example "dd/MM/yyyy" gives the
     * two-digit day, month and four-digit year.
     */
    public String getCurrentDateTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
    }

    /**
     * A null input throws inside the try and yields "NA". "O'Neil & Sons" becomes "ONeil  and
     * Sons", with double spaces from the padded replacement.
     */
    public String checkSpecialCharecter(String incomingString) {
        try {
            if (incomingString.contains("\'")) {
                incomingString = incomingString.replace("\'", "");
            }
            if (incomingString.contains("&")) {
                incomingString = incomingString.replace("&", " and ");
            }

        } catch (Exception e) {
            incomingString = "NA";
        }
        return incomingString;
    }

    private void initView() {

        scrollView = findViewById(R.id.scrollView);
        llCreateSRN = findViewById(R.id.llCreateSRN);

        spProjects = findViewById(R.id.spProjects);
        etRoadName = findViewById(R.id.etRoadName);
        etArea = findViewById(R.id.etArea);
        etExcavationFrom = findViewById(R.id.etExcavationFrom);
        etExcavationTo = findViewById(R.id.etExcavationTo);
        tvFromTimingSrn = findViewById(R.id.tv_From_Timing_srn);
        tvFromTimingValueSrn = findViewById(R.id.tv_From_timingValue_srn);
        btnFromTimingDateSrn = findViewById(R.id.btn_From_timing_Date_srn);
        tvToTimingSrn = findViewById(R.id.tv_To_Timing_srn);
        tvToTimingValueSrn = findViewById(R.id.tv_To_timingValue_srn);
        btnToTimingDateSrn = findViewById(R.id.btn_To_timing_Date_srn);

        btnMarkLocation = findViewById(R.id.btnMarkLocation);
        btnCreateSRN = findViewById(R.id.btnCreateSRN);
        acProjectnumber = findViewById(R.id.acProjectnumber);

        // The start date defaults to today in "dd/MM/yyyy" form, the form ToDatePickerFragment
        // splits on "/".
        String currentDate = getCurrentDateTime("dd/MM/yyyy");
        tvFromTimingValueSrn.setText(currentDate);

        iteractionUtils = new IteractionUtils();
        dbHelper = new DBHelper(getApplicationContext());
        encryption = Encryption.getDefault("Key", "Salt",
                new byte[16]);
        // Zone and payroll number are read once here and reused for every save made in this
        // activity.
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        zone = LoginDetails.getString("csg_zone", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result from the map activity started by btnMarkLocation is used; a
        // cancel leaves the state as it was.
        if (requestCode == REQUEST_REPORT_LOCATION && resultCode == RESULT_OK) {
            if (intent.getStringExtra("latitude") != null) {
                latitude = intent.getStringExtra("latitude");
            } else {
                latitude = "";
            }
            if (intent.getStringExtra("longitude") != null) {
                longitude = intent.getStringExtra("longitude");
            } else {
                longitude = "";
            }
            // Each extra defaults to "" when absent, so dataHash never gets null for these keys.
            String geom, gis_start_coordinate, gis_end_coordinate;
            if (intent.getStringExtra("gis_start_coordinate") != null) {
                gis_start_coordinate = intent.getStringExtra("gis_start_coordinate");
            } else {
                gis_start_coordinate = "";
            }

            if (intent.getStringExtra("gis_end_coordinate") != null) {
                gis_end_coordinate = intent.getStringExtra("gis_end_coordinate");
            } else {
                gis_end_coordinate = "";
            }
            if (intent.getStringExtra("offline_feature") != null) {
                geom = intent.getStringExtra("offline_feature");
            } else {
                geom = "";
            }
            dataHash.put("GIS_COORDINATE_FROM", gis_start_coordinate);
            dataHash.put("GIS_COORDINATE_TO", gis_end_coordinate);
            dataHash.put("LATLONG", geom);
            // Only a non-blank feature counts as a marked site; coordinates alone do not set
            // siteMarked.
            if (geom != null && !(geom.trim()).equals("")) {
                siteMarked = true;
            }
            dataHash.put("ZONE", zone);
            dataHash.put("CREATION_USER", Payroll_no);
            // Background tint lists need API 21, so older devices only get the button disabled.
            if (Build.VERSION.SDK_INT >= 21)
                btnMarkLocation.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(14, 247, 45)));
            // The site can be marked once per visit; further taps on the button are ignored.
            btnMarkLocation.setClickable(false);
        }
    }

    public void showTruitonDatePickerDialog(View v) {
        DatePickerFragment dateFragment = new DatePickerFragment();
        dateFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void showToDatePickerDialog(View v) {
        ToDatePickerFragment dateFragment = new ToDatePickerFragment();
        dateFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Picks the end date; it opens on the start date but only allows days after it.
     */
    public static class ToDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Expects "d/M/yyyy" text, such as the "dd/MM/yyyy" set in initView or the unpadded
            // text from DatePickerFragment; parseInt accepts "05" as well as "5".
            String[] date = tvFromTimingValueSrn.getText().toString().trim().split("/");
            int year = Integer.parseInt(date[2]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[0]);

            // The end date can be no earlier than the day after the start date
            final Calendar min_c = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1. Day + 1 may overflow and rolls
            // forward: day 31 of month 1 becomes 1 February.
            min_c.set(year, month - 1, day + 1);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, (month - 1), day);
            dialog.getDatePicker().setMinDate(min_c.getTimeInMillis());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The picker gives a zero-based month, so 1 is added back; day and month are not
            // zero-padded, for example "5/3/yyyy".
            tvToTimingValueSrn.setText(day + "/" + (month + 1) + "/" + year);
        }
    }

    /**
     * Picks the start date, opening on today with no limits.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            return (dialog);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            tvFromTimingValueSrn.setText(day + "/" + (month + 1) + "/" + year);
            // Clears the end date so it cannot stay earlier than a newly chosen start.
            tvToTimingValueSrn.setText("");
        }
    }

    class ListOnDateSetListener implements DatePickerDialog.OnDateSetListener {
        TextView textView;

        public ListOnDateSetListener(TextView textView) {
            this.textView = textView;
        }

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // getInstance holds the current time, and set changes only the date, so the written
            // hour and minute are the time of picking.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            textView.setText(formatter.format(calendar.getTime()));
        }
    }

    /**
     * Keeps the project suggestions in step with the typed text and reopens the dropdown after
     * each change.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit, typed or filled in, invalidates an earlier list pick until onItemClick
            // runs again.
            projectSelectedfrmList = false;
            if (charSequence.length() > 2) {
                String val = charSequence.toString();
                // The text is upper-cased and wrapped in "%" for the search; "abc" becomes
                // "%ABC%".
                String fav_val = "%" + String.valueOf(val).toUpperCase() + "%";
                // popList is refilled in place and then wrapped in a new adapter, so the dropdown
                // shows the fresh list.
                popList.clear();
                popList.addAll(dbHelper.populateProjectSiteSearch("CSG_PROJECT_MASTER", fav_val));
                adapter = new ArrayAdapter<CSGProject>(CSGSiteCreation.this, android.R.layout.simple_spinner_item, popList);
                adapter.setNotifyOnChange(true);
                acProjectnumber.setThreshold(10);
                acProjectnumber.setAdapter(adapter);
            } else {
                // Two characters or fewer fall back to the full project list.
                popList.clear();
                popList.addAll(dbHelper.populateProjectSite("CSG_PROJECT_MASTER"));
                adapter = new ArrayAdapter<CSGProject>(CSGSiteCreation.this, android.R.layout.simple_spinner_item, popList);
                adapter.setNotifyOnChange(true);
                acProjectnumber.setThreshold(10);
                acProjectnumber.setAdapter(adapter);

            }
            acProjectnumber.showDropDown();
            acProjectnumber.requestFocus();
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Reopens the dropdown half a second after the edit, once the new adapter is set.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (acProjectnumber.isPopupShowing()) {
                        acProjectnumber.dismissDropDown();
                    }
                    acProjectnumber.showDropDown();
                    acProjectnumber.requestFocus();
                }
            }, 500);
            String text = editable.toString();
            // Clears an earlier error on the project field once it has any text.
            if (view.getId() == R.id.acProjectnumber && text.length() > 0) {
                acProjectnumber.setError(null);
            }

        }

    }
}
