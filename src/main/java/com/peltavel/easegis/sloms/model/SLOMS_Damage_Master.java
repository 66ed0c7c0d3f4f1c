package com.peltavel.easegis.sloms.model;

/**
 * A row of the damage master table. The start screen imports it; the rows themselves are read as
 * SpinnerModel pairs, so no member is used.
 */
public class SLOMS_Damage_Master {
}
