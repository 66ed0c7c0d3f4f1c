package com.peltavel.easegis.chatbot.utils;

import androidx.fragment.app.FragmentManager;

/** Pages of fragments with their tab titles, in the order they are added (the dashboard's pager). */
public class SectionPageAdapter extends com.peltavel.easegis.performancedashbaord.adapter.SectionPageAdapter {

    public SectionPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
