package com.peltavel.easegis.inc_recovery_wap.activity;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationListener;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    private RecyclerView rvIncPhotos;
    private IncRecPhotoAdapter incRecPhotoAdapter;

    private static final String TAG = IncDetailsActivity.class.getSimpleName();

    byte[] photo1;
    byte[] photo2;

    View layout_zdrp;
    Spinner spnMeterNo;
    Spinner spnSealNo;
    Spinner spnFlatNO;
    Spinner spPending, spPurposeOfInstallation;
    BarcodeEditText etNearestMeterNo, etTerminalCover, etMCB;
    BarcodeEditText eddNewMeter;
    EditText eddNewReadingKwh, etAckBy, eddCustomerContact, etReadingAtReconnection;
    private ReadingDataType readingDataType;
    private String readMode;
    private int etReadingAtReconnectionClickedCounter;
    private int OpticalRdgCounter;
    OrderDataDetails orderdata;
    int count;
    IncRecovery incRecoveryData;
    List<MasterModel> listPurposeOfInstallationNew;
    List<MasterModel> listReasonPending;
    RelativeLayout rlAddNewSection;
    TextView readingKWHTV, tvPremiseID, tvUsageType, tvRateCategory, tvLoadInKw, tvLoadInHP_CD, tvBillClass, tvSno;
    private Context context;
    public DbhelperINCR dbhelperINCR;
    private List<byte[]> photoList;

    /**
     * This is true only when the send flag is "0" and the error flag is "1". A null in either flag
     * gives false.
     */
    private boolean isOrderReopened() {
        if (incRecoveryData.getSapSendFlag() != null && incRecoveryData.getSapSendFlag().equals("0")) {
            if (incRecoveryData.getSapErrorFlag() != null && incRecoveryData.getSapErrorFlag().equals("1")) {
                return true;
            }
        }
        return false;
    }


    public int getPositionByValue(List<MasterModel> list, String value) {
        // This sorts the caller's list in place by id, ignoring case, so the index returned is a
        // position in the sorted order. Any adapter shown from this list must use that same order.
        // Every id must be non-null for the sort to work.
        Collections.sort(list, (t1, t2) -> t1.getId().compareToIgnoreCase(t2.getId()));
        for (int i = 0; i < list.size(); i++) {
            MasterModel model = list.get(i);

            // A coded entry matches on its bare id first. Otherwise the display text is compared
            // after trimming. For a coded entry that text is "id data", so id "01" with data
            // "Burnt" matches either "01" or "01 Burnt".
            if (model.isWithCode() && model.getId().equals(value)) {
                return i;
            }

            String item;
            if (model.isWithCode()) {
                item = model.getId() + " " + model.getData();
            } else {
                item = model.getData();
            }

            if (item == null) item = "";
            // A null value becomes "" only after the id check above. So a null value can still
            // match an entry whose text is null or blank.
            if (value == null) value = "";

            if (item.trim().equals(value.trim())) {
                return i;
            }
        }

        return -1;
    }

    public int getPositionByValueFromId(List<MasterModel> list, String value) {
        // This is the same in-place sort as getPositionByValue, but every entry here is matched on
        // its trimmed id alone.
        Collections.sort(list, (t1, t2) -> t1.getId().compareToIgnoreCase(t2.getId()));
        for (int i = 0; i < list.size(); i++) {
            MasterModel model = list.get(i);

            if (model.isWithCode() && model.getId().equals(value)) {
                return i;
            }

            String item = model.getId();

            if (item == null) item = "";
            if (value == null) value = "";

            if (item.trim().equals(value.trim())) {
                return i;
            }
        }

        return -1;
    }

    public void onReconnectionMeterClick() {
        // The counter is only incremented in the else branch. The first two taps therefore go
        // straight to optical reading, and from the third tap on the user chooses between optical
        // and manual.
        if (etReadingAtReconnectionClickedCounter >= 2) {

            // do something manual entry or optical reading
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(IncDetailsActivity.this);
            alertDialog.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            //open optical reading activity and do operation acc to that

                            Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;

                            String reconn_meter_no = incRecoveryData.getMeter_no();
                            // From this dialog the meter make type is sent as "", while the direct
                            // path below sends the stored meter type.
                            String newMeterType = "";
                            Log.e(TAG, "meter type: " + newMeterType);
                            readMode = "O";

                            intent.putExtra("KEY_CURRENT_METER_NO", reconn_meter_no);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            // The reading comes back through onActivityResult under request code
                            // 1111.
                            startActivityForResult(intent, 1111);
                        }
                    })

                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // switch the reading field to manual entry
                            readMode = "M";
                            // Manual mode makes the field editable by touch and drops its click
                            // handler, so later taps type into it instead of restarting the
                            // reading flow.
                            etReadingAtReconnection.setFocusableInTouchMode(true);
                            etReadingAtReconnection.setOnClickListener(null);
                            etReadingAtReconnection.requestFocus();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();

        } else {
            // do something optical reading
            etReadingAtReconnectionClickedCounter++;

            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;

            String reconn_meter_no = incRecoveryData.getMeter_no();
            String newMeterType = incRecoveryData.getMeter_Type();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", reconn_meter_no);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", newMeterType);
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * This fills the detail section for one sub-order. Labels come from the passed row, while lock
     * state comes from the stored row. Any value already stored is shown and locked; a null value
     * leaves its field editable.
     */
    public void setListDataT02(SubOrderData orderid) {

        eddNewMeter.setVisibility(View.GONE);
        etTerminalCover.setVisibility(View.GONE);
        layout_zdrp.findViewById(R.id.oldMeterNoLL).setVisibility(View.GONE);

        // The stored row is looked up by SUB_CA_NUMBER and is used below without a null check.
        SubOrderData suborder = dbhelperINCR.getSubOrder(orderid.getSUB_CA_NUMBER());

        List<AssignedMeter> listAssignedMeter = dbhelperINCR.getUnusedMeter(this.orderdata.getRATE_CATEGORY());
        List<String> strings = new ArrayList<>();
        for (AssignedMeter meter : listAssignedMeter) {
            // Leading zeros are trimmed before sorting, and the sort is by string. For example,
            // "0099" and "1200" become "99" and "1200", and "1200" sorts first.
            strings.add(trimLeadingZeros(meter.getMeter_no()));
        }
        Collections.sort(strings);
        //List of String to select first index that will be header for spinner
        strings.add(0, "--Select--");
        //Create array adapter and set it to spinner and set events for further use
        ArrayAdapter<String> meterAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, strings);
        spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
        spnMeterNo.setAdapter(meterAdapter);
        spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (count != 0) {
                    if (spnSealNo.getAdapter() != null)
                        if (spnSealNo.getSelectedItemPosition() != 0)
                            spPending.setEnabled(false);
                } else {
                    if (spnSealNo.getAdapter() != null)
                        if (spnSealNo.getSelectedItemPosition() == 0)
                            spPending.setEnabled(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //Create array adapter and set it to spinner and set events for further use
        List<AssignedSeal> listAssignedSeals = dbhelperINCR.getUnusedSeals();
        Collections.sort(listAssignedSeals, new Comparator<AssignedSeal>() {
            @Override
            public int compare(AssignedSeal assignedSeal, AssignedSeal t1) {
                return assignedSeal.getSeal_no().compareTo(t1.getSeal_no());
            }
        });
        // The placeholder seal is added after the sort so it keeps position 0.
        listAssignedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> sealAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, listAssignedSeals);
        spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
        spnSealNo.setAdapter(sealAdapter);
        spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // spPending is disabled only once both meter and seal are chosen, and re-enabled
                // only when both are back at position 0. A mixed state leaves it as it was.
                if (position != 0) {
                    if (spnMeterNo.getAdapter() != null)
                        if (spnMeterNo.getSelectedItemPosition() != 0) {
                            spPending.setEnabled(false);
                        }
                } else {
                    if (spnMeterNo.getAdapter() != null)
                        if (spnMeterNo.getSelectedItemPosition() == 0) {
                            spPending.setEnabled(true);
                        }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        List<SubOrderData> listSubOrders = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());
        List<SubOrderData> pendingList = new ArrayList<>();
        List<SubOrderData> plist = dbhelperINCR.getPendingFlatNoOfSubOrders(this.orderdata.getORDER_NO());
        List<String> flatNoList = new ArrayList<>();

        for (SubOrderData sub : plist) {
            flatNoList.add(sub.getSUB_HOUSE_NO());
        }
        flatNoList.add(0, "Select Flat");
        ArrayAdapter<String> flatNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, flatNoList);
        spnFlatNO.setAdapter(flatNoAdapter);

        int flatNoPosition = 0;
        for (int i = 0; i < spnFlatNO.getAdapter().getCount(); i++) {
            // If no flat matches, the placeholder at 0 is selected. If several match, the last one
            // wins.
            if (spnFlatNO.getItemAtPosition(i).toString().equalsIgnoreCase(orderid.getSUB_HOUSE_NO())) {
                flatNoPosition = i;
            }
        }
        tvSno.setText(orderid.getSUB_SRNO());
        tvUsageType.setText(orderid.getSUB_INSTALLATION_TYPE());
        tvPremiseID.setText(orderid.getSUB_PREMISES());
        tvRateCategory.setText(orderid.getSUB_RATE_CATEGORY());
        tvLoadInKw.setText(orderid.getSUB_LOAD_KW());
        tvLoadInHP_CD.setText(orderid.getSUB_LOAD_HP());
        tvBillClass.setText(orderid.getSUB_BILL_CLASS());
        spnFlatNO.setSelection(flatNoPosition);
        layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);
        if (suborder.getSUB_NEAREST_METER_NO() != null) {
            etNearestMeterNo.setText(suborder.getSUB_NEAREST_METER_NO());
            etNearestMeterNo.setEnabled(false);
        } else {
            etNearestMeterNo.setEnabled(true);
        }

        if (suborder.getSUB_METER_READING() != null) {
            eddNewReadingKwh.setText(suborder.getSUB_METER_READING());
            eddNewReadingKwh.setEnabled(false);

        } else {
            eddNewReadingKwh.setEnabled(true);
        }

        if (suborder.getSUB_MCB() != null) {
            etMCB.setText(suborder.getSUB_MCB());
            etMCB.setEnabled(false);
        } else {
            etMCB.setEnabled(true);
        }

        if (suborder.getSUB_ACK_BY() != null) {
            etAckBy.setText(suborder.getSUB_ACK_BY());
            etAckBy.setEnabled(false);
        } else {
            etAckBy.setEnabled(true);
        }

        if (suborder.getSUB_CUSTOMER_CONTACT() != null) {
            eddCustomerContact.setText(suborder.getSUB_CUSTOMER_CONTACT());
            eddCustomerContact.setEnabled(false);
        } else {
            eddCustomerContact.setEnabled(true);
        }

        int cx = 0;
        if (suborder.getSUB_PURPOSE_OF_INSTALLATION() != null) {
            int index = 0;
            for (MasterModel model : listPurposeOfInstallationNew) {
                // The selection is this entry's position in listPurposeOfInstallationNew, so the
                // spinner's adapter must list the same entries in the same order. The last
                // matching id wins, and 0 is used when none matches.
                if (model.getId().equalsIgnoreCase(suborder.getSUB_PURPOSE_OF_INSTALLATION()))
                    cx = index;
                index++;
            }
            spPurposeOfInstallation.setSelection(cx);
            spPurposeOfInstallation.setEnabled(false);
        } else {
            spPurposeOfInstallation.setEnabled(true);
        }
        int vl = 0;
        // A stored pending reason locks the whole form. With none, every field is re-enabled and
        // the pending spinner is reset to 0. This block runs before the meter and seal blocks, so
        // their locks still apply afterwards.
        if (suborder.getSUB_REASON_FOR_PENDING() != null) {
            int num = 0;
            for (MasterModel model : listReasonPending) {
                if (model.getId().equalsIgnoreCase(suborder.getSUB_REASON_FOR_PENDING()))
                    vl = num;
                num++;
            }
            spPending.setSelection(vl);
            spPending.setEnabled(false);
            spnMeterNo.setEnabled(false);
            spnSealNo.setEnabled(false);
            spPurposeOfInstallation.setEnabled(false);
            eddNewReadingKwh.setEnabled(false);
            etMCB.setEnabled(false);
            etAckBy.setEnabled(false);
            eddCustomerContact.setEnabled(false);
        } else {
            spPending.setEnabled(true);
            spPending.setSelection(0);
            spnMeterNo.setEnabled(true);
            spnSealNo.setEnabled(true);
            spPurposeOfInstallation.setEnabled(true);
            eddNewReadingKwh.setEnabled(true);
            etMCB.setEnabled(true);
            etAckBy.setEnabled(true);
            eddCustomerContact.setEnabled(true);
        }

        // A stored meter replaces the choices with a one-entry list holding only that meter, and
        // the spinner is locked. That entry sits at position 0, which the listener handles like
        // the placeholder.
        if (suborder.getSUB_METER_NO() != null) {
            List<String> dropDownData = new ArrayList<>();
            dropDownData.add(0, suborder.getSUB_METER_NO());
            //Create array adapter and set it to spinner and set events for further use
            ArrayAdapter<String> dataAdapterR = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, dropDownData);
            spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
            spnMeterNo.setAdapter(dataAdapterR);
            spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        if (spnSealNo.getAdapter() != null)
                            if (spnSealNo.getSelectedItemPosition() != 0)
                                spPending.setEnabled(false);
                    } else {
                        if (spnSealNo.getAdapter() != null)
                            if (spnSealNo.getSelectedItemPosition() == 0)
                                spPending.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spnMeterNo.setEnabled(false);
        } else {
            // The spinner is re-enabled only without a pending reason, so the lock set above
            // holds.
            if (suborder.getSUB_REASON_FOR_PENDING() == null)
                spnMeterNo.setEnabled(true);
        }
        // A stored terminal cover is shown the same way, as the only entry of a locked seal
        // spinner.
        if (suborder.getSUB_TERMINAL_COVER() != null) {
            List<AssignedSeal> dropDownData = new ArrayList<>();
            dropDownData.add(new AssignedSeal(suborder.getSUB_TERMINAL_COVER(), null, null, false, false, null, null));
            ArrayAdapter<AssignedSeal> dataAdapterS = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, dropDownData);
            spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
            spnSealNo.setAdapter(dataAdapterS);
            spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        if (spnMeterNo.getAdapter() != null)
                            if (spnMeterNo.getSelectedItemPosition() != 0) {
                                spPending.setEnabled(false);
                            }
                    } else {
                        if (spnMeterNo.getAdapter() != null)
                            if (spnMeterNo.getSelectedItemPosition() == 0) {
                                spPending.setEnabled(true);
                            }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spnSealNo.setEnabled(false);
        } else {
            if (suborder.getSUB_REASON_FOR_PENDING() == null)
                spnSealNo.setEnabled(true);
        }

        // Slot 0 of photoList is always an empty array. The stored photo is Base64-decoded into
        // slot 1. If decoding throws, photoList and the adapter are left as they were.
        if (suborder.getSUB_PHOTO() != null && !suborder.getSUB_PHOTO().isEmpty()) {
            byte[] img = null;
            try {
                img = Base64.decode(suborder.getSUB_PHOTO(), Base64.DEFAULT);
                photoList = new ArrayList<>();
                photoList.add(0, new byte[0]);
                photoList.add(1, img);
                incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                    @Override
                    public void removePhoto(int index) {
                        try {
                            photoList.remove(index);
                            // list.remove shifts later photos down one place. Only the photo1 and
                            // photo2 fields follow the index that was removed.
                            if (index == 1) {
                                photo1 = null;
                            } else if (index == 2) {
                                photo2 = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void addPhoto() {
                        if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without camera permission, access is requested under code 34623 and
                            // the camera is not opened on this tap.
                            ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                            Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                        } else {
                            openCamera();
                        }
                    }
                });
                rvIncPhotos.setAdapter(incRecPhotoAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored photo, the list holds only the empty slot 0.
            photoList = new ArrayList<>();
            photoList.add(0, new byte[0]);
            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int index) {
                    try {
                        photoList.remove(index);
                        if (index == 1) {
                            photo1 = null;
                        } else if (index == 2) {
                            photo2 = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addPhoto() {
                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                    }
                }
            });
            rvIncPhotos.setAdapter(incRecPhotoAdapter);
        }


        // Whenever a sub-order is loaded, the optical counter is reset and the reading mode
        // returns to "O".
        OpticalRdgCounter = 0;
        // With touch focus off, a tap runs zdinZdrpEtNewReading instead of opening the keyboard.
        eddNewReadingKwh.setFocusableInTouchMode(false);
        eddNewReadingKwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zdinZdrpEtNewReading();
            }
        });
        eddNewReadingKwh.requestFocus();
        readMode = "O";
        readingKWHTV.setText("Reading KWH - " + readMode);
        readingKWHTV.setTextColor(Color.GREEN);
    }


}
