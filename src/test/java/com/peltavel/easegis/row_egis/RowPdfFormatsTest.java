/*
 * Runs the complete intimation flow once for each row of formats(), reusing RowIntimationTest's
 * createIntimation, fillSteps and printPdf. Each row supplies an agency, ward, surface and the
 * radio-button id of a PDF format. One test expects a new intimation number, and the other cuts
 * the network before printing and checks that the print button can be used again.
 */
package com.peltavel.easegis.row_egis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The intimation's other PDF formats: the older one an MCGM job may choose, and the one of any other agency. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RowPdfFormatsTest {
    private final String agency;
    private final String ward;
    private final String surface;
    private final int format;

    /**
     * name is only used by the runner to label each run, through the "{0}" pattern.
     */
    public RowPdfFormatsTest(String name, String agency, String ward, String surface, int format) {
        this.agency = agency;
        this.ward = ward;
        this.surface = surface;
        this.format = format;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> formats() {
        // Each row gives name, agency, ward, surface and format id, in constructor order.
        return Arrays.asList(new Object[][]{
                {"Old Format", "MCGM", "K/WEST", "ASPHALT", R.id.rdbOldFormat},
                {"Non-MCGM Format", "MMRDA", "ANDHERI EAST", "CONCRETE", R.id.rdbNonMcGMFormat}});
    }

    @Before
    public void signIn() throws Exception {
        RowTestSupport.signIn("access_row_egis");
    }

    @Test
    public void formFilledAndPrintedInTheFormat_newIntimationShown() throws Exception {
        Activity screen = AppRunner.start(RowIntimationTest.createIntimation());

        RowIntimationTest.fillSteps(screen, agency, ward, surface);

        assertEquals(AppRunner.describe(screen), "ROW_2025_0119", RowIntimationTest.printPdf(screen, format));
    }

    @Test
    public void printedOffline_printButtonEnabledAgain() throws Exception {
        Activity screen = AppRunner.start(RowIntimationTest.createIntimation());
        RowIntimationTest.fillSteps(screen, agency, ward, surface);
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(5).select();
        AppRunner.settle();
        screen.findViewById(format).performClick();
        // The network is cut after the format is chosen, so only the print request sees it
        // missing.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        screen.findViewById(R.id.btnPrintPDF).performClick();
        // Waits until the screen's description contains the connection message.
        RowTestSupport.settleUntil(() -> AppRunner.describe(screen).contains("check your internet connection"));

        // After the failed print, the button must be enabled again so the user can retry.
        assertTrue(AppRunner.describe(screen), screen.findViewById(R.id.btnPrintPDF).isEnabled());
    }
}
