package com.tordavia.android.activities.walkdog.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Card of a walk in progress (the walk id comes as "com.tordavia.android.EXTRA_TAG_ID"): the time
 * walked so far, counted every second from the start, and the distance recorded so far.
 */
public class WalkingCardFragment extends BaseFragment {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WalkData mWalkData;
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
        setContentView(inflater, R.layout.fragment_walking_card);
        setNoTitle();
        tvDuration = mainView.findViewById(R.id.tv_duration);
        tvDistance = mainView.findViewById(R.id.tv_distance);
        // The walking screen handles the stop and marker buttons.
        mainView.findViewById(R.id.go_walk_cancel).setOnClickListener((View.OnClickListener) getActivity());
        mainView.findViewById(R.id.tv_add_marker).setOnClickListener((View.OnClickListener) getActivity());
        refreshWalkingView();
        showAddMarkerPerPet(mainView.findViewById(R.id.tv_add_marker));
    }

    /**
     * With several pets walked, one add-marker button a pet, tagged with its index in the walk's
     * pet ids, which the walking screen reads.
     */
    private void showAddMarkerPerPet(TextView addMarker) {
        if (mWalkData == null || mWalkData.getPetIds().size() < 2) {
            return;
        }
        ViewGroup card = (ViewGroup) addMarker.getParent();
        List<String> petIds = mWalkData.getPetIds();
        for (int i = 0; i < petIds.size(); i++) {
            TextView button = addMarker;
            if (i > 0) {
                button = new TextView(getActivity());
                button.setId(R.id.tv_add_marker);
                button.setOnClickListener((View.OnClickListener) getActivity());
                card.addView(button, card.indexOfChild(addMarker) + i, addMarker.getLayoutParams());
            }
            button.setTag(i);
            Pet pet = UserInforUtils.getPetById(petIds.get(i));
            button.setText(getString(R.string.Add_marker) + (pet == null ? "" : ": " + pet.getName()));
        }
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
        mWalkData = WalkDataUtils.getWalkDataById(getArguments().getLong("com.tordavia.android.EXTRA_TAG_ID"));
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
