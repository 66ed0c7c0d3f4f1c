/*
 * Holds the views of the oldvoltage layout as public final fields: two spinners, then six
 * meter-side and six fuse-side text fields, each set once in the constructor. The subclass
 * OldvoltageBindingImpl finds the views and passes them in parameter order, so that order must
 * match the field each one fills.
 */
package com.peltavel.easegis.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of R.layout.oldvoltage, the old meter's voltage block that the LTP2 order forms include:
 * the old meter's status spinners and its phase voltages and currents (meter and fuse side).
 */
public abstract class OldvoltageBinding extends ViewDataBinding {

  /**
   * The spinner fields come first: the subclass passes slot 1 here and slot 2 to spMeterStatus.
   */
  @NonNull
  public final Spinner spMtrStats2;

  @NonNull
  public final Spinner spMeterStatus;

  /**
   * The meter-side voltage and current fields, filled from slots 3 to 8 of the subclass's bindings
   * array.
   */
  @NonNull
  public final EditText etVoltageMeterold;

  @NonNull
  public final EditText etVoltageoldMeter2;

  @NonNull
  public final EditText etVoltageoldMeter3;

  @NonNull
  public final EditText etCurrentMeterold;

  @NonNull
  public final EditText etCurrentoldMeter2;

  @NonNull
  public final EditText etCurrentoldMeter3;

  /**
   * The fuse-side voltage and current fields, filled from slots 9 to 14.
   */
  @NonNull
  public final EditText etVoltageOldFuse;

  @NonNull
  public final EditText etVoltageOldFuse2;

  @NonNull
  public final EditText etVoltageOldFuse3;

  @NonNull
  public final EditText etCurrentOldFuse;

  @NonNull
  public final EditText etCurrentOldFuse2;

  @NonNull
  public final EditText etCurrentOldFuse3;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0, matching its
   * onFieldChange, which observes nothing.
   */
  protected OldvoltageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner spMtrStats2, Spinner spMeterStatus, EditText etVoltageMeterold, EditText etVoltageoldMeter2, EditText etVoltageoldMeter3, EditText etCurrentMeterold, EditText etCurrentoldMeter2, EditText etCurrentoldMeter3, EditText etVoltageOldFuse, EditText etVoltageOldFuse2, EditText etVoltageOldFuse3, EditText etCurrentOldFuse, EditText etCurrentOldFuse2, EditText etCurrentOldFuse3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spMtrStats2 = spMtrStats2;
    this.spMeterStatus = spMeterStatus;
    this.etVoltageMeterold = etVoltageMeterold;
    this.etVoltageoldMeter2 = etVoltageoldMeter2;
    this.etVoltageoldMeter3 = etVoltageoldMeter3;
    this.etCurrentMeterold = etCurrentMeterold;
    this.etCurrentoldMeter2 = etCurrentoldMeter2;
    this.etCurrentoldMeter3 = etCurrentoldMeter3;
    this.etVoltageOldFuse = etVoltageOldFuse;
    this.etVoltageOldFuse2 = etVoltageOldFuse2;
    this.etVoltageOldFuse3 = etVoltageOldFuse3;
    this.etCurrentOldFuse = etCurrentOldFuse;
    this.etCurrentOldFuse2 = etCurrentOldFuse2;
    this.etCurrentOldFuse3 = etCurrentOldFuse3;
  }
}
