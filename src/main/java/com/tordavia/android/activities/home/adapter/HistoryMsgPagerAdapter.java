/*
 * Backs a ViewPager with three fixed pages, created in the constructor in this order: device
 * notifications, share notifications, broadcast. getItem and getCount read the same list, so pager
 * indices 0 to 2 map directly to list positions. moveToTop forwards to the page fragment at the
 * given index.
 */
package com.tordavia.android.activities.home.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.home.DeviceNotificationFragment;
import com.tordavia.android.activities.home.TordaviaBroadcastFragment;
import com.tordavia.android.activities.home.ShareNotificationFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryMsgPagerAdapter extends FragmentPagerAdapter {

    /**
     * The type is BaseListFragment rather than Fragment, so moveToTop can be called on any page.
     */
    public List<BaseListFragment> fragments = new ArrayList<>();

    public HistoryMsgPagerAdapter(FragmentManager fm) {
        super(fm);
        init();
    }

    private void init() {
        DeviceNotificationFragment notificationFragmentWithLoadData = new DeviceNotificationFragment();
        fragments.add(notificationFragmentWithLoadData);
        ShareNotificationFragment shareNotificationFragment = new ShareNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.tordavia.android.EXTRA_INTEGER", 0);
        fragments.add(shareNotificationFragment);
        TordaviaBroadcastFragment broadcastFragment = new TordaviaBroadcastFragment();
        fragments.add(broadcastFragment);

    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void moveToTop(int currentItem) {
        // currentItem must be 0, 1 or 2. Any other index throws IndexOutOfBoundsException.
        fragments.get(currentItem).moveToTop();
    }

}
