/*
 * Runs the orders and masters download tasks side by side for payroll 10001 and blocks on both
 * results. It then reads the LTP2 database back to check that four orders are stored, the first
 * order's fields, its single sub-order, and that the pending-reason master table has rows.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.SubOrderData;
import com.peltavel.easegis.ltptwo.network.getAllMasterTableTask;
import com.peltavel.easegis.ltptwo.network.getAllOrderRecordsTask;
import com.peltavel.easegis.meterreading.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** LTP2's download of orders (with their sub-orders) and masters from the stand-in server into the LTP2 database. */
@RunWith(RobolectricTestRunner.class)
public class OrderDownloadTest {

    @Test
    public void ordersAndMasters_areStored() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so that the lambda can set it; it records that the orders task ran
        // its completion callback.
        boolean[] done = {false};
        getAllOrderRecordsTask orders = new getAllOrderRecordsTask(activity, new ProgressDialog(activity), () -> done[0] = true);
        getAllMasterTableTask masters = new getAllMasterTableTask(activity);
        orders.execute(HomeScreen.PAYROLL);
        masters.execute(HomeScreen.PAYROLL);
        // get() blocks until each task's background work has ended; each task is expected to
        // return the string "true".
        assertEquals("true", orders.get());
        assertEquals("true", masters.get());
        // Lets work queued on the main thread after the tasks run, so that done[0] is only checked
        // once the callback has had its chance.
        AppRunner.settle();

        DbHelperLtp db = new DbHelperLtp(activity);
        List<LTP2Recovery> stored = db.getAllOrders();
        assertTrue(done[0]);
        assertEquals(4, stored.size());
        assertEquals("700001001", stored.get(0).getOrder_no());
        assertEquals("ZSIP", stored.get(0).getOption());
        assertEquals("K. Mehta", stored.get(0).getName());
        List<SubOrderData> subOrders = db.getSubOrdersOf("700001001");
        assertEquals(1, subOrders.size());
        assertTrue(db.readDataFromCommonMasterTbl("LTP2_MASTER_REASON_PENDING"));
    }
}
