/*
 * Each test gets a fresh MeterSDK built on a Robolectric activity, which has no probe attached.
 * The tests check that meter setup fails for lack of a port, that generateD1 turns a
 * General_Profile JSON into a D1 block (or into "" when it is absent), and that LoadParser groups
 * load-profile rows by day.
 */
package com.peltavel.easegis.ltptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gurux.dlms.enums.Authentication;
import meldarix.MeterManufacturer;
import meldarix.MeterSDK;
import meldarix.model.pareser.LoadParser;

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
            // fail() throws an AssertionError, which is an Error and not an Exception, so the
            // catch below cannot swallow it if the call returns normally.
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
        // G3 must carry the DEVICE_RTC value (10:30:05), not the 0.0.1.0.0.255 value (10:30:00);
        // the five seconds between them tell the two sources apart.
        assertTrue(d1, d1.contains("<G3>15-12-2026 10:30:05</G3>"));
        assertTrue(d1, d1.endsWith("</D1>"));
    }

    @Test
    public void noGeneralProfile_noD1Block() throws Exception {
        assertEquals("", sdk.generateD1("{\"data\":{}}"));
    }

    @Test
    public void loadProfile_rowOfTheNextDayIsKept() throws Exception {
        JSONArray rows = new JSONArray().put(new JSONArray().put("14-12-2026 23:30:00"))
                .put(new JSONArray().put("14-12-2026 23:45:00")).put(new JSONArray().put("15-12-2026 00:00:00"));
        // VALUE holds the rows as a JSON string rather than an array, and DATA is in turn this
        // whole object as a string.
        JSONObject data = new JSONObject().put("OBJECT", new JSONArray().put("0.0.1.0.0.255")).put("VALUE", rows.toString());
        JSONObject load = new JSONObject().put("TOR", "15-12-2026 00:05:00").put("Meter_no", "GOE1234")
                .put("meter_category", "").put("meter_type", "").put("DATA", data.toString());
        JSONArray days = new LoadParser(load.toString()).getLoadJson();
        // Two rows fall on 14-12-2026 and the midnight row falls on 15-12-2026, so two day entries
        // are expected. The array's text is the failure message.
        assertEquals(days.toString(), 2, days.length());
        assertEquals(1, days.getJSONObject(1).getJSONArray("15-12-2026").length());
    }
}
