/*
 * Shows the order history as two tabbed pages, Submitted then Pending, in a ViewPager under a
 * toolbar with an up arrow. onCreate opens the DbhelperINCR database, builds the pages through
 * settabs and then binds the tab strip to the pager. onResume builds the pages again on every
 * return after the first. getPendingOrder and getAttendedOrder read the pending and attended order
 * lists from that database.
 */
package com.peltavel.easegis.inc_recovery.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.adapter.FragmentAdapterPager;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery.fragments.PendingFragment;
import com.peltavel.easegis.inc_recovery.fragments.SubmittedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs in a ViewPager, in this order: Submitted and Pending.
 */
public class OrderHistoryActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private com.peltavel.easegis.inc_recovery.adapter.FragmentAdapterPager adapterPager;
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    DbhelperINCR dbhelperINCR;
    /**
     * Stays true only until the first onResume, so that onResume does not build the pages a second
     * time right after onCreate.
     */
    boolean startedApp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninc_order);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        dbhelperINCR = new DbhelperINCR(getApplicationContext());

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("Order History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        settabs();
        // Must follow settabs, since the tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item is also reported as handled, without doing anything.
        return true;
    }

    public void settabs() {
        // Each call makes a new adapter with new fragment instances, replacing the pager's
        // previous pages.
        adapterPager = new FragmentAdapterPager(getSupportFragmentManager());
        adapterPager.addFrag(new SubmittedFragment(), "Submitted");
        adapterPager.addFrag(new PendingFragment(), "Pending");
        viewPager.setAdapter(adapterPager);
    }




    public List<IncRecovery> getPendingOrder()
    {
        // dbhelperINCR is set only in onCreate, so this must not be called before onCreate has
        // run.
        return dbhelperINCR.getPendingOrdersList();
    }

    public List<IncRecovery> getAttendedOrder(){ return dbhelperINCR.getAttendedOrdersList();}

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate and only clears the flag; each later resume rebuilds
        // both pages.
        if(!startedApp)
            settabs();
        else
            startedApp=false;
    }
}
