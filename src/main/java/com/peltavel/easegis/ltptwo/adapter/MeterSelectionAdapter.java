/*
 * Lists MRU meters with MRU, connection object and meter number, lets the user pick one, and
 * narrows the list by typed text. It keeps the full list and the list on screen, and both start as
 * the constructor's list. Binding, item count and the filter's published result all use the shown
 * list, while the filter searches the full list each time. A tap on a row passes the meter and its
 * position in the shown list to the MeterClickListener.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.MruMeterModel;

import java.util.ArrayList;
import java.util.List;

public class MeterSelectionAdapter extends RecyclerView.Adapter<MeterSelectionAdapter.MyViewHolder> implements Filterable {

    private static final String TAG = "MeterSelectionAdapter";
    private List<MruMeterModel> meters;
    private List<MruMeterModel> filteredMeters;
    private Context context;
    private MeterClickListener mListener;

    /**
     * mrs must be non-null, since its size is logged as soon as it is stored.
     */
    public MeterSelectionAdapter(Context context, List<MruMeterModel> mrs, MeterClickListener meterClickListener) {
        this.context = context;
        this.meters = mrs;
        this.filteredMeters = mrs;
        Log.e(TAG, "size: " + filteredMeters.size());
        this.mListener = meterClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_meter_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(filteredMeters.get(position), mListener, position);
    }

    @Override
    public int getItemCount() {
        return filteredMeters.size();
    }

    /**
     * The query arrives already lowercased, so lowering only the field makes the test
     * case-insensitive; a null field gives false rather than an error.
     */
    private static boolean fieldMatches(String field, String query) {
        return field != null && field.toLowerCase().contains(query);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                Log.e(TAG, "performFiltering " + charSequence);
                String query = charSequence.toString().toLowerCase();
                List<MruMeterModel> result = new ArrayList<>();
                try {
                    // A blank query restores the full list; otherwise the untrimmed query must
                    // appear in MRU, meter number or connection object. For example, "07" matches
                    // the stored meter "000712" even though that row shows "712".
                    if (query.trim().isEmpty()) {
                        result = meters;
                    } else {
                        List<MruMeterModel> filtered = new ArrayList<>();
                        for (MruMeterModel m : meters) {
                            if (fieldMatches(m.getMru(), query)
                                    || fieldMatches(m.getMtrNo(), query)
                                    || fieldMatches(m.getConObj(), query)) {
                                filtered.add(m);
                            }
                        }
                        result = filtered;
                    }
                } catch (Exception e) {
                    // A null MRU, meter number or connection object does not match. Any other
                    // error publishes an empty list.
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is replaced on the main thread and the whole list is redrawn, so
                // positions bound after this refer to the new list.
                filteredMeters = (ArrayList<MruMeterModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMtrSelection;
        private TextView tvMru, tvCoid, tvMeter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llMtrSelection = itemView.findViewById(R.id.ll_mtr_selection);
            tvMru = itemView.findViewById(R.id.tv_mru);
            tvCoid = itemView.findViewById(R.id.tv_coid);
            tvMeter = itemView.findViewById(R.id.tv_meter);
        }

        public void bind(MruMeterModel meter, MeterClickListener listener, int position) {

            tvMru.setText(meter.getMru());
            tvCoid.setText(meter.getConObj());
            // The regex keeps at least one digit: "000450" becomes "450" and "000" becomes "0".
            tvMeter.setText(meter.getMtrNo().replaceFirst("^0+(?!$)", ""));
            // The click passes the meter and position captured at bind time, so the index belongs
            // to the shown list as it was when the row was bound.
            llMtrSelection.setOnClickListener(view -> {
                listener.onClick(meter, position);
            });
        }
    }

    /**
     * Receives a meter from the shown list and its index in that list, not its index in the full
     * list.
     */
    public interface MeterClickListener {
        void onClick(MruMeterModel meter, int position);
    }
}
