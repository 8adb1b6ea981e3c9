/*
 * Supplies the ViewPager2 pages of the record player, one per entry of the given
 * D4shRecordFragmentInfor list, in list order. createFragment builds each page from its entry's
 * record, type code and offset plus the adapter's current orientation flag.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shNewVideoRecordFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordFragmentInfor;

import java.util.List;

/**
 * Pages of the record player: a page of kind 2 (a pair of pictures) shows
 * D4shNewVideoRecordFragment, any other a D4shVideoFragment. Pages created after setIsLandscape
 * start in that orientation.
 */
public class D4shVideoPlayFragmentAdapter extends FragmentStateAdapter {

    /**
     * Held as passed in, not copied; changing it needs a matching notify call before the pager
     * sees it.
     */
    public final List<D4shRecordFragmentInfor> inforList;
    /**
     * Read only when a page is created; pages that already exist keep the orientation they were
     * built with.
     */
    public boolean isLandscape;

    public D4shVideoPlayFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<D4shRecordFragmentInfor> inforList) {
        super(fragmentActivity);
        this.inforList = inforList;
    }

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        D4shRecordFragmentInfor infor = inforList.get(position);
        if (infor.getType() == 2) {
            return D4shNewVideoRecordFragment.newInstance(infor.getD4shVideoRecord(), infor.getTypeCode(), infor.getOffset(), isLandscape);
        }
        D4shVideoFragment fragment = D4shVideoFragment.newInstance(infor.getD4shVideoRecord(), infor.getTypeCode(), infor.getOffset(), isLandscape);
        // Only this kind of page is told its position in the pager.
        fragment.setMyPosition(position);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null list gives a pager with no pages.
        return inforList == null ? 0 : inforList.size();
    }
}
