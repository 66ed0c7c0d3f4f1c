package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDetailsDialogModel;

import java.util.List;

/**
 * The actions of the order details dialog (hold the order, the address, call the customer): an
 * icon and a title each; a tap runs the action, a disabled one is greyed and does nothing.
 */
public class OrderDetailsDialogRVAdapter extends RecyclerView.Adapter<OrderDetailsDialogRVAdapter.ViewHolder> {
    private final Context context;
    private final List<OrderDetailsDialogModel> modelList;

    public OrderDetailsDialogRVAdapter(Context context, List<OrderDetailsDialogModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDetailsDialogModel model = modelList.get(position);
        holder.ivIcon.setImageResource(model.getImage_id());
        holder.tvTitle.setText(model.getTitle());
        holder.itemView.setEnabled(model.isEnabled());
        holder.itemView.setAlpha(model.isEnabled() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            if (model.isEnabled() && model.getItemClick() != null) {
                model.getItemClick().OnItemClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_option_icon);
            tvTitle = itemView.findViewById(R.id.tv_option_title);
        }
    }
}
