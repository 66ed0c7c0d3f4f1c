/*
 * Binds each OrderID to a row view, reusing recycled rows. Every column goes through set(), which
 * writes the text and picks the typeface from the order's view flag.
 */
package com.peltavel.easegis.inc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc.model.OrderID;

import java.util.List;

/**
 * One row per INC order, under the list's column headings: order number, MRU, meter serial
 * number, overdue amount, name and city. An order not opened yet is shown in bold.
 */
public class INCOrderAdapter extends ArrayAdapter<OrderID> {

    public INCOrderAdapter(Context context, List<OrderID> orders) {
        // Resource id 0 is passed because getView inflates inc_order_row itself instead of leaving
        // that to ArrayAdapter.
        super(context, 0, orders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous order's text and typeface, which is why set()
        // writes both on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.inc_order_row, parent, false);
        OrderID order = getItem(position);
        // Only a view flag equal to "0" makes the row bold; any other value, including null, gives
        // normal text.
        boolean unseen = "0".equals(order.getViewflag());
        set(row, R.id.row_order_no, order.getOrdno(), unseen);
        set(row, R.id.row_mru, order.getMru(), unseen);
        set(row, R.id.row_serial_no, order.getSerialno(), unseen);
        set(row, R.id.row_overdue_amt, order.getOverdueamt(), unseen);
        set(row, R.id.row_name, order.getName(), unseen);
        set(row, R.id.row_city, order.getCity(), unseen);
        return row;
    }

    private static void set(View row, int id, String text, boolean bold) {
        TextView view = row.findViewById(id);
        view.setText(text);
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
