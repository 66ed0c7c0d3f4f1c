/*
 * Binds a list of SIM entries into list rows: each row is inflated from simslotlayout and shows
 * the entry's operator text, number and icon bitmap. The adapter reads the caller's list directly,
 * so its count and items follow whatever that list holds when the widget asks for them.
 */
package com.peltavel.easegis.registration.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.registration.model.SimSetGet;

import java.util.List;

public class SimSlotAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied; a caller that changes this list must notify the adapter for
     * the rows to update.
     */
    private List<SimSetGet> simSetGets;

    public SimSlotAdapter(Activity activity, List<SimSetGet> simSetGets) {
        this.activity = activity;
        this.simSetGets = simSetGets;
    }

    @Override
    public int getCount() {
        return this.simSetGets.size();
    }

    @Override
    public Object getItem(int location) {
        return this.simSetGets.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first row and reused for every later
        // row.
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A recycled row is reused as it is and only its three views are refilled, so each field
        // must be set below or a row would show another entry's values.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.simslotlayout, null);
        }
        TextView operator = (TextView) convertView.findViewById(R.id.operator_name);
        TextView number = (TextView) convertView.findViewById(R.id.number);
        ImageView operator_icon = (ImageView) convertView.findViewById(R.id.sim_icon);
        SimSetGet simSetGet = simSetGets.get(position);
        operator.setText(simSetGet.getOperator());
        number.setText(simSetGet.getNumber());
        operator_icon.setImageBitmap(simSetGet.getOperator_Icon());
        return convertView;
    }
}
