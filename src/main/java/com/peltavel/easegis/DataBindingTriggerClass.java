/*
 * Empty placeholder class in the app package; it declares no members.
 */
package com.peltavel.easegis;

public class DataBindingTriggerClass {
}
