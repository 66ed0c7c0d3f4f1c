package com.peltavel.easegis.ltptwo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.Utility.Common;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.meterreading.utils.Utils;
import com.valdenia.locationstatus.ReceiveLocation;

import meldarix.MeterDataListener;

public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,
        View.OnClickListener, MeterDataListener, ReceiveLocation {

    private boolean readingMissMatch = false;
    private ActivityIncDetailsZsipBinding detailsZsipBinding;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    GoogleApiClient mGoogleApiClient;
    private Common common;
    LTP2Recovery incRecoveryData;
    OrderDataDetailsltp2 orderdata;
    String logError;
    public String option;
    /**
     * signs and photo1 stay null until captured. Saving without a pending reason needs both to be
     * set.
     */
    byte[] signs = null;
    byte[] photo1 = null;

    public void MessageBox() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // OK reopens the preview with the order number as tuple key. Cancel only closes the
        // dialog.
        alertDialog.setPositiveButton("OK", (dialog, which) -> {
            navigateToWSTerminalScreenWithTupleOverwrite(true);
            dialog.dismiss();
        });

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // Setting Dialog Title
        alertDialog.setTitle("Fetch Meter Details");

        // Setting Dialog Message
        alertDialog.setMessage("Do you want to fetch meter 'nnnnn' data again ?");
        // Back press and outside taps cannot dismiss the dialog, so the user must pick OK or
        // Cancel.
        alertDialog.setCancelable(false);
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Both branches open the same preview with the order number. Only the tuple key differs: it is
     * the order number when true and "NA" when false.
     */
    public void navigateToWSTerminalScreenWithTupleOverwrite(boolean overwriteTuple) {
        Intent in;
        if (overwriteTuple) {
            in = new Intent(LtpTwoDetailsZSIPActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", orderdata.getORDER_NO());
            startActivity(in);
        } else {
            in = new Intent(LtpTwoDetailsZSIPActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", "NA");
            startActivity(in);
        }
    }

    // shows the order details on the screen
    public void setData() {
        // A failure in one setter skips all the fields after it and is only printed.
        try {
            detailsZsipBinding.tvdNamezsip.setText(orderdata.getNAME());
            detailsZsipBinding.txtCustomerNamezsip.setText(orderdata.getNAME());
            detailsZsipBinding.tvContractorDetails.setText(orderdata.getCONTACT_NO());
            detailsZsipBinding.tvdPermanentAddrzsip.setText(orderdata.getP_ADDRESS());
            detailsZsipBinding.tvdCorrespondenceAddrzsip.setText(orderdata.getC_ADDRESS());
            detailsZsipBinding.tvdMruNozsip.setText(orderdata.getMRU());
            detailsZsipBinding.tvdServiceNozsip.setText(orderdata.getSERVICE_NO());
            detailsZsipBinding.tvBasicStartDatezsip.setText(orderdata.getORDER_START_DATE());
            detailsZsipBinding.tvAppliedTariffzsip.setText(orderdata.getAPPLIED_TARIFF());
            detailsZsipBinding.tvOrderRemarkszsip.setText(orderdata.getORDER_REMARKS());
            detailsZsipBinding.edtContactNumber.setText(orderdata.getCONTACT_NO());
            detailsZsipBinding.eddNewMeterltptwoOldMeter.setText(orderdata.getMETER_NO());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isOrderReopened() {
        // The order counts as reopened only when the send flag is "0" and the error flag is "1". A
        // null flag counts as not reopened.
        return (incRecoveryData.getSapSendFlag() != null
                && incRecoveryData.getSapSendFlag().equals("0"))
                && (incRecoveryData.getSapErrorFlag() != null
                && incRecoveryData.getSapErrorFlag().equals("1"));
    }

    private boolean isJobStarted() {
        SharedPreferences sp = getSharedPreferences("work_order", MODE_PRIVATE);
        // This is true only when the order number stored under "started_order_no" equals this
        // order's number. A missing entry is compared as the empty default.
        return sp.getString("started_order_no", "")
                .equals(incRecoveryData.getOrder_no());

    }

    /**
     * Checks whether the device's location settings satisfy the location request.
     */
    protected void checkLocationSettings() {
        // The outcome arrives asynchronously in this activity's onResult, because the activity is
        // registered as the callback.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);

        result.setResultCallback(this);
    }

    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // This asks for updates every 10 s but accepts them as often as every 5 s.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // mLocationRequest must already be built by createLocationRequest before this runs.
        builder.addLocationRequest(mLocationRequest);
        // setAlwaysShow(true) shows the settings dialog without a "never" choice. setNeedBle(true)
        // also asks for Bluetooth low-energy scanning.
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();

    }

    public void compareOrderLocationWithCurrentLocationAndSave() {
        String latFromTerminal = orderdata.getLATITUDE();
        String lngFromTerminal = orderdata.getLONGITUDE();
        if (mLastLocation != null) {
            // The distance check runs only when both order coordinates are present (not "empty")
            // and both current coordinates are positive; otherwise the order is saved with no
            // warning.
            if (!latFromTerminal.equalsIgnoreCase("empty") && !lngFromTerminal.equalsIgnoreCase("empty")
                    && mLastLocation.getLatitude() > 0 && mLastLocation.getLongitude() > 0) {
                Location terminalLoc = new Location("ordLocation");
                terminalLoc.setLatitude(Double.parseDouble(latFromTerminal));
                terminalLoc.setLongitude(Double.parseDouble(lngFromTerminal));
                double dist = mLastLocation.distanceTo(terminalLoc);
                // distanceTo gives metres, so this warns when the device is more than 100 m from
                // the order's coordinates. UPDATE saves anyway and CLOSE saves nothing.
                if (dist > 100) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("It seems you are " + Math.round(dist) + "m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.")
                            .setCancelable(true)
                            .setTitle("Warning Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    validateSave("");
                                }
                            })
                            .setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else
                    validateSave("");
            } else
                validateSave("");
        } else
            validateSave("");
    }

    public void validateSave(String From) {
        // Nothing happens when orderdata is null or readingMissMatch is true.
        if (orderdata != null) {
            {
                try {
                    if (!readingMissMatch) {
                        if (!common.checkspinnerSelected(detailsZsipBinding.spPending)) {
                            // This is checked first. When purpose, structure type and terminal
                            // seal all pass, the confirmation opens without the contact, action,
                            // signature and photo checks below.
                            if ((common.checkspinnerSelected(detailsZsipBinding.spnPurposeCon)) &&
                                    (common.checkspinnerSelected(detailsZsipBinding.spnStructType)) &&
                                    common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal")
                            ) {
                                showFilledDetailsConfirmation();
                            } else {
                                if ((common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal"))
                                        && (common.checkspinnerSelected(detailsZsipBinding.spnPurposeCon))
                                        && (common.checkspinnerSelected(detailsZsipBinding.spnStructType))
                                        &&
                                        (common.checkContactNumber(detailsZsipBinding.edtContactNumber))
                                        && common.checkspinnerSelected(detailsZsipBinding.spActionOnSitezsip)
                                ) {
                                    if (signs == null) {
                                        common.validationAlertDialog(this, "Signature of Customer must be taken");
                                    } else if (photo1 == null) {
                                        common.validationAlertDialog(this, "please Capture Photo");
                                    } else {
                                        // these options also need the load details to be selected
                                        if (option.equalsIgnoreCase("ZSIP-P04") || option.equalsIgnoreCase("ZSIP-P06")
                                                || option.equalsIgnoreCase("ZSIP-P07") || option.equalsIgnoreCase("ZSIP-P13")
                                                || option.contains("ZDIV")) {

                                            if (common.checkspinnerSelected(detailsZsipBinding.spnLoadDetailsltp)) {
                                                showFilledDetailsConfirmation();
                                            }
                                        } else{
                                            if (signs != null && photo1 != null) {
                                                showFilledDetailsConfirmation();
                                            }

                                        }
                                    }
                                }
                            }
                        } else if (!common.checkspinnerSelected(detailsZsipBinding.spnPurposeCon) &&
                                !common.checkspinnerSelected(detailsZsipBinding.spnStructType)
                                && !common.checkspinnerSelected(detailsZsipBinding.spPending)
                                && !common.checkEmpty(detailsZsipBinding.etTerminalCoverltp2, "Enter terminal seal")
                                && signs == null
                                && photo1 == null) {
                            common.validationAlertDialog(this, "Please select the Mandatary values or Select Reason for Pending");
                        } else if ((detailsZsipBinding.spPending.getSelectedItemPosition() != 0)) {
                            saveData();
                        }

                    }

                } catch (Exception e) {
                    // Every exception thrown during validation or saving ends here. The user sees
                    // a toast and the error is appended, with a timestamp, to the "inc_err_log_"
                    // log.
                    Toast.makeText(this, "Unable to store order details.", Toast.LENGTH_LONG).show();
                    logError = "\nERROR in saveData " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
                    Utils.writeLog(this, logError, "inc_err_log_");
                }
            }
        }
    }


}
