/*
 * Parses a packed meter-reading string into records and shows them as a four-column table under a
 * header row, or shows a no-data message when the string is blank. Records are separated by "*",
 * and each holds four comma-separated fields in the column order MR Date, KWH Rdg, Consmtn
 * History, MR Note. onCreate calls initData to fill the model list, then addHeaders and addTable
 * append rows to the TableLayout in that order. Every cell is built by getTextView with
 * equal-weight layout params.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeterDetailsDialog extends Dialog {

    Button btnClose;
    TextView txtNodata;
    ScrollView rlSection;
    Context context;
    TableLayout dialogTableLayout;
    /**
     * Must not be null: onCreate calls trim on it.
     */
    String meterData = "";
    ArrayList<MeterReadingDataModel> meterReadingDataModels = new ArrayList<>();

    public MeterDetailsDialog(Context context, String meterData) {
        super(context);
        this.context = context;
        this.meterData = meterData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meter_reading_dialog);
        dialogTableLayout = findViewById(R.id.dialogTableLayout);
        rlSection = findViewById(R.id.rlSection);
        txtNodata = findViewById(R.id.txtNodata);
        btnClose = findViewById(R.id.btnClose);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Example: "01,120,30,OK*02,150,30," yields two records, the second with an empty note.
        // Blank data yields no records, so only the header row is added.
        if(meterData.trim().length() > 0){
            rlSection.setVisibility(View.VISIBLE);
            initData(meterData);
        } else {
            txtNodata.setVisibility(View.VISIBLE);
        }
        addHeaders();
        addTable();

    }

    void initData(String meterData) {
        // The "*" is escaped because split takes a regex; trailing empty records are dropped by
        // this split.
        List<String> meterArr = Arrays.asList(meterData.split("\\*"));
        for (int s = 0; s < meterArr.size(); s++) {
            // The -1 limit keeps trailing empty fields, so "a,b,c," gives four fields. Fewer than
            // four fields, or an empty record such as the one in "a**b", throws
            // IndexOutOfBoundsException; extra fields are ignored.
            List<String> stockArr = Arrays.asList(meterArr.get(s).split(",", -1));
            meterReadingDataModels.add(new MeterReadingDataModel(stockArr.get(0),
                    stockArr.get(1),
                    stockArr.get(2),
                    stockArr.get(3)));
        }
    }


    /**
     * Adds one row per parsed record, in string order, with black normal text on white cells.
     */
    public void addTable() {
        for (MeterReadingDataModel models : meterReadingDataModels) {

            TableRow tr = new TableRow(context);
            tr.setLayoutParams(getLayoutParams());

            /** Creating a TextView to add to the row **/
            TextView mrData = getTextView(models.getMrData(), models.getMrData(),
                    Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white));
            tr.addView(mrData);  // Adding textView to tablerow.


            TextView kwhData = getTextView(models.getKwhrdg(), models.getKwhrdg(),
                    Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white));
            tr.addView(kwhData);  // Adding textView to tablerow.


            TextView cnsmtnData = getTextView(models.getCnsmtnHistory(), models.getCnsmtnHistory(),
                    Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white));
            tr.addView(cnsmtnData); // Adding textView to tablerow.

            TextView mrNote = getTextView(models.getMrNote(), models.getMrNote(),
                    Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white));
            tr.addView(mrNote); // Adding textView to tablerow.

            dialogTableLayout.addView(tr, getTblLayoutParams());
        }
    }

    /**
     * The tag and the text are the same value, but only the text is upper-cased; padding is 40
     * pixels on every side and the text size is 10 sp.
     */
    private TextView getTextView(String tag, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(context);
        tv.setTag(tag);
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
            public void onClick(View v) {
                TextView selectedtv = ((TextView) v.findViewById(v.getId()));
            }
        });
        return tv;
    }

    @NonNull
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0,
                TableLayout.LayoutParams.MATCH_PARENT,
                1);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Bold white header cells, in the same column order that addTable uses for data rows.
     */
    public void addHeaders() {
        /** Create a TableRow dynamically **/
        TableRow tr = new TableRow(context);
        tr.setLayoutParams(getLayoutParams());

        /** Creating a TextView to add to the row **/
        TextView mrDate = getTextView("MR Date", "MR Date",
                Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom));
        tr.addView(mrDate);  // Adding textView to tablerow.


        TextView kwhDate = getTextView("KWH Rdg", "KWH Rdg", Color.WHITE,
                Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom));
        tr.addView(kwhDate);  // Adding textView to tablerow.


        TextView cnsmtnHistory = getTextView("Consmtn History", "Consmtn History",
                Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom));
        tr.addView(cnsmtnHistory); // Adding textView to tablerow.


        TextView mrNote = getTextView("MR Note", "MR Note",
                Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom));
        tr.addView(mrNote); // Adding textView to tablerow.


        // Add the TableRow to the TableLayout
        dialogTableLayout.addView(tr, getTblLayoutParams());
    }

    /**
     * Holds the four string fields of one parsed record, in the order they appear in the source
     * string.
     */
    public static class MeterReadingDataModel implements Serializable {
        private String mrData;
        private String kwhrdg;
        private String cnsmtnHistory;
        private String mrNote;

        public MeterReadingDataModel(String mrData, String kwhrdg, String cnsmtnHistory, String mrNote) {
            this.mrData = mrData;
            this.kwhrdg = kwhrdg;
            this.cnsmtnHistory = cnsmtnHistory;
            this.mrNote = mrNote;
        }

        public String getMrData() {
            return mrData;
        }

        public void setMrData(String mrData) {
            this.mrData = mrData;
        }

        public String getKwhrdg() {
            return kwhrdg;
        }

        public void setKwhrdg(String kwhrdg) {
            this.kwhrdg = kwhrdg;
        }

        public String getCnsmtnHistory() {
            return cnsmtnHistory;
        }

        public void setCnsmtnHistory(String cnsmtnHistory) {
            this.cnsmtnHistory = cnsmtnHistory;
        }

        public String getMrNote() {
            return mrNote;
        }

        public void setMrNote(String mrNote) {
            this.mrNote = mrNote;
        }
    }
}
