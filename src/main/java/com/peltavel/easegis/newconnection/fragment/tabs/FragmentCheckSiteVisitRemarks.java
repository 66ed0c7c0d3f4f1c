/*
 * Lets the user pick site visit remarks for the current order: a spinner chooses a remark type, a
 * multi-choice list shows that type's remark descriptions, and the checked items are kept as
 * comma-joined strings in a form map that is read from and written to DBHelper by order number.
 * onAttach must run before onCreateView, since it creates the database helper, the host activity
 * reference and the order number that the view code uses. List clicks update both the
 * selected-remark string and a list of types holding one entry per checked remark. The save button
 * writes both, together with the general remark, and moves the activity on only when at least one
 * remark is selected.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.utils.GenericMethods;
import com.peltavel.easegis.newconnection.utils.NonScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class FragmentCheckSiteVisitRemarks extends Fragment {

    Main2Activity activity;
    DBHelper dbHelper;
    EditText edtGeneralRemark, edtDocIncompleteRemark;
    LinearLayout llBOM, llSign, llPremise, llAppli, llCompliance, llMeterLoad, docInCompleteLL, llExisting;
    String orderNo = "";
    /**
     * Form values keyed by stored field names: seeded with empty defaults, filled from the
     * database, edited by the click handlers and written back on save.
     */
    HashMap<String, String> imgHash = new HashMap<String, String>();
    private List<MasterModel> listJERemarks = new ArrayList<MasterModel>();
    Spinner spnRemarkOption;
    Button btnsaveNext;
    NonScrollListview listView;
    String selectType;
    GenericMethods genericMethods;
    /**
     * Descriptions shown in the list for the type currently loaded; list positions index into this
     * array.
     */
    String[] array;

    private int selection = -1;
    String currentDateandTime;
    List<String> listOfTRemarkype = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Checked remark descriptions, each followed by a comma, e.g. "A,B,"; the trailing comma is
     * stripped only when the string is copied into imgHash.
     */
    String remark_sel_items = "";
    String AutoselectType = "";
    /**
     * Holds one type entry per checked remark, so unchecking removes a single occurrence and a
     * type stays listed until its last remark is unchecked; duplicates are collapsed only on save.
     */
    ArrayList<String> arrremarksType = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_site_visit_remark, container, false);
        init(view);
        genericMethods = new GenericMethods(activity);
        // Empty defaults for the three keys this screen reads, set before getFormData is asked for
        // the stored values of this order.
        imgHash.put("JE_SITE_VISIT_REMARKS", "");
        imgHash.put("JE_SITE_VISIT_REMARKS_TYPE", "");
        imgHash.put("GENERAL_REMARK", "");


        imgHash = dbHelper.getFormData(imgHash, orderNo);
        // Reset on every view creation, because setUserVisibleHint rebuilds the view while these
        // fields live on in the same fragment instance.
        remark_sel_items = "";
        selectType = "";
        AutoselectType = "";
        arrremarksType.clear();

        listOfTRemarkype = dbHelper.getJERemarksTYPE();

        ArrayAdapter<String> dataAdapterDesignation = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, listOfTRemarkype);
        spnRemarkOption.setAdapter(dataAdapterDesignation);
        listView.setVisibility(View.GONE);
        // Restores selections only when a saved type string exists; appending "," makes both
        // strings match the trailing-comma format the click handlers extend.
        if (imgHash.get("JE_SITE_VISIT_REMARKS_TYPE") != null && !Objects.requireNonNull(imgHash.get("JE_SITE_VISIT_REMARKS_TYPE")).isEmpty()) {
            remark_sel_items = imgHash.get("JE_SITE_VISIT_REMARKS") + ",";
            AutoselectType = imgHash.get("JE_SITE_VISIT_REMARKS_TYPE") + ",";

            // split drops trailing empty strings, so "T1,T2," yields just the two types.
            String[] arrResultType = AutoselectType.split(",");

            for (String result : arrResultType) {
                // Start with one entry per saved remark of each type, or one entry for a type
                // with none found. The click handlers add and remove entries from this list.
                int typeCount = 0;
                // Example: saved remarks "R1,R2", both descriptions of type T1, add T1 twice; a
                // saved type T2 with no matching remark still gets one entry.
                for (MasterModel remarkModel : dbHelper.getRemarksDescription(result)) {
                    for (String savedRemark : remark_sel_items.split(",")) {
                        if (savedRemark.equalsIgnoreCase(remarkModel.getDescription())) {
                            arrremarksType.add(result);
                            typeCount++;
                        }
                    }
                }
                if (typeCount == 0) {
                    arrremarksType.add(result);
                }
            }

            // For each saved type, finds its spinner position, selects it and fills the list with
            // that type's descriptions; when several saved types match, the last one found stays
            // shown.
            for (String resultType : arrResultType) {

                for (int remarkSelect = 0; remarkSelect < listOfTRemarkype.size(); remarkSelect++) {

                    if (listOfTRemarkype.get(remarkSelect).equalsIgnoreCase(resultType)) {

                        spnRemarkOption.setSelection(remarkSelect, true);
                        spnRemarkOption.setSelected(true);
                        listJERemarks = dbHelper.getRemarksDescription(resultType);
                        array = new String[listJERemarks.size()];
                        int jeRemarks = 0;
                        for (MasterModel gEtAllJERemarksModel : listJERemarks) {
                            array[jeRemarks] = gEtAllJERemarksModel.getDescription();
                            jeRemarks++;
                        }

                        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, array);
                        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        listView.setAdapter(adapter);
                        listView.setVisibility(View.VISIBLE);
                    }

                    try {
                        if (array.length > 0) {
                            for (int jeRemarks = 0; jeRemarks < array.length; jeRemarks++) {

                                String resultValue[] = imgHash.get("JE_SITE_VISIT_REMARKS").split(",");

                                for (String result : resultValue) {

                                    // Comparison ignores case, so a saved remark checks the list
                                    // row whose description differs from it only in letter case.
                                    if (array[jeRemarks].equalsIgnoreCase(result)) {
                                        listView.setSelection(jeRemarks);
                                        listView.setSelected(true);
                                        listView.setItemChecked(jeRemarks, true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }

        spnRemarkOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // selectType changes only while the spinner is focusable; otherwise the value
                // already held, empty right after creation, decides which descriptions load.
                if (spnRemarkOption.isFocusable()) {
                    selectType = listOfTRemarkype.get(position);
                }


                listJERemarks = dbHelper.getRemarksDescription(selectType);
                array = new String[listJERemarks.size()];
                int jeRemarks = 0;
                for (MasterModel gEtAllJERemarksModel : listJERemarks) {
                    array[jeRemarks] = gEtAllJERemarksModel.getDescription();
                    jeRemarks++;
                }

                adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, array);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                // Installed again on every type selection, replacing the handler set further down
                // with one of the same behavior.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        CheckedTextView checkedTextView = (CheckedTextView) view;

                        // In multiple choice mode the list updates the row's check state before
                        // calling this listener, so isChecked gives the state after the click.
                        if (checkedTextView.isChecked()) {

                            remark_sel_items = remark_sel_items + listView.getItemAtPosition(position) + ",";

                            // Records the type currently shown in the spinner, which is the type
                            // of the clicked remark.
                            arrremarksType.add(spnRemarkOption.getSelectedItem().toString());

                        } else {

                            // The added leading comma lets the first item match ",X,"; every ",X,"
                            // becomes "," and substring(1) drops the added comma. Example: "A,B,"
                            // becomes ",A,B,", removing B gives ",A," and then "A,".
                            remark_sel_items = ("," + remark_sel_items).replace("," + listView.getItemAtPosition(position) + ",", ",").substring(1);
                            // ArrayList.remove with an object removes only the first matching
                            // entry, keeping one entry for each remark of that type still checked.
                            arrremarksType.remove(spnRemarkOption.getSelectedItem().toString());
                        }
                        adapter.notifyDataSetChanged();
                        try {
                            AutoselectType = "";

                            if (arrremarksType.size() > 0) {
                                for (int item = 0; item < arrremarksType.size(); item++) {
                                    AutoselectType = AutoselectType + arrremarksType.get(item) + ",";
                                }
                            }

                            // The ",$" pattern strips one trailing comma; an empty type list
                            // stores "".
                            imgHash.put("JE_SITE_VISIT_REMARKS_TYPE", AutoselectType.replaceAll(",$", ""));
                        } catch (Exception e) {

                        }

                        imgHash.put("JE_SITE_VISIT_REMARKS", remark_sel_items.replaceAll(",$", ""));
                    }
                });

                // Re-checks rows from imgHash's remark string, which the click handlers keep
                // current, so checks survive switching to another type and back.
                try {
                    if (array.length > 0) {
                        for (jeRemarks = 0; jeRemarks < array.length; jeRemarks++) {

                            String strRemarks[] = imgHash.get("JE_SITE_VISIT_REMARKS").split(",");

                            for (String remarks : strRemarks) {

                                if (remarks.equalsIgnoreCase(array[jeRemarks])) {

                                    listView.setSelection(jeRemarks);
                                    listView.setSelected(true);
                                    listView.setItemChecked(jeRemarks, true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Handles clicks before any spinner selection has replaced it; the logic matches the
        // handler installed in onItemSelected.
        listView.setOnItemClickListener((parent, view1, position, id) -> {

            CheckedTextView checkedTextView = (CheckedTextView) view1;

            if (checkedTextView.isChecked()) {

                remark_sel_items = remark_sel_items + listView.getItemAtPosition(position) + ",";

                arrremarksType.add(spnRemarkOption.getSelectedItem().toString());

            } else {

                remark_sel_items = ("," + remark_sel_items).replace("," + listView.getItemAtPosition(position) + ",", ",").substring(1);
                arrremarksType.remove(spnRemarkOption.getSelectedItem().toString());
            }
            adapter.notifyDataSetChanged();
            try {
                AutoselectType = "";

                if (arrremarksType.size() > 0) {
                    for (int item = 0; item < arrremarksType.size(); item++) {
                        AutoselectType = AutoselectType + arrremarksType.get(item) + ",";
                    }
                }

                imgHash.put("JE_SITE_VISIT_REMARKS_TYPE", AutoselectType.replaceAll(",$", ""));
            } catch (Exception e) {

            }

            imgHash.put("JE_SITE_VISIT_REMARKS", remark_sel_items.replaceAll(",$", ""));
        });

        // Hands the inflated view and the loaded form values to GenericMethods for the activity's
        // order.
        genericMethods.setView(view, imgHash, activity.getOrderNo());

        btnsaveNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The general remark text passes through dbHelper.isNull before it is stored.
                    imgHash.put("GENERAL_REMARK", dbHelper.isNull(edtGeneralRemark.getText().toString()));

                    AutoselectType = "";

                    // The HashSet collapses per-remark duplicates to one entry per type; the saved
                    // order then follows the set's iteration order, not the order of selection.
                    HashSet<String> hashSet = new HashSet<>();
                    hashSet.addAll(arrremarksType);
                    arrremarksType.clear();
                    arrremarksType.addAll(hashSet);

                    if (arrremarksType.size() > 0) {
                        for (int item = 0; item < arrremarksType.size(); item++) {
                            AutoselectType = AutoselectType + arrremarksType.get(item) + ",";
                        }
                    }

                    imgHash.put("JE_SITE_VISIT_REMARKS_TYPE", AutoselectType.replaceAll(",$", ""));
                } catch (Exception e) {

                }

                imgHash.put("JE_SITE_VISIT_REMARKS", remark_sel_items.replaceAll(",$", ""));

                // Completion flag for this tab starts at "0" and becomes "1" only when remarks are
                // present.
                imgHash.put("TAB7SITEVISITREMARKS", "0");

                //Complete Verification
                String phone = imgHash.get("JE_SITE_VISIT_REMARKS");
                // The literal text "null" counts as no selection, as does an empty string.
                if (phone.equals("null") || phone.isEmpty()) {
                    // Values are still saved on this path, with the completion flag left at "0",
                    // before the error dialog appears.
                    dbHelper.updateConnectionData(imgHash, orderNo, false);
                    new AlertDialog.Builder(getContext())
                            .setTitle("Error")
                            .setMessage("Please Select Site Visit Remarks")
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                                }
                            }).show();
                } else {
                    imgHash.put("TAB7SITEVISITREMARKS", "1");
                    dbHelper.updateConnectionData(imgHash, orderNo, false);
                    // Saved with the flag at "1", then the host activity is asked to move to its
                    // next page.
                    activity.setCurrentItem();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView; the cast throws ClassCastException if the host is not a
        // Main2Activity.
        dbHelper = new DBHelper(context);
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();
    }


    public void init(View v) {
        listView = v.findViewById(R.id.listofSiteRemarks);
        btnsaveNext = v.findViewById(R.id.btnSaveRemarks);
        spnRemarkOption = v.findViewById(R.id.spnRemarks);
        edtGeneralRemark = v.findViewById(R.id.edtGeneralRemark);

        docInCompleteLL = v.findViewById(R.id.docInCompleteLL);
        edtDocIncompleteRemark = v.findViewById(R.id.edtDocIncompleteRemark);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching destroys and rebuilds the view, so onCreateView runs again
            // and reloads stored values each time the tab becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
