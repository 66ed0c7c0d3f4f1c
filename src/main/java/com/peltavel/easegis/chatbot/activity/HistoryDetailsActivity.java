/*
 * Shows a three-tab history detail screen and fills two badges from a "$"-delimited intent string.
 * onCreate wires a pager of three fragments to the tab bar. It then splits the extra into coid,
 * event and pillar parts, which the public getters return by index. The event and pillar badges
 * show how many "#End#"-separated records each part holds.
 */
package com.peltavel.easegis.chatbot.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;
import com.peltavel.easegis.R;
import com.peltavel.easegis.chatbot.fragments.coid_fragments;
import com.peltavel.easegis.chatbot.fragments.event_detail_fragments;
import com.peltavel.easegis.chatbot.fragments.pillar_details;

import java.util.Arrays;
import java.util.List;

public class HistoryDetailsActivity extends AppCompatActivity {
    private ViewPager mViewPager;

    private com.peltavel.easegis.chatbot.utils.SectionPageAdapter SectionPageAdapter;
    List<String> history_details;

    TabLayout tabs;
    NotificationBadge event_badge,pillar_badge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot_history_details);
        SectionPageAdapter = new com.peltavel.easegis.chatbot.utils.SectionPageAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        setupViewPager(mViewPager);


        tabs = (TabLayout) findViewById(R.id.tabs);
        // The adapter is set before the tabs are linked, so the tabs take their titles from the
        // three pages.
        tabs.setupWithViewPager(mViewPager);

        event_badge=findViewById(R.id.event_badge);
        pillar_badge=findViewById(R.id.pillar_badge);

        // The limit of -1 keeps trailing empty parts, so "c$e$" still yields three entries with an
        // empty pillar part. Fewer than three parts makes the badge lines below throw.
        history_details = Arrays.asList(getIntent().getStringExtra("history_Details").split("\\$", -1));

        event_badge.setNumber(count_badge(history_details.get(1)));
        pillar_badge.setNumber(count_badge(history_details.get(2)));
    }

    public String get_coidDATA(){
        return history_details.get(0);
    }
    public String get_eventDATA(){
        return history_details.get(1);
    }
    public String get_pillarDATA(){
        return history_details.get(2);
    }

    /**
     * Page order fixes tab order: coid, event, pillar. This matches indices 0 to 2 of the split
     * string.
     */
    private void setupViewPager(ViewPager viewPager) {
        com.peltavel.easegis.chatbot.utils.SectionPageAdapter adapter = new com.peltavel.easegis.chatbot.utils.SectionPageAdapter(getSupportFragmentManager());
        adapter.addFragment(new coid_fragments(), "Coid Details");
        adapter.addFragment(new event_detail_fragments(), "Event Details");
        adapter.addFragment(new pillar_details(), "Pillar Details");
        viewPager.setAdapter(adapter);
    }

    /**
     * Returns 0 when the marker is absent. Otherwise it returns the number of pieces after
     * splitting, with trailing empty pieces dropped, so "a#End#b#End#" and "a#End#b" both count 2.
     */
    private int count_badge(String s){
        int sss=0;
        if(s.contains("#End#")) {
            List<String> ss = Arrays.asList(s.split("#End#"));
            sss = ss.size();
        }
        return sss;
    }
    }
