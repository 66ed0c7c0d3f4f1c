/*
 * Tests SelectionActivity, the ROW tile's screen, after a fresh log-in. Spinners set job name,
 * type and zone, date pickers set the range, and Submit either starts JobsListingActivity with the
 * chosen values or shows a validation toast. The list tests follow the started Intent with
 * AppRunner.follow and count or bind rows of its RecyclerView. Their expected counts therefore
 * depend on the jobs the server returns for each type, zone and date range.
 */
package com.peltavel.easegis.row_egis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.activity.JobsListingActivity;
import com.peltavel.easegis.row_egis.activity.SelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The ROW tile: job type, zone and dates are chosen, and the jobs of the choice are listed. */
@RunWith(RobolectricTestRunner.class)
public class RowJobSelectionTest {
    private SelectionActivity selection;

    @Before
    public void openRowTile() throws Exception {
        RowTestSupport.signIn("access_row_egis");
        // The cast fails the setup if the ROW tile opens a different screen.
        selection = (SelectionActivity) RowTestSupport.tapTile("ROW");
    }

    private void pickDate(int field, Calendar day) {
        selection.findViewById(field).performClick();
        // Clicking the field must open a DatePickerDialog as the latest dialog, or this cast
        // throws.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the month needs no adjustment.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the date listener posts, such as the toast and the field clearing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typeZoneAndDatesChosen_opensTheJobListOfThatChoice() {
        RowTestSupport.choose(selection, R.id.spTypeOfJob, "L (LT NETWORK MAINS)");
        RowTestSupport.choose(selection, R.id.spZoneCode, "Western Zone");
        // Choosing the zone code fills spZone, and its selected entry is checked here.
        assertEquals("Goregaon", ((Spinner) selection.findViewById(R.id.spZone)).getSelectedItem().toString());

        selection.findViewById(R.id.btSubmit).performClick();

        Intent list = shadowOf(selection).getNextStartedActivity();
        assertEquals(JobsListingActivity.class.getName(), list.getComponent().getClassName());
        // The extra carries only the code before the label's bracket.
        assertEquals("L", list.getStringExtra("typeOfJob"));
        assertEquals("WZ01", list.getStringExtra("selectedZone"));
        // The default of 0 makes a missing job_flag fail this assert.
        assertEquals(1, list.getIntExtra("job_flag", 0));
    }

    @Test
    public void jobList_showsTheJobsTheServerHasForTheChoice() throws Exception {
        RowTestSupport.choose(selection, R.id.spTypeOfJob, "L (LT NETWORK MAINS)");
        RowTestSupport.choose(selection, R.id.spZoneCode, "Western Zone");
        selection.findViewById(R.id.btSubmit).performClick();

        Activity list = AppRunner.follow(selection);

        assertTrue(list instanceof JobsListingActivity);
        RecyclerView jobs = list.findViewById(R.id.recycleJobListRow);
        assertEquals(2, jobs.getAdapter().getItemCount());
        // Creates and binds a holder for row 0 by hand, so the row's text can be read without
        // relying on the list's layout pass.
        RecyclerView.ViewHolder first = jobs.getAdapter().createViewHolder(jobs, 0);
        jobs.getAdapter().bindViewHolder(first, 0);
        assertEquals("AR-2024-0117", ((TextView) first.itemView.findViewById(R.id.tvARNo)).getText().toString());
    }

    @Test
    public void customerJobList_showsEachJobsNumber() throws Exception {
        // The job name is changed from its first entry, so the list rows show tvJobNo instead of
        // tvARNo.
        RowTestSupport.choose(selection, R.id.spJobName, "Customer Job");
        RowTestSupport.choose(selection, R.id.spTypeOfJob, "SC (SERVICE CONNECTION)");
        RowTestSupport.choose(selection, R.id.spZoneCode, "Western Zone");
        selection.findViewById(R.id.btSubmit).performClick();

        RecyclerView jobs = AppRunner.follow(selection).findViewById(R.id.recycleJobListRow);
        assertEquals(1, jobs.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = jobs.getAdapter().createViewHolder(jobs, 0);
        jobs.getAdapter().bindViewHolder(first, 0);
        assertEquals("300000117254", ((TextView) first.itemView.findViewById(R.id.tvJobNo)).getText().toString());
    }

    @Test
    public void jobList_followsTypeAndDates() throws Exception {
        RowTestSupport.choose(selection, R.id.spTypeOfJob, "S (STREET LIGHTING)");
        RowTestSupport.choose(selection, R.id.spZoneCode, "Western Zone");
        selection.findViewById(R.id.btSubmit).performClick();
        RecyclerView streetLighting = AppRunner.follow(selection).findViewById(R.id.recycleJobListRow);
        assertEquals(1, streetLighting.getAdapter().getItemCount());

        // The same selection screen is used again after the first list, with type and zone chosen
        // again.
        RowTestSupport.choose(selection, R.id.spTypeOfJob, "L (LT NETWORK MAINS)");
        RowTestSupport.choose(selection, R.id.spZoneCode, "Western Zone");
        Calendar twoMonthsBack = Calendar.getInstance();
        twoMonthsBack.add(Calendar.DAY_OF_MONTH, -60);
        // Moving the from date 60 days back widens the range enough to include older jobs.
        pickDate(R.id.tvSelectFromDate, twoMonthsBack);
        selection.findViewById(R.id.btSubmit).performClick();
        RecyclerView ltJobs = AppRunner.follow(selection).findViewById(R.id.recycleJobListRow);
        assertEquals(3, ltJobs.getAdapter().getItemCount()); // the two of today and one of 40 days ago
    }

    @Test
    public void toDateBeforeFromDate_clearsToDate() {
        pickDate(R.id.tvSelectFromDate, Calendar.getInstance());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        // A to date before the from date is rejected as soon as it is picked.
        pickDate(R.id.tvSelectToDate, yesterday);

        assertEquals("To date must be greater than from date", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) selection.findViewById(R.id.tvSelectToDate)).getText().toString());
    }

    @Test
    public void fromDateAfterToDate_clearsToDate_andSubmitAsksForIt() {
        RowTestSupport.choose(selection, R.id.spTypeOfJob, "L (LT NETWORK MAINS)");
        RowTestSupport.choose(selection, R.id.spZoneCode, "Western Zone");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(R.id.tvSelectToDate, yesterday);

        // Picking a from date later than the chosen to date also clears the to date.
        pickDate(R.id.tvSelectFromDate, Calendar.getInstance());

        assertEquals("To date must be greater than from date", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) selection.findViewById(R.id.tvSelectToDate)).getText().toString());
        selection.findViewById(R.id.btSubmit).performClick();
        // With the to date now empty, Submit stops with a toast instead of opening the list.
        assertEquals("Select to date", ShadowToast.getTextOfLatestToast());
    }
}
