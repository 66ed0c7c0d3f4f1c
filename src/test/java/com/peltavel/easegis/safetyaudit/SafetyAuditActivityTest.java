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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Q&SA tile, Safety Audit: the zones from the server's masters, and the audit form's checks. */
@RunWith(RobolectricTestRunner.class)
public class SafetyAuditActivityTest {

    private SafetyAuditActivity zones;

    @Before
    public void openSafetyAuditFromHome() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn("access_qnsa");
        QaSaActivity menu = Robolectric.buildActivity(QaSaActivity.class, tapTile("Q&SA")).setup().get();
        menu.findViewById(R.id.btn_safety_audit).performClick();
        Intent audit = shadowOf(menu).getNextStartedActivity();
        zones = Robolectric.buildActivity(SafetyAuditActivity.class, audit).setup().get();
        LinearLayout list = zones.findViewById(R.id.ll_zones);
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
        assertEquals("North Zone", form.getStringExtra("key_zone"));
    }

    @Test
    public void formWithRequiredAnswersEmpty_staysOnBasicDetails() {
        ((LinearLayout) zones.findViewById(R.id.ll_zones)).getChildAt(0).performClick();
        SafetyAuditDetailsActivity form = Robolectric.buildActivity(SafetyAuditDetailsActivity.class,
                shadowOf(zones).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.fab_save_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView department = (TextView) ((Spinner) form.findViewById(R.id.sp_safety_department)).getSelectedView();
        assertEquals("Select", department.getText().toString());
        assertNotNull(department.getError());
        assertEquals(0, ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(form.isFinishing());
    }

    @Test
    public void uploadWithNothingSaved_saysSo() {
        zones.findViewById(R.id.btn_upload).performClick();

        assertEquals("No audit to upload.", ShadowToast.getTextOfLatestToast());
        assertEquals("Audits waiting for upload: 0", ((TextView) zones.findViewById(R.id.tv_pending)).getText().toString());
    }
}
