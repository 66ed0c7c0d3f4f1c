/*
 * Gives typed, non-null access to the views of the activity_row_selection layout through public
 * final fields. Callers reach the submit button, the project-number field, the radio choices, the
 * spinners and the date labels without searching the view tree. The static inflate methods build
 * the view tree from the layout and return a binding, and the bind methods wrap a view tree that
 * already exists. Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(), so only those twins call into ViewDataBinding.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

public abstract class ActivityRowSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etEnterProjectNo;

  /**
   * A ConstraintLayout Group holds no views itself; it applies visibility and elevation to the
   * children it references, so changing its visibility changes several views at once.
   */
  @NonNull
  public final Group groupEnterProject;

  @NonNull
  public final Group groupProjectList;

  @NonNull
  public final RadioButton rbEnterProj;

  @NonNull
  public final RadioButton rbProjList;

  @NonNull
  public final RadioGroup rgProjectSelection;

  @NonNull
  public final Spinner spJobName;

  @NonNull
  public final Spinner spTypeOfJob;

  @NonNull
  public final Spinner spZone;

  @NonNull
  public final Spinner spZoneCode;

  @NonNull
  public final TextView tvDivision;

  @NonNull
  public final TextView tvEnterProjNo;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvSelectFromDate;

  @NonNull
  public final TextView tvSelectJob;

  @NonNull
  public final TextView tvSelectToDate;

  @NonNull
  public final TextView tvToDate;

  @NonNull
  public final TextView tvTypeOfJob;

  @NonNull
  public final TextView tvZone;

  /**
   * Stores each view already resolved by the caller. _localFieldCount goes to ViewDataBinding to
   * size its list of observed fields, and the subclass passes 0 here.
   */
  protected ActivityRowSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSubmit, EditText etEnterProjectNo, Group groupEnterProject, Group groupProjectList,
      RadioButton rbEnterProj, RadioButton rbProjList, RadioGroup rgProjectSelection,
      Spinner spJobName, Spinner spTypeOfJob, Spinner spZone, Spinner spZoneCode,
      TextView tvDivision, TextView tvEnterProjNo, TextView tvFromDate, TextView tvSelectFromDate,
      TextView tvSelectJob, TextView tvSelectToDate, TextView tvToDate, TextView tvTypeOfJob,
      TextView tvZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubmit = btSubmit;
    this.etEnterProjectNo = etEnterProjectNo;
    this.groupEnterProject = groupEnterProject;
    this.groupProjectList = groupProjectList;
    this.rbEnterProj = rbEnterProj;
    this.rbProjList = rbProjList;
    this.rgProjectSelection = rgProjectSelection;
    this.spJobName = spJobName;
    this.spTypeOfJob = spTypeOfJob;
    this.spZone = spZone;
    this.spZoneCode = spZoneCode;
    this.tvDivision = tvDivision;
    this.tvEnterProjNo = tvEnterProjNo;
    this.tvFromDate = tvFromDate;
    this.tvSelectFromDate = tvSelectFromDate;
    this.tvSelectJob = tvSelectJob;
    this.tvSelectToDate = tvSelectToDate;
    this.tvToDate = tvToDate;
    this.tvTypeOfJob = tvTypeOfJob;
    this.tvZone = tvZone;
  }

  @NonNull
  public static ActivityRowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root layout params from that parent
    // without adding it, so the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding tied to its
    // root view, cast to this type.
    return ViewDataBinding.<ActivityRowSelectionBinding>inflateInternal(inflater, R.layout.activity_row_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRowSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRowSelectionBinding>inflateInternal(inflater, R.layout.activity_row_selection, null, false, component);
  }

  public static ActivityRowSelectionBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated activity_row_selection tree, since the
    // deprecated overload casts whatever binding it finds for that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRowSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRowSelectionBinding)bind(component, view, R.layout.activity_row_selection);
  }
}
