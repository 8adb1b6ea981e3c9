package com.tordavia.android.activities.walkdog.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

/**
 * Card of a finished walk (the walk id comes as "com.tordavia.android.EXTRA_TAG_ID"): when it
 * started, how long it took and how far it went.
 */
public class WalkedCardFragment extends BaseFragment {

    @Override
    public void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_walked_card);
        setNoTitle();
        // The walk screen handles the publish button.
        mainView.findViewById(R.id.img_publish).setOnClickListener((View.OnClickListener) getActivity());
        WalkData walkData = WalkDataUtils.getWalkDataById(getArguments().getLong("com.tordavia.android.EXTRA_TAG_ID"));
        if (walkData == null) {
            return;
        }
        ((TextView) mainView.findViewById(R.id.tv_time)).setText(DateUtil.getTimeShortString(getActivity(), walkData.getT1()));
        ((TextView) mainView.findViewById(R.id.tv_duration)).setText(WalkDataUtils.formatWalkTime(getActivity(), walkData.getDuration(), "- -"));
        ((TextView) mainView.findViewById(R.id.tv_distance)).setText(WalkDataUtils.formatDistance(getActivity(), walkData.getDistance()));
    }
}
