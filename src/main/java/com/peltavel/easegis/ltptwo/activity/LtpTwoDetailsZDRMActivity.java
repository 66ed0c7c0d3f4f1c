package com.peltavel.easegis.ltptwo.activity;

/**
 * The LTP2 meter removal (ZDRM) job: the LTP2 order form under the name the order list starts for this
 * order type; the form's option ("type" extra) picks its steps.
 */
public class LtpTwoDetailsZDRMActivity extends IncDetailsActivityLtptwo {
}
