/*
 * Pager adapter over a caller-built list of D4shVideoRecordListFragment instances, one page per
 * list entry.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoRecordListFragment;

import java.util.List;

/**
 * One page per video segment, each a D4shVideoRecordListFragment given by the caller.
 */
public class D4shVideoRecordListPagerAdapter extends FragmentStatePagerAdapter {

    public final List<D4shVideoRecordListFragment> fragments;

    public D4shVideoRecordListPagerAdapter(FragmentManager fm, List<D4shVideoRecordListFragment> fragments) {
        // Only the shown page is resumed; the others are held at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance, so the list must not be null once pages are
        // requested.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    public List<D4shVideoRecordListFragment> getFragments() {
        return fragments;
    }
}
