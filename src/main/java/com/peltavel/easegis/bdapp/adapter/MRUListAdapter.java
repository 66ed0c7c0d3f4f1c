/*
 * Shows MRU records as cards in a RecyclerView, one card per entry of the list given to the
 * constructor. The adapter keeps that list by reference, so its size drives getItemCount and the
 * caller must notify the adapter after changing it. onCreateViewHolder inflates a card, and the
 * ViewHolder looks up its views once; onBindViewHolder then fills them from the entry at the bound
 * position. A tap on a card is handed to the supplied onMRUListTickListener with that position, so
 * the caller decides what happens next.
 */
package com.peltavel.easegis.bdapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.Utils.Utils;
import com.peltavel.easegis.bdapp.model.MRUListModel;

import java.util.ArrayList;

public class MRUListAdapter extends  RecyclerView.Adapter<MRUListAdapter.ViewHolder>{

    Context context;
    ArrayList<MRUListModel> mruListModelArrayList;
    /**
     * These hold only the most recently inflated row and its holder, because each
     * onCreateViewHolder call overwrites them.
     */
    View itemView;
    ViewHolder viewHolder;
    public onMRUListTickListener tickListener;

    public MRUListAdapter(Context context, ArrayList<MRUListModel> mruListModelArrayList, onMRUListTickListener tickListener){
        this.context = context;
        this.mruListModelArrayList = mruListModelArrayList;
        this.tickListener = tickListener;
    }

    @NonNull
    @Override
    public MRUListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.
                from(context).
                inflate(R.layout.bdapp_adapter_mrulist, parent, false);

        viewHolder = new MRUListAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mruListModelArrayList.size();
    }

    @Override
    public void onBindViewHolder (@NonNull final MRUListAdapter.ViewHolder holder, final int position) {

         // Any exception while filling the texts is printed and swallowed, so a card can show
         // partly filled, but the click handler below is still attached.
         try {
               holder.txtDispMru.setText(mruListModelArrayList.get(position).getMru());
               // Division, cycle and pending count get a trailing " /", so each reads as the first
               // half of a pair with the text shown after it, e.g. a cycle of 04 shows as "04 /".
               holder.txtDivisionName.setText(Utils.getCapsSentences(mruListModelArrayList.get(position).getDivision()) + " /");
               holder.txtUnitName.setText(mruListModelArrayList.get(position).getUnit());
               holder.txtDispCycle.setText(mruListModelArrayList.get(position).getCycle() + " /");
               holder.txtDispBook.setText(mruListModelArrayList.get(position).getBook());
               holder.txtDispBills.setText(mruListModelArrayList.get(position).getTotalBills());
               holder.txtDispPendingBills.setText(mruListModelArrayList.get(position).getPendingBills() + " /");
               holder.txtDeliveredBills.setText(mruListModelArrayList.get(position).getDeliveredBills());
               holder.txtNotDeliveredBills.setText(mruListModelArrayList.get(position).getNotDeliveredBills());
               holder.txtDispAttamptedBills.setText(mruListModelArrayList.get(position).getAttempted_Bills());


         } catch (Exception e) {
             e.printStackTrace();
         }

         holder.cardView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The position is the one captured when this card was bound, not re-read at
                     // tap time.
                     tickListener.passCAActivity(position);
                 }

         });

    }

    /**
     * Caches the lookups of the card's views so that binding a recycled row does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDivisionName, txtUnitName, txtDispMru, txtDispCycle, txtDispBook, txtDispBills, txtDispPendingBills, txtDeliveredBills, txtNotDeliveredBills, txtDispAttamptedBills;
        private CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDivisionName = (TextView) itemView.findViewById(R.id.txtDivisionName);
            txtUnitName = (TextView) itemView.findViewById(R.id.txtUnitName);
            txtDispMru = (TextView) itemView.findViewById(R.id.txtDispMRU);
            txtDispCycle = (TextView) itemView.findViewById(R.id.txtDispCycle);
            txtDispBook = (TextView) itemView.findViewById(R.id.txtDispBook);
            txtDispBills = (TextView) itemView.findViewById(R.id.txtDispTotalBills);
            txtDispPendingBills = (TextView) itemView.findViewById(R.id.txtDispPendingBills);
            txtDeliveredBills = (TextView) itemView.findViewById(R.id.txtDeliveredBills);
            txtNotDeliveredBills = (TextView) itemView.findViewById(R.id.txtNotDeliveredBills);
            cardView = (CardView) itemView.findViewById(R.id.mruListCardView);
            txtDispAttamptedBills = (TextView) itemView.findViewById(R.id.txtDispAttamptedBills);

        }
    }

    /**
     * Implemented by the caller to act on a tapped card, given its position in the list.
     */
    public interface onMRUListTickListener{
        void passCAActivity(int position);
    }
}
