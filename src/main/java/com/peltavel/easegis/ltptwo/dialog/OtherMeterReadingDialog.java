/*
 * Shows a dialog in which the user types a meter number and picks a meter make from a spinner,
 * whose label is turned into a one-character code held in sOtherMeterType. Tapping the reading
 * field puts the typed number, the current-reading data type and that code into an intent and
 * starts OpticalReadingActivity through the host activity with REQUEST_CODE_MR. The result
 * therefore goes to the host activity's onActivityResult; this dialog neither receives nor
 * displays the reading.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

import java.util.ArrayList;
import java.util.List;

public class OtherMeterReadingDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = OtherMeterReadingDialog.class.getSimpleName();
    /**
     * Request code for the optical reading launch; the host activity receives it in
     * onActivityResult together with the reading.
     */
    public static final int REQUEST_CODE_MR = 1111;

    Context context;
    DbHelperLtp dbHelperLtp;


    private ReadingDataType readingDataType;
    private String readMode = "M";
    EditText ETOtherMeterNo;
    EditText ETMeterReading;
    Spinner spMeterType;
    Button btnSubmit;
    Button btnCancel;

    /**
     * One-character make code set by the spinner listener; it is null until a make other than the
     * placeholder is picked.
     */
    String sOtherMeterType;

    public OtherMeterReadingDialog(Context context, DbHelperLtp dbHelperLtp) {
        super(context);
        this.context = context;
        this.dbHelperLtp = dbHelperLtp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_meter_reading_dialog);

        btnCancel = findViewById(R.id.btn_close);
        btnSubmit = findViewById(R.id.btn_submit);
        ETOtherMeterNo = findViewById(R.id.et_other_meter_no);
        ETMeterReading = findViewById(R.id.et_meter_reading);
        spMeterType = findViewById(R.id.sp_meter_type);

        //spinner
        List<String> categories = new ArrayList<String>();
        // Position 0 is a placeholder label with no branch in the listener, so selecting it leaves
        // the make code null.
        categories.add("Select");
        categories.add("Genus API/Proprietary");
        categories.add("Kaifa Blue");
        categories.add("Kaifa Orange");
        categories.add("L&G API/Proprietary");
        categories.add("Secure API/Proprietary");
        categories.add("Genus DLMS");
        categories.add("L&G 1 Phase DLMS");
        categories.add("L&G 3 Phase DLMS");
        categories.add("L&T DLMS");
        categories.add("Secure DLMS");
        categories.add("GENUS 1 Phase Smart Meter");
        categories.add("GENUS 3 Phase Smart Meter");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spMeterType.setAdapter(dataAdapter);

        spMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()

        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels are mapped back to codes by exact string comparison, so each label in the
                // branches must match the one added to the list character for character; for
                // example the label at position 3 gives 'A' and the last one, at position 12,
                // gives '4'.
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Cleared first so that going back to the placeholder drops an earlier choice
                // instead of keeping its code.
                sOtherMeterType = null;
                if (selectedItem.equals("Genus API/Proprietary")) {
                    sOtherMeterType = "D";
                } else if (selectedItem.equals("Kaifa Blue")) {
                    sOtherMeterType = "B";
                } else if (selectedItem.equals("Kaifa Orange")) {
                    sOtherMeterType = "A";
                } else if (selectedItem.equals("L&G API/Proprietary")) {
                    sOtherMeterType = "E";
                } else if (selectedItem.equals("Secure API/Proprietary")) {
                    sOtherMeterType = "F";
                } else if (selectedItem.equals("Genus DLMS")) {
                    sOtherMeterType = "U";
                } else if (selectedItem.equals("L&G 1 Phase DLMS")) {
                    sOtherMeterType = "W";
                } else if (selectedItem.equals("L&G 3 Phase DLMS")) {
                    sOtherMeterType = "T";
                } else if (selectedItem.equals("L&T DLMS")) {
                    sOtherMeterType = "V";
                } else if (selectedItem.equals("Secure DLMS")) {
                    sOtherMeterType = "S";
                } else if (selectedItem.equals("GENUS 1 Phase Smart Meter")) {
                    sOtherMeterType = "Z";
                } else if (selectedItem.equals("GENUS 3 Phase Smart Meter")) {
                    sOtherMeterType = "4";
                }

                // Shows the label and the code; for the placeholder the code part reads 'null',
                // from string concatenation.
                Toast.makeText(parent.getContext(), "Selected: " + selectedItem + "\nType: " + sOtherMeterType, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A tap on the reading field, not the submit button, starts the optical read.
        ETMeterReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemovalMeterClick();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {


    }


    /**
     * Starts the optical read for whatever number is typed, empty included. A null make code is
     * sent as an empty string so the make extra is always a String. The cast of context means a
     * non-Activity context throws ClassCastException.
     */
    public void onRemovalMeterClick() {

        Intent i = new Intent(context, OpticalReadingActivity.class);
        readingDataType = ReadingDataType.CurrentReading;
        String my_meterno = ETOtherMeterNo.getText().toString();

        String TYPE_METER_MOM = sOtherMeterType != null ? sOtherMeterType : "";

        Log.e(TAG, "meter type: " + TYPE_METER_MOM);
        readMode = "O";


        i.putExtra("KEY_CURRENT_METER_NO", my_meterno);
        i.putExtra("KEY_READING_DATA_TYPE", readingDataType);
        i.putExtra("KEY_METER_MAKE_TYPE", TYPE_METER_MOM);

        (((Activity) context)).startActivityForResult(i, REQUEST_CODE_MR);
    }
}
