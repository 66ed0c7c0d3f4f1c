/*
 * Fills a bottom-sheet table with the graphics of the overlay currently chosen in the host
 * ZoneWiseActivity. init reads the selected table name and graphics overlay from that activity.
 * populateTable then writes a bold header row and one row per graphic, with columns fixed for each
 * table kind: Incident, Damage or Route. The first cell of each row carries the tag "id", and
 * tapping it asks the activity to highlight that feature by the cell's text and closes the sheet.
 * onAttach must store the context before onCreateView, since init casts it to ZoneWiseActivity.
 */
package com.peltavel.easegis.csgtracking.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.activity.ZoneWiseActivity;

import java.util.Arrays;
import java.util.List;

public class InfoBottomSheetFragment extends BottomSheetDialogFragment {
    TextView tvFragHeader;
    Context context;
    TableLayout table_layout;
    GraphicsOverlay graphicLayer;
    TableRow row_head;
    Activity activity;
    /**
     * Progress dialog shown while populateTable runs. It is created and dismissed within the same
     * call.
     */
    ProgressDialog dialog;
    /**
     * Table kind chosen in the activity. Matching is case-insensitive, and any other value
     * produces no column titles and no cells.
     */
    String selectedTable = "";

    public InfoBottomSheetFragment() {
    }

    public static InfoBottomSheetFragment newInstance() {
        Bundle args = new Bundle();
        InfoBottomSheetFragment fragment = new InfoBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.csg_info_bottomsheet, container, false);
        init(v);

        return v;
    }

    public void init(View view) {
        table_layout = (TableLayout) view.findViewById(R.id.table_layout);
        tvFragHeader = (TextView) view.findViewById(R.id.tvFragHeader);
        // Casting the attached context means the sheet works only inside a ZoneWiseActivity. Any
        // other host throws ClassCastException here.
        activity = (Activity) context;
        graphicLayer = ((ZoneWiseActivity) activity).getSelectedGraphicLayer();
        selectedTable =  ((ZoneWiseActivity) activity).getSelectedTable();
        populateTable();
    }

    public void populateTable() {
        dialog = ProgressDialog.show(context, "Please Wait",
                "connecting to services...", true);
        // When selectedTable matches none of the three kinds, str stays empty. "".split(",") then
        // gives a one-element list, so the header gets a single blank cell and every graphic row
        // stays empty.
        String str = "";
        if (selectedTable.equalsIgnoreCase("Incident")) {
            tvFragHeader.setVisibility(View.GONE);
            str = "Area,Road Name,Cabl Exp,Cable length,Last Vst Date,Agency Name";
        } else if (selectedTable.equalsIgnoreCase("Damage")) {
            tvFragHeader.setVisibility(View.VISIBLE);
            str = "DAMAGE_REF_NO,SECTION_FROM,SECTION_TO,DAMAGE_BY";
        } else if (selectedTable.equalsIgnoreCase("Route")) {
            tvFragHeader.setVisibility(View.VISIBLE);
            str = "SCHEME,START POINT,END POINT,LENGTH MTRS";
        }
        List<String> headList = Arrays.asList(str.split(","));
        row_head = new TableRow(context);
        row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < headList.size(); ++i) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setGravity(Gravity.CENTER);
            // On JELLY_BEAN and later, the cell_shape drawable set below replaces this black
            // colour. Only older releases keep the black background.
            textView.setBackgroundColor(Color.BLACK);
            textView.setTextSize(12);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setPadding(5, 5, 5, 5);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.cell_shape));
            }
            textView.setText(headList.get(i));
            row_head.addView(textView);
        }
        table_layout.addView(row_head);

        // Adds one row per graphic in the overlay. The order of columns added below must match the
        // order of the header titles chosen above, or values land under the wrong heading.
        for (Graphic arcGISFeature : graphicLayer.getGraphics()) {
            TableRow row = new TableRow(context);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            if (selectedTable.equalsIgnoreCase("Incident")) {
                // Only the first column is tagged "id", which makes it the single cell whose tap
                // triggers highlighting.
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("AREA")), "id"));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("SITE_NUMBER")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("CABLE_EXPOSED")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("CABLE_LENGTH_EXPOSED")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("LAST_VISIT_DATE")), ""));
                String siteTitle = checkifnull(arcGISFeature.getAttributes().get("SITE_TITLE"));
                // Agency name is the part of SITE_TITLE before the first "@". For example, "Crew
                // A@42" gives "Crew A", and a title without "@" leaves the cell empty.
                row.addView(addtextview(siteTitle.contains("@")?siteTitle.split("@")[0]:"", ""));
            } else if (selectedTable.equalsIgnoreCase("Damage")) {
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("DAMAGE_REF_NO")), "id"));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("SECTION_FROM")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("SECTION_TO")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("DAMAGE_BY")), ""));
            } else if (selectedTable.equalsIgnoreCase("Route")) {
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("SCHEME")), "id"));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("START_POINT")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("END_POINT")), ""));
                row.addView(addtextview(checkifnull(arcGISFeature.getAttributes().get("LENGTH_MTRS")), ""));
            }
            table_layout.addView(row);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds one body cell. The tag decides the click behaviour: only a tag of "id" (any case)
     * passes the cell text to highLightFeature and then dismisses the sheet. Other cells ignore
     * taps.
     */
    public TextView addtextview(String text, String tag_id) {
        TextView textView = new TextView(context);

        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.LEFT);
        textView.setTag(tag_id);
        textView.setTextColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.cell_shape));
        }
        textView.setPadding(15, 10, 15, 10);
        textView.setText(text);
        textView.setOnClickListener(view -> {
            if (textView.getTag().toString().equalsIgnoreCase("id")) {
                ((ZoneWiseActivity) activity).highLightFeature(selectedTable, textView.getText().toString());
                dismiss();
            }
        });
        return textView;
    }

    /**
     * Replaces the overlay and context, then runs populateTable again, which appends another
     * header and more rows after whatever table_layout already holds. table_layout must already be
     * inflated, so this works only after onCreateView.
     */
    public void setGraphicLayer(GraphicsOverlay graphicLayer, Context context) {
        this.graphicLayer = graphicLayer;
        this.context = context;
        populateTable();
    }

    /**
     * Returns a single space for null, otherwise the value's toString().
     */
    public String checkifnull(Object obj) {
        if (obj == null)
            return " ";
        else return obj.toString();
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }

    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }
}
