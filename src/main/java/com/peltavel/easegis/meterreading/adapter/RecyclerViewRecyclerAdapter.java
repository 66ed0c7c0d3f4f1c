/*
 * Shows groups of meter readings as expandable rows. Each ItemModel becomes a header whose text or
 * arrow button toggles an ExpandableLinearLayout. When the model has data, that panel holds a
 * two-column table of labels and values. The description code (CUMAC, PRE, TAR, TARCUR, TARSEQ)
 * picks the header title and a fixed range of indices in the model's datas list. addData turns
 * that range into table rows and reformats packed time and date strings through convertTime and
 * convertDate. The open or closed state of each position is kept in expandState: the panel's open
 * and close callbacks write it, and each bind reads it back to restore the panel and the arrow's
 * angle.
 */
package com.peltavel.easegis.meterreading.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.model.ItemModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecyclerViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewRecyclerAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder. The table helpers and addData build views with
     * it, so they only work after a holder has been created.
     */
    private Context context;
    /**
     * Open/closed flags keyed by adapter position. Reading a key that was never stored gives
     * false, so unseen rows start collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    private final List<ItemModel> data;
    /**
     * The table for the row being bound. onBindViewHolder replaces it at the start of each bind,
     * and addData appends to it, so addData must run within that bind.
     */
    TableLayout tl;

    public RecyclerViewRecyclerAdapter(final List<ItemModel> data) {
        this.data = data;
        // Stores one false entry per item present at construction, so every row starts collapsed.
        for (int i = 0; i < data.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recycler_meter_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        tl = new TableLayout(context);

        final ItemModel model = data.get(position);

        String description = model.description;

        ArrayList<String> datas = model.datas;
        int start_index = model.start_index;
        int end_index = model.end_index;

        // A non-empty datas list gets the table panel. An empty list goes to the NO DATA branch
        // below.
        if(datas.size()>0){

            // Each bind adds a new child view to expandableLayout. A holder marked non-recyclable
            // is not reused for another position.
            holder.setIsRecyclable(false);
            holder.textView.setTextSize(16);
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, model.colorId1));
            holder.expandableLayout.setInRecyclerView(true);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton(holder.expandableLayout);
                }
            });
            holder.expandableLayout.setBackgroundColor(ContextCompat.getColor(context, model.colorId2));
            holder.expandableLayout.setInterpolator(model.interpolator);
            // Restores the open or closed state last recorded for this position. The arrow's angle
            // is set to match further down.
            holder.expandableLayout.setExpanded(expandState.get(position));


            //LAYOUT TO BE ADDED INTO EXPANDABLE LAYOUT
            LinearLayout linearLayoutResult = new LinearLayout(context);
            linearLayoutResult.setOrientation(LinearLayout.VERTICAL);

            tl.setLayoutParams(getTblLayoutParams());
            linearLayoutResult.addView(tl);

            try{
                // Each code maps to a fixed inclusive range of datas: CUMAC 6–11, PRE 12–29, TAR
                // 30–35, TARCUR 36–53 and TARSEQ 54–59. The TARSEQ row therefore needs at least 60
                // entries. If the description matches none of the codes, no title is set and the
                // table stays empty.
                if(description.equalsIgnoreCase("CUMAC")){
                    holder.textView.setText("Cumulative Active Energy Of Previous Month");
                    addData(datas, 6, 11, "CUMAC");
                }
                if(description.equalsIgnoreCase("PRE")){
                    holder.textView.setText("MD of Previous Month");
                    addData(datas, 12, 29, "PRE");
                }
                if(description.equalsIgnoreCase("TAR")){
                    holder.textView.setText("Cumulative Active Energy Of Tarrif");
                    addData(datas, 30, 35, "TAR");
                }
                if(description.equalsIgnoreCase("TARCUR")){
                    holder.textView.setText("MD of Current Month of Tarrif");
                    addData(datas, 36, 53, "TARCUR");
                }
                if(description.equalsIgnoreCase("TARSEQ")){
                    holder.textView.setText("Tarrif And Time Sequence");
                    addData(datas, 54, 59, "TARSEQ");
                }
            }catch (Exception ex){
                // Any exception while filling the table, such as an index past the end of datas,
                // is logged. The rows added before it stay in the table, and the panel is still
                // attached.
                Log.e("RecyclerViewRecyclerAdapter", "Could not build table for " + description, ex);
            }

            // The wrapper is attached only after addData has filled tl, so the panel gets the
            // finished table.
            holder.expandableLayout.addView(linearLayoutResult);
            //---------------------------------------------------

            holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreOpen() {
                    // These fire as a toggle begins. They turn the arrow from 0 to 180 degrees (or
                    // back) over 300 ms and record the new state under the position captured at
                    // bind time, so a later bind restores it.
                    createRotateAnimator(holder.buttonLayout, 0f, 180f).start();
                    expandState.put(position, true);
                }

                @Override
                public void onPreClose() {
                    createRotateAnimator(holder.buttonLayout, 180f, 0f).start();
                    expandState.put(position, false);
                }
            });
            // Sets the angle directly, without animation, so the arrow matches the restored panel:
            // 180 degrees when open, 0 when closed.
            holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onClickButton(holder.expandableLayout);
                }
            });

        }else{

            // NO DATA branch: the header shows the raw description, and the panel holds one
            // centred white label instead of a table. Tapping the header text does nothing here;
            // only the arrow button toggles the panel.
            holder.setIsRecyclable(false);
            holder.textView.setText(model.description);
            holder.textView.setTextSize(16);
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, model.colorId1));
            holder.expandableLayout.setInRecyclerView(true);
            holder.expandableLayout.setBackgroundColor(ContextCompat.getColor(context, model.colorId2));
            holder.expandableLayout.setInterpolator(model.interpolator);
            holder.expandableLayout.setExpanded(expandState.get(position));


            //LAYOUT TO BE ADDED INTO EXPANDABLE LAYOUT
            TextView tv = new TextView(context);
            tv.setText("NO DATA");
            tv.setId(0);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(40, 5, 40, 5);
            tv.setTextColor(Color.WHITE);

            holder.expandableLayout.addView(tv);
            //---------------------------------------------------

            holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreOpen() {
                    createRotateAnimator(holder.buttonLayout, 0f, 180f).start();
                    expandState.put(position, true);
                }

                @Override
                public void onPreClose() {
                    createRotateAnimator(holder.buttonLayout, 180f, 0f).start();
                    expandState.put(position, false);
                }
            });
            holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onClickButton(holder.expandableLayout);
                }
            });
        }



    }

    /**
     * Called by the arrow button in both branches and by the header text when there is data.
     * toggle opens or closes the panel, which in turn fires the onPreOpen/onPreClose callbacks.
     */
    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Builds an animation of the view's rotation property between two angles, lasting 300 ms at
     * constant speed. It is returned unstarted, and the callers start it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout buttonLayout;
        public ExpandableLinearLayout expandableLayout;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.textView);
            buttonLayout = v.findViewById(R.id.button);
            expandableLayout = v.findViewById(R.id.expandableLayout);
        }
    }

    /**
     * Builds one table cell. The text is upper-cased, set at size 10 and padded 40 px on each
     * side. typeface is a Typeface style constant, and the callers pass 0, which is
     * Typeface.NORMAL.
     */
    private TextView getTextView(String text, int color, int typeface, int bgColor) {
        TextView tv = new TextView(context);
        tv.setTextSize(10);
        tv.setText(text.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    private TableRow.LayoutParams getLayoutParams(){
        // Every cell has width 0 and the same weight of 16, so the two cells in a row split its
        // width equally. The 2 px left and bottom margins leave small gaps between cells.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 16);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams(){
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Appends rows to tl for datas indices start_index to end_index inclusive. CUMAC, TAR and
     * TARSEQ add one label/value row per index, numbering the labels from 1 with c. PRE and TARCUR
     * read triples of value, time and date and add three rows for each step.
     */
    public void addData(ArrayList<String> datas, int start_index, int end_index, String tag){

        int c = 1;

        if(tag.equalsIgnoreCase("CUMAC")){
            for (int x = start_index; x<= end_index; x++){
                TableRow tr = new TableRow(context);
                tr.setLayoutParams(getLayoutParams());

                tr.addView(getTextView("Cumulative Active Energy of Previous Month " +(c), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_light_blue_100)));
                tr.addView(getTextView(datas.get(x), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_light_blue_100)));
                tl.addView(tr, getTblLayoutParams());

                c ++;
            }
        }

        if(tag.equalsIgnoreCase("PRE")){
            int c2 = start_index;
            int c3 = 1;
            // Steps by three. For 12–29 this visits 12, 15, …, 27, giving six groups numbered 1–6,
            // and the last read, j+2 = 29, is the final index of the range.
            for(int j=c2; j <= end_index; j+=3){
                //1st tr
                TableRow tr = new TableRow(context);
                tr.setLayoutParams(getLayoutParams());

                tr.addView(getTextView("MD Of Previous Month " +(c3), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tr.addView(getTextView(datas.get(j), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tl.addView(tr, getTblLayoutParams());

                //2nd tr
                TableRow tr1 = new TableRow(context);
                tr1.setLayoutParams(getLayoutParams());

                tr1.addView(getTextView("MD Of Previous Month " +(c3)+ " occuring time.", Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                // The second and third entries of each triple are packed time and date strings.
                // They are reformatted before display.
                tr1.addView(getTextView(convertTime(datas.get(j+1)), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tl.addView(tr1, getTblLayoutParams());

                //3rd tr
                TableRow tr2 = new TableRow(context);
                tr2.setLayoutParams(getLayoutParams());

                tr2.addView(getTextView("MD Of Previous Month " +(c3)+" occuring date", Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tr2.addView(getTextView(convertDate(datas.get(j+2)), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tl.addView(tr2, getTblLayoutParams());

                c3 ++;
            }
        }

        if(tag.equalsIgnoreCase("TAR")){
            for (int x = start_index; x<= end_index; x++){
                TableRow tr = new TableRow(context);
                tr.setLayoutParams(getLayoutParams());

                tr.addView(getTextView("Cumulative Active Energy Of Tarrif " +(c), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_light_blue_100)));
                tr.addView(getTextView(datas.get(x), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_light_blue_100)));
                tl.addView(tr, getTblLayoutParams());

                c ++;
            }
        }

        if(tag.equalsIgnoreCase("TARCUR")){
            int c2 = start_index;
            int c3 = 1;
            // Same triple layout as PRE. The range 36–53 gives j = 36, 39, …, 51, which makes six
            // groups, and the last read is j+2 = 53.
            for(int j=c2; j <= end_index; j+=3){
                //1st tr
                TableRow tr = new TableRow(context);
                tr.setLayoutParams(getLayoutParams());

                tr.addView(getTextView("MD Of Current Month of tarrif" +(c3), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tr.addView(getTextView(datas.get(j), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tl.addView(tr, getTblLayoutParams());

                //2nd tr
                TableRow tr1 = new TableRow(context);
                tr1.setLayoutParams(getLayoutParams());

                tr1.addView(getTextView("MD Of Current Month of tarrif" +(c3)+ " occuring time.", Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tr1.addView(getTextView(convertTime(datas.get(j+1)), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tl.addView(tr1, getTblLayoutParams());

                //3rd tr
                TableRow tr2 = new TableRow(context);
                tr2.setLayoutParams(getLayoutParams());

                tr2.addView(getTextView("MD Of Current Month of tarrif" +(c3)+" occuring date", Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tr2.addView(getTextView(convertDate(datas.get(j+2)), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_yellow_50)));
                tl.addView(tr2, getTblLayoutParams());

                c3 ++;
            }
        }

        if(tag.equalsIgnoreCase("TARSEQ")){
            // Steps one index at a time, so 54–59 gives six rows numbered 1–6.
            for(int j=start_index; j <= end_index; j++){
                //1st tr
                TableRow tr = new TableRow(context);
                tr.setLayoutParams(getLayoutParams());

                tr.addView(getTextView("Tarrif and Time-Sequence " +(c), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_light_blue_100)));
                tr.addView(getTextView(datas.get(j), Color.BLACK, 0, ContextCompat.getColor(context, R.color.material_light_blue_100)));
                tl.addView(tr, getTblLayoutParams());

                c ++;
            }
        }

    }

    /**
     * Strings longer than four characters are parsed as yyMMdd and shown as dd-MM-yyyy, with the
     * two-digit year widened to four digits. Shorter strings are parsed as MMdd and shown as the
     * day followed by the month name abbreviated in the default locale. An empty string takes the
     * MMdd branch, fails to parse and returns null.
     */
    public String convertDate(String datestr){

        DateFormat inputFormat;
        DateFormat outputFormat;
        Date date1;
        String date2 = null;

        if(datestr.length() > 4){
            inputFormat = new SimpleDateFormat("yyMMdd");
            try {
                date1 = inputFormat.parse(datestr);
                outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                date2 = outputFormat.format(date1);
            } catch (ParseException e) {
                // unparseable input yields null
            }
        }
        else {
            inputFormat = new SimpleDateFormat("MMdd");
            try {
                date1 = inputFormat.parse(datestr);
                outputFormat = new SimpleDateFormat("dd-MMM");
                date2 = outputFormat.format(date1);
            } catch (ParseException e) {
                // unparseable input yields null
            }
        }

        return date2;
    }

    /**
     * Strings longer than four characters are parsed as HHmmss: for example "134502" becomes
     * "13:45:02". Otherwise HHmm is used: "0930" becomes "09:30". Parsing and formatting both use
     * the default time zone, so the clock digits come out unchanged.
     */
    public String convertTime(String timestr){

        DateFormat inputFormat;
        DateFormat outputFormat;
        Date date1;
        String date2 = null;

        if(timestr.length() > 4){
            inputFormat = new SimpleDateFormat("HHmmss");
            try {
                date1 = inputFormat.parse(timestr);
                outputFormat = new SimpleDateFormat("HH:mm:ss");
                date2 = outputFormat.format(date1);
            } catch (ParseException e) {
                // unparseable input yields null
            }
        }
        else {
            inputFormat = new SimpleDateFormat("HHmm");
            try {
                date1 = inputFormat.parse(timestr);
                outputFormat = new SimpleDateFormat("HH:mm");
                date2 = outputFormat.format(date1);
            } catch (ParseException e) {
                // unparseable input yields null
            }
        }

        return date2;
    }


}
