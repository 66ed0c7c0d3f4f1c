package com.peltavel.easegis.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of R.layout.voltage, the new meter's voltage block that the LTP2 order forms include.
 */
public abstract class VoltageBinding extends ViewDataBinding {

  protected VoltageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
