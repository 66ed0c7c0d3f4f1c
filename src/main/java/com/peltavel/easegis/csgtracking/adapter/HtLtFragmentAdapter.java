/*
 * Binds HtLtModel records into cards inflated from item_csg_htlt, and the mode string given at
 * construction decides which fields appear. In "HT" mode the header shows the receiving station
 * name and the first option block is made visible. In "LT" mode the header shows the comments
 * text, or "NA" when it is null, and the second option block is made visible. A mode matching
 * neither leaves the header and blocks as the layout inflates them. Tapping a card opens a
 * CsgHtDetailsDialog for that row's record.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.dialogs.CsgHtDetailsDialog;
import com.peltavel.easegis.csgtracking.model.HtLtModel;

import java.util.ArrayList;
import java.util.List;

/**
 * HtLtFragmentAdapter class is the adapter class of
 * List view for ht/lt connection
 * details list in csg module
 */


public class HtLtFragmentAdapter extends RecyclerView.Adapter<HtLtFragmentAdapter.HtLtViewholder> {

    /**
     * Looks up every child view once per inflated card, so binding only has to set text and
     * visibility.
     */
    public class HtLtViewholder extends RecyclerView.ViewHolder {
        public TextView tvHeader, tv_source, tv_destination,
                tv_destinationSS, tv_sourceSS,
                tv_feederid, tv_sap_fl;

        public LinearLayout ll_option1, ll_option2;
        public CardView card_parent;


        public HtLtViewholder(View view) {
            super(view);


            tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            tv_destination = (TextView) view.findViewById(R.id.tv_destination);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            tv_destinationSS = (TextView) view.findViewById(R.id.tv_destinationSS);
            tv_sourceSS = (TextView) view.findViewById(R.id.tv_sourceSS);
            tv_feederid = (TextView) view.findViewById(R.id.tv_feederid);
            tv_sap_fl = (TextView) view.findViewById(R.id.tv_sap_fl);

            ll_option1 = (LinearLayout) view.findViewById(R.id.ll_option1);
            ll_option2 = (LinearLayout) view.findViewById(R.id.ll_option2);

            card_parent = (CardView) view.findViewById(R.id.card_parent);


        }
    }

    /**
     * Held by reference; item count and binding read this list directly.
     */
    List<HtLtModel> htLtModelList = new ArrayList<>();
    Context context;
    /**
     * Compared case-insensitively against "HT" and "LT" in two separate checks, so both branches
     * key off this one value.
     */
    String dataFrm = "";//HT/LT

    public HtLtFragmentAdapter(Context context, List<HtLtModel> htLtModelList, String dataFrm) {
        this.context = context;
        this.htLtModelList = htLtModelList;
        this.dataFrm = dataFrm;
    }

    @Override
    public HtLtFragmentAdapter.HtLtViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_csg_htlt, parent, false);

        return new HtLtFragmentAdapter.HtLtViewholder(itemView);
    }


    @Override
    public void onBindViewHolder(final HtLtFragmentAdapter.HtLtViewholder holder, final int position) {
        final HtLtModel htLtModel = htLtModelList.get(position);

        // The SourceSS and DestSS getters fill tv_source and tv_destination, and the plain Source
        // and Dest getters fill the ...SS views, the same two views the LT branch fills.
        if (dataFrm.equalsIgnoreCase("HT")) {
            holder.tvHeader.setText("Receiving Station Name :- " + htLtModel.getRstnName());
            holder.ll_option1.setVisibility(View.VISIBLE);

            holder.tv_source.setText(htLtModel.getSourceSS());
            holder.tv_destination.setText(htLtModel.getDestSS());
            holder.tv_sourceSS.setText(htLtModel.getSource());
            holder.tv_destinationSS.setText(htLtModel.getDest());
        }

        if (dataFrm.equalsIgnoreCase("LT")) {
            String sitename = "";
            // A null comments value falls back to "NA", so the header reads "Substation Name :-
            // NA" rather than containing "null".
            if (htLtModel.getComments() != null) {
                sitename = htLtModel.getComments();
            } else {
                sitename = "NA";
            }
            holder.tvHeader.setText("Substation Name :- " + sitename);
            holder.ll_option2.setVisibility(View.VISIBLE);

            holder.tv_feederid.setText(htLtModel.getFdr());
            holder.tv_sap_fl.setText(htLtModel.getSAPFL());
            holder.tv_sourceSS.setText(htLtModel.getSource());
            holder.tv_destinationSS.setText(htLtModel.getDest());
        }


        // The record is looked up again from the list with the position captured at bind time,
        // when the card is tapped.
        holder.card_parent.setOnClickListener(v -> {
            CsgHtDetailsDialog csgHtDetailsDialog = new CsgHtDetailsDialog(context, htLtModelList.get(position));
            csgHtDetailsDialog.show();
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no cards.
        return htLtModelList.size();
    }


}
