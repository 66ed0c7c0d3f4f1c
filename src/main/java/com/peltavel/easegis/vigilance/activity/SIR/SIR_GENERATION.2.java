package com.peltavel.easegis.vigilance.activity.SIR;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.AO.AoAction;
import com.peltavel.easegis.vigilance.activity.Leads.AO.PendingLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.TodaysLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.VerifiedLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelector;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.SelectedImageAdapter;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.ConnectedLoadDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.ConsumerDetailDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionTeamDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.PremiseDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConsumerDetailModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.PhotoUploadModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.getPMActivity;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Constants;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Global;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {

    private static Timer autoUpdate;
    private static Boolean Timer_status = false;
    SIRGenDbHelper sirGenDbHelper;
    private EditText etLeadOrderNo, etSirOrderNo, etSiteInspectionNo, etCaNumber;
    private Button btnCaNumber, btnFetchData, btnConsumerDetails, btnInspectionTeam, btnInspectionDetails, btnPremiseDetails
            , btnMeterDetails, btnLoadlist,  btnPDF,  btnISU, btnCustomerCopy,btnPhotoupload;
    DBHelper dbHelper;
    LinearLayout LCreateSIR;
    private LinearLayout llOrderNumber, llFetchData;
    private TextView tvFetchError;
    private Context context;
    String lead_order_no, caNumber, sir_order_no,mobileNo,site_inpection_no;
    private List<PrintModule> printToThermalPrinter;
    SelectedImageAdapter selectedImageAdapter;

    ArrayList<String> arrPath;
    private ArrayList<ImageSelector> selectedList;

    SharedPreferences preferences;
    private MyTextWatcher textWatcher;
    SirGenModel sirGenModel;
    private String[] userNameArray;
    private String[] passwordArray;
    String payroll,date;
    String callingClassName;
    private Encryption encryption;
    private boolean printFlag = false;
    boolean pdfFlag = false;

    SIRGenDbHelper db;
    LoadListTableHelper loadListDb;
    ConsumerDetailDbHelper relationDb;
    PremiseDetailsDbHelper premiseDb;
    InspectionDetailsDbHelper findingsDb;
    InspectionTeamDbHelper inspectionTeamDbHelper;
    ConnectedLoadDbHelper connectedLoadDb;

    private RecyclerView rvSelectedImgs;
    RadioButton rdbChangeSIR, rdbDisplaySIR, rdbCreateSIR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sir__generation);
        Intent intent = getIntent();

        try {
            if (intent != null) {
                if (intent.getStringExtra("key_lead_order_no") != null && !intent.getStringExtra("key_lead_order_no").isEmpty()) {
                    lead_order_no = intent.getStringExtra("key_lead_order_no");
                }
                caNumber = intent.getStringExtra("key_ca_no");
                sirGenModel.setCa_number(caNumber);
                payroll = intent.getStringExtra("payroll");
            }
            getSupportActionBar().setTitle("SIR Creation");
        } catch (Exception e){}

        dbHelper = new DBHelper(this);
        context = this;
        preferences = context.getSharedPreferences("PDFPrefs", Context.MODE_PRIVATE);

        sirGenDbHelper = new SIRGenDbHelper(this);
        db = new SIRGenDbHelper(this);
        loadListDb = new LoadListTableHelper(this);
        relationDb = new ConsumerDetailDbHelper(this);
        premiseDb = new PremiseDetailsDbHelper(this);
        findingsDb = new InspectionDetailsDbHelper(this);
        inspectionTeamDbHelper = new InspectionTeamDbHelper(this);
        connectedLoadDb = new ConnectedLoadDbHelper(this);



        userNameArray = context.getResources().getStringArray(R.array.service_username);
        passwordArray = context.getResources().getStringArray(R.array.service_pass);

        initView();
        initAdapter();
        setBtnClicks();

        textWatcher = new MyTextWatcher();
        etLeadOrderNo.addTextChangedListener(textWatcher);
        etSirOrderNo.addTextChangedListener(textWatcher);
        etSiteInspectionNo.addTextChangedListener(textWatcher);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        date=dateFormat.format(new Date());

        // Load master data that is not cached locally yet
        new getVIGI_DIGI_TEAM().execute();
        if (sirGenDbHelper.countSIRData() == 0) {
            new populateSIRAsync().execute();
        }

        if (relationDb.countRelationS() == 0) {
            new getVIGI_DIGI_RELATIONWITHCONSUMER().execute();
        }

        if (findingsDb.countPMActivityType() == 0) {
            new getVIGI_DIGI_PMACTIVITY().execute();
        }

        if (inspectionTeamDbHelper.countAODesignation() == 0) {
            new getVIGI_DIGI_AO_Designation().execute();
        }

        if (findingsDb.countFindingsType() == 0) {
            new getVIGI_DIGI_FINDINGS_DETAILS().execute();
        }

        if (premiseDb.countPremiseType() == 0) {
            new getVIGI_DIGI_PREMISE_DETAILS().execute();
        }

        if (premiseDb.countApplicableTariff() == 0) {
            new getVIGI_DIGI_APPLICABLETARIFF().execute();
        }
        if (premiseDb.countPresentTariff() == 0) {
            new getVIGI_DIGI_PRESENTTARIFF().execute();
        }

        if (premiseDb.countPremiseSize() == 0) {
            new getVIGI_DIGI_PREMISE_SIZE().execute();
        }

        if (premiseDb.countmakeOfMeter() == 0) {
            new getVIGI_DIGI_getPREMISEMAKEOFMETER().execute();
        }

        if (connectedLoadDb.countConnectedLoad() == 0) {
            new getVIGI_DIGI_connectedLoadMaster().execute();
        }

        btnCaNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.hideKeyboard(SIR_GENERATION.this);
                if (etCaNumber.getText().toString().length() > 0) {

                    etCaNumber.setError(null);
                    llOrderNumber.setVisibility(View.GONE);
                    try {
                        caNumber = etCaNumber.getText().toString();
                        if (!containsCANumber()) {

                            JSONObject subNameParamObj = new JSONObject();
                            subNameParamObj.put("CA_NUMBER", etCaNumber.getText().toString());
                            subNameParamObj.put("METER_NO", "");
                            JSONArray subNameParamArray = new JSONArray();
                            subNameParamArray.put(subNameParamObj);
                            String pramJson = subNameParamArray.toString();
                            new submitBookedAsync().execute(pramJson);

                        } else {

                            AlertDialog alertDialog = new AlertDialog.Builder(SIR_GENERATION.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("This CA NUMBER is already exists.Do you want to delete it??");

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dbHelper.getLeadsDB().execSQL("DELETE FROM sir_generation WHERE CA_NUMBER = ?", new Object[]{caNumber});
                                    dbHelper.getLeadsDB().execSQL("DELETE FROM loadlist WHERE CA_NUMBER = ?", new Object[]{caNumber});

                                    try {
                                        JSONObject subNameParamObj = new JSONObject();
                                        subNameParamObj.put("CA_NUMBER", etCaNumber.getText().toString());
                                        subNameParamObj.put("METER_NO", "");
                                        JSONArray subNameParamArray = new JSONArray();
                                        subNameParamArray.put(subNameParamObj);
                                        String pramJson = subNameParamArray.toString();

                                        new submitBookedAsync().execute(pramJson);

                                    } catch (JSONException e) {
                                    }

                                    dialog.dismiss();
                                }
                            });

                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }

                    } catch (Exception e) {

                    }

                } else {
                    etCaNumber.setError("Please Enter CA NUMBER");
                }
            }
        });

        btnPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences = context.getSharedPreferences("PDFPrefs", Context.MODE_PRIVATE);
                Global.saveEnabled = preferences.getBoolean("saveEnabled", false);

                int colorTab1 = btnConsumerDetails.getBackgroundTintList().getDefaultColor();
                int colorTab2 = btnInspectionTeam.getBackgroundTintList().getDefaultColor();
                int colorTab3 = btnInspectionDetails.getBackgroundTintList().getDefaultColor();
                int colorTab4 = btnPremiseDetails.getBackgroundTintList().getDefaultColor();
                int colorTab5 = btnMeterDetails.getBackgroundTintList().getDefaultColor();
                int colorTab6 = btnLoadlist.getBackgroundTintList().getDefaultColor();

                if (Global.saveEnabled) {
                    // Mobile number of the occupier, used for the SMS
                    ConsumerDetailModel data = db.fetchConsumerDetails(lead_order_no, sir_order_no, caNumber);
                    mobileNo = data.getOccupier_contact_number();

                    if (caNumber.equalsIgnoreCase("")) {
                        Toast.makeText(SIR_GENERATION.this,
                                "CA Number Not Available",
                                Toast.LENGTH_LONG).show();

                        if (mobileNo.equalsIgnoreCase("")) {
                            Toast.makeText(SIR_GENERATION.this,
                                    "Mobile Number Not Available",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            String filePath = sirGenDbHelper.getPDFSaved(caNumber);
                            if (filePath != null && !filePath.isEmpty()) {
                                openPDFDialog();
                            } else {
                                String sirordernumber = sirGenDbHelper.getInspectionNumber(caNumber);
                                new sendSms().execute(payroll, mobileNo, caNumber, date,sirordernumber);
                            }
                        } catch (Exception e){}
                    }
                } else {
                    new AlertDialog.Builder(SIR_GENERATION.this)
                            .setMessage("Please Save before generate PDF")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                }
                            }).show();
                    Toast.makeText(SIR_GENERATION.this,
                            "Please Save before generate PDF",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        btnCustomerCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!pdfFlag) {
                    new AlertDialog.Builder(SIR_GENERATION.this)
                            .setMessage("Please Generate PDF first before final submit")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                }
                            }).show();
                } else {
                    Intent intent = new Intent(SIR_GENERATION.this, BluetoothActivity.class);
                    ArrayList sirDetailsList = GetDetailsfromDatabase(caNumber);

                    ArrayList loadListBeans = GetDetailsofLoadfromDB(caNumber);
                    int loadcount = GetCountLoadfromDatabase(caNumber);

                    printToThermalPrinter = onPrintBillBluetoothDynamic(sirDetailsList, loadListBeans,loadcount);
                    Bundle args = new Bundle();
                    args.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                    intent.putExtras(args);
                    intent.putExtra("payroll", payroll);
                    intent.putExtra("class", SIR_GENERATION.class.getSimpleName());
                    startActivity(intent);
                    printFlag = true;
                }
            }
        });

        btnISU.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                        conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

                if (isConnected) {
                    if (!pdfFlag) {
                        new AlertDialog.Builder(SIR_GENERATION.this)
                                .setMessage("Please Generate PDF first before final submit")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    }
                                }).show();
                    } else if (!printFlag) {
                        new AlertDialog.Builder(SIR_GENERATION.this)
                                .setMessage("Please Print Customer Copy first before final submit")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    }
                                }).show();
                    } else {
                        // Mark the SIR complete and submit it to SAP
                        preferences = context.getSharedPreferences("PDFPrefs", Context.MODE_PRIVATE);
                        Global.pdfEnabled = preferences.getBoolean("pdfEnabled", false);

                        int colorTab1 = btnConsumerDetails.getBackgroundTintList().getDefaultColor();
                        int colorTab2 = btnInspectionTeam.getBackgroundTintList().getDefaultColor();
                        int colorTab3 = btnInspectionDetails.getBackgroundTintList().getDefaultColor();
                        int colorTab4 = btnPremiseDetails.getBackgroundTintList().getDefaultColor();
                        int colorTab5 = btnMeterDetails.getBackgroundTintList().getDefaultColor();
                        int colorTab6 = btnLoadlist.getBackgroundTintList().getDefaultColor();

                        if (colorTab1 == getResources().getColor(R.color.complete_green) && colorTab2 == getResources().getColor(R.color.complete_green) && colorTab3 == getResources().getColor(R.color.complete_green) && colorTab4 == getResources().getColor(R.color.complete_green) && colorTab6 == getResources().getColor(R.color.complete_green) && Global.pdfEnabled) {
                            dbHelper = new DBHelper(context);
                            dbHelper.getLeadsDB().execSQL("update sir_generation set SAP_FLAG='2', SIR_FLAG='1' where CA_NUMBER =?;", new String[]{caNumber});
                            new submitToISUdirect().execute();
                        } else {
                            Toast.makeText(SIR_GENERATION.this,
                                    "Please Generate PDF first before final submit",
                                    Toast.LENGTH_LONG).show();
                        }
                        printFlag = false;
                        pdfFlag = false;
                    }
                } else {
                    Toast.makeText(context, "Data Submitted to offline.", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(UILApplication.getContext(), ChangeSirData.class);
                    i.putExtra("payroll", payroll);
                    i.putExtra("class", SIR_GENERATION.class.getSimpleName());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(i, 23451);
                }
            }
        });

        btnFetchData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sir_order_no = etSirOrderNo.getText().toString();
                lead_order_no = etLeadOrderNo.getText().toString();
                site_inpection_no = etSiteInspectionNo.getText().toString();

                if (!lead_order_no.isEmpty() || !sir_order_no.isEmpty() || !site_inpection_no.isEmpty()) {
                    LCreateSIR.setVisibility(View.VISIBLE);
                }
            }
        });

        callingClassName = intent.getStringExtra("class");
        if (callingClassName.equals(AoAction.class.getSimpleName()) || callingClassName.equals(VerifiedLeadsAO.class.getSimpleName()) || callingClassName.equals(PendingLeadsAO.class.getSimpleName()) || callingClassName.equals(TodaysLeadsAO.class.getSimpleName())) {
            etLeadOrderNo.setText(lead_order_no);
            llFetchData.setVisibility(View.GONE);
            tvFetchError.setVisibility(View.GONE);
            rdbCreateSIR.setVisibility(View.GONE);
            rdbChangeSIR.setVisibility(View.GONE);
            rdbDisplaySIR.setVisibility(View.GONE);
            LCreateSIR.setVisibility(View.VISIBLE);

        } else if (callingClassName.equals(VigilanceActivity.class.getSimpleName())) {
            etLeadOrderNo.setEnabled(true);
            etSirOrderNo.setEnabled(true);
            etSiteInspectionNo.setEnabled(true);
            rdbCreateSIR.setChecked(false);
            LCreateSIR.setVisibility(View.GONE);
        } else if (callingClassName.equals(ChangeSirData.class.getSimpleName()) || callingClassName.equals(DisplaySirData.class.getSimpleName())) {
            try {
                String onBackPerssed = intent.getStringExtra("Onback");
                if (onBackPerssed.equals("true")) {
                    LCreateSIR.setVisibility(View.GONE);
                    rdbDisplaySIR.setVisibility(View.VISIBLE);
                    rdbChangeSIR.setVisibility(View.VISIBLE);
                    rdbCreateSIR.setVisibility(View.VISIBLE);
                } else {
                    LCreateSIR.setVisibility(View.VISIBLE);
                    rdbDisplaySIR.setVisibility(View.GONE);
                    rdbChangeSIR.setVisibility(View.GONE);
                    rdbCreateSIR.setVisibility(View.GONE);
                }
                checkCompletion(12350);
                checkCompletion(1);
            } catch (Exception e){}

        } else if (callingClassName.equals(PreviewActivity.class.getSimpleName())) {
            String radioBtn = intent.getStringExtra("radiobtnchecked");
            LCreateSIR.setVisibility(View.VISIBLE);
            rdbDisplaySIR.setVisibility(View.GONE);
            rdbChangeSIR.setVisibility(View.GONE);
            rdbCreateSIR.setVisibility(View.GONE);

            checkCompletion(1);
            checkCompletion(12350);
        }

        // Matches a Base64 encoded image stored instead of a file path
        String Regex = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
        rvSelectedImgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelectedImgs.setHasFixedSize(true);
        try {
            selectedList.clear();
            arrPath.clear();
            PhotoUploadModel photoUploadModel = db.fetchPhotos(lead_order_no, sir_order_no, caNumber);
            try {
                if (photoUploadModel.getPhoto1() != null && !photoUploadModel.getPhoto1().isEmpty()) {
                    ImageSelector imageSelector = new ImageSelector(photoUploadModel.getPhoto1(), true);
                    if (photoUploadModel.getPhoto1().matches(Regex)) {
                        byte[] decodedString = Base64.decode(photoUploadModel.getPhoto1(), Base64.DEFAULT);
                        imageSelector.setBytes(decodedString);
                        imageSelector.setPath(null);
                    }
                    arrPath.add(photoUploadModel.getPhoto1());
                    selectedList.add(imageSelector);
                }
            } catch (Exception e){}

            try {
                if (photoUploadModel.getPhoto2() != null && !photoUploadModel.getPhoto2().isEmpty()) {
                    ImageSelector imageSelector = new ImageSelector(photoUploadModel.getPhoto2(), true);
                    if (photoUploadModel.getPhoto2().matches(Regex)) {
                        byte[] decodedString = Base64.decode(photoUploadModel.getPhoto2(), Base64.DEFAULT);
                        imageSelector.setBytes(decodedString);
                        imageSelector.setPath(null);
                    }
                    arrPath.add(photoUploadModel.getPhoto2());
                    selectedList.add(imageSelector);
                }
            } catch (Exception e){}

            try {
                if (photoUploadModel.getPhoto3() != null && !photoUploadModel.getPhoto3().isEmpty()) {
                    ImageSelector imageSelector = new ImageSelector(photoUploadModel.getPhoto3(), true);
                    if (photoUploadModel.getPhoto3().matches(Regex)) {
                        byte[] decodedString = Base64.decode(photoUploadModel.getPhoto3(), Base64.DEFAULT);
                        imageSelector.setBytes(decodedString);
                        imageSelector.setPath(null);
                    }
                    arrPath.add(photoUploadModel.getPhoto3());
                    selectedList.add(imageSelector);
                }
            } catch (Exception e){}

            try {
                if (photoUploadModel.getPhoto4() != null && !photoUploadModel.getPhoto4().isEmpty()) {
                    ImageSelector imageSelector = new ImageSelector(photoUploadModel.getPhoto4(), true);
                    if (photoUploadModel.getPhoto4().matches(Regex)) {
                        byte[] decodedString = Base64.decode(photoUploadModel.getPhoto4(), Base64.DEFAULT);
                        imageSelector.setBytes(decodedString);
                        imageSelector.setPath(null);
                    }
                    arrPath.add(photoUploadModel.getPhoto4());
                    selectedList.add(imageSelector);
                }
            } catch (Exception e){}

            try {
                if (photoUploadModel.getPhoto5() != null && !photoUploadModel.getPhoto5().isEmpty()) {
                    ImageSelector imageSelector = new ImageSelector(photoUploadModel.getPhoto5(), true);
                    if (photoUploadModel.getPhoto5().matches(Regex)) {
                        byte[] decodedString = Base64.decode(photoUploadModel.getPhoto5(), Base64.DEFAULT);
                        imageSelector.setBytes(decodedString);
                        imageSelector.setPath(null);
                    }
                    arrPath.add(photoUploadModel.getPhoto5());
                    selectedList.add(imageSelector);
                }
            } catch (Exception e){}
        } catch (NullPointerException e){}

        try {
            selectedImageAdapter = new SelectedImageAdapter(this, selectedList, new SelectedImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ImageSelector removeObject = selectedList.get(position);
                    selectedList.remove(removeObject);
                    selectedImageAdapter.notifyItemRemoved(position);
                    sirGenDbHelper.deletePhoto(lead_order_no, sir_order_no, caNumber, payroll, selectedList.size(), arrPath.get(position));
                    if (selectedList.size() == 0) {
                        ViewCompat.setBackgroundTintList(btnPhotoupload, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.incomplete_red)));
                    }
                    arrPath.remove(position);
                }
            });
            rvSelectedImgs.setAdapter(selectedImageAdapter);
            if (selectedList.size() > 0) {
                ViewCompat.setBackgroundTintList(btnPhotoupload, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green)));
            }
        } catch (Exception e){}

        // Every two minutes, reload missing master data while online
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                        conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    dbHelper = DBHelper.getInstance(context);
                    dbHelper.getReadableDatabase();
                    Callmethod();
                }
                handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS * 2);
            }
        }, DateUtils.MINUTE_IN_MILLIS * 2);

        // Refresh the CA number list every five minutes
        autoUpdate = new Timer();
        autoUpdate.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Timer_status = true;
                        dbHelper = DBHelper.getInstance(context);
                        dbHelper.getReadableDatabase();
                        new updateCANumberLIST().execute();

                    }
                });
            }
        }, 5000L, 300000L);
    }

    class getVIGI_DIGI_PMACTIVITY extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = null;

            data = VigidigiGetPMActivity();
            if (data != null && !data.equals("false") && !data.equals("error")) {
                findingsDb.removeAllPMActivity();
                PmActivity.clear();
                Gson gson = new GsonBuilder().serializeNulls().create();
                Type type1 = new TypeToken<List<getPMActivity>>() {
                }.getType();
                try {

                    List<getPMActivity> categoryfaultgroups = gson.fromJson(data, type1);
                    PmActivity.addAll(categoryfaultgroups);
                } catch (JsonSyntaxException e) {
                }
                findingsDb.insertAllPMActivity(PmActivity);
            }

            return data;
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

}
