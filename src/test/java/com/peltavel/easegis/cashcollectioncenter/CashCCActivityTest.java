package com.peltavel.easegis.cashcollectioncenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TableLayout;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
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

    @Test
    public void longPressOnADivision_listsItsBillPaymentCentres() throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();
        shadowOf(portal).clickMenuItem(R.id.action_cash_cc);
        Intent next = shadowOf(portal).getNextStartedActivity();
        CashCCActivity centres = GisMapsHome.start(next);
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(centres) == 3);

        DefaultMapViewOnTouchListener touch = (DefaultMapViewOnTouchListener) shadowOf((android.view.View) centres.findViewById(R.id.map)).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        // a long press in the middle of the map, which shows the division around Andheri
        float x = GisMapsHome.mapCentre(centres)[0];
        float y = GisMapsHome.mapCentre(centres)[1];
        touch.onLongPress(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        TextView details = centres.findViewById(R.id.tv_CenterDetails);
        GisMapsHome.settleUntil(() -> details.getText().length() > 0);

        assertEquals("2 Bill Payment Center", details.getText().toString());
        TableLayout table = centres.findViewById(R.id.main_table);
        assertEquals(3, table.getChildCount());
    }
}
