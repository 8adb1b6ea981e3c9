/*
 * Reads a device id, a start index and an event list from the saved state or from the launching
 * intent, and shows one page per event. Playback is coordinated so that a single page is active at
 * a time. The page-change callback stores the new index in onPageSelected and acts on it only once
 * the scroll goes idle: it releases the players of the pages on either side, then selects the
 * current one. onResume selects the current page again, and the volume listener forwards each new
 * volume to that same page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VolumeChangeObserver;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo;
import com.tordavia.oversea.R;

import java.util.ArrayList;

/**
 * Plays the recorded events of a T7, one T7LiveVideoListFragment per event in a vertical pager.
 * Only the page in front (getCurrentPosition) may build a player; when the pager settles, the
 * neighbours release theirs and the current page is selected. System volume changes go to the
 * current page.
 */
public class T7RecordVideoPlayActivity extends BaseActivity<IPresenter> {

    /**
     * Passed unchanged to every page fragment together with its event.
     */
    private long deviceId;
    private ArrayList<T7EventInfo> list = new ArrayList<>();
    /**
     * Index of the page in front. It is set from the extras, updated by onPageSelected, saved in
     * onSaveInstanceState and read by the pages through getCurrentPosition.
     */
    private int currentPosition;
    /**
     * Set on each page selection and cleared by the idle handler. Later idle states with no new
     * selection therefore do nothing. It starts true so the first idle state is handled.
     */
    private boolean isChangePosition = true;
    private ViewPager2 viewPager2;
    private VolumeChangeObserver mVolumeChangeObserver;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t7_record_video_play;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the intent, so after a recreation the page the user had reached
        // comes back instead of the launch index.
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            deviceId = from.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            currentPosition = from.getInt("com.tordavia.android.EXTRA_INTEGER");
            if (from.getSerializable("com.tordavia.android.EXTRA_DATA") != null) {
                list = (ArrayList<T7EventInfo>) from.getSerializable("com.tordavia.android.EXTRA_DATA");
            }
        }
        // A missing or empty list leaves nothing to show, so the screen closes before any view is
        // looked up or any receiver is registered.
        if (list.isEmpty()) {
            finish();
            return;
        }
        viewPager2 = findViewById(R.id.viewPager);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // One built page on each side of the current one, which is why the idle handler only
        // visits currentPosition minus one to plus one.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each fragment is told its own index so it can compare it with
                // getCurrentPosition.
                T7LiveVideoListFragment fragment = T7LiveVideoListFragment.newInstance(deviceId, list.get(position));
                fragment.setMyPosition(position);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                isChangePosition = true;
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs once per settled page.
                if (state != ViewPager2.SCROLL_STATE_IDLE || !isChangePosition) {
                    return;
                }
                isChangePosition = false;
                // The bounds are clamped to the list. Example: with 5 events and currentPosition
                // 4, i runs from 3 to 4, page 3 releases its player and page 4 is left for the
                // selection below.
                for (int i = Math.max(0, currentPosition - 1); i <= Math.min(list.size() - 1, currentPosition + 1); i++) {
                    T7LiveVideoListFragment page = pageAt(i);
                    // Pages not yet created come back as null from pageAt and are skipped.
                    if (i != currentPosition && page != null) {
                        page.removePlayer();
                    }
                }
                T7LiveVideoListFragment current = pageAt(currentPosition);
                if (current != null) {
                    current.selectThisFragment();
                }
            }
        });
        // The index is clamped so that a saved or passed index past the end lands on the last
        // event. With false the pager jumps without animation.
        viewPager2.setCurrentItem(Math.min(currentPosition, list.size() - 1), false);
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        // Unregistered in onDestroy, whose null check covers the early finish where no observer
        // was created.
        mVolumeChangeObserver.registerReceiver();
        mVolumeChangeObserver.setVolumeChangeListener(volume -> {
            T7LiveVideoListFragment current = pageAt(currentPosition);
            if (current != null) {
                current.changeVolume(volume);
            }
        });
    }

    /** The page fragment at a position: FragmentStateAdapter tags it "f" + its item id (= position). */
    private T7LiveVideoListFragment pageAt(int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + position);
        // Null when no page has been created under that tag yet, or when the fragment found is of
        // another type.
        return fragment instanceof T7LiveVideoListFragment ? (T7LiveVideoListFragment) fragment : null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen does not cause a scroll, so the idle callback would not select
        // the page; it is selected here instead.
        T7LiveVideoListFragment current = pageAt(currentPosition);
        if (current != null) {
            current.selectThisFragment();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that initData reads, so launch and recreation go through one path.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", currentPosition);
        outState.putSerializable("com.tordavia.android.EXTRA_DATA", list);
    }

    @Override
    public void onDestroy() {
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
        super.onDestroy();
    }

    /**
     * position indexes into list. initData clamps it when it is too large.
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<T7EventInfo> list, int position) {
        Intent intent = new Intent(context, T7RecordVideoPlayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", list);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", position);
        return intent;
    }
}
