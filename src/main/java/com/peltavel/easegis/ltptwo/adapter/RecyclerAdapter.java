/*
 * Shows a list of LTP2Recovery work orders in a RecyclerView and lets the user search, reorder and
 * open them. The constructor makes the full list, the filtered list and the collected list one
 * shared list. Filtering replaces the last two with the filter's result, while moving an order up
 * swaps items in the full list, renumbers and stores every custom position through DbHelperLtp,
 * and re-sorts the shown list. Binding colors each card by type, priority, the started order kept
 * in the work_order preferences and the on-hold flag. A tap opens a details screen chosen by the
 * order's type and option, and a long press opens OrderDetailsDialog, whose callback puts the
 * order on hold through OrderInterface.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.ltptwo.activity.CGatewayActivityLtptwo;
import com.peltavel.easegis.ltptwo.activity.IncDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.activity.LtpTwoDetailsZDINAndZDRPActivity;
import com.peltavel.easegis.ltptwo.activity.LtpTwoDetailsZDRMActivity;
import com.peltavel.easegis.ltptwo.activity.LtpTwoDetailsZSIPActivity;
import com.peltavel.easegis.ltptwo.activity.LtpTwoRecActivity;
import com.peltavel.easegis.ltptwo.activity.RecoveryDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dialog.OrderDetailsDialog;
import com.peltavel.easegis.ltptwo.dialog.SubOrderSearchDialog;
import com.peltavel.easegis.ltptwo.model.CModelDataFilteredList;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.IncRecoveryViewHolder> implements Filterable {
    /**
     * Built in each ViewHolder constructor from the filtered list current at that moment; each new
     * holder replaces it.
     */
    CModelDataFilteredList objModelDataFilteredList;
    SharedPreferences sharedPreferencesForFilteredData;
    /**
     * Order number of the started order, loaded by getSharedPrefdata and also updated during
     * binding; "0" when nothing has been started.
     */
    String order_no;

    protected String[] tele_numbers = new String[0];

    /**
     * Full, unfiltered list of orders; reordering swaps items here and writes their new indices as
     * custom positions.
     */
    List<LTP2Recovery> incRecoveryList = new ArrayList<>();
    /**
     * List whose order numbers, addresses and coordinates each new ViewHolder writes to shared
     * preferences; it follows the filtered list whenever the filter publishes or
     * updateFilteredList runs.
     */
    List<LTP2Recovery> incCollectFilteredOrderList = new ArrayList<>();
    /**
     * List the RecyclerView actually shows; positions passed to onBindViewHolder and
     * getAdapterPosition index into it.
     */
    List<LTP2Recovery> incRecoveryFilteredList = new ArrayList<>();
    HashMap<String, String> priorityLevel = new HashMap<>();
    /**
     * Maps an option or option-activity key to a color resource id, not to a resolved color;
     * ContextCompat.getColor turns it into a color at bind time.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    /**
     * At most two decimals with no trailing zeros, so a km value of 0.456 shows as 0.46 and 0.5
     * shows as 0.5.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    SharedPreferences getWorkingOrder;
    Context context;
    /**
     * Receives the order number when the dialog opened by a long press puts that order on hold.
     */
    private OrderInterface orderInterface;
    private DbHelperLtp dbHelperLtp;

    /**
     * Implemented by the screen owning the list so that holding an order can be handled outside
     * the adapter.
     */
    public interface OrderInterface
    {
        // Order no
        void putOrderOnHold(String orderNo);
    }

    /**
     * The three lists start as the same list object, so until a filter publishes, a swap in the
     * full list is also a swap in the shown list. The color map and started order must be loaded
     * here before any bind reads them.
     */
    public RecyclerAdapter(Context context, List<LTP2Recovery> incRecoveryList, OrderInterface orderInterface) {
        this.context = context;
        this.incRecoveryList = incRecoveryList;
        this.incCollectFilteredOrderList = incRecoveryList;
        this.incRecoveryFilteredList = incRecoveryList;
        this.orderInterface = orderInterface;
        setHashMapandColor();
        getSharedPrefdata();
        dbHelperLtp = new DbHelperLtp(context);
    }

    @Override
    public IncRecoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_incr_g_wap, parent, false);

        return new IncRecoveryViewHolder(v);
    }

    /**
     * Fills one row from the filtered list and attaches the move-up handler that uses this bind's
     * position.
     */
    @Override
    public void onBindViewHolder(final IncRecoveryViewHolder holder, final int position) {
        LTP2Recovery irItem = incRecoveryFilteredList.get(position);


        // The label is the option alone when the activity type is blank; otherwise it is option,
        // dash, activity type, a newline and the GIS priority.
        String type = irItem.getOption();
        if (!irItem.getActivity_type().trim().isEmpty() && irItem.getActivity_type().trim().length() > 0) {
            type = type + "-" + irItem.getActivity_type() + "\n" + irItem.getGis_priority();
        }

        // The confirmed flag is only ever set here, never cleared, so an order that once matched
        // stays grey on later binds.
        if (irItem.getOrder_no().equals(order_no)) {
            irItem.setOrderConfirmed(true);
        }

        // Zero or negative distances show N/A; positive ones go through one of three formats
        // below.
        if (irItem.getDistance() > 0.0) {

            // Distances above zero but under one always read 1 m, so a value like 0.4 never shows
            // as 0.
            if (irItem.getDistance() > 0.0 && irItem.getDistance() < 1.0) {
                holder.tv_distance.setText("Dist: " + 1 + " m");
            } else if (irItem.getDistance() > 1000) {
                holder.tv_distance.setText("Dist: " + Math.round(irItem.getDistance() / 1000) + " km");
            } else {
                // Distances from 1 up to 1000 are still shown in km with the two-decimal format.
                holder.tv_distance.setText("Dist: " + df.format(irItem.getDistance() / 1000) + " km");
            }

        }
        else
        {
            holder.tv_distance.setText("Dist: N/A");
        }


        holder.tv_order_no.setText(irItem.getOrder_no());
        if (TextUtils.isEmpty(irItem.getAmount())) {
            holder.tv_amount.setText("- - -");
        } else {
            holder.tv_amount.setText(irItem.getAmount());
        }

        holder.tv_serial_number.setText(irItem.getSerial_no());
        holder.tv_la_lv_name_txt.setText(irItem.getName());

        // Gateway orders, whose numbers start with GW, hide the MRU column and give the serial
        // number weight 7 instead of 3 so the row stays filled.
        if (irItem.getOrder_no().startsWith("GW")) {
            holder.tv_mru.setVisibility(View.GONE);
            holder.tv_serial_number.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 7));
        } else {
            holder.tv_mru.setVisibility(View.VISIBLE);
            holder.tv_mru.setText(irItem.getMru());
            holder.tv_serial_number.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        }


        // Runs after the GW check and so overrides it: ZAMR rows show the meter make in the amount
        // column on one truncated line, hide the MRU and widen the serial number.
        if (irItem.getOption().contains("ZAMR")) {
            holder.tv_amount.setText(irItem.getMeter_Make());
            holder.tv_amount.setSingleLine(true);
            holder.tv_amount.setLines(1);
            holder.tv_amount.setEllipsize(TextUtils.TruncateAt.END);


            holder.tv_mru.setVisibility(View.GONE);
            holder.tv_serial_number.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 7));
        }

        // Text is set even when the MRU view was hidden above.
        holder.tv_mru.setText(irItem.getMru());

        // Any exception while working out the title and tint, including a missing field, falls
        // back to the default tint on the icon.
        try {

            String activityType;
            String option;

            // For LT2 the tint key is the bare option and the title breaks after each dash; for
            // example option ZDRM, activity R14 and priority P1 give the title ZDRM-, R14 and P1
            // on three lines, tinted with the ZDRM color.
            if (irItem.getPlanner_grp().equals("LT2")) {
                option = irItem.getOption();
                activityType = type.replace("-", "-\n");
            } else {

                // Other planner groups map known activity codes to short labels, which are both
                // the title and the tint key; R11, for example, becomes PDC and takes the ZDRM_R14
                // color.
                switch (irItem.getActivity_type()) {

                    case "C02":
                        option = "REC";
                        activityType = option;
                        break;

                    case "R10":
                    case "R14":
                    case "R11":
                        option = "PDC";
                        activityType = option;
                        break;

                    case "D05":
                        option = "DL2";
                        activityType = option;
                        break;

                    case "R03":
                    case "D07":
                        option = "DL3";
                        activityType = option;
                        break;

                    // For unmapped codes the tint key is the whole combined label, including
                    // newline and priority, so it only finds a color when the activity type was
                    // blank and the label is a bare option; otherwise Default is used.
                    default:
                        option = type;
                        activityType = irItem.getActivity_type();
                }
            }

            // Looks the key up once to test and again to read; a missing key resolves to the
            // Default color resource.
            int lastRecTint = ContextCompat.getColor(context, (ColorTint.get(option) != null) ? ColorTint.get(option) : ColorTint.get("Default"));
            irItem.setTitleBgColor(lastRecTint);
            irItem.setTitle(activityType);

            holder.tv_type.setText(irItem.getTitle());

            holder.iv_type.setColorFilter(irItem.getTitleBgColor());


        } catch (Exception ex) {
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }


        // Priorities 1 to 4 give red, orange, yellow and green text; any other value leaves the
        // text black.
        String priority = irItem.getPriority();

        int fontColor = Color.BLACK;


        switch (priority) {
            case "1":
                fontColor = Color.RED;
                break;

            case "2":
                fontColor = ContextCompat.getColor(context, R.color.material_orange_800);
                break;


            case "3":

                fontColor = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;

            case "4":

                fontColor = ContextCompat.getColor(context, R.color.material_green_800);
                break;

        }

        holder.tv_order_no.setTextColor(fontColor);
        holder.tv_amount.setTextColor(fontColor);
        holder.tv_serial_number.setTextColor(fontColor);
        holder.tv_la_lv_name_txt.setTextColor(fontColor);
        holder.tv_mru.setTextColor(fontColor);


        // Confirmed orders get a grey card and all others white; the hold color below is applied
        // last so it wins over both.
        if (irItem.getOrderConfirmed()) {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            // Keeps order_no equal to the number of the confirmed order just bound.
            order_no = irItem.getOrder_no();
        } else {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if(irItem.isJobOnHold())
        {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FF8A80"));
        }

        // Moves this order one place up; the handler uses the position of this bind, which stays
        // correct because arrangeOrderList rebinds every row.
        holder.iv_ArrangeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the top of the shown list, so there is nothing above it to swap
                // with.
                if (position > 0) {
                    // Custom position of the order shown just above this one.
                    String IncItemLastPosition = incRecoveryFilteredList.get(position - 1).getCustomPosition();

                    // Both stored positions must be numeric
                    Integer.parseInt(irItem.getCustomPosition());
                    Integer.parseInt(IncItemLastPosition);

                    // Swap this order with the one above it in the full list, then every order of
                    // the full list gets its index there as custom position
                    Collections.swap(incRecoveryList, incRecoveryList.indexOf(incRecoveryFilteredList.get(position)),
                            incRecoveryList.indexOf(incRecoveryFilteredList.get(position - 1)));

                    // The positions are written to the database for every order, so the new order
                    // survives a reload.
                    for (int i = 0; i < incRecoveryList.size(); i++) {
                        // Each order's custom position becomes its index in the full list, so
                        // positions are always 0 to size minus 1 after a move, whatever they were
                        // before.
                        incRecoveryList.get(i).setCustomPosition(String.valueOf(i));
                        dbHelperLtp.updateCustomPositionOrder(incRecoveryList.get(i).getOrder_no(), String.valueOf(i));
                    }

                    // The shown list may be a separate filtered list; it holds the same objects,
                    // so sorting it by the new positions moves the row up there as well.
                    arrangeOrderList();
                } else
                    Toast.makeText(context, "This order is already on top of list.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sorts the shown list by custom position and redraws every row.
     */
    public void arrangeOrderList() {
        Collections.sort(incRecoveryFilteredList, new Comparator<LTP2Recovery>() {
            @Override
            public int compare(LTP2Recovery o1, LTP2Recovery o2) {
                try {
                    // Positions are compared as numbers so that 10 sorts after 9.
                    return Integer.compare(Integer.parseInt(o1.getCustomPosition()), Integer.parseInt(o2.getCustomPosition()));
                } catch (NumberFormatException e) {
                    // If either position is not a number, the two strings are compared
                    // alphabetically instead, so "10" would sort before "9".
                    return o1.getCustomPosition().compareTo(o2.getCustomPosition());
                }
            }
        });
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return incRecoveryFilteredList.size();
    }

    /**
     * Returns the full list object itself, so changes made through it show in the adapter.
     */
    public List<LTP2Recovery> getIncRecoveryList() {
        return incRecoveryList;
    }

    /**
     * Makes the shown and collected lists the full list again; the caller must notify the adapter
     * for the rows to refresh.
     */
    public void updateFilteredList() {
        this.incRecoveryFilteredList = this.incRecoveryList;
        this.incCollectFilteredOrderList = this.incRecoveryList;
    }

    /**
     * A new Filter is built on each call; its result replaces the shown list and the collected
     * list.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is case-insensitive by lowering both the query and each field, and a
                // field matches when it contains the query anywhere.
                String charString = charSequence.toString().toLowerCase();

                // Stays the current shown list only when the full list is empty and the query is
                // not; an empty query always restores the full list.
                List<LTP2Recovery> resultList = incRecoveryFilteredList;
                if (charString.isEmpty()) {
                    resultList = incRecoveryList;
                } else {
                    List<LTP2Recovery> filteredList = new ArrayList<>();
                    if (incRecoveryList.size() > 0) {
                        // Which fields are searched depends on the planner group of the first
                        // order only, so a mixed list is searched by that one order's field set.
                        if (incRecoveryList.get(0).getPlanner_grp().equals("RCV")) {
                            for (LTP2Recovery a : incRecoveryList) {
                                if (a.getName().toLowerCase().contains(charString)
                                        || a.getAmount().toLowerCase().contains(charString)
                                        || a.getOrder_no().toLowerCase().contains(charString)
                                        || a.getMru().toLowerCase().contains(charString)
                                        || a.getCoid().toLowerCase().contains(charString)
                                        || a.getActivity_type().toLowerCase().contains(charString)
                                        || a.getSerial_no().toLowerCase().contains(charString)
                                ) {
                                    filteredList.add(a);
                                }
                            }
                        } else if (incRecoveryList.get(0).getPlanner_grp().equals("LT2")) {
                            for (LTP2Recovery a : incRecoveryList) {
                                if (a.getName().toLowerCase().contains(charString)
                                        || a.getOrderStartDate().toLowerCase().contains(charString)
                                        || a.getAmount().toLowerCase().contains(charString)
                                        || a.getOrder_no().toLowerCase().contains(charString)
                                        || a.getMru().toLowerCase().contains(charString)
                                        || a.getCoid().toLowerCase().contains(charString)
                                        || a.getActivity_type().toLowerCase().contains(charString)
                                        || a.getMeter_no().toLowerCase().contains(charString)
                                        || a.getServiceNo().toLowerCase().contains(charString)
                                        || a.getOption().toLowerCase().contains(charString)
                                        || a.getType().toLowerCase().contains(charString)
                                ) {
                                    filteredList.add(a);
                                }
                            }
                        } else {
                            // Any other planner group searches the widest set, including serial
                            // number, start date and service number.
                            for (LTP2Recovery a : incRecoveryList) {
                                if (a.getName().toLowerCase().contains(charString)
                                        || a.getAmount().toLowerCase().contains(charString)
                                        || a.getOrder_no().toLowerCase().contains(charString)
                                        || a.getMru().toLowerCase().contains(charString)
                                        || a.getCoid().toLowerCase().contains(charString)
                                        || a.getActivity_type().toLowerCase().contains(charString)
                                        || a.getSerial_no().toLowerCase().contains(charString)
                                        || a.getOrderStartDate().toLowerCase().contains(charString)
                                        || a.getMru().toLowerCase().contains(charString)
                                        || a.getServiceNo().toLowerCase().contains(charString)
                                        || a.getOption().toLowerCase().contains(charString)
                                        || a.getType().toLowerCase().contains(charString)) {
                                    filteredList.add(a);
                                }
                            }
                        }
                        // A query that matches nothing gives an empty list, so the screen shows no
                        // rows.
                        resultList = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList: the search branch always builds one, while an empty
                // query passes on the list given to the constructor.
                incRecoveryFilteredList = (ArrayList<LTP2Recovery>) filterResults.values;
                incCollectFilteredOrderList = (ArrayList<LTP2Recovery>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Fills the priority labels and the tint map used by onBindViewHolder; it runs once from the
     * constructor.
     */
    public void setHashMapandColor() {
        //level piority
        priorityLevel.put("HIGH", "High");
        priorityLevel.put("MEDIUM", "Medium");
        priorityLevel.put("LOW", "Low");
        priorityLevel.put("VERYLOW", "Very low");


        // Keys here are option-activity pairs, matching the label built in onBindViewHolder when
        // planner group and activity type give such a pair.
        ColorTint.put("ZDIV", R.color.ZDIV);
        ColorTint.put("ZDIV-I23", R.color.ZDIV_I23);
        ColorTint.put("ZDIS-D05", R.color.ZDIS_D05);
        ColorTint.put("ZDRM-C02", R.color.ZDRM_C02);
        ColorTint.put("ZDRM-D07", R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-R03", R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-R11", R.color.ZDRM_R11);
        ColorTint.put("ZDRM-R14", R.color.ZDRM_R14);
        ColorTint.put("ZDRM-R10", R.color.ZDRM);
        ColorTint.put("ZSIP", R.color.ZSIP);
        ColorTint.put("ZSIP-P13", R.color.ZSIP);
        ColorTint.put("ZDRP-E23", R.color.ZDRP);
        ColorTint.put("ZDIN-T03", R.color.ZDIN);

        // Fallback used whenever a tint key is missing and in the exception path of
        // onBindViewHolder.
        ColorTint.put("Default", R.color.ZDEFAULT);

        // Short labels produced by the activity-code switch in onBindViewHolder, each reusing the
        // color of its matching option-activity pair.
        ColorTint.put("DL2", R.color.ZDIS_D05);
        ColorTint.put("DL3", R.color.ZDRM_R03_D07);
        ColorTint.put("PDC", R.color.ZDRM_R14);
        ColorTint.put("REC", R.color.ZDRM_C02);
        ColorTint.put("ZDRM", R.color.ZDRM);
        ColorTint.put("ZDIS", R.color.ZDIS);
        ColorTint.put("ZDRP", R.color.ZDRP);
        ColorTint.put("ZRJB", R.color.ZRJB);
        ColorTint.put("ZLCH", R.color.ZLCH);
        ColorTint.put("ZOCR", R.color.ZOCR);
        ColorTint.put("ZDIN", R.color.ZDIN);
    }

    /**
     * Reads the started order number from the work_order preferences, using "0" when no order has
     * been started.
     */
    public void getSharedPrefdata() {
        getWorkingOrder = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
        if (getWorkingOrder.contains("started_order_no"))
            order_no = getWorkingOrder.getString("started_order_no", null);
        else
            order_no = "0";
    }

    /**
     * Reports whether ConnectionDetector says the device can reach the internet.
     */
    public boolean CheckInternetConnection() {
        ConnectionDetector connectionDetector = new ConnectionDetector(context);
        return connectionDetector.isConnectingToInternet();
    }

    /**
     * Finds the row views and installs the tap and long-press handlers, which read the current
     * adapter position each time.
     */
    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {

        public CardView c_main_view;
        public LinearLayout parentLayout;
        public TextView tv_order_no;
        public TextView tv_serial_number;
        public TextView tv_amount;
        public TextView tv_la_lv_name_txt;
        public TextView tv_mru;
        public TextView tv_distance;
        public TextView tv_type;
        public ImageView iv_type;
        public ImageView iv_ArrangeOrder;

        public IncRecoveryViewHolder(View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_serial_number = itemView.findViewById(R.id.tv_serial_number);
            tv_serial_number.setSelected(true);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_la_lv_name_txt = itemView.findViewById(R.id.tv_la_lv_name_txt);
            tv_mru = itemView.findViewById(R.id.tv_mru);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_type = itemView.findViewById(R.id.iv_type);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            c_main_view = itemView.findViewById(R.id.c_main_view);
            iv_ArrangeOrder = itemView.findViewById(R.id.arrangeOrderUp);

            // Each holder created rewrites the shared filter data from the collected list as it is
            // at that moment; later filtering changes nothing here until new holders are created.
            sharedPreferencesForFilteredData = context.getSharedPreferences("sharedPrefFilterData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferencesForFilteredData.edit();

            objModelDataFilteredList = new CModelDataFilteredList(incRecoveryFilteredList);
            StringBuilder sb1 = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            StringBuilder sb3 = new StringBuilder();

            // Each entry is followed by a comma and space, so orders A and B give "A, B, ";
            // coordinates are written as "lat, lng- " per order.
            for (LTP2Recovery f : incCollectFilteredOrderList) {
                sb1.append(f.getOrder_no()).append(", ");
                sb2.append(f.getAddress()).append(", ");
                sb3.append(f.getLatitude()).append(", ").append(f.getLongitude()).append("- ");
            }

            editor.putString("FilterDataKey1", sb1.toString());
            editor.putString("FilterDataKey2", sb2.toString());
            editor.putString("FilterDataKey3", sb3.toString());

            // commit writes the values synchronously before apply is queued.
            editor.commit();
            editor.apply();


            // Tapping opens the screen for the order's type and option; rows on the order history
            // screen do nothing.
            itemView.setOnClickListener(v -> {

                // The screen is recognized by the simple class name of the context.
                if (context.getClass().getSimpleName().equals("OrderHistoryActivityLtptwo")) {
                    // Do nothing
                } else {
                    // NO_POSITION means the row is being removed or not yet laid out, so the tap
                    // is dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION)
                        return;
                    LTP2Recovery irItem = incRecoveryFilteredList.get(adapterPosition);

                    // Orders on hold cannot be opened.
                    if(irItem.isJobOnHold())
                        return;

                    String option = irItem.getOption();

                    // The option passed to the next screen is option-activity when an activity
                    // type is set, for example ZDRM-R14, or the bare option otherwise.
                    if (!irItem.getActivity_type().trim().isEmpty() && irItem.getActivity_type().trim().length() > 0)
                        option = option + "-" + irItem.getActivity_type();


                    // LT2 gateway orders open the gateway screen with the number, address and
                    // coordinates; other LT2 orders go to the details screen matching their
                    // option.
                    if (irItem.getType().equals("LT2")) {

                        // Gateway orders are recognized by GW anywhere in the order number.
                        if (irItem.getOrder_no().contains("GW")) {
                            Intent intent = new Intent(context, CGatewayActivityLtptwo.class);
                            intent.putExtra("KeyOrderNo", irItem.getOrder_no());
                            intent.putExtra("KeyAddress", irItem.getAddress());
                            intent.putExtra("KeyLocation", irItem.getLatitude() + ", " + irItem.getLongitude());
                            intent.putExtra("KeyScreenDetermination", "IncRecActivityAdapterScreen");
                            context.startActivity(intent);
                        } else {
                            if (irItem.getOrder_no().contains("GW")) {
                                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {
                                    SubOrderSearchDialog SubOrderSearchDialog = new SubOrderSearchDialog(context, irItem);
                                    SubOrderSearchDialog.show();
                                } else if (!option.contains("ZDIN-T02") && !option.contains("ZDRM") && !option.contains("GATEWAY-")) {
                                    final Intent intent = new Intent(context, IncDetailsActivityLtptwo.class);
                                    intent.putExtra("type", option);
                                    intent.putExtra("orderData", irItem);
                                    ((LtpTwoRecActivity) context).startActivityForResult(intent, 258);
                                }
                            } else {
                                Log.e("irItemmmm", irItem.getOrder_no());
                                {
                                    // Checks run in order, so an option containing both ZSIP and
                                    // ZDRM opens the ZSIP screen.
                                    if (option.contains("ZSIP") || option.contains("ZDIV")) {
                                        final Intent intent = new Intent(context, LtpTwoDetailsZSIPActivity.class);
                                        intent.putExtra("type", option);
                                        intent.putExtra("orderData", irItem);
                                        context.startActivity(intent);

                                    } else if (option.contains("ZDIN") || option.contains("ZDRP")) {

                                        final Intent intent = new Intent(context, LtpTwoDetailsZDINAndZDRPActivity.class);
                                        intent.putExtra("type", option);
                                        intent.putExtra("orderData", irItem);
                                        context.startActivity(intent);

                                    } else if (option.contains("ZDRM")) {
                                        final Intent intent = new Intent(context, LtpTwoDetailsZDRMActivity.class);
                                        intent.putExtra("type", option);
                                        intent.putExtra("orderData", irItem);
                                        context.startActivity(intent);

                                    } else {
                                        // Started for a result with request code 258; if the
                                        // context is not LtpTwoRecActivity the cast throws and a
                                        // toast shows instead.
                                        final Intent intent = new Intent(context, IncDetailsActivityLtptwo.class);
                                        intent.putExtra("type", option);
                                        intent.putExtra("orderData", irItem);
                                        try {
                                            ((LtpTwoRecActivity) context).startActivityForResult(intent, 258);
                                        } catch (Exception e) {
                                            Toast.makeText(context, "Value not found" + e.toString(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }


                            }
                        }
                    } else if (irItem.getType().equals("RCV")) {

                        // Recovery orders open the recovery details screen unless the multi-meter
                        // flag is "1", in which case only an info dialog is shown.
                        if (!incRecoveryFilteredList.get(adapterPosition).getMULTIMTR_FLAG().equals("1")) {
                            final Intent intent = new Intent(context, RecoveryDetailsActivityLtptwo.class);
                            intent.putExtra("type", option);
                            intent.putExtra("orderData", irItem);
                            context.startActivity(intent);
                        } else {
                            // The dialog's Close button only dismisses it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                            builder.setTitle("Order Details");

                            builder.setIcon(R.drawable.ic_hash)
                                    .setTitle("Order Info")
                                    .setMessage("You have to update this order manually"
                                    )
                                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alertDsClr = builder.create();
                            alertDsClr.show();
                        }
                    }
                }
            });

            // Long press shows the order details dialog and returns true only once the dialog is
            // shown.
            itemView.setOnLongClickListener(v -> {
                boolean handled = false;
                try {
                    int adapterPosition = getAdapterPosition();
                    // Any exception here, including an invalid position, is caught below and the
                    // press is reported as not handled.
                    LTP2Recovery irItem = incRecoveryFilteredList.get(adapterPosition);

                    // Orders already on hold get no dialog, so they cannot be held twice from
                    // here.
                    if(irItem.isJobOnHold())
                        return false;

                    irItem.getContact_no();
                    String serialNo = irItem.getOrder_no();
                    irItem.getAddress();
                    // When the dialog confirms, the screen is told, the item is flagged so the
                    // next bind paints the hold color and blocks taps, and only this row is
                    // redrawn.
                    OrderDetailsDialog orderDetailsDialog = new OrderDetailsDialog(context, irItem, () -> {
                        orderInterface.putOrderOnHold(serialNo);
                        irItem.setJobOnHold(true);
                        notifyItemChanged(adapterPosition);
                    });
                    orderDetailsDialog.show();
                    handled = true;
                } catch (Exception e) {

                }

                // False lets the view treat the press as unhandled.
                return handled;
            });
        }
    }
}
