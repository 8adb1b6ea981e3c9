/*
 * Supplies a ViewPager with topic-detail list fragments and forwards the host screen's commands to
 * them: scroll to top, refresh, sort type and topic change. The two-argument constructor creates
 * exactly one TopicDetailListFragment, with the topic id in its arguments. Methods that read index
 * 0 depend on that fragment being in the list.
 */
package com.tordavia.android.activities.community.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordavia.android.activities.community.fragment.TopicDetailListFragment;
import com.tordavia.android.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPagerAdapter extends FragmentPagerAdapter {
    
    /**
     * Fragments the pager shows, in page order. instantiateItem keeps each slot pointing at the
     * instance that is actually attached.
     */
    public  List<TopicDetailListFragment>
    fragments = new ArrayList<>();
    
    public String topicId;
    
    public TopicDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public TopicDetailPagerAdapter(FragmentManager fm, String topicId) {
        this(fm);
        this.topicId = topicId;
        init();
    }
    
    /**
     * Builds the single page and passes the topic id under the "topicId" argument key. It must run
     * after topicId is assigned.
     */
    private void init() {
        Fragment fragment1 = new TopicDetailListFragment();
        Bundle args1 = new Bundle();
        args1.putString("topicId", topicId);
        fragment1.setArguments(args1);
        fragments.add((TopicDetailListFragment) fragment1);
    }
    
    public void moveToTop(int position) {
        fragments.get(position).moveToTop();
    }
    
    public void refreshClassifyDetailList() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refreshList();
        }
    }
    
    public void refreshClassifyDetailListIfNeed() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refreshListIfNeed();
        }
    }
    
    public void refreshFragment(boolean isRefresh) {
        fragments.get(0).onRefresh(isRefresh);
    }
    
    public void setSortType(int type) {
        fragments.get(0).setSortType(type);
    }
    
    public Topic getCurrentTag() {
        return fragments.get(0).getCurrentTag();
    }
    
    public void setChangedTopic(Topic topic) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setChangedTopic(topic);
        }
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
        // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for this
        // position, for instance after the activity is recreated, and calls getItem only when none
        // exists. Writing the returned instance back keeps the forwarding methods talking to the
        // fragment on screen, not the one built in init.
        TopicDetailListFragment fragment = (TopicDetailListFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }
}
