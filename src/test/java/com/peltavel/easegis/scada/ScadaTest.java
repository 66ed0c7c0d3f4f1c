/*
 * Robolectric tests of the SCADA tile. Each test signs in with the access_scada right, opens the
 * tile's main screen and waits for its pager adapter. The tests then drive tabs, list rows and the
 * floating button. The helpers tabList and description pick a tab and read a row's description
 * text. Several tests follow a click into the next screen and wait for that screen's list before
 * reading it. The map test checks the graphics drawn for the receiving stations.
 */
package com.peltavel.easegis.scada;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static com.peltavel.easegis.vms.HomeTiles.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.scada.activity.ScadaMainActivity;
import androidx.appcompat.widget.Toolbar;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.scada.activity.ScadaMapActivity;
import com.peltavel.easegis.scada.activity.ScadaStnTransActivity;
import com.peltavel.easegis.scada.activity.ScadaSubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScadaTest {

    /**
     * Set afresh by openScada before each test; tabList and the tests find their views through it.
     */
    private ScadaMainActivity scada;
    private ViewPager pager;

    @Before
    public void openScada() {
        signIn("access_scada");
        scada = openTile("SCADA", ScadaMainActivity.class);
        pager = scada.findViewById(R.id.container);
        // The pager's adapter is set after the screen opens, so the tests wait for it before
        // touching any tab.
        settleUntil(() -> pager.getAdapter() != null);
    }

    /**
     * Selects the tab at the 0-based index tab (1 is TRANSMISSION) and returns the list with id
     * listId once that list has an adapter. The list of a tab can only be found after the
     * selection has been processed.
     */
    private ListView tabList(int tab, int listId) {
        ((TabLayout) scada.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Runs the work posted by the tab selection, so the page of that tab is in place before
        // its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = scada.findViewById(listId);
        settleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String description(ListView list, int row) {
        // Builds a fresh row with a null convertView and reads its description text, so the row
        // need not be on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.description)).getText().toString();
    }

    @Test
    public void liveDashboard_showsTheThreeTabs() {
        TabLayout tabs = scada.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("TRANSMISSION", tabs.getTabAt(1).getText().toString());
        ListView transmission = tabList(1, R.id.transmissionListView);
        assertEquals(3, transmission.getAdapter().getCount());
        assertEquals("220KV AAREY", description(transmission, 0));
        // the menu shows the time of the data (the 15-minute refresh is set with it)
        Toolbar bar = scada.findViewById(R.id.toolbar);
        assertEquals("15/12/2026 10:00", bar.getMenu().findItem(R.id.action_datetime).getTitle().toString());
    }

    @Test
    public void zoneRows_openStationThenTransformers() {
        ListView zones = tabList(2, R.id.distributionlistView);
        // Clicks the first zone as a tap would, passing row 0's view, position 0 and id 0.
        zones.performItemClick(zones.getAdapter().getView(0, null, zones), 0, 0);
        ScadaSubActivity zone = follow(scada, ScadaSubActivity.class);
        ListView stations = zone.findViewById(R.id.scadaSublistView);
        settleUntil(() -> stations.getAdapter() != null);
        assertEquals("33KV ANDHERI", description(stations, 0));

        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        ScadaStnTransActivity station = follow(zone, ScadaStnTransActivity.class);
        ListView transformers = station.findViewById(R.id.scadaStnTranslistView);
        settleUntil(() -> transformers.getAdapter() != null);
        assertEquals(2, transformers.getAdapter().getCount());
        assertEquals("TR-1", description(transformers, 0));
    }

    @Test
    public void receivingStationMap_marksTheReceivingStations() {
        // The distribution tab is chosen first: with the first tab current, the button shows a
        // snackbar instead, as generationTab_hasNoMap checks.
        tabList(2, R.id.distributionlistView);
        scada.findViewById(R.id.fab).performClick();
        ScadaMapActivity map = follow(scada, ScadaMapActivity.class);
        MapView view = map.findViewById(R.id.map);
        // Waits for exactly one overlay holding two graphics, one for each receiving station.
        settleUntil(() -> view.getGraphicsOverlays().size() == 1 && view.getGraphicsOverlays().get(0).getGraphics().size() == 2);

        // A TreeSet sorts the NAME values, so the string compared below does not depend on the
        // order of the graphics.
        java.util.Set<Object> names = new java.util.TreeSet<>();
        for (Graphic station : view.getGraphicsOverlays().get(0).getGraphics()) {
            names.add(station.getAttributes().get("NAME"));
        }
        assertEquals("[AAREY REC-STN, GHODBUNDER REC-STN]", names.toString());
    }

    @Test
    public void generationTab_hasNoMap() {
        // No tab is selected here, so the pager stays on its first page, the Generation one.
        scada.findViewById(R.id.fab).performClick();

        assertEquals("Map not available for Generation", snackbarText(scada));
    }
}
