/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored outer reference
 * is never read.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CSGMapTouchListener outer;

    DismissClickListener(CSGMapTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
