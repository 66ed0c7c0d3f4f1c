/*
 * onCreate reads the receipt list, then checks for an adapter, the connect permission and an
 * enabled adapter in turn, and stops at the first check that fails. It fills two index-aligned
 * lists, the devices and their display rows, so a tapped row's position picks its device.
 * onPrinterChosen stores the address and hands the printing to a background thread that calls
 * PrintModule.print. onPrinted then runs on the main thread and either finishes with the result or
 * shows the error and lets the user tap again.
 */
package com.peltavel.easegis.common.ThermalPrint;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Printer picker. Lists the paired Bluetooth devices, the last chosen printer first. A tap saves
 * the device as the printer and prints the receipt passed as "LABEL_LIST" (a list of
 * PrintModule) on it; the result is RESULT_OK with "PrintFlag" "1" once the receipt is sent.
 * Without Bluetooth, or with it off, the screen says so and closes.
 */
public class BluetoothActivity extends MyBaseActivity {

    public static final String PREFS_NAME = "ThermalPrinter";
    public static final String KEY_PRINTER_ADDRESS = "printer_address";

    private BluetoothAdapter adapter;
    private List<PrintModule> labels;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private TextView tvStatus;
    private ListView lvDevices;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_printer);
        setTitle(R.string.bt_select_printer);
        tvStatus = findViewById(R.id.tv_bt_status);
        lvDevices = findViewById(R.id.lv_bt_devices);
        // May be null when the caller passes no list; onPrinterChosen then only saves the printer.
        labels = (List<PrintModule>) getIntent().getSerializableExtra("LABEL_LIST");

        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            close(R.string.bt_not_available);
            return;
        }
        // From API 31 the bonded-device and name calls below need BLUETOOTH_CONNECT at run time,
        // so without the grant the screen closes before reaching them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            close(R.string.bt_no_permission);
            return;
        }
        if (!adapter.isEnabled()) {
            close(R.string.bt_turn_on);
            return;
        }

        String saved = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(KEY_PRINTER_ADDRESS, null);
        List<String> rows = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // The saved printer goes to the front and the rest keep their order. With bonded A, B,
            // C and B saved, A goes in at 0, B at 0 (giving B, A), then C at 2 (giving B, A, C).
            // With no saved address (null), no device goes first.
            int at = device.getAddress().equals(saved) ? 0 : devices.size();
            devices.add(at, device);
            String name = device.getName() == null ? getString(R.string.bt_unnamed) : device.getName();
            rows.add(at, name + "\n" + device.getAddress());
        }
        if (devices.isEmpty()) {
            tvStatus.setText(R.string.bt_no_paired);
            lvDevices.setVisibility(View.GONE);
            return;
        }
        tvStatus.setText(R.string.bt_choose);
        lvDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lvDevices.setOnItemClickListener((parent, view, position, id) -> onPrinterChosen(devices.get(position)));
    }

    /**
     * Every early exit returns RESULT_CANCELED, so the caller gets no PrintFlag.
     */
    private void close(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onPrinterChosen(BluetoothDevice device) {
        String address = device.getAddress();
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(KEY_PRINTER_ADDRESS, address);
        // The address is stored before printing, so it stays the first choice even when the print
        // fails.
        editor.apply();
        // With nothing to print, the screen acts as a pure picker and finishes with RESULT_OK but
        // no PrintFlag.
        if (labels == null || labels.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        tvStatus.setText(R.string.bt_printing);
        // Stops a second tap from starting another print while this one runs; onPrinted re-enables
        // the list on failure.
        lvDevices.setEnabled(false);
        new Thread(() -> {
            String error = null;
            try {
                PrintModule.print(adapter, address, labels);
            } catch (Exception e) {
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            // A final copy is needed because error is reassigned and so cannot be captured by the
            // lambda.
            String result = error;
            runOnUiThread(() -> onPrinted(result));
        }).start();
    }

    private void onPrinted(String error) {
        if (error == null) {
            Toast.makeText(this, R.string.bt_printed, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new Intent().putExtra("PrintFlag", "1"));
            finish();
        } else {
            // The user may pick the printer again, or go back without a print.
            tvStatus.setText(getString(R.string.bt_print_failed, error));
            lvDevices.setEnabled(true);
        }
    }
}
