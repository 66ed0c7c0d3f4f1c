/*
 * Reads, fills and validates Android form screens in which each input is identified by its view
 * tag. findView and CheckView walk a view tree depth-first. They treat Spinner and RadioGroup as
 * leaf fields, not as containers to recurse into. Both write into the instance fields hashData and
 * isErrorFree, and nothing ever resets these fields, so one instance serves one pass over one
 * form. setView works in the other direction: it finds each map key with findViewWithTag, applies
 * the value, and shows or hides dependent sections based on the chosen radio text. Static helpers
 * hide empty untagged labels, animate showing and hiding, and validate focusable EditTexts and
 * touchable Spinners.
 */
package com.peltavel.easegis.csgtracking.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.CSGProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IteractionUtils {

   /**
    * CheckView starts from true and sets this to false on any failed check. Nothing sets it back
    * to true, so after one failure every later CheckView call on the same instance returns false.
    */
   boolean isErrorFree = true;
   /**
    * Maps a tag string to the collected value and is filled by findView, and also by CheckView for
    * tagged plain TextViews. A later view with the same tag overwrites the earlier entry. The same
    * map object is returned on every call and keeps growing.
    */
   HashMap<String,String> hashData = new HashMap<String, String>();



   /**
    * The walk is depth-first and recurses into every ViewGroup. Only leaf TextViews and their
    * subclasses are examined. Each recursive call has its own catch, so an exception while
    * handling one child ends only that call, and the parent's loop carries on with the next
    * sibling.
    */
   public static void findViews(View view){
       try {
           if (view instanceof ViewGroup) {
               ViewGroup vg = (ViewGroup) view;
               for (int i = 0; i < vg.getChildCount(); i++) {
                   View innerView = vg.getChildAt(i);
                   findViews(innerView);
               }
           } else {
               if (view instanceof TextView) {
                   TextView _view = (TextView) view;
                   String text = _view.getText().toString();
                   // A tagged view is always kept, even when it is empty. An untagged visible view
                   // is hidden when its text contains "N-A" anywhere (so "N-A 12" also matches),
                   // is empty, or equals "null" in any letter case.
                   if (_view.getTag() == null &&
                           _view.getVisibility() == View.VISIBLE
                           && (text.contains("N-A") || text.isEmpty()
                           || text.equalsIgnoreCase("null") || text == null)) {
                       _view.setVisibility(View.GONE);
                       ((LinearLayout) _view.getParent()).setVisibility(View.GONE);


                   }
               }

           }


       }
       catch(Exception ex){

       }
   }

    /**
     * Only VISIBLE and GONE have an effect; any other value leaves the view untouched. Showing
     * takes 500 ms and resets translationY to 0. Hiding slides the view down by its own height and
     * fades it over 1000 ms, so a hide followed by a show returns the view to its resting place.
     */
    public static void animateview(final View view, int Visibility){
        try {


            if (Visibility == View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                // Alpha is set to 0 before the animation starts so the fade-in begins from fully
                // transparent, even if a previous hide was interrupted.
                view.setAlpha(0.0f);

                view.animate()
                        .translationY(0)
                        .alpha(1.0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
            }
            if (Visibility == View.GONE) {
                view.animate()
                        .translationY(view.getHeight())
                        .alpha(0.0f)
                        .setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // GONE is applied only when the animation ends so the slide-out
                                // stays visible. Until then the view still takes up layout space.
                                view.setVisibility(View.GONE);
                            }
                        });
            }
        }catch(Exception ex){

        }
    }

    /**
     * Returns hashData even when an exception cuts the walk short, so the map can be partial.
     * Fields that are missing a value get an error marker and no entry, so callers can detect gaps
     * by looking for absent keys.
     */
    public HashMap<String, String> findView(View view) {
        try {

            if (view instanceof ViewGroup) {
                // Spinner is tested before the generic ViewGroup branch because Spinner is itself
                // a ViewGroup. Its children are adapter item views, not form fields.
                if (view instanceof Spinner) {

                    Spinner _view = (Spinner) view;
                    if (_view.getTag() == null || _view.getVisibility() != View.VISIBLE) {

                    } else if (_view.getAdapter() != null) {
                        // These two spinners hold CSGProject items, so the stored value is the
                        // project number rather than the displayed text. This matches how setView
                        // selects them again.
                        if (_view.getTag().toString().equalsIgnoreCase("PROJECT_NUMBER") || _view.getTag().toString().equalsIgnoreCase("SITE_NUMBER")) {
                            CSGProject selected = (CSGProject) _view.getSelectedItem();
                            String value = selected.getProject_number();
                            hashData.put(_view.getTag().toString(),value);
                        } else {
                            String selected = _view.getSelectedItem().toString();
                            // Items whose text starts with "-" act as placeholders. A placeholder
                            // is not stored; instead the selected item view is turned into a red
                            // "Select" with an error icon.
                            if (!selected.startsWith("-")) {
                                hashData.put(_view.getTag().toString(), selected);
                            } else {
                                TextView _errorText = (TextView) _view.getSelectedView();
                                _errorText.setError("");
                                _errorText.setTextColor(Color.RED);
                                _errorText.setText("Select");

                            }
                        }
                    } else {
                        // A tagged, visible spinner that has no adapter still gets its key, with
                        // an empty string, so downstream code sees the field as present.
                        String selected = "";
                        hashData.put(_view.getTag().toString(), selected);
                    }
                }
                else if (view instanceof RadioGroup) {
                    RadioGroup radioGroup = (RadioGroup)view;
                    if(radioGroup.getTag() != null) {
                        int radioButtonID = radioGroup.getCheckedRadioButtonId();
                        // getCheckedRadioButtonId returns -1 when nothing is checked. That case
                        // falls through to marking every child with an error.
                        if (radioButtonID > -1) {

                            RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioButtonID);

                            String selectedtext = radioButton.getText().toString();

                            if (radioButton.isChecked()) {

                                hashData.put(radioGroup.getTag().toString(), selectedtext);

                            } else {
                                hashData.put(radioGroup.getTag().toString(), "");
                            }
                        } else {
                            // Every child is cast to RadioButton. A child of another type throws,
                            // and the catch then ends this call.
                            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                ((RadioButton) radioGroup.getChildAt(i)).setError("Select");
                            }


                        }
                    }
                }
                else{
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        View innerView = vg.getChildAt(i);
                        // The recursive result is ignored because every level writes into the same
                        // hashData.
                        findView(innerView);
                    }
                }
            } else {

                // This test must come before the EditText test, because AutoCompleteTextView
                // extends EditText. Unlike the EditText branch, this branch does not check
                // visibility.
                if (view instanceof AutoCompleteTextView) {
                    AutoCompleteTextView _view = (AutoCompleteTextView) view;
                    if (_view.getTag() == null) {


                    } else {
                        if (_view.getText().toString() == null || _view.getText().toString().isEmpty()) {

                            _view.setError("Please enter value");

                        } else {
                            // The adapter is assumed to hold CSGProject items. Every title that
                            // equals the typed text (ignoring case) writes its project number, so
                            // the last match wins. For example, typing "main site" matches the
                            // title "Main Site". Text that matches no title stores nothing and
                            // sets no error.
                            ArrayAdapter<CSGProject> dataAdapter = (ArrayAdapter<CSGProject>) _view.getAdapter();
                            for (int i = 0; i < dataAdapter.getCount(); i++) // traversing through the object list you are setting for the adapter
                            {

                                //checking if the the edittextvalue is existing in the adapter list
                                CSGProject inf = dataAdapter.getItem(i);
                                if (inf.getProject_title().equalsIgnoreCase(_view.getText().toString())) {

                                    hashData.put(_view.getTag().toString(), inf.getProject_number());

                                }

                            }
                        }
                    }
                } else if (view instanceof EditText) {
                    EditText _view = (EditText) view;
                    // Untagged or non-visible EditTexts are skipped. A tagged, visible, empty one
                    // gets an error and no map entry.
                    if (_view.getTag() == null || _view.getVisibility() != View.VISIBLE) {


                    } else {
                        if (_view.getText().toString() == null || _view.getText().toString().isEmpty()) {

                            _view.setError("Please enter value");

                        } else {
                            hashData.put(_view.getTag().toString(), _view.getText().toString());
                        }
                    }
                } else if (view instanceof CheckBox) {
                    CheckBox _view = (CheckBox) view;
                    if (_view.getTag() == null || !_view.isChecked()) {
                    } else {

                        String checkedValues = "";
                        // For CABLE_EXPOSED, the ht and lt boxes under the same parent are merged
                        // into one value. If both are checked the result is the ht text, then "/",
                        // then the lt text. If only one is checked the result is that box's text
                        // alone. setView splits the value again by testing for "/".
                        if (_view.getTag().equals("CABLE_EXPOSED")) {
                            View parent = (View) view.getParent();
                            CheckBox htv = (CheckBox) parent.findViewById(R.id.htcheckbox);
                            CheckBox ltv = (CheckBox) parent.findViewById(R.id.ltcheckbox);

                            if (htv.isChecked()) {
                                checkedValues = htv.getText().toString();
                            }
                            if (ltv.isChecked()) {
                                if (htv.isChecked()) {
                                    checkedValues = checkedValues + "/" + ltv.getText().toString();
                                } else {
                                    checkedValues = checkedValues + ltv.getText().toString();
                                }

                            }
                            hashData.put(_view.getTag().toString(), checkedValues);
                        } else {
                            // Any other checked box stores its own label text as the value.
                            hashData.put(_view.getTag().toString(), _view.getText().toString());

                        }


                    }

                }
                else if(view instanceof TextView){
                    TextView _view = (TextView) view;
                    if (_view.getTag() == null){

                    }else {
                        // Tagged labels are stored verbatim. Unlike inputs, there is no check for
                        // visibility or for empty text.
                        hashData.put(_view.getTag().toString(), _view.getText().toString());

                    }

                }
            }
        }catch(Exception ex){

        }
    return hashData;
    }

    /**
     * Keys with no matching view are skipped, because findViewWithTag then returns null and every
     * instanceof test fails. EditText and CheckBox are tested before TextView because both are
     * TextView subclasses. Null values are skipped in every branch except RadioGroup, and in that
     * branch the null check only stops the loop.
     */
    public void setView(View view, Map<String, Object> detailMap) {

        for (Map.Entry<String, Object> entry : detailMap.entrySet()) {

            if (view.findViewWithTag(entry.getKey()) instanceof EditText) {
                EditText _view = (EditText)view.findViewWithTag(entry.getKey());
                if(entry.getValue() != null ) {
                    _view.setText(entry.getValue().toString());
                }

            } else if (view.findViewWithTag(entry.getKey()) instanceof CheckBox) {

                if(entry.getValue() != null ){

                    // The ht and lt boxes are found by id from the root view, not from the tagged
                    // box's parent. A value containing "/" checks both. A value equal to the ht
                    // box's getText() checks only ht. Anything else checks only lt.
                    if (entry.getKey().equals("CABLE_EXPOSED")) {

                        CheckBox htv = (CheckBox) view.findViewById(R.id.htcheckbox);
                        CheckBox ltv = (CheckBox) view.findViewById(R.id.ltcheckbox);
                        if(entry.getValue().toString().contains("/")){
                            htv.setChecked(true);
                            ltv.setChecked(true);
                        }else if(entry.getValue().equals(htv.getText())){
                            htv.setChecked(true);
                            ltv.setChecked(false);
                        }else{
                            ltv.setChecked(true);
                            htv.setChecked(false);
                        }

                    } else {
                        CheckBox _view = (CheckBox) view.findViewWithTag(entry.getKey());
                        // A plain box is checked exactly when its label equals the value, ignoring
                        // case. Any other value unchecks it.
                        if (_view.getText().toString().equalsIgnoreCase(entry.getValue().toString())) {
                            _view.setChecked(true);
                        } else {
                            _view.setChecked(false);
                        }
                    }
                }

            } else if (view.findViewWithTag(entry.getKey()) instanceof TextView) {
                TextView _view = (TextView)view.findViewWithTag(entry.getKey());
                if(entry.getValue() != null ) {
                    _view.setText(entry.getValue().toString());
                }
            } else if (view.findViewWithTag(entry.getKey()) instanceof Spinner) {
                try {


                    Spinner _view = (Spinner)view.findViewWithTag(entry.getKey());
                    // Every adapter item is compared with the value, and each match calls
                    // setSelection, so the last matching index wins. The try block inside the loop
                    // means a failing item skips only that item.
                    if(entry.getValue() != null && _view.getAdapter() != null ) {
                        for (int x = 0; x < _view.getAdapter().getCount(); x++) {
                            try {
                                // Project spinners are matched on the project number, which is the
                                // same value findView stores for them.
                                if (_view.getTag().toString().equalsIgnoreCase("PROJECT_NUMBER") ||
                                        _view.getTag().toString().equalsIgnoreCase("SITE_NUMBER")) {
                                    CSGProject selected = (CSGProject) _view.getAdapter().getItem(x);
                                    String value = selected.getProject_number();
                                    if (value.equalsIgnoreCase(entry.getValue().toString())) {
                                        _view.setSelection(x);
                                    }

                                } else {
                                    if (_view.getAdapter().getItem(x).toString().equalsIgnoreCase(entry.getValue().toString())) {
                                        _view.setSelection(x);
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }catch (Exception e){

                }

            }else if (view.findViewWithTag(entry.getKey()) instanceof RadioGroup) {

                RadioGroup _view = (RadioGroup)view.findViewWithTag(entry.getKey());
                if(entry.getValue() != null ) {
                    // Each child is checked only if its text equals the value, ignoring case; all
                    // other children are unchecked. The text of the matched button also drives the
                    // visibility of dependent sections below. Each lookup returns null when the id
                    // is absent from this tree.
                    for (int i = 0; i < _view.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) _view.getChildAt(i);

                        if (radioButton.getText().toString().equalsIgnoreCase(entry.getValue().toString())) {
                            radioButton.setChecked(true);

                            // Machine and Manual switch between two mutually exclusive sections.
                            if (radioButton.getText().toString().equalsIgnoreCase("Machine")) {
                                LinearLayout llMachine = (LinearLayout)view.findViewById(R.id.llMachine);
                                LinearLayout llManual = (LinearLayout)view.findViewById(R.id.llManual);
                                llMachine.setVisibility(View.VISIBLE);
                                llManual.setVisibility(View.GONE);


                            } else if (radioButton.getText().toString().equalsIgnoreCase("Manual")) {
                                LinearLayout llMachine = (LinearLayout)view.findViewById(R.id.llMachine);
                                LinearLayout llManual = (LinearLayout)view.findViewById(R.id.llManual);
                                llMachine.setVisibility(View.GONE);
                                llManual.setVisibility(View.VISIBLE);

                            }

                            // Internal hides External and both agency sections. External shows
                            // only llExternal and leaves llGovt and llPvt as they were, so the
                            // later Government or Private entry decides which of those appears.
                            if (radioButton.getText().toString().equalsIgnoreCase("Internal")) {
                                LinearLayout llInternal = (LinearLayout)view.findViewById(R.id.llInternal);
                                LinearLayout llExternal = (LinearLayout)view.findViewById(R.id.llExternal);
                                LinearLayout llGovt = (LinearLayout)view.findViewById(R.id.llGovt);
                                LinearLayout llPvt = (LinearLayout)view.findViewById(R.id.llPvt);
                                llInternal.setVisibility(View.VISIBLE);
                                llExternal.setVisibility(View.GONE);
                                llGovt.setVisibility(View.GONE);
                                llPvt.setVisibility(View.GONE);

                            } else if (radioButton.getText().toString().equalsIgnoreCase("External")) {
                                LinearLayout llInternal = (LinearLayout)view.findViewById(R.id.llInternal);
                                LinearLayout llExternal = (LinearLayout)view.findViewById(R.id.llExternal);
                                llInternal.setVisibility(View.GONE);
                                llExternal.setVisibility(View.VISIBLE);

                            }

                            // Government and Private toggle both the agency section and its
                            // spinner. This keeps the hidden spinner from being read by findView,
                            // which skips non-visible spinners.
                            if (radioButton.getText().toString().equalsIgnoreCase("Government")) {

                                Spinner spGovt = (Spinner)view.findViewById(R.id.spGovtAgency);
                                Spinner spPvt = (Spinner)view.findViewById(R.id.spPvtAgency);

                                LinearLayout llGovt = (LinearLayout)view.findViewById(R.id.llGovt);
                                LinearLayout llPvt = (LinearLayout)view.findViewById(R.id.llPvt);
                                llGovt.setVisibility(View.VISIBLE);
                                llPvt.setVisibility(View.GONE);
                                spGovt.setVisibility(View.VISIBLE);
                                spPvt.setVisibility(View.GONE);

                            } else if (radioButton.getText().toString().equalsIgnoreCase("Private")) {
                                Spinner spGovt = (Spinner)view.findViewById(R.id.spGovtAgency);
                                Spinner spPvt = (Spinner)view.findViewById(R.id.spPvtAgency);

                                LinearLayout llGovt = (LinearLayout)view.findViewById(R.id.llGovt);
                                LinearLayout llPvt = (LinearLayout)view.findViewById(R.id.llPvt);
                                llGovt.setVisibility(View.GONE);
                                llPvt.setVisibility(View.VISIBLE);
                                spGovt.setVisibility(View.GONE);
                                spPvt.setVisibility(View.VISIBLE);

                            }
                            // The null checks let this code serve two layouts. One layout contains
                            // llcableExposedDetails, the other contains llCablelayout, and only
                            // the one present in this tree is shown.
                            if (radioButton.getText().toString().equalsIgnoreCase("Yes")) {
                                LinearLayout llcableExposedDetails = (LinearLayout)view.findViewById(R.id.llcableExposedDetails);
                                LinearLayout llcl = (LinearLayout)view.findViewById(R.id.llCablelayout);
                                if(llcableExposedDetails != null) {
                                    llcableExposedDetails.setVisibility(View.VISIBLE);
                                }else if(llcl != null) {
                                    llcl.setVisibility(View.VISIBLE);
                                }
                            }else if(radioButton.getText().toString().equalsIgnoreCase("No")){
                                LinearLayout llcableExposedDetails = (LinearLayout)view.findViewById(R.id.llcableExposedDetails);
                                LinearLayout llcl = (LinearLayout)view.findViewById(R.id.llCablelayout);
                                if(llcableExposedDetails != null) {

                                    LinearLayout ll_lt_cable = (LinearLayout) view.findViewById(R.id.ll_lt_cable);
                                    LinearLayout ll_ht_cable = (LinearLayout) view.findViewById(R.id.ll_ht_cable);
                                    Spinner spCableExposed = (Spinner)view.findViewById(R.id.spCableExposed);
                                    EditText et_no_of_lt_cable = (EditText) view.findViewById(R.id.et_no_of_lt_cable);
                                    EditText et_no_of_ht_cable = (EditText) view.findViewById(R.id.et_no_of_ht_cable);

                                    llcableExposedDetails.setVisibility(View.GONE);
                                    // Resetting the spinner to position 0 clears the previous
                                    // cable choice when the answer becomes No.
                                    spCableExposed.setSelection(0);
                                    ll_lt_cable.setVisibility(View.GONE);
                                    et_no_of_lt_cable.setVisibility(View.GONE);
                                    ll_ht_cable.setVisibility(View.GONE);
                                    et_no_of_ht_cable.setVisibility(View.GONE);



                                }else if(llcl != null) {
                                    llcl.setVisibility(View.GONE);
                                    LinearLayout ll_lt_cable = (LinearLayout) view.findViewById(R.id.ll_lt_cable);
                                    LinearLayout ll_ht_cable = (LinearLayout) view.findViewById(R.id.ll_ht_cable);
                                    Spinner spCableExposed = (Spinner)view.findViewById(R.id.spCableExposed);
                                    EditText et_no_of_lt_cable = (EditText) view.findViewById(R.id.et_no_of_lt_cable);
                                    EditText et_no_of_ht_cable = (EditText) view.findViewById(R.id.et_no_of_ht_cable);
                                    spCableExposed.setSelection(0);
                                    ll_lt_cable.setVisibility(View.GONE);
                                    ll_ht_cable.setVisibility(View.GONE);
                                    et_no_of_lt_cable.setVisibility(View.GONE);
                                    et_no_of_ht_cable.setVisibility(View.GONE);
                                    // Only this layout variant also clears the count fields' text;
                                    // the llcableExposedDetails variant only hides them.
                                    et_no_of_ht_cable.setText("");
                                    et_no_of_lt_cable.setText("");
                                }
                            }



                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                }

            }

        }
    }

    /**
     * Follows the same traversal as findView but only validates. The result is the shared
     * isErrorFree flag, so a failure found deep in the tree reaches the top-level return. Unlike
     * findView, the Spinner and EditText branches do not check visibility, so hidden tagged fields
     * are still validated.
     */
    public boolean CheckView(View view) {
        try {

            if (view instanceof ViewGroup) {
                if (view instanceof Spinner) {

                    Spinner _view = (Spinner) view;
                    if (_view.getTag() == null || _view.getAdapter() == null)
                    {

                    } else {
                        if (_view.getTag().toString().equalsIgnoreCase("PROJECT_NUMBER") || _view.getTag().toString().equalsIgnoreCase("SITE_NUMBER")) {
                            CSGProject selected = (CSGProject) _view.getSelectedItem();

                            String value = selected.getProject_number();
                            // Project numbers "-1" and "0" count as no selection.
                            if (value.equalsIgnoreCase("-1") || value.equalsIgnoreCase("0")) {
                                TextView _errorText = (TextView) _view.getSelectedView();
                                _errorText.setError("");
                                _errorText.setTextColor(Color.RED);
                                _errorText.setText("Select");
                                isErrorFree = false;


                            }
                        } else {
                            String selected = _view.getSelectedItem().toString();
                            // The same "-" placeholder rule as in findView applies. For example, a
                            // selected "-- Select --" fails.
                            if (selected.startsWith("-")) {
                                TextView _errorText = (TextView) _view.getSelectedView();
                                _errorText.setError("");
                                _errorText.setTextColor(Color.RED);
                                _errorText.setText("Select");
                                isErrorFree = false;
                            }
                        }
                    }

                }
                else if (view instanceof RadioGroup) {
                    RadioGroup radioGroup = (RadioGroup)view;
                    // A tagged group with no checked button fails, and every child is marked with
                    // an error.
                    if(radioGroup.getTag() != null && radioGroup.getCheckedRadioButtonId() < 0) {
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            ((RadioButton) radioGroup.getChildAt(i)).setError("Select");
                        }
                        isErrorFree = false;
                    }
                }
                else{
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        View innerView = vg.getChildAt(i);
                        // The return value is ignored; the outcome travels through isErrorFree.
                        CheckView(innerView);
                    }
                }
            } else {

                // This branch also covers AutoCompleteTextView. A tagged field with empty text
                // fails whether or not its text matches any adapter item.
                if (view instanceof EditText) {
                    EditText _view = (EditText) view;
                    if (_view.getTag() == null) {


                    } else {
                        if (_view.getText().toString() == null || _view.getText().toString().isEmpty()) {
                            _view.setError("Please enter value");
                            isErrorFree = false;
                        }
                    }
                } else if (view instanceof CheckBox) {
                    CheckBox _view = (CheckBox) view;
                    if (_view.getTag() == null || !_view.isChecked()) {
                    } else {

                        String checkedValues = "";
                        if (_view.getTag().equals("CABLE_EXPOSED")) {
                            View parent = (View) view.getParent();
                            CheckBox htv = (CheckBox) parent.findViewById(R.id.htcheckbox);
                            CheckBox ltv = (CheckBox) parent.findViewById(R.id.ltcheckbox);

                            if (htv.isChecked()) {
                                checkedValues = htv.getText().toString();
                            }
                            if (ltv.isChecked()) {
                                if (htv.isChecked()) {
                                    checkedValues = checkedValues + "/" + ltv.getText().toString();
                                } else {
                                    checkedValues = checkedValues + ltv.getText().toString();
                                }

                            }
                            // The check fails only when neither the ht box nor the lt box under
                            // the same parent is checked.
                            if(checkedValues.isEmpty()) {
                                isErrorFree = false;
                            }
                        } else {
                            // Any other tagged box that is checked is valid.


                        }


                    }

                }
                else if(view instanceof TextView){
                    TextView _view = (TextView) view;
                    if (_view.getTag() == null){

                    }else {
                        // Tagged labels are written into the same hashData that findView fills,
                        // even though this method does not return that map.
                        hashData.put(_view.getTag().toString(), _view.getText().toString());

                    }

                }
            }
        }catch(Exception ex){
            // Any exception, such as a non-RadioButton child or a null selected item, counts as a
            // validation failure. findView, by contrast, ignores the exception.
            isErrorFree = false;
        }
        return isErrorFree ;
    }

    /**
     * Only views returned by getFocusables for the downward direction are checked. Every failing
     * field gets its own error rather than the check stopping at the first one, and the method
     * returns false if any field failed.
     */
    public static  boolean checkFocusablesEditText(View layout){
        boolean status = true;
        ArrayList<View> focusables = layout.getFocusables(TextView.FOCUS_DOWN);

        for(int i=0;i<focusables.size();i++){
            View v = focusables.get(i);
            if(v instanceof EditText){

                    EditText et = (EditText)v;

                    if(et.getTag()!=null) {
                        // The input type must equal TYPE_CLASS_PHONE exactly, so a phone field
                        // with extra flags goes through the non-phone branch instead. A valid
                        // number has exactly 10 digits and starts with 9, 8, 7 or 6. For example,
                        // "9876543210" passes, "5123456789" fails on its first digit, and "98765"
                        // fails on length.
                        if(et.getInputType() == InputType.TYPE_CLASS_PHONE){

                                String text = et.getText().toString();
                                // The tag "Skip" marks an optional phone field. Such a field is
                                // validated only when it is not empty.
                                if(!et.getTag().equals("Skip")){
                                    if (text.length() != 10 || !text.matches("^[9876][0-9]*$")) {
                                        et.setError("Enter a valid Contact Number");
                                        status = false;
                                    }
                                }else{
                                    // Optional field: only validate when something was entered
                                    if(text.length() > 0) {
                                        if (text.length() != 10 || !text.matches("^[9876][0-9]*$")) {
                                            et.setError("Enter a valid Contact Number");
                                            status = false;
                                        }
                                    }
                                }
                        }else{
                            // The text is trimmed first, so input made only of whitespace counts
                            // as empty. The error message includes the tag so the user can see
                            // which field is missing.
                            if(et.getText().toString().trim().length()>0){
                                //Do nothing for now.
                            }else{
                                et.setError("Fill up the details for " + et.getTag());
                                status=false;
                            }
                        }


                    }/*Tag not null*/

                }/*EditText*/

            }/*For Loop*/

        return status;
    }/*Function :: checkFocusablesEditText*/

    /**
     * Checks every touchable Spinner that has an adapter and a tag. Any whose selected item text
     * starts with "-" fails and is shown as a red "Select". All failing spinners are marked before
     * the method returns.
     */
    public static boolean checkTouchablesSpinner(View layout){
        boolean status = true;

        ArrayList<View> touchables = layout.getTouchables();

        for(int i=0;i<touchables.size();i++){
            View vSpinner = touchables.get(i);
            if(vSpinner instanceof Spinner){

                Spinner spinner = (Spinner)vSpinner;
                if(spinner.getAdapter() != null)
                {
                    String selected = spinner.getSelectedItem().toString();

                    if (spinner.getTag()!=null) {
                        if(selected.startsWith("-")){
                            status = false;
                            TextView _errorText = (TextView) spinner.getSelectedView();
                            _errorText.setError("");
                            _errorText.setTextColor(Color.RED);
                            _errorText.setText("Select");
                        }
                    }/*Spinner Tag*/
                }/*Adapter*/
            }/*Spinner*/
        }/*For Loop*/
        return status;
    }/*Function :: checkTouchablesSpinner*/


}
