/*
 * Base screen for lists of users: subclasses supply the title, the loading in startGet and the
 * user for a tapped row. A parameter string from the launching intent is kept across recreation.
 * Setup and each refresh call startGet; a tap opens that user's profile. While the activity lives
 * it listens for local follow-change broadcasts and passes them to dealWithBroadcast.
 */
package com.tordavia.android.activities.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.User;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class PersonalListActivity extends BaseListActivity {

	/**
	 * Read from the launching intent, or from saved state after recreation, before super.onCreate,
	 * so subclass loading can use it.
	 */
	protected String parameters;
	/**
	 * Subclasses can read this value; a pull to refresh clears it to null.
	 */
	protected String lastTime;
	protected BroadcastReceiver mBroadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			parameters = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING_ID");
		} else {
			parameters = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING_ID");
		}

		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so broadcasts arrive only between those
		// two calls.
		registerBroadcastReceiver();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("com.tordavia.android.EXTRA_STRING_ID", parameters);
	}

	@Override
	public void setupViews() {
		super.setupViews();

		setTitle(getTitleResourceId());

		startGet();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unRegisterBroadcastReceiver();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		lastTime = null;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int id, long position) {
		int index = id - mListView.getHeaderViewsCount();
		// Taps on header rows give a negative index and are ignored.
		if (index >= 0) {
			// Copies nick, gender, avatar and id from the subclass's User into an Author, the form
			// the profile screen takes as an extra.
			Author author = new Author();
			User user = getUserByItem(index);
			author.setNick(user.getNick());
			author.setGender(user.getGender());
			author.setAvatar(user.getAvatar());
			author.setId(user.getId());

			Map<String, String> map = new HashMap<>();
			map.put("fromWhere", "findFriends");
			Intent intent = new Intent(this, PersonalActivity.class);
			intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);

			// Started for a result under request code 2097.
			startActivityForResult(intent, 2097);
		}
	}

	@Override
	public void onRefresh(boolean manully) {
		setViewState(0);
		startGet();
	}

	public abstract void startGet();

	public abstract int getTitleResourceId();

	public abstract User getUserByItem(int index);

	private void registerBroadcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dealWithBroadcast(context, intent);
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
	}

	private void unRegisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Empty by default; subclasses override it to react to follow changes.
	 */
	public void dealWithBroadcast(Context context, Intent intent) {

	}
}
