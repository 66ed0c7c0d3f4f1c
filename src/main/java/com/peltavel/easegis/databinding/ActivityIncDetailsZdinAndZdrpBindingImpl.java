/*
 * Concrete binding for the same layout. On construction it walks the inflated tree once, collects
 * the tracked views into a 70-entry array by fixed slot index, and hands them to the superclass
 * constructor in parameter order. Two static tables drive that walk. sIncludes says slot 1
 * contains the included layout_dummy layout, whose binding goes in slot 2, and sViewsWithIds maps
 * each view id to a slot from 3 to 69, while slot 0 is the root. No binding expressions are
 * evaluated here, so the dirty-flag methods only track a full invalidation and changes reported by
 * the included binding, and executeBindings just forwards to it. Every method that reads or writes
 * mDirtyFlags does so under a lock on this object.
 */
package com.peltavel.easegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * After construction this class only relays lifecycle owners, invalidation and pending-binding
 * checks to the included binding.
 */
public class ActivityIncDetailsZdinAndZdrpBindingImpl extends ActivityIncDetailsZdinAndZdrpBinding {

    /**
     * Static because the layout structure is the same for every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 70 matches the array length passed to mapBindings, one entry for each slot from
        // 0 to 69.
        sIncludes = new ViewDataBinding.IncludedLayouts(70);
        // Slot 1 holds one include named layout_dummy. Its binding is built from
        // R.layout.layout_dummy and stored in slot 2, which is why bindings[2] is cast to
        // LayoutDummyBinding in the constructor.
        sIncludes.setIncludes(1, 
            new String[] {"layout_dummy"},
            new int[] {2},
            new int[] {com.peltavel.easegis.R.layout.layout_dummy});
        // Maps a view's resource id to its slot in the bindings array. For example,
        // R.id.ac_imageview lands in slot 59, and the constructor passes bindings[59] as
        // acImageview.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout_scrollView, 3);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rlPersonalDetails, 4);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_customer_detailsltp, 5);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdCustDetailsltp, 6);
        sViewsWithIds.put(com.peltavel.easegis.R.id.iv_drop_downltp, 7);
        sViewsWithIds.put(com.peltavel.easegis.R.id.el_consumer_detailsltpMain, 8);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdNameltp, 9);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llEmailIdConsumer, 10);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_title_ca_numberltp, 11);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_ca_numberltp, 12);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdPermanentAddrltp, 13);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdCorrespondenceAddrltp, 14);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdMruNoltp, 15);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdServiceNoltp, 16);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llapp_noMeterltp, 17);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdapplicationnoltp, 18);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdno_mtr_fr_powerltp, 19);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lldetailsltp, 20);
        sViewsWithIds.put(com.peltavel.easegis.R.id.caNoLLltp, 21);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdca_noltp, 22);
        sViewsWithIds.put(com.peltavel.easegis.R.id.contractorDetailsLL, 23);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvContractorDetails, 24);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdsupplypurposeltp, 25);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llnoofmetersltp, 26);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnoofmetersltp, 27);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnoofpremisesltp, 28);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llStartJobltp, 29);
        sViewsWithIds.put(com.peltavel.easegis.R.id.appliedLoadLL, 30);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdappliedloadinkwltp, 31);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdRateCategoryltp, 32);
        sViewsWithIds.put(com.peltavel.easegis.R.id.oldMeterNoLLltpZDRP, 33);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdOldMeterNumberltp, 34);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llnearestConsumerltp, 35);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_title_nearest_meter_noltp, 36);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnearestmeternoltp, 37);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnearestconsumernoltp, 38);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_tariff_detailsltp, 39);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_tariff_detailsltp, 40);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_basic_start_dateltp, 41);
        sViewsWithIds.put(com.peltavel.easegis.R.id.loadHPll, 42);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_load_in_hpltp, 43);
        sViewsWithIds.put(com.peltavel.easegis.R.id.contact_noLLltp, 44);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_contact_noltp, 45);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_applied_tariffltp, 46);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_applied_tariffltp, 47);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_meter_noltp, 48);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_meter_noltp, 49);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_ct_nos_sip, 50);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_ct_noszsip, 51);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_order_remarksltp, 52);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_order_remarksltp, 53);
        sViewsWithIds.put(com.peltavel.easegis.R.id.iv_order_remarksltp, 54);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_start_jobltp, 55);
        sViewsWithIds.put(com.peltavel.easegis.R.id.btn_start_jobltp, 56);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lldSignature, 57);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdPreviousMeterDetails, 58);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ac_imageview, 59);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_photos, 60);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rv_rcv_photos, 61);
        sViewsWithIds.put(com.peltavel.easegis.R.id.incAppbarltp, 62);
        sViewsWithIds.put(com.peltavel.easegis.R.id.toolbarltp, 63);
        sViewsWithIds.put(com.peltavel.easegis.R.id.fab_signltp, 64);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lvInfoltp, 65);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lvdistanceInfoltp, 66);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvDistanceltp, 67);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_order_typeltp, 68);
        sViewsWithIds.put(com.peltavel.easegis.R.id.view_order_type_triangleltp, 69);
    }
    /**
     * Root RelativeLayout from slot 0. It is kept here because the superclass declares no field
     * for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root once and fills a 70-slot Object array using the two static tables.
     * The private constructor then consumes that array.
     */
    public ActivityIncDetailsZdinAndZdrpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    /**
     * Needs the array mapBindings produced. Slot indices here must agree with both static tables.
     */
    private ActivityIncDetailsZdinAndZdrpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 registers a single observed object: the included binding, which
        // onFieldChange handles as local field 0. Each cast takes the slot that a table assigned.
        // Two slots of the same type swapped would still compile and run, but would bind the wrong
        // view.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[59]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.Button) bindings[56]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[23]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[64]
            , (com.google.android.material.appbar.AppBarLayout) bindings[62]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[54]
            , (com.peltavel.easegis.databinding.LayoutDummyBinding) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[61]
            , (androidx.appcompat.widget.Toolbar) bindings[63]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[69]
            );
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests are routed through this binding.
        setContainedBinding(this.layoutDummy);
        // Clears the tag that marked this include container during the walk, so the view's tag is
        // free again.
        this.linearStartJobContentltp.setTag(null);
        // Slot 0 is the root. Its layout tag is cleared like the others.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which lets DataBindingUtil.getBinding(root) return
        // it later.
        setRootTag(root);
        // Schedules the first binding pass, so the views are bound even if no change ever arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        layoutDummy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutDummy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutDummy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDummy((com.peltavel.easegis.databinding.LayoutDummyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets dirty bit 0x1. Any other field id from the included binding is ignored.
     * Returning true makes the base class request a rebind.
     */
    private boolean onChangeLayoutDummy(com.peltavel.easegis.databinding.LayoutDummyBinding LayoutDummy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutDummy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDummy
        flag 1 (0x2L): null
    flag mapping end*/
}
