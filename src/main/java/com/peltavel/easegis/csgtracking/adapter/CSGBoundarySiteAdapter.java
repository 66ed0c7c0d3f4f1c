/*
 * Binds site cards for zone-wise tracking and acts on taps. Each card shows the site title, active
 * and revisit counts, and a status dot: red with a posting-person icon when active incidents
 * exceed zero, green otherwise. Tapping the card opens the incident/revisit screen for sites with
 * active incidents, and the locate icon opens the site map. The posting-person icon opens a dialog
 * whose submission posts the supervisor and agency through UpdatePostingPersonAsync. When that
 * post finishes, the adapter re-fetches the zone's master data over SOAP, stores it with DBHelper
 * and refreshes the hosting ViewSiteActivity.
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.activity.CSGViewIncidentRevisitActivity;
import com.peltavel.easegis.csgtracking.activity.CSGViewSiteMapActivity;
import com.peltavel.easegis.csgtracking.activity.ViewSiteActivity;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.model.MasterTableModel;
import com.peltavel.easegis.csgtracking.model.SITESModel;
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

/*CSG Adapter for Zone wise site tracking*/

public class CSGBoundarySiteAdapter extends RecyclerView.Adapter<CSGBoundarySiteAdapter.ViewHolder> implements Filterable {

    //region Urls
    private static SharedPreferences LoginDetails;
    /**
     * SOAP operation invoked by getMainMasterData to fetch the zone's site master data.
     */
    public static final String METHOD_CSG_GET_VIEW_SITE = "CSG_View_Site";
    /**
     * Namespace shared by the request body and both elements of the authentication header.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    //endregion

    //region Fields
    Encryption encryption;
    private List<SITESModel> sitesModelsList = new ArrayList<>();
    /**
     * Static, so creating any new adapter replaces the helper every instance writes master data
     * through.
     */
    private static DBHelper dbHelper;
    private Context context;
    private ClickListener clickListener;
    private static String user_log_prefs = "User_Log";
    //endregion

    public interface ClickListener {
        void onClick(View v, int position);
    }

    /**
     * Also builds the Encryption instance used to decrypt service credentials and the server
     * address, and opens the login preferences that hold the zone.
     */
    public CSGBoundarySiteAdapter(Context context, List<SITESModel> sitesModelsList, ClickListener clickListener) {
        this.context = context;
        this.sitesModelsList = sitesModelsList;
        this.clickListener = clickListener;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(context);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(CSGBoundarySiteAdapter.ViewHolder viewHolder, int position) {
        // Incident counts arrive as strings.
        SITESModel sites = sitesModelsList.get(position);
        viewHolder.tvSitename.setText(sites.getSITE_TITLE());
        viewHolder.tvSitename.setSelected(true);
        viewHolder.tv_TotalActiveIncident.setText(sites.getACTIVE_INCIDENTS());
        viewHolder.tv_TotalRevisitIncident.setText(sites.getREVISIT_COUNT());
        // parseInt needs a plain integer string, for example "3"; null, blanks or padded text such
        // as " 3" throw here while binding.
        if (Integer.parseInt(sites.getACTIVE_INCIDENTS()) > 0) {
            viewHolder.iv_siteStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_oval_red));
            viewHolder.iv_posting_person.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_siteStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_oval_green));
            viewHolder.iv_posting_person.setVisibility(View.GONE);
        }
        // The lambda captures the bind-time position. A null count shows a toast, "0" does
        // nothing, and "2" opens the incident screen for that site.
        viewHolder.site_back.setOnClickListener(v -> {
            if (sitesModelsList.get(position).getACTIVE_INCIDENTS() != null) {
                if (Integer.parseInt(sitesModelsList.get(position).getACTIVE_INCIDENTS().trim()) > 0) {
                    Intent intent = new Intent(context, CSGViewIncidentRevisitActivity.class);
                    // Passing SITESModel as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("selected_site", sitesModelsList.get(position));
                    context.startActivity(intent);
                }
            } else {
                Toast.makeText(context, "No Incidents Registered", Toast.LENGTH_SHORT).show();
            }
        });
        viewHolder.iv_locate_site.setOnClickListener(v -> {
            Intent intent = new Intent(context, CSGViewSiteMapActivity.class);
            intent.putExtra("selected_site", sitesModelsList.get(position));
            intent.putExtra("incident", "");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return sitesModelsList.size();
    }

    @Override
    public CSGBoundarySiteAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.csg_item_site_card, viewGroup, false);
        return new ViewHolder(view, clickListener);
    }

    /**
     * Non-static so its handlers can reach the adapter's context and site list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView site_back;
        ImageView iv_siteStatus, iv_drop_down, iv_locate_site, iv_posting_person;
        TextView tvSitename, tv_TotalActiveIncident, tv_TotalRevisitIncident;

        public ViewHolder(View itemView, ClickListener clickListener) {
            super(itemView);
            initView(itemView);
            iv_posting_person.setOnClickListener(v -> {
                final EditText input = new EditText(context);
                input.setSingleLine();
                ArrayList<String> ArrayList = new ArrayList<>();
                // Labels and icons are matched by index, so both lists must stay the same length.
                // Index 0 is the placeholder that submission rejects.
                ArrayList.add("--Select Agency--");
                ArrayList.add("NORTHWIND");
                ArrayList.add("VENDOR");

                ArrayList<Integer> imageList = new ArrayList<>();
                imageList.add(R.drawable.line);
                imageList.add(R.drawable.ic_aeml_worker);
                imageList.add(R.drawable.ic_vendor);
                final Spinner spinner = new Spinner(context);
                SpinnerImageAdapter adapter = new SpinnerImageAdapter(ArrayList, imageList, context);
                spinner.setAdapter(adapter);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // One params object with side margins is shared by the spinner and the text field,
                // so both get the same width and margins.
                params.leftMargin = params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                spinner.setLayoutParams(params);
                linearLayout.addView(spinner);
                input.setLayoutParams(params);
                linearLayout.addView(input);
                input.setHint("Supervisor");
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setView(linearLayout)
                        .setTitle("Enter Supervisor's name").
                                setPositiveButton("Submit", (dialogInterface, i) -> {
                            // Submission needs both a non-empty supervisor name and a real agency.
                            // Failing either only shows a toast, and the dialog still closes.
                            if (!TextUtils.isEmpty(input.getText()) && !spinner.getSelectedItem().toString().contains("--Select Agency--")) {
                                new UpdatePostingPersonAsync(context, new HashMap<String, String>() {
                                    {
                                        // Uses getAdapterPosition when Submit is pressed, not the
                                        // bind-time position, so the site matches the row as it
                                        // currently stands.
                                        put("site_no", sitesModelsList.get(getAdapterPosition()).getSITE_NUMBER());
                                        put("posting_person", input.getText().toString());
                                        // The selected agency label, for example "VENDOR", is sent
                                        // as the assetcare_person value.
                                        put("assetcare_person", spinner.getSelectedItem().toString());
                                    }
                                }, new AsyncListener<String>() {
                                    @Override
                                    public void onPreExecute() {
                                    }

                                    @Override
                                    public void onPostExecute(String response) {
                                        // Re-fetches master data for the zone saved under csg_zone
                                        // so the list reflects the updated posting person.
                                        new getMainMasterDataAsync().execute(LoginDetails.getString("csg_zone", ""));
                                    }
                                }).execute();
                            } else {
                                Toast.makeText(context, "Please enter surveillance person's name.", Toast.LENGTH_SHORT).show();
                            }
                        }).
                                setNegativeButton("cancel", (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).
                                create();
                dialog.show();
            });
        }

        private void initView(View itemView) {
            site_back = itemView.findViewById(R.id.site_back);
            iv_siteStatus = itemView.findViewById(R.id.iv_siteStatus);
            tvSitename = itemView.findViewById(R.id.tvSitename);
            iv_drop_down = itemView.findViewById(R.id.iv_drop_down);
            tv_TotalActiveIncident = itemView.findViewById(R.id.tv_TotalActiveIncident);
            tv_TotalRevisitIncident = itemView.findViewById(R.id.tv_TotalRevisitIncident);
            iv_locate_site = itemView.findViewById(R.id.iv_locate_site);
            iv_posting_person = itemView.findViewById(R.id.iv_posting_person);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Produces a SOAPHeaderContent element with UserName and Password children, each holding the
     * given text, in the service namespace.
     */
    public static Element buildAuthHeader(String username, String password) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element h1 = new Element().createElement(SOAP_NAMESPACE, "UserName");
        h1.addChild(Node.TEXT, username);
        h.addChild(Node.ELEMENT, h1);
        Element h2 = new Element().createElement(SOAP_NAMESPACE, "Password");
        h2.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, h2);
        return h;
    }

    /**
     * doInBackground runs the blocking SOAP call off the UI thread; onPostExecute handles the
     * result on the UI thread.
     */
    class getMainMasterDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return getMainMasterData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    // "false" is the service's no-data reply, and "error" is the value
                    // getMainMasterData returns when its call throws.
                    if (result.equals("false")) {
                        Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other reply is parsed as JSON into MasterTableModel and saved before
                        // the list refreshes. A context that is not a ViewSiteActivity throws
                        // ClassCastException, and the catch below turns it into a toast.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        MasterTableModel masterTableModel = gson.fromJson(result, MasterTableModel.class);
                        dbHelper.addMainMasterTable(masterTableModel);
                        ((ViewSiteActivity) context).refreshRecyclerView();

                    }
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a SOAP 1.2 request carrying the zone and an authentication header, then calls the
     * decrypted server address plus the fixed service path with a timeout value of 100000. It
     * returns the raw response text, or "error" on any exception.
     */
    public String getMainMasterData(String zone) {
        SoapObject soapObject = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_GET_VIEW_SITE);
        soapObject.addProperty("zone", zone);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] username = context.getResources().getStringArray(R.array.service_username);
        String[] password = context.getResources().getStringArray(R.array.service_pass);
        // Entry 23 of each string array is decrypted to form the header's user name and password.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(username[23].toString()), encryption.decryptOrNull(password[23].toString()));
        SharedPreferences serverIpDetails = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serviceIP = encryption.decryptOrNull(serverIpDetails.getString("server_ip", ""));
        String URL = serviceIP + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            String response;
            // The response is cast to SoapPrimitive. A complex response throws here and is
            // reported as "error", like network failures.
            SoapPrimitive soapResult = (SoapPrimitive) NetworkHelper.call(context, soapObject, envelope, URL, 100000).getResponse();
            response = soapResult.toString();
            return response;
        } catch (Exception ex) {
            return "error";
        }
    }

}
