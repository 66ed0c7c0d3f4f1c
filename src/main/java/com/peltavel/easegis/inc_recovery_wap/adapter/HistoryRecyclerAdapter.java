/*
 * Shows a list of IncRecovery records as history cards. Each card is coloured by priority, by type
 * and by SAP status, and the adapter also supports searching, opening a rejected INC order, and
 * calling a contact number by long press. The constructor fills the colour table and reads the
 * started order number from the "work_order" preferences, and binding needs both. incRecoveryList
 * keeps the full data. The filter swaps incRecoveryFilteredList, and that list drives the item
 * count, binding and click handling. When a card's order number matches order_no, the record is
 * marked confirmed and drawn grey, and binding a confirmed record sets order_no to that record's
 * order number.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.OrderHistoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryRecyclerAdapter extends
        RecyclerView.Adapter<HistoryRecyclerAdapter.IncRecoveryViewHolder> implements Filterable {

    /**
     * Full, unfiltered data. Every search runs over this list, and getIncRecoveryList returns it.
     */
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    Context context;
    /**
     * List actually shown. It starts as the same object as incRecoveryList. A non-empty query
     * replaces it with a new list, and an empty query points it back at the full list.
     */
    List<IncRecovery> incRecoveryFilteredList = new ArrayList<>();
    /**
     * Maps priority codes "1" to "4" to labels. It is filled in setHashMapandColor.
     */
    HashMap<String,String> priorityLevel = new HashMap<>();
    /**
     * Maps colour keys to colour resource ids. Keys are option codes, option-activity pairs, the
     * recovery keys DL2, DL3, PDC and REC, and "Default" as the fallback.
     */
    HashMap<String, Integer > ColorTint = new HashMap();
    SharedPreferences getWorkingOrder;
    /**
     * Holds the stored "started_order_no", or "0" when that key is absent. Binding a confirmed
     * record overwrites it.
     */
    String order_no;

    public HistoryRecyclerAdapter(Context context, List<IncRecovery> incRecoveryList) {
        this.context = context;
        this.incRecoveryList = incRecoveryList;
        this.incRecoveryFilteredList = incRecoveryList;
        // Both calls must run before the first bind: binding reads ColorTint and compares against
        // order_no.
        setHashMapandColor();
        getSharedPrefdata();
    }
    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions in the filtered list rather than
        // the records.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only recycled for the same
        // position. onCreateViewHolder ignores the type.
        return position;
    }
    @Override
    public IncRecoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_incr_history, parent, false);
        return new IncRecoveryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final IncRecoveryViewHolder holder, int position) {
        // Positions refer to the filtered list, not the full one.
        IncRecovery item = incRecoveryFilteredList.get(position);
        // The title is the option plus "-\n" and the activity type when that is non-blank. For
        // example, option "ZDRM" with activity "C02" gives "ZDRM-\nC02".
        String type =item.getOption();
        if(item.getActivity_type().trim().length()>0){
            type = type+"-\n"+item.getActivity_type();
        }
        // Sets the flag on the model, so the record stays confirmed on later binds even after
        // order_no changes.
        if(item.getOrder_no().equals(order_no)){
            item.setOrderConfirmed(true);
        }

        holder.tv_order_no.setText(item.getOrder_no());
        holder.tv_amount.setText(item.getAmount());
        holder.tv_serial_number.setText(item.getSerial_no());
        holder.tv_la_lv_name_txt.setText(item.getName());
        if (item.getPlanner_grp().equalsIgnoreCase("INC")){
            holder.tv_mru.setText(item.getMru());
        }
        else
        {
            holder.tv_mru.setText(item.getMru());
        }

        holder.tv_type.setText(type);
        try {

            // Picks the key used to look up the icon tint and the title background colour.
            String KEY="Default";

            // INC rows use the option alone as the key, e.g. "ZDRM".
            if (item.getPlanner_grp().equalsIgnoreCase("INC")) {

                KEY = item.getOption();


            } else {


                // Other rows map activity codes to recovery keys, e.g. "R14" becomes "PDC", which
                // gives R.color.ZDRM_R14. Unlisted codes use the title without its newline: option
                // "ZSIP" with activity "P13" gives "ZSIP-P13".
                switch (item.getActivity_type()) {
                    case "C02":
                        KEY = "REC";
                        break;
                    case "R11":
                    case "R14":
                    case "R10":
                        KEY = "PDC";
                        break;

                    case "D05":
                        KEY = "DL2";
                        break;

                    case "R03":
                    case "D07":
                        KEY = "DL3";
                        break;
                    default:
                        KEY = type.replace("\n", "");
                }

            }


            // An unknown key falls back to the "Default" colour for the stored title background.
            item.setTitleBgColor(ContextCompat.getColor(context,ColorTint.get(KEY)!=null ? ColorTint.get(KEY) : ColorTint.get("Default")));
            item.setTitle(type);
            // This lookup has no fallback. An unknown key yields null, unboxing it throws, and the
            // catch below tints with "Default". The title and background colour set above are
            // already stored by then.
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get(KEY)));
        }catch (Exception e){
            // Any exception in the block above ends up here, including the unknown-key case.
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }
        // Restores the text colours that applyWhiteTint saved in view tags, because this holder
        // may have been tinted white on an earlier bind.
        clearWhiteTint(holder.c_main_view);
        int textColor = Color.BLACK;
        // Priority "1" to "4" gives red, orange, yellow or green text; any other value leaves it
        // black.
        switch (item.getPriority()) {
            case "1":
                textColor = Color.RED;
                break;
            case "2":
                textColor = ContextCompat.getColor(context, R.color.material_orange_800);
                break;
            case "3":
                textColor = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;
            case "4":
                textColor = ContextCompat.getColor(context, R.color.material_green_800);
                break;
        }
        holder.tv_order_no.setTextColor(textColor);
        holder.tv_amount.setTextColor(textColor);
        holder.tv_serial_number.setTextColor(textColor);
        holder.tv_la_lv_name_txt.setTextColor(textColor);
        holder.tv_mru.setTextColor(textColor);

        // Confirmed cards are grey, others white. The INC and non-INC branches below may still
        // override this with green or red.
        if(item.getOrderConfirmed()){
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            order_no = item.getOrder_no();
        }
        else
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

        // Handle the visibility and color of tv_sap_error based on sapSendFlag and sapErrorFlag
        holder.tv_sap_error.setVisibility(View.GONE);
        // For INC rows, a send flag of "1" gives green with white text. An error flag of "1" with
        // a non-empty message gives red with the message shown. Anything else keeps the grey or
        // white card.
        if (item.getPlanner_grp().equalsIgnoreCase("INC")) {
            if (item.getSapSendFlag() != null && item.getSapSendFlag().equals("1")) {
                holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
                applyWhiteTint(holder.c_main_view);
            } else if (item.getSapErrorFlag() != null && item.getSapErrorFlag().equals("1")) {
                // An error flag with an empty message keeps the card colour and shows no error text.
                if (item.getSapZbapiMessage() != null && !item.getSapZbapiMessage().isEmpty()) {
                    holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    holder.tv_sap_error.setVisibility(View.VISIBLE);
                    holder.tv_sap_error.setText(item.getSapZbapiMessage());
                    // Apply white tint to all TextViews within the card
                    applyWhiteTint(holder.c_main_view);
                }

            }  else {
                if (holder.tv_sap_error.getVisibility() == View.VISIBLE) {
                    holder.tv_sap_error.setVisibility(View.GONE); // Hide SAP error TextView
                }
            }
        } else {
            // Non-INC rows are always green, whatever their SAP flags are.
            holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
            // Apply white tint to all TextViews within the card
            applyWhiteTint(holder.c_main_view);
        }
    }
    @Override
    public int getItemCount() {
        // Counts the filtered list, so the count matches what binding and clicks read.
        return incRecoveryFilteredList.size();
    }

    // Method to apply white tint to all TextViews within a ViewGroup
    private void applyWhiteTint(ViewGroup viewGroup) {
        // Walks the tree depth-first. Each TextView's original ColorStateList is saved in its tag
        // only when the tag is empty, so tinting twice never overwrites the saved original with
        // white.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyWhiteTint((ViewGroup) child);
            } else if (child instanceof TextView) {
                if (child.getTag() == null) child.setTag(((TextView) child).getTextColors());
                ((TextView) child).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    /**
     * Restores only TextViews whose tag holds a ColorStateList. The tag is kept, so a later tint
     * reuses the saved original.
     */
    private void clearWhiteTint(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                clearWhiteTint((ViewGroup) child);
            } else if (child instanceof TextView && child.getTag() instanceof ColorStateList) {
                ((TextView) child).setTextColor((ColorStateList) child.getTag());
            }
        }
    }
    /**
     * Returns the full list, not the filtered one.
     */
    public List<IncRecovery> getIncRecoveryList() {
        return incRecoveryList;
    }
    /**
     * Both listeners read the record from incRecoveryFilteredList at the holder's current adapter
     * position.
     */
    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mru, tv_order_no, tv_serial_number, tv_amount, tv_la_lv_name_txt, tv_type;
        public LinearLayout parentLayout;
        public CardView c_main_view;
        public ImageView iv_type;
        public TextView tv_sap_error;

        public IncRecoveryViewHolder(View view) {
            super(view);
            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_serial_number = view.findViewById(R.id.tv_serial_number);
            // The selected state is what lets a marquee-ellipsized TextView scroll.
            tv_serial_number.setSelected(true);

            tv_amount = view.findViewById(R.id.tv_amount);
            tv_la_lv_name_txt = view.findViewById(R.id.tv_la_lv_name_txt);
            tv_mru = view.findViewById(R.id.tv_mru);
            tv_type = view.findViewById(R.id.tv_type);
            tv_sap_error = view.findViewById(R.id.tv_sap_error);
            iv_type = view.findViewById(R.id.iv_type);
            parentLayout = view.findViewById(R.id.parentLayout);
            c_main_view = view.findViewById(R.id.c_main_view);
            if (incRecoveryList.size()>0) {
                if (incRecoveryList.get(0).getPlanner_grp().equalsIgnoreCase("INC"))
                    tv_mru.setVisibility(View.VISIBLE);
                else
                    tv_mru.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(v -> {
                // Opens details only for records whose getType is "INC", send flag is "0", error
                // flag is "1" and message is non-empty, which matches the rows drawn red. The
                // context must be an OrderHistoryActivity, which is cast to start the activity
                // with request code 0.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && incRecoveryFilteredList.get(getAdapterPosition()).getType().equals("INC")) {
                    int pos = getAdapterPosition();
                    String type1 = incRecoveryFilteredList.get(pos).getOption();
                    if (incRecoveryFilteredList.get(pos).getSapSendFlag() != null && incRecoveryFilteredList.get(pos).getSapSendFlag().equals("0")) {
                        if (incRecoveryFilteredList.get(pos).getSapErrorFlag() != null && incRecoveryFilteredList.get(pos).getSapErrorFlag().equals("1")) {
                            if (incRecoveryFilteredList.get(pos).getSapZbapiMessage() != null && !incRecoveryFilteredList.get(pos).getSapZbapiMessage().isEmpty()) {
                                // The extra uses a single hyphen and no newline: option "ZDRM"
                                // with activity "C02" gives "ZDRM-C02".
                                type1 = incRecoveryFilteredList.get(pos).getActivity_type().trim().length() > 0 ? type1 + "-" + incRecoveryFilteredList.get(pos).getActivity_type() : type1;
                                Intent intent = new Intent(context, IncDetailsActivity.class);
                                intent.putExtra("type", type1);
                                intent.putExtra("orderData", incRecoveryFilteredList.get(pos));
                                ((OrderHistoryActivity) context).startActivityForResult(intent, 0);
                            }

                        }
                    }
                }

            });
            // Returning true consumes the long press, so it never also fires the click listener.
            view.setOnLongClickListener(v -> {
                try {
                    int pos = getAdapterPosition();
                    IncRecovery incRecovery = incRecoveryFilteredList.get(pos);
                    // A number string shorter than 5 characters shows the message and opens no
                    // dialog.
                    if (incRecovery.getContact_no().isEmpty() || incRecovery.getContact_no().length() < 5){
                        Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The field may hold several numbers separated by commas; "12345,9876543210"
                    // gives two entries in the list.
                    final String[] tele_numbers = incRecovery.getContact_no().split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                    builder.setTitle(context.getResources().getString(R.string.call_message));
                    builder.setIcon(R.drawable.ic_action_call);
                    builder.setItems(tele_numbers, (di, item_clicked) -> {
                        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                                .setIcon(R.drawable.ic_action_call)
                                .setTitle(context.getResources().getString(R.string.call_message_1))
                                .setMessage(context.getResources().getString(R.string.call_message_2) + " " + tele_numbers[item_clicked])
                                .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                                        // Numbers shorter than 10 characters get "022" in front:
                                        // "1234567" becomes "tel:0221234567".
                                        if(tele_numbers[item_clicked].length()<10) {
                                            callIntent.setData(Uri.parse("tel:" + "022" + tele_numbers[item_clicked]));
                                        }else {
                                            callIntent.setData(Uri.parse("tel:" + tele_numbers[item_clicked]));
                                        }
                                        // CALL_PHONE is checked only after the user confirms.
                                        // Without it a toast is shown and no call is placed.
                                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        context.startActivity(callIntent);
                                    }
                                })
                                .setNegativeButton(context.getResources().getString(R.string.call_message_4), null)
                                .show();
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                }
                return true;
            });
        }
    }
    @Override
    public Filter getFilter() {
        // An empty query restores the full list. Otherwise each record is kept if any listed field
        // contains the query, ignoring case.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<IncRecovery> resultList;
                if (charString.isEmpty()) {
                    resultList = incRecoveryList;
                } else {
                    List<IncRecovery> filteredList = new ArrayList<>();
                    for (IncRecovery row : incRecoveryList) {

                        // match on name, amount, order number, MRU, COID, activity type or serial number
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getAmount().toLowerCase().contains(charString.toLowerCase())
                                || row.getOrder_no().toLowerCase().contains(charString.toLowerCase()) || row.getMru().toLowerCase().contains(charString.toLowerCase())
                                || row.getCoid().toLowerCase().contains(charString.toLowerCase()) || row.getActivity_type().toLowerCase().contains(charString.toLowerCase())
                                || row.getSerial_no().toLowerCase().contains(charString.toLowerCase())
                        ) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. It swaps in the result and rebinds every row, which also
                // reapplies the colours.
                incRecoveryFilteredList = (ArrayList<IncRecovery>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Called from the constructor. Calling it again only rewrites the same keys with the same
     * values.
     */
    public void setHashMapandColor()
    {
        priorityLevel.put("1","High");
        priorityLevel.put("2","Moderate");
        priorityLevel.put("3","Low");
        priorityLevel.put("4","Very low");



        // Keys for INC rows, looked up by option alone, plus option-activity pairs. Several keys
        // share one colour, e.g. "ZDIS" and "ZDIS-D05".
        ColorTint.put("ZDIV",R.color.ZDIV);

        ColorTint.put("ZDIV-I23",R.color.ZDIV_I23);
        ColorTint.put("ZDIS",R.color.ZDIS_D05);
        ColorTint.put("ZDIS-D05",R.color.ZDIS_D05);
        ColorTint.put("ZDRM",R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-C02",R.color.ZDRM_C02);
        ColorTint.put("ZDRM-D07",R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-R03",R.color.ZDRM_R03_D07);
        ColorTint.put("ZDRM-R11",R.color.ZDRM_R11);
        ColorTint.put("ZDRM-R14",R.color.ZDRM_R14);
        ColorTint.put("ZDRM-R10",R.color.ZDRM);
        ColorTint.put("ZSIP",R.color.ZSIP);
        ColorTint.put("ZSIP-P13",R.color.ZSIP);
        ColorTint.put("ZDRP",R.color.ZDRP);
        ColorTint.put("ZDRP-E23",R.color.ZDRP);
        ColorTint.put("ZDIN",R.color.ZDRM_R14);
        ColorTint.put("ZDIN-T03",R.color.ZDIN);
        ColorTint.put("Default",R.color.ZDEFAULT);

        // Keys produced by the activity-code switch in onBindViewHolder.
        ColorTint.put("DL2",R.color.ZDIS_D05);
        ColorTint.put("DL3",R.color.ZDRM_R03_D07);
        ColorTint.put("PDC",R.color.ZDRM_R14);
        ColorTint.put("REC",R.color.ZDRM_C02);

        // Reached through the switch's default branch. For example, option "RCV" with activity
        // "DL2" gives key "RCV-DL2".
        ColorTint.put("RCV-DL2",R.color.ZDIS_D05);
        ColorTint.put("RCV-DL3",R.color.ZDRM_R03_D07);
        ColorTint.put("RCV-PDC",R.color.ZDRM_R14);
        ColorTint.put("RCV-REC",R.color.ZDRM_C02);


    }
    public void getSharedPrefdata()
    {
        // Runs only from the constructor, so a later change to the preference is not seen by this
        // adapter.
        getWorkingOrder = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
        if (getWorkingOrder.contains("started_order_no"))
            order_no = getWorkingOrder.getString("started_order_no", null);
        else
            order_no = "0";
    }
    /**
     * Builds a new ConnectionDetector on each call and returns its result.
     */
    public boolean CheckInternetConnection() {
        ConnectionDetector connectionDetector = new ConnectionDetector(context);
        boolean isInternetPresent = connectionDetector.isConnectingToInternet();

        if(isInternetPresent) {
            return true;
        }else{
            return false;
        }
    }

}
