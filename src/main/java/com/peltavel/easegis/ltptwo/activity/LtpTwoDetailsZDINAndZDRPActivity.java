package com.peltavel.easegis.ltptwo.activity;

/**
 * The LTP2 installation (ZDIN) and replacement (ZDRP) job: the LTP2 order form under the name the order
 * list starts for these order types; the form's option ("type" extra) picks its ZDIN/ZDRP steps, and
 * the installed meter and seal are verified before the save.
 */
public class LtpTwoDetailsZDINAndZDRPActivity extends IncDetailsActivityLtptwo {
}
