/*
 * Lists candidate parent complaints, each row with a checkbox. Changing a row's checkbox returns
 * that complaint's number to the hosting sloms_parent_list and finishes it. Rows are recycled
 * through a holder kept in the view tag. The constructor also reads Payroll_no from the User_Log
 * preferences and decrypts it through Encryption.
 */
package com.peltavel.easegis.sloms.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.sloms.activity.sloms_parent_list;
import com.peltavel.easegis.sloms.model.Complaints;

import java.util.ArrayList;

public class ParentComplaintListAdaptor extends ArrayAdapter<Complaints> implements Filterable {



    ArrayList<View> viewList = new ArrayList<View>();
    private ArrayList<Complaints> original_data = null;
    private Context context;
    Encryption encryption;
    String Payroll_no;
    /**
     * Static, so every new adapter instance reassigns the same shared field.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    private int layoutResourceId;

    public ParentComplaintListAdaptor(Context context, int textViewResourceId, ArrayList<Complaints> data) {
        super(context, textViewResourceId, data);

        this.original_data = data;
        this.layoutResourceId = textViewResourceId;
        this.context = context;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // Read and decrypted once at construction, so later changes to the stored value are not
        // seen by this adapter.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SLOMS_ParentComplaintsHolder holder;

        // A layout is inflated only when there is no recycled row. The context is cast to Activity
        // for its inflater, so it must be an Activity.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new SLOMS_ParentComplaintsHolder();

            holder.chk_parent_comp_no = (CheckBox) row.findViewById(R.id.chk_parent_comp_no);
            holder.pole_number = (TextView) row.findViewById(R.id.tv_pole_no);
            holder.complaint_no = (TextView) row.findViewById(R.id.tv_com_no);
            holder.complaint_time = (TextView) row.findViewById(R.id.tv_com_time);
            holder.ll_complaint_list_parent = (LinearLayout) row.findViewById(R.id.ll_complaint_list_parent);

            row.setTag(holder);
        } else {
            holder = (SLOMS_ParentComplaintsHolder) row.getTag();
        }
        // Reads from the list passed to the constructor by position, captured as final for the
        // listener.
        final Complaints complaints = original_data.get(position);


        // The listener is replaced on each call and fires on any change, checked or unchecked. The
        // checked state of a recycled row is not reset here.
        holder.chk_parent_comp_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The complaint number goes back under "compno" with RESULT_OK. The context must
                // be a sloms_parent_list, or the cast throws ClassCastException.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("compno",complaints.getRELC_COMPLAINT_NO());

                sloms_parent_list parent_list = ((sloms_parent_list) context);
                parent_list.setResult(Activity.RESULT_OK, returnIntent);
                parent_list.finish();
            }
        });

        holder.pole_number.setText(complaints.getPOLENUMBER());

        // The view named complaint_no shows the number and creation time joined by " / ", while
        // complaint_time shows the street light action name.
        holder.complaint_no.setText(complaints.getRELC_COMPLAINT_NO() + " / " + complaints.getRELG_TIME_CREATED());
        holder.complaint_time.setText(complaints.getSTREET_LIGHT_ACTION_NAME());

        return row;
    }

    static class SLOMS_ParentComplaintsHolder {

        TextView complaint_no;
        TextView complaint_time;
        CheckBox chk_parent_comp_no;
        TextView pole_number;
        LinearLayout ll_complaint_list_parent;
    }


}
