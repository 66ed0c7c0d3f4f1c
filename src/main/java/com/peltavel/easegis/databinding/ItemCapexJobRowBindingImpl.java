/*
 * Concrete binding for item_capex_job_row: on construction it finds the root and all fifteen id'd
 * views in one pass, hands them to the parent and tracks one dirty flag. The layout binds no
 * variables, so executeBindings only resets the flag, and setVariable and onFieldChange change
 * nothing.
 */
package com.peltavel.easegis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

public class ItemCapexJobRowBindingImpl extends ItemCapexJobRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots 1 to 15 in the array that mapBindings returns, with slot 0 kept
        // for the root; the array size of 16 in the constructor follows from that.
        sViewsWithIds.put(R.id.tvARNoTitle, 1);
        sViewsWithIds.put(R.id.tvJobNoTitle, 2);
        sViewsWithIds.put(R.id.tvARNo, 3);
        sViewsWithIds.put(R.id.tvJobNo, 4);
        sViewsWithIds.put(R.id.tvTitleJobDesc, 5);
        sViewsWithIds.put(R.id.tvJobDesc, 6);
        sViewsWithIds.put(R.id.tvARCreationTitle, 7);
        sViewsWithIds.put(R.id.tvProjectCreationTitle, 8);
        sViewsWithIds.put(R.id.tvARCreation, 9);
        sViewsWithIds.put(R.id.tvProjectCreation, 10);
        sViewsWithIds.put(R.id.tvARStatusTitle, 11);
        sViewsWithIds.put(R.id.tvProjectStatusTitle, 12);
        sViewsWithIds.put(R.id.tvARStatus, 13);
        sViewsWithIds.put(R.id.tvProjectStatus, 14);
        sViewsWithIds.put(R.id.btCreateIntimation, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCapexJobRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null because the row includes no bound layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemCapexJobRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table. R.id.btCreateIntimation is slot 15, so bindings[15] is the
        // Button passed first, and tvARCreation is slot 9, so it is passed second.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to find the root during mapBindings.
        this.mboundView0.setTag(null);
        // Links this binding to the row view so the binding can be looked up from the view later.
        setRootTag(root);
        // Starts with a pending pass scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the single kind of pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored because the layout has no variables; true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view text depends on variables, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }


}
