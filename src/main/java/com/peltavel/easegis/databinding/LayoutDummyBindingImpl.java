/*
 * Connects one screen's view tree to typed view references. A static table gives each view id and
 * each of three included layouts a slot in a 238-entry array. The constructor fills that array
 * with mapBindings and passes the typed views to LayoutDummyBinding. The rest of the class keeps
 * the three included bindings in step with this one. Shared state is a single dirty-flag long,
 * locked on this, with one bit per included binding and one for a full invalidate. A change notice
 * from an include sets its bit through onFieldChange, invalidateAll and requestRebind schedule a
 * pass, and executeBindings clears the bits and runs each include's bindings, writing nothing to
 * this layout's own views.
 */
package com.peltavel.easegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltavel.easegis.BR;
import com.peltavel.easegis.R;

/**
 * Keeps only mboundView1 and the dirty flags itself; every other view reference is handed to
 * LayoutDummyBinding's constructor, so code outside reaches those views through the parent's
 * fields.
 */
public class LayoutDummyBindingImpl extends LayoutDummyBinding  {

    /**
     * Records which slots are containers of included layouts and where each include's binding is
     * stored; it is built once in the static block and read by mapBindings on every construction.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the array slot that mapBindings fills with that view; ids absent from this
     * map are not looked up by id at all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 238 must equal the count passed to mapBindings in the public constructor, one entry
        // for each slot 0 through 237, the highest slot used below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(238);
        // The view in slot 1 contains one include, layout_site_activity, whose binding goes to
        // slot 6; the three arrays are parallel, so the tag name, target slot and layout id at
        // each position must describe the same include.
        sIncludes.setIncludes(1, 
            new String[] {"layout_site_activity"},
            new int[] {6},
            new int[] {R.layout.layout_site_activity});
        // Slot 2 contains the oldvoltage include, whose binding lands in slot 4 and is later cast
        // to OldvoltageBinding in the constructor.
        sIncludes.setIncludes(2, 
            new String[] {"oldvoltage"},
            new int[] {4},
            new int[] {R.layout.oldvoltage});
        // Slot 3 contains the voltage include, whose binding lands in slot 5 and is cast to
        // VoltageBinding; slots 4 to 6 thus hold bindings, not views.
        sIncludes.setIncludes(3, 
            new String[] {"voltage"},
            new int[] {5},
            new int[] {R.layout.voltage});
        // Slots 7 through 237, 231 in all, are found by id; slots 0 to 3 are reached by their
        // binding tags and 4 to 6 through sIncludes, which is why none of them appear here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each pair fixes a slot whose cast in the constructor must match the view's type:
        // layout36 goes to slot 7, and bindings[7] is passed as a LinearLayout, so changing that
        // view's class in the layout makes the cast throw ClassCastException.
        sViewsWithIds.put(R.id.layout36, 7);
        sViewsWithIds.put(R.id.spinner_pendingltp, 8);
        sViewsWithIds.put(R.id.rl_customer_detailsltp2OldMeter, 9);
        sViewsWithIds.put(R.id.tvNewMeterDetailsOldMeter, 10);
        sViewsWithIds.put(R.id.iv_drop_downltpOldMeter, 11);
        sViewsWithIds.put(R.id.el_consumer_detailsltpOldMeter, 12);
        sViewsWithIds.put(R.id.MeterNoOldMeter, 13);
        sViewsWithIds.put(R.id.meterNumberTVOldMeter, 14);
        sViewsWithIds.put(R.id.eddNewMeterltptwoOldMeter, 15);
        sViewsWithIds.put(R.id.rl_ReadingOldMeter, 16);
        sViewsWithIds.put(R.id.btnReadingltpOldMeter, 17);
        sViewsWithIds.put(R.id.rl_Optical_old1, 18);
        sViewsWithIds.put(R.id.btnOptical_old, 19);
        sViewsWithIds.put(R.id.rl_Manual_old1, 20);
        sViewsWithIds.put(R.id.btnManualtp_old, 21);
        sViewsWithIds.put(R.id.layout2OldMeter, 22);
        sViewsWithIds.put(R.id.tvReadingOldMeter, 23);
        sViewsWithIds.put(R.id.layout3OldMeter, 24);
        sViewsWithIds.put(R.id.kwhOldMeter, 25);
        sViewsWithIds.put(R.id.kwhReadingOldMeter, 26);
        sViewsWithIds.put(R.id.layout4OldMeter, 27);
        sViewsWithIds.put(R.id.tvKVA06TO22OldMeter, 28);
        sViewsWithIds.put(R.id.tvKVA06TO22ReadingOldMeter, 29);
        sViewsWithIds.put(R.id.layout5OldMeter, 30);
        sViewsWithIds.put(R.id.RKVAHLAGOldMeter, 31);
        sViewsWithIds.put(R.id.RKVAHLAGReadingOldMeter, 32);
        sViewsWithIds.put(R.id.layout6OldMeter, 33);
        sViewsWithIds.put(R.id.tvRKVAHLEADOldMeter, 34);
        sViewsWithIds.put(R.id.tvRKVAHLEADReadingOldMeter, 35);
        sViewsWithIds.put(R.id.layout7OldMeter, 36);
        sViewsWithIds.put(R.id.tvKWHImportOldMeter, 37);
        sViewsWithIds.put(R.id.layout8OldMeter, 38);
        sViewsWithIds.put(R.id.TOD0106to09HrsOldMeter, 39);
        sViewsWithIds.put(R.id.TOD0106to09HrsReadingOldMeter, 40);
        sViewsWithIds.put(R.id.layout10OldMeter, 41);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsOldMeter, 42);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsReadingOldMeter, 43);
        sViewsWithIds.put(R.id.layout11OldMeter, 44);
        sViewsWithIds.put(R.id.TOD0312to18HrsOldMeter, 45);
        sViewsWithIds.put(R.id.TOD0312to18HrsReadingOldMeter, 46);
        sViewsWithIds.put(R.id.layout12OldMeter, 47);
        sViewsWithIds.put(R.id.TOD0418to22HrsOldMeter, 48);
        sViewsWithIds.put(R.id.TOD0418to22HrsReadingOldMeter, 49);
        sViewsWithIds.put(R.id.layout13OldMeter, 50);
        sViewsWithIds.put(R.id.TOD0522to06HrsOldMeter, 51);
        sViewsWithIds.put(R.id.TOD0522to06HrsReadingOldMeter, 52);
        sViewsWithIds.put(R.id.layout14OldMeter, 53);
        sViewsWithIds.put(R.id.tvKWHExportOldMeter, 54);
        sViewsWithIds.put(R.id.layout15OldMeter, 55);
        sViewsWithIds.put(R.id.TOD0106to09HrsExportOldMeter, 56);
        sViewsWithIds.put(R.id.TOD0106to09HrsExportReadingOldMeter, 57);
        sViewsWithIds.put(R.id.layout16OldMeter, 58);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsExportOldMeter, 59);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsExportReadingOldMeter, 60);
        sViewsWithIds.put(R.id.layout17OldMeter, 61);
        sViewsWithIds.put(R.id.TOD0312to18HrsExportOldMeter, 62);
        sViewsWithIds.put(R.id.TOD0312to18HrsExportReadingOldMeter, 63);
        sViewsWithIds.put(R.id.layout18OldMeter, 64);
        sViewsWithIds.put(R.id.TOD0418to22HrsExportOldMeter, 65);
        sViewsWithIds.put(R.id.TOD0418to22HrsExportReadingOldMeter, 66);
        sViewsWithIds.put(R.id.layout19OldMeter, 67);
        sViewsWithIds.put(R.id.TOD0522to06HrsExportOldMeter, 68);
        sViewsWithIds.put(R.id.TOD0522to06HrsExportReadingOldMeter, 69);
        sViewsWithIds.put(R.id.layout20OldMeter, 70);
        sViewsWithIds.put(R.id.tvDemandRegistersOldMeter, 71);
        sViewsWithIds.put(R.id.layout21OldMeter, 72);
        sViewsWithIds.put(R.id.KVA22to06HrsOldMeter, 73);
        sViewsWithIds.put(R.id.KVA22to06HrsReadingOldMeter, 74);
        sViewsWithIds.put(R.id.layout22OldMeter, 75);
        sViewsWithIds.put(R.id.tvKW24HrsOldMeter, 76);
        sViewsWithIds.put(R.id.tvKW24HrsReadingOldMeter, 77);
        sViewsWithIds.put(R.id.layout23OldMeter, 78);
        sViewsWithIds.put(R.id.KVA24HrsOldMeter, 79);
        sViewsWithIds.put(R.id.KVA24HrsReadingOldMeter, 80);
        sViewsWithIds.put(R.id.KWHEX24HrsOldMeter, 81);
        sViewsWithIds.put(R.id.KWHEX24HrsReadingOldMeter, 82);
        sViewsWithIds.put(R.id.KWEX24HrsOldMeter, 83);
        sViewsWithIds.put(R.id.KWEXX24HrsReadingOldMeter, 84);
        // From here the ids without the OldMeter suffix start at slot 85; the super call often
        // passes an entry from this range next to its OldMeter counterpart, e.g. bindings[147] for
        // KVA22to06Hrs followed by bindings[73] for KVA22to06HrsOldMeter.
        sViewsWithIds.put(R.id.rl_customer_detailsltp2, 85);
        sViewsWithIds.put(R.id.tvNewMeterDetails, 86);
        sViewsWithIds.put(R.id.iv_drop_downltp, 87);
        sViewsWithIds.put(R.id.el_consumer_detailsltp, 88);
        sViewsWithIds.put(R.id.MeterNo, 89);
        sViewsWithIds.put(R.id.meterNumberTV, 90);
        sViewsWithIds.put(R.id.eddNewMeterltptwo, 91);
        sViewsWithIds.put(R.id.Btn_Reading, 92);
        sViewsWithIds.put(R.id.btnReadingltp, 93);
        sViewsWithIds.put(R.id.Btn_Manual, 94);
        sViewsWithIds.put(R.id.btnManualtp, 95);
        sViewsWithIds.put(R.id.layout2, 96);
        sViewsWithIds.put(R.id.tvReading, 97);
        sViewsWithIds.put(R.id.layout3, 98);
        sViewsWithIds.put(R.id.kwh, 99);
        sViewsWithIds.put(R.id.kwhReadingNewMeter, 100);
        sViewsWithIds.put(R.id.layout4, 101);
        sViewsWithIds.put(R.id.tvKVA06TO22, 102);
        sViewsWithIds.put(R.id.tvKVA06TO22ReadingNewMeter, 103);
        sViewsWithIds.put(R.id.layout5, 104);
        sViewsWithIds.put(R.id.RKVAHLAG, 105);
        sViewsWithIds.put(R.id.RKVAHLAGReadingNewMeter, 106);
        sViewsWithIds.put(R.id.layout6, 107);
        sViewsWithIds.put(R.id.tvRKVAHLEAD, 108);
        sViewsWithIds.put(R.id.tvRKVAHLEADReadingNewMeter, 109);
        sViewsWithIds.put(R.id.layout7, 110);
        sViewsWithIds.put(R.id.tvKWHImport, 111);
        sViewsWithIds.put(R.id.layout8, 112);
        sViewsWithIds.put(R.id.TOD0106to09Hrs, 113);
        sViewsWithIds.put(R.id.TOD0106to09HrsReadingNewMeter, 114);
        sViewsWithIds.put(R.id.layout10, 115);
        sViewsWithIds.put(R.id.tvTOD0209to12Hrs, 116);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsReadingNewMeter, 117);
        sViewsWithIds.put(R.id.layout11, 118);
        sViewsWithIds.put(R.id.TOD0312to18Hrs, 119);
        sViewsWithIds.put(R.id.TOD0312to18HrsReadingNewMeter, 120);
        sViewsWithIds.put(R.id.layout12, 121);
        sViewsWithIds.put(R.id.TOD0418to22Hrs, 122);
        sViewsWithIds.put(R.id.TOD0418to22HrsReadingNewMeter, 123);
        sViewsWithIds.put(R.id.layout13, 124);
        sViewsWithIds.put(R.id.TOD0522to06Hrs, 125);
        sViewsWithIds.put(R.id.TOD0522to06HrsReadingNewMeter, 126);
        sViewsWithIds.put(R.id.layout14, 127);
        sViewsWithIds.put(R.id.tvKWHExport, 128);
        sViewsWithIds.put(R.id.layout15, 129);
        sViewsWithIds.put(R.id.TOD0106to09HrsExport, 130);
        sViewsWithIds.put(R.id.TOD0106to09HrsExportReadingNewMeter, 131);
        sViewsWithIds.put(R.id.layout16, 132);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsExport, 133);
        sViewsWithIds.put(R.id.tvTOD0209to12HrsExportReadingNewMeter, 134);
        sViewsWithIds.put(R.id.layout17, 135);
        sViewsWithIds.put(R.id.TOD0312to18HrsExport, 136);
        sViewsWithIds.put(R.id.TOD0312to18HrsExportReadingNewMeter, 137);
        sViewsWithIds.put(R.id.layout18, 138);
        sViewsWithIds.put(R.id.TOD0418to22HrsExport, 139);
        sViewsWithIds.put(R.id.TOD0418to22HrsExportReadingNewMeter, 140);
        sViewsWithIds.put(R.id.layout19, 141);
        sViewsWithIds.put(R.id.TOD0522to06HrsExport, 142);
        sViewsWithIds.put(R.id.TOD0522to06HrsExportReadingNewMeter, 143);
        sViewsWithIds.put(R.id.layout20, 144);
        sViewsWithIds.put(R.id.tvDemandRegisters, 145);
        sViewsWithIds.put(R.id.layout21, 146);
        sViewsWithIds.put(R.id.KVA22to06Hrs, 147);
        sViewsWithIds.put(R.id.KVA22to06HrsReadingNewMeter, 148);
        sViewsWithIds.put(R.id.layout22, 149);
        sViewsWithIds.put(R.id.tvKW24Hrs, 150);
        sViewsWithIds.put(R.id.tvKW24HrsReadingNewMeter, 151);
        sViewsWithIds.put(R.id.layout23, 152);
        sViewsWithIds.put(R.id.KVA24Hrs, 153);
        sViewsWithIds.put(R.id.KVA24HrsReadingNewMeter, 154);
        sViewsWithIds.put(R.id.KWHEX24HrsOldMeterNew, 155);
        sViewsWithIds.put(R.id.KWHEX24HrsReadingNewMeter, 156);
        sViewsWithIds.put(R.id.KWEX24HrsNewMeter, 157);
        sViewsWithIds.put(R.id.KWEXX24HrsReadingNewMeter, 158);
        sViewsWithIds.put(R.id.layout24, 159);
        // The remaining ids, from edtCheckForm at slot 160 on, have no OldMeter twin; several of
        // them are cast to BarcodeEditText rather than plain EditText in the constructor.
        sViewsWithIds.put(R.id.edtCheckForm, 160);
        sViewsWithIds.put(R.id.CTRelplaceQuaLL, 161);
        sViewsWithIds.put(R.id.tvCtReplaceQua, 162);
        sViewsWithIds.put(R.id.CTReplacementRG, 163);
        sViewsWithIds.put(R.id.RBnoAction, 164);
        sViewsWithIds.put(R.id.RBReplaceCT, 165);
        sViewsWithIds.put(R.id.linearNewOldCtInstall, 166);
        sViewsWithIds.put(R.id.tvOldCtinstallation, 167);
        sViewsWithIds.put(R.id.et_RPhCT_zdrp_old, 168);
        sViewsWithIds.put(R.id.et_YPhCT_zdrp_old, 169);
        sViewsWithIds.put(R.id.et_BPhCT_zdrp_old, 170);
        sViewsWithIds.put(R.id.et_NPhCT_zdrp_old, 171);
        sViewsWithIds.put(R.id.tvNewCtinstallation, 172);
        sViewsWithIds.put(R.id.spnRPhCT_zdrp_new, 173);
        sViewsWithIds.put(R.id.spnYPhCT_zdrp_new, 174);
        sViewsWithIds.put(R.id.spnBPhCT_zdrp_new, 175);
        sViewsWithIds.put(R.id.spnNPhCT_zdrp_new, 176);
        sViewsWithIds.put(R.id.layout26, 177);
        sViewsWithIds.put(R.id.tvCTValidation, 178);
        sViewsWithIds.put(R.id.etCTValidation, 179);
        sViewsWithIds.put(R.id.layout27, 180);
        sViewsWithIds.put(R.id.tvCT_Panel, 181);
        sViewsWithIds.put(R.id.rg_CT_Panel, 182);
        sViewsWithIds.put(R.id.rdCT, 183);
        sViewsWithIds.put(R.id.rdPanel, 184);
        sViewsWithIds.put(R.id.layout25, 185);
        sViewsWithIds.put(R.id.tvCtinstallation, 186);
        sViewsWithIds.put(R.id.CTLinearCT, 187);
        sViewsWithIds.put(R.id.linear_RPhCT_zdin, 188);
        sViewsWithIds.put(R.id.spnRPhCT_zdin, 189);
        sViewsWithIds.put(R.id.etRPhCT_zdin, 190);
        sViewsWithIds.put(R.id.linear_YPhCT_zdin, 191);
        sViewsWithIds.put(R.id.spnYPhCT_zdin, 192);
        sViewsWithIds.put(R.id.etYPhCT_zdin, 193);
        sViewsWithIds.put(R.id.linear_BPhCT_zdin, 194);
        sViewsWithIds.put(R.id.spnBPhCT_zdin, 195);
        sViewsWithIds.put(R.id.etBPhCT_zdin, 196);
        sViewsWithIds.put(R.id.linear_NPhCT_zdin, 197);
        sViewsWithIds.put(R.id.spnNPhCT_zdin, 198);
        sViewsWithIds.put(R.id.etNPhCT_zdin, 199);
        sViewsWithIds.put(R.id.linear_MF_zdin, 200);
        sViewsWithIds.put(R.id.spnMF_zdin, 201);
        sViewsWithIds.put(R.id.layout28, 202);
        sViewsWithIds.put(R.id.tvEnterNodedetails, 203);
        sViewsWithIds.put(R.id.spnEnterNodedetails, 204);
        sViewsWithIds.put(R.id.layout29, 205);
        sViewsWithIds.put(R.id.TvTappingno, 206);
        sViewsWithIds.put(R.id.et_EnterTappingNo, 207);
        sViewsWithIds.put(R.id.layout30, 208);
        sViewsWithIds.put(R.id.et_terminal_seal2, 209);
        sViewsWithIds.put(R.id.TTBseal, 210);
        sViewsWithIds.put(R.id.TvTTBseal, 211);
        sViewsWithIds.put(R.id.et_TTB_seal, 212);
        sViewsWithIds.put(R.id.reasonForReplaceLL, 213);
        sViewsWithIds.put(R.id.spinner_reasonPendingltp, 214);
        sViewsWithIds.put(R.id.layout31, 215);
        sViewsWithIds.put(R.id.spnPurposeConltp, 216);
        sViewsWithIds.put(R.id.layout32, 217);
        sViewsWithIds.put(R.id.tvdStructType, 218);
        sViewsWithIds.put(R.id.spnStructTypeltp, 219);
        sViewsWithIds.put(R.id.layout33, 220);
        sViewsWithIds.put(R.id.et_struct_type_otherltp, 221);
        sViewsWithIds.put(R.id.layout34, 222);
        sViewsWithIds.put(R.id.tvdOrderRemarksltp, 223);
        sViewsWithIds.put(R.id.eddOrderRemarksltp, 224);
        sViewsWithIds.put(R.id.layout35, 225);
        sViewsWithIds.put(R.id.tvdAdditional_Remark, 226);
        sViewsWithIds.put(R.id.eddAdditional_remarkltp, 227);
        sViewsWithIds.put(R.id.linearReplacementReason, 228);
        sViewsWithIds.put(R.id.spinner_rplcResn, 229);
        sViewsWithIds.put(R.id.layout37, 230);
        sViewsWithIds.put(R.id.ll_emailId, 231);
        sViewsWithIds.put(R.id.et_Emailid, 232);
        sViewsWithIds.put(R.id.rlCustomerContact, 233);
        sViewsWithIds.put(R.id.tvdCustomerContact, 234);
        sViewsWithIds.put(R.id.eddCustomerContactltp2, 235);
        sViewsWithIds.put(R.id.layout38, 236);
        // The last id takes slot 237, the top of the 238-slot range; adding a view needs a new
        // slot here, the count raised both where 238 is used, and a cast at the matching position
        // in the super call.
        sViewsWithIds.put(R.id.et_CustomerName, 237);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root once and fills a 238-slot array from view tags, sIncludes and
     * sViewsWithIds; the private constructor then reads typed views out of that array.
     */
    public LayoutDummyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built inside the this(...) argument because Java allows no statement before
        // a delegating constructor call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 238, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the already-filled array; every index read here must have been filled by
     * mapBindings, or the parent field gets null.
     */
    private LayoutDummyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed objects, matching localFieldId 0 to 2 in
        // onFieldChange. The casts must follow the parameter order of LayoutDummyBinding's
        // constructor, and each slot must hold a view of exactly the cast type. For example,
        // bindings[94] is the view with id Btn_Manual and is passed as a RelativeLayout.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[94]
            , (android.widget.RelativeLayout) bindings[92]
            , (android.widget.LinearLayout) bindings[187]
            , (android.widget.LinearLayout) bindings[161]
            , (android.widget.RadioGroup) bindings[163]
            , (android.widget.TextView) bindings[147]
            , (android.widget.TextView) bindings[73]
            , (android.widget.EditText) bindings[148]
            , (android.widget.EditText) bindings[74]
            , (android.widget.TextView) bindings[153]
            , (android.widget.TextView) bindings[79]
            , (android.widget.EditText) bindings[154]
            , (android.widget.EditText) bindings[80]
            , (android.widget.TextView) bindings[157]
            , (android.widget.TextView) bindings[83]
            , (android.widget.EditText) bindings[158]
            , (android.widget.EditText) bindings[84]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[155]
            , (android.widget.EditText) bindings[156]
            , (android.widget.EditText) bindings[82]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioButton) bindings[165]
            , (android.widget.RadioButton) bindings[164]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[106]
            , (android.widget.EditText) bindings[32]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[130]
            , (android.widget.TextView) bindings[56]
            , (android.widget.EditText) bindings[131]
            , (android.widget.EditText) bindings[57]
            , (android.widget.TextView) bindings[39]
            , (android.widget.EditText) bindings[114]
            , (android.widget.EditText) bindings[40]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[136]
            , (android.widget.TextView) bindings[62]
            , (android.widget.EditText) bindings[137]
            , (android.widget.EditText) bindings[63]
            , (android.widget.TextView) bindings[45]
            , (android.widget.EditText) bindings[120]
            , (android.widget.EditText) bindings[46]
            , (android.widget.TextView) bindings[122]
            , (android.widget.TextView) bindings[139]
            , (android.widget.TextView) bindings[65]
            , (android.widget.EditText) bindings[140]
            , (android.widget.EditText) bindings[66]
            , (android.widget.TextView) bindings[48]
            , (android.widget.EditText) bindings[123]
            , (android.widget.EditText) bindings[49]
            , (android.widget.TextView) bindings[125]
            , (android.widget.TextView) bindings[142]
            , (android.widget.TextView) bindings[68]
            , (android.widget.EditText) bindings[143]
            , (android.widget.EditText) bindings[69]
            , (android.widget.TextView) bindings[51]
            , (android.widget.EditText) bindings[126]
            , (android.widget.EditText) bindings[52]
            , (android.widget.LinearLayout) bindings[210]
            , (android.widget.TextView) bindings[211]
            , (android.widget.TextView) bindings[206]
            , (android.widget.Button) bindings[95]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[93]
            , (android.widget.Button) bindings[17]
            , (android.widget.EditText) bindings[227]
            , (android.widget.EditText) bindings[235]
            , (android.widget.EditText) bindings[91]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[224]
            , (android.widget.EditText) bindings[160]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[88]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[12]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[196]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[170]
            , (android.widget.EditText) bindings[179]
            , (android.widget.EditText) bindings[237]
            , (android.widget.EditText) bindings[232]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[207]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[199]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[171]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[190]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[168]
            , (android.widget.EditText) bindings[221]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[212]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[209]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[193]
            , (com.peltavel.easegis.common.barcode.BarcodeEditText) bindings[169]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[100]
            , (android.widget.EditText) bindings[26]
            , (android.widget.RelativeLayout) bindings[115]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[118]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[121]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[124]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[127]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[129]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[132]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[135]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[138]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[141]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[144]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[146]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[149]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[152]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[159]
            , (android.widget.LinearLayout) bindings[185]
            , (android.widget.LinearLayout) bindings[177]
            , (android.widget.LinearLayout) bindings[180]
            , (android.widget.LinearLayout) bindings[202]
            , (android.widget.LinearLayout) bindings[205]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.LinearLayout) bindings[208]
            , (android.widget.LinearLayout) bindings[215]
            , (android.widget.LinearLayout) bindings[217]
            , (android.widget.LinearLayout) bindings[220]
            , (android.widget.RelativeLayout) bindings[222]
            , (android.widget.RelativeLayout) bindings[225]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[230]
            , (android.widget.LinearLayout) bindings[236]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[101]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[104]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[107]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[110]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[112]
            , (android.widget.LinearLayout) bindings[38]
            , (com.peltavel.easegis.databinding.LayoutSiteActivityBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[194]
            , (android.widget.LinearLayout) bindings[200]
            , (android.widget.LinearLayout) bindings[197]
            , (android.widget.LinearLayout) bindings[166]
            , (android.widget.LinearLayout) bindings[188]
            , (android.widget.LinearLayout) bindings[228]
            , (android.widget.LinearLayout) bindings[191]
            , (android.widget.LinearLayout) bindings[231]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RadioButton) bindings[183]
            , (android.widget.RadioButton) bindings[184]
            , (android.widget.LinearLayout) bindings[213]
            , (android.widget.RadioGroup) bindings[182]
            , (android.widget.RelativeLayout) bindings[233]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[85]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[214]
            , (android.widget.Spinner) bindings[229]
            , (android.widget.Spinner) bindings[195]
            , (android.widget.Spinner) bindings[175]
            , (android.widget.Spinner) bindings[204]
            , (android.widget.Spinner) bindings[201]
            , (android.widget.Spinner) bindings[198]
            , (android.widget.Spinner) bindings[176]
            , (android.widget.Spinner) bindings[216]
            , (android.widget.Spinner) bindings[189]
            , (android.widget.Spinner) bindings[173]
            , (android.widget.Spinner) bindings[219]
            , (android.widget.Spinner) bindings[192]
            , (android.widget.Spinner) bindings[174]
            , (android.widget.TextView) bindings[181]
            , (android.widget.TextView) bindings[178]
            , (android.widget.TextView) bindings[162]
            , (android.widget.TextView) bindings[186]
            , (android.widget.TextView) bindings[145]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[203]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[103]
            , (android.widget.EditText) bindings[29]
            , (android.widget.TextView) bindings[150]
            , (android.widget.TextView) bindings[76]
            , (android.widget.EditText) bindings[151]
            , (android.widget.EditText) bindings[77]
            , (android.widget.TextView) bindings[128]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[172]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[167]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[34]
            , (android.widget.EditText) bindings[109]
            , (android.widget.EditText) bindings[35]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[116]
            , (android.widget.TextView) bindings[133]
            , (android.widget.TextView) bindings[59]
            , (android.widget.EditText) bindings[134]
            , (android.widget.EditText) bindings[60]
            , (android.widget.TextView) bindings[42]
            , (android.widget.EditText) bindings[117]
            , (android.widget.EditText) bindings[43]
            , (android.widget.TextView) bindings[226]
            , (android.widget.TextView) bindings[234]
            , (android.widget.TextView) bindings[223]
            , (android.widget.TextView) bindings[218]
            , (com.peltavel.easegis.databinding.VoltageBinding) bindings[5]
            , (com.peltavel.easegis.databinding.OldvoltageBinding) bindings[4]
            );
        // Links the included binding to this one as its container; the two voltage includes are
        // linked the same way below, and invalidateAll, hasPendingBindings, setLifecycleOwner and
        // executeBindings all dereference these three fields without a null check.
        setContainedBinding(this.layoutSiteActivity);
        // Slot 1 is the container named in sIncludes.setIncludes(1, ...), and bindings[1] is not
        // passed to the parent class, so this field is the only reference to it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slots 0 to 3 are not in sViewsWithIds, so mapBindings found them through their tags; the
        // tag is cleared once the view is mapped, as it is for the three fields below.
        this.mboundView1.setTag(null);
        this.rlCustomerDetailsltp.setTag(null);
        this.rlCustomerDetailsltpOldMeter.setTag(null);
        this.rlDummyMain.setTag(null);
        // Same linking as for layoutSiteActivity, for the two included voltage bindings stored in
        // slots 5 and 4.
        setContainedBinding(this.voltageLayout);
        setContainedBinding(this.voltageOldLayout);
        // Stores this binding as root's tag, so a later binding lookup on the same root view
        // returns this instance.
        setRootTag(root);
        // Forces a first full pass: bit 0x8 is set, all three includes are invalidated and a
        // rebind is scheduled, even though no variable is ever stored on this binding.
        invalidateAll();
    }

    /**
     * Replaces, not ORs, the dirty bits with 0x8, the bit the flag map lists as null, and then
     * invalidates each include directly. At construction this overwrites the all-ones initial
     * value of mDirtyFlags, so the first pass starts from 0x8, not from every bit set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidates each include so its own next pass rewrites all of its bindings; the order
        // old voltage, voltage, site activity matches executeBindings.
        voltageOldLayout.invalidateAll();
        voltageLayout.invalidateAll();
        layoutSiteActivity.invalidateAll();
        // Comes after the flag is set, so the pass it schedules finds pending work.
        requestRebind();
    }

    /**
     * Reports pending work when this binding's bits are nonzero or any of the three includes has
     * pending work, checking in that order and stopping at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        // Only the read of mDirtyFlags is inside the lock; the include checks that follow run
        // outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (voltageOldLayout.hasPendingBindings()) {
            return true;
        }
        if (voltageLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutSiteActivity.hasPendingBindings()) {
            return true;
        }
        // Reached only when all four checks come back empty, e.g. right after executeBindings has
        // run with no change notice since.
        return false;
    }

    /**
     * Nothing is stored; the method returns true for every variableId and every value, including
     * null, and requests no rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * super sets the owner on this binding first, then the same owner, which may be null, goes to
     * each of the three included bindings in turn.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        voltageOldLayout.setLifecycleOwner(lifecycleOwner);
        voltageLayout.setLifecycleOwner(lifecycleOwner);
        layoutSiteActivity.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change notice by localFieldId: 0 is layoutSiteActivity, 1 is voltageLayout and 2 is
     * voltageOldLayout, matching the 3 passed to the parent constructor and the flag map below. A
     * true result means the notice marked this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSiteActivity((com.peltavel.easegis.databinding.LayoutSiteActivityBinding) object, fieldId);
            case 1 :
                return onChangeVoltageLayout((com.peltavel.easegis.databinding.VoltageBinding) object, fieldId);
            case 2 :
                return onChangeVoltageOldLayout((com.peltavel.easegis.databinding.OldvoltageBinding) object, fieldId);
        }
        // Any localFieldId outside 0 to 2 is ignored and reports that no rebind is needed.
        return false;
    }
    /**
     * Only the BR._all field id marks bit 0x1 and returns true; any other fieldId returns false
     * and leaves the flags as they were. The binding parameter is not read.
     */
    private boolean onChangeLayoutSiteActivity(com.peltavel.easegis.databinding.LayoutSiteActivityBinding LayoutSiteActivity, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // OR keeps bits already set by other includes: with 0x2 pending, this
                        // leaves 0x3.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule as for the site activity include, but for bit 0x2; any fieldId other than BR._all
     * is ignored.
     */
    private boolean onChangeVoltageLayout(com.peltavel.easegis.databinding.VoltageBinding VoltageLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // With 0x1 already pending, the flags become 0x3; the lock keeps this
                        // update from racing with the reset in executeBindings.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule again for bit 0x4, the last of the three include bits.
     */
    private boolean onChangeVoltageOldLayout(com.peltavel.easegis.databinding.OldvoltageBinding VoltageOldLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // From 0 this gives 0x4, and a repeat notice still leaves 0x4, since OR
                        // with a set bit changes nothing.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one rebind pass: clears every flag under the lock, then executes each include's
     * bindings; no view of this layout itself is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the includes run, so a change notice arriving during the pass sets a
            // fresh bit that a later pass picks up instead of being wiped here.
            mDirtyFlags = 0;
        }
        // The includes run in the same order used by invalidateAll and setLifecycleOwner: old
        // voltage, voltage, then site activity.
        executeBindingsOn(voltageOldLayout);
        executeBindingsOn(voltageLayout);
        executeBindingsOn(layoutSiteActivity);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSiteActivity
        flag 1 (0x2L): voltageLayout
        flag 2 (0x4L): voltageOldLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
