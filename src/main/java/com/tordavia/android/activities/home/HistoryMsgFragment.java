/*
 * Builds a ViewPager of HistoryMsgPagerAdapter's child pages with a TabLayout bound to it. The
 * pager is filled first, then setupWithViewPager creates one tab per page, and the tabs are
 * relabelled from TITLES in order. Reselecting a tab hands its position to the adapter's
 * moveToTop.
 */
package com.tordavia.android.activities.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tordavia.android.activities.home.adapter.HistoryMsgPagerAdapter;
import com.tordavia.oversea.R;

/**
 * The message center's pages: device notifications, sharing notifications and broadcasts, one tab
 * each. Tapping the tab that is already selected scrolls its list to the top.
 */
public class HistoryMsgFragment extends Fragment {

    /**
     * String resource ids of the tab labels, in page order.
     */
    private static final int[] TITLES = {R.string.Notification_Message, R.string.Invent_notification, R.string.Tordavia_broadcast};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_msg, container, false);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        HistoryMsgPagerAdapter adapter = new HistoryMsgPagerAdapter(getChildFragmentManager());
        // A limit equal to the page count keeps every page attached off screen, so switching tabs
        // does not rebuild a page.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager sets each tab's text from the adapter, so the labels are set after
        // it. The bound on both counts stays in range if the pager has more or fewer pages than
        // TITLES.
        for (int i = 0; i < tabLayout.getTabCount() && i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adapter.moveToTop(tab.getPosition());
            }
        });
        return view;
    }
}
