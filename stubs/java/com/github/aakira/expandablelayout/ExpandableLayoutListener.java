// Stand-in for AAkira's ExpandableLayoutListener (not served): told before the layout opens or closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onPreOpen();

    void onPreClose();
}
