package com.peltavel.easegis.inc_recovery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery.adapter.IncPhotoAdapter;
import com.peltavel.easegis.inc_recovery.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Shows an order's details and restores saved form values. It implements both the Android and the
 * Play services location listener interfaces.
 */
public class IncDetailsActivity extends MyBaseActivity implements

        LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>{

    TextView tvdName, tvdPermanentAddr, tvdCorrespondenceAddr,tvdMruNo, tvdServiceNo, tvBasicStartDate, tvAppliedTariff, tvdapplicationno, tvdno_mtr_fr_power, tvdca_no,tvdsupplypurpose,
            tvdnoofmeters, tvdnoofpremises, tvdappliedloadinkw, tvdRateCategory, tvdnearestmeterno, tvdnearestconsumerno, tvMeterNoMultiple, tvCaNumber;
    TextView tvdoldMeterDetails, tvdMeterMake, tvdMeterSize;
    CheckBox cbMeterReplacement;
    TextView tvdCustomerDetails;

    LinearLayout lldSignature;
    ImageView ac_imageview;
    LinearLayout llAbnormalitiesOthers;
    EditText  etEasycheck, etNearestMeterNo, etOldMeterReading, etReadingAtRemoval, etAckBy,
            eddOrderRemarks, etAdditionalRemarks, eddSealNo, etAbnormalitiesOthers;
    EditText eddCustomerContact;
    Button btnAddNewMeter;
    TableLayout loadTableLayout;
    EditText eddMonth1,eddMonth2,eddMonth3,eddMonth4,eddMonth5,eddMonth6;
    RadioButton rbMeterRemoved, rbMeterNotRemoved;
    BarcodeEditText etTerminalCover, etMCB;
    Spinner spnStructType,spnPurposeCon, spnReplaceMeter, spPurposeOfInstallation, spRemarks;
    MultiSelectionSpinner spnAbnormalities;
    Spinner spPending;
    ArrayAdapter<MasterModel> adapterPendingCustomer;
    EditText eddNewMeter, eddNewMeterSize, eddNewMeterMake, eddNewReadingKwh;
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    IncRecovery incRecoveryData;
 private List<byte[]> photoList;
    private IncPhotoAdapter incPhotoAdapter;
    String option;
    DbhelperINCR dbhelperINCR;
    OrderDataDetails orderdata;
    ExpandableLayout elConsumerDetails;
    HashMap<String, String> hashClasses;
    /**
     * Keys reading11..reading16 hold the first meter's six readings and reading21..reading26 the
     * second's.
     */
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings;
    byte[] signs, photo1;
    HashMap<String, List<MasterModel>> MapMasterModel;
    List<MasterModel> remarksList,abnormalitiesList;

    public void setData(){
        tvdName.setText(orderdata.getNAME());
        // ZSIP options show the contact number in the CA field in place of the contract account.
        tvCaNumber.setText(option.contains("ZSIP")?orderdata.getCONTACT_NO():orderdata.getCONTRACT_ACCOUNT());
        tvdPermanentAddr.setText(orderdata.getP_ADDRESS());
        tvdCorrespondenceAddr.setText(orderdata.getC_ADDRESS());
        tvdMruNo.setText(orderdata.getMRU());
        tvdServiceNo.setText(orderdata.getSERVICE_NO());
        tvBasicStartDate.setText(orderdata.getORDER_START_DATE());
        tvAppliedTariff.setText(orderdata.getAPPLIED_TARIFF());
        // An exact match on "ZDIN" is required here, while the ZDRP/ZDRM check below uses
        // contains.
        if (orderdata.getORDER_TYPE().equals("ZDIN")){
            tvdapplicationno.setText(orderdata.getAPPLICATION_NO());
            tvdno_mtr_fr_power.setText(orderdata.getNO_OF_METER_FOR_POWER());
            tvdca_no.setText(orderdata.getCONTRACT_ACCOUNT());
            tvdsupplypurpose.setText("");
            tvdnoofmeters.setText(orderdata.getNO_OF_METER_FOR_LIGHTNING());
            tvdnoofpremises.setText(orderdata.getNO_OF_PREMISIES());
            tvdappliedloadinkw.setText(orderdata.getAPPLIED_LOAD_IN_KW());
            tvdRateCategory.setText(orderdata.getRATE_CATEGORY());
            eddSealNo.setText(orderdata.getSEAL_NO());
            // For activity T03 the nearest-meter row is relabelled and shows the old meter number.
            if (orderdata.getACTIVITY_TYPE().equals("T03")){
                ((TextView)findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Old Meter Reading");
                tvdnearestmeterno.setText(orderdata.getOLD_METER_NO());
            }else{
                ((TextView)findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Nearest Meter No");
                tvdnearestmeterno.setText(orderdata.getNO_NEAREST_METER_NO());
            }
            tvdnearestconsumerno.setText(orderdata.getNO_NEAREST_CONSUMER_NO());
        }

        if (orderdata.getORDER_TYPE().contains("ZDRP")||orderdata.getORDER_TYPE().contains("ZDRM")){
            eddSealNo.setText(orderdata.getSEAL_NO());
        }
        if (orderdata.getORDER_TYPE().equals("ZDIV")||orderdata.getORDER_TYPE().equals("ZSIP")){
            tvMeterNoMultiple.setText("Meter no :- "+orderdata.getMETER_NO());
        }

        tvdoldMeterDetails.setText(orderdata.getOLD_METER_NO());
        tvdMeterMake.setText(orderdata.getOLD_METER_MAKE());
        tvdMeterSize.setText(orderdata.getOLD_METER_SIZE());


        // Saved form values are restored only when the SAP error flag is exactly "1". A null or
        // any other value skips the whole block.
        if (incRecoveryData.getSapErrorFlag()!=null&&incRecoveryData.getSapErrorFlag().equals("1")){
            try {
                // The saved form values come back as one '^'-separated row
                String row = dbhelperINCR.getUpdatedOrderData(orderdata.getORDER_NO());
                // The limit -1 keeps trailing empty fields, so every value stays at its fixed
                // column index. The guards below turn any column the row lacks into "".
                String[] columns = row.split("\\^",-1);
                String column0 = columns.length > 0 ? columns[0] : "";
                String column1 = columns.length > 1 ? columns[1] : "";
                String column2 = columns.length > 2 ? columns[2] : "";
                String column3 = columns.length > 3 ? columns[3] : "";
                String column4 = columns.length > 4 ? columns[4] : "";
                String column5 = columns.length > 5 ? columns[5] : "";
                String column6 = columns.length > 6 ? columns[6] : "";
                String column7 = columns.length > 7 ? columns[7] : "";
                String column8 = columns.length > 8 ? columns[8] : "";
                String column9 = columns.length > 9 ? columns[9] : "";
                String column10 = columns.length > 10 ? columns[10] : "";
                String column11 = columns.length > 11 ? columns[11] : "";
                String column12 = columns.length > 12 ? columns[12] : "";
                String column13 = columns.length > 13 ? columns[13] : "";
                String column14 = columns.length > 14 ? columns[14] : "";
                String column15 = columns.length > 15 ? columns[15] : "";
                String column16 = columns.length > 16 ? columns[16] : "";
                String column17 = columns.length > 17 ? columns[17] : "";
                String column18 = columns.length > 18 ? columns[18] : "";
                String column19 = columns.length > 19 ? columns[19] : "";
                String column20 = columns.length > 20 ? columns[20] : "";
                String column21 = columns.length > 21 ? columns[21] : "";
                String column22 = columns.length > 22 ? columns[22] : "";
                String column23 = columns.length > 23 ? columns[23] : "";
                String column24 = columns.length > 24 ? columns[24] : "";
                String column25 = columns.length > 25 ? columns[25] : "";
                String column26 = columns.length > 26 ? columns[26] : "";
                String column27 = columns.length > 27 ? columns[27] : "";
                String column28 = columns.length > 28 ? columns[28] : "";
                String column29 = columns.length > 29 ? columns[29] : "";
                String column30 = columns.length > 30 ? columns[30] : "";
                String column31 = columns.length > 31 ? columns[31] : "";
                String column32 = columns.length > 32 ? columns[32] : "";

                // The ZDIN-T02 and ZDRM-R02 options restore nothing from the saved row.
                if (!option.contains("ZDIN-T02")&&!option.contains("ZDRM-R02")){
                    if (!option.contains("ZSIP")){
                        eddNewMeter.setText(column0);
                        eddNewMeterSize.setText(column1);
                        eddNewMeterMake.setText(column2);
                        eddNewReadingKwh.setText(column3);
                        // Replays the add-meter action so the added-meter view is rebuilt. This
                        // happens only when a new meter number was saved, and never for ZDIV.
                        if (!column0.isEmpty()&&!option.contains("ZDIV")){
                            btnAddNewMeter.performClick();
                        }

                    }
                    eddCustomerContact.setText(column4);
                    eddSealNo.setText(column5);
                    etTerminalCover.setText(column6);
                    etMCB.setText(column7);

                    // The removal reason is restored only when that spinner exists and is visible
                    // for this option.
                    if (spnReplaceMeter != null&&spnReplaceMeter.getVisibility()==View.VISIBLE){
                        if (!spnReplaceMeter.getSelectedItem().toString().equals("--Select--")){
                            // Keeps the part before the first letter, so "12 Meter burnt" becomes
                            // "12 ". getPositionByValue trims before comparing. This runs only
                            // when the spinner already shows something other than "--Select--".
                            String[] code = column8.split("[a-zA-Z].+");
                            column8 = code[code.length-1];
                        }
                        spnReplaceMeter.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"), column8));
                    }
                    if (option.contains("ZDIV")||option.contains("ZSIP")){
                        try {
                            // column9 lists meters separated by ",", each holding six
                            // "*"-separated readings. For example,
                            // "10*20*30*40*50*60,11*21*31*41*51*61" fills reading11..16 and
                            // reading21..26. Every meter after the first writes the reading2x
                            // keys, so the last one wins. A meter with fewer than six parts throws
                            // here, and the month fields are then left unset.
                            String[] multipleMeter = column9.split(",");
                            int i=0;
                            for (String s : multipleMeter) {
                                String[] m = s.split("\\*", -1);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading11" : "reading21", m[0]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading12" : "reading22", m[1]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading13" : "reading23", m[2]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading14" : "reading24", m[3]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading15" : "reading25", m[4]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading16" : "reading26", m[5]);
                                i++;
                            }

                            // Text-change handling is switched off while the saved readings are
                            // written back and switched on again afterwards. The order of these
                            // calls matters.
                            toggleTextChangeListener(false);
                            eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading11"));
                            eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading12"));
                            eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading13"));
                            eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading14"));
                            eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading15"));
                            eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading16"));
                            toggleTextChangeListener(true);

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        try {

                            // column10 holds "*"-separated entries of comma-separated fields.
                            // Field 1 is the key and field 2 the value, and field 0 is ignored.
                            // For example, "a,LT1,5*b,LT2,3" gives {LT1=5, LT2=3}, and a repeated
                            // key keeps its later value. Headers are added only for a non-empty
                            // map, but addTable runs either way.
                            String[] tableValues = column10.split("\\*");
                            for (String value:tableValues){
                                String[] item = value.split(",",-1);
                                hashClasses.put(item[1],item[2]);
                            }
                            if (hashClasses.size()!=0){
                                addHeaders();
                                loadTableLayout.setVisibility(View.VISIBLE);
                            }else{
                                loadTableLayout.setVisibility(View.GONE);
                            }
                            addTable(hashClasses);
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        try {

                            // column11 holds "*"-separated abnormality ids, and each is turned
                            // into its position in abnormalitiesList. An empty column fails
                            // parseInt, so no selection is restored.
                            String[] abNormalities = column11.trim().split("\\*",-1);
                            int[] abNormalitiesIndex = new int[abNormalities.length];
                            for (int i=0;i<abNormalities.length;i++){
                                int a  =Integer.parseInt(abNormalities[i]);
                                for (int j=0;j<=abnormalitiesList.size();j++){
                                    if (a == Integer.parseInt(abnormalitiesList.get(j).getId())){
                                        abNormalitiesIndex[i] = j;
                                        break;
                                    }
                                }
                            }
                            spnAbnormalities.setSelection(abNormalitiesIndex);

                            for (Integer idx: spnAbnormalities.getSelectedIndicies()){
                                // Selecting the last entry of abnormalitiesList is what reveals
                                // the free-text "others" field.
                                if (idx==abnormalitiesList.size()-1){
                                    llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if (option.contains("ZSIP")){
                            spnPurposeCon.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_CONNECTION_PURPOSE"), column12));
                            spnStructType.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_STRUCTURE_TYPE"), column13));
                        }
                        eddOrderRemarks.setText(column15);
                        etEasycheck.setText(column29);
                        etAdditionalRemarks.setText(column27);
                        // The remarks spinner is matched against column15, the same column that
                        // fills the order remarks text.
                        spRemarks.setSelection(getPositionByValue(remarksList, column15));
                        etAbnormalitiesOthers.setText(column28);
                    }

                    if (option.contains("ZDRM")){
                        eddOrderRemarks.setText(column15);
                        // "1" checks removed and "0" checks not removed. Any other value leaves
                        // both unchecked.
                        rbMeterRemoved.setChecked(column32.equals("1"));
                        rbMeterNotRemoved.setChecked(column32.equals("0"));
                        etReadingAtRemoval.setText(column30);


                    }
                    if (option.contains("ZDIV")){
                        if (cbMeterReplacement!=null){
                            cbMeterReplacement.setChecked(column14.equals("true"));
                        }
                    }
                    if (option.contains("ZDIN")){
                        spPurposeOfInstallation.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL"), column31));
                    }
                    if (option.contains("ZDRP")){
                        etOldMeterReading.setText(column24);
                    }
                    if (option.contains("ZDIN-T01")||option.contains("ZDIN-T03")){
                        etNearestMeterNo.setText(column25);
                    }
                    etAckBy.setText(column26);

                    // The reason list must match whichever adapter the pending spinner currently
                    // holds, or the index would point into the wrong list.
                    spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer)?listReasonPendingCustomer:listReasonPending, column20));

                    // Signature and photo are loaded as a later message on this handler's looper,
                    // after setData has returned. View updates for the signature go through
                    // runOnUiThread.
                    Handler handler = new Handler();
                    handler.post(() -> {
                        try {

                            HashMap<String,byte[]> data = dbhelperINCR.getUpdatedOrderSignAndPhoto(orderdata.getORDER_NO());
                             signs = Base64.decode(data.get("column_signature"), Base64.DEFAULT);
                            if (signs != null && signs.length > 0) {
                                Bitmap image = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                                runOnUiThread(() -> {
                                    lldSignature.setVisibility(View.VISIBLE);
                                    // Scaled to a fixed 500x500, which ignores the source aspect
                                    // ratio.
                                    ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(image, 500, 500, false));
                                });

                            }
                            photo1 = Base64.decode(data.get("column_photo1"), Base64.DEFAULT);

                            if (photo1 != null && photo1.length > 0){
                                photoList.add(photo1);
                                // Notifies position 1, which is right only if photoList held
                                // exactly one item before this append.
                                incPhotoAdapter.notifyItemInserted(1);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts the passed list in place by id, ignoring case, so the returned index is a position in
     * that sorted order and the list's order changes for anything else backed by it. Ids compare
     * as text, so "10" sorts before "9". An item with a code matches str1 on its id alone or on
     * "id data" after trimming; an item without one matches on data. For example, id "05" with
     * data "Burnt" matches "05" or " 05 Burnt ". A null str1 counts as "". Returns -1 when nothing
     * matches.
     */
    public int getPositionByValue(List<MasterModel> spinnerList, String str1) {
        Collections.sort(spinnerList, (o1, o2) -> o1.getId().compareToIgnoreCase(o2.getId()));

        for (int i = 0; i < spinnerList.size(); i++) {
            MasterModel s = spinnerList.get(i);
            String str2 = "";

            if (s.isWithCode() && s.getId().equals(str1)) {
                return i;
            } else if (s.isWithCode()) {
                str2 = s.getId() + " " + s.getData();
            } else {
                str2 = s.getData();
            }

            str2 = (str2 == null) ? "" : str2;
            str1 = (str1 == null) ? "" : str1;
            if (str2.trim().equals(str1.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Refills the customer and form views from one sub-order. ZDIN and ZDRM fields are set only
     * for those sub-order types.
     */
    public void setListData(SubOrderData subOrderData){




        try {
            // While the panel is collapsed, its header shows the sub-order name in place of the
            // title.
            tvdCustomerDetails.setText(elConsumerDetails.isExpanded()?"Customer Details":subOrderData.getSUB_NAME());
            tvdName.setText(subOrderData.getSUB_NAME());
            tvCaNumber.setText(subOrderData.getSUB_CA_NUMBER());
            tvdPermanentAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdCorrespondenceAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdMruNo.setText(subOrderData.getSUB_MRU());
            tvdServiceNo.setText(subOrderData.getSUB_SERVICE_NO());

            if (subOrderData.getSUB_ORDER_TYPE().equals("ZDIN")){
                tvdapplicationno.setText(subOrderData.getSUB_APPLICATION_NO());
                tvdno_mtr_fr_power.setText(subOrderData.getSUP_NO_METERS_FOR_POWER());
                tvdca_no.setText(subOrderData.getSUB_CA_NUMBER());
                tvdsupplypurpose.setText(subOrderData.getSUB_PURPOSE_OF_SUPPLY());
                tvdnoofmeters.setText(subOrderData.getSUP_NO_METERS_FOR_LIGHTNING());
                tvdnoofpremises.setText(subOrderData.getSUB_PREMISES());
                tvdappliedloadinkw.setText(subOrderData.getSUP_APPLIED_LOAD_IN_KWH());
                tvdRateCategory.setText(subOrderData.getSUB_RATE_CATEGORY());
                tvdnearestmeterno.setText(subOrderData.getSUP_NEAREST_METER_NO());
                tvdnearestconsumerno.setText(subOrderData.getSUP_NEAREST_CONSUMER_NO());
                etNearestMeterNo.setText(subOrderData.getSUB_NEAREST_METER_NO());
                eddNewMeter.setText(subOrderData.getSUB_METER_NO());
                eddNewReadingKwh.setText(subOrderData.getSUB_METER_READING());
                int position = getPositionByValue(MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL"), subOrderData.getSUB_PURPOSE_OF_INSTALLATION());
                // An unmatched purpose falls back to the first entry instead of passing -1.
                spPurposeOfInstallation.setSelection(position==-1?0:position);
            }
            if (subOrderData.getSUB_ORDER_TYPE().equals("ZDRM")){
                etReadingAtRemoval.setText(subOrderData.getSUB_READING_AT_REMOVAL());
                spnReplaceMeter.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"), subOrderData.getSUB_REASON_FOR_METER_REMOVAL()));
                eddOrderRemarks.setText(subOrderData.getSUB_APP_ORDER_REMARKS());
            }

            etTerminalCover.setText(subOrderData.getSUB_TERMINAL_COVER());
            etMCB.setText(subOrderData.getSUB_MCB());
            etAckBy.setText(subOrderData.getSUB_ACK_BY());
            eddCustomerContact.setText(subOrderData.getSUB_CUSTOMER_CONTACT());
            spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer)?listReasonPendingCustomer:listReasonPending, subOrderData.getSUB_REASON_FOR_PENDING()));

            String SUB_SIGNATURE = subOrderData.getSUB_SIGNATURE();
            String SUB_PHOTO = subOrderData.getSUB_PHOTO();

            Handler handler = new Handler();
            handler.post(() -> {
                try {
                    if(SUB_SIGNATURE != null && !SUB_SIGNATURE.isEmpty() ) {
                        byte[] decodedString = Base64.decode(SUB_SIGNATURE, Base64.DEFAULT);
                        signs = decodedString;
                        if(signs != null && signs.length > 0){
                            Bitmap image = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                            runOnUiThread(() -> {
                                lldSignature.setVisibility(View.VISIBLE);
                                ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(image, 500, 500, false));
                            });
                        }
                    }else{ac_imageview.setImageBitmap(null);
                        lldSignature.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Index 1 holds the sub-order photo. The previous one is removed first so that
                    // switching sub-orders replaces it instead of piling up, and index 0 is never
                    // touched. add(1, ...) needs at least one item already in the list.
                    if(photoList.size() > 1){
                        photoList.remove(1);
                        incPhotoAdapter.notifyItemRemoved(1);
                    }
                    if(SUB_PHOTO != null && !SUB_PHOTO.isEmpty() ) {
                        byte[] decodedString = Base64.decode(SUB_PHOTO, Base64.DEFAULT);
                        photo1 = decodedString;
                        if(photo1 != null && photo1.length > 0){

                            photoList.add(1, photo1);
                            incPhotoAdapter.notifyItemInserted(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }



    }

}
