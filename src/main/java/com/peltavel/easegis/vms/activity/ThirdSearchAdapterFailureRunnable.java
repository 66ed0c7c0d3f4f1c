package com.peltavel.easegis.vms.activity;

class ThirdSearchAdapterFailureRunnable implements Runnable {
    final CollectSearchNamesFallbackCallback parent;

    ThirdSearchAdapterFailureRunnable(final CollectSearchNamesFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.queryLayer.activity.setSearchAdpater(parent.names, parent.searchNames);
    }
}
