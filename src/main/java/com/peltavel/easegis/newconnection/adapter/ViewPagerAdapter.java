package com.peltavel.easegis.newconnection.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltavel.easegis.newconnection.model.FragmentModel;

import java.util.ArrayList;
import java.util.List;

/** The pages of a tabbed screen (the order form's sections, the order lists); pages can be taken out and put back. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);   // the survey's tabs refresh themselves in setUserVisibleHint
    }

    public void addFragList(List<FragmentModel> fragmentModelList) {
        for (FragmentModel model : fragmentModelList) {
            fragments.add(model.getFragment());
            titles.add(model.getFragmentname());
        }
    }

    public void addTabPage(Fragment fragment, String title, int index) {
        index = Math.min(Math.max(index, 0), fragments.size());
        fragments.add(index, fragment);
        titles.add(index, title);
    }

    public void removeTabPage(int index) {
        if (index >= 0 && index < fragments.size()) {
            fragments.remove(index);
            titles.remove(index);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages move when a tab is taken out or put back, so let the pager look them up again
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
