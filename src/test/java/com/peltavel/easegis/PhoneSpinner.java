package com.peltavel.easegis;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A spinner as on a phone: set to the item it already shows, it reports no new selection (Robolectric's
 * own shadow reports every setSelection, which sends a form's "back to the prompt" listeners round and
 * round). Named in the tests' robolectric.properties.
 */
@Implements(AbsSpinner.class)
public class PhoneSpinner extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        int shown = spinner.getSelectedItemPosition();
        reflector(Real.class, spinner).setSelection(position);
        if (position != shown) {
            super.setSelection(position);
        }
    }

    @ForType(AbsSpinner.class)
    interface Real {
        @Direct
        void setSelection(int position);
    }
}
