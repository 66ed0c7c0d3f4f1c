/*
 * Lists sub orders with a house number, consumer name and submitted mark, and filters them by
 * house number or consumer name. The house number is the part of the sub order address before its
 * first comma. The shown list starts as the full list and is replaced by each filter result. A
 * click still reports the row's index in the full list, looked up by CA number, so the listener
 * gets an index that stays valid while the list is filtered.
 */
package com.peltavel.easegis.inc_recovery.adapter;

import android.annotation.SuppressLint;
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
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;

import java.util.ArrayList;
import java.util.List;

public class SubOrderSearchAdapter extends RecyclerView.Adapter<SubOrderSearchAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "SubOrderSearchAdapter";
    private Context context;
    private List<SubOrderData> itemList;
    private List<SubOrderData> filteredItemList;

    private OnItemClickListener onItemClickListener;

    public  SubOrderSearchAdapter(Context context, List<SubOrderData> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        // Same object as itemList until a filter publishes a result.
        this.filteredItemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SubOrderSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suborder,parent,false);
        return  new SubOrderSearchAdapter.ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SubOrderSearchAdapter.ViewHolder holder, int position) {
        SubOrderData item = filteredItemList.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return filteredItemList.size();
    }

    public Filter getFilter(){
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive: the query and the fields are lowercased before the substring
                // match.
                String filterString = constraint.toString().toLowerCase();
                List<SubOrderData> filteredList = new ArrayList<>();

                // An empty query publishes the full list object itself.
                if (filterString.isEmpty()) {
                    filteredList = itemList;
                } else {
                    for (SubOrderData item : itemList) {
                        String address = item.getSUB_ADDRESS();
                        // Takes the text before the first comma, so "12B, Main Road" gives "12B";
                        // this relies on every address containing a comma, since indexOf otherwise
                        // returns -1 and substring throws.
                        String houseNo = address.substring(0, address.indexOf(","));
                        String consumerName = item.getSUB_NAME();

                        if (houseNo.toLowerCase().contains(filterString) ||
                                consumerName.toLowerCase().contains(filterString)
                            ) {
                            filteredList.add(item);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Positions used by binding and clicks now refer to this filtered list.
                filteredItemList = (List<SubOrderData>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSearchSuborderHouseNo;
        private TextView tvSearchSuborderConsumerName;
        private ImageView ivSearchSuborderCheck;
        private OnItemClickListener onItemClickListener;
        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            initView(itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bind(SubOrderData model) {
            String address = model.getSUB_ADDRESS();
            // Same house-number rule as the filter, so the shown text is what the search matches.
            String houseNo = address.substring(0, address.indexOf(","));

            tvSearchSuborderHouseNo.setText(houseNo);
            tvSearchSuborderConsumerName.setText(model.getSUB_NAME());

            // Only the exact string "1" shows the mark; INVISIBLE keeps the mark's layout space.
            if(model.getSUB_FLAG_SUBMIT().equals("1")){
                ivSearchSuborderCheck.setVisibility(View.VISIBLE);
            } else {
                ivSearchSuborderCheck.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Maps the filtered position to the full-list index by CA number before calling the
            // listener.
            onItemClickListener.onItemClick(getOriginalPosition(filteredItemList.get(getAdapterPosition()).getSUB_CA_NUMBER()));
        }

        @SuppressLint("WrongViewCast")
        private void initView(View itemView){
            tvSearchSuborderHouseNo = itemView.findViewById(R.id.tv_search_suborder_house_no);
            tvSearchSuborderConsumerName = itemView.findViewById(R.id.tv_search_suborder_consumer_name);
            ivSearchSuborderCheck = itemView.findViewById(R.id.iv_search_suborder_check);
        }
    }

    /**
     * Receives an index into the full item list, not into the filtered one.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public int getOriginalPosition(String ca_number) {
        // Linear scan that returns the first row with an equal CA number, so duplicates resolve to
        // the earliest index.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getSUB_CA_NUMBER().equals(ca_number)) {
                return i;
            }
        }
        return 0; // Falls back to the first item when not found
    }
}
