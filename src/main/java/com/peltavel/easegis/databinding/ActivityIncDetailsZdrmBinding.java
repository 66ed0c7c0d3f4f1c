/*
 * Binds the views of the activity_inc_details_zdrm layout to typed fields, so activity code can
 * reach each widget without findViewById lookups or casts. A caller gets an instance in one of two
 * ways: an inflate overload, which builds a new view tree from the layout, or a bind overload,
 * which wraps a view tree that already exists. Every path ends in the ViewDataBinding base class,
 * which calls the protected constructor and fills in each field once. After that the fields are
 * final and shared with the caller, which reads and changes the widgets through them.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.barcode.BarcodeEditText;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The class is abstract, so the object that inflate or bind returns is always an instance of a
 * subclass. This class only declares the views that instance carries. Each field name matches a
 * view id in the layout, and its type is the widget class that id was declared with. A field's
 * type is therefore a firm fact about the widget, while a field's name can suggest a different
 * widget than the one it holds.
 */
public abstract class ActivityIncDetailsZdrmBinding extends ViewDataBinding {
  /**
   * Although the name starts like a button, the field is typed as a RelativeLayout. Only View and
   * ViewGroup methods are available on it, and click handling has to go through setOnClickListener
   * on the container.
   */
  @NonNull
  public final RelativeLayout BtnReadingOldMeter;

  /**
   * The field name is spelled as it stands. Callers must use this exact spelling, since it follows
   * the view id rather than any readable word.
   */
  @NonNull
  public final LinearLayout CTRelplaceQuaLL;

  /**
   * RadioGroup.getCheckedRadioButtonId returns -1 when no button is checked. Any code reading this
   * group must handle that case before comparing the result against the ids of RBReplaceCT or
   * RBnoAction.
   */
  @NonNull
  public final RadioGroup CTReplacementRG;

  /**
   * Here the fields start to come in pairs: a TextView that shows a caption, then an EditText that
   * takes the value typed for it. A maintainer adding a new reading should keep both halves of the
   * pair together.
   */
  @NonNull
  public final TextView KVA22to06HrsOldMeter;

  @NonNull
  public final EditText KVA22to06HrsReadingOldMeter;

  @NonNull
  public final TextView KVA24HrsOldMeter;

  @NonNull
  public final EditText KVA24HrsReadingOldMeter;

  @NonNull
  public final TextView KWEX24HrsOldMeterzdrm;

  /**
   * Its name reads KWEXX, while the caption field before it reads KWEX. Both spellings must be
   * used exactly as they stand when code pairs the caption with its input.
   */
  @NonNull
  public final EditText KWEXX24HrsReadingOldMeterzdrm;

  @NonNull
  public final TextView KWHEX24HrsOldMeterzdrm;

  @NonNull
  public final EditText KWHEX24HrsReadingOldMeterzdrm;

  @NonNull
  public final LinearLayout MeterNoOldMeter;

  @NonNull
  public final LinearLayout PanelCTSeal;

  /**
   * This radio button is exposed on its own as well as being reachable through CTReplacementRG.
   * Its checked state can therefore be read directly with isChecked, with no need to go through
   * the group's checked id.
   */
  @NonNull
  public final RadioButton RBReplaceCT;

  @NonNull
  public final RadioButton RBnoAction;

  @NonNull
  public final TextView RKVAHLAGOldMeter;

  @NonNull
  public final EditText RKVAHLAGReadingOldMeter;

  /**
   * The TOD fields repeat one pattern: an Export caption and its input, then an import caption and
   * its input, for each slot number. A fifth slot uses the tv prefix instead.
   */
  @NonNull
  public final TextView TOD0106to09HrsExportOldMeter;

  @NonNull
  public final EditText TOD0106to09HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0106to09HrsOldMeter;

  @NonNull
  public final EditText TOD0106to09HrsReadingOldMeter;

  @NonNull
  public final TextView TOD0312to18HrsExportOldMeter;

  @NonNull
  public final EditText TOD0312to18HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0312to18HrsOldMeter;

  @NonNull
  public final EditText TOD0312to18HrsReadingOldMeter;

  @NonNull
  public final TextView TOD0418to22HrsExportOldMeter;

  @NonNull
  public final EditText TOD0418to22HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0418to22HrsOldMeter;

  @NonNull
  public final EditText TOD0418to22HrsReadingOldMeter;

  @NonNull
  public final TextView TOD0522to06HrsExportOldMeter;

  @NonNull
  public final EditText TOD0522to06HrsExportReadingOldMeter;

  @NonNull
  public final TextView TOD0522to06HrsOldMeter;

  @NonNull
  public final EditText TOD0522to06HrsReadingOldMeter;

  /**
   * This field is only the container. The editable value sits in etTTBSeal, so showing or hiding
   * the whole block should go through this layout rather than through the input.
   */
  @NonNull
  public final LinearLayout TTBseal;

  @NonNull
  public final ImageView acImageview;

  @NonNull
  public final LinearLayout appliedLoadLL;

  /**
   * This button and btnOpticalltpOldMeter are two separate Button fields. Each needs its own
   * listener, because nothing in this class links the two.
   */
  @NonNull
  public final Button btnManualltpOldMeter;

  @NonNull
  public final Button btnOpticalltpOldMeter;

  @NonNull
  public final Button btnStartJobltp;

  @NonNull
  public final LinearLayout caNoLLzsip;

  /**
   * This CheckBox and spSealBrokenzdrm are declared independently. Any rule that enables the
   * spinner only while the box is checked has to be enforced by the caller.
   */
  @NonNull
  public final CheckBox cbSealBrokenzdrm;

  @NonNull
  public final LinearLayout contractorDetailsLL;

  @NonNull
  public final EditText eddNewMeterltptwoOldMeter;

  @NonNull
  public final EditText edtContactMailId;

  @NonNull
  public final EditText edtContactNumber;

  /**
   * ExpandableLayout comes from the net.cachapa expandablelayout library and offers expand,
   * collapse, toggle and isExpanded. Its visibility state is held inside the widget, not in this
   * binding.
   */
  @NonNull
  public final ExpandableLayout elConsumerDetailsltpOldMeter;

  @NonNull
  public final ExpandableLayout elConsumerDetailszsipMain;

  @NonNull
  public final EditText etAdditionalRemarksltp;

  /**
   * This field and the other et-prefixed seal and CT inputs are typed as the project's
   * BarcodeEditText, not a plain EditText. Any methods that class adds can be called without a
   * cast.
   */
  @NonNull
  public final BarcodeEditText etBPhCTZdrpOld;

  @NonNull
  public final BarcodeEditText etNPhCTZdrpOld;

  @NonNull
  public final BarcodeEditText etPanelCTSeal;

  @NonNull
  public final BarcodeEditText etRPhCTZdrpOld;

  @NonNull
  public final BarcodeEditText etTTBSeal;

  @NonNull
  public final BarcodeEditText etTerminalSeal2;

  @NonNull
  public final BarcodeEditText etYPhCTZdrpOld;

  @NonNull
  public final FloatingActionButton fabSignzsip;

  /**
   * The app bar and toolbarzsip are separate fields, so scrolling or elevation changes on the bar
   * do not require touching the toolbar itself.
   */
  @NonNull
  public final AppBarLayout incAppbarzsip;

  @NonNull
  public final ImageView ivDropDownltpOldMeter;

  @NonNull
  public final ImageView ivDropDownzsip;

  @NonNull
  public final ImageView ivOrderRemarkszsip;

  @NonNull
  public final TextView kwhOldMeter;

  @NonNull
  public final EditText kwhReadingOldMeter;

  /**
   * The numbered layoutNOldMeter containers alternate between RelativeLayout and LinearLayout.
   * Code that loops over several of them should treat them as ViewGroup, or a cast to the wrong
   * layout type will throw a ClassCastException.
   */
  @NonNull
  public final RelativeLayout layout10OldMeter;

  @NonNull
  public final LinearLayout layout11OldMeter;

  @NonNull
  public final RelativeLayout layout12OldMeter;

  @NonNull
  public final LinearLayout layout13OldMeter;

  @NonNull
  public final LinearLayout layout14OldMeter;

  @NonNull
  public final LinearLayout layout15OldMeter;

  @NonNull
  public final RelativeLayout layout16OldMeter;

  @NonNull
  public final LinearLayout layout17OldMeter;

  @NonNull
  public final RelativeLayout layout18OldMeter;

  @NonNull
  public final LinearLayout layout19OldMeter;

  @NonNull
  public final LinearLayout layout20OldMeter;

  @NonNull
  public final LinearLayout layout21OldMeter;

  @NonNull
  public final RelativeLayout layout22OldMeter;

  @NonNull
  public final LinearLayout layout23OldMeter;

  @NonNull
  public final LinearLayout layout2OldMeter;

  @NonNull
  public final LinearLayout layout3OldMeter;

  @NonNull
  public final RelativeLayout layout4OldMeter;

  @NonNull
  public final LinearLayout layout5OldMeter;

  @NonNull
  public final RelativeLayout layout6OldMeter;

  @NonNull
  public final LinearLayout layout7OldMeter;

  @NonNull
  public final LinearLayout layout8OldMeter;

  /**
   * NestedScrollView allows only one direct child. Content is therefore added inside that child,
   * never to this view directly.
   */
  @NonNull
  public final NestedScrollView layoutScrollView;

  @NonNull
  public final LinearLayout linearOldCT;

  @NonNull
  public final LinearLayout linearStartJobContentltp;

  @NonNull
  public final LinearLayout llAdditionalRemarksltp;

  @NonNull
  public final LinearLayout llAppliedTariffzsip;

  @NonNull
  public final LinearLayout llMeterNozsip;

  @NonNull
  public final LinearLayout llOrderRemarkszdrm;

  @NonNull
  public final LinearLayout llPending;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final LinearLayout llPurposeOfSupply;

  @NonNull
  public final LinearLayout llRemoval;

  @NonNull
  public final LinearLayout llappNoMeterzsip;

  @NonNull
  public final LinearLayout llappliedLoadltp;

  @NonNull
  public final LinearLayout llappliedLoadzsip;

  @NonNull
  public final LinearLayout lldSignature;

  @NonNull
  public final LinearLayout lldetailszsip;

  @NonNull
  public final LinearLayout llnearestConsumerltp;

  @NonNull
  public final LinearLayout llnoofmeterszsip;

  @NonNull
  public final LinearLayout lvInfoltp;

  @NonNull
  public final LinearLayout lvdistanceInfoltp;

  @NonNull
  public final TextView meterNumberTVOldMeter;

  @NonNull
  public final LinearLayout oldMeterNoLLltpZDRP;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltp2OldMeter;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltpOldMeter;

  @NonNull
  public final RelativeLayout rlCustomerDetailszsip;

  @NonNull
  public final LinearLayout rlOrderRemarkszsip;

  @NonNull
  public final RelativeLayout rlPersonalDetails;

  @NonNull
  public final RelativeLayout rlStartJobltp;

  /**
   * RecyclerView shows nothing until a LayoutManager and an adapter are set. The photo list stays
   * empty until the caller assigns both.
   */
  @NonNull
  public final RecyclerView rvRcvPhotos;

  /**
   * Spinner.getSelectedItemPosition returns -1 when nothing is selected, and the spinner shows no
   * entries until an adapter is set. The same holds for spRemovalReason and spSealBrokenzdrm.
   */
  @NonNull
  public final Spinner spPending;

  @NonNull
  public final Spinner spRemovalReason;

  @NonNull
  public final Spinner spSealBrokenzdrm;

  /**
   * The type is the androidx.appcompat Toolbar, which is the type
   * AppCompatActivity.setSupportActionBar accepts. The platform android.widget.Toolbar would not
   * fit that call.
   */
  @NonNull
  public final Toolbar toolbarzsip;

  @NonNull
  public final TextView tvAppliedTariffzsip;

  @NonNull
  public final TextView tvBasicStartDatezsip;

  @NonNull
  public final TextView tvCaNumberzsip;

  @NonNull
  public final TextView tvContractorDetails;

  @NonNull
  public final TextView tvCtReplaceQua;

  @NonNull
  public final TextView tvDemandRegistersOldMeter;

  @NonNull
  public final TextView tvDistanceltp;

  @NonNull
  public final TextView tvKVA06TO22OldMeter;

  /**
   * The name starts with tv, but the field is typed as an EditText, so it accepts user input. The
   * same mismatch holds for tvKW24HrsReadingOldMeter, tvRKVAHLEADReadingOldMeter and both
   * tvTOD0209to12Hrs Reading fields.
   */
  @NonNull
  public final EditText tvKVA06TO22ReadingOldMeter;

  @NonNull
  public final TextView tvKW24HrsOldMeter;

  @NonNull
  public final EditText tvKW24HrsReadingOldMeter;

  @NonNull
  public final TextView tvKWHExportOldMeter;

  @NonNull
  public final TextView tvKWHImportOldMeter;

  @NonNull
  public final TextView tvMeterNozsip;

  @NonNull
  public final TextView tvNewMeterDetailsOldMeter;

  @NonNull
  public final TextView tvOrderRemarkszsip;

  @NonNull
  public final TextView tvOrderTypeltp;

  @NonNull
  public final TextView tvRKVAHLEADOldMeter;

  @NonNull
  public final EditText tvRKVAHLEADReadingOldMeter;

  @NonNull
  public final TextView tvReadingOldMeter;

  @NonNull
  public final TextView tvTOD0209to12HrsExportOldMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsExportReadingOldMeter;

  @NonNull
  public final TextView tvTOD0209to12HrsOldMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsReadingOldMeter;

  @NonNull
  public final TextView tvTitleCaNumberzsip;

  @NonNull
  public final TextView tvTitleNearestMeterNoltp;

  @NonNull
  public final TextView tvdCorrespondenceAddrzsip;

  @NonNull
  public final TextView tvdCustDetailszsip;

  @NonNull
  public final TextView tvdMruNozsip;

  @NonNull
  public final TextView tvdNamezsip;

  @NonNull
  public final TextView tvdOldMeterNumberltp;

  @NonNull
  public final TextView tvdPermanentAddrzsip;

  @NonNull
  public final TextView tvdPreviousMeterDetails;

  @NonNull
  public final TextView tvdRateCategoryltp;

  @NonNull
  public final TextView tvdRateCategoryzsip;

  @NonNull
  public final TextView tvdSealDetails;

  @NonNull
  public final TextView tvdServiceNozsip;

  @NonNull
  public final TextView tvdapplicationnozsip;

  @NonNull
  public final TextView tvdappliedloadinkwzsip;

  @NonNull
  public final TextView tvdcaNozsip;

  @NonNull
  public final TextView tvdnearestconsumernoltp;

  @NonNull
  public final TextView tvdnearestmeternoltp;

  @NonNull
  public final TextView tvdnoMtrFrPowerzsip;

  @NonNull
  public final TextView tvdnoofmeterszsip;

  @NonNull
  public final TextView tvdnoofpremiseszsip;

  @NonNull
  public final TextView tvdsupplypurposezsip;

  @NonNull
  public final TextView txtCustomerNamezsip;

  /**
   * Typed only as View, so the only methods available here are those common to every view, such as
   * visibility and background.
   */
  @NonNull
  public final View viewOrderTypeTriangleltp;

  /**
   * Unlike every other field, this holds a nested binding object rather than a view. The widgets
   * of that part of the layout are reached through its own fields.
   */
  @NonNull
  public final OldvoltageBinding voltageOldLayout;

  /**
   * The parameters must arrive in exactly the same order as the fields are declared. Many
   * neighbouring parameters share a type, such as TextView, EditText or LinearLayout, so a swap
   * would still compile but would wire one widget to another's field. _localFieldCount is the
   * number of observable variables the base class tracks for this layout.
   */
  protected ActivityIncDetailsZdrmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout BtnReadingOldMeter, LinearLayout CTRelplaceQuaLL, RadioGroup CTReplacementRG,
      TextView KVA22to06HrsOldMeter, EditText KVA22to06HrsReadingOldMeter,
      TextView KVA24HrsOldMeter, EditText KVA24HrsReadingOldMeter,
      TextView KWEX24HrsOldMeterzdrm, EditText KWEXX24HrsReadingOldMeterzdrm,
      TextView KWHEX24HrsOldMeterzdrm, EditText KWHEX24HrsReadingOldMeterzdrm,
      LinearLayout MeterNoOldMeter, LinearLayout PanelCTSeal, RadioButton RBReplaceCT,
      RadioButton RBnoAction, TextView RKVAHLAGOldMeter, EditText RKVAHLAGReadingOldMeter,
      TextView TOD0106to09HrsExportOldMeter, EditText TOD0106to09HrsExportReadingOldMeter,
      TextView TOD0106to09HrsOldMeter, EditText TOD0106to09HrsReadingOldMeter,
      TextView TOD0312to18HrsExportOldMeter, EditText TOD0312to18HrsExportReadingOldMeter,
      TextView TOD0312to18HrsOldMeter, EditText TOD0312to18HrsReadingOldMeter,
      TextView TOD0418to22HrsExportOldMeter, EditText TOD0418to22HrsExportReadingOldMeter,
      TextView TOD0418to22HrsOldMeter, EditText TOD0418to22HrsReadingOldMeter,
      TextView TOD0522to06HrsExportOldMeter, EditText TOD0522to06HrsExportReadingOldMeter,
      TextView TOD0522to06HrsOldMeter, EditText TOD0522to06HrsReadingOldMeter,
      LinearLayout TTBseal, ImageView acImageview, LinearLayout appliedLoadLL,
      Button btnManualltpOldMeter, Button btnOpticalltpOldMeter, Button btnStartJobltp,
      LinearLayout caNoLLzsip, CheckBox cbSealBrokenzdrm, LinearLayout contractorDetailsLL,
      EditText eddNewMeterltptwoOldMeter, EditText edtContactMailId, EditText edtContactNumber,
      ExpandableLayout elConsumerDetailsltpOldMeter, ExpandableLayout elConsumerDetailszsipMain,
      EditText etAdditionalRemarksltp, BarcodeEditText etBPhCTZdrpOld,
      BarcodeEditText etNPhCTZdrpOld, BarcodeEditText etPanelCTSeal,
      BarcodeEditText etRPhCTZdrpOld, BarcodeEditText etTTBSeal,
      BarcodeEditText etTerminalSeal2, BarcodeEditText etYPhCTZdrpOld,
      FloatingActionButton fabSignzsip, AppBarLayout incAppbarzsip,
      ImageView ivDropDownltpOldMeter, ImageView ivDropDownzsip, ImageView ivOrderRemarkszsip,
      TextView kwhOldMeter, EditText kwhReadingOldMeter, RelativeLayout layout10OldMeter,
      LinearLayout layout11OldMeter, RelativeLayout layout12OldMeter,
      LinearLayout layout13OldMeter, LinearLayout layout14OldMeter,
      LinearLayout layout15OldMeter, RelativeLayout layout16OldMeter,
      LinearLayout layout17OldMeter, RelativeLayout layout18OldMeter,
      LinearLayout layout19OldMeter, LinearLayout layout20OldMeter,
      LinearLayout layout21OldMeter, RelativeLayout layout22OldMeter,
      LinearLayout layout23OldMeter, LinearLayout layout2OldMeter, LinearLayout layout3OldMeter,
      RelativeLayout layout4OldMeter, LinearLayout layout5OldMeter,
      RelativeLayout layout6OldMeter, LinearLayout layout7OldMeter,
      LinearLayout layout8OldMeter, NestedScrollView layoutScrollView, LinearLayout linearOldCT,
      LinearLayout linearStartJobContentltp, LinearLayout llAdditionalRemarksltp,
      LinearLayout llAppliedTariffzsip, LinearLayout llMeterNozsip, LinearLayout llOrderRemarkszdrm,
      LinearLayout llPending, LinearLayout llPhotos, LinearLayout llPurposeOfSupply,
      LinearLayout llRemoval, LinearLayout llappNoMeterzsip, LinearLayout llappliedLoadltp,
      LinearLayout llappliedLoadzsip, LinearLayout lldSignature, LinearLayout lldetailszsip,
      LinearLayout llnearestConsumerltp, LinearLayout llnoofmeterszsip, LinearLayout lvInfoltp,
      LinearLayout lvdistanceInfoltp, TextView meterNumberTVOldMeter,
      LinearLayout oldMeterNoLLltpZDRP, RelativeLayout rlCustomerDetailsltp2OldMeter,
      RelativeLayout rlCustomerDetailsltpOldMeter, RelativeLayout rlCustomerDetailszsip,
      LinearLayout rlOrderRemarkszsip, RelativeLayout rlPersonalDetails,
      RelativeLayout rlStartJobltp, RecyclerView rvRcvPhotos, Spinner spPending,
      Spinner spRemovalReason, Spinner spSealBrokenzdrm, Toolbar toolbarzsip,
      TextView tvAppliedTariffzsip, TextView tvBasicStartDatezsip, TextView tvCaNumberzsip,
      TextView tvContractorDetails, TextView tvCtReplaceQua, TextView tvDemandRegistersOldMeter,
      TextView tvDistanceltp, TextView tvKVA06TO22OldMeter, EditText tvKVA06TO22ReadingOldMeter,
      TextView tvKW24HrsOldMeter, EditText tvKW24HrsReadingOldMeter, TextView tvKWHExportOldMeter,
      TextView tvKWHImportOldMeter, TextView tvMeterNozsip, TextView tvNewMeterDetailsOldMeter,
      TextView tvOrderRemarkszsip, TextView tvOrderTypeltp, TextView tvRKVAHLEADOldMeter,
      EditText tvRKVAHLEADReadingOldMeter, TextView tvReadingOldMeter,
      TextView tvTOD0209to12HrsExportOldMeter, EditText tvTOD0209to12HrsExportReadingOldMeter,
      TextView tvTOD0209to12HrsOldMeter, EditText tvTOD0209to12HrsReadingOldMeter,
      TextView tvTitleCaNumberzsip, TextView tvTitleNearestMeterNoltp,
      TextView tvdCorrespondenceAddrzsip, TextView tvdCustDetailszsip, TextView tvdMruNozsip,
      TextView tvdNamezsip, TextView tvdOldMeterNumberltp, TextView tvdPermanentAddrzsip,
      TextView tvdPreviousMeterDetails, TextView tvdRateCategoryltp,
      TextView tvdRateCategoryzsip, TextView tvdSealDetails, TextView tvdServiceNozsip,
      TextView tvdapplicationnozsip, TextView tvdappliedloadinkwzsip, TextView tvdcaNozsip,
      TextView tvdnearestconsumernoltp, TextView tvdnearestmeternoltp,
      TextView tvdnoMtrFrPowerzsip, TextView tvdnoofmeterszsip, TextView tvdnoofpremiseszsip,
      TextView tvdsupplypurposezsip, TextView txtCustomerNamezsip, View viewOrderTypeTriangleltp,
      OldvoltageBinding voltageOldLayout) {
    // Java requires the super call first. It hands the binding component, the root view and the
    // observable count to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once here from the parameter of the same name. Java
    // rejects the constructor if any final field is left unassigned, so adding a field means
    // adding both a parameter and an assignment.
    this.BtnReadingOldMeter = BtnReadingOldMeter;
    this.CTRelplaceQuaLL = CTRelplaceQuaLL;
    this.CTReplacementRG = CTReplacementRG;
    this.KVA22to06HrsOldMeter = KVA22to06HrsOldMeter;
    this.KVA22to06HrsReadingOldMeter = KVA22to06HrsReadingOldMeter;
    this.KVA24HrsOldMeter = KVA24HrsOldMeter;
    this.KVA24HrsReadingOldMeter = KVA24HrsReadingOldMeter;
    this.KWEX24HrsOldMeterzdrm = KWEX24HrsOldMeterzdrm;
    this.KWEXX24HrsReadingOldMeterzdrm = KWEXX24HrsReadingOldMeterzdrm;
    this.KWHEX24HrsOldMeterzdrm = KWHEX24HrsOldMeterzdrm;
    this.KWHEX24HrsReadingOldMeterzdrm = KWHEX24HrsReadingOldMeterzdrm;
    this.MeterNoOldMeter = MeterNoOldMeter;
    this.PanelCTSeal = PanelCTSeal;
    this.RBReplaceCT = RBReplaceCT;
    this.RBnoAction = RBnoAction;
    this.RKVAHLAGOldMeter = RKVAHLAGOldMeter;
    this.RKVAHLAGReadingOldMeter = RKVAHLAGReadingOldMeter;
    this.TOD0106to09HrsExportOldMeter = TOD0106to09HrsExportOldMeter;
    this.TOD0106to09HrsExportReadingOldMeter = TOD0106to09HrsExportReadingOldMeter;
    this.TOD0106to09HrsOldMeter = TOD0106to09HrsOldMeter;
    this.TOD0106to09HrsReadingOldMeter = TOD0106to09HrsReadingOldMeter;
    this.TOD0312to18HrsExportOldMeter = TOD0312to18HrsExportOldMeter;
    this.TOD0312to18HrsExportReadingOldMeter = TOD0312to18HrsExportReadingOldMeter;
    this.TOD0312to18HrsOldMeter = TOD0312to18HrsOldMeter;
    this.TOD0312to18HrsReadingOldMeter = TOD0312to18HrsReadingOldMeter;
    this.TOD0418to22HrsExportOldMeter = TOD0418to22HrsExportOldMeter;
    this.TOD0418to22HrsExportReadingOldMeter = TOD0418to22HrsExportReadingOldMeter;
    this.TOD0418to22HrsOldMeter = TOD0418to22HrsOldMeter;
    this.TOD0418to22HrsReadingOldMeter = TOD0418to22HrsReadingOldMeter;
    this.TOD0522to06HrsExportOldMeter = TOD0522to06HrsExportOldMeter;
    this.TOD0522to06HrsExportReadingOldMeter = TOD0522to06HrsExportReadingOldMeter;
    this.TOD0522to06HrsOldMeter = TOD0522to06HrsOldMeter;
    this.TOD0522to06HrsReadingOldMeter = TOD0522to06HrsReadingOldMeter;
    this.TTBseal = TTBseal;
    this.acImageview = acImageview;
    this.appliedLoadLL = appliedLoadLL;
    this.btnManualltpOldMeter = btnManualltpOldMeter;
    this.btnOpticalltpOldMeter = btnOpticalltpOldMeter;
    this.btnStartJobltp = btnStartJobltp;
    this.caNoLLzsip = caNoLLzsip;
    this.cbSealBrokenzdrm = cbSealBrokenzdrm;
    this.contractorDetailsLL = contractorDetailsLL;
    this.eddNewMeterltptwoOldMeter = eddNewMeterltptwoOldMeter;
    this.edtContactMailId = edtContactMailId;
    this.edtContactNumber = edtContactNumber;
    this.elConsumerDetailsltpOldMeter = elConsumerDetailsltpOldMeter;
    this.elConsumerDetailszsipMain = elConsumerDetailszsipMain;
    this.etAdditionalRemarksltp = etAdditionalRemarksltp;
    this.etBPhCTZdrpOld = etBPhCTZdrpOld;
    this.etNPhCTZdrpOld = etNPhCTZdrpOld;
    this.etPanelCTSeal = etPanelCTSeal;
    this.etRPhCTZdrpOld = etRPhCTZdrpOld;
    this.etTTBSeal = etTTBSeal;
    this.etTerminalSeal2 = etTerminalSeal2;
    this.etYPhCTZdrpOld = etYPhCTZdrpOld;
    this.fabSignzsip = fabSignzsip;
    this.incAppbarzsip = incAppbarzsip;
    this.ivDropDownltpOldMeter = ivDropDownltpOldMeter;
    this.ivDropDownzsip = ivDropDownzsip;
    this.ivOrderRemarkszsip = ivOrderRemarkszsip;
    this.kwhOldMeter = kwhOldMeter;
    this.kwhReadingOldMeter = kwhReadingOldMeter;
    this.layout10OldMeter = layout10OldMeter;
    this.layout11OldMeter = layout11OldMeter;
    this.layout12OldMeter = layout12OldMeter;
    this.layout13OldMeter = layout13OldMeter;
    this.layout14OldMeter = layout14OldMeter;
    this.layout15OldMeter = layout15OldMeter;
    this.layout16OldMeter = layout16OldMeter;
    this.layout17OldMeter = layout17OldMeter;
    this.layout18OldMeter = layout18OldMeter;
    this.layout19OldMeter = layout19OldMeter;
    this.layout20OldMeter = layout20OldMeter;
    this.layout21OldMeter = layout21OldMeter;
    this.layout22OldMeter = layout22OldMeter;
    this.layout23OldMeter = layout23OldMeter;
    this.layout2OldMeter = layout2OldMeter;
    this.layout3OldMeter = layout3OldMeter;
    this.layout4OldMeter = layout4OldMeter;
    this.layout5OldMeter = layout5OldMeter;
    this.layout6OldMeter = layout6OldMeter;
    this.layout7OldMeter = layout7OldMeter;
    this.layout8OldMeter = layout8OldMeter;
    this.layoutScrollView = layoutScrollView;
    this.linearOldCT = linearOldCT;
    this.linearStartJobContentltp = linearStartJobContentltp;
    this.llAdditionalRemarksltp = llAdditionalRemarksltp;
    this.llAppliedTariffzsip = llAppliedTariffzsip;
    this.llMeterNozsip = llMeterNozsip;
    this.llOrderRemarkszdrm = llOrderRemarkszdrm;
    this.llPending = llPending;
    this.llPhotos = llPhotos;
    this.llPurposeOfSupply = llPurposeOfSupply;
    this.llRemoval = llRemoval;
    this.llappNoMeterzsip = llappNoMeterzsip;
    this.llappliedLoadltp = llappliedLoadltp;
    this.llappliedLoadzsip = llappliedLoadzsip;
    this.lldSignature = lldSignature;
    this.lldetailszsip = lldetailszsip;
    this.llnearestConsumerltp = llnearestConsumerltp;
    this.llnoofmeterszsip = llnoofmeterszsip;
    this.lvInfoltp = lvInfoltp;
    this.lvdistanceInfoltp = lvdistanceInfoltp;
    this.meterNumberTVOldMeter = meterNumberTVOldMeter;
    this.oldMeterNoLLltpZDRP = oldMeterNoLLltpZDRP;
    this.rlCustomerDetailsltp2OldMeter = rlCustomerDetailsltp2OldMeter;
    this.rlCustomerDetailsltpOldMeter = rlCustomerDetailsltpOldMeter;
    this.rlCustomerDetailszsip = rlCustomerDetailszsip;
    this.rlOrderRemarkszsip = rlOrderRemarkszsip;
    this.rlPersonalDetails = rlPersonalDetails;
    this.rlStartJobltp = rlStartJobltp;
    this.rvRcvPhotos = rvRcvPhotos;
    this.spPending = spPending;
    this.spRemovalReason = spRemovalReason;
    this.spSealBrokenzdrm = spSealBrokenzdrm;
    this.toolbarzsip = toolbarzsip;
    this.tvAppliedTariffzsip = tvAppliedTariffzsip;
    this.tvBasicStartDatezsip = tvBasicStartDatezsip;
    this.tvCaNumberzsip = tvCaNumberzsip;
    this.tvContractorDetails = tvContractorDetails;
    this.tvCtReplaceQua = tvCtReplaceQua;
    this.tvDemandRegistersOldMeter = tvDemandRegistersOldMeter;
    this.tvDistanceltp = tvDistanceltp;
    this.tvKVA06TO22OldMeter = tvKVA06TO22OldMeter;
    this.tvKVA06TO22ReadingOldMeter = tvKVA06TO22ReadingOldMeter;
    this.tvKW24HrsOldMeter = tvKW24HrsOldMeter;
    this.tvKW24HrsReadingOldMeter = tvKW24HrsReadingOldMeter;
    this.tvKWHExportOldMeter = tvKWHExportOldMeter;
    this.tvKWHImportOldMeter = tvKWHImportOldMeter;
    this.tvMeterNozsip = tvMeterNozsip;
    this.tvNewMeterDetailsOldMeter = tvNewMeterDetailsOldMeter;
    this.tvOrderRemarkszsip = tvOrderRemarkszsip;
    this.tvOrderTypeltp = tvOrderTypeltp;
    this.tvRKVAHLEADOldMeter = tvRKVAHLEADOldMeter;
    this.tvRKVAHLEADReadingOldMeter = tvRKVAHLEADReadingOldMeter;
    this.tvReadingOldMeter = tvReadingOldMeter;
    this.tvTOD0209to12HrsExportOldMeter = tvTOD0209to12HrsExportOldMeter;
    this.tvTOD0209to12HrsExportReadingOldMeter = tvTOD0209to12HrsExportReadingOldMeter;
    this.tvTOD0209to12HrsOldMeter = tvTOD0209to12HrsOldMeter;
    this.tvTOD0209to12HrsReadingOldMeter = tvTOD0209to12HrsReadingOldMeter;
    this.tvTitleCaNumberzsip = tvTitleCaNumberzsip;
    this.tvTitleNearestMeterNoltp = tvTitleNearestMeterNoltp;
    this.tvdCorrespondenceAddrzsip = tvdCorrespondenceAddrzsip;
    this.tvdCustDetailszsip = tvdCustDetailszsip;
    this.tvdMruNozsip = tvdMruNozsip;
    this.tvdNamezsip = tvdNamezsip;
    this.tvdOldMeterNumberltp = tvdOldMeterNumberltp;
    this.tvdPermanentAddrzsip = tvdPermanentAddrzsip;
    this.tvdPreviousMeterDetails = tvdPreviousMeterDetails;
    this.tvdRateCategoryltp = tvdRateCategoryltp;
    this.tvdRateCategoryzsip = tvdRateCategoryzsip;
    this.tvdSealDetails = tvdSealDetails;
    this.tvdServiceNozsip = tvdServiceNozsip;
    this.tvdapplicationnozsip = tvdapplicationnozsip;
    this.tvdappliedloadinkwzsip = tvdappliedloadinkwzsip;
    this.tvdcaNozsip = tvdcaNozsip;
    this.tvdnearestconsumernoltp = tvdnearestconsumernoltp;
    this.tvdnearestmeternoltp = tvdnearestmeternoltp;
    this.tvdnoMtrFrPowerzsip = tvdnoMtrFrPowerzsip;
    this.tvdnoofmeterszsip = tvdnoofmeterszsip;
    this.tvdnoofpremiseszsip = tvdnoofpremiseszsip;
    this.tvdsupplypurposezsip = tvdsupplypurposezsip;
    this.txtCustomerNamezsip = txtCustomerNamezsip;
    this.viewOrderTypeTriangleltp = viewOrderTypeTriangleltp;
    // The nested binding is stored last, matching its place as the final parameter. It is stored
    // as given and not checked for null, despite the @NonNull on the field.
    this.voltageOldLayout = voltageOldLayout;
  }

  /**
   * Inflates a fresh view tree from the layout. The root parameter supplies layout parameters and,
   * when attachToRoot is true, receives the new view as a child.
   */
  @NonNull
  public static ActivityIncDetailsZdrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil.getDefaultComponent(), the
    // process-wide component set through DataBindingUtil.setDefaultComponent. It is null if none
    // was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the overload without a component, which passes the default component
   * instead.
   */
  @NonNull
  @Deprecated
  public static ActivityIncDetailsZdrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_inc_details_zdrm through DataBindingUtil and
    // returns the binding that owns the new tree. The type argument only fixes the return type and
    // does no checking at run time.
    return ViewDataBinding.<ActivityIncDetailsZdrmBinding>inflateInternal(inflater, R.layout.activity_inc_details_zdrm, root, attachToRoot, component);
  }

  /**
   * The single-argument form gives a detached tree. For example, inflate(inflater) leads to
   * inflate(inflater, defaultComponent), then to inflateInternal with a null parent and false. The
   * layout_ attributes of the layout's root are then not applied until the view is added to a
   * parent.
   */
  @NonNull
  public static ActivityIncDetailsZdrmBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, the same way the three-argument overload does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other component-taking overload. It always inflates without a parent and
   * without attaching.
   */
  @NonNull
  @Deprecated
  public static ActivityIncDetailsZdrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The fixed null parent and false attach flag are what give the single-argument inflate its
    // detached result. Here a caller-chosen component is used instead of the default.
    return ViewDataBinding.<ActivityIncDetailsZdrmBinding>inflateInternal(inflater, R.layout.activity_inc_details_zdrm, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated, for example one set with setContentView. The view
   * passed should be the root of this layout.
   */
  public static ActivityIncDetailsZdrmBinding bind(@NonNull View view) {
    // Uses the default component, matching what the inflate overloads without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the component-taking inflate overloads. The component given here replaces the
   * default for this binding.
   */
  @Deprecated
  public static ActivityIncDetailsZdrmBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls the protected static bind of ViewDataBinding with the layout id, not this class's
    // own bind, since the argument order differs. The result is cast to this class.
    return (ActivityIncDetailsZdrmBinding)bind(component, view, R.layout.activity_inc_details_zdrm);
  }
}
