/*
 * Shows each assigned meter as a card holding its serial number with leading zeros removed, and a
 * short type label derived from its material code. Seven known codes map to labels, and each of
 * them also tints the icon either orange or green. An unknown code shows "--" and leaves the
 * icon's tint as the layout defines it. The card colour reflects state: red when rejected, amber
 * when used, white otherwise.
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
import com.peltavel.easegis.ltptwo.model.AssignedMeter;

import java.util.List;

public class AssignedMetersAdapter extends RecyclerView.Adapter<AssignedMetersAdapter.ViewHolder> {
    private Context context;
    private List<AssignedMeter> itemList;


    /**
     * Keeps the caller's list reference, so the row count and contents follow that list.
     */
    public AssignedMetersAdapter(Context mContext, List<AssignedMeter> mList) {
        this.context = mContext;
        this.itemList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inc_assigned_meter, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The lookahead leaves one zero when the string is all zeros, so "0002100" becomes "2100" and
     * "00" becomes "0"; the input must be non-null.
     */
    public static String trimLeadingZeros(String str) {
        // This regular expression removes leading zeros from the string
        return str.replaceFirst("^0+(?!$)", "");
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AssignedMeter data = itemList.get(position);
        String serialNo = data.getMeter_no();
        String type = data.getMaterial_code();
        serialNo = trimLeadingZeros(serialNo);
        type = trimLeadingZeros(type);

        // Matching runs on the zero-trimmed code, e.g. a stored "002000682688" trims to
        // "2000682688" and shows "3CC" with a green icon.
        switch (type) {
            case "2000678986": {
                type = "1CW";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_orange_900)));
                break;
            }
            case "2100241728": {
                type = "1SW";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_orange_900)));
                break;
            }
            case "2000682688": {
                type = "3CC";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                break;
            }
            case "2000712065": {
                type = "3CW";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                break;
            }
            case "2100241729": {
                type = "3SW";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                break;
            }
            case "2100240615": {
                type = "3SC";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                break;
            }
            case "2100244064": {
                type = "COM";
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_orange_900)));
                break;
            }
            // No tint is applied here; per-position view types keep a tint set on another row from
            // being reused on this one.
            default: {
                type = "--";
            }
        }
        holder.tvType.setText(type);
        holder.tvSerialNumber.setText(serialNo);


        // Rejected is checked before used, so a rejected meter is red even when it is also marked
        // used.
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
     * Each position is its own view type, so holders are never shared between positions, and each
     * tint stays with the row it was set for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSerialNumber, tvType;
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
            tvSerialNumber = itemView.findViewById(R.id.tv_serial_number);
        }
    }
}
