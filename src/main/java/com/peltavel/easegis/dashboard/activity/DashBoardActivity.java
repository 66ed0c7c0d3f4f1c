/*
 * Builds the home screen's module tiles and starts the module a user taps. onCreate settles
 * payroll_no first. It then reads the nine module_access_prefs codes in MODULE_ACCESS_KEYS order,
 * and the session_log access_* flags through getServerOptions, and hands both lists to
 * ModuleGridAdapter, which merges them and sorts the tiles by name. A tap turns the tile's shown
 * label into an activity class through moduleScreen, and openTile adds the extras. The session
 * answer that onResume requests comes back to isUserSessionValid; a "false" answer wipes both
 * access stores and leaves for Session_Background.
 */
package com.peltavel.easegis.dashboard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.fcm.CheckUserSession;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.adapter.ModuleGridAdapter;
import com.peltavel.easegis.login.modal.DashboardModel;

import java.util.ArrayList;

/**
 * The home screen: a grid of module tiles built by ModuleGridAdapter from the access that the login
 * stored (module_access_prefs and the session_log access_* flags). A tile opens its module's first
 * screen with pinFlag 123 and the payroll number, which the module screens check (Fault: none).
 * Each time it comes to the front it asks the server whether the log-in's session still holds.
 */
public class DashBoardActivity extends MyBaseActivity implements CheckUserSession.CheckUserSessionListener {

    // module_access_prefs keys, in the order ModuleGridAdapter reads its access_code list
    private static final String[] MODULE_ACCESS_KEYS = {"gis_portal", "edit_portal", "vms", "fault", "csdot",
            "eatool", "pillarstencil", "sld", "oms"};

    GridView gridView;
    Encryption encryption;
    /**
     * Set once in onCreate, before the first onResume, then sent as an extra to every tile except
     * Fault and to each CheckUserSession request.
     */
    String payroll_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // NullPointerException, like any other exception from this styling, is caught and ignored,
        // so the screen still opens.
        try {
            getSupportActionBar().setTitle("EaseGIS");
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        } catch (Exception e) {
        }
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The intent extra takes precedence; only when it is missing or empty is the Payroll_no
        // value stored in user_log_prefs decrypted and used instead.
        payroll_no = getIntent().getStringExtra("payroll_no");
        if (TextUtils.isEmpty(payroll_no)) {
            payroll_no = encryption.decryptOrNull(getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE)
                    .getString("Payroll_no", ""));
        }

        SharedPreferences moduleAccess = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
        ArrayList<String> access_code = new ArrayList<>();
        // A missing key and a stored empty string both become "0", so an absent grant reaches
        // ModuleGridAdapter's Integer.parseInt calls as "0" rather than an empty string; for
        // example, with no "fault" key entry 3 is "0" and the Fault tile is left out by its > 0
        // test.
        for (String key : MODULE_ACCESS_KEYS) {
            String value = moduleAccess.getString(key, "0");
            access_code.add(TextUtils.isEmpty(value) ? "0" : value);
        }

        new com.peltavel.easegis.dashboard.network.GetZoneDivisionMaster(this).execute(); // the zone/division cache
        gridView = (GridView) findViewById(R.id.gridview);
        // Server options whose names already appear among the code-based tiles are not added a
        // second time by the adapter.
        gridView.setAdapter(new ModuleGridAdapter(this, access_code, getServerOptions()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile is identified only by its label text, so that label must equal a case
                // in moduleScreen exactly; for example, the adapter's "Asset Care" tile opens
                // CSGActivity, while a label with no case gets the not-available toast.
                openTile(((TextView) view.findViewById(R.id.text)).getText().toString());
            }
        });
    }

    // The tiles that EaseGIS_ModuleAccess granted ("1"), as LoginActivity stored them in session_log
    private ArrayList<DashboardModel> getServerOptions() {
        // The calls below append in a fixed order, which does not decide the display order because
        // ModuleGridAdapter sorts all tiles by name.
        SharedPreferences session = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        ArrayList<DashboardModel> options = new ArrayList<>();
        addOption(options, session, "access_gis_portal", "GIS Portal", R.drawable.gis);
        addOption(options, session, "access_edit_portal", "Edit Portal", R.drawable.edit);
        addOption(options, session, "access_vms", "VMS", R.drawable.vms);
        addOption(options, session, "access_fault", "Fault", R.drawable.electric);
        addOption(options, session, "access_cs_dot", "CS DOT", R.drawable.enterprise_gis);
        addOption(options, session, "access_ea_tool", "EA Tool", R.drawable.eaimg);
        addOption(options, session, "access_pillar_stencil", "Pillar Stencil", R.drawable.pillarimgtab);
        addOption(options, session, "access_sld", "SLD", R.drawable.enterprise_gis);
        addOption(options, session, "access_oms", "OMS", R.drawable.oms);
        addOption(options, session, "access_street_light", "STREET LIGHT", R.drawable.streetlight);
        addOption(options, session, "access_scada", "SCADA", R.drawable.scadaicon);
        addOption(options, session, "access_enforcement", "ENFORCEMENT", R.drawable.vigilance_icon);
        addOption(options, session, "access_qnsa", "Q&SA", R.drawable.qualityandsafetyaudit);
        addOption(options, session, "access_deluge", "DELUGE", R.drawable.delgue_icon);
        addOption(options, session, "access_perform_dashboard", "Performance Dashboard", R.drawable.cmticon);
        addOption(options, session, "access_meter_reading", "Meter Reading", R.drawable.metericon);
        addOption(options, session, "access_chat_bot", "Chat Bot", R.drawable.chatbot);
        addOption(options, session, "access_csg_tracking", "Asset Care", R.drawable.csg_tracking_img_new);
        addOption(options, session, "access_reverse_migration", "Reverse Migration", R.drawable.ic_reverse_migration_bg);
        addOption(options, session, "access_business_process", "Business Process", R.drawable.inc_icon);
        addOption(options, session, "access_wms", "WMS", R.drawable.row_icon);
        addOption(options, session, "access_barcode_app", "Barcode App", R.drawable.ic_barcode_app);
        addOption(options, session, "access_new_connection", "New Connection", R.drawable.newconn_icon);
        addOption(options, session, "access_transmission", "Transmission", R.drawable.transmission_icon);
        addOption(options, session, "access_ltp_two", "LTP2", R.drawable.metericon);
        addOption(options, session, "access_bill_distribution", "Bill Distribution", R.drawable.adani_bill_logo);
        addOption(options, session, "access_sloms", "SLOMS", R.drawable.sloms_app);
        addOption(options, session, "access_mtd", "MTD", R.drawable.ic_mtd);
        addOption(options, session, "access_tt", "Travelling Tracker", R.drawable.ic_travelling_tracker);
        addOption(options, session, "access_driver_assist", "Driver Assist", R.drawable.ic_local_car);
        addOption(options, session, "access_vehicle_booking", "Vehicle Booking", R.drawable.ic_vehicle_booking);
        addOption(options, session, "access_row_egis", "ROW", R.drawable.row_icon);
        return options;
    }

    private void addOption(ArrayList<DashboardModel> options, SharedPreferences session, String key, String name, int icon) {
        // Comparing from the literal never throws on a null value, and only the exact string "1"
        // counts: a missing key reads as "", and values such as "true" or " 1" add no option.
        if ("1".equals(session.getString(key, ""))) {
            options.add(new DashboardModel(key, name, icon));
        }
    }

    /**
     * The first screen of each tile's module; null while that module is not in the build.
     * A module that comes into the build adds its line here, e.g. case "OMS": return X.class;
     */
    private Class<?> moduleScreen(String tileName) {
        // A String switch matches with equals, so case and spacing count: "Street Light" would
        // reach default though "STREET LIGHT" has a case. "My Work" has a case although
        // getServerOptions offers no such option; that tile comes only from ModuleGridAdapter's
        // access codes.
        switch (tileName) {
            case "ENFORCEMENT": return com.peltavel.easegis.vigilance.activity.VigilanceActivity.class;
            case "GIS Portal": return com.peltavel.easegis.gisportal.activity.GisPortalActivity.class;
            case "Edit Portal": return com.peltavel.easegis.editportal.activity.EditPortalActivity.class;
            case "CS DOT": return com.peltavel.easegis.csdot.activity.CsdotActivity.class;
            case "SLD": return com.peltavel.easegis.sld.activity.ViewSLDActivity.class;
            case "Fault": return com.peltavel.easegis.faultlocator.activity.FaultLocatorActivity.class;
            case "Pillar Stencil": return com.peltavel.easegis.pillarstencil.activity.PillarStencillingActivity.class;
            case "DELUGE": return com.peltavel.easegis.disaster.DisasterMapActivity.class;
            case "VMS": return com.peltavel.easegis.vms.activity.VehicleMappingActivity.class;
            case "Driver Assist": return com.peltavel.easegis.carcheck.ui.MainActivity.class;
            case "Travelling Tracker": return com.peltavel.easegis.travellingtracker.activity.TravellingTrackerActivity.class;
            case "SCADA": return com.peltavel.easegis.scada.activity.ScadaMainActivity.class;
            case "Transmission": return com.peltavel.easegis.performancedashbaord.activity.CMTBusinessActivity.class;
            case "EA Tool": return com.peltavel.easegis.energyaudit.activity.EnergyAuditActivity.class;
            case "Chat Bot": return com.peltavel.easegis.chatbot.activity.ChatBotActivity.class;
            case "Performance Dashboard": return com.peltavel.easegis.performancedashbaord.activity.PerformanceActivity.class;
            case "Q&SA": return com.peltavel.easegis.qasa.QaSaActivity.class;
            case "Barcode App": return com.peltavel.easegis.barcodeapp.StartPage.class;
            case "Bill Distribution": return com.peltavel.easegis.bdapp.activity.CAListActivity.class;
            case "My Work": return com.peltavel.easegis.pmp.PmpActivity.class;
            case "ROW": return com.peltavel.easegis.row_egis.activity.SelectionActivity.class;
            case "WMS": return com.peltavel.easegis.row.activity.DisplayIntimationsActivity.class;
            case "OMS": return com.peltavel.easegis.oms.activity.DataDownloadActivity.class;
            case "SLOMS": return com.peltavel.easegis.sloms.activity.sloms_language_selection.class;
            case "STREET LIGHT": return com.peltavel.easegis.sloms.activity.sloms_search_complaintnonew_activity.class;
            case "Meter Reading": return com.peltavel.easegis.meterreading.activity.MeterReadingActivity.class;
            case "New Connection": return com.peltavel.easegis.newconnection.activity.LoginActivity.class;
            case "MTD": return com.peltavel.easegis.mtd.activity.MTDActivity.class;
            case "Business Process": return com.peltavel.easegis.inc_recovery_wap.activity.IncRecoveryMain.class;
            case "Reverse Migration": return com.peltavel.easegis.recovery.RecoveryActivity.class;
            case "Asset Care": return com.peltavel.easegis.csgtracking.activity.CSGActivity.class;
            case "LTP2": return com.peltavel.easegis.ltptwo.activity.LtpTwoMainActivity.class;
            // Returning null makes openTile show a toast naming the tile and start nothing.
            default:
                return null;
        }
    }

    private void openTile(String tileName) {
        Class<?> screen = moduleScreen(tileName);
        if (screen == null) {
            Toast.makeText(this, tileName + " is not available in this version", Toast.LENGTH_SHORT).show();
            return;
        }
        // The application context only names the target component; the activity's own
        // startActivity launches it, so no new-task flag is needed.
        Intent intent = new Intent(getApplicationContext(), screen);
        // the Fault screen reads any extras as a hand-over from the WMS app: it is started without
        if (!"Fault".equals(tileName)) {
            // For example, tapping VMS starts VehicleMappingActivity with pinFlag 123, payroll_no
            // and module "VMS".
            intent.putExtra("pinFlag", 123);
            intent.putExtra("payroll_no", payroll_no);
            intent.putExtra("module", tileName); // read by CMTBusinessActivity (tile "Transmission")
        }
        if ("Travelling Tracker".equals(tileName)) {
            intent.putExtra("Role", "GET"); // the tracker's own user; HeadTravelActivity opens it as "HEAD"
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_about_us) {
            startActivity(new Intent(getApplicationContext(), About_Us.class));
            return true;
        } else if (id == R.id.action_clear_data) {
            startActivity(new Intent(getApplicationContext(), ClearDataActivity.class));
            return true;
        }
        // Any other item id is passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserInteraction() {
        // Android calls this before each key, touch or trackball event reaches the activity, so
        // any use restarts the inherited idle timer.
        resetDisconnectTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the front, including back from a module screen, restarts the idle timer
        // and sends a fresh CheckUserSession request with this activity as the listener, so the
        // answer lands in isUserSessionValid.
        resetDisconnectTimer();
        new CheckUserSession(this, payroll_no, this).execute();
    }

    // The server's answer on the session of this log-in: one it no longer holds ends here as the idle timeout ends it
    @Override
    public void isUserSessionValid(String msg) {
        // Only the word "false", in any case and with surrounding whitespace trimmed, ends the
        // session. For example, " FALSE\n" ends it, while "true", "" or any other text returns
        // here; a null msg throws NullPointerException at trim.
        if (!"false".equalsIgnoreCase(msg.trim())) {
            return;
        }
        // The idle timer is stopped before the stores are wiped and the task is replaced, so the
        // base class's timeout is not left running as well.
        stopDisconnectTimer();
        // commit writes synchronously, so both cleared stores are on disk before
        // Session_Background starts; a later dashboard would then find every module code at its
        // "0" default and no access_* option.
        getSharedPreferences("session_log", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("module_access_prefs", MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent(getApplicationContext(), Session_Background.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the current task, this
        // dashboard included, so Back cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps it from outliving the screen when the activity is
        // destroyed without a logout.
        stopDisconnectTimer();
    }
}
