/*
 * Shows the logged-in user's planned PMP visits in a RecyclerView. onCreate works out the payroll
 * number from the launching intent or else from the stored login. It refuses to open unless the
 * intent carries pinFlag 123, then sets up the list and calls loadVisits. loadVisits runs
 * GetPmpVisitsAsync, shows a progress bar meanwhile, and hands the fetched list to the adapter. A
 * successful add-visit result comes back through onActivityResult and triggers the same reload.
 */
package com.peltavel.easegis.pmp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.pmp.adapter.PmpAdapter;
import com.peltavel.easegis.pmp.model.PmpModel;
import com.peltavel.easegis.pmp.network.GetPmpVisitsAsync;

import java.util.ArrayList;
import java.util.List;

/**
 * My Work: the PMP visits planned for the logged-in payroll number (PMP_Get_Visit_List). Each row
 * adds a visit (AddVisitActivity) or shows the visit history of its CA number (ViewActivity).
 */
public class PmpActivity extends AppCompatActivity {
    /**
     * Request code of the add-visit screen; onActivityResult reloads only for this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_ADD_VISIT = 3223;

    private RecyclerView rvPmp;
    private ProgressBar pbPmp;
    private TextView tvEmpty;
    private PmpAdapter pmpAdapter;
    private String payrollNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened from the home screen only, which passes pinFlag 123 and the payroll number.
        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences loginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // The intent extra takes precedence; only when it is absent is the stored Payroll_no read
        // from User_Log and passed through encryption.decryptOrNull.
        payrollNo = getIntent().getStringExtra("payroll_no");
        if (payrollNo == null) {
            payrollNo = encryption.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        }
        // Checked before any layout is set, so a start without the flag closes at once and shows
        // nothing.
        if (pinFlag != 123) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pmp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("My Work");
        }
        rvPmp = findViewById(R.id.rv_pmp);
        pbPmp = findViewById(R.id.pb_pmp);
        tvEmpty = findViewById(R.id.tv_empty);
        rvPmp.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once and also gets the payroll number; later loads replace its
        // contents rather than building a new adapter.
        pmpAdapter = new PmpAdapter(this, payrollNo);
        rvPmp.setAdapter(pmpAdapter);
        loadVisits();
    }

    private void loadVisits() {
        new GetPmpVisitsAsync(this, payrollNo, new ArrayList<PmpModel>(), new GetPmpVisitsAsync.AsyncResponse() {
            @Override
            public void processStarted() {
                pbPmp.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
            }

            @Override
            public void processFinish(String result, List<PmpModel> pmpModelList) {
                pbPmp.setVisibility(View.GONE);
                // Errors are only reported here: the adapter is still refreshed with the list that
                // came back, so a failed load can leave it empty and show the empty text.
                if (result == null || result.equalsIgnoreCase("error")) {
                    Toast.makeText(PmpActivity.this, "Unable to load visits, please try again.", Toast.LENGTH_SHORT).show();
                } else if (result.startsWith("Login")) {
                    Toast.makeText(PmpActivity.this, result, Toast.LENGTH_SHORT).show();
                }
                pmpAdapter.replaceAll(pmpModelList);
                tvEmpty.setVisibility(pmpModelList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A visit was added: reload, so the row shows its new last visit.
        if (requestCode == REQUEST_ADD_VISIT && resultCode == RESULT_OK) {
            loadVisits();
        }
    }
}
