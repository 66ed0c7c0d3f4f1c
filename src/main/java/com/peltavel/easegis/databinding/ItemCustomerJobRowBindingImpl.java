/*
 * Binds item_customer_job_row, a row with one button and ten text views. mapBindings fills a
 * twelve-slot array, with slot 0 the root ConstraintLayout and slots 1 to 11 the ids listed in
 * sViewsWithIds. The constructor passes slots 1 to 11 in that order to ItemCustomerJobRowBinding.
 * A single dirty bit, set by invalidateAll and cleared by executeBindings, is all the rebind state
 * it keeps.
 */
package com.peltavel.easegis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

/**
 * The binding of item_customer_job_row: no variables, the views found by id. executeBindings only clears the
 * dirty flag.
 */
public class ItemCustomerJobRowBindingImpl extends ItemCustomerJobRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot mapBindings writes that view into, and the constructor's casts
        // depend on it. btCreateIntimation at 1 must stay a Button and slots 2 to 11 TextViews;
        // reordering these puts a view into the wrong superclass field.
        sViewsWithIds.put(R.id.btCreateIntimation, 1);
        sViewsWithIds.put(R.id.tvJobCreationDate, 2);
        sViewsWithIds.put(R.id.tvJobCreationDateTitle, 3);
        sViewsWithIds.put(R.id.tvJobDesc, 4);
        sViewsWithIds.put(R.id.tvJobNo, 5);
        sViewsWithIds.put(R.id.tvJobNoTitle, 6);
        sViewsWithIds.put(R.id.tvProjectCreation, 7);
        sViewsWithIds.put(R.id.tvProjectCreationTitle, 8);
        sViewsWithIds.put(R.id.tvProjectStatus, 9);
        sViewsWithIds.put(R.id.tvProjectStatusTitle, 10);
        sViewsWithIds.put(R.id.tvTitleJobDesc, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCustomerJobRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one slot for the root plus the eleven mapped ids, so it must exceed the largest
        // index above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemCustomerJobRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag with 0x1, so the all-ones starting value becomes a single
                // pending bit; requestRebind then schedules executeBindings.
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
            mDirtyFlags = 0;
        }
    }
}
