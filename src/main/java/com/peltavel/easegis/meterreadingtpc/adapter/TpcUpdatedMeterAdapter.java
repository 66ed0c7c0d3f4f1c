/*
 * Lists TpcUpdatedMeterData rows showing MRU, meter number, reading and status, with a search
 * filter on MRU and meter number. Each row is colored by its server-sync flag. As in the selection
 * adapter, meters holds the full set and filterMeters the shown subset. Both start as the same
 * list, and publishResults swaps filterMeters and redraws.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreadingtpc.model.TpcUpdatedMeterData;

import java.util.ArrayList;
import java.util.List;

public class TpcUpdatedMeterAdapter extends RecyclerView.Adapter<TpcUpdatedMeterAdapter.MyViewHolder> implements Filterable {

   private static final String TAG = TpcUpdatedMeterAdapter.class.getSimpleName();

   private Context context;
   private List<TpcUpdatedMeterData> meters = new ArrayList<>();
   private List<TpcUpdatedMeterData> filterMeters = new ArrayList<>();

   /**
    * Both fields reference the caller's list, so every row shows until a filter result is
    * published.
    */
   public TpcUpdatedMeterAdapter(Context context, List<TpcUpdatedMeterData> meters) {
      this.context = context;
      this.meters = meters;
      this.filterMeters = meters;
   }


   @Override
   public Filter getFilter() {
      return new Filter() {
         @Override
         protected FilterResults performFiltering(CharSequence charSequence) {

            Log.e(TAG, "performFiltering " + charSequence);

            // Whitespace-only input yields the full list. Other input is lowercased but not
            // trimmed before matching.
            String strSearch = charSequence.toString().toLowerCase();
            List<TpcUpdatedMeterData> result;
            if (strSearch.trim().isEmpty()) {
               result = meters;
            } else {
               List<TpcUpdatedMeterData> mList = new ArrayList<>();
               for (TpcUpdatedMeterData row : meters) {
                  // Matching uses the raw meter number, leading zeros included. For example,
                  // "0012" matches "000123", even though the row displays "123".
                  if (row.getMru().toLowerCase().contains(strSearch) || row.getTpcMeterNo().toLowerCase().contains(strSearch)) {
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
            // After this swap, getItemCount and onBindViewHolder read the new subset.
            filterMeters = (ArrayList<TpcUpdatedMeterData>) filterResults.values;
            notifyDataSetChanged();
         }
      };
   }

   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MyViewHolder(LayoutInflater.from(parent.getContext()).
              inflate(R.layout.item_tpc_updated_meter, parent, false));
   }

   @Override
   public void onBindViewHolder(MyViewHolder holder, int position) {
      // position indexes the filtered list.
      holder.bind(filterMeters.get(position));
   }

   @Override
   public int getItemCount() {
      return filterMeters.size();
   }

   class MyViewHolder extends RecyclerView.ViewHolder {

      private LinearLayout llView;
      private TextView tvMru;
      private TextView tvTpcMeterNo;
      private TextView tvReadingTaken, tvStatus;


      public MyViewHolder(View itemView) {
         super(itemView);

         llView = itemView.findViewById(R.id.ll_view);
         tvMru = itemView.findViewById(R.id.tv_mru);
         tvTpcMeterNo = itemView.findViewById(R.id.tv_tpc_meter_no);
         tvReadingTaken = itemView.findViewById(R.id.tv_rdg_taken);
         tvStatus = itemView.findViewById(R.id.tv_status);

      }

      public void bind(TpcUpdatedMeterData meter) {

         tvMru.setText(meter.getMru());
         // strip leading zeros, keeping a single zero when the value is all zeros
         tvTpcMeterNo.setText(meter.getTpcMeterNo().replaceFirst("^0+(?!$)", ""));
         // Status and sub-status are joined with no separator. For example, "A" and "01" show as
         // "A01".
         tvStatus.setText(meter.getMrStats2() + meter.getSubStats2());
         // A null consumption shows an empty string. Otherwise leading zeros are stripped as
         // above, so "00075" shows as "75" and "000" shows as "0".
         tvReadingTaken.setText((meter.getRdgConsumption() != null) ? meter.getRdgConsumption().replaceFirst("^0+(?!$)", "") : "");

         // isServerSync 0 gives a red background, and any other value gives green. Both branches
         // set the background and every text color so that a recycled holder does not keep colors
         // from its previous row.
         if (meter.getIsServerSync() == 0) {
            llView.setBackgroundColor(ContextCompat.getColor(context, R.color.incomplete_red));
            tvMru.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvTpcMeterNo.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvReadingTaken.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
         } else {
            llView.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
            tvMru.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvTpcMeterNo.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvReadingTaken.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
         }

      }
   }
}
