/*
 * Binds AssignedMeter items to meter cards in a RecyclerView, one card per item. Each card shows
 * the meter number without leading zeros, a type label and icon tint chosen from the trimmed
 * material code, and a background colour from the rejected and used flags. Unlike the seal
 * adapters, this one knows four material codes and tints the icon in every known case.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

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
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;

import java.util.List;

public class AssignedMetersAdapter extends RecyclerView.Adapter<AssignedMetersAdapter.ViewHolder> {
    private Context context;
    private List<AssignedMeter> itemList;


    public AssignedMetersAdapter(Context context, List<AssignedMeter> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Removes leading zeros while keeping at least one character: "0042" becomes "42" and "000"
     * becomes "0". A null value throws NullPointerException.
     */
    public static String trimLeadingZeros(String value) {
        return value.replaceFirst("^0+(?!$)", "");
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inc_assigned_meter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssignedMeter asmtext = itemList.get(position);
        String meterNo = asmtext.getMeter_no();
        String materialCode = asmtext.getMaterial_code();

        meterNo = trimLeadingZeros(meterNo);
        // The code is trimmed before the switch so that zero-padded codes still match their cases.
        materialCode = trimLeadingZeros(materialCode);

        String seltyp = "--";
        // The 1_S and 1PH codes get the orange tint and the 3_S and 3PH codes the green; any other
        // code shows "--" and leaves the icon tint unchanged.
        switch (materialCode){
            case "2100241728":
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.material_orange_900)));
                seltyp ="1_S";
                break;
            case "2100241729":
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.material_green_700)));
                seltyp ="3_S";
                break;
            case "2000678986":
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.material_orange_900)));
                seltyp ="1PH";
                break;
            case "2000712065":
                ImageViewCompat.setImageTintList(holder.ivType, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.material_green_700)));
                seltyp ="3PH";
                break;
            }
        holder.tvType.setText(seltyp);


        holder.tvSerialNumber.setText(meterNo);

        // The rejected flag is checked first, so an item that is both rejected and used shows red,
        // not amber.
        if (asmtext.isRejected())
            holder.cMainView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_red_400));
        else {
            if (asmtext.isUsed())
                holder.cMainView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_amber_700));
            else
                holder.cMainView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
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
     * Returning the position gives every row its own view type, so a holder is never reused at a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public   class ViewHolder extends RecyclerView.ViewHolder  {
        private CardView cMainView;

        private LinearLayout parentLayout;
        private ImageView ivType;
        private TextView tvType, tvSerialNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            cMainView = (CardView) itemView.findViewById(R.id.c_main_view);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvSerialNumber = (TextView) itemView.findViewById(R.id.tv_serial_number);
        }
    }
}
