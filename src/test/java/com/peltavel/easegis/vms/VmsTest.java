/*
 * Tests the vehicle screens reached from the map screen. Before each test, signIn and openTile in
 * HomeTiles hold the screen's background tasks until its first frame is drawn. menu clicks an
 * options item on the map, and follow builds the screen that click started. settleUntil runs the
 * main looper until a condition holds or 60 s pass, and it returns without failing on timeout, so
 * the waits are followed by assertions.
 */
package com.peltavel.easegis.vms;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vms.activity.CarCheckReportActivity;
import com.peltavel.easegis.vms.activity.DriverContactActivity;
import com.peltavel.easegis.vms.activity.DriverUpdateActivity;
import com.peltavel.easegis.vms.activity.VMSContactActivity;
import com.peltavel.easegis.vms.activity.VMSTableActivity;
import com.peltavel.easegis.vms.activity.VMSTransportReportActivity;
import com.peltavel.easegis.vms.activity.VehicleMappingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VmsTest {

    /**
     * The map screen, rebuilt before each test, from which the other screens here are opened.
     */
    private VehicleMappingActivity map;

    @Before
    public void openVms() {
        // The tile key passed here is among the tiles the log-in grants.
        signIn("access_vms");
        map = openTile("VMS", VehicleMappingActivity.class);
    }

    /**
     * follow consumes the map's next started intent, so two calls in one test each get their own
     * screen.
     */
    private <T extends android.app.Activity> T menu(int item, Class<T> screen) {
        shadowOf(map).clickMenuItem(item);
        return follow(map, screen);
    }

    @Test
    public void vehicleLog_showsTripsOfTheDay() {
        VMSTableActivity log = menu(R.id.action_vms_log, VMSTableActivity.class);
        TableLayout table = log.findViewById(R.id.main_table);
        // The test waits until the table has more than one child, then requires exactly 3. Child 0
        // is skipped, and the first trip is read from child 1.
        settleUntil(() -> table.getChildCount() > 1);

        assertEquals(3, table.getChildCount());
        TableRow first = (TableRow) table.getChildAt(1);
        assertEquals("RAVI KUMAR", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("BOOK", ((TextView) first.getChildAt(4)).getText().toString());
    }

    @Test
    public void vmsContact_callDialsTheNumber() {
        VMSContactActivity contacts = menu(R.id.action_vms_contacts, VMSContactActivity.class);
        ListView list = contacts.findViewById(R.id.vms_contactlist);
        settleUntil(() -> list.getAdapter() != null);
        // getView builds a fresh row for position 0, and performItemClick hands that row to the
        // list's click listener, which shows the dialog read next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs what the button click left queued, before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());
    }

    @Test
    public void driverContact_callDialsTheDriver() {
        DriverContactActivity drivers = menu(R.id.action_vms_drivers, DriverContactActivity.class);
        ListView list = drivers.findViewById(R.id.vms_drivercontactlist);
        settleUntil(() -> list.getAdapter() != null);
        // The adapter's items are plain names, and SUNIL MORE is at position 1.
        assertEquals("SUNIL MORE", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("tel:9876500011", shadowOf(drivers).getNextStartedActivity().getDataString());
    }

    // waits for the vehicles and the driver/cleaner lists, then taps the vehicle's row
    private View openAssignDialog(DriverUpdateActivity update, ListView vehicles, int row) {
        // The wait is for both vehicles and for the latest dialog to be gone, so the tap below
        // opens the assign dialog.
        settleUntil(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 2
                && !ShadowAlertDialog.getLatestDialog().isShowing());
        vehicles.performItemClick(vehicles.getAdapter().getView(row, null, vehicles), row, row);
        // The dialog is found through its driver spinner. getRootView gives the whole dialog view,
        // where the spinner and the submit button are looked up.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sp_driver).getRootView();
    }

    @Test
    public void assignDriver_listShowsTheNewDriver() {
        DriverUpdateActivity update = menu(R.id.action_vms_driver_update, DriverUpdateActivity.class);
        ListView vehicles = update.findViewById(R.id.driver_vehicle_list);
        View dialog = openAssignDialog(update, vehicles, 1);
        Spinner driver = dialog.findViewById(R.id.sp_driver);
        driver.setSelection(3); // ANIL PAWAR
        ((Button) dialog.findViewById(R.id.btnSubmit)).performClick();
        // The toast comes first. The second wait is for row 1, built afresh from the adapter, to
        // show the new driver.
        settleUntil(() -> "Driver/Cleaner updated".equals(ShadowToast.getTextOfLatestToast()));
        settleUntil(() -> vehicles.getAdapter() != null && "ANIL PAWAR".equals(((TextView) vehicles.getAdapter()
                .getView(1, null, vehicles).findViewById(R.id.vehicle_driver)).getText().toString()));

        // This is asserted again because settleUntil does not fail when time runs out.
        assertEquals("Driver/Cleaner updated", ShadowToast.getTextOfLatestToast());
        assertEquals("ANIL PAWAR", ((TextView) vehicles.getAdapter().getView(1, null, vehicles)
                .findViewById(R.id.vehicle_driver)).getText().toString());
    }

    @Test
    public void assignDriver_nothingPicked_asksToSelect() {
        DriverUpdateActivity update = menu(R.id.action_vms_driver_update, DriverUpdateActivity.class);
        ListView vehicles = update.findViewById(R.id.driver_vehicle_list);
        // Row 0 this time, and no driver or cleaner is picked before submit.
        View dialog = openAssignDialog(update, vehicles, 0);
        ((Button) dialog.findViewById(R.id.btnSubmit)).performClick();

        assertEquals("Please Select Driver or Cleaner to update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reports_openTheReportPages() {
        // Each report screen loads a page into a WebView. The test waits for any loaded URL, then
        // checks the exact one.
        VMSTransportReportActivity transport = menu(R.id.action_vms_transport_report, VMSTransportReportActivity.class);
        WebView page = transport.findViewById(R.id.transportReportwebview);
        settleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://iss.gisportal.example/vms/transport-report", shadowOf(page).getLastLoadedUrl());

        // This second menu call gets a new intent because the first one was consumed.
        CarCheckReportActivity carCheck = menu(R.id.action_vms_carcheck_report, CarCheckReportActivity.class);
        WebView carPage = carCheck.findViewById(R.id.carCheckwebview);
        settleUntil(() -> shadowOf(carPage).getLastLoadedUrl() != null);
        assertEquals("https://iss.gisportal.example/vms/carcheck-report", shadowOf(carPage).getLastLoadedUrl());
    }

    @Test
    public void vehicleMap_searchOffersTheVehiclesOnTheMap() {
        AutoCompleteTextView search = map.findViewById(R.id.vms_search);
        // The wait is for the search adapter to hold both vehicles.
        settleUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() == 2);

        assertEquals(2, search.getAdapter().getCount());
        assertTrue(search.getAdapter().getItem(0).toString().startsWith("MH01"));
    }

    @Test
    public void vehicleMap_pickedVehicleIsMarked() {
        AutoCompleteTextView search = map.findViewById(R.id.vms_search);
        settleUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() == 2);
        search.requestFocus();
        // MH01CD narrows the suggestions to one.
        search.setText("MH01CD");
        settleUntil(() -> search.getAdapter().getCount() == 1);
        // performCompletion takes the popup's selected item only while the popup is showing. The
        // drop-down is therefore shown and awaited, and row 0 is selected, before completion runs.
        search.showDropDown();
        settleUntil(search::isPopupShowing);
        search.setListSelection(0);
        search.performCompletion();
        MapView mapView = map.findViewById(R.id.vms_map);
        // The completion marks the picked vehicle in the map's first graphics overlay, and the
        // wait is for that single graphic.
        settleUntil(() -> mapView.getGraphicsOverlays().get(0).getGraphics().size() == 1);

        assertEquals("MH01CD5678", search.getText().toString());
        assertEquals(1, mapView.getGraphicsOverlays().get(0).getGraphics().size());
    }
}
