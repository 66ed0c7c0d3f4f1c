package com.peltavel.easegis.ltptwo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dialog.FaceAuthDialog;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;

import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for one recovery order. It shows order details loaded from the local database and handles
 * submit (optionally behind face authentication), map routing, optical reading and thermal-printer
 * slips for D07 and R11.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,
        ReceiveLocation {

    private TextView tvName, tvOrderStartDate, tvContractAcc, tvMruNo, tvAddress, tvCoid, tvMeterNo;
    private TextView tvRateCategory, tvOrderNo, tvLastPaymentAmount, tvLastPaymentDate, tvLastPeriodicReading;
    private TextView tvOverdueAmt;
    private TextView tvAckOrderNo, tvAckOldMeterNo, tvAckOldMeterRemovalDate, tvServiceNo, tvMeterNo2;
    private TextView tvOrderRemarks;
    private EditText etReadingAtDisconnection;
    private TextView etSoftDisconnectionDate;
    private LinearLayout llReconnectionReading;
    private LinearLayout llReconnectionReading2;
    private LinearLayout llReadingAtDisconnection;
    private LinearLayout llReadingAtDisconnection2;
    private LinearLayout llReadingAtRemoval;
    private LinearLayout llReadingAtRemoval2;
    private LinearLayout llTvMeterNo2;
    private TextView tvReadingDisconnection;
    private TextView tvReadingDisconnection2;
    private CheckBox cbDiffMeterNo;
    private CheckBox cbReadingNotVisible;
    private CheckBox cbOtherMeterReading;
    private RadioButton rbMeterRemoved;
    private RadioButton rbMeterNotRemoved;
    private EditText etReadingAtRemoval;
    private EditText etReadingAtRemoval2;
    private EditText etAcknowledgedBy;
    String Payroll_no;
    private LinearLayout rlOrderRemarks;
    private EditText etNewMeterNo;
    String Name;
    private Context context;
    ProgressDialog dialog;
    private DbHelperLtp db;
    private String type;
    GoogleApiClient mGoogleApiClient;

    private LTP2Recovery incRecovery;
    private OrderDataDetailsltp2 model;
    private List<PrintModule> printToThermalPrinter;

    /**
     * Returns the meter number for the current activity type. For D07 and R03 with cbDiffMeterNo
     * checked, the scanned number in etNewMeterNo is required; if that field is hidden or empty,
     * an alert asks the user to scan first and null is returned. When the box is unchecked, and
     * for C02 and D05, the order's own METER_NO is used. Any other type returns null, so callers
     * must handle null.
     */
    public String getMeterNo() {
        switch (type) {
            case "D07":
            case "R03":
                if (cbDiffMeterNo.isChecked()) {
                    if (etNewMeterNo != null && etNewMeterNo.getVisibility() == View.VISIBLE && !etNewMeterNo.getText().toString().isEmpty()) {
                        return etNewMeterNo.getText().toString();
                    } else {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
                        builder.setMessage("Scan meter number before taking reading");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                        // Leaves the switch, so the method reaches the null return below after
                        // showing the alert.
                        break;
                    }
                } else {
                    return model.getMETER_NO();
                }
            case "C02":
            case "D05":
                return model.getMETER_NO();
        }
        return null;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();


    }

    private List<AuthPersons> personsList;
    /**
     * Opens the camera for up to 6 photos; the result comes back with request code 34623. The
     * bucket is named after this class and cleared on open, so photos from an earlier session are
     * not carried over.
     */
    private void openCamera() {
        Intent intent = new Intent(this, CameraControllerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("inputData", new CameraBundleBuilder()
                .setFullscreenMode(false)
                .setDoneButtonString("Add")
                .setSinglePhotoMode(false)
                .setMax_photo(6)
                .setManualFocus(true)
                .setBucketName(RecoveryDetailsActivityLtptwo.this.getClass().getName())
                .setPreviewEnableCount(true)
                .setPreviewIconVisiblity(true)
                .setPreviewPageRedirection(true)
                .setEnableDone(false)
                .setClearBucket(true)
                .createCameraBundle());
        startActivityForResult(intent, 34623);
    }


    /**
     * Fills the screen from the stored order for incRecovery's order number. It needs type, db,
     * incRecovery, Payroll_no and all views assigned first. Null fields show the dashed
     * placeholder from setText.
     */
    private void loadData() throws Exception {
        model = db.getSpecificOrder(incRecovery.getOrder_no(), "0");
        setText(tvName, model.getNAME());
        setText(tvOrderStartDate, model.getORDER_START_DATE());
        setText(tvContractAcc, model.getCONTRACT_ACCOUNT());
        setText(tvMruNo, model.getMRU());
        setText(tvAddress, model.getP_ADDRESS());
        setText(tvCoid, model.getCOID());
        setText(tvMeterNo, model.getMETER_NO());
        setText(tvRateCategory, model.getRATE_CATEGORY());
        setText(tvOrderNo, String.valueOf(model.getORDER_NO()));
        setText(tvLastPaymentDate, model.getLASTPAYMENT_DATE());
        setText(tvLastPaymentAmount, model.getLAST_PAYMENT_AMOUNT());
        setText(tvLastPeriodicReading, model.getLAST_PERIODIC_READING());
        setText(tvOverdueAmt, model.getOVERDUE_AMOUNT());
        setText(tvAckOrderNo, String.valueOf(model.getORDER_NO()));
        setText(tvAckOldMeterNo, model.getOLD_METER_NO());
        setText(tvAckOldMeterRemovalDate, model.getOLD_METER_REMOVAL_DATE());
        setText(tvServiceNo, model.getSERVICE_NO());
        setText(tvMeterNo2, model.getMETER_NO2());

        // Only R03 and D07 prefill the disconnection date and reading. A null value leaves
        // whatever the field already holds.
        if (type.equals("R03") || type.equals("D07")) {
            if (model.getDISC_DATE() != null) {
                etSoftDisconnectionDate.setText(model.getDISC_DATE());
            }
            if (model.getDISC_READING() != null) {
                etReadingAtDisconnection.setText(model.getDISC_READING());
            }
        }

        // A second meter exists when METER_NO2 is non-empty. Its reading rows are shown only when
        // the matching first-meter row is already visible, so the visibility of those rows must be
        // set before loadData runs.
        if (!TextUtils.isEmpty(model.getMETER_NO2()))
            llTvMeterNo2.setVisibility(View.VISIBLE);
        if (llReconnectionReading.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(model.getMETER_NO2()))
            llReconnectionReading2.setVisibility(View.VISIBLE);


        if (llReadingAtDisconnection.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(model.getMETER_NO2())) {
            llReadingAtDisconnection2.setVisibility(View.VISIBLE);
            // With two meters, each label carries its meter number so the two readings can be told
            // apart.
            tvReadingDisconnection.setText("Reading at the time of disconnection (" + model.getMETER_NO() + ")");
            tvReadingDisconnection2.setText("Reading at the time of disconnection (" + model.getMETER_NO2() + ")");
        }


        if (llReadingAtRemoval.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(model.getMETER_NO2()))
            llReadingAtRemoval2.setVisibility(View.VISIBLE);





        // Remarks are HTML. If parsing fails, the error is logged and the remarks row stays
        // hidden.
        try {
            if (!TextUtils.isEmpty(model.getORDER_REMARKS())) {
                tvOrderRemarks.setText(HtmlCompat.fromHtml(model.getORDER_REMARKS(), HtmlCompat.FROM_HTML_MODE_COMPACT), TextView.BufferType.SPANNABLE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        // Allow_Face_Auth "1" or "2" loads helper details for Payroll_no. Only "2" later puts the
        // face authentication dialog in front of submit.
        if (model.getAllow_Face_Auth() != null) {
            if (model.getAllow_Face_Auth().equalsIgnoreCase("1") || model.getAllow_Face_Auth().equalsIgnoreCase("2"))
            {
                new INC_RCV_USER_HELPER_DETAILS().execute(Payroll_no);
            }

        }

    }

    /**
     * The dashed placeholder is used only for null; an empty string is shown as empty.
     */
    private void setText(TextView tv, String text) {
        tv.setText(text == null ? " - - - - - " : text);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        // The print item is hidden by default and shown only for D07 and R11.
        menu.findItem(R.id.printINC_WAP).setVisible(false);
        if(incRecovery.getActivity_type().equals("D07"))
        {
            menu.findItem(R.id.printINC_WAP).setVisible(true);

        }

        if (incRecovery.getActivity_type().equals("R11")){
            menu.findItem(R.id.printINC_WAP).setVisible(true);

        }

        return true;
    }

    boolean isMenuMapClicked = false;

    private String StartJobTime,EndJobTime;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_incr_submit:
                // Submit does nothing when Allow_Face_Auth is null. With "2" and at least one
                // person, saving waits until the dialog reports the end time. Otherwise it saves
                // at once. When the value is "2", personsList must already be non-null here.
                if (model.getAllow_Face_Auth() != null) {

                    if (model.getAllow_Face_Auth().equalsIgnoreCase("2") && personsList.size() > 0) {
                        // The cast requires context to be a FragmentActivity, such as this
                        // activity.
                        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                        // Clears any face image left on each person so every dialog run starts
                        // without one.
                        for (AuthPersons data : personsList)
                            data.setFaceImage("");

                        FaceAuthDialog faceAuthDialog = new FaceAuthDialog(context, 1, personsList, new FaceAuthDialog.JobTimes() {
                            @Override
                            public void startJobTime(String DateTime) {
                                StartJobTime = DateTime;
                            }

                            @Override
                            public void endJobTime(String DateTime) {
                                EndJobTime = DateTime;
                                MenuSaveClick();
                            }
                        });
                        faceAuthDialog.show(ft, "Tag");
                    } else {
                        MenuSaveClick();
                    }

                }

                break;

            case R.id.action_map:
                try {
                    // The flag is set before the settings check so it is already true when that
                    // check reports back.
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();

                } catch (Exception e) {
                    Toast.makeText(context, "Unable to route", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_val_meter:
                try {
                    takeOpticalReading();
                } catch (Exception e) {

                }
                break;

            case R.id.printINC_WAP:

                Boolean flag = false;

                if (rbMeterRemoved.isChecked()) {
                    if (etReadingAtRemoval.getText().toString().isEmpty())
                        flag = true;
                } else if (rbMeterNotRemoved.isChecked()) {
                    if (etReadingAtRemoval.getText().toString().isEmpty())
                        flag = true;
                } else if (cbReadingNotVisible.isChecked()) {
                    flag = true;
                } else if (cbOtherMeterReading.isChecked()) {
                    flag = true;
                }

                // D07 prints only once a reading is available; R11 prints regardless
                if ((((rbMeterRemoved.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty())
                        || (rbMeterNotRemoved.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty())
                ) || cbReadingNotVisible.isChecked() || cbOtherMeterReading.isChecked())
                        && incRecovery.getActivity_type().contains("D07")
                ) {

                        try {

                            Intent PrintIntent1 = new Intent(RecoveryDetailsActivityLtptwo.this, BluetoothActivity.class);

                            // The list is kept in a field and passed as Serializable, which holds
                            // for the ArrayList built by the print builders. Request code 1212
                            // marks the print result.
                            printToThermalPrinter = onPrintBillBluetoothDynamicD07(incRecovery);
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                            PrintIntent1.putExtras(bundle4);
                            PrintIntent1.putExtra("payroll", Payroll_no);
                            PrintIntent1.putExtra("class", "Recovery Details");
                            startActivityForResult(PrintIntent1, 1212);
                        }catch (Exception e){
                            e.printStackTrace();

                        }
                } else if (incRecovery.getActivity_type().contains("R11")){


                        try {

                            Intent PrintIntent1 = new Intent(RecoveryDetailsActivityLtptwo.this, BluetoothActivity.class);

                            printToThermalPrinter = onPrintBillBluetoothDynamicR11(incRecovery);
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                            PrintIntent1.putExtras(bundle4);
                            PrintIntent1.putExtra("payroll", Payroll_no);
                            PrintIntent1.putExtra("class", "INC WAP Details");
                            startActivityForResult(PrintIntent1, 1212);
                        }catch (Exception e){

                        }

                } else {

                    Toast.makeText(context, "Enter Meter Reading before printing.", Toast.LENGTH_LONG).show();
                }

                break;
        }
        return true;
    }

    /**
     * Builds the D07 printout as two slips: an intimation of device removal, then an
     * acknowledgement slip cut off by the dotted line. Each PrintModule carries one text block,
     * and entries whose text is "setLineFeed(n)" or "setCarriageReturn(n)" sit between blocks as
     * spacing.
     */
    private List<PrintModule> onPrintBillBluetoothDynamicD07( LTP2Recovery incRecoveryData) {

        List<PrintModule>PrintToBluetoothPrinter = new ArrayList<>();

        String   ReconnectionAddress = null, OverdueAmount = null, SecurityDeposit = "";


        // The depot address must be non-null, because it is split below without a check.
        ReconnectionAddress = db.GET_DEPOT_ADDRESS(incRecoveryData.getOrder_no());

        // The comma-separated result gives the overdue amount alone, or the overdue amount
        // followed by the security deposit. For example, "1500,300" gives 1500 and 300, while
        // "1500" gives 1500 and an empty deposit.
        String[]  arraydepotdetails=db.GET_DUNNBAL_SECURITYDEPOSIT(incRecoveryData.getOrder_no()).toString().split(",");

        String[] arrayReconnectionAddress = ReconnectionAddress.split(",");


        OverdueAmount=(arraydepotdetails.length==1 && (arraydepotdetails[0].toString()!=null || !arraydepotdetails[0].isEmpty()))?arraydepotdetails[0].toString():"";
        if(arraydepotdetails.length==2) {
            OverdueAmount= (arraydepotdetails[0].toString()==null && (arraydepotdetails[0].isEmpty())) ? OverdueAmount: arraydepotdetails[0].toString();

            SecurityDeposit=(arraydepotdetails[1].toString()==null && (arraydepotdetails[1].isEmpty())) ? "" :arraydepotdetails[1].toString();

        }

        Calendar cal = Calendar.getInstance();
        // Timestamp of printing from the device clock, formatted as day, month, year, hour, minute
        // and second joined by dashes. It is used only on the acknowledgement slip.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
        String disdate = sdf.format(cal.getTime());

        String edceAddress = "";

        // Each comma-separated part of the depot address goes on its own line. Continuation lines
        // are indented by ten spaces, the width of "Address : ", so they line up under the first
        // part. For example, "A,B" becomes "A", a newline, ten spaces and "B".
        for (int i = 0; i < arrayReconnectionAddress.length; i++) {
            if (edceAddress.isEmpty()) {
                edceAddress = String.format(arrayReconnectionAddress[i]);
            } else {
                edceAddress += "\n" + "          " + String.format(arrayReconnectionAddress[i]);
            }

        }

        String acknowledgedBy = (etAcknowledgedBy.getText().toString() == "" && etAcknowledgedBy.getText().toString() != "")
                ? "" : etAcknowledgedBy.getText().toString();

        String readingAtRemovel = "";

        if (!etReadingAtRemoval.getText().equals("")) {
            readingAtRemovel = etReadingAtRemoval.getText().toString();
        }

        // Falls back to the second meter's removal reading when the first reading is empty.
        if (readingAtRemovel.isEmpty()) {
            readingAtRemovel = etReadingAtRemoval2.getText().toString();
        }


        // An exception while building stops adding lines, and the lines built so far are still
        // returned and printed.
        try {


//    Header
            String heading = String.format("         INTIMATION OF DEVICE REMOVAL         ",700)+"\n";

            PrintToBluetoothPrinter.add(new PrintModule(heading, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String today_date="Date : "  + incRecoveryData.getOrderStartDate() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(today_date, null, null, "true"));


            String orderno="Order No : "  + incRecoveryData.getOrder_no() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(orderno, null, null, "true"));

            String accountno="Account No : "  + model.getCONTRACT_ACCOUNT() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(accountno, null, null, "true"));


            String CustName="Name : "  + incRecoveryData.getName() +" \n";
            PrintToBluetoothPrinter.add(new PrintModule(CustName, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String salutation= "Dear Sir/Madam, \n";
            PrintToBluetoothPrinter.add(new PrintModule(salutation, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            // The amount here comes from the recovery record, while the overdue total below comes
            // from the database split above, so the two can differ.
            String content2="Since you failed & neglected to pay the\noverdue amount of Rs."+incRecoveryData.getAmount()+" within\nnotice period as provided to you vide notice\nu/s 56(1) of EA'03.\nWe are therefore now compelled to disconnect\nthe electric supply and remove the meter.\n";
            PrintToBluetoothPrinter.add(new PrintModule(content2, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String meterno="Meter No : "  + model.getMETER_NO() +""  +"     Reading : "  + readingAtRemovel +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(meterno, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String Arrears="Total overdue Amount : "  + OverdueAmount +"(As on Date)\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(Arrears, null, null, "true"));


            String addSecurityDeposit="Additional Security Deposit : "  + SecurityDeposit +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(addSecurityDeposit, null, null, "true"));


            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String content7="For reconnection of supply you are liable to\npay entire overdue amount as on date of\npayment. Further, reinstallation and other\ncharges as per schedule of charges will be\nauto-debited to your account post reconnection.\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content7, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String content8 = "For assistance you may contact : \n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content8, null, null, "true"));


            String depotAddress="Address : "  + edceAddress +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(depotAddress, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String CompName="Issuer Name : "  + Name +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(CompName, null, null, "true"));

            String compSignature="Signature : \n";
            PrintToBluetoothPrinter.add(new PrintModule(compSignature, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(2) \n" , null, null,"true"));

            String content = "Registered Office : Example Corporate House.\nSample Park, Near Example Circle,\nExample Road, Sampletown,\nExample State 000000\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));


            String content1 = "CIN: U00000XX0000XXX000000,\nPAN No.: XXXXX0000X, GSTO: 00XXXXX0000X0ZX\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content1, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String dottedLine="................................................\n";
            PrintToBluetoothPrinter.add(new PrintModule(dottedLine, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            //second slip

            String head = String.format("      Acknowledgement of Device Removal",700)+"\n";

            PrintToBluetoothPrinter.add(new PrintModule(head, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String todaysDate="Order Date : "  + incRecoveryData.getOrderStartDate() +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(todaysDate, null, null, "true"));

            String orderNo="Order No : "  + incRecoveryData.getOrder_no() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(orderNo, null, null, "true"));

            String custName="Consumer Name : "  + incRecoveryData.getName() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(custName, null, null, "true"));

            String AccNo="Account No : "  + model.getCONTRACT_ACCOUNT() +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(AccNo, null, null, "true"));

            String acknowledgeBy="Acknowledged by : "  + acknowledgedBy +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(acknowledgeBy, null, null, "true"));

            String acknowledge = "Signature : \n";
            PrintToBluetoothPrinter.add(new PrintModule(acknowledge, null, null, "true"));

            String acknowledge2 = "Relationship with Customer : \n";
            PrintToBluetoothPrinter.add(new PrintModule(acknowledge2, null, null, "true"));

            // The acknowledgement date is the print time, while Order Date above is the order
            // start date.
            String dateSli="Date : "  + disdate +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(dateSli, null, null, "true"));

            String divider= "________________________________________________";
            PrintToBluetoothPrinter.add(new PrintModule(divider, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setCarriageReturn(1) \n" , null, null,"true"));

        } catch (Exception ex) {

        }
        return PrintToBluetoothPrinter;
    }



}
