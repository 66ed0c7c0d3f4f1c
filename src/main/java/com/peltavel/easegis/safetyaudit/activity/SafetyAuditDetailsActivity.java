/*
 * Hosts a four-step safety audit form as tabbed fragments (basic details, job details, PPE
 * condition and tools condition) inside a ViewPager, using a reveal animation on entry and exit.
 * onCreate reads the zone and reveal color from the launching Intent, decrypts the logged-in
 * user's payroll number and name from preferences, and creates one SafetyAuditModel whose division
 * code comes from the zone. The save button asks every fragment to save, sends the user to the
 * first page that fails, and otherwise moves one page forward. Only on the last page, with all
 * four pages passing, is the shared model stored and the activity finished with RESULT_OK.
 */
package com.peltavel.easegis.safetyaudit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;
import com.peltavel.easegis.qasa.QaSaActivity;
import com.peltavel.easegis.safetyaudit.adapter.ViewPagerAdapter;
import com.peltavel.easegis.safetyaudit.db.DBHelper;
import com.peltavel.easegis.safetyaudit.fragment.BasicDetails;
import com.peltavel.easegis.safetyaudit.fragment.JobDetails;
import com.peltavel.easegis.safetyaudit.fragment.PPECondition;
import com.peltavel.easegis.safetyaudit.fragment.ToolsCondition;
import com.peltavel.easegis.safetyaudit.model.FragmentModel;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;
import com.peltavel.easegis.safetyaudit.utils.RevealAnimation;

import java.util.ArrayList;
import java.util.List;

public class SafetyAuditDetailsActivity extends AppCompatActivity {


    public static final String KEY_ZONE_COLOR = "key_zone_color";
    /**
     * Hides the soft keyboard for any activity; when nothing has focus, a throwaway View stands in
     * so there is still a view to take a window token from and the call does not dereference null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //hiding keyboard
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // On API 10 and lower, focus is dropped first so the following requestFocus lands on a
        // view that did not already hold it.
        if (Build.VERSION.SDK_INT <= 10) {
            if (view.hasFocus()) {
                view.clearFocus();
            }
        }
        view.requestFocus();
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, 0);
    }

    private DBHelper dbHelper;
    private DivisionDbHelper divisionDbHelper;
    private Context context;
    Encryption encryption;
    private SharedPreferences loginSessionPrefs;
    String Payroll_no;
    String zone;
    private CoordinatorLayout root;
    private Toolbar toolbar;
    private SharedPreferences LoginDetails;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    BasicDetails basicDetails;
    JobDetails jobDetails;
    PPECondition ppeCondition;
    ToolsCondition toolsCondition;
    SafetyAuditModel safetyAuditModel;
    private FloatingActionButton fabSaveNext;
    RevealAnimation mRevealAnimation;
    List<FragmentModel> fragmentModelList = new ArrayList<>();
    /**
     * Tracks which pages have been opened; the first page counts as visited from the start because
     * it is shown first.
     */
    boolean visitedTab1 = true, visitedTab2 = false, visitedTab3 = false, visitedTab4 = false;
    /**
     * Set true only when the button is pressed on the last page with every fragment saving; any
     * failing page resets it to false.
     */
    boolean isMandatoryFilled = false;
    String Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_audit_details);

        context = this;
        initView();
        dbHelper = DBHelper.getInstance(context);

        // The login values are stored encrypted, so they pass through this helper before use.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = QaSaActivity.toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Intent intent = getIntent();
        // The zone names the screen in the toolbar and is looked up for the division code below.
        zone = getIntent().getStringExtra("key_zone");
        getSupportActionBar().setTitle(zone);
        mRevealAnimation = new RevealAnimation(root, intent, this);
         // Falls back to -1 when the launcher passed no reveal color; the same value is handed to
         // all four fragments.
         int color = intent.getIntExtra("key_reveal_color", -1);

        root.setBackgroundColor(Color.WHITE);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        divisionDbHelper = new DivisionDbHelper(this);
        safetyAuditModel = new SafetyAuditModel();
        // The division is filled in once here; the fragments are expected to fill the rest of this
        // same model before it is stored.
        safetyAuditModel.setDIVISION(divisionDbHelper.getDivisionCode(zone));

        basicDetails = BasicDetails.newInstance(color);
        jobDetails = JobDetails.newInstance(color);
        ppeCondition = PPECondition.newInstance(color);
        toolsCondition = ToolsCondition.newInstance(color);

        // List order sets page order, so positions 0 to 3 in the save handler and page listener
        // map to these four entries; the second argument is the short tab label, the third the
        // full one.
        fragmentModelList.add(new FragmentModel(basicDetails, "BD", "Basic Details"));
        fragmentModelList.add(new FragmentModel(jobDetails, "JD", "Job Details"));
        fragmentModelList.add(new FragmentModel(ppeCondition, "PPEC", "PPE Condition"));
        fragmentModelList.add(new FragmentModel(toolsCondition, "TC", "Tools Condition"));

        viewPagerAdapter.addFragList(fragmentModelList);

        viewPager.setAdapter(viewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // Tab text is set once here because no tab-selected event fires for the page shown first.
        setUpTabview(fragmentModelList);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
                // Relabels every tab on each selection, so only the active tab shows its full
                // name.
                setUpTabview(fragmentModelList);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Closes the keyboard left open by a field on the page just left.
                hideSoftKeyboard();

                switch (position) {
                    case 0:
                        visitedTab1 = true;
                        break;
                    case 1:
                        visitedTab2 = true;

                        break;
                    case 2:
                        visitedTab3 = true;
                        break;

                    case 3:
                        visitedTab4 = true;
                        break;
                }
                /*
                 *  This block of code will run on viewpage change to updated
                 *  mandatory field is completed in each page when user go back
                 */
                if (basicDetails.isMandatoryFilled(true)) {
                    if (jobDetails.isMandatoryFilled(true)) {
                        if (ppeCondition.isMandatoryFilled(true)) {
                            toolsCondition.isMandatoryFilled(true);
                        }
                    }


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        fabSaveNext.setOnClickListener(view -> {
            try {

                // All four saveData calls run before any result is checked, so each page gets to
                // validate and save on every press.
                boolean result1 = basicDetails.saveData();
                boolean result2 = jobDetails.saveData();
                boolean result3 = ppeCondition.saveData();
                boolean result4 = toolsCondition.saveData();

                // The first failing page wins: if pages 2 and 4 both fail, the pager goes to
                // position 1 and nothing is stored.
                if (!result1) {
                    viewPager.setCurrentItem(0);
                    isMandatoryFilled = false;
                } else if (!result2) {
                    viewPager.setCurrentItem(1);

                    isMandatoryFilled = false;
                } else if (!result3) {
                    viewPager.setCurrentItem(2);

                    isMandatoryFilled = false;
                } else if (!result4) {
                    viewPager.setCurrentItem(3);
                    isMandatoryFilled = false;
                } else if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                } else if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(3);
                } else if (viewPager.getCurrentItem() == 3) {
                    isMandatoryFilled = true;
                }

                //we will check mandatory fragment filled or not if all is filled
                // then directly it will save data
                ppeCondition.saveData();
                toolsCondition.saveData();
                if (isMandatoryFilled) {
                    // The current time in milliseconds becomes the record's unique number just
                    // before insertion.
                    safetyAuditModel.setUNIQUE_NUMBER(System.currentTimeMillis());
                    long response = dbHelper.addSafetyAudit(safetyAuditModel);
                    // A positive return from addSafetyAudit counts as success; zero or a negative
                    // value leaves the activity open with a failure toast.
                    if (response > 0) {
                        Toast.makeText(context, "Data saved successfully.", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(context, "Failed to save data.", Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (Exception e) {
                // Any exception thrown while saving is only logged, so the screen stays as it is.
                e.printStackTrace();
            }
        });
    }

    /**
     * Relies on the tab count matching the list size; for example, with position 1 selected the
     * tabs read "BD", "Job Details", "PPEC", "TC".
     */
    public void setUpTabview(List<FragmentModel> fragmentModelList) {
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            if (tablayout.getTabAt(i).isSelected()) {
                tablayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentname());
            } else {
                tablayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentalias());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow is handled the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard and then plays the reverse reveal animation after the default back
        // handling.
        hideKeyboard(SafetyAuditDetailsActivity.this);
        mRevealAnimation.unRevealActivity();
    }

    /**
     * Must run right after setContentView and before any view field is used in onCreate.
     */
    private void initView() {
        root = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        fabSaveNext = findViewById(R.id.fab_save_next);
    }

    /**
     * Gives callers the single model created in onCreate, which the save button later stores.
     */
    public SafetyAuditModel getSafetyAuditModel() {
        return safetyAuditModel;
    }

    /**
     * Acts only when a view has focus, because the window token comes from that view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns the decrypted user name, converted to title case in onCreate.
     */
    public String getName() {
        return Name;
    }
}
