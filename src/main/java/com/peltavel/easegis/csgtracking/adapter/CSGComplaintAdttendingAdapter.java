/*
 * Adapter that lists boundary names in a RecyclerView and lets the user manage surveillance for
 * each one. While a row binds, it reads that boundary's sites from DBHelper and shows the
 * surveillance person and agency icon of the first site with active incidents. Tapping a row
 * expands or collapses a nested list of those sites. The person icon opens a dialog that posts a
 * name and agency through UpdatePostingPersonAsync. When that completes, the view-site master data
 * for the saved zone is fetched over SOAP, stored through DBHelper, and the hosting
 * ViewSiteActivity is told to refresh.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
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

public class CSGComplaintAdttendingAdapter extends RecyclerView.Adapter<CSGComplaintAdttendingAdapter.ViewHolder> implements Filterable {

    /**
     * One row per entry, and the row position indexes it; each name is also the key passed to
     * dbHelper.getSitesList.
     */
    private List<String> Boundary_name = new ArrayList<>();
    private Context context;

    DBHelper dbHelper;
    Encryption encryption;
    /**
     * Static, so every instance of the adapter shares it; it supplies the "csg_zone" value used to
     * refetch data after an update.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_CSG_GET_VIEW_SITE = "CSG_View_Site";

    /**
     * Keeps the list reference it is given, so getItemCount and every bind read that same list.
     */
    public CSGComplaintAdttendingAdapter(Context context, List<String> boundaryListMasters) {
        this.context = context;
        this.Boundary_name = boundaryListMasters;
        this.dbHelper = new DBHelper(context);
        // Decrypts the service credentials and the stored server address used in
        // getMainMasterData.
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        this.dbHelper = new DBHelper(context);
        this.LoginDetails=context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.csg_item_complaint_boundary, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Views are recycled, so the icon, person text and agency drawable are reset first;
        // otherwise a reused holder could show the previous boundary's person or icon.
        holder.tv_boundary_name.setText(Boundary_name.get(position));
        holder.iv_posting_person.setVisibility(View.GONE);
        holder.tvSurvelancePerson.setText("");
        holder.tvCSP.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Sites are checked in the order DBHelper returns them. Integer.parseInt throws
        // NumberFormatException when ACTIVE_INCIDENTS is not a whole number.
        for (SITESModel sitesModel : dbHelper.getSitesList(Boundary_name.get(position))) {
            if (Integer.parseInt(sitesModel.getACTIVE_INCIDENTS()) > 0) {
                holder.iv_posting_person.setVisibility(View.VISIBLE);
                String[] surevilanceP = {};
                // The stored value has the form "name_AGENCY", for example "name_VENDOR", which
                // splits into ["name", "VENDOR"]. Splitting at the last "_" keeps a name
                // containing "_" whole.
                if (sitesModel.getSURVEILLANCE_PERSON() != null && !sitesModel.getSURVEILLANCE_PERSON().isEmpty())
                    surevilanceP = sitesModel.getSURVEILLANCE_PERSON().split("_(?=[^_]*$)");
                if (surevilanceP.length > 0) {
                    holder.tvSurvelancePerson.setText(surevilanceP[0]);
                    if (surevilanceP.length > 1) {
                        // Only a second part equal to "VENDOR", ignoring case, gets the vendor
                        // icon; any other second part gets the worker icon, and a value with no
                        // "_" gets no icon.
                        if (surevilanceP[1].equalsIgnoreCase("VENDOR"))
                            holder.tvCSP.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vendor, 0);
                        else
                            holder.tvCSP.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_aeml_worker, 0);
                    }
                } else {
                    holder.tvSurvelancePerson.setText("");

                }
                // Stops at the first site with incidents, so a later site's person never
                // overwrites the one shown.
                break;
            }
        }
        // Toggles the nested site list. Collapsing slides it down by the row's height and fades it
        // out over 500 ms, and it is set GONE only when the animation ends, so it stays visible
        // while it fades.
        holder.holder_view.setOnClickListener(v -> {
            if (holder.rv_site_list.getVisibility() == View.VISIBLE) {
                holder.rv_site_list.animate().translationY(holder.holder_view.getHeight()).alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        holder.rv_site_list.setVisibility(View.GONE);
                    }
                });
            } else {
                // Sites are read again from the database on every expand, so the nested list
                // reflects any refresh that happened after the row was bound.
                List<SITESModel> sitesModelList = dbHelper.getSitesList(Boundary_name.get(position));
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                DividerItemDecoration itemDecor = new DividerItemDecoration(holder.rv_site_list.getContext(), layoutManager.getOrientation());
                // The same nested RecyclerView is reused on each expand, so the divider is added
                // only when none exists; otherwise every expand would stack one more divider.
                if (holder.rv_site_list.getItemDecorationCount() == 0)
                    holder.rv_site_list.addItemDecoration(itemDecor);
                holder.rv_site_list.setHasFixedSize(true);
                holder.rv_site_list.setLayoutManager(layoutManager);
                // The click callback maps a clicked position to that site's title in the list
                // loaded just above.
                CSGBoundarySiteAdapter boundarySiteAdapter = new CSGBoundarySiteAdapter(context, sitesModelList, (view, position1) -> sitesModelList.get(position1).getSITE_TITLE());
                holder.rv_site_list.setAdapter(boundarySiteAdapter);
                holder.rv_site_list.setVisibility(View.VISIBLE);
                // Alpha starts at 0 so the one-second fade-in begins from invisible, and
                // translationY 0 undoes the offset left by a collapse.
                holder.rv_site_list.setAlpha(0.0f);
                holder.rv_site_list.animate().translationY(0).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return Boundary_name.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_boundary_name, tvSurvelancePerson, tvCSP;
        RecyclerView rv_site_list;
        ImageView iv_drop_down, iv_posting_person;
        RelativeLayout holder_view;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            // Runs only when the holder already has an adapter position; the row's icon is then
            // shown if any of its sites has active incidents.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                for (SITESModel sitesModel : dbHelper.getSitesList(Boundary_name.get(getAdapterPosition()))) {
                    if (Integer.parseInt(sitesModel.getACTIVE_INCIDENTS()) > 0) {
                        iv_posting_person.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            // The two lists are parallel by index: "--Select Agency--" pairs with R.drawable.line,
            // "AEML" with the worker icon and "VENDOR" with the vendor icon.
            iv_posting_person.setOnClickListener(v -> {
                EditText input = new EditText(context);
                input.setSingleLine();
                ArrayList<String> assetCareToSelect = new ArrayList<>();
                assetCareToSelect.add("--Select Agency--");
                assetCareToSelect.add("AEML");
                assetCareToSelect.add("VENDOR");
                ArrayList<Integer> imageCareList = new ArrayList<>();
                imageCareList.add(R.drawable.line);
                imageCareList.add(R.drawable.ic_aeml_worker);
                imageCareList.add(R.drawable.ic_vendor);
                Spinner assetCareSpinner = new Spinner(context);
                SpinnerImageAdapter adapter = new SpinnerImageAdapter(assetCareToSelect, imageCareList, context);
                assetCareSpinner.setAdapter(adapter);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A single LayoutParams object, with side margins from R.dimen.dialog_margin, is
                // shared by the spinner and the text field.
                layoutParams.leftMargin = layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                assetCareSpinner.setLayoutParams(layoutParams);
                linearLayout.addView(assetCareSpinner);
                input.setLayoutParams(layoutParams);
                linearLayout.addView(input);
                input.setHint("Surveillance person");
                AlertDialog alertDialog = new AlertDialog.Builder(context).setView(linearLayout).setTitle("Enter Surveillance person's name").setPositiveButton("Submit", (dialog, which) -> {
                    // The update is sent only when a name was typed and an agency other than the
                    // placeholder is selected; otherwise a toast asks for the name.
                    if (!TextUtils.isEmpty(input.getText()) && !assetCareSpinner.getSelectedItem().toString().contains("--Select Agency--"))
                        new UpdatePostingPersonAsync(context, new HashMap<String, String>() {
                            {
                                // The district is taken from the text this row shows, so the
                                // update targets the boundary displayed in the row.
                                put("district", tv_boundary_name.getText().toString());
                                put("posting_person", input.getText().toString());
                                put("assetcare_person", assetCareSpinner.getSelectedItem().toString());
                            }
                        }, new AsyncListener<String>() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onPostExecute(String result) {
                                // Refetches the master data for the zone saved under "csg_zone",
                                // or an empty string if none is saved; the update's own result is
                                // not inspected.
                                new getMainMasterDataAsync().execute(LoginDetails.getString("csg_zone", ""));
                            }
                        }).execute();
                    else
                        Toast.makeText(context, "Please enter surveillance person's name.", Toast.LENGTH_SHORT).show();


                }).setNegativeButton("cancel", (dialog, which) -> dialog.dismiss()).create();
                alertDialog.show();
            });
        }

        private void initView(View itemView) {
            holder_view = itemView.findViewById(R.id.holder_view);
            tv_boundary_name = itemView.findViewById(R.id.tv_boundary_name);
            tvSurvelancePerson = itemView.findViewById(R.id.tvSurvelancePerson);
            tvCSP = itemView.findViewById(R.id.tvCSP);
            rv_site_list = itemView.findViewById(R.id.rv_site_list);
            iv_drop_down = itemView.findViewById(R.id.iv_drop_down);
            iv_posting_person = itemView.findViewById(R.id.iv_posting_person);
        }
    }

    /**
     * The SOAP call runs in doInBackground, off the main thread, and its result is handled in
     * onPostExecute on the main thread.
     */
    class getMainMasterDataAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            return getMainMasterData(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (s != null) {
                    // "error" is what getMainMasterData returns on any exception, and "false"
                    // means the service had no data; any other text is parsed as JSON. A null
                    // result does nothing.
                    if (s.equals("false")) {
                        Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                    } else if (s.equals("error")) {
                        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Parsing, saving and refreshing share one try block, so a bad JSON body,
                        // a database error or a context that is not a ViewSiteActivity all end in
                        // a toast with the exception message.
                        MasterTableModel objModelData = gson.fromJson(s, MasterTableModel.class);
                        dbHelper.addMainMasterTable(objModelData);
                        ((ViewSiteActivity) context).refreshRecyclerView();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a SOAP 1.2 request for CSG_View_Site with the argument sent as the "zone" property
     * and returns the response text, or "error" if the call fails.
     */
    public String getMainMasterData(String complaintType) {
        SoapObject Request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_GET_VIEW_SITE);
        Request.addProperty("zone", complaintType);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // The envelope carries one header element holding the user name and password decrypted
        // from index 23 of the service_username and service_pass arrays.
        envelope.headerOut = new Element[1];
        String[] unames = context.getResources().getStringArray(R.array.service_username);
        String[] passwords = context.getResources().getStringArray(R.array.service_pass);
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(unames[23].toString()), encryption.decryptOrNull(passwords[23].toString()));
        SharedPreferences shre = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted under "server_ip" in the "serverip_log"
        // preferences, and the service path is appended to it after decryption.
        String webServer = encryption.decryptOrNull(shre.getString("server_ip", ""));

        String url = webServer + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            SoapPrimitive sa;
            // The response is cast to SoapPrimitive; a failed call or a failed cast is caught and
            // turns into "error".
            sa = (SoapPrimitive) NetworkHelper.call(context, Request, envelope, url, 100000).getResponse();
            return sa.toString();
        } catch (Exception ex) {
        }
        return "error";
    }

    /**
     * Builds a SOAPHeaderContent element with UserName and Password children, in that order, all
     * in the tempuri namespace; for example, ("u", "p") gives SOAPHeaderContent containing
     * UserName "u" followed by Password "p".
     */
    public static Element buildAuthHeader(String uname, String pword) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");

        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);

        Element password = new Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(Node.TEXT, pword);
        h.addChild(Node.ELEMENT, password);

        return h;
    }
}
