/*
 * Lists Bluetooth devices as rows of name and hardware address and passes the tapped device to the
 * host through onItemSelected. Rows are read from the caller's list by position, so its size is
 * the row count.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder>{



     // Callback for a tapped Bluetooth device row

    public interface onItemSelected {
        void deviceDetails(BluetoothDevice item);
    }

    Context context;
    ArrayList<BluetoothDevice> listItems;
    onItemSelected onItemSelected;

    /**
     * The list is kept by reference, so later edits to it reach the screen only after a notify
     * call on this adapter.
     */
    public DeviceListAdapter(Context context, ArrayList<BluetoothDevice> listItems, onItemSelected onItemSelected) {
        this.context = context;
        this.listItems = listItems;
        this.onItemSelected = onItemSelected;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListAdapter.ViewHolder holder, int position) {

        BluetoothDevice obj = listItems.get(position);

        // getName() can be null for a device whose name is not known; setText then leaves the
        // row's name empty.
        holder.txtName.setText(obj.getName());
        holder.txtAddress.setText(obj.getAddress());

        // The listener is set again on every bind so that a recycled row reports the device now
        // bound to it, not the one it first showed.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemSelected.deviceDetails(obj);

            }
        });
    }



    @Override
    public int getItemCount() {

        return listItems.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtName,txtAddress;
        LinearLayout linearLayout;
        public ViewHolder(@NonNull View itemView, int position) {
            super(itemView);
            txtName = itemView.findViewById(R.id.text1);
            txtAddress = itemView.findViewById(R.id.text2);
            linearLayout = itemView.findViewById(R.id.linearLayout);


        }

    }
}
