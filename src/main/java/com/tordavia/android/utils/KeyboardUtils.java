/*
 * A single shared instance hides the soft keyboard for an activity through the system input method
 * service.
 */
package com.tordavia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	private static final KeyboardUtils INSTANCE = new KeyboardUtils();

	public static KeyboardUtils getInstance() {
		return INSTANCE;
	}

	/** Hides the soft keyboard of the activity's focused view. */
	public void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view, the decor view's window token is used, so the hide request still
		// targets this activity's window.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
