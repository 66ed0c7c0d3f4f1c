/*
 * Shows offline-stored incident records as cards in a RecyclerView and narrows them by reporter
 * name. The constructor keeps the full list and a displayed list, which start out as the same
 * object. getFilter swaps in a new displayed list, and onBindViewHolder, getItemCount and
 * getFilterList all read that displayed list, so a position passed to the ClickListener indexes
 * into it. Each bind fills the text views, colours the card by action status and tints the cable
 * icon by cable type.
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
import com.peltavel.easegis.csgtracking.model.CSGIncidentOfflineModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CSGIncidentOfflineAdapter extends RecyclerView.Adapter<CSGIncidentOfflineAdapter.ViewHolder> implements Filterable {
    /**
     * Full, unfiltered rows; every filter pass starts from this list, so narrowing the view never
     * drops records from it.
     */
    private List<CSGIncidentOfflineModel> itemList;
    private CSGIncidentOfflineAdapter.ClickListener clickListener;

    private Context context;

    /**
     * Cable-type codes mapped to colour values, filled once by setHashMapandColor from the
     * constructor.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    /**
     * Rows currently shown. It starts as the same list object as itemList, so edits the caller
     * makes to that list appear here until a filter result replaces it.
     */
    List<CSGIncidentOfflineModel> CSGIncidentFilteredList = new ArrayList<>();



    /**
     * The context is used later for colour lookups during binding, and the listener is handed to
     * every ViewHolder created.
     */
    public CSGIncidentOfflineAdapter(Context context, List<CSGIncidentOfflineModel> itemList, CSGIncidentOfflineAdapter.ClickListener clickListener) {
        this.context = context;
        this.itemList = itemList;
        this.CSGIncidentFilteredList = itemList;
        this.clickListener = clickListener;
        setHashMapandColor();
    }

    @Override
    public Filter getFilter() {
        // As with any Android Filter, performFiltering runs on a worker thread and publishResults
        // on the main thread, so the list swap and redraw happen on the UI thread.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterstring = constraint.toString();
                List<CSGIncidentOfflineModel> resultList;
                // "All" in any letter case restores the full list. Any other text keeps rows whose
                // USER_NAME contains it, ignoring case: "ab" keeps a name "XABY". An empty string
                // keeps every row.
                if (filterstring.equalsIgnoreCase("All")) {
                    resultList = itemList;
                } else {
                    List<CSGIncidentOfflineModel> filteredList = new ArrayList<>();
                    for (CSGIncidentOfflineModel row : itemList) {
                        if (row.getUSER_NAME().toLowerCase().contains(filterstring.toLowerCase())) {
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
                // Rows, positions and getFilterList all change together here, and the whole list
                // is redrawn.
                CSGIncidentFilteredList = (ArrayList<CSGIncidentOfflineModel>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }




    @NonNull
    @Override
    public CSGIncidentOfflineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_csg_incidents, viewGroup, false);
        return new CSGIncidentOfflineAdapter.ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final CSGIncidentOfflineAdapter.ViewHolder holder, final int position) {
        // SITE_TITLE is expected to hold at least two parts separated by "@". Part 0 is shown as
        // the utility and part 1 as the nature of work, so "A@B" puts A in tvUtility and B in
        // tvNatureOfWork.
        List<String> nature_of_work = Arrays.asList(CSGIncidentFilteredList.get(position).getSITE_TITLE().split("@"));
        holder.tvNatureOfWork.setText(nature_of_work.get(1));
        holder.tvUtility.setText(nature_of_work.get(0));
        holder.tv_reporter_name.setText(CSGIncidentFilteredList.get(position).getUSER_NAME());
        holder.tv_mobile.setText(CSGIncidentFilteredList.get(position).getCREATION_USER());
        holder.tvCableType.setText(CSGIncidentFilteredList.get(position).getCABLE_EXPOSED());
        holder.tv_reported.setText(CSGIncidentFilteredList.get(position).getLAST_VISIT_DATE());
        holder.tv_pocket.setText(CSGIncidentFilteredList.get(position).getPOCKET_ACCESS());
        // A TextView with marquee ellipsizing only scrolls while it is selected.
        holder.tv_pocket.setSelected(true);

        // Holders are recycled, so the card is reset to white first; otherwise a green card from
        // an earlier row could carry over.
        holder.cMainView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        // Only an ACTION_STATUS longer than three characters turns the card dark green. For
        // example, "Done" (4 characters) does, while "NA" (2 characters) or null stays white.
        if (CSGIncidentFilteredList.get(position).getACTION_STATUS() != null && !CSGIncidentFilteredList.get(position).getACTION_STATUS().isEmpty() && CSGIncidentFilteredList.get(position).getACTION_STATUS().length() > 3) {
            holder.cMainView.setCardBackgroundColor(context.getResources().getColor(R.color.darkGreen));
        }
        int typeID = R.color.color_disabled;
        String type = CSGIncidentFilteredList.get(position).getCABLE_EXPOSED();
        // The match ignores case and surrounding spaces, so " ht/lt" becomes "HT/LT" and gets the
        // HT colour. "SL" gets the SLT colour, and any other value gets the disabled colour.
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
        // ContextCompat.getColor turns the resource id into a colour value before the icon is
        // tinted.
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
     * Parses month/day/year with 12-hour time, seconds and an AM/PM marker in the device locale.
     * It returns day-month with 24-hour time, dropping the year and the seconds.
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

    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Returns the displayed list, so a position from the ClickListener can fetch the clicked row.
     */
    public List<CSGIncidentOfflineModel> getFilterList() {
        return CSGIncidentFilteredList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private TextView tvNatureOfWork, tvUtility, tvCableType, tv_reporter_name, tv_pocket, tv_reported, tv_mobile;
        private ImageView ivCableType;
        private CardView cMainView;

        public ViewHolder(@NonNull View itemView, final CSGIncidentOfflineAdapter.ClickListener clickListener) {
            super(itemView);
            initView(itemView);
            // The position is read when the click happens, so it follows inserts and removals. It
            // can be RecyclerView.NO_POSITION while a data change is still being laid out.
            itemView.setOnClickListener((v) -> {
                clickListener.onClick(v, getAdapterPosition());
            });
        }

        /**
         * Each child view is looked up once per holder, so binding does not repeat findViewById.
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
