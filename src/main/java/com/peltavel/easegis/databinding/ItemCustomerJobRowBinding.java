/*
 * Gives non-null access to the views of item_customer_job_row: title and value TextViews for job
 * number, job creation date, description, project creation and project status, plus a
 * create-intimation button. The static inflate methods build a new row, and the bind methods wrap
 * an existing root view. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. The fields are final and set once
 * by a subclass constructor, so they hold the same view objects for the life of the binding.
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

public abstract class ItemCustomerJobRowBinding extends ViewDataBinding {
  /**
   * A Button; this class attaches no listener to it.
   */
  @NonNull
  public final Button btCreateIntimation;

  @NonNull
  public final TextView tvJobCreationDate;

  @NonNull
  public final TextView tvJobCreationDateTitle;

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
   * Keeps each view as passed in. The parameter order is the contract with subclass constructors,
   * which must supply the views in exactly this order.
   */
  protected ItemCustomerJobRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCreateIntimation, TextView tvJobCreationDate, TextView tvJobCreationDateTitle,
      TextView tvJobDesc, TextView tvJobNo, TextView tvJobNoTitle, TextView tvProjectCreation,
      TextView tvProjectCreationTitle, TextView tvProjectStatus, TextView tvProjectStatusTitle,
      TextView tvTitleJobDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCreateIntimation = btCreateIntimation;
    this.tvJobCreationDate = tvJobCreationDate;
    this.tvJobCreationDateTitle = tvJobCreationDateTitle;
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
  public static ItemCustomerJobRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomerJobRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_customer_job_row by resource id and returns the binding of its root, cast to
    // this type.
    return ViewDataBinding.<ItemCustomerJobRowBinding>inflateInternal(inflater, R.layout.item_customer_job_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomerJobRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomerJobRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, since there is no parent and attachToRoot is false.
    return ViewDataBinding.<ItemCustomerJobRowBinding>inflateInternal(inflater, R.layout.item_customer_job_row, null, false, component);
  }

  public static ItemCustomerJobRowBinding bind(@NonNull View view) {
    // view should be the root of an item_customer_job_row tree, because the deprecated overload
    // casts the binding it finds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomerJobRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCustomerJobRowBinding)bind(component, view, R.layout.item_customer_job_row);
  }
}
