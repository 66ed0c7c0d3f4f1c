/*
 * Concrete binding for activity_row_selection: it looks up each view once from the inflated tree,
 * hands them to the parent's fields and keeps a dirty flag for a layout that binds no variables.
 * The static table maps view ids to slots in the array that mapBindings fills, and the private
 * constructor reads those slots in the order the parent constructor expects. The layout has no
 * expressions, so executeBindings only clears the flag, and setVariable and onFieldChange do no
 * work.
 */
package com.peltavel.easegis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

public class ActivityRowSelectionBindingImpl extends ActivityRowSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root ConstraintLayout, so ids take slots 1 to 20, and mapBindings
        // is asked for 21 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSelectJob, 1);
        sViewsWithIds.put(R.id.spJobName, 2);
        sViewsWithIds.put(R.id.rgProjectSelection, 3);
        sViewsWithIds.put(R.id.rbProjList, 4);
        sViewsWithIds.put(R.id.rbEnterProj, 5);
        sViewsWithIds.put(R.id.tvTypeOfJob, 6);
        sViewsWithIds.put(R.id.spTypeOfJob, 7);
        sViewsWithIds.put(R.id.tvZone, 8);
        sViewsWithIds.put(R.id.spZoneCode, 9);
        sViewsWithIds.put(R.id.tvDivision, 10);
        sViewsWithIds.put(R.id.spZone, 11);
        sViewsWithIds.put(R.id.tvFromDate, 12);
        sViewsWithIds.put(R.id.tvToDate, 13);
        sViewsWithIds.put(R.id.tvSelectFromDate, 14);
        sViewsWithIds.put(R.id.tvSelectToDate, 15);
        sViewsWithIds.put(R.id.tvEnterProjNo, 16);
        sViewsWithIds.put(R.id.etEnterProjectNo, 17);
        sViewsWithIds.put(R.id.btSubmit, 18);
        sViewsWithIds.put(R.id.groupProjectList, 19);
        sViewsWithIds.put(R.id.groupEnterProject, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRowSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an Object array using the slots in sViewsWithIds;
        // sIncludes is null because no included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRowSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot of the matching id. For example, R.id.btSubmit was put at 18,
        // so bindings[18] becomes btSubmit. Changing a slot in the table without changing its
        // index here breaks the casts.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tag used to locate the root during mapBindings, now that its slot has
        // been read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that later lookups of the binding from that view
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored; the method still reports true
        // for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the parent was given a field count of 0), so no
        // change ever asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset, under the same lock as invalidateAll, because no view values
            // depend on variables.
            mDirtyFlags = 0;
        }
    }


}
