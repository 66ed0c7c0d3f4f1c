/*
 * Shows and saves the application-details tab for the order number taken from Main2Activity. init
 * fills the form from stored data through GenericMethods and DBHelper. It then turns the stored
 * supply-purpose and premise-type codes into descriptions for two text views. The call icon dials
 * the contact field. The submit button writes the fields back with TAB1SAVE_APPLICATION set to "1"
 * only when the touchable fields and the mobile number both pass, and then calls
 * activity.setCurrentItem(). Otherwise it saves with the flag set to "0".
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.utils.GenericMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentApplicationDetails extends Fragment {

    Main2Activity activity;


    TextView txtAppli_supply, txtAppli_premise;
    ArrayList<String> applicationList = new ArrayList<>();
    ImageView imgcall;
    EditText edtContact;
    DBHelper dbHelper;
    /**
     * Taken from the host in onAttach and used for every lookup and save in init.
     */
    String orderNo = "";
    Button btnSubmit_appDetails;
    GenericMethods genericMethods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newconn_application_details, container, false);
        init(view);

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        activity = (Main2Activity) context;
        // onAttach runs before onCreateView, so orderNo and dbHelper are set when init runs.
        orderNo = activity.getOrderNo();
    }

    public void init(View v) {
        genericMethods = new GenericMethods(activity);
        imgcall = (ImageView) v.findViewById(R.id.imgCall);
        txtAppli_supply = (TextView) v.findViewById(R.id.txt_purposeof_Supply);
        txtAppli_premise = (TextView) v.findViewById(R.id.txt_premiseType);
        edtContact = (EditText) v.findViewById(R.id.txtContact);
        {
            // The field map from findViews(v) goes with the order number to getFormData, and the
            // returned values are handed to setView to fill this layout.
            HashMap<String, String> hashMap = dbHelper.getFormData(genericMethods.findViews(v), activity.getOrderNo());
            genericMethods.setView(v, hashMap, activity.getOrderNo());
        }
        // Each description takes two steps: read the code stored for the order, then look up its
        // text in ACTUAL_SUPPLY or ACTUAL_PREMISE. Any failure leaves both text views as they are.
        try {
            String code_ApplicationData = dbHelper.getDescfortab1_tab2(orderNo, "APPLICATION_SUPPLY_PURPOSE");
            String desc_FromCodeApplicationData = dbHelper.getapplicationSupply_Premise("ACTUAL_SUPPLY", code_ApplicationData);
            txtAppli_supply.setText(desc_FromCodeApplicationData);

            String code_ApplicationData1 = dbHelper.getDescfortab1_tab2(orderNo, "PREMISE_TYPE");
            String desc_FromCodeApplicationData1 = dbHelper.getapplicationSupply_Premise("ACTUAL_PREMISE", code_ApplicationData1);
            txtAppli_premise.setText(desc_FromCodeApplicationData1);
        } catch (Exception ex) {
        }

        imgcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + edtContact.getText().toString()));
                // ACTION_CALL needs CALL_PHONE. Without it the intent becomes ACTION_DIAL, which
                // only opens the dialer with the number filled in.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    callIntent.setAction(Intent.ACTION_DIAL);
                }
                startActivity(callIntent);
            }
        });


        btnSubmit_appDetails = (Button) v.findViewById(R.id.btnSubmit_appDetails);
        btnSubmit_appDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current field values are collected fresh on each press.
                HashMap<String, String> allETViews = genericMethods.findViews(v);
                // Defaults to "0", so input that fails validation is still saved but the tab is
                // not marked done.
                allETViews.put("TAB1SAVE_APPLICATION", "0");
                // Removed before saving, so these two columns, which init reads as codes, stay as
                // stored.
                allETViews.remove("APPLICATION_SUPPLY_PURPOSE");
                allETViews.remove("PREMISE_TYPE");
                boolean isTab2Valid = GenericMethods.checkTouchableEdittext(v);
                boolean isMobileValid = isValidMobileNo(edtContact.getText().toString());
                // The non-short-circuit & runs isValidMobileNo even when the first check fails, so
                // its error on the contact field is always set or cleared.
                if (isTab2Valid & isMobileValid) {
                    allETViews.put("TAB1SAVE_APPLICATION", "1");
                    dbHelper.updateConnectionData(allETViews, orderNo, false);
                    activity.setCurrentItem();
                } else {
                    dbHelper.updateConnectionData(allETViews, orderNo, false);
                }
            }
        });


    }

    /**
     * Accepts exactly 10 digits starting with 9, 8, 7 or 6. "9123456789" passes, "5123456789"
     * fails on the first digit, and "912345678" fails on length.
     */
    private boolean isValidMobileNo(String mobileNo) {

        if ((mobileNo.length() == 10) && (mobileNo.matches("^[9876][0-9]*$"))) {
            edtContact.setError(null);
            return true;
        } else {
            edtContact.setError(("ENTER VALID CONTACT NUMBER"));
            return false;
        }
    }
}
