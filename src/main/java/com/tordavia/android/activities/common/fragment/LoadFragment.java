/*
 * Shows a full-screen loading indicator, optionally given a minimum height from its arguments.
 */
package com.tordavia.android.activities.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordavia.oversea.R;

/*
    加载动画
*/
public class LoadFragment extends Fragment {

	public static final String ARGUMENT_VIEW_HEIGHT = "LoadFragment_Height";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.layout_fullscreen_loading_indicator, container, false);
		if(null != args){
			// An absent key reads as 0, which sets a minimum height of 0 pixels.
			view.setMinimumHeight(args.getInt(ARGUMENT_VIEW_HEIGHT));
		}
		return view;
	}
}
