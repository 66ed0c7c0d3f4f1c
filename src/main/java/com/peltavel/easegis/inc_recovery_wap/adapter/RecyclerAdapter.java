/*
 * Shows INC and RCV field orders as cards, coloured by priority, work type and status, and lets
 * the user reorder, search, open and hold them. A full list and a filtered list start as one
 * instance; binding and click handlers read the filtered list, while moving a row up swaps it in
 * the full list, stores every row's index through DbhelperINCR and re-sorts the filtered list. The
 * working order number from preferences marks one row confirmed, and confirming another through
 * IncOrderSummaryDialog moves that mark. Taps route by order type to gateway, incident or recovery
 * screens; long presses can hold an order through OrderInterface.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.Model.CModelDataFilteredList;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.CGatewayActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.RecoveryDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.IncOrderSummaryDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.OrderDetailsDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.SubOrderSearchDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over IncRecovery rows; it implements Filterable so callers can narrow the rows shown
 * without changing the full list.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.IncRecoveryViewHolder> implements Filterable {

    /**
     * Full list of orders in their current order; filtering reads from it, and its indexes become
     * the stored custom positions when a row is moved up.
     */
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    /**
     * Rows whose order numbers, addresses and coordinates are written to the
     * "sharedPrefFilterData" preferences when a view holder is created; replaced together with the
     * filtered list on each filter result.
     */
    List<IncRecovery> incCollectFilteredOrderList = new ArrayList<>();
    /**
     * Rows actually shown; every position passed to binding and click handlers indexes into this
     * list.
     */
    List<IncRecovery> incRecoveryFilteredList = new ArrayList<>();
    HashMap<String, String> priorityLevel = new HashMap<>();
    /**
     * Maps a colour key, as computed in onBindViewHolder, to a colour resource id; "Default" is
     * the fallback.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    SharedPreferences getWorkingOrder;
    private OrderInterface orderInterface;
    /**
     * Order number of the working order; "0" when none is stored, and moved when a confirmed row
     * is bound or a new order is confirmed.
     */
    String order_no;
    Context context;
    private DbhelperINCR dbhelperINCR;
    /**
     * Formats kilometres with at most two decimals and no trailing zeros, e.g. 0.25 or 0.5.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    SharedPreferences sharedPreferencesForFilteredData;
    CModelDataFilteredList objModelDataFilteredList;

    protected String[] tele_numbers = new String[]{};

    /**
     * The context must be the hosting activity, since click handlers cast it to IncRecActivity and
     * open dialogs on it.
     */
    public RecyclerAdapter(Context context, List<IncRecovery> list, OrderInterface orderInterface) {
        this.context = context;
        this.incRecoveryList = list;
        // The same list instance backs all three fields, so a swap or sort in one shows in the
        // others until a filter result replaces the filtered ones.
        this.incCollectFilteredOrderList = list;
        this.incRecoveryFilteredList = list;
        this.orderInterface = orderInterface;
        setHashMapandColor();
        // Must run after context is set, as it reads the working order number from preferences.
        getSharedPrefdata();
        dbhelperINCR = new DbhelperINCR(context);

    }

    @Override
    public IncRecoveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_incr_g_wap, parent, false);
        return new IncRecoveryViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final IncRecoveryViewHolder holder, final int position) {
        // Positions refer to the filtered list, not the full one.
        final IncRecovery currentItem = incRecoveryFilteredList.get(position);

        String option = currentItem.getOption();

        // Builds the composite key used for title and colour: option ZDIV, activity type I23 and
        // GIS priority P give "ZDIV-I23\nP"; a blank activity type leaves the option alone.
        if (currentItem.getActivity_type().trim().length() > 0) {
            option += "-" + currentItem.getActivity_type() + "\n" + currentItem.getGis_priority();
        }


        // The working order is flagged confirmed on the model itself, so the flag stays with the
        // order when the row is recycled.
        if (currentItem.getOrder_no().equals(order_no)) {
            currentItem.setOrderConfirmed(true);
        }

        // Distance is treated as metres: zero or negative shows N/A, below one metre shows 1 m,
        // above 1000 is rounded to whole kilometres (2500 gives 3 km) and the rest shows up to two
        // decimals (250 gives 0.25 km).
        if (currentItem.getDistance() <= 0) {
            holder.tv_distance.setText("Dist: N/A");
        } else if (currentItem.getDistance() > 0 && currentItem.getDistance() < 1) {
            holder.tv_distance.setText("Dist: 1 m");
        } else if (currentItem.getDistance() > 1000) {
            holder.tv_distance.setText("Dist: " + Math.round(currentItem.getDistance() / 1000) + " km");
        } else {
            holder.tv_distance.setText("Dist: " + df.format(currentItem.getDistance() / 1000) + " km");
        }

        holder.tv_order_no.setText(currentItem.getOrder_no());

        if (TextUtils.isEmpty(currentItem.getAmount())) {
            holder.tv_amount.setText("- - -");
        } else {
            holder.tv_amount.setText(currentItem.getAmount());
        }

        holder.tv_serial_number.setText(currentItem.getSerial_no());
        holder.tv_la_lv_name_txt.setText(currentItem.getName());

        // Orders starting with GW hide the MRU column and give the serial number a layout weight
        // of 7 instead of 3, so it takes the freed space.
        if (currentItem.getOrder_no().startsWith("GW")) {
            holder.tv_mru.setVisibility(View.GONE);
            holder.tv_serial_number.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 7));
        } else {
            holder.tv_mru.setVisibility(View.VISIBLE);
            holder.tv_mru.setText(currentItem.getMru());
            holder.tv_serial_number.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        }

        // ZAMR options show the meter make in the amount field on one ellipsized line and also
        // hide MRU; because this follows the GW check it overrides that layout.
        if (currentItem.getOption().contains("ZAMR")) {
            holder.tv_amount.setText(currentItem.getMeter_Make());
            holder.tv_amount.setSingleLine(true);
            holder.tv_amount.setLines(1);
            holder.tv_amount.setEllipsize(TextUtils.TruncateAt.END);
            holder.tv_mru.setVisibility(View.GONE);
            holder.tv_serial_number.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 7));
        }


        holder.tv_mru.setText(currentItem.getMru());

        String titleVal = "";

        try {
            // INC rows split the composite key after each hyphen for the badge title but look up
            // the colour by the bare option; in the example above the title reads ZDIV-, I23 and P
            // on three lines, and the colour is that of ZDIV.
            if (currentItem.getPlanner_grp().equals("INC")) {
                titleVal = option.replace("-", "-\n");
                option = currentItem.getOption();
            } else {

                // Other groups map known activity types to short labels that also serve as colour
                // keys, e.g. D05 gives DL2; unknown types show the raw activity type, while the
                // colour key stays the composite option and falls back to Default unless ColorTint
                // holds that exact string.
                switch (currentItem.getActivity_type()) {
                    case "C02":
                        titleVal = "REC";
                        option = titleVal;
                        break;
                    case "D07":
                    case "R03":
                        titleVal = "DL3";
                        option = titleVal;
                        break;
                    case "D05":
                        titleVal = "DL2";
                        option = titleVal;
                        break;
                    case "R11":
                    case "R14":
                    case "R10":
                        titleVal = "PDC";
                        option = titleVal;
                        break;

                    default:
                        titleVal = currentItem.getActivity_type();
                }
            }

            // HashMap.get returns null for an unknown key, so the ternary picks the Default
            // resource before unboxing to int.
            int colorTint = ColorTint.get(option) != null ? ColorTint.get(option) : ColorTint.get("Default");

            // Colour and title are cached on the model, then applied from there to the badge text
            // and tint.
            int col = ContextCompat.getColor(context, colorTint);
            currentItem.setTitleBgColor(col);
            currentItem.setTitle(titleVal);

            holder.tv_type.setText(currentItem.getTitle());
            holder.iv_type.setColorFilter(currentItem.getTitleBgColor());

        } catch (Exception e) {
            // Any failure above, such as a null planner group, still tints the badge with the
            // default colour; the title text then keeps whatever the holder last showed.
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }

        int colorcode = Color.BLACK;

        // Priority 1 to 4 runs from red through orange and yellow to green; any other value keeps
        // the text black.
        switch (currentItem.getPriority()) {
            case "4":
                colorcode = ContextCompat.getColor(context, R.color.material_green_800);
                break;
            case "3":
                colorcode = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;
            case "2":
                colorcode = ContextCompat.getColor(context, R.color.material_orange_800);
                break;
            case "1":
                colorcode = Color.RED;
                break;
        }

        holder.tv_order_no.setTextColor(colorcode);
        holder.tv_amount.setTextColor(colorcode);
        holder.tv_serial_number.setTextColor(colorcode);
        holder.tv_la_lv_name_txt.setTextColor(colorcode);
        holder.tv_mru.setTextColor(colorcode);


        // Binding the confirmed row also records its order number as the working order, keeping
        // order_no in step with the flag.
        if (currentItem.getOrderConfirmed()) {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            order_no = currentItem.getOrder_no();
        } else {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Checked after the confirmed colour, so a held order shows the hold colour even when
        // confirmed.
        if (currentItem.isJobOnHold()) {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FF8A80"));
        }

        holder.iv_ArrangeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured at bind time, so it relies on the list being
                // rebound after each change; row 0 cannot move up.
                if (position > 0) {
                    // Swap this item with the one above it
                    int newPosition = position - 1;

                    // The two rows are swapped in the full list, then every row of the full list
                    // receives its index there as custom position. Each is stored in the database
                    // under its order number, so the order is kept.
                    Collections.swap(incRecoveryList, incRecoveryList.indexOf(incRecoveryFilteredList.get(position)),
                            incRecoveryList.indexOf(incRecoveryFilteredList.get(newPosition)));
                    for (int i = 0; i < incRecoveryList.size(); i++) {
                        incRecoveryList.get(i).setCustomPosition(i);
                        dbhelperINCR.updateCustomPositionOrder(incRecoveryList.get(i).getOrder_no(), String.valueOf(i));
                    }

                    // Sorting the filtered list by the new custom positions and notifying makes
                    // the swap visible. Example: filtered rows A and B sit at full-list indexes 4
                    // and 7; tapping B swaps them, B is stored as 4 and A as 7, and the sort puts
                    // B above A.
                    arrangeOrderList();
                } else {
                    Toast.makeText(context, "This order is already on top of list.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sorts the shown rows in place by ascending custom position and redraws the whole list.
     */
    public void arrangeOrderList() {
        Collections.sort(incRecoveryFilteredList, new Comparator<IncRecovery>() {
            @Override
            public int compare(IncRecovery lhs, IncRecovery rhs) {
                // Subtraction works as a comparison here because the positions set in this adapter
                // are small non-negative list indexes.
                return lhs.getCustomPosition() - rhs.getCustomPosition();
            }
        });
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return incRecoveryFilteredList.size();
    }

    /**
     * Returns the live full list, so callers see and can change the adapter's data.
     */
    public List<IncRecovery> getIncRecoveryList() {
        return incRecoveryList;
    }

    /**
     * Points both filtered views back at the full list, dropping any active filter; it does not
     * notify, so the caller must refresh the view.
     */
    public void updateFilteredList() {
        this.incCollectFilteredOrderList = incRecoveryList;
        this.incRecoveryFilteredList = incRecoveryList;
    }

    /**
     * Holds the row views and attaches tap and long-press handlers; as an inner class it reads the
     * adapter's lists and order_no at the time each handler runs.
     */
    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_no, tv_serial_number, tv_amount, tv_la_lv_name_txt, tv_mru, tv_distance, tv_type;
        public LinearLayout parentLayout;
        public CardView c_main_view;
        public ImageView iv_ArrangeOrder, iv_type;

        public IncRecoveryViewHolder(@NonNull final View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_serial_number = itemView.findViewById(R.id.tv_serial_number);
            // Selected so that a marquee setting in the layout, if any, scrolls the serial number.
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

            // Each time a holder is created, the order numbers, addresses and coordinates of
            // incCollectFilteredOrderList are written as comma-separated text under three keys of
            // "sharedPrefFilterData".
            sharedPreferencesForFilteredData = context.getSharedPreferences("sharedPrefFilterData", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedFilteredData = sharedPreferencesForFilteredData.edit();

            objModelDataFilteredList = new CModelDataFilteredList(incRecoveryFilteredList);

            StringBuilder stringBuilder1 = new StringBuilder();
            StringBuilder stringBuilder2 = new StringBuilder();
            StringBuilder stringBuilder3 = new StringBuilder();

            String orderNS = "";
            String addressNs = "";
            String latlongs = "";

            for (IncRecovery item : incCollectFilteredOrderList) {
                orderNS += item.getOrder_no() + ", ";
                addressNs += item.getAddress() + ", ";
                latlongs += item.getLatitude() + ", " + item.getLongitude() + "- ";

                stringBuilder1.append(orderNS);
                stringBuilder2.append(addressNs);
                stringBuilder3.append(latlongs);
            }

            sharedFilteredData.putString("FilterDataKey1", stringBuilder1.toString());
            sharedFilteredData.putString("FilterDataKey2", stringBuilder2.toString());
            sharedFilteredData.putString("FilterDataKey3", stringBuilder3.toString());

            sharedFilteredData.commit();
            sharedFilteredData.apply();

            // Taps do nothing when the host activity class is named OrderHistoryActivity.
            itemView.setOnClickListener(v -> {
                if (!context.getClass().getSimpleName().equals("OrderHistoryActivity")) {
                    // The position is read at tap time rather than captured, and is NO_POSITION
                    // while the adapter has pending changes, for example right after
                    // notifyDataSetChanged, in which case the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    IncRecovery currentItem = incRecoveryFilteredList.get(position);

                    // Held rows do nothing on tap; their hold is set through the long-press
                    // dialog.
                    if (!currentItem.isJobOnHold()) {
                        // An order other than the working one is first confirmed with its visit
                        // time, as in the older flow; the dialog then opens it.
                        if (!currentItem.getOrder_no().equals(order_no) && !currentItem.getOrder_no().contains("GW") && !"1".equals(currentItem.getMULTIMTR_FLAG())) {
                            // The dialog returns the adapter position it was given; only that row
                            // stays confirmed, every other row's flag is cleared, and the whole
                            // list is redrawn so the grey background moves.
                            new IncOrderSummaryDialog(context, currentItem, positions -> {
                                for (int i = 0; i < incRecoveryFilteredList.size(); i++) {
                                    incRecoveryFilteredList.get(i).setOrderConfirmed(i == positions);
                                }
                                order_no = currentItem.getOrder_no();
                                notifyDataSetChanged();
                            }, position).show();
                            return;
                        }

                        // Key without the GIS priority, e.g. "ZDIN-T02"; passed as the type extra
                        // to the detail screens.
                        String mCurrentItem = currentItem.getOption();

                        if (currentItem.getActivity_type().trim().length() > 0) {
                            mCurrentItem += "-" + currentItem.getActivity_type();
                        }


                        // Routing uses getType, while colours used getPlanner_grp. INC orders
                        // containing GW open the gateway screen with address and "lat, long" text;
                        // the rest open the incident details screen for result code 258. Both
                        // casts require the context to be an IncRecActivity.
                        if (currentItem.getType().equals("INC")) {
                            if (currentItem.getOrder_no().contains("GW")) {

                                Intent intent = new Intent(context, CGatewayActivity.class);
                                intent.putExtra("KeyOrderNo", currentItem.getOrder_no());
                                intent.putExtra("KeyAddress", currentItem.getAddress());
                                intent.putExtra("KeyLocation", currentItem.getLatitude() + ", " + currentItem.getLongitude());
                                intent.putExtra("KeyScreenDetermination", "IncRecActivityAdapterScreen");
                                ((IncRecActivity) context).startActivity(intent);

                            } else if (!currentItem.getOrder_no().contains("GW")) {

                                Intent intent = new Intent(context, IncDetailsActivity.class);
                                intent.putExtra("type", mCurrentItem);
                                intent.putExtra("orderData", currentItem);

                                ((IncRecActivity) context).startActivityForResult(intent, 258);
                            } else if (mCurrentItem.contains("ZDIN-T02") || mCurrentItem.contains("ZDRM-R02")) {
                                SubOrderSearchDialog subOrderSearchDialog = new SubOrderSearchDialog(context, currentItem);
                                subOrderSearchDialog.show();
                            } else if (mCurrentItem.contains("ZDIN-T02") || mCurrentItem.contains("ZDRM-R02") || mCurrentItem.contains("GATEWAY-")) {
                            } else {
                                Intent intent = new Intent(context, IncDetailsActivity.class);
                                intent.putExtra("type", mCurrentItem);
                                intent.putExtra("orderData", currentItem);

                                ((IncRecActivity) context).startActivityForResult(intent, 258);
                            }
                        } else if (currentItem.getType().equals("RCV")) {
                            // Orders with MULTIMTR_FLAG "1" only get a message dialog whose Close
                            // button just dismisses it; the rest open the recovery details screen.
                            if (incRecoveryFilteredList.get(position).getMULTIMTR_FLAG().equals("1")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                                        R.style.AlertDialogCustom));
                                builder.setTitle("Order Details");
                                builder.setIcon(R.drawable.ic_hash)
                                        .setTitle("Order Info")
                                        .setMessage("You have to update this order manually")
                                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                Intent intent = new Intent(context, RecoveryDetailsActivity.class);
                                intent.putExtra("type", mCurrentItem);
                                intent.putExtra("orderData", currentItem);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });


            // Long press opens order details with an option to hold the order; it returns true
            // only when the dialog was shown, so held rows and failures leave the press
            // unconsumed.
            itemView.setOnLongClickListener(v -> {
                boolean isValid = false;
                try {
                    int position = getAdapterPosition();
                    IncRecovery currentItem = incRecoveryFilteredList.get(position);

                    if (currentItem.isJobOnHold()) {
                        return false;
                    }

                    // Local copy captured by the hold callback; it shadows the working order
                    // field.
                    String order_no = currentItem.getOrder_no();

                    OrderDetailsDialog incOrderDetailsDialog = null;
                    // The callback hands the order number to the host through OrderInterface,
                    // marks the model held and rebinds only this row, so its background turns to
                    // the hold colour.
                    incOrderDetailsDialog = new OrderDetailsDialog(context, currentItem, () -> {


                        orderInterface.putOrderOnHold(order_no);
                        currentItem.setJobOnHold(true);

                        notifyItemChanged(position);
                    });


                    incOrderDetailsDialog.show();

                    isValid = true;

                } catch (Exception ex) {

                }

                // Any exception, such as indexing the list with NO_POSITION, is swallowed and
                // reported as an unconsumed press.
                return isValid;
            });
        }
    }

    /**
     * A new Filter on each call; under the Android Filter contract performFiltering runs on a
     * worker thread and publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test against the lowercased constraint.
                String charString = constraint.toString().toLowerCase();
                List<IncRecovery> resultList = incRecoveryFilteredList;
                // An empty text restores the full list.
                if (charString.isEmpty()) {
                    resultList = incRecoveryList;
                } else {
                    List<IncRecovery> filteredList = new ArrayList<>();
                    // With an empty full list the result stays the current filtered list.
                    if (incRecoveryList.size() > 0) {

                        // The first row's planner group picks the searched fields for all rows:
                        // RCV searches name, amount, order number, MRU, COID, activity type and
                        // serial; INC adds start date, meter, service number, option and type but
                        // drops serial; any other group searches the RCV fields plus start date,
                        // service number, option and type.
                        if (incRecoveryList.get(0).getPlanner_grp().equals("RCV")) {
                            for (IncRecovery row : incRecoveryList) {
                                if (row.getName().toLowerCase().contains(charString) ||
                                        row.getAmount().toLowerCase().contains(charString) ||
                                        row.getOrder_no().toLowerCase().contains(charString) ||
                                        row.getMru().toLowerCase().contains(charString) ||
                                        row.getCoid().toLowerCase().contains(charString) ||
                                        row.getActivity_type().toLowerCase().contains(charString) ||
                                        row.getSerial_no().toLowerCase().contains(charString)) {
                                    filteredList.add(row);
                                }
                            }
                        } else if (incRecoveryList.get(0).getPlanner_grp().equals("INC")) {
                            for (IncRecovery row : incRecoveryList) {

                                if (row.getName().toLowerCase().contains(charString)
                                        || row.getOrderStartDate().toLowerCase().contains(charString) ||
                                        row.getAmount().toLowerCase().contains(charString) ||
                                        row.getOrder_no().toLowerCase().contains(charString) ||
                                        row.getMru().toLowerCase().contains(charString) ||
                                        row.getCoid().toLowerCase().contains(charString) ||
                                        row.getActivity_type().toLowerCase().contains(charString) ||
                                        row.getMeter_no().toLowerCase().contains(charString) ||
                                        row.getServiceNo().toLowerCase().contains(charString) ||
                                        row.getOption().toLowerCase().contains(charString) ||
                                        row.getType().toLowerCase().contains(charString)
                                ) {
                                    filteredList.add(row);
                                }
                            }
                        } else {
                            for (IncRecovery row : incRecoveryList) {
                                if (row.getName().toLowerCase().contains(charString) ||
                                        row.getAmount().toLowerCase().contains(charString) ||
                                        row.getOrder_no().toLowerCase().contains(charString) ||
                                        row.getMru().toLowerCase().contains(charString) ||
                                        row.getCoid().toLowerCase().contains(charString) ||
                                        row.getActivity_type().toLowerCase().contains(charString) ||
                                        row.getSerial_no().toLowerCase().contains(charString) ||
                                        row.getOrderStartDate().toLowerCase().contains(charString) ||
                                        row.getMru().toLowerCase().contains(charString) ||
                                        row.getServiceNo().toLowerCase().contains(charString) ||
                                        row.getOption().toLowerCase().contains(charString) ||
                                        row.getType().toLowerCase().contains(charString)) {
                                    filteredList.add(row);
                                }
                            }
                        }
                        // A text matching no rows yields an empty list, so nothing is shown.
                        resultList = filteredList;
                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both filtered views are replaced by the result; the full list is untouched, so
                // later swaps still find rows in it.
                incRecoveryFilteredList = (ArrayList<IncRecovery>) results.values;
                incCollectFilteredOrderList = (ArrayList<IncRecovery>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Fills the lookup maps from the constructor; ColorTint keys must match the option and label
     * strings built in onBindViewHolder, and several keys share one colour, e.g. DL3, ZDRM-D07 and
     * ZDRM-R03.
     */
    public void setHashMapandColor() {
        // Maps uppercase priority codes to display labels.
        priorityLevel.put("HIGH", "High");
        priorityLevel.put("MEDIUM", "Medium");
        priorityLevel.put("LOW", "Low");
        priorityLevel.put("VERYLOW", "Very low");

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

        ColorTint.put("Default", R.color.ZDEFAULT);

        // Short labels produced by the non-INC activity-type switch.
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
     * Loads the working order number from the "work_order" preferences, using "0" when the key is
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
     * Returns ConnectionDetector's isConnectingToInternet result for the adapter's context.
     */
    public boolean CheckInternetConnection() {
        ConnectionDetector cd = new ConnectionDetector(context);
        return cd.isConnectingToInternet();
    }

    /**
     * Implemented by the host to record that an order was put on hold; called from the long-press
     * dialog's callback before the row is marked held.
     */
    public interface OrderInterface {
        void putOrderOnHold(String order_no);
    }


}
