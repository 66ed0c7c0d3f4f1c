/*
 * Hands the callback's names and searchNames lists to the map screen's setSearchAdpater when run,
 * so the search box gets the gathered vehicle and user names.
 */
package com.peltavel.easegis.vms.activity;

class FallbackSearchAdapterFailureRunnable implements Runnable {
    final CollectSearchNamesFallbackCallback parent;

    FallbackSearchAdapterFailureRunnable(final CollectSearchNamesFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.queryLayer.activity.setSearchAdpater(parent.names, parent.searchNames);
    }
}
