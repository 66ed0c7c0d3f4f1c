/*
 * Shows a list of AssignedMaterials as cards, one card per item, using each item's meter number as
 * the displayed number and its material code to choose a phase label and icon tint.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views: both strings pass through trimLeadingZeros, the trimmed
 * code picks the label, and the rejected and used flags pick the card colour. The constructor
 * stores the list and Context as given, and every bind reads them.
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

public class AssignedNDAdapter extends RecyclerView.Adapter<AssignedNDAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, not copied, so getItemCount and onBindViewHolder
     * always see its current contents.
     */
    private List<AssignedMaterials> itemList;
    private Context context;

    public AssignedNDAdapter(Context context, List<AssignedMaterials> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Strips leading zeros but keeps one when the value is all zeros, because the lookahead stops
     * the match before the final character. For example, "000123" becomes "123", "000" becomes "0"
     * and "" stays "". A null value throws NullPointerException.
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

        // Trimming the code before the switch lets a zero-padded code still match its case. If
        // either getter returns null, the replaceFirst call throws.
        String seal_no = trimLeadingZeros(dig_seal_no);
        String materialCode = trimLeadingZeros(material_code);

        // This label stays on screen when the trimmed code matches neither case.
        String sealNoProfile = "--";

        switch (materialCode) {
            case "2000678986": //1PH METER
                sealNoProfile = "1PH";
                break;
            // After setting the label, this case falls into default, which only breaks, so the
            // result is the same as an explicit break. Only this case sets the icon tint.
            case "2000712065": //3PH METER
                ImageViewCompat.setImageTintList(holder.ivType,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_green_700)));
                sealNoProfile = "3PH";
            default:
                break;
        }

        holder.tvType.setText(sealNoProfile);
        holder.tvSealNo.setText(seal_no);

        // Rejected takes precedence over used. Every branch sets a colour, so a reused card never
        // keeps an earlier background.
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
     * The id is simply the position. RecyclerView only uses item ids when stable ids are turned
     * on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position. This
     * keeps per-row state, such as the 3PH tint, from appearing on other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Looks up its child views once, when created, so each bind only has to set values.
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
