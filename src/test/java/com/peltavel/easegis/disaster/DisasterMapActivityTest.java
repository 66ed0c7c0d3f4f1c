/*
 * Exercises the deluge map screen through its options menu, with a sign-in before each test. A
 * menu entry is chosen by building the screen's menu on a popup and handing the item back to the
 * activity. GisMapsHome.settleUntil then waits until the map holds the expected graphics. Helpers
 * group those graphics by one attribute, tap a marker after centring the map on it, and answer the
 * two date pickers that a range entry opens. The pump tests go on from the map to the details
 * screen, through the intent that the division or unit list starts.
 */
package com.peltavel.easegis.disaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.GisMapsHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** DELUGE tile: the deluge map by layer, year and date range, the weather, the field resources and the dewatering pumps. */
@RunWith(RobolectricTestRunner.class)
public class DisasterMapActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    /** Chooses an entry of the screen's options menu (or of one of its sub-menus), as the screen builds it. */
    private static void choose(DisasterMapActivity deluge, int item) {
        // The PopupMenu only supplies an empty Menu bound to this activity. onCreateOptionsMenu
        // fills it with the screen's own entries, and findItem then reaches items nested in
        // sub-menus as well.
        Menu menu = new android.widget.PopupMenu(deluge, deluge.findViewById(R.id.map)).getMenu();
        deluge.onCreateOptionsMenu(menu);
        deluge.onOptionsItemSelected(menu.findItem(item));
    }

    @Test
    public void weather_showsTheForecastOfTheThreeStations() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        choose(deluge, R.id.action_weather);
        TextView first = deluge.findViewById(R.id.tvLoc1);
        // The forecast arrives asynchronously, so the test waits until the first station's name is
        // filled before reading any of the station views.
        GisMapsHome.settleUntil(() -> first.getText().length() > 0);

        assertEquals(View.VISIBLE, deluge.findViewById(R.id.third).getVisibility());
        assertEquals("MIRA ROAD", first.getText().toString());
        assertEquals("CHARKOP", ((TextView) deluge.findViewById(R.id.tvLoc2)).getText().toString());
        assertEquals("MAX:32", ((TextView) deluge.findViewById(R.id.Ttvmaxm)).getText().toString());
        assertEquals("Heavy Rain", ((TextView) deluge.findViewById(R.id.tvc3)).getText().toString());
    }

    /** The graphics on the map, by the value of one of their attributes. */
    private static Map<String, Integer> marked(DisasterMapActivity deluge, String attribute) {
        // The TreeMap keeps keys sorted and merge counts each value. For example, two graphics
        // with YEAR 2005 yield {2005=2}. A missing attribute is counted under the string "null" by
        // String.valueOf.
        Map<String, Integer> byValue = new TreeMap<>();
        // Every overlay of the map is walked, so graphics from all overlays are counted together.
        for (GraphicsOverlay overlay : ((MapView) deluge.findViewById(R.id.map)).getGraphicsOverlays()) {
            for (Graphic graphic : overlay.getGraphics()) {
                byValue.merge(String.valueOf(graphic.getAttributes().get(attribute)), 1, Integer::sum);
            }
        }
        return byValue;
    }

    /** Chooses each entry of a sub-menu group and lets the map draw it; returns what each drew, by attribute. */
    private static Map<String, Map<String, Integer>> chooseEach(DisasterMapActivity deluge, int[] items, int[] counts, String attribute) {
        Map<String, Map<String, Integer>> drawn = new TreeMap<>();
        for (int i = 0; i < items.length; i++) {
            // The count is copied into an effectively final local so the lambda below can capture
            // it.
            int expected = counts[i];
            choose(deluge, items[i]);
            // The wait is on the map's total graphic count. Callers expect each total to equal
            // that one entry's own graphics, so each choice's drawing replaces the previous one
            // rather than adding to it.
            GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == expected);
            // Results are keyed by the entry's index as a string. With ten or more entries the
            // TreeMap orders the keys 0, 1, 10, 2 and so on, which does not matter because callers
            // look them up by key.
            drawn.put(String.valueOf(i), marked(deluge, attribute));
        }
        return drawn;
    }

    @Test
    public void delugeYears_markThePlacesFloodedThatYear() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        int[] years = {R.id.action_deluge_2005, R.id.action_deluge_2006, R.id.action_deluge_2007, R.id.action_deluge_2008,
                R.id.action_deluge_2009, R.id.action_deluge_2010, R.id.action_deluge_2011, R.id.action_deluge_2013,
                R.id.action_deluge_2014, R.id.action_deluge_2015, R.id.action_deluge_2017};
        String[] names = {"2005", "2006", "2007", "2008", "2009", "2010", "2011", "2013", "2014", "2015", "2017"};
        // The number of graphics expected for each year, in the same order as years and names.
        // 2012 and 2016 have no menu entry.
        int[] places = {2, 2, 2, 1, 2, 3, 1, 2, 1, 2, 3};

        Map<String, Map<String, Integer>> drawn = chooseEach(deluge, years, places, "YEAR");

        for (int i = 0; i < years.length; i++) {
            // Each year's drawing must consist only of graphics whose YEAR equals that year. For
            // 2010 that is exactly {2010=3}.
            assertEquals(names[i], Map.of(names[i], places[i]), drawn.get(String.valueOf(i)));
        }
    }

    @Test
    public void delugeLayers_markTheirHistoricAndLiveAssets() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        int[] layers = {R.id.action_layer_pillar, R.id.action_layer_substation, R.id.action_layer_recstn, R.id.action_layer_all};

        // The expected totals are three pillars, two substations, two receiving stations, and
        // seven for all layers, which is 3 + 2 + 2.
        Map<String, Map<String, Integer>> drawn = chooseEach(deluge, layers, new int[]{3, 2, 2, 7}, "TYPE");

        // The historic pillar type has two spaces after ALL, and the expected key keeps that exact
        // spelling.
        assertEquals(Map.of("ALL  DELUGE PILLAR HISTORIC", 2, "ALL DELUGE PILLAR LIVE", 1), drawn.get("0"));
        // the substations' names come with their " SUBSTATION" suffix, which the map's names lack
        assertEquals(Map.of("ALL DELUGE SUBSTATION HISTORIC", 1, "ALL DELUGE SUBSTATION(LIVE)", 1), drawn.get("1"));
        assertEquals(Map.of("ALL DELUGE REC-STATION HISTORIC", 1, "ALL DELUGE REC-STN(LIVE)", 1), drawn.get("2"));
        // For the combined layer only the total is checked, not how the seven graphics split by
        // type.
        assertEquals(7, drawn.get("3").values().stream().mapToInt(Integer::intValue).sum());
    }

    /** Zooms to the marker whose attribute has the value and taps it; returns the callout's text. */
    private static String tap(DisasterMapActivity deluge, String attribute, String value) {
        MapView map = deluge.findViewById(R.id.map);
        // Only the first overlay is searched. If several graphics match, the viewpoint of the last
        // one wins.
        for (Graphic graphic : map.getGraphicsOverlays().get(0).getGraphics()) {
            if (value.equals(graphic.getAttributes().get(attribute))) {
                // Centring on the marker at scale 20000 puts it under the map's centre, where the
                // tap is sent.
                map.setViewpoint(new Viewpoint((Point) graphic.getGeometry(), 20000));
            }
        }
        float[] at = GisMapsHome.mapCentre(deluge);
        // The tap goes straight to the map's touch listener as a confirmed single tap at the
        // centre. Both event times are now, so it is an ACTION_UP with no duration.
        long now = SystemClock.uptimeMillis();
        ((DefaultMapViewOnTouchListener) shadowOf(map).getOnTouchListener())
                .onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        GisMapsHome.settleUntil(() -> map.getCallout().isShowing());
        // An empty string comes back if the callout never opened within the wait, so the caller's
        // assertion prints an empty text.
        return map.getCallout().isShowing() ? ((TextView) map.getCallout().getContent()).getText().toString() : "";
    }

    @Test
    public void tapOnALiveSubstationOfTheLayer_showsItsLiveCallout() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        choose(deluge, R.id.action_layer_substation);
        // The substation layer draws two graphics: one historic and one live.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 2);

        // The marker is found by its full substation name, and its callout is expected to start
        // with the live type.
        String callout = tap(deluge, "SUBSTATION", "ANDHERI MARKET SUBSTATION");

        assertTrue(callout, callout.startsWith("TYPE:ALL DELUGE SUBSTATION(LIVE)"));
    }

    /** Chooses an entry of the Live or Historic menu and answers its two date pickers. */
    private static void chooseRange(DisasterMapActivity deluge, int item, String from, String to) {
        // Choosing the entry opens the From picker. Confirming it opens the To picker, which is
        // then the latest dialog for the second pass of the loop.
        choose(deluge, item);
        for (String day : new String[]{from, to}) {
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            String[] ymd = day.split("-");
            // DatePickerDialog months are zero-based, so "2024-07-01" becomes updateDate(2024, 6,
            // 1).
            picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the click's listener run, opening the next picker or starting the query,
            // before the loop goes on.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void liveViewOfAllLayers_marksTheAssetsUnderWaterInTheRange() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        chooseRange(deluge, R.id.action_live_all, "2024-07-01", "2024-07-31");
        Set<String> live = Set.of("ALL DELUGE PILLAR(LIVE)", "ALL DELUGE SUBSTATION(LIVE)", "ALL DELUGE REC-STN(LIVE)");
        // Only the set of types is compared, not how many graphics each type has.
        GisMapsHome.settleUntil(() -> marked(deluge, "TYPE").keySet().equals(live));

        assertEquals(live, marked(deluge, "TYPE").keySet());
    }

    @Test
    public void tapOnALivePillar_showsItsCallout() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        chooseRange(deluge, R.id.action_live_pillar, "2024-07-01", "2024-07-31");
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 1);

        String callout = tap(deluge, "PILLAR NO", "40210");

        assertTrue(callout, callout.startsWith("TYPE: LIVE DELUGE PILLAR"));
        assertTrue(callout, callout.contains("PILLAR NUMBER: 40210"));
    }

    @Test
    public void historicViewOfPillars_marksThePillarsOfTheRangeOnly() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        chooseRange(deluge, R.id.action_historic_pillar, "2022-07-01", "2022-07-31");
        // July 2022 yields no pillars. The screen reports this with a toast whose text speaks of
        // live data, even from the historic menu.
        GisMapsHome.settleUntil(() -> "No Live Data For Deluge Pillar".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Live Data For Deluge Pillar", ShadowToast.getTextOfLatestToast());

        // Asking again for July 2023 draws a single pillar, 40211, rather than the 40210 of the
        // live view.
        chooseRange(deluge, R.id.action_historic_pillar, "2023-07-01", "2023-07-31");
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 1);

        assertEquals(Map.of("40211", 1), marked(deluge, "PILLAR NO"));
    }

    @Test
    public void fieldResources_areMarkedByType() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        int[] resources = {R.id.action_resource_dgset, R.id.action_resource_site, R.id.action_resource_ht,
                R.id.action_resource_lt, R.id.action_resource_recstn, R.id.action_resource_relstn};
        String[] types = {"DG SET", "SITE", "HT", "LT", "REC_STN", "REL_STN"};
        // One count per resource type, in the same order as resources and types.
        int[] counts = {2, 2, 1, 2, 1, 2};

        Map<String, Map<String, Integer>> drawn = chooseEach(deluge, resources, counts, "TYPE");

        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], Map.of(types[i], counts[i]), drawn.get(String.valueOf(i)));
        }
    }

    @Test
    public void pumpDetailsOfADivision_listsItsPumps() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        choose(deluge, R.id.action_pumps_rel);
        // Three REL pumps must be on the map before pump details is chosen. With no pumps shown,
        // the entry only asks for them, as the last test checks.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 3);

        choose(deluge, R.id.action_pump_details);
        AlertDialog divisions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, divisions.getListView().getAdapter().getCount());
        // The test does not fix the list order, so the ANDHERI row's index is looked up: 0 if it
        // comes first, otherwise 1.
        int andheri = "ANDHERI".equals(divisions.getListView().getAdapter().getItem(0)) ? 0 : 1;
        shadowOf(divisions).clickOnItem(andheri);
        // Choosing a division starts the details screen. The intent is taken from the shadow and
        // started by hand, so its extra can be checked first.
        Intent next = shadowOf(deluge).getNextStartedActivity();
        assertEquals("ANDHERI", next.getStringExtra("division"));
        DisasterPumpDetailsActivity pumps = GisMapsHome.start(next);
        TableLayout table = pumps.findViewById(R.id.pump_details);
        // Rows are added only once the pump data arrives, so the test waits for the first child.
        GisMapsHome.settleUntil(() -> table.getChildCount() > 0);

        // the header row and one row a pump of ANDHERI
        assertEquals(3, table.getChildCount());
    }

    @Test
    public void pumpDetailsOfAWardUnit_listsItsMcgmPumps() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");
        choose(deluge, R.id.action_pumps_mcgm);
        // Two MCGM pumps are drawn before details are asked for.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(deluge) == 2);

        choose(deluge, R.id.action_pump_details);
        AlertDialog units = (AlertDialog) ShadowDialog.getLatestDialog();
        int khar = "KHAR".equals(units.getListView().getAdapter().getItem(0)) ? 0 : 1;
        shadowOf(units).clickOnItem(khar);
        Intent next = shadowOf(deluge).getNextStartedActivity();
        // For MCGM pumps the intent carries unitName instead of division.
        assertEquals("KHAR", next.getStringExtra("unitName"));
        DisasterPumpDetailsActivity pumps = GisMapsHome.start(next);
        TableLayout table = pumps.findViewById(R.id.pump_details);
        GisMapsHome.settleUntil(() -> table.getChildCount() > 0);

        // A header row and one pump row, whose first two cells are checked.
        assertEquals(2, table.getChildCount());
        TableRow pump = (TableRow) table.getChildAt(1);
        assertEquals("MP-11", ((TextView) pump.getChildAt(0)).getText().toString());
        assertEquals("KHAR SUBWAY", ((TextView) pump.getChildAt(1)).getText().toString());
    }

    @Test
    public void pumpDetailsWithNoPumpsShown_asksToShowThemFirst() throws Exception {
        DisasterMapActivity deluge = GisMapsHome.open("DELUGE");

        // No pump layer has been chosen in this test.
        choose(deluge, R.id.action_pump_details);

        assertEquals("Show the REL or MCGM pumps on the map first", ShadowToast.getTextOfLatestToast());
    }
}
