/*
 * Exposes the single RecyclerView of the activity_view_revisits layout as a non-null field and
 * offers static ways to inflate that layout or wrap an existing root view. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to their deprecated twins, which
 * do the actual inflate or bind call.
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

public abstract class ActivityViewRevisitsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRevisitsList;

  /**
   * Called by a subclass with the RecyclerView it found; this class sets no adapter or layout
   * manager on it.
   */
  protected ActivityViewRevisitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvRevisitsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRevisitsList = rvRevisitsList;
  }

  @NonNull
  public static ActivityViewRevisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityViewRevisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityViewRevisitsBinding>inflateInternal(inflater, R.layout.activity_view_revisits, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewRevisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityViewRevisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached.
    return ViewDataBinding.<ActivityViewRevisitsBinding>inflateInternal(inflater, R.layout.activity_view_revisits, null, false, component);
  }

  public static ActivityViewRevisitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewRevisitsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding tied to the view for this layout id, so view should be that layout's root.
    return (ActivityViewRevisitsBinding)bind(component, view, R.layout.activity_view_revisits);
  }
}
