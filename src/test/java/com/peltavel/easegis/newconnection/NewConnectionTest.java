package com.peltavel.easegis.newconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.meterreading.HomeScreen;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewConnectionTest {

    @Test
    public void engineer_getsMastersAndSeesOrderList() throws Exception {
        Activity screen = HomeScreen.openTile("New Connection");
        assertTrue(AppRunner.describe(screen), screen instanceof TabsforOrders);
        assertTrue(StandInServer.requests().contains("NEW_CON_getMasterTables"));
        assertTrue(StandInServer.requests().contains("NEW_CON_getNewConnDetails"));
    }
}
