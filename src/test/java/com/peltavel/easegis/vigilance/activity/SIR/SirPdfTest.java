/*
 * Checks the order the SIR screen enforces between saving, the PDF and the ISU submission. A saved
 * SIR gets its SIR number, an SMS and a PDF, and the PDF also works over Wi-Fi alone. ISU before
 * the PDF and a PDF before saving are both refused. An upload refused at first and accepted at the
 * two-minute retry is still not sent to ISU. openSirToChange, also used by the other SIR tests,
 * opens the SIR screen for officer 10002, waits for its three SIRs and the CA's load list, and
 * reopens that CA through Change. A completed save shows as the saveEnabled flag in the PDFPrefs
 * shared preferences.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import static com.peltavel.easegis.vigilance.VigilanceTestSupport.fromHome;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.next;
import static com.peltavel.easegis.vigilance.VigilanceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ScreenTimers;
import com.peltavel.easegis.vigilance.VigilanceTestSupport;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SirPdfTest {

    /**
     * CA number of the reopened SIR; the PDF file name and the stored inspection number derive
     * from it.
     */
    private static final String CA = "150001120002";

    @Before
    public void setUp() throws Exception {
        VigilanceTestSupport.loggedIn("10002");
    }

    /** Leaving the screens stops their CA-list refresh timers (onStop); left running, they fire in the next test.
     *  The screen keeps its timer in a static field, so the SIR reopened through "Change" loses the first one. */
    @After
    public void leaveTheScreen() {
        ScreenTimers.stop();
    }

    /** The officer's SIR not yet submitted, reopened through "Change" from the home tile. */
    static SIR_GENERATION openSirToChange() throws Exception {
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        home.findViewById(R.id.btnVigiSir).performClick();
        SIR_GENERATION sir = next(home, SIR_GENERATION.class);
        // Both the three SIRs and a complete load list for CA must be stored before Change is
        // pressed, so the reopened SIR has them.
        waitFor(() -> new SIRGenDbHelper(sir).countSIRData() == 3 && new SIRGenDbHelper(sir).checkCompletionLoadList(null, null, null, CA));
        sir.findViewById(R.id.sir_generation_change_rb).performClick();
        ChangeSirData change = next(sir, ChangeSirData.class);
        ((TableRow) ((TableLayout) change.findViewById(R.id.tablelay)).getChildAt(0)).performClick();
        // The first row of the change table is the SIR that is reopened.
        return next(change, SIR_GENERATION.class);
    }

    @Test
    public void savedSir_getsItsPdf_andTheConsumerAnSms() throws Exception {
        SIR_GENERATION sir = openSirToChange();
        sir.findViewById(R.id.btn_save).performClick();
        // the save uploads the SIR, takes its SIR number and sends the consumer the SMS
        waitFor(() -> StandInServer.requests().contains("vigi_digi_Send_SMS")
                && sir.getSharedPreferences("PDFPrefs", Context.MODE_PRIVATE).getBoolean("saveEnabled", false));
        // The inspection number stored for CA is SIR- followed by the CA number.
        assertEquals("SIR-" + CA, new SIRGenDbHelper(sir).getInspectionNumber(CA));

        sir.findViewById(R.id.btn_PDF).performClick();
        // The PDF button opens a dialog whose OK button may appear later, so both the dialog and
        // the button are polled.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

        // The PDF is written to the public Downloads folder as the CA number plus .pdf.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), CA + ".pdf");
        waitFor(() -> pdf.length() > 0 && "PDF Submitted Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The first four bytes, read as US-ASCII, must be the PDF header.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "US-ASCII"));
        // After the PDF is submitted, the database holds a non-empty saved-PDF value for CA.
        assertTrue(new SIRGenDbHelper(sir).getPDFSaved(CA).length() > 0);
    }

    @Test
    public void onAWifiOnlyTablet_theSavedSirStillGetsItsPdf() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network and marking Wi-Fi connected leaves Wi-Fi as the only
        // connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SIR_GENERATION sir = openSirToChange();
        sir.findViewById(R.id.btn_save).performClick();
        waitFor(() -> sir.getSharedPreferences("PDFPrefs", Context.MODE_PRIVATE).getBoolean("saveEnabled", false));

        sir.findViewById(R.id.btn_PDF).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        waitFor(() -> "PDF Submitted Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void isuSubmit_beforeThePdf_isRefused() throws Exception {
        SIR_GENERATION sir = openSirToChange();
        sir.findViewById(R.id.btn_ISU).performClick();
        // ISU is refused with an alert, and no ISU request is sent.
        assertEquals("Please Generate PDF first before final submit",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!StandInServer.requests().contains("vigi_digi_Submit_To_ISU"));
    }

    @Test
    public void pdf_beforeTheSirIsSaved_isRefused() throws Exception {
        SIR_GENERATION sir = openSirToChange();
        sir.findViewById(R.id.btn_PDF).performClick();
        // Without a save the PDF is refused by a toast, and no SMS is sent.
        assertEquals("Please Save before generate PDF", ShadowToast.getTextOfLatestToast());
        assertTrue(!StandInServer.requests().contains("vigi_digi_Send_SMS"));
    }

    @Test
    public void savedSir_uploadedAtTheTwoMinuteRetry_isNotSubmittedToIsuWithoutItsPdf() throws Exception {
        // The server refuses SIR uploads at first, so the save ends in the Something went wrong
        // toast.
        StandInServer.setMode("sir_upload", "refused");
        VigilanceActivity home = Robolectric.buildActivity(VigilanceActivity.class, fromHome(VigilanceActivity.class, "10002")).setup().get();
        home.findViewById(R.id.btnVigiSir).performClick();
        SIR_GENERATION first = next(home, SIR_GENERATION.class);
        waitFor(() -> new SIRGenDbHelper(first).countSIRData() == 3 && new SIRGenDbHelper(first).checkCompletionLoadList(null, null, null, CA));
        // a minute on the first screen: its two-minute retry then comes alone, before the reopened screen's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        first.findViewById(R.id.sir_generation_change_rb).performClick();
        ChangeSirData change = next(first, ChangeSirData.class);
        ((TableRow) ((TableLayout) change.findViewById(R.id.tablelay)).getChildAt(0)).performClick();
        SIR_GENERATION sir = next(change, SIR_GENERATION.class);
        sir.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Something went wrong".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the server takes the SIR at the retry: its SIR number comes and the consumer gets the SMS
        StandInServer.setMode("sir_upload", "accepted");
        // One more simulated minute makes two on the first screen, so its retry fires while the
        // reopened screen's retry is still a minute away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> StandInServer.requests().contains("vigi_digi_Send_SMS"));
        // The retry sends the SMS but, with no PDF generated, no ISU submission.
        assertTrue(!StandInServer.requests().contains("vigi_digi_Submit_To_ISU"));
    }
}
