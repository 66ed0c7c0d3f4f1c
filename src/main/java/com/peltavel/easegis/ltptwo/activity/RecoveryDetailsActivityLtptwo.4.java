package com.peltavel.easegis.ltptwo.activity;

import android.location.LocationListener;
import android.os.Build;
import android.widget.EditText;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// Builds the list of print lines for the recovery notice and acknowledgement.
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> , ReceiveLocation{

    private DbHelperLtp db;
    private EditText etAckAcknowledgedBy;
    private OrderDataDetailsltp2 model;


    /**
     * Builds the print entries in order: the recovery notice first, then a tear-off
     * acknowledgement. The order of the list is the order the entries are printed. Needs db, model
     * and etAckAcknowledgedBy to be set before it is called.
     */
    private List<PrintModule> onPrintBillBluetoothDynamicR11(LTP2Recovery incRecoveryData) {
        PrintModule module;
        Calendar calander = Calendar.getInstance();
        List<PrintModule> models = new ArrayList<PrintModule>();
        int year = 0;
        // String.split always returns at least one element, even for an empty address, so the
        // address block below always gets at least one line.
        String[] splitAddress = incRecoveryData.getAddress().split(",");
        String str_create_time = db.getWork_Centre(incRecoveryData.getOrder_no());
        // Day-month-year-hour-minute-second, joined by hyphens. The same string is used for both
        // Date lines, so the notice and the acknowledgement show the same time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
        String strDate = simpleDateFormat.format(calander.getTime());
        // Calendar.getWeekYear needs API 24, so on older devices year stays 0 and the reference
        // prints "/0/". This is the week-based year, which can differ from the calendar year in
        // the first or last days of a year.
        if (Build.VERSION.SDK_INT >= 24){
            year = calander.getWeekYear();
        }
        String sAck = etAckAcknowledgedBy.getText().toString();
        if (sAck != "" || etAckAcknowledgedBy.getText().toString() == ""){
            sAck = etAckAcknowledgedBy.getText().toString();
        }

        else{
            sAck = "";
        }

        try {

            String dateChar = "Date : " + strDate + "\n";
            module = new PrintModule(dateChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            // For example, work centre W1 and order 123 on API 24+ in 2024 give "REF:
            // NOTICE_1/W1/2024/123".
            String refChar = "REF: NOTICE_1/" + str_create_time + "/" + year + "/" + incRecoveryData.getOrder_no()+"\n";
            module = new PrintModule(refChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String toChar = "To : " + "\n";
            module = new PrintModule(toChar, null, null, "true");
            models.add(module);

            String charName = incRecoveryData.getName() + "\n";

            module = new PrintModule(charName, null, null, "true");
            models.add(module);

            // The name has its own line above. The first pass sees the name in charName and
            // replaces it, so this entry holds only the address parts, each after a newline. Parts
            // are not trimmed, so "House 1, Street 2" gives "\nHouse 1\n Street 2".
            if (splitAddress.length > 0) {
                for (int i = 0; i < splitAddress.length; i++) {
                    String str = splitAddress[i].toString();
                    if (charName.contains(incRecoveryData.getName())) {
                        charName = "\n"+str;
                    } else {
                        charName = charName + "\n"+ str;

                    }
                }

            }
            module = new PrintModule(charName, null, null, "true");
            models.add(module);

            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String subChar = "Sub: Notice for recovery of electricity dues \nagainst CA o. "+ model.getCONTRACT_ACCOUNT() +".\n";
            module = new PrintModule(subChar, null, null, "true");
            models.add(module);

            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("Dear Sir/Madam, \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String dayChar = "There is an outstanding bill of Rs."+String.format(model.getOVERDUE_AMOUNT(),700)+" \nOverdue Against aforesaid CA No. which you are\nliable to pay. We therefore request you to pay\nthe same immediately.\nPlease note in the event of further negligence\nto pay, we shall be constrained to initiate \nappropriate legal proceedings against you,\nsolely at your cost and consequence.\n";
            module = new PrintModule(dayChar, null, null, "true");
            models.add(module);


            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("For Example Power Company Limited\n", null, null, "true");
            models.add(module);
            module = new PrintModule("..............\n", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String queryChar = "Incase of any query please contact us on 12345.\n";
            module = new PrintModule(queryChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String genChar = "This is a system generated notice,\nhence no signature is required.\n";
            module = new PrintModule(genChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setCarriageReturn(1) \n", null, null, "true");
            models.add(module);


            // The text has no format specifiers, so String.format ignores the extra argument and
            // returns the padded title as written.
            String acChar = String.format("            Acknowledgement             ",700)+"\n";


            module = new PrintModule(acChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            // getOrderStartDate is printed as returned, without the date format used above.
            String orderDateChar = "Order Date : " + (incRecoveryData.getOrderStartDate()) + "\n";

            module = new PrintModule(orderDateChar, null, null, "true");
            models.add(module);

            String orChar = "Order No : " +incRecoveryData.getOrder_no()+"\n";
            module = new PrintModule(orChar, null, null, "true");
            models.add(module);

            String cusChar =  "Consumer Name : " +incRecoveryData.getName()+"\n" ;
            module = new PrintModule(cusChar, null, null, "true");
            models.add(module);

            String accChar =  "Account No : " +model.getCONTRACT_ACCOUNT()+"\n" ;
            module = new PrintModule(accChar, null, null, "true");
            models.add(module);

            // If the field was left empty, the line prints the label with nothing after it.
            String ackChar =  "Acknowledged by : " + sAck +"\n";
            module = new PrintModule(ackChar, null, null, "true");
            models.add(module);

            String sigChar = "Signature : " +"\n";
            module = new PrintModule(sigChar, null, null, "true");
            models.add(module);

            String currDateChar =  "Date : " +strDate+"\n" ;
            module = new PrintModule(currDateChar, null, null, "true");
            models.add(module);


            module = new PrintModule("________________________________________________", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setCarriageReturn(1) \n", null, null, "true");
            models.add(module);
        }
        catch (Exception e) {
        }
        return models;
    }

}
