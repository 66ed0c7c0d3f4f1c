/*
 * Shows how many rows each local lookup table holds, as one labelled line per table in a list
 * view. onCreate creates the database helper and starts an AsyncTask. onPreExecute shows a
 * cancelable progress dialog, doInBackground reads each table through DBHelper and takes the size
 * of the returned list, and onPostExecute dismisses the dialog and binds the lines. onDestroy
 * dismisses a dialog that is still showing when the activity goes away.
 */
package com.peltavel.easegis.oms.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;

import java.util.ArrayList;

public class OmsAppStatsActivity extends AppCompatActivity
{
    ListView appStatsListView;
    ArrayList<String> listItem;
    ProgressDialog dialog;
    private static DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oms_app_stats);
        try {
            // The action bar icon is optional; any failure here, such as there being no action
            // bar, is swallowed so the screen still loads.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        }
        catch (Exception w)
        {
        }

        appStatsListView = (ListView) findViewById(R.id.appStatsListView);
        // A static field, replaced on each onCreate and read by the background task.
        dbHelper = new DBHelper(getApplicationContext());
        new GetAppStatsAsyncTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity's window.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }
    private class GetAppStatsAsyncTask extends AsyncTask<Void, Void, ArrayList<String>>
    {
        @Override
        protected ArrayList<String> doInBackground(Void... voids)
        {
            try
            {
                // Each line is a padded label plus the size of the list its read method returns;
                // for example, a region table of 12 rows gives "Region         : 12".
                listItem = new ArrayList<>();
                listItem.add("Substation     : "+ String.valueOf(dbHelper.read_Data_Substation_Table().size()));
                listItem.add("Cluster        : "+ String.valueOf(dbHelper.read_Data_Cluster_Table().size()));
                listItem.add("Cable Size     : "+ String.valueOf(dbHelper.read_Data_Cable_Sizes_Table().size()));
                listItem.add("Cutout Rating  : "+ String.valueOf(dbHelper.read_Data_Cutout_Rating_Table().size()));
                listItem.add("Cutout Phase   : "+ String.valueOf(dbHelper.read_Data_Cutout_Phase_Table().size()));
                listItem.add("Region         : "+ String.valueOf(dbHelper.read_Data_Region_Table().size()));
                listItem.add("Service Status : "+ String.valueOf(dbHelper.read_Data_Service_Status_Table().size()));
                listItem.add("Rating         : "+ String.valueOf(dbHelper.read_Data_Rating_Table_All().size()));
                listItem.add("Wire Type      : "+String.valueOf(dbHelper.read_Data_Wire_Type_Table().size()));
                listItem.add("Fault Fuse     : "+String.valueOf(dbHelper.read_Data_Fault_Fuse_Table().size()));
                listItem.add("Serial Nos.    : "+String.valueOf(dbHelper.read_Data_Serial_No_Table().size()));
                listItem.add("Supply DECD.    : "+String.valueOf(dbHelper.read_Data_Supply_DisconnectedFrom_Table().size()));
                listItem.add("Theft OBS.    : "+String.valueOf(dbHelper.read_Data_Theft_Observed_In_Table().size()));
                listItem.add("Pillar.    : "+String.valueOf(dbHelper.read_Data_Pillar().size()));

                return listItem;
            }
            catch (Exception exc)
            {
                return null;
            }
        }
        protected void onPreExecute()
        {
            dialog= ProgressDialog.show(OmsAppStatsActivity.this, "", "getting app stats...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    // Backing out cancels the task; AsyncTask then calls onCancelled instead of
                    // onPostExecute, so the list is not filled.
                    GetAppStatsAsyncTask.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        protected void onPostExecute(ArrayList<String> appstats)
        {
            try
            {
                // The check covers a dialog that was already closed by cancelling.
                if(dialog.isShowing())
                    dialog.dismiss();

                if(appstats!=null)
                {
                    // listItem is the same list that was returned as appstats.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(OmsAppStatsActivity.this, android.R.layout.simple_spinner_dropdown_item, listItem);
                    appStatsListView.setAdapter(adapter);
                }
            }
            catch (Exception e)
            {
                // Only a failure while binding the list reaches this toast; background failures
                // end at the null check above.
                Toast.makeText(OmsAppStatsActivity.this,"Error in fetching App Stats.Please try again",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
