/*
 * Hands its callback's names and searchNames lists to the map screen's setSearchAdpater when run,
 * rebuilding the search suggestions from what was collected.
 */
package com.peltavel.easegis.vms.activity;

class FallbackSearchAdapterSuccessRunnable implements Runnable {
    final CollectSearchNamesFallbackCallback parent;

    FallbackSearchAdapterSuccessRunnable(final CollectSearchNamesFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.queryLayer.activity.setSearchAdpater(parent.names, parent.searchNames);
    }
}
