/*
 * Loads the pet categories for one pet type from the server and shows them sorted, grouped by the
 * first letter of each category's index. The user picks a category either by browsing or by
 * filtering with search text. onStart sends the request, and a non-empty reply is sorted, turned
 * into index-bar letters and section positions, and handed to the adapter. When Next is pressed,
 * collectDataToBundle puts the chosen category and its size into the inherited bundle and params.
 * If the category has several sizes, this waits for a size popup, which then calls dataDone.
 */
package com.tordavia.android.activities.pet.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.fragment.BasePinnedHeaderListFragment;
import com.tordavia.android.activities.pet.adapter.PetCateogryListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.DogCategoriesRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.utils.sort.DogCategorySortUtil;
import com.tordavia.android.widget.PetSizePopWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetRegisterCategoryListFragment extends BasePinnedHeaderListFragment implements View.OnClickListener {
	private PetCateogryListAdapter mListAdaper;
	/**
	 * Holds one first-letter entry per category, parallel to the sorted list; mListSectionPos
	 * holds the positions where a new letter starts.
	 */
	ArrayList<String> mListItems;
	ArrayList<Integer> mListSectionPos;
	/**
	 * The full, unfiltered list; search results are built from it and are never stored back into
	 * it.
	 */
	private List<PetCategory> mPetCategoryList = new ArrayList<PetCategory>();

	private int petType;
	private PetSizePopWindow petSizePopWindow;
	private Pet pet;
	private PetCategory category;// 植入选择的品种

	public static final String ACTION_DATA = "ACTION_DATA";

	private boolean isModifyCategory = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// When a pet is passed, its type takes precedence over EXTRA_TYPE.
		pet = (Pet) bundle.getSerializable("com.tordavia.android.EXTRA_DOG");
		if (pet != null) {
			petType = pet.getType().getId();
		} else {
			petType = bundle.getInt("com.tordavia.android.EXTRA_TYPE");
		}
		// True only when MODIFY_PET_PROPS equals 3; the default of -1 makes it false when the key
		// is absent.
		isModifyCategory = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1) == 3;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(ACTION_DATA, bundle);
		outState.putInt("com.tordavia.android.EXTRA_TYPE", petType);
	}

	@Override
	public void setupViews(LayoutInflater inflater) {
		super.setupViews(inflater);
		setNoTitle();
		mListAdaper = new PetCateogryListAdapter(getActivity(), mPetCategoryList, petType);
		mListView.setAdapter(mListAdaper);
		mListView.setOnScrollListener(mListAdaper);
		setSearchModeView();

		// Touching the search box switches to search mode; returning false lets the edit text
		// still handle the touch itself.
		mClearEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!getSearchMode()) {
					setSearchModeStatus(true);
				}
				return false;
			}
		});
		setCurrentfragment(3);
	}

	@Override
	public void onStart() {
		super.onStart();
		getDogCategory();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take the first list positions, so they are subtracted to get the adapter
		// index; with one header, a tap at position 3 is item 2.
		position = position - mListView.getHeaderViewsCount();
		collapseSoftInputMethod();
		// In search mode a tap selects the item and advances at once; otherwise it only marks the
		// selection, which the title button or Next confirms later.
		if (getSearchMode()) {
			mListAdaper.setSelectIndex(position);
			category = mListAdaper.getItem(position);
			goToNextStep();
		} else {
			mListAdaper.setSelectIndex(position);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right_btn) {
			if (mListAdaper == null)
				return;
			category = mListAdaper.getSelectedCategory();
			if (category == null) {
				showLongToast(R.string.Hint_select_dog_category);
				return;
			}
			goToSelectPetSize(category);
		}
	}

	private void getDogCategory() {
		Map<String, String> params = new HashMap<>();
		params.put("petType", String.valueOf(petType));
		post(ApiTools.SAMPLE_API_PET_CATEGORIES, params, new AsyncHttpRespHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// An error reply sets view state 2 and shows the server message; a missing or
				// empty result sets state 3; only a non-empty result reaches sortCategoryList.
				DogCategoriesRsp rsp = gson.fromJson(responseResult, DogCategoriesRsp.class);
				if (rsp.getError() != null) {
					PetRegisterCategoryListFragment.this.setViewState(2);
					PetRegisterCategoryListFragment.this.showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
				} else {
					if (rsp.getResult() != null && rsp.getResult().size() != 0) {
						PetRegisterCategoryListFragment.this.sortCategoryList(rsp.getResult());
					} else {
						PetRegisterCategoryListFragment.this.setViewState(3);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				PetRegisterCategoryListFragment.this.setStateFailOrEmpty(R.drawable.default_list_empty_icon,
						R.string.Hint_error_text_network_lost, 0);
			}
		}, false);
	}

	private void sortCategoryList(List<PetCategory> list) {
		if (list.size() == 0) {
			return;
		}
		mListSectionPos = new ArrayList<Integer>();
		mListItems = new ArrayList<String>();
		// Sorting must come first, because the section loop assumes equal letters are adjacent.
		Collections.sort(list, new DogCategorySortUtil());
		String temp = "";
		for (int i = 0; i < list.size(); i++) {
			// Each category's index must be non-empty, or substring throws.
			String c = list.get(i).getIndex().substring(0, 1);
			if (!temp.equals(c)) {
				mListItems.add(c);
				// For letters A, A, B the items become [A, A, B] and the section positions [0, 2];
				// indexOf finds the first entry of the new letter.
				mListSectionPos.add(mListItems.indexOf(c));
				temp = c;
			} else {
				mListItems.add(c);
			}
		}
		mPetCategoryList = list;
		setPetCategoryList(mPetCategoryList);
	}

	private void setPetCategoryList(List<PetCategory> list) {
		mListAdaper.setList(list);
		if (!getSearchMode()) {
			// The index bar is dropped in search mode, because section positions only match the
			// full sorted list.
			setIndexBar(mListItems, mListSectionPos);
		} else {
			setIndexBar(null, null);
		}
		mListView.setDividerHeight(0);
		// An empty filtered result shows the empty state with a reload hint instead of a blank
		// list.
		if (list.size() > 0) {
			setViewState(1);
		} else {
			setStateFailOrEmpty(-1, R.string.No_content_tap_to_reload, 0);
		}
	}

	@Override
	public void onRefresh(boolean ifManual) {
		// Refresh is ignored while searching, so a reload cannot replace a filtered view.
		if (!getSearchMode()) {
			setViewState(0);
			getDogCategory();
		}
	}

	@Override
	public void setSearchModeStatus(boolean isSearchMode) {
		super.setSearchModeStatus(isSearchMode);
		if (isSearchMode) {
			if (mListAdaper != null) {
				mListAdaper.setSeachMode(true);
				onSwitchSearchModeListenr.isInSearchMode(true);
			}
		} else {
			// Leaving search mode restores the full list and its index bar.
			mListAdaper.setSeachMode(false);
			onSwitchSearchModeListenr.isInSearchMode(false);
			setPetCategoryList(mPetCategoryList);
		}
	}

	@Override
	public void doSearch(String text) {
		// Empty text restores the full list, then sets view state 6.
		if (text.isEmpty()) {
			setPetCategoryList(mPetCategoryList);
			setViewState(6);
		} else {
			setPetCategoryList(getSearchedCategoryList(text));
		}
	}

	private List<PetCategory> getSearchedCategoryList(String text) {
		List<PetCategory> list = new ArrayList<PetCategory>();

		for (int i = 0; i < mPetCategoryList.size(); i++) {
			String name = mPetCategoryList.get(i).getName();
			// The match is case-insensitive in both directions: "lab" matches "Labrador", and
			// "labrador retriever" also matches a category named "Labrador". Categories with empty
			// names are skipped.
			if (!TextUtils.isEmpty(name) && (name.toLowerCase().contains(text.toLowerCase())
					|| text.toLowerCase().contains(name.toLowerCase()))) {
				list.add(mPetCategoryList.get(i));
			}
		}
		return list;
	}
	
	private void goToSelectPetSize(PetCategory _category){
		// The bundle is created lazily; the category id goes into params under "category".
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("com.tordavia.android.EXTRA_CATEGORY", _category);
		params.put("category", _category.getId());
		// With several sizes, isDataDone stays false until the popup's confirm stores the size and
		// calls dataDone. With one size, it is stored directly. With none, no size is added.
		if (_category.getSizes().size() > 1) {// 如果有多个宠物尺寸可选，显示宠物尺寸选择框
			isDataDone = false;
			View layout = getActivity().getLayoutInflater().inflate(R.layout.layout_pet_size, null);
			petSizePopWindow = new PetSizePopWindow(getActivity(), layout, _category.getSizes(), true);
			petSizePopWindow.setPetSizeSelectListner(new PetSizePopWindow.PetSizeSelectListner() {

				@Override
				public void onConfirmBtnClicked(PetSize size) {
					params.put("size", size.getId());
					bundle.putSerializable("com.tordavia.android.EXTRA_PETSIZE", size);
					isDataDone = true;
					onSwitchListner.dataDone(bundle, params);
				}
			});
			petSizePopWindow.setBackgroundDrawable(new BitmapDrawable());
			petSizePopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		} else if (_category.getSizes().size() == 1) {// 如果只有一个尺寸
			bundle.putSerializable("com.tordavia.android.EXTRA_PETSIZE", _category.getSizes().get(0));
			params.put("size", _category.getSizes().get(0).getId());
		}
		// Leaving search mode here also resets the list to the full category list.
		setSearchModeStatus(false);
	}

	/**
	 * 收集按Next时收集到的数据
	 */
	@Override
	public void collectDataToBundle() {
		// isDataDone starts true and is cleared when no category was chosen. In search mode the
		// category set by onItemClick is used, not the adapter's selection.
		current_fragment = 3;
		isDataDone = true;
		if (!getSearchMode()) {
			if (mListAdaper == null)
				return;
			category = mListAdaper.getSelectedCategory();
			if (category == null) {
				showLongToast(R.string.Hint_select_dog_category);
				isDataDone = false;
				return;
			}
			goToSelectPetSize(category);
		}else{
			if (category == null) {
				showLongToast(R.string.Hint_select_dog_category);
				isDataDone = false;
				return;
			}
			goToSelectPetSize(category);
		}
	}

	@Override
	public int getTitleStringId() {
		return R.string.Hint_select_category;
	}

	@Override
	public int getTitleRightButtonStringId(boolean isSearchMode, int headActionType) {
		// The right button reads OK while searching and Next otherwise.
		return isSearchMode ? R.string.OK : R.string.Next;
	}

	@Override
	public int getTitleRightButtonVisibility(int headActionType) {
		return View.VISIBLE;
	}
}
