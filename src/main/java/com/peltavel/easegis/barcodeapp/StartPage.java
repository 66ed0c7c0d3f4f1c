/*
 * Serves as the home screen: on creation it opens or creates the private SQLite database "Barcode
 * Scanner", makes sure its seven tables exist, and wires three buttons. The request button opens a
 * dialog that takes a replenishment number and checks IT_REPLREQ for that ID with FLAG 2. If such
 * a row exists it reports the request as already processed; otherwise it starts ReqSummary with
 * the number as the "replenishmentNumber" extra. The other two buttons start StockinbinDialog and
 * StockinpackageDialog. The database handle in mydb is shared by onCreate, CreateTable and the
 * dialog's click handler.
 */
package com.peltavel.easegis.barcodeapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

public class StartPage extends AppCompatActivity {

    Button btnReq,btnBin,btnPackage,btnProcess;
    SQLiteDatabase mydb;
    String replenishmentNumber;
    TextView tvReplenishment;
    EditText etReplenishment;
    AlertDialog replenishmentdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);

        // The database must be open before CreateTable runs, since every statement there goes
        // through mydb.
        mydb = this.openOrCreateDatabase("Barcode Scanner", MODE_PRIVATE, null);
        btnReq = (Button) findViewById(R.id.btnReq);
        btnBin =(Button)findViewById(R.id.btnBin);
        CreateTable();
        btnPackage=(Button)findViewById(R.id.btnPackage);
        btnReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplenishmentNumber();
            }
        });


        btnBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent=new Intent(StartPage.this,StockinbinDialog.class);
            startActivity(intent);
            }
        });

        btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(StartPage.this,StockinpackageDialog.class);
                startActivity(intent);
            }
        });


    }
    /**
     * Each statement uses IF NOT EXISTS, so running this on every launch leaves existing tables
     * and their rows untouched; a table that already exists keeps its current columns.
     */
    private void CreateTable() {
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS IT_REPLREQ(ZITEM VARCHAR,ZREPLREQ VARCHAR,MATNR VARCHAR,MAKTX VARCHAR,MENGE VARCHAR,MEINS VARCHAR,LGORT VARCHAR,UMLGO VARCHAR,ID VARCHAR,FLAG NUMBER,PAGECOUNT NUMBER);");
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS IT_STOCK(SERIALFROM VARCHAR,SERIALTO VARCHAR,STOCKMATNR VARCHAR,STOCKMENGE VARCHAR,NLPLA VARCHAR,CHARG VARCHAR,BARCODE VARCHAR,NLTYP VARCHAR,ID VARCHAR,FLAG NUMBER,QUANTITY VARCHAR);");
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS IT_EQBS(EQBSMATNR VARCHAR,SERNR VARCHAR,ID VARCHAR,FLAG NUMBER);");
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS SUBMITTED_DATA(SERIALFROM VARCHAR,SERIALTO VARCHAR,ID VARCHAR,MATNR VARCHAR,BARCODE VARCHAR,MENGE VARCHAR,PAGECOUNT NUMBER,FLAG NUMBER,ZITEM VARCHAR,LGORT VARCHAR,UMLGO VARCHAR,MEINS VARCHAR,CHARG VARCHAR,NLTYP VARCHAR,NLPLA VARCHAR);");
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS FINAL_TABLE(PAGECOUNT NUMBER,ID VARCHAR,FLAG NUMBER,MATNR VARCHAR,SUPQUANTITY VARCHAR);");
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS AFTER_SUBMITTED(PAGECOUNT NUMBER,ID VARCHAR,MATNR VARCHAR,MAKTX VARCHAR,MENGE VARCHAR,SUPQUANTITY VARCHAR,DOCNUMBER VARCHAR,TRANSFERNO VARCHAR,TRANSACTION_DATE VARCHAR);");
        mydb.execSQL(
                "CREATE TABLE IF NOT EXISTS USER_DATA(PAYROLL VARCHAR, TRANSACTION_DATE DATE);");
    }
    /**
     * Builds a fresh dialog on each call and rebinds the view fields to it. replenishmentdialog is
     * assigned after the click listener is attached, which works because the listener only reads
     * it on a click, after show has run.
     */
    private void ReplenishmentNumber() {
        AlertDialog.Builder builder=new AlertDialog.Builder(StartPage.this);
        View view=getLayoutInflater().inflate(R.layout.activity_replenishment_dialog,null);
        builder.setView(view);
        tvReplenishment=(TextView)view.findViewById(R.id.tvReplenishment);
        etReplenishment=(EditText)view.findViewById(R.id.etReplenishment);
        btnProcess=(Button)view.findViewById(R.id.btnProcess);

        btnProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a prompt and keeps the dialog open.
                if(!etReplenishment.getText().toString().isEmpty()){
                    replenishmentNumber=etReplenishment.getText().toString();

                    // The number is bound as a query argument instead of being joined into the SQL
                    // text. Any matching row with FLAG 2 blocks the request; no match, including
                    // an ID absent from the table, continues to ReqSummary.
                    Cursor c = mydb.rawQuery(
                            "Select ID from IT_REPLREQ where FLAG ='2' and ID= ?;",
                            new String[]{replenishmentNumber});

                    if(c.getCount()!=0)
                    {
                        c.moveToFirst();
                        Toast.makeText(StartPage.this, "This request is already processed.", Toast.LENGTH_SHORT).show();

                    }else{
                        Intent intent=new Intent(StartPage.this,ReqSummary.class);
                        intent.putExtra("replenishmentNumber",replenishmentNumber);
                        startActivity(intent);
                        // Only the successful path closes the dialog, so after the
                        // already-processed message the user can type another number.
                        replenishmentdialog.dismiss();
                    }
                    // The cursor is closed on both branches once the count has been checked.
                    c.close();
                }else{
                    Toast.makeText(StartPage.this, "Please enter Replenishment Number.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        replenishmentdialog=builder.create();
        replenishmentdialog.show();
    }
}
