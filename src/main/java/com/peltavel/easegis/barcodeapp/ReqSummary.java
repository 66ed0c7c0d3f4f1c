/*
 * Shows and submits one replenishment request, kept in a local SQLite database and exchanged with
 * a SOAP service. On start it draws the request from local rows if it is cached. If the request
 * was already sent, it shows the stored submission record instead. Otherwise it fetches the
 * request, splits the delimited reply into the IT_EQBS, IT_REPLREQ and IT_STOCK tables, and then
 * draws it. Pending scans live in SUBMITTED_DATA, FINAL_TABLE and shared preferences keyed by
 * request number and page, and a row's delete button rolls one page back. Submitting runs a login
 * check, then a post; on success the working rows move to AFTER_SUBMITTED and the request is
 * fetched again.
 */
package com.peltavel.easegis.barcodeapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Holds the request number, database, preferences and view references shared by the click handlers
 * and the three background tasks; the tasks write their parse results and dialogs into these
 * fields on the UI thread.
 */
public class ReqSummary extends AppCompatActivity {

    /**
     * tl lists the pending pages of the request; TLsubmittedRec lists the rows already recorded in
     * AFTER_SUBMITTED.
     */
    TableLayout tl,TLsubmittedRec;
    TextView tvAlert,tvItemNo,tvSubmittedRec,tvReqProcess;
    String replenishmentNumber;
    SQLiteDatabase mydb;
    Button btnYes,btnNo,btnSubmit;
    /**
     * confirm is reused by every confirmation dialog, and each new dialog overwrites it, so the
     * dismiss calls in the listeners close the most recently created one.
     */
    AlertDialog confirm,login;
    LinearLayout llItem;
    /**
     * Empty means no login is in progress. The submit button opens the login dialog only while
     * this is empty, and LoginUser empties it again after a rejected or failed login.
     */
    String payroll ="";
    String password = "";
    SharedPreferences Preference;
    SharedPreferences.Editor editor;
    ProgressDialog dialog;
    /**
     * Filled from the last service reply by MyTask or getData. Each list is one column of a
     * delimited section, index-aligned with the other columns of the same section.
     */
    List<String> FinalData, ZITEM,ZREPLREQ,MATNR,MAKTX,MENGE,MEINS,LGORT,UMLGO,EQBS,EQBSMATNR,SERNR,REPLREQ,STOCK,SERIALFROM,SERIALTO,STOCKMATNR,STOCKMENGE,NLPLA,CHARG,BARCODE,NLTYP;
    private static final String TAG = "ReqSummary";
    /**
     * Decrypts the SOAP header values read from string-array resources before every call.
     */
    Encryption encryption;


    /**
     * The three operations share one namespace and endpoint: the fetch has no suffix, the post
     * uses suffix 1 and the login check uses suffix 2.
     */
    final String SOAP_ACTION = "http://tempuri.org/getReplenishment_Request";
    final String SOAP_METHOD = "getReplenishment_Request";
    final String SOAP_NAMESPACE= "http://tempuri.org/";
    final String URL = "https://soap.example/gismobileappdev89/mobileldap_aes/mobileldap/Service.asmx";
    final String SOAP_ACTION1 = "http://tempuri.org/postReplenishment_Request";
    final String SOAP_METHOD1 = "postReplenishment_Request";
    final String SOAP_ACTION2 = "http://tempuri.org/AuthenticateMoblieUser_Mobile_Barcode";
    final String SOAP_METHOD2 = "AuthenticateMoblieUser_Mobile_Barcode";

    String username1 = "YOUR_SERVICE_USERNAME";
    String password1 = "YOUR_SERVICE_PASSWORD";
    /**
     * Post payload built in LoginUser's confirm handlers. As a field, it keeps its previous value
     * whenever no SUBMITTED_DATA row matches.
     */
    String data = "";
    /**
     * Page number of the FINAL_TABLE row that LoginUser is currently reconciling.
     */
    int i = 0;
    String LoginResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_summary);

        // The database and preferences must be open before any query below. The preferences hold
        // per-page entry values under keys such as etBarcode_<request>_<page>.
        mydb = openOrCreateDatabase("Barcode Scanner", MODE_PRIVATE,null); /*Opening database*/
        Preference = getSharedPreferences("pref",MODE_PRIVATE); /*Opening shared preferences for storing scanned data until submission*/
        editor = Preference.edit();

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tl =(TableLayout)findViewById(R.id.tablelay);
        TLsubmittedRec = (TableLayout)findViewById(R.id.TLsubmittedRec);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        tvItemNo = (TextView)findViewById(R.id.tvItemNo);
        tvSubmittedRec = (TextView)findViewById(R.id.tvSubmittedRec);
        tvReqProcess = (TextView)findViewById(R.id.tvReqProcess);
        llItem = (LinearLayout)findViewById(R.id.llItem);

        Intent i = getIntent();
        // The caller must supply this extra; the padding loop below reads its length.
        replenishmentNumber = i.getStringExtra("replenishmentNumber"); /*getting value of replenishment number from previous intent*/

        /*making number of digits of replensihment number to 10 before saving to database*/
        while(replenishmentNumber.length()<10){

            // Pads on the left with zeros to ten characters so lookups match the stored ID form.
            // For example "4512" becomes "0000004512"; values of ten or more characters are left
            // unchanged.
            replenishmentNumber = "0"+replenishmentNumber;
        }

        // Stays hidden until showData finds a page whose FINAL_TABLE FLAG is 1 or 2.
        btnSubmit.setVisibility(View.GONE);

        /*Checking if replenishment request numbers data is available on IT_REPLREQ(All data must be there), else checking already submitted data, else webservice is called.*/
        Cursor check1 = mydb.rawQuery("Select * from IT_REPLREQ where ID = ?;",new String[]{replenishmentNumber});
        // Local IT_REPLREQ rows mean the request was fetched and not yet submitted, so the screen
        // is drawn from the database without a network call.
        boolean hasRequest = check1.getCount()!=0;
        check1.close();
        if(hasRequest){

            Request();

        }
        else {

            // With no pending rows, a matching AFTER_SUBMITTED record means this device already
            // submitted the request, so only that record is shown.
            Cursor cursor = mydb.rawQuery("select * from AFTER_SUBMITTED where ID = ?",new String[]{replenishmentNumber});
            boolean isSubmitted = cursor.getCount()!=0;
            cursor.close();
            if(isSubmitted){

                tvReqProcess.setVisibility(View.VISIBLE);
                tvReqProcess.setText("This Request is processed.\n\nReplenishment No. : "+replenishmentNumber);
                showSubmittedData();

            }
            else{

                // Neither table knows the request, so it is fetched; MyTask stores the reply and
                // then draws both tables.
                new MyTask().execute(replenishmentNumber);
            }

        }

        /*Directing user to login page for username and password and submitting the data*/
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty payroll opens the login dialog; while it holds a value, taps do
                // nothing. The user name box is prefilled with the payroll saved by the last
                // submission.
                if((payroll == "") || payroll.isEmpty()){

                    AlertDialog.Builder builder = new AlertDialog.Builder(ReqSummary.this);
                    final View view = getLayoutInflater().inflate(R.layout.activity_login_barcode,null);
                    builder.setView(view);

                    final EditText etUname = view.findViewById(R.id.etUname);
                    final EditText etPWD = view.findViewById(R.id.etPWD);
                    Button button = view.findViewById(R.id.btnLogin);

                    etUname.setText(Preference.getString("payroll",null));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            payroll = etUname.getText().toString();
                            password = etPWD.getText().toString();

                            // Empty input shows a one-button notice, reusing the confirmation
                            // layout with No hidden; the login dialog stays open behind it.
                            if((payroll.isEmpty()) || (password.isEmpty())){

                                AlertDialog.Builder builder =new AlertDialog.Builder(ReqSummary.this);
                                View view1 = getLayoutInflater().inflate(R.layout.activity_delete_confirm,null);
                                builder.setView(view1);

                                tvAlert = (TextView)view1.findViewById(R.id.tvAlert);
                                tvAlert.setText("Please Enter Username and Password");
                                btnYes = (Button)view1.findViewById(R.id.btnYes);
                                btnYes.setText("OK");
                                btnNo = (Button)view1.findViewById(R.id.btnNo);
                                btnNo.setVisibility(View.GONE);

                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirm.dismiss();
                                    }
                                });

                                confirm = builder.create();
                                confirm.show();

                            }
                            else {


                                // The credentials are checked in the background and the login
                                // dialog closes at once; LoginUser carries on with the
                                // confirmation dialogs.
                                new LoginUser().execute(payroll,password);
                                login.dismiss();
                            }
                        }
                    });

                    login = builder.create();
                    login.show();


                }

            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the action bar items; the home entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_main_actions,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();
        switch (id){

            // Home opens StartPage and finishes this screen, so Back does not return to it.
            case R.id.action_home:

                Intent i = new Intent(ReqSummary.this, StartPage.class);
                startActivity(i);
                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /*returning table layout paramters*/
    private TableRow.LayoutParams getLayoutParams(){

        // Wrap width and fill height, with a margin of 1 on the left and bottom. Used for the
        // pending table's cells and rows and for the submitted table's rows.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 0, 0, 1);
        return params;
    }

    /*returning table layout paramters for submitted data table*/
    private TableRow.LayoutParams getLayoutParamsSubmit(){

        // Same size rules without margins; on API 16 and later the submitted-table cells take
        // their background from cell_shape.
        return new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.MATCH_PARENT);
    }

    /**
     * Rows fill the table's width.
     */
    private TableLayout.LayoutParams getTblLayoutParams(){

        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /*Initiating delete button view of table row and resetting the scanned data of that page after confirmation*/
    private ImageButton getButtonView(int id){

        // The view id is the page number, which the click handler uses to choose the page to roll
        // back.
        ImageButton otBtn= new ImageButton(this);
        try {

            otBtn.setId(id);
        }
        catch (Exception e){

            Toast.makeText(ReqSummary.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        otBtn.setImageResource(R.drawable.icon_delete);
        otBtn.setLayoutParams(getLayoutParams());
        otBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id1= v.getId();

                AlertDialog.Builder builder =new AlertDialog.Builder(ReqSummary.this);
                View view = getLayoutInflater().inflate(R.layout.activity_delete_confirm,null);
                builder.setView(view);

                tvAlert = (TextView)view.findViewById(R.id.tvAlert);
                tvAlert.setText("Are you sure?");
                btnYes = (Button)view.findViewById(R.id.btnYes);
                btnNo = (Button)view.findViewById(R.id.btnNo);

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm.dismiss();
                    }
                });

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rolls one page back. Each SUBMITTED_DATA row of the page returns its
                        // scanned quantity (column 5) to the IT_STOCK row with the same barcode
                        // (column 4). For example, stock 8.0 plus a scanned 2.0 gives 10.0, stored
                        // as the text "10.0", and FLAG and QUANTITY are reset.
                        Cursor cursor1= mydb.rawQuery("SELECT * FROM SUBMITTED_DATA where PAGECOUNT = ? and ID= ?",new String[]{String.valueOf(id1),replenishmentNumber});
                        if(cursor1.getCount()!=0){

                            // The first row is handled before the loop because moveToFirst has
                            // already positioned the cursor; the while loop then continues from
                            // the second row.
                            cursor1.moveToFirst();
                            String barcode= cursor1.getString(4);
                            Float value1 = cursor1.getFloat(5);

                            Cursor cursor = mydb.rawQuery("Select STOCKMENGE from IT_STOCK where BARCODE = ? and ID = ?",new String[]{String.valueOf(cursor1.getString(4)),replenishmentNumber});
                            cursor.moveToFirst();
                            Float Totalvalue=cursor.getFloat(0)+value1;
                            mydb.execSQL("update IT_STOCK set STOCKMENGE = ?,FLAG = '0', QUANTITY = '0' where BARCODE = ? and ID = ?;",new Object[]{String.valueOf(Totalvalue),String.valueOf(barcode),replenishmentNumber});
                            while(cursor1.moveToNext()){

                                // Stock is read again for each row, so two rows with the same
                                // barcode both add back. Continuing the example, 10.0 plus a
                                // second 1.0 gives 11.0.
                                cursor = mydb.rawQuery("Select STOCKMENGE from IT_STOCK where BARCODE = ? and ID = ?",new String[]{String.valueOf(cursor1.getString(4)),replenishmentNumber});
                                cursor.moveToFirst();
                                Totalvalue = cursor.getFloat(0) + cursor1.getFloat(5);
                                mydb.execSQL("update IT_STOCK set STOCKMENGE = ?,FLAG = '0', QUANTITY = ' 0 ' where BARCODE = ? and ID = ?;",new Object[]{String.valueOf(Totalvalue),String.valueOf(cursor1.getString(4)),replenishmentNumber});

                            }

                            // The page's summary row returns to unscanned (SUPQUANTITY 0.0, FLAG
                            // 0), which showData draws in red with no delete button.
                            mydb.execSQL("update FINAL_TABLE set SUPQUANTITY = '0.0',FLAG = '0' where ID = ? and PAGECOUNT = ?;",new Object[]{replenishmentNumber,String.valueOf(id1)});
                            // Clears this page's saved entry fields so the entry screen starts
                            // empty; commit writes them before the rows are deleted.
                            editor.putString("etBarcode_"+replenishmentNumber+"_"+id1,null);
                            editor.putFloat("etSubQuant_"+replenishmentNumber+"_"+id1,0);
                            editor.putString("etBIN_"+replenishmentNumber+"_"+id1,null);
                            editor.putString("etBatch_"+replenishmentNumber+"_"+id1,null);
                            editor.commit();

                            // The scan rows are deleted only after their quantities have been
                            // returned to stock.
                            mydb.execSQL("delete from SUBMITTED_DATA where PAGECOUNT = ? and ID = ?",new Object[]{String.valueOf(id1),replenishmentNumber});

                            // The pending table is rebuilt from scratch. The submit button is
                            // hidden first, and showData shows it again only if another page still
                            // has FLAG 1 or 2.
                            tl.removeAllViews();
                            btnSubmit.setVisibility(View.GONE);
                            showData();

                        }
                        // Closes the dialog even when the page had no scan rows, in which case
                        // nothing has changed.
                        confirm.dismiss();
                    }
                });

                confirm = builder.create();
                confirm.show();
            }
        });


        return otBtn;
    }

    /**
     * Returns the service_username array as a growable list; the SOAP callers pass the entry they
     * read through encryption.decryptOrNull.
     */
    public ArrayList<String> getServiceUsername(){

        String usernameList[] = getResources().getStringArray(R.array.service_username);

        return new ArrayList<>(Arrays.asList(usernameList));
    }

    /**
     * Same as getServiceUsername, for the service_pass array. Callers read the same index from
     * both lists, so the two arrays must stay aligned.
     */
    public ArrayList<String> getServiceCredential(){

        String credentialList[] = getResources().getStringArray(R.array.service_pass);

        return new ArrayList<>(Arrays.asList(credentialList));
    }





    /*Initiating textview views and directing user to data entry page with selected page number for modification if shown on screen.*/
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor){

        // The id is the page number for data cells and 0 for header cells.
        TextView tv=new TextView(this);
        try {

            tv.setId(id);
        }
        catch (Exception e){

            Toast.makeText(ReqSummary.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(10);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(6,9,6,9);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A header cell (id 0) ignores taps. A data cell opens ReplenishmentRequest on its
                // own page and finishes this screen.
                int id = v.getId();
                TextView tv1 = (TextView)findViewById(id);

                if(id!= 0){

                    Intent i = new Intent(ReqSummary.this,ReplenishmentRequest.class);
                    i.putExtra("replenishmentNumber",replenishmentNumber);
                    i.putExtra("pagecount", id);
                    startActivity(i);
                    finish();
                }
            }
        });


        return tv;
    }

    /*Initiating textview views for submitted data table and showing details of the submitted item on click.*/
    private TextView getTextViewSubmitted(int id, String title, int color, int typeface, int bgColor){

        // The id is the 1-based row position assigned by showSubmittedData, or 0 for headers.
        TextView tv=new TextView(this);
        try {

            tv.setId(id);
        }
        catch (Exception e){

            Toast.makeText(ReqSummary.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv.setLayoutParams(getLayoutParamsSubmit());
        tv.setTextSize(10);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(7,9,7,9);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        // setBackground needs API 16, so on older devices the cell keeps the plain background
        // colour set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                TextView tv1 = (TextView)findViewById(id);

                if(id!= 0){

                    // Looks up the AFTER_SUBMITTED row whose PAGECOUNT equals this cell's id. As
                    // written by SendData, columns 2 to 8 hold material, description, requested
                    // quantity, supplied quantity, material document, transfer order and time.
                    Cursor cursor = mydb.rawQuery("select * from AFTER_SUBMITTED where ID = ? and PAGECOUNT = ?",new String[]{replenishmentNumber,String.valueOf(id)});
                    if(cursor.getCount()!=0){

                        cursor.moveToFirst();
                        AlertDialog.Builder builder =new AlertDialog.Builder(ReqSummary.this);
                        View view = getLayoutInflater().inflate(R.layout.activity_delete_confirm,null);
                        builder.setView(view);

                        tvAlert = (TextView)view.findViewById(R.id.tvAlert);
                        // Column 3, the description, is left out here because the table cell
                        // already shows it.
                        String text = "Material Number : "+cursor.getString(2)+"\n\n"+"Req. Quantity : "+cursor.getString(4)+"\n\n"+ "Sup. Quantity : "+cursor.getString(5)+"\n\n"+"Material Document No. : "+cursor.getString(6)+"\n\n"+"Transfer Order No. : "+cursor.getString(7)+"\n\n"+"Transaction time : "+cursor.getString(8);
                        tvAlert.setText(text);
                        tvAlert.setTextSize(12);
                        btnYes = (Button)view.findViewById(R.id.btnYes);
                        // The detail is read-only: Yes is hidden and No becomes a Close button.
                        btnYes.setVisibility(View.GONE);
                        btnNo = (Button)view.findViewById(R.id.btnNo);
                        btnNo.setText("CLOSE");

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirm.dismiss();
                            }
                        });

                        confirm = builder.create();
                        confirm.show();

                    }


                }
            }
        });


        return tv;
    }

    /*Adding header text to table layout*/
    public void addHeaders() {
        // Both header cells use id 0, so tapping them does nothing.
        TableRow row= new TableRow(this);
        row.setLayoutParams(getLayoutParams());
        row.addView(getTextView(0, "Desc/Material Code (Req. Qty.)", Color.WHITE, Typeface.BOLD,Color.rgb(0, 107, 179)));
        row.addView(getTextView(0, "ISS Qty.", Color.WHITE, Typeface.BOLD,Color.rgb(0, 107, 179)));
        tl.addView(row, getTblLayoutParams());
    }

    /*adding header texts to submitted data table*/
    public void addHeadersSubmitted() {
        TableRow row= new TableRow(this);
        row.setLayoutParams(getLayoutParamsSubmit());
        row.addView(getTextViewSubmitted(0, "Desc/Material Code (Req. Qty.)", Color.BLACK, Typeface.BOLD,Color.GRAY));
        row.addView(getTextViewSubmitted(0, "ISS Qty.", Color.BLACK, Typeface.BOLD,Color.GRAY));
        TLsubmittedRec.addView(row, getTblLayoutParams());
    }

    /*dispalying all values in table*/
    public void showData(){

        // Draws one row per IT_REPLREQ line, coloured by the FLAG of that page in FINAL_TABLE: 0
        // red, 1 orange, 2 green. A page with no FINAL_TABLE row has no scans and shows 0.0 in
        // red.
        Cursor cursor2 = mydb.rawQuery("Select MATNR,MAKTX,MENGE,PAGECOUNT from IT_REPLREQ where ID = ?",new String[]{replenishmentNumber});/*Display Material Number and its description*/
        Integer setid;
        // With no lines the header is skipped as well, leaving the table empty.
        if(cursor2.getCount()!=0){

            setid = 0;
            addHeaders();
            while(cursor2.moveToNext()){

                // PAGECOUNT becomes the view id of every cell in the row, linking taps and the
                // delete button to this page.
                setid = cursor2.getInt(3);
                TableRow row= new TableRow(this);
                row.setLayoutParams(getLayoutParams());

                Cursor cursor3 = mydb.rawQuery("Select FLAG,SUPQUANTITY from FINAL_TABLE where ID = ? and PAGECOUNT = ?",new String[]{replenishmentNumber,String.valueOf(setid)});/*Displaying scanned item quantity in second column of table*/
                if(cursor3.getCount()!=0){

                    cursor3.moveToFirst();
                    if(cursor3.getInt(0)==0){

                        // The first cell reads description, then material number and requested
                        // quantity in brackets, e.g. "BOLT /\nM100 (5)"; the second shows
                        // SUPQUANTITY.
                        row.addView(getTextView(setid,cursor2.getString(1)+" /\n"+cursor2.getString(0)+" ("+cursor2.getString(2)+")", Color.WHITE,Typeface.BOLD,Color.rgb(255, 51, 51)));
                        row.addView(getTextView(setid, cursor3.getString(1) ,Color.WHITE,Typeface.BOLD,Color.rgb(255, 51, 51)));

                    }
                    else if(cursor3.getInt(0)==1){

                        // Pages with FLAG 1 or 2 have scans to send, so they get a delete button
                        // and make the submit button visible.
                        row.addView(getTextView(setid,cursor2.getString(1)+" /\n"+cursor2.getString(0)+" ("+cursor2.getString(2)+")", Color.WHITE,Typeface.BOLD,Color.rgb(255, 165, 0)));
                        row.addView(getTextView(setid,cursor3.getString(1),Color.WHITE,Typeface.BOLD,Color.rgb(255, 165, 0)));
                        row.addView(getButtonView(setid));
                        btnSubmit.setVisibility(View.VISIBLE);

                    }
                    else if(cursor3.getInt(0)==2){

                        row.addView(getTextView(setid,cursor2.getString(1)+" /\n"+cursor2.getString(0)+" ("+cursor2.getString(2)+")", Color.WHITE,Typeface.BOLD,Color.rgb(45,201,55)));
                        row.addView(getTextView(setid,cursor3.getString(1),Color.WHITE,Typeface.BOLD, Color.rgb(45,201,55)));
                        row.addView(getButtonView(setid));
                        btnSubmit.setVisibility(View.VISIBLE);

                    }

                }
                else{

                    row.addView(getTextView(setid,cursor2.getString(1)+" /\n"+cursor2.getString(0)+" ("+cursor2.getString(2)+")", Color.WHITE, Typeface.BOLD,Color.rgb(255, 51, 51)));
                    row.addView(getTextView(setid,"0.0",Color.WHITE,Typeface.BOLD,Color.rgb(255, 51, 51)));
                }

                // The request number and item area are set on each drawn row, so with no lines
                // they keep their previous state.
                tl.addView(row, getTblLayoutParams());
                tvItemNo.setText(replenishmentNumber);
                llItem.setVisibility(View.VISIBLE);
            }

        }
    }

    /*dispalying all values in submitted data table*/
    public void showSubmittedData(){

        // Rows are numbered 1, 2, 3 in cursor order, and these numbers become the cell ids used
        // for the detail lookup.
        Cursor cursor2 = mydb.rawQuery("Select * from AFTER_SUBMITTED where ID = ?",new String[]{replenishmentNumber});/*Display Material Number and its description*/
        Integer setid1;
        if(cursor2.getCount()!=0){

            setid1 = 0;
            addHeadersSubmitted();
            while(cursor2.moveToNext()){

                setid1 = setid1 + 1;
                TableRow row= new TableRow(this);
                row.setLayoutParams(getLayoutParams());
                // The first cell holds description (3), material (2) and requested quantity (4);
                // the second holds the supplied quantity (5).
                row.addView(getTextViewSubmitted(setid1,cursor2.getString(3)+" /\n"+cursor2.getString(2)+" ("+cursor2.getString(4)+")", Color.BLACK,Typeface.BOLD,Color.WHITE));
                row.addView(getTextViewSubmitted(setid1, cursor2.getString(5) ,Color.BLACK,Typeface.BOLD,Color.WHITE));
                TLsubmittedRec.addView(row, getTblLayoutParams());
                tvSubmittedRec.setVisibility(View.VISIBLE);

            }

        }
    }

    /*function to manage table*/
    public void Request(){

        // Draws the pending pages first, then the already-submitted record beneath them.
        showData();
        showSubmittedData();

    }
    /*building soap header*/
    private Element buildAuthHeader(String uname, String pass)
    {
        // Builds a SOAPHeaderContent element in the service namespace with UserName and Password
        // text children.
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(Node.TEXT, pass);
        h.addChild(Node.ELEMENT, password);
        return h;
    }

    /*soap webservice call for getting replenishment request details based on replenishment number*/
    public String getDataWebService(String value){ /*Getting data from Replenishment Request*/

        try {

            // Sends the request number as ReplenismentRequest in a SOAP 1.1 envelope and returns
            // the primitive reply as text. Any exception, including a reply that is not a
            // SoapPrimitive, yields "error", which both fetch tasks report as a network error.
            SoapObject request = new SoapObject(SOAP_NAMESPACE,SOAP_METHOD);
            request.addProperty("ReplenismentRequest",value);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            // The auth header takes entry 23 of the username and password arrays, each decrypted
            // first.
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));

            SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(ReqSummary.this,request,soapEnvelope,URL,50000).getResponse();
            return result.toString();

        }
        catch (Exception e){

            e.printStackTrace();
            return "error";
        }
    }

    /*soap webservice call for posting replenishment request details based on replenishment number*/
    public String postDataWebService(String ReplenismentRequest,String PostData, String payroll){ /*Sending submitted data*/


        // Posts the request number, LoginUser's "$"/"&" payload and the payroll in a SOAP 1.2
        // envelope. A failed call returns "error", which SendData turns into a toast.
        SoapObject request = new SoapObject(SOAP_NAMESPACE,SOAP_METHOD1);
        request.addProperty("ReplenismentRequest",ReplenismentRequest);
        request.addProperty("postData",PostData);
        request.addProperty("payroll",payroll);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        soapEnvelope.headerOut = new Element[1];
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));
        try {

            SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(ReqSummary.this,request,soapEnvelope,URL,50000).getResponse();
            return result.toString();

        }
        catch (Exception e){

            return "error";
        }
    }

    /*soap webservice call for user login*/
    public String LoginUserWebService(String Payroll,String Password){


        // Checks the entered credentials in a SOAP 1.2 call; LoginUser acts on the replies "true",
        // "false" and "error".
        SoapObject request = new SoapObject(SOAP_NAMESPACE,SOAP_METHOD2);
        request.addProperty("username",Payroll);
        request.addProperty("password",Password);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        soapEnvelope.headerOut = new Element[1];
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));
        try {

            SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(ReqSummary.this,request,soapEnvelope,URL,50000).getResponse();
            return result.toString();

        }
        catch (Exception e){

            return "error";
        }
    }

    /**
     * Posts the pending scans; on a success reply it moves the request from the working tables
     * into AFTER_SUBMITTED.
     */
    class SendData extends AsyncTask<String,String,String>{ /*calling postDataWebService function in background*/

        @Override
        public void onPreExecute(){

            // A blocking progress dialog kept in the shared dialog field. Because it is not
            // cancelable, neither Back nor an outside tap triggers the cancel listener.
            dialog = ProgressDialog.show(ReqSummary.this, "Please wait", "sending replenishment request data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    SendData.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String doInBackground(String...params){

            // The params are the request number, the payload and the payroll, in that order.
            return postDataWebService(params[0],params[1],params[2]);
        }


        @Override
        protected void onPostExecute(String result){

            try {


                // Known failure replies end here with a toast and keep the local data, so the user
                // can submit again.
                if (result.equals("error")) {

                    Toast.makeText(ReqSummary.this, "Network error.Please try again", Toast.LENGTH_SHORT).show();


                } else if (result.equals("false")) {

                    Toast.makeText(ReqSummary.this, "Something went wrong!Please try again.", Toast.LENGTH_SHORT).show();

                } else if (result.isEmpty()) {

                    Toast.makeText(ReqSummary.this, "Failed to submit data.", Toast.LENGTH_SHORT).show();
                }else if (result.equals("Posting Data Mismatch Against Replenishment Request")) {

                    Toast.makeText(ReqSummary.this, result.toString(), Toast.LENGTH_SHORT).show();
                }
                else {

                    Cursor cursor = mydb.rawQuery("Select * from IT_REPLREQ where ID = ?;", new String[]{replenishmentNumber});
                    int no = cursor.getCount();
                    // Clears the saved entry fields for pages 1 up to the line count, matching the
                    // 1-based PAGECOUNT given when the lines were stored. The edits wait in the
                    // editor until the commit after the transaction.
                    for (int i = 1; i <= cursor.getCount(); i++) {

                        /*clearing shared  preference.*/
                        editor.putString("etItem_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etReqNo_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etMaterial_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etDesc_"+replenishmentNumber+"_"+i,null);
                        editor.putFloat("etReqQuantity_"+replenishmentNumber+"_"+i,0);
                        editor.putString("etUOM_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etLGORT_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etUMLGO_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etBIN_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etBatch_"+replenishmentNumber+"_"+i,null);
                        editor.putString("etBarcode_"+replenishmentNumber+"_"+i,null);
                        editor.putFloat("etSubQuant_"+replenishmentNumber+"_"+i,0);
                    }


                    // A success reply is split on "$", and its first two parts are stored as
                    // material document and transfer order numbers. A reply without "$" fails at
                    // get(1) inside the insert loop, and the catch then rolls everything back.
                    List<String> data1 = Arrays.asList(result.split("\\$"));
                    // The AFTER_SUBMITTED inserts and the five deletes form one transaction, so a
                    // failure part-way leaves the working rows in place.
                    mydb.beginTransaction();
                    // Getting Quantity along with material number and storing after submitted table for showing after submitted alertdialog and also moved after submission.
                    Cursor check = mydb.rawQuery("select * from IT_REPLREQ where ID = ? and FLAG !='0'", new String[]{replenishmentNumber});
                    // Only lines whose IT_REPLREQ FLAG is not 0, as set by LoginUser, are
                    // recorded.
                    if (check.getCount() != 0) {

                        int pagecount = 0;
                        // MAX over no rows still returns one row holding NULL, which reads as 0,
                        // so numbering starts at 1. If rows up to 3 already exist, the new ones
                        // get 4, 5 and so on.
                        Cursor cursor4 = mydb.rawQuery("select MAX(PAGECOUNT) from AFTER_SUBMITTED where ID = ?", new String[]{replenishmentNumber});
                        if (cursor4.getCount() != 0) {

                            cursor4.moveToFirst();
                            pagecount = cursor4.getInt(0);
                        }
                        while (check.moveToNext()) {

                            pagecount = pagecount + 1;
                            // The supplied quantity is matched by material number rather than by
                            // page.
                            Cursor cursor3 = mydb.rawQuery("select SUPQUANTITY from FINAL_TABLE where ID = ? and MATNR = ?", new String[]{replenishmentNumber, String.valueOf(check.getString(2))});
                            cursor3.moveToFirst();
                            // Recording time, in the device's default date-time format.
                            String time = DateFormat.getDateTimeInstance().format(new Date());
                            mydb.execSQL("INSERT INTO AFTER_SUBMITTED VALUES (?,?,?,?,?,?,?,?,?)", new Object[]{String.valueOf(pagecount), replenishmentNumber, String.valueOf(check.getString(2)), String.valueOf(check.getString(3)), String.valueOf(check.getString(4)), String.valueOf(cursor3.getString(0)), data1.get(0), data1.get(1), time});

                        }
                    }
                    // Removes every working row of the request from the five tables. From then on
                    // the onCreate check misses IT_REPLREQ and finds the AFTER_SUBMITTED record
                    // instead.
                    mydb.execSQL("delete from IT_REPLREQ where ID = ?;", new Object[]{replenishmentNumber});
                    mydb.execSQL("delete from IT_STOCK where ID = ?;", new Object[]{replenishmentNumber});
                    mydb.execSQL("delete from IT_EQBS where ID = ?;", new Object[]{replenishmentNumber});
                    mydb.execSQL("delete from SUBMITTED_DATA where ID = ?;", new Object[]{replenishmentNumber});
                    mydb.execSQL("delete from FINAL_TABLE where ID = ?;", new Object[]{replenishmentNumber});
                    mydb.setTransactionSuccessful();
                    mydb.endTransaction();

                    // Writes the cleared preferences together with the payroll queued by
                    // LoginUser.
                    editor.commit();

                    tl.removeAllViews();
                    // Fetches the request again without a progress dialog; getData's reply decides
                    // what is drawn next.
                    new getData().execute(replenishmentNumber);

                }

                // The progress dialog is closed after every reply, whether it succeeded or failed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                btnSubmit.setVisibility(View.GONE);

            }
            catch (Exception e){

                // Ends an open transaction without marking it successful, which rolls back its
                // inserts and deletes.
                if (mydb.inTransaction()) {
                    mydb.endTransaction();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(ReqSummary.this, "Failed to submit data.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches the request after a submission. It parses the same reply format as MyTask but shows
     * no progress dialog.
     */
    class getData extends AsyncTask<String,String,String>{ /*calling WebService function in background*/

        @Override
        public void onPreExecute(){

        }
        @Override
        protected String doInBackground(String...params){

            return getDataWebService(params[0]);
        }


        @Override
        protected void onPostExecute(String result){

            try {


                // Text replies are matched exactly; any other reply is treated as request data.
                if (result.equals("Request is already processed")) {

                    tvReqProcess.setVisibility(View.VISIBLE);
                    tvReqProcess.setText("This Request is processed.\n\nReplenishment No. : " + replenishmentNumber);
                    showSubmittedData();

                } else if (result.equals("Invalid Request Number")) {

                    Toast.makeText(ReqSummary.this, "Invalid Request number.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result.equals("false")) {

                    Toast.makeText(ReqSummary.this, "Network error.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result.equals("error")) {

                    Toast.makeText(ReqSummary.this, "Network error.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {

                    // The reply has three "#"-separated sections: EQBS, REPLREQ and STOCK. In each
                    // section "_" separates columns, and each column lists one value per row,
                    // split by "," or "&". For example, the EQBS section "M1,M2_S1,S2" gives rows
                    // (M1,S1) and (M2,S2). A reply with fewer sections throws and ends in the
                    // read-failure toast.
                    FinalData = Arrays.asList(result.split("\\#"));
                    String EQBS1 = FinalData.get(0);
                    String REPLREQ1 = FinalData.get(1);
                    String STOCK1 = FinalData.get(2);


                    /*putting values of EQBS in IT_EQBS table*/
                    EQBS = Arrays.asList(EQBS1.split("\\_"));
                    if (EQBS.size() > 0) {

                        String MATNR = EQBS.get(0);
                        String SERNR = EQBS.get(1);

                        EQBSMATNR = Arrays.asList(MATNR.split(","));
                        ReqSummary.this.SERNR = Arrays.asList(SERNR.split(","));

                        Cursor cursor1 = mydb.rawQuery("Select * from IT_EQBS where ID = ?;", new String[]{replenishmentNumber});
                        // Rows are inserted only if none exist yet for this ID, so a repeated
                        // fetch does not duplicate them.
                        if (cursor1.getCount() == 0) {

                            // Stops at the shorter of the two lists, so a value without a partner
                            // is dropped.
                            for (int i = 0; (i < EQBSMATNR.size()) && (i < ReqSummary.this.SERNR.size()); i++) {

                                mydb.execSQL("INSERT INTO IT_EQBS VALUES(?,?,?,'0')", new Object[]{EQBSMATNR.get(i), ReqSummary.this.SERNR.get(i), replenishmentNumber});
                            }
                        }
                    }

                    /*putting values of REPLREQ in IT_REPLREQ table*/
                    REPLREQ = Arrays.asList(REPLREQ1.split("\\_"));
                    if (REPLREQ.size() > 0) {

                        // Eight columns are read, so a REPLREQ section with fewer throws and ends
                        // in the catch.
                        String ZITEM1 = REPLREQ.get(0);
                        String ZREPLREQ1 = REPLREQ.get(1);
                        String MATNR = REPLREQ.get(2);
                        String MAKTX = REPLREQ.get(3);
                        String MENGE = REPLREQ.get(4);
                        String MEINS = REPLREQ.get(5);
                        String LGORT = REPLREQ.get(6);
                        String UMLGO = REPLREQ.get(7);

                        ZITEM = Arrays.asList(ZITEM1.split("\\&"));
                        ZREPLREQ = Arrays.asList(ZREPLREQ1.split("\\&"));
                        ReqSummary.this.MATNR = Arrays.asList(MATNR.split("\\&"));
                        ReqSummary.this.MAKTX = Arrays.asList(MAKTX.split("\\&"));
                        ReqSummary.this.MENGE = Arrays.asList(MENGE.split("\\&"));
                        ReqSummary.this.MEINS = Arrays.asList(MEINS.split("\\&"));
                        ReqSummary.this.LGORT = Arrays.asList(LGORT.split("\\&"));
                        ReqSummary.this.UMLGO = Arrays.asList(UMLGO.split("\\&"));

                        Cursor cursor1 = mydb.rawQuery("Select * from IT_REPLREQ where ID = ?;", new String[]{replenishmentNumber});
                        int no = cursor1.getCount();
                        if (cursor1.getCount() == 0) {

                            // PAGECOUNT is the 1-based position i + 1, which is the page number
                            // used by cell ids, preference keys and FINAL_TABLE, and FLAG starts
                            // at 0. Every column list needs at least as many values as ZITEM.
                            for (int i = 0; (i < ZITEM.size()); i++) {

                                mydb.execSQL("INSERT INTO IT_REPLREQ VALUES(?,?,?,?,?,?,?,?,?,'0',?)", new Object[]{ZITEM.get(i), ZREPLREQ.get(i), ReqSummary.this.MATNR.get(i), ReqSummary.this.MAKTX.get(i), ReqSummary.this.MENGE.get(i), ReqSummary.this.MEINS.get(i), ReqSummary.this.LGORT.get(i), ReqSummary.this.UMLGO.get(i), replenishmentNumber, String.valueOf(i + 1)});
                            }
                        }
                    }


                    /*putting values of STOCK in IT_STOCK table*/
                    STOCK = Arrays.asList(STOCK1.split("\\_"));
                    if(STOCK.size()>0){

                        String SERIALFROM1 = STOCK.get(0);
                        String SERIALTO1 = STOCK.get(1);
                        String STOCKMATNR = STOCK.get(2);
                        String STOCKMENGE = STOCK.get(3);
                        String NLPLA1 = STOCK.get(4);
                        String CHARG1 = STOCK.get(5);
                        String BARCODE1 = STOCK.get(6);
                        String NLTYP1 = STOCK.get(7);

                        SERIALFROM = Arrays.asList(SERIALFROM1.split(","));
                        // Growable copies are needed because lists from Arrays.asList cannot take
                        // added elements.
                        List<String > SERIALFROM2 = new ArrayList<>(SERIALFROM);

                        SERIALTO = Arrays.asList(SERIALTO1.split(","));
                        List<String > SERIALTO2 = new ArrayList<>(SERIALTO);

                        ReqSummary.this.STOCKMATNR = Arrays.asList(STOCKMATNR.split(","));
                        ReqSummary.this.STOCKMENGE = Arrays.asList(STOCKMENGE.split(","));
                        NLPLA = Arrays.asList(NLPLA1.split(","));
                        CHARG = Arrays.asList(CHARG1.split(","));
                        BARCODE = Arrays.asList(BARCODE1.split(","));
                        NLTYP = Arrays.asList(NLTYP1.split(","));

                        // Pads the serial lists with empty strings up to the material count so
                        // get(i) stays in range. For example, 3 materials with one serial value
                        // give ["S1", "", ""].
                        for(int i = SERIALFROM.size();i< ReqSummary.this.STOCKMATNR.size();i++){

                            SERIALFROM2.add("");
                        }
                        for (int i = SERIALTO.size();i< ReqSummary.this.STOCKMATNR.size();i++){

                            SERIALTO2.add("");
                        }


                        Cursor cursor1 = mydb.rawQuery("Select * from IT_STOCK where ID = ?;",new String[]{replenishmentNumber});
                        if(cursor1.getCount() == 0){

                            for (int i = 0;(i < ReqSummary.this.STOCKMATNR.size());i++){


                                // With no serial values, both serial columns are written as empty
                                // strings.
                                if (SERIALFROM.size() == 0) {

                                    mydb.execSQL("INSERT INTO IT_STOCK VALUES('','',?,?,?,?,?,?,?,'0','')",new Object[]{ReqSummary.this.STOCKMATNR.get(i),ReqSummary.this.STOCKMENGE.get(i),NLPLA.get(i),CHARG.get(i),BARCODE.get(i),NLTYP.get(i),replenishmentNumber});
                                }
                                else{

                                    String stFrom2 = SERIALFROM2.get(i);
                                    String stTo2 = SERIALTO2.get(i);
                                    String stMatnr2 = ReqSummary.this.STOCKMATNR.get(i);
                                    String stMenge2 = ReqSummary.this.STOCKMENGE.get(i);
                                    String stNplpa2 = NLPLA.get(i);
                                    String stCharge2 = CHARG.get(i);
                                    String stBarcode2 = BARCODE.get(i);
                                    String stNltyp2 = NLTYP.get(i);

                                    // After the nine values come FLAG 0 and an empty QUANTITY.
                                    // STOCKMENGE is the column into which the delete button adds
                                    // returned quantities.
                                    mydb.execSQL("INSERT INTO IT_STOCK VALUES(?,?,?,?,?,?,?,?,?,'0','')",new Object[]{stFrom2,stTo2,stMatnr2,stMenge2,stNplpa2,stCharge2,stBarcode2,stNltyp2,replenishmentNumber});

                                }

                            }
                        }
                    }


                    // The tables are drawn only after all three sections are stored.
                    showData();
                    showSubmittedData();
                }


            }
            catch (Exception e){

                // Rows inserted before the failure stay in their tables, since these inserts run
                // outside a transaction.
                Toast.makeText(ReqSummary.this, "Failed to read replenishment request data.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The first fetch, started from onCreate; it shows a blocking progress dialog and stores the
     * reply before drawing.
     */
    class MyTask extends AsyncTask<String,String,String>{ /*calling WebService function in background*/

        @Override
        public void onPreExecute(){

            dialog = ProgressDialog.show(ReqSummary.this, "Please wait", "getting replenishment request data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    MyTask.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String doInBackground(String...params){

            return getDataWebService(params[0]);
        }


        @Override
        protected void onPostExecute(String result){

            try {

                // The dialog is closed before the reply is examined, so it also closes on error
                // replies.
                if (dialog.isShowing()) {

                    dialog.dismiss();
                }

                // An already processed request keeps the screen open and shows its AFTER_SUBMITTED
                // record, while an invalid number, "false" and "error" finish the screen.
                if (result.equals("Request is already processed")) {

                    tvReqProcess.setVisibility(View.VISIBLE);
                    tvReqProcess.setText("This Request is already processed.\n\nReplenishment No. : " + replenishmentNumber);
                    showSubmittedData();

                } else if (result.equals("Invalid Request Number")) {

                    Toast.makeText(ReqSummary.this, "Invalid Request number.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result.equals("false")) {

                    Toast.makeText(ReqSummary.this, "Network error.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result.equals("error")) {

                    Toast.makeText(ReqSummary.this, "Network error.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {

                    // Same section and column layout as in getData, with the same limits on
                    // section and column counts.
                    FinalData = Arrays.asList(result.split("\\#"));
                    String EQBS1 = FinalData.get(0);
                    String REPLREQ1 = FinalData.get(1);
                    String STOCK1 = FinalData.get(2);


                    /*putting values of EQBS in IT_EQBS table*/
                    EQBS = Arrays.asList(EQBS1.split("\\_"));
                    if (EQBS.size() > 0) {

                        String MATNR = EQBS.get(0);
                        String SERNR = EQBS.get(1);

                        EQBSMATNR = Arrays.asList(MATNR.split(","));
                        ReqSummary.this.SERNR = Arrays.asList(SERNR.split(","));

                        Cursor cursor1 = mydb.rawQuery("Select * from IT_EQBS where ID = ?;", new String[]{replenishmentNumber});
                        // Inserts only when the table holds no rows for this ID.
                        if (cursor1.getCount() == 0) {

                            for (int i = 0; (i < EQBSMATNR.size()) && (i < ReqSummary.this.SERNR.size()); i++) {

                                mydb.execSQL("INSERT INTO IT_EQBS VALUES(?,?,?,'0')", new Object[]{EQBSMATNR.get(i), ReqSummary.this.SERNR.get(i), replenishmentNumber});
                            }
                        }
                    }

                    /*putting values of REPLREQ in IT_REPLREQ table*/
                    REPLREQ = Arrays.asList(REPLREQ1.split("\\_"));
                    if (REPLREQ.size() > 0) {

                        String ZITEM1 = REPLREQ.get(0);
                        String ZREPLREQ1 = REPLREQ.get(1);
                        String MATNR = REPLREQ.get(2);
                        String MAKTX = REPLREQ.get(3);
                        String MENGE = REPLREQ.get(4);
                        String MEINS = REPLREQ.get(5);
                        String LGORT = REPLREQ.get(6);
                        String UMLGO = REPLREQ.get(7);

                        ZITEM = Arrays.asList(ZITEM1.split("\\&"));
                        ZREPLREQ = Arrays.asList(ZREPLREQ1.split("\\&"));
                        ReqSummary.this.MATNR = Arrays.asList(MATNR.split("\\&"));
                        ReqSummary.this.MAKTX = Arrays.asList(MAKTX.split("\\&"));
                        ReqSummary.this.MENGE = Arrays.asList(MENGE.split("\\&"));
                        ReqSummary.this.MEINS = Arrays.asList(MEINS.split("\\&"));
                        ReqSummary.this.LGORT = Arrays.asList(LGORT.split("\\&"));
                        ReqSummary.this.UMLGO = Arrays.asList(UMLGO.split("\\&"));

                        Cursor cursor1 = mydb.rawQuery("Select * from IT_REPLREQ where ID = ?;", new String[]{replenishmentNumber});
                        if (cursor1.getCount() == 0) {

                            for (int i = 0; (i < ZITEM.size()); i++) {

                                // Pages are numbered from 1, in reply order.
                                mydb.execSQL("INSERT INTO IT_REPLREQ VALUES(?,?,?,?,?,?,?,?,?,'0',?)", new Object[]{ZITEM.get(i), ZREPLREQ.get(i), ReqSummary.this.MATNR.get(i), ReqSummary.this.MAKTX.get(i), ReqSummary.this.MENGE.get(i), ReqSummary.this.MEINS.get(i), ReqSummary.this.LGORT.get(i), ReqSummary.this.UMLGO.get(i), replenishmentNumber, String.valueOf(i + 1)});
                            }
                        }
                    }


                    /*putting values of STOCK in IT_STOCK table*/
                    STOCK = Arrays.asList(STOCK1.split("\\_"));
                    if(STOCK.size()>0){

                        String SERIALFROM1 = STOCK.get(0);
                        String SERIALTO1 = STOCK.get(1);
                        String STOCKMATNR = STOCK.get(2);
                        String STOCKMENGE = STOCK.get(3);
                        String NLPLA1 = STOCK.get(4);
                        String CHARG1 = STOCK.get(5);
                        String BARCODE1 = STOCK.get(6);
                        String NLTYP1 = STOCK.get(7);

                        SERIALFROM = Arrays.asList(SERIALFROM1.split(","));
                        List<String > SERIALFROM2 = new ArrayList<>(SERIALFROM);

                        SERIALTO = Arrays.asList(SERIALTO1.split(","));
                        List<String > SERIALTO2 = new ArrayList<>(SERIALTO);

                        ReqSummary.this.STOCKMATNR = Arrays.asList(STOCKMATNR.split(","));
                        ReqSummary.this.STOCKMENGE = Arrays.asList(STOCKMENGE.split(","));
                        NLPLA = Arrays.asList(NLPLA1.split(","));
                        CHARG = Arrays.asList(CHARG1.split(","));
                        BARCODE = Arrays.asList(BARCODE1.split(","));
                        NLTYP = Arrays.asList(NLTYP1.split(","));

                        // Padding as in getData keeps the serial lookups below in range.
                        for(int i = SERIALFROM.size();i< ReqSummary.this.STOCKMATNR.size();i++){

                            SERIALFROM2.add("");
                        }
                        for (int i = SERIALTO.size();i< ReqSummary.this.STOCKMATNR.size();i++){

                            SERIALTO2.add("");
                        }


                        Cursor cursor1 = mydb.rawQuery("Select * from IT_STOCK where ID = ?;",new String[]{replenishmentNumber});
                        if(cursor1.getCount() == 0){

                            for (int i = 0;(i < ReqSummary.this.STOCKMATNR.size());i++){


                                if (SERIALFROM.size() == 0) {

                                    mydb.execSQL("INSERT INTO IT_STOCK VALUES('','',?,?,?,?,?,?,?,'0','')",new Object[]{ReqSummary.this.STOCKMATNR.get(i),ReqSummary.this.STOCKMENGE.get(i),NLPLA.get(i),CHARG.get(i),BARCODE.get(i),NLTYP.get(i),replenishmentNumber});
                                }
                                else{

                                    String stFrom2 = SERIALFROM2.get(i);
                                    String stTo2 = SERIALTO2.get(i);
                                    String stMatnr2 = ReqSummary.this.STOCKMATNR.get(i);
                                    String stMenge2 = ReqSummary.this.STOCKMENGE.get(i);
                                    String stNplpa2 = NLPLA.get(i);
                                    String stCharge2 = CHARG.get(i);
                                    String stBarcode2 = BARCODE.get(i);
                                    String stNltyp2 = NLTYP.get(i);

                                    mydb.execSQL("INSERT INTO IT_STOCK VALUES(?,?,?,?,?,?,?,?,?,'0','')",new Object[]{stFrom2,stTo2,stMatnr2,stMenge2,stNplpa2,stCharge2,stBarcode2,stNltyp2,replenishmentNumber});

                                }

                            }
                        }
                    }


                    showData();
                    showSubmittedData();

                }


            }
            catch (Exception e){

                String message = e.getMessage();
                Toast.makeText(ReqSummary.this, "Failed to read replenishment request data.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Checks the entered credentials, then re-flags each line and asks for confirmation before
     * starting SendData.
     */
    class LoginUser extends AsyncTask<String,String,String>{ /*calling WebService function in background*/


        @Override
        protected String doInBackground(String...params){

            return LoginUserWebService(params[0],params[1]);
        }


        @Override
        protected void onPostExecute(String result){

            // Replies other than "true", "false" and "error" do nothing.
            if(result.equals("true")){

                LoginResult = "true";

                // Sets each page's IT_REPLREQ FLAG by comparing its FINAL_TABLE SUPQUANTITY with
                // the requested MENGE: zero gives 0, equal gives 2, less gives 1, and more leaves
                // it unchanged. With MENGE 10, SUPQUANTITY 0 gives 0, 4 gives 1, 10 gives 2, and
                // 12 changes nothing.
                Cursor supQuant = mydb.rawQuery("Select SUPQUANTITY,PAGECOUNT from FINAL_TABLE where ID = ?",new String[]{replenishmentNumber});
                if(supQuant.getCount()!=0){

                    while(supQuant.moveToNext()){

                        i = supQuant.getInt(1);
                        Cursor cursor = mydb.rawQuery("Select MENGE from IT_REPLREQ where ID = ? and PAGECOUNT = ?",new String[]{replenishmentNumber,String.valueOf(i)});
                        cursor.moveToFirst();
                        // The float comparisons are exact, so 9.99 against a request of 10 counts
                        // as partial.
                        if(supQuant.getFloat(0) == 0.0){

                            mydb.execSQL("update IT_REPLREQ set FLAG='0' where ID = ? and PAGECOUNT = ?",new Object[]{replenishmentNumber,String.valueOf(i)});
                        }
                        else if(supQuant.getFloat(0) == cursor.getFloat(0)){

                            mydb.execSQL("update IT_REPLREQ set FLAG='2' where ID = ? and PAGECOUNT = ?",new Object[]{replenishmentNumber,String.valueOf(i)});

                        }
                        else if(supQuant.getFloat(0) <= cursor.getFloat(0)){

                            mydb.execSQL("update IT_REPLREQ set FLAG='1' where ID = ? and PAGECOUNT = ?",new Object[]{replenishmentNumber,String.valueOf(i)});

                        }

                    }
                }


                // Any FINAL_TABLE row of the request not at FLAG 2 counts as not fully scanned and
                // brings up the warning text; otherwise a plain confirmation is shown. Both paths
                // send the same payload.
                Cursor check = mydb.rawQuery("Select FLAG from FINAL_TABLE where ID = ? and FLAG !='2'",new String[]{replenishmentNumber});
                if(check.getCount()!=0){

                    AlertDialog.Builder builder =new AlertDialog.Builder(ReqSummary.this);
                    View view3 = getLayoutInflater().inflate(R.layout.activity_delete_confirm,null);
                    builder.setView(view3);

                    tvAlert = (TextView)view3.findViewById(R.id.tvAlert);
                    tvAlert.setText("Some Items are not scanned, Do you still want to submit data ?");
                    btnYes = (Button)view3.findViewById(R.id.btnYes);
                    btnNo = (Button)view3.findViewById(R.id.btnNo);

                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            confirm.dismiss();
                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each SUBMITTED_DATA row not at FLAG 2 becomes 13 values joined by
                            // "&", in column order 8, 9, 10, 3, 5, 11, 12, 13, 14, 4, 2, 0, 1.
                            // Rows are joined by "$", so two rows give "a&…&m$a&…&m".
                            Cursor cursor = mydb.rawQuery("Select * from SUBMITTED_DATA where ID = ? and FLAG !='2'",new String[]{replenishmentNumber});/*Writing data for sending*/
                            if(cursor.getCount()!=0){

                                cursor.moveToFirst();
                                data = cursor.getString(8)+"&"+cursor.getString(9)+"&"+cursor.getString(10)+"&"+cursor.getString(3)+"&"+cursor.getString(5)+"&"+cursor.getString(11)+"&"+cursor.getString(12)+"&"+cursor.getString(13)+"&"+cursor.getString(14)+"&"+cursor.getString(4)+"&"+cursor.getString(2)+"&"+cursor.getString(0)+"&"+cursor.getString(1);
                                while(cursor.moveToNext()){

                                    data = data+"$"+cursor.getString(8)+"&"+cursor.getString(9)+"&"+cursor.getString(10)+"&"+cursor.getString(3)+"&"+cursor.getString(5)+"&"+cursor.getString(11)+"&"+cursor.getString(12)+"&"+cursor.getString(13)+"&"+cursor.getString(14)+"&"+cursor.getString(4)+"&"+cursor.getString(2)+"&"+cursor.getString(0)+"&"+cursor.getString(1);
                                }

                            }

                            // Saved to prefill the login box; the edit is written by the next
                            // editor commit, which SendData makes on success.
                            editor.putString("payroll",payroll);
                            confirm.dismiss();

                            // Posts using the payroll that the service has just accepted.
                            new SendData().execute(replenishmentNumber,data,payroll);
                        }
                    });

                    confirm = builder.create();
                    confirm.show();


                }
                else {

                    AlertDialog.Builder builder =new AlertDialog.Builder(ReqSummary.this);
                    View view2 = getLayoutInflater().inflate(R.layout.activity_delete_confirm,null);
                    builder.setView(view2);

                    tvAlert = (TextView)view2.findViewById(R.id.tvAlert);
                    tvAlert.setText("Do you want to submit data ?");
                    btnYes = (Button)view2.findViewById(R.id.btnYes);
                    btnNo = (Button)view2.findViewById(R.id.btnNo);

                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            confirm.dismiss();
                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Builds the same payload as the warning path above.
                            Cursor cursor = mydb.rawQuery("Select * from SUBMITTED_DATA where ID = ? and FLAG !='2'",new String[]{replenishmentNumber});/*Writing data for sending*/
                            if(cursor.getCount()!=0){

                                cursor.moveToFirst();
                                data = cursor.getString(8)+"&"+cursor.getString(9)+"&"+cursor.getString(10)+"&"+cursor.getString(3)+"&"+cursor.getString(5)+"&"+cursor.getString(11)+"&"+cursor.getString(12)+"&"+cursor.getString(13)+"&"+cursor.getString(14)+"&"+cursor.getString(4)+"&"+cursor.getString(2)+"&"+cursor.getString(0)+"&"+cursor.getString(1);
                                while(cursor.moveToNext()){

                                    data = data+"$"+cursor.getString(8)+"&"+cursor.getString(9)+"&"+cursor.getString(10)+"&"+cursor.getString(3)+"&"+cursor.getString(5)+"&"+cursor.getString(11)+"&"+cursor.getString(12)+"&"+cursor.getString(13)+"&"+cursor.getString(14)+"&"+cursor.getString(4)+"&"+cursor.getString(2)+"&"+cursor.getString(0)+"&"+cursor.getString(1);
                                }

                            }

                            editor.putString("payroll",payroll);
                            confirm.dismiss();

                            new SendData().execute(replenishmentNumber,data,payroll);
                        }
                    });

                    confirm = builder.create();
                    confirm.show();

                }


            }
            else if(result.equals("false")){

                // Clearing payroll lets the submit button open the login dialog again.
                LoginResult = "false";
                payroll = "";
                Toast.makeText(ReqSummary.this, "Username or Password is incorrect.",Toast.LENGTH_SHORT).show();

            }
            else if(result.equals("error")){

                LoginResult = "false";
                // The same reset follows a failed call, so the user can retry the login.
                payroll = "";
                Toast.makeText(ReqSummary.this, "Network error. Please try again", Toast.LENGTH_SHORT).show();

            }


        }
    }



}
