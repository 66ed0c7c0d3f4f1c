/*
 * Lists pending leads for one zone in a table and lets the user assign the selected leads to an AO
 * from the same zone. onCreate reads the payroll and zone extras and calls addData, which rebuilds
 * the table from the local leads database. Row clicks and long clicks collect lead serial numbers
 * in selectedrow. The assign menu action opens a dialog whose OK button writes the assignment for
 * all selected serial numbers, clears the selection and calls addData again, so assigned rows drop
 * out of the list.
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
import android.view.LayoutInflater;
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

public class TodaysLeadsHead extends BaseAppCompatActivity {


    TableLayout tl;
    /**
     * Serial numbers of the highlighted rows, kept as strings. The row listeners in addData fill
     * it, the OK button in AssignUser reads it, and it is cleared only after an assignment is
     * written.
     */
    List<String> selectedrow = new ArrayList<>();
    DBHelper dbHelper;
    /**
     * Set by AssignUser through create() before the dialog is shown, so the OK and Cancel
     * listeners can dismiss it through this field.
     */
    AlertDialog confirm;
    ProgressDialog dialog;
    String payroll, zone;
    FloatingActionButton person;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_leads_head);
        tl = (TableLayout) findViewById(R.id.tablelay);
        dbHelper = DBHelper.getInstance(this);
        Intent i = getIntent();
        // If an extra is absent, zone becomes the text "null" in the AO query and the prefix
        // "null%" in addData.
        payroll = i.getStringExtra("payroll");
        zone = i.getStringExtra("zone");
        addData();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only these three item ids are handled here; any other item goes to the superclass.
        switch (id) {
            case R.id.action_assign:
                AssignUser();
                return true;
            case R.id.action_back:
                onBackPressed();
                return true;
            case R.id.action_home:
                // Passes payroll on to MainActivity and finishes this screen so it is not left on
                // the back stack.
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("payroll", payroll);
                startActivity(i);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_action, menu);
        return super.onCreateOptionsMenu(menu);
    }


    private void goBack() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void AssignUser() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_assign_ao, null);
        dialog.setView(dialogView);
        List<String> UserName = new ArrayList<>();

        TextView tvHeader = dialogView.findViewById(R.id.tvHeader);
        TextView tvselectAO = dialogView.findViewById(R.id.tvselectAO);
        final Spinner spAOList = dialogView.findViewById(R.id.spAOList);

        // The OK handler later looks up the chosen spinner text by NAME, so column 1 of these rows
        // is expected to hold that same value.
        Cursor userData = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS='AO' and ZONE=?", new String[]{String.valueOf(zone)});
        // With no AO in the zone the spinner gets no adapter, so getSelectedItem stays null and OK
        // returns without writing.
        if (userData.getCount() != 0) {
            UserName.add("--Select--");
            while (userData.moveToNext()) {
                UserName.add(userData.getString(1));
            }
            // The placeholder sorts with the names; it usually lands first because '-' orders
            // before letters and digits.
            Collections.sort(UserName);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, UserName);
            spAOList.setAdapter(adapter);
        }
        userData.close();


        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, OK does nothing and the dialog stays open.
                if (selectedrow.isEmpty()) {
                    return;
                }
                String srno = "";

                for (int i = 0; i < selectedrow.size(); i++) {
                    srno = srno + "'" + selectedrow.get(i) + "',";
                }
                // Removes the trailing comma, e.g. selection ["12","15"] builds "'12','15'," and
                // becomes "'12','15'" for the IN list.
                srno = srno.substring(0, srno.length() - 1);

                if (spAOList.getSelectedItem() == null) {
                    return;
                }
                String name = spAOList.getSelectedItem().toString();
                // The cursor is named payroll and hides the field, which is why the update below
                // reaches the field through TodaysLeadsHead.this. Choosing the placeholder matches
                // no NAME, so nothing is written and the dialog stays open.
                Cursor payroll = dbHelper.getLeadsDB().rawQuery("Select PAYROLL from VIGILANCETEAM where NAME=?", new String[]{name});
                if (payroll.getCount() != 0) {
                    payroll.moveToFirst();
                    String aoPayroll = payroll.getString(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String currentDate = sdf.format(new Date());
                    // srno holds only numeric row ids, the other values are bound
                    dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set UH_STATUS = '2', AO_ACTION='1', AO_PAYROLL = ?, UH_ASSIGN_DATE=?, UNIT_HEAD_PAYROLL=?  where SRNO in (" + srno + ");",
                            new Object[]{String.valueOf(aoPayroll), currentDate, String.valueOf(TodaysLeadsHead.this.payroll)});
                    // The update moves these rows off UH_STATUS 1. Clearing the selection before
                    // addData means the rebuilt table starts with no ids held for rows that are no
                    // longer shown.
                    confirm.dismiss();
                    selectedrow.clear();
                    addData();
                }
                payroll.close();


            }
        });
        Button btnCancle = (Button) dialogView.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.dismiss();
            }
        });


        confirm = dialog.create();
        confirm.show();
        // Taps outside and the back key do not close the dialog, so only the two buttons end it.
        confirm.setCancelable(false);
        confirm.setCanceledOnTouchOutside(false);
    }

    /**
     * Converts a "yyyy-MM-dd'T'HH:mm:ss" value to "dd-MM-yyyy HH:mm:ss". Text that does not parse
     * is returned unchanged, and a null value makes parse throw NullPointerException.
     */
    private String getDateTime (String receiveddate) {
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat goal = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        try {
            date = outFormat.parse(receiveddate);
        } catch (ParseException e) {
            return receiveddate;
        }


        return (goal.format(date));
    }

    /**
     * Unlike getTextViewHeader, no background is set, so the row colour that the click listeners
     * toggle shows through every cell.
     */
    private TextView getTextView (int id, String title, int color, int typeface, int bgColor) {

        TextView tv = new TextView(this);

        try {

            tv.setId(id);


        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv.setTextSize(12);
        // title must not be null, so a null database column in a displayed field makes toUpperCase
        // throw.
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());

        return tv;

    }

    private TextView getTextViewHeader (int id, String title, int color, int typeface, int bgColor) {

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

    /**
     * Cell layout params; the margins leave a thin separator between cells.
     */
    private TableRow.LayoutParams getLayoutParams () {
        TableRow.LayoutParams p = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);
        p.setMargins(1, 0, 0, 1);
        return p;
    }

    /**
     * Layout params for rows added to the table.
     */

    private TableLayout.LayoutParams getTblLayoutParams () {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /***
     * This is used to generate Headers*
     */

    public void addHeaders () {
        // The header row gets no listeners and no id, so it can never enter selectedrow.
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(getLayoutParams());
        tr.addView(getTextViewHeader(0, "Meter No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tr.addView(getTextViewHeader(0, "CA Number", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tr.addView(getTextViewHeader(0, "Received Date", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tr.addView(getTextViewHeader(0, "Name", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tr.addView(getTextViewHeader(0, "Abnormality Type", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tr.addView(getTextViewHeader(0, "Status", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tr.addView(getTextViewHeader(0, "Order No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));

        tl.addView(tr, getTblLayoutParams());
    }

    /***
     * This is used to generate Data (every Rows...)*
     */

    public void addData () {
        // Removes the old rows and header before rebuilding, so repeated calls do not stack
        // duplicate rows.
        tl.removeAllViews();
        addHeaders();

        // Pending leads (UH_STATUS 1) whose WORK_CENTER starts with the zone and whose
        // TRANSACTION_DATE is on or after today's date from SQLite; the '-0 day' modifier leaves
        // 'now' unshifted.
        Cursor data = dbHelper.getLeadsDB().rawQuery("Select * from VIGI_DIGI_DETAILS where UH_STATUS=1 AND WORK_CENTER like ? and TRANSACTION_DATE >= date('now','-0 day')", new String[]{zone + "%"});

        if (data.getCount() != 0) {

            Integer rowId = 0;

            while (data.moveToNext()) {

                rowId = rowId + 1;

                TableRow tr = new TableRow(this);
                // The row id is column 0 parsed as an int and later goes into the SRNO IN list, so
                // it must be an integer string or parseInt throws. An id of 0 is ignored by both
                // listeners.
                tr.setId((Integer.parseInt(data.getString(0))));
                tr.setClickable(true);
                tr.setLongClickable(true);
                tr.setLayoutParams(getLayoutParams());
                // rowId counts rows from 1 and is used as the id for every cell in the row, so the
                // cells of one row share an id.
                tr.addView(getTextView(rowId, data.getString(data.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                TextView caNumbertv;
                caNumbertv = getTextView(rowId, data.getString(data.getColumnIndex("CA_NUMBER")), Color.BLUE, Typeface.BOLD, Color.rgb(255, 255, 255));
                caNumbertv.setTextColor(Color.BLUE);
                caNumbertv.setPaintFlags(caNumbertv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Captured so that the CA number link runs GetRemark for this row's order number.
                String orderNo = data.getString(data.getColumnIndex("LEAD_ORDERNO"));

                caNumbertv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view) {
                        new GetRemark(TodaysLeadsHead.this, orderNo).execute();
                    }
                });
                tr.addView(caNumbertv);
                tr.addView(getTextView(rowId, getDateTime(data.getString(data.getColumnIndex("UH_RECEIVED_DATE"))), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tr.addView(getTextView(rowId, data.getString(data.getColumnIndex("CUSTOMER_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tr.addView(getTextView(rowId, data.getString(data.getColumnIndex("ABNORMALITY_TYPE")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // Fixed text, since the query returns only rows with UH_STATUS 1.
                tr.addView(getTextView(rowId, "Pending", Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tr.addView(getTextView(rowId, data.getString(data.getColumnIndex("LEAD_ORDERNO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tr.setBackgroundColor(Color.rgb(255, 255, 255));

                tr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view) {
                        int id = view.getId();
                        if (id != 0) {
                            // A plain tap only toggles once a long press has started a selection;
                            // grey 220 marks a selected row. Example: long press row 12 gives
                            // ["12"], tapping row 15 gives ["12","15"], tapping row 12 again turns
                            // it white and leaves ["15"].
                            if (selectedrow.size() > 0) {
                                TableRow row = (TableRow) view;
                                // The cast holds because the background was set with
                                // setBackgroundColor, which installs a ColorDrawable.
                                ColorDrawable row_color = (ColorDrawable) row.getBackground();
                                if (row_color.getColor() == Color.rgb(220, 220, 220)) {
                                    row.setBackgroundColor(Color.rgb(255, 255, 255));
                                    selectedrow.remove(String.valueOf(id));
                                } else {
                                    row.setBackgroundColor(Color.rgb(220, 220, 220));
                                    selectedrow.add(String.valueOf(id));
                                }
                            }
                        }
                    }
                });
                tr.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick (View view) {
                        int id = view.getId();

                        if (id != 0) {
                            TableRow row = (TableRow) view;
                            ColorDrawable row_color = (ColorDrawable) row.getBackground();

                            // Only a white row is added, so repeated long presses never put the
                            // same id in twice. Returning true consumes the event, so no tap
                            // toggle follows.
                            if (row_color.getColor() == Color.rgb(255, 255, 255)) {
                                row.setBackgroundColor(Color.rgb(220, 220, 220));
                                selectedrow.add(String.valueOf(id));
                            }
                        }

                        return true;

                    }
                });
                tl.addView(tr, getTblLayoutParams());
            }
        }
        data.close();
    }
}
