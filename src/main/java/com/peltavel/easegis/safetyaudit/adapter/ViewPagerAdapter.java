/*
 * Backs the audit form's pages with a list that addFragList appends to, then tells the pager with
 * notifyDataSetChanged. getItem and getPageTitle read the same position, which must be below
 * getCount.
 */
package com.peltavel.easegis.safetyaudit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltavel.easegis.safetyaudit.model.FragmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the audit form, one per FragmentModel, in list order; the tab titles are the aliases.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<FragmentModel> fragmentModelList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragList(List<FragmentModel> list) {
        // Appends rather than replaces, so calling this twice with the same list doubles the
        // pages.
        fragmentModelList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentModelList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragmentModelList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentModelList.get(position).getFragmentalias();
    }
}
