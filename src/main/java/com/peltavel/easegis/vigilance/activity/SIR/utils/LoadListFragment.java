/*
 * Shows and edits a table of connected appliances for one order and load type, with one TableRow
 * per device. onCreateView reads the order keys from the fragment arguments and fills the table
 * from LoadListTableHelper through loadData. It then starts getApplicationDetailsAsync, which
 * fetches appliance ids, descriptions and wattages over SOAP into the lists behind the id and
 * description autocomplete adapters. The add button appends a blank row with the next serial
 * number, and the delete button removes checked rows from both table and database after
 * confirmation. The public submitData and submitData1 read every row back by child position, so
 * each row must keep the order checkbox, serial number, load type, appliance id, description,
 * wattage, count.
 */
package com.peltavel.easegis.vigilance.activity.SIR.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.SIR.LoadListActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.ConnectedLoadDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConnectedLoad;
import com.peltavel.easegis.vigilance.activity.SIR.model.LoadListModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class LoadListFragment extends Fragment {

    private static final String TAG = LoadListActivity.class.getSimpleName();
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * SOAP operation name that getApplicationDetails puts into its request object.
     */
    final String METHOD_VIGIDIGI_LOADLIST_APPLICATIONDETAILS = "vigidigi_LoadList_ApplicationDetails";
    /**
     * SharedPreferences file that submitData and submitData1 clear whenever a row fails to insert.
     */
    public static final String PDFPREFERENCES = "PDFPrefs";
    LoadListTableHelper db;
    Button mAddBtn, mDeleteBtn;
    CheckBox mSelectAllCb;
    LoadListActivity activity;
    /**
     * Devices read by loadData; only those whose load type equals loadType become rows.
     */
    ArrayList<LoadListModel> list;
    TableLayout tableDevice;
    /**
     * loadType filters stored rows in loadData, is passed to getNextSrNo and is saved with every
     * submitted row.
     */
    String lead_order_no, sir_order_no, ca_number, loadType = "";
    /**
     * Built over idList and descList while they are still empty; getApplicationDetailsAsync later
     * appends to those same lists, and every added row shares these two adapters.
     */
    ArrayAdapter<String> idAdapter, descAdapter;
    SirGenModel sirGenModel;
    ConnectedLoadDbHelper loadDbHelper;
    SharedPreferences preferences;
    Encryption encryption;
    String sr_no, payroll;
    List<String> idList = new ArrayList<>();
    List<String> descList = new ArrayList<>();
    /**
     * Parsed appliance records; the item-click listeners search this list to fill the other fields
     * of a row.
     */
    List<LoadListActivity.ApplicationDetails> applicationDetailsList = new ArrayList<>();


    boolean alert = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loadlist, container, false);

        // Without arguments the order keys stay null, while loadType keeps its empty-string
        // default.
        if (getArguments() != null) {
            lead_order_no = getArguments().getString("key_lead_order_no");
            sir_order_no = getArguments().getString("key_sir_order_no");
            sr_no = getArguments().getString("key_sr_no");
            ca_number = getArguments().getString("key_ca_no");
            payroll = getArguments().getString("key_payroll");
            loadType = getArguments().getString("LOAD_TYPE");
        }

        // Used only by getApplicationDetails, to decrypt the service credentials and the saved
        // server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // activity is assigned in onAttach, which the fragment lifecycle runs before onCreateView,
        // so it is set by this point.
        preferences = activity.getSharedPreferences(PDFPREFERENCES, Context.MODE_PRIVATE);

        mAddBtn = view.findViewById(R.id.btn_add_device);
        mDeleteBtn = view.findViewById(R.id.btn_remove_device);
        tableDevice = view.findViewById(R.id.tableDevices);
        mSelectAllCb = view.findViewById(R.id.cbSelectAll);

        sirGenModel = new SirGenModel();

        loadDbHelper = new ConnectedLoadDbHelper(activity);

        db = new LoadListTableHelper(activity);

        idAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, idList);
        descAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, descList);

        // Stored rows are drawn synchronously first; the appliance lookup runs in the background
        // and only feeds the autocomplete suggestions.
        loadData();
        new getApplicationDetailsAsync().execute();

        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableRow row = new TableRow(activity);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));

                row.addView(createCheckBox());
                // The stored next serial is parsed as an int, so getNextSrNo must return a numeric
                // string or parseInt throws inside the click handler.
                String srNo = db.getNextSrNo(loadType);
                int first = Integer.parseInt(srNo);
                int second = 0;
                int childCount = tableDevice.getChildCount();
                // Child 0 is the header row, so a previous data row exists only with two or more
                // children; with the header alone, second stays 0 and the stored serial is used
                // unchanged.
                if (childCount > 1) {
                    TableRow row1 = (TableRow) tableDevice.getChildAt(childCount - 1);
                    TextView textView = (TextView) row1.getChildAt(1);
                    String srNo1 = textView.getText().toString();
                    second = Integer.parseInt(srNo1);
                }
                // The next serial number must be above both the stored one and the last row shown
                if (first <= second) {
                    second++;
                    srNo = String.valueOf(second);
                } else {
                    srNo = String.valueOf(first);
                }

                // The serial TextView must be child 1, where the delete handler and both submit
                // methods read it.
                row.addView(createTextView(srNo));

                final        AutoCompleteTextView spinnerLoadType = createSpinnerView("Load Type", true);
                final        AutoCompleteTextView actvId = createAutoCompleteTextView(getString(R.string.load_list_row_item_header_appliance_id), true);
                final        AutoCompleteTextView actvDesc = createAutoCompleteTextView(getString(R.string.load_list_row_item_header_description), true);

                listofConnectedLoad.clear();
                listofConnectedLoad = loadDbHelper.getConnecedLoad();
                // Each new row's load-type dropdown gets an adapter over the connected loads read
                // from ConnectedLoadDbHelper at the moment of the click.
                ArrayAdapter<ConnectedLoad> loadAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, listofConnectedLoad);
                spinnerLoadType.setAdapter(loadAdapter);
                spinnerLoadType.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                actvDesc.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);

                final  EditText etWattage = createEditText(getString(R.string.load_list_row_item_header_wattage), true);
                actvId.setAdapter(idAdapter);
                actvDesc.setAdapter(descAdapter);

                // Picking an appliance id copies the description and wattage of the first record
                // with that id into the same row; with no match the row is left as it is.
                actvId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < applicationDetailsList.size(); i++) {
                            if (applicationDetailsList.get(i).getApplication_id().equals(parent.getItemAtPosition(position))) {
                                actvDesc.setText(applicationDetailsList.get(i).getDescription());
                                etWattage.setText(applicationDetailsList.get(i).getWattage());
                                break;
                            }
                        }
                    }
                });
                // A picked description fills the id and wattage from the first record with that
                // description, so duplicate descriptions resolve to the earliest record.
                actvDesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < applicationDetailsList.size(); i++) {
                            if (applicationDetailsList.get(i).getDescription().equals(parent.getItemAtPosition(position))) {
                                actvId.setText(applicationDetailsList.get(i).getApplication_id());
                                etWattage.setText(applicationDetailsList.get(i).getWattage());
                                break;
                            }
                        }
                    }
                });
                row.addView(spinnerLoadType);
                row.addView(actvId);
                row.addView(actvDesc);
                row.addView(etWattage);
                // Count column, child index 6, accepts digits only; submitData reads it,
                // submitData1 does not.
                row.addView(createEditTextforNumber(getString(R.string.load_list_row_item_header_count), true));
                tableDevice.addView(row);
            }
        });


        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked row opens its own confirmation dialog. Confirming one deletes that
                // row's serial number from the database, removes every row confirmed so far from
                // the table, and unchecks the header checkbox.
                int checkCount = 0;
                int uncheckCount = 0;
                int childCount = tableDevice.getChildCount();
                final ArrayList<TableRow> list = new ArrayList<>();
                for (int i = 1; i < childCount; i++) {
                    final TableRow tr = (TableRow) tableDevice.getChildAt(i);
                    CheckBox checkBox = (CheckBox) tr.getChildAt(0);
                    if (!checkBox.isChecked()) {
                        uncheckCount++;
                    } else {
                        checkCount++;
                        if (checkCount > 0) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this entry?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            list.add(tr);
                                            TextView textView = (TextView) tr.getChildAt(1);
                                            String srNo = textView.getText().toString();
                                            db.deleteDevice(srNo);
                                            for (TableRow row : list) {
                                                tableDevice.removeView(row);
                                            }
                                            // The header row's first child is cast to CheckBox, so
                                            // the header layout must keep a checkbox in first
                                            // place.
                                            CheckBox cb = (CheckBox) ((TableRow) tableDevice.getChildAt(0)).getChildAt(0);
                                            cb.setChecked(false);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                        // Because this reset follows each checked row, the toast below appears
                        // only when no row was checked and at least one data row exists; a table
                        // holding just the header shows nothing.
                        uncheckCount = 0;
                    }
                }
                if (uncheckCount > 0 && checkCount == 0) {
                    Toast.makeText(activity, "Please select first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private CheckBox createCheckBox() {
        return new CheckBox(activity);
    }

    /**
     * Threshold 1 starts suggestions after the first typed character; for stored rows (isNew
     * false) the value is set as both hint and text.
     */
    private AutoCompleteTextView createAutoCompleteTextView(String text, boolean isNew) {
        AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(activity);
        autoCompleteTextView.setHint(text);
        autoCompleteTextView.setThreshold(1);
        if (!isNew) autoCompleteTextView.setText(text);
        return autoCompleteTextView;
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        // The single-argument setTextAppearance exists only from API 23; older devices need the
        // overload taking a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.TextAppearance_AppCompat_Subhead);
        } else {
            textView.setTextAppearance(activity, R.style.TextAppearance_AppCompat_Subhead);
        }
        textView.setText(text);
        return textView;
    }

    /**
     * An AutoCompleteTextView serves as the load-type picker: new rows get the connected-load
     * adapter from the add button, while rows built by loadData get no adapter and only show the
     * stored value.
     */
    private AutoCompleteTextView createSpinnerView(String text, boolean isNew) {
        AutoCompleteTextView acTextView = new AutoCompleteTextView(activity);
        acTextView.setGravity(Gravity.CENTER);
        acTextView.setHint(text);
        if (!isNew) acTextView.setText(text);
        return acTextView;
    }

    private EditText createEditText(String text, boolean isNew) {
        EditText editText = new EditText(activity);
        editText.setHint(text);
        if (!isNew) editText.setText(text);
        return editText;
    }

    /**
     * Same as createEditText but limited to numeric input; used for the count column.
     */
    private EditText createEditTextforNumber(String text, boolean isNew) {
        EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(text);
        if (!isNew) editText.setText(text);
        return editText;
    }

    /**
     * Reads each data row by child index, starting at 1 to skip the header; children 2 to 4 are
     * AutoCompleteTextViews, which cast to EditText because they extend it. Every row, stored or
     * new, is inserted, and each insert returning -1 clears the PDFPrefs preferences and adds its
     * serial to the message, so failures on rows 3 and 5 show a toast ending in "3, 5, ", while
     * full success shows none.
     */
    public void submitData() {
        String msg = "Error while inserting devices with sr. no. ";
        for (int i = 1; i < tableDevice.getChildCount(); i++) {
            TableRow row = (TableRow) tableDevice.getChildAt(i);
            String srno = ((TextView) row.getChildAt(1)).getText().toString();
            String load_type_connected = ((EditText) row.getChildAt(2)).getText().toString();
            String appliance_id = ((EditText) row.getChildAt(3)).getText().toString();
            String description = ((EditText) row.getChildAt(4)).getText().toString();
            String wattage = ((EditText) row.getChildAt(5)).getText().toString();
            String count = ((EditText) row.getChildAt(6)).getText().toString();

            LoadListModel model = new LoadListModel(srno, lead_order_no, sir_order_no, ca_number,
                    load_type_connected, appliance_id, description, wattage, count, loadType, null);
            long status = db.insertDevice(lead_order_no, ca_number, model);
            if (status == -1) {
                preferences.edit().clear().commit();
                msg += srno + ", ";
            }
        }
        if (msg.endsWith(", ")) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Same loop as submitData but without the count column, using the LoadListModel constructor
     * that takes no count; whatever is typed in a row's count field is not saved.
     */
    public void submitData1() {
        String msg = "Error while inserting devices with sr. no. ";
        for (int i = 1; i < tableDevice.getChildCount(); i++) {
            TableRow row = (TableRow) tableDevice.getChildAt(i);
            String srNo = ((TextView) row.getChildAt(1)).getText().toString();
            String connectedLoadType = ((EditText) row.getChildAt(2)).getText().toString();
            String appID = ((EditText) row.getChildAt(3)).getText().toString();
            String descriptionId = ((EditText) row.getChildAt(4)).getText().toString();
            String wattage = ((EditText) row.getChildAt(5)).getText().toString();
            LoadListModel model = new LoadListModel(srNo, lead_order_no, sir_order_no, ca_number,
                    connectedLoadType, appID, descriptionId, wattage, loadType, null);
            long status = db.insertDevice(lead_order_no, ca_number, model);
            if (status == -1) {
                preferences.edit().clear().commit();
                msg += srNo + ", ";
            }
        }
        if (msg.endsWith(", ")) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaced by a fresh query result each time the add button builds a row.
     */
    List<ConnectedLoad> listofConnectedLoad = new ArrayList<>();

    private void loadData() {
        // The query is keyed by all four order identifiers from the arguments; the load-type
        // filter is applied afterwards in memory.
        list = db.fetchDevices(lead_order_no, sir_order_no, sr_no, ca_number);
        for (LoadListModel model : list) {
            // Each matching device becomes a row with isNew false, so its stored values appear as
            // text in the same column order the add button uses.
            if ((model.getLoad_type()).equals(loadType)) {
                TableRow row = new TableRow(activity);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(createCheckBox());
                row.addView(createTextView(model.getSrno()));

                row.addView(createSpinnerView(model.getConnected_load_type(), false));
                row.addView(createAutoCompleteTextView(model.getApplication_id(), false));

                row.addView(createAutoCompleteTextView(model.getDescription(), false));
                row.addView(createEditText(model.getWattage(), false));
                row.addView(createEditTextforNumber(model.getCount(), false));
                tableDevice.addView(row);
            } else if ((model.getLoad_type()).equals(loadType)) {
                TableRow row = new TableRow(activity);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(createCheckBox());
                row.addView(createTextView(model.getSrno()));
                row.addView(createAutoCompleteTextView(model.getConnected_load_type(), false));
                row.addView(createAutoCompleteTextView(model.getApplication_id(), false));
                row.addView(createAutoCompleteTextView(model.getDescription(), false));
                row.addView(createEditText(model.getWattage(), false));
                row.addView(createEditTextforNumber(model.getCount(), false));
                tableDevice.addView(row);
            }
        }
    }

    private void fillSpinnerLoad() {
    }

    /**
     * Runs getApplicationDetails off the main thread, then turns its string result into the lookup
     * lists on the main thread in onPostExecute.
     */
    class getApplicationDetailsAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            return getApplicationDetails();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    // The sentinel strings false and error are tested before parsing; any other
                    // text must be a JSON array of objects with APPLICATION_ID, DESCRIPTION and
                    // WATTAGE keys.
                    if (result.equals("false")) {
                        Toast.makeText(activity, "No data", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String appId = jsonObject.getString("APPLICATION_ID");
                            String desc = jsonObject.getString("DESCRIPTION");
                            String wattag = jsonObject.getString("WATTAGE");
                            applicationDetailsList.add(new LoadListActivity.ApplicationDetails(appId, desc, wattag));
                        }
                        // Ids and descriptions are appended in record order, so both dropdown
                        // lists line up index for index; this loop walks the whole record list,
                        // not only the records just parsed.
                        for (LoadListActivity.ApplicationDetails applicationDetails : applicationDetailsList) {
                            String appId = applicationDetails.getApplication_id();
                            String description = applicationDetails.getDescription();
                            idList.add(appId);
                            descList.add(description);
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing key ends in a toast with the exception
                    // message; records parsed before the failure stay in applicationDetailsList
                    // but are not copied into idList or descList.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a SOAP 1.2 request carrying one header element with decrypted credentials and posts
     * it to the decrypted server address plus a fixed service path. It returns the reply's
     * primitive value as text, or error when NetworkHelper returns null or anything throws,
     * including a reply that is not a SoapPrimitive.
     */
    private String getApplicationDetails() {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_VIGIDIGI_LOADLIST_APPLICATIONDETAILS);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] userName = getResources().getStringArray(R.array.service_username);
        String[] pass = getResources().getStringArray(R.array.service_pass);
        // Both credentials come from index 52 of their arrays, so service_username and
        // service_pass must stay aligned and hold at least 53 entries each.
        String uname = encryption.decryptOrNull(userName[52].toString());
        String pass1 = encryption.decryptOrNull(pass[52].toString());
        envelope.headerOut[0] = Constants.buildAuthHeader(uname, pass1);

        SharedPreferences sharedPrefs = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted in the serverip_log preferences and must decrypt
        // to a scheme and host with no trailing slash, because the path below already begins with
        // one.
        String server_ip = encryption.decryptOrNull(sharedPrefs.getString("server_ip", ""));
        String SERVER_URL = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        String responselt = "";
        try {
            // Called only from doInBackground, so this network call stays off the main thread.
            SoapSerializationEnvelope response = NetworkHelper.call(activity, request, envelope, SERVER_URL, 60000);
            if (response == null) {
                return "error";
            } else {
                SoapPrimitive resultString = (SoapPrimitive) response.getResponse();
                responselt = resultString.toString();
            }
        } catch (Exception e) {
            return "error";
        }
        return responselt;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than LoadListActivity fails this cast, and every widget, adapter and
        // helper in this fragment uses this reference as its Context.
        activity = (LoadListActivity) context;
    }
}
