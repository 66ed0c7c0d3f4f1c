/*
 * Lists MRUs and colours each row by sync state: green with white text once the server has it, red
 * when only the local save is complete, and the layout's own look otherwise. The adapter keeps the
 * full list and the shown list, and both start as the constructor's list. The filter searches the
 * full list by MRU and swaps in a new shown list. setServerFlag sets the sync status of the first
 * shown row with a given MRU and redraws. Row taps hand the MruModel to the MruRecordListener.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.MruModel;

import java.util.ArrayList;
import java.util.List;

public class MruRecordAdapter extends RecyclerView.Adapter<MruRecordAdapter.MyViewHolder> implements Filterable {

    private static final String TAG = "MruRecordAdapter";
    private List<MruModel> mru = new ArrayList<>();
    private List<MruModel> filterMru = new ArrayList<>();
    private Context context;
    private MruRecordListener mListener;

    public MruRecordAdapter(Context context, List<MruModel> ms, MruRecordListener listener) {
        this.context = context;
        this.mru = ms;
        this.filterMru = ms;
        this.mListener = listener;
    }

    /**
     * Searches only the shown list and stops at the first row whose MRU equals mru, so a row
     * hidden by the filter is not changed, yet the list is redrawn either way. mru must be
     * non-null because equals is called on it.
     */
    public void setServerFlag(String mru, String status) {
        MruModel obj = null;
        for (int i = 0; i < filterMru.size(); i++) {
            if (mru.equals(filterMru.get(i).getMru())) {
                obj = filterMru.get(i);
                break;
            }
        }
        // Filtered lists hold the same model objects as the full list, so a status set here is
        // still there after the filter is cleared.
        if (obj != null) {
            obj.setIsServerSync(status);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_ltp_mru_records, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MruRecordAdapter.MyViewHolder holder, int position) {
        holder.bind(filterMru.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return filterMru.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                Log.e(TAG, "performFiltering " + charSequence);
                String query = charSequence.toString().toLowerCase();
                // If anything in the try throws, for example a null MRU in the full list, the list
                // now on screen is published again unchanged.
                List<MruModel> result = filterMru;
                try {
                    // A blank query restores the full list; otherwise matching is a
                    // case-insensitive substring test on MRU, so "r12" keeps "PR120" but not "R1
                    // 2".
                    if (query.trim().isEmpty()) {
                        result = mru;
                    } else {
                        List<MruModel> filtered = new ArrayList<>();
                        for (MruModel m : mru) {
                            if (m.getMru().toLowerCase().contains(query)) {
                                filtered.add(m);
                            }
                        }
                        result = filtered;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread, and later calls to setServerFlag and bind read the
                // new shown list.
                filterMru = (ArrayList<MruModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMru;
        private final TextView tvLocalSave;
        private final TextView tvIsServerSync;
        private final LinearLayout llView;
        /**
         * The layout's starting background, colours and local-save text are captured once per
         * holder because a recycled holder may still show green or red from an earlier row. The
         * default branch in bind puts these back.
         */
        private final Drawable.ConstantState defaultBackground;
        private final ColorStateList defaultMruColors;
        private final ColorStateList defaultLocalSaveColors;
        private final ColorStateList defaultServerSyncColors;
        private final CharSequence defaultLocalSaveText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMru = itemView.findViewById(R.id.tv_mru);
            tvLocalSave = itemView.findViewById(R.id.tv_local_save);
            tvIsServerSync = itemView.findViewById(R.id.tv_server_sync);
            llView = itemView.findViewById(R.id.ll_view);
            // A ConstantState is kept instead of the Drawable, so each reset gets a fresh drawable
            // from newDrawable rather than sharing one instance.
            defaultBackground = llView.getBackground() == null ? null : llView.getBackground().getConstantState();
            defaultMruColors = tvMru.getTextColors();
            defaultLocalSaveColors = tvLocalSave.getTextColors();
            defaultServerSyncColors = tvIsServerSync.getTextColors();
            defaultLocalSaveText = tvLocalSave.getText();

        }

        public void bind(MruModel m, MruRecordListener listener) {

            //if MRU is synced with the server, make it green and text white
            //for any value of local_save
            try {
                // Any non-null value other than "0" counts as synced and takes priority over the
                // local-save flag, so sync "1" with flag "2" is green, not red.
                if (m.getIsServerSync() != null && !m.getIsServerSync().equals("0")) {
                    llView.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
                    tvMru.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvLocalSave.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvIsServerSync.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                //if not synced with the server, and local_save is complete make it RED and text white
                else if (m.getUpdatedFlag() != null && m.getUpdatedFlag().equals("2")) {
                    llView.setBackgroundColor(ContextCompat.getColor(context, R.color.incomplete_red));
                    tvMru.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvLocalSave.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvIsServerSync.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    llView.setBackground(defaultBackground == null ? null : defaultBackground.newDrawable());
                    tvMru.setTextColor(defaultMruColors);
                    tvLocalSave.setTextColor(defaultLocalSaveColors);
                    tvIsServerSync.setTextColor(defaultServerSyncColors);
                }
                //set text
                if (m.getUpdatedFlag() != null && m.getUpdatedFlag().equals("1")) {
                    tvLocalSave.setText("No");
                } else if (m.getUpdatedFlag() != null && m.getUpdatedFlag().equals("2")) {
                    tvLocalSave.setText("Yes");
                } else {
                    tvLocalSave.setText(defaultLocalSaveText);
                }
                tvMru.setText(m.getMru());
                // Matches the colour test: null or "0" shows No, and any other value shows Yes.
                tvIsServerSync.setText((m.getIsServerSync() == null || m.getIsServerSync().equals("0") ? "No" : "Yes"));
                // Each bind replaces the earlier listener, so a recycled row reports its current
                // model.
                llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onMruClick(m);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the model object itself, which is the same object held by the adapter's lists.
     */
    public interface MruRecordListener {
        void onMruClick(MruModel mru);
    }
}
