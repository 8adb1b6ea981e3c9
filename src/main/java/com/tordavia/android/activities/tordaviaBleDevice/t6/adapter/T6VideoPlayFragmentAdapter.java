/*
 * Supplies the pages of a ViewPager2 from a private copy of the page descriptions. createFragment
 * builds a picture fragment for type 2 and a video fragment for every other type. It passes each
 * fragment the device id, device type and the page's event, and tells the fragment its position.
 * updateData replaces all pages at once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.t6.T6ShitRecordFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6VideoPlayerFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6RecordFragmentInfor;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the T5/T6 record player: type 1 an event's video (T6VideoPlayerFragment), type 2
 * its pictures (T6ShitRecordFragment). Item ids are the positions, so a page's fragment is found
 * by the tag "f" + position.
 */
public class T6VideoPlayFragmentAdapter extends FragmentStateAdapter {

    private final long deviceId;
    private final int deviceType;
    /**
     * Filled by copying, so later changes to the caller's list do not reach the pager until
     * updateData is called.
     */
    private final List<T6RecordFragmentInfor> list = new ArrayList<>();

    public T6VideoPlayFragmentAdapter(@NonNull FragmentActivity activity, long deviceId, int deviceType, List<T6RecordFragmentInfor> list) {
        super(activity);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<T6RecordFragmentInfor> newList) {
        list.clear();
        if (newList != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        T6RecordFragmentInfor info = list.get(position);
        if (info.getType() == 2) {
            T6ShitRecordFragment fragment = T6ShitRecordFragment.newInstance(deviceId, deviceType, info.getT6EventInfo());
            // Each fragment learns its page index, which is also the item id that
            // FragmentStateAdapter uses by default.
            fragment.setMyPosition(position);
            return fragment;
        }
        T6VideoPlayerFragment fragment = T6VideoPlayerFragment.newInstance(deviceId, deviceType, info.getT6EventInfo());
        fragment.setMyPosition(position);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
