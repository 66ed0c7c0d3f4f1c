/*
 * Shows one new-connection order to a reviewer and records the reviewer's decision. onCreate reads
 * the order number and status from the launching intent, loads the order's stored fields through
 * DBHelper, fills the text views in populateData, decodes the stored Base64 images, and then
 * decides whether Approve or Reject is offered. Each decision path first updates the order's row
 * in NEW_CONNECTION_DETAILS with FLAG '1': approve, reject, a review reason picked in
 * showAlertBox, or a reason typed in the free-text dialog. It then either sends the JSON from
 * fetchStatusToSubmit through the submitOrderStatus SOAP task or, when offline, returns to
 * HeadActivity. A reply of "true" clears FLAG on every flagged row.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.adapter.DocumentsAdapter;
import com.peltavel.easegis.newconnection.adapter.RecyclerBOMHeadAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.utils.GenericMethods;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Handles its own clicks and long clicks: initListeners registers this instance as the click
 * listener on the two BOM fields and the three action buttons, and as the long-click listener on
 * the seven image views.
 */
public class OrderSummary extends AppCompatActivity implements View.OnClickListener,View.OnLongClickListener
{
    Button btnApprove,btnReject,btnReview;
    TextView txtApplication,txtSAPLink,txtWorkCenter,txtDate,txtDisplayArrears,txtOrderNo,txtMeterLocation,txtMainsSFU,txtCableSize,txtJobType,txtMeterCabinSize,txtSubstationPillar,txtExca_OrderNo,Statucomp;
    TextView txtBOMFootPath,txtBOMFootAppli,txtBOMFootComp,txtBOMRoad,txtBOMRoadApplic,txtBOMRoadComp,txtCycleBookService,txtLoadOnExistingCable,txtNoofMetersExisting,txtNoofServiceCable,txtBOMCompany,txtBOMApplicant,txtLooping;
    LinearLayout llSiteVisitRemark,llExistingMeter,llStatus,llBoardCondition;
    TextView txtMeterReady ,txtTrenchRequired ,txtBoardDisplay ,txtWiring ,txtWeatherProof ,txtRemarks,txtSiteVisitRemarks,txtOtherSiteRemarks,
            txtApplied,txtPhase1,txtPhase3,txtResLoad,txtCommLoad,txtHPLoad,txtexistingPhase1,txtexistingPhase3,txtTotalLoad,txtName,txtCircuitNo,txtGeneralRemarks,
            txtHouseNo,txtStreet,txtStreet2,txtStreet3,txtPin,txthpLoad,txtkwLoad,txthpLoad2,txtkwLoad2,txtphCount,txtphCount2,txtVigilance;
    TextView txtSign,txtPremise;
    LinearLayout lLayoutArrears;
    ImageView imgDoc1,imgDoc2,imgPhoto,imgMeterPhoto;
    ImageView imgSign,iv_route_imgs,iv_sketch_imgs,iv_premise;

    /**
     * Names the SOAP operation that submitOrderStatus calls, and is also that task's starting
     * response value before the reply is read.
     */
    public String METHOD_NAME = "NEW_CON_Update_Head_Status";
    /**
     * orderNo, status and payroll are filled from the launching intent in onCreate; payroll and
     * role are passed back to HeadActivity after a successful submit.
     */
    String orderNo = "",status = "",currentDateandTime,payroll;
    ImageView img;
    int rotationAngle = 0;
    String role;
    DBHelper dbHelper;
    /**
     * Order fields returned by getFormData, keyed by column name; populateData, the image loop,
     * the approval check and the BOM dialog all read from it.
     */
    HashMap<String, String> data;
    /**
     * Key map handed to getFormData: the keys findViews collects from v, plus the extra column
     * names added in onCreate.
     */
    HashMap<String, String> hashData;
    View v;
    DocumentsAdapter documentsAdapter;
    Toolbar toolbar;
    ExpandableLayout expandableLayout,el_routeSketch,el_premise,el_cmpl,el_meterLoad,el_emcb;
    private ImageView ivDropDown,ivroute,ivpDropDown,ivcmpl,ivml,ivemcb;
    GenericMethods genericMethods;
    ArrayList<String> reasonList = new ArrayList<>();
    /**
     * Holds the bytes of whichever of the route sketch, white-paper sketch or signature the image
     * loop decoded last.
     */
    byte[] signs = null;
    /**
     * Parallel lists filled by populateData from SAP_DOCUMENT_LINK, where index n in one list
     * pairs with index n in the other.
     */
    ArrayList<String> arrListDocName = new ArrayList<>(), arrListDocLink = new ArrayList<>();
    Encryption encryption;
    String boardCondition= "";

    RelativeLayout rl_routeSketch,rl_application_details,rl_premise_details,rl_cmpl,rl_meterLoad,rl_emcb;
    LinearLayout rlParentLayout;
    /**
     * Shared between submitOrderStatus.onPreExecute, which creates and shows it, and
     * onPostExecute, which dismisses it.
     */
    ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newconn_headform);

        // A second, separate inflation of the same layout that this class never attaches to the
        // window, so findViews and setView below work on this copy and not on the views that
        // initViews binds.
        v=getLayoutInflater().inflate(R.layout.activity_newconn_headform,null);

        dbHelper=new DBHelper(this);
        // Used only in submitOrderStatus, to decrypt the service user name, the password and the
        // saved server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        genericMethods=new GenericMethods(this);
        // initViews must run before initListeners and populateData, since both dereference the
        // view fields it binds.
        initViews();
        initListeners();

            try
            {
               Intent intent=getIntent();
               orderNo=intent.getStringExtra("Service_order");
               status=intent.getStringExtra("status");
               payroll=intent.getStringExtra("payroll");
               role=intent.getStringExtra("role");

                // A null status makes equals throw; the empty catch then skips both the status row
                // and the toolbar setup.
                if(status.equals("PENDING BY HEAD"))
                {
                    llStatus.setVisibility(View.VISIBLE);
                }else
                {
                    llStatus.setVisibility(View.GONE);

                    String txt="";
                    // Reads the head's recorded reason for this order. If no row matches,
                    // moveToFirst returns false and getString throws, so the outer catch leaves
                    // the toolbar unchanged; the finally closes the cursor on both paths.
                    Cursor cursor=dbHelper.getOrdersDB().rawQuery(" select HEAD_STATUS_REASON from NEW_CONNECTION_DETAILS where ORDER_NO=?", new String[]{orderNo});
                    try {
                        cursor.moveToFirst();

                        txt=cursor.getString(cursor.getColumnIndex("HEAD_STATUS_REASON"));
                    } finally {
                        cursor.close();
                    }
                    // Approved orders keep the default toolbar. Any other non-pending status shows
                    // the status and reason, for example the title "Order Status : REJECT BY HEAD"
                    // with the stored reason as the subtitle.
                    if(!status.equals("APPROVE BY HEAD"))
                    {
                        toolbar.setTitle("Order Status : "+status);
                        toolbar.setSubtitle("Reason : "+txt);
                        toolbar.setTitleTextAppearance(this, R.style.toolbar_textsize);
                        toolbar.setSubtitleTextAppearance(this,R.style.toolbar_textsize);
                    }


                }
            }catch (Exception e)
            {}

            // Extra column names are added with empty values before the map is passed, with the
            // order number, to getFormData.
            hashData=genericMethods.findViews(v);

            hashData.put("ROUTE_SKETCH_GIS_APP","");
            hashData.put("ROUTE_SKETCH_WHITE_PAPER","");
        hashData.put("PHOTO","");
            hashData.put("DOCUMENT_UPLOAD_1","");
            hashData.put("DOCUMENT_UPLOAD_2","");
            hashData.put("METER_CABIN_PHOTO","");
            hashData.put("PREMISE_PHOTO","");
        hashData.put("JE_SIGNATURE","");
        hashData.put("APPLIED_PHASE_1_METER_COUNT","");
        hashData.put("APPLIED_PHASE_3_METER_COUNT","");
            hashData.put("JOB_SERVICE_TYPE","");
        hashData.put("PHASE_TYPE","");
        hashData.put("UNIT_TYPE","");
        hashData.put("LOAD_METER","");
        hashData.put("METER_COUNT","");
        hashData.put("BOARD_WIRING_CONDITION","");
        hashData.put("CABLE_SIZE","");
        hashData.put("LOCATION_OF_METER_CABIN","");
        hashData.put("MAINS_S_W_SDF_SFU_TYPE","");
        hashData.put("JE_SITE_VISIT_REMARKS","");
        hashData.put("CYCLE","");
        hashData.put("BOOK","");
        hashData.put("SERVICE_NO","");
        hashData.put("EXISTING_PHASE_1_METER_COUNT","");
        hashData.put("EXISTING_PHASE_3_METER_COUNT","");
        hashData.put("SAP_DOCUMENT_LINK","");
            hashData.put("CA_NO","");

        // From here on, data is what populateData, the image loop and the approval check read.
        data=dbHelper.getFormData(hashData,orderNo);

        genericMethods.setView(v,data,orderNo);

            // Must run after data is assigned, because every field it fills comes from data or
            // from site-visit lookups for orderNo.
            populateData();

                // Each entry is checked against the eight image keys. The try sits inside the
                // loop, so a bad value for one key still lets the other images load.
                for (Map.Entry<String, String> entry :data.entrySet())
                {
                try
                {
                    if(entry.getKey().toString().equalsIgnoreCase("ROUTE_SKETCH_WHITE_PAPER"))
                    {
                        // Each stored image is Base64 text scaled to 600x600 regardless of its
                        // aspect ratio. Undecodable bytes make decodeByteArray return null, so
                        // createScaledBitmap throws, and the catch skips only that image.
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            signs=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                            iv_sketch_imgs.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));
                        }
                    }
                    if(entry.getKey().toString().equalsIgnoreCase("DOCUMENT_UPLOAD_1"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            byte[] decoded=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            imgDoc1.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }
                    if(entry.getKey().toString().equalsIgnoreCase("DOCUMENT_UPLOAD_2"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            byte[] decoded=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            imgDoc2.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }

                 if(entry.getKey().toString().equalsIgnoreCase("PHOTO"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            byte[] decoded=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            imgPhoto.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }
                    if(entry.getKey().toString().equalsIgnoreCase("METER_CABIN_PHOTO"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            byte[] decoded=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            imgMeterPhoto.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }

                  if(entry.getKey().toString().equalsIgnoreCase("ROUTE_SKETCH_GIS_APP"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            signs=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                            iv_route_imgs.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }

             if(entry.getKey().toString().equalsIgnoreCase("PREMISE_PHOTO"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            byte[] decoded=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            iv_premise.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }
                 if(entry.getKey().toString().equalsIgnoreCase("JE_SIGNATURE"))
                    {
                        if(entry.getValue()!=null&&!entry.getValue().toString().isEmpty())
                        {
                            signs=populateImage(entry.getValue().toString());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                            imgSign.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));

                        }
                    }
                }catch (Exception e)
                {}
            }

        // Format yyyyMMdd HH:mm:ss. It is taken once, when the screen opens, and every status
        // update from this screen later writes this same value into HEAD_SUBMIT_DATE, not the time
        // of the tap.
        currentDateandTime = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(new Date());

        // These site-visit values come from getSITEVSITREMARK, not from data; only
        // STATUTORY_COMPLIANCE is read from data.
        String sitevsitremark= dbHelper.getSITEVSITREMARK(orderNo, "JE_SITE_VISIT_REMARKS");
        String sitevsitremark1= dbHelper.getSITEVSITREMARK(orderNo, "ARREARS_FOUND");
        String sitevsitremark2= dbHelper.getSITEVSITREMARK(orderNo, "METER_CABIN_READY");
        String sitevsitremark3= dbHelper.getSITEVSITREMARK(orderNo, "WIRING_READY");
        String sitevsitremark4= dbHelper.getSITEVSITREMARK(orderNo, "WEATHER_PROOF_SHED");
        String sitevsitremark5= dbHelper.getSITEVSITREMARK(orderNo, "VIGILANCE_CLEARANCE");
        String sitevsitremark6= dbHelper.getSITEVSITREMARK(orderNo, "TRENCH_PIPE_REQUIRED");
        String statutary_compliance = data.get("STATUTORY_COMPLIANCE");

        boardCondition = dbHelper.getSITEVSITREMARK(orderNo, "BOARD_WIRING_CONDITION");

        // Approve is offered only when the whole JE remark, lowercased, equals "site visit
        // completed" (populateData splits it on commas, this check does not), no arrears or
        // statutory compliance is recorded, cabin, wiring and weather shed are "yes", and
        // vigilance and trench are "no". Otherwise Approve is hidden and Reject remains. A null
        // reached in the condition throws before either button is hidden, so both stay visible.
        try {
            if(sitevsitremark.toLowerCase().equals("site visit completed")
                    &&(sitevsitremark1==null || sitevsitremark1.isEmpty())
                    &&(statutary_compliance==null || statutary_compliance.isEmpty())
                    &&sitevsitremark2.equalsIgnoreCase("yes")
                    &&sitevsitremark3.equalsIgnoreCase("yes")
                    &&sitevsitremark4.equalsIgnoreCase("yes")
                    &&sitevsitremark5.equalsIgnoreCase("no")
                    &&sitevsitremark6.equalsIgnoreCase("no")
            )
            {
                btnReject.setVisibility(View.GONE);
            }else {
                btnApprove.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {

        }
    }
    /**
     * Binds every view field that populateData, the image loop, the listeners and the approval
     * check use.
     */
    public void initViews()
    {
        toolbar = findViewById(R.id.toolbar);

        llBoardCondition = findViewById(R.id.llBoardCondition);

        txtCableSize = findViewById(R.id.txtCable_size);
        txtMeterLocation = findViewById(R.id.txtmeter_location);
        txtMainsSFU = findViewById(R.id.txtMainsSFU);
            iv_sketch_imgs =findViewById(R.id.iv_sketch_imgs);
        iv_route_imgs =findViewById(R.id.iv_route_imgs);
        iv_premise =findViewById(R.id.iv_premise_imgs);
        imgDoc1 =findViewById(R.id.imgScan1);
        imgDoc2 =findViewById(R.id.imgScan2);
        imgPhoto =findViewById(R.id.imgPhoto);
        imgMeterPhoto =findViewById(R.id.imgMeterPhoto);
        imgSign =findViewById(R.id.imgSign);
        txtBOMApplicant = findViewById(R.id.txtBOMApplicant);
        txtBOMCompany = findViewById(R.id.txtBOMCompany);
            btnApprove =  findViewById(R.id.btn_approve);
            btnReview =  findViewById(R.id.btn_review);
            btnReject = findViewById(R.id.btn_reject);
            llStatus = findViewById(R.id.ll_status);


        txtApplied = findViewById(R.id.txtappliedTariff);
        txtPhase1 = findViewById(R.id.txtPhase1);
        txtPhase3 = findViewById(R.id.txtPhase3);
        txtResLoad = findViewById(R.id.txtResLoad);
        txtCommLoad = findViewById(R.id.txtCommLoad);
        txtHPLoad = findViewById(R.id.txtHPLoad);
        txtexistingPhase1 = findViewById(R.id.txtexistingPhase1);
        txtexistingPhase3 = findViewById(R.id.txtexistingPhase3);
        txtTotalLoad = findViewById(R.id.totalLoad);
        txtkwLoad = findViewById(R.id.txtkwLoad);
        txthpLoad = findViewById(R.id.txthpLoad);
        txtkwLoad2 = findViewById(R.id.txtkwLoad2);
        txtGeneralRemarks = findViewById(R.id.txtGeneralRemarks);
        txthpLoad2 = findViewById(R.id.txthpLoad2);
        txtphCount = findViewById(R.id.txtphCount);
        txtphCount2 = findViewById(R.id.txtphCount2);
        txtName = findViewById(R.id.txtName);
        txtHouseNo = findViewById(R.id.txtHouseNo);
        txtStreet = findViewById(R.id.txtStreet);
        txtStreet2 = findViewById(R.id.txtStreet2);
        txtStreet3 = findViewById(R.id.txtStreet3);
        txtPin = findViewById(R.id.txtPin);
        txtOrderNo = findViewById(R.id.txtOrderno);
        txtWorkCenter = findViewById(R.id.txtWorkCenter);
        txtDate = findViewById(R.id.txtDate);
        txtJobType = findViewById(R.id.txtJobType);

        txtExca_OrderNo = findViewById(R.id.txtExca_OrderNo);
        txtSubstationPillar = findViewById(R.id.txtSubstationPillar);

    txtBOMFootPath = findViewById(R.id.txtBOMFootPath);
    txtBOMFootAppli = findViewById(R.id.txtBOMFootAppli);
    txtBOMFootComp = findViewById(R.id.txtBOMFootComp);
    txtBOMRoad = findViewById(R.id.txtBOMRoad);
    txtBOMRoadApplic = findViewById(R.id.txtBOMRoadApplic);
    txtBOMRoadComp = findViewById(R.id.txtBOMRoadComp);
    Statucomp = findViewById(R.id.Statucomp);
        txtMeterReady = findViewById(R.id.txtMeterReady);
        txtVigilance = findViewById(R.id.txtVigilance);
        txtTrenchRequired = findViewById(R.id.txtTrenchRequired);
        txtBoardDisplay = findViewById(R.id.txtBoardDisplay);
        txtWiring = findViewById(R.id.txtWiring);
        txtWeatherProof = findViewById(R.id.txtWeatherProof);
        txtRemarks =  findViewById(R.id.txtRemarks);

        txtSiteVisitRemarks = findViewById(R.id.txtSiteVisitRemarks);
        llSiteVisitRemark = findViewById(R.id.llSiteVisitRemarks);
        txtOtherSiteRemarks = findViewById(R.id.txtOtherSiteRemarks);
        txtCircuitNo= findViewById(R.id.txtCircuitNo);
        txtCycleBookService= findViewById(R.id.txtCycleBookService);
        txtMeterCabinSize= findViewById(R.id.txtMeterCabinSize);
        txtNoofMetersExisting= findViewById(R.id.txtNoofMetersExisting);
        txtNoofServiceCable= findViewById(R.id.txtNoofServiceCable);
        txtLoadOnExistingCable= findViewById(R.id.txtLoadOnExistingCable);
        txtLooping = findViewById(R.id.txtLooping);
        txtSAPLink =findViewById(R.id.txtSAPLink);
        txtDisplayArrears = findViewById(R.id.txtDisplayArrears);
    }
    /**
     * Fills the read-only text views from data and from getSITEVSITREMARK lookups. Most sections
     * have their own try, so a missing or malformed value leaves only that section's views at
     * their layout defaults.
     */
    public void populateData()
        {

        txtApplied.setText(data.get("APPLIED_TARIFF"));
        // Both checks read hashData, not data. Non-empty values give "Single Phase", "Three Phase"
        // or "Single Phase / Three Phase".
        if(hashData.get("APPLIED_PHASE_1_METER_COUNT").length()>0)
        {
            txtPhase1.setText("Single Phase");
        }
        if(hashData.get("APPLIED_PHASE_3_METER_COUNT").length()>0)
        {
            if(txtPhase1.getText().length()>0)
            {
                txtPhase1.append(" / Three Phase");
            }else
            {
                txtPhase1.setText("Three Phase");

            }
        }
            // fetch kw of single and three and hp of single and three
        try
            {
                double kwSingle = 0, kwthree = 0, hpSingle = 0, hpThree = 0;

                String unitType = data.get("UNIT_TYPE");
                String loadMeter = data.get("LOAD_METER");
                String phaseType = data.get("PHASE_TYPE");
                String[] phase = null, unit = null, load = null;


                // PHASE_TYPE, UNIT_TYPE and LOAD_METER are parallel '*'-separated lists, with one
                // position per load entry. An empty or missing PHASE_TYPE leaves phase null, so
                // the loop throws and the catch leaves all four load fields unset. A shorter unit
                // or load list, or a non-numeric load, throws partway and also skips the setText
                // calls.
                if (phaseType != null && !phaseType.isEmpty())
                phase = phaseType.split("\\*");
                if (unitType != null && !unitType.isEmpty())
                unit = unitType.split("\\*");
                if (loadMeter != null && !loadMeter.isEmpty())
                load = loadMeter.split("\\*");

                // Example: phase "single*three*single", unit "KW*HP*KW" and load "2*5*1.5" give
                // kwSingle 3.5 and hpThree 5. Entries with any other phase or unit text add
                // nothing.
                for (int i = 0; i < phase.length; i++) {

                if (phase[i].equalsIgnoreCase("single")) {
                if (unit[i].equalsIgnoreCase("KW")) {
                kwSingle += Double.parseDouble(load[i]);
                } else if (unit[i].equalsIgnoreCase("HP")) {
                hpSingle += Double.parseDouble(load[i]);
                }
                } else {
                if (phase[i].equalsIgnoreCase("three")) {
                if (unit[i].equalsIgnoreCase("KW"))
                kwthree += Double.parseDouble(load[i]);
                else if (unit[i].equalsIgnoreCase("HP"))
                hpThree += Double.parseDouble(load[i]);
                }
                }
                }

                // "##.##" prints at most two decimals and drops trailing zeros, so 3.5 shows as
                // "3.5" and 5.0 as "5".
                txtkwLoad.setText(new DecimalFormat("##.##").format(kwSingle));
                txthpLoad.setText(new DecimalFormat("##.##").format(hpSingle));
                txtkwLoad2.setText(new DecimalFormat("##.##").format(kwthree));
                txthpLoad2.setText(new DecimalFormat("##.##").format(hpThree));
            } catch (Exception e) {
            }

        try
        {
            String metercounts=data.get("METER_COUNT");
            String phasecounts=data.get("PHASE_TYPE");
            String[] meterarr=null;
            String[] phasearr=null;

            // METER_COUNT is parallel to PHASE_TYPE. Here any phase other than "single" counts as
            // three-phase, unlike the load loop above. Counts "2*1" with phases "single*three"
            // give 2 and 1; a null list or a non-integer count throws and leaves both counts
            // unset.
            meterarr=metercounts.split("\\*");
            phasearr=phasecounts.split("\\*");
            int totalSinglePhase=0;
            int totalThreePhase=0;
            for (int i = 0; i < phasearr.length; i++)
            {
                if(phasearr[i].equalsIgnoreCase("single"))
                {
                    totalSinglePhase+=Integer.parseInt(meterarr[i]);
                }else
                {
                    totalThreePhase+=Integer.parseInt(meterarr[i]);
                }
            }

            txtphCount.setText(String.valueOf(totalSinglePhase));
            txtphCount2.setText(String.valueOf(totalThreePhase));


        }catch (Exception e)
        {

        }

        txtResLoad.setText(data.get("RESI_LOAD"));
        txtCommLoad.setText(data.get("COMM_LOAD"));
        txtHPLoad.setText(data.get("HP_LOAD"));
        txtName.setText(data.get("NAME"));
        txtHouseNo.setText(data.get("HOUSE_NO"));
        txtStreet.setText(data.get("STREET"));
        txtStreet2.setText(data.get("STREET2"));
        txtStreet3.setText(data.get("STREET3"));
        txtPin.setText(data.get("POSTAL_CODE"));
        txtOrderNo.setText(data.get("ORDER_NO"));
        txtWorkCenter.setText(data.get("WORK_CENTER"));
        try {

            // CREATED_ON is read as yyyyMMdd and shown as dd-MM-yyyy through getDateTime. A value
            // that fails to parse makes getDateTime throw, and the catch leaves the date view
            // unchanged.
            if (data.get("CREATED_ON") != "") {
                txtDate.setText(getDateTime(data.get("CREATED_ON")));
            }
        } catch (Exception ex) {

        }
        try {
            // A "SERVICE" job appends JOB_SERVICE_TYPE when present, giving the job type, a hyphen
            // and that service type. Any other job type is shown alone, and an empty JOB_TYPE
            // leaves the view untouched.
            if (data.get("JOB_TYPE") != null && !data.get("JOB_TYPE").isEmpty()) {
                if (!data.get("JOB_TYPE").equalsIgnoreCase("SERVICE"))
                    txtJobType.setText(data.get("JOB_TYPE"));
                else if (data.get("JOB_SERVICE_TYPE") != null && !data.get("JOB_SERVICE_TYPE").isEmpty())
                    txtJobType.setText(data.get("JOB_TYPE") + "-" + data.get("JOB_SERVICE_TYPE"));
                else
                    txtJobType.setText(data.get("JOB_TYPE"));
            }
        } catch (Exception e) {}

        try {
            arrListDocName.clear();
            arrListDocLink.clear();
            String docLink = "";

            // SAP_DOCUMENT_LINK holds '$'-separated entries, each of the form name*link. For
            // "Deed*u1$Bill*u2" the names and links go into the two lists, and the view shows "1.
            // Deed" and "2. Bill" on separate lines. An entry without '*' throws at docNLink[1],
            // so the catch leaves the view unset and the lists partly filled.
            if (data.get("SAP_DOCUMENT_LINK") != null && !data.get("SAP_DOCUMENT_LINK").isEmpty()) {
                String docsArray[] = data.get("SAP_DOCUMENT_LINK").split("\\$");
                int i = 0;
                for (String doc : docsArray) {
                    String docNLink[] = doc.split("\\*");
                    String docName = docNLink[0];
                    String link = docNLink[1];

                    arrListDocName.add(docNLink[0]);
                    arrListDocLink.add(docNLink[1]);
                    docLink += (i + 1) + ". " + arrListDocName.get(i) + " " + "\n" + " ";
                    i++;
                }
            } else {
                docLink = "- - -";
            }
            txtSAPLink.setText(getCapsSentences(docLink));

        } catch (Exception e) {}

        try {
            String meterCabinSize = data.get("METER_CABIN_SIZE");
            if (meterCabinSize != null && !meterCabinSize.isEmpty())
                txtMeterCabinSize.setText(meterCabinSize);

            boardCondition = dbHelper.getSITEVSITREMARK(orderNo, "BOARD_WIRING_CONDITION");
            if (boardCondition != null && !boardCondition.isEmpty())
                txtBoardDisplay.setText(boardCondition);

            // A missing existing count becomes "0", so one single-phase meter and no three-phase
            // meter show as "1 & 0".
            String phaseOneMC = data.get("EXISTING_PHASE_1_METER_COUNT");
            String phaseThMC = data.get("EXISTING_PHASE_3_METER_COUNT");
            if (phaseOneMC == null || phaseOneMC.isEmpty())
                phaseOneMC = "0";
            if (phaseThMC == null || phaseThMC.isEmpty())
                phaseThMC = "0";
            String existingMeter = phaseOneMC + " & " + phaseThMC;
            txtNoofMetersExisting.setText(existingMeter);

            String serviceCableCount = data.get("SERVICE_CABLE_COUNT");
            if (serviceCableCount != null && !serviceCableCount.isEmpty())
                txtNoofServiceCable.setText(serviceCableCount);

            // These values are shown exactly as getSITEVSITREMARK returns them, with no "- - -"
            // placeholder.
            txtLoadOnExistingCable.setText(dbHelper.getSITEVSITREMARK(orderNo, "EXISTING_CABLE_LOAD"));
            txtMainsSFU.setText(dbHelper.getSITEVSITREMARK(orderNo, "MAINS_S_W_SDF_SFU_TYPE"));
            txtMeterLocation.setText(dbHelper.getSITEVSITREMARK(orderNo, "LOCATION_OF_METER_CABIN"));
            txtCableSize.setText(dbHelper.getSITEVSITREMARK(orderNo, "CABLE_SIZE"));
            txtLooping.setText(dbHelper.getSITEVSITREMARK(orderNo,"LOOPING"));

        }catch (Exception e)
        {

        }

            txtExca_OrderNo.setText(data.get("ORDER_NO"));
            txtSubstationPillar.setText(data.get("SUBSTATION_PILLAR_PILLARTYPE"));

        try {

            // BOM type codes are turned into text by getDescriptionforBOMData; the applicant and
            // company quantities below are shown as stored.
            if (data.get("BOM_ROW_FOO_TYPE") != null && !data.get("BOM_ROW_FOO_TYPE").isEmpty())
                txtBOMFootPath.setText(dbHelper.getDescriptionforBOMData(data.get("BOM_ROW_FOO_TYPE")));
        } catch (Exception e)
        {}

        txtBOMFootAppli.setText(data.get("BOM_ROW_FOO_APPLICANT_QUANTITY"));
        txtBOMFootComp.setText(data.get("BOM_ROW_FOO_COMPANY_QUANTITY"));

        try {
            if (data.get("BOM_ROW_ROA_TYPE") != null && !data.get("BOM_ROW_ROA_TYPE").equals(""))
                txtBOMRoad.setText(dbHelper.getDescriptionforBOMData(data.get("BOM_ROW_ROA_TYPE")));
        }catch (Exception e)
        {

        }
        txtBOMRoadApplic.setText(data.get("BOM_ROW_ROA_APPLICANT_QUANTITY"));
        txtBOMRoadComp.setText(data.get("BOM_ROW_ROA_COMPANY_QUANTITY"));

        // statutary compliance
        try{
            // The '*' separators become commas, so "A*B" shows "The Applicant is in area: A,B".
            // With no value, the whole statutory row is hidden.
            String statPref = data.get("STATUTORY_COMPLIANCE");
            if(statPref != null && !statPref.equals(""))
            {
                Statucomp.setText("The Applicant is in area: "+data.get("STATUTORY_COMPLIANCE").replace("*", ","));
            }
            else
            {
                findViewById(R.id.llorders_Statutory).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


        // a missing book or service number replaces the whole value with "--"
        try {
            // Worked cases: cycle "4", book "12", service "9" give "4/12/9"; a missing cycle only
            // puts "--" in front, as in "--/12/9"; cycle "4", no book, service "9" give "--/9",
            // because the service number is appended after the reset.
            String cycle = data.get("CYCLE");
            String book = data.get("BOOK");
            String serviceno = data.get("SERVICE_NO");

            String cycleBookServieNo= "";

            if(cycle!=null&&!cycle.isEmpty())
            {
                cycleBookServieNo += cycle;
            }else {
                cycleBookServieNo += "--";
            }

            if(book!=null&&!book.isEmpty())
            {
                cycleBookServieNo += "/"+book;
            } else {
                cycleBookServieNo = "--";
            }

            if (serviceno != null && !serviceno.isEmpty())
                cycleBookServieNo += "/"+serviceno;
            else
                cycleBookServieNo = "--";

            txtCycleBookService.setText(cycleBookServieNo);

        } catch (Exception e)
        {}
        try{
           String circuitNo = data.get("CIRCUIT_NO");
           if(circuitNo!=null&&!circuitNo.isEmpty())
            txtCircuitNo.setText(circuitNo);
        }
        catch (Exception e)
        {}
        try
        {
            String jeSiteVisitRemark = data.get("JE_SITE_VISIT_REMARKS");
            // The loop stops at the first "site visit completed" entry, so any such entry
            // shows the site-visit row.
            String[] jeSiteVisitRemarkArr =jeSiteVisitRemark.split(",");

            for (String jeSiteVisitRemarks : jeSiteVisitRemarkArr) {

                // The match is against a whole comma-separated entry, so an entry with a leading
                // space after the comma does not count as "site visit completed".
                if (jeSiteVisitRemarks.toLowerCase().equalsIgnoreCase("site visit completed"))
                {
                    llSiteVisitRemark.setVisibility(View.VISIBLE);
                    txtSiteVisitRemarks.setText("SITE VISIT COMPLETED");
                    break;
                }else
                {
                    txtSiteVisitRemarks.setText("");
                    llSiteVisitRemark.setVisibility(View.GONE);
                }

            }
        }catch (Exception e)
        {

        }
        // number and show every pending compliance item; "- - -" when there is none
        try{

            // i numbers the compliance items in the order they are found and carries on into the
            // other remarks below; allCompliance becomes false as soon as any item is shown.
            int i = 0;
            boolean allCompliance = true;

            String sitevsitremark = dbHelper.getSITEVSITREMARK(orderNo, "METER_CABIN_READY");
            if(sitevsitremark!=null&&!sitevsitremark.isEmpty()) {

                if (sitevsitremark.equalsIgnoreCase("no")) {
                    // Each item keeps its layout text with a number added in front. With the cabin
                    // and the wiring both not ready, those views read "1. " and "2. " before their
                    // text. Cabin, wiring and shed count when "no"; vigilance and trench count
                    // when "yes".
                    txtMeterReady.setText((i + 1) + ". " + txtMeterReady.getText());
                    txtMeterReady.setVisibility(View.VISIBLE);
                    allCompliance = false;
                    i++;
                }
            }

            sitevsitremark = dbHelper.getSITEVSITREMARK(orderNo, "VIGILANCE_CLEARANCE");
            if(sitevsitremark!=null&&!sitevsitremark.isEmpty())
                if(sitevsitremark.equalsIgnoreCase("yes")) {
                    txtVigilance.setText((i + 1) + ". " + txtVigilance.getText());
                    txtVigilance.setVisibility(View.VISIBLE);
                    allCompliance = false;
                    i++;
                }

            sitevsitremark = dbHelper.getSITEVSITREMARK(orderNo, "TRENCH_PIPE_REQUIRED");
            if(sitevsitremark!=null&&!sitevsitremark.isEmpty())
                if(sitevsitremark.equalsIgnoreCase("yes")) {
                    txtTrenchRequired.setText((i + 1) + ". " + txtTrenchRequired.getText());
                    txtTrenchRequired.setVisibility(View.VISIBLE);
                    allCompliance = false;
                    i++;
                }
            sitevsitremark = dbHelper.getSITEVSITREMARK(orderNo, "WIRING_READY");
            if(sitevsitremark!=null&&!sitevsitremark.isEmpty())
                if(sitevsitremark.equalsIgnoreCase("no")) {
                    txtWiring.setText((i + 1) + ". " + txtWiring.getText());
                    txtWiring.setVisibility(View.VISIBLE);
                    allCompliance = false;
                    i++;
                }

            sitevsitremark= dbHelper.getSITEVSITREMARK(orderNo, "WEATHER_PROOF_SHED");
            if(sitevsitremark!=null&&!sitevsitremark.isEmpty())
                if(sitevsitremark.equalsIgnoreCase("no")) {
                    txtWeatherProof.setText((i + 1) + ". " + txtWeatherProof.getText());
                    txtWeatherProof.setVisibility(View.VISIBLE);
                    allCompliance = false;
                    i++;
                }


            try {

                // Any non-empty ARREARS_FOUND, whatever its text, is shown as "Arrears found :
                // YES" with the next number.
                String arrears = data.get("ARREARS_FOUND");

                if (arrears != null && !arrears.isEmpty()) {
                    txtDisplayArrears.setVisibility(View.VISIBLE);
                    txtDisplayArrears.setText((i + 1) + ". Arrears found : YES ");
                    allCompliance = false;
                    i++;
                }
                else
                {
                    txtDisplayArrears.setVisibility(View.GONE);
                    txtDisplayArrears.setText("");
                }
            } catch (Exception ee) {


            }
            String txt="";
            String jeSiteVisitRemark = data.get("JE_SITE_VISIT_REMARKS");
            // A null JE_SITE_VISIT_REMARKS throws here and skips the rest of this block, including
            // the BOM and general remark fields.
            String[] jeSiteVisitRemarkArr =jeSiteVisitRemark.split(",");



            // Builds a comma-joined list of the remarks other than "site visit completed",
            // replacing any entry that contains "customer request" with a fixed phrase. Unlike the
            // loop above, these checks use contains instead of a whole-entry match.
            for (String jeSiteVisitRemarks : jeSiteVisitRemarkArr) {
                if (jeSiteVisitRemarks.toLowerCase().contains("customer request")) {
                    txt += "Customer Request For Cancellation" + ",";
                } else if (jeSiteVisitRemarks.toLowerCase().contains("site visit completed"))
                {

                }
                else {

                    txt += jeSiteVisitRemarks + ",";

                }
            }

            if(txt.isEmpty())
            {

            }else {
                txtOtherSiteRemarks.setVisibility(View.VISIBLE);
                // Numbering continues from i, so with two compliance items above, a remark "Road
                // cut" becomes "3. Road cut".
                String[] otherRemarkArr=txt.split(",");
                String OtherRemarks = "";
                if(otherRemarkArr.length>0)
                {
                    for (String OtherRemark : otherRemarkArr)
                    {
                        OtherRemarks += (i+1)+". "+OtherRemark+"\n";
                        i++;
                    }
                    txtOtherSiteRemarks.setText(OtherRemarks);
                    allCompliance = false;
                }
            }

            // With nothing listed, txtMeterReady is reused to show the "- - -" placeholder.
            if(allCompliance) {

                txtMeterReady.setVisibility(View.VISIBLE);
                txtMeterReady.setText("- - -");
            }

            // The BOM remarks and general remarks both fall back to "- - -" when missing or empty.
            txt = data.get("BOM_REMARKS");

            if(txt==null || txt.isEmpty())
                txt="- - -";

            txtRemarks.setText(txt);

            txt = data.get("GENERAL_REMARK");

            if(txt==null || txt.isEmpty())
                txt="- - -";
            txtGeneralRemarks.setText(txt);
        }catch (Exception e)
        {

        }

    }
    /**
     * Lowercases the text, uppercases the first character of each space-separated word and rejoins
     * the words with single spaces, so "1. deed" becomes "1. Deed". An empty word inside the text,
     * as from two spaces in a row, makes substring(0, 1) throw, and the caller's catch then leaves
     * its view unset.
     */
    private String getCapsSentences(String tagName) {
        String[] sentences = tagName.toLowerCase().split(" "); // split into words separated by space
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sentences.length; i++) {
            String s = sentences[i];
            if (i > 0 && s.length() > 0) {
                builder.append(" "); // append space in between words
            }
            // uppercase first letter end append
            builder.append(s.substring(0, 1).toUpperCase()
                    + s.substring(1));
        }
        return builder.toString();
    }
    /**
     * Parses yyyyMMdd in the default locale and reformats the result as dd-MM-yyyy. A parse
     * failure leaves reDate null, so format throws on to the caller.
     */
    private String getDateTime(String receiveddate)
        {
            SimpleDateFormat parseGivenDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy");
            String fdate = null;
            Date reDate = null;
            try {
                reDate = parseGivenDate.parse(receiveddate);
        } catch (ParseException e) {
        }
        fdate = formatDate.format(reDate);
        return fdate;
    }

    /**
     * Drops one trailing '-' if present; null and empty strings come back unchanged.
     */
    public String removeHyphen(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == '-') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    /**
     * Decodes with the DEFAULT flags; text that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which the image loop catches for that one image.
     */
    public  byte[] populateImage(String photocode)
        {
            return Base64.decode(photocode, Base64.DEFAULT);

    }
    /**
     * Every listener is this activity; the image views get only long-click listeners, which open
     * the enlarged view in onLongClick.
     */
    private void initListeners() {

        txtBOMApplicant.setOnClickListener(this);
        txtBOMCompany.setOnClickListener(this);
        btnApprove.setOnClickListener(this);
        btnReview.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        iv_route_imgs.setOnLongClickListener(this);
        iv_sketch_imgs.setOnLongClickListener(this);
        imgDoc1.setOnLongClickListener(this);
        imgDoc2.setOnLongClickListener(this);
        imgPhoto.setOnLongClickListener(this);
        imgMeterPhoto.setOnLongClickListener(this);
        iv_premise.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id: the BOM fields open the BOM list, Approve and Reject each ask
        // for confirmation, and Review asks for a reason.
        switch (v.getId()) {

            case R.id.txtBOMApplicant:
                showDialog("Applicant");
                break;

            case R.id.txtBOMCompany:
                showDialog("Company");
                break;

            case R.id.btn_approve:

                approveDialog();

                break;

            case R.id.btn_reject:
                // A rejection records no reason; the confirmation dialog writes only the status,
                // the date and the flag.
                reasonList.clear();
                try {
                    rejectDialog();
                    break;
                } catch (Exception e) {
                }
                break;

            case R.id.btn_review:
                reasonList.clear();
                try {
                    // Loads the reason list from the database for the code passed here. An empty
                    // list shows a toast instead of the picker; a chosen reason is saved with flag
                    // "1" and status "REVIEW BY HEAD".
                    reasonList = dbHelper.fetchStatusReason("4");

                    if (reasonList.size() > 0) {
                        showAlertBox(reasonList, "1", "REVIEW BY HEAD");
                    }
                    else
                        {
                        Toast.makeText(OrderSummary.this, "No reason available", Toast.LENGTH_SHORT).show();}
                } catch (Exception w) {
                    reasonList.clear();
                }
                break;
        }
    }

  public void showDialog(String bomType)
       {

        // Both BOM fields open this same list, built from the order's BOM rows returned by
        // fetchOrdersDataForHEAD and shown through RecyclerBOMHeadAdapter with the order's
        // JOB_TYPE.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.new_conn_bom_applicant);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerViewBOMApplicant = dialog.findViewById(R.id.recyclerViewBOM);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewBOMApplicant.setLayoutManager(mLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewBOMApplicant.getContext(),
                LinearLayoutManager.VERTICAL);

        JSONArray bomData = dbHelper.fetchOrdersDataForHEAD(orderNo);


        RecyclerBOMHeadAdapter recyclerBOMHeadAdapter = new RecyclerBOMHeadAdapter(this,bomData, orderNo, data.get("JOB_TYPE"));
        recyclerViewBOMApplicant.setAdapter(recyclerBOMHeadAdapter);

        dialog.show();
      }

    /**
     * YES writes the approval to the local row before checking the network, so the row keeps
     * APPLICATION_STATUS "APPROVE BY HEAD" and FLAG "1" even when offline. NO only closes the
     * dialog.
     */
    private void approveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to approve??");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set APPLICATION_STATUS = 'APPROVE BY HEAD',HEAD_SUBMIT_DATE = ?,FLAG = '1' where ORDER_NO=?",
                                new Object[]{currentDateandTime, orderNo});
                        dialog.cancel();

                        // Online, the string form of fetchStatusToSubmit's result goes to
                        // submitOrderStatus; offline, alertforNoInternet sends the user back to
                        // HeadActivity.
                        if (Utility.isNetworkAvailable(OrderSummary.this))
                            new submitOrderStatus().execute(dbHelper.fetchStatusToSubmit().toString());
                        else {
                           alertforNoInternet(OrderSummary.this);
                        }

                    }
                });

        builder.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Same flow as approveDialog, except the status written is "REJECT BY HEAD";
     * HEAD_STATUS_REASON is left as it was.
     */
    private void rejectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to continue with compliance?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set APPLICATION_STATUS = 'REJECT BY HEAD',HEAD_SUBMIT_DATE = ?,FLAG = '1' where ORDER_NO=?",
                                new Object[]{currentDateandTime, orderNo});
                        dialog.cancel();

                        if (Utility.isNetworkAvailable(OrderSummary.this))
                            new submitOrderStatus().execute(dbHelper.fetchStatusToSubmit().toString());
                        else
                            alertforNoInternet(OrderSummary.this);

                    }
                });

        builder.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

  /**
   * Free-text reason dialog opened when "OTHER" is picked. It is not cancelable, so only a
   * successful submit closes it.
   */
  public  void showDialog(final Activity activity, String flag, String status)
       {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.newcon_head_review_custom_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edtOthers = dialog.findViewById(R.id.edtReviewOthertext);
        Button btnSubmitReviewOther = dialog.findViewById(R.id.btnSubmitReviewOther);

        btnSubmitReviewOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text shows an error and keeps the dialog open.
                // Otherwise the reason is stored as "OTHER-" plus the uppercased text (typing
                // "pole moved" saves "OTHER-POLE MOVED") with the given status and flag, and is
                // then sent or handed to alertforNoInternet like the other decisions.
                if (edtOthers.getText().toString().trim().length() > 0) {

                    dialog.dismiss();

                    dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set HEAD_STATUS_REASON = ?,HEAD_SUBMIT_DATE = ?,APPLICATION_STATUS = ?,FLAG = ? where ORDER_NO=?",
                            new Object[]{"OTHER-" + edtOthers.getText().toString().toUpperCase(), currentDateandTime, status, flag, orderNo});

                    if (Utility.isNetworkAvailable(OrderSummary.this))
                        new submitOrderStatus().execute(dbHelper.fetchStatusToSubmit().toString());
                    else
                        alertforNoInternet(OrderSummary.this);
                } else
                    edtOthers.setError("Please enter");
            }
        });
        dialog.show();
    }

    /**
     * Single-choice list of reasons with the first one checked by default. Tapping "OTHER" closes
     * this list and opens the free-text dialog, so OK never runs for that choice; tapping any
     * other reason only moves the check.
     */
    private void showAlertBox(final ArrayList<String> list, final String flag, final String status) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(OrderSummary.this);
        builderSingle.setTitle("Select Reason");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                OrderSummary.this,
                android.R.layout.simple_list_item_single_choice);

        adapter.addAll(list);

        builderSingle.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String selectedItem = adapter.getItem(which);

                try {
                    if (selectedItem.equalsIgnoreCase("OTHER")) {
                        dialog.dismiss();
                        showDialog(OrderSummary.this, flag, status);
                    }
                } catch (Exception e) {
                }

            }
        });

        builderSingle.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView lv = ((AlertDialog) dialog).getListView();
                // The checked position starts at 0 because setSingleChoiceItems was given 0, and
                // taps only move it, so OK always reads a listed reason.
                Object checkedItem = lv.getAdapter().getItem(lv.getCheckedItemPosition());

                dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set HEAD_STATUS_REASON = ?,HEAD_SUBMIT_DATE = ?,APPLICATION_STATUS = ?,FLAG = ? where ORDER_NO=?",
                        new Object[]{checkedItem.toString(), currentDateandTime, status, flag, orderNo});

                if (Utility.isNetworkAvailable(OrderSummary.this))
                    new submitOrderStatus().execute(dbHelper.fetchStatusToSubmit().toString());
                else
                    alertforNoInternet(OrderSummary.this);
            }

        });
        builderSingle.setNegativeButton("Cancel", null);
        builderSingle.create().show();
    }



    @Override
    public boolean onLongClick(View view)
      {
        // Shows the pressed image's current drawable, enlarged, in a title-less dialog with a
        // transparent background that closes on an outside touch.
        final Dialog DialogEnlargeImage = new Dialog(OrderSummary.this);
        DialogEnlargeImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogEnlargeImage.setCanceledOnTouchOutside(true);
        DialogEnlargeImage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// Make rest of screen background transparent

        DialogEnlargeImage.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        Drawable drawable=null;

        try {
            if (view.getId() == R.id.iv_route_imgs) {
                drawable = iv_route_imgs.getDrawable();
            }
            else if (view.getId() == R.id.iv_sketch_imgs) {
                drawable = iv_sketch_imgs.getDrawable();
            }  else if (view.getId() == R.id.imgScan1) {
                drawable = imgDoc1.getDrawable();
            } else if (view.getId() == R.id.imgScan2) {
                drawable = imgDoc2.getDrawable();
            }
            // This second if-chain matches none of the first four ids, so a drawable picked above
            // is kept; each view id matches one branch across the two chains.
            if (view.getId() == R.id.imgPhoto) {
                drawable = imgPhoto.getDrawable();
            } else if (view.getId() == R.id.imgMeterPhoto) {
                drawable = imgMeterPhoto.getDrawable();
            }
            else if (view.getId() == R.id.iv_premise_imgs) {
                drawable = iv_premise.getDrawable();
            }


            ImageView imageView = new ImageView(OrderSummary.this);
            imageView.setImageDrawable(drawable);
            imageView.setAdjustViewBounds(true);

            // The image view gets 95% of the screen width and 85% of its height, so a 1080x1920
            // screen gives 1026x1632 pixels. setAdjustViewBounds keeps the image's aspect ratio
            // inside that box.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
            DialogEnlargeImage.addContentView(imageView, new RelativeLayout.LayoutParams(width, height));
            DialogEnlargeImage.show();
        } catch (Exception e) {
        }
        // Returning false reports the long click as not consumed.
        return false;
    }

    /*fetch user credentials...*/
    public ArrayList<String> getServiceUsername() {
        // Entries in this resource array are encrypted; submitOrderStatus decrypts the entry at
        // one fixed index and uses it as the service user name.
        String[] usernames = getResources().getStringArray(R.array.service_username);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(usernames));

        return list;
    }

    public ArrayList<String> getServiceCredential() {
        // Matching password array; submitOrderStatus reads the same index here as in the user-name
        // array.
        String[] pass = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(pass));

        return list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the status JSON and reacts to the reply. onPreExecute and onPostExecute run on the UI
     * thread and share the progressBar field; doInBackground makes the network call off that
     * thread.
     */
    private class submitOrderStatus extends AsyncTask<String, String, String> {
        SoapPrimitive resultString;

        @Override
        protected void onPreExecute() {

                progressBar = new ProgressDialog(OrderSummary.this);
                progressBar.setCancelable(false); // set cancelable to false
                progressBar.setMessage("Please Wait..."); // set message
                progressBar.show();

        }

        @Override
        protected String doInBackground(String... uri) {

            String responseString = METHOD_NAME;

            try {
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                // The whole status JSON string travels in a single "jsonarray" property of a SOAP
                // 1.1 request.
                request.addProperty("jsonarray", uri[0]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // The auth header is built from the decrypted service user name and password;
                // whatever decryptOrNull returns is passed on as is.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                // The server base address is stored encrypted in the "serverip_log" preferences
                // under "server_ip". It is decrypted here and put in front of the fixed service
                // path.
                String getserverip = encryption.decryptOrNull(serverip.getString("server_ip", ""));

                String URL = getserverip+"/giswebservices/app/easegis/mobileldap/Service.asmx";
                int timeout=6000000;
                // The timeout value is passed through unchanged; a null envelope leaves
                // resultString null, which the fallback below turns into an empty string.
                envelope = NetworkHelper.call(OrderSummary.this,request,envelope,URL,timeout);
                if(envelope!=null)
                {
                    resultString = (SoapPrimitive) envelope.getResponse();
                }

            } catch (IOException ioe) {
            }
            // no response is reported as a failure instead of crashing
            responseString = resultString != null ? resultString.toString() : "";
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only the exact reply "true" counts as success, so the empty string from a failed
            // call shows the error toast and the rows keep FLAG "1".
            progressBar.dismiss();

           if (result.equals("true")) {
                // Every order sent in the batch is marked as sent.
                dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set FLAG = '0' where FLAG = '1'");
                Toast.makeText(OrderSummary.this, "Order Submitted", Toast.LENGTH_SHORT).show();

                // Returns to HeadActivity with role and payroll, and clears the current task so
                // this screen does not stay on the back stack.
                Intent gotomainActivity = new Intent(OrderSummary.this, HeadActivity.class);
                gotomainActivity.putExtra("role", role);
                gotomainActivity.putExtra("payroll", payroll);
                gotomainActivity.putExtra("flag_app_start", true);
                gotomainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                gotomainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                gotomainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(gotomainActivity);
                finish();

            }
            else {
                Toast.makeText(OrderSummary.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Non-cancelable notice shown after a decision is saved locally but cannot be sent. OK returns
     * to HeadActivity without role or payroll extras, and setFlags replaces the two flags added
     * just before it, leaving only CLEAR_TASK and NEW_TASK.
     */
    public void alertforNoInternet(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("No internet connection. Orders will be sent when internet is available");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        Intent gotomainActivity = new Intent(OrderSummary.this, HeadActivity.class);

                        gotomainActivity.putExtra("flag_app_start", true);
                        gotomainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        gotomainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        gotomainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(gotomainActivity);
                        finish();

                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
