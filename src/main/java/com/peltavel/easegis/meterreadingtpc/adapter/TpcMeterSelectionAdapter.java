/*
 * Lists TpcMeterData rows, showing MRU, meter number and service number, with a search filter. Tap
 * and long press are passed to a listener with the row and its position. Two lists are involved:
 * meters is the full set the filter searches, and filterMeters is what the RecyclerView shows and
 * indexes. Both start as the same list. The Filter from getFilter computes matches from meters,
 * and publishResults swaps filterMeters and redraws.
 */
package com.peltavel.easegis.meterreadingtpc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreadingtpc.model.TpcMeterData;

import java.util.ArrayList;
import java.util.List;

public class TpcMeterSelectionAdapter extends RecyclerView.Adapter<TpcMeterSelectionAdapter.MyViewHolder> implements Filterable {

   private static final String TAG = TpcMeterSelectionAdapter.class.getSimpleName();

   private Context context;
   /**
    * Row positions always refer to filterMeters, never to meters.
    */
   private List<TpcMeterData> meters = new ArrayList<>();
   private List<TpcMeterData> filterMeters = new ArrayList<>();
   private OnMeterSelectionClick mListener;

   public TpcMeterSelectionAdapter(Context context,List<TpcMeterData> meters,OnMeterSelectionClick mListener){
      this.context = context;
      this.meters = meters;
      // Both fields point at the same list at first, so every row is visible until a filter result
      // is published.
      this.filterMeters = meters;
      this.mListener = mListener;
   }


   @Override
   public TpcMeterSelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TpcMeterSelectionAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).
              inflate(R.layout.item_tpc_meter_selection, parent, false));
   }

   @Override
   public void onBindViewHolder(TpcMeterSelectionAdapter.MyViewHolder holder, int position) {
      // position indexes filterMeters, so after filtering it can differ from the row's index in
      // meters.
      holder.bind(filterMeters.get(position),position);

   }

   @Override
   public int getItemCount() {
      return filterMeters.size();
   }

   @Override
   public Filter getFilter() {
      return new Filter() {
         @Override
         protected FilterResults performFiltering(CharSequence charSequence) {

            Log.e(TAG,"performFiltering "+charSequence);

            // A blank or whitespace-only query restores the full list. Any other query is
            // lowercased but not trimmed, so " 12" only matches text containing a space before
            // "12".
            String strSearch = charSequence.toString().toLowerCase();
            List<TpcMeterData> result;
            if (strSearch.trim().isEmpty()){
               result = meters;
            }else {
               List<TpcMeterData> mList = new ArrayList<>();
               for (TpcMeterData row : meters) {
                  // Match is a case-insensitive substring test on MRU, conObj or meter number. For
                  // example, "ab" matches a row whose MRU is "XAB12". getMru, getConObj and
                  // getTpcMeterNo must be non-null for every row, or toLowerCase throws.
                  if (row.getMru().toLowerCase().contains(strSearch) ||
                          row.getConObj().toLowerCase().contains(strSearch) ||
                          row.getTpcMeterNo().toLowerCase().contains(strSearch)){
                     mList.add(row);
                  }
               }
               result = mList;
            }


            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            return filterResults;
         }

         @Override
         protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Replacing the list and calling notifyDataSetChanged makes getItemCount and
            // onBindViewHolder use the new matches.
            filterMeters = (ArrayList<TpcMeterData>) filterResults.values;
            notifyDataSetChanged();
         }
      };
   }

   /**
    * Caches the row's views once, so bind only sets text and listeners.
    */
   class MyViewHolder extends RecyclerView.ViewHolder{

      private LinearLayout llItemMeter;
      private TextView tvMru;
      private TextView tvTpcMeterNo;
      private TextView tvTpcServiceNo;

      public MyViewHolder(View itemView) {
         super(itemView);

         llItemMeter = itemView.findViewById(R.id.ll_item_meter);
         tvMru = itemView.findViewById(R.id.tv_mru);
         tvTpcMeterNo = itemView.findViewById(R.id.tv_tpc_mtrno);
         tvTpcServiceNo = itemView.findViewById(R.id.tv_tpc_serviceno);
      }

      /**
       * meter and position are captured at bind time. The listener receives the filtered position,
       * not the index in the full list.
       */
      public void bind(final TpcMeterData meter, final int position) {

         tvMru.setText(meter.getMru());
         tvTpcMeterNo.setText(meter.getTpcMeterNo());
         tvTpcServiceNo.setText(meter.getServiceNo());

         llItemMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mListener.onMeterItemClick(meter,position);
            }
         });

         llItemMeter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               mListener.onMeterLongClick(meter,position);
               // Returning true consumes the long click.
               return true;
            }
         });

      }
   }


   /**
    * Callbacks receiving the bound row and its position within the currently shown list.
    */
   public interface OnMeterSelectionClick{

      void onMeterItemClick(TpcMeterData meter, int position);

      void onMeterLongClick(TpcMeterData meter, int position);

   }
}
