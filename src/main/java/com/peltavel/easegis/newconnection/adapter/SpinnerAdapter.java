/*
 * Provides a multi-select spinner in which each row shows a SpinnerState description beside a
 * checkbox. Both the closed view and the drop-down rows come from getCustomView, which reuses rows
 * through a holder kept in the view's tag. It sets the checkbox from the item's selected flag
 * while isFromView is true, so the listener ignores that programmatic change. User toggles then
 * write the flag back to the item and add to or remove from a comma-joined state string. The first
 * item never shows a checkbox.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.model.SpinnerState;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerState> {
    private ArrayList<SpinnerState> listState;
    private Context mContext;
    private boolean isFromView = false;
    private  SpinnerAdapter myAdapter;
    /**
     * Built up by appending each checked description followed by a comma, so checking "A" and then
     * "B" gives "A,B,".
     */
    private String state = "";

    public SpinnerAdapter(Context context, int resource, List<SpinnerState> objects) {
        super(context, resource, objects);
        mContext = context;
        // The cast needs the caller to pass an ArrayList, otherwise construction throws
        // ClassCastException.
        listState = (ArrayList<SpinnerState>) objects;
        myAdapter = this;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Used for both the spinner's selected view and every drop-down row, so the two look the same.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflator = LayoutInflater.from(mContext);
            convertView = layoutInflator.inflate(R.layout.spinner_item_layout, null);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.textofCompliance);
            holder.mCheckBox = convertView.findViewById(R.id.checkbox_compliance);
            convertView.setTag(holder);
        } else {
            // A recycled view already holds its holder in the tag, which avoids repeated
            // findViewById calls.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(listState.get(position).getDesc());
        // Set only around setChecked so that the listener still attached from an earlier bind sees
        // this as a programmatic change and skips updating the model and the state string.
        isFromView = true;
        // To check weather checked event fire from getview() or user input
        holder.mCheckBox.setChecked(listState.get(position).isSelected());
        isFromView = false;
        // Position 0 has its checkbox made INVISIBLE rather than GONE, so its text keeps the same
        // alignment as the other rows.
        if (position == 0) {
            // hide the checkbox for the first item
            holder.mCheckBox.setVisibility(View.INVISIBLE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        holder.mCheckBox.setTag(position);
        // A new listener replaces any earlier one on a recycled row, so each row's listener refers
        // to the position it was last bound to.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = (Integer) buttonView.getTag();
                if (isChecked) {
                    if (!isFromView) {
                        listState.get(position).setSelected(isChecked);
                        state += listState.get(position).getDesc() + ",";
                        if (!listState.get(position).equals("")) {
                            holder.mCheckBox.isChecked();
                        }
                    }
                } else {
                    if (!isFromView) {
                        listState.get(position).setSelected(false);
                        // Removes the item's text followed by a comma from the state string, then
                        // shows the remaining string in this row's TextView.
                        state = state.replace(listState.get(position).toString() + ",", "");
                        holder.mTextView.setText(state);
                    }
                }
            }
        });
        return convertView;
    }
    private class ViewHolder {
        private TextView mTextView;
        private CheckBox mCheckBox;
    }
}
