/*
 * Shows an order history screen with two tabs, Submitted and Pending, each a fragment in a
 * ViewPager joined to a TabLayout. It also exposes pending and attended order lists queried from
 * DbHelperLtp. The pager adapter is built in onCreate and rebuilt on every later resume.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.adapter.FragmentAdapterPager;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.fragments.PendingFragment;
import com.peltavel.easegis.ltptwo.fragments.SubmittedFragment;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivityLtptwo extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapterPager adapterPager;
    List<LTP2Recovery> incRecoveryList = new ArrayList<>();
    DbHelperLtp dbHelperLtp;
    /**
     * True only until the first onResume, because onCreate has already built the tabs by then.
     */
    boolean startedApp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_ltptwo);


        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        dbHelperLtp = new DbHelperLtp(getApplicationContext());

        settabs();

        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, but only the home icon acts, by going back.
        switch (item.getItemId()) {
            // action bar on back icon go back to previous activity
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }

    public void settabs() {

        adapterPager = new FragmentAdapterPager(getSupportFragmentManager());

        adapterPager.addFrag(new SubmittedFragment(), "Submitted");
        adapterPager.addFrag(new PendingFragment(), "Pending");

        viewPager.setAdapter(adapterPager);
    }

    public List<LTP2Recovery> getPendingOrder() {
        return dbHelperLtp.getPendingOrdersList();
    }

    public List<LTP2Recovery> getAttendedOrder() {
        return dbHelperLtp.getAttendedOrdersList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes replace the pager adapter with new fragment instances, so the tabs start
        // over. The first resume is skipped because onCreate just built them.
        if (startedApp == false) {
           settabs();
        } else {
            startedApp = false;
        }
    }

}
