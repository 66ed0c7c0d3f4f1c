/*
 * Lists the sub-orders of one order, taken from the local database, in a searchable list inside a
 * dialog. Each edit to the search box passes the full current text to the adapter's filter.
 * Picking a row on an INC order opens IncDetailsActivity with the row position as an extra, then
 * the dialog closes. When the order has no sub-orders, the not-found layout replaces the list
 * section. All setup runs inside one try block, so a failure only prints a stack trace and leaves
 * the dialog partly set up.
 */
package com.peltavel.easegis.inc_recovery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery.adapter.SubOrderSearchAdapter;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubOrderSearchDialog extends Dialog {

    private DbhelperINCR dbhelperINCR;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    String Payroll_no;

    String time;

    private EditText etSearchSuborder;
    private RecyclerView rvSearchSuborders;
    private ImageView ivSearchSuborderCheck;
    private TextView tvSearchSuborderHouseNo;
    private TextView tvSearchSuborderConsumerName;
    private LinearLayout llSubordersFound;
    private RelativeLayout rlSubordersNotFound;

    Context context;
    IncRecovery incRecoveryItem;
    Encryption encryption;

    HashMap<String, ArrayList<String>> typeList = new HashMap<String, ArrayList<String>>();

    String calledFrom = "";


    /**
     * incRecoveryItem must not be null, because onCreate reads its order number to load the
     * sub-orders.
     */
    public SubOrderSearchDialog(Context context, IncRecovery incRecoveryItem) {
        super(context);
        this.context = context;
        this.incRecoveryItem = incRecoveryItem;
        this.calledFrom = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inc_suborder);

        // This must follow setContentView, since findViewById searches the layout inflated there;
        // run earlier, the fields stay null and the first use below throws into the catch.
        initView();

        try {
            // Fixed labels and the primary color turn these views into a column header above the
            // list.
            tvSearchSuborderHouseNo.setText("House no.");
            tvSearchSuborderConsumerName.setText("Consumer name");

            tvSearchSuborderHouseNo.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvSearchSuborderHouseNo.setTextColor(Color.WHITE);

            tvSearchSuborderConsumerName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvSearchSuborderConsumerName.setTextColor(Color.WHITE);

            ivSearchSuborderCheck.setVisibility(View.VISIBLE);
            ivSearchSuborderCheck.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

            // setImageTintList exists only from API 21; clearing the tint lets the icon keep its
            // own colors against the primary-color background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivSearchSuborderCheck.setImageTintList(null);
            }

            if (getWindow() != null)
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

            LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

            dbhelperINCR = new DbhelperINCR(context);
            // A raw List whose element type is set by getSubOrdersOf and SubOrderSearchAdapter; an
            // empty result takes the not-found branch.
            List suborderDataList = dbhelperINCR.getSubOrdersOf(incRecoveryItem.getOrder_no());

            if(suborderDataList.size()>0){

                rvSearchSuborders.setHasFixedSize(true);
                rvSearchSuborders.setLayoutManager(new LinearLayoutManager(context));
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                rvSearchSuborders.addItemDecoration(dividerItemDecoration);

                // The row position is passed on unchanged as "suborder_position"; for types other
                // than "INC" no screen opens, but the dialog is still dismissed.
                SubOrderSearchAdapter subOrderSearchAdapter = new SubOrderSearchAdapter(context, suborderDataList, position -> {
                    try {

                        String data = incRecoveryItem.getOption();

                        if (incRecoveryItem.getActivity_type().trim().length() > 0)
                            data = data + "-" + incRecoveryItem.getActivity_type();

                        if (incRecoveryItem.getType().equals("INC")) {
                            Intent intent = new Intent(context, IncDetailsActivity.class);
                            intent.putExtra("type", data);
                            intent.putExtra("orderData", incRecoveryItem);
                            intent.putExtra("suborder_position", position);
                            context.startActivity(intent);
                        }

                        // dismiss sits inside the inner try, so if starting the activity throws,
                        // the stack trace is printed and the dialog stays open.
                        dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                rvSearchSuborders.setAdapter(subOrderSearchAdapter);

                // The search listener is attached only when sub-orders exist; the lambda above and
                // this watcher both use the same adapter instance.
                etSearchSuborder.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        subOrderSearchAdapter.getFilter().filter(editable);
                    }
                });

            } else {
                // Here no adapter or text watcher is set, so typing in the search box has no
                // effect.
                llSubordersFound.setVisibility(View.GONE);
                rlSubordersNotFound.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        etSearchSuborder = findViewById(R.id.et_search_suborder);
        rvSearchSuborders = findViewById(R.id.rv_search_suborders);
        ivSearchSuborderCheck = findViewById(R.id.iv_search_suborder_check);
        tvSearchSuborderHouseNo = findViewById(R.id.tv_search_suborder_house_no);
        tvSearchSuborderConsumerName = findViewById(R.id.tv_search_suborder_consumer_name);
        llSubordersFound = findViewById(R.id.ll_suborders_found);
        rlSubordersNotFound = findViewById(R.id.rl_suborders_not_found);
    }
}
