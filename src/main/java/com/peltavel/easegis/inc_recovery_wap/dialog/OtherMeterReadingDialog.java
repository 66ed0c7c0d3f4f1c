/*
 * Shows a dialog where the user types another meter's number and picks its type, then starts an
 * optical reading of that meter by tapping the reading field. The spinner listener turns the
 * chosen label into a one-letter code kept in sOtherMeterType. onRemovalMeterClick reads that code
 * and the typed number to build the launch intent. The dialog starts the activity through its
 * Context cast to Activity, so the reading result goes to the hosting Activity under
 * REQUEST_CODE_MR, not to this dialog.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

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

import androidx.annotation.NonNull;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;

import java.util.ArrayList;
import java.util.List;

public class OtherMeterReadingDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = OtherMeterReadingDialog.class.getSimpleName();
    private ReadingDataType readingDataType;
    /**
     * Starts as "M"; onRemovalMeterClick sets it to "O" each time a reading is launched.
     */
    private String readMode = "M";
    /**
     * The hosting Activity must match this code in its own onActivityResult to pick up readings
     * started from this dialog.
     */
    public final static int REQUEST_CODE_MR = 1111;
    EditText ETOtherMeterNo , ETMeterReading;
    Spinner spMeterType;
    /**
     * Holds the one-letter code for the spinner choice; it is null before any selection and while
     * the "Select" placeholder is chosen.
     */
    String sOtherMeterType;
    Button btnCancel;
    Button btnSubmit;

    Context context;
    DbhelperINCR dbhelperINCR;

    /**
     * The context must be an Activity, because onRemovalMeterClick casts it to start the reading
     * screen.
     */
    public OtherMeterReadingDialog(@NonNull Context context , DbhelperINCR dbhelperINCR) {
        super(context);
        this.context = context;
        this.dbhelperINCR = dbhelperINCR;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.other_meter_reading_dialog);

        btnCancel = findViewById(R.id.btn_close);
        btnSubmit = findViewById(R.id.btn_submit);
        ETOtherMeterNo = findViewById(R.id.et_other_meter_no);
        ETMeterReading = findViewById(R.id.et_meter_reading);
        spMeterType = findViewById(R.id.sp_meter_type);

        // The first entry is a placeholder with no code; the labels must match the strings
        // compared in the listener exactly, or a choice maps to null.
        List<String> LHMeterType = new ArrayList<String>();
        LHMeterType.add("Select");
        LHMeterType.add("Genus API/Proprietary");
        LHMeterType.add("Kaifa Blue");
        LHMeterType.add("Kaifa Orange");
        LHMeterType.add("L&G API/Proprietary");
        LHMeterType.add("Secure API/Proprietary");
        LHMeterType.add("Genus DLMS");
        LHMeterType.add("L&G 1 Phase DLMS");
        LHMeterType.add("L&G 3 Phase DLMS");
        LHMeterType.add("L&T DLMS");
        LHMeterType.add("Secure DLMS");
        LHMeterType.add("GENUS 1 Phase Smart Meter");
        LHMeterType.add("GENUS 3 Phase Smart Meter");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, LHMeterType);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMeterType.setAdapter(dataAdapter);

        spMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // This resets to null first, so a label that matches nothing below clears an
                // earlier pick instead of keeping its code; for example, going back to "Select"
                // after a real type leaves null.
                sOtherMeterType = null;
                if (selectedItem.equals("Genus API/Proprietary")){
                    sOtherMeterType = "D";
                } else if(selectedItem.equals("Kaifa Blue")){
                    sOtherMeterType = "B";
                } else if(selectedItem.equals("Kaifa Orange")){
                    sOtherMeterType = "A";
                } else if(selectedItem.equals("L&G API/Proprietary")){
                    sOtherMeterType = "E";
                } else if(selectedItem.equals("Secure API/Proprietary")){
                    sOtherMeterType = "F";
                }else if(selectedItem.equals("Genus DLMS")){
                    sOtherMeterType = "U";
                }else if(selectedItem.equals("L&G 1 Phase DLMS")){
                    sOtherMeterType = "W";
                }else if(selectedItem.equals("L&G 3 Phase DLMS")){
                    sOtherMeterType = "T";
                }else if(selectedItem.equals("L&T DLMS")){
                    sOtherMeterType = "V";
                }else if(selectedItem.equals("Secure DLMS")){
                    sOtherMeterType = "S";
                }else if(selectedItem.equals("GENUS 1 Phase Smart Meter")){
                    sOtherMeterType = "Z";
                }else if(selectedItem.equals("GENUS 3 Phase Smart Meter")){
                    sOtherMeterType = "4";
                }

                // For the placeholder, the concatenation shows the word "null" as the type.
                Toast.makeText(parent.getContext(), "Selected: " + selectedItem + "\nType: " + sOtherMeterType, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The reading field acts as a button: a tap launches the optical reading rather than
        // editing the text.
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
     * This builds the intent from the current field text and type code. The context cast means
     * this throws ClassCastException if the dialog was created with a non-Activity context.
     */
    public void onRemovalMeterClick() {
        Intent optRead = new Intent(context, OpticalReadingActivity.class);
        readingDataType = ReadingDataType.CurrentReading;

        String sMeterNo = ETOtherMeterNo.getText().toString();

        // A missing type becomes an empty string, so the extra is always a non-null String.
        String sMeterType = sOtherMeterType != null ? sOtherMeterType : "";

        Log.e(TAG, "meter type: " +  sMeterType);
            readMode = "O";

        optRead.putExtra("KEY_CURRENT_METER_NO", sMeterNo);
        optRead.putExtra("KEY_READING_DATA_TYPE", readingDataType);
        optRead.putExtra("KEY_METER_MAKE_TYPE", sMeterType);

        ((Activity) context).startActivityForResult(optRead, REQUEST_CODE_MR);
    }
}
