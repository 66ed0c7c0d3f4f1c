/*
 * Stateless helpers for Android form screens. The validators read a Spinner or EditText, mark a
 * failing view with error text or red colouring, log their verdict at error level and return false
 * on failure. The other helpers hide the soft keyboard, append text to a file in app storage,
 * format today's date, show a Mandatory alert and title-case a string. Only writeStandaloneFile is
 * static; the rest need a Common instance, though it holds no fields.
 */
package com.peltavel.easegis.inc_recovery_wap.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Common {

    //HIDING SOFT KEYBOARD
    public void hideSoftKeyboard(Activity activity) {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    public static void writeStandaloneFile(Context context, String filename, String message, boolean isTxt) {
        // Any exception is caught and dropped, so the caller cannot tell whether the text was
        // written.
        try {
            // Files go under ltp2/standalone in the app's private files directory, named filename
            // plus .txt when isTxt is true, else .cdf.
            File sdCard = new File(context.getFilesDir(), "ltp2/standalone");

            if (!sdCard.exists()) {
                // mkdir makes only the last folder, so it fails when ltp2 is missing; the mkdirs
                // call below then creates the whole path.
                sdCard.mkdir();
            }

            File gpxfile = new File(sdCard, filename + ((isTxt) ? ".txt" : ".cdf"));
            // Each message starts on a new line, so a fresh file begins with an empty line.
            message = "\n" + message;


            if (!gpxfile.exists()) {
                gpxfile.getParentFile().mkdirs();
                gpxfile.createNewFile();
            }

            // Opened in append mode, so earlier messages are kept; the text is written in the
            // platform default charset.
            FileOutputStream fileOutputStream = new FileOutputStream(gpxfile, true);
            try {
                fileOutputStream.write(message.getBytes());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

        } catch (Exception e) {

        }
    }

    //THIS METHOD IS USED TO CHECK THE CONDITION FOR ALL SPINNER
    public boolean checkspinnerSelected(Spinner spnReason) {

        // Starts true and stays true when the adapter is null or an exception occurs before the
        // check.
        boolean isItemSelected = true;
        SpinnerAdapter adapter = spnReason.getAdapter();
        try {
            // Inside the try block, so a spinner with no selection is ignored like other exceptions.
            String spnSelected = spnReason.getSelectedItem().toString();

            // An item containing "Select" or "Provision of CT Installation" counts as not chosen.
            // Any exception after this point is ignored and leaves the result as it stands.
            if (adapter != null &&
                    (spnSelected.contains("Select")
                            || spnSelected.contains("Provision of CT Installation"))) {
                isItemSelected = false;
                TextView errorText = (TextView) spnReason.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                // Only an exact "Select" or "Provision of CT Installation", ignoring case, resets
                // the label; an item merely containing them keeps its own text, now in red.
                if (spnSelected.equalsIgnoreCase("Select"))
                    errorText.setText("Select");
                else if (spnSelected.equalsIgnoreCase("Provision of CT Installation"))
                    errorText.setText("Provision of CT Installation");
            }
        } catch (Exception e) {
        }

        Log.e("isSpinnerChecked= ", String.valueOf(isItemSelected));
        return isItemSelected;
    }

    public String getCurrentDate() {
        // Slash-separated four-digit year, month and day, zero-padded, in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date());
    }

    public boolean checkContactNumber(EditText edittextContactNumber) {
        boolean isEditTextChecked = true;
        // Checks length only: "12345abcde" passes, and so does any longer text.
        if (edittextContactNumber.getText().toString().length() < 10) {
            edittextContactNumber.setError("Enter valid mobile number");
            isEditTextChecked = false;
        }
        Log.e("isEditTextChecked= ", String.valueOf(isEditTextChecked));
        return isEditTextChecked;
    }

    //VALIDATE THE EDITTEXT IS NOT EMPTY
    public boolean checkEmpty(EditText edittextcheck, String errormsg) {
        boolean isEditTextChecked = true;
        // Exact empty match, so text of only spaces passes, unlike the trimmed check in
        // CheckFieldsForValidatation.
        if (edittextcheck.getText().toString().equals("")) {
            edittextcheck.setError(errormsg);
            isEditTextChecked = false;
        }
        Log.e("isEditTextChecked= ", String.valueOf(isEditTextChecked));
        return isEditTextChecked;
    }

    public void validationAlertDialog(Activity mContext, String warningMsg) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext);
        alertbox.setTitle("Mandatory");
        alertbox.setMessage(warningMsg);
        alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alertbox.setCancelable(true);
            }
        });
        alertbox.show();
    }

    public String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }

        // Title-cases the first non-whitespace character of each word and lowercases the rest:
        // "hELLO  wORLD" becomes "Hello  World".
        StringBuilder stringBuilder = new StringBuilder(givenString);
        final int stringLength = stringBuilder.length();

        boolean converted = true;
        for (int i = 0; i < stringLength; ++i) {
            char charactersInString = stringBuilder.charAt(i);
            // converted is true while the next non-whitespace character starts a word; it starts
            // true so the first word is capitalised too.
            if (converted != false) {
                if (!Character.isWhitespace(charactersInString)) {
                    stringBuilder.setCharAt(i, Character.toTitleCase(charactersInString));
                    converted = false;
                }
            } else if (Character.isWhitespace(charactersInString)) {
                converted = true;
            } else {
                stringBuilder.setCharAt(i, Character.toLowerCase(charactersInString));
            }
        }
        return stringBuilder.toString();
    }
}
