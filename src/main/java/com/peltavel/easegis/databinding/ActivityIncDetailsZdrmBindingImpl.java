/*
 * Binds the views of a large layout to typed fields. At construction the data binding library
 * walks the inflated view tree once and fills a 166-slot array using the id-to-slot table and the
 * include table built in the static block. The private constructor then casts each slot into the
 * parent class's fields. The only observed child is the included oldvoltage binding in slot 2,
 * watched as local field 0. Its changes raise dirty flag 0x1 and invalidateAll raises 0x2, while
 * executeBindings clears the flags and runs the child's pending bindings, because this layout
 * binds no expressions of its own.
 */
package com.peltavel.easegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the layout. Every view reference lives in ActivityIncDetailsZdrmBinding;
 * this class only fills those fields and manages the dirty flags and the single included binding.
 */
public class ActivityIncDetailsZdrmBindingImpl extends ActivityIncDetailsZdrmBinding {

    /**
     * Says which slot hosts an included layout and which slot receives that layout's binding.
     * mapBindings reads it once, from the public constructor.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so that mapBindings can drop every view
     * carrying one of these ids into the right index.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 166 is the length of the bindings array. Slot 0 is the root, slot 1 the view holding the
        // include, slot 2 the included binding, and slots 3 to 165 the id-mapped views below. The
        // same number is passed to mapBindings and must grow if a slot is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(166);
        // Slot 1 holds one include tagged oldvoltage, whose binding goes into slot 2 and is
        // inflated from R.layout.oldvoltage. The three arrays are parallel, so a second include
        // needs an entry at the same position in each of them.
        sIncludes.setIncludes(1, 
            new String[] {"oldvoltage"},
            new int[] {2},
            new int[] {com.peltavel.easegis.R.layout.oldvoltage});
        // Slots run from 3 to 165 with no gaps or repeats. Two ids sharing one slot would leave
        // one of the views unmapped. An index that no id maps to stays null, and the parent field
        // built from it is then null.
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the slot number matters, not the order of these put calls. Slot 67 is put between
        // slots 66 and 68, and the array comes out the same as if it were put anywhere else in the
        // block.
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout_scrollView, 3);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rlPersonalDetails, 4);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_customer_detailszsip, 5);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdCustDetailszsip, 6);
        sViewsWithIds.put(com.peltavel.easegis.R.id.iv_drop_downzsip, 7);
        sViewsWithIds.put(com.peltavel.easegis.R.id.el_consumer_detailszsipMain, 8);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdNamezsip, 9);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_title_ca_numberzsip, 10);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_ca_numberzsip, 11);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdPermanentAddrzsip, 12);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdCorrespondenceAddrzsip, 13);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdMruNozsip, 14);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdServiceNozsip, 15);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llapp_noMeterzsip, 16);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdapplicationnozsip, 17);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdno_mtr_fr_powerzsip, 18);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lldetailszsip, 19);
        sViewsWithIds.put(com.peltavel.easegis.R.id.caNoLLzsip, 20);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdca_nozsip, 21);
        sViewsWithIds.put(com.peltavel.easegis.R.id.contractorDetailsLL, 22);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvContractorDetails, 23);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_purpose_of_supply, 24);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdsupplypurposezsip, 25);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llnoofmeterszsip, 26);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnoofmeterszsip, 27);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnoofpremiseszsip, 28);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llappliedLoadzsip, 29);
        sViewsWithIds.put(com.peltavel.easegis.R.id.appliedLoadLL, 30);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdappliedloadinkwzsip, 31);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdRateCategoryzsip, 32);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_basic_start_datezsip, 33);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_applied_tariffzsip, 34);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_applied_tariffzsip, 35);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_meter_nozsip, 36);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_meter_nozsip, 37);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_order_remarkszsip, 38);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_order_remarkszsip, 39);
        sViewsWithIds.put(com.peltavel.easegis.R.id.iv_order_remarkszsip, 40);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llappliedLoadltp, 41);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdRateCategoryltp, 42);
        sViewsWithIds.put(com.peltavel.easegis.R.id.oldMeterNoLLltpZDRP, 43);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdOldMeterNumberltp, 44);
        sViewsWithIds.put(com.peltavel.easegis.R.id.llnearestConsumerltp, 45);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_title_nearest_meter_noltp, 46);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnearestconsumernoltp, 47);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_start_jobltp, 48);
        sViewsWithIds.put(com.peltavel.easegis.R.id.btn_start_jobltp, 49);
        sViewsWithIds.put(com.peltavel.easegis.R.id.linear_start_job_contentltp, 50);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_pending, 51);
        sViewsWithIds.put(com.peltavel.easegis.R.id.sp_pending, 52);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rl_customer_detailsltp2OldMeter, 53);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvNewMeterDetailsOldMeter, 54);
        sViewsWithIds.put(com.peltavel.easegis.R.id.iv_drop_downltpOldMeter, 55);
        sViewsWithIds.put(com.peltavel.easegis.R.id.el_consumer_detailsltpOldMeter, 56);
        sViewsWithIds.put(com.peltavel.easegis.R.id.MeterNoOldMeter, 57);
        sViewsWithIds.put(com.peltavel.easegis.R.id.meterNumberTVOldMeter, 58);
        sViewsWithIds.put(com.peltavel.easegis.R.id.eddNewMeterltptwoOldMeter, 59);
        sViewsWithIds.put(com.peltavel.easegis.R.id.Btn_ReadingOldMeter, 60);
        sViewsWithIds.put(com.peltavel.easegis.R.id.btnOpticalltpOldMeter, 61);
        sViewsWithIds.put(com.peltavel.easegis.R.id.btnManualltpOldMeter, 62);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout2OldMeter, 63);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvReadingOldMeter, 64);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout3OldMeter, 65);
        sViewsWithIds.put(com.peltavel.easegis.R.id.kwhOldMeter, 66);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdnearestmeternoltp, 67);
        sViewsWithIds.put(com.peltavel.easegis.R.id.kwhReadingOldMeter, 68);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout4OldMeter, 69);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvKVA06TO22OldMeter, 70);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvKVA06TO22ReadingOldMeter, 71);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout5OldMeter, 72);
        sViewsWithIds.put(com.peltavel.easegis.R.id.RKVAHLAGOldMeter, 73);
        sViewsWithIds.put(com.peltavel.easegis.R.id.RKVAHLAGReadingOldMeter, 74);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout6OldMeter, 75);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvRKVAHLEADOldMeter, 76);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvRKVAHLEADReadingOldMeter, 77);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout7OldMeter, 78);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvKWHImportOldMeter, 79);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout8OldMeter, 80);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0106to09HrsOldMeter, 81);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0106to09HrsReadingOldMeter, 82);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout10OldMeter, 83);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvTOD0209to12HrsOldMeter, 84);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvTOD0209to12HrsReadingOldMeter, 85);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout11OldMeter, 86);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0312to18HrsOldMeter, 87);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0312to18HrsReadingOldMeter, 88);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout12OldMeter, 89);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0418to22HrsOldMeter, 90);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0418to22HrsReadingOldMeter, 91);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout13OldMeter, 92);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0522to06HrsOldMeter, 93);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0522to06HrsReadingOldMeter, 94);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout14OldMeter, 95);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvKWHExportOldMeter, 96);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout15OldMeter, 97);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0106to09HrsExportOldMeter, 98);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0106to09HrsExportReadingOldMeter, 99);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout16OldMeter, 100);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvTOD0209to12HrsExportOldMeter, 101);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvTOD0209to12HrsExportReadingOldMeter, 102);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout17OldMeter, 103);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0312to18HrsExportOldMeter, 104);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0312to18HrsExportReadingOldMeter, 105);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout18OldMeter, 106);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0418to22HrsExportOldMeter, 107);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0418to22HrsExportReadingOldMeter, 108);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout19OldMeter, 109);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0522to06HrsExportOldMeter, 110);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TOD0522to06HrsExportReadingOldMeter, 111);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout20OldMeter, 112);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvDemandRegistersOldMeter, 113);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout21OldMeter, 114);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KVA22to06HrsOldMeter, 115);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KVA22to06HrsReadingOldMeter, 116);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout22OldMeter, 117);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvKW24HrsOldMeter, 118);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvKW24HrsReadingOldMeter, 119);
        sViewsWithIds.put(com.peltavel.easegis.R.id.layout23OldMeter, 120);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KVA24HrsOldMeter, 121);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KVA24HrsReadingOldMeter, 122);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KWHEX24HrsOldMeterzdrm, 123);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KWHEX24HrsReadingOldMeterzdrm, 124);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KWEX24HrsOldMeterzdrm, 125);
        sViewsWithIds.put(com.peltavel.easegis.R.id.KWEXX24HrsReadingOldMeterzdrm, 126);
        sViewsWithIds.put(com.peltavel.easegis.R.id.CTRelplaceQuaLL, 127);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvCtReplaceQua, 128);
        sViewsWithIds.put(com.peltavel.easegis.R.id.CTReplacementRG, 129);
        sViewsWithIds.put(com.peltavel.easegis.R.id.RBnoAction, 130);
        sViewsWithIds.put(com.peltavel.easegis.R.id.RBReplaceCT, 131);
        sViewsWithIds.put(com.peltavel.easegis.R.id.linear_oldCT, 132);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_RPhCT_zdrp_old, 133);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_YPhCT_zdrp_old, 134);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_BPhCT_zdrp_old, 135);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_NPhCT_zdrp_old, 136);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdSealDetails, 137);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_terminal_seal2, 138);
        sViewsWithIds.put(com.peltavel.easegis.R.id.TTBseal, 139);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_TTB_seal, 140);
        sViewsWithIds.put(com.peltavel.easegis.R.id.PanelCTSeal, 141);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_PanelCTSeal, 142);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_removal, 143);
        sViewsWithIds.put(com.peltavel.easegis.R.id.sp_removal_reason, 144);
        sViewsWithIds.put(com.peltavel.easegis.R.id.cb_sealBrokenzdrm, 145);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_order_remarkszdrm, 146);
        sViewsWithIds.put(com.peltavel.easegis.R.id.sp_sealBrokenzdrm, 147);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_additional_remarksltp, 148);
        sViewsWithIds.put(com.peltavel.easegis.R.id.et_additional_remarksltp, 149);
        sViewsWithIds.put(com.peltavel.easegis.R.id.txtCustomerNamezsip, 150);
        sViewsWithIds.put(com.peltavel.easegis.R.id.edt_contactNumber, 151);
        sViewsWithIds.put(com.peltavel.easegis.R.id.edt_contactMailId, 152);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lldSignature, 153);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvdPreviousMeterDetails, 154);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ac_imageview, 155);
        sViewsWithIds.put(com.peltavel.easegis.R.id.ll_photos, 156);
        sViewsWithIds.put(com.peltavel.easegis.R.id.rv_rcv_photos, 157);
        sViewsWithIds.put(com.peltavel.easegis.R.id.incAppbarzsip, 158);
        sViewsWithIds.put(com.peltavel.easegis.R.id.toolbarzsip, 159);
        sViewsWithIds.put(com.peltavel.easegis.R.id.fab_signzsip, 160);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lvInfoltp, 161);
        sViewsWithIds.put(com.peltavel.easegis.R.id.lvdistanceInfoltp, 162);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tvDistanceltp, 163);
        sViewsWithIds.put(com.peltavel.easegis.R.id.tv_order_typeltp, 164);
        sViewsWithIds.put(com.peltavel.easegis.R.id.view_order_type_triangleltp, 165);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Entry point when inflating or binding an existing view. mapBindings scans root and its
     * children once, places each view with a listed id into its slot, places the include's binding
     * into slot 2 and the root into slot 0, and returns the filled array for the private
     * constructor.
     */
    public ActivityIncDetailsZdrmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 166, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the local field count because the included binding is the only observed object,
     * seen as local field 0 in onFieldChange. The casts must follow the parent constructor's
     * parameter order exactly. A slot cast to the wrong widget class throws ClassCastException
     * here, at the moment the binding is created.
     */
    private ActivityIncDetailsZdrmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[127]
            , (android.widget.RadioGroup) bindings[129]
            , (android.widget.TextView) bindings[115]
            , (android.widget.EditText) bindings[116]
            , (android.widget.TextView) bindings[121]
            , (android.widget.EditText) bindings[122]
            , (android.widget.TextView) bindings[125]
            , (android.widget.EditText) bindings[126]
            , (android.widget.TextView) bindings[123]
            , (android.widget.EditText) bindings[124]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[141]
            , (android.widget.RadioButton) bindings[131]
            , (android.widget.RadioButton) bindings[130]
            , (android.widget.TextView) bindings[73]
            , (android.widget.EditText) bindings[74]
            , (android.widget.TextView) bindings[98]
            , (android.widget.EditText) bindings[99]
            , (android.widget.TextView) bindings[81]
            , (android.widget.EditText) bindings[82]
            , (android.widget.TextView) bindings[104]
            , (android.widget.EditText) bindings[105]
            , (android.widget.TextView) bindings[87]
            , (android.widget.EditText) bindings[88]
            , (android.widget.TextView) bindings[107]
            , (android.widget.EditText) bindings[108]
            , (android.widget.TextView) bindings[90]
            , (android.widget.EditText) bindings[91]
            , (android.widget.TextView) bindings[110]
            , (android.widget.EditText) bindings[111]
            , (android.widget.TextView) bindings[93]
            , (android.widget.EditText) bindings[94]
            , (android.widget.LinearLayout) bindings[139]
            , (android.widget.ImageView) bindings[155]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.Button) bindings[62]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[49]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.CheckBox) bindings[145]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.EditText) bindings[59]
            , (android.widget.EditText) bindings[152]
            , (android.widget.EditText) bindings[151]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[56]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[8]
            , (android.widget.EditText) bindings[149]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[135]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[136]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[142]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[133]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[140]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[138]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[134]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[160]
            , (com.google.android.material.appbar.AppBarLayout) bindings[158]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[66]
            , (android.widget.EditText) bindings[68]
            , (android.widget.RelativeLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.RelativeLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.RelativeLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[103]
            , (android.widget.RelativeLayout) bindings[106]
            , (android.widget.LinearLayout) bindings[109]
            , (android.widget.LinearLayout) bindings[112]
            , (android.widget.LinearLayout) bindings[114]
            , (android.widget.RelativeLayout) bindings[117]
            , (android.widget.LinearLayout) bindings[120]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[80]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[132]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[148]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[146]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[156]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[143]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[153]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[161]
            , (android.widget.LinearLayout) bindings[162]
            , (android.widget.TextView) bindings[58]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[48]
            , (androidx.recyclerview.widget.RecyclerView) bindings[157]
            , (android.widget.Spinner) bindings[52]
            , (android.widget.Spinner) bindings[144]
            , (android.widget.Spinner) bindings[147]
            , (androidx.appcompat.widget.Toolbar) bindings[159]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[128]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[163]
            , (android.widget.TextView) bindings[70]
            , (android.widget.EditText) bindings[71]
            , (android.widget.TextView) bindings[118]
            , (android.widget.EditText) bindings[119]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[164]
            , (android.widget.TextView) bindings[76]
            , (android.widget.EditText) bindings[77]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[101]
            , (android.widget.EditText) bindings[102]
            , (android.widget.TextView) bindings[84]
            , (android.widget.EditText) bindings[85]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[154]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[137]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[150]
            , (android.view.View) bindings[165]
            , (com.peltavel.easegis.databinding.OldvoltageBinding) bindings[2]
            );
        // Slot 0 has no entry in sViewsWithIds. It is the root RelativeLayout, kept only in this
        // class rather than among the parent's public fields.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag the root carried while mapBindings located it, so the view's tag is
        // null from here on.
        this.rootLayout.setTag(null);
        // Clears this view's plain tag as well, leaving it null after mapping.
        this.rlCustomerDetailsltpOldMeter.setTag(null);
        // Marks the included binding as held by this one, so that the child is driven from this
        // binding's executeBindings.
        setContainedBinding(this.voltageOldLayout);
        // Records this binding on root, so that a later bind or DataBindingUtil.getBinding on the
        // same view returns this instance.
        setRootTag(root);
        // Runs last because invalidateAll reaches voltageOldLayout, which is only set once the
        // parent constructor has run. It replaces the all-ones starting flags with 0x2 and
        // schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the field-change callback also updates. Every read
        // and write of the flags in this class happens inside a block synchronized on this.
        synchronized(this) {
                // Assigns rather than ORs. Flag 1 marks a full rebind, which covers any pending
                // flag 0 from a child change, so that flag can be dropped.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so it also rebinds everything on the next pass.
        voltageOldLayout.invalidateAll();
        // Schedules executeBindings instead of running it immediately, so several invalidations
        // before the next pass end up in one execution.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones starting value and the 0x2 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (voltageOldLayout.hasPendingBindings()) {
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
        voltageOldLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVoltageOldLayout((com.peltavel.easegis.databinding.OldvoltageBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Acts only on fieldId 0: it sets flag 0 (0x1) under the lock and returns true, so the library
     * schedules a rebind. Any other fieldId changes nothing here and returns false.
     */
    private boolean onChangeVoltageOldLayout(com.peltavel.easegis.databinding.OldvoltageBinding VoltageOldLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding inside this pass instead of on its own schedule.
        executeBindingsOn(voltageOldLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VoltageOldLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
