package com.peltavel.easegis.ltptwo.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;

public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements
    LocationListener, com.google.android.gms.location.LocationListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    ResultCallback<LocationSettingsResult>, ReceiveLocation {

  private DbHelperLtp db;

  private OrderDataDetailsltp2 model;

  private byte[] signs, photo1, photo2, photo3, photo4, photo5, photo6;

  SharedPreferences getWorkingOrder;

  ProgressDialog dialog;

  String resStr;

  private String oldMtrRdgMode,newMtrRdgMode;

  /**
   * Stores the order data, signature and photos in the local database, marks the order as
   * updated, clears the saved work-order state and reports failures on the UI thread.
   */
  private void saveToDB() {

    boolean inserted = false;

    // Empty byte arrays are stored as null
    inserted = db.Add_Updated_Orders(model.getORDER_NO(), model.getORDER_TYPE(),
        model.getPLANNER_GROUP(), resStr,
        (signs == null || signs.length <= 0) ? null : signs,
        (photo1 == null || photo1.length <= 0) ? null : photo1,
        (photo2 == null || photo2.length <= 0) ? null : photo2,
        (photo3 == null || photo3.length <= 0) ? null : photo3,
        (photo4 == null || photo4.length <= 0) ? null : photo4,
        (photo5 == null || photo5.length <= 0) ? null : photo5,
        (photo6 == null || photo6.length <= 0) ? null : photo6, "0",model.getACTIVITY_TYPE(),oldMtrRdgMode,newMtrRdgMode);

    if (inserted) {
      // The order is flagged only after its row was inserted, so a failed insert never leaves an
      // order marked as updated.
      boolean updated = db.update_flag_order(model.getORDER_NO());
      if (updated) {
        getWorkingOrder = getSharedPreferences("work_order", 0);
        // clear() wipes every key in "work_order", not only started_order_no, and runs only when a
        // started order is recorded.
        if (getWorkingOrder.contains("started_order_no")) {
          SharedPreferences.Editor editor = getSharedPreferences("work_order", 0).edit();
          editor.clear();
          // commit() writes synchronously, so the cleared state is saved before finish() closes
          // the screen.
          editor.commit();
        }
        // Dialog changes must run on the UI thread; runOnUiThread runs this at once there or posts
        // it from another thread.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
          }
        });

        // The screen closes only when both the insert and the flag update succeed.
        finish();
      } else {
        runOnUiThread(new Runnable() {
          @Override public void run() {
            Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Failed to update data",
                Toast.LENGTH_SHORT).show();
          }
        });
      }
    } else {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Failed to insert data",
              Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

}
