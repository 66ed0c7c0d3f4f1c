/*
 * Backs a vehicle auto-complete field: it lists registration numbers with their vehicle type and
 * narrows them by a case-insensitive substring match. Filtering always searches itemsAll, a copy
 * taken at construction, while publishResults rewrites the adapter's displayed list. When a
 * suggestion is turned into text, the filter also fills the type TextView and stores the
 * registration number in CarCheckActivity.mSelectedVhNo.
 */
package com.peltavel.easegis.carcheck.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.model.VehicleDetailsModel;
import com.peltavel.easegis.carcheck.ui.CarCheckActivity;

import java.util.ArrayList;

public class AutoCompleteVehicleDetails extends ArrayAdapter<VehicleDetailsModel> {

    private final String TAG = AutoCompleteVehicleDetails.class.getSimpleName();
    /**
     * items is the list given to the superclass, and publishResults clears and refills it.
     * itemsAll is a shallow copy made before any filtering, so earlier narrowing never hides
     * entries from later searches.
     */
    private ArrayList<VehicleDetailsModel> items, itemsAll, suggestions;
    private int viewResourceId;
    private TextView mTypeTextView;

    public AutoCompleteVehicleDetails(Context context, int viewResourceId,
                                      ArrayList<VehicleDetailsModel> items, TextView typeTextView) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<VehicleDetailsModel>) items.clone();
        this.suggestions = new ArrayList<VehicleDetailsModel>();
        this.viewResourceId = viewResourceId;
        this.mTypeTextView = typeTextView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        VehicleDetailsModel vhModel = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.vehicle_detail_row, parent, false);
        TextView vhIdTV = view.findViewById(R.id.vehicle_no_row);
        TextView vhTypeTV = view.findViewById(R.id.vehicle_type_row);
        vhIdTV.setText(String.valueOf(vhModel.getRegistrationNo()));
        vhTypeTV.setText(String.valueOf(vhModel.getVehicleType()));
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            VehicleDetailsModel vhModel = (VehicleDetailsModel) resultValue;
            String vhIdTV = vhModel.getRegistrationNo();
            String vhTypeTV = vhModel.getVehicleType();
            mTypeTextView.setText(String.valueOf(vhTypeTV));
            CarCheckActivity.mSelectedVhNo = vhIdTV;
            return vhIdTV;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<VehicleDetailsModel> suggestions = new ArrayList<VehicleDetailsModel>();
                for (VehicleDetailsModel item : itemsAll) {
                    // Both sides are lower-cased, so typing "ab" matches any registration number
                    // containing "AB" anywhere in it.
                    if (item.getRegistrationNo().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with a count of 0, which publishResults
                // treats as no change.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<VehicleDetailsModel> filteredList =  (ArrayList<VehicleDetailsModel>) results.values;
            // Only a non-empty result replaces the shown list; with zero matches the previous
            // suggestions stay in the adapter.
            if (results != null && results.count > 0) {
                clear();
                for (VehicleDetailsModel c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}
