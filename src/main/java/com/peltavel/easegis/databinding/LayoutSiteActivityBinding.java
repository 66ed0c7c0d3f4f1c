/*
 * Wraps the views of layout_site_activity: a LinearLayout container, an AutoCompleteTextView and
 * an EditText named OtherSiteActivity, all exposed as non-null final fields. Static inflate
 * methods build the layout and bind wraps an existing root. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated twins that call ViewDataBinding.
 */
package com.peltavel.easegis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.R;

public abstract class LayoutSiteActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText OtherSiteActivity;

  /**
   * An AutoCompleteTextView shows suggestions only once an adapter is set, and this class sets
   * none.
   */
  @NonNull
  public final AutoCompleteTextView aucoSiteActivity;

  @NonNull
  public final LinearLayout layoutSiteActivity;

  /**
   * Stores the three views as received; subclass constructors must pass them in this parameter
   * order.
   */
  protected LayoutSiteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText OtherSiteActivity, AutoCompleteTextView aucoSiteActivity,
      LinearLayout layoutSiteActivity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.OtherSiteActivity = OtherSiteActivity;
    this.aucoSiteActivity = aucoSiteActivity;
    this.layoutSiteActivity = layoutSiteActivity;
  }

  @NonNull
  public static LayoutSiteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSiteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_site_activity by resource id and returns the binding tied to its root, cast
    // to this type.
    return ViewDataBinding.<LayoutSiteActivityBinding>inflateInternal(inflater, R.layout.layout_site_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSiteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSiteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSiteActivityBinding>inflateInternal(inflater, R.layout.layout_site_activity, null, false, component);
  }

  public static LayoutSiteActivityBinding bind(@NonNull View view) {
    // view should be the root of a layout_site_activity tree, because the deprecated overload
    // casts the binding it finds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSiteActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSiteActivityBinding)bind(component, view, R.layout.layout_site_activity);
  }
}
