package com.tordavia.android.activities.community;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager.OnPageChangeListener whose methods do nothing, for listeners that need only some of
 * them.
 */
public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
