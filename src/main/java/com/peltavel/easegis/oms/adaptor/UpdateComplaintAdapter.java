/*
 * Feeds a ListView of updated complaints, one row per UpdatedComplaints entry. Each row joins the
 * entry with the complaint and service-status records that DBHelper finds by its complaint number
 * and cause code. When no complaint is found, time and name show N/A. The assign and update times
 * always come from the list entry itself.
 */
package com.peltavel.easegis.oms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.model.Complaints;
import com.peltavel.easegis.oms.model.ServiceStatus;
import com.peltavel.easegis.oms.model.UpdatedComplaints;

import java.util.List;

public class UpdateComplaintAdapter extends BaseAdapter{
     private List<UpdatedComplaints> updatedComplaintsList;
    private Activity activity;
    private LayoutInflater inflater;
    DBHelper dbHelper;

    public UpdateComplaintAdapter(Activity activity, List<UpdatedComplaints> updatedComplaintsList,DBHelper db) {
        this.activity = activity;
        this.updatedComplaintsList=updatedComplaintsList;
        this.dbHelper=db;
    }
    @Override
    public int getCount() {
        return updatedComplaintsList.size();
    }

    @Override
    public Object getItem(int position) {
        return updatedComplaintsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Two database lookups run on every call, so each row that is bound, including a recycled
        // one, queries DBHelper again.
        UpdatedComplaints t = updatedComplaintsList.get(position);
        Complaints c=dbHelper.getComplaint(t.getComplaint_no());
        ServiceStatus s=dbHelper.get_Service_Status(t.getCause_code());

        // The inflater is fetched from the activity for the first row and kept for all later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity

                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row still holds its old texts, which is why every TextView below is set on
        // each call, including the N/A fallback.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.updated_complaint_item, null);

        TextView tv_com_no=(TextView)convertView.findViewById(R.id.tv_com_no);
        tv_com_no.setText(t.getComplaint_no());

        TextView tv_com_type=(TextView)convertView.findViewById(R.id.tv_com_type);
        tv_com_type.setText(s.getService_status_desc());

        // Any exception while filling time and name is swallowed, so the assign and update times
        // below are still set.
        try {
            if(c!=null) {

                TextView tv_com_time = (TextView) convertView.findViewById(R.id.tv_com_time);
                tv_com_time.setText(c.getComplaint_time());

                TextView tv_com_name = (TextView) convertView.findViewById(R.id.tv_com_name);
                 tv_com_name.setText(c.getName());

            }
            else
            {

                TextView tv_com_time = (TextView) convertView.findViewById(R.id.tv_com_time);
                tv_com_time.setText("N/A");
                TextView tv_com_name = (TextView) convertView.findViewById(R.id.tv_com_name);
                tv_com_name.setText("N/A");

            }

            }
            catch (Exception e)
            {

            }
        TextView tv_comp_assign_time=(TextView)convertView.findViewById(R.id.tv_comp_assign_time);
        tv_comp_assign_time.setText(t.getComp_assign_time());

        TextView tv_comp_update_time=(TextView)convertView.findViewById(R.id.tv_comp_update_time);
        tv_comp_update_time.setText(t.getComp_update_time());

        return convertView;
    }

}
