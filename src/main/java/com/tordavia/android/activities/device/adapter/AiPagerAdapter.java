/*
 * Supplies the fragments of a pager in the order of the list given, one page per element.
 */
package com.tordavia.android.activities.device.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the AI co-creation screen (join, tasks, rules), in the order given.
 */
public class AiPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as given, not copied. getCount reads its size each time, so the pager must
     * be notified if the caller changes it.
     */
    public final List<? extends Fragment> fragments;

    public AiPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
}
