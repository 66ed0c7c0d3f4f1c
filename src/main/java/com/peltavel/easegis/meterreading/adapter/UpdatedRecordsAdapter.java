/*
 * Lists UpdatedManualMeter records, showing meter number, service number and reading, and narrows
 * the list by a search text. It keeps two lists: itemList, the full set given to the constructor,
 * and itemFilteredList, which binding and the item count read. The Filter from getFilter keeps the
 * records whose service or meter number contains the query, ignoring case. It then publishes the
 * matches into itemFilteredList and redraws the list.
 */
package com.peltavel.easegis.meterreading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.model.UpdatedManualMeter;

import java.util.ArrayList;
import java.util.List;

public class UpdatedRecordsAdapter extends RecyclerView.Adapter<UpdatedRecordsAdapter.ViewHolder> implements Filterable {

    private static final String TAG = UpdatedRecordsAdapter.class.getSimpleName();
    private Context context;
    private List<UpdatedManualMeter> itemList, itemFilteredList;

    private OnItemClickListener onItemClickListener;

    public UpdatedRecordsAdapter(Context context, List<UpdatedManualMeter> itemList,
                                 OnItemClickListener onItemClickListener){
        this.context = context;
        this.itemList = itemList;
        // Both fields point at the same list until the first filter result is published.
        this.itemFilteredList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mr_updated_records, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(itemFilteredList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query and the fields are both lowercased, which makes the match
                // case-insensitive. For example, "ab12" matches a service number "XAB123".
                String query = charSequence.toString().toLowerCase();
                List<UpdatedManualMeter> result;
                if (query.isEmpty()) {
                    // An empty query restores the full list itself rather than a copy.
                    result = itemList;
                } else {
                    List<UpdatedManualMeter> filteredList = new ArrayList<>();
                    for (UpdatedManualMeter item : itemList) {
                        // Null numbers are skipped rather than compared, so a record with neither
                        // number never matches a non-empty query.
                        if ((item.getSERNO() != null && item.getSERNO().toLowerCase().contains(query)) ||
                            (item.getMTRNO() != null && item.getMTRNO().toLowerCase().contains(query))) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // Filter runs publishResults on the main thread after performFiltering. Replacing
                // the list and notifying here keeps the bound rows and getItemCount in step.
                itemFilteredList = (ArrayList<UpdatedManualMeter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvMeterNo;
        private TextView tvServiceNo;
        private TextView tvReading;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void bind(UpdatedManualMeter model){
            // Null fields are shown as empty text, so a reused row never keeps the previous
            // record's values.
            tvMeterNo.setText(model.getMTRNO() != null ? model.getMTRNO() : "");
            tvServiceNo.setText(model.getSERNO() != null ? model.getSERNO() : "");
            tvReading.setText(model.getC_RDG() != null ? model.getC_RDG() : "");
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){

            }
        }

        private void initView(View itemView) {
            tvMeterNo = itemView.findViewById(R.id.tv_meter_no);
            tvServiceNo = itemView.findViewById(R.id.tv_service_no);
            tvReading = itemView.findViewById(R.id.tv_reading);
        }

    }

    public interface OnItemClickListener {
        /**
         * Callback when an item has been clicked
         */
        void onItemClick(int position);
    }

}
