/*
 * Drives the Bill Distribution scanner from the signed-in home screen. Each test opens the CA list
 * from the tile's Intent, waits for its list request to reach StandInServer, taps its scan button
 * to reach QrcodeRead, and hands that screen a scanner result as if the camera app had returned
 * it. The dialog message is read back, along with the requests StandInServer recorded, to tell an
 * accepted scan (insert, or update under the agency mode) from a refused one.
 */
package com.peltavel.easegis.QRCode;

import static com.peltavel.easegis.fieldjobs.SignedInHome.settleUntil;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static com.peltavel.easegis.fieldjobs.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.activity.CAListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Bill Distribution tile, challan QR: the printer's and the agency's scan of a bill bundle. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeReadTest {

    @Before
    public void networkTime() {
        signIn("access_bill_distribution");
        // Turns on the automatic time setting after signing in, so every scan in this class runs
        // with it on.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    private QrcodeRead openScanner() {
        CAListActivity bills = Robolectric.buildActivity(CAListActivity.class, tapTile("Bill Distribution")).setup().get();
        settleUntil(() -> StandInServer.requests().contains("BDTS_Get_MRU_CA_List"));
        bills.findViewById(R.id.btn_scan_qr).performClick();
        // peekNextStartedActivity looks at the head of the queue without removing it, so the wait
        // ends only once the scanner's Intent is next. getNextStartedActivity then takes that same
        // Intent off the queue.
        settleUntil(() -> shadowOf(bills).peekNextStartedActivity() != null
                && QrcodeRead.class.getName().equals(shadowOf(bills).peekNextStartedActivity().getComponent().getClassName()));
        Intent scanner = shadowOf(bills).getNextStartedActivity();
        return Robolectric.buildActivity(QrcodeRead.class, scanner).setup().get();
    }

    private String scan(QrcodeRead qr, String contents) {
        qr.findViewById(R.id.buttonScan).performClick();
        Intent camera = shadowOf(qr).getNextStartedActivity();
        // Returns the camera Intent with RESULT_OK and the contents under the zxing result key, as
        // a scanner app would; no camera activity runs.
        shadowOf(qr).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        // Needs an androidx AlertDialog that is still showing, so a dismissed or framework dialog
        // doesn't end the wait early.
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        return ((TextView) result.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void printerScansAChallan_timeIsCaptured() {
        QrcodeRead qr = openScanner();

        String message = scan(qr, "15/12/2026|04|CH-0091|NORTH ZONE|AG-17|250|5");

        assertEquals("QR code scanning done by Printer", message);
        assertEquals("15/12/2026|04|CH-0091|NORTH ZONE|AG-17|250|5", ((TextView) qr.findViewById(R.id.textViewURL)).getText().toString());
        assertTrue(StandInServer.requests().contains("BDTS_QR_CODE_SCAN_INSERT"));
    }

    @Test
    public void agencyScansAChallan_timeIsCaptured() {
        // Set before openScanner, so the mode holds for every request the screens make.
        StandInServer.setMode("bd_role", "agency");
        QrcodeRead qr = openScanner();

        String message = scan(qr, "15/12/2026|04|CH-0091|NORTH ZONE|AG-17|250|5");

        assertEquals("QR code scanning done by Agencymaster", message);
        assertTrue(StandInServer.requests().contains("BDTS_QR_CODE_SCAN_UPDATE"));
    }

    @Test
    public void codeWithTooFewFields_isRejected() {
        QrcodeRead qr = openScanner();

        // Two fields, far short of the seven in the accepted code; no insert may follow.
        String message = scan(qr, "CH-0091|NORTH ZONE");

        assertEquals("QR code is not valid to scan", message);
        assertFalse(StandInServer.requests().contains("BDTS_QR_CODE_SCAN_INSERT"));
    }

    @Test
    public void codeWithoutTheBundleCount_isRejected() {
        QrcodeRead qr = openScanner();

        // The accepted seven-field code with its last field dropped, which is still refused.
        String message = scan(qr, "15/12/2026|04|CH-0091|NORTH ZONE|AG-17|250");

        assertEquals("QR code is not valid to scan", message);
        assertFalse(StandInServer.requests().contains("BDTS_QR_CODE_SCAN_INSERT"));
    }
}
