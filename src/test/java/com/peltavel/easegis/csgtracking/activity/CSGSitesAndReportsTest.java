/*
 * Checks the daily job report and the sites screen opened from the Asset Care map's menu, down to
 * a site's incidents and their posting person. A RecyclerView has no child rows until it is
 * measured and laid out, so layOut places each list by hand before a row is read.
 * incidentsOfFirstSite repeats the path from the map to the incident list of MALAD's first site
 * for the two posting-person tests. Server answers are switched with StandInServer.setMode and
 * checked through its recorded requests and the latest toast.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.RowTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 11: the daily job report, and the zone's sites with their incidents and revisits. */
@RunWith(RobolectricTestRunner.class)
public class CSGSitesAndReportsTest {

    /**
     * Exactly 1080 px wide and at most 4000 px high gives the list room to create every row these
     * tests read; without this call getChildAt returns null for the rows used below.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void dailyJobReportListed() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        ViewDailyJobDetails report = (ViewDailyJobDetails) CsgTestSupport.openFromMenu(map, R.id.csg_daily_job);
        RecyclerView jobs = report.findViewById(R.id.rc_job_details);
        // Two report rows are expected from the default csg_report answer; child 0 after layout is
        // adapter position 0.
        assertEquals(2, jobs.getAdapter().getItemCount());
        layOut(jobs);
        assertEquals("ASHA PATIL", ((TextView) jobs.getChildAt(0).findViewById(R.id.tv_patrolername)).getText().toString());
    }

    @Test
    public void noDailyReport_saysNoData() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // The mode is set before the menu click so the report request finds no rows; only the
        // toast is checked.
        StandInServer.setMode("csg_report", "none");
        CsgTestSupport.openFromMenu(map, R.id.csg_daily_job);

        assertEquals("No data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteOfABoundaryOpened_showsItsIncident() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CsgTestSupport.mastersStored();
        ViewSiteActivity sites = (ViewSiteActivity) CsgTestSupport.openFromMenu(map, R.id.csg_view_site);
        RecyclerView boundaries = sites.findViewById(R.id.rv_complaint_boundary);
        // The server's boundary list has two entries, MALAD first, so row 0 is the one expanded
        // below.
        assertEquals(2, boundaries.getAdapter().getItemCount()); // MALAD, GOREGAON
        layOut(boundaries);
        View malad = boundaries.getChildAt(0);
        assertEquals("MALAD", ((TextView) malad.findViewById(R.id.tv_boundary_name)).getText().toString());

        // Clicking the row's holder expands it and fills its nested rv_site_list, which lies
        // inside the same row view and needs its own layout.
        malad.findViewById(R.id.holder_view).performClick();
        AppRunner.settle();
        RecyclerView siteList = malad.findViewById(R.id.rv_site_list);
        layOut(siteList);
        assertEquals(1, siteList.getAdapter().getItemCount());
        // The locate icon opens the site map; not finishing shows that screen stayed open after it
        // started.
        siteList.getChildAt(0).findViewById(R.id.iv_locate_site).performClick();
        assertTrue(!AppRunner.follow(sites).isFinishing()); // the site map on the offline basemap
        // The back icon of the same site row opens its incidents screen, whose list reuses the id
        // rv_complaint_boundary.
        siteList.getChildAt(0).findViewById(R.id.site_back).performClick();
        CSGViewIncidentRevisitActivity incidents = (CSGViewIncidentRevisitActivity) AppRunner.follow(sites);

        assertEquals("Link Road", ((TextView) incidents.findViewById(R.id.tv_Area)).getText().toString());
        assertEquals(1, ((RecyclerView) incidents.findViewById(R.id.rv_complaint_boundary)).getAdapter().getItemCount());
    }

    /** The incidents of Malad's first site, as the sites screen opens them, laid out. */
    private static RecyclerView incidentsOfFirstSite() throws Exception {
        // Same path as siteOfABoundaryOpened_showsItsIncident, without its asserts, ending with
        // the incident list laid out so child 0 exists.
        CSGActivity map = CsgTestSupport.openAssetCare();
        CsgTestSupport.mastersStored();
        ViewSiteActivity sites = (ViewSiteActivity) CsgTestSupport.openFromMenu(map, R.id.csg_view_site);
        RecyclerView boundaries = sites.findViewById(R.id.rv_complaint_boundary);
        layOut(boundaries);
        View malad = boundaries.getChildAt(0);
        malad.findViewById(R.id.holder_view).performClick();
        AppRunner.settle();
        RecyclerView siteList = malad.findViewById(R.id.rv_site_list);
        layOut(siteList);
        siteList.getChildAt(0).findViewById(R.id.site_back).performClick();
        CSGViewIncidentRevisitActivity incidents = (CSGViewIncidentRevisitActivity) AppRunner.follow(sites);
        RecyclerView list = incidents.findViewById(R.id.rv_complaint_boundary);
        layOut(list);
        return list;
    }

    @Test
    public void postingPersonSent_shownAfterReload() throws Exception {
        RecyclerView list = incidentsOfFirstSite();
        list.getChildAt(0).findViewById(R.id.iv_posting_person).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds a LinearLayout whose child 0 is the spinner and child 1
        // the name field; these index lookups break if that order changes.
        LinearLayout fields = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((Spinner) fields.getChildAt(0)).setSelection(2); // VENDOR
        ((EditText) fields.getChildAt(1)).setText("Sunil Gawde");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();

        // Laid out again so the row shows the data reloaded after the update was sent.
        layOut(list);
        assertEquals("Sunil Gawde", ((TextView) list.getChildAt(0).findViewById(R.id.tv_Posted_Person)).getText().toString());
    }

    @Test
    public void postingPersonWithoutName_isAskedFor_nothingSent() throws Exception {
        RecyclerView list = incidentsOfFirstSite();
        // Counting toasts first proves that exactly one new toast appears, the prompt for the
        // missing name.
        int toasts = ShadowToast.shownToastCount();
        list.getChildAt(0).findViewById(R.id.iv_posting_person).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is pressed with the name field left empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please enter surveillance person's name.", ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("CSG_Update_Posting_Person"));
    }
}
