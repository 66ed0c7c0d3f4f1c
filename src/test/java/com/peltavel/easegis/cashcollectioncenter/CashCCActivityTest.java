/*
 * Tests the Bill Payment Centers screen reached from the GIS Portal's menu. openCentres opens the
 * portal, clicks the menu item, starts the recorded intent and waits until three centre graphics
 * are on the map. longPressInTheMiddle sends a long press at the map's centre straight to the map
 * view's touch listener and waits for the summary text to fill. Each test checks that summary and
 * the row count of the centres table for the division under the centre.
 */
package com.peltavel.easegis.cashcollectioncenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TableLayout;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.cashcollectioncenter.activity.CashCCActivity;
import com.peltavel.easegis.gisportal.GisMapsHome;
import com.peltavel.easegis.gisportal.GisPortalActivityTest;
import com.peltavel.easegis.gisportal.activity.GisPortalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GIS Portal tile, menu Bill Payment Centers: the centres of a division. */
@RunWith(RobolectricTestRunner.class)
public class CashCCActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    /** The Bill Payment Centers screen from the GIS Portal's menu, with the centres on its map. */
    private static CashCCActivity openCentres() throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();
        shadowOf(portal).clickMenuItem(R.id.action_cash_cc);
        Intent next = shadowOf(portal).getNextStartedActivity();
        CashCCActivity centres = GisMapsHome.start(next);
        // Waiting for all three graphics makes sure the map has loaded before any long press is
        // sent.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(centres) == 3);
        return centres;
    }

    /** A long press in the middle of the map; returns the centres' summary it leads to. */
    private static TextView longPressInTheMiddle(CashCCActivity centres) {
        // Robolectric does not turn touches into gestures, so the listener's onLongPress is called
        // directly with an ACTION_DOWN event built at the centre.
        DefaultMapViewOnTouchListener touch = (DefaultMapViewOnTouchListener) shadowOf((android.view.View) centres.findViewById(R.id.map)).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        float x = GisMapsHome.mapCentre(centres)[0];
        float y = GisMapsHome.mapCentre(centres)[1];
        touch.onLongPress(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        TextView details = centres.findViewById(R.id.tv_CenterDetails);
        // The summary is filled in after an asynchronous query, so the wait ends when it has any
        // text.
        GisMapsHome.settleUntil(() -> details.getText().length() > 0);
        return details;
    }

    @Test
    public void longPressOnADivision_listsItsBillPaymentCentres() throws Exception {
        CashCCActivity centres = openCentres();

        // the middle of the map shows the division around Andheri
        TextView details = longPressInTheMiddle(centres);

        assertEquals("2 Bill Payment Center", details.getText().toString());
        TableLayout table = centres.findViewById(R.id.main_table);
        // In both tests the table has one more row than the centres named in the summary: 2
        // centres give 3 rows, 1 centre gives 2.
        assertEquals(3, table.getChildCount());
    }

    @Test
    public void longPressAtBorivali_listsItsBillPaymentCentre() throws Exception {
        CashCCActivity centres = openCentres();
        // the user moves the map to Borivali
        ((MapView) centres.findViewById(R.id.map)).setViewpoint(new Viewpoint(19.23, 72.856, 20000));

        TextView details = longPressInTheMiddle(centres);

        assertEquals("1 Bill Payment Center", details.getText().toString());
        assertEquals(2, ((TableLayout) centres.findViewById(R.id.main_table)).getChildCount());
    }
}
