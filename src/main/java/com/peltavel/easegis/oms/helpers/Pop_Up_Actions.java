package com.peltavel.easegis.oms.helpers;

//Enumerations to get used PopUp action
public enum Pop_Up_Actions {
    /**
     * Popup actions are named by position only, first to fifth.
     */
    FIRST_ACTION,
    SECOND_ACTION,
    THIRD_ACTION,
    FOURTH_ACTION,
    FIFTH_ACTION
}
