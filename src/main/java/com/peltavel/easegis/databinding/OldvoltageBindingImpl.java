/*
 * Builds the OldvoltageBinding for an inflated oldvoltage view. mapBindings fills a fifteen-slot
 * array from the ids in sViewsWithIds. The private constructor casts slots 1 to 14 to the spinners
 * and edit texts the superclass expects and keeps slot 0, the root LinearLayout, in mboundView0.
 * After that its only state is the dirty flag, which the constructor's invalidateAll sets and
 * executeBindings clears.
 */
package com.peltavel.easegis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

/**
 * Binds oldvoltage, the old meter's voltage block included in the LTP2 order forms: its views by id; it has no
 * variables.
 */
public class OldvoltageBindingImpl extends OldvoltageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must line up with the casts below: slots 1 and 2 are Spinners and
        // slots 3 to 14 EditTexts. The constructor's argument order decides which superclass field
        // each view lands in.
        sViewsWithIds.put(R.id.spMtrStats2, 1);
        sViewsWithIds.put(R.id.spMeterStatus, 2);
        sViewsWithIds.put(R.id.etVoltageMeterold, 3);
        sViewsWithIds.put(R.id.etVoltageoldMeter2, 4);
        sViewsWithIds.put(R.id.etVoltageoldMeter3, 5);
        sViewsWithIds.put(R.id.etCurrentMeterold, 6);
        sViewsWithIds.put(R.id.etCurrentoldMeter2, 7);
        sViewsWithIds.put(R.id.etCurrentoldMeter3, 8);
        sViewsWithIds.put(R.id.etVoltageOldFuse, 9);
        sViewsWithIds.put(R.id.etVoltageOldFuse2, 10);
        sViewsWithIds.put(R.id.etVoltageOldFuse3, 11);
        sViewsWithIds.put(R.id.etCurrentOldFuse, 12);
        sViewsWithIds.put(R.id.etCurrentOldFuse2, 13);
        sViewsWithIds.put(R.id.etCurrentOldFuse3, 14);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit starts set; invalidateAll in the constructor replaces that with 0x1, and
     * hasPendingBindings answers true until executeBindings writes 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OldvoltageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: index 0 for the root and indexes 1 to 14 for the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private OldvoltageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.Spinner) bindings[1],
            (android.widget.Spinner) bindings[2],
            (android.widget.EditText) bindings[3],
            (android.widget.EditText) bindings[4],
            (android.widget.EditText) bindings[5],
            (android.widget.EditText) bindings[6],
            (android.widget.EditText) bindings[7],
            (android.widget.EditText) bindings[8],
            (android.widget.EditText) bindings[9],
            (android.widget.EditText) bindings[10],
            (android.widget.EditText) bindings[11],
            (android.widget.EditText) bindings[12],
            (android.widget.EditText) bindings[13],
            (android.widget.EditText) bindings[14]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
