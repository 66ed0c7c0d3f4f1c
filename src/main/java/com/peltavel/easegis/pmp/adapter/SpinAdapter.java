package com.peltavel.easegis.pmp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.peltavel.easegis.R;
import com.peltavel.easegis.pmp.model.SpinnerModel;

import java.util.List;

/**
 * Shows SpinnerModel descriptions in the multi-line spinner rows of the add-visit form; the
 * selected item stays the model, so its id can be read back.
 */
public class SpinAdapter extends ArrayAdapter<SpinnerModel> {

    public SpinAdapter(Context context, List<SpinnerModel> values) {
        super(context, R.layout.multiline_spinner_item, values);
        setDropDownViewResource(R.layout.multiline_spinner_item);
    }
}
