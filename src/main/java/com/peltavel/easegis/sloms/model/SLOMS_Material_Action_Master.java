package com.peltavel.easegis.sloms.model;

/**
 * A row of the material action master table. The start screen imports it; the rows themselves are read as
 * SpinnerModel pairs, so no member is used.
 */
public class SLOMS_Material_Action_Master {
}
