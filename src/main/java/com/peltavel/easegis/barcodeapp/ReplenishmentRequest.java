/*
 * Guides a user through the line items of one replenishment request, one item per page, recording
 * scanned barcodes against each item's requested quantity. MyTask fetches the request over SOAP
 * and stores its sections in SQLite tables; Request and the Confirm and Back handlers then load
 * the current item by its 1-based page position. Per-page values are cached in SharedPreferences
 * under keys built as prefix + "_" + request number + "_" + page, e.g. "etSubQuant_R7_2". Scans
 * arrive through ScanBack, which moves stock quantity onto the page and, for serial-tracked
 * materials, enables the serial range dialog that must finish before Confirm will advance. The
 * scanner is opened by InitTask in onResume and closed in onPause and onDestroy.
 */
package com.peltavel.easegis.barcodeapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ReplenishmentRequest extends AppCompatActivity {

    /**
     * Action, method name and namespace together name the remote operation that callWebService
     * invokes; URL is the endpoint it posts to.
     */
    final String SOAP_ACTION = "http://tempuri.org/getReplenishment_Request";
    final String SOAP_METHOD = "getReplenishment_Request";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String URL = "https://gis.example/gismobileappdev89/mobileldap_aes/mobileldap/Service.asmx";

    /**
     * Opened once in onCreate and shared by every handler, MyTask and the scan callback, all of
     * which run their queries on the main thread except the table creation in MyTask.
     */
    SQLiteDatabase mydb;
    /**
     * The single editor for Preference; every write path calls commit before reading the value
     * back, so reads that follow see the new value at once.
     */
    SharedPreferences.Editor editor;
    TextView tvReqNo,tvMaterial,tvDesc,tvReqQuantity,tvUOM,tvBIN,tvBatch,tvBarcode,tvSrno,tvSubQuant;
    TextView etReqNo,etMaterial,etDesc,etReqQuantity,etUOM,etBIN,etBatch,etBarcode,etSubQuant;
    Button btnConfirm,btnBack,btnsrno;
    /**
     * The response text split apart by MyTask: each list holds one column of one section, and
     * index i across the lists of a section forms one row.
     */
    List<String> FinalData;
    List<String> EQBS;
    List<String> REPLREQ;
    List<String> STOCK;
    List<String> EQBSMATNR;
    List<String> SERNR;
    List<String> ZITEM;
    List<String> ZREPLREQ;
    List<String> MATNR;
    List<String> MAKTX;
    List<String> MENGE;
    List<String> MEINS;
    List<String> SERIALFROM;
    List<String> SERIALTO;
    List<String> STOCKMATNR;
    List<String> STOCKMENGE;
    List<String> NLPLA;
    List<String> CHARG;
    List<String> BARCODE;
    List<String> sample;

    Encryption encryption;
    SharedPreferences Preference;
    LinearLayout llItem,lldetails,llReqNo,llMaterial,llUOM,llsrno,llUP,llDown;
    /**
     * Identifies the request; it is the ID column in every table and the middle part of every
     * per-page preference key.
     */
    String replenishmentNumber;
    /**
     * pagecount is the 1-based position of the shown item, so the item is ReqItem.get(pagecount -
     * 1); last is the entry count of the From spinner and select the entry count of the To
     * spinner, placeholder included in both.
     */
    int pagecount,last,select;
    ScrollView svDetails;
    TableLayout tl;
    Button btnBin,btnPackage,btnProcess,btnBinProcess,btnPackageProcess,btnOK,btnCancel;
    TextView tvItemNo,tvItem,tvTotalItems;
    AlertDialog replenishmentdialog,stockdialog,srnodialog,stockinbin,stockinpackage;
    EditText etReplenishment,etBinLocation,etBinStorage,etPackageLocation,etPackageBarcode;
    TextView tvReplenishment;
    Spinner spSrnoFrom,spSrnoTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the user works the page, so the screen does not turn off
        // between scans.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_replenishment_request);
        // Only obtains the scanner instance; it is opened later by InitTask from onResume, so
        // scans cannot work before that task reports success.
        barcode2DWithSoft = Barcode2DWithSoft.getInstance();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Private database shared with the other screens that read the same tables by request ID.
        mydb = openOrCreateDatabase("Barcode Scanner", MODE_PRIVATE,null);
        Preference = getSharedPreferences("pref",Context.MODE_PRIVATE);
        editor = Preference.edit();

        Intent in = getIntent();
        replenishmentNumber = in.getStringExtra("replenishmentNumber");
        // Defaults to 0 when the caller passes no page; Request then looks for a row with
        // PAGECOUNT 0.
        pagecount = in.getIntExtra("pagecount",0);
          /*
            Table Layout
             */
        tl = findViewById(R.id.tablelay);


        /*
        Item details
         */
        etReqNo = findViewById(R.id.etReqNo);
        etMaterial = findViewById(R.id.etMaterial);
        etDesc = findViewById(R.id.etDesc);
        etReqQuantity = findViewById(R.id.etReqQuantity);
        etUOM = findViewById(R.id.etUOM);
        etBIN = findViewById(R.id.etBIN);
        etBatch = findViewById(R.id.etBatch);
        etSubQuant = findViewById(R.id.etSubQuant);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnBack = findViewById(R.id.btnBack);
        btnsrno = findViewById(R.id.btnsrno);
        btnsrno.setEnabled(false);
        etBarcode = findViewById(R.id.etBarcode);
        etBarcode.setMovementMethod(ScrollingMovementMethod.getInstance());

        tvItemNo = findViewById(R.id.tvItemNo);
        tvItem = findViewById(R.id.tvItem);
        tvTotalItems = findViewById(R.id.tvTotalItems);

        llItem = findViewById(R.id.llItem);
        lldetails = findViewById(R.id.lldetails);
        llReqNo = findViewById(R.id.llReqNo);
        llMaterial = findViewById(R.id.llMaterial);
        llUOM = findViewById(R.id.llUOM);
        llsrno = findViewById(R.id.llsrno);
        llUP = findViewById(R.id.llUP);
        llDown = findViewById(R.id.llDown);
        svDetails = findViewById(R.id.svDetails);

        // On the first page Back leaves the activity, so the button is labelled Cancel there.
        if(pagecount <= 1){
            btnBack.setText("Cancel");
        }else{
            btnBack.setText("Back");
        }

        // Must run after every view above is found, because it writes the current item straight
        // into those views.
        Request();

        //Confirm button click.......
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Upserts the page's row in FINAL_TABLE: a first Confirm inserts it with flag '0',
                // a repeated Confirm updates the same (ID, PAGECOUNT) row, so each page keeps one
                // row.
                Cursor check = mydb.rawQuery("Select * from FINAL_TABLE where ID = ? and PAGECOUNT = ?", args(replenishmentNumber, pagecount));
                int checkCount = check.getCount();
                check.close();
                if(checkCount == 0){
                    // The supplied quantity comes from the per-page preference that ScanBack
                    // accumulates, not from the text field.
                    mydb.execSQL("INSERT INTO FINAL_TABLE VALUES(?,?,'0',?,?)", args(pagecount, replenishmentNumber, Preference.getString("etMaterial_"+replenishmentNumber+"_"+pagecount,null), Preference.getFloat("etSubQuant_"+replenishmentNumber+"_"+pagecount,0)));

                }else{
                    mydb.execSQL("update FINAL_TABLE set FLAG = '0',SUPQUANTITY = ? where ID = ? and PAGECOUNT = ?;", args(Preference.getFloat("etSubQuant_"+replenishmentNumber+"_"+pagecount,0), replenishmentNumber, pagecount));
                }

                // Reads the stored supplied quantity back to decide the page status from it.
                Cursor checkTable = mydb.rawQuery("Select SUPQUANTITY from FINAL_TABLE where ID = ? and PAGECOUNT = ?", args(replenishmentNumber, pagecount));
                if(checkTable.getCount() != 0){
                    checkTable.moveToFirst();
                    Float f = Float.valueOf(checkTable.getFloat(0));
                    // Status rule: supplied equal to requested gives '2', between zero and
                    // requested gives '1', zero gives '0'. With 10 requested, 10 supplied sets
                    // '2', 4 supplied sets '1' and 0 supplied sets '0'; a supplied value above the
                    // request matches no branch and keeps the '0' written just above.
                    if(checkTable.getFloat(0) == Preference.getFloat("etReqQuantity_"+replenishmentNumber+"_"+pagecount,0)){
                        mydb.execSQL("update FINAL_TABLE set FLAG = '2',SUPQUANTITY = ? where ID = ? and PAGECOUNT = ?;", args(Preference.getFloat("etSubQuant_"+replenishmentNumber+"_"+pagecount,0), replenishmentNumber, pagecount));

                    }else if(Float.parseFloat(checkTable.getString(0)) < Preference.getFloat("etReqQuantity_"+replenishmentNumber+"_"+pagecount,0) && Float.parseFloat(checkTable.getString(0)) > 0.0){
                        mydb.execSQL("update FINAL_TABLE set FLAG = '1',SUPQUANTITY = ? where ID = ? and PAGECOUNT = ?;", args(Preference.getFloat("etSubQuant_"+replenishmentNumber+"_"+pagecount,0), replenishmentNumber, pagecount));


                    }else if(Float.parseFloat(checkTable.getString(0)) == 0.0){
                        mydb.execSQL("update FINAL_TABLE set FLAG = '0',SUPQUANTITY = ? where ID = ? and PAGECOUNT = ?;", args(Preference.getFloat("etSubQuant_"+replenishmentNumber+"_"+pagecount,0), replenishmentNumber, pagecount));

                    }
                }

                checkTable.close();

                    // The serial range button is enabled only while a scanned serial-tracked
                    // barcode still needs its range, so the page advances only when none is
                    // pending.
                    if (!(btnsrno.isEnabled())) {
                        // Re-arms scanning and clears the shown scan results before the next
                        // page's values are loaded into the same views.
                        canDecode = true;
                        pagecount++;
                        tl.removeAllViews();
                        etBarcode.setText("");
                        etSubQuant.setText("");
                        etBIN.setText("");
                        etBatch.setText("");

                        ReqItem = new ArrayList<>();

                        // Rebuilds the item list in query order on every Confirm; pagecount
                        // indexes it from 1.
                        Cursor cursor = mydb.rawQuery("Select ZITEM from IT_REPLREQ where ID = ?;", args(replenishmentNumber));
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            ReqItem.add(cursor.getString(0));

                            while (cursor.moveToNext()) {
                                ReqItem.add(cursor.getString(0));
                            }
                            // Loads the next page only while it exists; once pagecount passes the
                            // item count, the check below opens the summary instead.
                            if (pagecount <= ReqItem.size()) {

                                if (pagecount <= 1) {
                                    btnBack.setText("Cancel");
                                } else {
                                    btnBack.setText("Back");
                                }

                                // The last page shows Submit, the others Confirm; the same handler
                                // runs for both labels.
                                if (pagecount == ReqItem.size()) {
                                    btnConfirm.setText("Submit");
                                } else {
                                    btnConfirm.setText("Confirm");
                                }

                                // The submitted table is drawn only for serial-tracked materials;
                                // tl was cleared above, so this starts from an empty table.
                                if (stock_matnr.contains(Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null))) {
                                    addData();
                                }

                                tvItem.setText(pagecount + " ");
                                tvTotalItems.setText(" " + ReqItem.size() + " ");

                                // Finds the row by the item number at the page's position, so the
                                // page order follows the ZITEM query order.
                                Cursor require = mydb.rawQuery("Select * from IT_REPLREQ where ZITEM = ? and ID = ?;", args(ReqItem.get(pagecount - 1), replenishmentNumber));
                                require.moveToFirst();

                                // Copies row columns 0 to 7 into the per-page keys that ScanBack,
                                // SerialRange and Confirm read later; the quantity column is
                                // parsed to float here.
                                editor.putString("etItem_" + replenishmentNumber + "_" + pagecount, require.getString(0));
                                editor.putString("etReqNo_" + replenishmentNumber + "_" + pagecount, require.getString(1));
                                editor.putString("etMaterial_" + replenishmentNumber + "_" + pagecount, require.getString(2));
                                editor.putString("etDesc_" + replenishmentNumber + "_" + pagecount, require.getString(3));
                                editor.putFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, Float.parseFloat(require.getString(4)));
                                editor.putString("etUOM_" + replenishmentNumber + "_" + pagecount, require.getString(5));
                                editor.putString("etLGORT_" + replenishmentNumber + "_" + pagecount, require.getString(6));
                                editor.putString("etUMLGO_" + replenishmentNumber + "_" + pagecount, require.getString(7));
                                require.close();

                                // Committed before the values are read back from Preference below.
                                editor.commit();

                                String reqno = Preference.getString("etReqNo_" + replenishmentNumber + "_" + pagecount, null);
                                String mat = Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null);
                                String desc = Preference.getString("etDesc_" + replenishmentNumber + "_" + pagecount, null);
                                Float reqQ = Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0);
                                String uom = Preference.getString("etUOM_" + replenishmentNumber + "_" + pagecount, null);
                                etReqNo.setText(reqno);
                                etMaterial.setText(mat);
                                etDesc.setText(desc);
                                // Builds a line such as "Bolt Quantity: (10.0) (EA)" from the
                                // description, the float quantity and the unit.
                                etDesc.append(" Quantity: (" + Float.toString(reqQ) + ")");
                                etDesc.append(" (" + uom + ")");
                                etReqQuantity.setText(Float.toString(reqQ));
                                etUOM.setText(uom);
                                // Shows 0.0 for a page that has no scans yet, because getFloat
                                // falls back to 0.
                                etSubQuant.setText(Float.toString(Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0)));

                                llItem.setVisibility(View.VISIBLE);
                                svDetails.setVisibility(View.VISIBLE);

                                List<String> q = new ArrayList<String>();
                                if (!stock_matnr.contains(mat)) {
                                    llsrno.setVisibility(View.GONE);
                                }

                                // Restores what was scanned earlier on this page; a page without
                                // scans gets null, which clears the fields.
                                etBIN.setText(Preference.getString("etBIN_" + replenishmentNumber + "_" + pagecount, null));
                                etBatch.setText(Preference.getString("etBatch_" + replenishmentNumber + "_" + pagecount, null));
                                etBarcode.setText(Preference.getString("etBarcode_" + replenishmentNumber + "_" + pagecount, null));
                            }

                        }

                        cursor.close();
                        // Moving past the last item ends the walk and hands the request to the
                        // summary screen.
                        if (pagecount > ReqItem.size()) {

                            Intent intent = new Intent(ReplenishmentRequest.this, ReqSummary.class);
                            intent.putExtra("replenishmentNumber", replenishmentNumber);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(ReplenishmentRequest.this, "Please select serial no. range.", Toast.LENGTH_SHORT).show();
                    }
                }

        });
        //Back click.........
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decrements first; reaching 0 means Back was pressed on page 1 and the activity
                // is left.
                pagecount--;

                etBarcode.setText("");
                etSubQuant.setText("");
                etBIN.setText("");
                etBatch.setText("");
                if(pagecount > 0) {

                    if (pagecount == 1) {
                        btnBack.setText("Cancel");
                    } else {
                        btnBack.setText("Back");
                    }

                    // After a Back step pagecount is never the last page unless it was there
                    // already, so this mostly restores the Confirm label.
                    if(pagecount == ReqItem.size()){
                        btnConfirm.setText("Submit");
                    }else{
                        btnConfirm.setText("Confirm");
                    }

                    tl.removeAllViews();
                    ReqItem = new ArrayList<>();
                    // Same reload as in Confirm, because ReqItem is rebuilt from the database on
                    // every step.
                    Cursor backCursor = mydb.rawQuery("Select ZITEM from IT_REPLREQ where ID = ?;", args(replenishmentNumber));
                    if (backCursor.getCount() != 0) {
                        backCursor.moveToFirst();
                        ReqItem.add(backCursor.getString(0));

                        while (backCursor.moveToNext()) {
                            ReqItem.add(backCursor.getString(0));
                        }

                        if (stock_matnr.contains(Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null))) {
                            addData();
                        }

                        tvItem.setText(pagecount + " ");
                        tvTotalItems.setText(" " + ReqItem.size() + " ");

                        // Uses ReqItem.get(pagecount - 1), which is valid because pagecount is at
                        // least 1 in this branch.
                        Cursor backItems = mydb.rawQuery("Select * from IT_REPLREQ where ZITEM = ? and ID = ?;", args(ReqItem.get(pagecount - 1), replenishmentNumber));
                        backItems.moveToFirst();

                        editor.putString("etItem_" + replenishmentNumber + "_" + pagecount, backItems.getString(0));
                        editor.putString("etReqNo_" + replenishmentNumber + "_" + pagecount, backItems.getString(1));
                        editor.putString("etMaterial_" + replenishmentNumber + "_" + pagecount, backItems.getString(2));
                        editor.putString("etDesc_" + replenishmentNumber + "_" + pagecount, backItems.getString(3));
                        editor.putFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, Float.parseFloat(backItems.getString(4)));
                        editor.putString("etUOM_" + replenishmentNumber + "_" + pagecount, backItems.getString(5));
                        editor.putString("etLGORT_" + replenishmentNumber + "_" + pagecount, backItems.getString(6));
                        editor.putString("etUMLGO_" + replenishmentNumber + "_" + pagecount, backItems.getString(7));
                        editor.commit();

                        String reqno = Preference.getString("etReqNo_" + replenishmentNumber + "_" + pagecount, null);
                        String mat = Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null);
                        String desc = Preference.getString("etDesc_" + replenishmentNumber + "_" + pagecount, null);
                        Float reQ = Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0);
                        String uom = Preference.getString("etUOM_" + replenishmentNumber + "_" + pagecount, null);

                        etReqNo.setText(reqno);
                        etMaterial.setText(mat);
                        etDesc.setText(desc);
                        etDesc.append(" Quantity: (" + Float.toString(reQ) + ")");
                        etDesc.append(" (" + uom + ")");
                        etReqQuantity.setText(Float.toString(reQ));
                        etUOM.setText(uom);
                        etSubQuant.setText(Float.toString(Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0)));
                        llItem.setVisibility(View.VISIBLE);
                        svDetails.setVisibility(View.VISIBLE);

                        List<String> q = new ArrayList<String>();
                        if (!stock_matnr.contains(mat)) {
                            llsrno.setVisibility(View.GONE);
                        }

                        // Restores the earlier scan results of the page stepped back to.
                        etBIN.setText(Preference.getString("etBIN_" + replenishmentNumber + "_" + pagecount, null));
                        etBatch.setText(Preference.getString("etBatch_" + replenishmentNumber + "_" + pagecount, null));
                        etBarcode.setText(Preference.getString("etBarcode_" + replenishmentNumber + "_" + pagecount, null));
                    }
                } else{

                    // Leaving to the start page clears the table, hides the item views and resets
                    // the in-memory page state before finishing.
                    tl.removeAllViews();
                    editor.commit();
                    llItem.setVisibility(View.GONE);
                    svDetails.setVisibility(View.GONE);
                    pagecount = 0;
                    ReqItem = new ArrayList<>();
                    stock_matnr = new ArrayList<>();

                    Intent intent = new Intent(ReplenishmentRequest.this, StartPage.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        btnsrno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String barcode = etBarcode.getText().toString();
                // The range dialog needs a barcode already stored for this page, since SerialRange
                // looks up the stock row by the last scanned barcode.
                if(Preference.getString("etBarcode_"+replenishmentNumber+"_"+pagecount,null) != null){
                    SerialRange();
                }else{
                    Toast.makeText(ReplenishmentRequest.this, "Please Scan Barcode .", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    private TableRow.LayoutParams getLayoutParams() {
        // Both dimensions MATCH_PARENT with a small right and bottom gap, giving thin separators
        // between cells.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns each value into a String with String.valueOf, so numbers become their decimal text and
     * a null becomes the text "null" rather than an SQL NULL.
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Builds one table cell: uppercased title, size 10 text, 20 px padding and the given colours;
     * an exception from setId is shown as a toast instead of stopping the row.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);

        try {
            tv.setId(id);
        } catch(Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv.setTextSize(10);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(20, 20, 20, 20);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int clickedID = v.getId();
                TextView txtView = (TextView) findViewById(clickedID);

            }
        });
        return tv;
    }

    public void addHeaders(){
        /** Create a TableRow dynamically **/
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(getLayoutParams());

        /** Creating new TextView for the header row**/
        tr.addView(getTextView(0, "Barcode", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));
        tr.addView(getTextView(0, "QTY", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));
        tr.addView(getTextView(0, "Serial From", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));
        tr.addView(getTextView(0, "Serial To", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));

        /** Add the header row **/
        tl.addView(tr, getTblLayoutParams());

    }
    public void addData()
    {
        // Draws every submitted scan of the current page; nothing, not even the header, is added
        // when the page has none.
        Cursor submittedData = mydb.rawQuery("SELECT * FROM SUBMITTED_DATA where PAGECOUNT = ? and ID=?", args(pagecount, replenishmentNumber));

        if(submittedData.getCount() != 0){
            /** Create a TableRow dynamically **/
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(getLayoutParams());

        /** Creating new TextView for the header row**/
            tr.addView(getTextView(0, "Barcode", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));
            tr.addView(getTextView(0, "QTY", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));
            tr.addView(getTextView(0, "Serial From", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));
            tr.addView(getTextView(0, "Serial To", Color.WHITE, Typeface.BOLD, Color.rgb(0,107,179)));

        /** Add the header row **/
            tl.addView(tr, getTblLayoutParams());

            // A fresh cursor starts before the first row, so the moveToNext loop visits every row,
            // the first one included.
            Integer pid = 0;
            while(submittedData.moveToNext()){

                // Column positions follow the SUBMITTED_DATA insert order: 0 serial from, 1 serial
                // to, 4 barcode, 5 quantity, 6 page number.
                String sbarcode = submittedData.getString(4);
                String sqty = submittedData.getString(5);
                String sfrom = submittedData.getString(0);
                String sto = submittedData.getString(1);
                pid = Integer.parseInt(submittedData.getString(6));

                TableRow tr1 = new TableRow(this);

                tr1.setLayoutParams(getLayoutParams());

        /** Creating the TextViews of the data row **/
                tr1.addView(getTextView(Integer.parseInt(pid.toString()),sbarcode , Color.BLACK, Typeface.NORMAL, Color.WHITE));
                tr1.addView(getTextView(Integer.parseInt(pid.toString()),sqty , Color.BLACK, Typeface.NORMAL, Color.WHITE));
                tr1.addView(getTextView(Integer.parseInt(pid.toString()),sfrom , Color.BLACK, Typeface.NORMAL, Color.WHITE));
                tr1.addView(getTextView(Integer.parseInt(pid.toString()),sto , Color.BLACK, Typeface.NORMAL, Color.WHITE));
                tl.addView(tr1, getTblLayoutParams());
            }
        }
        submittedData.close();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the action bar items; only action_home is handled below.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action goes to the summary of the current request rather than the start page.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(ReplenishmentRequest.this, ReqSummary.class);
            intent.putExtra("replenishmentNumber", replenishmentNumber);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for a request number; an empty entry is refused with a toast and the dialog stays open.
     */
    private void ReplenishmentNumber(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = getLayoutInflater().inflate(R.layout.activity_replenishment_dialog,null);
        builder.setView(dialog);

        //dialog code.............
        tvReplenishment = dialog.findViewById(R.id.tvReplenishment);
        etReplenishment = dialog.findViewById(R.id.etReplenishment);

        btnProcess = dialog.findViewById(R.id.btnProcess);
        btnProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(etReplenishment.getText().toString().isEmpty())){

                    replenishmentNumber = etReplenishment.getText().toString();

                    // Refuses a number whose items already carry flag '2' locally; otherwise the
                    // fetch starts in the background and the dialog closes.
                    Cursor check = mydb.rawQuery("Select ID from IT_REPLREQ where FLAG ='2' and ID= ?;", args(replenishmentNumber));
                    if(check.getCount() != 0){
                        check.moveToFirst();
                        Toast.makeText(ReplenishmentRequest.this, "This request is already processed.", Toast.LENGTH_SHORT).show();
                    }else{
                        new MyTask().execute(replenishmentNumber);
                        replenishmentdialog.dismiss();
                    }
                }else{
                    Toast.makeText(ReplenishmentRequest.this, "Please enter Replenishment Number.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        replenishmentdialog = builder.create(); replenishmentdialog.show();
    }

    /**
     * Offers two choices, each of which opens its own activity and closes this dialog.
     */
    private void StockOverview(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = getLayoutInflater().inflate(R.layout.activity_stockoverview_dialog,null);
        builder.setView(dialog);

        btnBin = dialog.findViewById(R.id.btnBin);
        btnPackage = dialog.findViewById(R.id.btnPackage);
        btnBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReplenishmentRequest.this,StockinbinDialog.class);
                startActivity(intent);
                stockdialog.dismiss();
            }
        });
        btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReplenishmentRequest.this,StockinpackageDialog.class);
                startActivity(intent);
                stockdialog.dismiss();
            }
        });

        stockdialog = builder.create(); stockdialog.show();
    }

    /**
     * Processing here finishes the whole activity, not just the dialog.
     */
    private void StockInBin(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = getLayoutInflater().inflate(R.layout.activity_stockinbin_dialog,null);
        builder.setView(dialog);

        etBinLocation = dialog.findViewById(R.id.etBinLocation);
        etBinStorage = dialog.findViewById(R.id.etBinStorage);

        btnBinProcess = dialog.findViewById(R.id.btnBinProcess);
        btnBinProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReplenishmentRequest.this.finish();
                stockinbin.dismiss();
            }
        });

        stockinbin = builder.create(); stockinbin.show();
    }
    /**
     * The process button only closes the dialog; the entered location and barcode are not read.
     */
    private void StockInPackage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = getLayoutInflater().inflate(R.layout.activity_stockinpackage_dialog,null);
        builder.setView(dialog);

        etPackageLocation = dialog.findViewById(R.id.etPackageLocation);
        etPackageBarcode = dialog.findViewById(R.id.etPackageBarcode);

        btnPackageProcess = dialog.findViewById(R.id.btnPackageProcess);
        btnPackageProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockinpackage.dismiss();
            }
        });

        stockinpackage = builder.create(); stockinpackage.show();
    }
    /**
     * Lets the user pick the first serial of the scanned barcode's range; the last serial follows
     * from the quantity taken by the last scan. Reads data and tempTotalQuant, which ScanBack set.
     */
    private void SerialRange(){
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = getLayoutInflater().inflate(R.layout.activity_srno_dialog,null);
        builder.setView(dialog);
        final int[] j = { 0 };
        spSrnoFrom = dialog.findViewById(R.id.spSrnoFrom);
        spSrnoTo = dialog.findViewById(R.id.spSrnoTo);

        btnOK = dialog.findViewById(R.id.btnOK);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.GONE);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int total = Math.round(tempTotalQuant);
                // Position 0 is the "--Select--" placeholder in both spinners, so either still on
                // it means no range was chosen.
                if(spSrnoTo.getSelectedItemPosition() == 0 || spSrnoFrom.getSelectedItemPosition()  == 0 ){
                    Toast.makeText(ReplenishmentRequest.this, "Please select proper range", Toast.LENGTH_SHORT).show();
                }
                else if(spSrnoTo.getSelectedItemPosition()  != select-1){
                    Toast.makeText(ReplenishmentRequest.this, "Please select proper range", Toast.LENGTH_SHORT).show();
                } else {

                    tl.removeAllViews();
                        // Stored before the insert, because the insert reads both range ends back
                        // from Preference.
                        editor.putString("spSrnoTo_"+replenishmentNumber+"_"+pagecount, spSrnoTo.getSelectedItem().toString());
                        editor.commit();

                        // Batch and bin come from the stock row of the last scanned barcode.
                        Cursor stock = mydb.rawQuery("Select CHARG,NLPLA from IT_STOCK where BARCODE = ? and ID = ?", args(data, replenishmentNumber));
                        stock.moveToFirst();

                        // Writes one submitted row with the range, barcode, quantity taken and the
                        // item's cached values; the FLAG column is fixed at '1'.
                        mydb.execSQL("INSERT INTO SUBMITTED_DATA VALUES(?,?,?,?,?,?,?,'1',?,?,?,?,?,?,?)", args(Preference.getString("spSrnoFrom_"+replenishmentNumber+"_"+pagecount,null), Preference.getString("spSrnoTo_"+replenishmentNumber+"_"+pagecount,null), replenishmentNumber, Preference.getString("etMaterial_"+replenishmentNumber+"_"+pagecount,null), data, tempTotalQuant, pagecount, Preference.getString("etItem_"+replenishmentNumber+"_"+pagecount,null), Preference.getString("etLGORT_"+replenishmentNumber+"_"+pagecount,null), Preference.getString("etUMLGO_"+replenishmentNumber+"_"+pagecount,null), Preference.getString("etUOM_"+replenishmentNumber+"_"+pagecount,null), stock.getString(0), Preference.getString("etNLTYP_"+replenishmentNumber+"_"+pagecount,null), stock.getString(1)));

                        // Removes the chosen serials from IT_EQBS so a later range for the same
                        // material cannot offer them again; BETWEEN compares as text.
                        mydb.execSQL("delete from IT_EQBS where SERNR between ? and ? and ID = ?", args(spSrnoFrom.getSelectedItem(), spSrnoTo.getSelectedItem(), replenishmentNumber));
                        srnodialog.dismiss();
                    // Clearing the pending state lets Confirm advance, and the table is redrawn
                    // from SUBMITTED_DATA.
                    btnsrno.setEnabled(false);
                    llsrno.setVisibility(View.GONE);
                    addData();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srnodialog.dismiss();
            }
        });

        // The user never picks To directly; the From listener fills and selects it, then disables
        // it again.
        spSrnoTo.setEnabled(false);

        spSrnoFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int total = Math.round(tempTotalQuant);
                // last serial index covered by the scanned quantity
                j[0] = (total - 1)+position;


                // The first callback after setAdapter reports position 0; it passes this check but
                // the position test below ignores it.
                if(j[0]  < last) {
                    if(spSrnoFrom.getSelectedItemPosition()  > 0) {
                        editor.putString("spSrnoFrom_" + replenishmentNumber + "_" + pagecount, spSrnoFrom.getSelectedItem().toString());
                        editor.commit();

                        spSrnoTo.setEnabled(true);

                        // sample is the sorted list the From spinner shows, so positions map
                        // straight into it; subList's end is exclusive, hence j[0] + 1.
                        List<String> filter = new ArrayList<>(sample.subList(position, j[0] + 1));
                        Collections.sort(filter);
                        filter.add(0, "--Select--");

                        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(ReplenishmentRequest.this, android.R.layout.simple_spinner_item, filter);
                        spSrnoTo.setAdapter(adp1);
                        // Selecting the last entry makes To the range's final serial, the position
                        // the OK handler requires.
                        select = spSrnoTo.getAdapter().getCount();
                        spSrnoTo.setSelection(select-1);
                        spSrnoTo.setEnabled(false);
                    }

                }else{
                    spSrnoTo.setEnabled(false);
                    spSrnoTo.setSelection(0);
                    Toast.makeText(ReplenishmentRequest.this, "Please select proper serial no. from", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spSrnoTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The range bounds come from the stock row matching the page material and the last scanned
        // barcode.
        String mat = Preference.getString("etMaterial_"+replenishmentNumber+"_"+pagecount,null);
        Cursor range = mydb.rawQuery("select SERIALFROM,SERIALTO from IT_STOCK where STOCKMATNR = ? and BARCODE = ? and ID = ?;", args(mat, data, replenishmentNumber));
        range.moveToFirst();

        editor.putString("serialfrom_"+replenishmentNumber+"_"+pagecount,range.getString(0));
        editor.putString("serialto_"+replenishmentNumber+"_"+pagecount,range.getString(1));
        range.close();
        editor.commit();

        // Offers only serials of this material and request that lie between the stock row's bounds
        // and were not consumed by an earlier range.
        Cursor cursor = mydb.rawQuery("Select SERNR from IT_EQBS where EQBSMATNR =? and ID = ? and SERNR between (?) and (?);", args(mat, replenishmentNumber, Preference.getString("serialfrom_"+replenishmentNumber+"_"+pagecount,null), Preference.getString("serialto_"+replenishmentNumber+"_"+pagecount,null)));

        cursor.moveToFirst();

        List<String> srno = new ArrayList<String>();
        srno.add("--Select--");
        if(cursor.getCount() > 0) {
            srno.add(cursor.getString(0));
        }
        while(cursor.moveToNext()){
            srno.add(cursor.getString(0));
        }
        cursor.close();
        // The set drops duplicate serials; it is stored per page and read back before display.
        Set<String> set = new HashSet<String>();
        set.addAll(srno);
        editor.putStringSet("spSrno_"+replenishmentNumber+"_"+pagecount,set);
        editor.commit();

        Set<String> Retrieve = Preference.getStringSet("spSrno_"+replenishmentNumber+"_"+pagecount,null);

        List<String> serialno = new ArrayList(Retrieve);
        // Sorting after the set round trip restores an order; the placeholder stays first only
        // while every serial sorts after "--Select--" as text.
        Collections.sort(serialno);
        // Shared with the From listener, which slices the To list out of this same list.
        sample = serialno;

        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,serialno);
        last = adp.getCount();
        spSrnoFrom.setAdapter(adp);

        srnodialog = builder.create(); srnodialog.show();
    }

    /**
     * Flips the visibility of the request number, material and unit rows together and swaps the up
     * and down indicators; the View parameter is the signature a layout onClick handler requires.
     */
    public void toggle_Content(View v){

        if(llReqNo.getVisibility() == View.GONE){
            llReqNo.setVisibility(View.VISIBLE);
        }else{
            llReqNo.setVisibility(View.GONE);
        }
        if(llMaterial.getVisibility() == View.GONE){
            llMaterial.setVisibility(View.VISIBLE);
        }else{
            llMaterial.setVisibility(View.GONE);
        }
        if(llUOM.getVisibility() == View.GONE){
            llUOM.setVisibility(View.VISIBLE);
        }else{
            llUOM.setVisibility(View.GONE);
        }
        if(llUP.getVisibility() == View.VISIBLE){
            llUP.setVisibility(View.GONE);
            llDown.setVisibility(View.VISIBLE);
        }else{
            llDown.setVisibility(View.GONE);
            llUP.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the page given by the caller: item count from ZITEM, the shown item from its PAGECOUNT
     * column, and the set of serial-tracked materials. Nothing is shown when the request has no
     * items.
     */
    public void Request(){

        ReqItem = new ArrayList<>();
        Cursor cursor = mydb.rawQuery("Select ZITEM from IT_REPLREQ where ID = ?;", args(replenishmentNumber));
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            ReqItem.add(cursor.getString(0));

            while (cursor.moveToNext()) {
                ReqItem.add(cursor.getString(0));
            }
            cursor.close();

            Cursor page = mydb.rawQuery("Select PAGECOUNT from IT_REPLREQ where FLAG !='2' and ID = ?;", args(replenishmentNumber));
            page.moveToFirst();
            // Exactly page 1 shows Cancel; page 0 shows Back here.
            if (pagecount == 1) {
                btnBack.setText("Cancel");
            } else {
                btnBack.setText("Back");
            }
            tvItem.setText(pagecount + " ");
            tvTotalItems.setText(" " + ReqItem.size() + " ");
            tvItemNo.setText(replenishmentNumber);

            // Looks the item up by its stored PAGECOUNT, while Confirm and Back look it up by the
            // ZITEM at position pagecount - 1.
            Cursor c1 = mydb.rawQuery("Select * from IT_REPLREQ where PAGECOUNT = ? and ID = ?;", args(pagecount, replenishmentNumber));
            c1.moveToFirst();

            editor.putString("etItem_" + replenishmentNumber + "_" + pagecount, c1.getString(0));
            editor.putString("etReqNo_" + replenishmentNumber + "_" + pagecount, c1.getString(1));
            editor.putString("etMaterial_" + replenishmentNumber + "_" + pagecount, c1.getString(2));
            editor.putString("etDesc_" + replenishmentNumber + "_" + pagecount, c1.getString(3));
            editor.putFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, Float.parseFloat(c1.getString(4)));
            editor.putString("etUOM_" + replenishmentNumber + "_" + pagecount, c1.getString(5));
            editor.putString("etLGORT_" + replenishmentNumber + "_" + pagecount, c1.getString(6));
            editor.putString("etUMLGO_" + replenishmentNumber + "_" + pagecount, c1.getString(7));
            editor.commit();

            String reqno = Preference.getString("etReqNo_" + replenishmentNumber + "_" + pagecount, null);
            String mat = Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null);
            String desc = Preference.getString("etDesc_" + replenishmentNumber + "_" + pagecount, null);
            Float reqQ = Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0);
            String uom = Preference.getString("etUOM_" + replenishmentNumber + "_" + pagecount, null);
            etReqNo.setText(reqno);
            etMaterial.setText(mat);
            etDesc.setText(desc);
            etDesc.append(" Quantity: (" + Float.toString(reqQ) + ")");
            etDesc.append(" (" + uom + ")");
            etReqQuantity.setText(Float.toString(reqQ));
            etUOM.setText(uom);
            etSubQuant.setText(Float.toString(Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0)));

            etBIN.setText(Preference.getString("etBIN_" + replenishmentNumber + "_" + pagecount, null));
            etBatch.setText(Preference.getString("etBatch_" + replenishmentNumber + "_" + pagecount, null));
            etBarcode.setText(Preference.getString("etBarcode_" + replenishmentNumber + "_" + pagecount, null));


            c1.close();

            llItem.setVisibility(View.VISIBLE);
            svDetails.setVisibility(View.VISIBLE);

            // A material counts as serial-tracked when a stock row of this request has a non-empty
            // SERIALFROM. The list is only appended to, and only membership is ever checked.
            Cursor c2 = mydb.rawQuery("Select distinct(STOCKMATNR) from IT_STOCK where SERIALFROM !='' and ID = ?;", args(replenishmentNumber));
            if (c2.getCount() != 0) {
                c2.moveToFirst();
                stock_matnr.add(c2.getString(0));
                while (c2.moveToNext()) {
                    stock_matnr.add(c2.getString(0));
                }
            }

            List<String> q = new ArrayList<String>();
            // Serial-tracked items show their submitted table; the others hide the serial section,
            // because ScanBack submits their scans without a range.
            if (stock_matnr.contains(mat)) {
                addData();
            } else {
                llsrno.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the tables in the background, fetches the request text, and on the main thread
     * parses it, stores it and shows the first item that is still pending.
     */
    class MyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... replenishmentNumber) {

            // Created only when missing, so data from earlier fetches stays in place.
            mydb.execSQL("CREATE TABLE IF NOT EXISTS IT_REPLREQ(ZITEM VARCHAR,ZREPLREQ VARCHAR,MATNR VARCHAR,MAKTX VARCHAR,MENGE VARCHAR,MEINS VARCHAR,ID VARCHAR,FLAG NUMBER,PAGECOUNT NUMBER);");
            mydb.execSQL("CREATE TABLE IF NOT EXISTS IT_STOCK(SERIALFROM VARCHAR,SERIALTO VARCHAR,STOCKMATNR VARCHAR,STOCKMENGE VARCHAR,NLPLA VARCHAR,CHARG VARCHAR,BARCODE VARCHAR,ID VARCHAR,FLAG NUMBER,QUANTITY VARCHAR);");
            mydb.execSQL("CREATE TABLE IF NOT EXISTS IT_EQBS(EQBSMATNR VARCHAR,SERNR VARCHAR,ID VARCHAR,FLAG NUMBER);");
            mydb.execSQL("CREATE TABLE IF NOT EXISTS SUBMITTED_DATA(SERIALFROM VARCHAR,SERIALTO VARCHAR,ID VARCHAR,MATNR VARCHAR,BARCODE VARCHAR,MENGE VARCHAR,PAGECOUNT NUMBER,FLAG NUMBER);");
            mydb.execSQL("CREATE TABLE IF NOT EXISTS FINAL_TABLE(PAGECOUNT NUMBER,ID VARCHAR,FLAG NUMBER,MATNR VARCHAR,SUPQUANTITY VARCHAR);");

            // Runs the blocking SOAP call off the main thread; the returned text is either a
            // status word or the encoded request.
            return callWebService(replenishmentNumber[0]);
        }

        @Override
        protected void onPostExecute(String data) {
            // Known status replies become toasts and nothing is parsed; "false" and "error" both
            // count as network errors.
            if(data.equals("Request is already processed")){
                Toast.makeText(ReplenishmentRequest.this, "This Request is already processed.", Toast.LENGTH_SHORT).show();
            }else if(data.equals("Invalid Request Number")){
                Toast.makeText(ReplenishmentRequest.this, "Invalid Request number.", Toast.LENGTH_SHORT).show();
            }else if(data.equals("false")){
                Toast.makeText(ReplenishmentRequest.this, "Network error.", Toast.LENGTH_SHORT).show();
            }else if(data.equals("error")){
                Toast.makeText(ReplenishmentRequest.this, "Network error.", Toast.LENGTH_SHORT).show();
            }
                else{

                // response sections: EQBS # REPLREQ # STOCK
                FinalData = Arrays.asList(data.split("\\#"));
                // The response has three sections separated by '#'; inside each, '$' separates
                // columns. EQBS and STOCK columns list their values separated by ',', REPLREQ
                // columns by '&'.
                String eqbs = FinalData.get(0);
                String replreq = FinalData.get(1);
                String stock = FinalData.get(2);
                EQBS = Arrays.asList(eqbs.split("\\$"));

                if (EQBS.size() > 0) {

                    String eqbsmatnr = EQBS.get(0);
                    String sernr = EQBS.get(1);
                    EQBSMATNR = Arrays.asList(eqbsmatnr.split(","));
                    SERNR = Arrays.asList(sernr.split(","));

                    Cursor eqbsCheck = mydb.rawQuery("Select * from IT_EQBS where ID = ?;", args(replenishmentNumber));
                    // Inserts only when the request has no rows yet, so fetching the same request
                    // again adds no duplicates; the loop stops at the shorter of the two lists.
                    if (eqbsCheck.getCount() == 0) {
                        for (int i = 0; i < EQBSMATNR.size() && i < SERNR.size(); i++) {
                            mydb.execSQL("INSERT INTO IT_EQBS VALUES(?,?,?,'0')", args(EQBSMATNR.get(i), SERNR.get(i), replenishmentNumber));
                        }
                    }
                }
                REPLREQ = Arrays.asList(replreq.split("\\$"));

                if (REPLREQ.size() > 0) {

                    String zitem = REPLREQ.get(0);
                    String zreplreq = REPLREQ.get(1);
                    String matnr = REPLREQ.get(2);
                    String maktx = REPLREQ.get(3);
                    String menge = REPLREQ.get(4);
                    String meins = REPLREQ.get(5);
                    // Value i of each of the six columns forms item i.
                    ZITEM = Arrays.asList(zitem.split("\\&"));
                    ZREPLREQ = Arrays.asList(zreplreq.split("\\&"));
                    MATNR = Arrays.asList(matnr.split("\\&"));
                    MAKTX = Arrays.asList(maktx.split("\\&"));
                    MENGE = Arrays.asList(menge.split("\\&"));
                    MEINS = Arrays.asList(meins.split("\\&"));

                    Cursor replreqCheck = mydb.rawQuery("Select * from IT_REPLREQ where ID = ?;", args(replenishmentNumber));
                    if (replreqCheck.getCount() == 0) {
                        for (int i = 0; i < ZITEM.size(); i++) {
                            // Stores each item with flag '0' and its 1-based position as
                            // PAGECOUNT, e.g. the third item gets page 3; the stored ID is the
                            // activity field set before the task started.
                            mydb.execSQL("INSERT INTO IT_REPLREQ VALUES(?,?,?,?,?,?,?,'0',?)", args(ZITEM.get(i), ZREPLREQ.get(i), MATNR.get(i), MAKTX.get(i), MENGE.get(i), MEINS.get(i), replenishmentNumber, (i + 1)));
                        }
                    }
                }
                STOCK = Arrays.asList(stock.split("\\$"));

                if (STOCK.size() > 0) {
                    String serialfrom = STOCK.get(0);
                    String serialto = STOCK.get(1);
                    String stockmatnr = STOCK.get(2);
                    String stockmenge = STOCK.get(3);
                    String nlpla = STOCK.get(4);
                    String charg = STOCK.get(5);
                    String barcode = STOCK.get(6);
                    SERIALFROM = Arrays.asList(serialfrom.split(","));
                    SERIALTO = Arrays.asList(serialto.split(","));
                    STOCKMATNR = Arrays.asList(stockmatnr.split(","));
                    STOCKMENGE = Arrays.asList(stockmenge.split(","));
                    NLPLA = Arrays.asList(nlpla.split(","));
                    CHARG = Arrays.asList(charg.split(","));
                    BARCODE = Arrays.asList(barcode.split(","));

                    Cursor stockCheck = mydb.rawQuery("Select * from IT_STOCK where ID = ?;", args(replenishmentNumber));
                    // As with the other tables, stock rows are inserted only on the first fetch,
                    // each with flag '0' and an empty QUANTITY.
                    if (stockCheck.getCount() == 0) {
                        for (int i = 0; i < SERIALFROM.size(); i++) {
                            mydb.execSQL("INSERT INTO IT_STOCK VALUES(?,?,?,?,?,?,?,?,'0','')", args(SERIALFROM.get(i), SERIALTO.get(i), STOCKMATNR.get(i), STOCKMENGE.get(i), NLPLA.get(i), CHARG.get(i), BARCODE.get(i), replenishmentNumber));
                        }
                    }
                }

                // Finds the items still at flag '0'; when none is pending, no page is shown.
                Cursor pending = mydb.rawQuery("Select ZITEM from IT_REPLREQ where ID = ? and FLAG = '0';", args(replenishmentNumber));
                if (pending.getCount() != 0) {
                    pending.moveToFirst();
                    ReqItem = new ArrayList<>();
                    ReqItem.add(pending.getString(0));

                    while (pending.moveToNext()) {
                        ReqItem.add(pending.getString(0));
                    }
                    pending.close();
                    Cursor check = mydb.rawQuery("Select PAGECOUNT from IT_REPLREQ where FLAG ='0' and ID = ?;", args(replenishmentNumber));
                    check.moveToFirst();
                    // Resumes at the first pending item's page, taken from the first row the query
                    // returns.
                    pagecount = check.getInt(0);
                    if (pagecount == 1) {
                        btnBack.setText("Cancel");
                    } else {
                        btnBack.setText("Back");
                    }
                    tvItem.setText(pagecount + " ");
                    // Shows the pending count plus the pages before the current one, e.g. 3
                    // pending items starting at page 3 show a total of 5.
                    tvTotalItems.setText(" " + (ReqItem.size() + (pagecount - 1)) + " ");
                    tvItemNo.setText(replenishmentNumber);

                    // Draws any submitted scans already stored for the resumed page.
                    addData();

                    // Loads the first pending item; only columns 0 to 5 are cached here, so the
                    // LGORT and UMLGO keys keep any earlier value.
                    Cursor cur = mydb.rawQuery("Select * from IT_REPLREQ where ZITEM = ? and ID = ?;", args(ReqItem.get(0), replenishmentNumber));
                    cur.moveToFirst();

                    editor.putString("etItem_" + replenishmentNumber + "_" + pagecount, cur.getString(0));
                    editor.putString("etReqNo_" + replenishmentNumber + "_" + pagecount, cur.getString(1));
                    editor.putString("etMaterial_" + replenishmentNumber + "_" + pagecount, cur.getString(2));
                    editor.putString("etDesc_" + replenishmentNumber + "_" + pagecount, cur.getString(3));
                    editor.putFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, Float.parseFloat(cur.getString(4)));
                    editor.putString("etUOM_" + replenishmentNumber + "_" + pagecount, cur.getString(5));

                    editor.commit();

                    String reqno = Preference.getString("etReqNo_" + replenishmentNumber + "_" + pagecount, null);
                    String mat = Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null);
                    String desc = Preference.getString("etDesc_" + replenishmentNumber + "_" + pagecount, null);
                    Float reqQ = Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0);
                    String uom = Preference.getString("etUOM_" + replenishmentNumber + "_" + pagecount, null);
                    etReqNo.setText(reqno);
                    etMaterial.setText(mat);
                    etDesc.setText(desc);
                    etDesc.append(" Quantity: (" + Float.toString(reqQ) + ")");
                    etReqQuantity.setText(Float.toString(reqQ));
                    etUOM.setText(uom);
                    etSubQuant.setText(Float.toString(Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0)));
                    etBIN.setText(Preference.getString("etBIN_" + replenishmentNumber + "_" + pagecount, null));
                    etBatch.setText(Preference.getString("etBatch_" + replenishmentNumber + "_" + pagecount, null));
                    etBarcode.setText(Preference.getString("etBarcode_" + replenishmentNumber + "_" + pagecount, null));
                    cur.close();
                    llItem.setVisibility(View.VISIBLE);
                    svDetails.setVisibility(View.VISIBLE);

                    // Builds the serial-tracked material set the same way Request does.
                    Cursor c2 = mydb.rawQuery("Select distinct(STOCKMATNR) from IT_STOCK where SERIALFROM !='' and ID = ?;", args(replenishmentNumber));
                    if (c2.getCount() != 0) {
                        c2.moveToFirst();
                        stock_matnr.add(c2.getString(0));
                        while (c2.moveToNext()) {
                            stock_matnr.add(c2.getString(0));
                        }
                    }


                    List<String> q = new ArrayList<String>();
                    if (!stock_matnr.contains(mat)) {
                        llsrno.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sends the request number as a SOAP 1.2 call with an authentication header and returns the
     * response text, or "error" when anything in the call throws.
     */
    public String callWebService(String replenishmentNumber){

        SoapObject sobj = new SoapObject(SOAP_NAMESPACE,SOAP_METHOD);

        String username = replenishmentNumber;

        sobj.addProperty("ReplenismentRequest",username);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        // The header's user and password are entry 23 of two resource string arrays, each
        // decrypted with the activity's Encryption instance.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

        try{
            // The response is cast to SoapPrimitive, so a reply of any other shape throws and also
            // yields "error".
            SoapPrimitive sp = (SoapPrimitive) NetworkHelper.call(this, sobj, envelope, URL,50000).getResponse();
            return sp.toString();
        }catch(Exception e){

            return "error";
        }
    }
    /**
     * Copies the resource array into a new mutable list on each call; callers read entry 23.
     */
    public ArrayList<String> getServiceUsername() {
        String[] DEFAULT_WIFI_SSID = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(DEFAULT_WIFI_SSID));
    }
    public ArrayList<String> getServiceCredential() {
        String[] DEFAULT_WIFI_SSID = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(DEFAULT_WIFI_SSID));
    }

    @Override
    protected void onDestroy() {
        // Stops a scan that may still run before releasing the scanner.
        Log.i(TAG, "onDestroy");
        if (barcode2DWithSoft != null) {
            barcode2DWithSoft.stopScan();
            barcode2DWithSoft.close();
        }

        super.onDestroy();
    }


    /**
     * Starts a scan, then registers ScanBack as its result handler.
     */
    private void ScanBarcode(){

        if (barcode2DWithSoft != null) {
            barcode2DWithSoft.scan();
            barcode2DWithSoft.setScanCallback(ScanBack);
        }
    }

    /**
     * Last matched barcode; SerialRange and the submitted rows use it to find the stock row.
     */
    String data = "";
    /**
     * Charset name used to turn the scanner's bytes into text.
     */
    String seldata = "ASCII";
    Barcode2DWithSoft barcode2DWithSoft = null;
    /**
     * Quantity taken by the last accepted scan; it sets how many serials SerialRange puts in a
     * range.
     */
    Float tempTotalQuant = (float)0;

    /**
     * Item numbers of the request in query order; page n shows the item at index n - 1.
     */
    List<String> ReqItem = new ArrayList<>();
    /**
     * Materials of the request that carry serial ranges in stock.
     */
    List<String> stock_matnr = new ArrayList<>();
    private String TAG = "BarcodeScannerActivity";
    private boolean canDecode = true;

    // scanner trigger keys: press stops a running scan, release starts a new one
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so holding the key does not keep
        // stopping the scan.
        if ((keyCode == KeyEvent.KEYCODE_F9 || keyCode == 280) && event.getRepeatCount() == 0) {
            barcode2DWithSoft.stopScan();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the key starts a scan, so each press and release cycle gives one scan.
        if ((keyCode == KeyEvent.KEYCODE_F9 || keyCode == 280) && event.getRepeatCount() == 0) {
            ScanBarcode();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }



    /**
     * Handles each scan result: matches the barcode against stock of the page's material and moves
     * quantity onto the page, capped at the requested quantity.
     */
    public Barcode2DWithSoft.ScanCallback ScanBack = new Barcode2DWithSoft.ScanCallback() {
        @Override
        public void onScanComplete(int i, int length, byte[] bytes) {
            // A length below 1 carries no data: -1, 0 and any other value each get their own toast
            // and nothing else changes.
            if (length < 1) {
                if (length == -1) {
                    Toast.makeText(ReplenishmentRequest.this, "Scan restart", Toast.LENGTH_SHORT).show();
                } else if (length == 0) {
                    Toast.makeText(ReplenishmentRequest.this, "Scan TimeOut", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReplenishmentRequest.this, "Scan fail", Toast.LENGTH_SHORT).show();
                }
            } else {
                // data is reset before decoding, so a failed decode never matches on the previous
                // barcode.
                String previous = data;
                data = "";
                try {
                    Log.i("Ascii", seldata);
                    // Decodes exactly length bytes; if the charset is unsupported, data stays
                    // empty and matches no stock row.
                    data = new String(bytes, 0, length, seldata);
                } catch (UnsupportedEncodingException e) {
                }

                Cursor check1 = mydb.rawQuery("Select BARCODE from IT_STOCK where STOCKMATNR = ? and STOCKMENGE != '0.0' and ID = ?", args(Preference.getString("etMaterial_"+replenishmentNumber+"_"+pagecount,null), replenishmentNumber));
                if(check1.getCount() != 0){
                    check1.moveToFirst();
                }
                check1.close();

                // A request with no stock rows at all gets its own message, before any barcode
                // matching.
                Cursor cursor = mydb.rawQuery("Select * from IT_STOCK where ID = ?", args(replenishmentNumber));
                if(cursor.getCount() == 0){
                    Toast.makeText(ReplenishmentRequest.this, "There is no item in Stock for particular Request Number.", Toast.LENGTH_SHORT).show();
                    cursor.close();


                }else {
                    cursor.close();
                    // The barcode must belong to the page's material and this request; another
                    // material's barcode falls into the not-matched branch.
                    Cursor stockCursor = mydb.rawQuery("Select STOCKMENGE,NLPLA,CHARG,NLTYP from IT_STOCK where BARCODE = ? and STOCKMATNR = ? and ID = ?;", args(data, Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null), replenishmentNumber));
                    if (stockCursor.getCount() != 0) {

                        stockCursor.moveToFirst();

                        // temp is the stock still on the barcode, fromEdittext the supplied
                        // quantity shown on screen, and quant what supplied would become if the
                        // whole stock were taken.
                        Float temp = Float.parseFloat(stockCursor.getString(0));
                        Float fromEdittext = Float.parseFloat(etSubQuant.getText().toString());
                        Float quant = temp + Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0);
                        Float reqQ = Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0);

                        // The whole stock is taken when it fits. Requested 10, supplied 4, stock
                        // 5: quant 9 is at most 10, so all 5 are taken and supplied becomes 9.
                        if (quant <= reqQ && temp != 0) {

                            // the whole stock of this barcode fits into the request
                            etBIN.append(stockCursor.getString(1)+",");
                            editor.putString("etBIN_" + replenishmentNumber + "_" + pagecount, etBIN.getText().toString());
                            etBatch.append(stockCursor.getString(2)+",");
                            editor.putString("etBatch_" + replenishmentNumber + "_" + pagecount, etBatch.getText().toString());
                            editor.putString("etNLTYP_"+replenishmentNumber+"_"+pagecount,stockCursor.getString(3));
                            etBarcode.append(data + ", ");
                            etBarcode.setSelected(true);
                            editor.putString("etBarcode_" + replenishmentNumber + "_" + pagecount, etBarcode.getText().toString());
                            editor.commit();
                            canDecode = true;

                            Float sum = temp;
                            // Adds the stock taken to the page's stored supplied quantity, the
                            // value Confirm writes to FINAL_TABLE.
                            Float add = sum + Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0);
                            editor.putFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, add);
                            editor.commit();
                            etSubQuant.setText(Float.toString(Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0)));


                            tempTotalQuant = Float.parseFloat(stockCursor.getString(0));

                            // Empties the barcode's stock and records the amount taken, so a
                            // second scan of it finds temp 0 and is rejected as already scanned.
                            mydb.execSQL("update IT_STOCK set STOCKMENGE = '0.0',FLAG = '1', QUANTITY = ? where BARCODE = ? and ID = ?;", args(tempTotalQuant, data, replenishmentNumber));

                            // Materials without serials are submitted at once with an empty range;
                            // serial-tracked ones show the range button and stay pending until a
                            // range is chosen.
                            if (!stock_matnr.contains(Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null))) {

                                Cursor detail = mydb.rawQuery("Select CHARG,NLPLA from IT_STOCK where BARCODE = ? and ID = ?", args(data, replenishmentNumber));
                                detail.moveToFirst();

                                mydb.execSQL("INSERT INTO SUBMITTED_DATA VALUES('','',?,?,?,?,?,'1',?,?,?,?,?,?,?)", args(replenishmentNumber, Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null), data, tempTotalQuant, pagecount, Preference.getString("etItem_" + replenishmentNumber + "_" + pagecount, null), Preference.getString("etLGORT_" + replenishmentNumber + "_" + pagecount, null), Preference.getString("etUMLGO_" + replenishmentNumber + "_" + pagecount, null), Preference.getString("etUOM_" + replenishmentNumber + "_" + pagecount, null), detail.getString(0), Preference.getString("etNLTYP_"+replenishmentNumber+"_"+pagecount,null), detail.getString(1)));
                                detail.close();

                                btnsrno.setEnabled(false);
                                llsrno.setVisibility(View.GONE);
                            } else {
                                // Enabling the button also blocks Confirm until SerialRange clears
                                // it.
                                llsrno.setVisibility(View.VISIBLE);
                                btnsrno.setEnabled(true);
                            }
                        } else if (!fromEdittext.equals(Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0)) && fromEdittext < Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0) && temp > (Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0) - fromEdittext)) {

                            // only the remaining requested quantity is taken from this barcode
                            etBIN.append(stockCursor.getString(1) + ",");
                            editor.putString("etBIN_" + replenishmentNumber + "_" + pagecount, etBIN.getText().toString());
                            etBatch.append(stockCursor.getString(2) + ",");
                            editor.putString("etBatch_" + replenishmentNumber + "_" + pagecount, etBatch.getText().toString());
                            editor.putString("etNLTYP_"+replenishmentNumber+"_"+pagecount,stockCursor.getString(3));
                            etBarcode.append(data + ", ");
                            etBarcode.setSelected(true);
                            editor.putString("etBarcode_" + replenishmentNumber + "_" + pagecount, etBarcode.getText().toString());
                            editor.commit();
                            canDecode = true;

                            // Only the remainder is taken. Requested 10, supplied 9, stock 5: 5 is
                            // greater than the remaining 1, so 1 is taken, supplied becomes 10 and
                            // 4 stays on the barcode.
                            tempTotalQuant = Preference.getFloat("etReqQuantity_" + replenishmentNumber + "_" + pagecount, 0) - fromEdittext;

                            Float sum = tempTotalQuant;
                            Float add = sum + Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0);
                            editor.putFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, add);
                            editor.commit();
                            etSubQuant.setText(Float.toString(Preference.getFloat("etSubQuant_" + replenishmentNumber + "_" + pagecount, 0)));

                            Float temp1 = temp - tempTotalQuant;

                            // Leaves the rest on the barcode, so the same barcode can be scanned
                            // again for another item.
                            mydb.execSQL("update IT_STOCK set STOCKMENGE = ?,FLAG = '1', QUANTITY = ? where BARCODE = ? and ID = ?;", args(Float.toString(temp1), tempTotalQuant, data, replenishmentNumber));

                            if (!stock_matnr.contains(Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null))) {

                                Cursor detail = mydb.rawQuery("Select CHARG,NLPLA from IT_STOCK where BARCODE = ? and ID = ?", args(data, replenishmentNumber));
                                detail.moveToFirst();

                                mydb.execSQL("INSERT INTO SUBMITTED_DATA VALUES('','',?,?,?,?,?,'1',?,?,?,?,?,?,?)", args(replenishmentNumber, Preference.getString("etMaterial_" + replenishmentNumber + "_" + pagecount, null), data, tempTotalQuant, pagecount, Preference.getString("etItem_" + replenishmentNumber + "_" + pagecount, null), Preference.getString("etLGORT_" + replenishmentNumber + "_" + pagecount, null), Preference.getString("etUMLGO_" + replenishmentNumber + "_" + pagecount, null), Preference.getString("etUOM_" + replenishmentNumber + "_" + pagecount, null), detail.getString(0), Preference.getString("etNLTYP_"+replenishmentNumber+"_"+pagecount,null), detail.getString(1)));
                                detail.close();
                                btnsrno.setEnabled(false);
                                llsrno.setVisibility(View.GONE);
                            } else {
                                llsrno.setVisibility(View.VISIBLE);
                                btnsrno.setEnabled(true);
                            }
                        } else if (temp == 0) {
                            // A barcode whose stock was already taken is refused without changes.
                            canDecode = true;
                            Toast.makeText(ReplenishmentRequest.this, "This item is already scanned.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached when the page's request is already met and the scan would
                            // exceed it.
                            canDecode = true;
                            Toast.makeText(ReplenishmentRequest.this, "Supply Quantity should be limited upto Req. Quantity.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        canDecode = true;
                        Toast.makeText(ReplenishmentRequest.this, "Material number or Barcode not matched.", Toast.LENGTH_SHORT).show();
                        // An unmatched scan leaves the last matched barcode in data.
                        data = previous;
                    }
                    stockCursor.close();

                }
            }

        }
    };


    @Override
    protected void onResume() {

        // Reopens the scanner on every resume, because onPause closes it.
        if (barcode2DWithSoft != null) {
            new InitTask().execute();
        }

        super.onResume();
    }

    /**
     * Starts a scan when the broadcast named below arrives with one of the two listed key codes;
     * whether it was a press or a release is not checked.
     */
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.rscja.android.KEY_DOWN"))
            {
                int keyCode =intent.getIntExtra("Keycode",0);
                boolean keyDown =intent.getBooleanExtra("Pressed",false);
                if (keyCode == 280||keyCode ==66)
                {
                    ScanBarcode();
                }
            }
        }

    }



    @Override
    protected void onPause() {
        // Releases the scanner while the activity is in the background.
        barcode2DWithSoft.close();
        super.onPause();
    }

    /**
     * Opens the scanner off the main thread behind a progress dialog, then configures it on the
     * main thread.
     */
    public class  InitTask extends AsyncTask<String, Integer, Boolean>
    {
        ProgressDialog mypDialog;
        @Override
        protected Boolean doInBackground(String... params)
        {
            boolean result=false;
            if (barcode2DWithSoft != null) {
                // Returns false without trying when no scanner instance exists.
                result = barcode2DWithSoft.open(ReplenishmentRequest.this);
                Log.i(TAG, "open=" + result);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            if(result)
            {
                // Parameters are applied only after a successful open; a failed open only shows
                // "fail".
                barcode2DWithSoft.setParameter(6, 1);
                barcode2DWithSoft.setParameter(22, 0);
                barcode2DWithSoft.setParameter(23, 0x37);
                barcode2DWithSoft.setParameter(402, 1);
            }
            else
            {
                Toast.makeText(ReplenishmentRequest.this, "fail", Toast.LENGTH_SHORT).show();
            }
            // The dialog created in onPreExecute is dismissed on both the success and failure
            // paths.
            mypDialog.cancel();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shown before the open starts; tapping outside cannot dismiss it.
            mypDialog=new ProgressDialog(ReplenishmentRequest.this);
            mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mypDialog.setMessage("init...");
            mypDialog.setCanceledOnTouchOutside(false);
            mypDialog.show();
        }
    }

    public void setDecodeListener(){
    }
}
