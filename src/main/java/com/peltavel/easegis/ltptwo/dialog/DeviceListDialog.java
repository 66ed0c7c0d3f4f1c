/*
 * Lists the phone's paired Bluetooth devices, leaving out those that report Low Energy only, in a
 * RecyclerView. It passes the address of the device the user taps to the DeviceAddress callback,
 * then closes. onCreate sets up the views and calls refresh, which rebuilds the list, sorts it and
 * installs a fresh DeviceListAdapter whose selection handler does the hand-off. No discovery or
 * connection happens here.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.Manifest;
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
import com.peltavel.easegis.ltptwo.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListDialog extends Dialog {
    Context context;
    private enum Connected { False, Pending, True }
    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<BluetoothDevice> listAdapter;
    private final ArrayList<BluetoothDevice> listItems = new ArrayList<>();
    private SerialService service;
    private Button closeBtn;
    private RecyclerView devicesRV;
    private TextView receiveText;

    private Connected connected = Connected.False;
    private boolean initialStart = true;
    private boolean hexEnabled = false;
    private boolean pendingNewline = false;
    private String newline = "\r\n";
    private DeviceListAdapter deviceListAdapter;



    String receiveDataCount="";
    String receiveData="";
    Boolean dataFlag = false;
    int counter=0;
    List<String> meterList=new ArrayList<>();
    String deviceAddress="";
    /**
     * Receives the chosen device's address, once per tap, before the dialog is dismissed.
     */
    DeviceAddress deviceAdd;



    public DeviceListDialog(Context context,DeviceAddress deviceAdd) {
        super(context);
        this.context=context;
        this.deviceAdd=deviceAdd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.device_list_dialog);

        /* Bluetooth Initialization*/
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH))
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        devicesRV=findViewById(R.id.devicesRV);
        devicesRV.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        devicesRV.setHasFixedSize(true);

        closeBtn=findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        refresh();
    }

    /**
     * Each call clears listItems and builds a new adapter, so calling it again shows the current
     * bonded set. On Android 12 (API level S) and later, a missing BLUETOOTH_CONNECT permission
     * returns early before any adapter is set, which leaves the list blank.
     */
    void refresh() {
        listItems.clear();

        if(bluetoothAdapter != null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                // DEVICE_TYPE_LE devices are skipped. Classic, dual-mode and unknown-type devices
                // are kept.
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE)
                    listItems.add(device);
            }
        }

        Collections.sort(listItems, DeviceListDialog::compareTo);

        // The address is stored and passed to the callback before dismiss, so the receiver gets it
        // while the dialog is still showing.
        deviceListAdapter = new DeviceListAdapter(context, listItems, new DeviceListAdapter.onItemSelected() {
            @Override
            public void deviceDetails(BluetoothDevice bluetoothDevice) {
                deviceAddress=bluetoothDevice.getAddress();
                deviceAdd.onAddress(deviceAddress);
                dismiss();
            }
        });

        devicesRV.setAdapter(deviceListAdapter);
    }



    /**
     * Puts devices with a non-empty name first, ordered by name and then by address, and unnamed
     * devices after them, ordered by address. Name comparison uses case-sensitive String ordering,
     * so Zeta sorts before alpha, and two devices both named Printer fall back to their addresses.
     */
    static int compareTo(BluetoothDevice a, BluetoothDevice b) {
        boolean aValid = a.getName() != null && !a.getName().isEmpty();
        boolean bValid = b.getName() != null && !b.getName().isEmpty();
        if (aValid && bValid) {
            int ret = a.getName().compareTo(b.getName());
            if (ret != 0) return ret;
            return a.getAddress().compareTo(b.getAddress());
        }
        if (aValid) return -1;
        if (bValid) return +1;
        return a.getAddress().compareTo(b.getAddress());
    }

    /**
     * Implemented by the caller to receive the address of the device picked in this dialog.
     */
    public interface DeviceAddress
    {
        void onAddress(String deviceAddress);
    }

}
