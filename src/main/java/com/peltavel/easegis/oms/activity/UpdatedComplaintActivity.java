/*
 * Shows the complaints stored locally for the logged-in payroll number, decrypted from the
 * "User_Log" preferences. The rows are read once in onCreate through DBHelper and handed to
 * UpdateComplaintAdapter along with the same DBHelper. When no rows exist, the list header is
 * hidden and a no-result message is shown in its place.
 */
package com.peltavel.easegis.oms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.oms.adaptor.UpdateComplaintAdapter;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.model.UpdatedComplaints;

import java.util.ArrayList;

public class UpdatedComplaintActivity extends AppCompatActivity {

    String Payroll_no;
    LinearLayout llHeaderView;
    private static String user_log_prefs = "User_Log";
    private static SharedPreferences LoginDetails;
    ProgressDialog dialog;

    ArrayList<UpdatedComplaints> updatedComplaintsArrayList;
    DBHelper dbHelper;
    Encryption encryption;
    ListView complaint_list;
    TextView tv_no_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_complaint);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        dbHelper = new DBHelper(getApplicationContext());

        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        llHeaderView = (LinearLayout) findViewById(R.id.TL);

        complaint_list = (ListView) findViewById(R.id.complaint_list);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);

        // Only rows for the decrypted payroll number are requested. The list is not reloaded until
        // the activity is created again.
        updatedComplaintsArrayList = dbHelper.Read_Data_Updated_Complaints(Payroll_no);

        int count = updatedComplaintsArrayList.size();

        // With zero rows no adapter is set, so the list stays empty. Hiding the header leaves only
        // the no-result text visible.
        if (count > 0) {
            tv_no_result.setVisibility(View.GONE);

            UpdateComplaintAdapter adapter = new UpdateComplaintAdapter(UpdatedComplaintActivity.this, updatedComplaintsArrayList, dbHelper);
            complaint_list.setAdapter(adapter);
        } else {
            llHeaderView.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.VISIBLE);
        }

    }

}
