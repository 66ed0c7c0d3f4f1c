/*
 * Lists the sub-orders stored locally for one recovery order and lets the user filter and pick
 * one. onCreate styles the header and loads rows from DbHelperLtp by the order number. It then
 * either wires a RecyclerView with a filterable adapter or, when the list is empty, swaps in the
 * not-found panel. Picking a row builds a type string from the order's option and activity type.
 * For INC orders it also opens the details activity with the order and the tapped position, and
 * the dialog closes after every pick. Exceptions in setup or selection are printed and swallowed.
 */
package com.peltavel.easegis.ltptwo.dialog;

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
import com.peltavel.easegis.ltptwo.activity.IncDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.adapter.SubOrderSearchAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.SubOrderData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubOrderSearchDialog extends Dialog {
    HashMap<String, ArrayList<String>> typeList = new HashMap<>();
    String calledFrom = "", time;
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    String Payroll_no;
    Encryption encryption;
    LTP2Recovery incRecoveryItem;
    private DbHelperLtp dbHelperLtp;
    Context context;
    private EditText etSearchSuborder;
    private RecyclerView rvSearchSuborders;
    private ImageView ivSearchSuborderCheck;
    private TextView tvSearchSuborderHouseNo, tvSearchSuborderConsumerName;
    private LinearLayout llSubordersFound;
    private RelativeLayout rlSubordersNotFound;

    /**
     * Keeps the recovery order, which onCreate needs for its order number and the selection
     * handler needs for type and option.
     */
    public SubOrderSearchDialog(Context context, LTP2Recovery incRecoveryItem) {
        super(context);
        this.context = context;
        this.incRecoveryItem = incRecoveryItem;
        this.calledFrom = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inc_suborder);
        // Must come after setContentView, because findViewById searches the inflated layout.
        // Called earlier, every view field would be null and the first setText would throw into
        // the catch below.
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
            // setImageTintList exists only from API 21. Clearing the tint shows the icon in its
            // drawable's own colours over the primary background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivSearchSuborderCheck.setImageTintList(null);
            }
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Builds the Encryption helper used on the next lines to read the stored payroll
            // number.
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            // Reads the encrypted payroll number from the private User_Log preferences and
            // decrypts it.
            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            dbHelperLtp = new DbHelperLtp(context);


            // Sub-orders are looked up by the parent order's number. An empty result skips all
            // list wiring and shows the not-found panel.
            List<SubOrderData> list = dbHelperLtp.getSubOrdersOf(incRecoveryItem.getOrder_no());
            if (list.size() > 0) {
                rvSearchSuborders.setHasFixedSize(true);
                rvSearchSuborders.setLayoutManager(new LinearLayoutManager(context));
                // Draws a divider between rows of the vertical list.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
                rvSearchSuborders.addItemDecoration(dividerItemDecoration);
                SubOrderSearchAdapter subOrderSearchAdapter = new SubOrderSearchAdapter(context, list, subOrderPosition -> {
                    try {
                        String type = incRecoveryItem.getOption();
                        // Only a non-blank activity type is appended, untrimmed. For example,
                        // option "A" with activity type "B" gives "A-B", while a blank or
                        // all-space activity type leaves just "A".
                        if (incRecoveryItem.getActivity_type().trim().length() > 0)
                            type += "-" + incRecoveryItem.getActivity_type();
                        // Only INC orders open the details screen. For any other type, the tap
                        // just closes the dialog.
                        if (incRecoveryItem.getType().equals("INC")) {

                            Intent detailsIntent = new Intent(context, IncDetailsActivityLtptwo.class);
                            detailsIntent.putExtra("type", type);
                            // Sends the whole order object as an extra, which requires
                            // LTP2Recovery to be Serializable or Parcelable for this putExtra
                            // overload.
                            detailsIntent.putExtra("orderData", incRecoveryItem);
                            // Passes the position the adapter reports for the tapped row, under
                            // the key "suborder_position".
                            detailsIntent.putExtra("suborder_position", subOrderPosition);
                            context.startActivity(detailsIntent);
                        }
                        // Runs for every type, so the dialog never stays on top of the screen it
                        // launched.
                        SubOrderSearchDialog.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                rvSearchSuborders.setAdapter(subOrderSearchAdapter);

                // The watcher is attached only when there are rows, so typing has no effect in the
                // not-found state.
                etSearchSuborder.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Call back the Adapter with current character to Filter
                        subOrderSearchAdapter.getFilter().filter(editable);
                    }
                });
            } else {
                // Hides the list container and shows the empty-state panel in its place.
                llSubordersFound.setVisibility(View.GONE);
                rlSubordersNotFound.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view used by onCreate. Each ID must exist in dialog_inc_suborder, or
     * findViewById returns null and the later calls fail.
     */
    private void initView() {
        etSearchSuborder = (EditText) findViewById(R.id.et_search_suborder);
        rvSearchSuborders = (RecyclerView) findViewById(R.id.rv_search_suborders);
        ivSearchSuborderCheck = (ImageView) findViewById(R.id.iv_search_suborder_check);
        tvSearchSuborderHouseNo = (TextView) findViewById(R.id.tv_search_suborder_house_no);
        tvSearchSuborderConsumerName = (TextView) findViewById(R.id.tv_search_suborder_consumer_name);
        llSubordersFound = (LinearLayout) findViewById(R.id.ll_suborders_found);
        rlSubordersNotFound = (RelativeLayout) findViewById(R.id.rl_suborders_not_found);
    }
}
