/*
 * Shows consumer account rows in a RecyclerView, drawing the delivery status as either a
 * tick-button row or a single delivered or not-delivered label, and painting POD-flagged rows
 * orange. Tapping the CA number or name opens a bottom sheet. ResubmitDialog asks to change a
 * delivered bill to "0" and checks that the row's home address is near the stored POD point. It
 * then opens CADetailsActivity for POD-flagged rows, or sends the change to a SOAP service through
 * AsyncGetPODStatus. The shared fields caNo, bdStatus, billMonth and selectedPos carry the chosen
 * row into that task, which records the outcome through DBHelper and redraws the list.
 */
package com.peltavel.easegis.bdapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.Utils.Utils;
import com.peltavel.easegis.bdapp.activity.CADetailsActivity;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.fragment.BottomSheetFragment;
import com.peltavel.easegis.bdapp.model.CAListModel;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FilterCAListAdapter extends RecyclerView.Adapter<FilterCAListAdapter.ViewHolder> {
    Context context;
    ArrayList<CAListModel> arrayList;
    /**
     * The shown list that binding, the dialog and the task all index into; arrayList points to the
     * same list object.
     */
    ArrayList<CAListModel> listModelArrayList;
    ViewHolder viewHolder1;
    View view1;
    /**
     * Shared by all rows and the task: binding overwrites caNo, bdStatus and billMonth for each
     * row, so getPODStatus sends whatever was stored last before it ran.
     */
    String caNo = "", bdStatus = "", billMonth = "";
    /**
     * Position of the row whose isSubmit the task marks "2" when the service does not report an
     * update.
     */
    int selectedPos = 0;
    public onCAListTickListener listener;
    DBHelper dbHelper;
    private String METHOD_NAME_POD = "BDTS_DBPOD";
    /**
     * Decrypts the service username, the credential and the saved server address in getPODStatus.
     */
    Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);


    public interface onCAListTickListener {
        void checkGPSEnabled(String caNo, String bdStatus);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bdapp_txtCA, bdapp_txtCustName, bdapp_billDelivered,
                bdapp_billnotDelivered,txtPending;
        private ImageView bdapp_imgdelivered, bdapp_imgnotDelivered;
        private LinearLayout ll_bdappDeliveryStatus, llCardView;
        /**
         * Keeps the layout's background as a ConstantState, or null if the layout had none, so
         * each restore can build a new drawable from it.
         */
        private Drawable.ConstantState defaultCardBackground;


        public ViewHolder(View view) {
            super(view);
            bdapp_txtCA = (TextView) view.findViewById(R.id.bdapp_txtCA);
            bdapp_txtCustName = (TextView) view.findViewById(R.id.bdapp_txtCustName);
            bdapp_billDelivered = (TextView) view.findViewById(R.id.bdapp_billDelivered);
            bdapp_billnotDelivered = (TextView) view.findViewById(R.id.bdapp_billnotDelivered);
            bdapp_imgdelivered = (ImageView) view.findViewById(R.id.bdapp_delivered);
            bdapp_imgnotDelivered = (ImageView) view.findViewById(R.id.bdapp_notDelivered);
            ll_bdappDeliveryStatus = (LinearLayout) view.findViewById(R.id.ll_bdappDeliveryStatus);
            llCardView = (LinearLayout) view.findViewById(R.id.llCardView);
            defaultCardBackground = llCardView.getBackground() != null ? llCardView.getBackground().getConstantState() : null;
        }
    }


    public FilterCAListAdapter(Context context, ArrayList<CAListModel> listModelArrayList) {
        this.context = context;
        this.listModelArrayList = listModelArrayList;
        this.arrayList = listModelArrayList;
        // Used by the task to record the submit outcome for a CA number.
        dbHelper = new DBHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One inflated row per holder; viewHolder1 keeps the newest holder until a binding
        // overwrites it.
        this.view1 = LayoutInflater.from(this.context).inflate(R.layout.bdapp_adapter_calist, parent, false);
        this.viewHolder1 = new ViewHolder(this.view1);
        return this.viewHolder1;
    }


    @Override
    public int getItemCount() {
        return listModelArrayList.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null status throws at equals; the exception is printed, the background step is skipped
        // for that row, and the listeners below are still attached.
        try {
            // After binding, caNo holds the CA number of the most recently bound row, not of a
            // tapped one.
            caNo = listModelArrayList.get(position).getCaNo();
            bdStatus = listModelArrayList.get(position).getBDStatus();
            billMonth = listModelArrayList.get(position).getBillMonth();
            viewHolder1 = holder;
            holder.bdapp_txtCA.setText(caNo);
            holder.bdapp_txtCustName.setText(listModelArrayList.get(position).getCaName());
            // An empty status shows the tick-button row and hides both labels. "1" or "0" hides
            // the button row and shows one label, hiding the other label.
            if (listModelArrayList.get(position).getBDStatus().equals("")) {
                holder.ll_bdappDeliveryStatus.setVisibility(View.VISIBLE);
                holder.bdapp_billDelivered.setVisibility(View.GONE);
                holder.bdapp_billnotDelivered.setVisibility(View.GONE);
            } else if (listModelArrayList.get(position).getBDStatus().equals("1")) {
                holder.ll_bdappDeliveryStatus.setVisibility(View.GONE);
                holder.bdapp_billDelivered.setVisibility(View.VISIBLE);
                holder.bdapp_billnotDelivered.setVisibility(View.GONE);

            } else if (listModelArrayList.get(position).getBDStatus().equals("0")) {
                holder.ll_bdappDeliveryStatus.setVisibility(View.GONE);
                holder.bdapp_billnotDelivered.setVisibility(View.VISIBLE);
                holder.bdapp_billDelivered.setVisibility(View.GONE);
            }

            // A non-empty POD flag sets the orange color; otherwise a fresh drawable from the
            // saved state goes back, or no background when the layout had none.
            if (listModelArrayList.get(position).getPodFlag() != null && !listModelArrayList.get(position).getPodFlag().isEmpty()) {
                holder.llCardView.setBackgroundColor(context.getResources().getColor(R.color.material_orange_200));
            } else {
                holder.llCardView.setBackground(holder.defaultCardBackground != null ? holder.defaultCardBackground.newDrawable() : null);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

        holder.bdapp_txtCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomFragment(position);
            }
        });

        holder.bdapp_txtCustName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomFragment(position);
            }
        });

        // Only stores this row's CA number in the shared caNo field; it shows no dialog and starts
        // nothing.
        holder.bdapp_billDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caNo = listModelArrayList.get(position).getCaNo();
            }
        });

    }

    /**
     * context must be an AppCompatActivity for the fragment-manager cast to work. The sheet
     * receives only the CA number, under "caNo".
     */
    private void showBottomFragment(int position) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();

        // Pass data using a Bundle
        Bundle bundle = new Bundle();
        bundle.putString("caNo", listModelArrayList.get(position).getCaNo());
        bottomSheetFragment.setArguments(bundle);

        // Show the fragment using getSupportFragmentManager() with cast to AppCompatActivity
        bottomSheetFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    /**
     * Measures the distance in metres from the row's home-address coordinates to Utils.podLat and
     * Utils.podLongi with Location.distanceTo, widening its float result to double. It also logs
     * the value at error level under the tag "distance".
     */
    private double checkDistanceinMtrs(int pos) {
        double distanceinMtrs = 0.0;
        Location locationA = new Location("locationA");
        locationA.setLatitude(listModelArrayList.get(pos).getHomeAddr_latitude());
        locationA.setLongitude(listModelArrayList.get(pos).getHomeAddr_longitude());

        Location locationB = new Location("locationB");
        locationB.setLatitude(Utils.podLat);
        locationB.setLongitude(Utils.podLongi);

        distanceinMtrs = locationA.distanceTo(locationB);
        Log.e("distance", "" + distanceinMtrs);

        return distanceinMtrs;
    }


    /**
     * Pressing yes acts only when the row's home address is within Utils.accuracy + 150 metres of
     * the POD point; no closes the dialog and changes nothing.
     */
    private void ResubmitDialog(int position) {
        new AlertDialog.Builder(context)
                .setTitle("This bill has already been delivered")
                .setMessage("Do you wish to change the status?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        double diffVal = checkDistanceinMtrs(position);
                        // For example, with Utils.accuracy at 20 the limit is 170: a distance of
                        // 165 m passes, while 175 m shows the GPS alert quoting the measured
                        // distance.
                        if (diffVal <= Utils.accuracy + 150.00) {
                            // This shared status feeds either the intent extra or the task below.
                            bdStatus = "0";
                            // POD-flagged rows go to CADetailsActivity with the CA details and
                            // status "0" instead of calling the service from here.
                            if (listModelArrayList.get(position).getPodFlag() != null && !listModelArrayList.get(position).getPodFlag().isEmpty()) {
                                Intent intent = new Intent(context, CADetailsActivity.class);
                                intent.putExtra("caNo", listModelArrayList.get(position).getCaNo());
                                intent.putExtra("caName", listModelArrayList.get(position).getCaName());
                                // Joins the three address parts with commas; for example, "A", "B"
                                // and "C" give "A,B,C".
                                intent.putExtra("address", listModelArrayList.get(position).getAddress1() + "," +
                                        listModelArrayList.get(position).getAddress2() + "," +
                                        listModelArrayList.get(position).getAddress3());
                                intent.putExtra("serviceNo", listModelArrayList.get(position).getServiceNo());
                                intent.putExtra("status", bdStatus);
                                context.startActivity(intent);
                            } else {
                                // The row is stored in the shared fields before execute, because
                                // getPODStatus reads caNo, bdStatus and billMonth from the fields,
                                // not from the execute arguments.
                                selectedPos = position;
                                caNo = listModelArrayList.get(position).getCaNo();
                                billMonth = listModelArrayList.get(position).getBillMonth();
                                new AsyncGetPODStatus().execute(caNo, bdStatus, billMonth);
                            }

                        } else {
                            Utils.displayAlert(context, "GPS Alert", "Location is more than 150 meters \n(" + diffVal + " meters)");
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Runs the status change off the main thread. A non-cancelable progress dialog shows first,
     * then the SOAP call runs in the background, and onPostExecute dismisses the dialog and stores
     * the outcome.
     */
    private class AsyncGetPODStatus extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(context);
            progressBar.setCancelable(false);
            progressBar.setTitle("Please wait");
            progressBar.setMessage("Submitting data...");

            progressBar.show();//displays the progress bar
        }

        @Override
        protected String doInBackground(String... params) {
            // params is ignored; the values come from the adapter's fields.
            return getPODStatus();
        }

        private String getPODStatus() {
            // Builds a SOAP 1.1 request for BDTS_DBPOD; reason, remark, image and coordinates are
            // sent as empty strings.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_POD);
            request.addProperty("CANo", caNo);
            request.addProperty("Billmonth", billMonth);
            request.addProperty("BDStatus", bdStatus);
            request.addProperty("BDReason", "");
            request.addProperty("BDRemark", "");
            request.addProperty("PODImage", "");
            request.addProperty("PODLatitude", "");
            request.addProperty("PODLongitude", "");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            // The single header is built from the username and credential found at the same index
            // of their two arrays, each decrypted first, with decryptOrNull's result passed on as
            // it is.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));

            SharedPreferences GetIP;
            // The server address is saved encrypted in the "serverip_log" preferences under
            // "server_ip". Its decrypted value is prefixed to the service path to form the
            // endpoint.
            GetIP = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String IP = encryption.decryptOrNull(GetIP.getString("server_ip", ""));

            SoapPrimitive response;
            try {
                // The response is read as a SoapPrimitive; any exception, including a failed cast
                // or network error, makes this method return "Error".
                response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, "" + IP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000).getResponse();

                return response.toString();
            } catch (Exception exception) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // Any response containing "updated" counts as success and stores submit state "1"
                // in the database. Anything else, "Error" included, marks the row "2" both in
                // memory and in the database, so only this failure path changes the in-memory row.
                if (result.contains("updated")) {
                    dbHelper.updateBDStatus(bdStatus, caNo, "1");

                } else {
                    listModelArrayList.get(selectedPos).setIsSubmit("2");
                    dbHelper.updateBDStatus(bdStatus, caNo, "2");
                }
                // Redraws all rows after either outcome.
                notifyDataSetChanged();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Reads the service_username array into a new modifiable list on each call; getPODStatus takes
     * one entry by index.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(username));
    }

    /**
     * Reads the service_pass array into a new modifiable list on each call; getPODStatus takes the
     * entry at the same index as the username.
     */
    public ArrayList<String> getServiceCredential() {
        String[] pass = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(pass));
    }
}
