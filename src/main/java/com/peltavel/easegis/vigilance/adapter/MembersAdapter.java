/*
 * Shows members as rows with a name and a checkbox, and narrows the rows by a case-insensitive
 * name search. The constructor makes the shown list and the full list the same object. Each filter
 * pass reads the full list and builds a new list. publishResults then swaps that new list in as
 * the shown list, so the full list keeps every member. Checkbox changes are written onto the
 * MemberModel objects themselves. Both lists hold references to the same objects, so a member's
 * check survives later filtering.
 */
package com.peltavel.easegis.vigilance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.model.MemberModel;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.ViewHolder> implements Filterable {

    List<MemberModel> memberList;
    Context context;
    onSubmit onSubmit;

    public MembersAdapter(List<MemberModel> memberList, Context context, onSubmit onSubmit) {
        this.memberList = memberList;
        this.context = context;
        this.onSubmit = onSubmit;
        // Both fields point to the caller's list until the first publishResults replaces
        // memberList with a new ArrayList.
        memberListFull = memberList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView nameTV;
        CheckBox nameCKB;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.nameTV);
            nameCKB = itemView.findViewById(R.id.nameCKB);
        }
    }



    /**
     * Source for every filter pass; filtering reads it but never adds or removes entries.
     */
    List<MemberModel> memberListFull;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<MemberModel> filteredList = new ArrayList<>();
                // A null or empty query brings back every member, copied into a new list.
                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(memberListFull);
                } else {
                    // The query is lowercased and trimmed, but names are only lowercased. For
                    // example, " An" becomes "an", which keeps "Anil" and drops "Ravi".
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (MemberModel item : memberListFull) {
                        if (item.getName().toLowerCase().contains(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A fresh list keeps memberListFull unchanged, and notifyDataSetChanged redraws
                // every row.
                memberList = new ArrayList<>();
                memberList.addAll((List<MemberModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MembersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the layout
        View contactView = inflater.inflate(R.layout.members_name_row, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder( MembersAdapter.ViewHolder holder, int position) {
        // Get the data model based on position
        MemberModel model = memberList.get(position);

        // Set item views based on your views and data model
        TextView nameTV = holder.nameTV;
        nameTV.setText(model.getName());
        // The listener is replaced on each bind, so a recycled checkbox writes to the member now
        // shown. It is attached before setChecked below, so that call fires it and stores the
        // model's own value again.
        holder.nameCKB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                memberList.get(position).setChecked(isChecked);
            }
        });

        // Both states are set explicitly, so a recycled row never keeps the previous member's
        // check.
        if(model.isChecked()){
            holder.nameCKB.setChecked(true);
        }else {
            holder.nameCKB.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which is the filtered one after any search.
        return memberList.size();
    }

    public interface onSubmit{
        void submit(String i);
    }
}
