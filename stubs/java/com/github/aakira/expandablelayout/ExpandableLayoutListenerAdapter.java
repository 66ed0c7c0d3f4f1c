// Stand-in for AAkira's ExpandableLayoutListenerAdapter (not served): a listener whose callbacks do nothing.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }
}
