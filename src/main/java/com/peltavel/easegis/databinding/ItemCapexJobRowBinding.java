/*
 * Holds the views of one item_capex_job_row, so a caller can fill a row without searching its
 * tree. The row has pairs of title and value TextViews for job number, AR number, creation and
 * status, plus a create-intimation button. The static inflate methods create a new row from the
 * layout, and bind wraps an existing row view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated twins that call ViewDataBinding.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

public abstract class ItemCapexJobRowBinding extends ViewDataBinding {
  /**
   * The only Button of the row; this class sets no click listener on it.
   */
  @NonNull
  public final Button btCreateIntimation;

  @NonNull
  public final TextView tvARCreation;

  @NonNull
  public final TextView tvARCreationTitle;

  @NonNull
  public final TextView tvARNo;

  @NonNull
  public final TextView tvARNoTitle;

  @NonNull
  public final TextView tvARStatus;

  @NonNull
  public final TextView tvARStatusTitle;

  @NonNull
  public final TextView tvJobDesc;

  @NonNull
  public final TextView tvJobNo;

  @NonNull
  public final TextView tvJobNoTitle;

  @NonNull
  public final TextView tvProjectCreation;

  @NonNull
  public final TextView tvProjectCreationTitle;

  @NonNull
  public final TextView tvProjectStatus;

  @NonNull
  public final TextView tvProjectStatusTitle;

  @NonNull
  public final TextView tvTitleJobDesc;

  /**
   * Stores each view as received. The subclass passes views to this constructor by slot in this
   * exact parameter order, so adding a view means changing both constructors.
   */
  protected ItemCapexJobRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCreateIntimation, TextView tvARCreation, TextView tvARCreationTitle, TextView tvARNo,
      TextView tvARNoTitle, TextView tvARStatus, TextView tvARStatusTitle, TextView tvJobDesc,
      TextView tvJobNo, TextView tvJobNoTitle, TextView tvProjectCreation,
      TextView tvProjectCreationTitle, TextView tvProjectStatus, TextView tvProjectStatusTitle,
      TextView tvTitleJobDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCreateIntimation = btCreateIntimation;
    this.tvARCreation = tvARCreation;
    this.tvARCreationTitle = tvARCreationTitle;
    this.tvARNo = tvARNo;
    this.tvARNoTitle = tvARNoTitle;
    this.tvARStatus = tvARStatus;
    this.tvARStatusTitle = tvARStatusTitle;
    this.tvJobDesc = tvJobDesc;
    this.tvJobNo = tvJobNo;
    this.tvJobNoTitle = tvJobNoTitle;
    this.tvProjectCreation = tvProjectCreation;
    this.tvProjectCreationTitle = tvProjectCreationTitle;
    this.tvProjectStatus = tvProjectStatus;
    this.tvProjectStatusTitle = tvProjectStatusTitle;
    this.tvTitleJobDesc = tvTitleJobDesc;
  }

  @NonNull
  public static ItemCapexJobRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row layout params from that parent
    // without adding it, which suits a container that adds the row later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCapexJobRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_capex_job_row and returns the binding of its root, cast here.
    return ViewDataBinding.<ItemCapexJobRowBinding>inflateInternal(inflater, R.layout.item_capex_job_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCapexJobRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCapexJobRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCapexJobRowBinding>inflateInternal(inflater, R.layout.item_capex_job_row, null, false, component);
  }

  public static ItemCapexJobRowBinding bind(@NonNull View view) {
    // view should be the root of an item_capex_job_row tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCapexJobRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCapexJobRowBinding)bind(component, view, R.layout.item_capex_job_row);
  }
}
