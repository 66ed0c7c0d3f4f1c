/*
 * Hosts four swipeable tabs for DT, pillar, fuse and LT cable records received from the caller.
 * onCreate applies the saved language, reads the four lists from the intent's "BUNDLE" extra into
 * static fields, and wires a TabLayout and a ViewPager so that each follows the other. The static
 * getters give other classes the lists this activity last received, and those lists stay reachable
 * after it finishes.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.adaptor.PageAdapter;
import com.peltavel.easegis.oms.model.DT;
import com.peltavel.easegis.oms.model.Fuse;
import com.peltavel.easegis.oms.model.LTCable;
import com.peltavel.easegis.oms.model.Pillar;

import java.util.ArrayList;
import java.util.Locale;

public class TabActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    private static String user_log_prefs = "User_Log";
    private static SharedPreferences LoginDetails;
    String lang;
    /**
     * Static, so shared by every instance; they start as empty lists and are replaced, not merged,
     * on each onCreate.
     */
    private static ArrayList<Fuse> fuses = new ArrayList<>();
    private static ArrayList<DT> dts = new ArrayList<>();
    private static ArrayList<LTCable> ltCables = new ArrayList<>();
    private static ArrayList<Pillar> pillars = new ArrayList<>();

    public static ArrayList<Fuse> getFuseList(){
        return fuses;
    }
    public static ArrayList<DT> getDTList(){
        return dts;
    }
    public static ArrayList<Pillar> getPillarList(){
        return pillars;
    }
    public static ArrayList<LTCable> getLTCableList(){
        return ltCables;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginDetails = getSharedPreferences(user_log_prefs, Activity.MODE_PRIVATE);
        // The locale is switched before setContentView and setTitle so the layout and the act_head
        // title resolve in the saved language.
        lang = LoginDetails.getString("lang", null);
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_tab);
        setTitle(R.string.act_head);

        Bundle bundle=getIntent().getBundleExtra("BUNDLE");
        // A missing key stores null for that list. If bundle itself is null, the first line throws
        // and all four lists keep their previous contents, which start as empty lists.
        try{
            fuses = (ArrayList<Fuse>) bundle.getSerializable("FUSES");
            dts = (ArrayList<DT>) bundle.getSerializable("DTS");
            ltCables = (ArrayList<LTCable>) bundle.getSerializable("LTCABLES");
            pillars = (ArrayList<Pillar>) bundle.getSerializable("PILLARS");
        }
        catch (Exception e){
        }


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order fixes the positions DT 0, PILLAR 1, FUSE 2, LT CABLE 3; the adapter receives
        // the count 4, and each tab selects the page at its own position.
        tabLayout.addTab(tabLayout.newTab().setText("DT"));
        tabLayout.addTab(tabLayout.newTab().setText("PILLAR"));
        tabLayout.addTab(tabLayout.newTab().setText("FUSE"));
        tabLayout.addTab(tabLayout.newTab().setText("LT CABLE"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        final PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Two listeners keep the views in step: swiping updates the selected tab, and tapping a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back ends this activity without setting a result.
        finish();
    }
}
