/*
 * Shows a read-only summary of one site inspection record. The factory packs the lead order, SIR
 * order and CA number into the fragment's arguments. onCreateView reads them back, fetches the
 * record through the SIR database helper and copies each value into its paired display view. The
 * stored PM activity ids are looked up one by one through the inspection details helper and joined
 * into a single text. Any failure while fetching or filling is printed, and the view is still
 * returned.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.DisplaySiteInspectionModel;

public class DisplaySiteInpectionFragment extends Fragment {
    /**
     * Each tv view is a label and each Et view holds a value; only the Et views get text in this
     * fragment.
     */
    private TextView tvOrderNo, EtOrderNo;
    private TextView tvName, EtName;
    private TextView tvAddress1, EtAddress1;
    private TextView tvAddress2, EtAddress2;
    private TextView tvAddress3, EtAddress3;
    private TextView tvCANumber, EtCANumber;
    private TextView tvMeterNo, EtMeterNo;
    private TextView tvPIN, EtPIN;
    private TextView tvContactNo, EtContactNo;
    private TextView tvPMActivityType, EtPMActivityType;
    private TextView tvRatecategory, EtRatecategory;
    private TextView tvSirno, EtSirno;
    private SIRGenDbHelper db;
    private String leadOrderNo;
    private String sirOrderNo;
    private String caNumber;
    private Context context;
    InspectionDetailsDbHelper findingsDb;
    /**
     * Accumulates the joined PM activity descriptions; it is reset to empty before each build so
     * text from an earlier view creation is not appended to.
     */
    String pmactivity="";

    /**
     * The keys written here must match the ones read in onCreateView; a null argument is stored
     * and read back as null.
     */
    public static DisplaySiteInpectionFragment newInstance(String leadOrderNo, String sirOrderNo, String caNumber) {
        Bundle args = new Bundle();
        args.putString("key_lead_order_no", leadOrderNo);
        args.putString("key_sir_order_no", sirOrderNo);
        args.putString("key_ca_no", caNumber);
        DisplaySiteInpectionFragment fragment = new DisplaySiteInpectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_site_inspection, container, false);
        // Must run before the fetch below, because the setText calls use the view fields that
        // initView assigns.
        initView(view);
        // The host activity serves as the context for both database helpers built just below.
        context = getActivity();
        if (getArguments() != null) {
            leadOrderNo = getArguments().getString("key_lead_order_no");
            sirOrderNo = getArguments().getString("key_sir_order_no");
            caNumber = getArguments().getString("key_ca_no");
            // Concatenates the lead order and CA number with no separator; a null value prints as
            // "null".
            Log.e("lead order no", leadOrderNo + caNumber);
        }
        db = new SIRGenDbHelper(context);
        findingsDb=new InspectionDetailsDbHelper(context);
        try {
            // If the helper returns null, the first getter throws a NullPointerException, which
            // the catch below takes, so every value view keeps its inflated text.
            DisplaySiteInspectionModel displaySiteInspectionModel = db.fetchDisplaySiteInspection(leadOrderNo, sirOrderNo, caNumber);
            EtOrderNo.setText(displaySiteInspectionModel.getLeadorder_no());
            EtCANumber.setText(displaySiteInspectionModel.getCanumber());
            EtName.setText(displaySiteInspectionModel.getName());
            EtAddress1.setText(displaySiteInspectionModel.getAddress1());
            EtAddress2.setText(displaySiteInspectionModel.getAddress2());
            EtAddress3.setText(displaySiteInspectionModel.getAddress3());
            EtCANumber.setText(displaySiteInspectionModel.getCanumber());
            EtMeterNo.setText(displaySiteInspectionModel.getMeterno());
            EtPIN.setText(displaySiteInspectionModel.getPin());
            EtContactNo.setText(displaySiteInspectionModel.getContactno());
            EtRatecategory.setText(displaySiteInspectionModel.getRatecategory());
            EtSirno.setText(displaySiteInspectionModel.getSirno());

            pmactivity = "";
            String PMActivity=displaySiteInspectionModel.getPmactivitytype();
            if (PMActivity!=null&&!PMActivity.isEmpty()) {
                // Ids are split on exactly a comma followed by a space: "3, 7" gives "3" and "7",
                // while "3,7" stays one token "3,7".
                String[] pmActivityID = PMActivity.split(", ");

                for (String item : pmActivityID) {
                    // Every description is followed by ", ", the last one included, so the ids "3,
                    // 7" give "descA, descB, ".
                    pmactivity = pmactivity + findingsDb.getPmActivityDescrip(item) + ", ";
                }
            }
            // With no stored ids this sets the field's current value, which is empty.
            EtPMActivityType.setText(pmactivity);
        } catch (Exception e) {
            // The error is only printed; views filled before the failure keep their values.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The ids looked up here must exist in fragment_display_site_inspection, or the fields stay
     * null and the setText calls fail.
     */
    private void initView(View view) {
        tvOrderNo = view.findViewById(R.id.tvOrderNo);
        EtOrderNo = view.findViewById(R.id.EtOrderNo);

        tvName = view.findViewById(R.id.tvName);
        EtName = view.findViewById(R.id.EtName);

        tvAddress1 = view.findViewById(R.id.tvAddress1);
        EtAddress1 = view.findViewById(R.id.EtAddress1);

        tvAddress2 = view.findViewById(R.id.tvAddress2);
        EtAddress2 = view.findViewById(R.id.EtAddress2);

        tvAddress3 = view.findViewById(R.id.tvAddress3);
        EtAddress3 = view.findViewById(R.id.EtAddress3);

        tvCANumber = view.findViewById(R.id.tvCANumber);
        EtCANumber = view.findViewById(R.id.EtCANumber);

        tvMeterNo = view.findViewById(R.id.tvMeterNo);
        EtMeterNo = view.findViewById(R.id.EtMeterNo);

        tvPIN = view.findViewById(R.id.tvPIN);
        EtPIN = view.findViewById(R.id.EtPIN);

        tvContactNo = view.findViewById(R.id.tvContactNo);
        EtContactNo = view.findViewById(R.id.EtContactNo);

        tvPMActivityType = view.findViewById(R.id.tvPMActivityType);
        EtPMActivityType = view.findViewById(R.id.EtPMActivityType);

        tvRatecategory = view.findViewById(R.id.tvRatecategory);
        EtRatecategory = view.findViewById(R.id.EtRatecategory);

        tvSirno = view.findViewById(R.id.tvSirno);
        EtSirno = view.findViewById(R.id.EtSirno);
    }
}
