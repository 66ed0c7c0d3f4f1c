/*
 * Lists pending travel records, each with the same ID, distance and route heading as the report
 * rows, plus approve and reject icons. Each bind attaches three listeners that pass the row's
 * record to onItemSelected: approved for the approve icon, rejected for the reject icon and
 * onClicked for the main layout. Without a getItemViewType override all rows share one view type,
 * so holders move between positions and every bind resets all texts and listeners.
 */
package com.peltavel.easegis.travellingtracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.travellingtracker.model.TravelRecords;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PendingListAdapter extends RecyclerView.Adapter<PendingListAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; changes to it reach the screen only after the adapter is
     * notified.
     */
    ArrayList<TravelRecords> getRecords;
    Context context;
    onItemSelected onItemSelected;

    public PendingListAdapter(ArrayList<TravelRecords> getRecords, Context context, onItemSelected onItemSelected) {
        this.getRecords = getRecords;
        this.context = context;
        this.onItemSelected = onItemSelected;
    }

    /**
     * Hosting screen's handlers; each receives the record bound to the row whose icon or layout
     * was tapped.
     */
    public interface onItemSelected {
        public void approved(TravelRecords record);

        public void rejected(TravelRecords record);

        public void onClicked(TravelRecords record);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView recordId, sourceTV, destinationTV, distanceTimeTV, modeTV, reasonTV, endDateTV, startDateTV;
        LinearLayout sideLL, mainll;
        ImageView approveIV, rejectIV;

        public ViewHolder(View itemView) {
            super(itemView);

            this.recordId = (TextView) itemView.findViewById(R.id.txtRecordId);
            this.sourceTV = (TextView) itemView.findViewById(R.id.txtsource);
            this.destinationTV = (TextView) itemView.findViewById(R.id.txtDestination);
            this.distanceTimeTV = (TextView) itemView.findViewById(R.id.txtDistanceTime);
            this.modeTV = (TextView) itemView.findViewById(R.id.txtMode);
            this.reasonTV = (TextView) itemView.findViewById(R.id.txtReason);
            // sideLL is looked up but never changed here, so the bar keeps its inflated look on
            // every row.
            this.sideLL = (LinearLayout) itemView.findViewById(R.id.sideLL);
            this.approveIV = (ImageView) itemView.findViewById(R.id.approveIV);
            this.rejectIV = (ImageView) itemView.findViewById(R.id.rejectIV);
            this.endDateTV = (TextView) itemView.findViewById(R.id.txtEndDate);
            this.startDateTV = (TextView) itemView.findViewById(R.id.txtStartDate);
            this.mainll = (LinearLayout) itemView.findViewById(R.id.mainll);


        }


    }

    @NonNull
    @Override
    public PendingListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.travel_pending_row, parent, false);

        return new PendingListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PendingListAdapter.ViewHolder holder, int position) {
        final TravelRecords obj = getRecords.get(position);

        // One decimal place, as in the report rows: "5" shows as "5.0".
        DecimalFormat df = new DecimalFormat("0.0");

        // A case-insensitive "unknown" estimate drops the time from the heading. The estimate must
        // be non-null and DISTANCE must parse as a number, or the bind throws.
        if (!obj.getESTIMATED_TRAVELLING_TIME().equalsIgnoreCase("unknown")) {
            // With ID "R2", distance "3.04" and actual time "0:10" the heading reads "R2 (3.0Km -
            // 0:10)".
            holder.recordId.setText(obj.getRECORD_ID() + " (" + df.format(Double.parseDouble(obj.getDISTANCE())) + "Km - " + obj.getACTUAL_TRAVELLING_TIME() + ")");
        } else {
            holder.recordId.setText(obj.getRECORD_ID() + " (" + df.format(Double.parseDouble(obj.getDISTANCE())) + "Km)");
        }

        holder.sourceTV.setText(obj.getSOURCE_NAME());
        holder.destinationTV.setText(obj.getDESTINATION_NAME());
        // Raw DISTANCE text here, so "3.04" shows as "3.04Km (0:10)" while the heading rounds it.
        holder.distanceTimeTV.setText(obj.getDISTANCE() + "Km" + " (" + obj.getACTUAL_TRAVELLING_TIME() + ")");
        holder.modeTV.setText(obj.getTRAVELLING_MODE());
        holder.reasonTV.setText(obj.getTRAVELLING_REASON());
        holder.endDateTV.setText(obj.getEND_TIME());
        holder.startDateTV.setText(obj.getSTART_TIME());

        // obj is final and captured per bind, so after recycling the icon acts on the record now
        // shown, not on one bound earlier.
        holder.approveIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected.approved(obj);
            }
        });

        holder.rejectIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected.rejected(obj);
            }
        });

        holder.mainll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected.onClicked(obj);
            }
        });

    }

    /**
     * Read by RecyclerView whenever it lays out, so it follows the list's current size.
     */
    @Override
    public int getItemCount() {

        return getRecords.size();
    }
}
