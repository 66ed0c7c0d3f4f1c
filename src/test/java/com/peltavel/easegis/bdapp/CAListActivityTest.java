/*
 * Drives the Bill Distribution flow under Robolectric. The @Before signs in with bill distribution
 * access, enables GPS with a simulated fix, opens the CA list from the home tile and waits until
 * its MRU list holds exactly one entry. openDelivered opens that MRU, checks that it lists three
 * CAs, taps "delivered" on the first one and builds the proof-of-delivery screen from the intent
 * the list started. Each test then fills that screen fully or partly and submits it. The list
 * activity and its controller are kept in fields, so the submit test can pause and resume the same
 * list to see the delivered mark.
 */
package com.peltavel.easegis.bdapp;

import static com.peltavel.easegis.fieldjobs.SignedInHome.settleUntil;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static com.peltavel.easegis.fieldjobs.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.activity.CADetailsActivity;
import com.peltavel.easegis.bdapp.activity.CAListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Bill Distribution tile: the MRU's CA list and the proof of delivery of a bill. */
@RunWith(RobolectricTestRunner.class)
public class CAListActivityTest {

    private ActivityController<CAListActivity> listController;
    private CAListActivity list;

    @Before
    public void openBillsFromHome() {
        // Set before any activity is built, so it applies to every spinner that the tests select
        // on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn("access_bill_distribution");
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and a fix at 12 m accuracy is simulated before any screen opens,
        // so a GPS position already exists when a screen asks for one.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.1137);
        here.setLongitude(72.8698);
        here.setAccuracy(12f);
        shadowOf(gps).simulateLocation(here);

        Intent bills = tapTile("Bill Distribution");
        // setup() runs create, start and resume; the controller is kept so that a test can later
        // pause and resume this same list.
        listController = Robolectric.buildActivity(CAListActivity.class, bills).setup();
        list = listController.get();
        RecyclerView mrus = list.findViewById(R.id.rv_mru);
        // The MRUs arrive asynchronously, so settleUntil waits until the adapter exists and holds
        // exactly one MRU before any test touches it.
        settleUntil(() -> mrus.getAdapter() != null && mrus.getAdapter().getItemCount() == 1);
    }

    private CADetailsActivity openDelivered() {
        RecyclerView mrus = list.findViewById(R.id.rv_mru);
        // Idling the main looper runs the pending layout; findViewHolderForAdapterPosition returns
        // null for rows that are not laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        mrus.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView cas = list.findViewById(R.id.rv_calist);
        assertEquals(3, cas.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        View first = cas.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("150000111111", ((TextView) first.findViewById(R.id.bdapp_txtCA)).getText().toString());
        // "Delivered" starts the details screen with status "1", and the assertion below depends
        // on that value; Robolectric only records the started intent.
        first.findViewById(R.id.bdapp_delivered).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("1", details.getStringExtra("status"));
        // The screen is built here from the recorded intent, because nothing starts it on its own
        // under Robolectric.
        CADetailsActivity pod = Robolectric.buildActivity(CADetailsActivity.class, details).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pod;
    }

    @Test
    public void deliveredBillWithPhoto_isSubmittedAndMarked() {
        CADetailsActivity pod = openDelivered();
        assertEquals("Anil Sawant", ((TextView) pod.findViewById(R.id.tv_ca_name)).getText().toString());
        ((Spinner) pod.findViewById(R.id.sp_reason)).setSelection(1);
        ((EditText) pod.findViewById(R.id.et_mobile)).setText("9820011111");
        // The camera intent is recorded, not run; receiveResult hands back a 40x30 bitmap under
        // "data", the way a thumbnail capture returns.
        pod.findViewById(R.id.btn_photo).performClick();
        Intent camera = shadowOf(pod).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(pod).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        pod.findViewById(R.id.btn_submit).performClick();
        // Submission ends asynchronously, so the toast and the request log are checked only after
        // the screen is finishing.
        settleUntil(pod::isFinishing);

        assertEquals("Submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().contains("BDTS_DBPOD"));
        // Resuming the retained list makes it redraw its rows, which now show the delivered mark
        // on the first CA.
        listController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View first = ((RecyclerView) list.findViewById(R.id.rv_calist)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.bdapp_billDelivered).getVisibility());

        // the next download counts the delivery in its MRU
        RecyclerView mrus = Robolectric.buildActivity(CAListActivity.class, tapTile("Bill Distribution")).setup().get().findViewById(R.id.rv_mru);
        // A fresh list opened from the tile downloads the MRUs again; the count of delivered bills
        // must now read 1.
        settleUntil(() -> mrus.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) mrus.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDeliveredBills)).getText().toString());
    }

    @Test
    public void submitWithoutReason_isCaught() {
        CADetailsActivity pod = openDelivered();

        // Nothing is filled in, so the reason check is the first to fail and the screen stays
        // open.
        pod.findViewById(R.id.btn_submit).performClick();

        assertEquals("Please select reason.", ShadowToast.getTextOfLatestToast());
        assertFalse(pod.isFinishing());
    }

    @Test
    public void deliveredBillWithoutPhoto_isCaught() {
        CADetailsActivity pod = openDelivered();
        ((Spinner) pod.findViewById(R.id.sp_reason)).setSelection(2);
        ((EditText) pod.findViewById(R.id.et_mobile)).setText("9820011111");

        // A reason and a mobile number are set but no photo was taken, so submit stops before
        // anything is sent and no DBPOD request is logged.
        pod.findViewById(R.id.btn_submit).performClick();

        assertEquals("Please capture the proof of delivery photo.", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.requests().contains("BDTS_DBPOD"));
    }
}
