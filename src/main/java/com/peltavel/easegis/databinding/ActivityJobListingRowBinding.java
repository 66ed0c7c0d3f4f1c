/*
 * Declares the binding type for R.layout.activity_job_listing_row and exposes its single
 * RecyclerView as recycleJobListRow. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind casts what the library returns for
 * an existing view.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;

public abstract class ActivityJobListingRowBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleJobListRow;

  /**
   * Stores the RecyclerView found during mapping; _localFieldCount is the number of observed
   * objects the subclass tracks.
   */
  protected ActivityJobListingRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleJobListRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleJobListRow = recycleJobListRow;
  }

  @NonNull
  public static ActivityJobListingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityJobListingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityJobListingRowBinding>inflateInternal(inflater, R.layout.activity_job_listing_row, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityJobListingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityJobListingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the view is inflated unattached with attachToRoot false.
    return ViewDataBinding.<ActivityJobListingRowBinding>inflateInternal(inflater, R.layout.activity_job_listing_row, null, false, bindingComponent);
  }

  public static ActivityJobListingRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJobListingRowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityJobListingRowBinding)bind(bindingComponent, view, R.layout.activity_job_listing_row);
  }
}
