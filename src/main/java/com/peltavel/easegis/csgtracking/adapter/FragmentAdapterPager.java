package com.peltavel.easegis.csgtracking.adapter;

import androidx.fragment.app.FragmentManager;

/** Pages of fragments with their tab titles, in the order they are added (the INC screens' pager). */
public class FragmentAdapterPager extends com.peltavel.easegis.inc_recovery.adapter.FragmentAdapterPager {

    public FragmentAdapterPager(FragmentManager fm) {
        super(fm);
    }
}
