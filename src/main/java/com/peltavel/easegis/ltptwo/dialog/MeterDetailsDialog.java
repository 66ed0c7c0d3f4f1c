/*
 * Parses a packed meter-reading string into rows and shows them in a dialog as a four-column table
 * under a header row. initData splits the string into MeterReadingDataModel objects, addHeaders
 * adds the header row, and addTable adds one row per model. Every cell is built by getTextView
 * with shared weighted layout params. A blank string shows the no-data text instead of the scroll
 * section, and the table then holds only the header row.
 */
package com.peltavel.easegis.ltptwo.dialog;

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

public class MeterDetailsDialog extends Dialog {

    Context context;
    TextView txtNodata;
    Button btnClose;
    /**
     * Must be non-null, because onCreate calls trim on it.
     */
    String meterData = "";
    TableLayout dialogTableLayout;
    ArrayList<MeterReadingDataModel> meterReadingDataModels = new ArrayList<>();
    ScrollView rlSection;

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
        dialogTableLayout = (TableLayout) findViewById(R.id.dialogTableLayout);
        rlSection = (ScrollView) findViewById(R.id.rlSection);
        txtNodata = (TextView) findViewById(R.id.txtNodata);
        btnClose = (Button) findViewById(R.id.btnClose);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A blank string skips parsing, so the model list stays empty and addTable adds no rows.
        if (meterData.trim().length() > 0) {
            rlSection.setVisibility(View.VISIBLE);
            initData(meterData);
        } else {
            txtNodata.setVisibility(View.VISIBLE);
        }

        // Headers are added before the data rows, so the header row is the first child of the
        // table.
        addHeaders();
        addTable();
    }

    void initData(String meterData) {
        // records are separated by '*', fields within a record by ','
        List<String> meterRecords = Arrays.asList(meterData.split("\\*"));
        for (int i = 0; i < meterRecords.size(); i++) {
            // A limit of -1 keeps trailing empty fields, so "B,3,4," gives four fields with an
            // empty note. A record with fewer than three commas throws IndexOutOfBoundsException
            // on the get calls.
            List<String> item = Arrays.asList(meterRecords.get(i).split(",",-1));
            meterReadingDataModels.add(new MeterReadingDataModel(item.get(0), item.get(1), item.get(2), item.get(3)));
        }
    }

    /**
     * Rows follow parse order, with black text on white cells, and each column matches the header
     * order in addHeaders.
     */
    public void addTable() {
        for (final MeterReadingDataModel model : meterReadingDataModels) {
            TableRow tbrow = new TableRow(context);
            tbrow.setLayoutParams(getLayoutParams());
            // The cell text doubles as the view tag.
            tbrow.addView(getTextView(model.getMrData(), model.getMrData(), Color.BLACK, 0, ContextCompat.getColor(context, R.color.white)));
            tbrow.addView(getTextView(model.getKwhrdg(), model.getKwhrdg(), Color.BLACK, 0, ContextCompat.getColor(context, R.color.white)));
            tbrow.addView(getTextView(model.getCnsmtnHistory(), model.getCnsmtnHistory(), Color.BLACK, 0, ContextCompat.getColor(context, R.color.white)));
            tbrow.addView(getTextView(model.getMrNote(), model.getMrNote(), Color.BLACK, 0, ContextCompat.getColor(context, R.color.white)));

            // Passing table params here replaces the TableRow params set on the row above.
            dialogTableLayout.addView(tbrow, getTblLayoutParams());
        }
    }

    /**
     * id becomes the view tag, and the title is shown upper-cased. typeface is a style constant,
     * so 0 means normal and Typeface.BOLD means bold. Padding is in pixels, and text size uses the
     * default scaled-pixel unit.
     */
    private TextView getTextView(String id, String title, int color, int typeface, int bgColor) {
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
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(v.getId());
            }
        });
        return tv;
    }

    /**
     * A width of 0 with weight 1.0 gives each of the four cells an equal share of the row width.
     * The margins leave a 2-pixel gap to the left of and below each cell.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0,
                TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Header cells use bold white text on the header colour resource, and their tags equal their
     * labels.
     */
    public void addHeaders() {
        TableRow tbrow0 = new TableRow(context);
        tbrow0.setLayoutParams(getLayoutParams());
        tbrow0.addView(getTextView("MR Date", "MR Date", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        tbrow0.addView(getTextView("KWH Rdg", "KWH Rdg", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        tbrow0.addView(getTextView("Consmtn History", "Consmtn History", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        tbrow0.addView(getTextView("MR Note", "MR Note", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        dialogTableLayout.addView(tbrow0, getTblLayoutParams());
    }

    /**
     * Holds one parsed record's four string fields in record order: reading date, kWh reading,
     * consumption history and note.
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
