/*
 * Shows one CA number's visit history. The number comes from the intent and titles the action bar.
 * It is then passed to GetPmpVisitHistoryAsync, whose result list is wrapped in a new ViewAdapter
 * when it arrives.
 */
package com.peltavel.easegis.pmp;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.pmp.adapter.ViewAdapter;
import com.peltavel.easegis.pmp.model.ViewVisitModel;
import com.peltavel.easegis.pmp.network.GetPmpVisitHistoryAsync;

import java.util.List;

/**
 * Visit history of one CA number (extra key_ca_number), from PMP_Get_Visit_History.
 */
public class ViewActivity extends AppCompatActivity {
    private RecyclerView rvView;
    private ProgressBar pbView;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        String caNumber = getIntent().getStringExtra("key_ca_number");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("CA " + caNumber);
        }
        rvView = findViewById(R.id.rv_view);
        pbView = findViewById(R.id.pb_view);
        tvEmpty = findViewById(R.id.tv_empty);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // Started directly from onCreate, so every recreation of the activity fetches the history
        // again.
        new GetPmpVisitHistoryAsync(this, caNumber, new GetPmpVisitHistoryAsync.AsyncResponse() {
            @Override
            public void processStarted() {
                pbView.setVisibility(View.VISIBLE);
            }

            @Override
            public void processFinish(String result, List<ViewVisitModel> list) {
                pbView.setVisibility(View.GONE);
                rvView.setAdapter(new ViewAdapter(ViewActivity.this, list));
                // The empty text distinguishes a failure (a null or "error" result) from a
                // successful fetch with no rows; when the list has rows, tvEmpty is left
                // untouched.
                if (list.isEmpty()) {
                    tvEmpty.setText(result == null || result.equalsIgnoreCase("error")
                            ? "Unable to load visit history." : "No visit history.");
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes this screen, returning to the screen that started it.
        finish();
        return true;
    }
}
