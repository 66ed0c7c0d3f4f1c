/*
 * Tests the edit portal after a sign-in. Each test opens the tile and waits for its loading dialog
 * to close, then searches for a pillar through the Find dialog. The main test taps the found
 * feature at the map centre, changes its number in the edit form and saves it. It then checks that
 * the search box suggests the new number. The other test checks what happens with an empty
 * keyword.
 */
package com.peltavel.easegis.editportal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.peltavel.easegis.R;
import com.peltavel.easegis.editportal.activity.EditPortalActivity;
import com.peltavel.easegis.gisportal.GisMapsHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit Portal tile: find a GIS feature and edit its attributes. */
@RunWith(RobolectricTestRunner.class)
public class EditPortalActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    private static EditPortalActivity openEditPortal() throws Exception {
        EditPortalActivity portal = GisMapsHome.open("Edit Portal");
        // At this point the latest dialog is the portal's loading dialog, and the portal is ready
        // once that dialog has closed.
        GisMapsHome.settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return portal;
    }

    /** The Find dialog: layer Pillar (first entry), the keyword, Search. */
    private static void find(EditPortalActivity portal, String keyword) {
        portal.findViewById(R.id.btnFindFeature).performClick();
        // The Find dialog is the latest one, right after the button click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.spKeyword)).setText(keyword);
        dialog.findViewById(R.id.spbtnSearch).performClick();
    }

    /**
     * The edit form lays out each attribute as a plain label followed directly by its input, so
     * the wanted field is the child after the label whose text equals the name. The loop stops one
     * short of the end so that i + 1 is always in range. EditTexts are skipped because they are
     * TextViews too, and labels must match exactly.
     */
    private static EditText fieldAfter(ViewGroup form, String label) {
        for (int i = 0; i < form.getChildCount() - 1; i++) {
            View v = form.getChildAt(i);
            if (v instanceof TextView && !(v instanceof EditText) && label.equals(((TextView) v).getText().toString())) {
                return (EditText) form.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no field " + label);
    }

    @Test
    public void tapOnAFoundPillar_editsItsNumber_andTheNewNumberIsOffered() throws Exception {
        EditPortalActivity portal = openEditPortal();
        find(portal, "40210");
        // The found pillar is drawn on the map, and the wait ends once any graphic is there.
        GisMapsHome.settleUntil(() -> GisMapsHome.graphicsOnMap(portal) > 0);

        View map = portal.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // The tap goes to the map's centre, where the test expects the found pillar to be.
        float x = GisMapsHome.mapCentre(portal)[0];
        float y = GisMapsHome.mapCentre(portal)[1];
        ((DefaultMapViewOnTouchListener) shadowOf(map).getOnTouchListener())
                .onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The wait is on the latest dialog's title, because other dialogs can be latest in
        // between.
        GisMapsHome.settleUntil(() -> "Edit Pillar".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The form is the first child of the dialog's custom view container.
        EditText number = fieldAfter((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.custom)).getChildAt(0), "PILLARNUMBER");
        assertEquals("40210", number.getText().toString());
        number.setText("40299");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any toast ends the wait, and the next line checks that it is the success message.
        GisMapsHome.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Feature updated successfully", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView box = portal.findViewById(R.id.actvEditSearch);
        // Typing a prefix of the new number brings up suggestions. The first one offered must be
        // the edited value, which shows the save reached the data the search reads.
        box.setText("402");
        GisMapsHome.settleUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        assertEquals("40299", box.getAdapter().getItem(0));
    }

    @Test
    public void findWithNoKeyword_asksForOne() throws Exception {
        EditPortalActivity portal = openEditPortal();

        find(portal, "");

        assertEquals("Please enter a keyword to search", ShadowToast.getTextOfLatestToast());
        // Nothing is drawn when the search is refused.
        assertEquals(0, GisMapsHome.graphicsOnMap(portal));
    }
}
