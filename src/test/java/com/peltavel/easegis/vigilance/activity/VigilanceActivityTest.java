/*
 * Checks two ways into the vigilance home. A tile tap after the log-in shows the logged-in
 * payroll. An intent built by hand with payroll_no 99999 is refused with a toast, and the screen
 * closes.
 */
package com.peltavel.easegis.vigilance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.SignIn;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VigilanceActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn();
    }

    @Test
    public void enforcementTile_opensTheVigilanceHome() throws Exception {
        // tapTile returns the intent that the ENFORCEMENT tile starts, and the home is built from
        // that intent.
        Intent tile = SignIn.tapTile("ENFORCEMENT");

        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, tile).setup().get();
        assertEquals("Payroll: " + VigilanceTestSupport.PAYROLL,
                ((TextView) home.findViewById(R.id.tvVigilancePayroll)).getText().toString());
    }

    @Test
    public void withoutThePinLogin_anotherPayrollIsTurnedAway() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VigilanceActivity.class).putExtra("payroll_no", "99999");
        // Only create() runs here, and the toast and isFinishing are read straight after it, so
        // the refusal has to happen during creation.
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, intent).create().get();
        assertEquals("Please Login using Pin.", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
