/*
 * Fills in and submits the PRN project form and the SRN site form, both opened from the Asset Care
 * menu. openPrnForm keeps the map in a field so that a test can later open the SRN screen from
 * that same map. The tests cover a created project showing up as the last project choice, an empty
 * title marked with an error and not sent, a duplicate title refused while the form stays open,
 * and a site created in the first project.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 5: a PRN project and an SRN site created from the Asset Care menu. */
@RunWith(RobolectricTestRunner.class)
public class CSGPrnSrnTest {

    /**
     * Sets the text of the EditText with the given id on any screen.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Set by openPrnForm; projectCreated_listedForNewSites reads it to open the SRN screen after
     * the project is created.
     */
    private CSGActivity map;

    private CSGPrnCreationActivity openPrnForm() throws Exception {
        map = CsgTestSupport.openAssetCare();
        CSGPrnCreationActivity prn = (CSGPrnCreationActivity) CsgTestSupport.openFromMenu(map, R.id.csg_prn);
        type(prn, R.id.etProjectTitle, "HT cable diversion Malad West");
        type(prn, R.id.etRoadName, "Link Road");
        type(prn, R.id.etLocation, "Malad West");
        type(prn, R.id.etExcavationFrom, "Infiniti Mall");
        type(prn, R.id.etExcavationTo, "Mith Chowky");
        type(prn, R.id.etLandmark, "Infiniti Mall");
        type(prn, R.id.etHeadName, "S. Kulkarni");
        type(prn, R.id.etHeadTel, "9820011111");
        type(prn, R.id.etMukadamName, "R. Jadhav");
        type(prn, R.id.etInchargeName, "P. Shinde");
        type(prn, R.id.etContractorName, "Shree Infra");
        type(prn, R.id.etContractorPropritorName, "A. Shah");
        type(prn, R.id.etContractorInchargeName, "M. Khan");
        return prn;
    }

    @Test
    public void projectCreated_listedForNewSites() throws Exception {
        CSGPrnCreationActivity prn = openPrnForm();
        prn.findViewById(R.id.btnCreatePRN).performClick();
        AppRunner.settle();

        assertEquals("Project created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(prn.isFinishing());
        CSGSrnCreationActivity srn = (CSGSrnCreationActivity) CsgTestSupport.openFromMenu(map, R.id.csg_srn);
        Spinner projects = srn.findViewById(R.id.spProjects);
        // Four choices: the placeholder, the zone's two projects and the new one, which comes last
        // at index 3.
        assertEquals(4, projects.getCount());
        assertEquals("HT cable diversion Malad West", projects.getItemAtPosition(3).toString());
    }

    @Test
    public void projectWithoutTitle_fieldMarkedAndNothingSent() throws Exception {
        CSGPrnCreationActivity prn = openPrnForm();
        // Only the title is cleared; every other field keeps the text openPrnForm typed.
        type(prn, R.id.etProjectTitle, "");
        prn.findViewById(R.id.btnCreatePRN).performClick();

        assertNotNull(((EditText) prn.findViewById(R.id.etProjectTitle)).getError());
        assertFalse(StandInServer.requests().contains("CSG_Create_project_New"));
    }

    @Test
    public void projectAlreadyThere_isReported() throws Exception {
        CSGPrnCreationActivity prn = openPrnForm();
        // This title already belongs to one of the zone's projects.
        type(prn, R.id.etProjectTitle, "Gas pipeline Malad West"); // a project of the zone
        prn.findViewById(R.id.btnCreatePRN).performClick();
        AppRunner.settle();

        assertEquals("Project already exist", ShadowToast.getTextOfLatestToast());
        assertFalse(prn.isFinishing());
    }

    @Test
    public void siteCreatedInAProject() throws Exception {
        // This local variable hides the map field, which this test leaves unset.
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSGSrnCreationActivity srn = (CSGSrnCreationActivity) CsgTestSupport.openFromMenu(map, R.id.csg_srn);
        Spinner projects = srn.findViewById(R.id.spProjects);
        assertEquals(3, projects.getCount()); // "-- Select Project --" and the zone's two projects
        // Index 1 is the first real project, right after the "-- Select Project --" placeholder.
        projects.setSelection(1);
        type(srn, R.id.etSiteTitle, "Chamber work");
        type(srn, R.id.etRoadName, "Link Road");
        type(srn, R.id.etLocation, "Malad West");
        type(srn, R.id.etExcavationFrom, "Infiniti Mall");
        type(srn, R.id.etExcavationTo, "Mith Chowky");
        type(srn, R.id.etLandmark, "Infiniti Mall");
        srn.findViewById(R.id.btnCreateSRN).performClick();
        AppRunner.settle();

        assertEquals("Site created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().contains("CSG_Create_Site_New"));
    }
}
