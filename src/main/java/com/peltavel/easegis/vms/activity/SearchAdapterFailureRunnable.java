/*
 * Runs on the UI thread after a failed query and hands the parent callback's names and searchNames
 * lists to setSearchAdpater.
 */
package com.peltavel.easegis.vms.activity;

class SearchAdapterFailureRunnable implements Runnable {
    final CollectSearchNamesCallback parent;

    SearchAdapterFailureRunnable(final CollectSearchNamesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.queryLayer.activity.setSearchAdpater(parent.names, parent.searchNames);
    }
}
