/*
 * Static helpers that validate, snapshot and restore the input widgets inside a form view. The
 * check methods walk the view's focusables for EditTexts and its touchables for Spinners, flag
 * empty or malformed fields and return false if any fail. saveSubOrdersData and setSubData
 * round-trip the fields through one comma-joined string whose order is the traversal order, with
 * "}" marking the new-meter section. saveSubOrdersHash and setSubOrdersHash do the same through a
 * map keyed by each view's resource entry name. Both save methods clear the fields they read, so
 * saving also resets the form.
 */
package com.peltavel.easegis.ltptwo.Utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.MasterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CheckFieldsForValidatation {

    /**
     * Validates and sets error messages, the same as passing clearError false.
     */
    public static boolean checkFocusablesEditText(View ll){
        return checkFocusablesEditText(ll , false);
    }
    /**
     * Only EditTexts with a non-null tag are checked, and the tag names the field in the error
     * text. With clearError true a failing field gets a null error, which removes an earlier
     * message, but the result is still false.
     */
    public static boolean checkFocusablesEditText(View ll, boolean clearError) {

        ArrayList<View> allEds = ll.getFocusables(View.FOCUS_DOWN);
        Boolean result = true;
        String errorMsg = null;
        for (int i = 0; i < allEds.size(); i++) {
            View v = allEds.get(i);
            if (v instanceof EditText) {

                EditText et = (EditText) v;
                if (et.getTag() != null) {
                    errorMsg = null;

                    // Phone fields need exactly 10 digits starting with 9, 8, 7 or 6: 9876543210
                    // passes, 5876543210 fails. A "Skip" tag accepts an empty phone field but
                    // still checks a non-empty one.
                    if (et.getInputType() == InputType.TYPE_CLASS_PHONE) {
                        String value = et.getText().toString();
                        if (!et.getTag().equals("Skip")) {
                            if (value.length() == 10 && value.matches("^[9876][0-9]*$")) {
                                continue;
                            } else {

                                errorMsg = clearError ? null : "Enter a valid Contact Number";
                            }
                        } else {
                            if (value.length() > 0) {
                                if (value.length() == 10 && value.matches("^[9876][0-9]*$")) {
                                    continue;
                                } else {

                                    errorMsg = clearError ? null : "Enter a valid Contact Number";
                                }
                            } else {
                                continue;
                            }
                        }
                    } else {
                        // Other fields pass when they hold any non-whitespace text.
                        if (et.getText().toString().trim().length() > 0) {
                            continue;
                        }  else
                            errorMsg = clearError?null:"Fill up the details for " + et.getTag();

                    }


                    // Reached only by a failing field, because every passing branch continues.
                    result = false;
                    et.setError(errorMsg);


                }
            }
        }

        return result;
    }

    public static boolean checkTouchablesSpinner(View ll){
        return checkTouchablesSpinner(ll ,false);
    }
    /**
     * Unlike the EditText check, only Spinners whose tag is null are checked. A selected item
     * whose text starts with "-" counts as unselected, and its view turns red and shows "Select".
     * With clearError true nothing fails; each such spinner returns to position 0 and its view is
     * restored.
     */
    public static boolean checkTouchablesSpinner(View ll , boolean clearError) {
        Boolean result = true;
        ArrayList<View> allViews = ll.getTouchables();

        for (int i = 0; i < allViews.size(); i++) {
            View v = allViews.get(i);
            if (v instanceof Spinner) {
                Spinner spin = (Spinner) v;
                String SpinnerText = spin.getSelectedItem().toString();
                if (spin.getTag() == null) {
                    if(clearError){
                        // Resetting the color and writing the item's own text undoes the red
                        // "Select" set by a failed check.
                        spin.setSelection(0);
                        TextView tv = (TextView) spin.getSelectedView();
                        tv.setError(null);
                        tv.setTextColor(Color.BLACK);
                        tv.setText(spin.getSelectedItem().toString());


                    }else {
                        if (SpinnerText.startsWith("-")) {
                            result = false;
                            TextView tv = (TextView) spin.getSelectedView();
                            tv.setError("");
                            tv.setTextColor(Color.RED);
                            tv.setText("Select");
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds the string that setSubData reads back. count advances for every focusable, not only
     * EditTexts, so the first EditText skips its leading comma only when it is the first
     * focusable. An invisible EditText adds its comma but no text, keeping its slot empty. Spinner
     * values follow after all EditText values.
     */
    public static String saveSubOrdersData(View ll, Context cont){
        ArrayList<View> allEds = ll.getFocusables(View.FOCUS_DOWN);
        String dataHash="";
        for (int i = 0, count = 0; i < allEds.size(); i++ , count++) {
            View v = allEds.get(i);
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                String viewName=cont.getResources().getResourceEntryName(et.getId());
                if(count!=0){
                    dataHash+=",";
                }
                if(et.getVisibility()==View.VISIBLE){
                    dataHash+=et.getText().toString();
                    // Clearing right after reading makes the save also reset the field.
                    et.getText().clear();
                }
                if(viewName.equals("eddNewReadingKwh")){
                    // The marker follows that field's value, e.g. ",120}". setSubData strips every
                    // "}" before splitting, so the marker does not shift positions.
                    dataHash+="}";
                }

            }
        }
        ArrayList<View> allViews = ll.getTouchables();
        for (int i = 0; i < allViews.size(); i++) {
            View v = allViews.get(i);
            // The first touchable is skipped whatever its type, so every spinner reached below
            // adds a leading comma.
            if (i==0){continue;}
            if (v instanceof Spinner) {

                if(i!=0){ dataHash+=",";}
                Spinner spin = (Spinner) v;
                String viewName=cont.getResources().getResourceEntryName(spin.getId());
                // A hidden spinner, or one left on a "--S" placeholder, has already added its
                // comma, so its slot stays empty and its selection is kept.
                if(spin.getVisibility()==View.VISIBLE && !spin.getSelectedItem().toString().contains("--S")){
                    dataHash+=spin.getSelectedItem().toString();
                    spin.setSelection(0);
                }

            }
        }
        return dataHash;
    }

    /**
     * Restores a string made by saveSubOrdersData. Any "}" means the new-meter section was open,
     * so the section fades in and the button reads "Cancel"; otherwise an open section fades out.
     * Values are then taken in order, first by every EditText regardless of visibility, then by
     * the spinners.
     */
    public static void setSubData(String hashData, View ll, Context cont) {
        RelativeLayout addnewLayout = ll.findViewById(R.id.rlAddNewSection);
        Button addNewMeter = ll.findViewById(R.id.btnAddNewMeter);
        if (hashData.contains("}")) {
            if(addnewLayout.getVisibility() == View.GONE){
                addnewLayout.setVisibility(View.VISIBLE);
                // Starting at alpha 0 lets the animation to 1.0 fade the section in over 1000 ms.
                addnewLayout.setAlpha(0.0f);

                addnewLayout.animate().translationY(0).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                addNewMeter.setText("Cancel");
            }

            // The marker is removed so it never ends up inside a field's text.
            hashData = hashData.replace("}", "");
        } else {
            if(addnewLayout.getVisibility() == View.VISIBLE){
                addnewLayout.animate()
                        .translationY(addNewMeter.getHeight())
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                addnewLayout.setVisibility(View.GONE);
                            }
                        });
                addNewMeter.setText("ADD NEW METER");
            }

        }

        // Trailing empty values are kept, so "12,34,," gives four entries. The list must hold one
        // entry for every EditText.
        List<String> stringList = new ArrayList<>(Arrays.asList(hashData.split(",", -1)));
        if (stringList.size() > 0) {

            ArrayList<View> allViews = ll.getFocusables(View.FOCUS_DOWN);
            for (int i = 0,count=0; i < allViews.size(); i++,count++) {
                View v = allViews.get(i);
                if (v instanceof EditText) {
                    EditText et = (EditText) v;
                    String viewName=cont.getResources().getResourceEntryName(et.getId());
                    // Taking the head each time ties values to traversal order, so the form must
                    // hold the same fields in the same order as when it was saved.
                    et.setText(stringList.get(0));
                    stringList.remove(0);
                }
            }

            ArrayList<View> allViewsTouchable = ll.getTouchables();
            for (int i = 0; i < allViewsTouchable.size(); i++) {
                View v = allViewsTouchable.get(i);
                // Skips the first touchable, matching saveSubOrdersData.
                if (i==0){continue;}
                if (v instanceof Spinner) {

                    Spinner spin = (Spinner) v;
                    String viewName=cont.getResources().getResourceEntryName(spin.getId());

                    // Each spinner consumes the head value; it is selected when it equals an
                    // item of this spinner.
                    String value = stringList.size() > 0 ? stringList.remove(0) : null;
                    // The loop does not stop at a match, so a later equal item wins; with no match
                    // the selection is unchanged.
                    for (int j=0;j<spin.getAdapter().getCount();j++) {
                        if (value != null) {
                            if (spin.getItemAtPosition(j).toString().equals(value)) {
                                spin.setSelection(j);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Map snapshot keyed by resource entry name, so restoring does not depend on traversal order.
     * Visible spinners not on a "--S" placeholder store the MasterModel id when the item is one,
     * otherwise its text, and are then reset to position 0. Non-empty signature and photo bytes
     * are added Base64-encoded under sub_signature and sub_photo.
     */
    public static HashMap<String, String> saveSubOrdersHash(View ll, Context cont , byte[] signData , byte[] uploadData){
        HashMap<String, String> dataHash= new HashMap<>();
        ArrayList<View> allEds = ll.getFocusables(View.FOCUS_DOWN);
        for (int i = 0, count = 0; i < allEds.size(); i++ , count++) {
            View v = allEds.get(i);
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                // Each EditText needs a resource id, because getResourceEntryName throws for a
                // view without one.
                String viewName=cont.getResources().getResourceEntryName(et.getId());

                if(et.getVisibility()==View.VISIBLE){
                    // Views sharing an entry name share one key, and the later value overwrites
                    // the earlier.
                    dataHash.put(viewName , et.getText().toString());
                    et.getText().clear();
                }

            }
        }
        ArrayList<View> allViews = ll.getTouchables();
        for (int i = 0; i < allViews.size(); i++) {
            View v = allViews.get(i);
            if (i==0){continue;}
            if (v instanceof Spinner) {

                Spinner spin = (Spinner) v;
                String viewName=cont.getResources().getResourceEntryName(spin.getId());
                if(spin.getVisibility()==View.VISIBLE && !spin.getSelectedItem().toString().contains("--S")){
                    // If reading the MasterModel id throws, the item's text is stored instead.
                    try {
                        if(spin.getSelectedItem() instanceof MasterModel){
                            dataHash.put(viewName , ((MasterModel) spin.getSelectedItem()).getId());
                        }else {
                            dataHash.put(viewName , spin.getSelectedItem().toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dataHash.put(viewName , spin.getSelectedItem().toString());
                    }

                    spin.setSelection(0);
                }

            }
        }
        // Base64.DEFAULT wraps longer output with line breaks.
        if(signData!=null && signData.length>0)dataHash.put("sub_signature",Base64.encodeToString(signData,Base64.DEFAULT));
        if(uploadData!=null && uploadData.length>0)dataHash.put("sub_photo",Base64.encodeToString(uploadData,Base64.DEFAULT));
        return dataHash;
    }

    /**
     * Restores a map made by saveSubOrdersHash. The eddNewMeter key decides whether
     * llAddMeterDetails is shown or hidden, animated as in setSubData. Only visible EditTexts
     * whose entry name is a key are filled, so other fields keep their text. A spinner is set to
     * the item whose text equals the stored value.
     */
    public static void setSubOrdersHash(View ll, Context cont, HashMap<String , String> hashData) {

        LinearLayout addnewLayout = ll.findViewById(R.id.llAddMeterDetails);
        Button addNewMeter = ll.findViewById(R.id.btnAddNewMeter);
        if (hashData.containsKey("eddNewMeter")) {
            if(addnewLayout.getVisibility() == View.GONE){
                addnewLayout.setVisibility(View.VISIBLE);
                addnewLayout.setAlpha(0.0f);

                addnewLayout.animate().translationY(0).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                addNewMeter.setText("Cancel");
            }

        } else {
            if(addnewLayout.getVisibility() == View.VISIBLE){
                // The section slides down by the button's height while fading over 500 ms, and
                // becomes GONE only when the animation ends.
                addnewLayout.animate()
                        .translationY(addNewMeter.getHeight())
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                addnewLayout.setVisibility(View.GONE);
                            }
                        });
                addNewMeter.setText("ADD NEW METER");
            }

        }

        ArrayList<View> allViews = ll.getFocusables(View.FOCUS_DOWN);
        for (int i = 0, count=0; i < allViews.size(); i++,count++) {
            View v = allViews.get(i);
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                String viewName=cont.getResources().getResourceEntryName(et.getId());
                if(et.getVisibility()==View.VISIBLE && hashData.containsKey(viewName)){
                    et.setText(hashData.get(viewName));
                }
            }
        }

        ArrayList<View> allViewsTouchable = ll.getTouchables();
        for (int i = 0; i < allViewsTouchable.size(); i++) {
            View v = allViewsTouchable.get(i);
            // Skips the first touchable, matching the save methods.
            if (i==0){continue;}
            if (v instanceof Spinner) {
                Spinner spin = (Spinner) v;
                String viewName=cont.getResources().getResourceEntryName(spin.getId());
                if(hashData.containsKey(viewName)){
                    // The spinner's adapter must be an ArrayAdapter for this cast.
                    ArrayAdapter  ad = (ArrayAdapter ) spin.getAdapter();
                    for (int j=0;j<ad.getCount();j++) {
                        if (hashData.size() > 0) {
                            if (spin.getItemAtPosition(j).toString().equals(hashData.get(viewName))) {
                                spin.setSelection(j);
                            }
                        }
                    }
                }
            }
        }

    }
}
