/*
 * Tests the fault map's joints: proposing one with a long press, reading one with a tap, refusing
 * placement to a user without access, and deleting a proposed joint from its callout. Maps are
 * reached either directly with a prepared Intent (faultMap) or through the locator screen, as a
 * user would (locateFromTheTile). Both wait for at least four graphics before returning. Touches
 * go straight to the map's DefaultMapViewOnTouchListener, aimed at the map centre from
 * GisMapsHome.mapCentre. tapTheFault treats a lookup as finished once a new progress dialog has
 * closed.
 */
package com.peltavel.easegis.faultlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.MapView;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.peltavel.easegis.R;
import com.peltavel.easegis.faultlocator.activity.FaultLocatorActivity;
import com.peltavel.easegis.faultlocator.activity.FaultMapActivity;
import com.peltavel.easegis.gisportal.GisMapsHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fault tile, the fault map: propose a cable joint on the faulty section. */
@RunWith(RobolectricTestRunner.class)
public class FaultMapActivityTest {

    /** The fault map of a user whom the log-in grants fault access "2" (joints may be placed: 10001) or "1" (10002). */
    private static FaultMapActivity faultMap(String access) throws Exception {
        // Access "2" maps to payroll 10001 (GisMapsHome.PAYROLL); any other value, such as "1",
        // maps to 10002. The payroll signed in decides whether joints may be placed.
        String payroll = "2".equals(access) ? GisMapsHome.PAYROLL : "10002";
        GisMapsHome.signIn(payroll);
        // Starts the map without the locator screen. It uses the same "pn" layout the locator
        // produces for SW1001 to SW1002, and passes the signed-in payroll as payroll_no.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaultMapActivity.class)
                .putExtra("pn", "19.1168,72.8428,1,2,FDR_11KV_0101,SW1001,SW1002").putExtra("wms_flag", "0")
                .putExtra("pinFlag", 123).putExtra("payroll_no", payroll);
        FaultMapActivity map = GisMapsHome.start(intent);
        // Four graphics mark a loaded fault: the fault point, the two cables of the section and
        // the joint between them, as the locator test counts them.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(map) >= 4);
        return map;
    }

    /**
     * Gives the map's touch listener a long press at the map centre, then the matching finger-up
     * 800 ms later at the same point, so the gesture is closed as a real press would be. The
     * refusal tests rely on that up event.
     */
    private static void longPressOnTheMap(FaultMapActivity map) {
        View view = map.findViewById(R.id.map);
        DefaultMapViewOnTouchListener touch = (DefaultMapViewOnTouchListener) shadowOf(view).getOnTouchListener();
        float[] at = GisMapsHome.mapCentre(map);
        long now = SystemClock.uptimeMillis();
        touch.onLongPress(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        touch.onUp(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void longPressOnTheCable_proposesAJoint_thatATapFindsThere() throws Exception {
        // 450 m from SW1001 no joint lies yet
        FaultMapActivity map = locateFromTheTile("450");
        // Payroll 10001 may place joints, so after the long press the add_joint button becomes
        // visible.
        longPressOnTheMap(map);
        GisMapsHome.settleUntil(() -> map.findViewById(R.id.add_joint).getVisibility() == View.VISIBLE);

        map.findViewById(R.id.add_joint).performClick();
        // Waits for a dialog that holds btn_edit_apply, not just any dialog, so an older dialog
        // still counted as latest is not taken for the joint form.
        GisMapsHome.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit_apply) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.jointer_name)).setText("RAMESH K");
        ((EditText) form.findViewById(R.id.supervisor_name)).setText("S DESAI");
        ((EditText) form.findViewById(R.id.joint_distance)).setText("12.5");
        form.findViewById(R.id.btn_edit_apply).performClick();
        // The save answers on a background thread, so the success toast is awaited before it is
        // asserted.
        GisMapsHome.settleUntil(() -> "Data send successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Data send successfully", ShadowToast.getTextOfLatestToast());

        // Tapping the same centre now finds the joint just proposed. Its details carry the jointer
        // typed into the form and the source switch of the fault.
        tapTheFault(map);
        Callout callout = ((MapView) map.findViewById(R.id.map)).getCallout();
        assertTrue(callout.isShowing());
        String details = ((TextView) callout.getContent()).getText().toString();
        assertTrue(details, details.contains("JOINTER : RAMESH K"));
        assertTrue(details, details.contains("SOURCE_SWITCH_ID : SW1001"));
    }

    @Test
    public void tapOnAJoint_showsItsDetails() throws Exception {
        // Payroll 10002, who may not place joints, can still read a joint's details with a tap.
        FaultMapActivity map = faultMap("1");
        View view = map.findViewById(R.id.map);
        float[] at = GisMapsHome.mapCentre(map);
        long now = SystemClock.uptimeMillis();

        ((DefaultMapViewOnTouchListener) shadowOf(view).getOnTouchListener())
                .onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        Callout callout = ((MapView) view).getCallout();
        // The callout appears only after the tapped joint has been looked up, so its showing state
        // is awaited.
        GisMapsHome.settleUntil(callout::isShowing);

        String details = ((TextView) callout.getContent()).getText().toString();
        assertTrue(details, details.contains("SERIALNUMBER : J-0101"));
        assertTrue(details, details.contains("JOINTTYPE : Straight Through"));
    }

    @Test
    public void longPressWithoutJointAccess_isRefused() throws Exception {
        FaultMapActivity map = faultMap("1");

        longPressOnTheMap(map);

        // The refusal is asserted without settling, so it happens on the long press itself; the
        // add_joint button stays GONE.
        assertEquals("You are not authorized to place joint", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.findViewById(R.id.add_joint).getVisibility());
    }
    @Test
    public void touchAfterARefusedLongPress_isNotRefusedAgain() throws Exception {
        FaultMapActivity map = faultMap("1");
        longPressOnTheMap(map);
        // Clears the refusal toast so the count below sees only toasts raised by the next touch.
        ShadowToast.reset();

        float[] at = GisMapsHome.mapCentre(map);
        long now = SystemClock.uptimeMillis();
        ((DefaultMapViewOnTouchListener) shadowOf((View) map.findViewById(R.id.map)).getOnTouchListener())
                .onUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));

        // A finger-up on its own raises no new toast, so the refusal does not repeat for later
        // touches.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Locates a fault from the Fault tile, as the user does, and opens the fault map it leads to. */
    private static FaultMapActivity locateFromTheTile(String metres) throws Exception {
        // Same steps as the locator test: type both switches, wait for each suggestion list, enter
        // the distance in metres and locate. It then starts the Intent the locator queued.
        FaultLocatorActivity locator = GisMapsHome.open("Fault");
        AutoCompleteTextView from = locator.findViewById(R.id.from_swtichtxt);
        from.setText("SW1001");
        GisMapsHome.settleUntil(() -> from.getAdapter() != null && from.getAdapter().getCount() > 0);
        AutoCompleteTextView to = locator.findViewById(R.id.to_switchtxt);
        to.setText("SW1002");
        GisMapsHome.settleUntil(() -> to.getAdapter() != null && to.getAdapter().getCount() > 0);
        ((EditText) locator.findViewById(R.id.distance_txt)).setText(metres);
        locator.findViewById(R.id.fault_btn).performClick();
        GisMapsHome.settleUntil(() -> shadowOf(locator).peekNextStartedActivity() != null);
        FaultMapActivity map = GisMapsHome.start(shadowOf(locator).getNextStartedActivity());
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(map) >= 4);
        return map;
    }

    /** Taps the map where the fault is and waits until the joint there has been looked up. */
    private static void tapTheFault(FaultMapActivity map) {
        View view = map.findViewById(R.id.map);
        float[] at = GisMapsHome.mapCentre(map);
        long now = SystemClock.uptimeMillis();
        // Keeps the latest dialog from before the tap, so the wait below can tell this lookup's
        // progress dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        ((DefaultMapViewOnTouchListener) shadowOf(view).getOnTouchListener())
                .onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Done once a new ProgressDialog has appeared and been dismissed. A tap that shows no
        // progress dialog makes this wait run the full 60 s.
        GisMapsHome.settleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteOfAProposedJoint_fromItsCallout_removesIt() throws Exception {
        // the proposed joint PJ-0102 lies 200 m from SW1001
        FaultMapActivity map = locateFromTheTile("200");
        // The callout is fetched before the tap, so the same Callout object can be checked again
        // after the delete.
        Callout callout = ((MapView) map.findViewById(R.id.map)).getCallout();
        tapTheFault(map);
        TextView details = (TextView) callout.getContent();
        assertTrue(details.getText().toString(), details.getText().toString().contains("SERIALNUMBER : PJ-0102"));

        // the delete sign under the details
        details.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        details.layout(0, 0, 400, 300);
        // 200 is the horizontal middle of the 400 px view, so adding half the drawable's width
        // reaches the right edge of a centred bottom drawable: a 48 px wide sign gives x = 224. y
        // = 299 is the view's last pixel row.
        float x = 200 + details.getCompoundDrawables()[3].getBounds().width() / 2f;
        long now = SystemClock.uptimeMillis();
        details.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 299, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete runs behind a ProgressDialog; the result AlertDialog replaces it as the
        // latest dialog.
        GisMapsHome.settleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Joint 2 deleted successfully", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // A second tap at the same spot finds no joint, so the callout stays hidden.
        tapTheFault(map);
        assertFalse(callout.isShowing());
    }
}
