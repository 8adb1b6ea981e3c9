package com.tordavia.android.activities.go.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

/**
 * Card of a Go device's walk in progress (the walk id comes as
 * "com.tordavia.android.EXTRA_TAG_ID"): the time walked so far, counted every second from the start,
 * and the distance recorded so far.
 */
public class GoWalkingCardFragment extends BaseFragment {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GoWalkData mWalkData;
    private TextView tvDuration;
    private TextView tvDistance;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            showDuration();
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_go_walking_card);
        setNoTitle();
        tvDuration = mainView.findViewById(R.id.tv_duration);
        tvDistance = mainView.findViewById(R.id.tv_distance);
        // The walking screen handles the stop and marker buttons.
        mainView.findViewById(R.id.go_walk_cancel).setOnClickListener((View.OnClickListener) getActivity());
        mainView.findViewById(R.id.tv_add_marker).setOnClickListener((View.OnClickListener) getActivity());
        refreshWalkingView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(mTicker);
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mTicker);
        super.onPause();
    }

    /**
     * Reads the walk again: called when a new location was added to it.
     */
    public void refreshWalkingView() {
        mWalkData = GoDataUtils.getGoWalkDataById(getArguments().getLong("com.tordavia.android.EXTRA_TAG_ID"));
        if (mWalkData == null || tvDistance == null) {
            return;
        }
        tvDistance.setText(WalkDataUtils.formatDistance(getActivity(), mWalkData.getDistance()));
        showDuration();
    }

    private void showDuration() {
        if (mWalkData == null || tvDuration == null || CommonUtils.isEmpty(mWalkData.getT1())) {
            return;
        }
        int seconds = (int) ((System.currentTimeMillis() - DateUtil.getMillisecondByDateString(mWalkData.getT1())) / 1000);
        tvDuration.setText(WalkDataUtils.formatWalkTime(getActivity(), Math.max(seconds, 0), "- -"));
    }
}
