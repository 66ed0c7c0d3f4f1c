/*
 * Callback that reports a clicked item by its position.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

public interface ItemClickListener {
    public void onClick(int position);
}
