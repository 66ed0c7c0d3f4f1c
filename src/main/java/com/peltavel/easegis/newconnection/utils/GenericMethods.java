/*
 * Gathers values from tagged form widgets into maps keyed by each widget's tag, checks those
 * widgets for missing or malformed input, and writes stored maps back into a view tree. The static
 * check methods are independent: each scans the focusable or touchable views under a root, marks
 * failing widgets with an error, and returns a map or a pass flag. The instance methods share the
 * `hashData` map, which recursive calls fill, and the `DBHelper` built in the constructor, which
 * turns BOM serial numbers and descriptions into one another. The read and write sides match
 * widgets on the same tag strings, so a form can be collected, saved and shown again.
 */
package com.peltavel.easegis.newconnection.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.newconnection.adapter.MultiSelectionSpinnerJobType;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.CircuitNoModel;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.MasterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericMethods {

    /**
     * Shared accumulator for `findViews` and `findViewsforBomValue`. Recursive calls put into this
     * one map instead of merging returned maps. Nothing here clears it, so a second walk on the
     * same instance keeps keys from the first unless they are overwritten.
     */
    HashMap<String, String> hashData = new HashMap<>();
    Context context;
    DBHelper dbHelper;


    public GenericMethods(Context context) {
        this.context = context;
        // Database helper used only by the instance methods for BOM lookups and cable size data.
        // The static methods never touch it.
        dbHelper = new DBHelper(context);
    }


    /**
     * Builds a fresh map from every tagged EditText among the focusables, then passes it to
     * `checkTouchablesView`, which adds spinners and other tagged TextViews. Where both passes see
     * the same tag, the second pass overwrites the first.
     */
    public static HashMap<String, String> checkFocusablesView(View v) {

        HashMap<String, String> hashData = new HashMap<>();


        ArrayList<View> focusables = v.getFocusables(View.FOCUS_DOWN);

        for (int i = 0; i < focusables.size(); i++) {

            Object view = focusables.get(i);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (editText.getTag() != null) { hashData.put(editText.getTag().toString(), editText.getText().toString());

                }

            }
        }

        // The map built here is filled further in place and returned by the callee.
        return checkTouchablesView(hashData, v);

    }

    /**
     * Adds tagged touchable widgets to the given map and returns that same map. Each spinner must
     * have a selected item, because `getSelectedItem().toString()` runs before any tag or null
     * check.
     */
    public static HashMap<String, String> checkTouchablesView(HashMap<String, String> hashData, View v) {
        Boolean flag = true;

        ArrayList<View> touchables = v.getTouchables();
        for (int i = 0; i < touchables.size(); i++) {
            Object view = touchables.get(i);


            if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                String selectedText = spinner.getSelectedItem().toString();

                if (spinner.getTag() != null) {
                    // Any selection beginning with "-" counts as the unselected placeholder, for
                    // example "--Select--". The tag is left out of the map, and the shown row is
                    // turned red with the text "Select".
                    if (selectedText.startsWith("-")) {
                        {
                            flag = false;

                            TextView errorText = (TextView) spinner.getSelectedView();
                            errorText.setError("");
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("Select");
                        }

                    } else {

                        hashData.put(spinner.getTag().toString(), selectedText);

                    }
                }
            }else if (view instanceof TextView) {
                TextView editText = (TextView) view;
                if (editText.getTag() != null) {


                        hashData.put(editText.getTag().toString(), editText.getText().toString());


                }
            }


        }

        return hashData;
    }


    /**
     * Returns false if any required spinner still shows its placeholder. The loop does not stop at
     * the first failure, so every failing spinner gets marked in one pass.
     */
    public static boolean checkTouchablesSpinner(View v) {

        Boolean flag = true;

        ArrayList<View> touchables = v.getTouchables();
        for (int i = 0; i < touchables.size(); i++) {
            Object view = touchables.get(i);


            if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                String selectedText = String.valueOf(spinner.getSelectedItem());

                if (spinner.getAdapter() != null) {

                    // An untagged spinner makes `getTag().equals` throw. The catch swallows that,
                    // so untagged spinners are never flagged. Tagged spinners on the exempt list
                    // pass even when they show "--Select--".
                    try {
                        // These spinners are optional and are not validated
                        if (!(spinner.getTag().equals("STATUTORY_COMPLIANCE") || spinner.getTag().equals("CIRCUIT_NO") || spinner.getTag().equals("SUBSTATION_PILLAR_PILLARTYPE") || spinner.getTag().equals("BOM_ELCB_TYPE") || spinner.getTag().equals("BOM_ELCB_ENCL_TYPE"))
                                && selectedText.equals("--Select--")) {

                            flag = false;
                            TextView errorText = (TextView) spinner.getSelectedView();
                            errorText.setError("");
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("Select");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // This test is separate from the Spinner block rather than an else branch, so a view
            // that passes both type tests is checked by both. Both an empty selection and the
            // spaced placeholder "-- Select --" count as missing.
            if (view instanceof MultiSelectionSpinnerJobType) {
                MultiSelectionSpinnerJobType spinner = (MultiSelectionSpinnerJobType) view;
                String selectedText = spinner.getSelectedItem().toString();

                if (spinner.getAdapter() != null) {


                    if (selectedText.isEmpty()) {

                        flag = false;
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("-- Select --");
                    }
                    if (selectedText.equals("-- Select --")) {
                        {
                            flag = false;

                            TextView errorText = (TextView) spinner.getSelectedView();
                            errorText.setError("");
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("-- Select --");
                        }

                    }
                }
            }
        }
        return flag;


    }


    /**
     * Checks tagged EditTexts among the focusables and returns false if any fails. Only an input
     * type exactly equal to TYPE_CLASS_PHONE is treated as a phone field, so a phone type combined
     * with extra flags falls through to the blank check.
     */
    public static boolean checkFocusablesEditText(View v) {
        boolean flag = true;


        ArrayList<View> focusables = v.getFocusables(View.FOCUS_DOWN);

        for (int i = 0; i < focusables.size(); i++) {

            Object view = focusables.get(i);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (editText.getTag() != null) {
                    // For mobile number fields
                    if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                        String num = editText.getText().toString();
                        // A phone field tagged "Skip" is optional. An empty value passes, but any
                        // value entered must still be valid.
                        if (editText.getTag().equals("Skip")) {
                            if (num.length() > 0) {
                                // A valid number has exactly 10 characters, all digits, and starts
                                // with 9, 8, 7 or 6. For example, "9876543210" passes, while
                                // "5123456789" and "98765" fail.
                                if (num.length() == 10 && num.matches("^[9876][0-9]*$")) {
                                } else {
                                    editText.setError("Enter a valid Contact Number");
                                    flag = false;
                                    continue;
                                }
                            } else ;
                        } else {
                            if (num.length() == 10 && num.matches("^[9876][0-9]*$")) {
                            } else {
                                editText.setError("Enter a valid Contact Number");
                                flag = false;
                                continue;
                            }
                        }
                    } else if (editText.getText().toString().trim().length() <= 0) {
                        editText.setError("Fill up the details for " + editText.getTag());
                        flag = false;
                        continue;
                    }

                }

            }
        }


        return flag;

    }

    /**
     * Checks tagged touchable EditTexts that have a non-empty tag and returns false if any fails.
     * An exception on one view is caught inside the loop, so the other views are still checked.
     */
    public static boolean checkTouchableEdittext(View v) {
        Boolean flag = true;

        ArrayList<View> touchables = v.getTouchables();
        for (int i = 0; i < touchables.size(); i++) {
            Object view = touchables.get(i);
            try {
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    if (editText.getTag() != null && !editText.getTag().toString().isEmpty()) {

                        // These tags are never validated here, whether empty or filled.
                        if (editText.getTag().equals("LEFT_CA_METER_NO") || editText.getTag().equals("RIGHT_CA_METER_NO") || editText.getTag().equals("BOM_ELCB_COMPANY_QUANTITY") || editText.getTag().equals("BOM_ELCB_ENCL_COMPANY_QUANTITY") || editText.getTag().equals("ARREARS_FOUND")) {
                            continue;
                        }

                        if (editText.getText().toString().trim().length() <= 0) {
                            if (editText.getTag().equals("NEAREST_METER_NO_2")) {
                                continue;
                            }
                            flag = false;
                            // The message is built from the tag with underscores turned into
                            // spaces. For example, "NEAREST_METER_NO_1" gives "ENTER NEAREST METER
                            // NO 1".
                            editText.setError("ENTER " + editText.getTag().toString().replace("_", " "));
                        } else if (editText.getTag().equals("NEAREST_METER_NO_1") && editText.getText().length() > 0 && (editText.getText().toString().length() < 6 || editText.getText().toString().length() > 10)) {
                            flag = false;
                            editText.setError("Meter No should be minimum 6 digits and maximum 10 digits");
                        } else if (editText.getTag().equals("NEAREST_METER_NO_2") && editText.getText().length() > 0 && (editText.getText().toString().length() < 6 || editText.getText().toString().length() > 10)) {
                            flag = false;
                            editText.setError("Meter No should be minimum 6 digits and maximum 10 digits");
                        }
                    }
                }
            } catch (Exception e) {
            }


        }
        return flag;

    }

    /**
     * Fails only when one of the four keys maps to an empty string. A missing key yields null, and
     * `"".equals(null)` is false, so an absent key passes.
     */
    public static boolean checkTouchablTextView(HashMap<String, String> map) {
        Boolean flag = true;
        try {
            if ("".equals(map.get("PHASE_TYPE")) || "".equals(map.get("UNIT_TYPE")) || "".equals(map.get("LOAD_METER")) || "".equals(map.get("METER_COUNT"))) {
                flag = false;
            }
        } catch (Exception ignored) {

        }

        return flag;

    }


    /**
     * Walks the view tree recursively and records each tagged widget's value in the shared
     * `hashData`, then returns that map. Spinner is tested inside the ViewGroup branch because
     * Spinner is itself a ViewGroup, and the walk must not descend into its children. An exception
     * in a child call is caught in that call, so the parent loop goes on to the next child.
     */
    public HashMap<String, String> findViews(View v) {
        try {
            if (v instanceof ViewGroup) {
                if (v instanceof Spinner) {

                    Spinner spinner = (Spinner) v;
                    if (spinner.getTag() != null && spinner.getAdapter() != null) {

                        String selectedText = spinner.getSelectedItem().toString();
                        // For a BOM spinner with a real selection, the adapter items are read as
                        // MasterModel, and the stored value is the serial number whose description
                        // matches the shown text, ignoring case. If more than one item matches,
                        // the last one wins.
                        if (spinner.getTag().toString().contains("BOM") && !selectedText.contains("--Select--")) {
                            for (int m = 0; m < spinner.getCount(); m++) {
                                MasterModel bim = (MasterModel) spinner.getAdapter().getItem(m);
                                if (bim.getDescription().equalsIgnoreCase(selectedText)) {
                                    hashData.put(spinner.getTag().toString(), bim.getSrno());
                                }
                            }

                        } else if (selectedText.equalsIgnoreCase("--Select--")) {
                            // A placeholder selection is stored as an empty string, so the key is
                            // still present.
                            hashData.put(spinner.getTag().toString(), "");
                        } else {
                            hashData.put(spinner.getTag().toString(), selectedText);

                        }
                    }


                } else {

                    ViewGroup viewGroup = (ViewGroup) v;
                    View view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        view = viewGroup.getChildAt(i);
                        findViews(view);
                    }
                }

            } else {

                // AutoCompleteTextView is a subclass of EditText and is tested first, but both
                // branches store the same text.
                if (v instanceof AutoCompleteTextView) {

                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) v;
                    if (autoCompleteTextView.getTag() != null) {
                        hashData.put(autoCompleteTextView.getTag().toString(), autoCompleteTextView.getText().toString());
                    }
                } else if (v instanceof EditText) {

                    EditText editText = (EditText) v;
                    if (editText.getTag() != null) {
                        hashData.put(editText.getTag().toString(), editText.getText().toString());
                    }
                } else if (v instanceof BarcodeEditText) {

                    BarcodeEditText editText = (BarcodeEditText) v;
                    if (editText.getTag() != null) {
                        hashData.put(editText.getTag().toString(), editText.getText().toString());
                    }
                } else if (v instanceof TextView) {
                    TextView textview = (TextView) v;
                    if (textview.getTag() != null) {
                        // This tag re-puts its own existing map value, so the displayed text never
                        // replaces it. If the key was absent, null is stored.
                        if (textview.getTag().equals("BOM_OTHERS_TYPE")) {
                            hashData.put(textview.getTag().toString(), hashData.get("BOM_OTHERS_TYPE"));
                        } else if (textview.getTag().equals("BOM_GLAND_TYPE") || textview.getTag().equals("BOM_SFU_TYPE") || textview.getTag().equals("BOM_JOINT_TYPE")) {
                            if (textview.getText().toString().trim().length() > 0) {
                                String srno = dbHelper.getSRNOforBOMData(textview.getText().toString());
                                hashData.put(textview.getTag().toString(), srno);
                            } else {
                                hashData.put(textview.getTag().toString(), "");
                            }
                        } else {
                            hashData.put(textview.getTag().toString(), textview.getText().toString());
                        }

                    }
                }
            }
        } catch (Exception e) {

        }
        return hashData;
    }

    /**
     * Walks the tree like `findViews` into the same shared map, but has no spinner branch, so
     * spinners are treated only as ViewGroups and their children are walked. Tagged TextViews,
     * including EditTexts, are recorded here.
     */
    public HashMap<String, String> findViewsforBomValue(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                View view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    view = viewGroup.getChildAt(i);
                    findViewsforBomValue(view);
                }
            } else {

                if (v instanceof TextView) {
                    TextView textview = (TextView) v;
                    if (textview.getTag() != null) {
                        if (textview.getTag().equals("BOM_OTHERS_TYPE")) {
                            hashData.put(textview.getTag().toString(), hashData.get("BOM_OTHERS_TYPE"));
                        } else if (textview.getTag().toString().contains("BOM") && !textview.getTag().toString().contains("QUANTITY")) {
                            if (textview.getText().toString().length() > 0) {
                                String description = dbHelper.getDescriptionforBOMData(textview.getText().toString());
                                hashData.put(textview.getTag().toString(), description);
                            } else {
                                hashData.put(textview.getTag().toString(), "");
                            }
                        } else {
                            hashData.put(textview.getTag().toString(), textview.getText().toString());
                        }


                    }
                }
            }
        } catch (Exception e) {
        }
        return hashData;
    }

    /**
     * Pushes each map entry into the view whose tag equals the key, choosing the write by the
     * view's type. EditText is tested before TextView because it is a subclass. Entries with no
     * matching view are skipped. `order_no` is used only for the CABLE_SIZE fallback.
     */
    public void setView(View v, HashMap<String, String> data, String order_no) {
        for (Map.Entry<String, String> map : data.entrySet()) {
            if (v.findViewWithTag(map.getKey()) instanceof EditText) {
                EditText editText = (EditText) v.findViewWithTag(map.getKey());
                if (map.getValue() != null) {
                    editText.setText(map.getValue().toString());
                }

            } else if (v.findViewWithTag(map.getKey()) instanceof BarcodeEditText) {
                BarcodeEditText bcEditText = (BarcodeEditText) v.findViewWithTag(map.getKey());
                if (map.getValue() != null) {
                    bcEditText.setText(map.getValue().toString());
                }

            } else if (v.findViewWithTag(map.getKey()) instanceof TextView) {
                TextView textView = (TextView) v.findViewWithTag(map.getKey());
                if (map.getValue() != null) {
                    textView.setText(map.getValue().toString());
                }
            } else if (v.findViewWithTag(map.getKey()) instanceof Spinner) {
                Spinner spinner = (Spinner) v.findViewWithTag(map.getKey());
                ArrayList<String> ss;

                ss = new ArrayList<>();
                ss.clear();
                ss.add("--Select--");
                // Selects the adapter position whose item matches the stored value. The way an
                // item is read depends on the key: pillar types as ConnectionModel, Yes/No values
                // by the item's string, circuit numbers as CircuitNoModel, and everything else as
                // MasterModel. Each position is tried in its own try, so an item of the wrong
                // model type is skipped, and the last matching position is the one left selected.
                if (map.getValue() != null && spinner.getAdapter() != null) {
                    for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                        try {
                            if (map.getKey().equals("SUBSTATION_PILLAR_PILLARTYPE")) {
                                ss.addAll(Arrays.asList(map.getValue().toString().split(",")));
                                ConnectionModel m = (ConnectionModel) spinner.getAdapter().getItem(i);
                                if (m.getGis_list_ss_piller_pillertype().equalsIgnoreCase(ss.get(i))) {
                                    spinner.setSelection(i);
                                }

                            } else if (map.getValue().toString().equalsIgnoreCase("Yes") || map.getValue().toString().equalsIgnoreCase("No")) {

                                if (spinner.getAdapter().getItem(i).toString().equalsIgnoreCase(map.getValue().toString())) {
                                    spinner.setSelection(i);
                                }

                            } else if (map.getKey().toString().contains("CIRCUIT_NO")) {
                                CircuitNoModel m = (CircuitNoModel) spinner.getAdapter().getItem(i);
                                if (m.getCircuittype().equalsIgnoreCase(map.getValue().toString())) {
                                    spinner.setSelection(i);
                                }
                            } else {
                                MasterModel m = (MasterModel) spinner.getAdapter().getItem(i);

                                // BOM spinners are matched on serial number, because `findViews`
                                // stores serials for BOM tags. Other spinners are matched on
                                // description.
                                if (map.getKey().toString().contains("BOM")) {
                                    if (map.getValue().toString().length() > 0 && m.getSrno().equalsIgnoreCase(map.getValue().toString())) {
                                        spinner.setSelection(i);
                                    }
                                } else if (m.getDescription().equalsIgnoreCase(map.getValue().toString())) {
                                    spinner.setSelection(i);
                                }
                            }

                        } catch (Exception ignored) {
                        }

                    }
                } else {
                    // With a null value or no adapter, only CABLE_SIZE is restored. Its
                    // description is read from the database for this order, and the position of
                    // that description in the CABLE_SIZE master list is selected, so the spinner's
                    // items must be in the same order as that list.
                    if (map.getKey().equals("CABLE_SIZE")) {
                        String cablesize = dbHelper.getGIS_CABLESIZE("GIS_CABLE_SIZE", order_no);
                        List<MasterModel> listCablesize = new ArrayList<MasterModel>();
                        listCablesize = dbHelper.getMasterData("CABLE_SIZE");
                        for (int k = 0; k < listCablesize.size(); k++) {
                            if (cablesize.equalsIgnoreCase(listCablesize.get(k).getDescription())) {
                                spinner.setSelection(k);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills read-only summary rows from stored BOM data, turning serial numbers back into
     * descriptions. `order_no` is not used.
     */
    public void setViewforBOMHead(View v, HashMap<String, String> data, String order_no) {


        for (Map.Entry<String, String> map : data.entrySet()) {
            if (v.findViewWithTag(map.getKey()) instanceof TextView) {
                TextView textView = (TextView) v.findViewWithTag(map.getKey());
                if (map.getValue() != null) {
                    // "BOM_OTHERS_TYPE" also contains "TYPE", so the BOM_OTHERS exclusion is
                    // needed to send it to the split branch below instead of a single lookup.
                    if (map.getKey().toString().contains("TYPE") && !map.getKey().toString().contains("QUANTITY") && !map.getKey().toString().contains("BOM_OTHERS")) {
                        String desc = dbHelper.getDescriptionforBOMData(map.getValue().toString());
                        textView.setText(desc);
                    } else if (map.getKey().toString().contains("BOM_OTHERS_TYPE")) {
                        // Several other items are stored as serials joined by "*". Each serial is
                        // looked up and numbered from 1, so "A*B" shows as "1: <description of
                        // A>", a newline, then "2: <description of B>" and a trailing newline.
                        String[] others_txt = map.getValue().toString().split("\\*");
                        String other_txt_value = "";
                        for (int _j = 0; _j < others_txt.length; _j++) {
                            other_txt_value = other_txt_value + (_j+1) + ": " + dbHelper.getDescriptionforBOMData(others_txt[_j]) + "\n";
                        }
                        textView.setText(other_txt_value);
                    } else {
                        textView.setText(map.getValue().toString());

                    }
                } else {
                    // A missing quantity hides its whole row. The row's parent must be a
                    // LinearLayout, or the cast throws.
                    if (map.getKey().toString().contains("APPLICANT_QUANTITY")) {
                        ((LinearLayout) textView.getParent()).setVisibility(View.GONE);
                    } else if (map.getKey().toString().contains("COMPANY_QUANTITY")) {
                        ((LinearLayout) textView.getParent()).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides the statutory compliance row when its value is null, using the same parent
     * LinearLayout rule as the BOM summary.
     */
    public void setVisibilityforHead(View v, HashMap<String, String> data, String order_no) {

        for (Map.Entry<String, String> map : data.entrySet()) {
            if (v.findViewWithTag(map.getKey()) instanceof TextView) {
                TextView textView = (TextView) v.findViewWithTag(map.getKey());
                if (map.getValue() == null) {
                    if (map.getKey().toString().contains("STATUTORY_COMPLIANCE")) {
                        ((LinearLayout) textView.getParent()).setVisibility(View.GONE);
                    }
                }
                map.getKey().toString().contains("METER_CABIN_READY");


            }
        }
    }


}
