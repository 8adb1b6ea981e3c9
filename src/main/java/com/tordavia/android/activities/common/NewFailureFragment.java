package com.tordavia.android.activities.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordavia.android.activities.common.fragment.FailureFragment;

/**
 * The empty or failure view of a list page, configured by FailureFragment's arguments. A height
 * of -1 ("FailureFragment_Height") lets the view fill the page below the list's header instead
 * of wrapping its content.
 */
public class NewFailureFragment extends FailureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getInt(ARGUMENT_VIEW_HEIGHT) == -1 && container != null) {
            container.post(() -> view.setMinimumHeight(container.getHeight()));
        }
        return view;
    }
}
