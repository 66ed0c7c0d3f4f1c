package com.peltavel.easegis.meterreading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperManualMeter;
import com.peltavel.easegis.meterreading.model.ManualMeter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.StandInServer;

/** The MRU screens: progress of the reader's MRUs on the map, and the services of one MRU. */
@RunWith(RobolectricTestRunner.class)
public class MruTest {

    @After
    public void stopScreensTimers() throws Exception {
        HomeScreen.stopTimers();
    }

    private static ManualMeter meter(String acct, String service, String meterNo) {
        return new ManualMeter(acct, "112", "05", service, "Consumer " + acct, "Station Road", "Andheri", "Mumbai", "N",
                "LT-I", "01112026", "1", "120", "", meterNo, "01", "02", "004512", "", "", "", "M", "",
                "MRU0101", "", "B", "", "", "15122026", "", "", "MRU0101", "");
    }

    @Test
    public void mruMap_asksTheServerForTheReadersMrus() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("payroll", HomeScreen.PAYROLL);
        Activity map = AppRunner.start(intent);
        assertTrue(StandInServer.requests().contains("get_MRULocation"));
        assertFalse(map.isFinishing());
    }

    @Test
    public void serviceDetails_countMetersPerService() throws Exception {
        HomeScreen.signIn(HomeScreen.PAYROLL);
        ArrayList<ManualMeter> round = new ArrayList<>();
        round.add(meter("150001234", "034", "KF1000021"));
        round.add(meter("150001235", "034", "KF1000022"));
        round.add(meter("150001240", "035", "KF1000030"));
        // the MRU's meters, as its download stores them
        new DBHelperManualMeter(RuntimeEnvironment.getApplication()).insertManualMeterData(round, "MRU0101", "15122026",
                HomeScreen.PAYROLL, "15122026", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeterServiceDetailsActivity.class)
                .putExtra(MeterServiceDetailsActivity.KEY_MRU_NO, "MRU0101");
        Activity services = AppRunner.start(intent);
        RecyclerView list = services.findViewById(R.id.rv_service_details);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
