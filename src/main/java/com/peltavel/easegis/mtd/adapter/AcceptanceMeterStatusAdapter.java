/*
 * Shows a list of acceptance meters in a RecyclerView, with each row giving the meter number,
 * reading, status and SAP message, and narrows the rows by a meter-number search. The list passed
 * to the constructor stays whole in allMeters, while the rows are bound from shownMeters. The
 * Filter builds a new list from allMeters, puts it into shownMeters and redraws every row.
 * getItemCount and onBindViewHolder both read shownMeters, so they agree after each swap.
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
import com.peltavel.easegis.mtd.model.AcceptanceMeterModel;

import java.util.ArrayList;
import java.util.List;

/** The meters of the chosen date range with their status; the search box filters them by meter number. */
public class AcceptanceMeterStatusAdapter extends RecyclerView.Adapter<AcceptanceMeterStatusAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * The full list given at construction. Filtering only reads it, so clearing the search brings
     * every meter back.
     */
    private final List<AcceptanceMeterModel> allMeters;
    /**
     * Starts as the same list object as allMeters and is replaced by each published filter result.
     */
    private List<AcceptanceMeterModel> shownMeters;

    public AcceptanceMeterStatusAdapter(Context context, List<AcceptanceMeterModel> meters) {
        this.context = context;
        this.allMeters = meters;
        this.shownMeters = meters;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mtd_acceptance_meter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AcceptanceMeterModel meter = shownMeters.get(position);
        holder.tvMeterNo.setText(meter.getMeterNo());
        holder.tvMeterReading.setText(meter.getMeterReading());
        holder.tvMeterStatus.setText(meter.getMeterStatus());
        holder.tvSapMessage.setText(meter.getSAP_Message());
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
                List<AcceptanceMeterModel> filtered = new ArrayList<>();
                // A null constraint counts as an empty query. Trimming and lower-casing let " 12A
                // " match a meter number such as "mtr12a9".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (AcceptanceMeterModel meter : allMeters) {
                    // An empty query keeps every meter. Otherwise a meter with a null number is
                    // left out, since it has no text to match.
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
                // publishResults runs on the UI thread, while performFiltering ran on the Filter's
                // worker thread, so the swap and the full redraw happen where the RecyclerView can
                // be touched.
                shownMeters = (List<AcceptanceMeterModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMeterNo, tvMeterReading, tvMeterStatus, tvSapMessage;

        ViewHolder(View v) {
            super(v);
            tvMeterNo = v.findViewById(R.id.tv_meter_no);
            tvMeterReading = v.findViewById(R.id.tv_meter_reading);
            tvMeterStatus = v.findViewById(R.id.tv_meter_status);
            tvSapMessage = v.findViewById(R.id.tv_sap_message);
        }
    }
}
