package com.peltavel.easegis.sloms.model;

/**
 * A row of the object master table. The start screen imports it; the rows themselves are read as
 * SpinnerModel pairs, so no member is used.
 */
public class SLOMS_Object_Master {
}
