/*
 * Tests the CS DOT screen. locate opens it from the home screen, types a substation name, searches
 * and waits for either a graphic on the map or a toast. loadingList taps the loading button,
 * starts the recorded ListDataActivity and gives its ListView a size. Tests cover the loading list
 * of nearby substations, picked rows handed back as a result that adds a map graphic, and the
 * toasts for an empty pick, a ZLDP that cannot be found and an empty search.
 */
package com.peltavel.easegis.csdot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csdot.activity.CsdotActivity;
import com.peltavel.easegis.csdot.activity.ListDataActivity;
import com.peltavel.easegis.gisportal.GisMapsHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CS DOT tile: locate a substation, list the substations around it with their loading, pick some. */
@RunWith(RobolectricTestRunner.class)
public class CsdotActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    private static CsdotActivity locate(String name) throws Exception {
        CsdotActivity csdot = GisMapsHome.open("CS DOT");
        ((AutoCompleteTextView) csdot.findViewById(R.id.actvCsdot)).setText(name);
        csdot.findViewById(R.id.btnCsdotSearch).performClick();
        // Either outcome ends the wait, so a search that finds nothing does not leave the test
        // waiting.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(csdot) > 0 || ShadowToast.getTextOfLatestToast() != null);
        return csdot;
    }

    private static ListDataActivity loadingList(CsdotActivity csdot) throws Exception {
        csdot.findViewById(R.id.btnLoading).performClick();
        // The list screen is started only after the loading data is ready, so the wait lasts until
        // an intent has been recorded.
        GisMapsHome.settleUntil(() -> shadowOf(csdot).peekNextStartedActivity() != null);
        ListDataActivity list = GisMapsHome.start(shadowOf(csdot).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.list);
        rows.measure(0, 0);
        // The explicit measure and layout give the ListView a size before its adapter is read.
        rows.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void substationLoadingAround_isListed_andPickedItemsAreMarked() throws Exception {
        CsdotActivity csdot = locate("ANDHERI MARKET");
        ListDataActivity list = loadingList(csdot);
        ListView rows = list.findViewById(R.id.list);

        // nearest first: the substation itself, then its neighbour; the one at Borivali is too far
        assertEquals(2, rows.getAdapter().getCount());
        // getView with a null convertView inflates a new row from the adapter, independent of
        // which children are laid out.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("ANDHERI MARKET", ((TextView) first.findViewById(R.id.textView2)).getText().toString());
        assertEquals("990", ((TextView) first.findViewById(R.id.textView8)).getText().toString());
        View second = rows.getAdapter().getView(1, null, rows);
        ((CheckBox) second.findViewById(R.id.chkbox)).setChecked(true);
        shadowOf(list).clickMenuItem(R.id.action_submit);

        assertEquals(10, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertTrue(picked.getStringExtra("data").contains("ANDHERI STATION"));
        int before = GisMapsHome.graphicsOnMap(csdot);
        // The result is handed back by hand, because Robolectric does not deliver results between
        // activities built separately; one pick adds exactly one graphic and a toast with the
        // count.
        shadowOf(csdot).receiveResult(new Intent(csdot, ListDataActivity.class), 10, picked);
        assertEquals(before + 1, GisMapsHome.graphicsOnMap(csdot));
        assertEquals("1 item(s) selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWithNothingPicked_asksToSelectOne() throws Exception {
        CsdotActivity csdot = locate("ANDHERI MARKET");
        ListDataActivity list = loadingList(csdot);

        shadowOf(list).clickMenuItem(R.id.action_submit);

        assertEquals("Please select at least one item.", ShadowToast.getTextOfLatestToast());
        // With nothing picked, submit shows the toast and the list stays open.
        assertTrue(!list.isFinishing());
    }

    @Test
    public void zldpNotOnTheMap_saysSoAndClosesTheDialog() throws Exception {
        CsdotActivity csdot = GisMapsHome.open("CS DOT");
        ((Spinner) csdot.findViewById(R.id.spCsdotType)).setSelection(1);
        ((AutoCompleteTextView) csdot.findViewById(R.id.actvCsdot)).setText("ZLDP9999");
        csdot.findViewById(R.id.btnCsdotSearch).performClick();
        GisMapsHome.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Cannot find selected feature location.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchWithNothingTyped_asksForTheSubstation() throws Exception {
        CsdotActivity csdot = GisMapsHome.open("CS DOT");

        // With no text, the search is refused before any lookup and only the toast appears.
        csdot.findViewById(R.id.btnCsdotSearch).performClick();

        assertEquals("Please enter Substation", ShadowToast.getTextOfLatestToast());
    }
}
