/*
 * Shows the logged-in user's pets in a list without pull-to-refresh and returns the tapped pet to
 * the caller. setupViews configures the list, and initAdapter fills it from the current login
 * result's dogs. onItemClick puts the chosen pet under the "pet" extra and finishes with
 * RESULT_OK. The refresh, load-more and view-click hooks do nothing.
 */
package com.tordavia.android.activities.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.pet.adapter.PetsListAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SelectPetActivity extends BaseListActivity{
	
	@Override
	public void setupViews() {
		super.setupViews();
		setTitle(R.string.Select_pet);
		mListView.setDividerHeight(0);
		mListView.setSelector(R.color.transparent);
		disableRefresh();
		setViewState(1);
	}

	@Override
	public void initAdapter() {
		// Requires a current login result with a user, since both are dereferenced here.
		mListAdapter = new PetsListAdapter(this,UserInforUtils.getCurrentLoginResult().getUser().getDogs(),
				3, R.string.Not_assigned_pets);
		mListView.setAdapter(mListAdapter);
	}

	@Override
	public void onRefresh(boolean pLoadmoreable) {
		
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout pFrame) {
		
		
	}

	@Override
	public void onLoadMoreBegin() {
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
		Intent intent = new Intent();
		// A null item still finishes with RESULT_OK, but the intent carries no "pet" extra, so
		// callers must handle its absence.
		if (mListAdapter.getItem(pPosition) != null) {
			intent.putExtra("pet", (Pet)mListAdapter.getItem(pPosition));
		}
		setResult(RESULT_OK, intent);
		finish();
		
	}

	@Override
	public void onClick(View pV) {

	}

}
