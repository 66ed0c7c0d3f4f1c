/*
 * Lists AssignedMaterials as cards. Each card shows a trimmed meter number and a phase label
 * chosen from the trimmed material code, and its colour shows whether the item is rejected, used
 * or neither. onCreateViewHolder inflates the shared row layout, the ViewHolder caches its child
 * views, and onBindViewHolder writes one item's data into them. The Context from the constructor
 * resolves colours on every bind.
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AssignedNICAdapter extends RecyclerView.Adapter<AssignedNICAdapter.ViewHolder> {

    /**
     * The list is stored by reference, so any later change the caller makes to it is visible on
     * the next bind or size query.
     */
    private List<AssignedMaterials> itemList;
    private Context context;

    public AssignedNICAdapter(Context context, List<AssignedMaterials> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Removes every leading zero except a last one that would otherwise leave nothing. "0042"
     * gives "42", "0" stays "0", and null throws NullPointerException.
     */
    public static String trimLeadingZeros(String value) {
        return value.replaceFirst("^0+(?!$)", "");
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inc_assigned_seals, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        AssignedMaterials obj = itemList.get(position);

        String dig_seal_no = obj.getMeter_no();
        String material_code = obj.getMaterial_code();

        String seal_no = trimLeadingZeros(dig_seal_no);
        // The code is trimmed before matching, so a padded code with extra leading zeros still
        // reaches its case.
        String materialCode = trimLeadingZeros(material_code);

        // This is the fallback label for any code other than the two cases.
        String sealNoProfile = "--";

        switch (materialCode) {
            case "2000678986": //1PH METER
                sealNoProfile = "1PH";
                break;
            // This case falls into default, whose break ends the switch, so no other label is
            // applied. The green tint is set only on this path.
            case "2000712065": //3PH METER
                ImageViewCompat.setImageTintList(holder.ivType,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                sealNoProfile = "3PH";
            default:
                break;
        }

        holder.tvType.setText(sealNoProfile);
        holder.tvSealNo.setText(seal_no);

        // The checks run in order: rejected shows red even if the item is also used, used shows
        // amber, and anything else shows white. Because white is set explicitly, a recycled card
        // is reset.
        if (obj.isRejected()) {
            holder.cMainView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_red_400));
        } else if (obj.isUsed()) {
            holder.cMainView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_amber_700));
        } else {
            holder.cMainView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Returns the position itself as the id. RecyclerView only relies on ids when stable ids are
     * enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because the view type equals the position, RecyclerView gives each row its own pool type and
     * hands a holder back only to the position that created it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Holds references to the card, icon and two text views, found once in initView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType, tvSealNo;
        private LinearLayout parentLayout;
        private CardView cMainView;
        private ImageView ivType;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            cMainView = view.findViewById(R.id.c_main_view);
            parentLayout = view.findViewById(R.id.parentLayout);
            ivType = view.findViewById(R.id.iv_type);
            tvType = view.findViewById(R.id.tv_type);
            tvSealNo = view.findViewById(R.id.tv_seal_no);
        }

    }
}
