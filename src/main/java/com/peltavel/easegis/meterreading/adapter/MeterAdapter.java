/*
 * Binds a list of MeterType entries to cards in a RecyclerView and reacts to taps. The text shown
 * under each name, from getNumOfSongs, also decides what a tap does: only the exact string
 * "Available" starts a reading, and any other value shows a short toast. The Context passed in
 * must be a MeterReadingActivity, since the tap casts it to call readMeter.
 */
package com.peltavel.easegis.meterreading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.activity.MeterReadingActivity;
import com.peltavel.easegis.meterreading.model.MeterType;

import java.util.ArrayList;

/**
 * The meter-reading home grid: one card per meter make. A make marked "Available" reads the meter
 * through the optical probe (MeterReadingActivity.readMeter); the others say they can't be read yet.
 */
public class MeterAdapter extends RecyclerView.Adapter<MeterAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<MeterType> meterList;

    public MeterAdapter(Context mContext, ArrayList<MeterType> meterList) {
        this.mContext = mContext;
        this.meterList = meterList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_meter_type, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MeterType meterType = meterList.get(position);
        holder.title.setText(meterType.getName());
        holder.count.setText(meterType.getNumOfSongs());
        holder.thumbnail.setImageResource(meterType.getThumbnail());
        // The listener is set again on each bind and captures this position's MeterType, so a
        // recycled card never keeps the previous item's action.
        holder.itemView.setOnClickListener(v -> {
            if ("Available".equals(meterType.getNumOfSongs())) {
                // the meter's number first; the home screen reads the meter with the number that comes back
                ((MeterReadingActivity) mContext).readMeter(1, "");
            } else {
                Toast.makeText(mContext, meterType.getName() + " meter reading is not available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in directly, so changes to it show only after the adapter is
        // notified.
        return meterList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }
}
