package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenContract;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PortablePrintModule;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync3;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Global;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Activity for SIR generation: reads SIR and load-list records from the local
 * database and submits the generated SIR after the server call.
 */
public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {

    private Context context;

    DBHelper dbHelper;
    SharedPreferences preferences;
    String datespecal;
    String date;
    String  caNumber;
    SirGenModel sirGenModel;

    private Button  btnConsumerDetails,btnInspectionTeam, btnInspectionDetails,btnPremiseDetails, btnLoadlist;

    RadioButton  rdbChangeSIR,rdbCreateSIR;

    String passFlag;
    String payroll;


    /**
     * Builds one print model per SIR row, newest first by SRNO. A null or empty CA number applies
     * no filter, so every stored SIR row is returned.
     */
    private ArrayList<PortablePrintModule> GetDetailsfromDatabase(String caumber){
        ArrayList<PortablePrintModule> arrayList = new ArrayList<>();
        dbHelper = DBHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;
        if (caumber != null && !caumber.isEmpty()) {
            selection = "CA_NUMBER = ?";
            selectionArgs = new String[]{caumber};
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
                "MOBILE_TRANSACTION_DATE",};
        // All columns are fetched, and each is looked up by name below, so every name read in the
        // loop must exist in the table.
        Cursor cursor = db.query(
                "sir_generation",
                null,
                selection,
                selectionArgs,
                null,
                null,
                "SRNO DESC"
        );


        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                PortablePrintModule portablePrintModule= new PortablePrintModule();
                portablePrintModule.setsirDate(cursor.getString(cursor.getColumnIndex("SIR_DATE")));
                portablePrintModule.setsirNumber(cursor.getString(cursor.getColumnIndex("SIR_NUMBER")));
                portablePrintModule.setaccountNumber(cursor.getString(cursor.getColumnIndex("CA_NUMBER")));
                portablePrintModule.setconsumername(cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME")));
                portablePrintModule.setAddress1(cursor.getString(cursor.getColumnIndex("ADDRESS1")));
                portablePrintModule.setAddress2(cursor.getString(cursor.getColumnIndex("ADDRESS2")));
                portablePrintModule.setAddress3(cursor.getString(cursor.getColumnIndex("ADDRESS3")));
                portablePrintModule.setmeterNo(cursor.getString(cursor.getColumnIndex("METER_NO")));
                portablePrintModule.setreading(cursor.getString(cursor.getColumnIndex("READING")));
                portablePrintModule.setmeterSeized(cursor.getString(cursor.getColumnIndex("METER_SEIZED_CHECKED")));
                portablePrintModule.setmeterReplaced(cursor.getString(cursor.getColumnIndex("METER_REPLACED_CHECKED")));
                portablePrintModule.setinspectionStartTime(cursor.getString(cursor.getColumnIndex("INSPECTION_START_TIME")));
                portablePrintModule.setdisconnectDate(cursor.getString(cursor.getColumnIndex("DISCONNECTION_DATE")));
                portablePrintModule.setdisconnectionTime(cursor.getString(cursor.getColumnIndex("DISCONNECTION_TIME")));
                portablePrintModule.setlogbookNumber(cursor.getString(cursor.getColumnIndex("LOGBOOK_NUMBER")));
                portablePrintModule.setmeterseal1(cursor.getString(cursor.getColumnIndex("METER_SEAL_1")));
                portablePrintModule.setmeterseal2(cursor.getString(cursor.getColumnIndex("METER_SEAL_2")));
                portablePrintModule.setmeterseal3(cursor.getString(cursor.getColumnIndex("METER_SEAL_3")));
                portablePrintModule.setvigilanceSeal1(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_1")));
                portablePrintModule.setvigilanceSeal2(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_2")));
                portablePrintModule.setvigilanceSeal3(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_3")));
                portablePrintModule.setvigilanceSeal4(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_4")));
                portablePrintModule.setvigilanceSeal5(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_5")));
                portablePrintModule.setvigilanceSeal6(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_6")));
                portablePrintModule.setvigilanceSeal7(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_7")));
                portablePrintModule.setvigilanceSeal8(cursor.getString(cursor.getColumnIndex("VIGILANCE_SEAL_8")));
                portablePrintModule.setpanchnamadone(cursor.getString(cursor.getColumnIndex("PANCHANAMA_DONE_CHECKED")));
                portablePrintModule.setevidenceSeized(cursor.getString(cursor.getColumnIndex("EVIDENCE_SEIZED_CHECKED")));
                portablePrintModule.setpolicecomplaintdone(cursor.getString(cursor.getColumnIndex("POLICE_COMPLAINT_DONE_CHECKED")));
                portablePrintModule.setphototaken(cursor.getString(cursor.getColumnIndex("PHOTOGRAPH_TAKEN_CHECKED")));
                portablePrintModule.setartificialmeans(cursor.getString(cursor.getColumnIndex("BY_ARTIFICAL_MEANS_CHECKED")));
                portablePrintModule.setbymeansnotautbylic(cursor.getString(cursor.getColumnIndex("BYMEANSNOTAUTBYLIC_CHECKED")));
                portablePrintModule.setthroughtamperedmeter(cursor.getString(cursor.getColumnIndex("THROUGHTAMPEREDMETER_CHECKED")));
                portablePrintModule.setpurposeotherthanautbylic(cursor.getString(cursor.getColumnIndex("PURPOSE_OTHER_LIC_CHECKED")));
                portablePrintModule.setpaotherauthbylic(cursor.getString(cursor.getColumnIndex("PA_OTHER_AUTHBYLIC_CHECKED")));
                portablePrintModule.setanyother(cursor.getString(cursor.getColumnIndex("ANY_OTHER_CHECKED")));
                portablePrintModule.setsectionApplicable( cursor.getString(cursor.getColumnIndex("SECTION_APPLICABLE")));
                portablePrintModule.setirregularity( cursor.getString(cursor.getColumnIndex("IRREGULARITY")));
                portablePrintModule.setpmactivitytype( cursor.getString(cursor.getColumnIndex("PM_ACTIVITY_TYPE")));
                portablePrintModule.setpresentTariff(cursor.getString(cursor.getColumnIndex("PRESENT_TARIFF")));
                portablePrintModule.setapplicableTariff( cursor.getString(cursor.getColumnIndex("APPLICABLE_TARIFF")));
                portablePrintModule.setacknowledgeBy(cursor.getString(cursor.getColumnIndex("ACKNOWLEDGED_BY")));
                portablePrintModule.setoccupiername(cursor.getString(cursor.getColumnIndex("OCCUPIER_NAME")));
                portablePrintModule.setrelationWithConsumer(cursor.getString(cursor.getColumnIndex("RELATION_WITH_CUSTOMER")));

                // A null or zero-length signature blob leaves the signature unset on the model.
                // Otherwise the bytes are stored as Base64, and the DEFAULT flag wraps lines every
                // 76 characters.
                byte[] customersignbytes=cursor.getBlob(cursor.getColumnIndex("CUSOMER_SIGNATURE"));
                if(customersignbytes !=null &&  customersignbytes.length!=0){
                    portablePrintModule.setconsumerSignature(Base64.encodeToString(customersignbytes,Base64.DEFAULT));
                }

                portablePrintModule.setinspectionName(cursor.getString(cursor.getColumnIndex("AO_NAME")));

                byte[] officerSignbites=cursor.getBlob(cursor.getColumnIndex("AO_SIGNATURE"));
                if(officerSignbites !=null &&  officerSignbites.length!=0){
                    portablePrintModule.setofficerSignature(Base64.encodeToString(officerSignbites,Base64.DEFAULT));
                }
                // Officer time comes from the same INSPECTION_START_TIME column as the inspection
                // start time set earlier.
                portablePrintModule.setofficerTime(cursor.getString(cursor.getColumnIndex("INSPECTION_START_TIME")));
                portablePrintModule.setmobile_transaction_date(cursor.getString(cursor.getColumnIndex("MOBILE_TRANSACTION_DATE")));



                // The list is empty when no row matches.
                arrayList.add(portablePrintModule);

            }
            cursor.close();
        }

        return arrayList;
    }


    /**
     * Returns the load-list rows for one CA number, or an empty list when none exist.
     */
    private ArrayList<LoadListModel> GetDetailsofLoadfromDB(String canumber){
        ArrayList<LoadListModel> loadListModels= new ArrayList<>();
        dbHelper = DBHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String loadlistcolumn="CA_NUMBER" + "," +
                SIRGenContract.LoadListEntry.COLUMN_DESCRIPTION+"," +
                SIRGenContract.LoadListEntry.COLUMN_WATTAGE+"," +
                SIRGenContract.LoadListEntry.COLUMN_COUNT;
        // Columns are read by position below, so this select order (CA number, description,
        // wattage, count) must match the LoadListModel constructor arguments.
        Cursor cursor = db.rawQuery("SELECT " +loadlistcolumn+
                " FROM " + SIRGenContract.LoadListEntry.TABLE_NAME +
                " WHERE CA_NUMBER =?" ,
                new String[]{canumber});


        if (cursor.getCount() > 0) {
            LoadListModel loadListModel;

            if(cursor.moveToFirst()){
                do {
                    loadListModels.add(loadListModel=new LoadListModel(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3)));

                }while (cursor.moveToNext());
            }
            cursor.close();
        }

        return loadListModels;
    }


    /**
     * Returns the number of load-list rows for the CA number, or 0 when there are none.
     */
    private int GetCountLoadfromDatabase(String canumber){
        int count=0;
        dbHelper = DBHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + SIRGenContract.LoadListEntry.TABLE_NAME +
                " WHERE CA_NUMBER =?" ,
                new String[]{canumber});

        if (cursor.getCount() > 0) {
            count=cursor.getCount();
        }
        return count;
    }




    /**
     * Builds the pass flag from the saved button state, stamps the transaction time, and starts
     * the upload. The local record updates and follow-up tasks run only when the server answer is
     * not "error".
     */
    public void Callmethod(){
        dbHelper=DBHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase=dbHelper.getReadableDatabase();

        btnConsumerDetails.getBackgroundTintList().getDefaultColor();
        btnInspectionTeam.getBackgroundTintList().getDefaultColor();
        btnInspectionDetails.getBackgroundTintList().getDefaultColor();
        btnPremiseDetails.getBackgroundTintList().getDefaultColor();
        btnLoadlist.getBackgroundTintList().getDefaultColor();

        // Only the first row for this payroll number with SIR_FLAG "1" is used below, whatever its
        // CA number.
        Cursor cursor=sqLiteDatabase.rawQuery("Select * from sir_generation where MOBILE_PAYROLL_NO =? AND  SIR_FLAG =?"
                ,new String[]{payroll,"1"});


        sqLiteDatabase.rawQuery("SELECT SAVE_BUTTON_FLAG FROM sir_generation WHERE CA_NUMBER =?" ,
                new String[]{sirGenModel.getCa_number()});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            String saveButtonFlag = cursor.getString(cursor.getColumnIndex("SAVE_BUTTON_FLAG"));
            cursor.getString(cursor.getColumnIndex("PDF"));
            // The match ignores case. Both branches build the same value, so "Create" and "Change"
            // differ only in which stored flag led here. Any other flag value leaves passFlag as
            // it was.
            if (saveButtonFlag.equalsIgnoreCase("Create")) {

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                String dateStr = sdf.format(new Date());
                String day= dateStr.substring(0,dateStr.indexOf("-"));
                String mstr =dateStr.substring(dateStr.indexOf("-")+1);
                String month=mstr.substring(0, mstr.indexOf("-"));
                String yearstr=mstr.substring(mstr.indexOf("-")+1);
                // A "dd-MM-yyyy" string is split at its two hyphens and rejoined without them as
                // ddMMyyyy. This gives eight characters: two for the day, two for the month and
                // four for the year.
                datespecal=day+month+yearstr;



                // The pass flag is the CA number followed directly by the eight-character date
                // stamp, with no separator.
                String s1 = caNumber + datespecal;
                Log.d("datespecal", datespecal + "");
                passFlag = s1;

            }
            else if(saveButtonFlag.equalsIgnoreCase("Change")){
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                String dateStr = sdf.format(new Date());
                String day= dateStr.substring(0,dateStr.indexOf("-"));
                String mstr =dateStr.substring(dateStr.indexOf("-")+1);
                String month=mstr.substring(0, mstr.indexOf("-"));
                String yearstr=mstr.substring(mstr.indexOf("-")+1);
                datespecal=day+month+yearstr;



                String s1 = caNumber + datespecal;
                Log.d("datespecal", datespecal + "");
                passFlag = s1;

            }
            cursor.close();
        }





        // Includes seconds, so it is finer than the date-only stamp used in the pass flag.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault());
        date = dateFormat.format(new Date());

        // Every row with this CA number gets the timestamp before the upload starts. It stays in
        // place even if the server later answers "error".
        String updatedata = "update sir_generation set MOBILE_TRANSACTION_DATE='" + date + "' where CA_NUMBER =?";
        dbHelper.getLeadsDB().execSQL(updatedata, new String[]{caNumber});
        // The callback runs after the upload finishes. Only the output string decides success, and
        // the flag is only logged.
        final PostUploadDataAsync3 postUpdateDataAsync =new PostUploadDataAsync3(context, caNumber, passFlag, "0" ,  new PostUploadDataAsync3.AsyncResponse() {
            @Override
            public void processFinish(String output,int flag) {
                Log.d("apiresponce", output + " " + flag);
                /**Handle response or failure here*/
                if (output.equals("error")) {
                } else {

                    // After a successful upload the screen moves from create mode to change mode,
                    // so the next save is treated as a change.
                    if (rdbCreateSIR.isChecked()){
                        rdbCreateSIR.setChecked(false);
                        rdbChangeSIR.setChecked(true);
                    }





                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                    String dateStr = sdf.format(new Date());
                    String day= dateStr.substring(0,dateStr.indexOf("-"));
                    String mstr =dateStr.substring(dateStr.indexOf("-")+1);
                    String month=mstr.substring(0, mstr.indexOf("-"));
                    String yearstr=mstr.substring(mstr.indexOf("-")+1);
                    datespecal=day+month+yearstr;



                    // The date stamp is rebuilt at response time, so an upload that crosses
                    // midnight can store a different date than the one sent in passFlag.
                    String s1 = caNumber + datespecal;
                    Log.d("datespecal", datespecal + "");
                    // SAVE_BUTTON_FLAG now holds CA number plus date instead of "Create" or
                    // "Change". A later call therefore matches neither branch above for this row.
                    String updatedata = "update sir_generation set SAVE_BUTTON_FLAG=? where CA_NUMBER =?;";
                    dbHelper.getLeadsDB().execSQL(updatedata, new String[]{s1, caNumber});
                    Global.saveEnabled= true;
                    boolean isChecked = Global.saveEnabled;
                    // The flag is persisted so the save state survives a restart. commit() writes
                    // synchronously on the calling thread.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("saveEnabled", isChecked);
                    editor.commit();


                    // Both tasks start here, one after the other, and this code does not wait for
                    // either result.
                    new getSRNO().execute();
                    Global.saveEnabled= true;
                    Global.pdfEnabled= true;
                    new submitToISU().execute();

                }

            }

            @Override
            public void processStarted() {
            }

        });
        postUpdateDataAsync.execute();

    }

}
