/*
 * Binds layout_site_activity. mapBindings fills a three-slot array, and the constructor hands the
 * EditText at slot 1, the AutoCompleteTextView at slot 2 and the root LinearLayout at slot 0 to
 * LayoutSiteActivityBinding. It then works on the root through the superclass field
 * layoutSiteActivity rather than a field of its own. A dirty flag under the instance lock records
 * a pending rebind.
 */
package com.peltavel.easegis.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

/**
 * Binds layout_site_activity: its root and the two site-activity fields, found by id.
 */
public class LayoutSiteActivityBindingImpl extends LayoutSiteActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.OtherSiteActivity, 1);
        sViewsWithIds.put(R.id.aucoSiteActivity, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutSiteActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is slot 0 for the root plus OtherSiteActivity and aucoSiteActivity at slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutSiteActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // layoutSiteActivity is the root passed as the superclass's third argument, so this clears
        // the root's tag before setRootTag marks it with this binding.
        this.layoutSiteActivity.setTag(null);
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
