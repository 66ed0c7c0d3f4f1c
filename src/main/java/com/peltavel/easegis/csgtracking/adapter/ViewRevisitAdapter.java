/*
 * Shows a location's revisit history, with one revisit_row per ViewRevisitModel giving its date
 * and who visited.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.ViewRevisitModel;

import java.util.ArrayList;

/**
 * ViewRevisitAdapter class is the adapter class of
 * view revisit list on location revisit module
 * in csg module
 */


public class ViewRevisitAdapter extends RecyclerView.Adapter<ViewRevisitAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ViewRevisitModel> revisitList;

    public ViewRevisitAdapter(Context context, ArrayList<ViewRevisitModel> revisitList) {
        this.context = context;
        this.revisitList = revisitList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.revisit_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the date and visitor fields of each model are shown.
        ViewRevisitModel data = revisitList.get(position);
        holder.dateTxt.setText(data.getDate());
        holder.visitedByTxt.setText(data.getVisitedBy());
    }

    @Override
    public int getItemCount() {
        return revisitList.size();
    }

    /**
     * Caches the two text views so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dateTxt;
        private TextView visitedByTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            dateTxt = itemView.findViewById(R.id.date);
            visitedByTxt = itemView.findViewById(R.id.visitedBy);
        }
    }
}
