/*
 * Runs a dialog form that narrows an energy-audit query step by step: a division from
 * DivisionDbHelper, then month, year, cluster category and criticality, then cluster names and
 * substations from a SOAP service, and finally a service-point request whose reply goes to the
 * host through OnFragmentInteractionListener. Each selection listener resets the spinners below it
 * and hides the result widgets. Three AsyncTasks run the SOAP calls off the main thread. The
 * static helpers store replies in static String fields, which the matching onPostExecute then
 * parses. Views, dialog, Encryption and activity are static so the static nested tasks can reach
 * them.
 */
package com.peltavel.easegis.energyaudit.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;
import com.peltavel.easegis.energyaudit.activity.EnergyAuditActivity;
import com.peltavel.easegis.energyaudit.view.MultiSelectionSpinner_Cluster;
import com.peltavel.easegis.energyaudit.view.MultiSelectionSpinner_Substation;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The host activity must implement OnFragmentInteractionListener. onCreateView must run before any
 * task or helper, because it fills the static views, activity and encryption fields they read.
 */
public class EnergyAudit_Cluster_Form extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach and cleared in onDetach. ClassGetServicePoint hands the service-point reply
     * to it.
     */
    private OnFragmentInteractionListener mListener;
    static Button btnSubmit;
    /**
     * These are static so the static nested tasks can read the selections. The criticality check
     * treats position 0 of each as nothing chosen.
     */
    public static Spinner spinnerDivision, spinnerMonth, spinnerYear, spinnerClusterCategory, spinnerClusterCriticality;
    /**
     * Shown only once cluster names arrive, and hidden again by any upstream selection change or
     * by Reset.
     */
    private static MultiSelectionSpinner_Cluster multiSelectionSpinner_Cluster;
    private static MultiSelectionSpinner_Substation multiSelectionSpinner_Substation;
    /**
     * Rebound on each onCreateView. The static SOAP helpers use it as the Context for
     * SharedPreferences and NetworkHelper.call.
     */
    public static Activity activity;
    //Database Helper
    DivisionDbHelper divisionDbHelper;
    //METHODS
    //GetClusterNames
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Each SOAP action is the shared namespace followed by the method name. All three calls go to
     * the same Service.asmx path under the stored server address.
     */
    private static final String METHOD_NAME_GetClusterName = "GetClusterName";
    private static final String SOAP_ACTION_GetClusterName = "http://tempuri.org/GetClusterName";
    //EAApp_GetClusterSubstation
    private static final String METHOD_NAME_GetClusterSubstation = "EAApp_GetClusterSubstation";
    private static final String SOAP_ACTION_GetClusterSubstation = "http://tempuri.org/EAApp_GetClusterSubstation";
    //EAApp_GetServicePoint
    private static final String METHOD_NAME_GetServicePoint = "EAApp_GetServicepoint";
    private static final String SOAP_ACTION_GetServicePoint = "http://tempuri.org/EAApp_GetServicepoint";
    private String mParam1;
    private String mParam2;
    //DIALOG
    static ProgressDialog dialog;
    //ENCRYPTION VARIABLES
    static Encryption encryption;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes writes from the
     * background step visible to the main thread. Each call that fails sets its field to null,
     * so the next onPostExecute reports a connection error.
     */
    static String ClusterNames = "";
    static String ClusterSubstation = "";
    static String ServicePoint = "";
    /**
     * Reset and Submit are made visible together, and only after a substation list has loaded.
     */
    static Button btnReset;
    /**
     * Both arrays are filled from the same substation reply and stay index-aligned. Values keeps
     * whole entries for the request, while Text keeps only the display part.
     */
    static String[] Splitted_ClusterSubstation_Values, Splitted_ClusterSubstation_Text;
    public EnergyAudit_Cluster_Form() {
        // Required empty public constructor
    }

    /**
     * Forwards uri to the host listener, and does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException,
            // which is rethrown as a RuntimeException naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (Exception e) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first because the adapters, DivisionDbHelper and the static SOAP helpers all use
        // it.
        activity = getActivity();
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_energy_audit__cluster__form, container);
        // The title must be removed before the dialog installs its content view, which
        // DialogFragment does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        btnSubmit = (Button) layout.findViewById(R.id.btn_Submit);
        btnReset = (Button) layout.findViewById(R.id.btn_Reset);

        spinnerDivision = (Spinner) layout.findViewById(R.id.spinner_Division);
        spinnerMonth = (Spinner) layout.findViewById(R.id.spinner_Month);
        spinnerYear = (Spinner) layout.findViewById(R.id.spinner_Year);
        spinnerClusterCategory = (Spinner) layout.findViewById(R.id.spinner_ClusterCategory);
        spinnerClusterCriticality = (Spinner) layout.findViewById(R.id.spinner_ClusterCriticality);
        multiSelectionSpinner_Cluster = (MultiSelectionSpinner_Cluster) layout.findViewById(R.id.spinner_Cluster);
        multiSelectionSpinner_Substation = (MultiSelectionSpinner_Substation) layout.findViewById(R.id.spinner_Substation);

        byte[] iv = new byte[16];
        // Shared with the static SOAP helpers, which use it to decrypt the stored server address
        // and the service credentials.
        encryption = Encryption.getDefault("Key", "Salt", iv);

        //DATABSE HELPER
        divisionDbHelper = new DivisionDbHelper(activity);

        // Division names come from the local database. The criticality check treats position 0 of
        // this list as unselected.
        ArrayList<String> arrayDivisions = divisionDbHelper.getDivisionsList();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, arrayDivisions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerDivision.setAdapter(dataAdapter);
        // Changing the division clears month, year, category and criticality, and hides the
        // cluster, substation and button widgets, so results from an earlier choice do not stay on
        // screen.
        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerMonth.setSelection(0);
                spinnerYear.setSelection(0);
                spinnerClusterCategory.setSelection(0);
                spinnerClusterCriticality.setSelection(0);
                setSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.Month_Array, android.R.layout.simple_dropdown_item_1line);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerMonth.setAdapter(adapter1);
        // Each listener clears only the spinners below its own level. Month resets year, category
        // and criticality; year resets category and criticality; category resets criticality.
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerYear.setSelection(0);
                spinnerClusterCategory.setSelection(0);
                spinnerClusterCriticality.setSelection(0);
                setSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.Year_Array, android.R.layout.simple_dropdown_item_1line);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerYear.setAdapter(adapter2);
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerClusterCategory.setSelection(0);
                spinnerClusterCriticality.setSelection(0);
                setSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getActivity(), R.array.ClusterCategory_Array, android.R.layout.simple_dropdown_item_1line);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerClusterCategory.setAdapter(adapter3);
        spinnerClusterCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerClusterCriticality.setSelection(0);
                setSpinnerSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getActivity(), R.array.ClusterCriticality_Array, android.R.layout.simple_dropdown_item_1line);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerClusterCriticality.setAdapter(adapter4);
        // This is the last step of the cascade: a non-zero criticality starts the cluster-name
        // lookup once the four earlier spinners are filled.
        spinnerClusterCriticality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String msg = "";
                Boolean blnCondition = false;
                // The checks run top-down, so the message names the first missing selection. For
                // example, division at 2 and month at 0 gives "Please select month".
                if (spinnerDivision.getSelectedItemPosition() < 1) {
                    msg = "Please select division";
                    blnCondition = true;
                } else if (spinnerMonth.getSelectedItemPosition() < 1) {
                    msg = "Please select month";
                    blnCondition = true;
                } else if (spinnerYear.getSelectedItemPosition() < 1) {
                    msg = "Please select year";
                    blnCondition = true;
                } else if (spinnerClusterCategory.getSelectedItemPosition() < 1) {
                    msg = "Please select cluster category";
                    blnCondition = true;
                }
                // The position > 0 guard keeps the message from showing when an upstream listener
                // resets this spinner to 0; populateClusterNames is then reached but does nothing.
                // When a field is missing and the user makes a real pick, the pick is undone.
                if (blnCondition && position > 0) {
                    Toast.makeText(EnergyAuditActivity.getInstace(), msg, Toast.LENGTH_LONG).show();
                    spinnerClusterCriticality.setSelection(0);
                } else {
                    populateClusterNames();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returns the form to its first state. The result widgets are hidden directly because
        // setSelection on a spinner already at 0 fires no listener.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerDivision.setSelection(0);
                spinnerMonth.setSelection(0);
                spinnerYear.setSelection(0);
                spinnerClusterCategory.setSelection(0);
                spinnerClusterCriticality.setSelection(0);
                multiSelectionSpinner_Cluster.setVisibility(View.GONE);
                multiSelectionSpinner_Substation.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnReset.setVisibility(View.GONE);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma list of full substation entries, each followed by a comma. For
                // example, indices [0, 1] over values [prompt, SS1_C1, SS2_C1] give
                // "SS1_C1,SS2_C1,".
                String substationNames = "";
                try {
                    List<Integer> selectedSubstation = multiSelectionSpinner_Substation.getSelectedIndices();
                    if (selectedSubstation.size() > 0) {
                        // index 0 of the values array is the "--SELECT SUB STATION--" entry
                        for (int i = 0; i < selectedSubstation.size(); i++) {
                            substationNames += Splitted_ClusterSubstation_Values[selectedSubstation.get(i) + 1] + ",";
                        }
                        ClassGetServicePoint classGetServicePoint = new ClassGetServicePoint(spinnerMonth.getSelectedItem().toString(), spinnerYear.getSelectedItem().toString(), substationNames);
                        classGetServicePoint.execute();
                    } else {
                        Toast.makeText(EnergyAuditActivity.getInstace(), "Select atleast one sub-station", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    Log.e("log", ex.toString());
                    Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return layout;
    }

    /**
     * Clearing the listener stops onButtonPressed from reaching an activity the fragment has left.
     */
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }

    /**
     * Hides every widget that depends on the current selections. The division, month, year and
     * category listeners call it.
     */
    public void setSpinnerSelection() {
        if (multiSelectionSpinner_Cluster.getVisibility() == View.VISIBLE) {
            multiSelectionSpinner_Cluster.setVisibility(View.GONE);
        }
        if (multiSelectionSpinner_Substation.getVisibility() == View.VISIBLE) {
            multiSelectionSpinner_Substation.setVisibility(View.GONE);
        }
        if (btnSubmit.getVisibility() == View.VISIBLE) {
            btnSubmit.setVisibility(View.GONE);
        }
        if (btnReset.getVisibility() == View.VISIBLE) {
            btnReset.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless criticality is past position 0. It maps the chosen division name to its
     * code through the database and sends that code as the zone parameter.
     */
    public void populateClusterNames() {
        if (spinnerClusterCriticality.getSelectedItemPosition() > 0) {
            String divisionName, divisionCode;
            divisionName = spinnerDivision.getSelectedItem().toString();
            divisionCode = divisionDbHelper.getDivisionCode(divisionName);
            ClassGetClusterNames classGetClusterNames = new ClassGetClusterNames(divisionCode, spinnerMonth.getSelectedItem().toString(), spinnerYear.getSelectedItem().toString(), spinnerClusterCategory.getSelectedItem().toString(), spinnerClusterCriticality.getSelectedItem().toString());
            classGetClusterNames.execute();
        }
    }

    //CUSTOM CLASS :CALLING METHODS IN ASYNC TASK
    public static class ClassGetClusterNames extends AsyncTask<String, Void, Void> {
        /**
         * Copies of the selections, taken on the main thread so doInBackground never reads the
         * spinners.
         */
        private String Zone = "", Month = "", Year = "", ClusterCategory = "", ClususterCriticality = "";

        ClassGetClusterNames(final String sZone, final String sMonth, final String sYear, final String sClusterCategory, final String sClusterCriticality) {
            Zone = sZone;
            Month = sMonth;
            Year = sYear;
            ClusterCategory = sClusterCategory;
            ClususterCriticality = sClusterCriticality;
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Waits before the call. An interrupt from cancel(true) only ends the wait early,
                // and the request still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // Token and payroll come from the activity instance. The reply lands in the static
            // ClusterNames, not in the return value.
            getClusterNames(Zone, Month, Year, ClusterCategory, ClususterCriticality, EnergyAuditActivity.getInstace().pretoken, EnergyAuditActivity.getInstace().prepayroll);
            return null;
        }

        @Override
        public void onPreExecute() {
            // Replaces the shared static dialog, so the task started last owns the dialog that
            // onPostExecute dismisses.
            dialog = ProgressDialog.show(EnergyAuditActivity.getInstace(), "EA Substation Tool", "Getting Cluster Name...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Backing out of the dialog cancels the task. AsyncTask then calls onCancelled
                    // instead of onPostExecute, so the reply is ignored and the widgets stay
                    // hidden.
                    ClassGetClusterNames.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // Checks run in this order. Null means the call threw, and "false" means the
                // service refused. A reply containing "No record found" is shown with its added
                // prompt prefix, and an empty reply means no data. Otherwise the list is shown
                // with the prompt as item 0.
                if (ClusterNames != null) {
                    if (!ClusterNames.equals("false")) {
                        if (!ClusterNames.contains("No record found")) {
                            if (!ClusterNames.isEmpty() && !ClusterNames.equals("")) {
                                String[] Splitted_ClusterNames = ClusterNames.split(",");
                                multiSelectionSpinner_Cluster.setVisibility(View.VISIBLE);
                                multiSelectionSpinner_Cluster.setItems(Splitted_ClusterNames);
                            } else {
                                Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(EnergyAuditActivity.getInstace(), ClusterNames, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(EnergyAuditActivity.getInstace(), "Connection.Please try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception Ex) {
                Toast.makeText(EnergyAuditActivity.getInstace(), Ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static class ClassGetClusterSubstation extends AsyncTask<String, Void, Void> {
        /**
         * The cluster names arrive as one string and are sent unchanged as sClusternames.
         */
        private String Month = "", Year = "", Clustername = "";

        public ClassGetClusterSubstation(final String sMonth, final String sYear, final String sClustername) {
            Month=sMonth;
            Year=sYear;
            Clustername=sClustername;
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // Writes its reply into the static ClusterSubstation for onPostExecute to parse.
            getClusterSubstation(Month, Year,Clustername, EnergyAuditActivity.getInstace().pretoken, EnergyAuditActivity.getInstace().prepayroll);
            return null;
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(EnergyAuditActivity.getInstace(), "EA substation tool", "Getting Substation Name...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    ClassGetClusterSubstation.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                if (ClusterSubstation != null) {
                    if (!ClusterSubstation.equals("false")) {
                        if (!ClusterSubstation.isEmpty() && !ClusterSubstation.equals("")) {
                            // Split twice so the two arrays are separate objects with the same
                            // indices; only the Text copy gets trimmed.
                            Splitted_ClusterSubstation_Values = ClusterSubstation.split(",");
                            Splitted_ClusterSubstation_Text = ClusterSubstation.split(",");
                            // display text is the part before the first "_"
                            for (int i = 1; i < Splitted_ClusterSubstation_Values.length; i++) {
                                // The loop starts at 1 to leave the prompt as it is, so "SS1_C1"
                                // is shown as "SS1". An entry with no "_" makes indexOf return -1,
                                // substring throws, and the catch shows the exception text.
                                Splitted_ClusterSubstation_Text[i] = Splitted_ClusterSubstation_Text[i].substring(0, Splitted_ClusterSubstation_Text[i].indexOf("_"));
                            }
                           multiSelectionSpinner_Substation.setVisibility(View.VISIBLE);
                           multiSelectionSpinner_Substation.setItems(Splitted_ClusterSubstation_Text);
                           // Submit and Reset become visible only here, after
                           // Splitted_ClusterSubstation_Values has been filled.
                           btnSubmit.setVisibility(View.VISIBLE);
                           btnReset.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EnergyAuditActivity.getInstace(), "Connection.Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception Ex) {
                Toast.makeText(EnergyAuditActivity.getInstace(), Ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike the other two tasks this one is not static, because it calls the instance method
     * getServicePoint and uses mListener.
     */
    public class ClassGetServicePoint extends AsyncTask<String, Void, String> {
        private String Month = "", Year = "", SubstationnamesWithClusterName = "";

        ClassGetServicePoint(final String sMonth, final String sYear, final String sSubstationnamesWithClusterName) {
            Month=sMonth;
            Year=sYear;
            SubstationnamesWithClusterName=sSubstationnamesWithClusterName;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // Returns the helper's result: the reply on success, or an error text on failure.
            // onPostExecute shows that text when ServicePoint is null.
            return getServicePoint(Month, Year,SubstationnamesWithClusterName, EnergyAuditActivity.getInstace().pretoken, EnergyAuditActivity.getInstace().prepayroll);
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(EnergyAuditActivity.getInstace(), "EA Substation tool", "Getting Service Point ...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    ClassGetServicePoint.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // On success the raw reply goes to the host through mListener. A "false" or empty
                // reply shows the retry message instead.
                if (ServicePoint != null) {
                    if (!ServicePoint.equals("false")) {
                        if (!ServicePoint.isEmpty() ) {
                            mListener.onFragmentInteraction(ServicePoint);
                        } else {
                            Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EnergyAuditActivity.getInstace(), "Error in retrieving data.Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On this path result holds the failure text from getServicePoint, such as
                    // "Connection timeout". A null exception message falls back to the generic
                    // text.
                    Toast.makeText(EnergyAuditActivity.getInstace(), result != null ? result : "Connection.Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception Ex) {
                // If handing the reply to the listener throws, result is shown instead, and on
                // that path it holds the reply text.
                Toast.makeText(EnergyAuditActivity.getInstace(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the background thread. It builds the request from the form values plus token and
     * payroll, adds an auth header from decrypted credentials, and calls the service at the
     * decrypted server address. Nothing is returned; the outcome is left in ClusterNames.
     */
    public static void getClusterNames(final String sZone, final String sMonth, final String sYear, final String sClustercategory, final String sClustercriticality, final String token, final String payroll) {
        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetClusterName);
        request.addProperty("sZone", sZone);
        request.addProperty("sMonth", sMonth);
        request.addProperty("sYear", sYear);
        request.addProperty("sClustercategory", sClustercategory);
        request.addProperty("sClustercriticality", sClustercriticality);
        request.addProperty("token", token);
        request.addProperty("payroll", payroll);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Username and credential both come from entry 5 of the activity's lists and are decrypted
        // before going into the header. The other two helpers read different entries.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) EnergyAuditActivity.getInstace().getServiceUsername().get(5)), encryption.decryptOrNull((String) EnergyAuditActivity.getInstace().getServiceCredential().get(5)));
        SharedPreferences sharedpreferences = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The stored server address is encrypted, so it is decrypted before the service path is
        // appended.
        String server_url = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
        try {
            final String url = server_url + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            // Any failure in the call or in the cast to SoapPrimitive lands in the catch and
            // leaves ClusterNames null.
            final SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(activity, request, envelope, url, 60000).getResponse();
            // The prompt is prepended so index 0 of the split list is a placeholder; the failure
            // value "false" and an empty response are stored as returned.
            String result = response.toString();
            ClusterNames = result.equals("false") || result.isEmpty() ? result : "--SELECT CLUSTER NAME--," + result;
        } catch (final Exception e) {
            e.printStackTrace();
            ClusterNames = null;
        }
    }

    /**
     * Follows the same pattern as getClusterNames, using credential entry 6. The prompt prefix
     * puts a placeholder at item 0 of both substation arrays, and the parsing loop and the Submit
     * offset both rely on it.
     */
    public static void getClusterSubstation(final String sMonth, final String sYear, final String s_ClusterName, final String token, final String payroll) {
        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetClusterSubstation);
        request.addProperty("sMonth", sMonth);
        request.addProperty("sYear", sYear);
        request.addProperty("sClusternames", s_ClusterName);
        request.addProperty("token", token);
        request.addProperty("payroll", payroll);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) EnergyAuditActivity.getInstace().getServiceUsername().get(6)), encryption.decryptOrNull((String) EnergyAuditActivity.getInstace().getServiceCredential().get(6)));

        SharedPreferences sharedpreferences = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_url = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
        try {
            final String url = server_url + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            final SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(activity, request, envelope, url, 60000).getResponse();
            String result = response.toString();
            // For example, "SS1_C1,SS2_C1" becomes "--SELECT SUB STATION--,SS1_C1,SS2_C1", while
            // "false" and "" are stored as they are.
            ClusterSubstation = result.equals("false") || result.isEmpty() ? result : "--SELECT SUB STATION--," + result;
            Log.e("Cluster_substn", ClusterSubstation);
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e("Cluster_substn", e.toString());
            ClusterSubstation = null;
        }
    }

    /**
     * Besides setting ServicePoint, returns a status string: the reply on success or an error text
     * on failure. It uses credential entry 29 and passes a larger last value to NetworkHelper.call
     * than the other two helpers.
     */
    public String getServicePoint(final String sMonth,
                                  final String sYear, final String sSubstationnamesWithClusterName,final String token, final String payroll) {


        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetServicePoint);
        request.addProperty("sMonth", sMonth);
        request.addProperty("sYear", sYear);
        request.addProperty("sSubstationnamesWithClusterName", sSubstationnamesWithClusterName);
        request.addProperty("token", token);
        request.addProperty("payroll", payroll);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];

        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) EnergyAuditActivity.getInstace().getServiceUsername().get(29)), encryption.decryptOrNull((String) EnergyAuditActivity.getInstace().getServiceCredential().get(29)));

        SharedPreferences sharedpreferences = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_url = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));

        try {
            final String url = server_url + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            final SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(activity, request, envelope, url, 400000).getResponse();
            // No prompt is added here, and the reply reaches the listener unchanged.
            ServicePoint = String.valueOf(response.toString());
            return ServicePoint;

        } catch (final Exception e) {
            // A "timeout" exception message is turned into readable text; any other failure
            // returns the exception's own message. ServicePoint is cleared in both cases.
            ServicePoint = null;
            if ("timeout".equals(e.getMessage())) {
                return "Connection timeout";

            } else {
                return e.getMessage();

            }
        }
    }
}
