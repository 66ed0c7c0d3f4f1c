/*
 * Builds the typed view binding for an activity layout whose views are looked up once and handed
 * to the superclass as fields. The static tables tell mapBindings which view ids and which two
 * included layouts sit at which of the 205 array slots. The constructor then casts each slot to
 * its widget type in the superclass's parameter order. The two included child bindings are
 * registered so that their changes set bits in mDirtyFlags. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also pass the call on to both children. No variables
 * of its own are bound; all binding work is the children's.
 */
package com.peltavel.easegis.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

/**
 * Binding for one fixed layout; every view reference comes from one array filled by mapBindings,
 * so slot numbers here and in the static tables must agree.
 */
public class ActivityIncDetailsZsipBindingImpl extends ActivityIncDetailsZsipBinding {

    /**
     * Lists the included layouts by the slot of the view that holds them, so mapBindings can
     * inflate a child binding into the right slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its slot in the bindings array; mapBindings stores each view it
     * finds with one of these ids at that slot.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 205 is the total slot count and must equal the count passed to mapBindings; the highest
        // slot used below is 204.
        sIncludes = new ViewDataBinding.IncludedLayouts(205);
        // The view at slot 1 holds the layout_site_activity include. Its binding goes to slot 4,
        // which the constructor casts to LayoutSiteActivityBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_site_activity"},
            new int[] {4},
            new int[] {R.layout.layout_site_activity});
        // The view at slot 2 holds the oldvoltage include. Its binding goes to slot 3, which the
        // constructor casts to OldvoltageBinding.
        sIncludes.setIncludes(2, 
            new String[] {"oldvoltage"},
            new int[] {3},
            new int[] {R.layout.oldvoltage});
        // Slots 0 through 4 have no entry here. Slot 0 is the root, 1 and 2 are the include
        // holders found by their layout tags, and 3 and 4 are filled by the include table. Id
        // slots start at 5.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id layout_scrollView lands in slot 5, and the constructor
        // later reads bindings[5] as a NestedScrollView. Changing either number alone would pass
        // the wrong view or trigger a ClassCastException.
        sViewsWithIds.put(R.id.layout_scrollView, 5);
        sViewsWithIds.put(R.id.rlPersonalDetails, 6);
        sViewsWithIds.put(R.id.rl_customer_detailszsip, 7);
        sViewsWithIds.put(R.id.tvdCustDetailszsip, 8);
        sViewsWithIds.put(R.id.iv_drop_downzsip, 9);
        sViewsWithIds.put(R.id.el_consumer_detailszsipMain, 10);
        sViewsWithIds.put(R.id.tvdNamezsip, 11);
        sViewsWithIds.put(R.id.tv_title_ca_numberzsip, 12);
        sViewsWithIds.put(R.id.tv_ca_numberzsip, 13);
        sViewsWithIds.put(R.id.tvdPermanentAddrzsip, 14);
        sViewsWithIds.put(R.id.tvdCorrespondenceAddrzsip, 15);
        sViewsWithIds.put(R.id.tvdMruNozsip, 16);
        sViewsWithIds.put(R.id.tvdServiceNozsip, 17);
        sViewsWithIds.put(R.id.llapp_noMeterzsip, 18);
        sViewsWithIds.put(R.id.tvdapplicationnozsip, 19);
        sViewsWithIds.put(R.id.tvdno_mtr_fr_powerzsip, 20);
        sViewsWithIds.put(R.id.lldetailszsip, 21);
        sViewsWithIds.put(R.id.caNoLLzsip, 22);
        sViewsWithIds.put(R.id.tvdca_nozsip, 23);
        sViewsWithIds.put(R.id.contractorDetailsLL, 24);
        sViewsWithIds.put(R.id.tvContractorDetails, 25);
        sViewsWithIds.put(R.id.ll_purpose_of_supply, 26);
        sViewsWithIds.put(R.id.tvdsupplypurposezsip, 27);
        sViewsWithIds.put(R.id.llnoofmeterszsip, 28);
        sViewsWithIds.put(R.id.tvdnoofmeterszsip, 29);
        sViewsWithIds.put(R.id.tvdnoofpremiseszsip, 30);
        sViewsWithIds.put(R.id.llappliedLoadzsip, 31);
        sViewsWithIds.put(R.id.appliedLoadLL, 32);
        sViewsWithIds.put(R.id.tvdappliedloadinkwzsip, 33);
        sViewsWithIds.put(R.id.tvdRateCategoryzsip, 34);
        // Slots 55 and 56 are the start-job container and its button; the constructor casts
        // bindings[55] to RelativeLayout and bindings[56] to Button.
        sViewsWithIds.put(R.id.oldMeterNoLLzsipZDRP, 35);
        sViewsWithIds.put(R.id.tvdOldMeterNumberzsip, 36);
        sViewsWithIds.put(R.id.llnearestConsumerzsip, 37);
        sViewsWithIds.put(R.id.tv_title_nearest_meter_nozsip, 38);
        sViewsWithIds.put(R.id.tvdnearestmeternozsip, 39);
        sViewsWithIds.put(R.id.tvdnearestconsumernozsip, 40);
        sViewsWithIds.put(R.id.ll_tariff_detailszsip, 41);
        sViewsWithIds.put(R.id.tv_tariff_detailszsip, 42);
        sViewsWithIds.put(R.id.tv_basic_start_datezsip, 43);
        sViewsWithIds.put(R.id.loadHPll, 44);
        sViewsWithIds.put(R.id.tv_load_in_hpzsip, 45);
        sViewsWithIds.put(R.id.contact_noLLzsip, 46);
        sViewsWithIds.put(R.id.tv_contact_nozsip, 47);
        sViewsWithIds.put(R.id.ll_applied_tariffzsip, 48);
        sViewsWithIds.put(R.id.tv_applied_tariffzsip, 49);
        sViewsWithIds.put(R.id.ll_meter_nozsip, 50);
        // The old-meter reading block runs through slot 142. Each reading usually takes a label
        // slot then an input slot, such as 83 as TextView and 84 as EditText.
        sViewsWithIds.put(R.id.tv_meter_nozsip, 51);
        sViewsWithIds.put(R.id.rl_order_remarkszsip, 52);
        sViewsWithIds.put(R.id.tv_order_remarkszsip, 53);
        sViewsWithIds.put(R.id.iv_order_remarkszsip, 54);
        sViewsWithIds.put(R.id.rl_start_jobltp, 55);
        sViewsWithIds.put(R.id.btn_start_jobltp, 56);
        sViewsWithIds.put(R.id.ll_pending, 57);
        sViewsWithIds.put(R.id.sp_pending, 58);
        sViewsWithIds.put(R.id.llPreviousMeterDetails, 59);
        sViewsWithIds.put(R.id.tvthreePreviousMeterDetails, 60);
        sViewsWithIds.put(R.id.btnLastthreeReading, 61);
        sViewsWithIds.put(R.id.ll_addr_verificationltp, 62);
        sViewsWithIds.put(R.id.cb_addr_verificationltp, 63);
        sViewsWithIds.put(R.id.et_revised_addrltp, 64);
        sViewsWithIds.put(R.id.tv_revised_addr_infoltp, 65);
        sViewsWithIds.put(R.id.cb_meter_connection_verificationltp, 66);
        sViewsWithIds.put(R.id.rl_customer_detailsltp2OldMeter, 67);
        sViewsWithIds.put(R.id.tvNewMeterDetailsOldMeter, 68);
        sViewsWithIds.put(R.id.iv_drop_downltpOldMeter, 69);
        sViewsWithIds.put(R.id.el_consumer_detailsltpOldMeter, 70);
        sViewsWithIds.put(R.id.MeterNoOldMeter, 71);
        sViewsWithIds.put(R.id.meterNumberTVOldMeter, 72);
        sViewsWithIds.put(R.id.eddNewMeterltptwoOldMeter, 73);
        sViewsWithIds.put(R.id.rl_ReadingOldMeter, 74);
        sViewsWithIds.put(R.id.btnReadingltpOldMeter, 75);
        sViewsWithIds.put(R.id.rl_Optical_old1, 76);
        sViewsWithIds.put(R.id.btnOptical_old, 77);
        sViewsWithIds.put(R.id.rl_Manual_old1, 78);
        sViewsWithIds.put(R.id.btnManualtp_old, 79);
        sViewsWithIds.put(R.id.layout2OldMeter, 80);
        sViewsWithIds.put(R.id.tvReadingOldMeter, 81);
        sViewsWithIds.put(R.id.layout3OldMeter, 82);
        sViewsWithIds.put(R.id.kwhOldMeter, 83);
        sViewsWithIds.put(R.id.kwhReadingOldMeter, 84);
        sViewsWithIds.put(R.id.layout4OldMeter, 85);
        sViewsWithIds.put(R.id.tvKVA06TO22OldMeter, 86);
        sViewsWithIds.put(R.id.tvKVA06TO22ReadingOldMeter, 87);
        sViewsWithIds.put(R.id.layout5OldMeter, 88);
        sViewsWithIds.put(R.id.RKVAHLAGOldMeter, 89);
        sViewsWithIds.put(R.id.RKVAHLAGReadingOldMeter, 90);
        sViewsWithIds.put(R.id.layout6OldMeter, 91);
        sViewsWithIds.put(R.id.tvRKVAHLEADOldMeter, 92);
        sViewsWithIds.put(R.id.tvRKVAHLEADReadingOldMeter, 93);
        sViewsWithIds.put(R.id.layout7OldMeter, 94);
        sViewsWithIds.put(R.id.tvKWHImportOldMeter, 95);
        sViewsWithIds.put(R.id.layout8OldMeter, 96);
        sViewsWithIds.put(R.id.TOD0106to09HrsOldMeter, 97);
        sViewsWithIds.put(R.id.TOD0106to09HrsReadingOldMeter, 98);
        sViewsWithIds.put(R.id.layout10OldMeter, 99);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsOldMeter, 100);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsReadingOldMeter, 101);
        sViewsWithIds.put(R.id.layout11OldMeter, 102);
        sViewsWithIds.put(R.id.TOD0312to18HrsOldMeter, 103);
        sViewsWithIds.put(R.id.TOD0312to18HrsReadingOldMeter, 104);
        sViewsWithIds.put(R.id.layout12OldMeter, 105);
        sViewsWithIds.put(R.id.TOD0418to22HrsOldMeter, 106);
        sViewsWithIds.put(R.id.TOD0418to22HrsReadingOldMeter, 107);
        sViewsWithIds.put(R.id.layout13OldMeter, 108);
        sViewsWithIds.put(R.id.TOD0522to06HrsOldMeter, 109);
        sViewsWithIds.put(R.id.TOD0522to06HrsReadingOldMeter, 110);
        sViewsWithIds.put(R.id.layout14OldMeter, 111);
        sViewsWithIds.put(R.id.tvKWHExportOldMeter, 112);
        sViewsWithIds.put(R.id.layout15OldMeter, 113);
        sViewsWithIds.put(R.id.TOD0106to09HrsExportOldMeter, 114);
        sViewsWithIds.put(R.id.TOD0106to09HrsExportReadingOldMeter, 115);
        sViewsWithIds.put(R.id.layout16OldMeter, 116);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsExportOldMeter, 117);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsExportReadingOldMeter, 118);
        sViewsWithIds.put(R.id.layout17OldMeter, 119);
        sViewsWithIds.put(R.id.TOD0312to18HrsExportOldMeter, 120);
        sViewsWithIds.put(R.id.TOD0312to18HrsExportReadingOldMeter, 121);
        sViewsWithIds.put(R.id.layout18OldMeter, 122);
        // Slots 143 to 148 cover load details, ending with the TableLayout at 148 that the
        // constructor passes as a table view.
        sViewsWithIds.put(R.id.TOD0418to22HrsExportOldMeter, 123);
        sViewsWithIds.put(R.id.TOD0418to22HrsExportReadingOldMeter, 124);
        sViewsWithIds.put(R.id.layout19OldMeter, 125);
        sViewsWithIds.put(R.id.TOD0522to06HrsExportOldMeter, 126);
        sViewsWithIds.put(R.id.TOD0522to06HrsExportReadingOldMeter, 127);
        sViewsWithIds.put(R.id.layout20OldMeter, 128);
        sViewsWithIds.put(R.id.tvDemandRegistersOldMeter, 129);
        sViewsWithIds.put(R.id.layout21OldMeter, 130);
        // Slots 151 to 159 hold seal entries; 153, 156 and 159 are cast to BarcodeEditText, not
        // plain EditText.
        sViewsWithIds.put(R.id.KVA22to06HrsOldMeter, 131);
        sViewsWithIds.put(R.id.KVA22to06HrsReadingOldMeter, 132);
        sViewsWithIds.put(R.id.layout22OldMeter, 133);
        sViewsWithIds.put(R.id.tvKW24HrsOldMeter, 134);
        sViewsWithIds.put(R.id.tvKW24HrsReadingOldMeter, 135);
        sViewsWithIds.put(R.id.layout23OldMeter, 136);
        sViewsWithIds.put(R.id.KVA24HrsOldMeter, 137);
        sViewsWithIds.put(R.id.KVA24HrsReadingOldMeter, 138);
        sViewsWithIds.put(R.id.KWHEX24HrsOldMeter, 139);
        sViewsWithIds.put(R.id.KWHEX24HrsReadingOldMeter, 140);
        sViewsWithIds.put(R.id.KWEX24HrsOldMeter, 141);
        sViewsWithIds.put(R.id.KWEXX24HrsReadingOldMeter, 142);
        sViewsWithIds.put(R.id.llLoadDetailsltp, 143);
        sViewsWithIds.put(R.id.tvdLoadDetails, 144);
        sViewsWithIds.put(R.id.spnLoadDetailsltp, 145);
        sViewsWithIds.put(R.id.et_quantityltp, 146);
        sViewsWithIds.put(R.id.btn_add_qttltp, 147);
        sViewsWithIds.put(R.id.loadTableLayoutltp, 148);
        sViewsWithIds.put(R.id.llSealDetailsltp2, 149);
        sViewsWithIds.put(R.id.tvdSealDetails, 150);
        sViewsWithIds.put(R.id.hologram_sealltp2, 151);
        sViewsWithIds.put(R.id.eddSealNoltp2, 152);
        sViewsWithIds.put(R.id.et_terminal_coverltp2, 153);
        sViewsWithIds.put(R.id.llholog1, 154);
        sViewsWithIds.put(R.id.tv_holog1, 155);
        sViewsWithIds.put(R.id.et_holog1, 156);
        sViewsWithIds.put(R.id.llholog2, 157);
        sViewsWithIds.put(R.id.tv_holog2, 158);
        sViewsWithIds.put(R.id.et_holog2, 159);
        sViewsWithIds.put(R.id.llPurposeCon, 160);
        sViewsWithIds.put(R.id.txtPurposeCon, 161);
        // Slot 182 is cast to the custom MultiSelectionSpinner rather than android.widget.Spinner,
        // so the view in the layout must be of that type.
        sViewsWithIds.put(R.id.spnPurposeCon, 162);
        sViewsWithIds.put(R.id.llStructType, 163);
        sViewsWithIds.put(R.id.txtStructType, 164);
        sViewsWithIds.put(R.id.spnStructType, 165);
        sViewsWithIds.put(R.id.llStructTypeOtherltp, 166);
        sViewsWithIds.put(R.id.et_struct_type_otherltp, 167);
        sViewsWithIds.put(R.id.cb_is_meter_interchangedltp, 168);
        sViewsWithIds.put(R.id.ll_meter_found_interchangedltp, 169);
        sViewsWithIds.put(R.id.et_interchanged_meter_noltp, 170);
        sViewsWithIds.put(R.id.ll_interchanged_ca_no, 171);
        sViewsWithIds.put(R.id.et_interchanged_ca_noltp, 172);
        sViewsWithIds.put(R.id.llActivity_site, 173);
        sViewsWithIds.put(R.id.sp_action_on_sitezsip, 174);
        sViewsWithIds.put(R.id.ll_activity_on_siteltp, 175);
        sViewsWithIds.put(R.id.tv_activity_on_site, 176);
        // Slots 197 and 198 are the app bar and toolbar, cast to AppBarLayout and Toolbar.
        sViewsWithIds.put(R.id.sp_activity_at_sitezsip, 177);
        sViewsWithIds.put(R.id.ll_additional_remarksltp, 178);
        sViewsWithIds.put(R.id.et_additional_remarksltp, 179);
        sViewsWithIds.put(R.id.llAbnormalities, 180);
        sViewsWithIds.put(R.id.tvdAbnormalities, 181);
        sViewsWithIds.put(R.id.spnAbnormalities, 182);
        sViewsWithIds.put(R.id.ll_easycheck_remarks, 183);
        // The last slot, 204, is cast to a plain android.view.View, so any view type is accepted
        // there.
        sViewsWithIds.put(R.id.ll_easycheck, 184);
        sViewsWithIds.put(R.id.et_easycheck_result, 185);
        sViewsWithIds.put(R.id.ll_sp_remarks, 186);
        sViewsWithIds.put(R.id.sp_remarks, 187);
        sViewsWithIds.put(R.id.btn_fetech_details, 188);
        sViewsWithIds.put(R.id.txtCustomerNamezsip, 189);
        sViewsWithIds.put(R.id.edt_contactNumber, 190);
        sViewsWithIds.put(R.id.edt_contactMailId, 191);
        sViewsWithIds.put(R.id.lldSignature, 192);
        sViewsWithIds.put(R.id.tvdPreviousMeterDetails, 193);
        sViewsWithIds.put(R.id.ac_imageview, 194);
        sViewsWithIds.put(R.id.ll_photos, 195);
        sViewsWithIds.put(R.id.rv_rcv_photos, 196);
        sViewsWithIds.put(R.id.incAppbarzsip, 197);
        sViewsWithIds.put(R.id.toolbarzsip, 198);
        sViewsWithIds.put(R.id.fab_signzsip, 199);
        sViewsWithIds.put(R.id.lvInfoltp, 200);
        sViewsWithIds.put(R.id.lvdistanceInfoltp, 201);
        sViewsWithIds.put(R.id.tvDistanceltp, 202);
        sViewsWithIds.put(R.id.tv_order_typeltp, 203);
        sViewsWithIds.put(R.id.view_order_type_triangleltp, 204);
    }
    /**
     * The root RelativeLayout from slot 0. The superclass has no field for it, so it is kept here
     * only to clear its tag.
     */
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Public entry point: maps the inflated root into a 205-slot array using both static tables,
     * then hands that array to the private constructor.
     */
    public ActivityIncDetailsZsipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count 205 must match the IncludedLayouts size; a smaller count would leave high
        // slots like 204 out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 205, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and splits it into typed views; it must run after mapBindings
     * because every cast reads a slot that mapBindings set.
     */
    private ActivityIncDetailsZsipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 2 is the number of observed local fields, here the two child bindings.
        // onFieldChange uses ids 0 and 1 for them. The casts after it follow the superclass's
        // parameter order, not slot order, so each position must keep its slot.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[131]
            , (android.widget.EditText) bindings[132]
            , (android.widget.TextView) bindings[137]
            , (android.widget.EditText) bindings[138]
            , (android.widget.TextView) bindings[141]
            , (android.widget.EditText) bindings[142]
            , (android.widget.TextView) bindings[139]
            , (android.widget.EditText) bindings[140]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.TextView) bindings[89]
            , (android.widget.EditText) bindings[90]
            , (android.widget.TextView) bindings[114]
            , (android.widget.EditText) bindings[115]
            , (android.widget.TextView) bindings[97]
            , (android.widget.EditText) bindings[98]
            , (android.widget.TextView) bindings[120]
            , (android.widget.EditText) bindings[121]
            , (android.widget.TextView) bindings[103]
            , (android.widget.EditText) bindings[104]
            , (android.widget.TextView) bindings[123]
            , (android.widget.EditText) bindings[124]
            , (android.widget.TextView) bindings[106]
            , (android.widget.EditText) bindings[107]
            , (android.widget.TextView) bindings[126]
            , (android.widget.EditText) bindings[127]
            , (android.widget.TextView) bindings[109]
            , (android.widget.EditText) bindings[110]
            , (android.widget.ImageView) bindings[194]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Button) bindings[147]
            , (android.widget.Button) bindings[188]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[79]
            , (android.widget.Button) bindings[77]
            , (android.widget.Button) bindings[75]
            , (android.widget.Button) bindings[56]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.CheckBox) bindings[63]
            , (android.widget.CheckBox) bindings[168]
            , (android.widget.CheckBox) bindings[66]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.EditText) bindings[73]
            , (android.widget.EditText) bindings[152]
            , (android.widget.EditText) bindings[191]
            , (android.widget.EditText) bindings[190]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[70]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[10]
            , (android.widget.EditText) bindings[179]
            , (android.widget.EditText) bindings[185]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[156]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[159]
            , (android.widget.EditText) bindings[172]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[170]
            , (android.widget.EditText) bindings[146]
            , (android.widget.EditText) bindings[64]
            , (android.widget.EditText) bindings[167]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[153]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[199]
            , (android.widget.LinearLayout) bindings[151]
            , (com.google.android.material.appbar.AppBarLayout) bindings[197]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[83]
            , (android.widget.EditText) bindings[84]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.LinearLayout) bindings[102]
            , (android.widget.RelativeLayout) bindings[105]
            , (android.widget.LinearLayout) bindings[108]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[113]
            , (android.widget.RelativeLayout) bindings[116]
            , (android.widget.LinearLayout) bindings[119]
            , (android.widget.RelativeLayout) bindings[122]
            , (android.widget.LinearLayout) bindings[125]
            , (android.widget.LinearLayout) bindings[128]
            , (android.widget.LinearLayout) bindings[130]
            , (android.widget.RelativeLayout) bindings[133]
            , (android.widget.LinearLayout) bindings[136]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.RelativeLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.RelativeLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[96]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.peltavel.easegis.databinding.LayoutSiteActivityBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[180]
            , (android.widget.LinearLayout) bindings[175]
            , (android.widget.LinearLayout) bindings[173]
            , (android.widget.LinearLayout) bindings[178]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[184]
            , (android.widget.LinearLayout) bindings[183]
            , (android.widget.LinearLayout) bindings[171]
            , (android.widget.LinearLayout) bindings[143]
            , (android.widget.LinearLayout) bindings[169]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[195]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[160]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[149]
            , (android.widget.LinearLayout) bindings[186]
            , (android.widget.LinearLayout) bindings[163]
            , (android.widget.LinearLayout) bindings[166]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[192]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[154]
            , (android.widget.LinearLayout) bindings[157]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TableLayout) bindings[148]
            , (android.widget.LinearLayout) bindings[200]
            , (android.widget.LinearLayout) bindings[201]
            , (android.widget.TextView) bindings[72]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[67]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[78]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[74]
            , (android.widget.RelativeLayout) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[196]
            , (android.widget.Spinner) bindings[174]
            , (android.widget.Spinner) bindings[177]
            , (android.widget.Spinner) bindings[58]
            , (android.widget.Spinner) bindings[187]
            , (com.peltavel.easegis.ltptwo.adapter.MultiSelectionSpinner) bindings[182]
            , (android.widget.Spinner) bindings[145]
            , (android.widget.Spinner) bindings[162]
            , (android.widget.Spinner) bindings[165]
            , (androidx.appcompat.widget.Toolbar) bindings[198]
            , (android.widget.TextView) bindings[176]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[202]
            , (android.widget.TextView) bindings[155]
            , (android.widget.TextView) bindings[158]
            , (android.widget.TextView) bindings[86]
            , (android.widget.EditText) bindings[87]
            , (android.widget.TextView) bindings[134]
            , (android.widget.EditText) bindings[135]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[203]
            , (android.widget.TextView) bindings[92]
            , (android.widget.EditText) bindings[93]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[117]
            , (android.widget.EditText) bindings[118]
            , (android.widget.TextView) bindings[100]
            , (android.widget.EditText) bindings[101]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[181]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[144]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[193]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[150]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[189]
            , (android.widget.TextView) bindings[161]
            , (android.widget.TextView) bindings[164]
            , (android.view.View) bindings[204]
            , (com.peltavel.easegis.databinding.OldvoltageBinding) bindings[3]
            );
        // Registers the site-activity child so its change reports reach onFieldChange as local
        // field id 0 and its lifecycle follows this binding.
        setContainedBinding(this.layoutSiteActivity);
        // Clears the tag that data binding used to find this view, so the tag holds no leftover
        // lookup value after mapping.
        this.linearStartJobContentltp.setTag(null);
        // Slot 0 is the root view that mapBindings was given, cast here to the layout's top-level
        // type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag below stores this binding on the root.
        this.mboundView0.setTag(null);
        // Clears the lookup tag on this container in the same way as the other tagged views.
        this.rlCustomerDetailsltpOldMeter.setTag(null);
        // Registers the oldvoltage child so its changes arrive as local field id 1 and set bit
        // 0x2.
        setContainedBinding(this.voltageOldLayout);
        // Stores this binding on the root view so later lookups from the root return this instance
        // instead of building a new one.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so both children bind even if
        // nothing else changes.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and both children. The children are invalidated here
     * because this binding's own flag does not reach inside them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it in, which clears bits 0x1 and 0x2. Any nonzero
                // value is enough for hasPendingBindings to return true.
                mDirtyFlags = 0x4L;
        }
        // Each child is invalidated directly, so its own pending state is set and
        // executeBindingsOn below will run it.
        voltageOldLayout.invalidateAll();
        layoutSiteActivity.invalidateAll();
        // Schedules executeBindings for a later frame instead of binding now.
        requestRebind();
    }

    /**
     * True when this binding or either child has work queued. The checks stop at the first true,
     * so the cheapest local check comes first.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flags, so a
            // half-finished clear is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Runs outside the lock because the child keeps its own state. For example, a child with
        // dirty flags reports true even after this binding's flags reach 0.
        if (voltageOldLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutSiteActivity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes one owner to this binding and to both children so all three observe data on the same
     * lifecycle; the superclass call comes first to set this binding's own owner.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        voltageOldLayout.setLifecycleOwner(lifecycleOwner);
        layoutSiteActivity.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sends a change report to the handler for the child it came from. localFieldId is the
     * registration index of that child, and the return value tells the caller whether a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Id 0 is the site-activity child registered first by setContainedBinding, so the
            // object is cast to that binding type.
            case 0 :
                return onChangeLayoutSiteActivity((com.peltavel.easegis.databinding.LayoutSiteActivityBinding) object, fieldId);
            // Id 1 is the oldvoltage child, registered second.
            case 1 :
                return onChangeVoltageOldLayout((com.peltavel.easegis.databinding.OldvoltageBinding) object, fieldId);
        }
        // Any other local id is not observed here, so no rebind is requested.
        return false;
    }
    /**
     * Only field id 0 from the child counts as a change here; any other field id returns false and
     * leaves the flags alone.
     */
    private boolean onChangeLayoutSiteActivity(com.peltavel.easegis.databinding.LayoutSiteActivityBinding LayoutSiteActivity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // OR keeps bits set by the other child. For example, flags of 0x2 become
                        // 0x3 after this line.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true asks the framework to schedule a rebind for the new dirty bit.
                return true;
            }
        }
        // A field id other than 0 needs no rebind from this binding.
        return false;
    }
    /**
     * Same rule as the site-activity handler, but it marks bit 0x2 for the oldvoltage child.
     */
    private boolean onChangeVoltageOldLayout(com.peltavel.easegis.databinding.OldvoltageBinding VoltageOldLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Sets only bit 0x2. If flags were 0x4 after invalidateAll, they become
                        // 0x6.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Has no views of its own to fill, so binding here means clearing the local flags and then
     * binding both children.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run. A change that arrives during their
            // binding sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Binds the oldvoltage child now if it has pending work, so its views are current when
        // this call returns.
        executeBindingsOn(voltageOldLayout);
        // The site-activity child is bound after the oldvoltage child; the two do not depend on
        // each other's results.
        executeBindingsOn(layoutSiteActivity);
    }

    /**
     * No variable is stored for any id, and every call returns true whatever id or value it is
     * given.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSiteActivity
        flag 1 (0x2L): voltageOldLayout
    flag mapping end*/
}
