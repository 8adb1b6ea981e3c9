/*
 * Popup that shows the tordavia_pet_eating_window layout across the full parent width at content
 * height. The true argument makes it focusable, and setOutsideTouchable(false) keeps it from
 * receiving touches outside it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tordavia.oversea.R;

public class TordaviaPetEatingWindow extends PopupWindow {


	public TordaviaPetEatingWindow(Context ctx) {
		super(LayoutInflater.from(ctx).inflate(R.layout.tordavia_pet_eating_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		setOutsideTouchable(false);
	}
}
