/*
 * Shows one consumer account's details in a bottom sheet. onCreateView reads the account number
 * from the "caNo" argument, loads the row through DBHelper.fetchCADetails, and fills in the name,
 * address, service number and a delivery status text, mapping "" to Pending, "1" to Delivered and
 * "0" to Not Delivered. Any exception during the lookup is printed and leaves the remaining views
 * as inflated. The Close button dismisses the sheet.
 */
package com.peltavel.easegis.bdapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.model.CAListModel;

import java.util.ArrayList;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    ArrayList<CAListModel> modelArrayList = new ArrayList<>();
    String caName, address, serviceNo, bdStatus, caNo = "";

    public BottomSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)   {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.bdapp_dialog_customerdetails, container, false);
        DBHelper dbHelperObj = new DBHelper(getActivity());
        TextView textPromptDispCA = view.findViewById(R.id.promptDispCA);
        TextView textPromptDispAddress = view.findViewById(R.id.promptDispAddress);
        TextView textPromptDispServiceNo = view.findViewById(R.id.promptDispServiceNo);
        TextView textPromptDispDeliveryStatus = view.findViewById(R.id.promptDispDeliveryStatus);
        Button buttonPromptbtnClose = view.findViewById(R.id.promptbtnClose);

        try {
            // Without arguments none of the views are filled, and the sheet shows the layout's own
            // text.
            if (getArguments() != null) {
                caNo = getArguments().getString("caNo");
                CAListModel caListModel = dbHelperObj.fetchCADetails(caNo);
                bdStatus = caListModel.getBDStatus();

                textPromptDispCA.setText(caListModel.getCaName());
                textPromptDispAddress.setText(caListModel.getAddress1() + "," + caListModel.getAddress2() + "," + caListModel.getAddress3() + "\n\n" + caListModel.getAddress4());
                textPromptDispServiceNo.setText(caListModel.getServiceNo());

                // A status other than "", "1" or "0" leaves the status view unchanged. A null
                // status throws at equals and is caught below, after the name, address and service
                // number are already set.
                if (bdStatus.equals("")) {
                    textPromptDispDeliveryStatus.setText("Pending");
                } else if (bdStatus.equals("1")) {
                    textPromptDispDeliveryStatus.setText("Delivered");
                } else if (bdStatus.equals("0")) {
                    textPromptDispDeliveryStatus.setText("Not Delivered");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        buttonPromptbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }
}
