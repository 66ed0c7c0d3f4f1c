/*
 * Shows incident records as cards in a RecyclerView and narrows them by the reporting user's zone.
 * The constructor keeps the full list and a displayed list, which start out as the same object.
 * The filter replaces the displayed list, and binding, the item count and getFilterList all read
 * it, so positions from the ClickListener match it. Each bind fills the text fields, reformats the
 * transaction date, colours the card by action status and tints the cable icon by cable type.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.CSGIncident;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CSGIncidentsAdapter extends RecyclerView.Adapter<CSGIncidentsAdapter.ViewHolder> implements Filterable {
    /**
     * Full incident list; each filter pass scans this list, never the displayed one.
     */
    private List<CSGIncident> itemList;
    private CSGIncidentsAdapter.ClickListener clickListener;

    private Context context;

    /**
     * Colour values keyed by cable-type code, filled from the constructor.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    /**
     * Displayed rows. Until the first filter result arrives it is the caller's own list object, so
     * changes to that list show here.
     */
    List<CSGIncident> CSGIncidentFilteredList = new ArrayList<>();



    /**
     * The context is kept for resolving colours during binding.
     */
    public CSGIncidentsAdapter(Context context, List<CSGIncident> itemList, CSGIncidentsAdapter.ClickListener clickListener) {
        this.context = context;
        this.itemList = itemList;
        this.CSGIncidentFilteredList = itemList;
        this.clickListener = clickListener;
        setHashMapandColor();
    }



    @NonNull
    @Override
    public CSGIncidentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the view to its parent
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_csg_incidents, viewGroup, false);
        return new CSGIncidentsAdapter.ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final CSGIncidentsAdapter.ViewHolder holder, final int position) {
        // Unlike the offline adapter, utility and nature of work come from separate getters, so no
        // splitting is needed.
        holder.tvNatureOfWork.setText(CSGIncidentFilteredList.get(position).getNature_of_work());
        holder.tvUtility.setText(CSGIncidentFilteredList.get(position).getUtility());
        holder.tv_reporter_name.setText(CSGIncidentFilteredList.get(position).getReported_by());
        holder.tv_mobile.setText(CSGIncidentFilteredList.get(position).getReported_by_number());
        holder.tvCableType.setText(CSGIncidentFilteredList.get(position).getCablesexposedtype());
        // The transaction date goes through getDateTime, so text in the expected pattern is
        // shortened and any other text is shown unchanged.
        holder.tv_reported.setText(getDateTime(CSGIncidentFilteredList.get(position).getTransaction_date()));
        holder.tv_pocket.setText(CSGIncidentFilteredList.get(position).getPocket_access());
        // Selection is the state a marquee-ellipsized TextView needs before it scrolls.
        holder.tv_pocket.setSelected(true);

        // Resetting to white matters because a recycled holder may still show the green of an
        // earlier row.
        holder.cMainView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        // Only an action status of four or more characters marks the card dark green; for example,
        // "Closed" qualifies and "OK" does not.
        if (CSGIncidentFilteredList.get(position).getAction_status() != null && !CSGIncidentFilteredList.get(position).getAction_status().isEmpty() && CSGIncidentFilteredList.get(position).getAction_status().length() > 3) {
            holder.cMainView.setCardBackgroundColor(context.getResources().getColor(R.color.darkGreen));
        }
        int typeID = R.color.color_disabled;
        String type = CSGIncidentFilteredList.get(position).getCablesexposedtype();
        // Upper-casing and trimming make " lt " match "LT". The combined "HT/LT" shares the HT
        // colour, and unknown codes fall to the disabled colour.
        switch (type.toUpperCase().trim()) {
            case "HT":
            case "HT/LT":
                typeID= R.color.HT;
                break;
            case "LT":
                typeID = R.color.LT;
                break;
            case "SL":
                typeID = R.color.SLT;
                break;

            default:
                typeID = R.color.color_disabled;
                break;
        }
        holder.ivCableType.setColorFilter(ContextCompat.getColor(context,typeID));
    }

    @Override
    public int getItemCount() {
        return CSGIncidentFilteredList.size();
    }

    public  void setHashMapandColor(){
        ColorTint.put("HT",R.color.HT);
        ColorTint.put("LT",R.color.LT);
        ColorTint.put("SLT",R.color.SLT);
        ColorTint.put("DEFAULT",0xFF888888);
    }

    /**
     * Input such as month/day/year hh:mm:ss with AM/PM, in the device locale, is turned into
     * day-month HH:mm, with no year and no seconds.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        SimpleDateFormat destDf = new SimpleDateFormat("dd-MM HH:mm");
        Date date = null;
        try {
            date = sdf.parse(receiveddate);
        } catch (ParseException e) {
        }
        // Keep the original text when it is not in the expected format
        if (date == null) {
            return receiveddate;
        }
        receiveddate = destDf.format(date);
        return receiveddate;
    }

    @Override
    public Filter getFilter() {
        // Filtering happens off the main thread, and publishResults swaps the list back on the
        // main thread.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterstring = constraint.toString();
                List<CSGIncident> resultList;
                // "All" in any case returns the whole list. Other text keeps rows whose user zone
                // contains it, ignoring case, so "west" matches "NorthWest". An empty filter keeps
                // all rows.
                if (filterstring.equalsIgnoreCase("All")) {
                    resultList = itemList;
                } else {
                    List<CSGIncident> filteredList = new ArrayList<>();
                    for (CSGIncident row : itemList) {
                        if (row.getUser_zone().toLowerCase().contains(filterstring.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the displayed list and calling notifyDataSetChanged keeps positions,
                // row count and getFilterList in step.
                CSGIncidentFilteredList = (ArrayList<CSGIncident>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * The displayed list, indexed by the same positions the ClickListener reports.
     */
    public List<CSGIncident> getFilterList() {
        return CSGIncidentFilteredList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private TextView tvNatureOfWork, tvUtility, tvCableType, tv_reporter_name, tv_pocket, tv_reported, tv_mobile;
        private ImageView ivCableType;
        private CardView cMainView;

        public ViewHolder(@NonNull View itemView, final CSGIncidentsAdapter.ClickListener clickListener) {
            super(itemView);
            initView(itemView);
            // getAdapterPosition is read on click rather than stored, so it stays correct after
            // the list changes. It may be NO_POSITION during a pending layout.
            itemView.setOnClickListener((v) -> {
                clickListener.onClick(v, getAdapterPosition());
            });
        }

        /**
         * Child views are cached once per holder so each bind skips the lookups.
         */
        private void initView(View view) {
            cMainView = view.findViewById(R.id.c_main_view);
            parentLayout = view.findViewById(R.id.parentLayout);
            tvNatureOfWork = view.findViewById(R.id.tv_nature_of_work);
            tvUtility = view.findViewById(R.id.tv_utility);
            tv_reporter_name = view.findViewById(R.id.tv_reporter_name);
            tv_pocket = view.findViewById(R.id.tv_pocket);
            tv_reported = view.findViewById(R.id.tv_reported);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tvCableType= view.findViewById(R.id.tv_cable_type);
            ivCableType= view.findViewById(R.id.iv_cable_type);
        }
    }
}
