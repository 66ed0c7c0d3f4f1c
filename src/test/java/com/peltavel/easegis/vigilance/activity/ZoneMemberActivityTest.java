/*
 * Tests the team screen reached from the vigilance home. Both tests first open the leads screen
 * and wait for its head section, then open the team screen from the home and wait for its three
 * members. One test checks a member and reads the list handed back as the result. The other
 * filters the list with the search view from the options menu.
 */
package com.peltavel.easegis.vigilance.activity;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.model.MemberModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoneMemberActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    @Test
    public void raidTeam_isAskedOfTheServer_andThePickedMemberGoesBack() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        // the leads home syncs the team, and with it the head's zone that the team is asked by
        home.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity leads = next(home, MainActivity.class);
        // llHead turning visible is what the test waits on before it opens the team screen from
        // the home.
        waitFor(() -> leads.findViewById(R.id.llHead).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btnVigiTeam).performClick();
        ZoneMemberActivity team = next(home, ZoneMemberActivity.class);
        RecyclerView list = team.findViewById(R.id.listView);
        // The members arrive after the screen opens, so the count is polled.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // The 1000 by 2000 layout gives the rows view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the second of the three members.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Ravi Kumar", ((TextView) row.itemView.findViewById(R.id.nameTV)).getText().toString());

        ((CheckBox) row.itemView.findViewById(R.id.nameCKB)).setChecked(true);
        // The fab ends the screen, and the lines below read its result code and intent.
        team.findViewById(R.id.fab).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(team).getResultCode());
        Intent result = shadowOf(team).getResultIntent();
        @SuppressWarnings("unchecked")
        List<MemberModel> members = (List<MemberModel>) result.getSerializableExtra("ListData");
        assertTrue(members.get(1).isChecked());
        assertTrue(team.isFinishing());
    }

    @Test
    public void searchingAMemberByName_showsThatMember() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class)).setup().get();
        home.findViewById(R.id.btnVigiLeads).performClick();
        MainActivity leads = next(home, MainActivity.class);
        waitFor(() -> leads.findViewById(R.id.llHead).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btnVigiTeam).performClick();
        ZoneMemberActivity team = next(home, ZoneMemberActivity.class);
        RecyclerView list = team.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The search view lives in the options menu, which is read through the shadow. setQuery
        // with true also submits the query.
        SearchView search = (SearchView) shadowOf(team).getOptionsMenu().findItem(R.id.search_bar).getActionView();
        search.setQuery("Ravi Kumar", true);
        // Filtering leaves one row, which then sits at position 0.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Ravi Kumar", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTV)).getText().toString());
    }
}
