/*
 * Callback that receives the position of a clicked list item.
 */
package com.peltavel.easegis.inc_recovery.adapter;

public interface ItemClickListener {
    public void onClick(int position);
}
