package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.Phone;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.RecoveryDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.network.getAllMasterTableTask;
import com.peltavel.easegis.ltptwo.network.getAllOrderRecordsTask;
import com.peltavel.easegis.meterreading.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A disconnection order (D05) of the LTP2 order list: start, the reading at disconnection, submit. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryJobTest {

    private Activity host;
    private Activity job;

    @Before
    public void openTheOrder() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        Phone.withPlayServices();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        getAllOrderRecordsTask orders = new getAllOrderRecordsTask(host, new ProgressDialog(host), () -> { });
        orders.execute(HomeScreen.PAYROLL);
        new getAllMasterTableTask(host).execute(HomeScreen.PAYROLL).get();
        orders.get();
        AppRunner.settle();
        for (LTP2Recovery order : new DbHelperLtp(host).getAllOrders()) {
            if (order.getOrder_no().equals("700001003")) {
                job = AppRunner.start(new Intent(host, RecoveryDetailsActivityLtptwo.class)
                        .putExtra("type", order.getOption() + "-" + order.getActivity_type()).putExtra("orderData", order));
            }
        }
        assertTrue(StandInServer.requests().contains("GetMeterCountfromCOID"));
        job.findViewById(R.id.btn_start_job).performClick();
        AppRunner.settle();
        ((EditText) job.findViewById(R.id.et_acknowledged_by)).setText("S. Iyer");
        ((EditText) job.findViewById(R.id.et_contact_no)).setText("9820000003");
    }

    private void submit() throws Exception {
        shadowOf(job).clickMenuItem(R.id.action_incr_submit);
        AppRunner.settle();
    }

    @Test
    public void disconnection_readingTaken_orderKeptForUpload() throws Exception {
        ((EditText) job.findViewById(R.id.et_reading_at_disconnection)).setText("4520");
        submit();

        assertTrue(AppRunner.describe(job), job.isFinishing());
        assertEquals("700001003", new DbHelperLtp(host).getPendingOrdersList().get(0).getOrder_no());
    }

    @Test
    public void readingLeftEmpty_asksWhetherToEstimate() throws Exception {
        submit();

        assertEquals("Do you want to estimate reading?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(job.isFinishing());
    }

    @Test
    public void readingBelowTheLastPeriodicReading_isRefused() throws Exception {
        EditText reading = job.findViewById(R.id.et_reading_at_disconnection);
        reading.setText("4300");
        submit();

        assertEquals("Reading at the time of disconnection should be greater than last periodic reading.", reading.getError().toString());
        assertEquals(0, new DbHelperLtp(host).getPendingOrdersList().size());
    }
}
