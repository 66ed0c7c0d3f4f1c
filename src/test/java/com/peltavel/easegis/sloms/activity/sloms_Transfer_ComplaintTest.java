/*
 * Robolectric tests of the transfer screen of a taken complaint, opened through the list's action
 * 2 after SlomsTestSupport.complaintTaken. setUp waits until the screen has asked for the linemen
 * on shift and closed its dialog. One test picks a zone and a lineman, submits, and follows the
 * complaint out of the first list. It then checks that the complaint appears in the list of zone
 * U2 once it is taken again. The other test submits with no zone.
 */
package com.peltavel.easegis.sloms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** "Transfer Complaint" on a street-light complaint: to another zone and its lineman on shift. */
@RunWith(RobolectricTestRunner.class)
public class sloms_Transfer_ComplaintTest {

    /**
     * Built in setUp from the intent of the list's transfer action.
     */
    sloms_Transfer_Complaint transfer;

    @Before
    public void setUp() throws Exception {
        SlomsTestSupport.complaintTaken();
        Intent intent = SlomsTestSupport.fromList(2);
        assertEquals(sloms_Transfer_Complaint.class.getName(), intent.getComponent().getClassName());
        transfer = Robolectric.buildActivity(sloms_Transfer_Complaint.class, intent).setup().get();
        // The screen's first fetch runs when it opens; the tests start only once that fetch is
        // done and its dialog is gone.
        OmsTestSupport.waitUntil(() -> StandInServer.requests().contains("SLOMS_getPresentShiftEmployee") && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void complaintTransferredToOtherZonesLineman() throws Exception {
        ((Spinner) transfer.findViewById(R.id.spinnerZone)).setSelection(2);
        // Runs the selection callback, which starts the fetch of the linemen for that zone.
        shadowOf(Looper.getMainLooper()).idle();
        // the screen refills the lineman list from its background task: let every fetch the zone
        // choice started end before the list is drawn again
        java.util.concurrent.CountDownLatch fetched = new java.util.concurrent.CountDownLatch(1);
        // The latch counts down only after every task queued before it on the serial executor has
        // run.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await(120, java.util.concurrent.TimeUnit.SECONDS);
        Spinner employees = transfer.findViewById(R.id.spinnerEmployeeName);
        // More than one entry is awaited so that position 1, a lineman, can be chosen.
        OmsTestSupport.waitUntil(() -> employees.getAdapter() != null && employees.getAdapter().getCount() > 1);
        employees.setSelection(1);
        transfer.findViewById(R.id.btnSubmit).performClick();
        OmsTestSupport.waitUntil(transfer::isFinishing);

        assertEquals("Complaint Transfer Successfully !!!", ShadowToast.getTextOfLatestToast());
        // A list opened without a zone extra now has no rows.
        ListView rows = Robolectric.buildActivity(sloms_Complaint_List_Activity.class).setup().get().findViewById(R.id.list_sloms_complaints);
        assertEquals(0, rows.getAdapter().getCount());
        // the other zone's lineman takes it: it is listed in that zone
        SlomsTestSupport.take();
        rows = Robolectric.buildActivity(sloms_Complaint_List_Activity.class, new Intent().putExtra("sZone", "U2")).setup().get()
                .findViewById(R.id.list_sloms_complaints);
        // After take() the complaint shows in the list of zone U2.
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void transferWithoutZone_isRefused() {
        transfer.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Select Zone.", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any transfer request is sent.
        assertTrue(!StandInServer.requests().contains("SLOMS_Transfer_Complaint"));
    }
}
