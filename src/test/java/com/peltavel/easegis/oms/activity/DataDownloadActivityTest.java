/*
 * Follows the OMS home tile through its reference-data sync. Tapping the tile with keys access_oms
 * and OMS must yield an Intent for DataDownloadActivity carrying pinFlag 123. Building that
 * activity must store the reference data and then start OMS_Activity.
 */
package com.peltavel.easegis.oms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** OMS tile: the reference data is synced, then the crew screen opens. */
@RunWith(RobolectricTestRunner.class)
public class DataDownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.loggedIn();
    }

    @Test
    public void omsTile_syncsReferenceData_thenOpensCrewScreen() throws Exception {
        Intent tile = OmsTestSupport.tapHomeTile("access_oms", "OMS");
        assertEquals(DataDownloadActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(123, tile.getIntExtra("pinFlag", 0));
        DataDownloadActivity activity = Robolectric.buildActivity(DataDownloadActivity.class, tile).setup().get();
        // The next screen starts only after the sync finishes; peek leaves the Intent queued for
        // the getNextStartedActivity call below.
        OmsTestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OMS_Activity.class.getName(), next.getComponent().getClassName());
        // Two substation rows in the local database show that the synced reference data was
        // stored.
        assertEquals(2, new com.peltavel.easegis.oms.databaseHelper.DBHelper(activity).read_Data_Substation_Table().size());
    }
}
