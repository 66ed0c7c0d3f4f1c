/*
 * Binds a list of MRUSummary rows to a RecyclerView, one row per summary showing its MRU number
 * beside its count. The constructor keeps the given list itself, so its size is the item count and
 * later changes to it show only after the owner notifies the adapter.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.MRUSummary;

import java.util.List;

public class MRUSummaryAdapter extends RecyclerView.Adapter<MRUSummaryAdapter.ViewHolder> {
    Context context;
    List<MRUSummary> summaryList;

    public MRUSummaryAdapter(Context context, List<MRUSummary> summaryList) {
        this.context = context;
        this.summaryList = summaryList;
    }

    @Override
    public MRUSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mru_no_count_row, parent, false);
        return new MRUSummaryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // Position i indexes the constructor's list directly, with no filtering or copying.
        MRUSummary summary= summaryList.get(i);
        holder.mruNoTXT.setText(summary.getMRU_No());
        holder.countTXT.setText(summary.getCount());
    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row and reused on every later bind.
         */
        TextView mruNoTXT, countTXT;

        public ViewHolder(View itemView) {
            super(itemView);
            mruNoTXT = itemView.findViewById(R.id.mruNotxt);
            countTXT = itemView.findViewById(R.id.counttxt);

        }
    }
}
