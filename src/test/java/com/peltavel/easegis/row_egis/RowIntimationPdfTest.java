/*
 * Opens the intimations screen for a ROW job that already has a sent intimation, taken from the
 * home tile through RowTestSupport.jobFromTile. It checks that the intimation is listed, that its
 * PDF is downloaded into app storage, and that back starts the separate WMS app's launcher
 * activity. That activity is registered first with a main/launcher intent filter so its launch
 * intent can resolve in the test.
 */
package com.peltavel.easegis.row_egis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.activity.DisplayIntimationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A job whose intimations exist already: their PDFs are downloaded and listed, and back returns to the WMS app. */
@RunWith(RobolectricTestRunner.class)
public class RowIntimationPdfTest {

    @Before
    public void signIn() throws Exception {
        // Signs in with the access code for ROW screens before each test.
        RowTestSupport.signIn("access_row_egis");
    }

    @Test
    public void existingIntimations_pdfsListed_backReturnsToWmsApp() throws Exception {
        ComponentName wmsSplash = new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wmsSplash);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wmsSplash, launcher);

        // Index 1 takes the tile's second job, the one named in the trailing comment.
        Activity screen = AppRunner.start(RowTestSupport.jobFromTile(1)); // AR-2024-0142, intimation 0118 sent before

        assertTrue(AppRunner.describe(screen), screen instanceof DisplayIntimationsActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llShow_Intimation).getVisibility());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rcvDisplayIntimation)).getAdapter().getItemCount());
        // A non-zero length shows the PDF was written, since a missing file also gives 0.
        assertTrue(new File(screen.getFilesDir(), "ROWAPP/ROW_2025_0118.pdf").length() > 0);

        screen.onBackPressed();
        // Back starts the WMS app's splash component instead of only closing the screen.
        assertEquals(wmsSplash, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
