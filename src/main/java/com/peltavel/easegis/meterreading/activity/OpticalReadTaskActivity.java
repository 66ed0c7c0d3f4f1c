package com.peltavel.easegis.meterreading.activity;

/**
 * The optical reading screen that capture of a new meter (and the recovery screens) open: the
 * USB-probe reading of {@link OpticalReadTaskActivityNew}, handed the port with show().
 */
public class OpticalReadTaskActivity extends OpticalReadTaskActivityNew {
}
