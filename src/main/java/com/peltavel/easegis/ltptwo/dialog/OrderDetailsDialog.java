/*
 * Builds a list of option rows for one recovery order and shows them in a RecyclerView: an
 * optional hold row, an address row, and one call row per contact number. Each row carries an
 * icon, a label, an enabled flag and an action run on tap. The hold action asks for confirmation,
 * then calls PutOrderOnHoldAsync with the order number and, on a "true" reply, calls OnHoldOrder
 * on the OptionsClicked passed in. Any exception while building the rows is printed and ends setup
 * early, so the adapter may never be set.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.ltptwo.adapter.OrderDetailsDialogRVAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDetailsDialogModel;
import com.peltavel.easegis.ltptwo.network.PutOrderOnHoldAsync;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsDialog extends Dialog
{

    private RecyclerView rvDialogOrderDetailsOptions;
    Context context;
    LTP2Recovery incRecoveryItem;
    private DbHelperLtp dbHelperLtp;
    private static String user_log_prefs = "User_Log";

    private SharedPreferences LoginDetails;
    String Payroll_no;
    String calledFrom = "";
    String time;
    Encryption encryption;
    OptionsClicked optionsClicked;

    public OrderDetailsDialog(Context context, LTP2Recovery incRecoveryItem, OptionsClicked optionsClicked) {
        super(context);
        this.context = context;
        this.incRecoveryItem = incRecoveryItem;
        this.optionsClicked = optionsClicked;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inc_order_details);
        initView();
        try {

            rvDialogOrderDetailsOptions.setHasFixedSize(true);
            rvDialogOrderDetailsOptions.setLayoutManager(new LinearLayoutManager(context));
            rvDialogOrderDetailsOptions.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            String contact_no = incRecoveryItem.getContact_no();

            String order_no = incRecoveryItem.getOrder_no();

            dbHelperLtp = new DbHelperLtp(context);
            List<OrderDetailsDialogModel> list = new ArrayList<>();

            SharedPreferences pref = context.getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
            SharedPreferences progress_pref = context.getSharedPreferences("inc_recovery", Context.MODE_PRIVATE);
            //Add hold Order option
            if (pref.getString("EASEGIS_HOLD_ORDERS_VISIBILITY", "0").equals("1") && incRecoveryItem.getPlanner_grp().equals("INC")) {
                // The row is enabled only while held orders number fewer than
                // EASEGIS_HOLD_ORDERS_QUOTA: with 2 held and quota "3" it is enabled, and with the
                // default "0" it never is. A non-numeric quota throws NumberFormatException into
                // the catch below.
                boolean canHold = dbHelperLtp.getHoldOrderCount()< Integer.valueOf(pref.getString( "EASEGIS_HOLD_ORDERS_QUOTA","0"));
                list.add(new OrderDetailsDialogModel(R.drawable.ic_baseline_pause_circle_outline_24, "Customer Objection - \nHold order", canHold , () -> {
                    new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                            .setIcon(R.drawable.ic_baseline_pause_circle_outline_24)
                            .setTitle("Hold order")
                            .setMessage("Are you sure you want continue to create verification by Depot Officer?")
                            .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // order_no is captured when the rows are built, so the request
                                    // targets that order even though this dialog is already closed
                                    // by the time the positive button is tapped.
                                    new PutOrderOnHoldAsync(context, order_no, new PutOrderOnHoldAsync.AsyncResponse() {
                                        @Override
                                        public void processStarted() {
                                        }

                                        @Override
                                        public void processFinish(String output) {
                                            // Only the exact string "true" counts as success. Null
                                            // or any other reply leaves the caller unnotified.
                                            if (output != null) {
                                                if (output.equals("true")) {
                                                    optionsClicked.OnHoldOrder();
                                                }
                                            }
                                        }
                                    }).execute();
                                }
                            })
                            .setNegativeButton(context.getResources().getString(R.string.call_message_4), null)
                            .show();

                    // This dialog closes as soon as the confirmation is shown, without waiting for
                    // the answer.
                    dismiss();
                }));
            }

            // The address row is always enabled and only closes the dialog.
            list.add(new OrderDetailsDialogModel(R.drawable.ic_home_black_24dp, incRecoveryItem.getAddress(),true , () -> {
                dismiss();
            }));
            // No call rows are added for a null or empty contact_no or for the literal "NA".
            // Otherwise each comma-separated piece becomes its own row, untrimmed, so
            // "9876543210,2345678" gives two rows.
            if(!TextUtils.isEmpty(contact_no) && !contact_no.equals("NA")) {
                for (final String number : contact_no.split(",")) {
                    list.add(new OrderDetailsDialogModel(R.drawable.ic_action_call, number, true, () -> {
                        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                                .setIcon(R.drawable.ic_action_call)
                                .setTitle("Call customer")
                                .setMessage(context.getResources().getString(R.string.call_message_2) + " " + number)
                                .setPositiveButton(context.getResources().getString(R.string.call_message_3), new DialogInterface.OnClickListener() {
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent("android.intent.action.CALL");
                                        // Numbers shorter than 10 characters get 022 prepended, so
                                        // "2345678" dials tel:0222345678, while "9876543210" is
                                        // dialed as is.
                                        if (number.length() < 10) {
                                            intent.setData(Uri.parse("tel:022" + number));
                                        } else {
                                            intent.setData(Uri.parse("tel:" + number));
                                        }
                                        // ACTION_CALL needs CALL_PHONE, and it is checked at tap
                                        // time. Without it a toast is shown and no call starts,
                                        // since the permission is not requested here.
                                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(context, "Call permission not granted", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(context.getResources().getString(R.string.call_message_4), null)
                                .show();
                    }));
                }
            }

            OrderDetailsDialogRVAdapter adapter = new OrderDetailsDialogRVAdapter(context, list);
            rvDialogOrderDetailsOptions.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initView() {
        rvDialogOrderDetailsOptions = (RecyclerView) findViewById(R.id.rv_dialog_order_details_options);

    }

    /**
     * Implemented by the caller to react once the server confirms the hold.
     */
    public interface OptionsClicked{
        void OnHoldOrder();
    }

}
