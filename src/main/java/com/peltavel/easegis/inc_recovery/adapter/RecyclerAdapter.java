/*
 * Shows work orders in a RecyclerView as cards and lets the user search them through getFilter.
 * Each card's type label, icon tint and text colour come from the order's option, activity type,
 * planner group and priority. Two lists are kept, the full list and the shown list; they start as
 * the same object, the filter replaces the shown list, and every position the adapter uses indexes
 * into the shown list. A single working order number is read from the "work_order" preferences
 * when the adapter is built; it marks the matching row as confirmed and greys its card. Tapping a
 * different row opens a summary dialog that saves a new working order, tapping the working order
 * opens its details, and a long press offers to call the row's contact numbers.
 */
package com.peltavel.easegis.inc_recovery.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery.activity.RecoveryDetailsActivity;
import com.peltavel.easegis.inc_recovery.dialog.IncOrderSummaryDialog;
import com.peltavel.easegis.inc_recovery.dialog.SubOrderSearchDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SourceLockedOrientationActivity")
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.IncRecoveryViewHolder> implements Filterable {
    Context context;
    /**
     * Full list as passed in; the filter searches it and the confirm callback clears confirmed
     * flags across all of it.
     */
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    /**
     * Rows currently shown; onBindViewHolder, getItemCount and both click handlers index it by
     * adapter position.
     */
    List<IncRecovery> incRecoveryFilteredList = new ArrayList<>();
    HashMap<String, String> priorityLevel = new HashMap<>();
    /**
     * Maps a tint key built in onBindViewHolder to a colour resource ID; the "Default" entry is
     * the fallback for keys with no entry.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    /**
     * Working order number: read from preferences or "0" when none is saved, set to "0" by the
     * confirm callback, and set again from the confirmed row each time that row is bound.
     */
    String order_no;
    SharedPreferences getWorkingOrder;


    public RecyclerAdapter(Context context, List<IncRecovery> incRecoveryList) {
        this.context = context;
        this.incRecoveryList = incRecoveryList;
        // The same list object, not a copy, so until a filter publishes results a change to one
        // shows in the other.
        incRecoveryFilteredList = incRecoveryList;
        // Tints must be loaded and the working order read before the first bind, which relies on
        // both.
        setHashMapandColor();
        getSharedPrefdata();
    }

    @NonNull
    @Override
    public IncRecoveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_incr_g, parent, false);
        return new IncRecoveryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull IncRecoveryViewHolder holder, int position) {
        int textcolor = Color.BLACK;
        // Reads from the shown list, so after filtering the position refers to the filtered rows.
        IncRecovery incRecovery = incRecoveryFilteredList.get(position);
        String type = incRecovery.getOption();
        // modifiedType is the ColorTint key and type is the label text; they start equal and the
        // branches below set them apart.
        String modifiedType = type;

        // A non-blank activity type is appended to the option, so option "ZDRM" with activity
        // "R11" gives "ZDRM-R11".
        if (incRecovery.getActivity_type().trim().length()>0){
            type = incRecovery.getOption()+"-"+incRecovery.getActivity_type();
        }

        // A row whose order number equals the saved working order is flagged confirmed on every
        // bind, so the flag is set again on a freshly loaded list.
        if(incRecovery.getOrder_no().equals(order_no)){
            incRecovery.setOrderConfirmed(true);
        }

        holder.tv_order_no.setText(incRecovery.getOrder_no());
        holder.tv_amount.setText(incRecovery.getAmount());
        holder.tv_serial_number.setText(incRecovery.getSerial_no());
        holder.tv_la_lv_name_txt.setText(incRecovery.getName());
        holder.tv_mru.setText(incRecovery.getMru());

        try {
            // For the INC planner group the tint key is the option alone, and each hyphen in the
            // label gets a line break after it, so "ZDRM-R11" shows as "ZDRM-" over "R11".
            if(incRecovery.getPlanner_grp().equals("INC")){
                modifiedType = incRecovery.getOption();
                type = type.replace("-","-\n");
            }
            else {
                String activityType = incRecovery.getActivity_type();
                // Other groups show a short label chosen by activity type and use it as the tint
                // key too; for example "R11" gives label "PDC", which ColorTint maps to
                // R.color.ZDRM_R14.
                switch (activityType) {
                    case "C02":
                        type = "REC";
                        modifiedType = type;
                        break;
                    case "D05":
                        type = "DL2";
                        modifiedType = type;
                        break;
                    case "D07":
                    case "R03":
                        type = "DL3";
                        modifiedType = type;
                        break;
                    case "R11":
                    case "R14":
                    case "R10":
                        type = "PDC";
                        modifiedType = type;
                        break;
                    // Unlisted activity types keep the option-based key for the tint but show the
                    // bare activity type as the label.
                    default:
                        modifiedType = type;
                        type = incRecovery.getActivity_type();
                        break;
                }
            }

            holder.tv_type.setText(type);
            // A key with no entry falls back to "Default"; the map holds a resource ID, which
            // ContextCompat turns into a colour.
            int currentTint = ColorTint.get(modifiedType) != null ? ColorTint.get(modifiedType) : ColorTint.get("Default");
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, currentTint));
        } catch (Exception e) {
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }

        // Priority "1" to "4" picks red, orange, yellow or green; any other value keeps the black
        // set at the top of the method.
        switch (incRecovery.getPriority()) {
            case "1":
                textcolor = Color.RED;
                break;
            case "2":
                textcolor = ContextCompat.getColor(context, R.color.material_orange_800);
                break;
            case "3":
                textcolor = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;
            case "4":
                textcolor = ContextCompat.getColor(context, R.color.material_green_800);
                break;
        }

        holder.tv_order_no.setTextColor(textcolor);
        holder.tv_amount.setTextColor(textcolor);
        holder.tv_serial_number.setTextColor(textcolor);
        holder.tv_la_lv_name_txt.setTextColor(textcolor);
        holder.tv_mru.setTextColor(textcolor);

        // The confirmed card is grey and writes its order number back to order_no, which replaces
        // the "0" set by the confirm callback.
        if(incRecovery.getOrderConfirmed()) {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            order_no = incRecovery.getOrder_no();
        } else {
            // White must be set explicitly because holders are reused and may still carry the grey
            // of an earlier row.
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        return incRecoveryFilteredList.size();
    }

    /**
     * Looks up the card's views once and wires tap and long-press handlers that read the row at
     * the holder's current adapter position.
     */
    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_no, tv_serial_number, tv_amount, tv_la_lv_name_txt, tv_mru, tv_type;
        public ImageView iv_type;
        public LinearLayout parentLayout;
        public CardView c_main_view;
        public IncRecoveryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_serial_number = itemView.findViewById(R.id.tv_serial_number);
            tv_serial_number.setSelected(true);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_la_lv_name_txt = itemView.findViewById(R.id.tv_la_lv_name_txt);
            tv_mru = itemView.findViewById(R.id.tv_mru);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_type = itemView.findViewById(R.id.iv_type);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            c_main_view = itemView.findViewById(R.id.c_main_view);

            itemView.setOnClickListener(v -> {
                // No click action runs when the adapter's context is an activity whose class is
                // named OrderHistoryActivity.
                if(!context.getClass().getSimpleName().equals("OrderHistoryActivity")) {
                    int position = getAdapterPosition();

                    // Tapping any order other than the working one asks for confirmation; tapping
                    // the working order opens it.
                    if (!order_no.equals(incRecoveryFilteredList.get(position).getOrder_no())) {
                        // On confirm the callback greys this card, flags the row, saves its order
                        // number under "order_no" in "work_order" with a synchronous commit, and
                        // sets order_no to "0"; getSharedPrefdata reads that saved value back.
                        new IncOrderSummaryDialog(context, incRecoveryFilteredList.get(position), positions -> {
                            c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
                            incRecoveryFilteredList.get(positions).setOrderConfirmed(true);
                            SharedPreferences.Editor editor = context.getSharedPreferences("work_order", Context.MODE_PRIVATE).edit();
                            editor.putString("order_no", incRecoveryFilteredList.get(position).getOrder_no());
                            order_no = "0";
                            editor.commit();

                            // Clears the confirmed flag on every other row, shown or hidden.
                            IncRecovery confirmedRow = incRecoveryFilteredList.get(positions);
                            for (IncRecovery row : incRecoveryList) {
                                // Compared by reference, so only the confirmed row object keeps
                                // its flag, even if another row has the same order number.
                                if (row != confirmedRow) {
                                    row.setOrderConfirmed(false);
                                }
                            }
                            // Rebinding every row turns the other cards white and lets
                            // onBindViewHolder set order_no from the confirmed row.
                            notifyDataSetChanged();
                        }, position).show();
                    } else {
                        String type = incRecoveryFilteredList.get(position).getOption();

                        if (incRecoveryFilteredList.get(position).getActivity_type().trim().length() > 0) {
                            type = incRecoveryFilteredList.get(position).getOption() + "-" + incRecoveryFilteredList.get(position).getActivity_type();
                        }

                        // Routing uses getType rather than the planner group used for the label:
                        // INC orders whose option-activity string contains ZDIN-T02 or ZDRM-R02
                        // first pick a sub order, and other INC orders open their details.
                        if (incRecoveryFilteredList.get(position).getType().equals("INC")) {
                            if (type.contains("ZDIN-T02") || type.contains("ZDRM-R02")) {
                                SubOrderSearchDialog subOrderSearchDialog = new SubOrderSearchDialog(context, incRecoveryFilteredList.get(position));
                                subOrderSearchDialog.show();
                            } else {
                                // The cast below requires the context to be an IncRecActivity,
                                // which then receives the result under request code 258.
                                Intent intent = new Intent(context, IncDetailsActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("orderData", incRecoveryFilteredList.get(position));
                                ((IncRecActivity) context).startActivityForResult(intent, 258);
                            }
                        } else if (incRecoveryFilteredList.get(position).getType().equals("RCV")) {
                            // RCV orders open their details without expecting a result; rows of
                            // any other type do nothing on tap.
                            Intent i = new Intent(context, RecoveryDetailsActivity.class);
                            i.putExtra("type", type);
                            i.putExtra("orderData", incRecoveryFilteredList.get(position));
                            context.startActivity(i);
                        }
                    }

                }
            });

            itemView.setOnLongClickListener(v -> {
                try {
                    int position = getAdapterPosition();
                    // Contact numbers are one comma-separated string, with "NA" meaning none.
                    final String contact_no = incRecoveryFilteredList.get(position).getContact_no();

                    if (contact_no.equals("NA")) {
                        Toast.makeText(context, "Contact missing", Toast.LENGTH_SHORT).show();
                    } else {
                        final String[] tele_numbers = contact_no.split(",");
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                        builder.setTitle(context.getResources().getString(R.string.call_message));
                        builder.setIcon(R.drawable.ic_action_call);
                        // Picking a number opens a second, platform AlertDialog that confirms the
                        // call before dialing.
                        builder.setItems(tele_numbers, (di, item_clicked) -> new android.app.AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                                .setIcon(R.drawable.ic_action_call)
                                .setTitle(context.getResources().getString(R.string.call_message_1))
                                .setMessage(context.getResources().getString(R.string.call_message_2) + " " + tele_numbers[item_clicked])
                                .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        // Numbers shorter than 10 digits get the local area code
                                        if (tele_numbers[item_clicked].length() < 10) {
                                            intent.setData(Uri.parse("tel:022" + tele_numbers[item_clicked]));
                                        } else {
                                            intent.setData(Uri.parse("tel:" + tele_numbers[item_clicked]));
                                        }

                                        // The permission is checked at tap time; without it only a
                                        // toast is shown and ACTION_CALL is not sent.
                                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(context, "Call permission not granted", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(context.getResources().getString(R.string.call_message_4), null).show());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // Returning false leaves the long press unconsumed when anything above throws,
                    // for example on a null contact number.
                    return false;
                }
                return true;
            });

        }

    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring search: the query and each field are
                // lowercased, so "ab" matches a name "ZABC".
                String string = charSequence.toString().toLowerCase();
                List<IncRecovery> results;
                // An empty query shows the full list object itself.
                if (string.isEmpty()) {
                    results = incRecoveryList;
                } else {
                    ArrayList<IncRecovery> filteredList = new ArrayList<>();
                    // The planner group of the first row alone decides which fields are searched
                    // for the whole list.
                    if (incRecoveryList.size() > 0 && incRecoveryList.get(0).getPlanner_grp().equals("RCV")) {
                        for (IncRecovery model : incRecoveryList) {
                            if (model.getName().toLowerCase().contains(string) ||
                                    model.getAmount().toLowerCase().contains(string) ||
                                    model.getOrder_no().toLowerCase().contains(string) ||
                                    model.getMru().toLowerCase().contains(string) ||
                                    model.getCoid().toLowerCase().contains(string) ||
                                    model.getActivity_type().toLowerCase().contains(string) ||
                                    model.getSerial_no().toLowerCase().contains(string)
                            ) {
                                filteredList.add(model);
                            }
                        }

                    } else {
                        // Any other group searches start date, mru, service number, coid, serial
                        // number, activity type and option.
                        for (IncRecovery model : incRecoveryList) {
                            if (
                                    model.getOrderStartDate().toLowerCase().contains(string) ||
                                            model.getMru().toLowerCase().contains(string) ||
                                            model.getServiceNo().toLowerCase().contains(string) ||
                                            model.getCoid().toLowerCase().contains(string) ||
                                            model.getSerial_no().toLowerCase().contains(string) ||
                                            model.getActivity_type().toLowerCase().contains(string) ||
                                            model.getOption().toLowerCase().contains(string)
                            ) {
                                filteredList.add(model);
                            }
                        }
                    }
                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; replacing the shown list makes every adapter position
                // refer to the filtered rows from here on.
                incRecoveryFilteredList = (ArrayList<IncRecovery>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns the full list itself, so changes the caller makes reach this adapter.
     */
    public List<IncRecovery> getIncRecoveryList() {
        return incRecoveryList;
    }

    /**
     * Shows the full list again but does not notify, so the caller has to call a notify method
     * before the screen updates.
     */
    public void updateFilteredList() {
        incRecoveryFilteredList = incRecoveryList;
    }

    public void setHashMapandColor() {
        priorityLevel.put("HIGH", "High");
        priorityLevel.put("MEDIUM", "Medium");
        priorityLevel.put("LOW", "Low");
        priorityLevel.put("VERYLOW", "Very low");

        // Keys are the option, option-activity and short-label tint keys built in
        // onBindViewHolder; several keys share a colour, as "ZDRM-D07", "ZDRM-R03" and "DL3" do.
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
        // Must be present: it is the fallback when a key has no entry or binding throws.
        ColorTint.put("Default", R.color.ZDEFAULT);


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
     * The working order number is "0" when none has been saved.
     */
    public void getSharedPrefdata() {
        getWorkingOrder = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
        // The value that the confirm callback in the click handler saves is read back here
        // whenever a new adapter is built.
        if (getWorkingOrder.contains("order_no")) {
            order_no = getWorkingOrder.getString("order_no", null);
        } else {
            order_no = "0";
        }
    }

    public boolean CheckInternetConnection() {
        // Delegates to ConnectionDetector using the adapter's context.
        ConnectionDetector cd = new ConnectionDetector(context);
        return cd.isConnectingToInternet();
    }

}
