/*
 * Shows a title-less dialog of tappable options for one recovery order, listed in a RecyclerView
 * through OrderDetailsDialogRVAdapter. onCreate builds the option models in order: an optional
 * hold-order entry controlled by shared-preference config and a local hold count, then the
 * address, then one call entry per contact number. Each model carries an icon, a label, an enabled
 * flag and a tap action. A confirmed hold is sent through PutOrderOnHoldAsync, and only a "true"
 * result is passed back through OptionsClicked. Any exception while building the list is printed
 * and the list is left without an adapter.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.Manifest;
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
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDetailsDialogModel;
import com.peltavel.easegis.inc_recovery_wap.adapter.OrderDetailsDialogRVAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.network.PutOrderOnHoldAsync;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsDialog extends Dialog {

    private static String user_log_prefs = "User_Log";
    String Payroll_no;
    String time;
    String calledFrom = "";
    Encryption encryption;
    Context context;
    private RecyclerView rvDialogOrderDetailsOptions;
    private SharedPreferences LoginDetails;

    private DbhelperINCR dbhelperINCR;
    OptionsClicked optionsClicked;
    IncRecovery incRecoveryItem;

    /**
     * The passed context is kept for dialogs, preferences, the database helper and starting the
     * call activity.
     */
    public OrderDetailsDialog(Context incrAllOrders, IncRecovery incRecoveryItem, OptionsClicked optionsClicked) {
        super(incrAllOrders);
        context=incrAllOrders;
        this.incRecoveryItem = incRecoveryItem;
        this.optionsClicked = optionsClicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, so this call comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inc_order_details);
        // The RecyclerView is looked up here, so it exists before the setup below uses it.
        initView();

        try {

            rvDialogOrderDetailsOptions.setHasFixedSize(true);
            rvDialogOrderDetailsOptions.setLayoutManager(new LinearLayoutManager(context));
            rvDialogOrderDetailsOptions.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

            String phnNo = incRecoveryItem.getContact_no();
            String orderNo = incRecoveryItem.getOrder_no();
            dbhelperINCR = new DbhelperINCR(context);
            List<OrderDetailsDialogModel> modelList = new ArrayList<>();
            //INC  condition to show hold order
            SharedPreferences wap_configPref = context.getSharedPreferences("wap_config_pref",Context.MODE_PRIVATE);
            SharedPreferences incRPref = context.getSharedPreferences("inc_recovery",Context.MODE_PRIVATE);

            String EASEGIS_HOLD_ORDERS_VISIBILITY = wap_configPref.getString("EASEGIS_HOLD_ORDERS_VISIBILITY","0");

            // The hold entry is added only when visibility is "1" (default "0") and the order's
            // planner group is exactly "INC".
            if (EASEGIS_HOLD_ORDERS_VISIBILITY.equals("1")){

                String EASEGIS_HOLD_ORDERS_QUOTA = wap_configPref.getString("EASEGIS_HOLD_ORDERS_QUOTA","0");
                if (incRecoveryItem.getPlanner_grp().equals("INC")) {
                    int onHoldCount = dbhelperINCR.getHoldOrderCount();
                    // Hold stays enabled while the local hold count is below the quota. For
                    // example, a quota of "3" with three held orders gives 3 < 3 = false, so the
                    // entry is shown disabled. A missing quota defaults to "0" and always disables
                    // it. A non-numeric quota throws, and the catch below leaves the dialog
                    // without options.
                    int quota = Integer.valueOf(EASEGIS_HOLD_ORDERS_QUOTA);
                    boolean holdEnable = onHoldCount < quota;

                modelList.add(new OrderDetailsDialogModel(R.drawable.ic_baseline_pause_circle_outline_24, "Customer Objection - \nHold order", holdEnable, () -> {

                    new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                            .setIcon(R.drawable.ic_baseline_pause_circle_outline_24)
                            .setTitle("Hold order")
                            .setMessage("Are you sure you want continue to create verification by Depot Officer?")
                            .setPositiveButton(context.getResources().getString(R.string.call_message_3),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The hold request runs only after the user confirms.
                                            // Any result other than the exact string "true", null
                                            // included, leaves the caller uninformed.
                                            new PutOrderOnHoldAsync(context, orderNo, new PutOrderOnHoldAsync.AsyncResponse() {
                                                @Override
                                                public void processFinish(String result) {
                                                    if (result!=null && result.equals("true")){
                                                        optionsClicked.OnHoldOrder();
                                                    }
                                                }

                                                @Override
                                                public void processStarted() {

                                                }
                                            }).execute();

                                        }
                                    })
                            .setNegativeButton(context.getResources().getString(R.string.call_message_4), null)
                            .show();
                    // This options dialog closes as soon as the confirmation appears, so the
                    // confirmation and the async call run on without it.
                    dismiss();
                }));
                }
                //INC
            }


            // The address entry is always present and enabled; tapping it only closes the dialog.
            modelList.add(new OrderDetailsDialogModel(R.drawable.ic_home_black_24dp, incRecoveryItem.getAddress(), true, () -> {
                dismiss();
            }));

            // No call entries are added when the contact field is empty or "NA". Otherwise each
            // comma-separated piece becomes its own entry, keeping any surrounding spaces.
            if (!TextUtils.isEmpty(phnNo) && !phnNo.equals("NA")) {
                for (String contactNo : phnNo.split(",")) {
                    modelList.add(new OrderDetailsDialogModel(R.drawable.ic_action_call, contactNo, true, () -> {
                        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                                .setIcon(R.drawable.ic_action_call)
                                .setTitle("Call customer")
                                .setMessage(context.getResources().getString(R.string.call_message_2) + " " + contactNo)
                                .setPositiveButton(context.getResources().getString(R.string.call_message_3),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(Intent.ACTION_CALL);
                                                // Numbers shorter than ten characters get a "022"
                                                // prefix. For example, "2345678" dials
                                                // "tel:0222345678", while a ten-digit number is
                                                // dialed as given.
                                                if (contactNo.length()<10)
                                                    intent.setData(Uri.parse("tel:022" + contactNo));
                                                else
                                                    intent.setData(Uri.parse("tel:" + contactNo));


                                                // ACTION_CALL needs the CALL_PHONE permission.
                                                // Without it the user only sees a toast and no call
                                                // is started.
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


        OrderDetailsDialogRVAdapter orderDetailsDialogRVAdapter = new OrderDetailsDialogRVAdapter(context,modelList);
        rvDialogOrderDetailsOptions.setAdapter(orderDetailsDialogRVAdapter);

    } catch(Exception e){
        e.printStackTrace();
    }

    }

    /**
     * This must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initView() {

        rvDialogOrderDetailsOptions = findViewById(R.id.rv_dialog_order_details_options);

    }

    /**
     * Implemented by the caller to react once the server accepts the hold request.
     */
    public interface OptionsClicked{
        public void OnHoldOrder();
    }

}
