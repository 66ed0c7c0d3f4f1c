/*
 * Shows the leads assigned to the officer named by the "payroll" extra as a table built in code,
 * in one of three modes taken from the "key_lead_type" extra. addData clears both tables and calls
 * addHeaders, which puts the header row in its own TableLayout and seeds per-column widest-text
 * trackers. It then runs a mode-specific query on VIGI_DIGI_DETAILS and adds one row per record,
 * widening the trackers as it goes. A background thread then resizes every header and data cell to
 * the final widest text of its column, so the two tables line up. Tapping a CA number fetches
 * remarks for that order, and tapping a row in a non-verified mode opens SIR_GENERATION or
 * AoAction. onActivityResult handles what those screens send back.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.network.GetRemark;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.PdfGenerationActivity;
import com.peltavel.easegis.vigilance.activity.SIR.SIR_GENERATION;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeadsAOActivity extends BaseAppCompatActivity {

    /**
     * Passed to both child screens; onActivityResult ignores any result that does not carry this
     * code.
     */
    public static final int REQUEST_CODE_LEADS_AO = 23452;
    private static final String TAG = "LeadsAOActivity";
    AlertDialog confirm;
    ProgressDialog dialog;
    DBHelper dbHelper;
    /**
     * Officer identifier from the launching intent. It is the single query parameter and is
     * forwarded to every screen this activity opens.
     */
    String payroll;
    /**
     * tl holds the data rows and tlh holds the header row. Because they are separate tables, their
     * column widths are only kept equal by explicit setWidth calls.
     */
    TableLayout tl, tlh;
    TableRow trh;
    /**
     * Per-column widest text seen so far (maxStr) and its character count (maxLength). Index order
     * is sr no, meter, CA, received date, name, processing group, status, order no, which matches
     * the order cells are added to each row.
     */
    int[] maxLength = new int[8];
    String[] maxStr = new String[8];
    /**
     * Replaced in onCreate from the intent extra, and also decides the query used in addData and
     * whether row taps do anything.
     */
    private LEADS_AO_TYPE type = LEADS_AO_TYPE.PENDING;
    /**
     * Pixels added to each cell's measured text width.
     */
    private int padding = 30;

    List<String> selectedrow = new ArrayList<String>();
    /**
     * Scratch rectangle reused by every getTextBounds call in the row loop; the background resize
     * uses its own.
     */
    Rect bounds = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_leads_ao);

        tl = (TableLayout) findViewById(R.id.tablelay);
        tlh = (TableLayout) findViewById(R.id.fixed_column);
        dbHelper = DBHelper.getInstance(this);

        Intent intent = getIntent();
        payroll = intent.getStringExtra("payroll");

        // The extra is required: switching on a null enum reference throws NullPointerException,
        // so the default branch only covers non-null values.
        type = (LEADS_AO_TYPE) intent.getSerializableExtra("key_lead_type");
        switch (type) {
            case TODAYS:
                setTitle("Today's Leads to Verify");
                break;
            case VERIFIED:
                setTitle("Verified Leads Status");
                break;
            case PENDING:
            default:
                setTitle("Pending Leads to Verify");
        }

        // Builds the header and rows right away; the title set above is the only other work that
        // depends on type here.
        addData();
    }

    /**
     * Reformats a T-separated "yyyy-MM-dd'T'HH:mm:ss" timestamp into day-first "dd-MM-yyyy
     * HH:mm:ss" text.
     */
    private String getDateTime(String receiveddate) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat present_inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        try {
            date = inputFormat.parse(receiveddate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that fails to parse is returned unchanged, so a non-null input never turns into
            // null.
            return receiveddate;
        }

        receiveddate = outputFormat.format(date);
        return receiveddate;
    }

    /**
     * Must run before any data row is built, because it resets maxStr and maxLength to the header
     * texts. That way every column starts at least as wide as its title.
     */
    public void addHeaders() {
        /** Create a TableRow dynamically **/
        trh = new TableRow(this);
        trh.setLayoutParams(getLayoutParams());

        // Every header cell gets id 0 and the same white-on-rose colours.
        TextView label_set_id = getTextViewHeader(0, "Sr. No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_meter_no = getTextViewHeader(0, "Meter No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_ca_no = getTextViewHeader(0, "CA Number", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_received_date = getTextViewHeader(0, "Received Date", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_name = getTextViewHeader(0, "Name", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_pw = getTextViewHeader(0, "Processing Group", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_status = getTextViewHeader(0, "Status", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_order_no = getTextViewHeader(0, "Order No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));

        trh.addView(label_set_id); // add the column to the table row here
        trh.addView(label_meter_no); // add the column to the table row here
        trh.addView(label_ca_no); // add the column to the table row here
        trh.addView(label_received_date); // add the column to the table row here
        trh.addView(label_name); // add the column to the table row here
        trh.addView(label_pw); // add the column to the table row here
        trh.addView(label_status); // add the column to the table row here
        trh.addView(label_order_no); // add the column to the table row here

        // Read back from the view rather than from the literals, so the stored text is the
        // uppercased form the cell shows, e.g. "SR. NO." with length 7.
        maxStr[0] = label_set_id.getText().toString();
        maxStr[1] = label_meter_no.getText().toString();
        maxStr[2] = label_ca_no.getText().toString();
        maxStr[3] = label_received_date.getText().toString();
        maxStr[4] = label_name.getText().toString();
        maxStr[5] = label_pw.getText().toString();
        maxStr[6] = label_status.getText().toString();
        maxStr[7] = label_order_no.getText().toString();

        maxLength[0] = maxStr[0].length();
        maxLength[1] = maxStr[1].length();
        maxLength[2] = maxStr[2].length();
        maxLength[3] = maxStr[3].length();
        maxLength[4] = maxStr[4].length();
        maxLength[5] = maxStr[5].length();
        maxLength[6] = maxStr[6].length();
        maxLength[7] = maxStr[7].length();

        /** Add the TableRow to the TableLayout */
        tlh.addView(trh, getTblLayoutParams());
    }

    public void addData() {

        /********* Adding Headers **********/
        tlh.removeAllViews();
        tl.removeAllViews();

        // Both tables were emptied just above, so calling addData again rebuilds the table instead
        // of appending a second header and duplicate rows.
        addHeaders();

        // Every mode keeps UH_STATUS 2 or 3, binds payroll as AO_PAYROLL, excludes processing
        // groups 31, 44 and 45, and sorts newest assign date first.
        String query = "";
        switch (type) {
            // The <= comparison keeps every lead assigned up to and including today's UTC date. It
            // is a text comparison, so it only differs from PENDING by dropping leads whose
            // normalized date sorts after today.
            case TODAYS:
                // UH_ASSIGN_DATE is read as yyyy-mm-dd (dd-mm-yyyy text is turned round first) and
                // compared with today's date.
                query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3') AND AO_ACTION=1 AND AO_PAYROLL = ? and (case when substr(UH_ASSIGN_DATE,3,1)='-' then substr(UH_ASSIGN_DATE,7,4)||'-'||substr(UH_ASSIGN_DATE,4,2)||'-'||substr(UH_ASSIGN_DATE,1,2) else substr(UH_ASSIGN_DATE,1,10) end) <= date('now','-0 day')  AND PROCESSING_GROUP NOT IN ('31','44','45') ORDER BY UH_ASSIGN_DATE DESC";
                break;
            // AO_ACTION=1 marks leads still waiting for the officer's action.
            case PENDING:
                query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3') AND AO_ACTION=1 AND AO_PAYROLL = ? AND PROCESSING_GROUP NOT IN ('31','44','45') ORDER BY UH_ASSIGN_DATE DESC";
                break;
            // Takes leads already acted on (AO_ACTION 2, 3 or 4) whose received date is at least
            // seven days back, again compared as text. The computed STATUS column is the AO action
            // description when ao_action holds a real value, else the UH status description.
            case VERIFIED:
                query = "select *,case " +
                        " when (d.ao_action is not null and d.ao_action != '' and d.ao_action != 'null' COLLATE NOCASE) " +
                        "then (select ao_status.description from VIGI_DIGI_AO_ACTION_MASTER ao_status where ao_status.id=d.ao_action) " +
                        " else (select uh_status.description from VIGI_DIGI_UH_STATUS_MASTER uh_status where uh_status.id=d.uh_status) " +
                        " end STATUS " +
                        " from VIGI_DIGI_DETAILS d where d.UH_STATUS in('2','3') AND d.AO_ACTION in ('2','3','4') AND d.AO_PAYROLL = ? and d.UH_RECEIVED_DATE <= date('now','-7 day') AND d.PROCESSING_GROUP NOT IN ('31','44','45') ORDER BY d.UH_ASSIGN_DATE DESC";
                break;
            default:
                query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS in('2','3') AND AO_ACTION=1 AND AO_PAYROLL = ? AND PROCESSING_GROUP NOT IN ('31','44','45') ORDER BY UH_ASSIGN_DATE DESC";
        }

        // String.valueOf turns a missing payroll into the text "null", which is then matched
        // literally against AO_PAYROLL.
        Cursor c1 = dbHelper.getLeadsDB().rawQuery(query, new String[]{String.valueOf(payroll)});
        Log.e("get pending leads", "" + c1.getCount());
        /** Get Table Data from Database **/
        if (c1.getCount() != 0) {

            // 1-based serial number shown in the first column and used as the view id of every
            // cell in that row.
            Integer sr = 0;

            while (c1.moveToNext()) {
                sr = sr + 1;

                TableRow trb = new TableRow(this);
                // The first column must hold an integer. It becomes the row id, and the click
                // handler ignores rows whose id is 0.
                trb.setId(Integer.parseInt(c1.getString(0)));
                trb.setClickable(true);
                trb.setLongClickable(true);
                trb.setLayoutParams(getLayoutParams());

                String order_no = c1.getString(c1.getColumnIndex("LEAD_ORDERNO"));

                TextView sr_no = getTextView(sr, String.valueOf(sr), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                TextView meter_no = getTextView(sr, c1.getString(c1.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                TextView ca_no = getTextView(sr, c1.getString(c1.getColumnIndex("CA_NUMBER")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                ca_no.setTextColor(Color.BLUE);
                ca_no.setPaintFlags(ca_no.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The order number rides on the tag, so the CA click listener needs no row
                // position or cursor.
                ca_no.setTag(order_no);
                ca_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the tapped cell's order number to GetRemark and starts it.
                        new GetRemark(LeadsAOActivity.this, ((TextView) view).getTag().toString()).execute();
                    }
                });
                TextView received_date = getTextView(sr, c1.getString(c1.getColumnIndex("UH_RECEIVED_DATE")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                TextView cust_name = getTextView(sr, c1.getString(c1.getColumnIndex("CUSTOMER_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                TextView prg = getTextView(sr, c1.getString(c1.getColumnIndex("PROCESSING_GROUP_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                // Every mode but VERIFIED shows "Pending". In VERIFIED a missing STATUS column
                // falls back to "Pending", and a null value becomes the "- - - -" placeholder in
                // getTextView.
                String status = "Pending";
                if (type == LEADS_AO_TYPE.VERIFIED) {
                    try {
                        status = c1.getString(c1.getColumnIndex("STATUS"));
                    } catch (Exception ex) {
                        status = "Pending";
                    }
                }
                TextView ao_iaction = getTextView(sr, status, Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                TextView order_id = getTextView(sr, order_no, Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));

                // Sizes each cell to the widest text known so far (the header, or an earlier row).
                // For example, the first row's serial cell takes the width of "SR. NO." plus 30
                // pixels; the background pass later applies the final maxima.
                sr_no.getPaint().getTextBounds(maxStr[0], 0, maxLength[0], bounds);
                sr_no.setWidth(bounds.width() + padding);
                meter_no.getPaint().getTextBounds(maxStr[1], 0, maxLength[1], bounds);
                meter_no.setWidth(bounds.width() + padding);
                ca_no.getPaint().getTextBounds(maxStr[2], 0, maxLength[2], bounds);
                ca_no.setWidth(bounds.width() + padding);
                received_date.getPaint().getTextBounds(maxStr[3], 0, maxLength[3], bounds);
                received_date.setWidth(bounds.width() + padding);
                cust_name.getPaint().getTextBounds(maxStr[4], 0, maxLength[4], bounds);
                cust_name.setWidth(bounds.width() + padding);
                prg.getPaint().getTextBounds(maxStr[5], 0, maxLength[5], bounds);
                prg.setWidth(bounds.width() + padding);
                ao_iaction.getPaint().getTextBounds(maxStr[6], 0, maxLength[6], bounds);
                ao_iaction.setWidth(bounds.width() + padding);
                order_id.getPaint().getTextBounds(maxStr[7], 0, maxLength[7], bounds);
                order_id.setWidth(bounds.width() + padding);

                trb.addView(sr_no);
                trb.addView(meter_no);
                trb.addView(ca_no);
                trb.addView(received_date);
                trb.addView(cust_name);
                trb.addView(prg);
                trb.addView(ao_iaction);
                trb.addView(order_id);

                trb.setBackgroundColor(Color.rgb(255, 255, 255));

                // Row taps open the follow-up screen for that lead, reading its values back from
                // the row's own cells.
                trb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        /** Get The Selected Table Row id **/
                        final int id = v.getId();

                        if (id != 0) {
                            // Rows in the verified list are shown only and do nothing on tap.
                            if (type != LEADS_AO_TYPE.VERIFIED) {
                                TableRow tr = (TableRow) v;

                                // Child indexes follow the addView order above: 1 meter, 2 CA, 5
                                // processing group, 7 order number. The text is the displayed,
                                // uppercased form, so the lookup only matches an order number that
                                // equals its own uppercase.
                                final TextView meter_no = (TextView) tr.getChildAt(1);
                                final TextView ca_no = (TextView) tr.getChildAt(2);
                                final TextView order_no = (TextView) tr.getChildAt(7);
                                final TextView pg_no = (TextView) tr.getChildAt(5);

                                String meter_number = meter_no.getText().toString();
                                String ca_number = ca_no.getText().toString();
                                String order_number = order_no.getText().toString();
                                String pg = pg_no.getText().toString();

                                // Looked up again to get the current AO_ACTION and the ADDRESS,
                                // which the table does not show.
                                Cursor c = dbHelper.getLeadsDB().rawQuery("Select * from VIGI_DIGI_DETAILS where LEAD_ORDERNO = ?", new String[]{order_number});

                                if (c.getCount() != 0) {
                                    c.moveToFirst();

                                    String ao_action = c.getString(c.getColumnIndex("AO_ACTION"));

                                    // AO_ACTION "2" goes to SIR generation with the lead's order
                                    // number. Any other value opens AoAction with the lead's
                                    // details.
                                    if (ao_action.toString().equals("2")) {
                                        String lead_order_no = c.getString(c.getColumnIndex("LEAD_ORDERNO"));
                                        Intent intent = new Intent(LeadsAOActivity.this, SIR_GENERATION.class);
                                        intent.putExtra("key_lead_order_no", lead_order_no);
                                        intent.putExtra("payroll", payroll);
                                        intent.putExtra("class", LeadsAOActivity.class.getSimpleName());
                                        // Whichever screen opens, its result comes back to
                                        // onActivityResult under REQUEST_CODE_LEADS_AO.
                                        startActivityForResult(intent, REQUEST_CODE_LEADS_AO);
                                    } else {
                                        Intent intent = new Intent(LeadsAOActivity.this, AoAction.class);
                                        intent.putExtra("meter_no", meter_number);
                                        intent.putExtra("ca_no", ca_number);
                                        intent.putExtra("order_no", order_number);
                                        intent.putExtra("address", c.getString(c.getColumnIndex("ADDRESS")));
                                        intent.putExtra("processing_group", pg);
                                        intent.putExtra("payroll", payroll);
                                        startActivityForResult(intent, REQUEST_CODE_LEADS_AO);
                                    }
                                }
                                // Closed whether or not a matching row was found.
                                c.close();
                            }

                        }
                    }
                });

                // Widens the column trackers by character count, not pixel width, so a long run of
                // narrow glyphs can win over a shorter but wider string.
                try {
                    if (sr_no.getText().length() > maxLength[0]) {
                        maxStr[0] = sr_no.getText().toString();
                        maxLength[0] = maxStr[0].length();
                    }
                    if (meter_no.getText().length() > maxLength[1]) {
                        maxStr[1] = meter_no.getText().toString();
                        maxLength[1] = maxStr[1].length();
                    }
                    if (ca_no.getText().length() > maxLength[2]) {
                        maxStr[2] = ca_no.getText().toString();
                        maxLength[2] = maxStr[2].length();
                    }
                    if (received_date.getText().length() > maxLength[3]) {
                        maxStr[3] = received_date.getText().toString();
                        maxLength[3] = maxStr[3].length();
                    }
                    if (cust_name.getText().length() > maxLength[4]) {
                        maxStr[4] = cust_name.getText().toString();
                        maxLength[4] = maxStr[4].length();
                    }
                    if (prg.getText().length() > maxLength[5]) {
                        maxStr[5] = prg.getText().toString();
                        maxLength[5] = maxStr[5].length();
                    }
                    if (ao_iaction.getText().length() > maxLength[6]) {
                        maxStr[6] = ao_iaction.getText().toString();
                        maxLength[6] = maxStr[6].length();
                    }
                    if (order_id.getText().length() > maxLength[7]) {
                        maxStr[7] = order_id.getText().toString();
                        maxLength[7] = maxStr[7].length();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Data rows go into tl, separate from the header table tlh.
                tl.addView(trb, getTblLayoutParams());
            }
        }
        // Closed before the resize pass, which only needs maxStr, maxLength and the views.
        c1.close();
        // Re-measures every header cell and every data cell with the final widest string of its
        // column. This gives earlier rows, sized against smaller interim maxima, the same widths
        // as later ones, and keeps header and body aligned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A local rectangle, so this thread does not share the field used by the row loop.
                Rect bounds = new Rect();
                for (int i = 0; i < trh.getChildCount(); i++) {
                    try {
                        TextView tv = (TextView) trh.getChildAt(i);
                        tv.getPaint().getTextBounds(maxStr[i], 0, maxLength[i], bounds);
                        tv.setWidth(bounds.width() + padding);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // j indexes columns, so a row with more than eight children would index past
                // maxStr; the per-cell catch prints that and moves on.
                for (int i = 0; i < tl.getChildCount(); i++) {
                    try {
                        TableRow tr = (TableRow) tl.getChildAt(i);
                        for (int j = 0; j < tr.getChildCount(); j++) {
                            try {
                                TextView tv = (TextView) tr.getChildAt(j);
                                tv.getPaint().getTextBounds(maxStr[j], 0, maxLength[j], bounds);
                                tv.setWidth(bounds.width() + padding);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_menu_action_ao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home reopens LeadsInspectionActivity with the same payroll and closes this screen; other
     * items go to the base class.
     */
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent homeIntent = new Intent(this, LeadsInspectionActivity.class);
                homeIntent.putExtra("payroll", payroll);
                startActivity(homeIntent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**********
     * Function to getTextView By passing String Value From Parameters
     *********/
    private TextView getTextView(int id, String title, int color, int typeface,
                                 int bgColor) {
        // Builds a data cell: the id is the row's serial number. The bgColor argument is not
        // applied here; the white comes from the row background.
        TextView tv = new TextView(this);

        /** Creating a TextView to add to the row **/
        try {
            tv.setId(id);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // 12 sp text, with 6 px side padding and 30 px top and bottom padding, the same as header
        // cells.
        tv.setTextSize(12);
        // Null or empty values show as "- - - -". Since the column trackers read the displayed
        // text, that placeholder counts as seven characters.
        String text = (title == null || title.isEmpty()) ? "- - - -" : title;
        tv.setText(text.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());
        return tv;

    }

    /**********
     * Function to getTextView By passing String Value From Parameters
     *********/
    private TextView getTextViewHeader(int id, String title, int color, int typeface,
                                       int bgColor) {
        // Same as getTextView but also paints the cell with bgColor, which gives the header its
        // coloured strip.
        TextView tv = new TextView(this);

        /** Creating a TextView to add to the row **/
        try {
            tv.setId(id);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv.setTextSize(12);
        String text = (title == null || title.isEmpty()) ? "- - - -" : title;
        tv.setText(text.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        return tv;

    }

    /**
     * Function to get Default LayoutParams
     */
    private TableRow.LayoutParams getLayoutParams() {
        /** Creating a TableRow.LayoutParams for the Row. **/
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        // Leaves a 1-pixel gap to the left of and below each cell.
        params.setMargins(1, 0, 0, 1);

        return params;
    }

    /**
     * Funtion to get default TableLayout.LayoutParams
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        // Each row spans the full table width and is as tall as its cells.
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_LEADS_AO) {
            // After an SIR upload result, a PDF dialog opens when any one of the three returned
            // values is present. A PostUploadDataAsync1 run then starts even when no intent came
            // back, and its callback only logs the result and count.
            if (resultCode == SIR_GENERATION.RESULT_CODE_UPLOAD_SIR) {
                if (intent != null) {
                    String order_no = intent.getStringExtra("key_lead_order_no");
                    String sir_order_no = intent.getStringExtra("key_sir_order_no");
                    String sr_no = intent.getStringExtra("key_sr_no");
                    if ((order_no != null) || (sir_order_no != null) || (sr_no != null)) {
                        new PdfGenerationActivity(this, order_no, sir_order_no, sr_no, payroll).show();
                    }
                }
                new PostUploadDataAsync1(this, new PostUploadDataAsync1.AsyncResponse() {
                    @Override
                    public void processStarted() {

                    }

                    @Override
                    public void processFinish(String result, int count) {
                        Log.d(TAG, "processFinish: " + result);
                        Log.d(TAG, "processFinish: " + count);
                    }
                }).execute();
            } else if (resultCode == LeadsInspectionActivity.RESULT_CODE_UPLOAD_LEADS) {
                // Relays the leads-upload result to whoever opened this screen and closes it, so
                // that caller sees the same code.
                setResult(LeadsInspectionActivity.RESULT_CODE_UPLOAD_LEADS);
                finish();
            }
        }
    }

    /**
     * Passed in as the serializable "key_lead_type" extra; PENDING is the field default and also
     * the fallback title.
     */
    public enum LEADS_AO_TYPE {
        PENDING, TODAYS, VERIFIED
    }
}
