/*
 * Shows a table of SIR records for the payroll passed in the launching intent, taken from rows of
 * the local sir_generation table whose SAP_FLAG is '1'. On start it reads that payroll's SIR
 * numbers from the SIR database and sends them to a SOAP service on a background task, which
 * stores the returned SIR-number and order-number pairs in listofSIROrderNo. Only after that task
 * finishes does addData build the rows, so the order column can be filled from the list. Header
 * cells go into one TableLayout and data rows into another, and the shared maxStr/maxLength arrays
 * let a final pass give both tables matching column widths. Tapping a row opens PreviewActivity
 * for its CA number, and tapping the PDF icon shows that row's stored Base64 PDF in a dialog.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SAPOrdernoModel;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync1;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DisplaySirData extends BaseAppCompatActivity {
    String Canumberfil;
    ProgressDialog dialog;
    /**
     * Per column, the longest text seen so far; index i matches child i of the header row and of
     * each data row. addHeaders seeds it, addData grows it, and the final width pass in addData
     * measures it.
     */
    String[] maxStr = new String[8];
    String date;
    String payroll;
    /**
     * Character length of the matching maxStr entry, kept alongside it so getTextBounds can be
     * given an end index without recomputing the length.
     */
    int maxLength[] = new int[8];
    String selectedID = "";
    List<String> selectedrow = new ArrayList<String>();
    AlertDialog confirm;
    private PDFView pdfView;

    /**
     * Reused for every text measurement while rows are built, so its contents are only valid right
     * after each getTextBounds call.
     */
    Rect bounds = new Rect();
    TableLayout tl, tlh;
    TableRow trh;
    DBHelper dbHelper;
    SIRGenDbHelper sirGenDbHelper;
    /**
     * Filled on the background thread by geISUORderNos and read by addData on the UI thread; the
     * read only happens after onPostExecute, so the two never overlap. If the service call fails,
     * the list stays empty and every order cell keeps its placeholder.
     */
    ArrayList<SAPOrdernoModel> listofSIROrderNo = new ArrayList<>();

    /**
     * Checked by the switch in addData and by the row click listener; the enum has one constant,
     * so both checks pass for this screen.
     */
    private Display_SIR_Data type = Display_SIR_Data.DISPLAY_SIR;

    /**
     * Decrypts the service credentials and the stored server address in geISUORderNos.
     */
    private Encryption encryption;
    private static final String TAG = "DisplaySirData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__change_sircontent);
        tl =  findViewById(R.id.tablelay);
        tlh =  findViewById(R.id.fixed_column);

        dbHelper = DBHelper.getInstance(this);
        sirGenDbHelper = new SIRGenDbHelper(this);

        // Must be set before the background task starts, because geISUORderNos reads this field on
        // the worker thread.
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);


        try {
            // The payroll drives both the SIR number lookup below and the addData query, and it is
            // passed on to every activity started from here. If the extra is absent, it stays
            // null.
            payroll = getIntent().getStringExtra("payroll");
            setTitle("Display SIR Data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The string from the SIR database is passed unchanged as the SIR_Numbers property of the
        // SOAP request.
        String SIR_Numbers = sirGenDbHelper.getSIRNumbers(payroll);

        // Building the table is deferred until this task completes; addData runs from
        // onPostExecute, so order numbers are available when the rows are made.
        new FetchOrderNoAfterISUSubmit().execute(SIR_Numbers);

    }

    /**
     * Reparses a timestamp in the form yyyy-MM-dd'T'HH:mm:ss and returns it as dd-MM-yyyy
     * HH:mm:ss. The input is parsed with the default locale.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat inputdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputdate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat lastsyncdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = inputdate.parse(receiveddate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputdate.format(date);

    }

    /**
     * Builds the single header row in the fixed table tlh and seeds maxStr/maxLength with the
     * header texts, which are uppercased by getTextViewHeader. For example, column 1 starts as
     * "METER NO." with length 9, so any data value shorter than 9 characters leaves that column
     * sized to its header.
     */
    public void addHeaders() {
        /** Create a TableRow dynamically **/
        trh = new TableRow(this);
        trh.setLayoutParams(getLayoutParams());

        // All seven headers share white bold text on the same red background. Their order fixes
        // the column indexes used by maxStr and by the width pass in addData.
        TextView label_sno = getTextViewHeader(0, "SNo.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_meterno = getTextViewHeader(0, "Meter No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_ca = getTextViewHeader(0, "CA No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_name = getTextViewHeader(0, "Name", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_state = getTextViewHeader(0, "State", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_status = getTextViewHeader(0, "Order No.", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));
        TextView label_type = getTextViewHeader(0, "PDF", Color.WHITE, Typeface.BOLD, Color.rgb(186, 57, 96));


        trh.addView(label_sno);//add the column to the table row here
        trh.addView(label_meterno);// add the column to the table row here..
        trh.addView(label_ca);// add the column to the table row here..
        trh.addView(label_name);// add the column to the table row here..
        trh.addView(label_state);// add the column to the table row here..
        trh.addView(label_status);
        trh.addView(label_type);

        /********
         * To calculate the Max length String
         *********/

        maxStr[0] = label_sno.getText().toString();
        maxStr[1] = label_meterno.getText().toString();
        maxStr[2] = label_ca.getText().toString();
        maxStr[3] = label_name.getText().toString();
        maxStr[4] = label_state.getText().toString();
        maxStr[5] = label_status.getText().toString();
        maxStr[6] = label_type.getText().toString();

        // These starting lengths are the minimum widths each column can have after the final pass
        // in addData.
        maxLength[0] = maxStr[0].length();
        maxLength[1] = maxStr[1].length();
        maxLength[2] = maxStr[2].length();
        maxLength[3] = maxStr[3].length();
        maxLength[4] = maxStr[4].length();
        maxLength[5] = maxStr[5].length();
        maxLength[6] = maxStr[6].length();


        // The header row lives in tlh, separate from the data rows in tl, which is why widths must
        // be aligned explicitly instead of by the TableLayout.
        tlh.addView(trh, getTblLayoutParams());
    }

    /**
     * Added in pixels to every measured text width, so each cell is its widest text plus 30.
     */
    private int padding = 30;
    /**
     * -1 means no row is selected; selectRow compares against this to skip re-selecting the same
     * index.
     */
    private int selectedIndex = -1;

    /**
     * Rebuilds both tables from scratch: it clears them, adds the header, then adds one row per
     * matching sir_generation record and finally equalizes column widths. It depends on
     * listofSIROrderNo already being filled and on maxStr/maxLength being reseeded by addHeaders
     * before any row updates them.
     */
    public void addData()
    {
        // Clearing first keeps repeated calls from stacking duplicate headers or rows.
        tlh.removeAllViews();
        tl.removeAllViews();

        addHeaders();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String parameter = "";

        switch (type) {
            case DISPLAY_SIR:
                parameter = "SIR";
                break;
        }


        // Only records for this payroll with SAP_FLAG '1' are shown; with no match the loop is
        // skipped and only the header remains.
        Cursor c = db.rawQuery("Select * from sir_generation where MOBILE_PAYROLL_NO = ? AND  SAP_FLAG = '1' ", new String[]{String.valueOf(payroll)});
        if (c.getCount() != 0) {
            int row = 0;
            // row counts from 1, so each TableRow id is non-zero. The row click listener's id
            // check relies on this.
            while (c.moveToNext()) {

                row = row + 1;
                TableRow tr = new TableRow(this);
                tr.setId(row);
                tr.setClickable(true);

                tr.setLayoutParams(getLayoutParams());

                // The lead order number is kept on the CA cell as its tag. The row click listener
                // does not use it and queries the database again.
                String order = c.getString(c.getColumnIndex("LEAD_ORDERNO"));

                TextView label_sno = getTextView(row, String.valueOf(row), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));

                TextView label_meterno = getTextView(row, c.getString(c.getColumnIndex("METER_NO")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                TextView label_caNo = getTextViewforCA(row, c.getString(c.getColumnIndex("CA_NUMBER")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                label_caNo.setTextColor(Color.rgb(186, 57, 96));
                // Created with an empty title, so it shows "- - - -" unless a matching SIR number
                // is found in listofSIROrderNo below.
                TextView order_cat = getTextViewforOrder(row, "", Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));
                label_caNo.setTag(order);

                ImageView label_type = getTextViewWithImagePdf(0, "", 0, 0, 0);

                // Read now and captured as final, because the cursor moves on before the icon is
                // tapped; each listener keeps its own row's PDF text.
                final String PDFData = c.getString(c.getColumnIndex("PDF"));

                label_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.d("PDFData",""+PDFData);

                        byte[] decodedString= null;

                        try {
                            // The PDF column holds Base64 text. A null value only triggers the
                            // toast, and decoding errors are swallowed, leaving decodedString
                            // null.
                            if(PDFData != null)
                            {
                                decodedString = Base64.decode(PDFData, Base64.DEFAULT);
                            }
                            else
                            {
                                Toast.makeText(DisplaySirData.this, "PDF Not Available", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                        }

                        // Full-screen dialog that ignores outside touches and the back key, so the
                        // close button below is the only way to dismiss it.
                        final Dialog alertDialog = new Dialog(DisplaySirData.this);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setContentView(R.layout.sir_pdf_display);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pdfView = alertDialog.findViewById(R.id.sir_pdfView);

                        Button btn_close = alertDialog.findViewById(R.id.sir_pdf_close);


                        TextView title = alertDialog.findViewById(R.id.txtDisplaySIR);

                        try {
                            // Shows the bytes starting at the first page, with horizontal swiping,
                            // 10-unit page spacing and a scroll handle. Any load exception is only
                            // logged, leaving the dialog open and empty.
                            pdfView.fromBytes(decodedString)
                                    .defaultPage(0)
                                    .enableAnnotationRendering(true)
                                    .enableSwipe(true)
                                    .swipeHorizontal(true)
                                    .scrollHandle(new DefaultScrollHandle(DisplaySirData.this))
                                    .spacing(10)
                                    .load();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                });

                // Finds the first service entry whose SIR number equals this row's SIR_NUMBER and
                // shows its order number as returned. This bypasses getTextViewforOrder, so the
                // value is not uppercased.
                if (listofSIROrderNo.size() > 0) {

                    String sirnumber = c.getString(c.getColumnIndex("SIR_NUMBER"));

                    for (SAPOrdernoModel ordernoModel : listofSIROrderNo) {
                        if (sirnumber.equals(ordernoModel.getSirNumber())) {
                            order_cat.setText(ordernoModel.getSiroOrderno());
                            break;
                        }
                    }
                }

                TextView label_cName = getTextViewforText(row, c.getString(c.getColumnIndex("CUSTOMER_NAME")), Color.BLACK, Typeface.BOLD, Color.rgb(255, 255, 255));

                // "Display" is the fallback when reading STATUS throws. This label is only
                // measured and is not added to the row.
                String status = "Display";
                try {
                    status = c.getString(c.getColumnIndex("STATUS"));
                }catch (Exception e)
                {
                }
                TextView label_status = getTextView(row, status, Color.BLUE, Typeface.BOLD, Color.rgb(255, 255, 255));

                // Sizes each cell to the widest text found so far, which covers only the header
                // and earlier rows. The pass after the loop resets every width to the final
                // maxima.
                label_sno.getPaint().getTextBounds(maxStr[0], 0, maxLength[0], bounds);
                label_sno.setWidth(bounds.width() + padding);

                label_meterno.getPaint().getTextBounds(maxStr[1], 0, maxLength[1], bounds);
                label_meterno.setWidth(bounds.width() + padding);

                label_caNo.getPaint().getTextBounds(maxStr[2], 0, maxLength[2], bounds);
                label_caNo.setWidth(bounds.width() + padding);

                label_cName.getPaint().getTextBounds(maxStr[3], 0, maxLength[3], bounds);
                label_cName.setWidth(bounds.width() + padding);

                label_status.getPaint().getTextBounds(maxStr[4], 0, maxLength[4], bounds);
                label_status.setWidth(bounds.width() + padding);

                order_cat.getPaint().getTextBounds(maxStr[5], 0, maxLength[5], bounds);
                order_cat.setWidth(bounds.width() + padding);

                // The inflated layout becomes child 4 of the row, between the name and the order
                // number. The header calls that column "State".
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View myLayout = inflater.inflate(R.layout.displayimage, null);

                // Child order here must match the header: 0 SNo, 1 meter, 2 CA, 3 name, 4 inflated
                // view, 5 order number, 6 PDF icon. The click listener and the width pass both
                // address cells by these indexes.
                tr.addView(label_sno);
                tr.addView(label_meterno);
                tr.addView(label_caNo);
                tr.addView(label_cName);
                tr.addView(myLayout);
                tr.addView(order_cat);
                tr.addView(label_type);

                // Opens the preview for the CA number of the tapped row
                tr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the meter from child 1 and the CA number from child 2. The CA
                        // number, not the row index, selects the record to preview.
                        if (view.getId() != 0 && type.equals(Display_SIR_Data.DISPLAY_SIR)) {
                            TableRow tr = (TableRow) view;
                            TextView meter = (TextView) tr.getChildAt(1);
                            TextView caNo = (TextView) tr.getChildAt(2);
                            TextView cName = (TextView) tr.getChildAt(5);

                            String meterNo = meter.getText().toString();
                            String canumber = caNo.getText().toString();
                            String customerNa = cName.getText().toString();

                            String lead_orderno = "";
                            SQLiteDatabase leadsDb = dbHelper.getLeadsDB();
                            // Looks up by CA number alone across sir_generation in the leads
                            // database and uses the first match. If nothing matches, the tap does
                            // nothing.
                            Cursor c = leadsDb.rawQuery("Select * from sir_generation where CA_NUMBER = ?", new String[]{canumber});
                            if (c.getCount() != 0) {
                                c.moveToFirst();

                                String orderNo = c.getString(c.getColumnIndex("LEAD_ORDERNO"));
                                // "- - - -" is the placeholder the cell builders substitute for
                                // empty values, so it is sent on as an empty order number.
                                if (orderNo.equals("- - - -")) {
                                    lead_orderno = "";
                                } else {
                                    lead_orderno = orderNo;
                                }
                                Intent intent = new Intent(DisplaySirData.this, PreviewActivity.class);
                                intent.putExtra("key_lead_order_no", lead_orderno);
                                intent.putExtra("key_ca_no", canumber);
                                intent.putExtra("payroll", payroll);
                                intent.putExtra("class", DisplaySirData.class.getSimpleName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, 23451);
                                // finishAffinity closes this activity together with those below it
                                // in the same affinity, so the user cannot return here with back.
                                finishAffinity();
                            }
                        }
                    }
                });

                // Grows the per-column maxima with this row's texts. For example, if column 1
                // holds "METER NO." (9) and this row's meter has 11 characters, maxStr[1] becomes
                // that meter text and maxLength[1] becomes 11. Column 4 is not updated here, so it
                // keeps its header length.
                try {
                    /********
                     * To calculate the Max length String
                     *********/
                    if (label_sno.getText().length() > maxLength[0]) {
                        maxStr[0] = label_sno.getText().toString();
                        maxLength[0] = maxStr[0].length();
                    }
                    if (label_meterno.getText().length() > maxLength[1]) {
                        maxStr[1] = label_meterno.getText().toString();
                        maxLength[1] = maxStr[1].length();
                    }

                    if (label_caNo.getText().length() > maxLength[2]) {
                        maxStr[2] = label_caNo.getText().toString();
                        maxLength[2] = maxStr[2].length();
                    }
                    if (label_cName.getText().length() > maxLength[3]) {
                        maxStr[3] = label_cName.getText().toString();
                        maxLength[3] = maxStr[3].length();
                    }

                    // The order cell may now hold a service order number, so its length is
                    // compared after the lookup above has set its text.
                    if (order_cat.getText().length() > maxLength[5]) {
                        maxStr[5] = order_cat.getText().toString();
                        maxLength[5] = maxStr[5].length();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tl.addView(tr, getTblLayoutParams());

            }
        }

        // addData is called from onPostExecute, already on the UI thread, so this Runnable runs at
        // once, after all rows exist and all maxima are final.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                /**********
                 * To align the width of both the rows as per the Width of the
                 * Columns
                 **********/
                Rect bounds = new Rect();
                // Gives each header cell the final width of its column, so the fixed header and
                // the body line up.
                for (int i = 0; i < trh.getChildCount(); i++) {
                    try {
                        TextView tv = (TextView) trh.getChildAt(i);

                        tv.getPaint().getTextBounds(maxStr[i], 0, maxLength[i], bounds);
                        tv.setWidth(bounds.width() + padding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Applies the same column widths to every data cell, using the child index as the
                // column index.
                for (int i = 0; i < tl.getChildCount(); i++) {
                    try {
                        TableRow tbrow = (TableRow) tl.getChildAt(i);
                        for (int j = 0; j < tbrow.getChildCount(); j++) {
                            try {
                                // Children 4 (inflated layout) and 6 (PDF ImageView) are not
                                // TextViews, so the cast throws. The inner catch skips just that
                                // cell and keeps the rest of the row sized.
                                TextView tv = (TextView) tbrow.getChildAt(j);
                                tv.getPaint().getTextBounds(maxStr[j], 0, maxLength[j], bounds);
                                tv.setWidth(bounds.width() + padding);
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

    }

    /**
     * Shows a non-cancelable progress dialog, fetches order numbers off the UI thread, then
     * dismisses the dialog and builds the table. addData runs whatever the fetch returned,
     * including null or "error".
     */
    private class FetchOrderNoAfterISUSubmit extends AsyncTask<String, String, String> {

        ProgressDialog pdiallog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdiallog = new ProgressDialog(DisplaySirData.this);
            pdiallog.setMessage("Please wait");
            pdiallog.setCancelable(false);
            pdiallog.setCanceledOnTouchOutside(false);
            pdiallog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The first argument is the SIR number string built in onCreate.
            return geISUORderNos(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissal errors are ignored so that addData is still reached.
            try {
                if (pdiallog.isShowing()) {
                    pdiallog.dismiss();
                }
            } catch (Exception e) {

            }

            addData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_menu_action_ao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home returns to VigilanceActivity with the payroll. Every other menu item falls through
        // to the PreviewActivity branch, and both branches finish this screen.
        if (id == R.id.action_home) {
            Intent intent = new Intent(this, VigilanceActivity.class);
            intent.putExtra("payroll", payroll);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("class", DisplaySirData.class.getSimpleName());
            startActivity(intent);
            finish();
            return true;

        } else {
            // This branch labels itself with ChangeSirData's class name in the "class" extra,
            // unlike the other navigations here.
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("payroll", payroll);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("class", ChangeSirData.class.getSimpleName());
            startActivity(intent);
            finish();

        }
        // Only the home branch returns true directly; other items return the superclass result
        // after navigating.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; SIR_GENERATION is then started with Onback
        // set to "true" and the payroll.
        super.onBackPressed();

        Intent intent = new Intent(this, SIR_GENERATION.class);
        intent.putExtra("payroll", payroll);
        intent.putExtra("Onback", "true");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("class", DisplaySirData.class.getSimpleName());
        startActivity(intent);

    }


    /**
     * Common body-cell builder: empty or null text becomes "- - - -", text is uppercased, 12sp,
     * left aligned with 30-pixel vertical padding. The bgColor argument is not applied.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(12);
        // The placeholder matters elsewhere: the row click listener treats "- - - -" as an empty
        // lead order number.
        if (title == null || title.isEmpty()) {
            title = "- - - -";
        }
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.LEFT);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    /**
     * Same as getTextView but centered and painted with bgColor, used only for header cells.
     */
    private TextView getTextViewHeader(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Each cell gets a 1-pixel margin on its left and bottom edges, leaving thin gaps between
     * cells.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(1, 0, 0, 1);
        return params;
    }

    /**
     * Row-level params: full table width, height wrapping the tallest cell.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Name cell builder that keeps one line. Text over 32 characters is cut to its first 32 plus
     * "...", so a 40-character name becomes 35 characters before uppercasing, and that shortened
     * length is what the width maxima see.
     */
    private TextView getTextViewforText(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv.setMaxLines(1);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        tv.setTextSize(12);
        if (title == null || title.isEmpty()) {
            title = "- - - -";
        }
        if (title.length() > 32) {
            tv.setText((title.substring(0, 32) + "...").toUpperCase());
        } else {
            tv.setText(title.toUpperCase());
        }
        tv.setTextColor(color);
        tv.setPadding(6, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.LEFT);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    /**
     * Same as getTextView except no left padding. addData recolors its text afterwards.
     */
    private TextView getTextViewforCA(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(12);
        if (title == null || title.isEmpty()) {
            title = "- - - -";
        }
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(0, 30, 6, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.LEFT);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    /**
     * Centered cell with 10-pixel left and no right padding for the order number column.
     */
    private TextView getTextViewforOrder(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);
        try {
            tv.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv.setTextSize(12);
        if (title == null || title.isEmpty()) {
            title = "- - - -";
        }
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(10, 30, 0, 30);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(getLayoutParams());
        return tv;
    }

    private ImageView getTextViewWithImage(int id, String title, int color, int typeface, int bgColor) {
        ImageView imgType = new ImageView(this);
        try {
            imgType.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        imgType.setImageResource(R.drawable.change);
        imgType.setLayoutParams(getLayoutParamsforName());
        return imgType;
    }

    /**
     * Centers image cells and gives them 1-pixel top and bottom margins instead of the left and
     * bottom margins of text cells.
     */
    private TableRow.LayoutParams getLayoutParamsforName() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 1, 0, 1);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Builds the PDF icon cell. The title, color, typeface and bgColor arguments are not used.
     */
    private ImageView getTextViewWithImagePdf(int id, String title, int color, int typeface, int bgColor) {
        ImageView imgType = new ImageView(this);
        try {
            imgType.setId(id);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        imgType.setImageResource(R.drawable.pdficon);
        imgType.setLayoutParams(getLayoutParamsforName());

        return imgType;
    }

    /**
     * Only one mode exists; addData maps it to the unused "SIR" parameter and the row click
     * listener requires it.
     */
    public enum Display_SIR_Data
    {
        DISPLAY_SIR;
    }


    public static final int REQUEST_CODE_LEADS_AO = 23452;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentBack) {
        super.onActivityResult(requestCode, resultCode, intentBack);
        // Acts only for this request code together with result code 250894. A PDF generation
        // screen is shown if any of the three extras is present.
        if (requestCode == REQUEST_CODE_LEADS_AO && resultCode == 250894) {
            if (intentBack != null) {
                String lead_orderno = intentBack.getStringExtra("key_lead_order_no");
                String sir_orderno = intentBack.getStringExtra("key_sir_order_no");
                String sir_number = intentBack.getStringExtra("key_sr_no");
                if (lead_orderno != null || sir_orderno != null || sir_number !=null) {
                    new PdfGenerationActivity(this,lead_orderno,sir_orderno,sir_number,payroll).show();
                }
            }
            // The upload task runs for every matching result, even when intentBack is null; both
            // callbacks do nothing.
            new PostUploadDataAsync1(this, new PostUploadDataAsync1.AsyncResponse() {
                @Override
                public void processStarted() {

                }

                @Override
                public void processFinish(String result, int code) {

                }
            }).execute();
        }
    }


    /**
     * Calls the vigi_digi_Get_SIR_Order_Numbers SOAP method with the SIR numbers and appends each
     * returned SIR_NUMBER and SIR_ORDERNO pair to listofSIROrderNo. Returns null if the call gives
     * no envelope, "false" for an empty result, "true" after adding the pairs, and "error" or ""
     * on exceptions. It runs on the background thread.
     */
    private String geISUORderNos(String SIR_Numbers) {

        String uniquedate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        Log.d("uniquedate", "" + uniquedate);

        // Splits the dd-MM-yyyy text at its dashes: dd is the text before the first dash, mm the
        // text between the dashes, and yy the text after the second. Joining them gives ddMMyyyy,
        // which is only logged.
        String dd = uniquedate.substring(0, uniquedate.indexOf("-"));
        String mm = uniquedate.substring(uniquedate.indexOf("-") + 1);
        mm = mm.substring(0, mm.indexOf("-"));

        String yy = uniquedate.substring(uniquedate.indexOf("-") + 1);
        yy = yy.substring(yy.indexOf("-") + 1);

        String datespecal = dd + mm + yy;
        Log.d("datespecal", "" + datespecal);

        SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Get_SIR_Order_Numbers");
        request.addProperty("SIR_Numbers", SIR_Numbers);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // One SOAP header carries the credentials, decrypted from the same index of the username
        // and password resource arrays.
        envelope.headerOut = new Element[1];


        String[] service_username = getResources().getStringArray(R.array.service_username);
        String[] service_password = getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(this.encryption.decryptOrNull(service_username[52].toString()), this.encryption.decryptOrNull(service_password[52].toString()));

        SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server base address is stored encrypted in the serverip_log preferences; the service
        // path is appended to it below.
        String serverIpFetch = this.encryption.decryptOrNull(sp.getString("server_ip", ""));

        try {
            String SOAP_ADDRESS = serverIpFetch + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            envelope = NetworkHelper.call(this, request, envelope, SOAP_ADDRESS, 100000);

            // A null envelope from NetworkHelper.call ends the fetch with a null result, leaving
            // the list unchanged.
            if (envelope == null) {
                return null;
            } else {
                SoapObject response = (SoapObject) envelope.bodyIn;
                SoapObject responseModel = (SoapObject) response.getProperty(0);
                SoapObject sApppayroll = (SoapObject) responseModel.getProperty(1);

                // Property 1 of the first body property holds the result set. An empty ksoap
                // object prints as "anyType{}", meaning no order numbers were returned.
                if (sApppayroll.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    // Each child of the first result property is one record carrying SIR_NUMBER
                    // and SIR_ORDERNO properties.
                    SoapObject sirobj = (SoapObject) sApppayroll.getProperty(0);
                    for (int i = 0; i < sirobj.getPropertyCount(); i++) {
                        SoapObject eachObj = (SoapObject) sirobj.getProperty(i);

                        listofSIROrderNo.add(new SAPOrdernoModel(eachObj.getProperty("SIR_NUMBER").toString(), eachObj.getProperty("SIR_ORDERNO").toString()));

                    }
                    return "true";

                }
            }
        } catch (Exception e) {
            // A null bodyIn also casts to SoapFault without error, so it too yields "error". The
            // empty string is returned only when bodyIn holds some other type.
            try {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                return "error";
            } catch (Exception ee) {
                return "";
            }
        }
    }

    /**
     * Choosing the already selected index does nothing. Otherwise the row gets a light gray
     * background and its index is stored in selectedIndex.
     */
    private void selectRow(int pos, TableRow row) {
        // Don't take any action if the clicked row is already selected.
        if (pos != selectedIndex) {
            // Deselect the currently selected row, if any.
            if (selectedIndex >= 0) {
                deselectRow(selectedIndex, row);
            }

            // Select the specified row.
            row.setBackgroundColor(Color.rgb(220, 220, 220));

            selectedIndex = pos;
        }
    }

    /**
     * Negative positions are ignored; otherwise the given row is painted a slightly lighter gray
     * than the selection color.
     */
    private void deselectRow(int pos, TableRow row) {
        if (pos >= 0) {
            row.setBackgroundColor(Color.rgb(225, 225, 225));

        }
    }

}
