/*
 * Supplies three community list fragments to a ViewPager, built in a fixed order with a type
 * argument of 1, 2 and 3 and titled from the parallel titles array. The fragments list is shared
 * state: instantiateItem swaps in whichever fragment the FragmentPagerAdapter actually attaches,
 * so the refresh, review-back and scroll-to-top calls reach the live page.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordavia.android.activities.base.fragment.BaseCommunityListFragment;
import com.tordavia.android.activities.community.fragment.CommunityFollowListFragment;
import com.tordavia.android.activities.community.fragment.CommunityLatestListFragment;
import com.tordavia.android.activities.community.fragment.CommunityNearbyListFragment;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PostsListPagerAdapter extends FragmentPagerAdapter {

    public Activity mActivity;

    /**
     * Leaves fragments empty and mActivity null, so getCount is 0 and getPageTitle cannot be used
     * until both are filled.
     */
    public PostsListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public PostsListPagerAdapter(FragmentManager fm, Activity activity) {
        this(fm);
        this.mActivity = activity;
        init();
    }

    public List<BaseCommunityListFragment> fragments = new ArrayList<>();

    /**
     * Indexed by page position, so its order must match the order in which init adds the
     * fragments.
     */
    public int[] titles = {R.string.Community_mine, R.string.Same_city,R.string.Square};

    private void init(){
        BaseCommunityListFragment fragment= new CommunityFollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        BaseCommunityListFragment fragment1= new CommunityLatestListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",2);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);
        BaseCommunityListFragment fragment2= new CommunityNearbyListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",3);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
    }

    /**
     * Lets each fragment decide through refreshListIfNeed whether to reload, skipping null
     * entries.
     */
    public void refreshPage() {
        if(fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    fragments.get(i).refreshListIfNeed();
                }
            }
        }
    }

    public void refreshIndexPage(int index) {
        // The bounds and null checks make an out-of-range index a no-op here, unlike the three
        // methods below, which need a valid position.
        if(fragments != null && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).refreshList();
        }
    }

    public void refreshFragment(int postion, boolean bShowRefresh){
        fragments.get(postion).onRefresh(bShowRefresh);
    }

    public void reviewBackRefresh(int currentItem) {
        fragments.get(currentItem).reviewBackRefresh();
    }

    public void moveToTop(int currentItem) {
        fragments.get(currentItem).moveToTop();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mActivity.getString(titles[position]);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseCommunityListFragment fragment = (BaseCommunityListFragment) super.instantiateItem(container, position);
        // FragmentPagerAdapter can return a fragment restored by the FragmentManager instead of
        // the one built in init; storing it keeps later calls aimed at the attached instance.
        fragments.set(position, fragment);
        return fragment;
    }
}
