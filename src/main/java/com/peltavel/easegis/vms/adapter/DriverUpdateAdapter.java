/*
 * A list adapter that shows one VehicleGetSet per row, with its vehicle number, driver and cleaner
 * in three text views of vms_driver_update_row. It keeps the list it was given, so the rows follow
 * that list's current contents when the view next asks for them.
 */
package com.peltavel.easegis.vms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vms.model.VehicleGetSet;

import java.util.ArrayList;

/**
 * One row a vehicle: number and type, with its driver and cleaner.
 */
public class DriverUpdateAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<VehicleGetSet> items;

	public DriverUpdateAdapter(Context context, ArrayList<VehicleGetSet> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, since the items carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a recycled row always has all
		// three texts overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vms_driver_update_row, parent, false);
		}
		VehicleGetSet item = items.get(position);
		((TextView) convertView.findViewById(R.id.vehicle_name)).setText(item.getVehicleno());
		((TextView) convertView.findViewById(R.id.vehicle_driver)).setText(item.getVehicleDriver());
		((TextView) convertView.findViewById(R.id.vehicle_cleaner)).setText(item.getVehicleCleaner());
		return convertView;
	}
}
