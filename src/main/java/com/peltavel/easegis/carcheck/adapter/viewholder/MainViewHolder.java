/*
 * Binds one list row of saved check entries and opens the check screen for that entry when the row
 * is tapped. The constructor caches the row's text and image views and attaches a click listener
 * to the row layout. The adapter fills the views through the getters, and the listener later reads
 * the uuid view's current text to identify the entry.
 */
package com.peltavel.easegis.carcheck.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.ui.CarCheckActivity;

public class MainViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout parentLayout;
    private TextView uuid;
    private TextView vehicleNo;
    private TextView dateTime;
    private TextView driverName;
    private ImageView syncStatusIv;

    public MainViewHolder(Context context, View itemView) {
        super(itemView);
        // The context is kept for the click listener, which casts it to Activity, so the holder
        // must be built with an Activity context.
        this.context = context;
        parentLayout = itemView.findViewById(R.id.row_parent_rl);
        uuid = itemView.findViewById(R.id.uuid_tv);
        vehicleNo = itemView.findViewById(R.id.row_vehicle_no_tv);
        dateTime = itemView.findViewById(R.id.row_date_time_tv);
        driverName = itemView.findViewById(R.id.row_driver_name_tv);
        syncStatusIv = itemView.findViewById(R.id.row_sync_status);
        // The listener is created once per holder, so a recycled holder keeps it and sends
        // whatever uuid was bound to the row last.
        parentLayout.setOnClickListener(new RowClickListener());
    }

    public TextView getUuid() {
        return uuid;
    }

    public void setUuid(TextView uuid) {
        this.uuid = uuid;
    }

    public TextView getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(TextView vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public TextView getDateTime() {
        return dateTime;
    }

    public void setDateTime(TextView dateTime) {
        this.dateTime = dateTime;
    }

    public TextView getDriverName() {
        return driverName;
    }

    public void setDriverName(TextView driverName) {
        this.driverName = driverName;
    }

    public ImageView getSyncStatusIv() {
        return syncStatusIv;
    }

    public void setSyncStatusIv(ImageView syncStatusIv) {
        this.syncStatusIv = syncStatusIv;
    }

    private Context context;

    // Click listener for list item
    private class RowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The entry is identified only by the uuid view's text, passed under the extra key
            // "UUID"; if that view is empty the activity receives an empty string.
            Intent carCheckIntent = new Intent(context, CarCheckActivity.class);
            carCheckIntent.putExtra("UUID", uuid.getText().toString());
            ((Activity) context).startActivity(carCheckIntent);
        }
    }

}
