/*
 * Robolectric tests of New Connection orders: the engineer's tabbed order list, the multi-page
 * site-survey form (Main2Activity), the head's pending list and order summary, and the search,
 * history and map screens. The config installs AreaGeocoder and GpsFusedLocation as shadows of
 * Geocoder and the fused location client. The helpers lay out a ViewPager or RecyclerView at
 * 1080x1920 so its pages and view holders exist, then settle so background work and page rebuilds
 * finish. page, type, tap, draw, snap and meterAndLoad work on a form from openOrder and expect
 * the asked-for page to be current. The long survey test follows one order from the engineer's
 * submission through the head's approval and back to the engineer's tab counts.
 */
package com.peltavel.easegis.newconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.newconnection.activity.DrawRouteActivity;
import com.peltavel.easegis.newconnection.activity.HeadActivity;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.activity.NearbyNewConnectionActivity;
import com.peltavel.easegis.newconnection.activity.OrderSummary;
import com.peltavel.easegis.newconnection.activity.OrdersHistory;
import com.peltavel.easegis.newconnection.activity.SearchActivityforJE;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;
import com.peltavel.easegis.newconnection.activity.TransparentActivity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AreaGeocoder.class, GpsFusedLocation.class})
public class NewConnectionTest {

    @After
    public void stopScreensTimers() throws Exception {
        // Stops the home screen's timers after every test.
        HomeScreen.stopTimers();
    }

    /** The engineer's order list, with its "New" page laid out. */
    private static RecyclerView newOrders(Activity orders) throws InterruptedException {
        ViewPager pager = orders.findViewById(R.id.viewPagerforJE);
        pager.measure(0, 0);
        // Lays out the pager so its pages create their fragments' views.
        pager.layout(0, 0, 1080, 1920);
        AppRunner.settle();   // a page shown rebuilds its view (setUserVisibleHint)
        // Page 0 is the New tab. The fragment's view exists only after the layout and settle
        // above.
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Lays out the list so its view holders exist for clicks.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void engineer_getsMastersAndSeesOrderList() throws Exception {
        Activity screen = HomeScreen.openTile("New Connection");
        assertTrue(AppRunner.describe(screen), screen instanceof TabsforOrders);
        // The master tables are requested when the engineer opens the tile.
        assertTrue(StandInServer.requests().contains("NEW_CON_getMasterTables"));
        // Two orders are waiting on the New tab.
        assertEquals(2, newOrders(screen).getAdapter().getItemCount());
    }

    @Test
    public void head_tapsCompanyBillOfMaterial_andSeesIt() throws Exception {
        // Opens the tile as "10002", whose screen is the head's HeadActivity (see the survey
        // test).
        Activity head = HomeScreen.openTileOnOwnPhone("New Connection", "10002");
        // The click target is the card_main_view inside the first pending row.
        pendingOrders(head).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main_view).performClick();
        Activity summary = AppRunner.follow(head);
        assertTrue(AppRunner.describe(summary), summary instanceof OrderSummary);
        summary.findViewById(R.id.txtBOMCompany).performClick();
        AppRunner.settle();
        Dialog bom = ShadowDialog.getLatestDialog();
        // Checks that the bill of material appears in a showing dialog with its own list.
        assertTrue(bom != null && bom.isShowing() && bom.findViewById(R.id.recyclerViewBOM) != null);
    }

    @Test
    public void ordersHistory_searchMatchingNoOrder_showsNoItems() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        shadowOf(orders).clickMenuItem(R.id.action_orders_history);
        Activity history = AppRunner.follow(orders);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The history list fills from a timer on its own thread, so the test waits for its rows
        // before searching.
        RowTestSupport.settleUntil(() -> list.getAdapter().getItemCount() >= 2);
        AppRunner.settle();
        // Opens the search view on the history screen, not a search activity.
        shadowOf(history).clickMenuItem(R.id.appSearchBar);
        MaterialSearchView search = history.findViewById(R.id.search_view);
        ((EditText) ((android.view.ViewGroup) search.getChildAt(0)).getChildAt(0)).setText("999999999");
        // Lets the list filter by the typed text.
        AppRunner.settle();
        // A number matching no order shows the no-items view.
        assertEquals(View.VISIBLE, history.findViewById(R.id.llNoItems).getVisibility());
    }

    /** The counts on the engineer's New, Submitted and Approved tabs. */
    private static String tabCounts(Activity orders) {
        TabLayout tabs = orders.findViewById(R.id.tablayoutforJE);
        StringBuilder counts = new StringBuilder();
        // Reads the first three tabs in order: New, Submitted, Approved. Each tab needs a custom
        // view with txt_update_count, otherwise this throws.
        for (int i = 0; i < 3; i++) {
            // Puts a space before every count but the first, so the counts read like "1 2 0".
            counts.append(i == 0 ? "" : " ").append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_update_count)).getText());
        }
        return counts.toString();
    }

    /** Opens the first new order's site-survey form from the engineer's order list. */
    private static Activity openOrder(Activity orders) throws Exception {
        RecyclerView list = newOrders(orders);
        // Opens the first order on the New tab.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main_view).performClick();
        Activity form = AppRunner.follow(orders);
        assertTrue(AppRunner.describe(form), form instanceof Main2Activity);
        // The form starts its prompt after a delay, so the main looper is advanced one second
        // before the started activity is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the form's prompt, until the user has seen it
        Activity prompt = AppRunner.follow(form);
        // The prompt is dismissed only if it is the TransparentActivity. Anything else that follow
        // returns is ignored, and the form is returned either way.
        if (prompt instanceof TransparentActivity) {
            prompt.findViewById(R.id.btnGotIt).performClick();
        }
        return form;
    }

    /** The form's page at a position, laid out as on the screen. */
    private static View page(Activity form, int position) throws Exception {
        ViewPager pages = form.findViewById(R.id.viewPager);
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        AppRunner.settle();
        // Fails unless the pager is already at this page. Callers therefore select the tab first,
        // or rely on the previous page's save having moved on.
        assertEquals(position, pages.getCurrentItem());
        // Returns the fragment's view, so the page's fields are looked up inside it.
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static void tap(View page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        // Settles after each click so saves, validations and page moves finish before the next
        // step.
        AppRunner.settle();
    }

    /** Draws a stroke on the signature pad that the button opens and hands the drawing back. */
    private static void draw(Activity form, View page, int button) throws Exception {
        page.findViewById(button).performClick();
        Activity pad = AppRunner.follow(form);
        // The drawing surface is the first child of fl_signature_pad.
        View surface = ((android.view.ViewGroup) pad.findViewById(R.id.fl_signature_pad)).getChildAt(0);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        // Down, move and up make one stroke from (10,10) through (200,120) to (300,90), with event
        // times 0, 10 and 20 ms.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 90, 0));
        // Saving the pad sets its result intent.
        pad.findViewById(R.id.btn_sign_save).performClick();
        // Robolectric does not pass results between activities by itself. The pad's result is
        // handed to the form as an RESULT_OK activity result.
        shadowOf(form).receiveResult(pad.getIntent(), Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        AppRunner.settle();
    }

    /** The meter and load page: the nearest meter validated, the substation, the job (and a service job's type), one load; saved. */
    private static void meterAndLoad(Activity form, String job, String serviceType) throws Exception {
        // The meter and load page is page 2 and must be current.
        View meterLoad = page(form, 2);
        type(meterLoad, R.id.txt_meter2, "KF1000021");
        tap(meterLoad, R.id.imgVerifyMeter);
        // Checking the nearest meter sends a validation request to the server.
        assertTrue(StandInServer.requests().contains("NEW_CON_Validate_Meter_No_1"));
        type(meterLoad, R.id.edt_substationName, "SS1-P12-FP");
        RadioGroup jobTypes = meterLoad.findViewById(R.id.rdgforJob);
        for (int i = 0; i < jobTypes.getChildCount(); i++) {
            // The job radio button is found by its text, so the argument must match a button's
            // label exactly.
            if (((RadioButton) jobTypes.getChildAt(i)).getText().toString().equals(job)) {
                jobTypes.getChildAt(i).performClick();
            }
        }
        // A null serviceType skips the service-type choice, as for a tapping job.
        if (serviceType != null) {
            tap(meterLoad, R.id.spn_jobType);
            // The job-type field opens an appcompat AlertDialog list, and the matching entry is
            // clicked by its text.
            ListView types = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < types.getAdapter().getCount(); i++) {
                if (types.getAdapter().getItem(i).toString().equals(serviceType)) {
                    types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
                }
            }
        }
        ((Spinner) meterLoad.findViewById(R.id.spn_phase_type)).setSelection(1);
        ((Spinner) meterLoad.findViewById(R.id.spn_unit)).setSelection(1);
        type(meterLoad, R.id.edt_load_meter, "3");
        // Adds one load of 3 for one meter. The unit and phase spinners above are set to position
        // 1.
        type(meterLoad, R.id.edt_no_of_meter, "1");
        tap(meterLoad, R.id.btnaddLoad);
        // Saves the page, which lets the pager move on to the next page.
        tap(meterLoad, R.id.btnMeterLoadDetails);
    }

    @Test
    public void surveyForm_refusesABadContactNumber() throws Exception {
        Activity form = openOrder(HomeScreen.openTile("New Connection"));
        View application = page(form, 0);
        EditText contact = application.findViewById(R.id.txtContact);
        // A five-digit contact number.
        contact.setText("12345");
        application.findViewById(R.id.btnSubmit_appDetails).performClick();
        // The error sits on the contact field itself.
        assertEquals("ENTER VALID CONTACT NUMBER", String.valueOf(contact.getError()));
        // The pager is still on page 0, so the refused page did not move on.
        page(form, 0);
    }

    @Test
    public void survey_reachesTheHead_whoseApprovalReachesTheEngineer() throws Exception {
        // Grants the location permissions so the form may read the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location site = new Location(LocationManager.GPS_PROVIDER);
        site.setLatitude(19.119);
        site.setLongitude(72.846);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Sets a GPS fix at the site. GpsFusedLocation returns this fix as the fused last
        // location.
        shadowOf(gps).simulateLocation(site);
        Activity orders = HomeScreen.openTile("New Connection");
        Activity form = openOrder(orders);
        View application = page(form, 0);
        // A ten-digit number, accepted where the five-digit one is refused.
        type(application, R.id.txtContact, "9820000009");
        // The save moves the pager to page 1, which page(form, 1) then asserts.
        tap(application, R.id.btnSubmit_appDetails);

        View premise = page(form, 1);
        type(premise, R.id.sp_purposeOfSupply, "RESIDENTIAL");
        type(premise, R.id.sp_premiseType, "FLAT");
        type(premise, R.id.EdtCA_Left, "150001234");
        tap(premise, R.id.btnPremiseDetails);

        // A tapping job with no service type.
        meterAndLoad(form, "Tapping", null);

        View cabin = page(form, 3);
        for (int id : new int[]{R.id.spnMeterCablesize, R.id.spnBoardWiringCondition, R.id.spnCableSize, R.id.spnNoCable,
                R.id.spnMeterLoc, R.id.spnMainsType}) {
            ((Spinner) cabin.findViewById(id)).setSelection(1);
        }
        // Six spinners of the cabin page, each set to position 1, then saved.
        tap(cabin, R.id.btnSubmit_emc);

        page(form, 4);   // the SAP documents: nothing to fill
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(5).select();
        tap(page(form, 5), R.id.btnSubmit_cd);   // compliance as it opens

        View route = page(form, 6);
        // The route sketch is drawn on the signature pad the card opens.
        draw(form, route, R.id.cvSketch);
        tap(route, R.id.btnSubmit_RouteSketch);

        View signature = page(form, 7);   // a tapping job has no bill of material
        draw(form, signature, R.id.btnChangeSign);
        tap(signature, R.id.btnSaveSign);

        View remarks = page(form, 8);
        ((Spinner) remarks.findViewById(R.id.spnRemarks)).setSelection(1);
        // Lets the remark choice fill the site-remarks list before it is laid out.
        AppRunner.settle();
        ListView remarkList = remarks.findViewById(R.id.listofSiteRemarks);
        remarkList.measure(0, 0);
        remarkList.layout(0, 0, 1080, 1920);
        // The list is laid out first so that its first row exists as a child to click.
        remarkList.performItemClick(remarkList.getChildAt(0), 0, 0);   // "Site ready"
        tap(remarks, R.id.btnSaveRemarks);

        // the Submit page, built beside the Remarks page before the remarks were saved, takes the tabs'
        // flags again when it is shown (setUserVisibleHint), so the order is sent in the same visit
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(9).select();
        tap(page(form, 9), R.id.btnSubmit_All);
        // Sending the order posts it to the server.
        assertTrue(StandInServer.requests().contains("NEW_CON_InsertData"));
        Dialog submitted = ShadowDialog.getLatestDialog();
        assertTrue(submitted.isShowing());
        // The done button of the submitted dialog takes the engineer back to his order list.
        submitted.findViewById(R.id.btnDone).performClick();
        Activity list = AppRunner.follow(form);
        assertTrue(AppRunner.describe(list), list instanceof TabsforOrders);
        // the list reloads (the orders the phone lacks) and refreshes: the order stays submitted
        int reloads = java.util.Collections.frequency(StandInServer.requests(), "NEW_CON_getNewConnDetails");
        // The list's reload runs in the background, so the test waits for a new request rather
        // than for a fixed time.
        RowTestSupport.settleUntil(() -> java.util.Collections.frequency(StandInServer.requests(), "NEW_CON_getNewConnDetails") > reloads);
        // The refresh button rebuilds the tab counts from what the phone now holds.
        list.findViewById(R.id.fab_refresh).performClick();
        AppRunner.settle();
        assertEquals("1 2 0", tabCounts(list));   // New, Submitted (300012290 and the survey's order), Approved

        // the head, on his own phone, finds it pending (beside 300012290) and approves it
        Activity head = HomeScreen.openTileOnOwnPhone("New Connection", "10002");
        assertTrue(AppRunner.describe(head), head instanceof HeadActivity);
        RecyclerView pending = pendingOrders(head);
        // The head has two pending orders: 300012290 and the survey's order.
        assertEquals(2, pending.getAdapter().getItemCount());
        int surveyed = 0;
        // Walks the rows until the survey's order number. If it were not listed, the lookup would
        // run past the last row and throw.
        while (!"300012345".equals(((TextView) pending.findViewHolderForAdapterPosition(surveyed).itemView.findViewById(R.id.tv_service_order)).getText().toString())) {
            surveyed++;
        }
        pending.findViewHolderForAdapterPosition(surveyed).itemView.findViewById(R.id.card_main_view).performClick();
        Activity summary = AppRunner.follow(head);
        assertTrue(AppRunner.describe(summary), summary instanceof OrderSummary);
        // Approving opens an appcompat confirmation dialog, whose positive button is clicked next.
        summary.findViewById(R.id.btn_approve).performClick();
        AppRunner.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertEquals("Order Submitted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Activity reopened = AppRunner.follow(summary);   // the head's list, which asks the server again
        assertTrue(AppRunner.describe(reopened), reopened instanceof HeadActivity);
        AppRunner.settle();
        // Only 300012290 is still pending after the approval.
        assertEquals(1, pendingOrders(reopened).getAdapter().getItemCount());

        // the engineer, on his own phone again: his list, downloaded and refreshed, has the order approved
        Activity approved = HomeScreen.openTileOnOwnPhone("New Connection", "10001");
        // Refreshes the engineer's list on his own phone.
        approved.findViewById(R.id.fab_refresh).performClick();
        AppRunner.settle();
        // The order moved from Submitted to Approved: New stays 1, Submitted goes from 2 to 1,
        // Approved from 0 to 1.
        assertEquals("1 1 1", tabCounts(approved));
    }

    private static void fillTaggedFields(View bom) {
        // getTouchables skips children that are not visible, so fields hidden by a choice are left
        // unfilled.
        for (View field : bom.getTouchables()) {
            // Only fields with a tag are filled. A spinner still at position 0 is moved to 1, and
            // every tagged EditText gets "2".
            if (field instanceof Spinner && field.getTag() != null && ((Spinner) field).getSelectedItemPosition() == 0) {
                ((Spinner) field).setSelection(1);
            } else if (field instanceof EditText && field.getTag() != null) {
                ((EditText) field).setText("2");
            }
        }
    }

    private static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // a single tap, not the first of a double tap
    }

    @Test
    public void routeSketch_isMarkedWithTapsOnTheMap() throws Exception {
        Activity form = openOrder(HomeScreen.openTile("New Connection"));
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(6).select();
        // The mark-route card opens DrawRouteActivity.
        tap(page(form, 6), R.id.cvMarkRoute);
        Activity map = AppRunner.follow(form);
        assertTrue(AppRunner.describe(map), map instanceof DrawRouteActivity);
        View mapView = map.findViewById(R.id.map_view_route);
        // Taps the centre of the 1080x1920 map view.
        tapAt(mapView, 540, 960);
        // One tap gives two points: the order's service point as the start, plus the tapped point.
        assertEquals("2 point(s) on the route", ((TextView) map.findViewById(R.id.tv_route_info)).getText().toString());
        // the route starts at the order's service point (KEY_NO SP-AND-0012 on the New Connection layer)
        com.esri.arcgisruntime.geometry.Point start = ((com.esri.arcgisruntime.geometry.Polyline) ((com.esri.arcgisruntime.mapping.view.MapView) mapView)
                .getGraphicsOverlays().get(0).getGraphics().get(0).getGeometry()).getParts().get(0).getPoint(0);
        // The first point of the first graphic's polyline must be the service point, within 1e-9
        // degrees.
        assertEquals(72.8462, start.getX(), 1e-9);
        assertEquals(19.1192, start.getY(), 1e-9);
        map.findViewById(R.id.btn_route_save).performClick();
        // The route is handed back to the form as a RESULT_OK result, as in draw.
        shadowOf(form).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        AppRunner.settle();
        // The form confirms the captured route with a toast.
        assertEquals("Route captured Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Taps a camera card of the page and hands the camera's picture back to the form. */
    private static void snap(Activity form, View page, int card) throws Exception {
        tap(page, card);
        // The card must have started the camera's image-capture intent.
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bundle picture = new Bundle();
        // A 40x30 bitmap under "data" stands for the camera's thumbnail in the result.
        picture.putParcelable("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Hands the picture back to the form, which places it by the card that asked.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(picture));
        AppRunner.settle();
    }

    @Test
    public void routeSketch_scanAndMeterPhoto_areSavedInTheirOwnFields() throws Exception {
        // Grants the camera permission so the cards start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity form = openOrder(HomeScreen.openTile("New Connection"));
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(6).select();
        View route = page(form, 6);
        snap(form, route, R.id.cvScanUpload);
        snap(form, route, R.id.cvUploadMeterPhoto);
        assertNotNull(((ImageView) route.findViewById(R.id.imgScan)).getDrawable());
        assertNotNull(((ImageView) route.findViewById(R.id.imgMeterPhoto)).getDrawable());
        // The two pictures land in their own image views, and the plain photo view stays empty.
        assertNull(((ImageView) route.findViewById(R.id.imgPhoto)).getDrawable());
        tap(route, R.id.btnSubmit_RouteSketch);
        HashMap<String, String> saved = new HashMap<>();
        saved.put("ROUTE_SKETCH_SCAN", "");
        saved.put("METER_CABIN_PHOTO", "");
        saved.put("PHOTO", "");
        // getFormData fills the given keys with the values stored for the order. Each key is
        // preset to "".
        saved = new DBHelper(form).getFormData(saved, ((Main2Activity) form).getOrderNo());
        assertTrue(saved.get("ROUTE_SKETCH_SCAN") != null && !saved.get("ROUTE_SKETCH_SCAN").isEmpty());
        assertTrue(saved.get("METER_CABIN_PHOTO") != null && !saved.get("METER_CABIN_PHOTO").isEmpty());
        // Only the scan and the meter cabin photo were stored, not the plain photo.
        assertTrue(saved.get("PHOTO") == null || saved.get("PHOTO").isEmpty());
    }

    @Test
    public void unknownNearestMeter_isRefused() throws Exception {
        Activity form = openOrder(HomeScreen.openTile("New Connection"));
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(2).select();
        View meterLoad = page(form, 2);
        // A meter number the server does not know.
        type(meterLoad, R.id.txt_meter2, "KF9999999");
        tap(meterLoad, R.id.imgVerifyMeter);
        // The refusal is an error text of "false" on the meter field.
        assertEquals("false", String.valueOf(((TextView) meterLoad.findViewById(R.id.txt_meter2)).getError()));
        // After a failed validation the cycle and book are not asked for.
        assertTrue(!StandInServer.requests().contains("NEW_CON_getCycle_Book_Service"));
    }

    @Test
    public void serviceJob_billOfMaterial_isSaved() throws Exception {
        Activity form = openOrder(HomeScreen.openTile("New Connection"));
        TabLayout tabs = form.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        // A service job of type "Additional meter", which reaches the bill-of-material page.
        meterAndLoad(form, "Service", "Additional meter");

        tabs.getTabAt(7).select();
        View bom = page(form, 7);
        assertEquals(View.GONE, bom.findViewById(R.id.ll_elcb).getVisibility());   // an additional meter takes no ELCB
        ((Spinner) bom.findViewById(R.id.spn_cable)).setSelection(1);
        // Calling page again settles and checks the pager is still on page 7, after the cable
        // choice changed the page.
        page(form, 7);
        assertEquals("Gland 16 sq mm", ((TextView) bom.findViewById(R.id.spn_gland)).getText().toString());   // the cable's gland
        // Fills the tagged fields that the chosen cable left visible.
        fillTaggedFields(bom);
        tap(bom, R.id.btnsubmit_BOM);
        // The save moved to the Signature tab, so the bill of material was accepted.
        assertEquals("Signature", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void billOfMaterial_glandHiddenByAnotherCable_isNotSaved() throws Exception {
        Activity form = openOrder(HomeScreen.openTile("New Connection"));
        TabLayout tabs = form.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        meterAndLoad(form, "Service", "Additional meter");
        tabs.getTabAt(7).select();
        View bom = page(form, 7);
        ((Spinner) bom.findViewById(R.id.spn_cable)).setSelection(1);   // its gland and joint show
        page(form, 7);
        // Fills the gland and joint fields while they are visible.
        fillTaggedFields(bom);
        ((Spinner) bom.findViewById(R.id.spn_cable)).setSelection(3);   // a cable without gland, joint or SFU
        // Lets the page hide the gland, joint and SFU rows for the new cable.
        page(form, 7);
        assertEquals(View.GONE, bom.findViewById(R.id.ll_gland).getVisibility());
        tap(bom, R.id.btnsubmit_BOM);
        assertEquals("Signature", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        HashMap<String, String> saved = new HashMap<>();
        saved.put("BOM_CABLE_TYPE", "");
        saved.put("BOM_GLAND_TYPE", "");
        saved.put("BOM_GLAND_APPLICANT_QUANTITY", "");
        saved = new DBHelper(form).getFormData(saved, ((Main2Activity) form).getOrderNo());
        // The cable at position 3 is stored as "117".
        assertEquals("117", saved.get("BOM_CABLE_TYPE"));
        assertEquals("", saved.get("BOM_GLAND_TYPE"));
        // The gland values typed while visible are stored empty, because the gland was hidden when
        // the page was saved.
        assertEquals("", saved.get("BOM_GLAND_APPLICANT_QUANTITY"));
    }

    @Test
    public void searchOrderNumber_showsTheOrder() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        shadowOf(orders).clickMenuItem(R.id.appSearchBar);
        Activity search = AppRunner.follow(orders);
        assertTrue(search instanceof SearchActivityforJE);
        ((SearchView) search.findViewById(R.id.head_search_view)).setQuery("300012345", true);
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("NEW_CON_Search_OrderNo"));
        RecyclerView found = search.findViewById(R.id.head_recyclerView);
        assertNotNull(found.getAdapter());
        assertEquals(1, found.getAdapter().getItemCount());   // the order asked for, not every order
    }

    @Test
    public void ordersHistory_showsOrdersNearbyOnTheMap() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        shadowOf(orders).clickMenuItem(R.id.action_orders_history);
        Activity history = AppRunner.follow(orders);
        assertTrue(AppRunner.describe(history), history instanceof OrdersHistory);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // the list's first sync runs from a timer, on its own thread
        RowTestSupport.settleUntil(() -> list.getAdapter().getItemCount() >= 2);
        AppRunner.settle();
        assertTrue(list.getAdapter().getItemCount() >= 2);

        // The map menu shows the history's orders as cards in a ViewPager.
        shadowOf(history).clickMenuItem(R.id.action_map);
        Activity nearby = AppRunner.follow(history);
        assertTrue(AppRunner.describe(nearby), nearby instanceof NearbyNewConnectionActivity);
        ViewPager cards = nearby.findViewById(R.id.vp_nearby_orders);
        assertTrue(cards.getAdapter().getCount() >= 2);
    }

    private static RecyclerView pendingOrders(Activity head) {
        ViewPager pager = head.findViewById(R.id.view_pager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        // The pending list is inside the pager's first child page.
        RecyclerView pending = pager.getChildAt(0).findViewById(R.id.recyclerView);
        pending.measure(0, 0);
        // Lays out the pending list so its view holders exist for the callers' lookups and clicks.
        pending.layout(0, 0, 1080, 1920);
        return pending;
    }

    @Test
    public void anotherMeter_bringsItsOwnCycleAndBook() throws Exception {
        Activity orders = HomeScreen.openTile("New Connection");
        Activity form = openOrder(orders);
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(2).select();
        type(page(form, 2), R.id.txt_meter2, "KF1000021");
        // Validates a first meter, which stores that meter's list for the order.
        tap(page(form, 2), R.id.imgVerifyMeter);
        // Closes the form, so the next openOrder opens the same order anew.
        form.finish();
        AppRunner.settle();
        form = openOrder(orders);   // the order again, with the first meter's list stored
        ((TabLayout) form.findViewById(R.id.tablayout)).getTabAt(2).select();
        View meterLoad = page(form, 2);
        type(meterLoad, R.id.txt_meter2, "KF1000030");
        tap(meterLoad, R.id.imgVerifyMeter);
        // The book shown comes from the second meter's own data, "113", not from the first meter's
        // stored list.
        assertEquals("113", ((TextView) meterLoad.findViewById(R.id.txtBook)).getText().toString());
    }
}
