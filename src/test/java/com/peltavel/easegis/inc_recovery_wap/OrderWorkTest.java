/*
 * Works single orders of the current Business Process flow end to end under Robolectric. It covers
 * installation and multi-premise submits, optical meter reading through a probe on the USB port,
 * putting an order on hold, another meter's CO-ID check on a recovery order, the team face check
 * at job start, gateway installation, and dialogs that survive a recreated screen. Tests reach an
 * order through openOrders, openOrder and startFirstOrder, which BusinessProcessTest partly
 * reuses, and pass results between screens with returnResult or receiveResult. What is sent is
 * checked in StandInServer's request log and what is kept offline through DbhelperINCR, while
 * StandInServer modes set before the list opens choose the server's answers.
 */
package com.peltavel.easegis.inc_recovery_wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.Phone;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.inc_recovery_wap.activity.CMapsActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.CPreviewScreenActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.CQRCodeScannerActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.APILastSixReading;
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

/** Working an order of the Business Process tile: confirm its visit time, execute it, read its meter, verify faces, a gateway, hold, another meter's CO-ID. */
@RunWith(RobolectricTestRunner.class)
public class OrderWorkTest {

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_business_process");
        // Play services are set up for every test here, before any screen opens.
        Phone.withPlayServices();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    /** Leaving the screens stops their timers; left running, they fire in the next test. */
    @After
    public void stopScreensTimers() {
        ScreenTimers.stop();
    }

    @Test
    public void installationOrder_emptyReadingCaught_thenSubmittedAndSent_listedInTheHistory() throws Exception {
        Activity orders = openOrders();
        // startFirstOrder leaves the details screen with the offered meter and seal accepted and
        // the job started.
        Activity details = startFirstOrder(orders);

        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        TextView reading = details.findViewById(R.id.eddNewReadingKwh);
        // The first submit is refused on the empty kWh reading, which shows as an error on that
        // field.
        assertEquals("Fill up the details for New Reading (kWh)", reading.getError().toString());

        // A reading of 0 is accepted; with the purpose also chosen, the second submit moves on to
        // a verify dialog.
        reading.setText("0");
        ((Spinner) details.findViewById(R.id.sp_purpose_of_installation)).setSelection(1);
        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        // The verify dialog wants the meter and seal typed again, and MTR9001 and SL50001 are the
        // pair accepted in startFirstOrder.
        Dialog verify = ShadowDialog.getLatestDialog();
        ((TextView) verify.findViewById(R.id.tiet_verify_meter_no)).setText("MTR9001");
        ((TextView) verify.findViewById(R.id.tiet_verify_seal_no)).setText("SL50001");
        verify.findViewById(R.id.btn_submit).performClick();
        // Verifying opens a summary screen whose own submit sets a result; returnResult carries it
        // back, and only then does the details screen finish.
        Activity summary = AppRunner.follow(details);
        assertEquals("FilledOrderDetailsActivity", summary.getClass().getSimpleName());
        summary.findViewById(R.id.btn_submit).performClick();
        returnResult(summary, details);
        assertTrue(details.isFinishing());
        // the visit time confirmed when the order was opened goes with the submit as ORDER_CONFIRM_DATE
        assertTrue(StandInServer.requests().contains("CONFIRM_ORDER_TIME"));
        // The confirm date is read back from the local store for the submitted order and must not
        // be empty.
        assertFalse(new com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR(orders).getOrderConfirmDate("310000451301").isEmpty());

        shadowOf(orders).clickMenuItem(R.id.action_incr_reload);
        AppRunner.settle();
        // The reload sends the saved details under this flow's request name, which differs from
        // the older flow's, and the installation list is then empty.
        assertTrue(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_KRONOST02_LIVE"));
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        assertEquals(0, list.getAdapter().getItemCount());

        // the history tab lists it after the payroll's past order
        shadowOf(orders).clickMenuItem(R.id.action_incr_history);
        Activity history = AppRunner.follow(orders);
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppRunner.settle();
        RecyclerView past = history.findViewById(R.id.historyRecycler);
        // There are two history rows: the server's past order at index 0 and the submitted order
        // at index 1.
        assertEquals(2, past.getAdapter().getItemCount());
        assertEquals("310000451301", ((TextView) past.getChildAt(1).findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void multiPremiseOrder_flatLeftPending_itsSubOrderIsSentWithTheNextSync() throws Exception {
        // The mode is set before the list opens, so the order download already carries this mode's
        // answer.
        StandInServer.setMode("sub_order", "assigned");
        Activity orders = openOrders();
        Activity details = openOrder(orders, orders.findViewById(R.id.rv_inc), 0);
        // Unlike in startFirstOrder, the offered meter and seal are not accepted before the job
        // starts, which is what leads to the pending-reason dialog.
        details.findViewById(R.id.btn_start_job).performClick();
        AppRunner.settle();
        choose(details.findViewById(R.id.flatNoSpinner), "101");
        choose(details.findViewById(R.id.sp_pending), "Meter board not ready");
        shadowOf(details).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
        // with no meter and seal chosen, the order asks why it stays pending
        Dialog reason = ShadowDialog.getLatestDialog();
        choose(reason.findViewById(R.id.sp_pending), "Meter board not ready");
        reason.findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();

        shadowOf(orders).clickMenuItem(R.id.action_incr_reload);
        AppRunner.settle();
        // The reload sends the flat left pending as INC_RCV_SUBORDER_DATA.
        assertTrue(StandInServer.requests().contains("INC_RCV_SUBORDER_DATA"));
        // confirmed by the server, the sub-order no longer waits to be sent
        assertTrue(new com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR(orders).getSubOrderData().isEmpty());
    }

    /**
     * Selects the entry whose text ends with the given words, so callers can skip any leading part
     * of an entry. The loop has no break, so the last match wins when several entries end alike,
     * and with no match the selection stays as it was.
     */
    private static void choose(Spinner spinner, String ending) throws Exception {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().endsWith(ending)) {
                spinner.setSelection(i);
            }
        }
        // Settles once after the loop so the work started by the selection is done before the
        // caller goes on.
        AppRunner.settle();
    }

    @Test
    public void newMeterReading_noProbe_saysSo_thenTheFormOffersManualEntry() throws Exception {
        Activity orders = openOrders();
        Activity details = startFirstOrder(orders);
        TextView reading = details.findViewById(R.id.eddNewReadingKwh);

        // Two rounds: each tap opens the optical reading screen, which finds no probe and says so;
        // answering OK and returning its result brings the form back.
        for (int attempt = 0; attempt < 2; attempt++) {
            reading.performClick();
            Activity optical = AppRunner.follow(details);
            assertEquals("OpticalReadingActivity", optical.getClass().getSimpleName());
            assertEquals("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.", Phone.dialog());
            Phone.answer(optical, "OK");
            returnResult(optical, details);
        }
        // After those two failed rounds, the next tap asks for a reading medium instead of opening
        // the optical screen.
        reading.performClick();
        AppRunner.settle();
        assertEquals("Choose Reading Medium", Phone.dialog());
        Phone.answer(details, "MANUAL");

        // Manual entry marks the label with - M and makes the reading field editable by touch.
        assertEquals("Reading KWH - M", ((TextView) details.findViewById(R.id.readingKWHTV)).getText().toString());
        assertTrue(reading.isFocusableInTouchMode());
    }

    @Test
    public void kaifaMeterAnswersThroughTheProbe_readingReturnedAndShownInTheForm() throws Exception {
        Activity details = startFirstOrder(openOrders());
        details.findViewById(R.id.eddNewReadingKwh).performClick();
        // The intent the tap started is kept so the reading can be handed back to the form below.
        Intent optical = shadowOf(details).getNextStartedActivity();
        // with a probe on the port, the optical screen opens the reading of a Kaifa (orange) meter's current kWh
        java.lang.reflect.Method show = APILastSixReading.class.getDeclaredMethod("show", android.content.Context.class, UsbSerialPort.class);
        show.setAccessible(true);
        show.invoke(null, details, new ProbeLine());
        // The reading screen is built directly with this test's extras: subMenu 2, meter type O,
        // and the meter numbers 9001 and MTR9001.
        Activity reading = Robolectric.buildActivity(APILastSixReading.class, new Intent(details, APILastSixReading.class)
                .putExtra("subMenu", 2).putExtra("meterType", "O").putExtra("meterNo", "9001").putExtra("currentMeterNo", "MTR9001")).setup().get();
        // mListener is the screen's private serial listener; holding it lets the test hand in the
        // meter's answer as if it had arrived on the port.
        java.lang.reflect.Field f = APILastSixReading.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SerialInputOutputManager.Listener meter = (SerialInputOutputManager.Listener) f.get(reading);
        for (String part : new String[]{"/KFM4\r\n", "0123456789012345", "(000521)"}) {   // sign-on, password seed, the value
            // Each character goes in as its own one-byte call, so the screen must assemble the
            // answer across many onNewData calls.
            for (char c : part.toCharArray()) {
                meter.onNewData(new byte[]{(byte) c});
            }
        }
        // A single closing byte follows the three parts before the result is checked.
        meter.onNewData(new byte[]{0x04});
        AppRunner.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(reading).getResultCode());
        Intent result = shadowOf(reading).getResultIntent();
        // The reading screen finishes with RESULT_OK and the kWh value under Ckwh.
        assertEquals("125000", result.getStringExtra("Ckwh"));

        // the optical screen hands the reading on to the order form, which shows it
        shadowOf(details).receiveResult(optical, Activity.RESULT_OK,
                new Intent().putExtra("meterNo", "9001").putExtra("Ckwh", result.getStringExtra("Ckwh"))
                        .putExtra("KEY_READING_DATA_TYPE", com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType.CurrentReading));
        AppRunner.settle();
        assertEquals("125000", ((TextView) details.findViewById(R.id.eddNewReadingKwh)).getText().toString());
    }

    /** The optical probe on the USB port: the reading screen writes its requests to it; the meter's answers are handed in by the test. */
    static class ProbeLine implements UsbSerialPort {
        /**
         * The driver's only port is this ProbeLine, and there is no USB device behind it.
         */
        @Override public UsbSerialDriver getDriver() {
            return new UsbSerialDriver() {
                @Override public android.hardware.usb.UsbDevice getDevice() { return null; }
                @Override public java.util.List<UsbSerialPort> getPorts() { return java.util.Collections.singletonList(ProbeLine.this); }
            };
        }
        @Override public void open(android.hardware.usb.UsbDeviceConnection connection) { }
        @Override public void close() { }
        @Override public void setParameters(int baudRate, int dataBits, int stopBits, int parity) { }
        /**
         * write reports every byte as written and read never returns data, so requests go nowhere
         * and answers come in only through the listener.
         */
        @Override public int write(byte[] src, int timeoutMillis) { return src.length; }
        @Override public int read(byte[] dest, int timeoutMillis) { return 0; }
    }

    @Test
    public void order_putOnHold_turnsRedAndNoLongerOpens() throws Exception {
        Activity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        // A long press opens the order's options dialog; its first option, confirmed with the
        // positive button, puts the order on hold.
        list.getChildAt(0).performLongClick();
        AppRunner.settle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_order_details_options);
        options.getChildAt(0).performClick();
        AppRunner.settle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle();

        // The hold is sent as INC_RCV_hold_order, the card takes this background colour, and
        // tapping the held order starts no screen.
        assertTrue(StandInServer.requests().contains("INC_RCV_hold_order"));
        androidx.cardview.widget.CardView card = list.getChildAt(0).findViewById(R.id.c_main_view);
        assertEquals(0xFFFF8A80, card.getCardBackgroundColor().getDefaultColor());
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void recoveryOrder_otherMeterCoIdChecked_thenSavedInTheLtp2RecordLayout() throws Exception {
        Activity orders = openOrders();
        ((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.irtab_layout)).getTabAt(1).select();
        AppRunner.settle();
        // In this flow the recovery orders sit behind tab 1 of irtab_layout rather than behind a
        // pager page.
        RecyclerView list = orders.findViewById(R.id.rv_recovery);
        assertEquals("320000561402", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
        Activity recovery = openOrder(orders, list, 0);
        recovery.findViewById(R.id.cb_other_mt_reading).performClick();
        AppRunner.settle();
        // The other-meter dialog is a DialogFragment found by its tag, Tag, and submitting it
        // empty only shows a toast.
        androidx.fragment.app.DialogFragment other = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) recovery).getSupportFragmentManager().findFragmentByTag("Tag");
        other.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Meter no", ShadowToast.getTextOfLatestToast());

        // a meter of another service (CO-ID) is refused
        ((TextView) other.getView().findViewById(R.id.et_other_meter_no)).setText("MTR5521");
        other.getView().findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();
        assertEquals("COID not matching", ((TextView) other.getView().findViewById(R.id.tv_message)).getText().toString());

        ((TextView) other.getView().findViewById(R.id.et_other_meter_no)).setText("MTR7790");
        // MTR7790 passes the same check, and the GetMeterCOID call is logged.
        other.getView().findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("GetMeterCOID"));
        assertEquals("COID matched", ((TextView) other.getView().findViewById(R.id.tv_message)).getText().toString());

        other.getView().findViewById(R.id.btn_close).performClick();
        ((Spinner) recovery.findViewById(R.id.sp_recovery_status)).setSelection(2);
        ((TextView) recovery.findViewById(R.id.et_contact_no)).setText("9820067890");
        ((TextView) recovery.findViewById(R.id.et_reconnection_reading)).setText("10250");
        // Recovery status index 2, a contact number and the reconnection reading are filled in
        // before this submit, which stores the order locally rather than sending it, as the toast
        // read at once says.
        shadowOf(recovery).clickMenuItem(R.id.action_incr_submit);
        assertEquals("Order saved, it is sent with the next sync", ShadowToast.getTextOfLatestToast());
        // a reconnection (C02) fills its fields of the LTP2 recovery record: contact, reconnected by consumer, reading
        String[] data = new com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR(recovery).getUpdatedOrderData("320000561402").split("\\^", -1);
        assertEquals(28, data.length);
        assertEquals("9820067890", data[0]);
        // Field 15 holds 0 and field 16 the reading typed above.
        assertEquals("0", data[15]);
        assertEquals("10250", data[16]);
    }

    @Test
    public void recoveryOrder_otherMeterDialogOpen_screenRecreated_theDialogStillWorks() throws Exception {
        Activity orders = openOrders();
        ((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.irtab_layout)).getTabAt(1).select();
        AppRunner.settle();
        Activity recovery = openOrder(orders, orders.findViewById(R.id.rv_recovery), 0);
        recovery.findViewById(R.id.cb_other_mt_reading).performClick();
        AppRunner.settle();

        // the system recreates the screen (rotation) while the dialog is shown
        android.os.Bundle state = new android.os.Bundle();
        // The saved state is handed to a new screen built from the same intent, as the system does
        // on rotation, and the fragment manager restores the dialog under the same tag.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(recovery, state);
        Activity again = Robolectric.buildActivity(recovery.getClass(), recovery.getIntent()).setup(state).get();
        AppRunner.settle();
        androidx.fragment.app.DialogFragment other = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("Tag");
        // The restored dialog's empty submit still shows its toast, so its view is wired to the
        // new screen.
        other.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Meter no", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobStart_teamFaceCheckOpen_screenRecreated_theCheckIsAskedAgain() throws Exception {
        // The every_job mode makes the team face check open at job start.
        StandInServer.setMode("face_check", "every_job");
        Activity details = startFirstOrder(openOrders());

        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(details, state);
        // Recreated from the saved state, the screen still shows the face dialog, and its submit
        // without verified faces is refused.
        Activity again = Robolectric.buildActivity(details.getClass(), details.getIntent()).setup(state).get();
        AppRunner.settle();
        androidx.fragment.app.DialogFragment faces = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("Tag");
        faces.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please do Face Auth for every Team member.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobStart_teamFaceCheck_refusedUntilTheFaceMatches_thenTheJobGoesOn() throws Exception {
        StandInServer.setMode("face_check", "every_job");
        Activity orders = openOrders();
        Activity details = startFirstOrder(orders);
        androidx.fragment.app.DialogFragment faces = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("Tag");
        RecyclerView team = faces.getView().findViewById(R.id.authNameRV);
        // The team list's first row is the member to verify.
        assertEquals("S. PATIL", ((TextView) team.getChildAt(0).findViewById(R.id.auth_name)).getText().toString());

        // Tapping that member opens the camera screen; a submit before any result comes back is
        // refused, and the dialog stays.
        team.getChildAt(0).findViewById(R.id.rowLL).performClick();
        Activity camera = AppRunner.follow(details);
        assertEquals("Keep your face inside the frame", ((TextView) camera.findViewById(R.id.txt_message)).getText().toString());
        faces.getView().findViewById(R.id.btn_submit).performClick();

        assertEquals("Please do Face Auth for every Team member.", ShadowToast.getTextOfLatestToast());
        assertTrue(faces.isAdded());

        // The face SDK stand-in finds no face: the camera's answer on a match, as its code sets it, is handed back.
        shadowOf(details).receiveResult(camera.getIntent(), Activity.RESULT_OK, new Intent().putExtra("live_data", "")
                .putExtra("flag", "1").putExtra("verification_status", "Success").putExtra("payroll_no", "10002"));
        AppRunner.settle();
        // With flag 1 and status Success, the member counts as verified and the verified icon
        // shows.
        assertEquals(android.view.View.VISIBLE, team.getChildAt(0).findViewById(R.id.verifiedIcon).getVisibility());
        // With every member verified, submit closes the dialog and leaves the details screen open;
        // the flagged result sent no server verification.
        faces.getView().findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();
        assertFalse(faces.isAdded());
        assertFalse(details.isFinishing());
        assertFalse(StandInServer.requests().contains("EaseGIS_Verify_Mathematical_Value_New"));
    }

    @Test
    public void jobStart_teamFaceVerifiedByTheServer_submitStartsTheJob() throws Exception {
        StandInServer.setMode("face_check", "every_job");
        Activity orders = openOrders();
        Activity details = startFirstOrder(orders);
        androidx.fragment.app.DialogFragment faces = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("Tag");
        RecyclerView team = faces.getView().findViewById(R.id.authNameRV);
        team.getChildAt(0).findViewById(R.id.rowLL).performClick();
        Activity camera = AppRunner.follow(details);

        // The camera hands back a live value without a flag: the server verifies it.
        shadowOf(details).receiveResult(camera.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("live_data", "0.12,0.34,0.56").putExtra("payroll_no", "10002"));
        // The live value without a flag is checked by the server through
        // EaseGIS_Verify_Mathematical_Value_New, after which submit closes the dialog.
        AppRunner.settle();
        assertTrue(StandInServer.requests().contains("EaseGIS_Verify_Mathematical_Value_New"));
        faces.getView().findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();
        assertFalse(faces.isAdded());
        assertFalse(details.isFinishing());
    }

    @Test
    public void gateway_scannedThenConfirmed_isInstalledAndSent() throws Exception {
        // In this mode the list ends with a gateway order. The last laid-out row is opened, which
        // needs every row to be a child of the RecyclerView.
        StandInServer.setMode("gateway_order", "assigned");
        Activity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        list.getChildAt(list.getAdapter().getItemCount() - 1).performClick();
        Activity gateway = AppRunner.follow(orders);
        // The gateway screen's title names the gateway order.
        assertEquals("Order No. GW0045150101", ((androidx.appcompat.app.AppCompatActivity) gateway).getSupportActionBar().getTitle());

        gateway.findViewById(R.id.idBtnScan).performClick();
        // The scanner is built from the intent the scan button started, and the scan library's
        // answer is handed to it under Intents.Scan.RESULT as the result of its own started
        // intent.
        Activity scanner = Robolectric.buildActivity(CQRCodeScannerActivity.class, shadowOf(gateway).getNextStartedActivity()).setup().get();
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "GW7001"));
        assertEquals("GW7001", ((TextView) scanner.findViewById(R.id.idTextVwQRCodeScanner)).getText().toString());
        // Going back returns to the gateway screen, whose spinner then holds GW7001 both at index
        // 1 and as the last entry.
        scanner.findViewById(R.id.idBtnGoBack).performClick();
        gateway = AppRunner.follow(scanner);
        Spinner gateways = gateway.findViewById(R.id.idSpinnerForGatewayNo);
        assertEquals("GW7001", gateways.getItemAtPosition(1));
        assertEquals("GW7001", gateways.getItemAtPosition(gateways.getCount() - 1));

        gateway.findViewById(R.id.idBtnLocate).performClick();
        // Locate only starts CMapsActivity; the test checks the started intent and never builds
        // the map screen.
        assertEquals(CMapsActivity.class.getName(), shadowOf(gateway).getNextStartedActivity().getComponent().getClassName());

        // The site address comes from the map's own location fix, which Robolectric's map never
        // gives: the preview opens with what the gateway screen hands it once that address is in.
        Activity confirm = openPreview(gateway);
        assertEquals("GW7001", ((TextView) confirm.findViewById(R.id.idTextVwGatewayNo)).getText().toString());
        // Confirming and accepting the alert uploads the installation photo and the details, then
        // leads to the dashboard.
        confirm.findViewById(R.id.idBtnConfirm).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Activity home = AppRunner.follow(confirm);

        assertTrue(StandInServer.requests().contains("INC_RCV_GATEWAY_INSTALLATION_PHOTO"));
        assertTrue(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_NEW_GATEWAY"));
        assertEquals("DashBoardActivity", home.getClass().getSimpleName());
    }

    @Test
    public void gatewayPhotoRefusedByTheServer_userTold_detailsNotSent() throws Exception {
        StandInServer.setMode("gateway_order", "assigned");
        // With the photo refused, confirming shows a toast, the details are not sent and the
        // preview stays open.
        StandInServer.setMode("gateway_photo", "refused");
        Activity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rv_inc);
        list.getChildAt(list.getAdapter().getItemCount() - 1).performClick();
        Activity confirm = openPreview(AppRunner.follow(orders));
        confirm.findViewById(R.id.idBtnConfirm).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRunner.follow(confirm);

        assertTrue(ShadowToast.showedToast("Installation photo not uploaded. Please confirm again."));
        assertFalse(StandInServer.requests().contains("INC_RCV_Save_Details_SUBORDERS_NEW_GATEWAY"));
        assertFalse(confirm.isFinishing());
    }

    /** The preview as the gateway screen opens it once GW7001 is scanned and the site address is in. */
    static Activity openPreview(Activity gateway) throws Exception {
        // These are the extras the preview reads: order and gateway numbers, the site address
        // split over three lines with its coordinates, status values, and an empty zone and
        // installation photo.
        return AppRunner.start(new Intent(gateway, CPreviewScreenActivity.class).putExtra("order_no", "GW0045150101")
                .putExtra("address", "12 Link Road, Goregaon West").putExtra("zone", "").putExtra("location", "19.1646, 72.8493")
                .putExtra("job_status", "Completed").putExtra("gateway_no", "GW7001").putExtra("cancellation_reason", "NA")
                .putExtra("communication_status", "Connected").putExtra("installation_photo", "")
                .putExtra("site_address", "12 Link Road").putExtra("site_address_lat_long", "19.1646, 72.8493")
                .putExtra("address_one", "Link Road").putExtra("address_two", "Goregaon West").putExtra("address_three", "Mumbai"));
    }

    /**
     * Taps the tile, picks btn_inc_recovery_wap and returns the order list screen;
     * BusinessProcessTest keeps its own copy of this path.
     */
    static Activity openOrders() throws Exception {
        Activity main = RowTestSupport.tapTile("Business Process");
        main.findViewById(R.id.btn_inc_recovery_wap).performClick();
        return AppRunner.follow(main);
    }

    /** Taps an order of the list: an order that is not the working one is confirmed with its visit time, which opens it. */
    static Activity openOrder(Activity orders, RecyclerView list, int index) throws Exception {
        list.getChildAt(index).performClick();
        // Idling shows the confirmation dialog before getLatestDialog reads it, and confirming it
        // starts the order's screen; BusinessProcessTest also opens orders this way.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmOrder).performClick();
        return AppRunner.follow(orders);
    }

    /** Opens the first order, takes the meter and seal offered, and starts the job. */
    static Activity startFirstOrder(Activity orders) throws Exception {
        Activity details = openOrder(orders, orders.findViewById(R.id.rv_inc), 0);
        // The offer dialog appears as the order opens; accepting it fills in the meter and seal,
        // and only then is the job started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        AppRunner.settle();
        details.findViewById(R.id.btn_start_job).performClick();
        AppRunner.settle();
        return details;
    }

    /** A screen that has set its result and finished hands it to the screen that started it. */
    static void returnResult(Activity finished, Activity caller) throws Exception {
        // Settles first so the finished screen's result is set, then delivers its code and data
        // against its own launch intent, and settles again so the caller handles them.
        AppRunner.settle();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRunner.settle();
    }
}
