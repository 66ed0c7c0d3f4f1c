/*
 * Holds typed references to the views of the activity_inc_details_zdin_and_zdrp layout and offers
 * static entry points that create or attach a binding for it through the Android data binding
 * library. Callers use an inflate overload to build the view tree from the layout resource, or
 * bind to wrap a tree that is already inflated. Both routes end in the library, which creates the
 * concrete subclass and passes the views it found to the protected constructor. Each public field
 * is final and is set once in that constructor, so callers read views straight from the fields
 * instead of looking them up by id.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract, so instances come only from a subclass built by the library. It declares no binding
 * variables, so its state is the view fields below plus what ViewDataBinding keeps.
 */
public abstract class ActivityIncDetailsZdinAndZdrpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acImageview;

  @NonNull
  public final LinearLayout appliedLoadLL;

  @NonNull
  public final Button btnStartJobltp;

  @NonNull
  public final LinearLayout caNoLLltp;

  @NonNull
  public final LinearLayout contactNoLLltp;

  @NonNull
  public final LinearLayout contractorDetailsLL;

  @NonNull
  public final ExpandableLayout elConsumerDetailsltpMain;

  @NonNull
  public final FloatingActionButton fabSignltp;

  @NonNull
  public final AppBarLayout incAppbarltp;

  @NonNull
  public final ImageView ivDropDownltp;

  @NonNull
  public final ImageView ivOrderRemarksltp;

  /**
   * This is the binding object of an included layout, not a View. Reach the included views through
   * this object's own fields.
   */
  @NonNull
  public final LayoutDummyBinding layoutDummy;

  @NonNull
  public final NestedScrollView layoutScrollView;

  /**
   * This is the container of the included layout_dummy layout. The subclass binds it from slot 1
   * even though it has no id in the id table.
   */
  @NonNull
  public final LinearLayout linearStartJobContentltp;

  @NonNull
  public final LinearLayout llAppliedTariffltp;

  @NonNull
  public final LinearLayout llCtNosSip;

  @NonNull
  public final LinearLayout llEmailIdConsumer;

  @NonNull
  public final LinearLayout llMeterNoltp;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final LinearLayout llStartJobltp;

  @NonNull
  public final LinearLayout llTariffDetailsltp;

  @NonNull
  public final LinearLayout llappNoMeterltp;

  @NonNull
  public final LinearLayout lldSignature;

  @NonNull
  public final LinearLayout lldetailsltp;

  @NonNull
  public final LinearLayout llnearestConsumerltp;

  @NonNull
  public final LinearLayout llnoofmetersltp;

  @NonNull
  public final LinearLayout loadHPll;

  @NonNull
  public final LinearLayout lvInfoltp;

  @NonNull
  public final LinearLayout lvdistanceInfoltp;

  @NonNull
  public final LinearLayout oldMeterNoLLltpZDRP;

  @NonNull
  public final RelativeLayout rlCustomerDetailsltp;

  @NonNull
  public final LinearLayout rlOrderRemarksltp;

  @NonNull
  public final RelativeLayout rlPersonalDetails;

  @NonNull
  public final RelativeLayout rlStartJobltp;

  @NonNull
  public final RecyclerView rvRcvPhotos;

  @NonNull
  public final Toolbar toolbarltp;

  @NonNull
  public final TextView tvAppliedTariffltp;

  @NonNull
  public final TextView tvBasicStartDateltp;

  @NonNull
  public final TextView tvCaNumberltp;

  @NonNull
  public final TextView tvContactNoltp;

  @NonNull
  public final TextView tvContractorDetails;

  @NonNull
  public final TextView tvCtNoszsip;

  @NonNull
  public final TextView tvDistanceltp;

  @NonNull
  public final TextView tvLoadInHpltp;

  @NonNull
  public final TextView tvMeterNoltp;

  @NonNull
  public final TextView tvOrderRemarksltp;

  @NonNull
  public final TextView tvOrderTypeltp;

  @NonNull
  public final TextView tvTariffDetailsltp;

  @NonNull
  public final TextView tvTitleCaNumberltp;

  @NonNull
  public final TextView tvTitleNearestMeterNoltp;

  @NonNull
  public final TextView tvdCorrespondenceAddrltp;

  @NonNull
  public final TextView tvdCustDetailsltp;

  @NonNull
  public final TextView tvdMruNoltp;

  @NonNull
  public final TextView tvdNameltp;

  @NonNull
  public final TextView tvdOldMeterNumberltp;

  @NonNull
  public final TextView tvdPermanentAddrltp;

  @NonNull
  public final TextView tvdPreviousMeterDetails;

  @NonNull
  public final TextView tvdRateCategoryltp;

  @NonNull
  public final TextView tvdServiceNoltp;

  @NonNull
  public final TextView tvdapplicationnoltp;

  @NonNull
  public final TextView tvdappliedloadinkwltp;

  @NonNull
  public final TextView tvdcaNoltp;

  @NonNull
  public final TextView tvdnearestconsumernoltp;

  @NonNull
  public final TextView tvdnearestmeternoltp;

  @NonNull
  public final TextView tvdnoMtrFrPowerltp;

  @NonNull
  public final TextView tvdnoofmetersltp;

  @NonNull
  public final TextView tvdnoofpremisesltp;

  @NonNull
  public final TextView tvdsupplypurposeltp;

  /**
   * Typed only as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewOrderTypeTriangleltp;

  /**
   * Stores each view the caller found in the inflated tree into the matching field, in the fixed
   * parameter order shown. Many parameters share a type, such as the LinearLayouts and TextViews,
   * so a subclass that swaps two of them still compiles but points fields at the wrong views.
   */
  protected ActivityIncDetailsZdinAndZdrpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acImageview, LinearLayout appliedLoadLL, Button btnStartJobltp,
      LinearLayout caNoLLltp, LinearLayout contactNoLLltp, LinearLayout contractorDetailsLL,
      ExpandableLayout elConsumerDetailsltpMain, FloatingActionButton fabSignltp,
      AppBarLayout incAppbarltp, ImageView ivDropDownltp, ImageView ivOrderRemarksltp,
      LayoutDummyBinding layoutDummy, NestedScrollView layoutScrollView,
      LinearLayout linearStartJobContentltp, LinearLayout llAppliedTariffltp,
      LinearLayout llCtNosSip, LinearLayout llEmailIdConsumer, LinearLayout llMeterNoltp,
      LinearLayout llPhotos, LinearLayout llStartJobltp, LinearLayout llTariffDetailsltp,
      LinearLayout llappNoMeterltp, LinearLayout lldSignature, LinearLayout lldetailsltp,
      LinearLayout llnearestConsumerltp, LinearLayout llnoofmetersltp, LinearLayout loadHPll,
      LinearLayout lvInfoltp, LinearLayout lvdistanceInfoltp, LinearLayout oldMeterNoLLltpZDRP,
      RelativeLayout rlCustomerDetailsltp, LinearLayout rlOrderRemarksltp,
      RelativeLayout rlPersonalDetails, RelativeLayout rlStartJobltp, RecyclerView rvRcvPhotos,
      Toolbar toolbarltp, TextView tvAppliedTariffltp, TextView tvBasicStartDateltp,
      TextView tvCaNumberltp, TextView tvContactNoltp, TextView tvContractorDetails,
      TextView tvCtNoszsip, TextView tvDistanceltp, TextView tvLoadInHpltp, TextView tvMeterNoltp,
      TextView tvOrderRemarksltp, TextView tvOrderTypeltp, TextView tvTariffDetailsltp,
      TextView tvTitleCaNumberltp, TextView tvTitleNearestMeterNoltp,
      TextView tvdCorrespondenceAddrltp, TextView tvdCustDetailsltp, TextView tvdMruNoltp,
      TextView tvdNameltp, TextView tvdOldMeterNumberltp, TextView tvdPermanentAddrltp,
      TextView tvdPreviousMeterDetails, TextView tvdRateCategoryltp, TextView tvdServiceNoltp,
      TextView tvdapplicationnoltp, TextView tvdappliedloadinkwltp, TextView tvdcaNoltp,
      TextView tvdnearestconsumernoltp, TextView tvdnearestmeternoltp, TextView tvdnoMtrFrPowerltp,
      TextView tvdnoofmetersltp, TextView tvdnoofpremisesltp, TextView tvdsupplypurposeltp,
      View viewOrderTypeTriangleltp) {
    // _localFieldCount tells ViewDataBinding how many observed objects to track for change
    // notices. The subclass passes 1, for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.acImageview = acImageview;
    this.appliedLoadLL = appliedLoadLL;
    this.btnStartJobltp = btnStartJobltp;
    this.caNoLLltp = caNoLLltp;
    this.contactNoLLltp = contactNoLLltp;
    this.contractorDetailsLL = contractorDetailsLL;
    this.elConsumerDetailsltpMain = elConsumerDetailsltpMain;
    this.fabSignltp = fabSignltp;
    this.incAppbarltp = incAppbarltp;
    this.ivDropDownltp = ivDropDownltp;
    this.ivOrderRemarksltp = ivOrderRemarksltp;
    this.layoutDummy = layoutDummy;
    this.layoutScrollView = layoutScrollView;
    this.linearStartJobContentltp = linearStartJobContentltp;
    this.llAppliedTariffltp = llAppliedTariffltp;
    this.llCtNosSip = llCtNosSip;
    this.llEmailIdConsumer = llEmailIdConsumer;
    this.llMeterNoltp = llMeterNoltp;
    this.llPhotos = llPhotos;
    this.llStartJobltp = llStartJobltp;
    this.llTariffDetailsltp = llTariffDetailsltp;
    this.llappNoMeterltp = llappNoMeterltp;
    this.lldSignature = lldSignature;
    this.lldetailsltp = lldetailsltp;
    this.llnearestConsumerltp = llnearestConsumerltp;
    this.llnoofmetersltp = llnoofmetersltp;
    this.loadHPll = loadHPll;
    this.lvInfoltp = lvInfoltp;
    this.lvdistanceInfoltp = lvdistanceInfoltp;
    this.oldMeterNoLLltpZDRP = oldMeterNoLLltpZDRP;
    this.rlCustomerDetailsltp = rlCustomerDetailsltp;
    this.rlOrderRemarksltp = rlOrderRemarksltp;
    this.rlPersonalDetails = rlPersonalDetails;
    this.rlStartJobltp = rlStartJobltp;
    this.rvRcvPhotos = rvRcvPhotos;
    this.toolbarltp = toolbarltp;
    this.tvAppliedTariffltp = tvAppliedTariffltp;
    this.tvBasicStartDateltp = tvBasicStartDateltp;
    this.tvCaNumberltp = tvCaNumberltp;
    this.tvContactNoltp = tvContactNoltp;
    this.tvContractorDetails = tvContractorDetails;
    this.tvCtNoszsip = tvCtNoszsip;
    this.tvDistanceltp = tvDistanceltp;
    this.tvLoadInHpltp = tvLoadInHpltp;
    this.tvMeterNoltp = tvMeterNoltp;
    this.tvOrderRemarksltp = tvOrderRemarksltp;
    this.tvOrderTypeltp = tvOrderTypeltp;
    this.tvTariffDetailsltp = tvTariffDetailsltp;
    this.tvTitleCaNumberltp = tvTitleCaNumberltp;
    this.tvTitleNearestMeterNoltp = tvTitleNearestMeterNoltp;
    this.tvdCorrespondenceAddrltp = tvdCorrespondenceAddrltp;
    this.tvdCustDetailsltp = tvdCustDetailsltp;
    this.tvdMruNoltp = tvdMruNoltp;
    this.tvdNameltp = tvdNameltp;
    this.tvdOldMeterNumberltp = tvdOldMeterNumberltp;
    this.tvdPermanentAddrltp = tvdPermanentAddrltp;
    this.tvdPreviousMeterDetails = tvdPreviousMeterDetails;
    this.tvdRateCategoryltp = tvdRateCategoryltp;
    this.tvdServiceNoltp = tvdServiceNoltp;
    this.tvdapplicationnoltp = tvdapplicationnoltp;
    this.tvdappliedloadinkwltp = tvdappliedloadinkwltp;
    this.tvdcaNoltp = tvdcaNoltp;
    this.tvdnearestconsumernoltp = tvdnearestconsumernoltp;
    this.tvdnearestmeternoltp = tvdnearestmeternoltp;
    this.tvdnoMtrFrPowerltp = tvdnoMtrFrPowerltp;
    this.tvdnoofmetersltp = tvdnoofmetersltp;
    this.tvdnoofpremisesltp = tvdnoofpremisesltp;
    this.tvdsupplypurposeltp = tvdsupplypurposeltp;
    this.viewOrderTypeTriangleltp = viewOrderTypeTriangleltp;
  }

  /**
   * Uses the default binding component, which DataBindingUtil returns as null unless one was set
   * app-wide. With attachToRoot true, the new tree is added to root. With false, root only
   * supplies layout parameters for the top view.
   */
  @NonNull
  public static ActivityIncDetailsZdinAndZdrpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as Object and hands it to the library unchanged. The non-deprecated
   * overloads reach this path by supplying the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityIncDetailsZdinAndZdrpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id tells the library exactly which layout to inflate and which binding
    // to return. The type argument only fixes the return type.
    return ViewDataBinding.<ActivityIncDetailsZdinAndZdrpBinding>inflateInternal(inflater, R.layout.activity_inc_details_zdin_and_zdrp, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a window or
   * parent itself.
   */
  @NonNull
  public static ActivityIncDetailsZdinAndZdrpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIncDetailsZdinAndZdrpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false means the top view gets no layout parameters from a parent
    // until the caller adds it to one.
    return ViewDataBinding.<ActivityIncDetailsZdinAndZdrpBinding>inflateInternal(inflater, R.layout.activity_inc_details_zdin_and_zdrp, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component. The view
   * passed must be that layout's root.
   */
  public static ActivityIncDetailsZdinAndZdrpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIncDetailsZdinAndZdrpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create for this view. The cast is needed
    // because the base bind returns a plain ViewDataBinding.
    return (ActivityIncDetailsZdinAndZdrpBinding)bind(component, view, R.layout.activity_inc_details_zdin_and_zdrp);
  }
}
