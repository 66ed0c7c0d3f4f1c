/*
 * Dialog button handler that builds a new dialog from the stored builder and calls dismiss on it;
 * the dialog passed to onClick is not touched.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

  private final AlertDialog.Builder closeDialogBuilder;

  DismissDialogClickListener(AlertDialog.Builder closeDialogBuilder) {
    this.closeDialogBuilder = closeDialogBuilder;
  }

  public void onClick(DialogInterface dialogInterface, int x) {
    closeDialogBuilder.create().dismiss();
  }
  
}
