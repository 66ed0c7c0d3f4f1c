package com.peltavel.easegis.inc_recovery_wap.activity;

/**
 * The signature screen of the order form: the same screen as the older INC recovery flow's.
 */
public class CaptureSignature extends com.peltavel.easegis.inc_recovery.activity.CaptureSignature {
}
