/*
 * Lists filled order details, passed in as a Parcelable ArrayList under KEY_FILLED_DETAILS, in a
 * vertical RecyclerView with dividers. Submit sets RESULT_OK and finishes. Close and the toolbar
 * home arrow finish without setting a result, so a caller started for a result sees
 * RESULT_CANCELED and can tell the two apart.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.adapter.FilledOrderDetailsAdapter;

import java.util.ArrayList;

public class FilledOrderDetailsActivity extends AppCompatActivity {

    /**
     * The caller must put the list under this key with putParcelableArrayListExtra, or the adapter
     * gets null.
     */
    public final static String KEY_FILLED_DETAILS = "key_filled_details";
    /**
     * 0xff41 is 65345, which fits in the lower 16 bits that AndroidX FragmentActivity allows for
     * request codes.
     */
    public static final int REQUEST_CODE_SUBMIT = 0xff41;
    private Context context;
    private RecyclerView rvFilledOrderDetails;
    private Toolbar toolbar;
    private AppBarLayout appbar;
    private Button btnClose;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filled_order_details);
        context = this;
        // Must run before setSupportActionBar and the listeners below, since they use the views it
        // assigns.
        initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // No setResult here, so the result stays RESULT_CANCELED.
        btnClose.setOnClickListener((view) -> finish());
        btnSubmit.setOnClickListener((view) -> {
            setResult(RESULT_OK);
            finish();
        });
        rvFilledOrderDetails.setLayoutManager(new LinearLayoutManager(context));
        rvFilledOrderDetails.setHasFixedSize(true);
        rvFilledOrderDetails.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        if (getIntent() != null) {
            ArrayList filledOrderDetailsModelArrayList = getIntent().getParcelableArrayListExtra(KEY_FILLED_DETAILS);
            FilledOrderDetailsAdapter filledOrderDetailsAdapter = new FilledOrderDetailsAdapter(filledOrderDetailsModelArrayList);
            rvFilledOrderDetails.setAdapter(filledOrderDetailsAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like BACK. Returning true for every item consumes all menu
        // selections.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Each id must exist in activity_filled_order_details, or the later calls on that field throw.
     */
    private void initView() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvFilledOrderDetails = (RecyclerView) findViewById(R.id.rv_filled_order_details);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }
}
