package com.peltavel.easegis.energyaudit;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;
import android.widget.AdapterView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * As on a device, picking the item a spinner already shows reports no new selection (Robolectric's
 * own spinner reports every setSelection, which sends the form's "reset to 0" listeners round
 * forever).
 */
@Implements(AbsSpinner.class)
public class SpinnerSelectionShadow extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner real;

    @Implementation
    @Override
    protected void setSelection(int position) {
        int before = real.getSelectedItemPosition();
        reflector(Selection.class, real).setSelection(position);
        AdapterView.OnItemSelectedListener listener = real.getOnItemSelectedListener();
        if (before != position && listener != null && real.getAdapter() != null) {
            listener.onItemSelected(real, real.getSelectedView(), position, real.getAdapter().getItemId(position));
        }
    }

    @ForType(AbsSpinner.class)
    interface Selection {
        @Direct
        void setSelection(int position);
    }
}
