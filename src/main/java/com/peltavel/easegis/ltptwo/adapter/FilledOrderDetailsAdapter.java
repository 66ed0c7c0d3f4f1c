/*
 * Shows FilledOrderDetails entries as rows, each pairing a field name with its value, in list
 * order. onCreateViewHolder delegates inflation to the ViewHolder constructor, which also finds
 * the two text views, and onBindViewHolder copies one entry's strings into them.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.FilledOrderDetails;

import java.util.ArrayList;

public class FilledOrderDetailsAdapter extends RecyclerView.Adapter<FilledOrderDetailsAdapter.ViewHolder> {

    /**
     * The field is final, but the list it points to is the caller's and may still change.
     * getItemCount reads its size on each call.
     */
    private final ArrayList<FilledOrderDetails> filledOrderDetailsList;

    public FilledOrderDetailsAdapter(ArrayList<FilledOrderDetails> filledOrderDetailsList) {
        this.filledOrderDetailsList = filledOrderDetailsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilledOrderDetails fod = filledOrderDetailsList.get(position);

        holder.tvFieldName.setText(fod.getFieldName());
        holder.tvFieldValue.setText(fod.getFieldValue());
    }

    @Override
    public int getItemCount() {
        return filledOrderDetailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFieldName, tvFieldValue;

        /**
         * Inflating inside the holder keeps the layout choice next to the view lookups.
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_filled_orders_details_list_dialog_item, parent, false));
            tvFieldName = itemView.findViewById(R.id.tv_field_name);
            tvFieldValue = itemView.findViewById(R.id.tv_field_value);
        }
    }
}
