/*
 * Shows a read-only preview of one site inspection report and turns the stored report into lines
 * for a Bluetooth thermal printer. onCreate reads the order number, payroll, serial number, CA
 * number and calling screen from the intent. It then fills six collapsible sections from
 * SIRGenDbHelper, InspectionDetailsDbHelper and LoadListTableHelper, and the section buttons share
 * one onClick handler. The print menu item queries the sir_generation row and the load-list rows
 * for the CA number through DBHelper, builds PrintModule lines with onPrintBillBluetoothDynamic,
 * and passes them to BluetoothActivity in a bundle. onBackPressed uses the "class" extra to choose
 * which screen comes next and what it receives.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenContract;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConsumerDetailModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionDetailsModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionTeamModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.MeterDetailsModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PortablePrintModule;
import com.peltavel.easegis.vigilance.activity.SIR.model.PremiseDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The activity is its own View.OnClickListener, so one onClick switch serves all six section
 * buttons that onCreate registers once the data has loaded.
 */
public class PreviewActivity  extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The bundle key under which onOptionsItemSelected stores the PrintModule list. Any screen
     * that reads the list must use this exact string value, not the constant's name.
     */
    public static final String EXTRA_FILTERED_LIST = "LABEL_LIST";

    //Buttons and Layout's
    private Button btnConsumerDetails;
    /**
     * Each button is paired with the ExpandableLayout holding its section. onClick toggles the
     * pressed button's layout and collapses the other five.
     */
    private ExpandableLayout elConsumerDetails;
    private Button btnInspectionTeam;
    private ExpandableLayout elInspectionTeam;
    private Button btnInspectionDetails;
    private ExpandableLayout elInspectionDetails;
    private Button btnPremiseDetails;
    private ExpandableLayout elPremiseDetails;
    private Button btnMeterDetails;
    private ExpandableLayout elMeterDetails;
    private Button btnLoadList;
    private ExpandableLayout elloadDetails;
    private CheckBox chkisSeries;
    //Textviews
    private TextView tvConsumerDetails;
    private TextView tvInspectionTeam;
    private TextView tvInspectionDetails;
    private TextView tvPremiseDetails;
    private TextView tvMeterDetails;
    /**
     * Unlike the other text views, loadDataLoadList appends to this one once per load-list row
     * instead of replacing its text.
     */
    private TextView tvLoadList;

    /**
     * Serves the consumer, team, inspection, premise and meter sections and the inspection number
     * lookup. GetDetailsfromDatabase declares a local SQLiteDatabase also named db, which hides
     * this field inside that method.
     */
    SIRGenDbHelper db;
    /**
     * Created in onCreate, then reassigned to DBHelper.getInstance by each print query method.
     * pmactivitydesc reads whatever instance was assigned last.
     */
    DBHelper dbHelper;

    /**
     * Both come from the launching intent. payroll is forwarded to BluetoothActivity and to every
     * back-navigation target, and orderNo keys most section lookups.
     */
    String orderNo = null, payroll;


    /**
     * Used only to turn PM activity codes into descriptions for the inspection details section.
     */
    InspectionDetailsDbHelper findingsDb;
    /**
     * ca_number filters every print query. When it is null, GetDetailsfromDatabase reads the whole
     * sir_generation table, and the two load-list methods return empty results without querying.
     */
    String sr_no = null, ca_number = null;
    /**
     * Holds the second half of the meter section, which loadDataMeterDetails splits across two
     * views.
     */
    private TextView tvMeterDetails1;

    /**
     * Simple class name of the screen that opened this one. onBackPressed compares it against
     * three known names.
     */
    String className;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // Must run before the load methods, which call setText on the views found here.
        initView();

        // getStringExtra returns null for any extra the caller did not put, so each of these
        // fields can be null.
        if (getIntent() != null) {

            orderNo = getIntent().getStringExtra("key_lead_order_no");
            payroll = getIntent().getStringExtra("payroll");
            sr_no = getIntent().getStringExtra("key_sr_no");
            ca_number = getIntent().getStringExtra("key_ca_no");
            // onBackPressed calls equals on this value, so callers are expected to supply the
            // "class" extra.
            className = getIntent().getStringExtra("class");
        }


        ActionBar actionBar = getSupportActionBar();
        // Fails fast with a NullPointerException if the theme provides no action bar, rather than
        // failing later inside setTitle.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle("Preview");

        // The helpers are created before the load calls below because every load method reads from
        // them.
        db = new SIRGenDbHelper(PreviewActivity.this);
        // This instance is replaced by DBHelper.getInstance as soon as a print query runs.
        dbHelper= new DBHelper(this);

        findingsDb = new InspectionDetailsDbHelper(this);
        //Consumer details table
        loadDataConsumerDetails();

        //Inspection team table
        loadDataInspectionTeam();

        //Inspection details table
        loadDataInspectionDetails();

        //Premise details table
        loadDataPremiseDetails();

        //Meter details table
        loadDataMeterDetails();

        //Load list table
        loadDataLoadList();

        // All six buttons route to onClick, which tells them apart by view id.
        btnConsumerDetails.setOnClickListener(this);
        btnInspectionTeam.setOnClickListener(this);
        btnInspectionDetails.setOnClickListener(this);
        btnPremiseDetails.setOnClickListener(this);
        btnMeterDetails.setOnClickListener(this);
        btnLoadList.setOnClickListener(this);
    }


    /**
     * Adds the print action whose id onOptionsItemSelected checks.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the print menu
        getMenuInflater().inflate(R.menu.print_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Replaced on every print tap. The cast to Serializable succeeds because
     * onPrintBillBluetoothDynamic returns an ArrayList, and each PrintModule must itself be
     * serializable for the bundle to be written when the intent is parceled.
     */
    private List<PrintModule> printToThermalPrinter = new ArrayList<PrintModule>();

    /**
     * Runs three independent reads keyed by ca_number: report rows, load rows and load count. It
     * then formats them into receipt lines and starts BluetoothActivity with the lines, payroll
     * and a fixed class tag.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            Intent gotoPrint = new Intent(PreviewActivity.this, BluetoothActivity.class);
            ArrayList<PortablePrintModule> tableDataPrint = new ArrayList<PortablePrintModule>();
            ArrayList<LoadListModel> LoadtableDataPrint = new ArrayList<LoadListModel>();

            // With a null or empty ca_number this returns every sir_generation row, highest SRNO
            // first.
            tableDataPrint = GetDetailsfromDatabase(ca_number);
            LoadtableDataPrint = GetDetailsofLoadfromDB(ca_number);
            // A separate count query over the same table and filter as the list above.
            // onPrintBillBluetoothDynamic indexes the list by this count.
            int count = GetCountLoadfromDatabase(ca_number);

            printToThermalPrinter = onPrintBillBluetoothDynamic(tableDataPrint,LoadtableDataPrint,count);

            Bundle bundle = new Bundle();
            // The key constant is used here, so the receiving screen finds the list under
            // "LABEL_LIST".
            bundle.putSerializable(PreviewActivity.EXTRA_FILTERED_LIST, (Serializable) printToThermalPrinter);

            gotoPrint.putExtras(bundle);
            gotoPrint.putExtra("payroll", payroll);
            // The receiver gets the fixed tag "SIR_GENERATION" rather than this activity's own
            // class name.
            gotoPrint.putExtra("class", "SIR_GENERATION");
            startActivity(gotoPrint);
        }
        // super's result is returned for every item, the print item included.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads sir_generation rows for one CA number, or all rows when the number is null or empty.
     * Each row becomes a PortablePrintModule holding text fields and Base64 signatures, and the
     * rows are returned highest SRNO first. An empty table yields an empty list.
     */
    private ArrayList<PortablePrintModule> GetDetailsfromDatabase(String caNumber) {

        ArrayList<PortablePrintModule> portableprint = new ArrayList<>();

        dbHelper = DBHelper.getInstance(PreviewActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection ;
        String[] selectionArgs ;

        // Filter by CA number when one is given
        if (caNumber != null && !caNumber.isEmpty())
        {
            // A bound argument keeps the CA number out of the SQL text. A null selection with null
            // arguments makes the query return every row.
            selection = "CA_NUMBER = ?";
            selectionArgs = new String[]{caNumber};
        }
        else
        {
            selection = null;
            selectionArgs = null;
        }


        String[] projection = {
                "SIR_DATE",
                "SIR_NUMBER",
                "CA_NUMBER",
                "CUSTOMER_NAME",
                "ADDRESS1",
                "ADDRESS2",
                "ADDRESS3",
                "METER_NO",
                "READING",
                "METER_SEIZED_CHECKED",
                "METER_REPLACED_CHECKED",
                "INSPECTION_START_TIME",
                "DISCONNECTION_DATE",
                "DISCONNECTION_TIME",
                "LOGBOOK_NUMBER",
                "METER_SEAL_1",
                "METER_SEAL_2",
                "METER_SEAL_3",
                "VIGILANCE_SEAL_1",
                "VIGILANCE_SEAL_2",
                "VIGILANCE_SEAL_3",
                "VIGILANCE_SEAL_4",
                "VIGILANCE_SEAL_5",
                "VIGILANCE_SEAL_6",
                "VIGILANCE_SEAL_7",
                "VIGILANCE_SEAL_8",
                "PANCHANAMA_DONE_CHECKED",
                "EVIDENCE_SEIZED_CHECKED",
                "POLICE_COMPLAINT_DONE_CHECKED",
                "PHOTOGRAPH_TAKEN_CHECKED",
                "BY_ARTIFICAL_MEANS_CHECKED",
                "BYMEANSNOTAUTBYLIC_CHECKED",
                "THROUGHTAMPEREDMETER_CHECKED",
                "PURPOSE_OTHER_LIC_CHECKED",
                "PA_OTHER_AUTHBYLIC_CHECKED",
                "ANY_OTHER_CHECKED",
                "SECTION_APPLICABLE",
                "IRREGULARITY",
                "PM_ACTIVITY_TYPE",
                "PRESENT_TARIFF",
                "APPLICABLE_TARIFF",
                "ACKNOWLEDGED_BY",
                "OCCUPIER_NAME",
                "RELATION_WITH_CUSTOMER",
                "CUSOMER_SIGNATURE",
                "AO_NAME",
                "AO_SIGNATURE",
                "INSPECTION_START_TIME",
                "MOBILE_TRANSACTION_DATE"
        };

        // Sorts highest SRNO first, which onPrintBillBluetoothDynamic depends on when it takes
        // index 0.
        String sortOrder = "SRNO DESC";

        // A null column list returns every column. The getColumnIndex lookups below need each name
        // to exist, because getColumnIndex gives -1 for an unknown name and reading index -1
        // throws.
        Cursor cursor = db.query(
                "sir_generation",
                null,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );

        // moveToNext on an empty cursor simply returns false, so this guard only skips the loop.
        // The cursor is still closed after it.
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                PortablePrintModule portableprintmodule = new PortablePrintModule();

                // getString returns null for an SQL NULL and converts numeric values to text, so
                // every field below is a String or null.
                String sirDate=cursor.getString(cursor.getColumnIndex("SIR_DATE"));
                portableprintmodule.setsirDate(sirDate);

                String sirNumber = cursor.getString(cursor.getColumnIndex("SIR_NUMBER"));
                portableprintmodule.setsirNumber(sirNumber);



                String accountNumber = cursor.getString(cursor.getColumnIndex("CA_NUMBER"));
                portableprintmodule.setaccountNumber(accountNumber);

                String consumerName = cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME"));
                portableprintmodule.setconsumername(consumerName);

                String Address1 = cursor.getString(cursor.getColumnIndex("ADDRESS1"));
                portableprintmodule.setAddress1(Address1);

                String Address2 = cursor.getString(cursor.getColumnIndex("ADDRESS2"));
                portableprintmodule.setAddress2(Address2);

                String Address3 = cursor.getString(cursor.getColumnIndex("ADDRESS3"));
                portableprintmodule.setAddress3(Address3);

                String meterNo = cursor.getString(cursor.getColumnIndex("METER_NO"));
                portableprintmodule.setmeterNo(meterNo);

                String reading = cursor.getString(cursor.getColumnIndex("READING"));
                portableprintmodule.setreading(reading);


                // The checked flags stay as raw strings. onPrintBillBluetoothDynamic compares four
                // of them to "1", and tests this one only for null or empty.
                String meterSeized = cursor.getString(cursor.getColumnIndex("METER_SEIZED_CHECKED"));
                portableprintmodule.setmeterSeized(meterSeized);

                String meterreplaced = cursor.getString(cursor.getColumnIndex("METER_REPLACED_CHECKED"));
                portableprintmodule.setmeterReplaced(meterreplaced);

                String inspectionStartTime = cursor.getString(cursor.getColumnIndex("INSPECTION_START_TIME"));
                portableprintmodule.setinspectionStartTime(inspectionStartTime);


                String disconnectdate = cursor.getString(cursor.getColumnIndex("DISCONNECTION_DATE"));
                portableprintmodule.setdisconnectDate(disconnectdate);

                String disconnecttime = cursor.getString(cursor.getColumnIndex("DISCONNECTION_TIME"));
                portableprintmodule.setdisconnectionTime(disconnecttime);

                String logbooknumber = cursor.getString(cursor.getColumnIndex("LOGBOOK_NUMBER"));
                portableprintmodule.setlogbookNumber(logbooknumber);

                String meterseal1 = cursor.getString(cursor.getColumnIndex("METER_SEAL_1"));
                portableprintmodule.setmeterseal1(meterseal1);

                String meterseal2 = cursor.getString(cursor.getColumnIndex("METER_SEAL_2"));
                portableprintmodule.setmeterseal2(meterseal2);

                String meterseal3 = cursor.getString(cursor.getColumnIndex("METER_SEAL_3"));
                portableprintmodule.setmeterseal3(meterseal3);

                String vigilanceseal1 = cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_1"));
                portableprintmodule.setvigilanceSeal1(vigilanceseal1);

                String vigilanceseal2 = cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_2"));
                portableprintmodule.setvigilanceSeal2(vigilanceseal2);

                String vigilanceseal3 = cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_3"));
                portableprintmodule.setvigilanceSeal3(vigilanceseal3);

                String vigilanceseal4 = cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_4"));
                portableprintmodule.setvigilanceSeal4(vigilanceseal4);

                String vigilanceseal5= cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_5"));
                portableprintmodule.setvigilanceSeal5(vigilanceseal5);

                String vigilanceseal6= cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_6"));
                portableprintmodule.setvigilanceSeal6(vigilanceseal6);

                String vigilanceseal7= cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_7"));
                portableprintmodule.setvigilanceSeal7(vigilanceseal7);

                String vigilanceseal8= cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_8"));
                portableprintmodule.setvigilanceSeal8(vigilanceseal8);

                String panchanmadone = cursor.getString(cursor.getColumnIndex("PANCHANAMA_DONE_CHECKED"));
                portableprintmodule.setpanchnamadone(panchanmadone);

                String evidenceseized = cursor.getString(cursor.getColumnIndex("EVIDENCE_SEIZED_CHECKED"));
                portableprintmodule.setevidenceSeized(evidenceseized);

                String policecomplaintdone = cursor.getString(cursor.getColumnIndex("POLICE_COMPLAINT_DONE_CHECKED"));
                portableprintmodule.setpolicecomplaintdone(policecomplaintdone);

                String phototaken = cursor.getString(cursor.getColumnIndex("PHOTOGRAPH_TAKEN_CHECKED"));
                portableprintmodule.setphototaken(phototaken);

                String artificialmeans = cursor.getString(cursor.getColumnIndex("BY_ARTIFICAL_MEANS_CHECKED"));
                portableprintmodule.setartificialmeans(artificialmeans);

                String bymeansnotautbylic = cursor.getString(cursor.getColumnIndex("BYMEANSNOTAUTBYLIC_CHECKED"));
                portableprintmodule.setbymeansnotautbylic(bymeansnotautbylic);

                String throughtamperedmeter= cursor.getString(cursor.getColumnIndex("THROUGHTAMPEREDMETER_CHECKED"));
                portableprintmodule.setthroughtamperedmeter(throughtamperedmeter);

                String purposeotherthanautbylic = cursor.getString(cursor.getColumnIndex("PURPOSE_OTHER_LIC_CHECKED"));
                portableprintmodule.setpurposeotherthanautbylic(purposeotherthanautbylic);

                String paotherauthbylic = cursor.getString(cursor.getColumnIndex("PA_OTHER_AUTHBYLIC_CHECKED"));
                portableprintmodule.setpaotherauthbylic(paotherauthbylic);

                String anyother = cursor.getString(cursor.getColumnIndex("ANY_OTHER_CHECKED"));
                portableprintmodule.setanyother(anyother);

                String sectionapplicable= cursor.getString(cursor.getColumnIndex("SECTION_APPLICABLE"));
                portableprintmodule.setsectionApplicable(sectionapplicable);

                String irregularity = cursor.getString(cursor.getColumnIndex("IRREGULARITY"));
                portableprintmodule.setirregularity(irregularity);

                String pmactivitytype= cursor.getString(cursor.getColumnIndex("PM_ACTIVITY_TYPE"));
                portableprintmodule.setpmactivitytype(pmactivitytype);

                String presenttariff= cursor.getString(cursor.getColumnIndex("PRESENT_TARIFF"));
                portableprintmodule.setpresentTariff(presenttariff);

                String applicabletariff= cursor.getString(cursor.getColumnIndex("APPLICABLE_TARIFF"));
                portableprintmodule.setapplicableTariff(applicabletariff);

                String acknowledgeby = cursor.getString(cursor.getColumnIndex("ACKNOWLEDGED_BY"));
                portableprintmodule.setacknowledgeBy(acknowledgeby);

                String occupiername = cursor.getString(cursor.getColumnIndex("OCCUPIER_NAME"));
                portableprintmodule.setoccupiername(occupiername);

                String relationwithcustomer = cursor.getString(cursor.getColumnIndex("RELATION_WITH_CUSTOMER"));
                portableprintmodule.setrelationWithConsumer(relationwithcustomer);


                // Signatures are stored as blobs. A null or empty blob leaves the signature field
                // unset.
                byte[] byteArray = cursor.getBlob(cursor.getColumnIndex("CUSOMER_SIGNATURE"));
                if (byteArray != null && byteArray.length != 0) {
                    // Base64.DEFAULT wraps the output with line breaks every 76 characters, so the
                    // stored string is multi-line for larger images.
                    String imageSignatureCust = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    portableprintmodule.setconsumerSignature(imageSignatureCust);
                }



                String inspectionname = cursor.getString(cursor.getColumnIndex("AO_NAME"));
                portableprintmodule.setinspectionName(inspectionname);

                byte[] byteArrayOfficer= cursor.getBlob(cursor.getColumnIndex("AO_SIGNATURE"));
                if (byteArrayOfficer != null && byteArrayOfficer.length != 0) {
                    String imageSignatureof = Base64.encodeToString(byteArrayOfficer, Base64.DEFAULT);

                    portableprintmodule.setofficerSignature(imageSignatureof);
                }


                // Reads the same column as inspectionStartTime above, so officerTime always equals
                // that value.
                String officertime = cursor.getString(cursor.getColumnIndex("INSPECTION_START_TIME"));
                portableprintmodule.setofficerTime(officertime);

                // Printed at the foot of the receipt as the "Time : " line.
                String mobile_transaction  = cursor.getString(cursor.getColumnIndex("MOBILE_TRANSACTION_DATE"));

                portableprintmodule.setmobile_transaction_date(mobile_transaction);





                portableprint.add(portableprintmodule);
            }
        }
        cursor.close();

        return portableprint;
    }

    /**
     * Returns the load-list rows for one CA number as LoadListModel objects, in the order the
     * query yields them. A null CA number returns an empty list without touching the database.
     */
    private  ArrayList<LoadListModel> GetDetailsofLoadfromDB(String canumber)
    {

        ArrayList<LoadListModel> Loadtabledata = new ArrayList<LoadListModel>();
        if (canumber == null)
            return Loadtabledata;

        dbHelper = DBHelper.getInstance(PreviewActivity.this);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The column order here fixes the positional getString indexes below: 0 is CA number, 1 is
        // description, 2 is wattage and 3 is count.
        String loadtableData = "CA_NUMBER"+","+
                SIRGenContract.LoadListEntry.COLUMN_DESCRIPTION + "," +
                SIRGenContract.LoadListEntry.COLUMN_WATTAGE + "," +
                SIRGenContract.LoadListEntry.COLUMN_COUNT;

        // The CA number is bound as an argument. The table and column names are concatenated from
        // contract constants.
        Cursor Loadcursor = db.rawQuery("SELECT " + loadtableData + " FROM " + SIRGenContract.LoadListEntry.TABLE_NAME + " WHERE CA_NUMBER =?",new String[]{canumber});


        if (Loadcursor.getCount() > 0) {



            // moveToFirst with do-while reads the first row before advancing, so a single-row
            // result still produces one model.
            if(Loadcursor.moveToFirst())
            {
                do {
                    String ca_no = Loadcursor.getString(0);
                    String shiftDescrption = Loadcursor.getString(1);
                    String riseofVoltage_H = Loadcursor.getString(2);
                    String loadcount = Loadcursor.getString(3);


                    // Constructor arguments follow the select order: CA number, description,
                    // wattage, count.
                    Loadtabledata.add(new LoadListModel(ca_no,shiftDescrption, riseofVoltage_H, loadcount));

                } while (Loadcursor.moveToNext());
            }


        }
        Loadcursor.close();
        return Loadtabledata;
    }

    /**
     * Counts load-list rows for the CA number by running SELECT * and taking the cursor's row
     * count. It returns 0 for a null CA number or no matching rows.
     */
    private int GetCountLoadfromDatabase(String canumber) {
        int count = 0;
        if (canumber == null)
            return count;

        dbHelper = DBHelper.getInstance(PreviewActivity.this);

        SQLiteDatabase readDb = dbHelper.getReadableDatabase();

        Cursor Loadcursor = readDb.rawQuery("SELECT * FROM " + SIRGenContract.LoadListEntry.TABLE_NAME + " WHERE CA_NUMBER =?",new String[]{canumber});

        if (Loadcursor.getCount() > 0) {
            // If the table changes between this query and GetDetailsofLoadfromDB, this count can
            // differ from that list's size.
            count = Loadcursor.getCount();
        }
        Loadcursor.close();
        return count;
    }

    /**
     * Builds the ordered receipt lines. Each PrintModule gets its text first, two nulls and the
     * string "true". Entries whose text is "setLineFeed(1) \n" or "setCarriageReturn(1) \n" are
     * passed the same way as ordinary text lines.
     */
    private ArrayList<PrintModule> onPrintBillBluetoothDynamic(ArrayList<PortablePrintModule> portablePrintModuleArrayList, ArrayList<LoadListModel> loadListArrayList, int loadCount) {

        ArrayList<PrintModule> printToBluetoothSolutionItems = new ArrayList<PrintModule>();
        // Only the first record is turned into receipt lines; an empty list adds none of them.
        // With the "SRNO DESC" order from GetDetailsfromDatabase, index 0 is the row with
        // the highest SRNO for the CA number. If no CA number was given, it is the highest SRNO in
        // the whole table.
        for (int i = 0; i < Math.min(1, portablePrintModuleArrayList.size()); i++) {
            PortablePrintModule pm = portablePrintModuleArrayList.get(i);

            String SirDate = pm.getsirDate();
            String SirNumber = pm.getsirNumber();
            String accountnumber = pm.getaccountNumber();
            String name = pm.getconsumername();

            String address1 = pm.getAddress1();
            String address2 = pm.getAddress2();
            String address3 = pm.getAddress3();
            // Joins the three address parts with uneven separators. For example, "12 Main Rd",
            // "Ward 4" and null give "12 Main Rd, Ward 4 , null".
            String address = address1 + ", " + address2 + " , " + address3;

            String meterno = pm.getmeterNo();
            String reading = pm.getreading();
            String metercondition = pm.getmeterSeized();
            String metercondition2 = pm.getmeterReplaced();
            String time = pm.getinspectionStartTime();
            String disconnectdate = pm.getdisconnectDate();
            String disconnecttime = pm.getdisconnectionTime();
            String logbookno = pm.getlogbookNumber();
            String meterseal1 = pm.getmeterseal1();
            String meterseal2 = pm.getmeterseal2();
            String meterseal3 = pm.getmeterseal3();
            String vigilanceseal1 = pm.getvigilanceSeal1();
            String vigilanceseal2 = pm.getvigilanceSeal2();
            String vigilanceseal3 = pm.getvigilanceSeal3();
            String vigilanceseal4 = pm.getvigilanceSeal4();
            String vigilanceseal5 = pm.getvigilanceSeal5();
            String vigilanceseal6 = pm.getvigilanceSeal6();
            String vigilanceseal7 = pm.getvigilanceSeal7();
            String vigilanceseal8 = pm.getvigilanceSeal8();

            String panchanamadone = pm.getpanchnamadone();
            String evidenceseized = pm.getevidenceSeized();
            String policecomplaintdone = pm.getpolicecomplaintdone();
            String phototaken = pm.getphototaken();
            String artificailmeans = pm.getartificialmeans();
            String bymeansnotautbylic = pm.getbymeansnotautbylic();
            String throughtamperedmeter= pm.getthroughtamperedmeter();
            String paothernotthanautbylic = pm.getpaotherauthbylic();
            String purposeotherthanautbylic = pm.getpurposeotherthanautbylic();
            String anyother= pm.getanyother();
            String sectionapplicable= pm.getsectionApplicable();
            String irregularity= pm.getirregularity();
            // A null activity becomes "". Splitting "" yields one empty part, which the loop
            // skips, so description stays "".
            String pmactivity= pm.getpmactivitytype() == null ? "" : pm.getpmactivitytype().toString();
            // Splits on a bare comma, so parts may keep a leading space. For example, "3, 7" gives
            // "3" and " 7", and pmactivitydesc trims each before the lookup.
            String[] parts = pmactivity.split(",");
            String description = "";
            for(int k=0;k<parts.length;k++)
            {
                if(!parts[k].toString().isEmpty()) {
                    // A part whose lookup returns "" leaves description empty, so the next found
                    // description becomes the first line and gets no leading newline.
                    if (description.isEmpty()) {


                        description = pmactivitydesc(parts[k].toString());

                    } else {
                        // Later descriptions start on a new line, indented by a run of spaces.
                        // Codes "3,7" with descriptions A and B give "A\n" followed by the spaces
                        // and "B".
                        description = description + "\n                   " + pmactivitydesc(parts[k].toString());

                    }

                }
            }
            String presenttariff= pm.getpresentTariff();
            String applicatbletariff= pm.getapplicableTariff();
            String acknowledgeby = pm.getacknowledgeBy();
            String occupiername = pm.getoccupiername();
            String relationwithconsumer = pm.getrelationWithConsumer();

            String signatureCust= pm.getconsumerSignature();
            String inspectorName = pm.getinspectionName();

            String mobileTransactionDate = pm.getmobile_transaction_date();




            // Load rows become "description wattage count", one per line. Rows ("Fan","60","2")
            // and ("Bulb","9","4") give "Fan 60 2\nBulb 9 4", and zero rows leave it "".
            String counter="";

            // Indexes by loadCount rather than the list's size, so callers must pass a count no
            // larger than the list. This loop sits outside the try below.
            for(int j=0;j<loadCount;j++)
            {
                LoadListModel loadListModel= loadListArrayList.get(j);

                if (counter.isEmpty()) {

                    counter = loadListModel.getDescription() + " " + loadListModel.getWattage() + " " + loadListModel.getCount();
                } else {
                    counter = counter + "\n"+ loadListModel.getDescription() + " " + loadListModel.getWattage() + " " + loadListModel.getCount();
                }

            }

            // A null getter result used below prints as the text "null" or leaves its line out.
            // If anything throws inside this try, the catch keeps only the items added before
            // that point, and the printout then ends early with no error shown.
            try {


                // The five letterhead lines are fixed text and do not depend on the record.
                printToBluetoothSolutionItems.add(new PrintModule("Sample Utility Co, \n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("Central Enforcement Cell \n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("1st Floor, Example Building, Sample Road\n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("Sample City-000000 \n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("CIN :EXAMPLE000000000000000 \n",
                        null,
                        null,
                        "true"));


                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));
                //SubHeader

               String SIR_Headr="Site Inspection Report u/s ("+"("+sectionapplicable+") of \n" +"the electricity act, 2003))\n";
                // The header nests parentheses around the section. A section of "135" gives "Site
                // Inspection Report u/s ((135) of \nthe electricity act, 2003))\n", and a null
                // section prints "null" inside them.
                printToBluetoothSolutionItems.add(new PrintModule(SIR_Headr,
                        null,
                        null,
                        "true"));
                String SIR_Date="SIR Date : "+SirDate+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(SIR_Date,
                        null,
                        null,
                        "true"));

                String SIR_Number="SIR number: "+SirNumber+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(SIR_Number,
                        null,
                        null,
                        "true"));

                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));
                String Account_No="Account Number : "+accountnumber+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(Account_No,
                        null,
                        null,
                        "true"));
                String Consumer_Nmae="Name : "+name+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(Consumer_Nmae,
                        null,
                        null,
                        "true"));

                String Address="Address : " + address+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(Address,
                        null,
                        null,
                        "true"));

                String meter_no="Meter no : "+meterno+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(meter_no,
                        null,
                        null,
                        "true"));
                String meter_reading="Reading : "+reading+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(meter_reading,
                        null,
                        null,
                        "true"));
                // Only METER_SEIZED_CHECKED decides this line: null or empty prints "Meter Replaced", any
                // other value, "0" included, prints "Meter Seized". metercondition2 is not
                // consulted.
                if(metercondition == null || metercondition.isEmpty()) {

                    printToBluetoothSolutionItems.add(new PrintModule("Meter Replaced \n",
                            null,
                            null,
                            "true"));
                }
                else {
                    printToBluetoothSolutionItems.add(new PrintModule("Meter Seized \n",
                            null,
                            null,
                            "true"));
                }
                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("Inspection Details : \n",
                        null,
                        null,
                        "true"));
                String start_time="Start Time : "+time+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(start_time,
                        null,
                        null,
                        "true"));



                // Each of these four flags prints its line only for the exact string "1". "0",
                // "true", null and empty all print nothing, and calling equals on the literal
                // avoids a null dereference.
                if("1".equals(panchanamadone))
                {
                    printToBluetoothSolutionItems.add(new PrintModule("Panchanama Done\n",
                            null,
                            null,
                            "true"));

                }

                if("1".equals(evidenceseized))
                {
                    printToBluetoothSolutionItems.add(new PrintModule("Evidence Seized\n",
                            null,
                            null,
                            "true"));

                }

                if("1".equals(policecomplaintdone))
                {
                    printToBluetoothSolutionItems.add(new PrintModule("Police Complaint Done\n",
                            null,
                            null,
                            "true"));

                }

                if("1".equals(phototaken))
                {
                    printToBluetoothSolutionItems.add(new PrintModule("Photograph Taken\n",
                            null,
                            null,
                            "true"));

                }



                // The only content line here built without a trailing "\n". The item right after
                // it is a line-feed entry.
                String pmactivity_type= "PM Activity Type : "+ description ;
                printToBluetoothSolutionItems.add(new PrintModule(pmactivity_type,
                        null,
                        null,
                        "true"));

                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));

                String presenttariff1= "Present tariff : "+presenttariff+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(presenttariff1,
                        null,
                        null,
                        "true"));

                String applicab_tariff= "Applicable tariff : "+applicatbletariff+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(applicab_tariff,
                        null,
                        null,
                        "true"));

                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("Load  Details : \n",
                        null,
                        null,
                        "true"));
                // With no load rows, counter is "", so this item's text is just "\n".
                String Load_details= counter +"\n";
                printToBluetoothSolutionItems.add(new PrintModule(Load_details,
                        null,
                        null,
                        "true"));
                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));
                String acknowledge_by="Acknowledge by : "+acknowledgeby+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(acknowledge_by,
                        null,
                        null,
                        "true"));

                String Name="Name : "+occupiername+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(Name,
                        null,
                        null,
                        "true"));

                String CustomerRelation="Relation with consumer : "+relationwithconsumer+" \n";
                printToBluetoothSolutionItems.add(new PrintModule(CustomerRelation,
                        null,
                        null,
                        "true"));
                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));
                printToBluetoothSolutionItems.add(new PrintModule("Issued by Authorised officer \n",
                        null,
                        null,
                        "true"));

                String InspectorName="Name : "+inspectorName+" \n";
                printToBluetoothSolutionItems.add(new PrintModule(InspectorName,
                        null,
                        null,
                        "true"));



                printToBluetoothSolutionItems.add(new PrintModule("This is computer generated Receipt,\n" +"Signature not required \n",
                        null,
                        null,
                        "true"));
                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));


                // The time shown comes from MOBILE_TRANSACTION_DATE, not from the inspection start
                // time.
                String time2="Time : "+mobileTransactionDate+"\n";
                printToBluetoothSolutionItems.add(new PrintModule(time2,
                        null,
                        null,
                        "true"));
                //Line Feed
                printToBluetoothSolutionItems.add(new PrintModule("setLineFeed(1) \n",
                        null,
                        null,
                        "true"));

                // Carriage Return
                printToBluetoothSolutionItems.add(new PrintModule("setCarriageReturn(1) \n",
                        null,
                        null,
                        "true"));

            }
            catch (Exception e) {
            }


        }
        // Empty when there was no sir_generation row, in which case BluetoothActivity still
        // receives a list, just with no lines.
        return printToBluetoothSolutionItems;

    }

    /**
     * Looks up the DESCRIPTION for one PM activity ID in the pmactivity_type table of the leads
     * database. It trims the code first, keeps the last matching row, and returns "" when nothing
     * matches or an IllegalStateException is thrown.
     */
    private String pmactivitydesc(String pmactivitytype) {


        String description="";
        // Relies on dbHelper already being set. On the print path, GetDetailsfromDatabase assigns
        // it before this runs.
        SQLiteDatabase db = this.dbHelper.getLeadsDB();

        try {
            String select = "ID = ?";


            // trim lets codes taken from a ", "-style list still match IDs stored without spaces.
            Cursor cursor = db.query("pmactivity_type", null, select, new String[]{pmactivitytype.trim()}, null, null, null);
            // If several rows share the ID, each overwrites description, so the last row read
            // wins.
            while (cursor.moveToNext()) {
                int subindex = cursor.getColumnIndex("DESCRIPTION");
                description = cursor.getString(subindex);
            }

            cursor.close();
        } catch (IllegalStateException e) {
        }

        return description;

    }

    /**
     * Fetches by order number and CA number, passing null for the middle argument. A null model
     * returns early and leaves the view's layout text in place.
     */
    private void loadDataConsumerDetails() {

        ConsumerDetailModel consumerDetails = db.fetchConsumerDetails(orderNo,null,ca_number);
        if (consumerDetails == null)
            return;
        // A null field shows "------", while an empty string shows as nothing after the label.
        // Fields are separated by blank lines.
        String text =
                "Name of Occupier : " + (consumerDetails.getOccupier_name() == null ? "------":consumerDetails.getOccupier_name()) + "\n\n" +
                        "Contact : " + (consumerDetails.getOccupier_contact_number() == null ? "------":consumerDetails.getOccupier_contact_number()) + "\n\n" +
                        "Contact 2: " + (consumerDetails.getOccupier_contact_number2() == null ? "------":consumerDetails.getOccupier_contact_number2()) + "\n\n"+

                        "Acknowledge by : " +(consumerDetails.getAcknowledged_by() == null ? "------":consumerDetails.getAcknowledged_by()) + "\n\n" +
                        "Relation with Customer : " + (consumerDetails.getRelation_with_customer() == null ? "------":consumerDetails.getRelation_with_customer()) + "\n\n" +
                        "Gender : " + (consumerDetails.getGender() == null ? "------":consumerDetails.getGender()) + "\n\n" +
                        "Status : " + (consumerDetails.getAge_category() == null ? "------":consumerDetails.getAge_category()) + "\n\n" +
                        "SIR Status : " + (consumerDetails.getSir_status() == null ? "------":consumerDetails.getSir_status()) +"\n\n"
                        + "SIR Date : " + (consumerDetails.getSir_date() != null ? consumerDetails.getSir_date():"------") ;

        tvConsumerDetails.setText(text);
    }

    private void loadDataInspectionTeam() {

        // Unlike the other section loaders, this one passes sr_no as the middle argument of its
        // fetch call.
        InspectionTeamModel inspectionTeam = db.fetchInspectionTeam(orderNo,sr_no,ca_number);
        if (inspectionTeam == null)
            return;
        String text =
                "Name of AO : " + (inspectionTeam.getAo_name() == null ? "------":inspectionTeam.getAo_name()) + "\n\n" +
                        "AO Designation : " + (inspectionTeam.getAo_designation() == null ? "------":inspectionTeam.getAo_designation()) + "\n\n" +
                        "Team 1 : " + (inspectionTeam.getTeam_member_1() == null ? "------":inspectionTeam.getTeam_member_1()) + "\n\n" +
                        "Team 2 : " + (inspectionTeam.getTeam_member_2() == null ? "------":inspectionTeam.getTeam_member_2()) + "\n\n" +
                        "Team 3 : " + (inspectionTeam.getTeam_member_3() == null ? "------":inspectionTeam.getTeam_member_3()) + "\n\n" +
                        "Witness 1 : " + (inspectionTeam.getWitness_1() == null ? "------":inspectionTeam.getWitness_1()) + "\n\n" +
                        "Witness 2 : " + (inspectionTeam.getWitness_2() != null ? inspectionTeam.getWitness_2():"------");

        tvInspectionTeam.setText(text);
    }

    /**
     * Builds the inspection section. PM codes become descriptions, blank or missing seals show
     * "---", and the section line appears only when PM activity has a value.
     */
    private void loadDataInspectionDetails() {
        InspectionDetailsModel inspectionDetails = db.fetchInspectionDetails(orderNo,null,ca_number);
        if (inspectionDetails == null)
            return;
        String pmActivity ="";

        if(inspectionDetails.getGetPMActivity()!=null && inspectionDetails.getGetPMActivity().length()>0)
        {
            // Splits on ", " with the space, so "3, 7" yields two codes while "3,7" is passed
            // whole as one code.
            String[] pmActivities = inspectionDetails.getGetPMActivity().split(", ");
            for(String pmActivityCode: pmActivities)
            {
                String description = findingsDb.getPmActivityDescrip(pmActivityCode);
                // Each description gets ", " appended, so "3, 7" mapping to A and B builds "A, B,
                // " before the trim below.
                pmActivity += description +", ";
            }

        }

        // The regex ", $" removes only the final separator, turning "A, B, " into "A, B".
        if (pmActivity.contains(", "))
            pmActivity = pmActivity.replaceAll(", $", "");

        // Looked up by CA number alone. Null or empty shows "---".
        String inspectionNumber = db.getInspectionNumber(ca_number);
        // The seal lists always print every slot in order, and the vigilance list keeps a trailing
        // comma. For example, seal 1 "S1" with the rest blank gives
        // "S1,---,---,---,---,---,---,---,". When PM activity is null or empty, the whole "Section
        // : " line is left out.
        String text =
                "Date of Detection : " + (inspectionDetails.getDetection_date() == null ? "---":inspectionDetails.getDetection_date()) + "\n\n" +
                        "Inspection Number : " + ((inspectionNumber == null || inspectionNumber.isEmpty()) ? "---" :inspectionNumber) + "\n\n" +
                        "Disconnected Date : " + (inspectionDetails.getDisconnection_date() == null ? "---":inspectionDetails.getDisconnection_date()) + "\n\n" +
                        "Disconnected Time : " + (inspectionDetails.getDisconnection_time() == null ? "---":inspectionDetails.getDisconnection_time()) + "\n\n" +
                        "LogBook No : " + (inspectionDetails.getLogbook_number() == null ? "---":inspectionDetails.getLogbook_number()) + "\n\n" +
                        "Meter Seals (1-2-3) : "+(((inspectionDetails.getMeter_seal_1()!=null && !inspectionDetails.getMeter_seal_1().isEmpty()) ? inspectionDetails.getMeter_seal_1():"---")+","+
                        ((inspectionDetails.getMeter_seal_2()!=null && !inspectionDetails.getMeter_seal_2().isEmpty()) ? inspectionDetails.getMeter_seal_2():"---")+","+
                        ((inspectionDetails.getMeter_seal_3()!=null && !inspectionDetails.getMeter_seal_3().isEmpty()) ? inspectionDetails.getMeter_seal_3():"---")) + "\n\n" +
                        "Vigilance Seals (1 to 8): "+((inspectionDetails.getVigilance_seal_1()!=null && !inspectionDetails.getVigilance_seal_1().isEmpty()) ? inspectionDetails.getVigilance_seal_1():"---")+","+
                        ((inspectionDetails.getVigilance_seal_2()!=null && !inspectionDetails.getVigilance_seal_2().isEmpty()) ? inspectionDetails.getVigilance_seal_2():"---")+","+
                        ((inspectionDetails.getVigilance_seal_3()!=null && !inspectionDetails.getVigilance_seal_3().isEmpty()) ? inspectionDetails.getVigilance_seal_3():"---")+","+
                        ((inspectionDetails.getVigilance_seal_4()!=null && !inspectionDetails.getVigilance_seal_4().isEmpty()) ? inspectionDetails.getVigilance_seal_4():"---")+","+
                        ((inspectionDetails.getVigilance_seal_5()!=null && !inspectionDetails.getVigilance_seal_5().isEmpty()) ? inspectionDetails.getVigilance_seal_5():"---")+","+
                        ((inspectionDetails.getVigilance_seal_6()!=null && !inspectionDetails.getVigilance_seal_6().isEmpty()) ? inspectionDetails.getVigilance_seal_6():"---")+","+
                        ((inspectionDetails.getVigilance_seal_7()!=null && !inspectionDetails.getVigilance_seal_7().isEmpty()) ? inspectionDetails.getVigilance_seal_7():"---")+","+
                        ((inspectionDetails.getVigilance_seal_8()!=null && !inspectionDetails.getVigilance_seal_8().isEmpty()) ? inspectionDetails.getVigilance_seal_8():"---")+","
                        + "\n\n" +
                        "Description of Irregularity : " + (inspectionDetails.getIrregularity() == null ? "---":inspectionDetails.getIrregularity()) + "\n\n" +
                        "PM Activity : " + (((inspectionDetails.getGetPMActivity() == null || inspectionDetails.getGetPMActivity().isEmpty())  ? "---":
                ""+pmActivity+"\n\n"+"Section : "+(inspectionDetails.getSection() == null? "---":inspectionDetails.getSection()))) ;
        tvInspectionDetails.setText(text);

    }

    private void loadDataPremiseDetails() {

        // Same fetch shape as the consumer section: order number, null, CA number. A null result
        // leaves the view's layout text.
        PremiseDetailModel premiseDetails = db.fetchPremiseDetails( orderNo,null, ca_number);
        if (premiseDetails == null)
            return;
        String text =
                "Activity Type : " + (premiseDetails.getActivity_type_code() == null ? "------":premiseDetails.getActivity_type_code()) + "\n\n" +
                        "Activity Name : " + (premiseDetails.getActivity_type_description() == null ? "------":premiseDetails.getActivity_type_description()) + "\n\n" +
                        "Name of Firm : " + (premiseDetails.getFirm_name() == null ? "------":premiseDetails.getFirm_name()) + "\n\n" +
                        "No of Employees : " + (premiseDetails.getFirm_employees_count() == null ? "------":premiseDetails.getFirm_employees_count()) + "\n\n" +
                        "Applicable Tariff : " + (premiseDetails.getApplicable_tariff() == null ? "------":premiseDetails.getApplicable_tariff()) + "\n\n" +
                        "Present Tariff : " + (premiseDetails.getPresent_tariff() == null ? "------":premiseDetails.getPresent_tariff()) + "\n\n"+

                        "Type :"+(premiseDetails.getType()==null ? "------":premiseDetails.getType()) + "\n\n" +
                        "Size : "+ (premiseDetails.getSize() == null ? "------":premiseDetails.getSize()) + "\n\n" +
                        "Make Of Meter: " + (premiseDetails.getMakeOfMeter() != null ? premiseDetails.getMakeOfMeter():"------");
        tvPremiseDetails.setText(text);




    }

    /**
     * Lists every load row for the order, serial and CA numbers. Each row is appended as a block
     * with trailing blank lines, so calling this twice would show the rows twice.
     */
    private void loadDataLoadList() {
        LoadListTableHelper loadListTableHelper = new LoadListTableHelper(this);
        // A fresh LoadListTableHelper is created for this one call rather than kept as a field.
        ArrayList<LoadListModel> loadListDetails = loadListTableHelper.fetchDevices(orderNo,null,sr_no,ca_number);

        if (loadListDetails != null)
            for (LoadListModel loadList : loadListDetails){
                String text =
                        "Application ID : " + (loadList.getApplication_id() == null ? "------":loadList.getApplication_id()) + "\n\n"+
                        "Description : " + (loadList.getDescription() == null ? "------":loadList.getDescription()) + "\n\n" +
                                "Wattage : " + (loadList.getWattage() == null ? "------":loadList.getWattage()) + "\n\n" +
                                "Count : " + (loadList.getCount() == null ? "------":loadList.getCount()) + "\n\n" +
                                "Load Type : " + (loadList.getLoad_type() == null ? "------":loadList.getLoad_type());

               // append adds to whatever the view already holds, including any text set in the
               // layout.
               tvLoadList.append(text + "\n\n");
            }
    }

    /**
     * Splits meter data over two views: reading and new meter in the first; new reading, per-phase
     * loads and revolution data in the second.
     */
    private void loadDataMeterDetails() {
        MeterDetailsModel meterDetails = db.fetchMeterDetails(orderNo,null,ca_number);
        if (meterDetails == null)
            return;

        //Display Meter Info
        String text =

                "Reading : " + (meterDetails.getReading() == null ? "------":meterDetails.getReading()) + "\n\n" +
                        "New Meter : " + (meterDetails.getNew_meter() == null ? "------":meterDetails.getNew_meter());

        //Display Load Detail Info
        String text2 =
                "\nNew Reading : " + (meterDetails.getNew_reading() == null ? "------":meterDetails.getNew_reading()) + "\n\n" +

                        "Load at time of Inspection(A) " + "\n\n" +
                        "R Phase : " + (meterDetails.getLoad_inspection_r() == null ? "------":meterDetails.getLoad_inspection_r()) + "\n\n" +

                        "Y Phase : " + (meterDetails.getLoad_inspection_y() == null ? "------":meterDetails.getLoad_inspection_y()) + "\n\n" +

                        "B Phase : " + (meterDetails.getLoad_inspection_b() == null ? "------":meterDetails.getLoad_inspection_b()) + "\n\n" +

                        "N Phase : " + (meterDetails.getLoad_inspection_n() == null ? "------":meterDetails.getLoad_inspection_n()) + "\n\n" +

                        "Load being used unauthorisly(A) " + "\n\n" +
                        "R Phase : " + (meterDetails.getLoad_unauthorised_r() == null ? "------":meterDetails.getLoad_unauthorised_r()) + "\n\n" +

                        "Y Phase : " + (meterDetails.getLoad_unauthorised_y() == null ? "------":meterDetails.getLoad_unauthorised_y()) + "\n\n" +

                        "B Phase : " + (meterDetails.getLoad_unauthorised_b() == null ? "------":meterDetails.getLoad_unauthorised_b()) + "\n\n" +

                        "N Phase : " + (meterDetails.getLoad_unauthorised_n() == null ? "------":meterDetails.getLoad_unauthorised_n()) + "\n\n" +

                        "Revolution/Pulse : " + (meterDetails.getRevolution_pulse_count() == null ? "------":meterDetails.getRevolution_pulse_count()) + "\n\n" +
                        "Seconds : " + (meterDetails.getRevolution_pulse_time() != null ? meterDetails.getRevolution_pulse_time():"------");

        // text2 begins with "\n", so the second view starts with a blank line.
        tvMeterDetails.setText(text);
        tvMeterDetails1.setText(text2);
    }

    /**
     * Every id must exist in activity_preview. findViewById returns null for a missing id, and
     * onCreate would then fail on the first setText or setOnClickListener.
     */
    private void initView() {

        //Buttons
        btnConsumerDetails = findViewById(R.id.btn_consumer_details);
        elConsumerDetails = findViewById(R.id.el_consumer_details);

        btnInspectionTeam = findViewById(R.id.btn_inspection_team);
        elInspectionTeam = findViewById(R.id.el_inspection_team);

        btnInspectionDetails = findViewById(R.id.btn_inspection_details);
        elInspectionDetails = findViewById(R.id.el_inspection_details);

        btnPremiseDetails = findViewById(R.id.btn_premise_details);
        elPremiseDetails = findViewById(R.id.el_premise_details);

        btnMeterDetails = findViewById(R.id.btn_meter_details);
        elMeterDetails = findViewById(R.id.el_meter_details);

        btnLoadList = findViewById(R.id.btn_load_list);
        elloadDetails = findViewById(R.id.el_load_details);


        //Textviews
        tvConsumerDetails = findViewById(R.id.tvConsumerDetails);
        tvInspectionTeam = findViewById(R.id.tvInspectionTeam);
        tvInspectionDetails = findViewById(R.id.tvInspectionDetails);

        tvPremiseDetails = findViewById(R.id.tvPremiseDetails);
        tvMeterDetails = findViewById(R.id.tvMeterDetails);
        tvMeterDetails1 = findViewById(R.id.tvMeterDetails1);
        tvLoadList = findViewById(R.id.tvLoadDetails);
        chkisSeries = findViewById(R.id.chkisSeries);

    }

    /**
     * Every case toggles its own section and collapses the rest. Pressing the button of an open
     * section closes it, leaving all six closed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_consumer_details:
                elConsumerDetails.toggle();
                elInspectionTeam.collapse();
                elInspectionDetails.collapse();
                elMeterDetails.collapse();
                elPremiseDetails.collapse();
                elloadDetails.collapse();
                break;

            case R.id.btn_inspection_details:
                elInspectionDetails.toggle();
                elConsumerDetails.collapse();
                elInspectionTeam.collapse();
                elMeterDetails.collapse();
                elPremiseDetails.collapse();
                elloadDetails.collapse();
                break;

            case R.id.btn_inspection_team:
                elInspectionTeam.toggle();
                elConsumerDetails.collapse();
                elInspectionDetails.collapse();
                elMeterDetails.collapse();
                elPremiseDetails.collapse();
                elloadDetails.collapse();
                break;

            case R.id.btn_load_list:
                elloadDetails.toggle();
                elConsumerDetails.collapse();
                elInspectionTeam.collapse();
                elInspectionDetails.collapse();
                elMeterDetails.collapse();
                elPremiseDetails.collapse();
                break;

            case R.id.btn_meter_details:
                elMeterDetails.toggle();
                elConsumerDetails.collapse();
                elInspectionTeam.collapse();
                elInspectionDetails.collapse();
                elPremiseDetails.collapse();
                elloadDetails.collapse();
                break;

            case R.id.btn_premise_details:
                elPremiseDetails.toggle();
                elConsumerDetails.collapse();
                elInspectionTeam.collapse();
                elInspectionDetails.collapse();
                elMeterDetails.collapse();
                elloadDetails.collapse();
                break;
            default:
                break;
        }

    }





    /**
     * Chooses the next screen by the caller's simple class name. If className matches none of the
     * three, the method returns without finishing and back has no effect.
     */
    @Override
    public void onBackPressed() {

        // Returning to DisplaySirData starts it again with the order number. finishAffinity then
        // also finishes the activities below this one in the task that share its affinity.
        if (className.equals(DisplaySirData.class.getSimpleName()))
        {
            Intent i = new Intent(PreviewActivity.this, DisplaySirData.class);
            i.putExtra("key_lead_order_no", orderNo);
            i.putExtra("payroll", payroll);
            i.putExtra("class", PreviewActivity.class.getSimpleName());

            startActivity(i);
            finish();
            finishAffinity();
        }

        else if (className.equals(ChangeSirData.class.getSimpleName()))
        {
            // A ChangeSirData caller is sent to SIR_GENERATION, not ChangeSirData. It also passes
            // the CA number and the string flags "Onback"="true" and "radiobtnchecked"="false".
            Intent i = new Intent(PreviewActivity.this, SIR_GENERATION.class);
            i.putExtra("key_lead_order_no", orderNo);
            i.putExtra("payroll", payroll);
            i.putExtra("key_ca_no", ca_number);
            i.putExtra("class", PreviewActivity.class.getSimpleName());
            i.putExtra("Onback","true");
            i.putExtra("radiobtnchecked","false");
            startActivity(i);
            finish();
            finishAffinity();
        }

        else if (className.equals(SIR_GENERATION.class.getSimpleName()))
        {
            // For a SIR_GENERATION caller nothing new is started. This intent is only result data
            // for setResult, which reaches the caller only if it used startActivityForResult, and
            // it carries neither the order number nor the CA number.
            Intent i = new Intent(PreviewActivity.this, SIR_GENERATION.class);
            i.putExtra("payroll", payroll);
            i.putExtra("Onback","true");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("class", PreviewActivity.class.getSimpleName());

            setResult(RESULT_OK, i);
            finish();
        }


    }
}
