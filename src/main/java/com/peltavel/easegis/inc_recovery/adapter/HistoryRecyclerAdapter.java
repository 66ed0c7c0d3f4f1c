/*
 * Shows a searchable list of INC and RCV order records as cards, coloured by priority, activity
 * and SAP status. The constructor fills the colour map and reads the saved working order number
 * before any binding. onBindViewHolder reads incRecoveryFilteredList, which getFilter replaces
 * with a subset of incRecoveryList. Binding resets each recycled card before recolouring it
 * through applyWhiteTint and restoreTint, which share a tag slot holding each text view's original
 * colours. A tap opens SAP-rejected INC orders in IncDetailsActivity, and a long press offers the
 * record's phone numbers for a call.
 */
package com.peltavel.easegis.inc_recovery.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery.activity.OrderHistoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.IncRecoveryViewHolder> implements Filterable {

    /**
     * Complete source list. Filtering reads it but never changes it, and getIncRecoveryList
     * returns it unfiltered.
     */
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    /**
     * Rows currently shown; adapter positions, clicks and getItemCount all index this list. The
     * constructor makes it the same object as incRecoveryList, so until a filter runs both fields
     * refer to one list.
     */
    List<IncRecovery> incRecoveryFilteredList = new ArrayList<>();
    HashMap<String, String> priorityLevel = new HashMap<>();
    /**
     * Maps a plain option, an option-activity pair or an RCV group code to a colour resource ID
     * used to tint iv_type, with "Default" as the fallback key.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    Context context;
    /**
     * Working order number read from preferences, or "0" when none is saved; onBindViewHolder
     * marks the record with this number as confirmed.
     */
    String order_no;
    SharedPreferences getWorkingOrder;

    public HistoryRecyclerAdapter(Context context, List<IncRecovery> incRecoveryList) {
        this.context = context;
        this.incRecoveryList = incRecoveryList;
        this.incRecoveryFilteredList = incRecoveryList;
        // Both maps and order_no must be ready before the first bind, because binding reads them.
        setHashMapandColor();
        getSharedPrefdata();

    }

    @Override
    public IncRecoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_incr_history, parent, false);
        return new IncRecoveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IncRecoveryViewHolder holder, int position) {

        // Example: option "ZDIS" with activity type "D05" gives "ZDIS-D05"; a blank activity type
        // leaves just "ZDIS".
        IncRecovery incRecovery = incRecoveryFilteredList.get(position);
        String option = incRecovery.getOption();
        if (incRecovery.getActivity_type().trim().length() > 0) {
            option += "-" + incRecovery.getActivity_type();
        }

        // The flag is set on the shared model object, so the record stays confirmed for later
        // binds and after filtering.
        if(incRecovery.getOrder_no().equals(order_no))
        {
            incRecovery.setOrderConfirmed(true);
        }
        holder.tv_order_no.setText(incRecovery.getOrder_no());
        holder.tv_amount.setText(incRecovery.getAmount());
        holder.tv_serial_number.setText(incRecovery.getSerial_no());
        holder.tv_la_lv_name_txt.setText(incRecovery.getName());
        if (incRecovery.getPlanner_grp().equalsIgnoreCase("INC")) {
            holder.tv_mru.setText(incRecovery.getMru());
        } else {
            holder.tv_mru.setText(incRecovery.getMru());
        }


        // Fallback label, which remains only if the try block fails before it sets the
        // planner-group label.
        holder.tv_type.setText(option);

        try {
            // the tint is looked up by option, the label shows the activity type
            String activity_type;
            // INC rows keep their own option as the tint key. RCV activity codes are mapped to a
            // group code that serves as both tint key and label. Example: an RCV row with "D05"
            // becomes "DL2", is labelled "RCV-" over "DL2" and is tinted with ZDIS_D05. Codes not
            // listed keep the option as the key and show the raw code.
            if (incRecovery.getPlanner_grp().equalsIgnoreCase("INC")) {// For INC
                option = incRecovery.getOption();
                activity_type = incRecovery.getActivity_type();

            } else {//for RCV
                switch(incRecovery.getActivity_type()){
                    case "R11":
                    case "R14":
                    case "R10":
                        option = "PDC";
                        activity_type = option;
                        break;

                    case "D05":
                        option = "DL2";
                        activity_type = option;
                        break;

                    case "D07":
                    case "R03":
                        option = "DL3";
                        activity_type = option;
                        break;

                    case "C02":
                        option = "REC";
                        activity_type = option;
                        break;

                    default:
                        activity_type = incRecovery.getActivity_type();
                }



            }


            holder.tv_type.setText(incRecovery.getPlanner_grp()+"-"+"\n"+activity_type);

            // ColorTint.get returns null for an option with no entry, so unboxing throws and the
            // catch applies the "Default" tint instead.
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get(option)));


        }catch (Exception e)
        {
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }


        int txt_color;
        // Priorities "1" to "4" give red, orange, yellow and green text; any other value gives
        // black.
        switch (incRecovery.getPriority()) {
            case "1":
                txt_color = Color.RED;
                break;

            case "2":
                txt_color = ContextCompat.getColor(context, R.color.material_orange_800);
                break;

            case "3":
                txt_color = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;

            case "4":
                txt_color = ContextCompat.getColor(context, R.color.material_green_800);
                break;

            default:
                txt_color = Color.BLACK;
        }


        // A recycled holder may still carry a coloured background and white text from an earlier
        // row. The original card drawable and text colours are therefore restored before this
        // row's state is applied.
        holder.c_main_view.setBackground(holder.cardBackground);
        restoreTint(holder.c_main_view);
        holder.tv_sap_error.setVisibility(View.GONE);
        // These five views get the priority colour after restoreTint, so only the other text views
        // keep the restored layout colour.
        holder.tv_order_no.setTextColor(txt_color);
        holder.tv_amount.setTextColor(txt_color);
        holder.tv_serial_number.setTextColor(txt_color);
        holder.tv_la_lv_name_txt.setTextColor(txt_color);
        holder.tv_mru.setTextColor(txt_color);

        // Confirmed cards are grey, and binding one also makes its order number the new order_no.
        if(incRecovery.getOrderConfirmed())
        {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            order_no = incRecovery.getOrder_no();
        }
        else {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }



        // For INC, a send flag of "1" turns the card green with white text. Otherwise, an error
        // flag of "1" with a non-empty message turns it red and shows that message. An INC record
        // with neither keeps the grey or white card. Every non-INC record is shown green.
        if (incRecovery.getPlanner_grp().equalsIgnoreCase("INC")) {
            if (incRecovery.getSapSendFlag() != null && incRecovery.getSapSendFlag().equals("1")) {
                holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
                applyWhiteTint(holder.c_main_view);
            } else {
                if (incRecovery.getSapErrorFlag() != null && incRecovery.getSapErrorFlag().equals("1") && incRecovery.getSapZbapiMessage() != null && !incRecovery.getSapZbapiMessage().isEmpty()) {
                    holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    holder.tv_sap_error.setVisibility(View.VISIBLE);
                    holder.tv_sap_error.setText(incRecovery.getSapZbapiMessage());
                    applyWhiteTint(holder.c_main_view);
                }
            }
        } else {
            holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
            applyWhiteTint(holder.c_main_view);
        }

    }

    @Override
    public int getItemCount() {
        return incRecoveryFilteredList.size();
    }

    /**
     * Walks the view tree and turns every TextView white. The first time a view is whitened, its
     * original ColorStateList is stored in the tag under R.id.c_main_view. Later calls leave that
     * tag alone, so it keeps the layout colour rather than white.
     */
    private void applyWhiteTint(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyWhiteTint((ViewGroup) child);
            } else if (child instanceof TextView) {
                if (child.getTag(R.id.c_main_view) == null) {
                    child.setTag(R.id.c_main_view, ((TextView) child).getTextColors());
                }
                ((TextView) child).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    /**
     * Walks the tree the same way and puts back the colours saved by applyWhiteTint. Views that
     * were never whitened have no saved colours and are left as they are.
     */
    private void restoreTint(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                restoreTint((ViewGroup) child);
            } else if (child instanceof TextView && child.getTag(R.id.c_main_view) instanceof ColorStateList) {
                ((TextView) child).setTextColor((ColorStateList) child.getTag(R.id.c_main_view));
            }
        }
    }


    /**
     * Holds one card's views and wires its tap and long-press handlers. The handlers read the
     * adapter's lists at click time, so they use the current filtered contents.
     */
    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_order_no, tv_serial_number, tv_amount, tv_la_lv_name_txt, tv_mru, tv_type, tv_sap_error;
        public ImageView iv_type;
        public LinearLayout parentLayout;
        public CardView c_main_view;
        Drawable cardBackground;


        public IncRecoveryViewHolder(View v) {
            super(v);

            tv_order_no = v.findViewById(R.id.tv_order_no);
            tv_serial_number = v.findViewById(R.id.tv_serial_number);
            tv_serial_number.setSelected(true);
            tv_amount = v.findViewById(R.id.tv_amount);
            tv_la_lv_name_txt = v.findViewById(R.id.tv_la_lv_name_txt);
            tv_mru = v.findViewById(R.id.tv_mru);
            tv_type = v.findViewById(R.id.tv_type);
            tv_sap_error = v.findViewById(R.id.tv_sap_error);
            iv_type = v.findViewById(R.id.iv_type);
            parentLayout = v.findViewById(R.id.parentLayout);
            c_main_view = v.findViewById(R.id.c_main_view);
            // Kept so that onBindViewHolder can put this drawable back after setBackgroundColor
            // has replaced it.
            cardBackground = c_main_view.getBackground();

            // The MRU view is made visible when the list has rows; the first row's planner group
            // does not change the result.
            if (incRecoveryList.size() > 0) {
                if (incRecoveryList.get(0).getPlanner_grp().equalsIgnoreCase("INC")) {
                    tv_mru.setVisibility(View.VISIBLE);
                } else {
                    tv_mru.setVisibility(View.VISIBLE);
                }
            }

            v.setOnClickListener(view -> {

                // NO_POSITION means the holder is being removed or rebound, so the tap is ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (incRecoveryFilteredList.get(getAdapterPosition()).getType().equals("INC")) {
                        int PopupPosition = getAdapterPosition();
                        String optionType = incRecoveryFilteredList.get(PopupPosition).getOption();

                        // only orders rejected by SAP can be opened again
                        if (incRecoveryFilteredList.get(PopupPosition).getSapSendFlag() != null && incRecoveryFilteredList.get(PopupPosition).getSapSendFlag().equals("0") && incRecoveryFilteredList.get(PopupPosition).getSapErrorFlag() != null && incRecoveryFilteredList.get(PopupPosition).getSapErrorFlag().equals("1") && incRecoveryFilteredList.get(PopupPosition).getSapZbapiMessage() != null && !incRecoveryFilteredList.get(PopupPosition).getSapZbapiMessage().isEmpty()) {

                            // Builds the type extra as option plus activity type, e.g. "ZDRM-R03",
                            // in the same form the list label uses.
                            if (incRecoveryFilteredList.get(PopupPosition).getActivity_type().trim().length() > 0) {
                                optionType += "-" + incRecoveryFilteredList.get(PopupPosition).getActivity_type();
                            }

                            // The record travels as an intent extra, and the result returns to
                            // OrderHistoryActivity with request code 0. The adapter's context must
                            // therefore be that activity for the cast to succeed.
                            Intent i_incrdetails = new Intent(context, IncDetailsActivity.class);
                            i_incrdetails.putExtra("type", optionType);
                            i_incrdetails.putExtra("orderData", incRecoveryFilteredList.get(PopupPosition));
                            ((OrderHistoryActivity) context).startActivityForResult(i_incrdetails, 0);

                        }

                    }
                }
            });


            v.setOnLongClickListener(view -> {
                try {
                    int PopupPosition = getAdapterPosition();
                    IncRecovery incRecovery = incRecoveryFilteredList.get(PopupPosition);
                    // An empty number, or one shorter than five characters, is rejected with a
                    // toast. A null number or a stale position throws and reaches the catch, which
                    // shows the same toast.
                    if (incRecovery.getContact_no().isEmpty() || incRecovery.getContact_no().length() < 5) {
                        Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        // The contact field may hold several numbers separated by commas, and each
                        // becomes one item in the chooser dialog. Choosing an item opens a second
                        // dialog to confirm the call.
                        String[] tele_numbers = incRecovery.getContact_no().split(",");

                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                        builder.setTitle(context.getResources().getString(R.string.call_message));
                        builder.setIcon(R.drawable.ic_action_call);


                        builder.setItems(tele_numbers, (dialogInterface, itemClicked) -> new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                                .setIcon(R.drawable.ic_action_call)
                                .setTitle(context.getResources().getString(R.string.call_message_1))
                                .setMessage(context.getResources().getString(R.string.call_message_2) + " " + tele_numbers[itemClicked])
                                .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // ACTION_CALL dials directly, so the CALL_PHONE permission
                                        // is checked first; without it, only a toast is shown and
                                        // nothing is dialled.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        // short numbers are dialled with the 022 area code
                                        if (tele_numbers[itemClicked].length() < 10) {
                                            intent.setData(Uri.parse("tel:022" + tele_numbers[itemClicked]));
                                        } else {
                                            intent.setData(Uri.parse("tel:" + tele_numbers[itemClicked]));
                                        }
                                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(context.getResources().getString(R.string.call_message_4), null).show());

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            });

        }
    }

    /**
     * Returns the full unfiltered list, not the rows currently shown.
     */
    public List<IncRecovery> getIncRecoveryList() {
        return this.incRecoveryList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A row matches when the text appears, ignoring case, in its name, amount, order
                // number, MRU, coid, activity type or serial number. Example: "r03" keeps rows
                // whose activity type is "R03". Empty text returns incRecoveryList itself, which
                // restores every row.
                String charString = charSequence.toString();
                List<IncRecovery> resultList;
                if (charString.isEmpty()) {
                    resultList = incRecoveryList;
                } else {
                    List<IncRecovery> filteredList = new ArrayList<>();
                    for (IncRecovery row : incRecoveryList) {

                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getAmount().toLowerCase().contains(charString.toLowerCase()) || row.getOrder_no().toLowerCase().contains(charString.toLowerCase()) || row.getMru().toLowerCase().contains(charString.toLowerCase()) || row.getCoid().toLowerCase().contains(charString.toLowerCase()) || row.getActivity_type().toLowerCase().contains(charString.toLowerCase()) || row.getSerial_no().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps in the shown list and redraws all rows. The new list is either a fresh
                // list or incRecoveryList itself, depending on performFiltering.
                incRecoveryFilteredList = (ArrayList<IncRecovery>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    // Fills the priority labels and the colour tints per activity type
    public void setHashMapandColor() {
        // Priority labels use the same "1" to "4" codes as the priority switch in
        // onBindViewHolder.
        priorityLevel.put("1", "High");
        priorityLevel.put("2", "Moderate");
        priorityLevel.put("3", "Low");
        priorityLevel.put("4", "Very low");
        // Keys cover plain options, option-activity pairs, and the DL2, DL3, PDC and REC codes
        // that onBindViewHolder assigns to RCV rows. Several keys share one colour resource.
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
     * Reads "order_no" from the private "work_order" preferences. When the key is missing,
     * order_no becomes "0".
     */
    public void getSharedPrefdata() {
        getWorkingOrder = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
        if (getWorkingOrder.contains("order_no")) {
            order_no = getWorkingOrder.getString("order_no", null);
        }else
        {
            order_no = "0";
        }

    }

    /**
     * Creates a new ConnectionDetector for the adapter's context on each call and returns its
     * isConnectingToInternet result.
     */
    public boolean CheckInternetConnection() {

        ConnectionDetector internetConnection = new ConnectionDetector(context);
        return internetConnection.isConnectingToInternet();

    }
}
