/*
 * Opens the preview of the SIR reopened for change and checks that it shows the consumer. It then
 * checks that the print menu action starts BluetoothActivity with a receipt list. The receipt text
 * is rebuilt with PrintModule.receiptText from the serialized LABEL_LIST extra and must contain
 * the CA number.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn("10002");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void preview_showsTheSir_andPrintsItsReceipt() throws Exception {
        SIR_GENERATION sir = SirPdfTest.openSirToChange();
        sir.findViewById(R.id.btn_preview).performClick();
        PreviewActivity preview = next(sir, PreviewActivity.class);
        assertTrue(((TextView) preview.findViewById(R.id.tvConsumerDetails)).getText().toString().contains("Rekha Iyer"));

        shadowOf(preview).clickMenuItem(R.id.action_print);
        // getNextStartedActivity takes the intent started by the print action; its component shows
        // which screen was opened.
        Intent print = shadowOf(preview).getNextStartedActivity();
        assertEquals(BluetoothActivity.class.getName(), print.getComponent().getClassName());
        // getSerializableExtra returns a Serializable, hence the unchecked cast to a list that the
        // annotation on the test covers.
        String receipt = PrintModule.receiptText((List<PrintModule>) print.getSerializableExtra("LABEL_LIST"));
        assertTrue(receipt, receipt.contains("150001120002"));
    }
}
