/*
 * Shows locally stored vigilance leads in a two-part table and lets the user assign selected leads
 * to an AO by updating the same SQLite rows. The lead type passed in the launching intent sets the
 * title, the query and whether a ninth "Assigned To" column appears. The header row goes into the
 * fixed table `tlh` and the data rows into `tl`. Column widths are kept in step through
 * `maxStr`/`maxLength`, which record the longest text seen per column; a final pass resizes every
 * cell from them. Rows are selected by long-press or tap, and the assign dialog writes the chosen
 * AO to the selected SRNO values before rebuilding the table. A separate SOAP call sends a
 * credential header to a server address read from shared preferences.
 */
package com.peltavel.easegis.vigilance.activity.Leads.Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.network.GetRemark;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class LeadsHeadActivity extends BaseAppCompatActivity {
    TableLayout tl, tlh;
    FloatingActionButton person;
    TableRow trh;
    /**
     * One slot per column, with index 8 used only for the ASSIGNED layout; widths are measured
     * from the stored string with the most characters, not from the widest rendered text.
     */
    int[] maxLength = new int[9];
    String[] maxStr = new String[9];
    /**
     * Scratch rectangle reused by every getTextBounds call in the row loop; each call overwrites
     * it before the width is read.
     */
    Rect bounds = new Rect();
    AlertDialog confirm;
    /**
     * Holds the SRNO of each selected row as a string (the row's view id); the assign dialog turns
     * it into the SQL IN list, and it is cleared after a successful assignment.
     */
    List<String> selectedrow = new ArrayList<>();
    DBHelper dbHelper;
    /**
     * Both come from the launching intent: zone filters the AO list in the assign dialog, and
     * payroll is written as UNIT_HEAD_PAYROLL and passed on to the home screen.
     */
    String payroll, zone;
    // URL of the WebService
    final String URL = "http://203.0.113.8/mobileldap/Service.asmx";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String SOAP_ACTION = "http://tempuri.org/getVigidigiDetails";
    final String SOAP_METHOD = "getVigidigiDetails";
    String username1 = "SERVICE_USERNAME";
    String password1 = "SERVICE_PASSWORD";
    Encryption encryption;
    ProgressDialog dialog;

    Activity context = this;

    /**
     * Replaced in onCreate by the intent extra; addHeaders and addData read it to choose the
     * columns and the query.
     */
    private LEADS_HEAD_TYPE type = LEADS_HEAD_TYPE.PENDING;

    public enum LEADS_HEAD_TYPE {
        PENDING, TODAYS, ASSIGNED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_leads_ao);

        dbHelper = DBHelper.getInstance(this);
        tl = findViewById(R.id.tablelay);
        tlh = findViewById(R.id.fixed_column);

        // The same instance decrypts the service credentials and the stored server address in
        // getVigidigiDetails.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        encryption.encryptOrNull(username1);
        encryption.encryptOrNull(password1);

        Intent i = getIntent();
        payroll = i.getStringExtra("payroll");
        zone = i.getStringExtra("zone");
        // The lead type drives everything that follows: the title below, the query in addData, and
        // whether the extra AO column and computed status are used.
        type = (LEADS_HEAD_TYPE) i.getSerializableExtra("key_lead_type");
        dialog = new ProgressDialog(this);

        switch (type) {
            case PENDING:
                setTitle("Pending Leads to Assign");
                break;
            case TODAYS:
                setTitle("Today's Leads to Assign");
                break;
            case ASSIGNED:
                setTitle("Assigned Leads");
                break;
            default:
                setTitle("Pending Leads to Assign");
                break;
        }

        // Builds the whole table synchronously on the UI thread during creation.
        addData();
    }

    /**
     * Builds the header row and seeds the per-column maxima from the header captions, so no data
     * column is narrower than its caption. For example, "Received Date" has 13 characters, so
     * column 3 keeps at least that width until a longer date string appears.
     */
    public void addHeaders() {
        trh = new TableRow(this);
        trh.setLayoutParams(getLayoutParams());
        TextView tvSRNO = getTextViewHeader(0, "Sr. No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvMeterNo = getTextViewHeader(0, "Meter No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvCANo = getTextViewHeader(0, "CA Number", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvReceivedDate = getTextViewHeader(0, "Received Date", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvName = getTextViewHeader(0, "Name", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvProcessingGroup = getTextViewHeader(0, "Processing Group", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvStatus = getTextViewHeader(0, "Status", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView tvOrderNo = getTextViewHeader(0, "Order No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));

        TextView tvAO = null;

        // The ninth header exists only for ASSIGNED; tvAO stays null otherwise, which is why every
        // later use repeats the same type check.
        if (type == LEADS_HEAD_TYPE.ASSIGNED) {
            tvAO = getTextViewHeader(0, "Assigned To", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        }

        trh.addView(tvSRNO);
        trh.addView(tvMeterNo);
        trh.addView(tvCANo);
        trh.addView(tvReceivedDate);
        trh.addView(tvName);
        trh.addView(tvProcessingGroup);
        trh.addView(tvStatus);
        trh.addView(tvOrderNo);

        if (type == LEADS_HEAD_TYPE.ASSIGNED) {
            trh.addView(tvAO);
        }

        // The seeds are read back from the TextViews, so they hold the upper-cased captions that
        // getTextViewHeader set.
        maxStr[0] = tvSRNO.getText().toString();
        maxStr[1] = tvMeterNo.getText().toString();
        maxStr[2] = tvCANo.getText().toString();
        maxStr[3] = tvReceivedDate.getText().toString();
        maxStr[4] = tvName.getText().toString();
        maxStr[5] = tvProcessingGroup.getText().toString();
        maxStr[6] = tvStatus.getText().toString();
        maxStr[7] = tvOrderNo.getText().toString();

        maxLength[0] = maxStr[0].length();
        maxLength[1] = maxStr[1].length();
        maxLength[2] = maxStr[2].length();
        maxLength[3] = maxStr[3].length();
        maxLength[4] = maxStr[4].length();
        maxLength[5] = maxStr[5].length();
        maxLength[6] = maxStr[6].length();
        maxLength[7] = maxStr[7].length();

        if (type == LEADS_HEAD_TYPE.ASSIGNED) {
            maxStr[8] = tvAO.getText().toString();
            maxLength[8] = maxStr[8].length();
        }

        // The header lives in a separate table from the body, so it lines up with the body only
        // because both get the same per-column widths in the final pass of addData.
        tlh.addView(trh, getTblLayoutParams());
    }

    /**
     * Extra pixels added to every measured text width, on top of the TextView's own padding.
     */
    private int padding = 30;

    /**
     * Rebuilds the table from the local database: it clears both tables, re-adds the header, adds
     * one row per matching record while growing the column maxima, and then resizes every cell to
     * the final maxima.
     */
    public void addData() {
        try {
            dialog.show();
            // Clearing both tables lets addData run again after an assignment; addHeaders then
            // reseeds the maxima, so widths can shrink as well as grow.
            tlh.removeAllViews();
            tl.removeAllViews();

            addHeaders();

            String query;
            // All variants exclude processing groups 31, 44 and 45 and list the newest received
            // leads first. TODAYS adds a TRANSACTION_DATE limit of today. ASSIGNED takes UH_STATUS
            // 2 or 3 received at least seven days ago and computes STATUS: it uses the AO action
            // description when ao_action is non-empty and not the text 'null', and otherwise the
            // unit-head status description.
            switch (type) {
                case PENDING:
                    query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS=1 AND PROCESSING_GROUP NOT IN " +
                            "('31','44','45') ORDER BY UH_RECEIVED_DATE DESC";
                    break;
                case TODAYS:
                    query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS=1 and TRANSACTION_DATE <= " +
                            "date('now','-0 day') AND PROCESSING_GROUP NOT IN ('31','44','45') ORDER BY UH_RECEIVED_DATE DESC";
                    break;
                case ASSIGNED:
                    query = "select *,case  when (d.ao_action is not null and d.ao_action != '' and d.ao_action " +
                            "!= 'null' COLLATE NOCASE) then (select ao_status.description from VIGI_DIGI_AO_ACTION_MASTER ao_status " +
                            "where ao_status.id=d.ao_action)  else (select uh_status.description from VIGI_DIGI_UH_STATUS_MASTER " +
                            "uh_status where uh_status.id=d.uh_status)  end STATUS  from VIGI_DIGI_DETAILS d where d.UH_STATUS in('2','3') " +
                            "AND d.PROCESSING_GROUP NOT IN ('31','44','45') AND d.UH_RECEIVED_DATE <= date('now','-7 day') ORDER BY UH_RECEIVED_DATE DESC";
                    break;
                default:
                    query = "Select * from VIGI_DIGI_DETAILS where UH_STATUS=1 AND PROCESSING_GROUP NOT IN ('31','44','45') ORDER BY UH_RECEIVED_DATE DESC";
                    break;
            }

            Cursor c = dbHelper.getLeadsDB().rawQuery(query, null);
            // The do-while below reads the current row before advancing, so it must start on the
            // first row and runs only when the count check confirms at least one.
            c.moveToFirst();

            if (c.getCount() > 0) {
                // One-based serial shown in the first column and also used as the id of each cell
                // in the row.
                Integer i = 0;
                do {
                    i = i + 1;
                    String orderNo = null;
                    TableRow row = new TableRow(this);
                    // The first column is taken as SRNO; the click handlers read it back as the
                    // row id to fill selectedrow, and the assignment UPDATE matches on SRNO. A
                    // non-numeric value throws here and is caught by the outer catch, which stops
                    // the build at that row. A row whose id is 0 can never be selected.
                    row.setId(Integer.parseInt(c.getString(0)));//srno
                    row.setClickable(true);
                    row.setLongClickable(true);
                    row.setLayoutParams(getLayoutParams());

                    // The order number becomes the tag of both the CA cell and the row: the CA
                    // click passes it to GetRemark, and the row handlers use it to look up
                    // AO_ACTION.
                    orderNo = c.getString(c.getColumnIndex("LEAD_ORDERNO"));

                    TextView srno = getTextView(i, String.valueOf(i), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    TextView meterNNo = getTextView(i, c.getString(c.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    TextView CANo = getTextView(i, c.getString(c.getColumnIndex("CA_NUMBER")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    CANo.setTextColor(Color.BLUE);
                    CANo.setPaintFlags(CANo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    CANo.setTag(orderNo);
                    row.setTag(orderNo);
                    CANo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Open Lead Event
                            new GetRemark(LeadsHeadActivity.this, ((TextView) view).getTag().toString()).execute();
                        }
                    });
                    TextView rcvdDate = getTextView(i, c.getString(c.getColumnIndex("UH_RECEIVED_DATE")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    TextView Name = getTextView(i, c.getString(c.getColumnIndex("CUSTOMER_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    TextView processingGroup = getTextView(i, c.getString(c.getColumnIndex("PROCESSING_GROUP_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    // Non-ASSIGNED lists always show "Pending"; for ASSIGNED the computed STATUS
                    // column is used, and a failed read leaves the default in place.
                    String statusText = "Pending";
                    if (type == LEADS_HEAD_TYPE.ASSIGNED) {
                        try {
                            statusText = c.getString(c.getColumnIndex("STATUS"));
                        } catch (Exception e) {
                        }
                    }
                    TextView status = getTextView(i, statusText, Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    TextView orderNoTV = getTextView(i, orderNo, Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));

                    TextView AO = null;
                    if (type == LEADS_HEAD_TYPE.ASSIGNED) {
                        AO = getTextView(i, c.getString(c.getColumnIndex("AO_PAYROLL")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                    }

                    // These widths use only the header and earlier rows, so early rows can be too
                    // narrow; the pass after the loop resets them once every row has been seen.
                    srno.getPaint().getTextBounds(maxStr[0], 0, maxLength[0], bounds);
                    srno.setWidth(bounds.width() + padding);

                    meterNNo.getPaint().getTextBounds(maxStr[1], 0, maxLength[1], bounds);
                    meterNNo.setWidth(bounds.width() + padding);

                    CANo.getPaint().getTextBounds(maxStr[2], 0, maxLength[2], bounds);
                    CANo.setWidth(bounds.width() + padding);

                    rcvdDate.getPaint().getTextBounds(maxStr[3], 0, maxLength[3], bounds);
                    rcvdDate.setWidth(bounds.width() + padding);

                    Name.getPaint().getTextBounds(maxStr[4], 0, maxLength[4], bounds);
                    Name.setWidth(bounds.width() + padding);

                    processingGroup.getPaint().getTextBounds(maxStr[5], 0, maxLength[5], bounds);
                    processingGroup.setWidth(bounds.width() + padding);

                    status.getPaint().getTextBounds(maxStr[6], 0, maxLength[6], bounds);
                    status.setWidth(bounds.width() + padding);

                    orderNoTV.getPaint().getTextBounds(maxStr[7], 0, maxLength[7], bounds);
                    orderNoTV.setWidth(bounds.width() + padding);

                    if (type == LEADS_HEAD_TYPE.ASSIGNED) {
                        AO.getPaint().getTextBounds(maxStr[8], 0, maxLength[8], bounds);
                        AO.setWidth(bounds.width() + padding);
                    }

                    row.addView(srno);
                    row.addView(meterNNo);
                    row.addView(CANo);
                    row.addView(rcvdDate);
                    row.addView(Name);
                    row.addView(processingGroup);
                    row.addView(status);
                    row.addView(orderNoTV);

                    if (type == LEADS_HEAD_TYPE.ASSIGNED) {
                        row.addView(AO);
                    }

                    row.setBackgroundColor(Color.rgb(255, 255, 255));
                    // A tap toggles selection only when at least one row is already selected, so
                    // the first selection must be made by long-press. Leads whose AO_ACTION is 2,
                    // 3 or 4 are refused with a toast. Selection is kept as the row's background
                    // colour: grey (220) means selected and white means not, and selectedrow is
                    // updated to match.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rowid = v.getId();
                            if (rowid != 0 && selectedrow.size() > 0) {

                                TableRow row = (TableRow) v;

                                String orderNo = row.getTag().toString();

                                Cursor c = dbHelper.getLeadsDB().rawQuery("SELECT AO_ACTION FROM VIGI_DIGI_DETAILS WHERE LEAD_ORDERNO=?", new String[]{orderNo});

                                if (c.moveToNext()) {
                                    int actionBy = c.getInt(0);
                                    if (actionBy == 2 || actionBy == 3 || actionBy == 4) {
                                        Toast.makeText(LeadsHeadActivity.this, "Cannot assign Closed/Regularized/Booked leads.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The cast holds because every row's background was set
                                        // with setBackgroundColor, which installs a ColorDrawable.
                                        ColorDrawable viewColor = (ColorDrawable) row.getBackground();
                                        int colorId = viewColor.getColor();
                                        if (colorId == Color.rgb(220, 220, 220)) {
                                            row.setBackgroundColor(Color.rgb(255, 255, 255));
                                            selectedrow.remove(String.valueOf(rowid));
                                        } else {
                                            row.setBackgroundColor(Color.rgb(220, 220, 220));
                                            selectedrow.add(String.valueOf(rowid));
                                        }
                                    }
                                } else {
                                    ColorDrawable viewColor = (ColorDrawable) row.getBackground();
                                    int colorId = viewColor.getColor();
                                    if (colorId == Color.rgb(220, 220, 220)) {
                                        row.setBackgroundColor(Color.rgb(255, 255, 255));
                                        selectedrow.remove(String.valueOf(rowid));
                                    } else {
                                        row.setBackgroundColor(Color.rgb(220, 220, 220));
                                        selectedrow.add(String.valueOf(rowid));
                                    }
                                }
                                c.close();
                            }
                        }
                    });

                    // A long-press only adds a selection and never removes one; a row that is
                    // already grey is left alone. Returning true consumes the event, so the plain
                    // click handler does not also fire.
                    row.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            int rowid = view.getId();
                            if (rowid != 0) {
                                TableRow row = (TableRow) view;

                                String orderNo = row.getTag().toString();

                                Cursor c = dbHelper.getLeadsDB().rawQuery("SELECT AO_ACTION FROM VIGI_DIGI_DETAILS WHERE LEAD_ORDERNO=?", new String[]{orderNo});

                                if (c.moveToNext()) {
                                    int actionBy = c.getInt(0);
                                    if (actionBy == 2 || actionBy == 3 || actionBy == 4) {
                                        Toast.makeText(LeadsHeadActivity.this, "Cannot assign Closed/Regularized/Booked leads.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ColorDrawable viewColor = (ColorDrawable) row.getBackground();
                                        int colorId = viewColor.getColor();
                                        if (colorId == Color.rgb(255, 255, 255)) {
                                            row.setBackgroundColor(Color.rgb(220, 220, 220));
                                            selectedrow.add(String.valueOf(rowid));
                                        }
                                    }
                                } else {
                                    ColorDrawable viewColor = (ColorDrawable) row.getBackground();
                                    int colorId = viewColor.getColor();
                                    if (colorId == Color.rgb(255, 255, 255)) {
                                        row.setBackgroundColor(Color.rgb(220, 220, 220));
                                        selectedrow.add(String.valueOf(rowid));
                                    }
                                }
                                c.close();
                            }
                            return true;
                        }
                    });

                    try {

                        // The maxima grow by character count. For example, a customer name of 12
                        // characters is longer than the 4-character "NAME" caption, so it replaces
                        // maxStr[4] and later rows and the final pass measure that string.
                        if (srno.getText().length() > maxLength[0]) {
                            maxStr[0] = srno.getText().toString();
                            maxLength[0] = maxStr[0].length();
                        }

                        if (meterNNo.getText().length() > maxLength[1]) {
                            maxStr[1] = meterNNo.getText().toString();
                            maxLength[1] = maxStr[1].length();
                        }

                        if (CANo.getText().length() > maxLength[2]) {
                            maxStr[2] = CANo.getText().toString();
                            maxLength[2] = maxStr[2].length();
                        }

                        if (rcvdDate.getText().length() > maxLength[3]) {
                            maxStr[3] = rcvdDate.getText().toString();
                            maxLength[3] = maxStr[3].length();
                        }

                        if (Name.getText().length() > maxLength[4]) {
                            maxStr[4] = Name.getText().toString();
                            maxLength[4] = maxStr[4].length();
                        }

                        if (processingGroup.getText().length() > maxLength[5]) {
                            maxStr[5] = processingGroup.getText().toString();
                            maxLength[5] = maxStr[5].length();
                        }

                        if (status.getText().length() > maxLength[6]) {
                            maxStr[6] = status.getText().toString();
                            maxLength[6] = maxStr[6].length();
                        }

                        if (orderNoTV.getText().length() > maxLength[7]) {
                            maxStr[7] = orderNoTV.getText().toString();
                            maxLength[7] = maxStr[7].length();
                        }

                        // The type test comes first so that AO, which is null outside ASSIGNED, is
                        // never dereferenced.
                        if (type == LEADS_HEAD_TYPE.ASSIGNED && AO.getText().length() > maxLength[8]) {
                            maxStr[8] = AO.getText().toString();
                            maxLength[8] = maxStr[8].length();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tl.addView(row, getTblLayoutParams());
                } while (c.moveToNext());

            }
            c.close();

            // Final sizing pass: each header cell and each body cell at column index n is set to
            // the measured width of maxStr[n] plus padding, so the fixed header and the body
            // columns end up equally wide. Each cell has its own try, so one failing cell does not
            // stop the rest.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Rect bounds = new Rect();
                    for (int counter = 0; counter < trh.getChildCount(); counter++) {
                        try {
                            TextView t = (TextView) trh.getChildAt(counter);
                            t.getPaint().getTextBounds(maxStr[counter], 0, maxLength[counter], bounds);
                            t.setWidth(bounds.width() + padding);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (int counter = 0; counter < tl.getChildCount(); counter++) {
                        try {
                            TableRow tr = (TableRow) tl.getChildAt(counter);
                            for (int counter1 = 0; counter1 < tr.getChildCount(); counter1++) {
                                try {
                                    TextView t = (TextView) tr.getChildAt(counter1);
                                    t.getPaint().getTextBounds(maxStr[counter1], 0, maxLength[counter1], bounds);
                                    t.setWidth(bounds.width() + padding);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });


            // Reached only after the build and sizing pass have been queued without an exception;
            // on an exception the catches below skip this dismissal.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (WindowManager.BadTokenException e) {
            // Thrown when the progress dialog cannot attach to the window; the failure is only
            // logged.
            Log.e("err", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Assign opens the AO dialog. Home returns to LeadsInspectionActivity with the payroll and
        // finishes this screen.
        switch (item.getItemId()) {
            case R.id.action_assign:
                AssignUser();
                return true;
            case R.id.action_home:
                Intent intent = new Intent(this, LeadsInspectionActivity.class);
                intent.putExtra("payroll", payroll);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goBack() {
        Intent intent = new Intent(this, LeadsInspectionActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a non-cancelable dialog with a spinner of the AOs in the current zone, and an OK
     * button that assigns every selected lead to the chosen AO.
     */
    private void AssignUser() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.activity_assign_ao, null);
        build.setView(v);
        build.setCancelable(false);

        List<String> Aolist = new ArrayList<>();
        TextView tvHeader = v.findViewById(R.id.tvHeader);

        TextView tvselect = v.findViewById(R.id.tvselectAO);

        Spinner AOlist = (Spinner) v.findViewById(R.id.spAOList);
        // Column 1 of VIGILANCETEAM supplies the spinner text, and the OK handler maps that text
        // back to a payroll through NAME. With no matching AOs the spinner gets no adapter, its
        // selected position is not above 0, and OK shows "Please select AO".
        Cursor c = dbHelper.getLeadsDB().rawQuery("Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS='AO' and ZONE=?", new String[]{String.valueOf(zone)});
        if (c.getCount() != 0) {
            Aolist.add("--Select--");
            while (c.moveToNext()) {
                Aolist.add(c.getString(1));
            }
            // The placeholder is sorted together with the names; '-' orders before letters and
            // digits, so for such names it stays at position 0, which the OK handler's position
            // check relies on.
            Collections.sort(Aolist);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Aolist);
            AOlist.setAdapter(dataAdapter);
        }
        c.close();

        Button btnOK = (Button) v.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedrow.size() > 0) {
                    // Builds a quoted, comma-separated list. For example, ['12','15'] becomes
                    // "'12','15',", and the substring drops the trailing comma. The entries come
                    // from Integer.parseInt row ids, so they are digits only.
                    String slist = "";
                    for (int i = 0; i < selectedrow.size(); i++) {
                        slist += "'" + selectedrow.get(i) + "',";
                    }
                    slist = slist.substring(0, slist.length() - 1);

                    if (AOlist.getSelectedItemPosition() > 0) {
                        String AO = AOlist.getSelectedItem().toString();
                        // If several AOs share the name, the first match's payroll is used; if
                        // none match, nothing is updated and the dialog stays open.
                        Cursor c1 = dbHelper.getLeadsDB().rawQuery("Select PAYROLL from VIGILANCETEAM where NAME=?", new String[]{AO});

                        if (c1.getCount() != 0) {
                            c1.moveToFirst();
                            String payroll = c1.getString(0);
                            // The assignment time is stored as text in day-month-year form in the
                            // device's local time.
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                            String formated_date = format.format(new Date());
                            // Sets UH_STATUS 2, which the ASSIGNED query lists, along with
                            // AO_ACTION 1, FLAG 1, the AO's payroll and the assignment time.
                            // UNIT_HEAD_PAYROLL comes from the activity field, not the local
                            // payroll of the chosen AO.
                            dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set UH_STATUS = '2', " +
                                    "AO_ACTION='1', " +
                                    "AO_PAYROLL = ?, FLAG = '1', UH_ASSIGN_DATE=?, UNIT_HEAD_PAYROLL=? " +
                                    "where SRNO in (" + slist + ");",
                                    new Object[]{String.valueOf(payroll), formated_date, String.valueOf(LeadsHeadActivity.this.payroll)});
                            // After the update the selection is cleared and the table rebuilt, so
                            // the assigned leads drop out of the status-1 lists; setResult reports
                            // the change to the calling activity.
                            confirm.dismiss();
                            selectedrow.clear();
                            addData();
                            setResult(LeadsInspectionActivity.RESULT_CODE_UPLOAD_LEADS);
                        }
                        c1.close();

                    } else {
                        Toast.makeText(LeadsHeadActivity.this, "Please select AO", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(LeadsHeadActivity.this, "Please select leads.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btnCancle = (Button) v.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
            }
        });

        // The field is set here, before any button can be pressed, so both click handlers find a
        // live dialog to dismiss.
        confirm = build.create();
        confirm.show();
        confirm.setCancelable(false);
        confirm.setCanceledOnTouchOutside(false);
    }

    /**
     * Converts a "yyyy-MM-dd'T'HH:mm:ss" timestamp to "dd-MM-yyyy HH:mm:ss"; if parsing fails, the
     * input is returned unchanged.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(receiveddate);

        } catch (ParseException e) {
            e.printStackTrace();
            return receiveddate;
        }
        return sdf1.format(date);
    }

    /**
     * Builds a data cell whose id is the row serial. Null, empty or literal "null" text shows as
     * "- - - -", and all text is upper-cased before display, so the measured maxima use the
     * displayed case.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);
        try {
            tv.setId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setTextSize(12);
        if (title == null || title.isEmpty() || title.equalsIgnoreCase("null")) {
            title = "- - - -";
        }
        tv.setText(title.toUpperCase());

        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    /**
     * Header variant: unlike data cells it applies the background colour, and it does not treat
     * the text "null" as empty.
     */
    private TextView getTextViewHeader(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tv.setTextSize(12);
        if (title == null || title.isEmpty()) {
            title = "- - - -";
        }
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    private TableRow.LayoutParams getLayoutParams() {
        // Cells take their text's width and the row's full height; the 1-pixel left and bottom
        // margins leave gaps between neighbouring cells.
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 0, 0, 1);
        return params;
    }

    /**
     * Rows span the full table width and take the height of their tallest cell.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Here we actually create the header object
    // and add the username and password elements
    private Element buildAuthHeader(String uname, String password) {

        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);

        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, pass);

        return h;
    }

    /**
     * Builds a SOAP 1.2 request with a single header carrying the decrypted first entries of the
     * username and password string arrays. It sends the request to the decrypted server address
     * from shared preferences with a fixed service path appended and a 60-second timeout, and
     * returns the response text. A null response or any exception yields "error".
     */
    public String getVigidigiDetails() {
        String msg = "error";

        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] ausername = getResources().getStringArray(R.array.service_username);
        String[] apassword = getResources().getStringArray(R.array.service_pass);

        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(ausername[0].toString()), encryption.decryptOrNull(apassword[0].toString()));

        SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String eMsg = sp.getString("server_ip", "");
        String serverUrl = encryption.decryptOrNull(eMsg);

        try {
            SoapSerializationEnvelope respEnvelope = NetworkHelper.call(this, request, envelope, serverUrl + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000);
            if (respEnvelope == null) {
                msg = "error";
            } else {
                // A response that is not a primitive fails this cast; the catch turns that into
                // "error" as well.
                SoapPrimitive resultsString = (SoapPrimitive) respEnvelope.getResponse();
                msg = resultsString.toString();
            }
        } catch (Exception e) {
            msg = "error";
        }
        return msg;
    }
}
