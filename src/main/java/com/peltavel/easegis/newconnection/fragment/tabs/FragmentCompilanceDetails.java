/*
 * Builds the compliance tab of a new-connection form for the current order. It fills a
 * multi-select compliance spinner from a master table and restores saved values from DBHelper. It
 * also manages an arrears pick-list, shown as a multi-choice dialog and refreshed over SOAP in an
 * AsyncTask from the saved nearest meter number. The fields splitStr, checkedColors and savedItem
 * are shared by init, the dialog listeners and the task's onPostExecute, so the options array and
 * the tick array must always be rebuilt together. Submit gathers the views into a map and writes
 * it back, marking the tab saved only when both GenericMethods checks pass.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.model.SpinnerState;
import com.peltavel.easegis.newconnection.utils.GenericMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentCompilanceDetails extends Fragment {

    Main2Activity activity;
    DBHelper dbHelper;
    GenericMethods genericMethods;
    String orderNo = "";
    /**
     * Master rows for statutory compliance, reloaded by setSpinnerData each time init runs.
     */
    List<MasterModel> listofCompliance = new ArrayList<>();
    List<String> checkedListStatuComp = new ArrayList<>();
    ArrayAdapter<ConnectionModel> adapterArrers;
    ArrayList<ConnectionModel> arrersList = new ArrayList<>();
    ArrayList<String> itemArray = new ArrayList<>();
    ArrayList<ConnectionModel> modelArrayList = new ArrayList<>();
    Button btnSubmit_cd;
    AutoCompleteTextView autoCompleteArrears;
    Spinner spnMeterReady, spnWiringReady, spnweatherProff, spnVigilance, spnTrench, spnAutoArrears;
    LinearLayout linearArrearsRefresh;
    ArrayList<String> listofDynamicArrears = new ArrayList<>();
    TextView txtViewArrears;
    /**
     * Saved column values for this order, loaded once in init; the refresh listener and
     * onPostExecute read from this snapshot rather than querying again.
     */
    HashMap<String, String> data;
    ImageView imgRefreshArrears;
    String getMeter1fromMeterLoad = "";

    /**
     * Current arrears options shown in the dialog; replaced wholesale by init and by
     * AsyncGetArrears.onPostExecute.
     */
    String[] splitStr = {};
    /**
     * Tick state parallel to splitStr, where index i ticks splitStr[i]; the dialog writes into it
     * by position, so its length has to match splitStr.
     */
    boolean[] checkedColors = {};
    /**
     * Comma-terminated list of chosen arrears, e.g. "A,B,"; submit strips the final comma before
     * saving.
     */
    String savedItem = "";
    Encryption encryption;
    MultiSelectionSpinner sp_statutory_compli;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_nc_compilance_details, container, false);
        // Used later by AsyncGetArrears to decrypt the service credentials and the stored server
        // address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Keeps this fragment instance, and so its fields, across configuration changes.
        setRetainInstance(true);
        init(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();

    }

    /**
     * Wires every view, restores saved values, and installs the refresh, arrears-dialog and submit
     * listeners; it runs again each time the view is recreated.
     */
    public void init(final View v) {
        genericMethods = new GenericMethods(activity);

        autoCompleteArrears = (AutoCompleteTextView) v.findViewById(R.id.autocompleteArrers);
        spnMeterReady = (Spinner) v.findViewById(R.id.spnMetercabinready);
        spnWiringReady = (Spinner) v.findViewById(R.id.spnWiringReady);
        spnweatherProff = (Spinner) v.findViewById(R.id.spnWeather_ProofShed);
        spnVigilance = (Spinner) v.findViewById(R.id.spnVigilanceClearance);
        spnTrench = (Spinner) v.findViewById(R.id.spnTrenchPipes);

        linearArrearsRefresh = (LinearLayout) v.findViewById(R.id.linearArrearsRefresh);
        spnAutoArrears = (Spinner) v.findViewById(R.id.spnArrears);
        txtViewArrears = (TextView) v.findViewById(R.id.txtViewArrears);
        imgRefreshArrears = (ImageView) v.findViewById(R.id.imgRefreshArrears);


        sp_statutory_compli = (MultiSelectionSpinner) v.findViewById(R.id.spnStatutoryCompliance);

        // Must run before the selection below, so the spinner already holds the items that
        // setSelection refers to.
        setSpinnerData();

        HashMap<String, String> map = genericMethods.findViews(v);
        // Extra keys make getFormData also return these columns, which init and the listeners read
        // from data.
        map.put("STATUTORY_COMPLIANCE", "");
        map.put("ARREARS_FOUND", "");
        map.put("NEAREST_METER_NO_1", "");
        map.put("COID_FROM_VALIDATE_METER", "");

        data = dbHelper.getFormData(map, activity.getOrderNo());

        //Multiselection Spinner code
        try {
            // The saved value is '*'-separated and upper-cased to match the upper-cased spinner
            // items, e.g. "fire noc*lift" becomes ["FIRE NOC", "LIFT"]; a null value throws and is
            // swallowed, leaving nothing selected.
            checkedListStatuComp.clear();
            for (String key : data.keySet()) {
                if (key.equals("STATUTORY_COMPLIANCE")) {
                    String seprateData_sc = data.get(key);
                    String[] splitData_sc = seprateData_sc.toUpperCase().split("\\*");
                    checkedListStatuComp.addAll(Arrays.asList(splitData_sc));
                }
            }

            // Orders the saved entries alphabetically, ignoring case, before they are applied.
            Collections.sort(checkedListStatuComp, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });

            sp_statutory_compli.setSelection(checkedListStatuComp);
        } catch (Exception e) {

        }

        // Fixed default positions by adapter index, set before genericMethods.setView is called at
        // the end of init.
        spnMeterReady.setSelection(1);
        spnWiringReady.setSelection(1);
        spnweatherProff.setSelection(1);
        spnTrench.setSelection(2);
        spnVigilance.setSelection(2);

        try {
            arrersList.clear();
            itemArray.clear();
            modelArrayList.clear();

            // The query result replaces the list; a NullPointerException from it is swallowed and
            // splitStr keeps its previous value.
            arrersList = dbHelper.getArrers(activity.getOrderNo());

            // The split runs only when more than one row comes back, and each pass overwrites
            // splitStr, so the options are the comma list of the last row; with zero or one row
            // splitStr stays as it was.
            if (arrersList.size() > 1) {
                splitStr = new String[0];
                for (int i = 0; i < arrersList.size(); i++) {
                    splitStr = arrersList.get(i).getList_arrers().split(",");
                }
            }
        } catch (NullPointerException e) {

        }

        try {
            if (splitStr.length > 0) {

                savedItem = "";

                // Ticks each option that matches a saved entry, ignoring case, e.g. options
                // ["A","B","C"] and saved "b,C" give ticks [false,true,true] and savedItem "b,C,".
                if ((data.get("ARREARS_FOUND") != null) && (!data.get("ARREARS_FOUND").isEmpty())) {
                    if (splitStr.length > 0) {
                        checkedColors = new boolean[splitStr.length];
                        for (int k = 0; k < splitStr.length; k++) {
                            checkedColors[k] = false;
                        }
                        for (int i = 0; i < splitStr.length; i++) {
                            String[] splitdata = data.get("ARREARS_FOUND").split(",");
                            for (int j = 0; j < splitdata.length; j++) {
                                if (splitdata[j].equalsIgnoreCase(splitStr[i])) {
                                    checkedColors[i] = true;
                                    savedItem = savedItem + splitdata[j] + ",";
                                }
                            }
                        }
                        txtViewArrears.setText(savedItem);
                    } else {
                        splitStr = data.get("ARREARS_FOUND").split(",");

                        checkedColors = new boolean[splitStr.length];
                        for (int k = 0; k < splitStr.length; k++) {
                            checkedColors[k] = true;
                        }

                        savedItem = splitStr[0] + ",";
                        txtViewArrears.setText(savedItem);
                    }
                } else {
                    // With nothing saved, every option starts unticked.
                    checkedColors = new boolean[splitStr.length];
                    for (int k = 0; k < splitStr.length; k++) {
                        checkedColors[k] = false;
                    }
                }

            } else {

                // Because splitStr has just been emptied, the inner length test below fails, so a
                // saved value becomes the option list itself.
                splitStr = new String[0];
                checkedColors = new boolean[splitStr.length];

                if ((data.get("ARREARS_FOUND") != null) && (!data.get("ARREARS_FOUND").isEmpty())) {
                    if (splitStr.length > 0) {
                        savedItem = "";
                        checkedColors = new boolean[splitStr.length];
                        for (int k = 0; k < splitStr.length; k++) {
                            checkedColors[k] = false;
                        }
                        for (int i = 0; i < splitStr.length; i++) {
                            String[] splitdata = data.get("ARREARS_FOUND").split(",");
                            for (int j = 0; j < splitdata.length; j++) {
                                if (splitdata[j].equalsIgnoreCase(splitStr[i])) {
                                    checkedColors[i] = true;
                                    savedItem = savedItem + splitdata[j] + ",";
                                }
                            }
                        }
                        txtViewArrears.setText(savedItem);
                    } else {
                        // E.g. a saved "A,B" gives options ["A","B"], both ticked, while the label
                        // shows only "A,".
                        splitStr = data.get("ARREARS_FOUND").split(",");

                        checkedColors = new boolean[splitStr.length];
                        for (int k = 0; k < splitStr.length; k++) {
                            checkedColors[k] = true;
                        }

                        savedItem = splitStr[0] + ",";
                        txtViewArrears.setText(savedItem);
                    }
                }


            }

            imgRefreshArrears.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the meter number from the snapshot taken in init, not from a fresh
                    // database query.
                    getMeter1fromMeterLoad = data.get("NEAREST_METER_NO_1");
                    if (getMeter1fromMeterLoad != null && !getMeter1fromMeterLoad.isEmpty()) {
                        new AsyncGetArrears(getMeter1fromMeterLoad).execute();
                    } else {
                        Toast.makeText(activity, "Please Add Nearest Meter 1 in Meter & Load Details", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {

        }

        txtViewArrears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                // Each tick appends "X," to savedItem and each untick removes every "X,"
                // occurrence, e.g. "A,B," becomes "A," when B is unticked; the label changes only
                // on Save.
                builder.setMultiChoiceItems(splitStr, checkedColors, (dialogInterface, position, isChecked) -> {

                    if (isChecked) {
                        checkedColors[position] = isChecked;

                        savedItem = savedItem + splitStr[position] + ",";
                    } else {
                        checkedColors[position] = isChecked;

                        savedItem = savedItem.replace(splitStr[position] + ",", "");
                    }

                });

                builder.setCancelable(true);
                builder.setTitle("Select Arrears");
                // Save is offered only when there are options; with an empty list the dialog can
                // only be cancelled.
                if (splitStr.length > 0) {
                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (savedItem.isEmpty()) {
                                    txtViewArrears.setText("Please Select");
                                } else {
                                    txtViewArrears.setText(savedItem);
                                }
                            } catch (Exception e) {

                            }


                        }
                    });
                }
                // The dialog is created before its list view is fetched so that the dividers can
                // be styled before it is shown.
                AlertDialog k = builder.create();

                ListView listView = k.getListView();
                listView.setDivider(new ColorDrawable(Color.GRAY)); // set color
                listView.setDividerHeight(2);

                k.show();
            }
        });

        // Fills the views from the saved data for this order.
        genericMethods.setView(v, data, activity.getOrderNo());

        btnSubmit_cd = (Button) v.findViewById(R.id.btnSubmit_cd);

        btnSubmit_cd.setOnClickListener(view -> {

            HashMap<String, String> map1 = genericMethods.findViews(v);
            // Starts as "0" so that a failed check still saves the partial input with the tab
            // marked unsaved.
            map1.put("TAB5SAVE_COMPLIANCE", "0");

            try {
                // The spinner placeholder is stored as empty; a missing key throws and is
                // swallowed.
                if (map1.get("STATUTORY_COMPLIANCE").equalsIgnoreCase("-- Select --")) {
                    map1.put("STATUTORY_COMPLIANCE", "");
                }
            } catch (Exception e) {

            }


            boolean flag = GenericMethods.checkTouchablesSpinner(v);
            boolean flag2 = GenericMethods.checkTouchableEdittext(v);

            if (flag && flag2) {

                try {
                    // An empty label or the "Please Select" placeholder saves no arrears;
                    // otherwise one trailing comma is stripped, e.g. "A,B," becomes "A,B".
                    if (txtViewArrears.getText().toString().isEmpty() || txtViewArrears.getText().toString().contains("Please Select")) {
                        map1.put("ARREARS_FOUND", "");
                    } else {

                        String str = txtViewArrears.getText().toString().replaceAll(",$", "");
                        map1.put("ARREARS_FOUND", str);
                    }
                } catch (Exception e) {

                }

                // Only when both checks pass is the tab flagged saved and the activity asked to
                // move on.
                map1.put("TAB5SAVE_COMPLIANCE", "1");
                dbHelper.updateConnectionData(map1, orderNo, false);
                activity.setCurrentItem();
            } else {
                // On failed checks the input is still saved, with the flag left at "0", and the
                // user stays on this tab.
                dbHelper.updateConnectionData(map1, orderNo, false);
            }
        });
    }

    /**
     * Loads compliance descriptions, upper-cased so they compare equal to the upper-cased saved
     * values in init, into the multi-selection spinner.
     */
    private void setSpinnerData() {

        List<SpinnerState> spinnerStateList = new ArrayList<>();
        ArrayList<MasterModel> listofCom = new ArrayList<>();

        /////****statutory_comp***////
        listofCompliance = dbHelper.getMasterData("NEW_CONN_STATUTORY_COMP_MASTER");

        for (int i = 0; i < listofCompliance.size(); i++) {
            listofCom.add(new MasterModel(listofCompliance.get(i).getSrno(), listofCompliance.get(i).getDescription().toUpperCase()));
            SpinnerState spinnerState = new SpinnerState();
            spinnerState.setDesc(listofCompliance.get(i).getDescription().toUpperCase());
            spinnerState.setSelected(false);

            spinnerStateList.add(spinnerState);
        }


        sp_statutory_compli.setItems(listofCom);

    }

    /**
     * Fetches the arrears list for one meter number: onPreExecute shows progress on the UI thread,
     * doInBackground makes the SOAP call, and onPostExecute rebuilds the dialog state from the
     * reply.
     */
    private class AsyncGetArrears extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;
        String getMeter1;
        SoapPrimitive resultString = null;

        public AsyncGetArrears(String getMetetNo1) {
            getMeter1 = getMetetNo1;
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background call starts and dismissed first thing in onPostExecute.
            progressBar = new ProgressDialog(activity);
            progressBar.setMessage("Fetching Arrears list...");
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Yields an empty string on any failure, which onPostExecute reports with a toast.
            return getDynamicArrearsList("NEW_CON_getArrears_Information");
        }


        private String getDynamicArrearsList(String webMethod) {
            String result = "";
            try {
                SoapObject Request = new SoapObject("http://tempuri.org/", webMethod);
                Request.addProperty("sMeterNo1", getMeter1);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                SoapSerializationEnvelope envelope1 = null;
                Element[] header = new Element[1];
                // The auth header uses the entries at position 23 of the username and password
                // resource arrays, each decrypted before use.
                header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption
                        .decryptOrNull(getServiceCredential().get(23)));
                envelope.headerOut = header;


                // The server address is kept encrypted in shared preferences, and the service path
                // is appended to it.
                SharedPreferences sharedpreferences = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverIP_url = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
                envelope1 = NetworkHelper.call(activity, Request, envelope, serverIP_url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

                // A null envelope leaves the result empty; a failed cast or any other exception is
                // swallowed with the same effect.
                if (envelope1 != null) {
                    resultString = (SoapPrimitive) envelope1.getResponse();
                    result = resultString.toString();
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {

            try {
                progressBar.dismiss();

                // On an empty reply the existing options and ticks are kept unchanged.
                if (result1 != null && !result1.isEmpty()) {

                    splitStr = new String[0];
                    savedItem = "";

                    // The comma-separated reply replaces the options; ticks and savedItem are
                    // reset, then saved entries are re-ticked by the same case-insensitive match
                    // used in init.
                    splitStr = result1.split(",");

                    checkedColors = new boolean[splitStr.length];
                    for (int k = 0; k < splitStr.length; k++) {
                        checkedColors[k] = false;
                    }

                    if ((data.get("ARREARS_FOUND") != null) && (!data.get("ARREARS_FOUND").isEmpty())) {

                        for (int i = 0; i < splitStr.length; i++) {
                            String[] splitdata = data.get("ARREARS_FOUND").split(",");
                            for (int j = 0; j < splitdata.length; j++) {
                                if (splitdata[j].equalsIgnoreCase(splitStr[i])) {
                                    checkedColors[i] = true;
                                    savedItem = savedItem + splitdata[j] + ",";
                                }
                            }
                            // Runs once per option, so the label ends up showing the full
                            // savedItem built by the last pass.
                            txtViewArrears.setText(savedItem);
                        }
                    }

                    // An empty label becomes "Please Select", which submit treats as no arrears
                    // chosen.
                    if (txtViewArrears.getText().length() > 0) {

                    } else {
                        txtViewArrears.setText("Please Select");
                    }

                } else {
                    Toast.makeText(activity, "Arrears data not found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Returns a new list on each call, built from the string-array resource.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array = getResources().getStringArray(R.array.service_username);

        ArrayList<String> list = new ArrayList<String>(Arrays.asList(array));
        return list;
    }

    /**
     * Same as getServiceUsername, but reading the password array.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(array));
        return list;
    }

    // Re-attach the fragment so the form is reloaded whenever its tab becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and then reattaching destroys and recreates the view, so onCreateView and
            // init run again and data is reread from DBHelper; commitAllowingStateLoss lets this
            // proceed even after state has been saved.
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }
}
