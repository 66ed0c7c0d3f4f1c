/*
 * Lets the user view and search a list of vigilance team members and returns that list to the
 * caller. The list arrives as the "ListData" extra. When it is empty, getTeamMemberByZone asks the
 * SOAP service for the team of the "zone" extra using the stored payroll number, splits the
 * comma-separated reply into unselected MemberModel entries and rebuilds the adapter. The floating
 * button returns the current memberList under "ListData" with RESULT_OK.
 */
package com.peltavel.easegis.vigilance.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.vigilance.activity.model.MemberModel;
import com.peltavel.easegis.vigilance.adapter.MembersAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ZoneMemberActivity extends MyBaseActivity {

    /**
     * Replaced by a new list after a server fetch, so the button returns the list the current
     * adapter was built on.
     */
    List<MemberModel> memberList;
    /**
     * Holds names from the latest server reply only and is used for exact matches on search
     * submit; it stays empty when the list came from the intent.
     */
    ArrayList<String> mylist = new ArrayList<>();
    FloatingActionButton mFab;
    RecyclerView listView;
    MembersAdapter adapter;
    ProgressDialog dialog;

    /**
     * SOAP operation invoked by getTeamByZone.
     */
    final String SOAP_METHOD_TEAMBYZONE = "VigilanceTeam";
    private final String NAMESPACE = "http://tempuri.org/";

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    Encryption encryption;
    String Name;
    String Payroll_no;
    String userRole = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_member);

        listView = findViewById(R.id.listView);
        mFab = findViewById(R.id.fab);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        // Unchecked cast of the serialized extra; the caller must pass a List of MemberModel here.
        memberList = (List<MemberModel>) getIntent().getSerializableExtra("ListData");

        adapter = new MembersAdapter(memberList, getApplicationContext(), new MembersAdapter.onSubmit() {
            @Override
            public void submit(String selectedMembers) {
            }
        });
        listView.setAdapter(adapter);
        // Without a list from the caller, the zone's team is asked of the server.
        if (memberList.isEmpty()) new getTeamMemberByZone().execute(getIntent().getStringExtra("zone"), Payroll_no);

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // After a server fetch this is the new ArrayList built in onPostExecute, not the
                // list that came in.
                returnIntent.putExtra("ListData", (Serializable) memberList);
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchViewItem = menu.findItem(R.id.search_bar);
        // The cast requires the search_bar item's action view to be the framework SearchView
        // imported here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit filters only on an exact, case-sensitive match: after a reply
                // "alpha,beta", "beta" filters the list and "Beta" shows Not found.
                if (mylist.contains(query)) {
                    adapter.getFilter().filter(query);
                } else {
                    Toast.makeText(ZoneMemberActivity.this, "Not found", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing filters live on every change, without the mylist check that submit
                // applies.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    public String getTeamByZone(String zone, String payrollno) {
        SoapObject request = new SoapObject(NAMESPACE, SOAP_METHOD_TEAMBYZONE);
        request.addProperty("zone",zone);
        request.addProperty("payrollno",payrollno);
        // SOAP 1.2 envelope, unlike the 1.1 envelope in VigilanceRaidActivity.getLogId.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        // Same auth header scheme: entry 49 of the service username and credential lists, each
        // decrypted.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(49)), encryption.decryptOrNull((String) getServiceCredential().get(49)));

        SharedPreferences mscom_pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ip = encryption.decryptOrNull(mscom_pref.getString("server_ip", ""));
        String url = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper
                    .call(this, request, envelope, url, 60000).getResponse();
            return response.toString();
        } catch (Exception e) {
            // Any exception, including a failed cast of the reply, becomes "error", which
            // onPostExecute reports as a connection error.
            return "error";
        }
    }

    public class getTeamMemberByZone extends AsyncTask<String,String,String>{

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(ZoneMemberActivity.this, "Please wait","getting team member list...");
            //this is the on cancel listener method that is a part of the progress dialog
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getTeamMemberByZone.this.cancel(true);
                }
            });
            //here i disable the ability of using the progress dialog outside area
            dialog.setCancelable(false);
            // Back and outside touches cannot dismiss the dialog, so it stays until onPostExecute
            // runs.
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String doInBackground(String... strings) {
          // Arguments are positional: zone first, then payroll number, matching the execute call
          // in onCreate.
          return getTeamByZone(strings[0],strings[1]);
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (result != null) {

                    // "false", "error" and "no data" are matched exactly; any other non-null reply
                    // is treated as the member list.
                    if (result.equals("false")) {
                        Toast.makeText(ZoneMemberActivity.this, "Error in getting list", Toast.LENGTH_LONG).show();

                    }  else if (result.equals("error")) {
                        Toast.makeText(ZoneMemberActivity.this, "Connection Error", Toast.LENGTH_LONG).show();

                    }
                    else if(result.equals("no data")){
                        Toast.makeText(ZoneMemberActivity.this, "No member in the selected division", Toast.LENGTH_LONG).show();
                    }
                    else{
                        memberList = new ArrayList<>();
                        mylist = new ArrayList<>();
                        // The split does no trimming, so "alpha, beta" gives " beta" with a
                        // leading space; "a,,b" gives an empty middle entry, while trailing empty
                        // entries are dropped.
                        List<String> list = Arrays.asList(result.split(","));
                        for ( String member : list) {
                            // Every fetched member starts unselected.
                            memberList.add(new MemberModel(member,false));
                            mylist.add(member);
                        }

                        // A new adapter is needed because memberList now points to a new list that
                        // the old adapter does not hold.
                        adapter = new MembersAdapter(memberList, getApplicationContext(), new MembersAdapter.onSubmit() {
                            @Override
                            public void submit(String selectedMembers) {
                            }
                        });
                        listView.setAdapter(adapter);

                    }
                    } else {
                    // Unlike VigilanceRaidActivity, a null result here only shows a toast, and the
                    // screen stays open.
                    Toast.makeText(ZoneMemberActivity.this, "Connection Error", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                // Any exception while building the list is reported here, and the screen stays
                // open.
                Toast.makeText(ZoneMemberActivity.this, "Error in getting Team Member List", Toast.LENGTH_LONG).show();

            }
        }
    }
    /**
     * Same routine as VigilanceRaidActivity.toTitleCase: null returns null, and in each word the
     * first non-whitespace character is title-cased while the rest are lowercased.
     */
    public static String toTitleCase(String string) {
        if (string == null) {
            return null;
        }
        boolean whiteSpace = true;
        StringBuilder builder = new StringBuilder(string); // String builder to store string
        final int builderLength = builder.length();

        // Loop through builder
        for (int i = 0; i < builderLength; ++i) {
            char c = builder.charAt(i); // Get character at builder index
            if (whiteSpace) {
                // Check if character is not white space
                if (!Character.isWhitespace(c)) {
                    // Convert to title case and leave whitespace mode.
                    builder.setCharAt(i, Character.toTitleCase(c));
                    whiteSpace = false;
                }
            } else if (Character.isWhitespace(c)) {
                whiteSpace = true; // Set character is white space
            } else {
                builder.setCharAt(i, Character.toLowerCase(c)); // Set character to lowercase
            }
        }
        return builder.toString(); // Return builders text
    }
}
