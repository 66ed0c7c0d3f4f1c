/*
 * Fetches critical cases from a SOAP service and lists them in a four-column table whose cells
 * open a filter screen for the tapped row. onCreateView adds the header row first. It then either
 * rebuilds rows from the Data list kept from an earlier reply or starts GetCriticalCaseAsyncTask
 * with type "Critical", name "All" and the decrypted payroll number. A reply holds '&'-separated
 * records of '^'-separated fields. Field 0 must be an integer, since it becomes the view id of
 * every cell in that row and the zldpNo extra sent to CriticalCaseFilterActivity. Data stays on
 * the fragment across view recreations, so the service is called only while Data is null or empty.
 */
package com.peltavel.easegis.performancedashbaord.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.performancedashbaord.activity.CMTDashboardActivity;
import com.peltavel.easegis.performancedashbaord.activity.CriticalCaseFilterActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CriticalFragment extends Fragment {

    /**
     * doInBackground builds its request from NAMESPACE and METHOD_NAME.
     */
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "http://tempuri.org/CMTCriticalDash";
    String METHOD_NAME = "CMTCriticalDash";

    String Payroll_no = "";

    Encryption encryption;

    private static final String TAG = "CriticalFragment";
    /**
     * Raw records from the last reply that was neither "error" nor "false", one string per table
     * row. It is kept on the fragment so a recreated view can rebuild its rows without a network
     * call.
     */
    List<String> Data;
    TableLayout tl;
    /**
     * The inflated root is kept so cell click handlers can look up views by id.
     */
    View view;
    private Button critbutton;
    private SharedPreferences LoginDetails;	// shared pref variable
    private static  String user_log_prefs = "User_Log";     // stores SharedPreferences

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.criticalfragment, container, false);
        tl = view.findViewById(R.id.table);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getActivity().getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // Headers are added before any data row, so they stay the first row, and each new view
        // gets its own header row.
        addHeaders();
        // This rebuild path shows fields 2, 4, 3 and 5 in that order, and shows field 4 divided
        // by 1000, as the first load does.
        if(Data != null && Data.size() >= 1) {
            try {
                // A record with fewer than six fields, or with a field 0 that is not an integer,
                // throws and ends the loop at that record; rows already added stay, and a toast is
                // shown.
                for (int i = 0; i < Data.size(); i++) {
                    List<String> row_data = Arrays.asList(Data.get(i).split("\\^"));

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("TYPE", "CMT DASH");

                    String zldp = String.valueOf(row_data.get(0));
                    String zsho = String.valueOf(row_data.get(2));
                    // For example, a field 4 of "2500" becomes the text "2.5", and "3000" becomes
                    // "3.0", because the division yields a double.
                    String zmdvalue = String.valueOf(Double.parseDouble(String.valueOf(row_data.get(4))) / 1000);
                    String zstatus = String.valueOf(row_data.get(3));
                    String inprincipal = String.valueOf(row_data.get(5));

                    TableRow tr = new TableRow(getActivity());
                    tr.setLayoutParams(getLayoutParams());
                    tr.addView(getTextView(Integer.parseInt(zldp), zsho, Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                    tr.addView(getTextView(Integer.parseInt(zldp), zmdvalue, Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                    tr.addView(getTextView(Integer.parseInt(zldp), zstatus, Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                    // In this rebuild path field 5 is drawn in red, while onPostExecute draws it
                    // in black.
                    tr.addView(getTextView(Integer.parseInt(zldp), inprincipal, Color.RED, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                    tl.addView(tr, getTblLayoutParams());

                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Error in getting data.", Toast.LENGTH_SHORT).show();
            }

        }else {
            // The three arguments map in order to the request properties type, name and
            // Payroll_no.
            CriticalFragment.GetCriticalCaseAsyncTask getCaseAsyncTask = new CriticalFragment.GetCriticalCaseAsyncTask();
            getCaseAsyncTask.execute("Critical", "All", Payroll_no);
        }
        return view;

    }

    /**
     * Asyn task to call the webservice to get the critical cases
     */
    private class GetCriticalCaseAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Held on the task so onPostExecute dismisses the same dialog this task opened.
         */
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {

            final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("type", params[0]);
            request.addProperty("name", params[1]);
            request.addProperty("Payroll_no", params[2]);
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // The single header element carries the authentication header built from the decrypted
            // entries at position 45 of the service user name and credential lists from
            // CMTDashboardActivity.getInstace().
            envelope.headerOut = new Element[1];

            String Service_UserName= encryption.decryptOrNull((String) CMTDashboardActivity.getInstace().getServiceUsername().get(45));
            String Service_Credentials= encryption.decryptOrNull((String) CMTDashboardActivity.getInstace().getServiceCredential().get(45));
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(Service_UserName, Service_Credentials);

            // The decrypted server address is the prefix of the service path appended below.
            SharedPreferences pref = getActivity().getSharedPreferences("serverip_log",Context.MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(pref.getString("server_ip", ""));

            try {

                final SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(getActivity(),request, envelope, ipaddress+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
                return response.toString();

            } catch (Exception e) {
                // Any exception from the call becomes the marker "error", which onPostExecute
                // turns into a Connection error toast.
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", "loading...");
        }

        @Override
        protected void onPostExecute(String s) {

            // The dialog is dismissed before parsing, so a malformed reply still closes it.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                if (s != null) {

                    // A literal "false" reply gets its own message, and any other text except
                    // "error" is parsed as records.
                    if (s.equals("error")) {
                        Toast.makeText(getActivity(), "Connection error", Toast.LENGTH_SHORT).show();
                    } else if (s.equals("false")) {
                        Toast.makeText(getActivity(), "Something went wrong.Please contact GIS Team", Toast.LENGTH_SHORT).show();
                    } else {

                        // Data is assigned before the rows are parsed, so it holds every record
                        // even if a later one fails, and a recreated view rebuilds from all of
                        // them. For example, the reply
                        // "12^a^Feeder^Open^2500^Delay&13^b^Line^Done^800^None" gives two records.
                        // The first becomes the cells FEEDER, 2.5, OPEN and DELAY with id 12, and
                        // field 1 is not shown.
                        Data = Arrays.asList(s.split("\\&"));
                        for (int i = 0; i < Data.size(); i++) {
                            List<String> row_data = Arrays.asList(Data.get(i).split("\\^"));

                            HashMap<String, String> map = new HashMap<>();
                            map.put("TYPE", "CMT DASH");

                            String zldp = String.valueOf(row_data.get(0));
                            String zsho = String.valueOf(row_data.get(2));
                            String zstatus = String.valueOf(row_data.get(3));
                            double zmdvalue = (Double.parseDouble(String.valueOf(row_data.get(4))) / 1000);
                            String inprincipal = String.valueOf(row_data.get(5));

                            TableRow tr = new TableRow(getActivity());
                            tr.setLayoutParams(getLayoutParams());
                            tr.addView(getTextView(Integer.parseInt(zldp), zsho, Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                            tr.addView(getTextView(Integer.parseInt(zldp), String.valueOf(zmdvalue), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                            // The column order here is name, MD, status, then field 5.
                            tr.addView(getTextView(Integer.parseInt(zldp), zstatus, Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                            tr.addView(getTextView(Integer.parseInt(zldp), inprincipal, Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(getActivity(), R.color.white)));
                            tl.addView(tr, getTblLayoutParams());

                        }
                    }
                }
            } catch (Exception e) {
                // A non-integer field 0, a non-numeric field 4 or a record with fewer than six
                // fields ends the loop here, and earlier rows stay in the table.
                Toast.makeText(getActivity(), "Error in retrieving data.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // builds a clickable cell for the table layout
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        // Header and data cells alike get this click listener. id carries the row's field 0, and
        // title is shown upper-cased, so "Open" appears as OPEN.
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setText(title.toUpperCase());
        // Text size 10 is in scaled pixels, while the padding of 40 on each side is in raw pixels.
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Several cells share the same id, so any match within the fragment view is enough
                // to open the filter screen. Header cells use id 0 and do not open it.
                TextView temp = view.findViewById(id);
                if (temp != null && id != 0) {
                    // The row's integer field 0 travels to the filter screen as a string extra
                    // named zldpNo.
                    Intent i = new Intent(getContext(), CriticalCaseFilterActivity.class);
                    i.putExtra("zldpNo", String.valueOf(id));
                    startActivity(i);
                }

            }
        });
        return tv;
    }

    // layout params for the table cells
    private TableRow.LayoutParams getLayoutParams() {
        // A width of 0 with weight 1 shares the row width equally among the four cells, and the
        // height fills the row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Margins of 2 pixels on the left and bottom leave small gaps between neighbouring cells
        // and rows.
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        // Each row spans the full table width and is only as tall as its content.
        return new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Static headers
    public void addHeaders() {
        TableRow tr = new TableRow(getActivity());
        tr.setLayoutParams(getLayoutParams());
        // Header cells use id 0, which the click handler ignores, and white bold text on blue sets
        // them apart from the data cells with their white background.
        tr.addView(getTextView(0, "Project Name", Color.WHITE, Typeface.BOLD, Color.BLUE));
        tr.addView(getTextView(0, "MD(MVA)", Color.WHITE, Typeface.BOLD, Color.BLUE));
        tr.addView(getTextView(0, "STATUS", Color.WHITE, Typeface.BOLD, Color.BLUE));
        tr.addView(getTextView(0, "Reason", Color.WHITE, Typeface.BOLD, Color.BLUE));
        tl.addView(tr, getTblLayoutParams());

    }

}
