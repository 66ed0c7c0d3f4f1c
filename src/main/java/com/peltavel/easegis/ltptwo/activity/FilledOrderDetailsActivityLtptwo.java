/*
 * Shows a read-only list of filled order details and lets the user confirm or back out. The list
 * arrives as a parcelable array-list extra under KEY_FILLED_DETAILS and is given straight to a
 * FilledOrderDetailsAdapter in a vertical, divided RecyclerView. Submit sets RESULT_OK before
 * finishing. Close, the toolbar home button and back all finish without setting a result, so a
 * caller that started this screen for a result sees RESULT_CANCELED.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.adapter.FilledOrderDetailsAdapter;

import java.util.ArrayList;

public class FilledOrderDetailsActivityLtptwo extends AppCompatActivity {

    public static final String KEY_FILLED_DETAILS = "key_filled_details";
    /**
     * 0xff41 is 65345, which fits in the lower 16 bits that androidx FragmentActivity requires of
     * request codes.
     */
    public static final int REQUEST_CODE_SUBMIT = 0xff41;

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private RecyclerView rvFilledOrderDetails;
    private Button btnClose;
    private Button btnSubmit;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filled_order_details_ltptwo);

        context = FilledOrderDetailsActivityLtptwo.this;

        // Must run before the toolbar and buttons are used below; until then those fields are
        // null.
        initView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Finishing without setResult leaves the result as RESULT_CANCELED, which tells the caller
        // this was not a submit.
        btnClose.setOnClickListener(view -> finish());
        btnSubmit.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });

        rvFilledOrderDetails.setLayoutManager(new LinearLayoutManager(context));
        // Says that changes to the adapter's contents do not change the RecyclerView's own size.
        rvFilledOrderDetails.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        rvFilledOrderDetails.addItemDecoration(dividerItemDecoration);

        if (getIntent() != null) {
            // getParcelableArrayListExtra returns null when the extra is missing, and that null
            // goes straight to the adapter.
            ArrayList filledOrderDetails = getIntent().getParcelableArrayListExtra(
                    KEY_FILLED_DETAILS
            );

            FilledOrderDetailsAdapter filledOrderDetailsAdapter = new FilledOrderDetailsAdapter(filledOrderDetails);
            rvFilledOrderDetails.setAdapter(filledOrderDetailsAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts like back, which also leaves RESULT_CANCELED.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returning true for every item marks all menu selections as handled.
        return true;
    }

    private void initView() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvFilledOrderDetails = (RecyclerView) findViewById(R.id.rv_filled_order_details);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }
}
