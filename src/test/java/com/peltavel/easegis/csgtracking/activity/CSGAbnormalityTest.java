/*
 * Tests the abnormality report form of the CSG screens. formWithPhotos opens the asset care map,
 * opens the form from its menu and chooses the library option in the photo dialog. It then returns
 * a list of ImageSelector items as the picker's result. One test fills the street-light fields,
 * submits and expects the request, a success toast and a cleared form; the other shows that a
 * fourth photo is refused once three are held.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelector;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** Job 10: an abnormality of a street light reported with photos. */
@RunWith(RobolectricTestRunner.class)
public class CSGAbnormalityTest {

    /** The report form with the photos picked from the gallery picker. */
    private CSG_Report_Abnormalitites formWithPhotos(int photos) throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CSG_Report_Abnormalitites form = (CSG_Report_Abnormalitites) CsgTestSupport.openFromMenu(map, R.id.csg_abnormality);
        form.findViewById(R.id.ibtnImageUpload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        Intent picker = shadowOf(form).getNextStartedActivity();
        // The library option must start the in-app ImageSelectorActivity, whose result is then
        // built by hand below.
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageSelector> chosen = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            // The third byte differs by index, so each returned photo carries different data.
            chosen.add(new ImageSelector(new byte[]{1, 2, (byte) i}));
        }
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected", chosen));
        return form;
    }

    @Test
    public void streetLightAbnormalityReported_formCleared() throws Exception {
        CSG_Report_Abnormalitites form = formWithPhotos(2);
        Spinner on = form.findViewById(R.id.spAbnormality);
        on.setSelection(1); // Street Light
        // Choosing the category fills the dependent spinners, so settling first lets the type
        // selection below find its items.
        AppRunner.settle();
        ((Spinner) form.findViewById(R.id.sp_abnormality_type)).setSelection(2); // Lamp not working
        ((EditText) form.findViewById(R.id.et_selected_no)).setText("SL-77");
        ((Spinner) form.findViewById(R.id.spDivision)).setSelection(3); // MALAD
        AppRunner.settle();

        form.findViewById(R.id.btn_submit).performClick();
        AppRunner.settle();

        assertEquals("Submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().contains("CSG_REPORT_ABNORMALITY"));
        assertEquals("", ((EditText) form.findViewById(R.id.et_selected_no)).getText().toString());
        // After submission the category spinner is back at position 0 and the number field is
        // empty.
        assertEquals(0, on.getSelectedItemPosition());
    }

    @Test
    public void fourthPhoto_isRefused() throws Exception {
        CSG_Report_Abnormalitites form = formWithPhotos(3);
        // With three photos already held, tapping upload again is refused with a toast.
        form.findViewById(R.id.ibtnImageUpload).performClick();

        assertEquals("Only 3 images are allowed.", ShadowToast.getTextOfLatestToast());
    }
}
