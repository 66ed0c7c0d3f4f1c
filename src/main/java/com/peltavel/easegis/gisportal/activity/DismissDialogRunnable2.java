package com.peltavel.easegis.gisportal.activity;

class DismissDialogRunnable2 implements Runnable {
    final GisPortalActivity activity;
    DismissDialogRunnable2(GisPortalActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // Dismissing only while showing keeps repeated posts of this runnable harmless.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
