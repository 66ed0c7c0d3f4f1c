/*
 * Shows, as a table of tappable rows, the leads in the local VIGI_DIGI_DETAILS table that wait on
 * the AO whose payroll arrives in the intent. onCreate reads the extras and calls addData, which
 * clears the table and rebuilds the header and one row per matching lead. Tapping a row looks the
 * lead up again by the order number in its last cell and opens either SIR generation or the AO
 * action screen for a result. Tapping the second cell fetches remarks for that order. A SIR upload
 * result code starts an upload task. A dialog can also reassign a set of SRNOs to another AO and
 * then rebuild the table.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.network.GetRemark;
import com.peltavel.easegis.vigilance.activity.MainActivity;
import com.peltavel.easegis.vigilance.activity.SIR.SIR_GENERATION;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PendingLeadsAO extends BaseAppCompatActivity {

    private static final String TAG = "PendingLeadsAO";
    /**
     * Both screens are launched with this code, and onActivityResult only handles this code.
     */
    public static final int REQUEST_CODE_PENDING_LEADS = 23452;
    AlertDialog confirm;
    /**
     * SRNO values that AssignUser joins into a quoted IN list for the reassignment update.
     */
    List<String> selectedrow = new ArrayList<>();
    DBHelper dbHelper;
    TableLayout tl;
    /**
     * payroll filters the lead query and is passed on to every screen launched from here.
     */
    String payroll, zone;
    ProgressDialog dialog;
    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_leads_ao);
        dbHelper = DBHelper.getInstance(this);
        tl = (TableLayout) findViewById(R.id.tablelay);
        Intent intent = getIntent();
        payroll = intent.getStringExtra("payroll");
        zone = intent.getStringExtra("zone");
        // Must run after tl is bound, because addData clears and fills that table.
        addData();
    }

    /**
     * Reorders the stored timestamp for display, day first, with the 'T' replaced by a space.
     * Parse ignores any text after the seconds. A date in another form is shown as stored.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetSdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = sourceSdf.parse(receiveddate);
        } catch (ParseException e) {
            return receiveddate;
        }
        return targetSdf.format(date);
    }

    /**
     * Cell order here must match the row cells: the click handler reads meter number at index 0,
     * the second cell at 1, abnormality at 4 and order number at 6.
     */
    public void addHeaders() {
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

    /**
     * Removes every view first, the header included, and adds the header back only when the query
     * returns rows, so an empty result leaves an empty table. Columns other than METER_NO are read
     * by position, so they depend on the column order of VIGI_DIGI_DETAILS under Select *.
     */
    public void addData() {
        tl.removeAllViews();
        // String.valueOf turns a missing payroll extra into the text "null", so the query then
        // matches only rows whose AO_PAYROLL is that text.
        Cursor cursor = dbHelper.getLeadsDB().rawQuery("Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3') AND AO_ACTION=1 AND AO_PAYROLL = ?", new String[]{String.valueOf(payroll)});
        if (cursor.getCount() != 0) {
            addHeaders();
            Integer i = 0;
            while (cursor.moveToNext()) {
                i = i + 1;
                // The 1-based counter becomes the id of every cell in the row, so cells in one row
                // share an id. The row itself gets a different id below.
                int rowId = i;
                final TableRow tr = new TableRow(this);
                // The row id is the first column parsed as an int, and the click handler reads it
                // from the tapped row. A value of 0 makes the row inert, and a non-numeric value
                // throws here.
                tr.setId(Integer.parseInt(cursor.getString(0)));
                tr.setClickable(true);
                tr.setLongClickable(true);
                tr.setLayoutParams(getLayoutParams());
                // getTextView calls toUpperCase on its text, so a null column value here or in any
                // other cell throws while the table is built.
                tr.addView(getTextView(rowId, cursor.getString(cursor.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // Underlined link that shows the remarks of the lead order.
                TextView leadOrderTextView = getTextView(rowId, cursor.getString(4), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                leadOrderTextView.setTextColor(Color.BLUE);
                leadOrderTextView.setPaintFlags(leadOrderTextView.getPaintFlags() |
                        Paint.UNDERLINE_TEXT_FLAG);
                // Captured as final for the remarks listener. Column 10 also fills the Order No.
                // cell.
                final String leadOrderNo = cursor.getString(10);
                leadOrderTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new GetRemark(PendingLeadsAO.this, leadOrderNo).execute();
                    }
                });
                tr.addView(leadOrderTextView);
                // Column 5 is shown through getDateTime. Text that does not parse is shown
                // unchanged.
                tr.addView(getTextView(rowId, getDateTime(cursor.getString(5)), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tr.addView(getTextView(rowId, cursor.getString(6), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));

                tr.addView(getTextView(rowId, cursor.getString(7), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // Every listed row is labelled Pending, whatever its UH_STATUS.
                tr.addView(getTextView(rowId, "Pending", Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                tr.addView(getTextView(rowId, cursor.getString(10), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));

                tr.setBackgroundColor(Color.rgb(255, 255, 255));
                tr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the row's id, taken from the first column, not the display
                        // counter used for the cells.
                        int rowId = v.getId();
                        if (rowId != 0) {
                            TableRow tr = (TableRow) v;
                            TextView meterNo = (TextView) tr.getChildAt(0);
                            TextView caNo = (TextView) tr.getChildAt(1);
                            TextView orderNo = (TextView) tr.getChildAt(6);
                            TextView abnormality = (TextView) tr.getChildAt(4);
                            String mNo = meterNo.getText().toString();
                            String cNo = caNo.getText().toString();
                            String oNo = orderNo.getText().toString();
                            String abnormalityType = abnormality.getText().toString();
                            // A fresh query is needed because the list cursor is closed once
                            // addData returns. The order number comes from the cell text, which
                            // getTextView uppercased, so a stored order number with lowercase
                            // letters finds no row.
                            Cursor cusor = dbHelper.getLeadsDB().rawQuery("Select * from VIGI_DIGI_DETAILS where LEAD_ORDERNO = ?", new String[]{oNo});
                            // When no lead matches the order number, the tap does nothing.
                            if (cusor.getCount() != 0) {
                                cusor.moveToFirst();
                                // AO action "2" continues in the SIR generation screen.
                                if (cusor.getString(cusor.getColumnIndex("AO_ACTION")).toString().equals("2")) {
                                    String orderNumber = cusor.getString(cusor.getColumnIndex("LEAD_ORDERNO"));
                                    Intent in = new Intent(PendingLeadsAO.this, SIR_GENERATION.class);
                                    in.putExtra("key_lead_order_no", orderNumber);
                                    in.putExtra("payroll", payroll);
                                    in.putExtra("class", PendingLeadsAO.class.getSimpleName());
                                    // The result comes back in onActivityResult, which uploads if
                                    // SIR generation reports an upload.
                                    startActivityForResult(in, REQUEST_CODE_PENDING_LEADS);
                                } else {
                                    // Any other AO_ACTION value opens AoAction with the uppercased
                                    // texts read from the row's cells.
                                    Intent in = new Intent(PendingLeadsAO.this, AoAction.class);
                                    in.putExtra("meter_no", mNo);
                                    in.putExtra("ca_no", cNo);
                                    in.putExtra("order_no", oNo);
                                    in.putExtra("abnormality_type", abnormalityType);
                                    in.putExtra("payroll", payroll);
                                    startActivityForResult(in, REQUEST_CODE_PENDING_LEADS);
                                }
                            }
                            cusor.close();
                        }

                    }
                });
                tl.addView(tr, getTblLayoutParams());
            }
        }
        // Closed after the loop. The row listeners never use this cursor.
        cursor.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_action_ao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_back:
                onBackPressed();
                return true;
            // Passes payroll on to the main screen and finishes this one.
            case R.id.action_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("payroll", payroll);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goBack() {
        // Unlike the home menu action, this starts the main screen without the payroll extra.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a non-cancelable dialog with a spinner of AO names. OK writes the chosen AO's payroll
     * onto the SRNOs in selectedrow. Cancel only closes the dialog.
     */
    private void AssignUser() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        View promptView = getLayoutInflater().inflate(R.layout.activity_assign_ao, null);
        builder1.setView(promptView);
        List<String> list = new ArrayList<>();
        TextView tv = promptView.findViewById(R.id.tvHeader);
        TextView tv1 = promptView.findViewById(R.id.tvselectAO);
        final Spinner spAOList = promptView.findViewById(R.id.spAOList);
        // Column 1 of each VIGILANCETEAM row with AO access supplies the spinner entries.
        Cursor cursor = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS='AO'", null);
        if (cursor.getCount() != 0) {
            list.add("--Select--");
            while (cursor.moveToNext()) {
                list.add(cursor.getString(1));
            }
            // The placeholder is sorted together with the names, so it stays first only while
            // every name sorts after it.
            Collections.sort(list);
            ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
            spAOList.setAdapter(aa);
        }
        // The OK handler looks up the payroll by name, so it acts on whatever entry is selected
        // when OK is tapped.
        Button yes = promptView.findViewById(R.id.btnOK);
        yes.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       String s = "";
                                       for (int i = 0; i < selectedrow.size(); i++) {
                                           s += "'" + selectedrow.get(i) + "',";
                                       }
                                       // Drops the trailing comma, e.g. selectedrow ["12","15"]
                                       // gives "'12','15',", which becomes "'12','15'".
                                       String SelectedSRNO = s.substring(0, s.length() - 1);
                                       String aoname = spAOList.getSelectedItem().toString();
                                       Cursor c = dbHelper.getLeadsDB().rawQuery("Select PAYROLL from VIGILANCETEAM where NAME = ?", new String[]{aoname});
                                       // If the selected name has no VIGILANCETEAM row, the
                                       // placeholder included, nothing is updated and the dialog
                                       // stays open.
                                       if (c.getCount() != 0) {
                                           c.moveToFirst();
                                           String aopayroll = c.getString(0);
                                           // Marks the selected SRNOs with UH_STATUS 2 and the new
                                           // AO's payroll, then closes the dialog and rebuilds the
                                           // table. The list query filters on AO_PAYROLL, so a
                                           // lead now held by a different AO drops out of this
                                           // list.
                                           dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set UH_STATUS = '2', AO_PAYROLL = ? where SRNO in (" + SelectedSRNO + ");", new Object[]{String.valueOf(aopayroll)});
                                           confirm.dismiss();
                                           addData();
                                       }
                                   }
                               }
        );
        Button ok = promptView.findViewById(R.id.btnCancle);
        ok.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      confirm.dismiss();
                                  }
                              }
        );
        // Stored in the field so that both button handlers can dismiss this dialog.
        confirm = builder1.create();
        confirm.show();
        // With both flags off, the dialog closes only through its two buttons.
        confirm.setCancelable(false);
        confirm.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds one data cell. The text is uppercased, and bgcolor does not set the cell's background
     * here.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgcolor) {
        TextView tv = new TextView(this);
        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(12);
        // Uppercasing changes what the row click handler later reads back from the cell.
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    /**
     * Same as getTextView but also paints the background. Header cells all get id 0.
     */
    private TextView getTextViewHeader(int id, String title, int color, int typeface, int bgcolor) {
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
        tv.setBackgroundColor(bgcolor);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    /**
     * Returns a new params object for each view. The 1-pixel left and bottom margins leave thin
     * gaps between cells.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 0, 0, 1);
        return params;
    }

    /**
     * Each row spans the table width and is as tall as its cells.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_PENDING_LEADS:
                // Only the upload result from SIR generation does anything. Other result codes,
                // the AoAction result among them, leave the table as it is, without calling
                // addData.
                if (resultCode == SIR_GENERATION.RESULT_CODE_UPLOAD_SIR) {
                    // The callback only logs the status code and uploaded id. It does not refresh
                    // the list or tell the user.
                    PostUploadDataAsync1 postUploadDataAsync1 = new PostUploadDataAsync1(PendingLeadsAO.this, new PostUploadDataAsync1.AsyncResponse() {
                        @Override
                        public void processStarted() {
                        }

                        @Override
                        public void processFinish(String statusCode, int uploadedId) {
                            Log.d(TAG, "processFinish: " + statusCode);
                            Log.d(TAG, "processFinish: " + uploadedId);
                        }
                    });
                    postUploadDataAsync1.execute();
                }
                break;
        }

    }
}
