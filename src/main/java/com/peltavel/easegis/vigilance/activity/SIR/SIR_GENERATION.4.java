package com.peltavel.easegis.vigilance.activity.SIR;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelector;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PortablePrintModule;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Global;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener{

    private Encryption encryption;
    SIRGenDbHelper db;
    DBHelper dbHelper;
    String callingClassName,payroll;
    SharedPreferences preferences;
    private int mYear,mMonth,mDay,mHour,mMinute;
    String srno,caNumber;
    private Button btnAOSignature;
    private Button btnConsumerSignature;

    private Button btnActivityType,btnInspectionTeam, btnLoadlist, btnPhotoupload, btnSave, btnPreview;

    AlertDialog confirm;
    private ArrayList<ImageSelector > selectedList;
    private Button btnConsumerDetails,btnInspectionDetails, btnPremiseDetails, btnMeterDetails;
    String lead_order_no,sir_order_no;
    ArrayList<String> arrPath;
    SirGenModel sirGenModel;
    String passFlag;
    boolean pdfFlag;

    private ArrayList<PrintModule> onPrintBillBluetoothDynamic(ArrayList<PortablePrintModule> portablePrintModuleArrayList,
                                                               ArrayList<LoadListModel> LoadListArrayList, int iCntLoad)
    {
        ArrayList<PrintModule> arrListPrintValue = new ArrayList<>();
        // Only the first entry is read, so the list must hold at least one element. An empty list
        // throws before the try block below.
        PortablePrintModule  document = portablePrintModuleArrayList.get(0);

        String sirDate = document.getsirDate();
        String sirnam = document.getsirNumber();
        String accountno = document.getaccountNumber();
        String name = document.getconsumername();
        String address =  document.getAddress1()+", "+document.getAddress2()+" , "+document.getAddress3();

        String meter = document.getmeterNo();
        String reading = document.getreading();
        String seizedcode = document.getmeterSeized();
        String replacecode= document.getmeterReplaced();
        String inspectort = document.getinspectionStartTime();
        String disconn = document.getdisconnectDate();
        String timecode = document.getdisconnectionTime();
        String loglbook = document.getlogbookNumber();
        String seal1 = document.getmeterseal1();
        String seal2 = document.getmeterseal2();
        String seal3 = document.getmeterseal3();

        String vseal1 = document.getvigilanceSeal1();
        String vseal2 = document.getvigilanceSeal2();
        String vseal3 = document.getvigilanceSeal3();
        String vseal4 = document.getvigilanceSeal4();
        String vseal5 = document.getvigilanceSeal5();
        String vseal6 = document.getvigilanceSeal6();
        String vseal7 = document.getvigilanceSeal7();
        String vseal8 = document.getvigilanceSeal8();

        String flag1 = document.getpanchnamadone();
        String flag2 = document.getevidenceSeized();
        String flag3 = document.getpolicecomplaintdone();
        String flag4 = document.getphototaken();
        String flag5 = document.getartificialmeans();

        String flag6 = document.getbymeansnotautbylic();
        String flag7 = document.getthroughtamperedmeter();
        String flag8 = document.getpaotherauthbylic();
        String flag9 = document.getpurposeotherthanautbylic();
        String flag10 = document.getanyother();

        String sectionApplicable = document.getsectionApplicable();
        String irregularity = document.getirregularity();

        // The activity types arrive as one comma-separated list of IDs. Empty entries are skipped,
        // and each remaining ID is replaced by its description. Later descriptions go on new lines
        // behind a run of spaces, so "3,,5" prints two indented description lines under the label.
        String ptype = document.getpmactivitytype().toString();

        String str[] = ptype.split(",");
        String ptype_desc = "";
        int i = 0;
        for (i = 0; i < str.length; i++)
        {
            String ptype1 = str[i].toString();
            if (!ptype1.isEmpty()) {
                if (ptype_desc.isEmpty()) {
                    ptype_desc = pmactivitydesc(ptype1);
                } else {
                    ptype_desc = ptype_desc + "\n                   " + pmactivitydesc(ptype1);
                }
            }
        }

        String pretariff = document.getpresentTariff();
        String apptariff = document.getapplicableTariff();

        String acknowledgeBy = document.getacknowledgeBy();
        String occupiername = document.getoccupiername();
        String relationcode = document.getrelationWithConsumer();

        String signature = document.getconsumerSignature();

        String inspcrName = document.getinspectionName();
        String time = document.getmobile_transaction_date();

        String loadDetails = "";
        int j;
        LoadListModel model;
        // iCntLoad must not exceed the load list's size. This loop runs outside the try block, so
        // an out-of-range count throws to the caller.
        for (j = 0; j < iCntLoad; j++) {
            model = LoadListArrayList.get(j);
            if (loadDetails.isEmpty()) {
                loadDetails = model.getDescription()
                        + " " + model.getWattage() + " " + model.getCount();
            } else {
                loadDetails = loadDetails + "\n" + model.getDescription()
                        + " " + model.getWattage() + " " + model.getCount();
            }
        }
        // Any exception inside this block stops further rows from being added. The caller then
        // receives only the rows built up to that point.
        try
        {
            arrListPrintValue.add(new PrintModule("Example Power Distribution Ltd, \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Central Enforcement Cell \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("1st Floor, Example House, Sample Road\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Sample City-000000 \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("CIN :U00000XX0000PLC000000 \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Site Inspection Report u/s (("+sectionApplicable+") of \nthe electricity act, 2003))\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("SIR Date : "+sirDate+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("SIR number: "+sirnam+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("Account Number : "+accountno+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Name : "+name+"\n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("Address : "+address+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Meter no : "+meter+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Reading : "+reading+"\n",null,null,"true"));

            // Only seizedcode decides this line. An empty code prints "Meter Replaced", and a null
            // code throws and ends the list here.
            if (seizedcode.isEmpty()) {
                arrListPrintValue.add(new PrintModule("Meter Replaced \n", null, null, "true"));
            } else {
                arrListPrintValue.add(new PrintModule("Meter Seized \n", null, null, "true"));
            }

            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Inspection Details : \n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("Start Time : "+inspectort+"\n",null,null,"true"));

            // A row is added only for the exact string "1". Any other value leaves the line out,
            // and null stops the list.
            if (flag1.equals("1")){
                arrListPrintValue.add(new PrintModule("Panchanama Done\n",null,null,"true"));
            }
            if (flag2.equals("1")){
                arrListPrintValue.add(new PrintModule("Evidence Seized\n",null,null,"true"));
            }
            if (flag3.equals("1")){
                arrListPrintValue.add(new PrintModule("Police Complaint Done\n",null,null,"true"));
            }
            if (flag4.equals("1")){
                arrListPrintValue.add(new PrintModule("Photograph Taken\n",null,null,"true"));
            }

            arrListPrintValue.add(new PrintModule("PM Activity Type : "+ptype_desc,null,null,"true"));
            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("Present tariff : "+pretariff+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Applicable tariff : "+apptariff+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("Load  Details : \n",null,null,"true"));
            // With iCntLoad at 0, loadDetails is empty and this prints a blank line.
            arrListPrintValue.add(new PrintModule(loadDetails+"\n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));


            arrListPrintValue.add(new PrintModule("Acknowledge by : "+ acknowledgeBy+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Name : " + occupiername+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Relation with consumer : "+relationcode+" \n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));


            arrListPrintValue.add(new PrintModule("Issued by Authorised officer \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Name : "+inspcrName+" \n",null,null,"true"));

            arrListPrintValue.add(new PrintModule("This is computer generated Receipt,\nSignature not required \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("Time : "+time+"\n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("setLineFeed(1) \n",null,null,"true"));
            arrListPrintValue.add(new PrintModule("setCarriageReturn(1) \n",null,null,"true"));
        }catch(Exception e){

        }

        return arrListPrintValue;
    }

    /**
     * The LIKE pattern wraps the CA number in wildcards, so any stored CA number that contains it
     * as a substring counts. For example, "123" matches "41235".
     */
    private boolean containsCANumber() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sir_generation WHERE CA_NUMBER LIKE ?", new String[]{"%" + caNumber + "%"});
        int cnt = cursor.getCount();
        return cnt > 0;
    }

    /**
     * Returns the DESCRIPTION of the last matching row. It returns "" when no row matches or when
     * an IllegalStateException is raised.
     */
    private String pmactivitydesc(String act)
    {
        String description = "";
        SQLiteDatabase leadsdb = dbHelper.getLeadsDB();
        try {

            Cursor mCursor = leadsdb.query("pmactivity_type", null, "ID = ?", new String[]{act.trim()}, null, null, null);

            while (mCursor.moveToNext()) {
                description = mCursor.getString(mCursor.getColumnIndex("DESCRIPTION"));
            }
            mCursor.close();
        }catch(IllegalStateException a){

        }

        return description;
    }

    /**
     * Sends the SIR number to the named SOAP method and returns the primitive response as text.
     * Any failure, or a null result envelope, yields "".
     */
    private String RemoveOrder(String method_name, String sir) {
        String response_body = "";
        try {
            SoapObject soapRequest = null;
            SoapSerializationEnvelope envelope = null;
            SoapSerializationEnvelope result_envelope = null;


            soapRequest = new SoapObject("http://tempuri.org/", method_name);
            soapRequest.addProperty("SIR_Number", sir);


            envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);


            // the credentials for this service are stored at index 23 of the service arrays
            envelope.headerOut = new Element[1];
            // Both resource arrays need at least 24 entries. If either is shorter, get(23) throws,
            // the catch below absorbs it, and the method returns "".
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences preferences1 = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server address is stored encrypted in the "serverip_log" preferences and is
            // decrypted before it is used.
            String ip = encryption.decryptOrNull(preferences1.getString("server_ip", ""));

            result_envelope = NetworkHelper.call(
                    SIR_GENERATION.this,
                    soapRequest,
                    envelope,
                    ip+"/giswebservices/app/easegis/mobileldap/Service.asmx",
                    6000000);

            if (result_envelope != null)
                response_body = ((SoapPrimitive) result_envelope.getResponse())
                        .toString();
        } catch (Exception e){


        }
        return response_body;
    }

    /**
     * Each call builds a new mutable list from the resource array. The entries are decrypted by
     * the caller.
     */
    public ArrayList<String> getServiceUsername() {

        String[] serviceUserName = getResources().getStringArray(R.array.service_username);
        ArrayList<String> listServiceUserName = new ArrayList<>();
        listServiceUserName.addAll(Arrays.asList(serviceUserName));
        return listServiceUserName;
    }

    public ArrayList<String> getServiceCredential() {

        String[] servicePassword = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> listServicePassword = new ArrayList<>();
        listServicePassword.addAll(Arrays.asList(servicePassword));
        return listServicePassword;

    }

    /**
     * super.onBackPressed() runs first, so this activity finishes before the next screen starts.
     * callingClassName must be non-null, otherwise equals() throws.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(callingClassName.equals(ChangeSirData.class.getSimpleName())){
            Intent i = new Intent(SIR_GENERATION.this, ChangeSirData.class);
            i.putExtra("payroll", payroll);
            i.putExtra("class", SIR_GENERATION.class.getSimpleName());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(i, 23451);
        }else if(callingClassName.equals(PreviewActivity.class.getSimpleName())){
            Intent i = new Intent(SIR_GENERATION.this, ChangeSirData.class);
            i.putExtra("payroll", payroll);
            i.putExtra("class", SIR_GENERATION.class.getSimpleName());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(i, 23451);

        }else{
            // For any other caller, the flow goes back to VigilanceActivity without CLEAR_TOP.
            Intent i = new Intent(SIR_GENERATION.this, VigilanceActivity.class);
            i.putExtra("payroll", payroll);
            i.putExtra("class", SIR_GENERATION.class.getSimpleName());
            startActivityForResult(i, 23451);
        }
    }

    /**
     * The dialog collects an end date and end time for the PDF. The start date is only pre-filled
     * with today.
     */
    private void openPDFDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_pdf_dialog, null);
        builder.setView(dialogView);
        final EditText EtStartDate = dialogView.findViewById(R.id.EtStartDate);
        final EditText EtEndDate = dialogView.findViewById(R.id.EtEndDate);

        final EditText EtStartTime = dialogView.findViewById(R.id.EtStartTime);
        final EditText EtEndTime = dialogView.findViewById(R.id.EtEndTime);
        ImageView ivErrorTimeStart,ivErrorTimeEnd;
        ivErrorTimeStart = dialogView.findViewById(R.id.iv_error_time_start);
        ivErrorTimeEnd = dialogView.findViewById(R.id.iv_error_time_end);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(new Date());
        EtStartDate.setText(formattedDate);
        EtEndDate.setText(formattedDate);
        final Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        // %k space-pads single-digit hours, while the picker below writes them without padding.
        // Both forms can reach updateSIRPDFTime.
        EtEndTime.setText(today.format("%k:%M"));


        EtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(SIR_GENERATION.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, so it is incremented and
                                // padded to two digits. The day is not padded: day 5 with
                                // monthOfYear 2 gives "5-03-<year>".
                                String str = String.valueOf(monthOfYear + 1);
                                if (str.length() == 1) {
                                    str = "0" + str;
                                }
                                EtEndDate.setText(dayOfMonth + "-" + str
                                        + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                // Dates after now cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        EtEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();

                // The last argument selects the 12-hour dial, but selectedHour still arrives as
                // 0–23.
                TimePickerDialog mTimePicker = new TimePickerDialog(SIR_GENERATION.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                        // Minutes are padded to two digits, so 7 becomes "07".
                        String str = String.valueOf(selectedMinute);
                        if (str.length() == 1) {
                            str = "0" + str;
                        }
                        EtEndTime.setText(selectedHour + ":" + str);
                        ivErrorTimeEnd.setVisibility(View.GONE);

                    }
                }, mHour, mMinute, false);

                mTimePicker.show();
            }
        });


        Button btnOK = dialogView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // This proceeds if any one of the four identifiers is non-null. sirGenModel must
                // be non-null for the query below.
                if (lead_order_no != null || sir_order_no != null || srno != null || caNumber != null) {
                    db.updateSIRPDFTime(lead_order_no, sir_order_no, caNumber, EtEndTime.getText().toString(), EtEndDate.getText().toString());
                    SQLiteDatabase leadLatLongSQLiteDatabase = dbHelper.getLeadsDB();
                    String selectPass = "SELECT SAVE_BUTTON_FLAG FROM sir_generation WHERE CA_NUMBER =?";
                    Cursor cursorPass = leadLatLongSQLiteDatabase.rawQuery(selectPass, new String[]{sirGenModel.getCa_number()});
                    // When no row matches, passFlag keeps whatever value it already had.
                    if (cursorPass.getCount() > 0) {
                        cursorPass.moveToFirst();
                        passFlag = cursorPass.getString(cursorPass.getColumnIndex("SAVE_BUTTON_FLAG"));
                        cursorPass.close();
                    }
                    // The flag is set in Global and saved with commit() before the PDF dialog
                    // opens. commit() writes synchronously.
                    SharedPreferences.Editor pdfEditor = preferences.edit();
                    Global.pdfEnabled = true;
                    pdfEditor.putBoolean("pdfEnabled", Global.pdfEnabled);
                    pdfEditor.commit();
                    pdfFlag = true;
                    final PdfGenerationActivity pdfDialog = new PdfGenerationActivity(SIR_GENERATION.this, lead_order_no, sir_order_no, srno, caNumber, payroll, passFlag);
                    pdfDialog.show();
                }
                // The dialog closes whether or not a PDF was started.
                confirm.dismiss();
            }
        });

        Button btnCancle = dialogView.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.dismiss();
            }
        });
        // confirm must be assigned before show(), because the OK and Cancel handlers dismiss
        // through this field.
        confirm = builder.create();

        confirm.show();
        confirm.setCancelable(true);
        confirm.setCanceledOnTouchOutside(true);

    }

    private void setBtnClicks() {
        btnConsumerDetails.setOnClickListener(this);
        btnInspectionTeam.setOnClickListener(this);
        btnInspectionDetails.setOnClickListener(this);
        btnPremiseDetails.setOnClickListener(this);
        btnMeterDetails.setOnClickListener(this);
        btnLoadlist.setOnClickListener(this);
        btnPhotoupload.setOnClickListener(this);
        btnActivityType.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnAOSignature.setOnClickListener(this);
        btnConsumerSignature.setOnClickListener(this);

    }
    /**
     * Images held in memory are written under files/ClosedPhotos. Images without bytes keep their
     * existing path, which is also appended to arrPath, so arrPath must be non-null. Only the last
     * image's path is returned, and "" comes back when selectedList is empty.
     */
    private String createQueryWithImagesPath() {
        String QueryColumns = "";
        String fileRelativePath = "";
        int queryInc = 1;
        for (ImageSelector selector : selectedList) {
            if (selector.getBytes() != null && selector.getBytes().length > 0) {
                File file = new File(getFilesDir(), "ClosedPhotos");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // the index keeps images saved within the same minute from overwriting each other
                File imgFile = new File(file, "img_" + new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault()).format(new Date()) + "_" + queryInc);
                try {
                    FileOutputStream fos = new FileOutputStream(imgFile);
                    fos.write(selector.getBytes());
                    fos.flush();
                    fos.close();
                    fileRelativePath = imgFile.getAbsolutePath();

                } catch (Exception ignored) {
                }
            } else {
                fileRelativePath = selector.getPath();
                arrPath.add(fileRelativePath);
            }
            // For two images this builds "PHOTO_1='a',PHOTO_2='b',", ending in a comma.
            QueryColumns += "PHOTO" + "_" + queryInc + "='" + fileRelativePath + "',";
            queryInc++;
        }
        return fileRelativePath;
    }
}
