/*
 * Tests the Route dialog that the GIS Portal's menu opens, finding it as the fragment tagged
 * "routing". pick types into a source or destination field and waits for a fresh suggestion list
 * that contains the wanted name. It then sends the field's item listener a click on that row.
 * After Get Route, a found route starts an ACTION_VIEW Intent to a maps directions URL, while an
 * empty destination is refused with a toast and starts nothing.
 */
package com.peltavel.easegis.gisportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.activity.GisPortalActivity;
import com.peltavel.easegis.gisportal.fragment.RoutingDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** GIS Portal tile, menu Route: directions between two places picked from the map's features. */
@RunWith(RobolectricTestRunner.class)
public class RoutingDialogFragmentTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    private static RoutingDialogFragment openRouting(GisPortalActivity portal) {
        // The menu click adds the dialog fragment through a posted transaction; settle runs the
        // looper until it is attached and findable by tag.
        shadowOf(portal).clickMenuItem(R.id.action_route);
        GisMapsHome.settle();
        return (RoutingDialogFragment) portal.getFragmentManager().findFragmentByTag("routing");
    }

    /** Types the start of a name, waits for the new suggestions holding the name and picks it. */
    private static void pick(AutoCompleteTextView field, String typed, String name) {
        // Keeps the old adapter so the wait below accepts only a list built after this typing, not
        // one left from another field or an earlier query.
        ListAdapter before = field.getAdapter();
        field.requestFocus();
        // The short prefix is typed before the full name, so the field sees the same change of
        // text a user's typing would make.
        field.setText(typed);
        field.setText(name);
        // Waits for a new adapter that already contains the exact name; position returns -1 until
        // it does.
        GisMapsHome.settleUntil(() -> field.getAdapter() != before && position(field.getAdapter(), name) >= 0);
        int i = position(field.getAdapter(), name);
        TextView row = new TextView(field.getContext());
        row.setText(name);
        // Picks the row as a user would: the clicked view is a TextView showing the name, and both
        // position and id are i.
        field.getOnItemClickListener().onItemClick(null, row, i, i);
    }

    private static int position(ListAdapter suggestions, String name) {
        // The null check runs on every pass, so a null adapter ends the loop at once and yields
        // -1, as an absent name does.
        for (int i = 0; suggestions != null && i < suggestions.getCount(); i++) {
            if (name.equals(suggestions.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void routeBetweenTwoSubstations_opensDirections() throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();
        RoutingDialogFragment routing = openRouting(portal);
        AutoCompleteTextView source = routing.getView().findViewById(R.id.et_source);
        AutoCompleteTextView destination = routing.getView().findViewById(R.id.et_destination);

        pick(source, "ANDH", "ANDHERI MARKET");
        pick(destination, "ANDH", "ANDHERI STATION");
        routing.getView().findViewById(R.id.bGetRoute).performClick();
        // settle lets the route lookup finish and the directions Intent be started before it is
        // read.
        GisMapsHome.settle();

        Intent directions = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Only the URL's prefix and the first digits of the origin are pinned, so small shifts in
        // the picked point still match.
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&origin=19.1"));
        // The portal's map shows exactly one graphic after the route.
        assertEquals(1, GisMapsHome.graphicsOnMap(portal));
    }

    @Test
    public void routeFromAPillar_opensDirections() throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();
        RoutingDialogFragment routing = openRouting(portal);
        AutoCompleteTextView source = routing.getView().findViewById(R.id.et_source);
        AutoCompleteTextView destination = routing.getView().findViewById(R.id.et_destination);

        // three digits run no query, so only "40210" is looked up and no late answer lands in the destination's list
        pick(source, "402", "40210");
        pick(destination, "ANDH", "ANDHERI STATION");
        routing.getView().findViewById(R.id.bGetRoute).performClick();
        GisMapsHome.settle();

        Intent directions = shadowOf(portal).getNextStartedActivity();
        // If no directions were started, the latest toast becomes the failure message and shows
        // why.
        assertTrue(ShadowToast.getTextOfLatestToast(), directions != null);
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&origin=19.1"));
    }

    @Test
    public void routeWithoutADestination_saysPlaceCannotBeEmpty() throws Exception {
        GisPortalActivity portal = GisPortalActivityTest.openPortal();
        RoutingDialogFragment routing = openRouting(portal);

        ((TextView) routing.getView().findViewById(R.id.et_source)).setText("ANDHERI MARKET");
        // Only the source is filled. The destination check runs on the click itself, as the
        // asserts follow with no settling.
        routing.getView().findViewById(R.id.bGetRoute).performClick();

        assertEquals("Place cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(portal).getNextStartedActivity());
    }
}
