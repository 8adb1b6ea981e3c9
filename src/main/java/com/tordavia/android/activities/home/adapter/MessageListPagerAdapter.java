/*
 * Supplies a two-page pager of list fragments, chat first and log second. Each page's title comes
 * from the titles array at the same index, resolved through the Activity given to the two-argument
 * constructor. moveToTop forwards to the fragment at a page index.
 */
package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.home.ChatListFragment;
import com.tordavia.android.activities.home.LogListFragment;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListPagerAdapter extends FragmentPagerAdapter {
    public Activity mActivity;
    public List<BaseListFragment> fragments = new ArrayList<>();
    public int[] titles = {
            R.string.Homepage_message,
            R.string.Log,
    };

    public MessageListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only this constructor creates the pages. The one-argument form leaves the list empty and
     * mActivity null.
     */
    public MessageListPagerAdapter(FragmentManager fm, Activity activity) {
        this(fm);
        mActivity = activity;
        init();
    }

    private void init() {
        ChatListFragment chatListFragment = new ChatListFragment();
        fragments.add(chatListFragment);
        LogListFragment logListFragment = new LogListFragment();
        fragments.add(logListFragment);
    }

    public void moveToTop(int index) {
        fragments.get(index).moveToTop();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mActivity.getString(titles[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can return a fragment the FragmentManager already holds instead of
        // calling getItem. The stored entry is replaced with it so that moveToTop reaches the
        // fragment actually on screen.
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseListFragment) {
            fragments.set(position, (BaseListFragment) item);
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
