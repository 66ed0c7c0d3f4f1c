/*
 * Shows a list of child complaints, each with a checkbox that records selection in the Complaints
 * model rather than in the view. getView binds one row and treats the first complaint in the list
 * as the reference: every row whose complaint number matches it is painted gray, and the rest are
 * white. Callers read selections back through getModifiedList, which returns the same list object
 * that was passed in.
 */
package com.peltavel.easegis.oms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.model.Complaints;

import java.util.List;

public class ChildComplaintListAdaptor extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Complaints>ChildcomplaintsList;

    public ChildComplaintListAdaptor(Activity activity,  List<Complaints>ChildcomplaintsList) {
        this.activity = activity;
        this.ChildcomplaintsList=ChildcomplaintsList;

    }

    @Override
    public int getCount() {
        return ChildcomplaintsList.size();
    }

    @Override
    public Object getItem(int location) {
        return ChildcomplaintsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the first entry's number on each call; the list is non-empty whenever a row is
        // requested, because getCount is its size.
        String child_cmp_no=ChildcomplaintsList.get(0).getComplaint_no();
        final Complaints child_com=ChildcomplaintsList.get(position);
        // The inflater is fetched on the first row and reused after that.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.complaints_child_layout, null);

        final TextView com_NO = (TextView) convertView.findViewById(R.id.tv_com_NO);
        TextView Time_Received = (TextView) convertView.findViewById(R.id.tv_Time_Received);
        TextView com_Name = (TextView) convertView.findViewById(R.id.tv_com_Name);
        TextView com_Add = (TextView) convertView.findViewById(R.id.tv_com_Address);
        final CheckBox checkBox=(CheckBox)convertView.findViewById(R.id.checkbox_Seggregate);
        // The listener is attached before the checkbox is set from the model, so setChecked below
        // fires it with the value the model already holds. It uses the position captured for this
        // call, so a recycled row always updates its current item.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                   ChildcomplaintsList.get(position).setSelected(true);
                }
                else{
                    ChildcomplaintsList.get(position).setSelected(false);
                }
            }


        });
        if (ChildcomplaintsList.get(position).getSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        com_NO.setText(child_com.getComplaint_no());
        Time_Received.setText(child_com.getComplaint_time());
        com_Name.setText(child_com.getName());
        com_Add.setText(child_com.getAddress());
  // Example: for numbers A, B, A the first and third rows turn gray and the second white.
  if(child_cmp_no.equals(ChildcomplaintsList.get(position).getComplaint_no())){
                convertView.setBackgroundColor(Color.GRAY);
           }
           else {
                convertView.setBackgroundColor(Color.WHITE);
      }



       return convertView;

    }
    public List<Complaints> getModifiedList() {
        return ChildcomplaintsList;
    }
}
