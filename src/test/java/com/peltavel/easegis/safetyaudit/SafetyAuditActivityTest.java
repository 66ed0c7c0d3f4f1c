/*
 * Tests the Safety Audit flow of the Q&SA tile. @Before resets the audit DBHelper singleton, signs
 * in, builds QaSaActivity from the tile's Intent and SafetyAuditActivity from its button, and
 * waits for three zone buttons filled from the server's masters. Each form test opens
 * SafetyAuditDetailsActivity for the first zone from the started Intent, steps through its
 * ViewPager with the save-next button, and checks the page index, toasts and model fields. Because
 * the form is built separately, its result reaches the zone screen only through receiveResult,
 * after which the pending count and upload are checked.
 */
package com.peltavel.easegis.safetyaudit;

import static com.peltavel.easegis.fieldjobs.SignedInHome.settleUntil;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static com.peltavel.easegis.fieldjobs.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltavel.easegis.R;
import com.peltavel.easegis.qasa.QaSaActivity;
import com.peltavel.easegis.safetyaudit.activity.SafetyAuditActivity;
import com.peltavel.easegis.safetyaudit.activity.SafetyAuditDetailsActivity;
import com.peltavel.easegis.safetyaudit.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandInServer;

/** Q&SA tile, Safety Audit: the zones from the server's masters, and the audit form's checks. */
@RunWith(RobolectricTestRunner.class)
public class SafetyAuditActivityTest {

    private SafetyAuditActivity zones;

    @Before
    public void openSafetyAuditFromHome() throws Exception {
        // the audit database helper is a process-wide singleton: each test starts on its own new file
        Field shared = DBHelper.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        // The receiver is null because the field is static. The next DBHelper access then creates
        // a fresh instance.
        shared.set(null, null);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn("access_qnsa");
        // Here tapTile returns the tile's Intent, from which the menu activity is built.
        QaSaActivity menu = Robolectric.buildActivity(QaSaActivity.class, tapTile("Q&SA")).setup().get();
        menu.findViewById(R.id.btn_safety_audit).performClick();
        Intent audit = shadowOf(menu).getNextStartedActivity();
        zones = Robolectric.buildActivity(SafetyAuditActivity.class, audit).setup().get();
        LinearLayout list = zones.findViewById(R.id.ll_zones);
        // The zone buttons are added once the master-table response arrives, so the test waits for
        // all three.
        settleUntil(() -> list.getChildCount() == 3);
    }

    @Test
    public void zonesFromTheServer_openTheAuditFormOfTheZone() {
        LinearLayout list = zones.findViewById(R.id.ll_zones);
        assertEquals("North Zone", ((Button) list.getChildAt(0)).getText().toString());
        assertTrue(StandInServer.requests().contains("Safety_Audit_Get_Master_Tables"));

        list.getChildAt(0).performClick();
        Intent form = shadowOf(zones).getNextStartedActivity();
        assertEquals(SafetyAuditDetailsActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the clicked button's label as key_zone.
        assertEquals("North Zone", form.getStringExtra("key_zone"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks each radio button in the order given. The caller idles afterwards so the click
     * listeners' posted work runs.
     */
    private static void check(android.app.Activity form, int... radios) {
        for (int id : radios) {
            form.findViewById(id).performClick();
        }
    }

    @Test
    public void filledAudit_isSavedAndUploaded() {
        ((LinearLayout) zones.findViewById(R.id.ll_zones)).getChildAt(0).performClick();
        // Kept so that the form's result can later be delivered against this same Intent.
        Intent formIntent = shadowOf(zones).getNextStartedActivity();
        SafetyAuditDetailsActivity form = Robolectric.buildActivity(SafetyAuditDetailsActivity.class, formIntent).setup().get();
        idle();
        ViewPager pages = form.findViewById(R.id.viewPager);

        // Basic details
        ((Spinner) form.findViewById(R.id.sp_safety_department)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_authorized_person)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_sr_authorized_person)).setSelection(1);
        check(form, R.id.rb_in_house, R.id.rb_during_execution);
        idle();
        // Save-next moves one page forward only when the page's required answers are present.
        form.findViewById(R.id.fab_save_next).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());

        // Job details
        ((TextView) form.findViewById(R.id.et_site_details)).setText("Pillar 17, Lake Road");
        ((Spinner) form.findViewById(R.id.sp_job)).setSelection(1);
        // A yes on permit issued leaves the reason fields out of this step.
        check(form, R.id.rb_permit, R.id.rb_yes_availability_of_sr_person_on_site, R.id.rb_yes_permit_to_work_issued);
        idle();
        form.findViewById(R.id.fab_save_next).performClick();
        idle();
        assertEquals(2, pages.getCurrentItem());

        // PPE condition
        check(form, R.id.rb_ok_safety_shoes, R.id.rb_ok_safety_gloves, R.id.rb_ok_first_aid_pouch, R.id.rb_ok_safety_goggle,
                R.id.rb_ok_safety_hard_helmet, R.id.rb_ok_lt_arc_flash_suit, R.id.rb_ok_barricading, R.id.rb_ok_fluroscent_jacket,
                R.id.rb_ok_hand_wand, R.id.rb_no_working_beyond_scope, R.id.rb_no_safety_non_compliance_observed,
                R.id.rb_yes_stenciling_status);
        form.findViewById(R.id.fab_save_next).performClick();
        idle();
        assertEquals(3, pages.getCurrentItem());

        // Tools condition
        check(form, R.id.rb_yes_tool_box_condition, R.id.rb_yes_insulated_crow_bar, R.id.rb_yes_insulated_tool_kit,
                R.id.rb_yes_shorting_clamp, R.id.rb_yes_live_line_tester, R.id.rb_yes_earth_rod, R.id.rb_yes_danger_board,
                R.id.rb_yes_pad_locks, R.id.rb_yes_working_skills, R.id.rb_yes_pillar_lock,
                R.id.rb_yes_shorting_clamp_availability_and_usages, R.id.rb_no_safety_and_quality_non_compliance_repeated,
                R.id.rb_yes_action_taken, R.id.rb_yes_safety_awareness);
        // On the last page, save-next saves the audit and finishes the form instead of moving to
        // another page.
        form.findViewById(R.id.fab_save_next).performClick();
        idle();

        assertEquals("Data saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Delivers RESULT_OK as the form would, which refreshes the pending count on the zone
        // screen.
        shadowOf(zones).receiveResult(formIntent, android.app.Activity.RESULT_OK, null);
        TextView pending = zones.findViewById(R.id.tv_pending);
        assertEquals("Audits waiting for upload: 1", pending.getText().toString());

        zones.findViewById(R.id.btn_upload).performClick();
        // Upload sends in the background, so the test waits for its toast.
        settleUntil(() -> "Audits uploaded successfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Audits uploaded successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Audits waiting for upload: 0", pending.getText().toString());
        assertTrue(StandInServer.requests().contains("Safety_Audit_InsertData"));
    }

    @Test
    public void permitNotIssuedWithOwnReason_keepsTheTypedReason() {
        ((LinearLayout) zones.findViewById(R.id.ll_zones)).getChildAt(0).performClick();
        SafetyAuditDetailsActivity form = Robolectric.buildActivity(SafetyAuditDetailsActivity.class,
                shadowOf(zones).getNextStartedActivity()).setup().get();
        idle();
        ((Spinner) form.findViewById(R.id.sp_safety_department)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_authorized_person)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_sr_authorized_person)).setSelection(1);
        check(form, R.id.rb_in_house, R.id.rb_during_execution);
        idle();
        form.findViewById(R.id.fab_save_next).performClick();
        idle();

        ((TextView) form.findViewById(R.id.et_site_details)).setText("Pillar 17, Lake Road");
        ((Spinner) form.findViewById(R.id.sp_job)).setSelection(1);
        // Answering no to permit issued brings in the reason spinner filled below.
        check(form, R.id.rb_permit, R.id.rb_yes_availability_of_sr_person_on_site, R.id.rb_no_permit_to_work_issued);
        idle();
        Spinner reasons = form.findViewById(R.id.sp_permit_to_work_issued);
        // The reason spinner's last entry is chosen, which goes with the typed reason in
        // et_permit_to_work_issued.
        reasons.setSelection(reasons.getCount() - 1);
        idle();
        ((TextView) form.findViewById(R.id.et_permit_to_work_issued)).setText("Permit book left at the office");
        form.findViewById(R.id.fab_save_next).performClick();
        idle();

        assertEquals(2, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
        // The model keeps the typed reason, not the spinner entry's text.
        assertEquals("Permit book left at the office", form.getSafetyAuditModel().getREASON_PERMIT_NOT_ISSUED());
    }

    @Test
    public void formWithRequiredAnswersEmpty_staysOnBasicDetails() {
        ((LinearLayout) zones.findViewById(R.id.ll_zones)).getChildAt(0).performClick();
        SafetyAuditDetailsActivity form = Robolectric.buildActivity(SafetyAuditDetailsActivity.class,
                shadowOf(zones).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing has been answered, so the first page's validation stops the step.
        form.findViewById(R.id.fab_save_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The error is set on the spinner's selected view, which still shows "Select".
        TextView department = (TextView) ((Spinner) form.findViewById(R.id.sp_safety_department)).getSelectedView();
        assertEquals("Select", department.getText().toString());
        assertNotNull(department.getError());
        assertEquals(0, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(form.isFinishing());
    }

    @Test
    public void uploadWithNothingSaved_saysSo() {
        // With the database reset in @Before, nothing is pending, so upload sends nothing and only
        // toasts.
        zones.findViewById(R.id.btn_upload).performClick();

        assertEquals("No audit to upload.", ShadowToast.getTextOfLatestToast());
        assertEquals("Audits waiting for upload: 0", ((TextView) zones.findViewById(R.id.tv_pending)).getText().toString());
    }
}
