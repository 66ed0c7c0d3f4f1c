package com.peltavel.easegis.inc_recovery_wap.activity;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.network.UpdateJobStartTimeAsync;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    EditText eddNewReadingKwh, eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6;
    Button btnNext, btnPrev, btnSkipNext, btnSkipPrev;
    RadioButton rbMeterRemoved;
    View layout_zdrp;
    LinearLayout lvInfo;

    OrderDataDetails orderdata;
    Spinner spnMeterNo, spnFlatNO;
    RelativeLayout rlStartJobContent, rlStartJob;
    ExpandableLayout elConsumerDetails;
    String Payroll_no;
    NestedScrollView layout_scrollView;
    boolean nextBtnFlag, prevBtnFlag;
    public String option;
    BarcodeEditText etNearestMeterNo;
    IncRecovery incRecoveryData;
    Location mLastLocation;
    private Context context;
    BarcodeEditText etTerminalCover, etMCB;
    List<SubOrderData> subOrderDataList;
    LinearLayout llZdrm2;
    /**
     * Index of the sub-order on screen, shared by subOrderDataList and listData.
     */
    int count;
    public boolean isMeterSealVerified;
    HashMap<String, String> stringData;
    ArrayList<HashMap<String, String>> listData;
    private RecyclerView rvIncPhotos;
    private List<byte[]> photoList;
    private IncRecPhotoAdapter incRecPhotoAdapter;

    public DbhelperINCR dbhelperINCR;
    SixMeterReadingTextWatcher readingTextWatcher1, readingTextWatcher2, readingTextWatcher3,
            readingTextWatcher4, readingTextWatcher5, readingTextWatcher6;

    /**
     * Captures for the sub-order on screen. The next and previous steps clear signs and photo1
     * once they are saved.
     */
    byte[] signs, photo1, photo2;

    /**
     * An order already marked started skips the location check and passes true, so its start is
     * not recorded again. Every other path also starts the job, except the warning dialog's CLOSE.
     */
    private void checkLocationBeforeStartingJob(SharedPreferences spCurrentJob, boolean isJobStarted) {
        String ordLatitude = orderdata.getLATITUDE();
        String ordLongitude = orderdata.getLONGITUDE();

        if (!isJobStarted) {
            if (mLastLocation != null) {
                // Order coordinates use the literal "empty" when missing, and any other value must
                // parse as a double. The device fix must be positive on both axes, so a fix at or
                // below zero latitude or longitude skips the distance check and starts the job
                // directly.
                if (
                        !ordLatitude.equalsIgnoreCase("empty") && !ordLongitude.equalsIgnoreCase("empty")
                                && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0
                ) {
                    Location locOrder = new Location("ordLocation");
                    locOrder.setLatitude(Double.parseDouble(ordLatitude));
                    locOrder.setLongitude(Double.parseDouble(ordLongitude));
                    double distInMetter = mLastLocation.distanceTo(locOrder);

                    // Beyond 100 metres the user is warned but may still start. The message rounds
                    // the distance, so 250.4 m reads "250m away". Choosing CLOSE leaves the job
                    // unstarted and the start screen in place.
                    if (distInMetter > 100) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                        builder.setMessage("It seems you are " + Math.round(distInMetter) + "m away" +
                                " from order location. Please try to update from exact order location. " +
                                "In case you update the order with your current location, we will send details for further verification.")
                                .setCancelable(true)
                                .setTitle("Warning Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("Start Job", (dialog, id) -> {
                                    startJob(spCurrentJob, false);
                                })
                                .setNegativeButton("CLOSE", (dialog, which) -> {
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        startJob(spCurrentJob, false);
                    }
                } else {
                    // For blank lat long order. move to next screen
                    startJob(spCurrentJob, false);
                }
            } else {
                startJob(spCurrentJob, false);
            }
        } else {
            startJob(spCurrentJob, true);
        }
    }

    private void startJob(SharedPreferences spCurrentJob, boolean isJobStarted) {
        // show the job content layout
        lvInfo.setVisibility(View.VISIBLE);
        rlStartJobContent.setVisibility(View.VISIBLE);
        rlStartJob.setVisibility(View.GONE);
        if (orderdata.getACTIVITY_TYPE().contains("ZREC")) {
            llZdrm2.setVisibility(View.VISIBLE);
        }
        elConsumerDetails.collapse(true);

        // commit writes synchronously, so isJobStarted sees this order as started at once.
        // Offline, the start time is kept only in the local database and neither network call is
        // made.
        if (!isJobStarted) {
            // updation of data into workorder sharedpreferences
            spCurrentJob.edit().putString("started_order_no", incRecoveryData.getOrder_no()).commit();
            // update started order no, date time into db
            String date_time = dbhelperINCR.updateJobStartedTime(incRecoveryData.getOrder_no());
            // When online, send the start time and call FR Authentication service
            if ((new ConnectionDetector(IncDetailsActivity.this)).isConnectingToInternet()) {
                new UpdateJobStartTimeAsync(context).execute(
                        Payroll_no,
                        incRecoveryData.getOrder_no(),
                        date_time
                );
                FRAuthCall();
            }
        }
    }

    /**
     * A single key holds the started order, so starting another order replaces it. Only one order
     * counts as started at a time.
     */
    private boolean isJobStarted() {
        SharedPreferences spCurrentJob = context.getSharedPreferences("work_order", MODE_PRIVATE);
        String order_no = spCurrentJob.getString("started_order_no", "");
        
        return order_no.equals(incRecoveryData.getOrder_no());
    }

    /**
     * Saves the form for the current sub-order into listData and the database, then steps count
     * back by one and loads that sub-order. This runs only while count is within 0..size.
     */
    private void previousSubOrderT02() {
        if (count >= 0 && count <= subOrderDataList.size()) {
           
            btnNext.setVisibility(View.VISIBLE);
            btnSkipNext.setVisibility(View.VISIBLE);

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(true);
            }

            stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);
            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }

            //  Update New reading if not edit. Else update edited value
            if (stringData.get("eddNewReadingKwh") == null) {
                if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                    stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                }
            }
            // These are cleared after being captured into the map, so a signature or photo does
            // not carry over to the sub-order shown next.
            signs = null;
            photo1 = null;

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(false);
            }

            String MeterNoFlag = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
            stringData.put("sub_flag_submit", MeterNoFlag);

            // listData is indexed by count, with one map per visited sub-order. The map is
            // appended only when the list is shorter than count + 1. For it to land at index
            // count, the list must then hold exactly count entries.
            if (listData.size() < count + 1) {
                listData.add(stringData);
            } else {
                listData.set(count, stringData);
            }
            String Flag = spnFlatNO.getSelectedItem().toString();
            saveSubOrderDataToDb(stringData, count, Flag);


            count--;
            int length = listData.size();
            
        }

        if (count >= 0 && count <= subOrderDataList.size()) {
            setListDataT02(subOrderDataList.get(count));

            // At the first sub-order there is nothing earlier, so the back buttons are hidden.
            if (count < 1) {
                btnPrev.setVisibility(View.GONE);
                btnSkipPrev.setVisibility(View.GONE);
            }
        }
        layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);

        layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);
        layout_zdrp.findViewById(R.id.llAddMeterDetails).setVisibility(View.VISIBLE);
        prevBtnFlag = false;
    }


    /**
     * Works like previousSubOrderT02, but also handles the terminal cover field and refills the
     * form from the values saved in listData for the earlier sub-order.
     */
    private void previousSubOrder() {
        if (count >= 0 && count <= subOrderDataList.size()) {
            
            btnNext.setVisibility(View.VISIBLE);
            btnSkipNext.setVisibility(View.VISIBLE);

            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(true);
            }
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(true);
            }

            HashMap<String, String> stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);

            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }


            //  Update New reading if not edit. Else update edited value
            if (stringData.get("eddNewReadingKwh") == null) {
                if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                    stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                }
            }
            signs = null;
            photo1 = null;

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(false);
            }
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(false);
            }

            String MeterNoFlag = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
            stringData.put("sub_flag_submit", MeterNoFlag);
            
            if (listData.size() < count + 1) {
                listData.add(stringData);
            } else {
                listData.set(count, stringData);
            }
            String Flag = spnFlatNO.getSelectedItem().toString();
            saveSubOrderDataToDb(stringData, count, Flag);

            count--;
            int length = listData.size();
            // After the decrement, count may be -1 when leaving the first sub-order. In that case
            // nothing is restored or loaded.
            if (length > count && count >= 0) {
                CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count));
            }


        }
        if (count >= 0 && count <= subOrderDataList.size()) {
            setListData(subOrderDataList.get(count));

            if (count < 1) {
                btnPrev.setVisibility(View.GONE);
                btnSkipPrev.setVisibility(View.GONE);
            }
        }

        layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }

    /**
     * Moves forward. It saves the current sub-order, including the nearest meter number, the meter
     * spinner choice and the first photo, resets the photo list, then loads the next sub-order.
     * Any exception is printed and swallowed, so a failure midway leaves the earlier steps
     * applied.
     */
    private void nextSubOrderT02() {
        try {
            if (count >= 0 && count < subOrderDataList.size()) {
              
                btnSkipPrev.setVisibility(View.VISIBLE);

                if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                    etMCB.enableEditText(true);
                }
                stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);
                if (option.contains("ZDRM-R02")) {
                    stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
                }
                //  Update New reading if not edit. Else update edited value
                if (stringData.get("eddNewReadingKwh") == null) {
                    if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                        stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                    }
                }
                if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                    etMCB.enableEditText(false);
                }
                String meterNoSubmit = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
                stringData.put("sub_flag_submit", meterNoSubmit);

                // A nearest meter number already stored on the sub-order wins. The typed value is
                // used only when that stored value is null.
                String nearestMeterNo = subOrderDataList.get(count).getSUB_NEAREST_METER_NO() == null ? etNearestMeterNo.getText().toString() : subOrderDataList.get(count).getSUB_NEAREST_METER_NO();
                stringData.put("sub_nearest_meter_no", nearestMeterNo);
                String position = spnMeterNo.getSelectedItem().toString();
                stringData.put("meterNoSpinner", position);

                if (photo1 != null) {
                    // Base64.DEFAULT wraps lines, so a 300-byte photo becomes 400 characters plus
                    // line breaks.
                    String encoded = Base64.encodeToString(photo1, Base64.DEFAULT);
                    stringData.put("sub_photo", encoded);
                }

                if (listData.size() > count) {
                    listData.set(count, stringData);
                    if (listData.size() > count + 1) {
                        CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count + 1));
                    }
                } else {
                    listData.add(stringData);
                }
                String Flag = spnFlatNO.getSelectedItem().toString();
                saveSubOrderDataToDb(stringData, count, Flag);
                signs = null;
                photo1 = null;
                // Reset the photo list for the next sub-order
                photoList = new ArrayList<>();
                photoList.add(0, new byte[0]);
                // A new adapter is built for each sub-order, so the photos of the previous one are
                // not shown.
                incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                    @Override
                    public void removePhoto(int position) {
                        try {
                            photoList.remove(position);
                            if (position == 1) {
                                photo1 = null;
                            } else if (position == 2) {
                                photo2 = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void addPhoto() {
                        // Without camera permission a request is made and the tap ends. The user
                        // has to tap add again once permission is granted.
                        if (ActivityCompat.checkSelfPermission(
                                IncDetailsActivity.this, Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                            Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        openCamera();
                    }
                });
                rvIncPhotos.setAdapter(incRecPhotoAdapter);
                count++;
                // The list is reloaded from the database after the save, and the size checks below
                // use this fresh list.
                subOrderDataList = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());
                // When count has moved past the last sub-order (count equals size), the last one
                // is shown again instead of reading out of range.
                if (subOrderDataList.size() >= count) {
                    if (!(subOrderDataList.size() == count)) {
                        setListDataT02(subOrderDataList.get(count));
                    } else {
                        setListDataT02(subOrderDataList.get(count - 1));
                    }

                }
                // Example: with three sub-orders, reaching count 2 makes 2 + 1 >= 3 and hides
                // skip-next.
                if (count + 1 >= subOrderDataList.size()) {
                    btnSkipNext.setVisibility(View.GONE);
                }
                layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                isMeterSealVerified = false;
            } else {
                btnNext.setVisibility(View.GONE);
                btnSkipNext.setVisibility(View.GONE);
            }
            nextBtnFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forward step for non-T02 orders. It shows the back buttons and hides both next buttons once
     * the last sub-order is on screen.
     */
    private void nextSubOrder() {
        if (count >= 0 && count < subOrderDataList.size()) {
           
            btnPrev.setVisibility(View.VISIBLE);
            btnSkipPrev.setVisibility(View.VISIBLE);

            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(true);
            }
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(true);
            }

            stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, IncDetailsActivity.this, signs, photo1);

            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }

            //  Update New reading if not edit. Else update edited value
            if (stringData.get("eddNewReadingKwh") == null) {
                if (!eddNewReadingKwh.getText().toString().isEmpty()) {
                    stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                }
            }
            signs = null;
            photo1 = null;

            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) {
                etMCB.enableEditText(false);
            }
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(false);
            }

            String MeterNoFlag = subOrderDataList.get(count).getSUB_FLAG_SUBMIT();
            stringData.put("sub_flag_submit", MeterNoFlag);


            if (listData.size() > count) {
                listData.set(count, stringData);

                // If the next sub-order was visited before, its saved values are put back into the
                // form.
                if (listData.size() > count + 1)
                    CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count + 1));

            } else {
                listData.add(stringData);
            }
            String Flag = spnFlatNO.getSelectedItem().toString();
            saveSubOrderDataToDb(stringData, count, Flag);
            count++;


            if (subOrderDataList.size() > count) {
                setListData(subOrderDataList.get(count));
            }
            if (count + 1 >= subOrderDataList.size()) {
                btnNext.setVisibility(View.GONE);
                btnSkipNext.setVisibility(View.GONE);
            }
            layout_scrollView.fullScroll(NestedScrollView.FOCUS_UP);

        } else {
            btnNext.setVisibility(View.GONE);
            btnSkipNext.setVisibility(View.GONE);
        }
    }

    /**
     * Watchers are created once and reused, so disabling removes the very instances that were
     * added. Enabling twice without a disable in between attaches each watcher twice.
     */
    private void toggleTextChangeListener(boolean isEnable) {
        if(readingTextWatcher1 == null) {
            readingTextWatcher1 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher2 == null) {
            readingTextWatcher2 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher3 == null) {
            readingTextWatcher3 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher4 == null) {
            readingTextWatcher4 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher5 == null) {
            readingTextWatcher5 = new SixMeterReadingTextWatcher();
        }
        if(readingTextWatcher6 == null) {
            readingTextWatcher6 = new SixMeterReadingTextWatcher();
        }

        if (isEnable) {
            eddMonth1.addTextChangedListener(readingTextWatcher1);
            // Calling afterTextChanged by hand processes the text already in the field, which
            // adding a watcher alone would not do.
            readingTextWatcher1.afterTextChanged(eddMonth1.getText());

            eddMonth2.addTextChangedListener(readingTextWatcher2);
            readingTextWatcher2.afterTextChanged(eddMonth2.getText());

            eddMonth3.addTextChangedListener(readingTextWatcher3);
            readingTextWatcher3.afterTextChanged(eddMonth3.getText());

            eddMonth4.addTextChangedListener(readingTextWatcher4);
            readingTextWatcher4.afterTextChanged(eddMonth4.getText());

            eddMonth5.addTextChangedListener(readingTextWatcher5);
            readingTextWatcher5.afterTextChanged(eddMonth5.getText());

            eddMonth6.addTextChangedListener(readingTextWatcher6);
            readingTextWatcher6.afterTextChanged(eddMonth6.getText());
        } else {
            eddMonth1.removeTextChangedListener(readingTextWatcher1);
            eddMonth2.removeTextChangedListener(readingTextWatcher2);
            eddMonth3.removeTextChangedListener(readingTextWatcher3);
            eddMonth4.removeTextChangedListener(readingTextWatcher4);
            eddMonth5.removeTextChangedListener(readingTextWatcher5);
            eddMonth6.removeTextChangedListener(readingTextWatcher6);
        }
    }

}
