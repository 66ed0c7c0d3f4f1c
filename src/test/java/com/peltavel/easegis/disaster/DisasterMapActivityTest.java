package com.peltavel.easegis.disaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.GisMapsHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DELUGE tile: the deluge map by year, the weather, and the dewatering pumps. */
@RunWith(RobolectricTestRunner.class)
public class DisasterMapActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    /** Chooses an entry of the screen's options menu (or of one of its sub-menus), as the screen builds it. */
    private static void choose(DisasterMapActivity deluge, int item) {
        Menu menu = new android.widget.PopupMenu(deluge, deluge.findViewById(R.id.map)).getMenu();
        deluge.onCreateOptionsMenu(menu);
        deluge.onOptionsItemSelected(menu.findItem(item));
    }

    @Test
    public void weather_showsTheForecastOfTheThreeStations() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        choose(deluge, R.id.action_weather);
        TextView first = deluge.findViewById(R.id.tvLoc1);
        GisMapsHome.settleUntil(() -> first.getText().length() > 0);

        assertEquals(View.VISIBLE, deluge.findViewById(R.id.third).getVisibility());
        assertEquals("MIRA ROAD", first.getText().toString());
        assertEquals("CHARKOP", ((TextView) deluge.findViewById(R.id.tvLoc2)).getText().toString());
        assertEquals("MAX:32", ((TextView) deluge.findViewById(R.id.Ttvmaxm)).getText().toString());
        assertEquals("Heavy Rain", ((TextView) deluge.findViewById(R.id.tvc3)).getText().toString());
    }

    @Test
    public void delugeOf2005_marksTheFloodedPlaces() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        choose(deluge, R.id.action_deluge_2005);
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 2);

        assertEquals(2, GisMapsHome.graphicsOnMap(deluge));
    }

    @Test
    public void delugedPillars_areMarked() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        choose(deluge, R.id.action_layer_pillar);
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 1);

        assertEquals(1, GisMapsHome.graphicsOnMap(deluge));
    }

    @Test
    public void pumpDetailsOfADivision_listsItsPumps() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        choose(deluge, R.id.action_pumps_rel);
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 2);

        choose(deluge, R.id.action_pump_details);
        AlertDialog divisions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, divisions.getListView().getAdapter().getCount());
        int andheri = "ANDHERI".equals(divisions.getListView().getAdapter().getItem(0)) ? 0 : 1;
        shadowOf(divisions).clickOnItem(andheri);
        Intent next = shadowOf(deluge).getNextStartedActivity();
        assertEquals("ANDHERI", next.getStringExtra("division"));
        DisasterPumpDetailsActivity pumps = GisMapsHome.start(next);
        TableLayout table = pumps.findViewById(R.id.pump_details);
        GisMapsHome.settleUntil(() -> table.getChildCount() > 0);

        // the header row and one row a pump
        assertEquals(3, table.getChildCount());
    }

    @Test
    public void pumpDetailsWithNoPumpsShown_asksToShowThemFirst() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        choose(deluge, R.id.action_pump_details);

        assertEquals("Show the REL pumps on the map first", ShadowToast.getTextOfLatestToast());
    }
}
