/*
 * Opens DrawFaultActivity for the job made by RowIntimationTest.createIntimation, passing the job
 * id as the Engineer tab does, and checks drawing and saving a trench. Setup signs in, creates the
 * job, opens the map and waits for its loading dialog to close. tap then sends single taps to the
 * MapView. A saved trench finishes the screen with RESULT_OK and stores the drawn geometry and a
 * key starting with the job id. Saving with nothing drawn shows a toast and keeps the screen open.
 */
package com.peltavel.easegis.row_egis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.activity.DrawFaultActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The fault (trench) of a ROW job drawn on the map, as the Engineer tab opens the map for the job. */
@RunWith(RobolectricTestRunner.class)
public class DrawFaultTest {
    /**
     * Job id of the intimation that createIntimation makes. It is passed as jobID so the map loads
     * that job.
     */
    private static final String JOB = "AR-2024-0117";

    private DrawFaultActivity map;

    @Before
    public void openMap() throws Exception {
        RowTestSupport.signIn("access_row_egis");
        // The form is started first so the job exists in local storage before the map opens for
        // it.
        Activity form = AppRunner.start(RowIntimationTest.createIntimation());
        Intent intent = new Intent(form, DrawFaultActivity.class).putExtra("jobID", JOB);
        map = Robolectric.buildActivity(DrawFaultActivity.class, intent).setup().get();
        // The map loads the job while a dialog shows, so touching it earlier would race with the
        // loading.
        RowTestSupport.settleUntil(() -> !map.dialog.isShowing());
    }

    private void tap(float x, float y) {
        MapView view = map.findViewById(R.id.mapViewDrawFault);
        long t = SystemClock.uptimeMillis();
        // A touch-down and a touch-up 50 ms apart at the same point form one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Waiting past the double-tap timeout keeps two taps from merging into a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    @Test
    public void trenchDrawnAndSaved_keptWithTheJob() throws Exception {
        // the job's pillar is found on the map
        assertEquals(1, map.addIntimationGraphicLayer.getGraphics().size());

        // Two points give the trench its two ends.
        tap(100, 200);
        tap(300, 220);
        map.findViewById(R.id.btnSaveFault).performClick();
        // Saving finishes the screen once the fault is stored, and settleUntil waits for that.
        RowTestSupport.settleUntil(() -> map.isFinishing());

        assertEquals("Fault drawn and saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        RowModel job = new DBHelper(map).fetchAllRowDetails(JOB);
        assertFalse(job.getDrawfault().isEmpty());
        // The stored key is the job id followed by an underscore and a suffix.
        assertTrue(job.getKeyno().startsWith(JOB + "_"));
    }

    @Test
    public void saveWithoutTrench_asksToDrawIt() {
        map.findViewById(R.id.btnSaveFault).performClick();

        // Checked for null first, so the startsWith check below fails as an assertion instead of
        // throwing.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please draw the trench on the map"));
        // The screen stays open because nothing was saved.
        assertFalse(map.isFinishing());
    }
}
