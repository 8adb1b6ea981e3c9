package com.tordavia.android.activities.pet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.fragment.BasePinnedHeaderListFragment;
import com.tordavia.android.activities.pet.adapter.FoodsListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Brand;
import com.tordavia.android.model.Food;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Food step of the pet flow (step 9): the foods of the brand picked in the brand step
 * (EXTRA_BRAND), grouped by index. A tap selects or unselects a food; the host activity, when it
 * implements onPetFoodListSelectListener, hears whether one is selected. The title is left to the
 * host (0), which shows the brand name.
 */
public class PetFoodListFragment extends BasePinnedHeaderListFragment {

	public interface onPetFoodListSelectListener {
		void onPetFoodSelect(boolean hasSelect);
	}

	/**
	 * Reply of pet/foodproducts.
	 */
	public static class FoodsRsp extends BaseRsp {
		private List<Food> result;

		public List<Food> getResult() {
			return result;
		}
	}

	private FoodsListAdapter mListAdapter;
	private List<Food> mFoodList = new ArrayList<>();
	private Brand brand;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		brand = getArguments() == null ? null : (Brand) getArguments().getSerializable("com.tordavia.android.EXTRA_BRAND");
	}

	@Override
	public void setupViews(LayoutInflater inflater) {
		super.setupViews(inflater);
		setNoTitle();
		setSearchViewVisibility(false);
		mListAdapter = new FoodsListAdapter(getActivity(), mFoodList, brand);
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(mListAdapter);
		setCurrentfragment(9);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mFoodList.isEmpty()) {
			getFoods();
		}
	}

	private void getFoods() {
		if (brand == null) {
			setViewState(3);
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("brandId", String.valueOf(brand.getId()));
		post(ApiTools.SAMPLE_API_PET_FOOD_PRODUCTS, params, new AsyncHttpRespHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				FoodsRsp rsp = gson.fromJson(responseResult, FoodsRsp.class);
				if (rsp.getError() != null) {
					setViewState(2);
					showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
				} else if (rsp.getResult() == null || rsp.getResult().isEmpty()) {
					setViewState(3);
				} else {
					mFoodList = new ArrayList<>(rsp.getResult());
					// The adapter starts a section wherever the index changes, so equal indexes
					// are put together.
					for (Food food : mFoodList) {
						if (TextUtils.isEmpty(food.getIndex())) {
							food.setIndex("#");
						}
					}
					Collections.sort(mFoodList, (a, b) -> a.getIndex().compareTo(b.getIndex()));
					mListAdapter.setList(mFoodList);
					mListView.setDividerHeight(0);
					setViewState(1);
					notifySelect();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				setStateFailOrEmpty(R.drawable.default_list_empty_icon, R.string.Hint_error_text_network_lost, 0);
			}
		}, false);
	}

	private void notifySelect() {
		if (getActivity() instanceof onPetFoodListSelectListener) {
			((onPetFoodListSelectListener) getActivity()).onPetFoodSelect(mListAdapter.getFoodSelect() >= 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position = position - mListView.getHeaderViewsCount();
		if (position < 0 || position >= mListAdapter.getCount()) {
			return;
		}
		mListAdapter.setFoodSelect(position);
		notifySelect();
	}

	@Override
	public void onRefresh(boolean ifManual) {
		setViewState(0);
		getFoods();
	}

	@Override
	public void doSearch(String text) {
	}

	/**
	 * The selected food goes into the bundle under EXTRA_SELECT_FOOD and EXTRA_PET_FOOD (read by
	 * the feed calculator) and into params as food, its id. Nothing selected keeps the step open.
	 */
	@Override
	public void collectDataToBundle() {
		int index = mListAdapter == null ? -1 : mListAdapter.getFoodSelect();
		if (index < 0 || index >= mListAdapter.getCount()) {
			isDataDone = false;
			return;
		}
		Food food = mListAdapter.getItem(index);
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("com.tordavia.android.EXTRA_SELECT_FOOD", food);
		bundle.putSerializable("com.tordavia.android.EXTRA_PET_FOOD", food);
		params.put("food", food.getId());
		isDataDone = true;
	}

	@Override
	public int getTitleStringId() {
		return 0;
	}

	@Override
	public int getTitleRightButtonStringId(boolean isSearchMode, int headActionType) {
		return R.string.Done;
	}

	@Override
	public int getTitleRightButtonVisibility(int headActionType) {
		return View.INVISIBLE;
	}
}
