/*
 * Shows customer job rows in a RecyclerView with the job number, the creation date and a
 * create-intimation button. Rows are inflated through view binding and filled from the model at
 * their position. A button tap passes that row's model to createIntimationCustomer on the
 * JobListingRowInterface supplied by the caller. updateList replaces the contents in place and
 * redraws every row.
 */
package com.peltavel.easegis.row_egis.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.databinding.ItemCustomerJobRowBinding;
import com.peltavel.easegis.row_egis.interfacerow.JobListingRowInterface;
import com.peltavel.easegis.row_egis.model.CustomerJobRowModel;

import java.util.ArrayList;

public class CustomerJobAdapter extends RecyclerView.Adapter<CustomerJobAdapter.CustomerJobViewHolder>{

    JobListingRowInterface rowInterface;
    ArrayList<CustomerJobRowModel> customerJobRowModel;

    /**
     * The list is stored by reference, not copied, so this adapter and the caller work on one
     * shared list.
     */
    public CustomerJobAdapter(JobListingRowInterface rowInterface,ArrayList<CustomerJobRowModel> customerJobRowModel) {
        this.rowInterface = rowInterface;
        this.customerJobRowModel = customerJobRowModel;
    }

    @NonNull
    @Override
    public CustomerJobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCustomerJobRowBinding binding = ItemCustomerJobRowBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new CustomerJobViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerJobViewHolder holder, int position) {
        CustomerJobRowModel model = customerJobRowModel.get(position);

        holder.binding.tvJobNo.setText(model.getJobNo());
        holder.binding.tvJobCreationDate.setText(model.getJobCreationDate());

        // The lambda captures the bound model, so the callback receives exactly the job shown in
        // this row.
        holder.binding.btCreateIntimation.setOnClickListener(view->{
            rowInterface.createIntimationCustomer(model);
        });

    }

    @Override
    public int getItemCount() {
        return customerJobRowModel.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    class CustomerJobViewHolder extends RecyclerView.ViewHolder{

        ItemCustomerJobRowBinding binding;

        public CustomerJobViewHolder(ItemCustomerJobRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Clears and refills the constructor's list instead of assigning a new one, keeping the shared
     * reference intact, then rebinds every row via notifyDataSetChanged.
     */
    public void updateList(ArrayList<CustomerJobRowModel> modelData) {
        customerJobRowModel.clear();
        customerJobRowModel.addAll(modelData);
        notifyDataSetChanged();
    }
}
