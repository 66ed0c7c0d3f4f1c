package com.peltavel.easegis.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of R.layout.oldvoltage, the old meter's voltage block that the LTP2 order forms include.
 */
public abstract class OldvoltageBinding extends ViewDataBinding {

  protected OldvoltageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
