/*
 * Binds each ConnectionModel to a head-status card in a RecyclerView. Order fields come from the
 * model, while the application status, the head's status reason, SAP error text and site-visit
 * remarks are looked up through DBHelper by order number. Tapping a card reads the SAP error and
 * application status again, then may open OrderSummary with the order number and the status,
 * payroll and role given to the constructor. The fields resubmit, orderstatus, applicationStatus
 * and the two error lists are shared by every row, so each bind and click overwrites them before
 * reading. filterList swaps in a new list and redraws every row.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.OrderSummary;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HeadStatusAdapter extends RecyclerView.Adapter<HeadStatusAdapter.MyView> {

    Context context;
    /**
     * Error row for the order being bound; the element at index 1 is read as the message shown on
     * the card.
     */
    ArrayList<String> arrwsdlsapErr = new ArrayList<>();
    /**
     * Error row for the order being tapped; index 0 goes to resubmit and index 2 to orderstatus.
     */
    ArrayList<String> getWSDLErrforOrderNo = new ArrayList<>();
    String resubmit = "";
    String orderstatus = "";
    String applicationStatus = "";

    /**
     * Rows shown, kept by reference; filterList replaces it and getItemCount reads its size.
     */
    private ArrayList<ConnectionModel> ordersList;
    String status, payroll, role;
    DBHelper dbHelper;

    /**
     * One DBHelper is made on the given context, and every bind and click query goes through it.
     * status, payroll and role are only passed on as extras when a card opens OrderSummary.
     */
    public HeadStatusAdapter(Context context, ArrayList<ConnectionModel> connectionModels, String status, String payroll, String role) {
        this.context = context;
        this.ordersList = connectionModels;
        this.status = status;
        this.payroll = payroll;
        this.role = role;
        dbHelper = new DBHelper(context);
    }

    /**
     * Keeps the given list by reference instead of copying it, then notifyDataSetChanged makes
     * every visible row bind again.
     */
    public void filterList(ArrayList<ConnectionModel> filterdNames) {
        this.ordersList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public HeadStatusAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_headstatus, parent, false);


        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final HeadStatusAdapter.MyView holder, final int position) {
        // Order number, type, CA number and PM activity are shown as stored; the creation date
        // goes through getDateTime, which turns yyyyMMdd text into dd-MM-yyyy.
        holder.txtServiceOrder.setText(ordersList.get(position).getOrderno());
        holder.txtOrderType.setText(ordersList.get(position).getOrdertype());
        holder.txtCA.setText(ordersList.get(position).getCano());
        holder.txtCreated.setText(getDateTime(ordersList.get(position).getCreationdate()));
        holder.txtPMActivity.setText(ordersList.get(position).getPmactivitytype());


        try {
            // A null or empty vigilance value shows as "---".
            if (ordersList.get(position).getVigilance_clearance() == null || ordersList.get(position).getVigilance_clearance().isEmpty()) {
                holder.txtVigilanceFlag.setText("---");
            } else {
                holder.txtVigilanceFlag.setText(ordersList.get(position).getVigilance_clearance());
            }
        } catch (Exception e) {

        }

        try {
            String arrers = ordersList.get(position).getArrearsfound();
            // Any non-empty arrears text, whatever it says, shows YES; null or empty shows NO.
            if (arrers != null && !arrers.isEmpty()) {
                holder.txtRecovery.setText("YES");
            } else {
                holder.txtRecovery.setText("NO");
            }
        } catch (Exception e) {

        }

        try {
            applicationStatus = dbHelper.getApplicationStatus(ordersList.get(position).getOrderno());
            // The head's reason shows only for these two application statuses. For any other
            // status both the text and its container are hidden, so a recycled card does not keep
            // an earlier row's reason.
            if (applicationStatus.equals("REVIEW BY HEAD") || applicationStatus.equals("REJECT BY HEAD")) {
                holder.txtStatusReason.setVisibility(View.VISIBLE);
                String query = " select HEAD_STATUS_REASON from NEW_CONNECTION_DETAILS where ORDER_NO=?";
                // Reads HEAD_STATUS_REASON from the first row for this order. The finally closes
                // the cursor even when no row exists and getString throws, and that exception then
                // falls to the outer catch.
                Cursor c = dbHelper.getOrdersDB().rawQuery(query, new String[]{ordersList.get(position).getOrderno()});
                try {
                    c.moveToFirst();
                    String reason = (c.getString(c.getColumnIndex("HEAD_STATUS_REASON")));
                    holder.txtStatusReason.setText(reason);
                } finally {
                    c.close();
                }
                holder.llStatusReason.setVisibility(View.VISIBLE);
            } else {
                holder.txtStatusReason.setVisibility(View.GONE);
                holder.llStatusReason.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

        try {
            arrwsdlsapErr = dbHelper.getSAPError(ordersList.get(position).getOrderno());
            // An empty error list hides the SAP block; otherwise the element at index 1 is shown,
            // with an empty string replaced by "---".
            if (arrwsdlsapErr.size() > 0) {
                holder.llSAP.setVisibility(View.VISIBLE);
                holder.txtSAPMsg.setText(arrwsdlsapErr.get(1).equals("") || arrwsdlsapErr.get(1).isEmpty() ? "---" : arrwsdlsapErr.get(1));
            } else {
                holder.llSAP.setVisibility(View.GONE);
            }
            String jeRemarks = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "JE_SITE_VISIT_REMARKS");
            // The JE remarks are split on commas and the background is set once per entry, so the
            // last entry decides it. For "a,site visit completed" the final token matches and the
            // checks below run; for "site visit completed,a" the card ends with button_border_0.
            // Matching ignores case but not surrounding spaces.
            String[] jeArr = jeRemarks.split(",");
            for (String je : jeArr) {
                if (je.toLowerCase().equals("site visit completed")) {
                    String arrearfound = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "ARREARS_FOUND");
                    String meterReady = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "METER_CABIN_READY");
                    String wiringReady = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "WIRING_READY");
                    String weatherProof = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "WEATHER_PROOF_SHED");
                    String vigilanceClearence = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "VIGILANCE_CLEARANCE");
                    String trenchpipeReady = dbHelper.getSITEVSITREMARK(ordersList.get(position).getOrderno(), "TRENCH_PIPE_REQUIRED");
                    // button_border_1 needs no recorded arrears, "yes" for meter cabin, wiring and
                    // weather-proof shed, and "no" for vigilance clearance and trench pipe, all
                    // compared ignoring case. Any other combination gives button_border_0.
                    if (arrearfound == null || arrearfound.isEmpty()) {
                        if (meterReady.equalsIgnoreCase("yes") && wiringReady.equalsIgnoreCase("yes") && weatherProof.equalsIgnoreCase("yes") && vigilanceClearence.equalsIgnoreCase("no") && trenchpipeReady.equalsIgnoreCase("no")) {
                            holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_1));
                        } else {
                            holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_0));
                        }
                    } else {
                        holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_0));
                    }
                } else {
                    holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_0));
                }
            }
        } catch (Exception e) {

        }

        holder.cardView.setOnClickListener(view -> {
            try {
                // Cleared first because these adapter fields are shared by all cards and hold
                // whatever the previously tapped card stored.
                resubmit = "";
                orderstatus = "";
                getWSDLErrforOrderNo = dbHelper.getSAPError(ordersList.get(position).getOrderno());
                if (getWSDLErrforOrderNo.size() > 0) {
                    // These fields are only filled when an SAP error row exists. Otherwise
                    // they stay empty for this click.
                    resubmit = getWSDLErrforOrderNo.get(0);
                    orderstatus = getWSDLErrforOrderNo.get(2);
                }
                // Read again instead of reusing the bind-time value, since the shared field holds
                // whatever the most recently bound row stored.
                applicationStatus = dbHelper.getApplicationStatus(ordersList.get(position).getOrderno());
            } catch (Exception e) {

            }
            try {
                // OrderSummary opens only when the SAP order status matches, ignoring case, the
                // master status looked up with key "2", or when the application status is REVIEW
                // BY HEAD or REJECT BY HEAD. Any other tap does nothing.
                if (orderstatus.equalsIgnoreCase(dbHelper.getOrderStatusfromMaster("2")) || applicationStatus.equals("REVIEW BY HEAD") || applicationStatus.equals("REJECT BY HEAD")) {
                    Intent i2 = new Intent(context, OrderSummary.class);
                    i2.putExtra("Service_order", ordersList.get(position).getOrderno());
                    i2.putExtra("status", status);
                    i2.putExtra("payroll", payroll);
                    i2.putExtra("role", role);
                    context.startActivity(i2);
                }
            } catch (Exception e) {

            }

        });
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    /**
     * Holds the card's views, found once per inflated item so binding does not search the layout
     * again.
     */
    public static class MyView extends RecyclerView.ViewHolder {
        public TextView txtServiceOrder;
        public TextView txtOrderType;
        public TextView txtCA, txtPMActivity;
        public TextView txtCreated;
        public TextView txtVigilance, txtRecovery;
        public TextView txtVigilanceFlag;
        public CardView cardView;
        public TextView txtSAPMsg, txtStatusReason;
        LinearLayout llSAP, llparentLayout, llStatusReason;

        public MyView(View view) {
            super(view);
            txtServiceOrder =   view.findViewById(R.id.tv_service_order);
            txtOrderType =  view.findViewById(R.id.tv_type);
            txtCA =  view.findViewById(R.id.tv_headCA);
            txtPMActivity = view.findViewById(R.id.tv_headPMAct);
            txtCreated =  view.findViewById(R.id.tv_created);
            txtVigilance =  view.findViewById(R.id.tv_vigilance);
            txtRecovery = view.findViewById(R.id.tv_recovery);
            txtVigilanceFlag = view.findViewById(R.id.tv_vigilance);
            cardView = view.findViewById(R.id.card_main_view);
            txtSAPMsg = view.findViewById(R.id.tv_sap_headmsg);
            llSAP = view.findViewById(R.id.llSAPHead);
            llparentLayout = view.findViewById(R.id.parentLayoutHead);
            txtStatusReason = view.findViewById(R.id.tv_status_reason);
            llStatusReason = view.findViewById(R.id.llstatusReason);

        }
    }

    /**
     * Returns the default type for every position, so one layout serves all rows and
     * onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Parses yyyyMMdd text and reformats it as dd-MM-yyyy; text that cannot be parsed makes it
     * return null.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd", Locale.getDefault());
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "dd-MM-yyyy");
        String receivedDate = null;
        Date newDate = null;
        try {
            newDate = dateFormat.parse(receiveddate);
            receivedDate = dateFormat1.format(newDate);
        } catch (ParseException e) {
        }

        return receivedDate;
    }

    /**
     * Whole days from a dd-MM-yyyy date to now, truncated toward zero: 36 hours ago gives 1, and a
     * future date gives a negative count. The day length of 86,400,000 ms fits in int. Unparseable
     * text throws ParseException to the caller.
     */
    public int getDays(String dat) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date1 = formatter.parse(dat);
        long currentDate = new Date().getTime();
        long timeDiff = currentDate - date1.getTime();
        return (int) (timeDiff / (1000 * 60 * 60 * 24));
    }
}
