package com.peltavel.easegis.sloms.model;

/**
 * A row of the cause master table. The start screen imports it; the rows themselves are read as
 * SpinnerModel pairs, so no member is used.
 */
public class SLOMS_Cause_Master {
}
