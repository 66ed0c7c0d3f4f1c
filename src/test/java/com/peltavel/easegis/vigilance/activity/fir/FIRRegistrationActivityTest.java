/*
 * Tests FIR registration from the vigilance home. openFir opens the screen and waits for its three
 * police stations before any field is filled. One test registers an FIR, sees it posted, and then
 * finds it in the history sheet. One picks an order that already has an FIR, and one leaves the
 * order number out.
 */
package com.peltavel.easegis.vigilance.activity.fir;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FIRRegistrationActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    private FIRRegistrationActivity openFir() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiFir).performClick();
        FIRRegistrationActivity fir = next(home, FIRRegistrationActivity.class);
        Spinner stations = fir.findViewById(R.id.sp_police_station);
        // The station spinner fills after the screen opens, and its count of 3 is what the tests
        // wait on.
        waitFor(() -> stations.getCount() == 3);
        return fir;
    }

    @Test
    public void policeComplaint_isRegisteredAndPosted_andShowsInTheHistory() throws Exception {
        FIRRegistrationActivity fir = openFir();
        ((Spinner) fir.findViewById(R.id.sp_police_station)).setSelection(1);
        ((EditText) fir.findViewById(R.id.et_police_complaint_no)).setText("PC-2231");
        ((EditText) fir.findViewById(R.id.et_distributor_name)).setText("R. Shinde");
        ((AutoCompleteTextView) fir.findViewById(R.id.actv_order_no)).setText("410055667701");
        // The toast and isFinishing are checked at once, but the post is waited for, because it
        // reaches the request log only later.
        fir.findViewById(R.id.btn_add).performClick();

        assertEquals("FIR registered successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(fir.isFinishing());
        waitFor(() -> StandInServer.requests().contains("vigi_digi_Post_FIR"));

        // A second, fresh screen is opened to read the history.
        FIRRegistrationActivity again = openFir();
        shadowOf(again).clickMenuItem(R.id.action_fir_prev);
        // The menu item shows a fragment. The wait treats both an empty fragment manager and a
        // fragment with no view yet as not done, and passes once the history list holds two
        // entries.
        waitFor(() -> {
            View sheet = again.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : again.getSupportFragmentManager().getFragments().get(0).getView();
            return sheet != null && ((RecyclerView) sheet.findViewById(R.id.rv_fir_prev)).getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void orderThatHasAnFirAlready_isRefused() throws Exception {
        FIRRegistrationActivity fir = openFir();
        AutoCompleteTextView order = fir.findViewById(R.id.actv_order_no);
        order.setText("41001234");
        // Typing the prefix 41001234 fills the suggestion adapter later, so the test waits for its
        // two suggestions.
        waitFor(() -> order.getAdapter().getCount() == 2);
        // the first suggestion, 4100123401, is the order of the FIR already registered
        order.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The check on the picked order is answered later as well, so the error is polled.
        waitFor(() -> order.getError() != null);
        assertEquals("Order already registered in FIR 1.", order.getError().toString());

        ((EditText) fir.findViewById(R.id.et_police_complaint_no)).setText("PC-2232");
        fir.findViewById(R.id.btn_add).performClick();
        // With the error set, add leaves the screen open.
        assertFalse(fir.isFinishing());
    }

    @Test
    public void missingOrderNumber_isCaught() throws Exception {
        FIRRegistrationActivity fir = openFir();
        ((EditText) fir.findViewById(R.id.et_police_complaint_no)).setText("PC-2231");
        fir.findViewById(R.id.btn_add).performClick();

        TextView error = fir.findViewById(R.id.tv_order_no_error);
        // With no order number, the error shows in its own text view rather than on the field.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("At least one is required.", error.getText().toString());
        assertFalse(fir.isFinishing());
    }
}
