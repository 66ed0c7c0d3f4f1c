/*
 * Shows a unit head the locally stored leads that are still pending in their zone as a table they
 * can tap, and lets them assign a selection of those leads to an AO from the same zone. onCreate
 * reads the payroll and zone extras and calls addData, which turns each matching VIGI_DIGI_DETAILS
 * record into a TableRow. Long-pressing a row starts a selection, and taps then toggle rows in and
 * out of it. The chosen ids collect in selectedrow, which the row listeners and the assign dialog
 * share. The assign dialog writes the chosen AO onto those records, clears the selection and
 * rebuilds the table. A separate SOAP path sends an authentication header and runs its call off
 * the UI thread through the inner AsyncTask.
 */
package com.peltavel.easegis.vigilance.activity.Leads.Head;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.Leads.network.GetRemark;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.MainActivity;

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

public class PendingLeadsHead extends BaseAppCompatActivity {
    DBHelper dbHelper;
    TableLayout tl;
    Encryption encryption;
    FloatingActionButton person;
    /**
     * payroll and zone come from the launching intent; payroll is recorded as the unit head on
     * assignment, and zone filters both the leads and the AO list.
     */
    String payroll, role, zone;
    /**
     * Holds the assign dialog so its OK and Cancel listeners can dismiss it; it is assigned after
     * the listeners are attached, which works because clicks can only arrive once it is shown.
     */
    AlertDialog confirm;

    final String SOAP_ACTION = "http://tempuri.org/getVigidigiDetails";
    final String SOAP_METHOD = "getVigidigiDetails";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String URL = "http://203.0.113.8/mobileldap/Service.asmx";

    /**
     * Row ids, as strings, of the rows that are currently selected; the row listeners add and
     * remove entries by background colour, so the same id is not added twice through them.
     */
    List<String> selectedrow = new ArrayList<>();
    ProgressDialog dialog;

    String username1 = "USERNAME_PLACEHOLDER";
    String password1 = "PASSWORD_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_leads_head);
        dbHelper = DBHelper.getInstance(PendingLeadsHead.this);
        tl = findViewById(R.id.tablelay);

        String instanceKey = "Key";
        String salt = "Salt";
        byte[] iv = new byte[16];
        // The same Encryption instance later decrypts the service credentials and the stored
        // server address in getVigidigiDetails.
        encryption = Encryption.getDefault(instanceKey, salt, iv);
        encryption.encryptOrNull(username1);
        encryption.encryptOrNull(password1);

        Intent intent = getIntent();
        payroll = intent.getStringExtra("payroll");
        zone = intent.getStringExtra("zone");
        // addData needs tl and zone already set; if the zone extra is absent, string concatenation
        // turns the LIKE pattern into "null%".
        addData();

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                // Returns to LeadsInspectionActivity carrying only payroll, and finishes this
                // screen so it is not left on the back stack.
                Intent intent = new Intent(PendingLeadsHead.this, LeadsInspectionActivity.class);
                intent.putExtra("payroll", payroll);
                startActivity(intent);
                finish();
                return true;

            case R.id.action_assign:
                AssignUser();
                return true;

            case R.id.action_back:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the seven header cells in the same order addData adds its data cells, so both methods
     * must change together to keep the columns aligned.
     */
    public void addHeaders() {
        TableRow row = new TableRow(this);
        row.setLayoutParams(getLayoutParams());
        row.addView(getTextViewHeader(0, "Meter No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        row.addView(getTextViewHeader(0, "CA Number", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        row.addView(getTextViewHeader(0, "Received Date", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        row.addView(getTextViewHeader(0, "Name", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        row.addView(getTextViewHeader(0, "Abnormality Type", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        row.addView(getTextViewHeader(0, "Status", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        row.addView(getTextViewHeader(0, "Order No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96)));
        tl.addView(row, getTblLayoutParams());
    }

    public void addData() {
        // Clearing first lets addData be called again after an assignment without duplicating
        // rows.
        tl.removeAllViews();
        SQLiteDatabase db = dbHelper.getLeadsDB();
        // UH_STATUS=1 marks a lead as pending for the unit head; the LIKE is a prefix match, so
        // zone "N1" also matches work centres "N12" and "N1X".
        String queryString = "Select * from VIGI_DIGI_DETAILS where UH_STATUS=1 AND WORK_CENTER like ?";
        final Cursor cursor = db.rawQuery(queryString, new String[]{zone + "%"});
        // Headers are added only when there is at least one record, so an empty result leaves the
        // table blank.
        if (cursor.getCount() != 0) {
            addHeaders();
            // count starts at 0 and is raised before each row, so the first row's cells get id 1,
            // the second's id 2, and so on.
            Integer count = 0;
            while (cursor.moveToNext()) {
                count = Integer.valueOf(count) + 1;
                TableRow row = new TableRow(this);
                // The first column's integer value becomes the row id, which the selection stores
                // and the assignment later quotes into its SRNO IN list; a non-numeric value makes
                // parseInt throw.
                row.setId(Integer.parseInt(cursor.getString(0)));
                row.setClickable(true);
                row.setLongClickable(true);
                row.setLayoutParams(getLayoutParams());
                row.addView(getTextView(count, cursor.getString(cursor.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                TextView caNumber = getTextView(count, cursor.getString(cursor.getColumnIndex("CA_NUMBER")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                caNumber.setTextColor(Color.BLUE);
                caNumber.setPaintFlags(caNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Captured per row so that each CA number link fetches the remark for its own lead
                // order.
                final String leadOrderNo = cursor.getString(cursor.getColumnIndex("LEAD_ORDERNO"));
                caNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new GetRemark(PendingLeadsHead.this, leadOrderNo).execute();
                    }
                });
                row.addView(caNumber);
                row.addView(getTextView(count,
                        getDateTime(cursor.getString(cursor.getColumnIndex("UH_RECEIVED_DATE"))),
                        Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                row.addView(getTextView(count, cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                // The status text is fixed, because the query returns only UH_STATUS=1 records.
                row.addView(getTextView(count, "Pending", Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                row.addView(getTextView(count, cursor.getString(cursor.getColumnIndex("LEAD_ORDERNO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255)));
                row.setBackgroundColor(Color.rgb(255, 255, 255));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        // a tap only toggles selection once a row has been long-pressed
                        if (id != 0) {
                            if (selectedrow.size() > 0) {
                                TableRow tblrow = (TableRow) view;
                                // The background is set with setBackgroundColor, so it is a
                                // ColorDrawable, and its colour serves as the selection flag, grey
                                // (220) meaning selected.
                                ColorDrawable viewColor = (ColorDrawable) tblrow.getBackground();
                                int colorId = viewColor.getColor();
                                // Example: with one row already selected, tapping a white row
                                // turns it grey and adds its id; tapping it again turns it white
                                // and removes the id.
                                if (colorId == Color.rgb(220, 220, 220)) {
                                    tblrow.setBackgroundColor(Color.rgb(255, 255, 255));
                                    selectedrow.remove(String.valueOf(id));
                                } else {
                                    tblrow.setBackgroundColor(Color.rgb(220, 220, 220));
                                    selectedrow.add(String.valueOf(id));
                                }
                            }
                        }
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int id = view.getId();
                        if (id != 0) {
                            TableRow tblrow = (TableRow) view;

                            ColorDrawable viewColor = (ColorDrawable) tblrow.getBackground();
                            int colorId = viewColor.getColor();
                            // A long press only selects; it never deselects a row that is already
                            // grey.
                            if (colorId == Color.rgb(255, 255, 255)) {
                                tblrow.setBackgroundColor(Color.rgb(220, 220, 220));
                                selectedrow.add(String.valueOf(id));
                            }
                        }
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire and undo the selection.
                        return true;
                    }
                });
                tl.addView(row, getTblLayoutParams());
            }
        }
        cursor.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_menu_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void goBack() {
        Intent intent = new Intent(PendingLeadsHead.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Lets the user pick an AO and assign every selected row to them; rows must be selected before
     * the menu action, or OK does nothing.
     */
    private void AssignUser() {
        AlertDialog.Builder alert = new AlertDialog.Builder(PendingLeadsHead.this);
        final View view = getLayoutInflater().inflate(R.layout.activity_assign_ao, null);
        alert.setView(view);
        List<String> list = new ArrayList<>();
        TextView tvheader = view.findViewById(R.id.tvHeader);
        TextView tvaoselect = view.findViewById(R.id.tvselectAO);
        final Spinner spAoList = view.findViewById(R.id.spAOList);
        SQLiteDatabase db = dbHelper.getLeadsDB();
        // Unlike the leads query, the zone here is an exact match.
        String queryString = "Select * from VIGILANCETEAM where VIGI_DIGI_ACCESS='AO' and ZONE=?";

        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(zone)});
        // With no AO in the zone, the spinner gets no adapter, its selected item stays null, and
        // OK returns without acting.
        if (cursor.getCount() != 0) {
            list.add("--Select--");
            while (cursor.moveToNext()) {
                // Column 1 is shown as the AO name; that same text is later matched against NAME
                // to find the payroll.
                list.add(cursor.getString(1));
            }
            // The sort keeps "--Select--" first as long as no name starts with a character below
            // '-' (code 45), such as a space, because letters and digits sort higher.
            Collections.sort(list);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(PendingLeadsHead.this, android.R.layout.simple_spinner_item, list);
            spAoList.setAdapter(adapter);
        }
        cursor.close();
        Button btnok = view.findViewById(R.id.btnOK);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected ids 12 and 15 give "'12','15',", and the trailing comma is cut off
                // below.
                String selectedSRNo = "";
                for (int i = 0; i < selectedrow.size(); i++) {
                    selectedSRNo += "'" + selectedrow.get(i) + "',";
                }
                // This check must come before the substring, since an empty list would make
                // substring(0, -1) throw.
                if (selectedrow.isEmpty() || spAoList.getSelectedItem() == null) {
                    return;
                }
                final String srNo = selectedSRNo.substring(0, selectedSRNo.length() - 1);
                final String aoName = spAoList.getSelectedItem().toString();
                SQLiteDatabase db = dbHelper.getLeadsDB();
                // If "--Select--" is still chosen, no NAME matches, nothing is updated, and the
                // dialog stays open; if several AOs share a name, the first row's payroll is used.
                String query2 = "Select PAYROLL from VIGILANCETEAM where NAME=?";
                Cursor cursor2 = db.rawQuery(query2, new String[]{aoName});
                if (cursor2.getCount() != 0) {
                    cursor2.moveToFirst();
                    String AO_Payroll = cursor2.getString(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date now = new Date();
                    String currentDateString = sdf.format(now);
                    // Setting UH_STATUS to 2 takes the rows out of addData's query, so they
                    // disappear from this table once it is rebuilt.
                    dbHelper.getLeadsDB().execSQL("update VIGI_DIGI_DETAILS set" +
                            " UH_STATUS = '2', AO_ACTION='1', AO_PAYROLL = ?," +
                            " UH_ASSIGN_DATE=?, UNIT_HEAD_PAYROLL=?" +
                            " where SRNO in (" + srNo + ");",
                            new Object[]{AO_Payroll, currentDateString, payroll});
                    confirm.dismiss();
                    // The selection must be cleared because the rebuilt rows start out white and
                    // the old ids would no longer match any grey row.
                    selectedrow.clear();
                    addData();
                }
                // Closed on both branches, including when the AO name finds no payroll.
                cursor2.close();
            }
        });
        Button btnCancle = view.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.dismiss();
            }
        });
        confirm = alert.create();
        confirm.show();
        // Back and outside taps are blocked, so only the OK and Cancel buttons close the dialog.
        confirm.setCancelable(false);
        confirm.setCanceledOnTouchOutside(false);
    }

    /**
     * Reformats "yyyy-MM-dd'T'HH:mm:ss" text as "dd-MM-yyyy HH:mm:ss"; text that does not parse is
     * returned unchanged, so odd values still appear in the table.
     */
    private String getDateTime(String receiveddate) {
        String datetime = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date parsed = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            parsed = inputFormat.parse(receiveddate);
        } catch (ParseException e) {
            return receiveddate;
        }
        datetime = outputFormat.format(parsed);
        return datetime;
    }

    /**
     * Builds a data cell whose id is the row counter; title must be non-null, because it is
     * upper-cased.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);
        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(PendingLeadsHead.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Same as getTextView, but also paints the header background colour.
     */
    private TextView getTextViewHeader(int id, String title, int color, int typeface, int bgcolor) {
        TextView tv = new TextView(this);
        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(PendingLeadsHead.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * A fresh params object is built for each view, and its 1-pixel left and bottom margins leave
     * small gaps between the cells.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 0, 0, 1);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the SOAPHeaderContent element with UserName and Password children, all in
     * SOAP_NAMESPACE, to send as the envelope's outgoing header.
     */
    private Element buildAuthHeader(String uname, String pass) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(Node.TEXT, pass);
        h.addChild(Node.ELEMENT, password);
        return h;
    }

    /**
     * Blocking SOAP call that returns the service's string reply, or "error" if the envelope is
     * null or any exception occurs, because the catch leaves response1 at its default.
     */
    public String getVigidigiDetails() {
        final String METHOD_NAME = "getVigidigiDetails";
        final String NAMESPACE = "http://tempuri.org/";

        String response1 = "error";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        soapEnvelope.headerOut = new Element[1];

        String[] usernames = getResources().getStringArray(R.array.service_username);
        String[] passwords = getResources().getStringArray(R.array.service_pass);
        // Username and password come from the same index of their two string arrays and are
        // decrypted before they go into the header.
        soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(usernames[52].toString()), encryption.decryptOrNull(passwords[52].toString()));

        SharedPreferences sharedPreferences1 = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted in the "serverip_log" preferences, and the
        // service path is appended to it after decryption.
        String getip = encryption.decryptOrNull(sharedPreferences1.getString("server_ip", ""));

        try {
            SoapSerializationEnvelope envelope = NetworkHelper.call(
                    PendingLeadsHead.this,
                    request,
                    soapEnvelope,
                    getip + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                    100000);

            if (null == envelope) return "error";

            // A reply that is not a SoapPrimitive throws ClassCastException, which the catch
            // absorbs, so the method returns "error".
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

            response1 = result.toString();
        } catch (Exception e) {
        }

        return response1;
    }

    /**
     * Runs getVigidigiDetails on a background thread and shows a progress dialog that is not
     * cancelable for as long as the call lasts.
     */
    class getVIGI_DIGI_Details extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return getVigidigiDetails();
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(PendingLeadsHead.this, "Please wait", "getting pending leads data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getVIGI_DIGI_Details.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The dismiss is guarded and wrapped in a try, so a dialog whose window has
                // already gone does not crash the activity.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }
}
