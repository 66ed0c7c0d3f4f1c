/*
 * Backs the intimation form's tabs with a list that addFragList replaces as a whole. getItem and
 * getPageTitle read the same position, which must be below getCount.
 * BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older setUserVisibleHint calls on each page fragment.
 */
package com.peltavel.easegis.row_egis.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltavel.easegis.row_egis.model.FragmentModel;

import java.util.ArrayList;
import java.util.List;

/** The intimation form's tabs: one page a FragmentModel, titled with its short alias. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<FragmentModel> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFragList(List<FragmentModel> list) {
        // Clearing first makes a second call replace the pages instead of appending to them.
        fragments.clear();
        fragments.addAll(list);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getFragmentalias();
    }
}
