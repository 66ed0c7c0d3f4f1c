/*
 * Shows LTP2Recovery orders as cards whose look depends on each row's planner group, activity
 * code, priority and SAP flags, and narrows the rows by a search text. Two lists are kept:
 * incRecoveryList holds every row and is what the filter searches, while incRecoveryFilteredList
 * is what positions, counts and clicks index into; the filter swaps it and redraws. The order
 * number read from the work_order preferences at construction marks the matching row as confirmed,
 * and a confirmed row then becomes the remembered order_no. Each ViewHolder records its card's
 * starting background and text colours so every bind can reset them before tinting. A tap opens
 * the details screen for INC rows that SAP rejected, and a long press offers the row's contact
 * numbers for a phone call.
 */
package com.peltavel.easegis.ltptwo.adapter;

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
import com.peltavel.easegis.ltptwo.activity.IncDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.activity.OrderHistoryActivityLtptwo;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.IncRecoveryViewHolder> implements Filterable {
    /**
     * Full, unfiltered rows; the filter always searches this list, and the ViewHolder constructor
     * reads its first row.
     */
    List<LTP2Recovery> incRecoveryList = new ArrayList<>();
    /**
     * Rows currently shown. It starts as the same list object as incRecoveryList and is replaced
     * in publishResults, so positions from RecyclerView always index this list.
     */
    List<LTP2Recovery> incRecoveryFilteredList = new ArrayList<>();
    HashMap<String, String> priorityLevel = new HashMap<>();
    /**
     * Maps a tint key (a bare option, an option-activity pair, or a short code from the switch in
     * onBindViewHolder) to a colour resource id; "Default" is the fallback key.
     */
    HashMap<String, Integer> ColorTint = new HashMap<>();
    Context context;
    SharedPreferences getWorkingOrder;
    /**
     * Order number of the started work order, "0" when none is stored; onBindViewHolder also
     * overwrites it with the number of any confirmed row it binds.
     */
    String order_no;

    public HistoryRecyclerAdapter(Context context, List<LTP2Recovery> incRecoveryList) {
        this.context = context;
        this.incRecoveryList = incRecoveryList;
        this.incRecoveryFilteredList = incRecoveryList;
        // Both tables and order_no must be ready before the first bind, which reads all of them.
        setHashMapandColor();
        getSharedPrefdata();
    }

    @Override
    public IncRecoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_incr_history, parent, false);
        return new IncRecoveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IncRecoveryViewHolder holder, int position) {
        LTP2Recovery recovery = incRecoveryFilteredList.get(position);
        String option = recovery.getOption();
        // A non-blank activity is shown on a second line, so option "ZDRM" with activity "C02"
        // displays as "ZDRM-" over "C02".
        if (recovery.getActivity_type().trim().length() > 0) {
            option += "-\n" + recovery.getActivity_type();
        }

        // The flag is stored on the model, so the row stays confirmed even after order_no later
        // changes.
        if (recovery.getOrder_no().equals(order_no)) {
            recovery.setOrderConfirmed(true);
        }

        holder.tv_order_no.setText(recovery.getOrder_no());
        holder.tv_amount.setText(recovery.getAmount());
        holder.tv_serial_number.setText(recovery.getSerial_no());
        holder.tv_la_lv_name_txt.setText(recovery.getName());
        if (recovery.getPlanner_grp().equalsIgnoreCase("INC")) {
            holder.tv_mru.setText(recovery.getMru());
        } else {
            holder.tv_mru.setText(recovery.getMru());
        }
        holder.tv_type.setText(option);

        try {
            String actType;
            // INC rows tint by option alone, so option "ZDIV" looks up R.color.ZDIV.
            if (recovery.getPlanner_grp().equalsIgnoreCase("INC")) {
                actType = recovery.getOption();
                String type = recovery.getActivity_type();
            } else {
                // Other rows map activity codes to short keys, so "R11" becomes "PDC", which
                // ColorTint maps to R.color.ZDRM_R14.
                switch (recovery.getActivity_type()) {
                    case "D05":
                        actType = "DL2";
                        break;
                    case "D07":
                    case "R03":
                        actType = "DL3";
                        break;
                    case "R10":
                    case "R11":
                    case "R14":
                        actType = "PDC";
                        break;
                    case "C02":
                        actType = "REC";
                        break;
                    // Unlisted codes key on the displayed text with its line break removed,
                    // which gives the option-activity ColorTint key format.
                    default:
                        actType = recovery.getActivity_type();
                        // For option "ZDRP" and activity "E23" the displayed text becomes key
                        // "ZDRP-E23", which is tinted R.color.ZDRP.
                        actType = option.replace("-\n", "-");
                }
            }

            Integer color = null;
            // An unknown key falls back to the Default colour for the title background stored on
            // the model.
            if (ColorTint.get(actType) != null) {
                color = ColorTint.get(actType);
            } else {
                color = ColorTint.get("Default");
            }
            recovery.setTitleBgColor(ContextCompat.getColor(context, color));
            recovery.setTitle(option);
            // This uses the raw lookup: an unknown key returns null, unboxing it throws, and the
            // catch block applies the Default tint to the icon instead.
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get(actType)));
        } catch (Exception e) {
            holder.iv_type.setColorFilter(ContextCompat.getColor(context, ColorTint.get("Default")));
        }

        int priorityTextColor;
        // Priorities "1" to "4" give red, orange, yellow and green text; any other value,
        // including an empty string, gives black.
        switch (recovery.getPriority()) {
            case "1":
                priorityTextColor = Color.RED;
                break;
            case "2":
                priorityTextColor = ContextCompat.getColor(context, R.color.material_orange_800);
                break;
            case "3":
                priorityTextColor = ContextCompat.getColor(context, R.color.material_yellow_800);
                break;
            case "4":
                priorityTextColor = ContextCompat.getColor(context, R.color.material_green_800);
                break;
            default:
                priorityTextColor = Color.BLACK;
                break;
        }
        // Puts back the colours recorded when the holder was created, undoing white text that
        // applyWhiteTint may have set on an earlier bind, before the priority colour goes onto the
        // five main fields.
        for (TextView textView : holder.defaultTextColors.keySet()) {
            textView.setTextColor(holder.defaultTextColors.get(textView));
        }
        holder.tv_order_no.setTextColor(priorityTextColor);
        holder.tv_amount.setTextColor(priorityTextColor);
        holder.tv_serial_number.setTextColor(priorityTextColor);
        holder.tv_la_lv_name_txt.setTextColor(priorityTextColor);
        holder.tv_mru.setTextColor(priorityTextColor);

        // The setBackgroundColor calls below replace the card's background drawable, so the
        // original one is restored on every bind; the error text is hidden by default for the same
        // reason.
        holder.c_main_view.setBackground(holder.cardBackground);
        holder.tv_sap_error.setVisibility(View.GONE);

        if (recovery.getOrderConfirmed()) {
            // Confirmed rows are greyed and their number becomes order_no, so later binds of the
            // same order number also count as confirmed.
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#d9d9d9"));
            order_no = recovery.getOrder_no();
        } else {
            holder.c_main_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The order of checks decides the colour: a sent row is green even if its error flag is
        // set, and a failed row turns red only when SAP returned a non-empty message.
        if (recovery.getPlanner_grp().equalsIgnoreCase("INC")) {
            if (recovery.getSapSendFlag() != null && recovery.getSapSendFlag().equals("1")) {
                holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
                applyWhiteTint(holder.c_main_view);
            } else if (recovery.getSapErrorFlag() != null && recovery.getSapErrorFlag().equals("1")) {
                if (recovery.getSapZbapiMessage() != null && !recovery.getSapZbapiMessage().isEmpty()) {
                    holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    holder.tv_sap_error.setVisibility(View.VISIBLE);
                    holder.tv_sap_error.setText(recovery.getSapZbapiMessage());
                    applyWhiteTint(holder.c_main_view);
                }
            } else if (holder.tv_sap_error.getVisibility() == View.VISIBLE) {
                holder.tv_sap_error.setVisibility(View.GONE);
            }
        } else {
            // Non-INC rows always get the green background with white text, whatever their flags.
            holder.c_main_view.setBackgroundColor(ContextCompat.getColor(context, R.color.complete_green));
            applyWhiteTint(holder.c_main_view);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when the filter drops or reorders rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for a row at
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return incRecoveryFilteredList.size();
    }

    /**
     * Walks the card's view tree recursively and turns every TextView at any depth white; other
     * views are left as they are.
     */
    private void applyWhiteTint(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyWhiteTint((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    /**
     * Records each nested TextView's current colour state into the map; the holder calls this
     * once, before any bind, so the map holds the layout's default colours.
     */
    private void collectTextColors(ViewGroup v, HashMap<TextView, ColorStateList> colors) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectTextColors((ViewGroup) child, colors);
            } else if (child instanceof TextView) {
                colors.put((TextView) child, ((TextView) child).getTextColors());
            }
        }
    }

    /**
     * Returns the full list, not the rows currently shown.
     */
    public List<LTP2Recovery> getIncRecoveryList() {
        return incRecoveryList;
    }

    public class IncRecoveryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_no, tv_serial_number, tv_amount, tv_mru, tv_type,
                tv_la_lv_name_txt, tv_sap_error;
        public LinearLayout parentLayout;
        public CardView c_main_view;
        public ImageView iv_type;
        public Drawable cardBackground;
        /**
         * Default colours keyed by TextView, filled once in the constructor and read by every
         * onBindViewHolder call for this holder.
         */
        public HashMap<TextView, ColorStateList> defaultTextColors = new HashMap<>();

        public IncRecoveryViewHolder(final View view) {
            super(view);
            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_serial_number = view.findViewById(R.id.tv_serial_number);
            tv_serial_number.setSelected(true);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_la_lv_name_txt = view.findViewById(R.id.tv_la_lv_name_txt);
            tv_mru = view.findViewById(R.id.tv_mru);
            tv_type = view.findViewById(R.id.tv_type);
            tv_sap_error = view.findViewById(R.id.tv_sap_error);
            iv_type = view.findViewById(R.id.iv_type);
            parentLayout = view.findViewById(R.id.parentLayout);
            c_main_view = view.findViewById(R.id.c_main_view);
            // Captured before any bind changes it, so onBindViewHolder can restore the layout's
            // own background.
            cardBackground = c_main_view.getBackground();
            collectTextColors(c_main_view, defaultTextColors);
            // Checked only when the list has rows; either planner group leaves tv_mru visible.
            if (incRecoveryList.size() > 0) {
                if (incRecoveryList.get(0).getPlanner_grp().equalsIgnoreCase("INC")) {
                    tv_mru.setVisibility(View.VISIBLE);
                } else {
                    tv_mru.setVisibility(View.VISIBLE);
                }
            }
            view.setOnClickListener(view1 -> {
                // -1 is RecyclerView's NO_POSITION, returned while the row is being removed or
                // rebound, so such taps are ignored.
                if (getAdapterPosition() != -1) {
                    // The details screen opens only for INC rows not sent (send flag "0"), failed
                    // (error flag "1") and carrying a non-empty SAP message; any other tap does
                    // nothing.
                    if (incRecoveryFilteredList.get(getAdapterPosition()).getType().equals("INC")) {
                        int position = getAdapterPosition();
                        String option = incRecoveryFilteredList.get(position).getOption();

                        if (incRecoveryFilteredList.get(position).getSapSendFlag() != null && incRecoveryFilteredList.get(position).getSapSendFlag().equals("0")) {
                            if (incRecoveryFilteredList.get(position).getSapErrorFlag() != null && incRecoveryFilteredList.get(position).getSapErrorFlag().equals("1")) {
                                if (incRecoveryFilteredList.get(position).getSapZbapiMessage() != null
                                        && !incRecoveryFilteredList.get(position).getSapZbapiMessage().isEmpty()) {
                                    // A non-blank activity is appended, so option "ZDRM" with
                                    // activity "C02" sends type "ZDRM-C02"; otherwise the option
                                    // alone is sent.
                                    if (!incRecoveryFilteredList.get(position).getActivity_type().trim().isEmpty()
                                            && incRecoveryFilteredList.get(position).getActivity_type().trim().length() > 0) {
                                        option += "-" + incRecoveryFilteredList.get(position).getActivity_type();
                                        Intent intent = new Intent(context, IncDetailsActivityLtptwo.class);
                                        intent.putExtra("type", option);
                                        intent.putExtra("orderData", incRecoveryFilteredList.get(position));
                                        // The cast requires the adapter to be built with an
                                        // OrderHistoryActivityLtptwo as its context; the result
                                        // comes back to that activity with request code 0.
                                        OrderHistoryActivityLtptwo activity = (OrderHistoryActivityLtptwo) context;
                                        activity.startActivityForResult(intent, 0);
                                    } else {
                                        Intent intent = new Intent(context, IncDetailsActivityLtptwo.class);
                                        intent.putExtra("type", option);
                                        intent.putExtra("orderData", incRecoveryFilteredList.get(position));
                                        OrderHistoryActivityLtptwo activity = (OrderHistoryActivityLtptwo) context;
                                        activity.startActivityForResult(intent, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            view.setOnLongClickListener(view1 -> {
                try {
                    int position = getAdapterPosition();
                    LTP2Recovery recovery = incRecoveryFilteredList.get(position);
                    // Contact fields shorter than 5 characters, including empty ones, show the
                    // message instead of a dialog.
                    if (recovery.getContact_no().isEmpty() || recovery.getContact_no().length() < 5) {
                        Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        // The field can hold several comma-separated numbers, and each one becomes
                        // one item in the picker dialog.
                        final String tele_numbers[] = recovery.getContact_no().split(",");
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                        builder.setTitle(context.getResources().getString(R.string.call_message));
                        builder.setIcon(R.drawable.ic_action_call);
                        // Picking a number opens a second dialog that asks to confirm the call to
                        // that number.
                        builder.setItems(tele_numbers, (DialogInterface.OnClickListener) (dialog, item_clicked) -> new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                                .setIcon(R.drawable.ic_action_call)
                                .setTitle(context.getResources().getString(R.string.call_message_1))
                                .setMessage(context.getResources().getString(R.string.call_message_2) + " " + tele_numbers[item_clicked])
                                .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        // Numbers under 10 characters get the 022 prefix, so
                                        // "2345678" dials "tel:0222345678"; longer numbers are
                                        // dialled as they are.
                                        if (tele_numbers[item_clicked].length() < 10) {
                                            intent.setData(Uri.parse("tel:022" + tele_numbers[item_clicked]));
                                        } else {
                                            intent.setData(Uri.parse("tel:" + tele_numbers[item_clicked]));
                                        }
                                        // ACTION_CALL needs the CALL_PHONE permission; without it
                                        // only the message is shown and no call is started.
                                        if (ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        context.startActivity(intent);
                                    }
                                }).setNegativeButton(context.getResources().getString(R.string.call_message_4), null).show());
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                    // Any failure while reading the row or building the dialog ends in the same
                    // message.
                    Toast.makeText(context, context.getResources().getString(R.string.call_message_5), Toast.LENGTH_SHORT).show();
                }
                // The long press is consumed, so releasing the touch does not also fire the row's
                // click handler.
                return true;
            });
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns the full list; otherwise a row matches when the
                // lower-cased query appears in any of seven fields, so "ab" matches the name
                // "Abel".
                String charString = charSequence.toString();
                List<LTP2Recovery> resultList;
                if (charString.isEmpty()) {
                    resultList = incRecoveryList;
                } else {
                    List<LTP2Recovery> filteredList = new ArrayList<>();
                    for (LTP2Recovery androidVersion : incRecoveryList) {
                        if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase())
                                || androidVersion.getAmount().toLowerCase().contains(charString.toLowerCase())
                                || androidVersion.getOrder_no().toLowerCase().contains(charString.toLowerCase())
                                || androidVersion.getMru().toLowerCase().contains(charString.toLowerCase())
                                || androidVersion.getCoid().toLowerCase().contains(charString.toLowerCase())
                                || androidVersion.getActivity_type().toLowerCase().contains(charString.toLowerCase())
                                || androidVersion.getSerial_no().toLowerCase().contains(charString.toLowerCase())
                        ) {
                            filteredList.add(androidVersion);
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
                // Replaces only the shown list and redraws every row; incRecoveryList stays
                // unchanged.
                incRecoveryFilteredList = (ArrayList<LTP2Recovery>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Fills the label and tint tables. Its tint keys cover bare options, option-activity pairs
     * built from the row text, and the short codes DL2, DL3, PDC and REC from onBindViewHolder's
     * switch.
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
     * Without a started order, order_no is "0", so only an order numbered
     * "0" would match in onBindViewHolder.
     */
    public void getSharedPrefdata() {
        // The key is checked with contains first, so the null default is never what gets stored.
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
        ConnectionDetector cDetector = new ConnectionDetector(context);
        return cDetector.isConnectingToInternet();
    }
}
