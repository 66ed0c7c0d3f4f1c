/*
 * Shows a tabbed trace result for either HT or LT features. onCreate first checks the caller
 * against stored login details unless a pin flag is passed. It then reads the intent flags to
 * choose HT (1) or LT (2) and the matching string-list extra. setupViewPager builds one tab per
 * non-empty category, titled with its entry count, and each fragment gets its '$'-separated data
 * through its arguments. Before the HT Cable tab is built, getNoJointList collapses entries that
 * share their first two '|' fields into one entry with a summed third field.
 */
package com.peltavel.easegis.tracing.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.tracing.fragment.CBFragment;
import com.peltavel.easegis.tracing.fragment.DTFragment;
import com.peltavel.easegis.tracing.fragment.FuseFragment;
import com.peltavel.easegis.tracing.fragment.HTCableFragment;
import com.peltavel.easegis.tracing.fragment.LTCableFragment;
import com.peltavel.easegis.tracing.fragment.PillarFragment;
import com.peltavel.easegis.tracing.fragment.SPFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TraceTabActivity extends MyBaseActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Copy of the intent flags that setupViewPager reads to pick the HT or LT tab set, so it must
     * be assigned before that call.
     */
    int flag;
    private SharedPreferences LoginDetails;
    Encryption encryption;
    /**
     * setupViewPager indexes this list by position: the HT set reads indices 0 to 2 and the LT set
     * reads 0 to 3. It must therefore hold at least that many entries.
     */
    ArrayList<String> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_tab);

        getIntent().getExtras();
        TextView textView = new TextView(this);
        // Used only to decrypt the stored Payroll_no for the login check below.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // A pinFlag of 123 skips the payroll check. Any other value, including the default 0 when
        // the extra is absent, requires payroll_no to match the decrypted Payroll_no from
        // User_Log.
        int PinEnabled = getIntent().getIntExtra("pinFlag", 0);
        // String.valueOf turns a missing extra into the text "null" rather than a null reference,
        // so the equals call below cannot throw.
        String UserId = String.valueOf(getIntent().getStringExtra("payroll_no"));
        if(PinEnabled!= 123) {
        // If decryptOrNull yields null, equals returns false and the screen is closed.
        if(!UserId.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))) ) {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            // finish does not end onCreate, so the toolbar and pager setup below still run before
            // the activity is torn down.
            finish();
        }}
        // The flags are compared as whole values. Anything other than exactly 1 or 2 leaves the
        // title empty and arrayList null, so the pager ends up with no tabs.
        int flags = getIntent().getFlags();
        flag = flags;
        if (flags == 1) {
            textView.setText("HT Feature Trace");
            arrayList = getIntent().getStringArrayListExtra("ht_trace_data");
        } else if (flags == 2) {
            textView.setText("LT Feature Trace");
            arrayList = getIntent().getStringArrayListExtra("lt_trace_data");
        }
        textView.setTextAppearance(this, android.R.style.TextAppearance_Material_Widget_ActionBar_Title_Inverse);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.addView(textView);
        setSupportActionBar(toolbar);

        mViewPager = (ViewPager) findViewById(R.id.container);
        setupViewPager(mViewPager, arrayList);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Tab order differs from index order. HT shows CB (0), DT (2), HT Cable (1); LT shows Pillar
     * (2), Fuse (0), LT Cable (3), SP (1). An empty string at an index drops that tab. Each title
     * count comes from splitting on '$', so "a$b$c" gives "CB(3)".
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<String> tab_data) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (flag == 1) {
            if (!tab_data.get(0).equals("")) {
                List<String> cbList = Arrays.asList(tab_data.get(0).split("\\$"));
                adapter.addFragment(new CBFragment(), "CB" + "(" + cbList.size() + ")", tab_data.get(0));
            }
            if (!tab_data.get(2).equals("")) {
                List<String> dtList = Arrays.asList(tab_data.get(2).split("\\$"));
                adapter.addFragment(new DTFragment(), "DT" + "(" + dtList.size() + ")", tab_data.get(2));
            }
            if (!tab_data.get(1).equals("")) {
                // The HT cable count is taken after merging, so the title shows merged entries
                // rather than raw ones, and the fragment receives the merged list rejoined with
                // '$'.
                ArrayList<String> htList = getNoJointList(Arrays.asList(tab_data.get(1).split("\\$")));
                String response = TextUtils.join("$", htList);
                adapter.addFragment(new HTCableFragment(), "HT Cable" + "(" + htList.size() + ")", response);
            }
        } else if (flag == 2) {
            if (!tab_data.get(2).equals("")) {
                List<String> pillarList = Arrays.asList(tab_data.get(2).split("\\$"));
                adapter.addFragment(new PillarFragment(), "Pillar" + "(" + pillarList.size() + ")", tab_data.get(2));
            }
            if (!tab_data.get(0).equals("")) {
                List<String> fuseList = Arrays.asList(tab_data.get(0).split("\\$"));
                adapter.addFragment(new FuseFragment(), "Fuse" + "(" + fuseList.size() + ")", tab_data.get(0));
            }
            if (!tab_data.get(3).equals("")) {
                List<String> ltCableList = Arrays.asList(tab_data.get(3).split("\\$"));
                adapter.addFragment(new LTCableFragment(), "LT Cable" + "(" + ltCableList.size() + ")", tab_data.get(3));
            }
            if (!tab_data.get(1).equals("")) {
                List<String> spList = Arrays.asList(tab_data.get(1).split("\\$"));
                adapter.addFragment(new SPFragment(), "SP" + "(" + spList.size() + ")", tab_data.get(1));
            }
        }
        viewPager.setAdapter(adapter);
    }

    // For each new run of the first two "|" fields, sums the third field of all matching entries.
    public ArrayList<String> getNoJointList(List<String> htList) {

        // Worked example: ["A|B|2", "A|B|3", "C|D|x", "A|B|1"] gives ["A|B|6.0", "C|D|0.0",
        // "A|B|6.0"]. Each sum covers every matching entry in the whole list, not just the current
        // run. A key that returns after a different one is emitted again, and an unparsable third
        // field adds nothing.
        ArrayList<String> finalList = new ArrayList<>();
       String initialValue = "";
        for(String singleValue : htList ){
            Boolean flag = false;
            // An entry with no '|' makes get(1) below throw. A missing third field is caught
            // inside the summing loop and simply adds nothing.
            List<String> coreList = Arrays.asList(singleValue.split("\\|"));
            String valueToBeMatched = coreList.get(0)+"|"+coreList.get(1);
           // An empty initialValue marks the first entry. Every key contains '|', so a real key
           // can never equal that start state.
           if(initialValue.equals("")){
               flag =true;
               initialValue = valueToBeMatched;
           }else{
               if(!valueToBeMatched.equals(initialValue)){
                   flag = true;
                   initialValue = valueToBeMatched;
               }
           }
            double totalCores = 0;
           if(flag){
               for(String calculatingCores : htList){
                   List<String> calculateList = Arrays.asList(calculatingCores.split("\\|"));
                   if((calculateList.get(0)+"|"+calculateList.get(1)).equals(initialValue)){
                       try{
                       totalCores = totalCores + Double.parseDouble(calculateList.get(2));}catch (Exception e){}
                   }

               }
               // String.valueOf on a double always includes a decimal part, so a total of 6
               // becomes "6.0".
               String finalString = initialValue+"|"+String.valueOf(totalCores);
               finalList.add(finalString);
           }

        }
        return finalList;
    }

    /**
     * Keeps three parallel lists indexed by tab position. Every addFragment call must happen
     * before setAdapter, because getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<String> mFragmentDataList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than a new one, attaching that tab's raw data
            // under the key "tab_data".
            Fragment currentFragment = mFragmentList.get(position);
            Bundle args = new Bundle();
            args.putString("tab_data", mFragmentDataList.get(position));
            currentFragment.setArguments(args);
            return currentFragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void addFragment(Fragment fragment, String title, String tabdata) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentDataList.add(tabdata);
        }
    }

    /**
     * Fixed three-page adapter. Each page is a PlaceholderFragment numbered from 1, titled SECTION
     * 1 to SECTION 3, and any other position gets a null title.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }


    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Passes the section number through arguments, which the framework keeps when it recreates
         * the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to the container
            // itself.
            return inflater.inflate(R.layout.fragment_trace, container, false);
        }
    }
}
