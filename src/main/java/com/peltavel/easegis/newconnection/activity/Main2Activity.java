/*
 * Hosts a tabbed form for one order. Eleven fragment pages are built into a list, handed to a
 * pager adapter, and the tab strip is bound to the pager. The selected tab shows its full name and
 * the other tabs show short aliases. A database job-type check drops the Bill Of Material page for
 * Tapping jobs. Each tab selection reads a stored meter validation message to decide whether the
 * pager may only swipe left and whether tabs past the third accept touches. fragmentModelList, the
 * adapter and the tab layout are all indexed by position, so tab removal and insertion must keep
 * the three aligned.
 */
package com.peltavel.easegis.newconnection.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.adapter.ViewPagerAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentApplicationDetails;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentBillOfMaterial;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentCheckSiteVisitRemarks;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentCompilanceDetails;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentDocumentSubmitted;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentExistingMeterCabin;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentMeterLoadDetails;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentPremiseDetails;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentRouteSketch;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentSignature;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentSubmitOrder;
import com.peltavel.easegis.newconnection.model.FragmentModel;
import com.peltavel.easegis.newconnection.utils.CustomViewPager;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends AppCompatActivity {
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    DBHelper dbHelper;
    /**
     * Page instances kept so that later calls can reach them directly, such as the result
     * forwarding to the meter-load page and the re-insertion of the Bill Of Material page.
     */
    Fragment fragmentPremiseDetails, fragmentExistingMeterCabin, fragmentDocumentSubmitted, fragmentApplicationDetails, fragmentCompilanceDetails,
            fragmentMeterLoadDetails, fragmentBillOfMaterial, fragmentSubmit, fragmentcheckSiteRemark, fragmentRouteSketch, fragmentSignature;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Holds one entry per page in tab order, and setUpTabview reads labels from it by tab
     * position, so its size must be at least the tab count.
     */
    List<FragmentModel> fragmentModelList = new ArrayList<>();
    int lastPosition = 0;
    String order_no, creationDt;
    /**
     * Latest meter validation result, re-read from the database on every tab selection.
     */
    String msg = "";
    Toolbar toolbar;
    SharedPreferences sharedpreferences;
    public static final String PrefsTransparent = "TransparentPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        dbHelper = new DBHelper(Main2Activity.this);
        initView();
        // After a one-second delay, TransparentActivity opens only when "transparent_activity" is
        // absent or empty, because getString falls back to "".
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sharedpreferences = getSharedPreferences(PrefsTransparent, Context.MODE_PRIVATE);
                if (TextUtils.isEmpty(sharedpreferences.getString("transparent_activity", ""))) {
                    Intent iPerm = new Intent(Main2Activity.this, TransparentActivity.class);
                    startActivity(iPerm);
                }
            }
        }, 1000);
    }


    public void initView() {
        // Missing extras become empty strings, so the toolbar shows "Order No : " rather than
        // "Order No : null".
        order_no = getIntent().getStringExtra("order_no") != null ? getIntent().getStringExtra("order_no") : "";
        creationDt = getIntent().getStringExtra("creationDt") != null ? getIntent().getStringExtra("creationDt") : "";
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        toolbar.setTitle("Order No : " + order_no);
        toolbar.setSubtitle("Created Date :" + creationDt);

        // Populate the fragmentModelList for viewpager
        fragmentModelList.clear();
        // This order fixes the positions: Bill Of Material lands at index 7, which removeTab and
        // addTab both hard-code.
        fragmentModelList.add(new FragmentModel(fragmentApplicationDetails = new FragmentApplicationDetails(), "AD", "Application Details"));
        fragmentModelList.add(new FragmentModel(fragmentPremiseDetails = new FragmentPremiseDetails(), "PD", "Premise Details"));
        fragmentModelList.add(new FragmentModel(fragmentMeterLoadDetails = new FragmentMeterLoadDetails(), "MLD", "Meter and Load Details"));
        fragmentModelList.add(new FragmentModel(fragmentExistingMeterCabin = new FragmentExistingMeterCabin(), "EMC", "Existing Meter Cabin"));
        fragmentModelList.add(new FragmentModel(fragmentDocumentSubmitted = new FragmentDocumentSubmitted(), "DOCS", "Document Submitted"));
        fragmentModelList.add(new FragmentModel(fragmentCompilanceDetails = new FragmentCompilanceDetails(), "CD", "Compliance Details"));
        fragmentModelList.add(new FragmentModel(fragmentRouteSketch = new FragmentRouteSketch(), "RS", "Route Sketch"));
        fragmentModelList.add(new FragmentModel(fragmentBillOfMaterial = new FragmentBillOfMaterial(), "BOM", "Bill Of Material"));
        fragmentModelList.add(new FragmentModel(fragmentSignature = new FragmentSignature(), "SIGN", "Signature"));
        fragmentModelList.add(new FragmentModel(fragmentcheckSiteRemark = new FragmentCheckSiteVisitRemarks(), "REMARKS", "Remarks"));
        fragmentModelList.add(new FragmentModel(fragmentSubmit = new FragmentSubmitOrder(), "SUBMIT", "Submit"));

        // The adapter needs the list before it is attached, because setupWithViewPager creates the
        // tabs from the adapter's pages.
        viewPagerAdapter.addFragList(fragmentModelList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Populate the tabview
        setUpTabview(fragmentModelList);


        try {
            // The lookup uses Utility.orderNo, not the order_no extra read above. Any exception
            // leaves every tab in place.
            String jobType = dbHelper.getJobType(Utility.orderNo);
            //Tapping jobtype
            if (jobType != null && !jobType.isEmpty() && jobType.equalsIgnoreCase("Tapping")) {
                // Index 7 is the Bill Of Material page in the list built above.
                removeTab(7);
            }
        } catch (Exception e) {

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                CustomViewPager viewPager = Main2Activity.this.viewPager;

                try {
                    // Child 0 of the TabLayout is the strip that holds one view per tab, so child
                    // i is the view for tab i.
                    LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));

                    // Selecting one of the first three tabs gives that tab's view a listener that
                    // returns false, so touches on it pass through normally.
                    switch (tab.getPosition()) {
                        case 0:

                            tabStrip.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                            break;
                        case 1:
                            tabStrip.getChildAt(1).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                            break;
                        case 2:
                            tabStrip.getChildAt(2).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                            break;
                    }


                    // Reading the message on each selection means a validation saved by a page
                    // takes effect on the next tab change.
                    msg = dbHelper.getValidateMeterMessage(order_no);

                    // Example: with message "false" and tab 2 selected, the pager is limited to
                    // Utility.SwipeDirection.left. Tab views 3 to the end then consume every
                    // touch, because their listener returns true, so they cannot be tapped, and a
                    // snackbar asks for the meter number.
                    if (msg.equalsIgnoreCase("false")) {
                        if (tab.getPosition() >= 2) {

                            viewPager.setAllowedSwipeDirection(Utility.SwipeDirection.left);
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {

                                if (i > 2) {
                                    tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            return true;
                                        }
                                    });
                                }
                            }


                            Snackbar.make(viewPager, "Please validate meter no", Snackbar.LENGTH_LONG).show();
                        } else {
                            viewPager.setAllowedSwipeDirection(Utility.SwipeDirection.all);
                        }
                    } else {
                        // Any message other than "false" lifts the restriction, and clearing the
                        // listeners on tabs 3 onward removes the earlier blockers.
                        viewPager.setAllowedSwipeDirection(Utility.SwipeDirection.all);
                        for (int i = 3; i < tabStrip.getChildCount(); i++) {
                            tabStrip.getChildAt(i).setOnTouchListener(null);
                        }
                    }

                } catch (Exception e) {

                }

                // Relabelling after every selection swaps the full name onto the newly selected
                // tab and restores aliases on the others.
                setUpTabview(fragmentModelList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public String getOrderNo() {
        return order_no;
    }

    /**
     * Example: with tab 2 selected, it reads "Meter and Load Details" while the others read "AD",
     * "PD" and so on. The keyboard is hidden whenever a selected tab is found.
     */
    public void setUpTabview(List<FragmentModel> fragmentModelList) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).isSelected()) {
                tabLayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentname());
                Utility.hideKeyboard(Main2Activity.this);
            } else {
                tabLayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentalias());
            }
        }
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void setCurrentItem() {
        // Moves forward one page with animation, letting a page advance the form without knowing
        // its own index.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Only the tab and the adapter page use tabindex. The list entry removed is always index 7, so
     * the three stay aligned only when tabindex is 7, as in the Tapping case.
     */
    public void removeTab(int tabindex) {

        if (tabLayout.getTabCount() >= 1) {

            // An index at or past the tab count changes nothing. A list with fewer than eight
            // entries would make remove(7) throw.
            if (tabindex < tabLayout.getTabCount()) {
                tabLayout.removeTabAt(tabindex);
                viewPagerAdapter.removeTabPage(tabindex);
                viewPagerAdapter.notifyDataSetChanged();

                fragmentModelList.remove(7);
                setUpTabview(fragmentModelList);
            }
        }
    }

    public void addTab(String tbname, int tabindex) {

        // A fresh Bill Of Material page is put back at list index 7, and the field is repointed to
        // this new instance.
        fragmentModelList.add(7, new FragmentModel(fragmentBillOfMaterial = new FragmentBillOfMaterial(), "BOM", "Bill Of Material"));

        // The new tab is appended at the end of the strip, while the adapter receives tabindex.
        // setUpTabview then relabels every tab from the list by position.
        tabLayout.addTab(tabLayout.newTab().setText(tbname));
        viewPagerAdapter.addTabPage(fragmentBillOfMaterial, tbname, tabindex);
        viewPagerAdapter.notifyDataSetChanged();
        setUpTabview(fragmentModelList);
    }

    /**
     * Puts the current Bill Of Material page into the adapter at position 7 without updating
     * fragmentModelList or notifying the adapter.
     */
    private void addTab(final String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
        viewPagerAdapter.addTabPage(fragmentBillOfMaterial, title, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the meter-load page, whatever the request code. That page
        // is created in initView, so it exists once onCreate has run.
        fragmentMeterLoadDetails.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() ends the activity even when super.onBackPressed only popped a fragment
        // back-stack entry.
        finish();
    }
}
