/*
 * Robolectric tests that open the Pillar Stencil tile through GisMapsHome, type a pillar number
 * into the search view and fire the search editor action. A known pillar must fill the title, a
 * two-row circuit list and one drawn polyline. An unknown one must show an alert and leave the
 * list empty. searchBox digs the EditText out of the search view, and cablesDrawn counts polylines
 * across the map's overlays.
 */
package com.peltavel.easegis.pillarstencil;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.GisMapsHome;
import com.peltavel.easegis.pillarstencil.activity.PillarStencillingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pillar Stencil tile: find a pillar and show its stencil (circuit) details. */
@RunWith(RobolectricTestRunner.class)
public class PillarStencillingActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    /**
     * Depth-first search: it returns the first EditText met in child order, or null if the tree
     * holds none. The search view's text field is located by type alone, with no id needed.
     */
    private static EditText searchBox(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = searchBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchForAPillar_showsItsCircuits() throws Exception {
        PillarStencillingActivity stencil = GisMapsHome.open("Pillar Stencil");
        EditText box = searchBox(stencil.findViewById(R.id.search_view));

        box.setText("40210");
        // Sending IME_ACTION_SEARCH triggers the lookup the same way the keyboard's search key
        // does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView pillar = stencil.findViewById(R.id.pillar_name);
        GisMapsHome.settleUntil(() -> pillar.getText().length() > 0);

        assertEquals("Pillar Number : 40210", pillar.getText().toString());
        ListView circuits = stencil.findViewById(R.id.pillar_detail_list);
        assertEquals(2, circuits.getAdapter().getCount());
        View first = circuits.getAdapter().getView(0, null, circuits);
        assertEquals("SP700101", ((TextView) first.findViewById(R.id.tvDetails)).getText().toString());
        // its LT cable (object id L1 of the reply) is drawn
        GisMapsHome.settleUntil(() -> cablesDrawn(stencil) == 1);
        assertEquals(1, cablesDrawn(stencil));
    }

    /**
     * Only Polyline geometries are counted across all overlays, so pillar points or other markers
     * add nothing; for example, one cable line plus one point marker gives 1.
     */
    private static int cablesDrawn(PillarStencillingActivity stencil) {
        int n = 0;
        for (GraphicsOverlay overlay : ((MapView) stencil.findViewById(R.id.map)).getGraphicsOverlays()) {
            for (Graphic graphic : overlay.getGraphics()) {
                n += graphic.getGeometry() instanceof Polyline ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void searchForAnUnknownPillar_saysSo() throws Exception {
        PillarStencillingActivity stencil = GisMapsHome.open("Pillar Stencil");
        EditText box = searchBox(stencil.findViewById(R.id.search_view));

        box.setText("99999");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends only on an androidx AlertDialog, so a dialog of another kind does not end
        // it.
        GisMapsHome.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No details found for pillar 99999", message.getText().toString());
        // Zero rows: the failed search adds nothing to the circuit list.
        assertEquals(0, ((ListView) stencil.findViewById(R.id.pillar_detail_list)).getCount());
    }
}
