/*
 * Shows GetRecords as tappable rows, each reading the name and then the pending count in
 * parentheses, on alternating backgrounds. Each bind takes a record by position from the caller's
 * own list, not a copy. A tap on the card hands that record to the onItemSelected callback given
 * at construction.
 */
package com.peltavel.easegis.travellingtracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.travellingtracker.model.GetRecords;

import java.util.ArrayList;

public class GETNameAdapter extends RecyclerView.Adapter<GETNameAdapter.ViewHolder> {

    ArrayList<GetRecords> GetList;
    Context context;
    onItemSelected onItemSelected;

    public GETNameAdapter(ArrayList<GetRecords> getList, Context context, onItemSelected onItemSelected) {
        this.GetList = getList;
        this.context = context;
        this.onItemSelected = onItemSelected;
    }

    /**
     * Callback to the hosting screen; Selected receives the record of the tapped row.
     */
    public interface onItemSelected {
        public void Selected(GetRecords name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTV;
        CardView cardView;
        LinearLayout llName;

        public ViewHolder(View itemView) {
            super(itemView);

            this.nameTV = (TextView) itemView.findViewById(R.id.txtName);
            this.cardView = (CardView) itemView.findViewById(R.id.cardName);
            this.llName = (LinearLayout) itemView.findViewById(R.id.LLName);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.get_name_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GetRecords obj = GetList.get(position);

        // For name "X" and pending count "3" the row reads "X (3)".
        holder.nameTV.setText(obj.getName() + " (" + obj.getPending_Count() + ")");
        // Odd positions get background_border2 and even ones background_border3, so rows 0, 1, 2
        // show border3, border2, border3.
        if (position % 2 == 1) {
            holder.llName.setBackground(context.getDrawable(R.drawable.background_border2));
        } else {
            holder.llName.setBackground(context.getDrawable(R.drawable.background_border3));
        }


        // The listener is replaced on every bind and captures obj, so a tap reports the record
        // last bound to this holder.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected.Selected(obj);
            }
        });
    }

    @Override
    public int getItemCount() {

        return GetList.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never shares a
     * holder between positions.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
