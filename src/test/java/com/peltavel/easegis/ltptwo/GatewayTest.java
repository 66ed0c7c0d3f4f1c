/*
 * Walks LTP2 gateway orders through Robolectric: the order list, the gateway form, the QR scanner,
 * the map and the preview that sends the job. It also covers the server refusing the gateway or
 * its photo, a form sent without a photo, and an order without coordinates. StandInServer modes
 * set in signIn and in each test decide what the order list, the stock and the uploads return.
 * Tests reach the list through the LTP2 tile and the meter-management button, wait for rows with
 * firstOrder, and follow each started activity with AppRunner.follow. Since the map never yields
 * an address, openPreview starts the preview with the extras the gateway screen would pass.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.ltptwo.activity.CPreviewScreenActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A gateway order of the LTP2 list, with the assigned gateways synced: the gateway's QR code scanned into the form, the site shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    @Before
    public void signIn() throws Exception {
        // Signs in with LTP2 access, then picks gateway orders and assigned stock before any
        // screen loads them.
        RowTestSupport.signIn("access_ltp_two");
        StandInServer.setMode("ltp2_orders", "gateway");
        StandInServer.setMode("ltp2_stock", "assigned");
        // made before the order list's parallel downloads race to create it (as in MeterJobTest)
        new DbHelperLtp(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    /**
     * Waits until the list's adapter holds at least one row. It then measures and lays out the
     * RecyclerView at 1080 by 1920 so that row 0 has a view holder; without a layout pass,
     * findViewHolderForAdapterPosition finds none.
     */
    private static android.view.View firstOrder(Activity orders) throws InterruptedException {
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        RowTestSupport.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void gatewayOrder_qrScannedLocatedAndConfirmed_isSent() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        Activity orders = AppRunner.follow(main);
        // Opening the assigned meters and syncing them loads the assigned gateways. The test then
        // goes back to the orders activity, which is still alive, to open its first order.
        shadowOf(orders).clickMenuItem(R.id.action_assigned_meters);
        Activity assigned = AppRunner.follow(orders);
        shadowOf(assigned).clickMenuItem(R.id.item_assigned_meters_sync);
        AppRunner.settle();
        firstOrder(orders).performClick();
        Activity gateway = AppRunner.follow(orders);
        assertEquals("CGatewayActivityLtptwo", gateway.getClass().getSimpleName());

        gateway.findViewById(R.id.idBtnScan).performClick();
        // The scan button starts the scanner activity, which is built here from that intent. The
        // scanner's own scan request is answered through receiveResult with a QR result of GW5002.
        Intent toScanner = shadowOf(gateway).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(
                com.peltavel.easegis.ltptwo.activity.CQRCodeScannerActivityLtptwo.class, toScanner).setup().get();
        Intent scan = shadowOf(scanner).getNextStartedActivity();
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "GW5002").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        TextView scanned = scanner.findViewById(R.id.idTextVwQRCodeScanner);
        assertEquals("GW5002", scanned.getText().toString());

        ((ViewGroup) scanned.getParent()).getChildAt(1).performClick();
        Activity form = AppRunner.follow(scanner);
        Spinner gatewayNos = form.findViewById(R.id.idSpinnerForGatewayNo);
        // The scanned number is expected as the last entry of the gateway-number spinner, after
        // any synced numbers.
        assertEquals("GW5002", gatewayNos.getAdapter().getItem(gatewayNos.getAdapter().getCount() - 1));

        form.findViewById(R.id.idBtnLocate).performClick();
        Activity map = AppRunner.follow(form);
        assertEquals("CMapsActivityLtptwo", map.getClass().getSimpleName());

        // The site address comes from the map's own location fix, which Robolectric's map never gives:
        // the preview opens with what the gateway screen hands it once that address is in.
        Activity preview = AppRunner.start(new Intent(form, CPreviewScreenActivity.class)
                .putExtra("order_no", "GW700001003").putExtra("address", "12 Link Road").putExtra("zone", "")
                .putExtra("location", "19.1646, 72.8493").putExtra("job_status", "Completed").putExtra("gateway_no", "GW5002")
                .putExtra("cancellation_reason", "NA").putExtra("communication_status", "Connected").putExtra("installation_photo", "")
                .putExtra("site_address", "12 Link Road").putExtra("site_address_lat_long", "19.1646, 72.8493")
                .putExtra("address_one", "Link Road").putExtra("address_two", "Goregaon West").putExtra("address_three", "Mumbai"));
        assertEquals("GW5002", ((TextView) preview.findViewById(R.id.idTextVwGatewayNo)).getText().toString());
        preview.findViewById(R.id.idBtnConfirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Activity home = AppRunner.follow(preview);
        assertTrue(StandInServer.requests().contains("INC_RCV_GATEWAY_INSTALLATION_PHOTO"));
        assertTrue(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_NEW_GATEWAY"));
        assertEquals("DashBoardActivity", home.getClass().getSimpleName());
    }

    /** The preview as the gateway screen opens it once the site address is in. */
    private static Activity openPreview(Activity from) throws Exception {
        // The extras are the same as those of the full-flow preview, so the refusal tests send the
        // same order, GW700001003, with an empty zone and installation_photo.
        return AppRunner.start(new Intent(from, CPreviewScreenActivity.class)
                .putExtra("order_no", "GW700001003").putExtra("address", "12 Link Road").putExtra("zone", "")
                .putExtra("location", "19.1646, 72.8493").putExtra("job_status", "Completed").putExtra("gateway_no", "GW5002")
                .putExtra("cancellation_reason", "NA").putExtra("communication_status", "Connected").putExtra("installation_photo", "")
                .putExtra("site_address", "12 Link Road").putExtra("site_address_lat_long", "19.1646, 72.8493")
                .putExtra("address_one", "Link Road").putExtra("address_two", "Goregaon West").putExtra("address_three", "Mumbai"));
    }

    @Test
    public void gatewayRefusedByTheServer_staysPending() throws Exception {
        StandInServer.setMode("ltp2_gateway", "refused");
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        Activity orders = AppRunner.follow(main);
        // firstOrder is called only to wait for the order list to load; no row is opened.
        firstOrder(orders);

        Activity preview = openPreview(orders);
        preview.findViewById(R.id.idBtnConfirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRunner.follow(preview);
        assertTrue(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_NEW_GATEWAY"));
        // A refused gateway leaves the order in the pending list, read back through a new
        // DbHelperLtp on the same database.
        assertEquals("GW700001003", new DbHelperLtp(preview).getPendingOrdersList().get(0).getOrder_no());
    }

    @Test
    public void gatewayForm_submittedWithoutThePhoto_photoAskedFor() throws Exception {
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        Activity orders = AppRunner.follow(main);
        firstOrder(orders).performClick();
        Activity form = AppRunner.follow(orders);

        form.findViewById(R.id.idRadioBtnJobStatusOne).performClick();
        form.findViewById(R.id.idRadioBtnOneCommunicationStatus).performClick();
        // The Submit button is found by its text among the scan button's siblings, and each
        // sibling with that text is clicked.
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.idBtnScan).getParent();
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof Button && "Submit".contentEquals(((Button) fields.getChildAt(i)).getText())) {
                fields.getChildAt(i).performClick();
            }
        }

        TextView photo = form.findViewById(R.id.idAutoCompleteTextVwInstallationPhoto);
        // Both radio choices are made but no photo is attached, so the photo field carries the
        // error and no activity is started.
        assertEquals("Installation Photo Field Found Empty.", String.valueOf(photo.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void gatewayOrderWithoutCoordinates_opensAndSaysLocationEmpty() throws Exception {
        // In this mode the order comes without coordinates, so Locate shows a toast instead of
        // opening the map.
        StandInServer.setMode("ltp2_orders", "gateway_unlocated");
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        Activity orders = AppRunner.follow(main);
        firstOrder(orders).performClick();
        Activity form = AppRunner.follow(orders);
        assertEquals("CGatewayActivityLtptwo", form.getClass().getSimpleName());

        form.findViewById(R.id.idBtnLocate).performClick();
        assertEquals("Location Found Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void installationPhotoRefusedByTheServer_userTold_detailsNotSent() throws Exception {
        // With the photo refused, the user is asked to confirm again. The details call is never
        // made and the preview stays open for another try.
        StandInServer.setMode("gateway_photo", "refused");
        Activity main = RowTestSupport.tapTile("LTP2");
        main.findViewById(R.id.btn_Metermanagement).performClick();
        Activity orders = AppRunner.follow(main);
        firstOrder(orders);

        Activity preview = openPreview(orders);
        preview.findViewById(R.id.idBtnConfirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRunner.follow(preview);
        assertTrue(ShadowToast.showedToast("Installation photo not uploaded. Please confirm again."));
        assertFalse(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_NEW_GATEWAY"));
        assertFalse(preview.isFinishing());
    }
}
