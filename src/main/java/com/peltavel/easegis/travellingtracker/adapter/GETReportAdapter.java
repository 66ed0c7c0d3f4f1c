/*
 * Renders travel records as report rows. Each heading shows the record ID, the distance to one
 * decimal and, unless the estimate is "unknown", the actual travel time, with the route, mode,
 * reason and times below. The side bar is red for rejected, green for approved, and otherwise gets
 * back the background the layout had when the holder was built. Tapping a row passes its record to
 * the onClick callback supplied with the list.
 */
package com.peltavel.easegis.travellingtracker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.travellingtracker.model.TravelRecords;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GETReportAdapter extends RecyclerView.Adapter<GETReportAdapter.ViewHolder> {

    Context context;
    ArrayList<TravelRecords> travelRecords;
    onClick onClick;

    public GETReportAdapter(Context context, ArrayList<TravelRecords> travelRecords, onClick onClick) {
        this.context = context;
        this.travelRecords = travelRecords;
        this.onClick = onClick;
    }

    public interface onClick {
        public void onItemClicked(TravelRecords temp);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView recordId, sourceTV, destinationTV, distanceTimeTV, modeTV, reasonTV, endDateTV, startDateTV;
        LinearLayout sideLL, mainll;
        /**
         * Saved constant state of the side bar's inflated background. Keeping the state rather
         * than the drawable lets a bind build a fresh copy after an earlier bind painted the bar a
         * solid colour.
         */
        Drawable.ConstantState sideBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            this.recordId = (TextView) itemView.findViewById(R.id.txtRecordId);
            this.sourceTV = (TextView) itemView.findViewById(R.id.txtsource);
            this.destinationTV = (TextView) itemView.findViewById(R.id.txtDestination);
            this.distanceTimeTV = (TextView) itemView.findViewById(R.id.txtDistanceTime);
            this.sideLL = (LinearLayout) itemView.findViewById(R.id.sideLL);
            // Read before any bind runs, so it captures the layout's own background; when the
            // layout defines none it stays null and later restores clear the background.
            this.sideBackground = sideLL.getBackground() == null ? null : sideLL.getBackground().getConstantState();
            this.modeTV = (TextView) itemView.findViewById(R.id.txtMode);
            this.reasonTV = (TextView) itemView.findViewById(R.id.txtReason);
            this.endDateTV = (TextView) itemView.findViewById(R.id.txtEndDate);
            this.startDateTV = (TextView) itemView.findViewById(R.id.txtStartDate);
            this.mainll = (LinearLayout) itemView.findViewById(R.id.mainll);
        }


    }

    @NonNull
    @Override
    public GETReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.get_report_row, parent, false);

        return new GETReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GETReportAdapter.ViewHolder holder, int position) {
        final TravelRecords obj = travelRecords.get(position);

        // Pattern "0.0" keeps exactly one decimal: "7" becomes "7.0" and "12.36" becomes "12.4".
        DecimalFormat df = new DecimalFormat("0.0");

        // The test checks the estimated time but the heading shows the actual time. The estimate
        // must be non-null and DISTANCE must parse as a number, or the bind throws.
        if (!obj.getESTIMATED_TRAVELLING_TIME().equalsIgnoreCase("unknown")) {
            // Example: ID "R1", distance "12.36" and actual time "0:30" give "R1 (12.4Km - 0:30)";
            // with an "unknown" estimate the heading is "R1 (12.4Km)".
            holder.recordId.setText(obj.getRECORD_ID() + " (" + df.format(Double.parseDouble(obj.getDISTANCE())) + "Km - " + obj.getACTUAL_TRAVELLING_TIME() + ")");
        } else {
            holder.recordId.setText(obj.getRECORD_ID() + " (" + df.format(Double.parseDouble(obj.getDISTANCE())) + "Km)");
        }

        holder.sourceTV.setText(obj.getSOURCE_NAME());
        holder.destinationTV.setText(obj.getDESTINATION_NAME());
        // Unlike the heading, this line shows DISTANCE unrounded and always includes the actual
        // time, whatever the estimate.
        holder.distanceTimeTV.setText(obj.getDISTANCE() + "Km" + " (" + obj.getACTUAL_TRAVELLING_TIME() + ")");
        holder.modeTV.setText(obj.getTRAVELLING_MODE());
        holder.reasonTV.setText(obj.getTRAVELLING_REASON());
        holder.endDateTV.setText(obj.getEND_TIME());
        holder.startDateTV.setText(obj.getSTART_TIME());

        // STATUS must not be null. Any value other than REJECTED or APPROVED shows the side bar
        // as inflated.
        if (obj.getSTATUS().equalsIgnoreCase("REJECTED")) {
            holder.sideLL.setBackgroundColor(Color.RED);
        } else if (obj.getSTATUS().equalsIgnoreCase("APPROVED")) {
            holder.sideLL.setBackgroundColor(Color.GREEN);
        } else {
            // newDrawable gives each restore its own drawable built from the saved state instead
            // of one object shared across rows.
            holder.sideLL.setBackground(holder.sideBackground == null ? null : holder.sideBackground.newDrawable());
        }

        // Set on every bind and capturing this row's record, so the callback gets the record the
        // row shows now.
        holder.mainll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onItemClicked(obj);
            }
        });

    }

    @Override
    public int getItemCount() {

        return travelRecords.size();
    }

    /**
     * Holders stay tied to one position, but the status branch still resets the bar on every bind,
     * since a position can be rebound with a changed record.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
