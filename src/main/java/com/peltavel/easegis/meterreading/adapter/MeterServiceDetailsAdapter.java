/*
 * Shows ServiceNoDetails records in a RecyclerView, one inflated row per record with its service
 * number and its total, taken and pending values. onCreateViewHolder inflates the row, and the
 * holder looks up its four text views once. onBindViewHolder fills those views from the record at
 * that position, shades the row by whether its index is even or odd, and sends taps to the
 * listener given to the constructor. The constructor stores the list it is given rather than a
 * copy, so later changes to that list appear on the next bind.
 */
package com.peltavel.easegis.meterreading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.model.ServiceNoDetails;

import java.util.List;

public class MeterServiceDetailsAdapter extends RecyclerView.Adapter<MeterServiceDetailsAdapter.DataViewHolder> {

    private static final String TAG = MeterServiceDetailsAdapter.class.getSimpleName();

    private Context context;
    private List<ServiceNoDetails> itemList;

    private OnItemClickListener onItemClickListener;

    public MeterServiceDetailsAdapter(Context context, List<ServiceNoDetails> itemList,
                                      OnItemClickListener onItemClickListener){
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // but leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_meter_service_details, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        holder.bind(itemList.get(position));
        // The listener gets getAdapterPosition() at tap time rather than the bound position, so a
        // row that has moved since it was bound reports its current index.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));

        // Even indices (0, 2, 4…) get dark grey and odd ones light grey. Both branches set a
        // colour, so a reused view never keeps the previous row's shade.
        if (position % 2 == 0){
            holder.itemView.setBackgroundColor(Color.DKGRAY);
        } else {
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvServiceNo;
        private TextView tvTotal;
        private TextView tvTaken;
        private TextView tvPending;

        public DataViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }


        public void bind(ServiceNoDetails model){
            // Model values are passed to setText as they are; any formatting has to happen in the
            // model.
            tvServiceNo.setText(model.getSERNO());
            tvTotal.setText(model.getTOTAL());
            tvTaken.setText(model.getTAKEN());
            tvPending.setText(model.getPENDING());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }
        }

        private void initView(View itemView) {
            tvServiceNo = itemView.findViewById(R.id.tv_service_no);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvTaken = itemView.findViewById(R.id.tv_taken);
            tvPending = itemView.findViewById(R.id.tv_pending);
        }
    }

    public interface OnItemClickListener {
        /**
         * Callback when an item has been clicked
         */
        void onItemClick(int position);
    }

}
