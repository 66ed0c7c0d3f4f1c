package com.peltavel.easegis.row.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.row.Utility.CustomViewPager;
import com.peltavel.easegis.row.Utility.Global;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.fragment.FragmentApplicationDetails;
import com.peltavel.easegis.row.fragment.FragmentEngineerDetails;
import com.peltavel.easegis.row.fragment.FragmentExcavationDetails;
import com.peltavel.easegis.row.fragment.FragmentSubmitDetails;
import com.peltavel.easegis.row.fragment.FragmentSurfaceDetails;
import com.peltavel.easegis.row.fragment.FragmentTrenchDetails;
import com.peltavel.easegis.row.model.FragmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The road-opening intimation form of the WMS screens: one tab a step (agency, surface,
 * excavation, trench, engineer, submit), the fragments saving into this module's tables. Started
 * with the job's fields as extras, each encrypted with crypto_key_wms (intimationNo, orderNo,
 * payroll_no, dept, zone, notificationNo, funLoc, pillar, complaintNo, unit, groupCode, token); the
 * notification number is the job id. A job not yet stored is stored first.
 */
public class MainActivity extends AppCompatActivity {
    private final List<FragmentModel> fragmentModelList = new ArrayList<>();
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private String jobID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_row_main);
        try {
            String notificationNo = extra("notificationNo");
            String token = extra("token");
            if (notificationNo.isEmpty() || token.isEmpty()) {
                throw new IllegalArgumentException("no job or session");
            }
            jobID = notificationNo;
            Global.payroll = extra("payroll_no");
            Global.token = token;
            Utils.globalJobID = jobID;
            DBHelper dbHelper = new DBHelper(this);
            if (dbHelper.checkJobIDExistsorNot(jobID) == 0) {
                String zone = extra("zone");
                String userName = Encryption.getDefault("Key", "Salt", new byte[16])
                        .decryptOrNull(getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("Name", ""));
                dbHelper.insertJobDetails(jobID, extra("orderNo"), Global.payroll, userName, zone, extra("dept"), notificationNo,
                        extra("pillar"), extra("complaintNo"), extra("funLoc"), extra("unit"), extra("groupCode"),
                        dbHelper.getDivisionIDFromZoneCode(zone));
            }
            initView();
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("Session is invalid, please try again")
                    .setPositiveButton("Back", (dialog, which) -> finish())
                    .show();
        }
    }

    private String extra(String name) throws Exception {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : AESCrypto1.decrypt(value, getString(R.string.crypto_key_wms));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Notification No-" + jobID);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        fragmentModelList.add(new FragmentModel(new FragmentApplicationDetails(), "AGNC", "Agency"));
        fragmentModelList.add(new FragmentModel(new FragmentSurfaceDetails(), "SD", "Surface Details"));
        fragmentModelList.add(new FragmentModel(new FragmentExcavationDetails(), "EXCD", "Excavation Details"));
        fragmentModelList.add(new FragmentModel(new FragmentTrenchDetails(), "TD", "Trench Details"));
        fragmentModelList.add(new FragmentModel(new FragmentEngineerDetails(), "ED", "Engineer Details"));
        fragmentModelList.add(new FragmentModel(new FragmentSubmitDetails(), "SUBMIT", "Submit"));
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), fragmentModelList));
        tabLayout.setupWithViewPager(viewPager);
    }

    public String getJOBID() {
        return jobID;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("WMS")
                .setMessage("Are you sure you want exit ?")
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", null)
                .show();
    }

    /** One page a FragmentModel, titled with its short alias. */
    static class TabsAdapter extends FragmentStatePagerAdapter {
        private final List<FragmentModel> fragments;

        TabsAdapter(FragmentManager fm, List<FragmentModel> fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getFragmentalias();
        }
    }
}
