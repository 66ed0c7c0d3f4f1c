/*
 * Drives the SIR flow end to end under Robolectric. From the vigilance home it opens SIR
 * generation and waits for its stored rows, then opens the records-to-sync list and taps its one
 * row. It submits the row from the dialog and checks the request log, the toast and the saved row.
 * Each step reads state the step before it left, so the clicks must run in this order.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ViewRecordsToSyncActivityTest {

    @Before
    public void setUp() throws Exception {
        // The log-in is made for payroll 10002, the same payroll the home intent below is built
        // with.
        VigilanceTestSupport.loggedIn("10002");
    }

    @Test
    public void sirWithItsPdf_isUploaded_andSubmitted() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        home.findViewById(R.id.btnVigiSir).performClick();
        SIR_GENERATION sir = next(home, SIR_GENERATION.class);
        // The count is polled until it reports 3, so the sync list below is opened only once that
        // state is reached.
        waitFor(() -> new SIRGenDbHelper(sir).countSIRData() == 3);

        home.findViewById(R.id.btnVigiSirSync).performClick();
        ViewRecordsToSyncActivity records = next(home, ViewRecordsToSyncActivity.class);
        RecyclerView list = records.findViewById(R.id.recordsRV);
        // The list holds one row, although countSIRData reported 3 above.
        assertEquals(1, list.getAdapter().getItemCount());
        // Robolectric does not lay views out by itself, and a RecyclerView binds rows only during
        // layout. measure(0, 0) passes UNSPECIFIED specs, and the 1000 by 1000 layout gives
        // position 0 a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("150001120003", ((TextView) row.itemView.findViewById(R.id.cano)).getText().toString());
        row.itemView.findViewById(R.id.rowLL).performClick();

        Dialog sync = ShadowDialog.getLatestDialog();
        assertEquals("CA No: 150001120003", ((TextView) sync.findViewById(R.id.cano)).getText().toString());
        sync.findViewById(R.id.btn_submit).performClick();
        // The submit is answered in the background, so the test waits until the request log names
        // vigi_digi_Update_PDF.
        waitFor(() -> StandInServer.requests().contains("vigi_digi_Update_PDF"));
        sync.findViewById(R.id.btn_close).performClick();
        // The row is read only after both the toast and the SIR number stored for this CA number
        // are there.
        waitFor(() -> "Data Saved Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && "SIR-150001120003".equals(new SIRGenDbHelper(records).getInspectionNumber("150001120003")));
        // try-with-resources closes the cursor even when an assertion inside it fails.
        try (Cursor c = new SIRGenDbHelper(records).rawQuery(
                "SELECT SAP_FLAG, SIR_NUMBER FROM sir_generation WHERE CA_NUMBER='150001120003'", null)) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
            assertEquals("SIR-150001120003", c.getString(1));
        }
    }
}
