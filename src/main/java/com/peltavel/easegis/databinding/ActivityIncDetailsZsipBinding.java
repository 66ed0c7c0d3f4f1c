/*
 * Holds a typed reference to each view that has an id in the layout activity_inc_details_zsip,
 * plus two child bindings, so screen code reaches widgets through fields instead of findViewById
 * lookups. Callers get instances only from the static inflate and bind factories. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, which pass the layout id to ViewDataBinding.inflateInternal or bind. Those helpers
 * return the concrete subclass mapped to that layout, and its constructor hands every view to the
 * protected constructor here, which stores each one exactly once.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import com.peltavel.easegis.ltptwo.adapter.MultiSelectionSpinner;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Silences unchecked warnings for the whole class; the generic inflateInternal calls below return
 * a binding typed by the caller's target rather than by a checked cast.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityIncDetailsZsipBinding extends ViewDataBinding {
  @NonNull
  public final TextView KVA22to06HrsOldMeter;

  /**
   * Most old-meter fields come in pairs: a TextView named ...OldMeter and an EditText named
   * ...ReadingOldMeter. Only the EditText half accepts typed input, and its getText() returns an
   * Editable that must be converted to a String before parsing.
   */
  @NonNull
  public final EditText KVA22to06HrsReadingOldMeter;

  /**
   * Same TextView/EditText pairing as KVA22to06Hrs, for the KVA24Hrs entry.
   */
  @NonNull
  public final TextView KVA24HrsOldMeter;

  @NonNull
  public final EditText KVA24HrsReadingOldMeter;

  /**
   * Paired with the EditText declared next, which is spelled KWEXX24HrsReadingOldMeter with two
   * X's. Code must use that exact name, because the pair's names do not mirror each other the way
   * the other pairs do.
   */
  @NonNull
  public final TextView KWEX24HrsOldMeter;

  @NonNull
  public final EditText KWEXX24HrsReadingOldMeter;

  /**
   * Like the KWEX pair, but here both names share the KWHEX24Hrs stem.
   */
  @NonNull
  public final TextView KWHEX24HrsOldMeter;

  @NonNull
  public final EditText KWHEX24HrsReadingOldMeter;

  /**
   * Typed only as LinearLayout, so without a cast it offers container operations such as
   * setVisibility and adding or removing children.
   */
  @NonNull
  public final LinearLayout MeterNoOldMeter;

  /**
   * RKVAHLAG pair. The matching RKVAHLEAD pair appears further down under the tv prefix because
   * the fields are sorted by name.
   */
  @NonNull
  public final TextView RKVAHLAGOldMeter;

  @NonNull
  public final EditText RKVAHLAGReadingOldMeter;

  /**
   * The TOD fields in this block form eight TextView/EditText pairs: each of the slots 0106to09,
   * 0312to18, 0418to22 and 0522to06 has an Export pair and a plain pair. The 0209to12 slot is
   * declared much later as tvTOD0209to12..., because its names start with tv.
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
   * Fields are declared in ASCII order of their names: capitals first (KVA..., TOD...), then lower
   * case. That is why acImageview follows the TOD block, layout10OldMeter comes before
   * layout2OldMeter, and llappNoMeterzsip follows llTariffDetailszsip.
   */
  @NonNull
  public final ImageView acImageview;

  @NonNull
  public final LinearLayout appliedLoadLL;

  /**
   * Seven Buttons follow. Click handling is attached from outside through setOnClickListener,
   * since this class registers no listeners of its own.
   */
  @NonNull
  public final Button btnAddQttltp;

  @NonNull
  public final Button btnFetechDetails;

  @NonNull
  public final Button btnLastthreeReading;

  @NonNull
  public final Button btnManualtpOld;

  @NonNull
  public final Button btnOpticalOld;

  @NonNull
  public final Button btnReadingltpOldMeter;

  @NonNull
  public final Button btnStartJobltp;

  /**
   * Container typed as LinearLayout; it is not a text view, so any text shown inside it belongs to
   * its children.
   */
  @NonNull
  public final LinearLayout caNoLLzsip;

  /**
   * Three CheckBoxes. Their checked state is read with isChecked() and changes reported through
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final CheckBox cbAddrVerificationltp;

  @NonNull
  public final CheckBox cbIsMeterInterchangedltp;

  @NonNull
  public final CheckBox cbMeterConnectionVerificationltp;

  /**
   * The contactNo, contractorDetails and caNo containers hold no data themselves; showing or
   * hiding them affects everything inside.
   */
  @NonNull
  public final LinearLayout contactNoLLzsip;

  @NonNull
  public final LinearLayout contractorDetailsLL;

  /**
   * EditTexts from here to edtContactNumber accept free text. Any input type or length limit comes
   * from the layout attributes, not from this class.
   */
  @NonNull
  public final EditText eddNewMeterltptwoOldMeter;

  @NonNull
  public final EditText eddSealNoltp2;

  @NonNull
  public final EditText edtContactMailId;

  @NonNull
  public final EditText edtContactNumber;

  /**
   * Typed as the net.cachapa ExpandableLayout, so its expand, collapse and toggle methods can be
   * called without a cast. There are two of these: the old-meter one and the zsip main one.
   */
  @NonNull
  public final ExpandableLayout elConsumerDetailsltpOldMeter;

  @NonNull
  public final ExpandableLayout elConsumerDetailszsipMain;

  @NonNull
  public final EditText etAdditionalRemarksltp;

  @NonNull
  public final EditText etEasycheckResult;

  /**
   * BarcodeEditText is a project type in the common.barcode package. Four fields use it: etHolog1,
   * etHolog2, etInterchangedMeterNoltp and etTerminalCoverltp2. Anything beyond EditText behaviour
   * depends on that class.
   */
  @NonNull
  public final BarcodeEditText etHolog1;

  @NonNull
  public final BarcodeEditText etHolog2;

  /**
   * Plain EditText, unlike its sibling etInterchangedMeterNoltp, which is a BarcodeEditText.
   */
  @NonNull
  public final EditText etInterchangedCaNoltp;

  @NonNull
  public final BarcodeEditText etInterchangedMeterNoltp;

  /**
   * EditTexts for quantity, revised address and other-structure-type text. They are ordinary
   * EditText fields, so the typed value is always read as text and converted by the caller.
   */
  @NonNull
  public final EditText etQuantityltp;

  @NonNull
  public final EditText etRevisedAddrltp;

  @NonNull
  public final EditText etStructTypeOtherltp;

  @NonNull
  public final BarcodeEditText etTerminalCoverltp2;

  /**
   * FloatingActionButton from the Material library; it is a Button-like view, and clicks reach it
   * through setOnClickListener like any other view.
   */
  @NonNull
  public final FloatingActionButton fabSignzsip;

  @NonNull
  public final LinearLayout hologramSealltp2;

  /**
   * AppBarLayout container. The Toolbar held in toolbarzsip is a separate field, so either can be
   * reached without walking the view tree.
   */
  @NonNull
  public final AppBarLayout incAppbarzsip;

  /**
   * ImageViews. The ivDropDown ones sit next to the expandable sections, but this class links
   * nothing to them; rotating them or toggling a section on click is left to outside code.
   */
  @NonNull
  public final ImageView ivDropDownltpOldMeter;

  @NonNull
  public final ImageView ivDropDownzsip;

  @NonNull
  public final ImageView ivOrderRemarkszsip;

  /**
   * kwh pair: TextView kwhOldMeter with EditText kwhReadingOldMeter, following the same
   * label/input pattern as the capitalised fields above.
   */
  @NonNull
  public final TextView kwhOldMeter;

  @NonNull
  public final EditText kwhReadingOldMeter;

  /**
   * The numbered containers layout2OldMeter to layout23OldMeter mix RelativeLayout and
   * LinearLayout types. The declared type decides which LayoutParams subclass fits children added
   * in code; for example, layout10OldMeter needs RelativeLayout.LayoutParams, while
   * layout11OldMeter needs LinearLayout.LayoutParams.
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
   * NestedScrollView wrapping the scrolling content. Calls such as smoothScrollTo or fullScroll on
   * it move the whole form.
   */
  @NonNull
  public final NestedScrollView layoutScrollView;

  /**
   * Child binding for a nested layout. Views inside it are reached through this object, not
   * through fields on this class, and its own fields follow the same non-null rule.
   */
  @NonNull
  public final LayoutSiteActivityBinding layoutSiteActivity;

  /**
   * From here on, most ll... fields are LinearLayout section containers. Toggling their visibility
   * shows or hides the whole section, including its spinners and inputs.
   */
  @NonNull
  public final LinearLayout linearStartJobContentltp;

  @NonNull
  public final LinearLayout llAbnormalities;

  @NonNull
  public final LinearLayout llActivityOnSiteltp;

  @NonNull
  public final LinearLayout llActivitySite;

  @NonNull
  public final LinearLayout llAdditionalRemarksltp;

  @NonNull
  public final LinearLayout llAddrVerificationltp;

  @NonNull
  public final LinearLayout llAppliedTariffzsip;

  @NonNull
  public final LinearLayout llEasycheck;

  @NonNull
  public final LinearLayout llEasycheckRemarks;

  /**
   * Holds the interchanged-CA input. It is separate from llMeterFoundInterchangedltp, so each can
   * be shown on its own.
   */
  @NonNull
  public final LinearLayout llInterchangedCaNo;

  @NonNull
  public final LinearLayout llLoadDetailsltp;

  @NonNull
  public final LinearLayout llMeterFoundInterchangedltp;

  @NonNull
  public final LinearLayout llMeterNozsip;

  @NonNull
  public final LinearLayout llPending;

  /**
   * Container for the photo section. The RecyclerView that lists photos is rvRcvPhotos, declared
   * further down.
   */
  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final LinearLayout llPreviousMeterDetails;

  @NonNull
  public final LinearLayout llPurposeCon;

  @NonNull
  public final LinearLayout llPurposeOfSupply;

  @NonNull
  public final LinearLayout llSealDetailsltp2;

  @NonNull
  public final LinearLayout llSpRemarks;

  @NonNull
  public final LinearLayout llStructType;

  @NonNull
  public final LinearLayout llStructTypeOtherltp;

  @NonNull
  public final LinearLayout llTariffDetailszsip;

  /**
   * Lower-case ll... fields sort after the capitalised ones (llappNoMeterzsip after
   * llTariffDetailszsip) because of ASCII ordering, not because of where they sit on screen.
   */
  @NonNull
  public final LinearLayout llappNoMeterzsip;

  @NonNull
  public final LinearLayout llappliedLoadzsip;

  @NonNull
  public final LinearLayout lldSignature;

  @NonNull
  public final LinearLayout lldetailszsip;

  @NonNull
  public final LinearLayout llholog1;

  @NonNull
  public final LinearLayout llholog2;

  @NonNull
  public final LinearLayout llnearestConsumerzsip;

  @NonNull
  public final LinearLayout llnoofmeterszsip;

  @NonNull
  public final LinearLayout loadHPll;

  /**
   * TableLayout, so views added to it are laid out as table rows. Its column widths come from the
   * widest cell in each column.
   */
  @NonNull
  public final TableLayout loadTableLayoutltp;

  /**
   * The two lv... fields are LinearLayouts, despite a prefix that differs from the ll...
   * containers.
   */
  @NonNull
  public final LinearLayout lvInfoltp;

  @NonNull
  public final LinearLayout lvdistanceInfoltp;

  /**
   * TextView for the old meter number. The container MeterNoOldMeter, declared near the top, is a
   * separate LinearLayout field.
   */
  @NonNull
  public final TextView meterNumberTVOldMeter;

  @NonNull
  public final LinearLayout oldMeterNoLLzsipZDRP;

  /**
   * RelativeLayout headers. Children positioned relative to siblings inside them depend on those
   * siblings' ids, so removing a child in code can shift the others.
   */
  @NonNull
  public final RelativeLayout rlCustomerDetailsltp2OldMeter;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltpOldMeter;

  @NonNull
  public final RelativeLayout rlCustomerDetailszsip;

  @NonNull
  public final RelativeLayout rlManualOld1;

  @NonNull
  public final RelativeLayout rlOpticalOld1;

  @NonNull
  public final LinearLayout rlOrderRemarkszsip;

  @NonNull
  public final RelativeLayout rlPersonalDetails;

  @NonNull
  public final RelativeLayout rlReadingOldMeter;

  @NonNull
  public final RelativeLayout rlStartJobltp;

  /**
   * RecyclerView for photos. It shows nothing until a LayoutManager and an adapter are set on it
   * from outside this class.
   */
  @NonNull
  public final RecyclerView rvRcvPhotos;

  /**
   * Spinners from here through spnStructType show items only after an adapter is set. The current
   * choice is read with getSelectedItemPosition or getSelectedItem, and with an empty adapter the
   * position is Spinner.INVALID_POSITION.
   */
  @NonNull
  public final Spinner spActionOnSitezsip;

  @NonNull
  public final Spinner spActivityAtSitezsip;

  @NonNull
  public final Spinner spPending;

  @NonNull
  public final Spinner spRemarks;

  /**
   * MultiSelectionSpinner comes from the ltptwo.adapter package. It is the only multi-select
   * control here, so how selections are read depends on that class rather than on the Spinner API.
   */
  @NonNull
  public final MultiSelectionSpinner spnAbnormalities;

  @NonNull
  public final Spinner spnLoadDetailsltp;

  @NonNull
  public final Spinner spnPurposeCon;

  @NonNull
  public final Spinner spnStructType;

  /**
   * androidx.appcompat Toolbar, the type AppCompatActivity.setSupportActionBar expects.
   */
  @NonNull
  public final Toolbar toolbarzsip;

  /**
   * TextViews from here display values. Setting their text replaces what is shown, and they do not
   * accept typed input unless the layout makes them editable.
   */
  @NonNull
  public final TextView tvActivityOnSite;

  @NonNull
  public final TextView tvAppliedTariffzsip;

  @NonNull
  public final TextView tvBasicStartDatezsip;

  @NonNull
  public final TextView tvCaNumberzsip;

  @NonNull
  public final TextView tvContactNozsip;

  @NonNull
  public final TextView tvContractorDetails;

  @NonNull
  public final TextView tvDemandRegistersOldMeter;

  @NonNull
  public final TextView tvDistanceltp;

  @NonNull
  public final TextView tvHolog1;

  @NonNull
  public final TextView tvHolog2;

  @NonNull
  public final TextView tvKVA06TO22OldMeter;

  /**
   * Despite the tv prefix, this field is an EditText, as are tvKW24HrsReadingOldMeter,
   * tvRKVAHLEADReadingOldMeter and both tvTOD0209to12 ...Reading... fields. Read them with
   * getText() as input fields.
   */
  @NonNull
  public final EditText tvKVA06TO22ReadingOldMeter;

  @NonNull
  public final TextView tvKW24HrsOldMeter;

  @NonNull
  public final EditText tvKW24HrsReadingOldMeter;

  /**
   * KWH import and export labels are separate TextViews with no EditText counterpart declared
   * under the same stem.
   */
  @NonNull
  public final TextView tvKWHExportOldMeter;

  @NonNull
  public final TextView tvKWHImportOldMeter;

  @NonNull
  public final TextView tvLoadInHpzsip;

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
  public final TextView tvRevisedAddrInfoltp;

  /**
   * The 0209to12 TOD slot, with an Export pair and a plain pair, completes the set of TOD pairs
   * begun near the top of the class.
   */
  @NonNull
  public final TextView tvTOD0209to12HrsExportOldMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsExportReadingOldMeter;

  @NonNull
  public final TextView tvTOD0209to12HrsOldMeter;

  @NonNull
  public final EditText tvTOD0209to12HrsReadingOldMeter;

  @NonNull
  public final TextView tvTariffDetailszsip;

  @NonNull
  public final TextView tvTitleCaNumberzsip;

  @NonNull
  public final TextView tvTitleNearestMeterNozsip;

  /**
   * tvd... fields are TextViews. They are sorted after the other tv... fields because d follows
   * the capital letters.
   */
  @NonNull
  public final TextView tvdAbnormalities;

  @NonNull
  public final TextView tvdCorrespondenceAddrzsip;

  @NonNull
  public final TextView tvdCustDetailszsip;

  @NonNull
  public final TextView tvdLoadDetails;

  @NonNull
  public final TextView tvdMruNozsip;

  @NonNull
  public final TextView tvdNamezsip;

  @NonNull
  public final TextView tvdOldMeterNumberzsip;

  @NonNull
  public final TextView tvdPermanentAddrzsip;

  @NonNull
  public final TextView tvdPreviousMeterDetails;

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
  public final TextView tvdnearestconsumernozsip;

  @NonNull
  public final TextView tvdnearestmeternozsip;

  @NonNull
  public final TextView tvdnoMtrFrPowerzsip;

  @NonNull
  public final TextView tvdnoofmeterszsip;

  @NonNull
  public final TextView tvdnoofpremiseszsip;

  @NonNull
  public final TextView tvdsupplypurposezsip;

  /**
   * tvthreePreviousMeterDetails sorts after every tvd... field because lower-case t follows d.
   */
  @NonNull
  public final TextView tvthreePreviousMeterDetails;

  @NonNull
  public final TextView txtCustomerNamezsip;

  @NonNull
  public final TextView txtPurposeCon;

  @NonNull
  public final TextView txtStructType;

  /**
   * Plain View, so only base View methods are available: visibility, background, rotation and
   * similar.
   */
  @NonNull
  public final View viewOrderTypeTriangleltp;

  /**
   * Second child binding. Its views live in its own fields, and like layoutSiteActivity it is
   * fixed for this binding's lifetime.
   */
  @NonNull
  public final OldvoltageBinding voltageOldLayout;

  /**
   * Receives every view positionally, in the same order as the field declarations. Many
   * neighbouring parameters share a type, such as runs of TextView or LinearLayout, so a caller
   * that swaps two of them compiles but binds the wrong widget. Adding a view means adding its
   * field, its parameter and its assignment together. _localFieldCount goes to the superclass,
   * which sizes its array of observer slots from it.
   */
  protected ActivityIncDetailsZsipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView KVA22to06HrsOldMeter, EditText KVA22to06HrsReadingOldMeter,
      TextView KVA24HrsOldMeter, EditText KVA24HrsReadingOldMeter, TextView KWEX24HrsOldMeter,
      EditText KWEXX24HrsReadingOldMeter, TextView KWHEX24HrsOldMeter,
      EditText KWHEX24HrsReadingOldMeter, LinearLayout MeterNoOldMeter, TextView RKVAHLAGOldMeter,
      EditText RKVAHLAGReadingOldMeter, TextView TOD0106to09HrsExportOldMeter,
      EditText TOD0106to09HrsExportReadingOldMeter, TextView TOD0106to09HrsOldMeter,
      EditText TOD0106to09HrsReadingOldMeter, TextView TOD0312to18HrsExportOldMeter,
      EditText TOD0312to18HrsExportReadingOldMeter, TextView TOD0312to18HrsOldMeter,
      EditText TOD0312to18HrsReadingOldMeter, TextView TOD0418to22HrsExportOldMeter,
      EditText TOD0418to22HrsExportReadingOldMeter, TextView TOD0418to22HrsOldMeter,
      EditText TOD0418to22HrsReadingOldMeter, TextView TOD0522to06HrsExportOldMeter,
      EditText TOD0522to06HrsExportReadingOldMeter, TextView TOD0522to06HrsOldMeter,
      EditText TOD0522to06HrsReadingOldMeter, ImageView acImageview, LinearLayout appliedLoadLL,
      Button btnAddQttltp, Button btnFetechDetails, Button btnLastthreeReading,
      Button btnManualtpOld, Button btnOpticalOld, Button btnReadingltpOldMeter,
      Button btnStartJobltp, LinearLayout caNoLLzsip, CheckBox cbAddrVerificationltp,
      CheckBox cbIsMeterInterchangedltp, CheckBox cbMeterConnectionVerificationltp,
      LinearLayout contactNoLLzsip, LinearLayout contractorDetailsLL, EditText eddNewMeterltptwoOldMeter,
      EditText eddSealNoltp2, EditText edtContactMailId, EditText edtContactNumber,
      ExpandableLayout elConsumerDetailsltpOldMeter, ExpandableLayout elConsumerDetailszsipMain,
      EditText etAdditionalRemarksltp, EditText etEasycheckResult, BarcodeEditText etHolog1,
      BarcodeEditText etHolog2, EditText etInterchangedCaNoltp,
      BarcodeEditText etInterchangedMeterNoltp, EditText etQuantityltp, EditText etRevisedAddrltp,
      EditText etStructTypeOtherltp, BarcodeEditText etTerminalCoverltp2,
      FloatingActionButton fabSignzsip, LinearLayout hologramSealltp2, AppBarLayout incAppbarzsip,
      ImageView ivDropDownltpOldMeter, ImageView ivDropDownzsip, ImageView ivOrderRemarkszsip,
      TextView kwhOldMeter, EditText kwhReadingOldMeter, RelativeLayout layout10OldMeter,
      LinearLayout layout11OldMeter, RelativeLayout layout12OldMeter,
      LinearLayout layout13OldMeter, LinearLayout layout14OldMeter, LinearLayout layout15OldMeter,
      RelativeLayout layout16OldMeter, LinearLayout layout17OldMeter,
      RelativeLayout layout18OldMeter, LinearLayout layout19OldMeter,
      LinearLayout layout20OldMeter, LinearLayout layout21OldMeter,
      RelativeLayout layout22OldMeter, LinearLayout layout23OldMeter,
      LinearLayout layout2OldMeter, LinearLayout layout3OldMeter, RelativeLayout layout4OldMeter,
      LinearLayout layout5OldMeter, RelativeLayout layout6OldMeter, LinearLayout layout7OldMeter,
      LinearLayout layout8OldMeter, NestedScrollView layoutScrollView,
      LayoutSiteActivityBinding layoutSiteActivity, LinearLayout linearStartJobContentltp,
      LinearLayout llAbnormalities, LinearLayout llActivityOnSiteltp, LinearLayout llActivitySite,
      LinearLayout llAdditionalRemarksltp, LinearLayout llAddrVerificationltp,
      LinearLayout llAppliedTariffzsip, LinearLayout llEasycheck, LinearLayout llEasycheckRemarks,
      LinearLayout llInterchangedCaNo, LinearLayout llLoadDetailsltp,
      LinearLayout llMeterFoundInterchangedltp, LinearLayout llMeterNozsip, LinearLayout llPending,
      LinearLayout llPhotos, LinearLayout llPreviousMeterDetails, LinearLayout llPurposeCon,
      LinearLayout llPurposeOfSupply, LinearLayout llSealDetailsltp2, LinearLayout llSpRemarks,
      LinearLayout llStructType, LinearLayout llStructTypeOtherltp, LinearLayout llTariffDetailszsip,
      LinearLayout llappNoMeterzsip, LinearLayout llappliedLoadzsip, LinearLayout lldSignature,
      LinearLayout lldetailszsip, LinearLayout llholog1, LinearLayout llholog2,
      LinearLayout llnearestConsumerzsip, LinearLayout llnoofmeterszsip, LinearLayout loadHPll,
      TableLayout loadTableLayoutltp, LinearLayout lvInfoltp, LinearLayout lvdistanceInfoltp,
      TextView meterNumberTVOldMeter, LinearLayout oldMeterNoLLzsipZDRP,
      RelativeLayout rlCustomerDetailsltp2OldMeter,
      RelativeLayout rlCustomerDetailsltpOldMeter, RelativeLayout rlCustomerDetailszsip,
      RelativeLayout rlManualOld1, RelativeLayout rlOpticalOld1,
      LinearLayout rlOrderRemarkszsip, RelativeLayout rlPersonalDetails,
      RelativeLayout rlReadingOldMeter, RelativeLayout rlStartJobltp, RecyclerView rvRcvPhotos,
      Spinner spActionOnSitezsip, Spinner spActivityAtSitezsip, Spinner spPending, Spinner spRemarks,
      MultiSelectionSpinner spnAbnormalities, Spinner spnLoadDetailsltp, Spinner spnPurposeCon,
      Spinner spnStructType, Toolbar toolbarzsip, TextView tvActivityOnSite,
      TextView tvAppliedTariffzsip, TextView tvBasicStartDatezsip, TextView tvCaNumberzsip,
      TextView tvContactNozsip, TextView tvContractorDetails, TextView tvDemandRegistersOldMeter,
      TextView tvDistanceltp, TextView tvHolog1, TextView tvHolog2, TextView tvKVA06TO22OldMeter,
      EditText tvKVA06TO22ReadingOldMeter, TextView tvKW24HrsOldMeter,
      EditText tvKW24HrsReadingOldMeter, TextView tvKWHExportOldMeter,
      TextView tvKWHImportOldMeter, TextView tvLoadInHpzsip, TextView tvMeterNozsip,
      TextView tvNewMeterDetailsOldMeter, TextView tvOrderRemarkszsip, TextView tvOrderTypeltp,
      TextView tvRKVAHLEADOldMeter, EditText tvRKVAHLEADReadingOldMeter,
      TextView tvReadingOldMeter, TextView tvRevisedAddrInfoltp,
      TextView tvTOD0209to12HrsExportOldMeter, EditText tvTOD0209to12HrsExportReadingOldMeter,
      TextView tvTOD0209to12HrsOldMeter, EditText tvTOD0209to12HrsReadingOldMeter,
      TextView tvTariffDetailszsip, TextView tvTitleCaNumberzsip,
      TextView tvTitleNearestMeterNozsip, TextView tvdAbnormalities,
      TextView tvdCorrespondenceAddrzsip, TextView tvdCustDetailszsip, TextView tvdLoadDetails,
      TextView tvdMruNozsip, TextView tvdNamezsip, TextView tvdOldMeterNumberzsip,
      TextView tvdPermanentAddrzsip, TextView tvdPreviousMeterDetails,
      TextView tvdRateCategoryzsip, TextView tvdSealDetails, TextView tvdServiceNozsip,
      TextView tvdapplicationnozsip, TextView tvdappliedloadinkwzsip, TextView tvdcaNozsip,
      TextView tvdnearestconsumernozsip, TextView tvdnearestmeternozsip,
      TextView tvdnoMtrFrPowerzsip, TextView tvdnoofmeterszsip, TextView tvdnoofpremiseszsip,
      TextView tvdsupplypurposezsip, TextView tvthreePreviousMeterDetails,
      TextView txtCustomerNamezsip, TextView txtPurposeCon, TextView txtStructType,
      View viewOrderTypeTriangleltp, OldvoltageBinding voltageOldLayout) {
    // Must come first, as Java requires. It records the root view and component before any field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field can be assigned only in this constructor, so all references are fixed
    // before any factory method returns the binding.
    this.KVA22to06HrsOldMeter = KVA22to06HrsOldMeter;
    this.KVA22to06HrsReadingOldMeter = KVA22to06HrsReadingOldMeter;
    this.KVA24HrsOldMeter = KVA24HrsOldMeter;
    this.KVA24HrsReadingOldMeter = KVA24HrsReadingOldMeter;
    this.KWEX24HrsOldMeter = KWEX24HrsOldMeter;
    this.KWEXX24HrsReadingOldMeter = KWEXX24HrsReadingOldMeter;
    this.KWHEX24HrsOldMeter = KWHEX24HrsOldMeter;
    this.KWHEX24HrsReadingOldMeter = KWHEX24HrsReadingOldMeter;
    this.MeterNoOldMeter = MeterNoOldMeter;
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
    this.acImageview = acImageview;
    this.appliedLoadLL = appliedLoadLL;
    this.btnAddQttltp = btnAddQttltp;
    this.btnFetechDetails = btnFetechDetails;
    this.btnLastthreeReading = btnLastthreeReading;
    this.btnManualtpOld = btnManualtpOld;
    this.btnOpticalOld = btnOpticalOld;
    this.btnReadingltpOldMeter = btnReadingltpOldMeter;
    this.btnStartJobltp = btnStartJobltp;
    this.caNoLLzsip = caNoLLzsip;
    this.cbAddrVerificationltp = cbAddrVerificationltp;
    this.cbIsMeterInterchangedltp = cbIsMeterInterchangedltp;
    this.cbMeterConnectionVerificationltp = cbMeterConnectionVerificationltp;
    this.contactNoLLzsip = contactNoLLzsip;
    this.contractorDetailsLL = contractorDetailsLL;
    this.eddNewMeterltptwoOldMeter = eddNewMeterltptwoOldMeter;
    this.eddSealNoltp2 = eddSealNoltp2;
    this.edtContactMailId = edtContactMailId;
    this.edtContactNumber = edtContactNumber;
    this.elConsumerDetailsltpOldMeter = elConsumerDetailsltpOldMeter;
    this.elConsumerDetailszsipMain = elConsumerDetailszsipMain;
    this.etAdditionalRemarksltp = etAdditionalRemarksltp;
    this.etEasycheckResult = etEasycheckResult;
    this.etHolog1 = etHolog1;
    this.etHolog2 = etHolog2;
    this.etInterchangedCaNoltp = etInterchangedCaNoltp;
    this.etInterchangedMeterNoltp = etInterchangedMeterNoltp;
    this.etQuantityltp = etQuantityltp;
    this.etRevisedAddrltp = etRevisedAddrltp;
    this.etStructTypeOtherltp = etStructTypeOtherltp;
    this.etTerminalCoverltp2 = etTerminalCoverltp2;
    this.fabSignzsip = fabSignzsip;
    this.hologramSealltp2 = hologramSealltp2;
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
    this.layoutSiteActivity = layoutSiteActivity;
    this.linearStartJobContentltp = linearStartJobContentltp;
    this.llAbnormalities = llAbnormalities;
    this.llActivityOnSiteltp = llActivityOnSiteltp;
    this.llActivitySite = llActivitySite;
    this.llAdditionalRemarksltp = llAdditionalRemarksltp;
    this.llAddrVerificationltp = llAddrVerificationltp;
    this.llAppliedTariffzsip = llAppliedTariffzsip;
    this.llEasycheck = llEasycheck;
    this.llEasycheckRemarks = llEasycheckRemarks;
    this.llInterchangedCaNo = llInterchangedCaNo;
    this.llLoadDetailsltp = llLoadDetailsltp;
    this.llMeterFoundInterchangedltp = llMeterFoundInterchangedltp;
    this.llMeterNozsip = llMeterNozsip;
    this.llPending = llPending;
    this.llPhotos = llPhotos;
    this.llPreviousMeterDetails = llPreviousMeterDetails;
    this.llPurposeCon = llPurposeCon;
    this.llPurposeOfSupply = llPurposeOfSupply;
    this.llSealDetailsltp2 = llSealDetailsltp2;
    this.llSpRemarks = llSpRemarks;
    this.llStructType = llStructType;
    this.llStructTypeOtherltp = llStructTypeOtherltp;
    this.llTariffDetailszsip = llTariffDetailszsip;
    this.llappNoMeterzsip = llappNoMeterzsip;
    this.llappliedLoadzsip = llappliedLoadzsip;
    this.lldSignature = lldSignature;
    this.lldetailszsip = lldetailszsip;
    this.llholog1 = llholog1;
    this.llholog2 = llholog2;
    this.llnearestConsumerzsip = llnearestConsumerzsip;
    this.llnoofmeterszsip = llnoofmeterszsip;
    this.loadHPll = loadHPll;
    this.loadTableLayoutltp = loadTableLayoutltp;
    this.lvInfoltp = lvInfoltp;
    this.lvdistanceInfoltp = lvdistanceInfoltp;
    this.meterNumberTVOldMeter = meterNumberTVOldMeter;
    this.oldMeterNoLLzsipZDRP = oldMeterNoLLzsipZDRP;
    this.rlCustomerDetailsltp2OldMeter = rlCustomerDetailsltp2OldMeter;
    this.rlCustomerDetailsltpOldMeter = rlCustomerDetailsltpOldMeter;
    this.rlCustomerDetailszsip = rlCustomerDetailszsip;
    this.rlManualOld1 = rlManualOld1;
    this.rlOpticalOld1 = rlOpticalOld1;
    this.rlOrderRemarkszsip = rlOrderRemarkszsip;
    this.rlPersonalDetails = rlPersonalDetails;
    this.rlReadingOldMeter = rlReadingOldMeter;
    this.rlStartJobltp = rlStartJobltp;
    this.rvRcvPhotos = rvRcvPhotos;
    this.spActionOnSitezsip = spActionOnSitezsip;
    this.spActivityAtSitezsip = spActivityAtSitezsip;
    this.spPending = spPending;
    this.spRemarks = spRemarks;
    this.spnAbnormalities = spnAbnormalities;
    this.spnLoadDetailsltp = spnLoadDetailsltp;
    this.spnPurposeCon = spnPurposeCon;
    this.spnStructType = spnStructType;
    this.toolbarzsip = toolbarzsip;
    this.tvActivityOnSite = tvActivityOnSite;
    this.tvAppliedTariffzsip = tvAppliedTariffzsip;
    this.tvBasicStartDatezsip = tvBasicStartDatezsip;
    this.tvCaNumberzsip = tvCaNumberzsip;
    this.tvContactNozsip = tvContactNozsip;
    this.tvContractorDetails = tvContractorDetails;
    this.tvDemandRegistersOldMeter = tvDemandRegistersOldMeter;
    this.tvDistanceltp = tvDistanceltp;
    this.tvHolog1 = tvHolog1;
    this.tvHolog2 = tvHolog2;
    this.tvKVA06TO22OldMeter = tvKVA06TO22OldMeter;
    this.tvKVA06TO22ReadingOldMeter = tvKVA06TO22ReadingOldMeter;
    this.tvKW24HrsOldMeter = tvKW24HrsOldMeter;
    this.tvKW24HrsReadingOldMeter = tvKW24HrsReadingOldMeter;
    this.tvKWHExportOldMeter = tvKWHExportOldMeter;
    this.tvKWHImportOldMeter = tvKWHImportOldMeter;
    this.tvLoadInHpzsip = tvLoadInHpzsip;
    this.tvMeterNozsip = tvMeterNozsip;
    this.tvNewMeterDetailsOldMeter = tvNewMeterDetailsOldMeter;
    this.tvOrderRemarkszsip = tvOrderRemarkszsip;
    this.tvOrderTypeltp = tvOrderTypeltp;
    this.tvRKVAHLEADOldMeter = tvRKVAHLEADOldMeter;
    this.tvRKVAHLEADReadingOldMeter = tvRKVAHLEADReadingOldMeter;
    this.tvReadingOldMeter = tvReadingOldMeter;
    this.tvRevisedAddrInfoltp = tvRevisedAddrInfoltp;
    this.tvTOD0209to12HrsExportOldMeter = tvTOD0209to12HrsExportOldMeter;
    this.tvTOD0209to12HrsExportReadingOldMeter = tvTOD0209to12HrsExportReadingOldMeter;
    this.tvTOD0209to12HrsOldMeter = tvTOD0209to12HrsOldMeter;
    this.tvTOD0209to12HrsReadingOldMeter = tvTOD0209to12HrsReadingOldMeter;
    this.tvTariffDetailszsip = tvTariffDetailszsip;
    this.tvTitleCaNumberzsip = tvTitleCaNumberzsip;
    this.tvTitleNearestMeterNozsip = tvTitleNearestMeterNozsip;
    this.tvdAbnormalities = tvdAbnormalities;
    this.tvdCorrespondenceAddrzsip = tvdCorrespondenceAddrzsip;
    this.tvdCustDetailszsip = tvdCustDetailszsip;
    this.tvdLoadDetails = tvdLoadDetails;
    this.tvdMruNozsip = tvdMruNozsip;
    this.tvdNamezsip = tvdNamezsip;
    this.tvdOldMeterNumberzsip = tvdOldMeterNumberzsip;
    this.tvdPermanentAddrzsip = tvdPermanentAddrzsip;
    this.tvdPreviousMeterDetails = tvdPreviousMeterDetails;
    this.tvdRateCategoryzsip = tvdRateCategoryzsip;
    this.tvdSealDetails = tvdSealDetails;
    this.tvdServiceNozsip = tvdServiceNozsip;
    this.tvdapplicationnozsip = tvdapplicationnozsip;
    this.tvdappliedloadinkwzsip = tvdappliedloadinkwzsip;
    this.tvdcaNozsip = tvdcaNozsip;
    this.tvdnearestconsumernozsip = tvdnearestconsumernozsip;
    this.tvdnearestmeternozsip = tvdnearestmeternozsip;
    this.tvdnoMtrFrPowerzsip = tvdnoMtrFrPowerzsip;
    this.tvdnoofmeterszsip = tvdnoofmeterszsip;
    this.tvdnoofpremiseszsip = tvdnoofpremiseszsip;
    this.tvdsupplypurposezsip = tvdsupplypurposezsip;
    this.tvthreePreviousMeterDetails = tvthreePreviousMeterDetails;
    this.txtCustomerNamezsip = txtCustomerNamezsip;
    this.txtPurposeCon = txtPurposeCon;
    this.txtStructType = txtStructType;
    this.viewOrderTypeTriangleltp = viewOrderTypeTriangleltp;
    // Last assignment. After this line every field is set, and nothing else in the class writes to
    // them.
    this.voltageOldLayout = voltageOldLayout;
  }

  /**
   * Inflates with an optional parent. If root is null, attachToRoot has nothing to attach to, and
   * the layout params of the layout's top element are not applied.
   */
  @NonNull
  public static ActivityIncDetailsZsipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, which is whatever was last set through
    // DataBindingUtil.setDefaultComponent, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the non-deprecated variants reach it
   * with the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityIncDetailsZsipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding mapped to it. With
    // attachToRoot true, the inflated tree is added to root before returning.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_inc_details_zsip, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a view
   * hierarchy, for example through setContentView.
   */
  @NonNull
  public static ActivityIncDetailsZsipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated no-parent overload with an explicit component.
   */
  @NonNull
  @Deprecated
  public static ActivityIncDetailsZsipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly, so the result is never attached to a parent here.
    return ViewDataBinding.<ActivityIncDetailsZsipBinding>inflateInternal(inflater, R.layout.activity_inc_details_zsip, null, false, component);
  }

  /**
   * Binds to a view that is already inflated. The view must be the root of a hierarchy built from
   * activity_inc_details_zsip, because the mapping is looked up by its layout tag, and a view from
   * another layout is rejected with an exception. No new views are inflated.
   */
  public static ActivityIncDetailsZsipBinding bind(@NonNull View view) {
    // Uses the default component, like the no-component inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated bind overload with an explicit component.
   */
  @Deprecated
  public static ActivityIncDetailsZsipBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the given layout id, so the cast narrows it
    // to this binding. It succeeds because the id passed is this layout's id.
    return (ActivityIncDetailsZsipBinding)bind(component, view, R.layout.activity_inc_details_zsip);
  }
}
