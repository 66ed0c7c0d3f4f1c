/*
 * Asks the user to confirm, asks CheckClearDataFlag whether this user may clear data, and if so
 * wipes the app's data through ActivityManager. Choosing No just closes the screen. Choosing Yes
 * runs the check, whose callbacks show a blocking progress dialog and then either clear the data
 * or show a refusal; in both cases the screen closes. If the system call fails or throws, the
 * app's settings page is opened so the user can clear the data by hand.
 */
package com.peltavel.easegis.dashboard.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.network.CheckClearDataFlag;

public class ClearDataActivity extends AppCompatActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_data);
        context = this;

        new AlertDialog.Builder(context)
                .setTitle("Clear data")
                .setIcon(R.drawable.ic_delete_black_24dp)
                .setMessage("This will clear all the app data.\n Do you want to continue?")
                .setNegativeButton("No",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }}
                ).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkClearDataFlag();
            }
        }).show();
    }

    private void checkClearDataFlag() {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Checking clear data flag");
        pd.setIndeterminate(true);
        // The dialog is not cancellable, so the user cannot dismiss it while the check runs;
        // processFinish is what dismisses it.
        pd.setCancelable(false);

        new CheckClearDataFlag(context,new CheckClearDataFlag.AsyncResponse() {
            @Override
            public void processStarted() {
                pd.show();
            }

            @Override
            public void processFinish(String result) {
                // Only the exact, case-sensitive string "true" allows clearing. Any other text,
                // such as "True" or an error message, leads to the refusal toast.
                if(result.equals("true")){
                    // The toast is shown first because a successful clear ends the app's process,
                    // after which nothing else here runs.
                    Toast.makeText(context, "Please reopen app manually.", Toast.LENGTH_LONG).show();
                    clearAppDataViaAPI();
                }else{
                    Toast.makeText(context, "You are not authorized to clear data.", Toast.LENGTH_SHORT).show();
                }
                pd.dismiss();
                finish();
            }
        }).execute();

    }

    private void clearAppDataViaAPI() {
        try {
            // clearApplicationUserData returns false when the request could not be made. Both that
            // case and an exception fall back to the settings page.
            if (((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData()) {
                Toast.makeText(context, "App data cleared", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Failed to clear data. Please manually clear data from settings", Toast.LENGTH_SHORT).show();
                openAppSettings();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Failed to clear data. Please manually clear data from settings", Toast.LENGTH_SHORT).show();
            openAppSettings();
        }

    }

    private void openAppSettings(){
        // Opens the system details page for this app's own package, where storage can be cleared
        // manually.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void clearAppData() {
    }
}
