// Stand-in for AAkira's ExpandableLayout interface (not served): what the expandable views share.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {
    void toggle();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
