/*
 * Lists the sub-orders of one recovery order in a searchable popup and opens the details screen
 * for the one tapped. onCreate styles the header cells, reads the logged-in payroll number from
 * private preferences, and asks DbhelperINCR for the sub-orders of the item's order number. A
 * non-empty list goes into a RecyclerView whose adapter is filtered by the search box on every
 * edit; an empty list hides the results section and shows the not-found section. Tapping a row
 * opens IncDetailsActivity only for INC items, and the dialog closes in every case. Any exception
 * during setup is printed and leaves the dialog only partly set up.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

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
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.SubOrderSearchAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubOrderSearchDialog extends Dialog {
    HashMap<String, ArrayList<String>> typeList = new HashMap<>();
    Encryption encryption;
    String Payroll_no, time;
    String calledFrom = "";
    Context context;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private DbhelperINCR dbhelperINCR;
    private EditText etSearchSuborder;
    private RecyclerView rvSearchSuborders;
    private ImageView ivSearchSuborderCheck;
    private TextView tvSearchSuborderHouseNo;
    private TextView tvSearchSuborderConsumerName;
    IncRecovery incRecoveryItem;
    private LinearLayout llSubordersFound;
    private RelativeLayout rlSubordersNotFound;

    /**
     * Keeps the order item, which is used for the database lookup and for the intent extras when a
     * row is tapped.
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
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inc_suborder);
        initView();
        try {
            tvSearchSuborderHouseNo.setText("House no.");
            tvSearchSuborderConsumerName.setText("Consumer name");
            tvSearchSuborderHouseNo.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvSearchSuborderHouseNo.setTextColor(Color.WHITE);
            tvSearchSuborderConsumerName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvSearchSuborderConsumerName.setTextColor(Color.WHITE);
            ivSearchSuborderCheck.setVisibility(View.VISIBLE);
            ivSearchSuborderCheck.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setImageTintList exists from API 21 onwards; passing null clears any tint set in
                // the layout, so the icon shows in its own colours.
                ivSearchSuborderCheck.setImageTintList(null);
            }
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            byte[] iv = new byte[16];
            encryption = Encryption.getDefault("Key", "Salt", iv);
            // The payroll number is stored encrypted in the User_Log preferences and is decrypted
            // here with the helper just built.
            LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            dbhelperINCR = new DbhelperINCR(context);
            // The lookup uses the item's order number. size() is called on the result, so the
            // helper must return a list rather than null.
            List<com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData> subOrderList = dbhelperINCR.getSubOrdersOf(incRecoveryItem.getOrder_no());
            if (subOrderList.size() > 0) {
                // Fixed size lets the RecyclerView skip re-measuring itself when the filtered
                // contents change, and a vertical divider separates the rows.
                rvSearchSuborders.setHasFixedSize(true);
                rvSearchSuborders.setLayoutManager(new LinearLayoutManager(context));
                DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                rvSearchSuborders.addItemDecoration(mDividerItemDecoration);
                // The callback receives the position the adapter reports for the tapped row and
                // forwards it as the suborder_position extra.
                SubOrderSearchAdapter subOrderSearchAdapter = new SubOrderSearchAdapter(context, subOrderList, position -> {
                    try {
                        // The type extra joins option and activity type with a dash: option "A"
                        // and activity type "B" give "A-B", while a blank activity type leaves
                        // just "A". A null activity type throws inside trim, and the catch below
                        // prints it, so nothing opens.
                        String type = incRecoveryItem.getOption();
                        if (incRecoveryItem.getActivity_type().trim().length() > 0) {
                            type = type + "-" + incRecoveryItem.getActivity_type();
                        }
                        // Only INC items start IncDetailsActivity, passing the whole item as an
                        // extra; other types just close the dialog.
                        if (incRecoveryItem.getType().equals("INC")) {
                            Intent intent = new Intent(context, IncDetailsActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("orderData", incRecoveryItem);
                            intent.putExtra("suborder_position", position);
                            context.startActivity(intent);
                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                rvSearchSuborders.setAdapter(subOrderSearchAdapter);

                etSearchSuborder.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit passes the whole current text to the adapter's filter, which
                        // runs asynchronously and updates the list when it finishes.
                        subOrderSearchAdapter.getFilter().filter(s);
                    }
                });
            } else {
                // With no sub-orders the found section is removed from the layout and the
                // not-found section is shown; the search listener is never attached.
                llSubordersFound.setVisibility(View.GONE);
                rlSubordersNotFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the view fields. It must run after setContentView, since findViewById searches the
     * inflated layout.
     */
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
