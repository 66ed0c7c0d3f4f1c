/*
 * Displays MapTableModel rows as four text columns in csg_item_info_recyout: the id and three
 * values from the matching getters. The list is held by reference and shown in order. The
 * Filterable contract is met by a getFilter that returns null.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.MapTableModel;

import java.util.List;

public class ZoneDetailsTableAdapter extends RecyclerView.Adapter<ZoneDetailsTableAdapter.ViewHolder>
        implements Filterable {

    /**
     * Holds the four column views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvText1, tvText2, tvText3, tvText4;


        public ViewHolder(View view) {
            super(view);

            initView(view);
        }

        private void initView(View view) {

            tvText1 = (TextView) view.findViewById(R.id.tvText1);
            tvText2 = (TextView) view.findViewById(R.id.tvText2);
            tvText3 = (TextView) view.findViewById(R.id.tvText3);
            tvText4 = (TextView) view.findViewById(R.id.tvText4);

        }
    }

    private Context context;
    /**
     * Row count and binding both read this list directly.
     */
    private List<MapTableModel> tableModel;

    public ZoneDetailsTableAdapter(Context context, List<MapTableModel> tableModel) {
        this.context = context;
        this.tableModel = tableModel;

    }

    @Override
    public ZoneDetailsTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZoneDetailsTableAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.csg_item_info_recyout, parent, false));
    }


    @Override
    public void onBindViewHolder(final ZoneDetailsTableAdapter.ViewHolder holder, final int position) {
        // Columns map in order: the id to tvText1, then values 1 to 3 to tvText2 to tvText4.
        final MapTableModel ztModel = tableModel.get(position);

        holder.tvText1.setText(ztModel.getTvTextId());
        holder.tvText2.setText(ztModel.getTvTextVal1());
        holder.tvText3.setText(ztModel.getTvTextVal2());
        holder.tvText4.setText(ztModel.getTvTextVal3());

        // The listener registered here has an empty body.
        holder.tvText1.setOnClickListener(view -> {

        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size.
        return tableModel.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
