/*
 * Binds each ItemModel to a row with a coloured title and a details panel. The title shows the
 * description and the number of names. The panel holds one TextView per name, followed by its road
 * distance when there is one. Every bind rebuilds the panel and starts it collapsed; a tap on the
 * title opens or closes it.
 */
package com.peltavel.easegis.performancedashbaord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.performancedashbaord.model.ItemModel;

import java.util.List;

/**
 * One section per asset type; tapping its title opens or closes the list of assets with their
 * road distance.
 */
public class RecyclerViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewRecyclerAdapter.ViewHolder> {

    private final List<ItemModel> data;

    public RecyclerViewRecyclerAdapter(final List<ItemModel> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmt_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemModel model = data.get(position);
        // The count is the number of names; for example, description "X" with three names reads "X
        // (3)".
        holder.title.setText(model.description + " (" + model.names.size() + ")");
        holder.title.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), model.colorId1));
        holder.details.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), model.colorId2));
        // Rows are recycled, so the old lines must be removed before new ones are added; otherwise
        // a reused holder would show the assets of two sections.
        holder.details.removeAllViews();
        if (model.names.isEmpty()) {
            addLine(holder.details, "NO DATA");
        }
        for (int i = 0; i < model.names.size(); i++) {
            // roadDistances is matched to names by position and may be shorter; a missing or empty
            // entry leaves the bare name. For example, name "P12" with "350" gives "P12  350 m by
            // road".
            String road = i < model.roadDistances.size() ? model.roadDistances.get(i) : "";
            addLine(holder.details, model.names.get(i) + (road.isEmpty() ? "" : "  " + road + " m by road"));
        }
        // Collapsed on every bind, so a recycled row never keeps the open state of the section it
        // showed before.
        holder.details.setVisibility(View.GONE);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.details.setVisibility(holder.details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void addLine(LinearLayout parent, String text) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(text);
        tv.setPadding(24, 8, 8, 8);
        parent.addView(tv);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout details;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.cmt_item_title);
            details = (LinearLayout) v.findViewById(R.id.cmt_item_details);
        }
    }
}
