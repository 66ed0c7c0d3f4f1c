/*
 * Binds archived complaint records to list rows in a customer details screen, showing number,
 * name, address, substation and restore time. A row is inflated from the layout given to the
 * constructor only when no recycled view is offered. Each new row gets an Arc holder stored in its
 * tag, so later binds only replace text. The adapter reads from the same list it hands to
 * ArrayAdapter, so changes to that list show once the adapter is notified.
 */
package com.peltavel.easegis.oms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.activity.Customer_Details_Activity;
import com.peltavel.easegis.oms.model.ArchiveComplaints;

import java.util.ArrayList;

public class ArchiveComplaintsListAdaptor extends ArrayAdapter {

    private Context context;
    private int layoutResourceId;
    private ArrayList<ArchiveComplaints> original_data = null;

    /**
     * The constructor accepts only Customer_Details_Activity; getView later casts the stored
     * context to Activity to reach its layout inflater.
     */
    public ArchiveComplaintsListAdaptor(Customer_Details_Activity context, int attched_complaints, ArrayList<ArchiveComplaints> originalData) {
        super(context, attched_complaints, originalData);
        this.original_data = originalData;
        this.layoutResourceId = attched_complaints;
        this.context = context;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Caches the five TextViews of a row so recycled rows skip findViewById; a recycled row
        // always carries the holder set when it was first inflated.
        Arc holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new Arc();
            holder.tv_complaint_no = (TextView) convertView.findViewById(R.id.tv_complaint_no);
            holder.Name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.Address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.Substation = (TextView) convertView.findViewById(R.id.tv_substation);
            holder.TimeRestore = (TextView) convertView.findViewById(R.id.tv_time_restored);

            convertView.setTag(holder);
        } else {
            holder = (Arc) convertView.getTag();
        }

        ArchiveComplaints complaint = original_data.get(position);
        holder.tv_complaint_no.setText(complaint.getComplaint_no());
        holder.Name.setText(complaint.getName());
        holder.Address.setText(complaint.getAddress());
        holder.Substation.setText(complaint.getSubstation());
        holder.TimeRestore.setText(complaint.getTimeRestored());


        return convertView;
    }
    private static class Arc {
        TextView tv_complaint_no,Name,Address,Substation,TimeRestore;
    }
}
