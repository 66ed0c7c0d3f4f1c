package com.peltavel.easegis.oms.adaptor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltavel.easegis.oms.fragment.DTFragment;
import com.peltavel.easegis.oms.fragment.FuseFragment;
import com.peltavel.easegis.oms.fragment.LTCableFragment;
import com.peltavel.easegis.oms.fragment.PillarFragment;

/**
 * Supplies the tab pages, one fragment per tab position.
 */
public class PageAdapter extends FragmentStatePagerAdapter {

    //integer to count number of tab
    int mNumOfTabs;

    //Constructor to the class
    public PageAdapter(FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.mNumOfTabs = numberOfTabs;
    }
    /**
     * Each call builds a new fragment, and FragmentStatePagerAdapter saves and restores its state
     * across page changes.
     */
    @Override
    public Fragment getItem(int position) {

        //Use switch case to set correct fragments according to
        //the tab position
        switch (position) {

            // Positions 0 to 3 map to DT, pillar, fuse and LT cable. A numberOfTabs above 4 would
            // ask for a position that returns null.
            case 0:
                return new DTFragment();

            case 1:
                return new PillarFragment();

            case 2:
                return new FuseFragment();

            case 3:
                return new LTCableFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {

        //return the number of tabs
        return mNumOfTabs;
    }
}
