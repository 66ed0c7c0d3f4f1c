/*
 * Shows the full reading of one meter passed in the intent. onCreate joins the Meter's 61 fields,
 * in a fixed order, into one caret-separated string. showDetails splits that string back into a
 * list, writes the first six fields and the meter number into labelled views, and hands five index
 * ranges of the list to expandable RecyclerView sections. If the split gives 60 or fewer entries,
 * the screen shows a toast and closes.
 */
package com.peltavel.easegis.meterreading.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.Utils;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.adapter.RecyclerViewRecyclerAdapter;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperMeterReading;
import com.peltavel.easegis.meterreading.model.ItemModel;
import com.peltavel.easegis.meterreading.model.Meter;
import com.peltavel.easegis.meterreading.utils.DividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MeterPendingDetailsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView screenTitle, tvdate, tvtime;

    /**
     * Section models for the RecyclerView, filled once in showDetails.
     */
    final List<ItemModel> data = new ArrayList<>();

    TextView meter_no, active_cum_en, md_curr_mnth, md_occ_time, md_occ_date;
    private final String TAG = MeterPendingDetailsActivity.class.getSimpleName();
    /**
     * Joined field string built in onCreate; its field order defines the indices that showDetails
     * reads.
     */
    String original_chars = "";
    Meter meter;
    DBHelperMeterReading dbHelperMeterReading;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    String Payroll_No = "";
    Encryption encryption;

    LinearLayout meterMainDetails;
    ScrollView meterDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_pending_details);
        // Set by the list screen; every later step reads from this object.
        meter = (Meter) getIntent().getSerializableExtra("meter");
        meterMainDetails = findViewById(R.id.meterMainDetails);
        meterDetails = findViewById(R.id.meterDetails);
        LoginDetails = getSharedPreferences(user_log_prefs,
                Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Payroll_No = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        dbHelperMeterReading = new DBHelperMeterReading(MeterPendingDetailsActivity.this);
        meter_no = findViewById(R.id.tvmeter_no);
        active_cum_en = findViewById(R.id.tvactive_cum_en);
        md_curr_mnth = findViewById(R.id.tvmd_curr_mnth);
        md_occ_time = findViewById(R.id.tvmd_occ_time);
        md_occ_date = findViewById(R.id.tvmd_occ_date);
        tvtime = findViewById(R.id.tv_time);
        tvdate = findViewById(R.id.tv_date);
        recyclerView = (RecyclerView) findViewById(R.id.mainrecyclerView);
        screenTitle = (TextView) findViewById(R.id.screenTitle);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The order fixes the indices: 0-5 are CKWH, MD, MDOT, MDOD, METER_TIME and METER_DATE;
        // 6-11 are CKWHPM1-6; 12-29 are MDPM1-6, each with OT and OD; 30-35 are CKWHT1-6; 36-53
        // are MDCMT1-6, each with OT and OD; 54-59 are TARIFF1-6; and 60 is METER_NO. A null
        // getter adds the text "null", which keeps the count at 61.
        original_chars = meter.getCKWH()+"^"+meter.getMD()+"^"+meter.getMDOT()+"^"+meter.getMDOD()+"^"+meter.getMETER_TIME()+"^"+meter.getMETER_DATE()+"^"+meter.getCKWHPM1()+"^"+meter.getCKWHPM2()+"^"+meter.getCKWHPM3()+"^"+meter.getCKWHPM4()+"^"+meter.getCKWHPM5()+"^"+meter.getCKWHPM6()+"^"+meter.getMDPM1()+"^"+meter.getMDPM1OT()+"^"+meter.getMDPM1OD()+"^"+meter.getMDPM2()+"^"+meter.getMDPM2OT()+"^"+meter.getMDPM2OD()+"^"+meter.getMDPM3()+"^"+meter.getMDPM3OT()+"^"+meter.getMDPM3OD()+"^"+meter.getMDPM4()+"^"+meter.getMDPM4OT()+"^"+meter.getMDPM4OD()+"^"+meter.getMDPM5()+"^"+meter.getMDPM5OT()+"^"+meter.getMDPM5OD()+"^"+meter.getMDPM6()+"^"+meter.getMDPM6OT()+"^"+meter.getMDPM6OD()+"^"+meter.getCKWHT1()+"^"+meter.getCKWHT2()+"^"+meter.getCKWHT3()+"^"+meter.getCKWHT4()+"^"+meter.getCKWHT5()+"^"+meter.getCKWHT6()+"^"+meter.getMDCMT1()+"^"+meter.getMDCMT1OT()+"^"+meter.getMDCMT1OD()+"^"+meter.getMDCMT2()+"^"+meter.getMDCMT2OT()+"^"+meter.getMDCMT2OD()+"^"+meter.getMDCMT3()+"^"+meter.getMDCMT3OT()+"^"+meter.getMDCMT3OD()+"^"+meter.getMDCMT4()+"^"+meter.getMDCMT4OT()+"^"+meter.getMDCMT4OD()+"^"+meter.getMDCMT5()+"^"+meter.getMDCMT5OT()+"^"+meter.getMDCMT5OD()+"^"+meter.getMDCMT6()+"^"+meter.getMDCMT6OT()+"^"+meter.getMDCMT6OD()+"^"+meter.getTARIFF1()+"^"+meter.getTARIFF2()+"^"+meter.getTARIFF3()+"^"+meter.getTARIFF4()+"^"+meter.getTARIFF5()+"^"+meter.getTARIFF6()+"^"+meter.getMETER_NO();
        showDetails();
    }

    /**
     * Inputs longer than four characters are parsed as yyMMdd and shown as dd-MM-yyyy; shorter
     * ones are parsed as MMdd and shown as the day with an abbreviated month name. If parsing
     * fails, the input is returned unchanged so the view still shows the raw value.
     * SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of failing.
     */
    public String convertDate(String date_param) {
        String result = null;
        if (date_param.length() > 4) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyMMdd");
            try {
                Date formatDate = fmt.parse(date_param);
                SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
                result = fmtOut.format(formatDate);
            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter date: " + date_param, e);
                result = date_param;
            }
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MMdd");
            try {
                Date formatDate = fmt.parse(date_param);
                SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM");
                result = fmtOut.format(formatDate);
            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter date: " + date_param, e);
                result = date_param;
            }
        }
        return result;
    }

    /**
     * Uses the same length rule as convertDate: "134502" becomes "13:45:02" and "0930" becomes
     * "09:30"; input that cannot be parsed is returned as is.
     */
    public String convertTime(String time_param) {
        String result = null;
        if (time_param.length() > 4) {
            SimpleDateFormat fmt = new SimpleDateFormat("HHmmss");
            try {
                Date formatDate = fmt.parse(time_param);
                SimpleDateFormat fmtOut = new SimpleDateFormat("HH:mm:ss");
                result = fmtOut.format(formatDate);
            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter time: " + time_param, e);
                result = time_param;
            }
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("HHmm");
            try {
                Date formatDate = fmt.parse(time_param);
                SimpleDateFormat fmtOut = new SimpleDateFormat("HH:mm");
                result = fmtOut.format(formatDate);
            } catch (ParseException e) {
                Log.e(TAG, "Unable to parse meter time: " + time_param, e);
                result = time_param;
            }
        }
        return result;
    }

    public void showDetails() {

        Log.d(TAG, "Meter Data:" + original_chars);
        // split takes a regular expression, so the separator is turned into a dollar sign and the
        // dollar is escaped in the pattern to match it literally.
        original_chars = original_chars.replace("^", "$");
        List<String> details = Arrays.asList(original_chars.split("\\$"));
        // String.split drops trailing empty fields, so an empty meter number (the last field)
        // gives fewer than 61 entries and leads to the error path. Fields must not contain "^" or
        // "$", since each one adds an entry and shifts every later index.
        if (details.size() > 60) {
            ArrayList<String> OCRStringArr = new ArrayList<>();
            String response_post="";
            for (int i = 0; i < details.size(); i++) {
                // Copies the entries into a mutable list that the section models receive.
                OCRStringArr.add(details.get(i));
                response_post=response_post+details.get(i)+"^";
            }
            // The meter number is taken from the last position, which is index 60 when there are
            // 61 entries.
            meter_no.setText(OCRStringArr.get(OCRStringArr.size() - 1));
            active_cum_en.setText(OCRStringArr.get(0));
            md_curr_mnth.setText(OCRStringArr.get(1));
            md_occ_time.setText(OCRStringArr.get(2));
            md_occ_date.setText(OCRStringArr.get(3));
            String converTime = convertTime(OCRStringArr.get(4));
            tvtime.setText(converTime);
            String convertDate = convertDate(OCRStringArr.get(5));
            tvdate.setText(convertDate);
            // Each section gets the whole list plus a start and end index matching the groups
            // built in onCreate: 6 and 11 bound CKWHPM1-6, 12 and 29 the MDPM groups, 30 and 35
            // CKWHT1-6, 36 and 53 the MDCMT groups, and 54 and 59 TARIFF1-6.
            data.add(new ItemModel("CUMAC", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR),OCRStringArr, 6, 11));
            data.add(new ItemModel("PRE", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR),OCRStringArr, 12, 29));
            data.add(new ItemModel("TAR", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR),OCRStringArr, 30, 35));
            data.add(new ItemModel("TARCUR", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR),OCRStringArr, 36, 53));
            data.add(new ItemModel("TARSEQ", R.color.material_blue_grey_400, R.color.material_light_blue_300, Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR),OCRStringArr, 54, 59));
            // The adapter is set once all five sections exist; the two containers become visible
            // only on this path.
            recyclerView.setAdapter(new RecyclerViewRecyclerAdapter(data));
            meterMainDetails.setVisibility(View.VISIBLE);
            meterDetails.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(MeterPendingDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            // Closing returns to the list instead of leaving an unfilled screen.
            finish();
        }
    }
}
