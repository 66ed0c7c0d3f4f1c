/*
 * Lists updated meters with their MRU, their meter number without leading zeros, and Yes/No flags
 * for reading taken and file sent, and narrows the list as the user types. The adapter keeps the
 * full list and the list on screen, and getItemCount and onBindViewHolder read only the list on
 * screen. The filter builds a new shown list from the full list on a worker thread, then
 * publishResults swaps it in and redraws. Both lists start as the same list object from the
 * constructor.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.UpdatedMeter;

import java.util.ArrayList;
import java.util.List;

public class MeterRecordAdapter extends RecyclerView.Adapter<MeterRecordAdapter.MyViewHolder> implements Filterable {

    private static final String TAG = "MeterRecordAdapter";
    private List<UpdatedMeter> meters = new ArrayList<>();
    /**
     * Starts as the same list object as meters, and publishResults replaces it rather than editing
     * it.
     */
    private List<UpdatedMeter> filterMeters = new ArrayList<>();
    private Context context;

    public MeterRecordAdapter(Context context, List<UpdatedMeter> ms) {
        this.context = context;
        this.meters = ms;
        this.filterMeters = ms;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                Log.e(TAG, "performFiltering " + charSequence);
                // If anything in the try throws, for example a null charSequence, the list now on
                // screen is published again unchanged.
                List<UpdatedMeter> shown = filterMeters;
                try {
                    String query = charSequence.toString().toLowerCase();
                    // A blank or whitespace-only query shows every meter, but other queries keep
                    // their spaces, so "12 " matches only fields that contain "12 ".
                    if (query.trim().isEmpty()) {
                        shown = meters;
                    } else {
                        List<UpdatedMeter> filtered = new ArrayList<>();
                        // Matching is a case-insensitive substring test on MRU or meter number:
                        // for the query "ab", an MRU of "XAB1" matches, and a null field simply
                        // fails to match.
                        for (UpdatedMeter m : meters) {
                            //Search MRU + Meter: contains
                            if ((m.getMru() != null && m.getMru().toLowerCase().contains(query)) || (m.getMeterNo() != null && m.getMeterNo().toLowerCase().contains(query))) {
                                filtered.add(m);
                            }
                        }
                        shown = filtered;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread, so the list swap and notifyDataSetChanged happen
                // before the RecyclerView reads the list again.
                filterMeters = (ArrayList<UpdatedMeter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_ltp_mr_records, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(filterMeters.get(position));
    }

    @Override
    public int getItemCount() {
        return filterMeters.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMru, tvMeterNo, tvRdgTaken, tvFileSent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMru = itemView.findViewById(R.id.tv_mru);
            tvMeterNo = itemView.findViewById(R.id.tv_meter_no);
            tvRdgTaken = itemView.findViewById(R.id.tv_rdg_taken);
            tvFileSent = itemView.findViewById(R.id.tv_file_sent);
        }

        public void bind(UpdatedMeter meter) {

            tvMru.setText(meter.getMru());
            // The regex drops leading zeros but keeps the last digit, so "000450" shows as "450"
            // and "0000" shows as "0".
            tvMeterNo.setText(meter.getMeterNo().replaceFirst("^0+(?!$)", ""));

            // Only the exact string "1" counts as Yes; null, "0" or any other value shows No. The
            // same rule applies to the file-sent flag.
            if (meter.getIsCdfGenerated() != null && meter.getIsCdfGenerated().equals("1")) {
                tvRdgTaken.setText("Yes");
            } else {
                tvRdgTaken.setText("No");
            }
            if (meter.getIsFileSent() != null && meter.getIsFileSent().equals("1")) {
                tvFileSent.setText("Yes");
            } else {
                tvFileSent.setText("No");
            }
        }
    }
}
