/*
 * Lists AssignedSeal items as cards, one per list entry. Each card shows the seal number with its
 * leading zeros removed, a phase label chosen from the trimmed material code, and a background
 * colour that reflects the rejected and used flags. Rows are inflated in onCreateViewHolder,
 * cached by the ViewHolder and filled in onBindViewHolder from the list and Context given to the
 * constructor.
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
import com.peltavel.easegis.ltptwo.model.AssignedSeal;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AssignedSealsAdapter extends RecyclerView.Adapter<AssignedSealsAdapter.ViewHolder> {

    /**
     * The list is not copied, so getItemCount reports its live size.
     */
    private List<AssignedSeal> itemList;
    private Context context;

    public AssignedSealsAdapter(Context context, List<AssignedSeal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Drops leading zeros while leaving a single zero for an all-zero value. For example, "00700"
     * gives "700" and "00" gives "0". A null value throws NullPointerException.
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
        AssignedSeal obj = itemList.get(position);

        // Unlike the material adapters, the displayed number here comes from getSeal_no.
        String dig_seal_no = obj.getSeal_no();
        String material_code = obj.getMaterial_code();

        String seal_no = trimLeadingZeros(dig_seal_no);
        // The comparison uses the trimmed form, so codes padded with extra leading zeros match the
        // same cases.
        String materialCode = trimLeadingZeros(material_code);

        String sealNoProfile = "--";

        switch (materialCode) {
            case "2000678986": //1PH METER
                sealNoProfile = "1PH";
                break;
            // Execution falls into default and breaks there, leaving "3PH" as the label. This is
            // the only path that sets the icon tint.
            case "2000712065": //3PH METER
                ImageViewCompat.setImageTintList(holder.ivType,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                sealNoProfile = "3PH";
            default:
                break;
        }

        holder.tvType.setText(sealNoProfile);
        holder.tvSealNo.setText(seal_no);

        // Red for rejected wins over amber for used. White covers everything else and also resets
        // reused cards.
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
     * Item ids mirror positions, and RecyclerView reads them only with stable ids enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position means holders are recycled only within the same position, so the
     * tint applied to a 3PH row stays with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType, tvSealNo;
        private LinearLayout parentLayout;
        private CardView cMainView;
        private ImageView ivType;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Finds the child views once, at holder creation, so each bind only writes to these
         * fields.
         */
        private void initView(View view) {
            cMainView = view.findViewById(R.id.c_main_view);
            parentLayout = view.findViewById(R.id.parentLayout);
            ivType = view.findViewById(R.id.iv_type);
            tvType = view.findViewById(R.id.tv_type);
            tvSealNo = view.findViewById(R.id.tv_seal_no);
        }

    }
}
