/*
 * Shows sub-orders in a searchable list, each row giving the house number, the consumer name and a
 * check mark for submitted entries. The adapter keeps the full list and a filtered view of it. Its
 * Filter rebuilds the view from the full list on each query and swaps it in, and every bind and
 * click reads the filtered view. A row click is turned back into the item's index in the full
 * list, matched by CA number, before the listener is called.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;

import java.util.ArrayList;
import java.util.List;

public class SubOrderSearchAdapter extends RecyclerView.Adapter<SubOrderSearchAdapter.ViewHolder> implements Filterable {
    private Context context;
    private List<SubOrderData> itemList; // Original data
    private List<SubOrderData> filteredItemList; // Filtered data
    private OnItemClickListener onItemClickListener; // Callback for item clicks

    private static final String TAG = "SubOrderSearchAdapter";

    /**
     * Both lists start as the same reference, so until the first filter result is published the
     * adapter shows the caller's list unchanged.
     */
    public SubOrderSearchAdapter(Context context, List<SubOrderData> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.filteredItemList = itemList; // Initially, no filtering
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suborder, parent, false);
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(filteredItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredItemList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is case-insensitive: the query is lower-cased here, and each candidate
                // field below is lower-cased before the contains check.
                String charString = charSequence.toString().toLowerCase();
                List<SubOrderData> resultList;
                if (charString.isEmpty()) {
                    // An empty query yields the full list itself, not a copy, so the filtered view
                    // becomes the original list again.
                    resultList = itemList; // Reset to original data
                } else {
                    List<SubOrderData> filteredList = new ArrayList<>();
                    for (SubOrderData item : itemList) {
                        // The house number is the address text before its first comma. For an
                        // address of "12B, Main Rd" it is "12B", which a query of "12" matches.
                        String houseNo = item.getSUB_ADDRESS().substring(0, item.getSUB_ADDRESS().indexOf(","));
                        if (houseNo.toLowerCase().contains(charString) || item.getSUB_NAME().toLowerCase().contains(charString)) {
                            filteredList.add(item);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers this on the main thread, so replacing the list and redrawing
                // every row here keeps the rows in step with getItemCount.
                filteredItemList = (List<SubOrderData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Searches the full list in order for the first item with this CA number and returns its
     * index, or 0 when none matches.
     */
    public int getOriginalPosition(String filteredCaNumber) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getSUB_CA_NUMBER().equals(filteredCaNumber)) {
                return i;
            }
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSearchSuborderHouseNo;
        private TextView tvSearchSuborderConsumerName;
        private OnItemClickListener onItemClickListener;

        private ImageView ivSearchSuborderCheck;

        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            initView(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(SubOrderData model) {
            String houseNo = model.getSUB_ADDRESS().substring(0, model.getSUB_ADDRESS().indexOf(","));
            tvSearchSuborderHouseNo.setText(houseNo);
            tvSearchSuborderConsumerName.setText(model.getSUB_NAME());
            // Only the exact string "1" shows the check. Any other flag hides it with INVISIBLE,
            // which keeps its layout space.
            if (model.getSUB_FLAG_SUBMIT().equals("1")) {
                ivSearchSuborderCheck.setVisibility(View.VISIBLE);
            }else {
                ivSearchSuborderCheck.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or the data changed and a layout is still
            // pending, so the click is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position counts rows in the filtered view, so it is mapped to the full list
            // before it reaches the listener. With a search active, the first visible row may be,
            // say, index 5 of the full list.
            onItemClickListener.onItemClick(getOriginalPosition(filteredItemList.get(position).getSUB_CA_NUMBER()));
        }

        private void initView(View itemView) {
            tvSearchSuborderHouseNo = itemView.findViewById(R.id.tv_search_suborder_house_no);
            tvSearchSuborderConsumerName = itemView.findViewById(R.id.tv_search_suborder_consumer_name);
            ivSearchSuborderCheck = itemView.findViewById(R.id.iv_search_suborder_check);
        }
    }
}
