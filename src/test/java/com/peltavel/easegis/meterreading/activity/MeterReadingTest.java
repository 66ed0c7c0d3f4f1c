/*
 * Drives the Meter Reading tile's screen with a fake USB probe, a handed-back Bluetooth result or
 * no device at all, and checks what is stored, uploaded or kept pending. The meter's replies are
 * pushed one byte at a time into the reading screen's private mListener, while ProbeLine records
 * what the screen writes. readThroughCard makes two reads in order: the first returns the meter
 * number to the tile's screen, which then opens a second reading screen for the energy value.
 * Server behaviour is set through StandInServer modes, and the screens' timers are stopped after
 * each test.
 */
package com.peltavel.easegis.meterreading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.hardware.usb.UsbDeviceConnection;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MeterReadingTest {

    @After
    public void stopScreensTimers() throws Exception {
        HomeScreen.stopTimers();
    }

    /** The optical probe's serial line as the reading screen writes to it; the meter's answers are handed in by the test. */
    static class ProbeLine implements UsbSerialPort {
        /**
         * Holds every buffer passed to write, in order.
         */
        final List<byte[]> written = new ArrayList<>();

        @Override public UsbSerialDriver getDriver() {
            // A driver whose only port is this line; its device is null because no USB device
            // exists under test.
            return new UsbSerialDriver() {
                @Override public UsbDevice getDevice() { return null; }
                @Override public List<UsbSerialPort> getPorts() { return Collections.singletonList(ProbeLine.this); }
            };
        }
        @Override public void open(UsbDeviceConnection connection) { }
        @Override public void close() { }
        @Override public void setParameters(int baudRate, int dataBits, int stopBits, int parity) { }
        /**
         * Reports the full length as written, so every write the screen makes succeeds.
         */
        @Override public int write(byte[] src, int timeoutMillis) { written.add(src); return src.length; }
        /**
         * Reads return no bytes; the meter's answers reach the screen through its listener
         * instead.
         */
        @Override public int read(byte[] dest, int timeoutMillis) { return 0; }
    }

    /**
     * Sends one byte per onNewData call, casting each char to a byte, so only characters below 256
     * arrive unchanged.
     */
    private static void answer(SerialInputOutputManager.Listener meter, String chars) {
        for (char c : chars.toCharArray()) {
            meter.onNewData(new byte[]{(byte) c});
        }
    }

    /** The Kaifa meter's side of one read: sign-on, password exchange, then the value asked for. */
    private static void meterAnswers(Activity reading, String value) throws Exception {
        // mListener is private, so it is read by reflection; renaming that field makes these tests
        // fail with NoSuchFieldException.
        Field f = MeterDetailsNewActivity.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SerialInputOutputManager.Listener meter = (SerialInputOutputManager.Listener) f.get(reading);
        answer(meter, "/KFM4\r\n");                 // identification
        answer(meter, "0123456789012345");          // password seed (17 answers with the last one above)
        answer(meter, value);                       // the value, least significant digit first
        meter.onNewData(new byte[]{0x04});          // end of data
        // Lets the screen's main-thread work after the end byte run, so that the shown value or
        // the returned result is in place.
        AppRunner.settle();
    }

    /** Taps the Kaifa card of the tile's screen, as laid out on the phone. */
    private static Activity tapKaifa(Activity home) throws Exception {
        // The make list is laid out so that position 0, the first card, has a bound view to click.
        RecyclerView makes = home.findViewById(R.id.recycler_view);
        makes.measure(0, 0);
        makes.layout(0, 0, 1080, 1920);
        makes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity reading = AppRunner.follow(home);
        assertTrue(AppRunner.describe(reading), reading instanceof MeterDetailsNewActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: the action bar and its menu
        return reading;
    }

    /** The Kaifa card with the probe plugged in: the meter's number, handed back to the tile's screen, then its reading. */
    private static Activity readThroughCard(Activity home) throws Exception {
        // The probe is handed over before the card is tapped, so the screen that opens finds it.
        MeterDetailsNewActivity.show(home, new ProbeLine());   // the probe on the USB port
        Activity numberRead = tapKaifa(home);
        meterAnswers(numberRead, "(,4,3,2,1,)");
        assertEquals(Activity.RESULT_OK, shadowOf(numberRead).getResultCode());
        // Robolectric does not deliver a finished screen's result on its own, so the result is
        // handed to the tile's screen, which then opens the second read.
        shadowOf(home).receiveResult(numberRead.getIntent(), Activity.RESULT_OK, shadowOf(numberRead).getResultIntent());
        Activity reading = AppRunner.follow(home);
        // The second read must happen on a new reading screen, not on the first one.
        assertTrue(AppRunner.describe(reading), reading != numberRead && reading instanceof MeterDetailsNewActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        meterAnswers(reading, "(123456)");
        return reading;
    }

    @Test
    public void kaifaMeterReadThroughProbe_isStoredAndUploaded() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        assertTrue(home instanceof MeterReadingActivity);

        Activity reading = readThroughCard(home);
        // The value sent as (123456), least significant digit first, shows as 654321.
        assertEquals("654321", ((TextView) reading.findViewById(R.id.tvactive_cum_en)).getText().toString());
        // The first read's digits 4,3,2,1, reversed to 1234 and taken as hexadecimal, give the
        // meter number 4660.
        assertEquals(String.valueOf(0x1234), ((TextView) reading.findViewById(R.id.tvmeter_no)).getText().toString());
        shadowOf(reading).clickMenuItem(R.id.action_save);
        AppRunner.settle();
        assertEquals("Meter record stored successfully", ShadowToast.getTextOfLatestToast());
        // Neither the read nor the save sent an error report.
        assertTrue(!StandInServer.requests().contains("Meter_SendErrorReport"));

        // the home screen sends stored readings to the server when it opens
        StandInServer.reset();
        home = HomeScreen.openTile("Meter Reading");
        assertTrue(StandInServer.requests().contains("Meter_StoreData"));
        shadowOf(home).clickMenuItem(R.id.action_meter_pending);
        AppRunner.follow(home);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());   // sent, so nothing is left pending
    }

    @Test
    public void kaifaCardWithoutProbe_saysNoSerialDevice() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        // null stands for no probe plugged in; the screen reports that in its title.
        MeterDetailsNewActivity.show(home, null);   // no probe plugged in
        Activity reading = tapKaifa(home);
        assertEquals("No serial device.", ((TextView) reading.findViewById(R.id.screenTitle)).getText().toString());
    }

    @Test
    public void readingTheServerRefused_staysPendingWithItsDetails() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        // Set after openTile, because its sign-in starts the server afresh and would drop this
        // mode.
        StandInServer.setMode("meter_upload", "refused");
        Activity reading = readThroughCard(home);
        shadowOf(reading).clickMenuItem(R.id.action_save);
        AppRunner.settle();

        // The screen is started directly instead of through openTile, which would sign in again
        // and reset the server.
        home = AppRunner.start(new Intent(home, MeterReadingActivity.class).putExtra("pinFlag", 123).putExtra("payroll_no", HomeScreen.PAYROLL));
        assertTrue(StandInServer.requests().contains("Meter_StoreData"));   // tried, refused
        shadowOf(home).clickMenuItem(R.id.action_meter_pending);
        Activity pending = AppRunner.follow(home);
        assertTrue(pending instanceof MeterPendingActivity);
        android.widget.ListView list = pending.findViewById(R.id.lstMeterPending);
        // Exactly one reading is pending: the one the server refused.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity details = AppRunner.follow(pending);
        assertTrue(details instanceof MeterPendingDetailsActivity);
        // The pending details show the same 654321 that was read earlier.
        assertEquals("654321", ((TextView) details.findViewById(R.id.tvactive_cum_en)).getText().toString());
    }

    @Test
    public void recordsPage_opensTheServersAddress() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_meter_report);
        Activity records = AppRunner.follow(home);
        assertTrue(records instanceof MeterViewRecordsActivity);
        android.webkit.WebView page = records.findViewById(R.id.webViewMeterRecord);
        // The page loaded is the server's records address, with the payroll number as its query
        // parameter.
        assertEquals("https://iss.gisportal.example/meterreading/records?payroll=" + HomeScreen.PAYROLL,
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void recordsPageLeftWhileLoading_loadsNothingOnTheClosedScreen() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_meter_report);
        List<Runnable> request = new ArrayList<>();
        // From here AsyncTask work is collected instead of run, so the server's answer can be
        // delayed until after the screen is destroyed.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(request::add);
        org.robolectric.android.controller.ActivityController<MeterViewRecordsActivity> records =
                org.robolectric.Robolectric.buildActivity(MeterViewRecordsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        android.webkit.WebView page = records.get().findViewById(R.id.webViewMeterRecord);
        // Closes the screen before any queued task has run.
        records.pause().stop().destroy();
        request.forEach(Runnable::run);   // the server answers once the screen is gone
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was loaded into the WebView of the destroyed screen.
        assertEquals(null, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bluetoothReaderWithoutDevice_endsTheReadingAsFailed() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_bt_reading);
        Activity reader = AppRunner.follow(home);
        assertTrue(AppRunner.describe(reader), reader instanceof OpticalReadTaskActivityBT);
        // With no Bluetooth device, the reader finishes at once with result code 222.
        assertTrue(reader.isFinishing());
        assertEquals(222, shadowOf(reader).getResultCode());
    }

    @Test
    public void bluetoothReading_isStoredForUpload() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        shadowOf(home).clickMenuItem(R.id.action_bt_reading);
        Activity reader = AppRunner.follow(home);
        assertTrue(AppRunner.describe(reader), reader instanceof OpticalReadTaskActivityBT);
        // the reader's answer, as it hands back a meter read (no Bluetooth device here)
        shadowOf(home).receiveResult(reader.getIntent(), Activity.RESULT_OK, new Intent().putExtra("meterNo", "1000021").putExtra("Ckwh", "4598"));
        assertEquals("Meter record stored successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.action_meter_pending);
        Activity pending = AppRunner.follow(home);
        assertTrue(AppRunner.describe(pending), pending instanceof MeterPendingActivity);
        // The stored reading is listed as pending until it is uploaded.
        assertEquals(1, ((android.widget.ListView) pending.findViewById(R.id.lstMeterPending)).getAdapter().getCount());
    }

    @Test
    public void unavailableMake_saysSo() throws Exception {
        Activity home = HomeScreen.openTile("Meter Reading");
        RecyclerView makes = home.findViewById(R.id.recycler_view);
        makes.measure(0, 0);
        makes.layout(0, 0, 1080, 1920);
        // Position 1 is the second make card; it only shows a toast instead of opening a reading
        // screen.
        makes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Secure meter reading is not available", ShadowToast.getTextOfLatestToast());
    }
}
