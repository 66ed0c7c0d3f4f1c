/*
 * onCreate reads the login payroll number and intent extras, seeds the mode and reason master
 * tables on first use, builds both spinners and ends with refresh. The screen has two states, set
 * only by whether checkInCompleteRecord finds a row for today's date: with no row, refresh enables
 * Start and the spinners, and with a row it enables End. startTravel checks its input and writes
 * that row. endTravel reads the row back, completes it from a second location fix and, on success,
 * adds the trip to the in-memory trips list. Every attempt that reaches the database ends with
 * refresh, so the controls follow the stored state.
 */
package com.peltavel.easegis.travellingtracker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.travellingtracker.DBHelper.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Records a trip in travelling_tracker.db: "Start" stores the source place, mode, reason and the
 * current GPS fix with an empty destination; "End" completes that row with the destination, its
 * fix, the straight-line distance and the time taken. No operation of the app uploads a trip, so the
 * completed row is then deleted (the table's completed rows are the head's queue of approvals that
 * HeadTravelActivity sends); the trips ended on this screen are listed below.
 */
public class TravellingTrackerActivity extends MyBaseActivity {

    /**
     * Placeholder at spinner position 0, which startTravel treats as no choice.
     */
    static final String SELECT = "--Select--";

    DBHelper dbHelper;
    Encryption encryption;
    /**
     * role decides whether the subordinates menu item shows; editFlag is stored as 1 or 0 in new
     * rows and passed on to HeadTravelActivity.
     */
    String payrollNo, role, editFlag;
    TextView statusTv;
    EditText placeEt;
    Spinner modeSp, reasonSp;
    Button startBtn, endBtn;
    ListView tripList;
    /**
     * Trips ended on this screen, held only by this activity instance and shown by refresh;
     * nothing writes them to the database.
     */
    final ArrayList<String> trips = new ArrayList<>();
    /**
     * Both formats use Locale.ENGLISH so digits stay Latin in any device language; dayFormat gives
     * the key for today's open trip, and timeFormat gives the start and end times.
     */
    final SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelling_tracker);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        getSupportActionBar().setTitle("Travelling Tracker");
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences loginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // The stored payroll number is encrypted; the decrypted value goes into each row that
        // startTravel inserts.
        payrollNo = encryption.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        role = getIntent().getStringExtra("Role");
        editFlag = getIntent().getStringExtra("EditFlag");
        dbHelper = new DBHelper(this);
        dbHelper.DeleteOldRecords();

        statusTv = (TextView) findViewById(R.id.tt_status);
        placeEt = (EditText) findViewById(R.id.tt_place);
        modeSp = (Spinner) findViewById(R.id.tt_mode);
        reasonSp = (Spinner) findViewById(R.id.tt_reason);
        startBtn = (Button) findViewById(R.id.tt_start);
        endBtn = (Button) findViewById(R.id.tt_end);
        tripList = (ListView) findViewById(R.id.tt_trip_list);

        // Master tables are filled from the resource arrays only while they are empty, so a
        // relaunch does not insert the values again, and later changes to the arrays are not
        // picked up once the tables have rows.
        if (dbHelper.getModeMaster().isEmpty()) {
            for (String mode : getResources().getStringArray(R.array.tt_modes)) dbHelper.insertModeMaster(mode);
        }
        if (dbHelper.getReasonMaster().isEmpty()) {
            for (String reason : getResources().getStringArray(R.array.tt_reasons)) dbHelper.insertReasonMaster(reason);
        }
        modeSp.setAdapter(masterAdapter(dbHelper.getModeMaster()));
        reasonSp.setAdapter(masterAdapter(dbHelper.getReasonMaster()));

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTravel();
            }
        });
        endBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTravel();
            }
        });
        refresh();
    }

    /**
     * Prepends SELECT, so the master value at index n sits at spinner position n+1 and position 0
     * means nothing is chosen.
     */
    private ArrayAdapter<String> masterAdapter(ArrayList<String> values) {
        ArrayList<String> items = new ArrayList<>();
        items.add(SELECT);
        items.addAll(values);
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
    }

    /**
     * Tries the last GPS fix, then the last network fix, and requests no new fix. It shows a toast
     * and returns null when permission is missing or neither provider has a fix, so callers simply
     * return.
     */
    private Location currentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please allow location permission", Toast.LENGTH_LONG).show();
            return null;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            Toast.makeText(this, "Location not available, please switch on GPS", Toast.LENGTH_LONG).show();
        }
        return location;
    }

    private void startTravel() {
        String source = placeEt.getText().toString().trim();
        if (source.isEmpty()) {
            placeEt.setError("Please enter source");
            return;
        }
        // A position below 1 covers both the SELECT placeholder and no selection at all (-1).
        if (modeSp.getSelectedItemPosition() < 1 || reasonSp.getSelectedItemPosition() < 1) {
            Toast.makeText(this, "Please select travelling mode and reason", Toast.LENGTH_SHORT).show();
            return;
        }
        // The location is fetched only after the input checks, and a null fix returns before
        // anything is written.
        Location location = currentLocation();
        if (location == null) return;
        Date now = new Date();
        // Writes the open row. Destination and end fields are empty and the status is PENDING. The
        // action date is dd/MM/yyyy HH:mm:ss. editFlag is stored as 1 only for the exact string
        // "1", so null gives 0. The waypoint string starts with the source fix as lat,lng.
        boolean saved = dbHelper.insert_Travelling_Details(payrollNo, 0,
                dayFormat.format(now) + " " + timeFormat.format(now), "", "", "PENDING", source,
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), "", "", "",
                "1".equals(editFlag) ? 1 : 0, String.valueOf(location.getAccuracy()), "", "", "",
                modeSp.getSelectedItem().toString(), reasonSp.getSelectedItem().toString(),
                timeFormat.format(now), "", location.getLatitude() + "," + location.getLongitude());
        Toast.makeText(this, saved ? "Travel started" : "Travel not saved", Toast.LENGTH_SHORT).show();
        refresh();
    }

    private void endTravel() {
        String destination = placeEt.getText().toString().trim();
        if (destination.isEmpty()) {
            placeEt.setError("Please enter destination");
            return;
        }
        // Only the first open row for today is used; the cursor is closed on both paths before the
        // location request.
        Cursor cursor = dbHelper.checkInCompleteRecord(dayFormat.format(new Date()));
        if (!cursor.moveToFirst()) {
            cursor.close();
            Toast.makeText(this, "No travel in progress", Toast.LENGTH_SHORT).show();
            return;
        }
        String id = cursor.getString(cursor.getColumnIndexOrThrow("ID"));
        // startTravel stored the source coordinates as text; parseDouble throws if the column
        // holds something that is not a number.
        double srcLat = Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("SOURCE_LATITUDE")));
        double srcLng = Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("SOURCE_LONGITUDE")));
        String startTime = cursor.getString(cursor.getColumnIndexOrThrow("START_TIME"));
        String waypoints = cursor.getString(cursor.getColumnIndexOrThrow("WAYPOINTS"));
        String actionDate = cursor.getString(cursor.getColumnIndexOrThrow("GET_ACTION_DATE"));
        String source = cursor.getString(cursor.getColumnIndexOrThrow("SOURCE_NAME"));
        String mode = cursor.getString(cursor.getColumnIndexOrThrow("TRAVELLING_MODE"));
        cursor.close();
        Location location = currentLocation();
        if (location == null) return;
        // distanceBetween writes the distance in metres into element 0, so a one-element array is
        // enough.
        float[] metres = new float[1];
        Location.distanceBetween(srcLat, srcLng, location.getLatitude(), location.getLongitude(), metres);
        Date now = new Date();
        // Both times are parsed with HH:mm:ss alone, so they land on the same day and only the
        // clock times are compared. A start of 09:15:00 and a current time of 10:02:30 give
        // 2850000 ms, which integer division by 60000 turns into 47. A parse failure leaves 0.
        long minutes = 0;
        try {
            minutes = (timeFormat.parse(timeFormat.format(now)).getTime() - timeFormat.parse(startTime).getTime()) / 60000;
        } catch (ParseException ignored) {
        }
        // The distance is stored in km with two decimals, so 12345.6 m gives "12.35". The
        // waypoints gain the end fix, becoming "srcLat,srcLng;dstLat,dstLng".
        boolean saved = dbHelper.update_Partial_Record(id, destination, String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()),
                String.format(Locale.ENGLISH, "%.2f", metres[0] / 1000f), minutes + " min", timeFormat.format(now),
                waypoints + ";" + location.getLatitude() + "," + location.getLongitude());
        // The row is deleted by its action date, and the trip is listed, only when the update
        // succeeded; a failed update leaves the trip open for another try.
        if (saved) {
            dbHelper.deleteRecord(actionDate);
            trips.add(source + " → " + destination + "  " + String.format(Locale.ENGLISH, "%.2f", metres[0] / 1000f)
                    + " km, " + mode);
        }
        Toast.makeText(this, saved ? "Travel saved" : "Travel not saved", Toast.LENGTH_SHORT).show();
        refresh();
    }

    // shows whether a trip is open and lists the trips ended here
    private void refresh() {
        String today = dayFormat.format(new Date());
        Cursor open = dbHelper.checkInCompleteRecord(today);
        // moveToFirst alone decides the state; the name and start time are read before the cursor
        // is closed.
        boolean travelling = open.moveToFirst();
        statusTv.setText(travelling
                ? "Travelling from " + open.getString(open.getColumnIndexOrThrow("SOURCE_NAME"))
                + " since " + open.getString(open.getColumnIndexOrThrow("START_TIME"))
                : "No travel in progress");
        open.close();
        // The one text field serves first as source and then as destination, so it is cleared and
        // its hint follows the state.
        placeEt.setText("");
        placeEt.setHint(travelling ? "Destination" : "Source");
        // Enabling only the button that fits the state enforces Start before End; mode and reason
        // are locked while a trip is open because startTravel already saved them.
        startBtn.setEnabled(!travelling);
        endBtn.setEnabled(travelling);
        modeSp.setEnabled(!travelling);
        reasonSp.setEnabled(!travelling);

        // Each refresh builds a new adapter over the same trips list, so entries that endTravel
        // added appear.
        tripList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trips));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.travelling_tracker_menu, menu);
        // The subordinates item is hidden only when role equals "HEAD"; a null role shows it.
        menu.findItem(R.id.action_tt_subordinates).setVisible(!"HEAD".equals(role));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_tt_report) {
            startActivity(new Intent(this, GET_Report_Activity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_tt_subordinates) {
            // editFlag is passed on unchanged.
            startActivity(new Intent(this, HeadTravelActivity.class).putExtra("EditFlag", editFlag));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotflag();
    }
}
