/*
 * Supplies four tabs of orders for a head user, each a new fragment whose arguments carry a status
 * string, the payroll and the role. The position picks both the fragment class and the status, and
 * getPageTitle gives the matching tab label. getItemPosition returns POSITION_NONE, so every
 * notifyDataSetChanged makes the pager rebuild its pages from getItem.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltavel.easegis.newconnection.fragment.head.FragmentApproveOrders;
import com.peltavel.easegis.newconnection.fragment.head.FragmentPendingOrders;
import com.peltavel.easegis.newconnection.fragment.head.FragmentRejectOrders;
import com.peltavel.easegis.newconnection.fragment.head.FragmentReviewOrders;

public class HeadPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Shared across calls and overwritten by each getItem; a position outside 0 to 3 returns the
     * fragment made last, or null on the first call.
     */
    Fragment fragment = null;
    private boolean mIsUpdating = false;

    String payroll, role;
    /**
     * behaviour is passed straight to FragmentStatePagerAdapter and controls which fragments reach
     * the resumed state.
     */
    public HeadPagerAdapter(FragmentManager fm, int behaviour, String payroll, String role) {
        super(fm, behaviour);
        this.payroll = payroll;
        this.role = role;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle fragBundle = new Bundle();

            switch (position) {
                case 0:
                    fragBundle.putString("status", "PENDING BY HEAD");
                    fragBundle.putString("payroll", payroll);
                    fragBundle.putString("role", role);
                    fragment = new FragmentPendingOrders();
                    fragment.setArguments(fragBundle);

                    break;


                case 1:
                    fragBundle.putString("status", "APPROVE BY HEAD");
                    fragBundle.putString("payroll", payroll);
                    fragBundle.putString("role", role);
                    fragment = new FragmentApproveOrders();
                    fragment.setArguments(fragBundle);
                    break;


                case 2:
                    fragBundle.putString("status", "REVIEW BY HEAD");
                    fragBundle.putString("payroll", payroll);
                    fragBundle.putString("role", role);
                    fragment = new FragmentReviewOrders();
                    fragment.setArguments(fragBundle);
                    break;

                case 3:
                    fragBundle.putString("status","REJECT BY HEAD");
                    fragBundle.putString("payroll",payroll);
                    fragBundle.putString("role",role);
                    fragment = new FragmentRejectOrders();
                    fragment.setArguments(fragBundle);

                    break;
            }
            return fragment;
    }
    @Override
    public int getCount() {
        // Must match the four switch cases and the four titles.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String Title = null;
        if (position==0)
        {
            Title="Pending";
        }else if (position==1)
        {
            Title="Approved";
        }
        else if (position==2)
        {
            Title="Reviewed";
        }
        else if (position==3)
        {
            // The tab for REJECT BY HEAD orders is labelled Compliance; positions outside 0 to 3
            // get a null title.
            Title="Compliance";
        }

        return Title;
    }

    @Override
    public int getItemPosition(Object object) {
        return  POSITION_NONE;

    }

}
