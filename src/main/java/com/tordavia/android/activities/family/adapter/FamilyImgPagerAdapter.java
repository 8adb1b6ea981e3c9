package com.tordavia.android.activities.family.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the family cover screen, in the order of the given list (front, network wallpapers,
 * preview). The list is kept, not copied.
 */
public class FamilyImgPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragmentList;

    public FamilyImgPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
