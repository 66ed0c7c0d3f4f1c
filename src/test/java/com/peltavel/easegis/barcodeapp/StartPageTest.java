/*
 * Tests the Barcode App tile's stores screens. Robolectric only records started activities, so
 * each screen is built by hand from the Intent the screen before it fired. Setup signs in with
 * barcode-app access, taps the tile and sets up StartPage. Each test then presses one of its
 * buttons (replenishment request, stock in bin, stock in package), fills the dialog or screen that
 * follows, and waits with settleUntil for the reply to show. Results are checked in the shown
 * tables, dialogs and toasts, and in the requests StandInServer received.
 */
package com.peltavel.easegis.barcodeapp;

import static com.peltavel.easegis.fieldjobs.SignedInHome.settleUntil;
import static com.peltavel.easegis.fieldjobs.SignedInHome.signIn;
import static com.peltavel.easegis.fieldjobs.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Barcode App tile: the stores app's replenishment request and its stock look-ups. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

    /**
     * Rebuilt in openStoresFromHome before each test; every test starts from this screen.
     */
    private StartPage start;

    @Before
    public void openStoresFromHome() {
        signIn("access_barcode_app");
        Intent stores = tapTile("Barcode App");
        start = Robolectric.buildActivity(StartPage.class, stores).setup().get();
    }

    @Test
    public void replenishmentNumber_showsTheRequestedItems() {
        start.findViewById(R.id.btnReq).performClick();
        // The request number is asked for in a dialog over StartPage, not in a new screen, so it
        // is reached through ShadowDialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etReplenishment)).setText("5678");
        ask.findViewById(R.id.btnProcess).performClick();
        Intent summary = shadowOf(start).getNextStartedActivity();
        assertEquals("5678", summary.getStringExtra("replenishmentNumber"));

        ReqSummary request = Robolectric.buildActivity(ReqSummary.class, summary).setup().get();
        TextView number = request.findViewById(R.id.tvItemNo);
        settleUntil(() -> number.getText().length() > 0);

        // The typed 5678 comes back left-padded with zeros to ten digits: 0000005678.
        assertEquals("0000005678", number.getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.llItem).getVisibility());
        TableLayout items = request.findViewById(R.id.tablelay);
        // The newest row is the table's last child, hence getChildCount() - 1.
        TableRow item = (TableRow) items.getChildAt(items.getChildCount() - 1);
        assertEquals("MCB 32A /\n1000456 (2)", ((TextView) item.getChildAt(0)).getText().toString());
        assertTrue(StandInServer.requests().contains("getReplenishment_Request"));
    }

    /** A request of one scanned package, up to the stores log-in that its submit asks for. */
    private ReqSummary scannedRequest() {
        start.findViewById(R.id.btnReq).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etReplenishment)).setText("1234");
        ask.findViewById(R.id.btnProcess).performClick();
        ReqSummary request = Robolectric.buildActivity(ReqSummary.class, shadowOf(start).getNextStartedActivity()).setup().get();
        TableLayout items = request.findViewById(R.id.tablelay);
        // Waits until the item number is filled in, so the item's row exists before its cell is
        // clicked.
        settleUntil(() -> ((TextView) request.findViewById(R.id.tvItemNo)).getText().length() > 0);

        // the item's row opens its scanning page
        ((TableRow) items.getChildAt(items.getChildCount() - 1)).getChildAt(0).performClick();
        // Tapping the row's first cell started ReplenishmentRequest; the screen is built from that
        // recorded Intent.
        ReplenishmentRequest scanning = Robolectric.buildActivity(ReplenishmentRequest.class, shadowOf(request).getNextStartedActivity()).setup().get();
        // the handheld scanner reads the package's barcode
        byte[] code = "8901000123".getBytes();
        // Calls the screen's scan callback directly with the barcode bytes and their length, as
        // the handheld scanner would on a read.
        scanning.ScanBack.onScanComplete(1, code.length, code);
        // The scanned package fills a quantity of 5.0, which shows up as (5) in the posted row
        // checked later.
        assertEquals("5.0", ((TextView) scanning.findViewById(R.id.etSubQuant)).getText().toString());
        scanning.findViewById(R.id.btnConfirm).performClick();
        ReqSummary summary = Robolectric.buildActivity(ReqSummary.class, shadowOf(scanning).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.btnSubmit).getVisibility());
        // Submit is shown only after the confirmed scan; clicking it opens the stores log-in
        // dialog that the callers then fill in.
        summary.findViewById(R.id.btnSubmit).performClick();
        return summary;
    }

    @Test
    public void scannedRequest_isPostedAfterTheStoresLogin() {
        ReqSummary summary = scannedRequest();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.etUname)).setText("10001");
        ((EditText) login.findViewById(R.id.etPWD)).setText("Field@2024");
        login.findViewById(R.id.btnLogin).performClick();
        // Needs both the authentication request and a latest dialog other than the log-in, so the
        // wait ends only when the confirm dialog has taken its place.
        settleUntil(() -> StandInServer.requests().contains("AuthenticateMoblieUser_Mobile_Barcode") && ShadowDialog.getLatestDialog() != login);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to submit data ?", ((TextView) confirm.findViewById(R.id.tvAlert)).getText().toString());
        confirm.findViewById(R.id.btnYes).performClick();
        // Waits on the submitted section's visibility rather than on the post request, so the
        // table is read only after it has been filled.
        settleUntil(() -> summary.findViewById(R.id.tvSubmittedRec).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, summary.findViewById(R.id.tvSubmittedRec).getVisibility());
        TableLayout posted = summary.findViewById(R.id.TLsubmittedRec);
        TableRow row = (TableRow) posted.getChildAt(posted.getChildCount() - 1);
        // The posted row carries the material 1000123 of barcode 8901000123 and the scanned
        // quantity 5.
        assertEquals("CABLE LUG 16SQMM /\n1000123 (5)", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(StandInServer.requests().containsAll(java.util.Arrays.asList(
                "AuthenticateMoblieUser_Mobile_Barcode", "postReplenishment_Request")));
    }

    @Test
    public void storesLogin_withAWrongPassword_isRefused() {
        ReqSummary summary = scannedRequest();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.etUname)).setText("10001");
        ((EditText) login.findViewById(R.id.etPWD)).setText("Field@2025");
        login.findViewById(R.id.btnLogin).performClick();
        // The refusal shows only as a toast, so the wait polls for that text.
        settleUntil(() -> "Username or Password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Username or Password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.requests().contains("postReplenishment_Request"));
        // With no post sent, the submitted section stays GONE.
        assertEquals(View.GONE, summary.findViewById(R.id.tvSubmittedRec).getVisibility());
    }

    @Test
    public void emptyReplenishmentNumber_isAskedFor() {
        start.findViewById(R.id.btnReq).performClick();
        // Process is pressed with the number field left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnProcess).performClick();

        assertEquals("Please enter Replenishment Number.", ShadowToast.getTextOfLatestToast());
        // No Intent was recorded, so getNextStartedActivity returns null.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void stockInBin_listsTheBinsStock() {
        start.findViewById(R.id.btnBin).performClick();
        StockinbinDialog bin = Robolectric.buildActivity(StockinbinDialog.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) bin.findViewById(R.id.etBinLocation)).setText("W101");
        ((EditText) bin.findViewById(R.id.etBinStorage)).setText("BIN-B2");
        bin.findViewById(R.id.btnBinProcess).performClick();
        // Waits for more than one row, since row 0 comes before the stock rows. The latest dialog
        // is looked up again on each poll because a newer one may take its place.
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tablelay) != null
                && ((TableLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tablelay)).getChildCount() > 1);

        TableLayout stock = ShadowDialog.getLatestDialog().findViewById(R.id.tablelay);
        // Two rows: the first row and a single stock row, whose second cell holds the material
        // 1000456.
        assertEquals(2, stock.getChildCount());
        assertEquals("1000456", ((TextView) ((TableRow) stock.getChildAt(1)).getChildAt(1)).getText().toString());
        assertTrue(StandInServer.requests().contains("displayReplenishment_Request_Bin"));
    }

    @Test
    public void stockInBinWithoutLocation_isAskedFor() {
        start.findViewById(R.id.btnBin).performClick();
        StockinbinDialog bin = Robolectric.buildActivity(StockinbinDialog.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) bin.findViewById(R.id.etBinStorage)).setText("BIN-A1");

        bin.findViewById(R.id.btnBinProcess).performClick();

        // Read right after the click with no settleUntil, so the missing location is refused on
        // the click itself.
        assertEquals("Please enter Warehouse Location.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockInPackage_showsTheScannedPackage() {
        start.findViewById(R.id.btnPackage).performClick();
        StockinpackageDialog pack = Robolectric.buildActivity(StockinpackageDialog.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) pack.findViewById(R.id.etPackageLocation)).setText("W101");
        ((EditText) pack.findViewById(R.id.etPackageBarcode)).setText("8901000123");
        pack.findViewById(R.id.btnPackageProcess).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etMaterial) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etMaterial)).getText().length() > 0);

        Dialog details = ShadowDialog.getLatestDialog();
        // The reply maps barcode 8901000123 to material 1000123 in bin BIN-A1.
        assertEquals("1000123", ((TextView) details.findViewById(R.id.etMaterial)).getText().toString());
        assertEquals("BIN-A1", ((TextView) details.findViewById(R.id.etBIN)).getText().toString());
    }

    @Test
    public void stockInPackage_ofAnUnknownBarcode_saysThereIsNoStock() {
        start.findViewById(R.id.btnPackage).performClick();
        StockinpackageDialog pack = Robolectric.buildActivity(StockinpackageDialog.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) pack.findViewById(R.id.etPackageLocation)).setText("W101");
        ((EditText) pack.findViewById(R.id.etPackageBarcode)).setText("8901000999");
        pack.findViewById(R.id.btnPackageProcess).performClick();
        // An unknown barcode still sends the barcode look-up. The wait ends only when the recorded
        // request and the no-stock toast are both there.
        settleUntil(() -> StandInServer.requests().contains("displayReplenishment_Request_Barcode")
                && "No stock available for scanned barcode.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("No stock available for scanned barcode.", ShadowToast.getTextOfLatestToast());
    }
}
