package com.peltavel.easegis.ltptwo.activity;

/**
 * The signature screen of the LTP2 order forms: the same screen as the INC recovery flow's (a pad;
 * done returns "status" = "done" and the signature as a PNG in "bytearray", cancel returns "cancel").
 */
public class CaptureSignatureLtptwo extends com.peltavel.easegis.inc_recovery.activity.CaptureSignature {
}
