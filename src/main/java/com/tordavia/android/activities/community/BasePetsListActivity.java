/*
 * Base for pet list screens. setupViews runs the parent setup, then the subclass hooks initView
 * and initPets, then makes sure mPetlist exists. Tapping a row opens the pet detail-modify screen
 * for that pet.
 */
package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.pet.PetDetailModifyActivity;
import com.tordavia.android.activities.pet.adapter.PetsListAdapter;
import com.tordavia.android.model.Pet;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePetsListActivity extends BaseListActivity {

	protected PetsListAdapter mListAdapter;
	protected List<Pet> mPetlist;

	@Override
	public void setupViews() {
		super.setupViews();
		initView();
		initPets();
		initDogsView();
	}

	private void initDogsView() {

		// A list set by initPets is kept; an empty one is created only if none was assigned.
		if (mPetlist == null) {
			mPetlist = new ArrayList<Pet>();
		}

	}

	public abstract void initView();

	public abstract void initPets();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		int headerViewsCount = mListView.getHeaderViewsCount();
		// List positions count header rows, so the header count is subtracted to get an index into
		// mPetlist. With one header, position 1 maps to pet 0; taps on headers give a negative
		// value and are ignored.
		position -= headerViewsCount;
		if (position >= 0) {
			Bundle b = new Bundle();
			b.putSerializable("com.tordavia.android.EXTRA_DOG", mPetlist.get(position));
			startActivityWithData(PetDetailModifyActivity.class, b, false);
		}
	}
}
