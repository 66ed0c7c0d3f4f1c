/*
 * Lists in a dialog the paired Bluetooth devices that are not Low Energy-only, sorted with named
 * devices first. The list is built once, from onCreate through refresh, which reads the bonded
 * set, sorts it and attaches a fresh adapter. Picking a row stores the device's MAC address, hands
 * it to the DeviceAddress callback and closes the dialog. The close button dismisses the dialog
 * without a callback.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialService;
import com.peltavel.easegis.inc_recovery_wap.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListDialog extends Dialog {

    private RecyclerView devicesRV;
    private Button closeBtn;
    private DeviceListAdapter deviceListAdapter;

    private ArrayAdapter<BluetoothDevice> listAdapter;
    private BluetoothAdapter bluetoothAdapter;

    private SerialService service;
    private TextView receiveText;

    private final ArrayList<BluetoothDevice> listItems = new ArrayList<>();
    private Connected connected = Connected.False;
    private boolean initialStart = true;
    private boolean hexEnabled = false;
    private boolean pendingNewline = false;
    private String newline = "\r\n";

    String receiveDataCount ="";
    String receiveData ="";

    Boolean dataFlag= false;
    int counter =0;
    List<String> meterList = new ArrayList<String>();
    String deviceAddress = "";

    Context context;

    DeviceAddress deviceAdd;

     public interface DeviceAddress {
        void onAddress(String deviceAddress);
    }

    public DeviceListDialog(Context context, DeviceAddress deviceAdd) {
        super(context);
        this.context = context;
        this.deviceAdd = deviceAdd;
    }



    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list_dialog);

        // Without the Bluetooth system feature the adapter stays null, and refresh then sorts and
        // shows an empty list.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        devicesRV =findViewById(R.id.devicesRV);
        devicesRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        devicesRV.setHasFixedSize(true);

        closeBtn= findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        refresh();
    }

        void refresh() {
        // The list is cleared first so that a repeated refresh does not append the bonded devices
        // a second time.
        listItems.clear();
        if(bluetoothAdapter != null) {
            // On API 31 and later the bonded set cannot be read without BLUETOOTH_CONNECT, so
            // refresh returns here before any adapter is attached to the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) // Android API 31, Android 12
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            // Classic and dual-mode devices are kept; only LE-only devices are skipped.
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices())
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE)
                    listItems.add(device);
        }
        Collections.sort(listItems, DeviceListDialog::compareTo);

            // A new adapter is created on each refresh. Its selection callback passes the address
            // on before calling dismiss, so the receiver gets the address before the dialog
            // closes.
            deviceListAdapter = new DeviceListAdapter(context,listItems, new DeviceListAdapter.onItemSelected() {
                @Override
                public void deviceDetails(BluetoothDevice device) {
                    deviceAddress =device.getAddress();
                    deviceAdd.onAddress(deviceAddress);
                    dismiss();
                }
            });
            devicesRV.setAdapter(deviceListAdapter);

    }

    /**
     * Orders devices with a non-empty name before those without one. Two named devices compare by
     * String.compareTo on the name, which is case-sensitive, and then by address. Two unnamed
     * devices compare by address alone. For example, "Printer" against a device with a null name
     * returns -1, and "B" sorts before "a".
     */
    static int compareTo(BluetoothDevice lhs, BluetoothDevice rhs) {
        @SuppressLint("MissingPermission") boolean l = lhs.getName() != null && !lhs.getName().isEmpty();
        @SuppressLint("MissingPermission") boolean r = rhs.getName() != null && !rhs.getName().isEmpty();
        if (l && r) {
            @SuppressLint("MissingPermission") int nameComparison = lhs.getName().compareTo(rhs.getName());
            if (nameComparison != 0)
                return nameComparison;
            return lhs.getAddress().compareTo(rhs.getAddress());
        } else {
            if (l)
                return -1;
            if (r)
                return 1;
            return lhs.getAddress().compareTo(rhs.getAddress());
        }
    }

    private enum Connected { False, Pending, True }

}
