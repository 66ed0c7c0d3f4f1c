/*
 * Lists SirGenModel records as rows showing the CA number and a Yes/No for whether a PDF exists.
 * Tapping a row hands that record to the selection callback. getItemViewType returns the position,
 * so each position is its own view type and RecyclerView only reuses a holder for the same
 * position.
 */
package com.peltavel.easegis.vigilance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;

import java.util.List;

public class ViewRecordsAdapter extends RecyclerView.Adapter<ViewRecordsAdapter.ViewHolder> {

    List<SirGenModel> sirGenModelArrayList;
    Context context;
    selection selection;

    public ViewRecordsAdapter(List<SirGenModel> sirGenModelArrayList, Context context, ViewRecordsAdapter.selection selection) {
        this.sirGenModelArrayList = sirGenModelArrayList;
        this.context = context;
        this.selection = selection;
    }

    @Override
    public ViewRecordsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View headerView = LayoutInflater.from(context).inflate(R.layout.sir_row_rv, parent, false);
        return new ViewRecordsAdapter.ViewHolder(headerView,viewType);
    }

    @Override
    public void onBindViewHolder(ViewRecordsAdapter.ViewHolder holder, int position) {
        SirGenModel obj = sirGenModelArrayList.get(position);
        holder.txtCANo.setText(obj.getCa_number());
        // Shows "Yes" only when pdf is non-null and non-empty; null or "" gives "No".
        if(obj.getPdf()!=null && !obj.getPdf().isEmpty()) {
            holder.txtPDFGen.setText("Yes");
        } else {
            holder.txtPDFGen.setText("No");
        }

        // The listener captures obj from this bind, so a tap reports the record bound to that row.
        holder.rowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection.onSelected(obj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sirGenModelArrayList.size();
    }

    /**
     * Each position becomes a distinct view type; the holder receives viewType but never reads it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCANo, txtPDFGen;
        LinearLayout rowLL;

        public ViewHolder(View inflate, int viewType) {
            super(inflate);
            txtCANo = inflate.findViewById(R.id.cano);
            txtPDFGen = inflate.findViewById(R.id.pdf);
            rowLL = inflate.findViewById(R.id.rowLL);
        }
    }

    /**
     * Implemented by the host screen to receive the tapped record.
     */
    public interface selection {
        void onSelected(SirGenModel sirGenModel);
    }
}
