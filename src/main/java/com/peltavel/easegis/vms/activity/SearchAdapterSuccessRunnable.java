/*
 * Runs on the UI thread after a successful query and hands the parent's names and the just-filled
 * searchNames lists to setSearchAdpater.
 */
package com.peltavel.easegis.vms.activity;

class SearchAdapterSuccessRunnable implements Runnable {
    final CollectSearchNamesCallback parent;

    SearchAdapterSuccessRunnable(final CollectSearchNamesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.queryLayer.activity.setSearchAdpater(parent.names, parent.searchNames);
    }
}
