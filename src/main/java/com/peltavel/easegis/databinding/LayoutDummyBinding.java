/*
 * Holds typed references to the views of the layout_dummy layout, so screen code can reach them as
 * fields instead of looking each one up by id. An instance comes from one of the static inflate
 * methods, which inflate the layout, or from bind, which wraps a view already inflated from it.
 * Every one of these paths ends in a ViewDataBinding call, and since this class is abstract, the
 * object returned is a subclass instance. The protected constructor copies each reference into a
 * public final field once, so the set of views never changes afterwards. Three fields hold other
 * binding objects rather than views.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.barcode.BarcodeEditText;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract, so any instance is a subclass object; the static factories at the bottom return one.
 * All fields are public and final, so callers read them directly but can never point one at a
 * different view after construction.
 */
public abstract class LayoutDummyBinding extends ViewDataBinding {
  /**
   * Both fields are RelativeLayout containers, not Buttons, so only View and ViewGroup methods
   * such as setOnClickListener or setVisibility are available on them without a cast.
   */
  @NonNull
  public final RelativeLayout BtnManual;

  @NonNull
  public final RelativeLayout BtnReading;

  /**
   * CTLinearCT and CTRelplaceQuaLL are plain LinearLayout containers; setting their visibility
   * affects whatever children the layout nests in them, since no child list is kept in this class.
   */
  @NonNull
  public final LinearLayout CTLinearCT;

  @NonNull
  public final LinearLayout CTRelplaceQuaLL;

  /**
   * A RadioGroup reports its choice through getCheckedRadioButtonId, which returns -1 while
   * nothing is checked, so a reader must handle that value before comparing it with a button id.
   * Which RadioButtons sit inside this group is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup CTReplacementRG;

  /**
   * Starts a four-field set sharing the stem KVA22to06Hrs: this TextView, the OldMeter TextView,
   * and the EditTexts ending ReadingNewMeter and ReadingOldMeter. Text read from either EditText
   * through getText can be blank, so any numeric parse has to handle that case.
   */
  @NonNull
  public final TextView KVA22to06Hrs;

  @NonNull
  public final TextView KVA22to06HrsOldMeter;

  @NonNull
  public final EditText KVA22to06HrsReadingNewMeter;

  @NonNull
  public final EditText KVA22to06HrsReadingOldMeter;

  /**
   * Same four-field shape as the KVA22to06Hrs set, with the stem KVA24Hrs. The members are
   * separate views, so setting text or visibility on one never touches its siblings.
   */
  @NonNull
  public final TextView KVA24Hrs;

  @NonNull
  public final TextView KVA24HrsOldMeter;

  @NonNull
  public final EditText KVA24HrsReadingNewMeter;

  @NonNull
  public final EditText KVA24HrsReadingOldMeter;

  /**
   * The stems here do not line up exactly: the TextViews are KWEX24HrsNewMeter and
   * KWEX24HrsOldMeter, while the EditTexts are spelled KWEXX24HrsReadingNewMeter and
   * KWEXX24HrsReadingOldMeter, so code has to use each exact spelling.
   */
  @NonNull
  public final TextView KWEX24HrsNewMeter;

  @NonNull
  public final TextView KWEX24HrsOldMeter;

  @NonNull
  public final EditText KWEXX24HrsReadingNewMeter;

  @NonNull
  public final EditText KWEXX24HrsReadingOldMeter;

  /**
   * A separate set from the KWEX fields: KWHEX24HrsOldMeter and KWHEX24HrsOldMeterNew are both
   * TextViews, and the two KWHEX24HrsReading fields are the EditTexts. Go by the declared type
   * rather than the suffix when choosing which field to read.
   */
  @NonNull
  public final TextView KWHEX24HrsOldMeter;

  @NonNull
  public final TextView KWHEX24HrsOldMeterNew;

  @NonNull
  public final EditText KWHEX24HrsReadingNewMeter;

  @NonNull
  public final EditText KWHEX24HrsReadingOldMeter;

  /**
   * MeterNo and MeterNoOldMeter are LinearLayout containers, not text fields, so getText is not
   * available on them and they carry no value of their own.
   */
  @NonNull
  public final LinearLayout MeterNo;

  @NonNull
  public final LinearLayout MeterNoOldMeter;

  /**
   * RBReplaceCT and RBnoAction are individual RadioButtons; isChecked on each gives its current
   * state as a boolean, independent of any group lookup.
   */
  @NonNull
  public final RadioButton RBReplaceCT;

  @NonNull
  public final RadioButton RBnoAction;

  /**
   * Four-field set with the stem RKVAHLAG, shaped like the KVA sets. The similarly named
   * tvRKVAHLEAD set further down is a distinct stem, with LEAD instead of LAG.
   */
  @NonNull
  public final TextView RKVAHLAG;

  @NonNull
  public final TextView RKVAHLAGOldMeter;

  @NonNull
  public final EditText RKVAHLAGReadingNewMeter;

  @NonNull
  public final EditText RKVAHLAGReadingOldMeter;

  /**
   * Starts the first of four eight-field sets, with stems TOD0106to09Hrs, TOD0312to18Hrs,
   * TOD0418to22Hrs and TOD0522to06Hrs; a fifth set, tvTOD0209to12Hrs, carries a tv prefix. Each
   * set has a TextView and an OldMeter TextView for the plain stem and for the Export stem, plus
   * ReadingNewMeter and ReadingOldMeter EditTexts for both.
   */
  @NonNull
  public final TextView TOD0106to09Hrs;

  @NonNull
  public final TextView TOD0106to09HrsExport;

  @NonNull
  public final TextView TOD0106to09HrsExportOldMeter;

  /**
   * The Export EditTexts are separate from the plain Reading ones, so the Export and plain values
   * for the same stem and the same meter side come from two different fields.
   */
  @NonNull
  public final EditText TOD0106to09HrsExportReadingNewMeter;

  @NonNull
  public final EditText TOD0106to09HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0106to09HrsOldMeter;

  @NonNull
  public final EditText TOD0106to09HrsReadingNewMeter;

  @NonNull
  public final EditText TOD0106to09HrsReadingOldMeter;

  /**
   * Same eight-field shape as the TOD0106to09Hrs set, with the stem TOD0312to18Hrs.
   */
  @NonNull
  public final TextView TOD0312to18Hrs;

  @NonNull
  public final TextView TOD0312to18HrsExport;

  @NonNull
  public final TextView TOD0312to18HrsExportOldMeter;

  @NonNull
  public final EditText TOD0312to18HrsExportReadingNewMeter;

  @NonNull
  public final EditText TOD0312to18HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0312to18HrsOldMeter;

  @NonNull
  public final EditText TOD0312to18HrsReadingNewMeter;

  @NonNull
  public final EditText TOD0312to18HrsReadingOldMeter;

  /**
   * Same eight-field shape, with the stem TOD0418to22Hrs. The EditTexts are non-null references,
   * but their text starts as whatever the layout gives them and may be empty.
   */
  @NonNull
  public final TextView TOD0418to22Hrs;

  @NonNull
  public final TextView TOD0418to22HrsExport;

  @NonNull
  public final TextView TOD0418to22HrsExportOldMeter;

  @NonNull
  public final EditText TOD0418to22HrsExportReadingNewMeter;

  @NonNull
  public final EditText TOD0418to22HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0418to22HrsOldMeter;

  @NonNull
  public final EditText TOD0418to22HrsReadingNewMeter;

  @NonNull
  public final EditText TOD0418to22HrsReadingOldMeter;

  /**
   * Same eight-field shape, with the stem TOD0522to06Hrs; this is the last of the four sets
   * without a tv prefix.
   */
  @NonNull
  public final TextView TOD0522to06Hrs;

  @NonNull
  public final TextView TOD0522to06HrsExport;

  @NonNull
  public final TextView TOD0522to06HrsExportOldMeter;

  @NonNull
  public final EditText TOD0522to06HrsExportReadingNewMeter;

  @NonNull
  public final EditText TOD0522to06HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0522to06HrsOldMeter;

  @NonNull
  public final EditText TOD0522to06HrsReadingNewMeter;

  @NonNull
  public final EditText TOD0522to06HrsReadingOldMeter;

  /**
   * TTBseal is a LinearLayout container, TvTTBseal a TextView, and etTTBSeal, further down, the
   * BarcodeEditText. The capital S in etTTBSeal differs from the container's spelling, and Java
   * names are case-sensitive.
   */
  @NonNull
  public final LinearLayout TTBseal;

  @NonNull
  public final TextView TvTTBseal;

  /**
   * TvTappingno is a TextView; the field sharing its stem for input is the BarcodeEditText
   * etEnterTappingNo.
   */
  @NonNull
  public final TextView TvTappingno;

  /**
   * Five Buttons. btnManualtpOld and btnOpticalOld share stems with the rlManualOld1 and
   * rlOpticalOld1 RelativeLayouts, but these are separate views, each with its own listener.
   */
  @NonNull
  public final Button btnManualtp;

  @NonNull
  public final Button btnManualtpOld;

  @NonNull
  public final Button btnOpticalOld;

  @NonNull
  public final Button btnReadingltp;

  @NonNull
  public final Button btnReadingltpOldMeter;

  /**
   * EditTexts with the edd prefix. Three of them share a stem with the tvd TextViews further down:
   * eddAdditionalRemarkltp with tvdAdditionalRemark, eddOrderRemarksltp with tvdOrderRemarksltp,
   * and eddCustomerContactltp2 with tvdCustomerContact.
   */
  @NonNull
  public final EditText eddAdditionalRemarkltp;

  @NonNull
  public final EditText eddCustomerContactltp2;

  /**
   * eddNewMeterltptwo and its OldMeter twin are two independent EditTexts, so clearing one leaves
   * the other's text as it was.
   */
  @NonNull
  public final EditText eddNewMeterltptwo;

  @NonNull
  public final EditText eddNewMeterltptwoOldMeter;

  @NonNull
  public final EditText eddOrderRemarksltp;

  /**
   * edtCheckForm is the only field with the edt prefix; it is a plain EditText like the edd
   * fields.
   */
  @NonNull
  public final EditText edtCheckForm;

  /**
   * Two ExpandableLayout views from the imported expandablelayout library, one plain and one
   * OldMeter. Their state is held in each view, so the two sides are expanded or collapsed
   * separately.
   */
  @NonNull
  public final ExpandableLayout elConsumerDetailsltp;

  @NonNull
  public final ExpandableLayout elConsumerDetailsltpOldMeter;

  /**
   * B, N, R and Y each get five fields: a BarcodeEditText named et…PhCTZdin, a BarcodeEditText
   * et…PhCTZdrpOld, a Spinner spn…PhCTZdin, a Spinner spn…PhCTZdrpNew and a LinearLayout
   * linear…PhCTZdin. The Zdin stem has both a text field and a Spinner, so code must say which of
   * the two it reads.
   */
  @NonNull
  public final BarcodeEditText etBPhCTZdin;

  /**
   * The drpOld fields are BarcodeEditTexts while the matching drpNew fields are Spinners, so the
   * Old side of this stem is read as text and the New side as a Spinner selection.
   */
  @NonNull
  public final BarcodeEditText etBPhCTZdrpOld;

  /**
   * etCTValidation is the EditText, and tvCTValidation, further down, is the TextView with the
   * same stem.
   */
  @NonNull
  public final EditText etCTValidation;

  /**
   * etCustomerName and etEmailid are plain EditTexts. llEmailId is the LinearLayout with the same
   * stem as etEmailid, so hiding that container is a separate step from clearing the field's text.
   */
  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etEmailid;

  /**
   * etEnterTappingNo is declared as BarcodeEditText rather than EditText, so members of that class
   * are usable on it without a cast.
   */
  @NonNull
  public final BarcodeEditText etEnterTappingNo;

  @NonNull
  public final BarcodeEditText etNPhCTZdin;

  @NonNull
  public final BarcodeEditText etNPhCTZdrpOld;

  @NonNull
  public final BarcodeEditText etRPhCTZdin;

  @NonNull
  public final BarcodeEditText etRPhCTZdrpOld;

  /**
   * etStructTypeOtherltp shares its stem with the Spinner spnStructTypeltp and the TextView
   * tvdStructType. The Spinner's selection and this field's text are independent values, and
   * nothing in this class links them.
   */
  @NonNull
  public final EditText etStructTypeOtherltp;

  /**
   * etTTBSeal and etTerminalSeal2 are typed as BarcodeEditText, so callers can use that class's
   * own members on them directly.
   */
  @NonNull
  public final BarcodeEditText etTTBSeal;

  @NonNull
  public final BarcodeEditText etTerminalSeal2;

  @NonNull
  public final BarcodeEditText etYPhCTZdin;

  @NonNull
  public final BarcodeEditText etYPhCTZdrpOld;

  /**
   * ImageView pair with the same ltp and ltpOldMeter endings as the ExpandableLayout fields; an
   * image change for one side is made on that side's own field.
   */
  @NonNull
  public final ImageView ivDropDownltp;

  @NonNull
  public final ImageView ivDropDownltpOldMeter;

  /**
   * Four-field set with the stem kwh: two TextViews, kwh and kwhOldMeter, and two EditTexts,
   * kwhReadingNewMeter and kwhReadingOldMeter.
   */
  @NonNull
  public final TextView kwh;

  @NonNull
  public final TextView kwhOldMeter;

  @NonNull
  public final EditText kwhReadingNewMeter;

  @NonNull
  public final EditText kwhReadingOldMeter;

  /**
   * Numbered containers: the numbers run from 2 to 8 and from 10 to 38, and the fields are ordered
   * as strings, so layout2 follows layout19. Each number from 2 to 8 and from 10 to 23 has an
   * OldMeter twin of the same class, RelativeLayout or LinearLayout.
   */
  @NonNull
  public final RelativeLayout layout10;

  @NonNull
  public final RelativeLayout layout10OldMeter;

  @NonNull
  public final LinearLayout layout11;

  @NonNull
  public final LinearLayout layout11OldMeter;

  @NonNull
  public final RelativeLayout layout12;

  @NonNull
  public final RelativeLayout layout12OldMeter;

  @NonNull
  public final LinearLayout layout13;

  @NonNull
  public final LinearLayout layout13OldMeter;

  @NonNull
  public final LinearLayout layout14;

  @NonNull
  public final LinearLayout layout14OldMeter;

  @NonNull
  public final LinearLayout layout15;

  @NonNull
  public final LinearLayout layout15OldMeter;

  @NonNull
  public final RelativeLayout layout16;

  @NonNull
  public final RelativeLayout layout16OldMeter;

  @NonNull
  public final LinearLayout layout17;

  @NonNull
  public final LinearLayout layout17OldMeter;

  @NonNull
  public final RelativeLayout layout18;

  @NonNull
  public final RelativeLayout layout18OldMeter;

  @NonNull
  public final LinearLayout layout19;

  @NonNull
  public final LinearLayout layout19OldMeter;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout20;

  @NonNull
  public final LinearLayout layout20OldMeter;

  @NonNull
  public final LinearLayout layout21;

  @NonNull
  public final LinearLayout layout21OldMeter;

  @NonNull
  public final RelativeLayout layout22;

  @NonNull
  public final RelativeLayout layout22OldMeter;

  @NonNull
  public final LinearLayout layout23;

  @NonNull
  public final LinearLayout layout23OldMeter;

  /**
   * layout24 through layout38 have no OldMeter twin; in that run, layout34 and layout35 are
   * RelativeLayouts and the rest are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layout24;

  @NonNull
  public final LinearLayout layout25;

  @NonNull
  public final LinearLayout layout26;

  @NonNull
  public final LinearLayout layout27;

  @NonNull
  public final LinearLayout layout28;

  @NonNull
  public final LinearLayout layout29;

  @NonNull
  public final LinearLayout layout2OldMeter;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout30;

  @NonNull
  public final LinearLayout layout31;

  @NonNull
  public final LinearLayout layout32;

  @NonNull
  public final LinearLayout layout33;

  @NonNull
  public final RelativeLayout layout34;

  @NonNull
  public final RelativeLayout layout35;

  @NonNull
  public final LinearLayout layout36;

  @NonNull
  public final LinearLayout layout37;

  @NonNull
  public final LinearLayout layout38;

  @NonNull
  public final LinearLayout layout3OldMeter;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final RelativeLayout layout4OldMeter;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layout5OldMeter;

  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final RelativeLayout layout6OldMeter;

  @NonNull
  public final LinearLayout layout7;

  @NonNull
  public final LinearLayout layout7OldMeter;

  @NonNull
  public final LinearLayout layout8;

  @NonNull
  public final LinearLayout layout8OldMeter;

  /**
   * Not a view but another binding object, of class LayoutSiteActivityBinding. The views it covers
   * are reached through that object's own members rather than through fields of this class.
   */
  @NonNull
  public final LayoutSiteActivityBinding layoutSiteActivity;

  /**
   * The linear…PhCTZdin fields are the LinearLayout members of the B, N, R and Y sets; showing or
   * hiding one leaves the other three unchanged.
   */
  @NonNull
  public final LinearLayout linearBPhCTZdin;

  /**
   * linearMFZdin and spnMFZdin form a container and Spinner pair; unlike the B, N, R and Y stems,
   * MF has no BarcodeEditText field in this class.
   */
  @NonNull
  public final LinearLayout linearMFZdin;

  @NonNull
  public final LinearLayout linearNPhCTZdin;

  /**
   * linearNewOldCtInstall, linearReplacementReason and reasonForReplaceLL are containers.
   * spinnerRplcResn is the Spinner whose name is closest to the replacement-reason stems, and
   * tvNewCtinstallation, tvOldCtinstallation and tvCtinstallation are the TextViews with the
   * Ctinstallation stem.
   */
  @NonNull
  public final LinearLayout linearNewOldCtInstall;

  @NonNull
  public final LinearLayout linearRPhCTZdin;

  @NonNull
  public final LinearLayout linearReplacementReason;

  @NonNull
  public final LinearLayout linearYPhCTZdin;

  @NonNull
  public final LinearLayout llEmailId;

  /**
   * meterNumberTV and meterNumberTVOldMeter are TextViews for the new-meter and OldMeter sides,
   * apart from the MeterNo containers.
   */
  @NonNull
  public final TextView meterNumberTV;

  @NonNull
  public final TextView meterNumberTVOldMeter;

  /**
   * rdCT and rdPanel are RadioButtons, rgCTPanel is a RadioGroup, and tvCTPanel is the TextView of
   * that stem. The group's getCheckedRadioButtonId returns -1 while nothing in it is checked,
   * whereas isChecked on each button gives a plain boolean.
   */
  @NonNull
  public final RadioButton rdCT;

  @NonNull
  public final RadioButton rdPanel;

  @NonNull
  public final LinearLayout reasonForReplaceLL;

  @NonNull
  public final RadioGroup rgCTPanel;

  /**
   * RelativeLayout rows. rlCustomerDetailsltp, rlCustomerDetailsltp2 and their two OldMeter twins
   * are four distinct views, so changing one side does not affect the other.
   */
  @NonNull
  public final RelativeLayout rlCustomerContact;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltp;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltp2;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltp2OldMeter;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltpOldMeter;

  /**
   * rlDummyMain is a field like the others; getRoot, inherited from ViewDataBinding, returns the
   * root passed to the constructor, which may or may not be this view.
   */
  @NonNull
  public final RelativeLayout rlDummyMain;

  /**
   * rlManualOld1, rlOpticalOld1 and rlReadingOldMeter are RelativeLayout containers that follow
   * the Old naming of btnManualtpOld, btnOpticalOld and btnReadingltpOldMeter.
   */
  @NonNull
  public final RelativeLayout rlManualOld1;

  @NonNull
  public final RelativeLayout rlOpticalOld1;

  @NonNull
  public final RelativeLayout rlReadingOldMeter;

  /**
   * Spinners give their choice through getSelectedItem or getSelectedItemPosition. With no adapter
   * or no items, the item is null and the position is -1, so both cases need handling before
   * either value is used.
   */
  @NonNull
  public final Spinner spinnerPendingltp;

  @NonNull
  public final Spinner spinnerReasonPendingltp;

  @NonNull
  public final Spinner spinnerRplcResn;

  /**
   * spnBPhCTZdin and spnBPhCTZdrpNew are the two Spinners of the B set; the N, R and Y sets follow
   * the same pattern below.
   */
  @NonNull
  public final Spinner spnBPhCTZdin;

  @NonNull
  public final Spinner spnBPhCTZdrpNew;

  /**
   * spnEnterNodedetails is the Spinner, and tvEnterNodedetails, further down, is the TextView with
   * the same stem.
   */
  @NonNull
  public final Spinner spnEnterNodedetails;

  @NonNull
  public final Spinner spnMFZdin;

  @NonNull
  public final Spinner spnNPhCTZdin;

  @NonNull
  public final Spinner spnNPhCTZdrpNew;

  /**
   * spnPurposeConltp and spnStructTypeltp end in ltp like several EditText and container fields,
   * but each is a separate Spinner with its own adapter and selection.
   */
  @NonNull
  public final Spinner spnPurposeConltp;

  @NonNull
  public final Spinner spnRPhCTZdin;

  @NonNull
  public final Spinner spnRPhCTZdrpNew;

  @NonNull
  public final Spinner spnStructTypeltp;

  @NonNull
  public final Spinner spnYPhCTZdin;

  @NonNull
  public final Spinner spnYPhCTZdrpNew;

  /**
   * TextViews that share a stem with the input fields; setText on them changes only what they
   * display and does not change any EditText or Spinner value.
   */
  @NonNull
  public final TextView tvCTPanel;

  @NonNull
  public final TextView tvCTValidation;

  @NonNull
  public final TextView tvCtReplaceQua;

  @NonNull
  public final TextView tvCtinstallation;

  /**
   * tvDemandRegisters and tvDemandRegistersOldMeter are TextViews with no EditText sharing their
   * stem.
   */
  @NonNull
  public final TextView tvDemandRegisters;

  @NonNull
  public final TextView tvDemandRegistersOldMeter;

  @NonNull
  public final TextView tvEnterNodedetails;

  /**
   * Four-field set with the stem tvKVA06TO22. Despite the tv prefix, tvKVA06TO22ReadingNewMeter
   * and tvKVA06TO22ReadingOldMeter are EditTexts, so go by the declared type; the stem also writes
   * TO in capitals, unlike the KVA22to06Hrs set.
   */
  @NonNull
  public final TextView tvKVA06TO22;

  @NonNull
  public final TextView tvKVA06TO22OldMeter;

  @NonNull
  public final EditText tvKVA06TO22ReadingNewMeter;

  @NonNull
  public final EditText tvKVA06TO22ReadingOldMeter;

  /**
   * Four-field set with the stem tvKW24Hrs, laid out like tvKVA06TO22: two TextViews followed by
   * two EditTexts, despite the shared tv prefix.
   */
  @NonNull
  public final TextView tvKW24Hrs;

  @NonNull
  public final TextView tvKW24HrsOldMeter;

  @NonNull
  public final EditText tvKW24HrsReadingNewMeter;

  @NonNull
  public final EditText tvKW24HrsReadingOldMeter;

  /**
   * Four TextViews: tvKWHExport and tvKWHImport, each with an OldMeter twin. No EditText in this
   * class shares these exact stems.
   */
  @NonNull
  public final TextView tvKWHExport;

  @NonNull
  public final TextView tvKWHExportOldMeter;

  @NonNull
  public final TextView tvKWHImport;

  @NonNull
  public final TextView tvKWHImportOldMeter;

  /**
   * tvNewCtinstallation, tvNewMeterDetails and tvNewMeterDetailsOldMeter are TextViews;
   * tvNewMeterDetailsOldMeter carries both New and OldMeter in its name, so match on the full name
   * rather than the prefix.
   */
  @NonNull
  public final TextView tvNewCtinstallation;

  @NonNull
  public final TextView tvNewMeterDetails;

  @NonNull
  public final TextView tvNewMeterDetailsOldMeter;

  @NonNull
  public final TextView tvOldCtinstallation;

  /**
   * Four-field set with the stem tvRKVAHLEAD: two TextViews and two EditTexts. It is distinct from
   * the RKVAHLAG set above.
   */
  @NonNull
  public final TextView tvRKVAHLEAD;

  @NonNull
  public final TextView tvRKVAHLEADOldMeter;

  @NonNull
  public final EditText tvRKVAHLEADReadingNewMeter;

  @NonNull
  public final EditText tvRKVAHLEADReadingOldMeter;

  /**
   * tvReading and tvReadingOldMeter are TextViews; the Reading EditTexts of each stem are separate
   * fields.
   */
  @NonNull
  public final TextView tvReading;

  @NonNull
  public final TextView tvReadingOldMeter;

  /**
   * The fifth eight-field set, with the stem tvTOD0209to12Hrs. Every member carries the tv prefix,
   * including the four EditTexts.
   */
  @NonNull
  public final TextView tvTOD0209to12Hrs;

  @NonNull
  public final TextView tvTOD0209to12HrsExport;

  @NonNull
  public final TextView tvTOD0209to12HrsExportOldMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsExportReadingNewMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsExportReadingOldMeter;

  @NonNull
  public final TextView tvTOD0209to12HrsOldMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsReadingNewMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsReadingOldMeter;

  /**
   * TextViews with the tvd prefix; their names line up with eddAdditionalRemarkltp,
   * eddCustomerContactltp2, eddOrderRemarksltp and spnStructTypeltp.
   */
  @NonNull
  public final TextView tvdAdditionalRemark;

  @NonNull
  public final TextView tvdCustomerContact;

  @NonNull
  public final TextView tvdOrderRemarksltp;

  @NonNull
  public final TextView tvdStructType;

  /**
   * voltageLayout and voltageOldLayout are binding objects of two different classes,
   * VoltageBinding and OldvoltageBinding, so code written against one does not compile against the
   * other.
   */
  @NonNull
  public final VoltageBinding voltageLayout;

  @NonNull
  public final OldvoltageBinding voltageOldLayout;

  /**
   * Protected, so it is called from a subclass that has already found every view. The arguments
   * are positional and many share a type, so swapping two TextView or EditText arguments still
   * compiles but stores each reference in the wrong field.
   */
  protected LayoutDummyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout BtnManual, RelativeLayout BtnReading, LinearLayout CTLinearCT,
      LinearLayout CTRelplaceQuaLL, RadioGroup CTReplacementRG, TextView KVA22to06Hrs,
      TextView KVA22to06HrsOldMeter, EditText KVA22to06HrsReadingNewMeter,
      EditText KVA22to06HrsReadingOldMeter, TextView KVA24Hrs, TextView KVA24HrsOldMeter,
      EditText KVA24HrsReadingNewMeter, EditText KVA24HrsReadingOldMeter,
      TextView KWEX24HrsNewMeter, TextView KWEX24HrsOldMeter,
      EditText KWEXX24HrsReadingNewMeter, EditText KWEXX24HrsReadingOldMeter,
      TextView KWHEX24HrsOldMeter, TextView KWHEX24HrsOldMeterNew,
      EditText KWHEX24HrsReadingNewMeter, EditText KWHEX24HrsReadingOldMeter,
      LinearLayout MeterNo, LinearLayout MeterNoOldMeter, RadioButton RBReplaceCT,
      RadioButton RBnoAction, TextView RKVAHLAG, TextView RKVAHLAGOldMeter,
      EditText RKVAHLAGReadingNewMeter, EditText RKVAHLAGReadingOldMeter,
      TextView TOD0106to09Hrs, TextView TOD0106to09HrsExport,
      TextView TOD0106to09HrsExportOldMeter, EditText TOD0106to09HrsExportReadingNewMeter,
      EditText TOD0106to09HrsExportReadingOldMeter, TextView TOD0106to09HrsOldMeter,
      EditText TOD0106to09HrsReadingNewMeter, EditText TOD0106to09HrsReadingOldMeter,
      TextView TOD0312to18Hrs, TextView TOD0312to18HrsExport,
      TextView TOD0312to18HrsExportOldMeter, EditText TOD0312to18HrsExportReadingNewMeter,
      EditText TOD0312to18HrsExportReadingOldMeter, TextView TOD0312to18HrsOldMeter,
      EditText TOD0312to18HrsReadingNewMeter, EditText TOD0312to18HrsReadingOldMeter,
      TextView TOD0418to22Hrs, TextView TOD0418to22HrsExport,
      TextView TOD0418to22HrsExportOldMeter, EditText TOD0418to22HrsExportReadingNewMeter,
      EditText TOD0418to22HrsExportReadingOldMeter, TextView TOD0418to22HrsOldMeter,
      EditText TOD0418to22HrsReadingNewMeter, EditText TOD0418to22HrsReadingOldMeter,
      TextView TOD0522to06Hrs, TextView TOD0522to06HrsExport,
      TextView TOD0522to06HrsExportOldMeter, EditText TOD0522to06HrsExportReadingNewMeter,
      EditText TOD0522to06HrsExportReadingOldMeter, TextView TOD0522to06HrsOldMeter,
      EditText TOD0522to06HrsReadingNewMeter, EditText TOD0522to06HrsReadingOldMeter,
      LinearLayout TTBseal, TextView TvTTBseal, TextView TvTappingno, Button btnManualtp,
      Button btnManualtpOld, Button btnOpticalOld, Button btnReadingltp,
      Button btnReadingltpOldMeter, EditText eddAdditionalRemarkltp,
      EditText eddCustomerContactltp2, EditText eddNewMeterltptwo,
      EditText eddNewMeterltptwoOldMeter, EditText eddOrderRemarksltp,
      EditText edtCheckForm, ExpandableLayout elConsumerDetailsltp,
      ExpandableLayout elConsumerDetailsltpOldMeter, BarcodeEditText etBPhCTZdin,
      BarcodeEditText etBPhCTZdrpOld, EditText etCTValidation, EditText etCustomerName,
      EditText etEmailid, BarcodeEditText etEnterTappingNo, BarcodeEditText etNPhCTZdin,
      BarcodeEditText etNPhCTZdrpOld, BarcodeEditText etRPhCTZdin,
      BarcodeEditText etRPhCTZdrpOld, EditText etStructTypeOtherltp,
      BarcodeEditText etTTBSeal, BarcodeEditText etTerminalSeal2,
      BarcodeEditText etYPhCTZdin, BarcodeEditText etYPhCTZdrpOld,
      ImageView ivDropDownltp, ImageView ivDropDownltpOldMeter, TextView kwh,
      TextView kwhOldMeter, EditText kwhReadingNewMeter, EditText kwhReadingOldMeter,
      RelativeLayout layout10, RelativeLayout layout10OldMeter, LinearLayout layout11,
      LinearLayout layout11OldMeter, RelativeLayout layout12, RelativeLayout layout12OldMeter,
      LinearLayout layout13, LinearLayout layout13OldMeter, LinearLayout layout14,
      LinearLayout layout14OldMeter, LinearLayout layout15, LinearLayout layout15OldMeter,
      RelativeLayout layout16, RelativeLayout layout16OldMeter, LinearLayout layout17,
      LinearLayout layout17OldMeter, RelativeLayout layout18, RelativeLayout layout18OldMeter,
      LinearLayout layout19, LinearLayout layout19OldMeter, LinearLayout layout2,
      LinearLayout layout20, LinearLayout layout20OldMeter, LinearLayout layout21,
      LinearLayout layout21OldMeter, RelativeLayout layout22, RelativeLayout layout22OldMeter,
      LinearLayout layout23, LinearLayout layout23OldMeter, LinearLayout layout24,
      LinearLayout layout25, LinearLayout layout26, LinearLayout layout27,
      LinearLayout layout28, LinearLayout layout29, LinearLayout layout2OldMeter,
      LinearLayout layout3, LinearLayout layout30, LinearLayout layout31,
      LinearLayout layout32, LinearLayout layout33, RelativeLayout layout34,
      RelativeLayout layout35, LinearLayout layout36, LinearLayout layout37,
      LinearLayout layout38, LinearLayout layout3OldMeter, RelativeLayout layout4,
      RelativeLayout layout4OldMeter, LinearLayout layout5, LinearLayout layout5OldMeter,
      RelativeLayout layout6, RelativeLayout layout6OldMeter, LinearLayout layout7,
      LinearLayout layout7OldMeter, LinearLayout layout8, LinearLayout layout8OldMeter,
      LayoutSiteActivityBinding layoutSiteActivity, LinearLayout linearBPhCTZdin,
      LinearLayout linearMFZdin, LinearLayout linearNPhCTZdin,
      LinearLayout linearNewOldCtInstall, LinearLayout linearRPhCTZdin,
      LinearLayout linearReplacementReason, LinearLayout linearYPhCTZdin, LinearLayout llEmailId,
      TextView meterNumberTV, TextView meterNumberTVOldMeter, RadioButton rdCT,
      RadioButton rdPanel, LinearLayout reasonForReplaceLL, RadioGroup rgCTPanel,
      RelativeLayout rlCustomerContact, RelativeLayout rlCustomerDetailsltp,
      RelativeLayout rlCustomerDetailsltp2, RelativeLayout rlCustomerDetailsltp2OldMeter,
      RelativeLayout rlCustomerDetailsltpOldMeter, RelativeLayout rlDummyMain,
      RelativeLayout rlManualOld1, RelativeLayout rlOpticalOld1,
      RelativeLayout rlReadingOldMeter, Spinner spinnerPendingltp,
      Spinner spinnerReasonPendingltp, Spinner spinnerRplcResn, Spinner spnBPhCTZdin,
      Spinner spnBPhCTZdrpNew, Spinner spnEnterNodedetails, Spinner spnMFZdin,
      Spinner spnNPhCTZdin, Spinner spnNPhCTZdrpNew, Spinner spnPurposeConltp,
      Spinner spnRPhCTZdin, Spinner spnRPhCTZdrpNew, Spinner spnStructTypeltp,
      Spinner spnYPhCTZdin, Spinner spnYPhCTZdrpNew, TextView tvCTPanel, TextView tvCTValidation,
      TextView tvCtReplaceQua, TextView tvCtinstallation, TextView tvDemandRegisters,
      TextView tvDemandRegistersOldMeter, TextView tvEnterNodedetails, TextView tvKVA06TO22,
      TextView tvKVA06TO22OldMeter, EditText tvKVA06TO22ReadingNewMeter,
      EditText tvKVA06TO22ReadingOldMeter, TextView tvKW24Hrs, TextView tvKW24HrsOldMeter,
      EditText tvKW24HrsReadingNewMeter, EditText tvKW24HrsReadingOldMeter,
      TextView tvKWHExport, TextView tvKWHExportOldMeter, TextView tvKWHImport,
      TextView tvKWHImportOldMeter, TextView tvNewCtinstallation, TextView tvNewMeterDetails,
      TextView tvNewMeterDetailsOldMeter, TextView tvOldCtinstallation, TextView tvRKVAHLEAD,
      TextView tvRKVAHLEADOldMeter, EditText tvRKVAHLEADReadingNewMeter,
      EditText tvRKVAHLEADReadingOldMeter, TextView tvReading, TextView tvReadingOldMeter,
      TextView tvTOD0209to12Hrs, TextView tvTOD0209to12HrsExport,
      TextView tvTOD0209to12HrsExportOldMeter, EditText tvTOD0209to12HrsExportReadingNewMeter,
      EditText tvTOD0209to12HrsExportReadingOldMeter, TextView tvTOD0209to12HrsOldMeter,
      EditText tvTOD0209to12HrsReadingNewMeter, EditText tvTOD0209to12HrsReadingOldMeter,
      TextView tvdAdditionalRemark, TextView tvdCustomerContact, TextView tvdOrderRemarksltp,
      TextView tvdStructType, VoltageBinding voltageLayout, OldvoltageBinding voltageOldLayout) {
    // Java requires this call to come first. It hands the component, the root view and the local
    // field count to ViewDataBinding unchanged, before any field in this class is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is copied into the field of the same name. The @NonNull annotation is not
    // enforced at run time, so each field holds exactly the reference that was passed.
    this.BtnManual = BtnManual;
    this.BtnReading = BtnReading;
    this.CTLinearCT = CTLinearCT;
    this.CTRelplaceQuaLL = CTRelplaceQuaLL;
    this.CTReplacementRG = CTReplacementRG;
    this.KVA22to06Hrs = KVA22to06Hrs;
    this.KVA22to06HrsOldMeter = KVA22to06HrsOldMeter;
    this.KVA22to06HrsReadingNewMeter = KVA22to06HrsReadingNewMeter;
    this.KVA22to06HrsReadingOldMeter = KVA22to06HrsReadingOldMeter;
    this.KVA24Hrs = KVA24Hrs;
    this.KVA24HrsOldMeter = KVA24HrsOldMeter;
    this.KVA24HrsReadingNewMeter = KVA24HrsReadingNewMeter;
    this.KVA24HrsReadingOldMeter = KVA24HrsReadingOldMeter;
    this.KWEX24HrsNewMeter = KWEX24HrsNewMeter;
    this.KWEX24HrsOldMeter = KWEX24HrsOldMeter;
    this.KWEXX24HrsReadingNewMeter = KWEXX24HrsReadingNewMeter;
    this.KWEXX24HrsReadingOldMeter = KWEXX24HrsReadingOldMeter;
    this.KWHEX24HrsOldMeter = KWHEX24HrsOldMeter;
    this.KWHEX24HrsOldMeterNew = KWHEX24HrsOldMeterNew;
    this.KWHEX24HrsReadingNewMeter = KWHEX24HrsReadingNewMeter;
    this.KWHEX24HrsReadingOldMeter = KWHEX24HrsReadingOldMeter;
    this.MeterNo = MeterNo;
    this.MeterNoOldMeter = MeterNoOldMeter;
    this.RBReplaceCT = RBReplaceCT;
    this.RBnoAction = RBnoAction;
    this.RKVAHLAG = RKVAHLAG;
    this.RKVAHLAGOldMeter = RKVAHLAGOldMeter;
    this.RKVAHLAGReadingNewMeter = RKVAHLAGReadingNewMeter;
    this.RKVAHLAGReadingOldMeter = RKVAHLAGReadingOldMeter;
    this.TOD0106to09Hrs = TOD0106to09Hrs;
    this.TOD0106to09HrsExport = TOD0106to09HrsExport;
    this.TOD0106to09HrsExportOldMeter = TOD0106to09HrsExportOldMeter;
    this.TOD0106to09HrsExportReadingNewMeter = TOD0106to09HrsExportReadingNewMeter;
    this.TOD0106to09HrsExportReadingOldMeter = TOD0106to09HrsExportReadingOldMeter;
    this.TOD0106to09HrsOldMeter = TOD0106to09HrsOldMeter;
    this.TOD0106to09HrsReadingNewMeter = TOD0106to09HrsReadingNewMeter;
    this.TOD0106to09HrsReadingOldMeter = TOD0106to09HrsReadingOldMeter;
    this.TOD0312to18Hrs = TOD0312to18Hrs;
    this.TOD0312to18HrsExport = TOD0312to18HrsExport;
    this.TOD0312to18HrsExportOldMeter = TOD0312to18HrsExportOldMeter;
    this.TOD0312to18HrsExportReadingNewMeter = TOD0312to18HrsExportReadingNewMeter;
    this.TOD0312to18HrsExportReadingOldMeter = TOD0312to18HrsExportReadingOldMeter;
    this.TOD0312to18HrsOldMeter = TOD0312to18HrsOldMeter;
    this.TOD0312to18HrsReadingNewMeter = TOD0312to18HrsReadingNewMeter;
    this.TOD0312to18HrsReadingOldMeter = TOD0312to18HrsReadingOldMeter;
    this.TOD0418to22Hrs = TOD0418to22Hrs;
    this.TOD0418to22HrsExport = TOD0418to22HrsExport;
    this.TOD0418to22HrsExportOldMeter = TOD0418to22HrsExportOldMeter;
    this.TOD0418to22HrsExportReadingNewMeter = TOD0418to22HrsExportReadingNewMeter;
    this.TOD0418to22HrsExportReadingOldMeter = TOD0418to22HrsExportReadingOldMeter;
    this.TOD0418to22HrsOldMeter = TOD0418to22HrsOldMeter;
    this.TOD0418to22HrsReadingNewMeter = TOD0418to22HrsReadingNewMeter;
    this.TOD0418to22HrsReadingOldMeter = TOD0418to22HrsReadingOldMeter;
    this.TOD0522to06Hrs = TOD0522to06Hrs;
    this.TOD0522to06HrsExport = TOD0522to06HrsExport;
    this.TOD0522to06HrsExportOldMeter = TOD0522to06HrsExportOldMeter;
    this.TOD0522to06HrsExportReadingNewMeter = TOD0522to06HrsExportReadingNewMeter;
    this.TOD0522to06HrsExportReadingOldMeter = TOD0522to06HrsExportReadingOldMeter;
    this.TOD0522to06HrsOldMeter = TOD0522to06HrsOldMeter;
    this.TOD0522to06HrsReadingNewMeter = TOD0522to06HrsReadingNewMeter;
    this.TOD0522to06HrsReadingOldMeter = TOD0522to06HrsReadingOldMeter;
    this.TTBseal = TTBseal;
    this.TvTTBseal = TvTTBseal;
    this.TvTappingno = TvTappingno;
    this.btnManualtp = btnManualtp;
    this.btnManualtpOld = btnManualtpOld;
    this.btnOpticalOld = btnOpticalOld;
    this.btnReadingltp = btnReadingltp;
    this.btnReadingltpOldMeter = btnReadingltpOldMeter;
    this.eddAdditionalRemarkltp = eddAdditionalRemarkltp;
    this.eddCustomerContactltp2 = eddCustomerContactltp2;
    this.eddNewMeterltptwo = eddNewMeterltptwo;
    this.eddNewMeterltptwoOldMeter = eddNewMeterltptwoOldMeter;
    this.eddOrderRemarksltp = eddOrderRemarksltp;
    this.edtCheckForm = edtCheckForm;
    this.elConsumerDetailsltp = elConsumerDetailsltp;
    this.elConsumerDetailsltpOldMeter = elConsumerDetailsltpOldMeter;
    this.etBPhCTZdin = etBPhCTZdin;
    this.etBPhCTZdrpOld = etBPhCTZdrpOld;
    this.etCTValidation = etCTValidation;
    this.etCustomerName = etCustomerName;
    this.etEmailid = etEmailid;
    this.etEnterTappingNo = etEnterTappingNo;
    this.etNPhCTZdin = etNPhCTZdin;
    this.etNPhCTZdrpOld = etNPhCTZdrpOld;
    this.etRPhCTZdin = etRPhCTZdin;
    this.etRPhCTZdrpOld = etRPhCTZdrpOld;
    this.etStructTypeOtherltp = etStructTypeOtherltp;
    this.etTTBSeal = etTTBSeal;
    this.etTerminalSeal2 = etTerminalSeal2;
    this.etYPhCTZdin = etYPhCTZdin;
    this.etYPhCTZdrpOld = etYPhCTZdrpOld;
    this.ivDropDownltp = ivDropDownltp;
    this.ivDropDownltpOldMeter = ivDropDownltpOldMeter;
    this.kwh = kwh;
    this.kwhOldMeter = kwhOldMeter;
    this.kwhReadingNewMeter = kwhReadingNewMeter;
    this.kwhReadingOldMeter = kwhReadingOldMeter;
    this.layout10 = layout10;
    this.layout10OldMeter = layout10OldMeter;
    this.layout11 = layout11;
    this.layout11OldMeter = layout11OldMeter;
    this.layout12 = layout12;
    this.layout12OldMeter = layout12OldMeter;
    this.layout13 = layout13;
    this.layout13OldMeter = layout13OldMeter;
    this.layout14 = layout14;
    this.layout14OldMeter = layout14OldMeter;
    this.layout15 = layout15;
    this.layout15OldMeter = layout15OldMeter;
    this.layout16 = layout16;
    this.layout16OldMeter = layout16OldMeter;
    this.layout17 = layout17;
    this.layout17OldMeter = layout17OldMeter;
    this.layout18 = layout18;
    this.layout18OldMeter = layout18OldMeter;
    this.layout19 = layout19;
    this.layout19OldMeter = layout19OldMeter;
    this.layout2 = layout2;
    this.layout20 = layout20;
    this.layout20OldMeter = layout20OldMeter;
    this.layout21 = layout21;
    this.layout21OldMeter = layout21OldMeter;
    this.layout22 = layout22;
    this.layout22OldMeter = layout22OldMeter;
    this.layout23 = layout23;
    this.layout23OldMeter = layout23OldMeter;
    this.layout24 = layout24;
    this.layout25 = layout25;
    this.layout26 = layout26;
    this.layout27 = layout27;
    this.layout28 = layout28;
    this.layout29 = layout29;
    this.layout2OldMeter = layout2OldMeter;
    this.layout3 = layout3;
    this.layout30 = layout30;
    this.layout31 = layout31;
    this.layout32 = layout32;
    this.layout33 = layout33;
    this.layout34 = layout34;
    this.layout35 = layout35;
    this.layout36 = layout36;
    this.layout37 = layout37;
    this.layout38 = layout38;
    this.layout3OldMeter = layout3OldMeter;
    this.layout4 = layout4;
    this.layout4OldMeter = layout4OldMeter;
    this.layout5 = layout5;
    this.layout5OldMeter = layout5OldMeter;
    this.layout6 = layout6;
    this.layout6OldMeter = layout6OldMeter;
    this.layout7 = layout7;
    this.layout7OldMeter = layout7OldMeter;
    this.layout8 = layout8;
    this.layout8OldMeter = layout8OldMeter;
    // The nested binding is stored like a view; because it arrives as an argument, that object
    // already exists before this constructor runs.
    this.layoutSiteActivity = layoutSiteActivity;
    this.linearBPhCTZdin = linearBPhCTZdin;
    this.linearMFZdin = linearMFZdin;
    this.linearNPhCTZdin = linearNPhCTZdin;
    this.linearNewOldCtInstall = linearNewOldCtInstall;
    this.linearRPhCTZdin = linearRPhCTZdin;
    this.linearReplacementReason = linearReplacementReason;
    this.linearYPhCTZdin = linearYPhCTZdin;
    this.llEmailId = llEmailId;
    this.meterNumberTV = meterNumberTV;
    this.meterNumberTVOldMeter = meterNumberTVOldMeter;
    this.rdCT = rdCT;
    this.rdPanel = rdPanel;
    this.reasonForReplaceLL = reasonForReplaceLL;
    this.rgCTPanel = rgCTPanel;
    this.rlCustomerContact = rlCustomerContact;
    this.rlCustomerDetailsltp = rlCustomerDetailsltp;
    this.rlCustomerDetailsltp2 = rlCustomerDetailsltp2;
    this.rlCustomerDetailsltp2OldMeter = rlCustomerDetailsltp2OldMeter;
    this.rlCustomerDetailsltpOldMeter = rlCustomerDetailsltpOldMeter;
    this.rlDummyMain = rlDummyMain;
    this.rlManualOld1 = rlManualOld1;
    this.rlOpticalOld1 = rlOpticalOld1;
    this.rlReadingOldMeter = rlReadingOldMeter;
    this.spinnerPendingltp = spinnerPendingltp;
    this.spinnerReasonPendingltp = spinnerReasonPendingltp;
    this.spinnerRplcResn = spinnerRplcResn;
    this.spnBPhCTZdin = spnBPhCTZdin;
    this.spnBPhCTZdrpNew = spnBPhCTZdrpNew;
    this.spnEnterNodedetails = spnEnterNodedetails;
    this.spnMFZdin = spnMFZdin;
    this.spnNPhCTZdin = spnNPhCTZdin;
    this.spnNPhCTZdrpNew = spnNPhCTZdrpNew;
    this.spnPurposeConltp = spnPurposeConltp;
    this.spnRPhCTZdin = spnRPhCTZdin;
    this.spnRPhCTZdrpNew = spnRPhCTZdrpNew;
    this.spnStructTypeltp = spnStructTypeltp;
    this.spnYPhCTZdin = spnYPhCTZdin;
    this.spnYPhCTZdrpNew = spnYPhCTZdrpNew;
    this.tvCTPanel = tvCTPanel;
    this.tvCTValidation = tvCTValidation;
    this.tvCtReplaceQua = tvCtReplaceQua;
    this.tvCtinstallation = tvCtinstallation;
    this.tvDemandRegisters = tvDemandRegisters;
    this.tvDemandRegistersOldMeter = tvDemandRegistersOldMeter;
    this.tvEnterNodedetails = tvEnterNodedetails;
    this.tvKVA06TO22 = tvKVA06TO22;
    this.tvKVA06TO22OldMeter = tvKVA06TO22OldMeter;
    this.tvKVA06TO22ReadingNewMeter = tvKVA06TO22ReadingNewMeter;
    this.tvKVA06TO22ReadingOldMeter = tvKVA06TO22ReadingOldMeter;
    this.tvKW24Hrs = tvKW24Hrs;
    this.tvKW24HrsOldMeter = tvKW24HrsOldMeter;
    this.tvKW24HrsReadingNewMeter = tvKW24HrsReadingNewMeter;
    this.tvKW24HrsReadingOldMeter = tvKW24HrsReadingOldMeter;
    this.tvKWHExport = tvKWHExport;
    this.tvKWHExportOldMeter = tvKWHExportOldMeter;
    this.tvKWHImport = tvKWHImport;
    this.tvKWHImportOldMeter = tvKWHImportOldMeter;
    this.tvNewCtinstallation = tvNewCtinstallation;
    this.tvNewMeterDetails = tvNewMeterDetails;
    this.tvNewMeterDetailsOldMeter = tvNewMeterDetailsOldMeter;
    this.tvOldCtinstallation = tvOldCtinstallation;
    this.tvRKVAHLEAD = tvRKVAHLEAD;
    this.tvRKVAHLEADOldMeter = tvRKVAHLEADOldMeter;
    this.tvRKVAHLEADReadingNewMeter = tvRKVAHLEADReadingNewMeter;
    this.tvRKVAHLEADReadingOldMeter = tvRKVAHLEADReadingOldMeter;
    this.tvReading = tvReading;
    this.tvReadingOldMeter = tvReadingOldMeter;
    this.tvTOD0209to12Hrs = tvTOD0209to12Hrs;
    this.tvTOD0209to12HrsExport = tvTOD0209to12HrsExport;
    this.tvTOD0209to12HrsExportOldMeter = tvTOD0209to12HrsExportOldMeter;
    this.tvTOD0209to12HrsExportReadingNewMeter = tvTOD0209to12HrsExportReadingNewMeter;
    this.tvTOD0209to12HrsExportReadingOldMeter = tvTOD0209to12HrsExportReadingOldMeter;
    this.tvTOD0209to12HrsOldMeter = tvTOD0209to12HrsOldMeter;
    this.tvTOD0209to12HrsReadingNewMeter = tvTOD0209to12HrsReadingNewMeter;
    this.tvTOD0209to12HrsReadingOldMeter = tvTOD0209to12HrsReadingOldMeter;
    this.tvdAdditionalRemark = tvdAdditionalRemark;
    this.tvdCustomerContact = tvdCustomerContact;
    this.tvdOrderRemarksltp = tvdOrderRemarksltp;
    this.tvdStructType = tvdStructType;
    // The last two assignments store the binding objects; once the constructor returns, every
    // final field of this class has been set exactly once.
    this.voltageLayout = voltageLayout;
    this.voltageOldLayout = voltageOldLayout;
  }

  /**
   * Inflates layout_dummy with the default component. With attachToRoot true, the new view is
   * added to root; with false, root only supplies layout parameters for the top-level view, and
   * root may be null.
   */
  @NonNull
  public static LayoutDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the four-argument overload below, so this non-deprecated entry point still runs
    // through the deprecated one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return LayoutDummyBinding without a cast
    // here. R.layout.layout_dummy fixes which layout is inflated, so this method cannot inflate
    // any other.
    return ViewDataBinding.<LayoutDummyBinding>inflateInternal(inflater, R.layout.layout_dummy, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view is detached and the
   * caller must add it to a parent.
   */
  @NonNull
  public static LayoutDummyBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever was set through DataBindingUtil.setDefaultComponent, or
    // null if nothing was set. The call resolves to the two-argument overload that takes an
    // Object.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are fixed here, matching the one-argument overload;
    // for example, inflate(inflater) arrives here with the default component.
    return ViewDataBinding.<LayoutDummyBinding>inflateInternal(inflater, R.layout.layout_dummy, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_dummy instead of inflating a new one; the view
   * passed is the root that the binding covers.
   */
  @NonNull
  public static LayoutDummyBinding bind(@NonNull View view) {
    // Passes the default component so bind(view) and the two-argument form share one path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDummyBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified call resolves to ViewDataBinding's three-argument bind, since this class
    // declares only one- and two-argument forms. The cast narrows its ViewDataBinding result, and
    // R.layout.layout_dummy tells it which layout's binding to build.
    return (LayoutDummyBinding)bind(component, view, R.layout.layout_dummy);
  }
}
