/*
 * Lists LTCable records, binding source, destination, cable size, phase and length into recycled
 * rows. A row is inflated once from the layout id given to the constructor, and its LTCableHolder
 * is kept in the view tag so later binds only set text. Length is the only field reformatted.
 */
package com.peltavel.easegis.oms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.model.LTCable;

import java.util.ArrayList;

public class LTCableAdaptor  extends ArrayAdapter<LTCable> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<LTCable> original_data = null;

    /**
     * The context is later cast to Activity, so it must be one for getView to obtain an inflater.
     */
    public LTCableAdaptor(Context context, int attched_complaints, ArrayList<LTCable> originalData) {
        super(context, attched_complaints, originalData);
        this.original_data = originalData;
        this.layoutResourceId = attched_complaints;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int i, @Nullable View convertView, @NonNull ViewGroup parent) {
        LTCableHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new LTCableHolder();
            holder.source = (TextView) convertView.findViewById(R.id.tv_source);
            holder.destination = (TextView) convertView.findViewById(R.id.tv_destination);
            holder.cable_size = (TextView) convertView.findViewById(R.id.tv_cable_size);
            holder.lenth = (TextView) convertView.findViewById(R.id.tv_length);
            holder.phase = (TextView) convertView.findViewById(R.id.tv_phase);
            convertView.setTag(holder);
        } else {
            holder = (LTCableHolder) convertView.getTag();
        }
        // Rows read from the same list given to ArrayAdapter, so positions match the adapter's
        // count.
        final LTCable lt = original_data.get(i);

        holder.source.setText(lt.getSource());
        holder.destination.setText(lt.getDestination());
        holder.cable_size.setText(lt.getCable_size());
        holder.phase.setText(lt.getPhase());
        // A length with a decimal point is truncated to one decimal place, not rounded: "125.89"
        // has its point at index 3, so substring(0, 5) gives "125.8".
        if(lt.getLength().contains(".")) {
            holder.lenth.setText(lt.getLength().substring(0, lt.getLength().indexOf(".") + 2));
        }else {
            holder.lenth.setText(lt.getLength());
        }

        return convertView;
    }

    /**
     * Holder for the row's five TextViews; the field lenth binds the length text.
     */
    static class LTCableHolder {

        TextView source, destination,cable_size,lenth,phase;
    }
}
