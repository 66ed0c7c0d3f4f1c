/*
 * Shows capex job rows in a RecyclerView, each with its AR number and a create-intimation button.
 * Each row is inflated through view binding and filled from the model at its position. A button
 * tap hands that row's model to the JobListingRowInterface given to the constructor. updateList
 * swaps the contents in place and redraws every row.
 */
package com.peltavel.easegis.row_egis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.databinding.ItemCapexJobRowBinding;
import com.peltavel.easegis.row_egis.interfacerow.JobListingRowInterface;
import com.peltavel.easegis.row_egis.model.CapexJobRowModel;

import java.util.ArrayList;

public class CapexJobAdapter extends RecyclerView.Adapter<CapexJobAdapter.CapexJobHolder>{

    private Context context;
    ArrayList<CapexJobRowModel> capexJobRowModel;
    JobListingRowInterface rowInterface;

    /**
     * Keeps the caller's list by reference rather than copying it, so the caller and this adapter
     * share the same entries.
     */
    public CapexJobAdapter(JobListingRowInterface rowInterface,ArrayList<CapexJobRowModel> capexJobRowModel) {
        this.capexJobRowModel = capexJobRowModel;
        this.rowInterface = rowInterface;
    }

    @NonNull
    @Override
    public CapexJobHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCapexJobRowBinding binding = ItemCapexJobRowBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        context=parent.getContext();
        return new CapexJobHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CapexJobHolder holder, int position) {
        CapexJobRowModel model = capexJobRowModel.get(position);

        holder.binding.tvARNo.setText(model.getArNo());

        // The lambda captures this row's model, so the callback gets the model that was bound, not
        // a fresh lookup by position.
        holder.binding.btCreateIntimation.setOnClickListener(view->{
            rowInterface.createIntimationCapex(model);
        });

    }

    @Override
    public int getItemCount() {
        return capexJobRowModel.size();
    }

    static class CapexJobHolder extends RecyclerView.ViewHolder {
        ItemCapexJobRowBinding binding;
        public CapexJobHolder(ItemCapexJobRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Empties and refills the list received by the constructor rather than replacing the field, so
     * the shared reference stays valid; notifyDataSetChanged then rebinds all rows without
     * per-item animations.
     */
    public void updateList(ArrayList<CapexJobRowModel> modelData) {
        capexJobRowModel.clear();
        capexJobRowModel.addAll(modelData);
        notifyDataSetChanged();
    }
}
