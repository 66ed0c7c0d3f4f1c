/*
 * Shows Bluetooth devices by name and address and reports the tapped device to the onItemSelected
 * callback given to the constructor. The device list is held by reference, so getItemCount and
 * onBindViewHolder read its current contents; each row wires its own click listener at bind time.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    Context context;
    /**
     * The list is not copied; items added by the caller appear only after RecyclerView is told to
     * refresh.
     */
    ArrayList<BluetoothDevice> listItems;
    onItemSelected onItemSelected;

    public DeviceListAdapter(Context context, ArrayList<BluetoothDevice> listItems,
                             onItemSelected onItemSelected) {
        this.context = context;
        this.listItems = listItems;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // obj is final so the anonymous listener can capture it.
        final BluetoothDevice obj = listItems.get(position);
        holder.txtName.setText(obj.getName());
        holder.txtAddress.setText(obj.getAddress());

        // Setting a new listener on each bind replaces the old one, so a recycled row reports the
        // device it currently shows rather than an earlier one.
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtAddress, txtName;
        LinearLayout linearLayout;

        /**
         * The second argument receives the viewType from onCreateViewHolder and is not read here.
         */
        public ViewHolder(View itemView, int position) {
            super(itemView);
            txtAddress = itemView.findViewById(R.id.text2);
            txtName = itemView.findViewById(R.id.text1);
            linearLayout = itemView.findViewById(R.id.linearLayout);


        }

    }

    /**
     * Called once per tap with the BluetoothDevice shown on that row.
     */
    public interface onItemSelected {
        void deviceDetails(BluetoothDevice obj);
    }


}
