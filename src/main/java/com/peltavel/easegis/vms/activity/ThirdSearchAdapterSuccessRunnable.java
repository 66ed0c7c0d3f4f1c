package com.peltavel.easegis.vms.activity;

class ThirdSearchAdapterSuccessRunnable implements Runnable {
    final CollectSearchNamesFallbackCallback parent;

    ThirdSearchAdapterSuccessRunnable(final CollectSearchNamesFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.queryLayer.activity.setSearchAdpater(parent.names, parent.searchNames);
    }
}
