package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gurux.dlms.enums.Authentication;
import meldarix.MeterManufacturer;
import meldarix.MeterSDK;

/** The meter SDK LTP2 reads meters with: no optical probe is attached, its CDF files come from data handed to it. */
@RunWith(RobolectricTestRunner.class)
public class MeterSdkTest {

    private MeterSDK sdk;

    @Before
    public void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new MeterSDK(activity);
    }

    @Test
    public void noProbe_meterSetupSaysNoPort() {
        try {
            sdk.setMeterParam("GOE", Authentication.LOW, "ABCDEFGH", 32, 256, 1, 5, MeterManufacturer.GENUS);
            fail("a meter was set up without a probe");
        } catch (Exception e) {
            assertEquals("No Ports Available", e.getMessage());
        }
    }

    @Test
    public void generalProfile_becomesTheD1Block() throws Exception {
        String d1 = sdk.generateD1("{\"data\":{\"General_Profile\":{\"0.0.1.0.0.255\":\"15-12-2026 10:30:00\",\"DEVICE_RTC\":\"15-12-2026 10:30:05\"}}}");
        assertTrue(d1, d1.startsWith("<D1><G2>"));
        assertTrue(d1, d1.contains("<G3>15-12-2026 10:30:05</G3>"));
        assertTrue(d1, d1.endsWith("</D1>"));
    }

    @Test
    public void noGeneralProfile_noD1Block() throws Exception {
        assertEquals("", sdk.generateD1("{\"data\":{}}"));
    }
}
