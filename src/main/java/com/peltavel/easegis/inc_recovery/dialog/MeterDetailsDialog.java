/*
 * Shows a meter-reading history as a four-column table that is built in code inside a dialog. The
 * input is a single string in which records are separated by "*" and the fields of a record by
 * ",". initData parses each record into a MeterReadingDataModel, addHeaders adds the bold header
 * row, and addTable then adds one row per record. Every cell comes from getTextView, and
 * getLayoutParams gives each cell an equal share of the row width. Blank input shows the no-data
 * text instead of the scroll section.
 */
package com.peltavel.easegis.inc_recovery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * Raw encoded readings; must not be null, because onCreate trims it.
     */
    String meterData = "";
    ArrayList<MeterReadingDataModel> meterReadingDataModels = new ArrayList<>();
    TableLayout dialogTableLayout;
    ScrollView rlSection;
    TextView txtNodata;
    Button btnClose;

    Context context;

    public MeterDetailsDialog(Context context, String meterData) {
        super(context);
        this.context = context;
        this.meterData = meterData;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meter_reading_dialog);
        //init views
        dialogTableLayout = findViewById(R.id.dialogTableLayout);
        rlSection = findViewById(R.id.rlSection);
        txtNodata = findViewById(R.id.txtNodata);
        btnClose = findViewById(R.id.btnClose);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // Input made only of whitespace counts as empty, so only txtNodata is made visible and
        // initData is skipped.
        if (meterData.trim().length()>0){
            rlSection.setVisibility(View.VISIBLE);
            initData(meterData);
        } else {
            txtNodata.setVisibility(View.VISIBLE);
        }

        // The header row is added in both branches, and it goes in before addTable so that it is
        // the table's first row.
        addHeaders();
        addTable();
    }

    void initData(String meterData){
        // The "*" is escaped because split takes a regex; without a limit, trailing empty records
        // are dropped, so "d1,10,5,ok*d2,12,2,*" gives two records, the second ending in an empty
        // note.
        List<String> items = Arrays.asList(meterData.split("\\*"));

        for (int i=0; i<items.size(); i++){
           // Each row needs four fields or the get calls below throw; the -1 limit keeps trailing
           // empty strings, so a row ending in an empty note still yields four.
           List<String> row = Arrays.asList(items.get(i).split(",", -1));
           // Fields past the fourth are ignored; the values go into the model in input order, and
           // the first one is shown under the "MR Date" column.
           MeterReadingDataModel obj = new MeterReadingDataModel(row.get(0), row.get(1), row.get(2), row.get(3));
           meterReadingDataModels.add(obj);
        }
    }

    public void addTable() {
        // One row per parsed record, kept in input order; each cell uses its value as both tag and
        // text.
        for (MeterReadingDataModel dataModel : meterReadingDataModels) {

            TableRow row = new TableRow(context);
            row.setLayoutParams(getLayoutParams());

            row.addView(getTextView(dataModel.getMrData(), dataModel.getMrData(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));
            row.addView(getTextView(dataModel.getKwhrdg(), dataModel.getKwhrdg(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));
            row.addView(getTextView(dataModel.getCnsmtnHistory(), dataModel.getCnsmtnHistory(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));
            row.addView(getTextView(dataModel.getMrNote(), dataModel.getMrNote(), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(context, R.color.white)));

            // The TableLayout.LayoutParams passed here replace the TableRow.LayoutParams set on
            // the row above.
            dialogTableLayout.addView(row, getTblLayoutParams());

        }

    }

    /**
     * The id becomes the view tag, and the title is shown upper-cased, so header labels and data
     * both appear in capitals, e.g. "MR Note" becomes "MR NOTE"; text size 10 is in sp and the
     * padding of 40 is in pixels.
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
            public void onClick(View view) {
                TextView clickedView = view.findViewById(view.getId());
            }
        });
        return tv;
    }

    /**
     * A width of 0 with weight 1 makes all four cells share the row width equally; the 2-pixel
     * left and bottom margins keep neighbouring cells apart. A new object is returned on each
     * call, so no two views share one.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 0, 0, 2);

        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return params;
    }

    public void addHeaders() {
        TableRow row = new TableRow(context);
        row.setLayoutParams(getLayoutParams());

        // The header cells use white bold text on a color resource, while data rows use black
        // normal text on white.
        row.addView(getTextView("MR Date", "MR Date", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        row.addView(getTextView("KWH Rdg", "KWH Rdg", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        row.addView(getTextView("Consmtn History", "Consmtn History", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));
        row.addView(getTextView("MR Note", "MR Note", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(context, R.color.adaniBottom)));

        dialogTableLayout.addView(row, getTblLayoutParams());
    }

    /**
     * Serializable holder for one parsed record: date, reading, consumption history and note, in
     * the order they appear in the input string.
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
