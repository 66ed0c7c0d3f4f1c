/*
 * Looks up the stock held in a warehouse location and storage bin through a SOAP web service and
 * shows the items in tables. The process button validates both inputs and starts MyTask, whose
 * background step calls callWebService with a SOAP 1.2 envelope carrying an authentication header
 * built from decrypted resource strings. onPostExecute splits the "$" and "&" delimited reply into
 * parallel per-column lists, opens a dialog holding a table, and fills it with a header row and
 * one row per barcode. Tapping a cell opens a second dialog showing every field of that row's
 * item, found through the cell's view id. The parsed lists and the table reference tl are shared
 * state between these steps.
 */
package com.peltavel.easegis.barcodeapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class StockinbinDialog extends AppCompatActivity {

    EditText etBinLocation,etBinStorage;
    TextView etWarehouse,etStore,etBarcode,etMaterial,etDescription,etQuantity,etUOM,etBatch,etType
            ,etBIN,etFrom,etTo;
    Button btnBinProcess,btnClose;
    TableLayout tl;
    Encryption encryption;
    ProgressDialog dialog;
    /**
     * FinalData holds the response split on "$". Each list below holds one of its sections split
     * on "&", and the same index in every list describes the same item.
     */
    List<String> FinalData;
    List<String> Warehouse;
    List<String>  Store;
    List<String>   Barcode;
    List<String>    Material;
    List<String> Description;
    List<String>    Quantity;
    List<String>    UOM;
    List<String>    Batch;
    List<String>    Type;
    List<String> BIN;
    List<String>  From;
    List<String>  To;
    ScrollView svDetails;
    /**
     * Kept as fields so the close button and later steps can reach the most recently created
     * dialogs.
     */
    AlertDialog stockinbin,stockinpackage;
    final String SOAP_ACTION = "http://tempuri.org/displayReplenishment_Request_Bin";
    final String SOAP_METHOD = "displayReplenishment_Request_Bin";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String URL = "https://barcode-service.example/gismobileappdev89/mobileldap_aes/mobileldap/Service.asmx";



    /**
     * Cell layout that fills the row, with 2-pixel left and bottom margins between cells.
     */
    private TableRow.LayoutParams getLayoutParams() {

        TableRow.LayoutParams params = new TableRow.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        return params;
    }

    /**
     * The id doubles as the item index. Data cells receive their row index and header cells
     * receive 0, so tapping a header opens the details of the first item. Titles are shown
     * upper-cased.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(this);
        try {
            tv.setId(id);
        } catch (Exception ee) {
            Toast.makeText(this, ee.getMessage(), Toast.LENGTH_SHORT).show();
        }
        tv.setTextSize(10);
        tv.setText(title.toUpperCase());
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StockInPackage runs before the lookup, so the detail dialog opens whether or not
                // a view with this id is found in the activity's own layout; the toast only echoes
                // the index.
                int id=v.getId();
                StockInPackage(id);
                TextView row = (TextView) findViewById(id);
                if (row != null) {
                    String data=String.valueOf(id);
                    Toast.makeText(StockinbinDialog.this, data, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return tv;

    }


    /**
     * Appends the header row to whatever table tl points at, which after StockInBin is the table
     * inside the bin dialog.
     */
    public void addHeaders() {
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(getLayoutParams());
        tr.addView(getTextView(0, "Barcode", Color.WHITE, Typeface.BOLD, Color.rgb(0, 107, 179)));
        tr.addView(getTextView(0, "Material", Color.WHITE, Typeface.BOLD, Color.rgb(0, 107, 179)));
        tr.addView(getTextView(0, "Qty", Color.WHITE, Typeface.BOLD, Color.rgb(0, 107, 179)));
        tr.addView(getTextView(0, "UOM", Color.WHITE, Typeface.BOLD, Color.rgb(0, 107, 179)));
        tl.addView(tr,getTblLayoutParams());
    }


    /**
     * The row count follows Barcode. Material, Quantity and UOM are read at the same index, so
     * each needs at least as many entries as Barcode.
     */
    public void showData() {
        Integer i = 0;
        while (i< Barcode.size()) {

            TableRow tr = new TableRow(this);
            tr.setLayoutParams(getLayoutParams());

            tr.addView(getTextView(i, Barcode.get(i), Color.BLACK, Typeface.NORMAL, Color.WHITE));
            tr.addView(getTextView(i, Material.get(i), Color.BLACK, Typeface.NORMAL, Color.WHITE));
            tr.addView(getTextView(i, Quantity.get(i), Color.BLACK, Typeface.NORMAL, Color.WHITE));
            tr.addView(getTextView(i, UOM.get(i), Color.BLACK, Typeface.NORMAL, Color.WHITE));

            tl.addView(tr,getTblLayoutParams());

            i++;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockinbin_dialog);
        etBinLocation=(EditText)findViewById(R.id.etBinLocation);
        etBinStorage=(EditText)findViewById(R.id.etBinStorage);
        tl = (TableLayout)findViewById(R.id.tablelay);
        // This instance decrypts the service username and credential later, in callWebService.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        btnBinProcess=(Button)findViewById(R.id.btnBinProcess);

        btnBinProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location is checked before bin, so only the first missing field is reported. The
                // task runs only when both fields are non-empty.
                if(etBinLocation.getText().toString().isEmpty()){
                    Toast.makeText(StockinbinDialog.this, "Please enter Warehouse Location.", Toast.LENGTH_SHORT).show();
                }else if(etBinStorage.getText().toString().isEmpty()){
                    Toast.makeText(StockinbinDialog.this, "Please enter Storage Bin.", Toast.LENGTH_SHORT).show();
                }else{
                    new MyTask().execute(etBinLocation.getText().toString(),etBinStorage.getText().toString());
                }

            }
        });
    }

    /**
     * Takes location and bin as its two parameters, runs the SOAP call off the main thread and
     * handles the reply back on it.
     */
    class MyTask extends AsyncTask<String, String,String> {
        @Override
        public void onPreExecute() {

            // Stored in the activity field so onPostExecute can close it.
            dialog= ProgressDialog.show(StockinbinDialog.this,"Please wait","getting stock in bin data...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
            // Back press and outside touches do not dismiss it, so it normally stays until
            // onPostExecute closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }


        @Override
        protected String doInBackground(String... strings) {
            return callWebService(strings[0],strings[1]);
        }

        @Override
        protected void onPostExecute (String result){
            try{
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // callWebService returns "error" on any exception, while "false" and "nodata" come
                // back from the service. The first two show the same network message.
                if(result.equals("error")){
                    Toast.makeText(StockinbinDialog.this, "Network error.", Toast.LENGTH_SHORT).show();
                }else if (result.equals("false")){
                    Toast.makeText(StockinbinDialog.this, "Network error.", Toast.LENGTH_SHORT).show();
                }else if(result.equals("nodata")){
                    Toast.makeText(StockinbinDialog.this, "No stock available for particular BIN.", Toast.LENGTH_SHORT).show();
                }else {
                    // For example, a reply "W1&W2$S1&S2$B1&B2$…" with twelve sections gives
                    // Warehouse [W1, W2], Store [S1, S2] and Barcode [B1, B2], and so on,
                    // producing two data rows. Fewer than twelve sections make one of the get
                    // calls throw, and the catch at the end leaves the handler without any
                    // message.
                    FinalData = Arrays.asList(result.split("\\$"));
                    if (FinalData.size() > 0) {
                        String warehouse = FinalData.get(0);
                        String store = FinalData.get(1);
                        String barcode = FinalData.get(2);
                        String material = FinalData.get(3);
                        String description = FinalData.get(4);
                        String quantity = FinalData.get(5);
                        String uom = FinalData.get(6);
                        String batch = FinalData.get(7);
                        String type = FinalData.get(8);
                        String bin = FinalData.get(9);
                        String from = FinalData.get(10);
                        String to = FinalData.get(11);
                        Warehouse = Arrays.asList(warehouse.split("\\&"));
                        Store = Arrays.asList(store.split("\\&"));
                        Barcode = Arrays.asList(barcode.split("\\&"));
                        Material = Arrays.asList(material.split("\\&"));
                        Description = Arrays.asList(description.split("\\&"));
                        Quantity = Arrays.asList(quantity.split("\\&"));
                        UOM = Arrays.asList(uom.split("\\&"));
                        Batch = Arrays.asList(batch.split("\\&"));
                        Type = Arrays.asList(type.split("\\&"));
                        BIN = Arrays.asList(bin.split("\\&"));
                        From = Arrays.asList(from.split("\\&"));
                        To = Arrays.asList(to.split("\\&"));
                     // StockInBin must run before addHeaders and showData, because it repoints tl
                     // to the dialog's table that those two fill.
                     StockInBin();
                        addHeaders();
                        showData();


                    } else {
                        Toast.makeText(StockinbinDialog.this, "No Data Available.", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){}
        }
    }


    /**
     * Builds a new detail dialog on each call and fills its twelve fields from the parsed lists at
     * index id.
     */
    private void StockInPackage(int id){
        AlertDialog.Builder builder=new AlertDialog.Builder(StockinbinDialog.this);
        View view=getLayoutInflater().inflate(R.layout.activity_stock_in_package,null);
        builder.setView(view);
        svDetails=(ScrollView)view.findViewById(R.id.svDetails);
        etWarehouse=(TextView) view.findViewById(R.id.etWarehouse);
        etStore=(TextView)view.findViewById(R.id.etStore);
        etBarcode=(TextView)view.findViewById(R.id.etBarcode);
        etMaterial=(TextView)view.findViewById(R.id.etMaterial);
        etDescription=(TextView)view.findViewById(R.id.etDescription);
        etQuantity=(TextView)view.findViewById(R.id.etQuantity);
        etUOM=(TextView)view.findViewById(R.id.etUOM);
        etBatch=(TextView)view.findViewById(R.id.etBatch);
        etType=(TextView)view.findViewById(R.id.etType);
        etBIN=(TextView)view.findViewById(R.id.etBIN);
        etFrom=(TextView)view.findViewById(R.id.etFrom);
        etTo=(TextView)view.findViewById(R.id.etTo);
        btnClose=(Button)view.findViewById(R.id.btnClose);

        // An id past the end of a list throws. The catch then leaves that field, and every field
        // after it, unset.
        try {
            etWarehouse.setText(Warehouse.size() > 0?Warehouse.get(id):"");
            etStore.setText(Store.size() > 0?Store.get(id):"");
            etBarcode.setText(Barcode.size() > 0?Barcode.get(id):"");
            etMaterial.setText(Material.size() > 0?Material.get(id):"");
            etDescription.setText(Description.size() > 0?Description.get(id):"");
            etQuantity.setText(Quantity.size() > 0?Quantity.get(id):"");
            etUOM.setText(UOM.size() > 0?UOM.get(id):"");
            etBatch.setText(Batch.size() > 0?Batch.get(id):"");
            etType.setText(Type.size() > 0?Type.get(id):"");
            etBIN.setText(BIN.size() > 0?BIN.get(id):"");
            etFrom.setText(From.size() > 0?From.get(id):"");
            etTo.setText(To.size() > 0?To.get(id):"");
        }catch (Exception e){

        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stockinpackage refers to the latest dialog created, so Close dismisses the one
                // most recently shown.
                stockinpackage.dismiss();
            }
        });
        stockinpackage=builder.create();
        stockinpackage.show();
    }

    /**
     * Replaces tl with the table from the newly inflated layout, so the table found in onCreate is
     * no longer filled after this call.
     */
    private void StockInBin(){
        AlertDialog.Builder builder=new AlertDialog.Builder(StockinbinDialog.this);
        View view=getLayoutInflater().inflate(R.layout.activity_stock_in_bin,null);
        builder.setView(view);
        tl= (TableLayout) view.findViewById(R.id.tablelay);

        stockinbin=builder.create();
        stockinbin.show();
    }

    /**
     * Builds a SOAPHeaderContent element in the service namespace, with UserName and Password text
     * children.
     */
    private Element buildAuthHeader(String uname, String password) {

        Element header = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        header.addChild(Node.ELEMENT, username);
        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, password);
        header.addChild(Node.ELEMENT, pass);
        return header;
    }

    /**
     * Sends location and bin as properties of displayReplenishment_Request_Bin in a SOAP 1.2
     * envelope and returns the primitive reply as text. Any exception during the call, or while
     * casting the response, yields "error", which onPostExecute reports as a network error.
     */
    public String callWebService(String location, String bin){
        SoapObject Request=new SoapObject(SOAP_NAMESPACE,SOAP_METHOD);
        Request.addProperty("location",location);
        Request.addProperty("bin",bin);
        int timeout = 50000;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // One header slot is allocated and filled with an authentication header. It is built by
        // WebServiceDetails.buildAuthHeader from the decrypted entries at index 23 of the username
        // and credential arrays.
        envelope.headerOut = new Element[1];

        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23)));
        try {
            return ((SoapPrimitive) NetworkHelper.call(this, Request, envelope, URL, timeout).getResponse()).toString();
        } catch (Exception ex) {
            return "error";
        }
    }

    /**
     * Returns a new mutable copy of the service_username string array on each call.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(serviceUsername));
    }

    /**
     * Returns a new mutable copy of the service_pass string array on each call.
     */
    public ArrayList<String> getServiceCredential() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(serviceUsername));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void setDecodeListener() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private String TAG = "BarcodeScannerActivity";
    private boolean canDecode = true;
    String data = "";
}
