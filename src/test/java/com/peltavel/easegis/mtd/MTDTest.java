package com.peltavel.easegis.mtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.mtd.activity.MTDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MTDTest {

    @Test
    public void mtdTile_loadsMastersAndShowsAcceptanceStatus() throws Exception {
        Activity mtd = HomeScreen.openTile("MTD");
        assertTrue(mtd instanceof MTDActivity);
        assertTrue(StandInServer.requests().contains("MTD_getMasterTables"));

        mtd.findViewById(R.id.btn_meter_acceptance).performClick();
        Activity process = AppRunner.follow(mtd);
        process.findViewById(R.id.btn_mtd_status).performClick();
        Activity status = AppRunner.follow(process);

        RecyclerView list = status.findViewById(R.id.acceptanceMeterStatusRV);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
