/*
 * Shows a list of downloaded meters in a RecyclerView, with each row giving the meter number,
 * reading, submit flag, SAP message and reading date, and narrows the rows by a meter-number
 * search. allMeters keeps the constructor's list unchanged, and shownMeters holds the rows
 * actually bound. The Filter rebuilds shownMeters from allMeters on each query and then redraws
 * all rows, so getItemCount and onBindViewHolder always read the same list.
 */
package com.peltavel.easegis.mtd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.mtd.model.DownloadingMeterModel;

import java.util.ArrayList;
import java.util.List;

/** The meters of the chosen date range with their status; the search box filters them by meter number. */
public class DownloadingMeterStatusAdapter extends RecyclerView.Adapter<DownloadingMeterStatusAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * The complete list. It is only read here, so an empty search restores every meter.
     */
    private final List<DownloadingMeterModel> allMeters;
    /**
     * Starts as the same list object as allMeters, then becomes each filter result in turn.
     */
    private List<DownloadingMeterModel> shownMeters;

    public DownloadingMeterStatusAdapter(Context context, List<DownloadingMeterModel> meters) {
        this.context = context;
        this.allMeters = meters;
        this.shownMeters = meters;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mtd_downloading_meter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadingMeterModel meter = shownMeters.get(position);
        holder.tvMeterNo.setText(meter.getMeterNo());
        holder.tvMeterReading.setText(meter.getMeterReading());
        // The status column shows the meter's submit flag rather than a separate status field.
        holder.tvMeterStatus.setText(meter.getMeterSubmitFlag());
        holder.tvSapMessage.setText(meter.getSAP_Message());
        holder.tvMeterDate.setText(meter.getMeterReadingDate());
    }

    @Override
    public int getItemCount() {
        return shownMeters.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<DownloadingMeterModel> filtered = new ArrayList<>();
                // A null constraint is treated as empty. The query is trimmed and lower-cased, so
                // "  AB1 " finds "xab12".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (DownloadingMeterModel meter : allMeters) {
                    // An empty query keeps every meter, and a meter whose number is null only
                    // passes when the query is empty.
                    if (query.isEmpty() || (meter.getMeterNo() != null && meter.getMeterNo().toLowerCase().contains(query))) {
                        filtered.add(meter);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering finished on the worker thread, so
                // the list is swapped and every row rebound there.
                shownMeters = (List<DownloadingMeterModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMeterNo, tvMeterReading, tvMeterStatus, tvSapMessage, tvMeterDate;

        ViewHolder(View v) {
            super(v);
            tvMeterNo = v.findViewById(R.id.tv_meter_no);
            tvMeterReading = v.findViewById(R.id.tv_meter_reading);
            tvMeterStatus = v.findViewById(R.id.tv_meter_status);
            tvSapMessage = v.findViewById(R.id.tv_sap_message);
            tvMeterDate = v.findViewById(R.id.tv_meter_date);
        }
    }
}
