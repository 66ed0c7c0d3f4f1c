/*
 * Lists lead records from the local database whose UH_STATUS is '2' or '3' and whose WORK_CENTER
 * starts with the zone passed in the intent, one TableRow per record. A long press on a row starts
 * a selection, and later taps toggle rows in and out of it. The selected SRNO values live in
 * selectedrow, and the grey or white row background mirrors each row's state. The assign menu item
 * opens a dialog listing AO team members; confirming writes the chosen member's payroll into every
 * selected record, then clears the selection and rebuilds the table.
 */
package com.peltavel.easegis.vigilance.activity.Leads.Head;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.network.GetRemark;
import com.peltavel.easegis.vigilance.activity.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AssignedLeadsHead extends BaseAppCompatActivity {
    DBHelper dbHelper;
    TableLayout tl;
    /**
     * Holds row ids (SRNO values as strings), one per grey row; it is cleared only after a
     * successful assignment.
     */
    List<String> selectedrow = new ArrayList<>();
    ProgressDialog dialog;
    FloatingActionButton person;
    /**
     * Assigned in AssignUser before the dialog is shown, so the OK and cancel listeners can
     * dismiss it when clicked.
     */
    AlertDialog confirm;
    /**
     * Comes from the launching intent; it is passed on to MainActivity and written as
     * UNIT_HEAD_PAYROLL when leads are assigned.
     */
    String payroll;
    /**
     * Used as a LIKE prefix on WORK_CENTER; for example zone "N1" becomes the pattern "N1%".
     */
    String zone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_leads_head);
        dbHelper = DBHelper.getInstance(this);
        tl = (TableLayout) findViewById(R.id.tablelay);
        // The extras must be read before addData, because its query depends on zone.
        Intent iinnt=getIntent();
        payroll=iinnt.getStringExtra("payroll");
        zone=iinnt.getStringExtra("zone");

        addData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_back:
                onBackPressed();
                return true;
            case R.id.action_home:
                // Only payroll is forwarded to MainActivity; zone is not.
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("payroll",payroll);
                startActivity(i);
                finish();
                return true;
            case R.id.action_assign:
                AssignUser();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void goBack() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    /**
     * Builds and shows a non-cancelable dialog for picking an AO; the OK listener does the actual
     * update against the current selectedrow.
     */
    private void AssignUser() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_assign_ao, null);
        dialogBuilder.setView(dialogView);
        List<String> mylist = new ArrayList();
        TextView tvHeader=(TextView)dialogView.findViewById(R.id.tvHeader);
        TextView tvselect=(TextView)dialogView.findViewById(R.id.tvselectAO);
        final Spinner spAOList=(Spinner)dialogView.findViewById(R.id.spAOList);
        // Column index 1 is taken as the member's name; the OK handler later looks the payroll up
        // again by that name.
        Cursor getAO=dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS='AO'",null);
        // With no AO rows the spinner gets no adapter, so getSelectedItem returns null and OK does
        // nothing.
        if(getAO.getCount()!=0){
            mylist.add("--Select--");
            while(getAO.moveToNext()){
                String name=getAO.getString(1);
                mylist.add(name);
            }
            // The placeholder is sorted with the names; '-' sorts before letters and digits, so it
            // stays ahead of names that begin with one. If it is left selected, the name lookup
            // matches no row and nothing is updated.
            Collections.sort(mylist);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                 android.R.layout.simple_spinner_item, mylist);
         spAOList.setAdapter(adapter);
        }
        getAO.close();

        Button ok = (Button) dialogView.findViewById(R.id.btnOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, OK returns and leaves the dialog open.
                if (selectedrow.isEmpty()) {
                    return;
                }
                // Builds a quoted IN list: selectedrow ["12","15"] gives "'12','15',", and the
                // substring below drops the trailing comma to give "'12','15'". The emptiness
                // check above keeps the substring from running on an empty string.
                String orderids = "";
                for (int j = 0; j < selectedrow.size(); j++) {
                    orderids = orderids + "'" + selectedrow.get(j) + "',";
                }
                orderids = orderids.substring(0, orderids.length() - 1);
                if (spAOList.getSelectedItem() == null) {
                    return;
                }
                String Assignto=spAOList.getSelectedItem().toString();
                // If several members share a name, moveToFirst takes the first matching row's
                // payroll.
                Cursor getPayroll=dbHelper.getLeadsDB().rawQuery("Select PAYROLL from VIGILANCETEAM where NAME=?",new String[]{Assignto});
                if(getPayroll.getCount()!=0)
                {
                    getPayroll.moveToFirst();
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()).format(new Date());
                    // This local payroll is the assignee's, and it shadows the field; the unit
                    // head's payroll is read through AssignedLeadsHead.this.payroll.
                    String payroll=getPayroll.getString(0);
                    // SRNO values are numeric row ids, so only the other values need binding
                    dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set UH_STATUS = '3', AO_ACTION='1', AO_PAYROLL = ?, UH_ASSIGN_DATE=?, UNIT_HEAD_PAYROLL=? where SRNO in (" + orderids + ");",
                            new Object[]{String.valueOf(payroll), date, String.valueOf(AssignedLeadsHead.this.payroll)});
                    // Clearing the selection before addData keeps selectedrow in step with the
                    // rebuilt rows, which all start white.
                    confirm.dismiss();
                    selectedrow.clear();
                    addData();
                }
                // The cursor is closed whether or not a payroll was found.
                getPayroll.close();
            }
        });
        Button cancle = (Button) dialogView.findViewById(R.id.btnCancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
            }
        });

        // The listeners above only run on a click, which happens after this assignment, so confirm
        // is set by the time they use it.
        confirm = dialogBuilder.create();
        confirm.show();
        confirm.setCancelable(false);
        confirm.setCanceledOnTouchOutside(false);
    }
    /**
     * Converts a "yyyy-MM-dd'T'HH:mm:ss" value into "dd-MM-yyyy HH:mm:ss" for display. Text that
     * doesn't parse, such as a value without the 'T' separator, is returned unchanged.
     */
    private String getDateTime(String receiveddate){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format1=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date dt=null;
        try {
            dt=formatter.parse(receiveddate);

        } catch(ParseException pe) {
            return receiveddate;
        }
        return format1.format(dt);
    }
    /**
     * Builds one body cell with upper-cased, centered 12sp text; title must be non-null because
     * toUpperCase is called on it.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(12);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());

        return tv;
    }
    /**
     * Same as getTextView, except that it also paints bgColor as the cell background.
     */
    private TextView getTextViewHeader(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(12);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }
    @SuppressWarnings("deprecation")
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 0, 0, 1);

        return params;
    }
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Adds eight header cells; their order must match the eight cells addData adds to each body
     * row.
     */
    public void addHeaders(){
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(getLayoutParams());
                    tr.addView(getTextViewHeader(0, "Meter No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "CA Number", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "Received Date", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "Name", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "Abnormality Type", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "Status", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "Order No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
                    tr.addView(getTextViewHeader(0, "Assigned To", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tl.addView(tr, getTblLayoutParams());

    }
    public void addData() {
        // Removing every row first lets addData be called again to rebuild the table without
        // leaving duplicate rows.
        tl.removeAllViews();
        addHeaders();
        Cursor getDetails=dbHelper.getLeadsDB().rawQuery("Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3') AND WORK_CENTER like ?",new String[]{zone+"%"});
        int i=0;
        if(getDetails.getCount()!=0) {
            while (getDetails.moveToNext()) {
                i++;
                TableRow tableRow = new TableRow(this);
                // The row's view id is the first column parsed as an int; it is the value stored
                // in selectedrow and put into the SRNO IN list. Text that isn't numeric throws
                // NumberFormatException, and an id of 0 is ignored by both row listeners.
                tableRow.setId(Integer.parseInt(getDetails.getString(0)));
                tableRow.setClickable(true);
                tableRow.setLongClickable(true);
                tableRow.setLayoutParams(getLayoutParams());
                tableRow.addView(getTextView(i, getDetails.getString(getDetails.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // The CA number cell has its own click listener, so a tap on it opens that lead's
                // remarks through GetRemark instead of toggling the row.
                final TextView tv=getTextView(i, getDetails.getString(getDetails.getColumnIndex("CA_NUMBER")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                tv.setTextColor(Color.BLUE);
                tv.setPaintFlags(tv.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
                // The order number is captured in a final local so that each row's listener keeps
                // its own value.
                final String LEAD_ORDERNO=getDetails.getString(getDetails.getColumnIndex("LEAD_ORDERNO"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GetRemark(AssignedLeadsHead.this,LEAD_ORDERNO).execute();
                    }
                });
                tableRow.addView(tv);
                // The received date is shown in dd-MM-yyyy form when it parses.
                tableRow.addView(getTextView(i, getDateTime(getDetails.getString(getDetails.getColumnIndex("UH_RECEIVED_DATE"))), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tableRow.addView(getTextView(i, getDetails.getString(getDetails.getColumnIndex("CUSTOMER_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tableRow.addView(getTextView(i, getDetails.getString(getDetails.getColumnIndex("ABNORMALITY_TYPE")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // The query allows only '2' or '3', so exactly one of these labels is added and
                // each row keeps eight cells.
                if(getDetails.getString(getDetails.getColumnIndex("UH_STATUS")).equals("2")){
                    tableRow.addView(getTextView(i, "Assigned", Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                }
                else if(getDetails.getString(getDetails.getColumnIndex("UH_STATUS")).equals("3")){
                    tableRow.addView(getTextView(i, "Reassigned", Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));

                }
                tableRow.addView(getTextView(i, getDetails.getString(getDetails.getColumnIndex("LEAD_ORDERNO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // The "Assigned To" column shows the AO payroll stored on the record.
                tableRow.addView(getTextView(i, getDetails.getString(getDetails.getColumnIndex("AO_PAYROLL")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // The listeners cast the background to ColorDrawable and compare its color, so
                // every row must start with this solid white.
                tableRow.setBackgroundColor(Color.rgb(255, 255, 255));
                // A tap toggles selection only once a long press has started selecting
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int rowid = v.getId();
                        if (rowid != 0) {
                            // With selectedrow empty, taps do nothing, so selection can only start
                            // with a long press.
                            if (selectedrow.size() > 0) {
                                TableRow tv = (TableRow) v;
                                ColorDrawable viewColor = (ColorDrawable) tv.getBackground();
                                int colorId = viewColor.getColor();
                                // A grey row (220,220,220) is deselected and its id removed; any
                                // other color is turned grey and its id added.
                                if (colorId == Color.rgb(220, 220, 220)) {
                                    tv.setBackgroundColor(Color.rgb(255, 255, 255));
                                    selectedrow.remove(String.valueOf(rowid));
                                } else {
                                    tv.setBackgroundColor(Color.rgb(220, 220, 220));
                                    selectedrow.add(String.valueOf(rowid));
                                }
                            }
                        }
                    }
                });
                tableRow.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int rowid = v.getId();
                        if (rowid != 0) {

                            TableRow tv = (TableRow) v;
                            ColorDrawable viewColor = (ColorDrawable) tv.getBackground();
                            int colorId = viewColor.getColor();
                            // A long press only selects white rows; a grey row stays selected, so
                            // its id is not added twice.
                            if (colorId == Color.rgb(255, 255, 255)) {
                                tv.setBackgroundColor(Color.rgb(220, 220, 220));
                                selectedrow.add(String.valueOf(rowid));
                            }
                        }
                        // Returning true consumes the long press, so no click follows it and the
                        // row is not immediately toggled back.
                        return true;
                    }
                });
                tl.addView(tableRow, getTblLayoutParams());
            }
        }
        // The cursor is closed once every row has been built.
        getDetails.close();
    }

}
