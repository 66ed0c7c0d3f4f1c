/*
 * Shows a customer's payment history in a popup table built at runtime. The constructor only
 * stores the raw history string. onCreate inflates the layout, turns that string into
 * PaymentHistoryDataModel records through initData, then adds a bold header row and one row per
 * record to the TableLayout. addTable reads the paymentHistoryDataModels list, so initData must
 * run first. A blank or whitespace-only string skips parsing and shows a no-data message instead,
 * but the header row is still added.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentHistoryDialog extends Dialog {
    Button btnClose;
    TextView txtNodata;
    String paymentData = "";
    ScrollView rlSection;
    TableLayout dialogTableLayout;
    /**
     * Parsed records, filled by initData and read by addTable in list order.
     */
    ArrayList<PaymentHistoryDataModel> paymentHistoryDataModels = new ArrayList<>();
    Context context;


    public PaymentHistoryDialog(Context context, String paymentHistory) {
        super(context);
        this.context = context;
        paymentData = paymentHistory;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meter_reading_dialog);
        dialogTableLayout = (TableLayout) findViewById(R.id.dialogTableLayout);
        rlSection = (ScrollView) findViewById(R.id.rlSection);
        txtNodata = (TextView) findViewById(R.id.txtNodata);
        btnClose = (Button) findViewById(R.id.btnClose);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Whitespace-only input counts as empty, so "   " shows the no-data text and leaves the
        // table with only its header row.
        if (paymentData.trim().length() > 0) {
            rlSection.setVisibility(View.VISIBLE);
            initData(paymentData);

        } else {
            txtNodata.setText("No previous payment history found.");
            txtNodata.setVisibility(View.VISIBLE);
        }
        // The header is added first so it sits above the data rows; both calls run in either
        // branch.
        addHeaders();
        addTable();

    }

    // Records are separated by '*', fields within a record by ','
    void initData(String meterData) {
        // split drops trailing empty strings, so "D1,500,CASH*D2,250,CHEQUE*" gives two records,
        // not three.
        List<String> MeterReadingDataLists = Arrays.asList(meterData.split("\\*"));

        for (int i = 0; i < MeterReadingDataLists.size(); i++) {
            // The -1 limit keeps trailing empty fields: "D1,500," yields three fields with an
            // empty mode, so a record with a blank last field still reaches get(2).
            String[] meterDataSplt = MeterReadingDataLists.get(i).split(",", -1);
            List<String> readingDataList = Arrays.asList(meterDataSplt);
            // Only the first three fields are used, as date, amount and mode, and extra fields are
            // ignored. A record with fewer than three fields, such as the empty one between the
            // stars in "**", makes get throw IndexOutOfBoundsException.
            PaymentHistoryDataModel ordermaster = new PaymentHistoryDataModel(readingDataList.get(0), readingDataList.get(1), readingDataList.get(2));
            paymentHistoryDataModels.add(ordermaster);
        }
    }

    /**
     * Adds one row per parsed record in list order, each with date, amount and mode cells in black
     * on the white resource colour, matching the header's three columns.
     */
    public void addTable() {
        for (PaymentHistoryDataModel model : paymentHistoryDataModels) {
            TableRow tableRow = new TableRow(context);
            // The cell value is passed as both tag and text, so each cell's tag is the raw value
            // while its shown text is upper-cased.
            tableRow.addView(getTextView(model.getDATE(), model.getDATE(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));
            tableRow.addView(getTextView(model.getAMOUNT(), model.getAMOUNT(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));
            tableRow.addView(getTextView(model.getPAYMENT_MODE(), model.getPAYMENT_MODE(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));
            dialogTableLayout.addView(tableRow, getTblLayoutParams());
        }
    }

    /**
     * Builds one table cell. The text is upper-cased, so "Payment Mode" shows as "PAYMENT MODE".
     * title must not be null.
     */
    private TextView getTextView(String id, String title, int color, int typeface, int bgColor) {
        // Padding is in pixels and setTextSize(10) is in scaled pixels. Setting the layout params
        // here gives every cell the same equal-width weighting.
        TextView tv = new TextView(context);
        tv.setTag(id);
        tv.setText(title.toUpperCase());
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setGravity(Gravity.FILL_HORIZONTAL);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = view.findViewById(view.getId());
            }
        });
        return tv;
    }

    private TableRow.LayoutParams getLayoutParams() {
        // Width 0 with weight 1.0 shares the row width equally among the three cells.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        // Margins are in pixels: 2 on the left and 2 at the bottom of each cell.
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    /**
     * Rows span the table's full width and take the height of their tallest cell.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the bold white header row on the header colour resource; it goes through the same
     * cell builder, so the labels show upper-cased.
     */
    public void addHeaders() {
        TableRow tableRow = new TableRow(context);
        tableRow.setLayoutParams(getLayoutParams());
        tableRow.addView(getTextView("Date", "Date", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        tableRow.addView(getTextView("Amount", "Amount", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        tableRow.addView(getTextView("Payment Mode", "Payment Mode", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        dialogTableLayout.addView(tableRow, getTblLayoutParams());
    }

    /**
     * Plain holder for one parsed record; Serializable lets it travel in a Bundle or Intent extra.
     */
    public static class PaymentHistoryDataModel implements Serializable {
        private String DATE;
        private String AMOUNT;
        private String PAYMENT_MODE;

        public PaymentHistoryDataModel(String DATE, String AMOUNT, String PAYMENT_MODE) {
            this.DATE = DATE;
            this.AMOUNT = AMOUNT;
            this.PAYMENT_MODE = PAYMENT_MODE;
        }

        public String getDATE() {
            return DATE;
        }

        public void setDATE(String DATE) {
            this.DATE = DATE;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getPAYMENT_MODE() {
            return PAYMENT_MODE;
        }

        public void setPAYMENT_MODE(String PAYMENT_MODE) {
            this.PAYMENT_MODE = PAYMENT_MODE;
        }
    }
}
