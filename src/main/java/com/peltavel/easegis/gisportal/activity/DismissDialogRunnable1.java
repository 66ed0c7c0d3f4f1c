package com.peltavel.easegis.gisportal.activity;

class  DismissDialogRunnable1 implements Runnable{
    final GisPortalActivity activity;
    DismissDialogRunnable1(GisPortalActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // Checks isShowing first, so a dialog that is already closed is left alone.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
