/*
 * Fills in the energy audit form as a user would and checks what it reports. Before each test the
 * tool is opened with its access right, the home's division list is awaited, and the form's dialog
 * fragment is opened from the floating button. Each test then picks spinner positions, and every
 * pick is followed by draining the main looper so the selection handler runs. The drill-down test
 * ends on the map and the table report. The other tests check the toasts for a division without
 * clusters, for an untouched form, and for a criticality chosen before a division.
 */
package com.peltavel.easegis.energyaudit;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;
import com.peltavel.easegis.energyaudit.activity.EnergyAuditActivity;
import com.peltavel.easegis.energyaudit.activity.TableReportActivityEA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnergyAuditTest {

    /**
     * Both fields are set in openForm and shared by the helpers and the test of each run.
     */
    private EnergyAuditActivity audit;
    /**
     * The root view of the form's dialog fragment, through which every spinner and button is
     * found.
     */
    private View form;

    @Before
    public void openForm() {
        // the spinners report a selection after layout and only when it changes, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Signs in with the access_ea_tool right before the tile is opened.
        signIn("access_ea_tool");
        audit = openTile("EA Tool", EnergyAuditActivity.class);
        // the home fills the division master the form lists
        DivisionDbHelper divisions = new DivisionDbHelper(RuntimeEnvironment.getApplication());
        // Waits for the home's progress dialog to close and for the local division table to hold
        // five rows, so the division spinner has entries when the form opens.
        settleUntil(() -> !ShadowAlertDialog.getLatestDialog().isShowing() && divisions.getDivisionsList().size() == 5);
        audit.findViewById(R.id.fab).performClick();
        // Runs the fragment transaction from the button at once, so the fragment and its view
        // exist for findFragmentByTag.
        audit.getFragmentManager().executePendingTransactions();
        form = ((DialogFragment) audit.getFragmentManager().findFragmentByTag("Dialog")).getView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setSelection only records the choice. Idling the looper delivers onItemSelected, which can
     * load the next selector's data.
     */
    private void pick(int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // opens the multi-choice list of the spinner, ticks the first entry and confirms
    private void tickFirst(int spinner) {
        View multi = form.findViewById(spinner);
        // The multi-choice selectors become visible only after an earlier choice, so the helper
        // waits for that first.
        settleUntil(() -> multi.getVisibility() == View.VISIBLE);
        multi.performClick();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = choices.getListView();
        // performItemClick on row 0's view ticks it as a tap would, and the positive button then
        // confirms the ticked set.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drillDown_clusterSubstationServicePoints_reported() {
        // The division comes first. Choosing a criticality before it only yields a prompt, as the
        // last test shows.
        pick(R.id.spinner_Division, 1);
        pick(R.id.spinner_Month, 12);
        pick(R.id.spinner_Year, 3);
        pick(R.id.spinner_ClusterCategory, 1);
        pick(R.id.spinner_ClusterCriticality, 1);
        tickFirst(R.id.spinner_Cluster);
        tickFirst(R.id.spinner_Substation);
        // The test waits until the form shows the submit button before clicking it.
        settleUntil(() -> form.findViewById(R.id.btn_Submit).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_Submit).performClick();
        // The form's fragment must be gone and the loading dialog closed before the map is read.
        settleUntil(() -> audit.getFragmentManager().findFragmentByTag("Dialog") == null
                && !ShadowAlertDialog.getLatestDialog().isShowing());
        // the area's polygon, its label and one marker per service point found in and outside the audit
        MapView map = audit.findViewById(R.id.map);
        settleUntil(() -> map.getGraphicsOverlays().get(0).getGraphics().size() == 4);

        shadowOf(audit).clickMenuItem(R.id.action_Report);
        // follow returns the report screen that the menu item started from the audit screen.
        TableReportActivityEA report = follow(audit, TableReportActivityEA.class);
        TableLayout table = report.findViewById(R.id.ea_report_table);
        // Three rows: a header and one per service point, which agrees with the summary's count of
        // 2.
        assertEquals(3, table.getChildCount());
        assertEquals("EA1001", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText().toString());
        assertTrue(((TextView) report.findViewById(R.id.ea_report_summary)).getText().toString().startsWith("Service points: 2"));
    }

    @Test
    public void divisionWithoutClusters_saysSo() {
        pick(R.id.spinner_Division, 2);
        pick(R.id.spinner_Month, 12);
        pick(R.id.spinner_Year, 3);
        pick(R.id.spinner_ClusterCategory, 1);
        pick(R.id.spinner_ClusterCriticality, 1);
        // The test waits on the end of the toast, because the front of the toast carries the
        // selector's prompt.
        settleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("No record found"));

        // the reply as the form shows it, behind the prompt it puts in front
        assertEquals("--SELECT CLUSTER NAME--,No record found", ShadowToast.getTextOfLatestToast());
        // With no clusters, the cluster selector stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.spinner_Cluster).getVisibility());
    }

    @Test
    public void openingTheForm_asksForNothingYet() {
        // A freshly opened form shows no division prompt, because the prompt only comes after a
        // later choice.
        assertFalse(ShadowToast.showedToast("Please select division"));
    }

    @Test
    public void criticalityBeforeDivision_asksForTheDivision() {
        pick(R.id.spinner_ClusterCriticality, 1);

        assertEquals("Please select division", ShadowToast.getTextOfLatestToast());
    }
}
