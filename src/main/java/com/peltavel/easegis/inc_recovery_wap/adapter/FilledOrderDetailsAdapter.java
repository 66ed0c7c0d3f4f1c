/*
 * Shows the name and value of each field of a filled order as one row, read by position from the
 * list given to the constructor.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.FilledOrderDetails;

import java.util.ArrayList;

public class FilledOrderDetailsAdapter extends RecyclerView.Adapter<FilledOrderDetailsAdapter.ViewHolder> {

    /**
     * Kept as passed in; the row count follows its current size.
     */
    private final ArrayList<FilledOrderDetails> filledOrderDetailsList;

    public FilledOrderDetailsAdapter(ArrayList<FilledOrderDetails> filledOrderDetailsList) {
        this.filledOrderDetailsList = filledOrderDetailsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilledOrderDetails lineItem = filledOrderDetailsList.get(position);
        holder.tvFieldName.setText(lineItem.getFieldName());
        holder.tvFieldValue.setText(lineItem.getFieldValue());
    }

    @Override
    public int getItemCount() {
        return filledOrderDetailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run right after the super(...) call in the constructor, so itemView
         * is already the inflated row when these lookups run.
         */
        TextView tvFieldName = itemView.findViewById(R.id.tv_field_name);
        TextView tvFieldValue = itemView.findViewById(R.id.tv_field_value);


        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated against parent to get its layout params but is not attached,
            // because RecyclerView attaches it itself.
            super(inflater.inflate(R.layout.fragment_filled_orders_details_list_dialog_item, parent, false));
        }
    }
}
