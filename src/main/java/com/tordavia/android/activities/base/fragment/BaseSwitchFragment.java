/*
 * Base for fragments that form steps of a sequence. goToNextStep has the subclass fill bundle and
 * params through collectDataToBundle, then passes them to OnSwitchListner only if isDataDone is
 * still true and a listener is set. Subclasses also supply the title and the right title button's
 * visibility and text for each step index.
 */
package com.tordavia.android.activities.base.fragment;

import android.os.Bundle;

import com.tordavia.android.activities.base.BaseFragment;

import java.util.HashMap;

public abstract class BaseSwitchFragment extends BaseFragment {
	protected int current_fragment;
	/**
	 * Starts true. A subclass can set it false in collectDataToBundle to stop goToNextStep from
	 * reporting the data.
	 */
	protected boolean isDataDone = true;
	protected Bundle bundle;
	protected HashMap<String, Object> params = new HashMap<>();
	protected boolean isResume;	
	protected OnSwitchListner onSwitchListner;
	protected OnResumeListener onResumeListner;

	public void goToNextStep() {
		// Collection must run first, because the data check and the handed-over bundle depend on
		// it.
		collectDataToBundle();
		if (onSwitchListner != null && isDataDone) {
			onSwitchListner.dataDone(bundle, params);
		}
	}

	public void setCurrentfragment(int currentFragment) {
		this.current_fragment = currentFragment;
	}
	public void setOnSwitchListner(OnSwitchListner onSwitchListner) {
		this.onSwitchListner = onSwitchListner;
	}

	public int getCurrentFragmentIndex() {
		return current_fragment;
	}

	public abstract int getTitleRightButtonVisibility(int index);

	public abstract int getTitleRightButtonStringId(boolean is_next_stage,
			int index);

	public abstract void collectDataToBundle();
	
	public interface OnSwitchListner {
		public void dataDone(Bundle bundle, HashMap<String, Object> params);
	}
	/**
	 * Only stores the flag and listener; nothing in this class calls the listener.
	 */
	public void setResume(boolean isResume, OnResumeListener onResumeListner) {
		this.isResume = isResume;
		this.onResumeListner = onResumeListner;
	}
	public abstract int getTitleStringId();
	public interface OnResumeListener {
		public void onTitleProgressVisible(boolean visible);
	}

}
