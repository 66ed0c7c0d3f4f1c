/*
 * Shows excavation incidents as cards in a RecyclerView, each with its pole, revisit count,
 * status, machine and agency icons, and, when a posting person is set, the posting, surveillance
 * and supervisor names. Tapping a card expands or collapses a nested list of revisit records read
 * from the local database. Long-pressing a card opens the incident details, and the locate label
 * opens a map screen. The posting-person icon opens a dialog whose submission runs
 * UpdatePostingPersonAsync, then fetches the zone's master data over SOAP, stores it through
 * DBHelper and asks the hosting CSGViewIncidentRevisitActivity to refresh; that refresh only runs
 * when the adapter's context is that activity.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.activity.CSGIncidentDetails;
import com.peltavel.easegis.csgtracking.activity.CSGViewIncidentRevisitActivity;
import com.peltavel.easegis.csgtracking.activity.CSGViewSiteMapActivity;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.model.INCIDENTSModel;
import com.peltavel.easegis.csgtracking.model.MasterTableModel;
import com.peltavel.easegis.csgtracking.model.REVISITModel;
import com.peltavel.easegis.csgtracking.network.AsyncListener;
import com.peltavel.easegis.csgtracking.network.UpdatePostingPersonAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class CSGIncidentCycleAdapter extends RecyclerView.Adapter<CSGIncidentCycleAdapter.ViewHolder> implements Filterable {
    /**
     * Replaced in the constructor by the caller's list, which is kept by reference, so changes the
     * caller makes to that list show up here once the adapter is notified.
     */
    private List<INCIDENTSModel> Incidents = new ArrayList<>();
    private Context context;
    /**
     * Static, so every adapter instance shares it and each constructor call reassigns it; the
     * dialog path reads the "csg_zone" entry from it.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs="User_Log";
    public static final String METHOD_CSG_GET_VIEW_SITE = "CSG_View_Site";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Used both for reading revisits when a card expands and for writing the fetched master table.
     */
    DBHelper dbHelper;
    Encryption encryption;

    public CSGIncidentCycleAdapter(Context context, List<INCIDENTSModel> incidents) {
        this.context = context;
        this.Incidents = incidents;
        // Decrypts the stored service credentials and server address in getMainMasterData.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(context);
        LoginDetails = context.getSharedPreferences(user_log_prefs,Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.csg_item_view_site_incident, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final INCIDENTSModel list = Incidents.get(position);
        holder.tv_heading.setText(list.getSTREETLIGHT_POLE());
        holder.tv_lastRevisit.setText(list.getLAST_VISIT_DATE());
        holder.tv_revisit.setText(list.getREVISIT_COUNT());
        holder.tv_type.setText(list.getCABLE_EXPOSED());
        // The surveillance and supervisor names are shown only inside this block, so they stay
        // hidden whenever the posting person is null or empty.
        if (list.getPOSTING_PERSON() != null && !list.getPOSTING_PERSON().isEmpty()) {
            holder.llPostedPerson.setVisibility(View.VISIBLE);
            String posting_person = list.getPOSTING_PERSON(), assetcare_person = list.getSUPERVISOR_NAME(), surveillance_person = list.getSURVEILLANCE_PERSON();
            // Empty defaults give length 0 for a null or empty name, which clears the matching
            // text view below.
            String[] pp = new String[0], sp = new String[0], sup = new String[0];
            if (posting_person != null && !posting_person.isEmpty()) {
                // Values are read as "name_AGENCY": "Name_VENDOR" splits to ["Name","VENDOR"],
                // showing "Name" with the vendor icon; without an underscore only the name is set
                // and the icon is not touched, and parts after a second underscore are ignored.
                pp = posting_person.split("_");
            }
            if (surveillance_person != null && !surveillance_person.isEmpty()) {
                sp = surveillance_person.split("_");
            }
            if (assetcare_person != null && !assetcare_person.isEmpty()) {
                sup = assetcare_person.split("_");
            }
            if (pp.length > 0) {
                holder.tv_Posted_Person.setText(pp[0]);
                if (pp.length > 1) {
                    if (pp[1].equalsIgnoreCase("VENDOR")) {
                        holder.tvpp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vendor, 0);
                    } else {
                        holder.tvpp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_aeml_worker, 0);
                    }
                }
            } else {
                holder.tv_Posted_Person.setText("");
            }
            if (sp.length > 0) {
                holder.tv_surveillance.setText(sp[0]);
                if (sp.length > 1) {
                    if (sp[1].equalsIgnoreCase("VENDOR")) {
                        holder.tvsp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vendor, 0);
                    } else {
                        holder.tvsp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_aeml_worker, 0);
                    }
                }
            } else {
                holder.tv_surveillance.setText("");
            }
            if (sup.length > 0) {
                holder.tv_supervisor.setText(sup[0]);
                if (sup.length > 1) {
                    if (sup[1].equalsIgnoreCase("VENDOR")) {
                        holder.tvSup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vendor, 0);
                    } else {
                        holder.tvSup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_aeml_worker, 0);
                    }
                }
            } else {
                holder.tv_supervisor.setText("");
            }
        } else {
            holder.llPostedPerson.setVisibility(View.GONE);
        }
        // Any status other than "CLOSED" (case ignored) is shown as "IN PROGRESS" in green.
        if (list.getINCIDENT_STATUS().equalsIgnoreCase("CLOSED")) {
            holder.tv_status.setText("CLOSED");
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.tv_status.setText("IN PROGRESS");
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.material_green_500));
        }

        // Only "JCB" (case ignored) gets the excavator icon; every other value, including empty,
        // gets the manual icon.
        if (list.getEXCAVATION_BY().equalsIgnoreCase("JCB")) {
            holder.iv_machinetype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_excavator));
        } else {
            holder.iv_machinetype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_manual));
        }
        // Made visible first because a recycled holder may have been hidden by an earlier "NO
        // PERSON" bind.
        holder.iv_person.setVisibility(View.VISIBLE);
        if (list.getASSETCARE_PERSON().equalsIgnoreCase("VENDOR")) {
            holder.iv_person.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vendor));
        } else if(list.getASSETCARE_PERSON().equalsIgnoreCase("NO PERSON")){
            holder.iv_person.setVisibility(View.GONE);
        }
        else {
            holder.iv_person.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_aeml_worker));
        }
        // Collapses the nested list on every bind so that a recycled holder does not keep showing
        // another incident's revisits.
        holder.rv_RevisiteList.setVisibility(View.GONE);
        holder.IncidentcardView.setOnClickListener((v) -> {
            if (holder.rv_RevisiteList.getVisibility() == View.VISIBLE) {
                holder.rv_RevisiteList.setVisibility(View.GONE);
            } else {
                // show data elements and load data
                INCIDENTSModel mi = Incidents.get(position);
                // Revisits are queried again on each expand, so newly stored revisits appear
                // without rebinding the card.
                List<REVISITModel> revisitIncidents = dbHelper.getRevisitIncidents(Incidents.get(position).getCSG_INCIDENT_ID());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.rv_RevisiteList.getContext(),
                        layoutManager.getOrientation());
                // The same nested RecyclerView is reused across expansions, and adding the divider
                // every time would stack the dividers.
                if (holder.rv_RevisiteList.getItemDecorationCount() == 0) {
                    holder.rv_RevisiteList.addItemDecoration(dividerItemDecoration);
                }
                holder.rv_RevisiteList.setHasFixedSize(true);
                holder.rv_RevisiteList.setLayoutManager(layoutManager);
                CSGRevisitAdapter revisitAdapter = new CSGRevisitAdapter(context, revisitIncidents, mi);
                holder.rv_RevisiteList.setAdapter(revisitAdapter);

                // Starting fully transparent lets slideFromRightToLeft fade the list in.
                holder.rv_RevisiteList.setAlpha(0.0f);

                slideFromRightToLeft(holder.rv_RevisiteList);
                holder.rv_RevisiteList.setVisibility(View.VISIBLE);
            }
        });
        holder.IncidentcardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(context, CSGIncidentDetails.class);
                intent.putExtra("incident_id", Incidents.get(position).getCSG_INCIDENT_ID());
                context.startActivity(intent);
                // Returning false leaves the long press unconsumed, so releasing the finger can
                // also deliver a click that toggles the revisit list.
                return false;
            }
        });
        holder.tv_locate.setOnClickListener((v) -> {
            Intent intent = new Intent(context, CSGViewSiteMapActivity.class);
            // An empty selected site is sent along with the incident model itself as an extra.
            intent.putExtra("selected_site", "");
            intent.putExtra("incident", Incidents.get(position));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return Incidents.size();
    }

    /**
     * Animates translationX to 0 and alpha to 1 over 1000 ms at a constant rate; since only alpha
     * is changed beforehand, the visible effect here is a fade-in.
     */
    private void slideFromRightToLeft(View view) {
        view.animate()
                .translationX(0)
                .alpha(1f)
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator());
    }

    /**
     * Blocking network call, run from getMainMasterDataAsync off the main thread. It builds a SOAP
     * 1.2 request with the zone, attaches an auth header and posts to the decrypted server address
     * with a 100-second timeout, returning the response text or "error" for any exception,
     * including a failed cast of the response.
     */
    public String getMainMasterData(final String zone) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_GET_VIEW_SITE);
        request.addProperty("zone",zone);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        Element[] header = new Element[1];
        String[] services_username = context.getResources().getStringArray(R.array.service_username);
        String[] services_pass = context.getResources().getStringArray(R.array.service_pass);
        // Uses the entry at index 23 of both the username and password arrays, decrypted with the
        // adapter's Encryption instance.
        header[0] = buildAuthHeader(encryption.decryptOrNull(services_username[23].toString()), encryption.decryptOrNull(services_pass[23].toString()));
        soapEnvelope.headerOut = header;
        SharedPreferences ipDetails = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ipAddress = ipDetails.getString("server_ip", "");
        String server_ip = encryption.decryptOrNull(ipAddress);
        // The service path is appended directly to the decrypted address, so the stored value has
        // to include the scheme and host.
        String SOAP_URL = server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx";

        SoapPrimitive result = null;
        try {
            result = (SoapPrimitive) NetworkHelper.call(context, request, soapEnvelope, SOAP_URL, 100 * 1000).getResponse();
            return result.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Builds a SOAPHeaderContent element holding UserName and then Password children, all in the
     * tempuri namespace; it is static so callers can build the header without an adapter.
     */
    public static Element buildAuthHeader(String user,String pass) {
        // SOAP header carrying the web service credentials
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element el = new Element().createElement(SOAP_NAMESPACE, "UserName");
        el.addChild(Node.TEXT, user);
        h.addChild(Node.ELEMENT, el);
        el = new Element().createElement(SOAP_NAMESPACE, "Password");
        el.addChild(Node.TEXT, pass);
        h.addChild(Node.ELEMENT, el);
        return h;
    }


    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * The worker thread only fetches; parsing, storing and the activity refresh happen in
     * onPostExecute on the main thread.
     */
    class getMainMasterDataAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return getMainMasterData(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result is ignored without any message.
            if (s != null) {
                try {
                    // "false" from the service means no data, and "error" is the marker
                    // getMainMasterData returns on failure; any other text is treated as
                    // MasterTableModel JSON.
                    if (s.equals("false")) {
                        Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                    } else if(s.equals("error")){
                        Toast.makeText(context,"Network error",Toast.LENGTH_SHORT).show();
                    } else {
                        // serializeNulls changes only how Gson writes JSON, so it has no effect on
                        // the fromJson call here.
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        MasterTableModel masterDataItems = gson.fromJson(s, MasterTableModel.class);
                        dbHelper.addMainMasterTable(masterDataItems);
                        ((CSGViewIncidentRevisitActivity) context).RevisitActivity();
                    }

                } catch (Exception e) {
                    // JSON parse errors, database errors and a failed cast of the context to the
                    // revisit activity all end here as a toast with the exception's message.
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The posting-person listener is attached once per holder in the constructor rather than in
     * onBindViewHolder, so it looks up its incident through getAdapterPosition when Submit is
     * pressed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_locate;
        TextView tv_status;
        TextView tv_revisit;
        TextView tv_lastRevisit;
        TextView tv_heading;
        TextView tv_type;
        ImageView iv_incidentstatus;
        ImageView iv_machinetype;
        ImageView iv_person;
        RecyclerView rv_RevisiteList;
        CardView IncidentcardView;
        ImageView iv_posting_person;
        TextView tv_Posted_Person, tvpp, tv_surveillance, tvsp, tv_supervisor, tvSup;
        LinearLayout llPostedPerson;
        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener below is set, because iv_posting_person is assigned in
            // initView.
            initView(itemView);
            iv_posting_person.setOnClickListener((v) -> {
                EditText input = new EditText(context);

                input.setSingleLine();
                ArrayList<String> data = new ArrayList<>();
                // The first entry is a placeholder that Submit rejects; logo_img is matched to
                // data by index, so both lists have to stay in the same order.
                data.add("--Select Agency--");
                data.add("AEML");
                data.add("VENDOR");
                ArrayList<Integer> logo_img = new ArrayList<>();
                logo_img.add(R.drawable.line);
                logo_img.add(R.drawable.ic_aeml_worker);
                logo_img.add(R.drawable.ic_vendor);
                final Spinner spinner = new Spinner(context);
                spinner.setAdapter(new SpinnerImageAdapter(data, logo_img, context));
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dialog_margin),
                        0, context.getResources().getDimensionPixelSize(R.dimen.dialog_margin),
                        0);
                // The spinner and the text field share one LayoutParams, giving both the same side
                // margins.
                spinner.setLayoutParams(lp);
                ll.addView(spinner);
                input.setLayoutParams(lp);
                ll.addView(input);
                input.setHint("Posting person");
                new AlertDialog.Builder(context)
                        .setView(ll)
                        .setTitle("Enter Posting person's name")
                        .setPositiveButton("Submit", (di, i) -> {
                            // Submits only when a name is typed and an agency other than the
                            // placeholder is chosen; otherwise it shows a toast and the dialog
                            // closes without sending anything.
                            if (!TextUtils.isEmpty(input.getText()) && !spinner.getSelectedItem().toString().contains("--Select Agency--")) {
                                UpdatePostingPersonAsync updatePostingPersonAsync = new UpdatePostingPersonAsync(context, new HashMap<String, String>() {
                                    {
                                        put("incident_id", Incidents.get(getAdapterPosition()).getCSG_INCIDENT_ID());
                                        put("posting_person", input.getText().toString());
                                        // The chosen agency text, "AEML" or "VENDOR", is sent as
                                        // assetcare_person.
                                        put("assetcare_person", spinner.getSelectedItem().toString());
                                    }
                                }, new AsyncListener<String>() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onPostExecute(String result) {
                                        // Once the update finishes, the master data for the
                                        // logged-in zone is fetched again (an empty string if no
                                        // zone is saved), which leads to the activity refresh.
                                        new getMainMasterDataAsync().execute(LoginDetails.getString("csg_zone", ""));
                                    }
                                });
                                updatePostingPersonAsync.execute();
                            } else {
                                Toast.makeText(context, "Please enter surveillance person's name.", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("cancel", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create().show();
            });
        }

        /**
         * The tvSP and tvPP IDs are bound to tvsp and tvpp; the names differ only in case.
         */
        private void initView(View itemView) {
            tv_locate = (TextView) itemView.findViewById(R.id.tv_locate);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_revisit = (TextView) itemView.findViewById(R.id.tv_revisit);
            tv_lastRevisit = (TextView) itemView.findViewById(R.id.tv_lastRevisit);
            tv_heading = (TextView) itemView.findViewById(R.id.tv_heading);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_incidentstatus = (ImageView) itemView.findViewById(R.id.iv_incidentstatus);
            iv_machinetype = (ImageView) itemView.findViewById(R.id.iv_machinetype);
            iv_person = (ImageView) itemView.findViewById(R.id.iv_person);
            rv_RevisiteList = itemView.findViewById(R.id.rv_RevisiteList);
            IncidentcardView = itemView.findViewById(R.id.IncidentcardView);
            iv_posting_person = itemView.findViewById(R.id.iv_posting_person);
            tv_Posted_Person = itemView.findViewById(R.id.tv_Posted_Person);
            tv_surveillance = itemView.findViewById(R.id.tv_surveillance);
            tv_supervisor = itemView.findViewById(R.id.tv_supervisor);
            tvsp = itemView.findViewById(R.id.tvSP);
            tvpp = itemView.findViewById(R.id.tvPP);
            tvSup = itemView.findViewById(R.id.tvSup);
            llPostedPerson = itemView.findViewById(R.id.llPostedPerson);
        }
    }
}
