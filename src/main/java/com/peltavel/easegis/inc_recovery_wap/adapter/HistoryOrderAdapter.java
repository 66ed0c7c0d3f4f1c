/*
 * Renders history orders as cards showing order number, amount, serial, name, mru, date, last
 * visit remark and a combined type label. Each card's icon is tinted by order or activity type,
 * its text is coloured by priority, and confirmed orders get a grey card. Tapping a card opens
 * HistoryOrderDialog for that order. The tint lookups need the ColorTint map, which the
 * constructor fills before any bind. The constructor also loads order_no from preferences, and
 * binding later overwrites it for confirmed orders.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.Model.HistoryOrderModel;
import com.peltavel.easegis.inc_recovery_wap.dialog.HistoryOrderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryOrderAdapter extends RecyclerView.Adapter<HistoryOrderAdapter.IncRecoveryViewHolder> implements Filterable {

    List<HistoryOrderModel> incRecoveryList = new ArrayList<>();
    /**
     * The constructor sets this to the same list object as incRecoveryList; binding and the row
     * count both read this one.
     */
    List<HistoryOrderModel> incRecoveryFilteredList = new ArrayList<>();
    /**
     * Starts as the started order number from preferences, or "0". It is replaced by the order
     * number of each confirmed item as that item is bound, so its value depends on which rows have
     * been bound.
     */
    String order_no;
    HashMap<String, String> priorityLevel = new HashMap<>();
    HashMap<String, Integer> ColorTint = new HashMap<>();
    Context context;
    SharedPreferences getWorkingOrder;

    public HistoryOrderAdapter(Context context, List<HistoryOrderModel> incRecoveryList) {
        this.context = context;
        this.incRecoveryList = incRecoveryList;
        this.incRecoveryFilteredList = incRecoveryList;
        setHashMapandColor();
        getSharedPrefdata();

    }

    @NonNull
    @Override
    public IncRecoveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_incr_history2, parent, false);
        return new IncRecoveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IncRecoveryViewHolder holder, int position) {
        HistoryOrderModel incRecoveryItem = incRecoveryFilteredList.get(position);

        String order_type = incRecoveryItem.getOrder_type();
        // A non-blank activity type is appended on a second line: order type "ZDIV" with activity
        // "I23" gives "ZDIV-\nI23". A blank activity leaves the order type alone.
        if (incRecoveryItem.getActivity_type().trim().length() > 0) {
            order_type = order_type + "-\n" + incRecoveryItem.getActivity_type();
        }

        holder.tv_order_no.setText(incRecoveryItem.getOrder_no());
        holder.tv_amount.setText(incRecoveryItem.getAmount());
        holder.tv_serial_number.setText(incRecoveryItem.getSerial_no());
        holder.tv_la_lv_name_txt.setText(incRecoveryItem.getName());
        holder.tv_date.setText(incRecoveryItem.getMobile_transaction_date());
        holder.tv_sap_error.setVisibility(View.VISIBLE);
        holder.tv_sap_error.setText(incRecoveryItem.getLastVisitRemark());

        if (incRecoveryItem.getPlanner_grp().equalsIgnoreCase("INC")) {
            holder.tv_mru.setText(incRecoveryItem.getMru());
        } else {
            holder.tv_mru.setText(incRecoveryItem.getMru());
        }

        holder.tv_type.setText(order_type);

        // order_type2 is the ColorTint key. For planner group INC it is the bare order type;
        // otherwise it is a group picked from the activity code.
        String order_type2;
        try {
            if (incRecoveryItem.getPlanner_grp().equalsIgnoreCase("INC")) {

                order_type2 = incRecoveryItem.getOrder_type();
                String activity_type = incRecoveryItem.getActivity_type();


            } else {

                // Map recovery activity codes to their colour group
                switch (incRecoveryItem.getActivity_type()) {

                    case "D05":
                        order_type2 = "DL2";
                        break;

                    case "D07":
                    case "R03":
                        order_type2 = "DL3";
                        break;

                    case "R11":
                    case "R14":
                    case "R10":
                        order_type2 = "PDC";
                        break;

                    case "C02":
                        order_type2 = "REC";
                        break;

                    // Other codes fall back to the display label without its line break, so
                    // "ZDIV-\nI23" becomes "ZDIV-I23", which matches a ColorTint key directly.
                    default:
                        String activity_type1 = incRecoveryItem.getActivity_type();
                        order_type2 = order_type.replace("\n", "");


                }


            }
            // The title background falls back to the Default entry when order_type2 has no key.
            incRecoveryItem.setTitleBgColor(ContextCompat.getColor(context, (Integer) (ColorTint.get(order_type2) != null ? ColorTint.get(order_type2) : ColorTint.get("Default"))));
            incRecoveryItem.setTitle(order_type);
            // This lookup has no fallback: an unknown key yields null, unboxing it throws, and the
            // catch below tints the icon with the Default colour instead.
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get(order_type2)));

        } catch (Exception e) {
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }

        int color;

        // Priorities "1" to "4" map to red, orange, yellow and green, and any other value gives
        // black. The colour goes to five text fields and leaves type, date and remark unchanged.
        switch (incRecoveryItem.getPriority()) {

            case "2":
                color = ContextCompat.getColor(context, R.color.material_orange_800);
                break;
            case "1":
                color = Color.RED;
                break;
            case "3":
                color = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;
            case "4":
                color = ContextCompat.getColor(context,R.color.material_green_800);
                break;
            default:
                color = Color.BLACK;
        }

        holder.tv_order_no.setTextColor(color);
        holder.tv_amount.setTextColor(color);
        holder.tv_serial_number.setTextColor(color);
        holder.tv_la_lv_name_txt.setTextColor(color);
        holder.tv_mru.setTextColor(color);

        // Confirmed orders get a grey card and also overwrite order_no; every other order resets
        // the card to white.
        if (incRecoveryItem.getOrderConfirmed()) {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            order_no = incRecoveryItem.getOrder_no();
        } else {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        // Each tap builds and shows a new dialog bound to this row's item.
        holder.c_main_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HistoryOrderDialog dialog = new HistoryOrderDialog(context, incRecoveryItem);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return incRecoveryFilteredList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView reuses
        // a ViewHolder only for the position it was created for.
        return position;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_no, tv_serial_number, tv_amount, tv_la_lv_name_txt, tv_mru, tv_type, tv_date, tv_sap_error;
        public ImageView iv_type;
        public LinearLayout parentLayout;
        public CardView c_main_view;

        public IncRecoveryViewHolder(View view) {
            super(view);

            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_serial_number = view.findViewById(R.id.tv_serial_number);
            // A TextView's marquee scrolling runs only while it is selected, when the layout sets
            // that ellipsize mode.
            tv_serial_number.setSelected(true);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_la_lv_name_txt = view.findViewById(R.id.tv_la_lv_name_txt);
            tv_mru = view.findViewById(R.id.tv_mru);
            tv_type = view.findViewById(R.id.tv_type);
            tv_sap_error = view.findViewById(R.id.tv_sap_error);
            iv_type = view.findViewById(R.id.iv_type);
            parentLayout = view.findViewById(R.id.parentLayout);
            c_main_view = view.findViewById(R.id.c_main_view);
            tv_date = view.findViewById(R.id.tv_date);

            // Reads the full list's first item when the holder is created; whenever the list is
            // non-empty, tv_mru ends up visible.
            if (incRecoveryList.size() > 0) {
                if (incRecoveryList.get(0).getPlanner_grp().equalsIgnoreCase("INC")) {
                    tv_mru.setVisibility(View.VISIBLE);
                } else {
                    tv_mru.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Walks the view tree depth-first and turns the text of every TextView leaf white, handling
     * nested groups by recursion.
     */
    private void applyWhiteTint(ViewGroup v) {
        int i = 0;
        while (i < v.getChildCount()) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyWhiteTint((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            i++;
        }
    }

    /**
     * The constructor runs this before any bind. ColorTint is keyed by bare order types, by order
     * type plus activity code joined with a hyphen (the same form the default switch case
     * produces), by the four activity groups with and without an "RCV-" prefix, and by "Default"
     * as the fallback. priorityLevel maps priority codes "1" to "4" to labels.
     */
    public void setHashMapandColor() {
        priorityLevel.put("1", "High");
        priorityLevel.put("2", "Moderate");
        priorityLevel.put("3", "Low");
        priorityLevel.put("4", "Very low");

        ColorTint.put("ZDIV", R.color.ZDIV);
        ColorTint.put("ZDIV-I23", R.color.ZDIV_I23);
        ColorTint.put("ZDIS", R.color.ZDIS_D05);
        ColorTint.put("ZDIS-D05", R.color.ZDIS_D05);
        ColorTint.put("ZDRM", R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-C02", R.color.ZDRM_C02);
        ColorTint.put("ZDRM-D07", R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-R03", R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-R11", R.color.ZDRM_R11);
        ColorTint.put("ZDRM-R14", R.color.ZDRM_R14);
        ColorTint.put("ZDRM-R10", R.color.ZDRM);
        ColorTint.put("ZSIP", R.color.ZSIP);
        ColorTint.put("ZSIP-P13", R.color.ZSIP);
        ColorTint.put("ZDRP", R.color.ZDRP);
        ColorTint.put("ZDRP-E23", R.color.ZDRP);
        ColorTint.put("ZDIN", R.color.ZDRM_R14);
        ColorTint.put("ZDIN-T03", R.color.ZDIN);
        ColorTint.put("Default", R.color.ZDEFAULT);

        ColorTint.put("DL2", R.color.ZDIS_D05);
        ColorTint.put("DL3", R.color.ZDRM_R03_D07);
        ColorTint.put("PDC", R.color.ZDRM_R14);
        ColorTint.put("REC", R.color.ZDRM_C02);

        ColorTint.put("RCV-DL2", R.color.ZDIS_D05);
        ColorTint.put("RCV-DL3", R.color.ZDRM_R03_D07);
        ColorTint.put("RCV-PDC", R.color.ZDRM_R14);
        ColorTint.put("RCV-REC", R.color.ZDRM_C02);
    }

    /**
     * Reads the started order number from the "work_order" preferences, using "0" when the key is
     * absent.
     */
    public void getSharedPrefdata() {
        getWorkingOrder = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
        if (getWorkingOrder.contains("started_order_no")) {
            order_no = getWorkingOrder.getString("started_order_no", null);
        } else {
            order_no = "0";
        }
    }

    /**
     * Builds a new ConnectionDetector on each call and returns its isConnectingToInternet result.
     */
    public boolean CheckInternetConnection() {
        ConnectionDetector connectionDetector = new ConnectionDetector(context);
        return connectionDetector.isConnectingToInternet();
    }

}
