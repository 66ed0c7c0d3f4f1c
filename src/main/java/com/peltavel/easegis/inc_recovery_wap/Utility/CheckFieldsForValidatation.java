/*
 * Validates, saves and restores an Android form by walking the views under a layout: EditTexts
 * come from its focusable views and Spinners from its touchable views. The two check methods mark
 * each failing field and return false if any failed; with clearValidation they remove the marks
 * instead. One save and restore pair flattens the form into a comma-joined string and fills it
 * back by position, so both sides depend on the views arriving in the same order. The other pair
 * uses a map keyed by each view's resource entry name. Saving empties the fields it reads, and
 * restoring also opens or closes an add-new panel with an animation.
 */
package com.peltavel.easegis.inc_recovery_wap.Utility;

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
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class to check the fields on the Layout Have valid entry or not...
 * can be used for EditText and Spinner
 */

public class CheckFieldsForValidatation {

    //EditText processing
    public static boolean checkFocusablesEditText(View layout) {
        return checkFocusablesEditText(layout, false);
    }

    public static boolean checkFocusablesEditText(View layout,
                                                  boolean clearValidation) {
        // Starts true and only ever turns false, so every EditText is checked and marked even
        // after the first failure.
        boolean validFlog = true;
        ArrayList<View> outViews = layout
                .getFocusables(View.FOCUS_DOWN);
        for (int i = 0; i < outViews.size(); i++) {
            Object object = outViews.get(i);

            if (object instanceof EditText) {
                EditText thisChild = (EditText) object;

                // Only tagged EditTexts are validated; the tag doubles as the field name in the
                // empty-field message and, as "Skip", marks an optional phone field.
                if (thisChild.getTag() == null) {
                    continue;
                }

                // Only an exact TYPE_CLASS_PHONE takes the phone rule, so a
                // phone type with extra flags gets the empty check instead.
                if (thisChild.getInputType() == InputType.TYPE_CLASS_PHONE) {
                    String strValue = thisChild.getText().toString();
                    if (!(thisChild.getTag().equals("Skip"))) {
                        // Ten characters, the first 9, 8, 7 or 6, all digits: "9876543210" passes,
                        // while "5876543210" and "987654321" fail.
                        String p = "^[9876][0-9]*$";
                        if (strValue.length() != 10 || !strValue.matches(p)) {
                            // With clearValidation the mark is removed instead of set, but the
                            // field still counts as invalid in the result.
                            thisChild.setError((clearValidation) ? null
                                    : "Enter a valid Contact Number");
                            validFlog = false;
                        }
                    } else {
                        // A Skip-tagged phone field may be left empty; once anything is typed it
                        // must pass the same rule.
                        if (strValue.length() > 0) {
                            String p = "^[9876][0-9]*$";
                            if (strValue.length() != 10 || !strValue.matches(p)) {
                                thisChild.setError((clearValidation) ? null
                                        : "Enter a valid Contact Number");
                                validFlog = false;
                            }
                        }

                    }
                } else {
                    // Trimmed first, so a field holding only spaces counts as empty.
                    if (thisChild.getText().toString().trim().length() <= 0) {
                        thisChild.setError((clearValidation) ? null
                                : ("Fill up the details for " + thisChild
                                .getTag()));
                        validFlog = false;
                    }
                }
            }
        }
        return validFlog;
    }

    //spinner processing
    public static boolean checkTouchablesSpinner(View layout){
        return checkTouchablesSpinner(layout,false);
    }
    public static boolean checkTouchablesSpinner(View layout,
                                                 boolean clearValidation) {
        boolean validFlog = true;

        // Spinners are found among touchable views, unlike EditTexts, which come from focusables.
        ArrayList<View> outViews = layout
                .getTouchables();

        for (int i = 0; i < outViews.size(); i++) {
            Object object = outViews.get(i);

            if (object instanceof Spinner) {
                Spinner thisChild = (Spinner) object;
                // Read before the tag check, so every Spinner found, tagged or not, needs a
                // selected item; getSelectedItem returns null when there is none.
                String selectedItem = thisChild.getSelectedItem().toString();
                // Tagged spinners are exempt; only untagged ones are checked or reset.
                if (thisChild.getTag() != null) {
                } else {
                    if (clearValidation) {
                        // Clearing resets the spinner to its first item and restores that item's
                        // label in black on the selected view, which must be a TextView; this
                        // branch never reports a failure.
                        thisChild.setSelection(0);
                        TextView errorTV = (TextView) (thisChild.getSelectedView());
                        errorTV.setError(null);
                        errorTV.setTextColor(Color.BLACK);
                        errorTV.setText(thisChild.getSelectedItem().toString());
                    } else {
                        // An item whose text starts with "-", such as "--Select--", counts as no
                        // choice, and its view is shown as a red "Select" with an error mark.
                        if (selectedItem.startsWith("-")) {
                            validFlog = false;
                            TextView errorTV = (TextView) (thisChild.getSelectedView());
                            errorTV.setError("");
                            errorTV.setTextColor(Color.RED);
                            errorTV.setText("Select");
                        }
                    }
                }
            }
        }
        return validFlog;
    }

    // from Add new data From Sub
    public static String saveSubOrdersData(View layout, Context context) {


        // Builds one comma-joined string of the form's values in view order: first every EditText
        // from the focusables, then every Spinner from the touchables after the first. Each slot
        // keeps its place even when empty, so setSubData can hand values back by position.
        ArrayList<View> outViews = layout.getFocusables(View.FOCUS_DOWN);
        String valuesSeparatedInComma = "";
        for (int i = 0; i < outViews.size(); i++) {
            Object object = outViews.get(i);

            if (object instanceof EditText) {
                EditText thisChild = (EditText) object;

                int id = thisChild.getId();
                // Throws Resources.NotFoundException for an EditText without an id resource, so
                // each one needs an id.
                String idName = context.getResources().getResourceEntryName(id);
                // The comma is skipped only when the EditText is the very first focusable; a
                // non-EditText focusable in front gives the string a leading empty slot.
                if (i != 0) {
                    valuesSeparatedInComma = valuesSeparatedInComma + ",";
                }


                // A hidden field still gets its comma but no text, keeping later positions
                // aligned; a visible field is read and then emptied, so a second call returns
                // empty values.
                if (thisChild.getVisibility() == View.VISIBLE) {
                    valuesSeparatedInComma = valuesSeparatedInComma + thisChild.getText().toString();
                    thisChild.getText().clear();
                }

                // The "}" marker follows this field whether it is visible or not. Example: visible
                // fields "1", "2" and "3", where the second is eddNewReadingKwh, give "1,2},3".
                if (idName.equals("eddNewReadingKwh")) {
                    valuesSeparatedInComma = valuesSeparatedInComma + "}";
                }
            }
        }

        ArrayList<View> outViewsTouch = layout
                .getTouchables();
        for (int i = 0; i < outViewsTouch.size(); i++) {
            Object object = outViewsTouch.get(i);
            // Touchable 0 is skipped, even when it is a Spinner; setSubData skips the same index.
            if (i != 0) {
                if (object instanceof Spinner) {
                    if (i != 0) {
                        valuesSeparatedInComma = valuesSeparatedInComma + ",";
                    }
                    Spinner thisChild = (Spinner) object;

                    context.getResources().getResourceEntryName(thisChild.getId());

                    // A hidden spinner, or one showing a "--S" placeholder, adds only its comma; a
                    // chosen value is appended and the spinner is reset to its first item.
                    if (thisChild.getVisibility() == View.VISIBLE) {
                        if (!thisChild.getSelectedItem().toString().contains("--S")) {
                            valuesSeparatedInComma = valuesSeparatedInComma + thisChild.getSelectedItem().toString();
                            thisChild.setSelection(0);
                        }
                    }
                }
            }

        }
        return valuesSeparatedInComma;
    }

    // Set data when new Data added
    public static void setSubData(String data, View layout,Context context) {

        // The layout must hold rlAddNewSection as a RelativeLayout and btnAddNewMeter as a Button,
        // both found by id.
        RelativeLayout addnewLayout = (RelativeLayout) layout.findViewById(
                R.id.rlAddNewSection);
        Button addNewButton = (Button) layout.findViewById(R.id.btnAddNewMeter);
        // A "}" anywhere in data opens the add-new panel and its absence closes it; each branch
        // acts only if the panel is not already in that state.
        if (data.contains("}")) {
            if (addnewLayout.getVisibility() == View.GONE) {
                addnewLayout.setVisibility(View.VISIBLE);
                // Made transparent before it turns visible so it fades in from nothing instead of
                // flashing at full opacity.
                addnewLayout.setAlpha(0.0f);

                // A ViewPropertyAnimator keeps its listener between animations, so this listener
                // replaces a hide listener that would otherwise set the panel GONE.
                addnewLayout.animate()
                        .translationY(0)
                        .alpha(1.0f)
                        .setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                addNewButton.setText("Cancel");
            }
            // Stripped before splitting so the marker does not land in a field: "1,2},3" becomes
            // "1,2,3".
            data = data.replace("}","");
        } else {
            if (addnewLayout.getVisibility() == View.VISIBLE) {
                // Slides the panel down by the button's height while fading it out over half a
                // second.
                addnewLayout.animate()
                        .translationY(addNewButton.getHeight())
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // GONE is set only after the fade-out ends, so the panel stays
                                // laid out while it animates.
                                addnewLayout.setVisibility(View.GONE);
                            }
                        });

                addNewButton.setText("ADD NEW METER");
            }

        }

        // Values are consumed from the front. Each EditText takes the next one, whether visible or
        // not. Trailing empty items are kept, so "1,2,," gives four. Splitting "" gives one
        // empty item, so the size check below passes even for empty data. data must hold at least
        // one value per EditText.
        List<String> elephantList = new ArrayList<String>(Arrays.asList(data.split(",", -1)));
        if (elephantList.size() > 0) {
            ArrayList<View> outViews = layout.getFocusables(View.FOCUS_DOWN);
            for (int i = 0; i < outViews.size(); i++) {
                Object object = outViews.get(i);

                if (object instanceof EditText) {
                    EditText thisChild = (EditText) object;
                    int id = thisChild.getId();
                    context.getResources().getResourceEntryName(id);
                    thisChild.setText(elephantList.get(0));
                    elephantList.remove(0);
                }
            }

            ArrayList<View> outViewsTouch = layout.getTouchables();
            for (int i = 0; i < outViewsTouch.size(); i++) {
                Object object = outViewsTouch.get(i);
                // Touchable 0 is skipped just as in saveSubOrdersData, keeping spinner values
                // aligned.
                if (i != 0) {
                    if (object instanceof Spinner) {
                        Spinner thisChild = (Spinner) object;

                        context.getResources().getResourceEntryName(thisChild.getId());
                        // Each spinner consumes the front value; it is selected when an adapter
                        // item's text equals it.
                        String value = elephantList.size() > 0 ? elephantList.remove(0) : null;
                        // Every matching position is selected in turn, so the last match wins;
                        // with no match, or no value left, the spinner keeps its selection.
                        for (int h = 0; h < thisChild.getAdapter().getCount(); h++) {
                            if (value != null) {
                                if (thisChild.getItemAtPosition(h).toString().equals(value)) {
                                    thisChild.setSelection(h);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    // Saving Data from Add new Widget
    public static HashMap<String, String> saveSubOrdersHash(View layout, Context context, byte[] signatureAttachment, byte[] photoAttachment) {
        // Maps each field's resource entry name to its value. Only visible EditTexts and visible
        // spinners with a real choice are added; if two views share an entry name, the later one
        // overwrites the earlier.
        HashMap<String, String> hash = new HashMap<>();

        ArrayList<View> outViews = layout.getFocusables(View.FOCUS_DOWN);
        for (int i = 0; i < outViews.size(); i++) {
            Object object = outViews.get(i);
            if (object instanceof EditText) {
                EditText thisChild = (EditText) object;

                int id = thisChild.getId();
                // Throws Resources.NotFoundException if the EditText has no id resource.
                String idName = context.getResources().getResourceEntryName(id);
                if (thisChild.getVisibility() == View.VISIBLE) {
                    hash.put(idName, thisChild.getText().toString());
                    // Read, then cleared, so the form is emptied as it is saved.
                    thisChild.getText().clear();
                }
            }
        }

        ArrayList<View> outViewsTouch = layout
                .getTouchables();
        for (int i = 0; i < outViewsTouch.size(); i++) {
            Object object = outViewsTouch.get(i);
            // Touchable 0 is skipped, as in the other touchable loops.
            if (i != 0) {
                if (object instanceof Spinner) {
                    Spinner thisChild = (Spinner) object;

                    String idName = context.getResources().getResourceEntryName(thisChild.getId());

                    if (thisChild.getVisibility() == View.VISIBLE) {
                        // A "--S" placeholder choice is left out of the map, and that spinner is
                        // not reset.
                        if (!thisChild.getSelectedItem().toString().contains("--S")) {
                            try {
                                // A MasterModel item is stored by its id rather than its display
                                // text; on any exception the display text is stored instead.
                                if (thisChild.getSelectedItem() instanceof MasterModel) {
                                    hash.put(idName, ((MasterModel) thisChild.getSelectedItem()).getId());
                                } else {
                                    hash.put(idName, thisChild.getSelectedItem().toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hash.put(idName, thisChild.getSelectedItem().toString());
                            }
                            thisChild.setSelection(0);
                        }
                    }
                }
            }

        }
        // Attachments are stored only when present and non-empty, as Base64.DEFAULT text, which
        // breaks long output into lines.
        if(signatureAttachment!=null && signatureAttachment.length>0){
            hash.put("sub_signature", Base64.encodeToString(signatureAttachment, Base64.DEFAULT));
        }
        if(photoAttachment!=null && photoAttachment.length>0){
            hash.put("sub_photo", Base64.encodeToString(photoAttachment, Base64.DEFAULT));
        }
        return hash;
    }

    // Setting Data from Add new Widget
    public static void setSubOrdersHash(View layout, Context context, HashMap<String, String> hashData) {

        // Here the toggled panel is llAddMeterDetails and must be a LinearLayout; the button is
        // the same btnAddNewMeter.
        LinearLayout addnewLayout = (LinearLayout) layout.findViewById(
                R.id.llAddMeterDetails);
        Button addNewButton = (Button) layout.findViewById(R.id.btnAddNewMeter);
        // Any eddNewMeter key, even with an empty value, opens the panel; without that key the
        // panel closes as in setSubData.
        if (hashData.containsKey("eddNewMeter")) {
            if (addnewLayout.getVisibility() == View.GONE) {
                addnewLayout.setVisibility(View.VISIBLE);
                addnewLayout.setAlpha(0.0f);

                addnewLayout.animate()
                        .translationY(0)
                        .alpha(1.0f)
                        .setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                addNewButton.setText("Cancel");
            }
        } else {
            if (addnewLayout.getVisibility() == View.VISIBLE) {
                addnewLayout.animate()
                        .translationY(addNewButton.getHeight())
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                addnewLayout.setVisibility(View.GONE);
                            }
                        });

                addNewButton.setText("ADD NEW METER");
            }

        }

        ArrayList<View> outViews = layout.getFocusables(View.FOCUS_DOWN);
        for (int i = 0; i < outViews.size(); i++) {
            Object object = outViews.get(i);
            if (object instanceof EditText) {
                EditText thisChild = (EditText) object;
                int id = thisChild.getId();
                String idName = context.getResources().getResourceEntryName(id);
                // Only visible EditTexts whose entry name is a key are set; the rest keep their
                // current text.
                if (thisChild.getVisibility() == View.VISIBLE) {
                    if (hashData.containsKey(idName)) {
                        thisChild.setText(hashData.get(idName));
                    }
                }
            }
        }

        ArrayList<View> outViewsTouch = layout.getTouchables();
        for (int i = 0; i < outViewsTouch.size(); i++) {
            Object object = outViewsTouch.get(i);
            // Touchable 0 is skipped, matching saveSubOrdersHash.
            if (i != 0) {
                if (object instanceof Spinner) {
                    Spinner thisChild = (Spinner) object;

                    String idName = context.getResources().getResourceEntryName(thisChild.getId());

                    if (hashData.containsKey(idName)) {
                        // Throws ClassCastException if the adapter is not an ArrayAdapter. A
                        // MasterModel item is matched by its id; any other item by toString.
                        ArrayAdapter<String> myAdap = (ArrayAdapter<String>) thisChild.getAdapter(); //cast to an ArrayAdapter
                        for (int h = 0; h < myAdap.getCount(); h++) {
                            if (hashData.size() > 0) {
                                Object item = thisChild.getItemAtPosition(h);
                                String itemValue = (item instanceof MasterModel) ? ((MasterModel) item).getId() : item.toString();
                                // With several matching items the last one is selected; no match
                                // leaves the spinner as it was.
                                if (itemValue.equals(hashData.get(idName))) {
                                    thisChild.setSelection(h);
                                }
                            }
                        }
                    }
                }
            }

        }

    }
}
