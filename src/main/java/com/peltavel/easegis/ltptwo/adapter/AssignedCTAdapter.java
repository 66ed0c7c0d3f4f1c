/*
 * Shows each assigned material as a card holding its serial number with leading zeros removed, and
 * a type label derived from its material code. Two known codes map to fixed labels, with the
 * second also tinting the icon green; any other code shows "--". The card colour reflects state:
 * red when rejected, amber when used, white otherwise.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;

import java.util.List;

public class AssignedCTAdapter extends RecyclerView.Adapter<AssignedCTAdapter.ViewHolder> {
    private Context context;
    private List<AssignedMaterials> itemList;

    /**
     * Keeps the caller's list reference, so the row count and contents follow that list.
     */
    public AssignedCTAdapter(Context mContext, List<AssignedMaterials> mList) {
        this.context = mContext;
        this.itemList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inc_assigned_seals, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The lookahead stops the match from consuming the final character, so "00120" becomes "120",
     * "000" becomes "0" and "" stays ""; the input must be non-null.
     */
    public static String trimLeadingZeros(String str) {
        return str.replaceFirst("^0+(?!$)", "");
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AssignedMaterials data = itemList.get(position);
        String serialNo = data.getMeter_no();
        String type = data.getMaterial_code();
        serialNo = trimLeadingZeros(serialNo);
        type = trimLeadingZeros(type);

        // Codes are compared after zero-trimming, so a code with leading zeros in storage still
        // matches its case.
        switch (type) {
            case "2000678986": {
                type = "1PH";
                break;
            }
            case "2000712065": {
                type = "3PH";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                break;
            }
            default: {
                type = "--";
            }
        }
        holder.tvType.setText(type);
        holder.tvSealNo.setText(serialNo);


        // Rejected takes priority over used, so a row that is both is shown red.
        if (data.isRejected()) {
            holder.cMainView.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.material_red_400));
        } else {
            if (data.isUsed()) {
                holder.cMainView.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.material_amber_700));
            } else {
                holder.cMainView.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position, and
     * the tint set for one code never carries over to a row with another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSealNo, tvType;
        private LinearLayout parentLayout;
        private ImageView ivType;
        private CardView cMainView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            cMainView = itemView.findViewById(R.id.c_main_view);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            ivType = itemView.findViewById(R.id.iv_type);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSealNo = itemView.findViewById(R.id.tv_seal_no);
        }
    }
}
