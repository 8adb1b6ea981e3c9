/*
 * Shows the food brands for one pet type, loaded from the brand endpoint and kept as one full list
 * sorted into letter sections. indexOf gives the section letter for the sort, the index bar, the
 * row titles and the pinned header, so all four agree. A row tap, or an own food returned from
 * CustomFoodActivity, leaves a pending choice that collectDataToBundle consumes. Search filters
 * the cached list by name and drops the index bar; leaving search brings back the full list and
 * the bar.
 */
package com.tordavia.android.activities.pet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordavia.android.activities.base.fragment.BasePinnedHeaderListFragment;
import com.tordavia.android.activities.base.widget.PinnedHeaderListView;
import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.activities.pet.CustomFoodActivity;
import com.tordavia.android.activities.pet.event.BrandChooseEvent;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Brand;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Food brand step of the pet flow (steps 8 and 10): the brands for the pet's type, in sections by
 * first letter, with search. Picking a brand stores it under EXTRA_BRAND, posts BrandChooseEvent
 * (the food list step uses the brand as its title) and moves on to the brand's foods. The title
 * button (own food) opens CustomFoodActivity for this pet; the own food saved there is stored under
 * EXTRA_PRIVATE_FOOD and sent as the pet's privateFood.
 */
public class PetFoodBrandFragment extends BasePinnedHeaderListFragment {

	/**
	 * Reply of pet/overseafoodbrands.
	 */
	public static class BrandsRsp extends BaseRsp {
		/**
		 * Filled by Gson from the reply; it can be null or empty, and getBrands treats both as no
		 * content.
		 */
		private List<Brand> result;

		public List<Brand> getResult() {
			return result;
		}
	}

	private BrandsListAdapter mListAdapter;
	/**
	 * Full sorted list from the last successful load; search results are built from it, and the
	 * adapter gets it back when search ends.
	 */
	private List<Brand> mBrandList = new ArrayList<>();
	private int petType;
	/**
	 * Brand tapped in the list, held until collectDataToBundle reads and clears it.
	 */
	private Brand brand;
	/** Id of the own food saved in CustomFoodActivity, null until one is saved. */
	private String privateFoodId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// A pet passed under EXTRA_DOG with a type wins; EXTRA_TYPE is read only when there is no
		// such pet, and petType stays 0 without arguments.
		Pet pet = args == null ? null : (Pet) args.getSerializable("com.tordavia.android.EXTRA_DOG");
		if (pet != null && pet.getType() != null) {
			petType = pet.getType().getId();
		} else if (args != null) {
			petType = args.getInt("com.tordavia.android.EXTRA_TYPE");
		}
	}

	@Override
	public void setupViews(LayoutInflater inflater) {
		super.setupViews(inflater);
		setNoTitle();
		mListAdapter = new BrandsListAdapter(getActivity());
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(mListAdapter);
		setSearchModeView();
		setCurrentfragment(10);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only an empty list triggers a load, so coming back to this step keeps the loaded brands,
		// while a load that returned nothing is tried again on each start.
		if (mBrandList.isEmpty()) {
			getBrands();
		}
	}

	private void getBrands() {
		Map<String, String> params = new HashMap<>();
		params.put("petType", String.valueOf(petType));
		post(ApiTools.SAMPLE_API_PET_FOOD_BRANDS, params, new AsyncHttpRespHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				BrandsRsp rsp = gson.fromJson(responseResult, BrandsRsp.class);
				// A server error, an empty result and a filled result each set a different view
				// state; only a filled result touches the list.
				if (rsp.getError() != null) {
					setViewState(2);
					showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
				} else if (rsp.getResult() == null || rsp.getResult().isEmpty()) {
					setViewState(3);
				} else {
					mBrandList = new ArrayList<>(rsp.getResult());
					// Sorted by section letter, then name, so each section is contiguous.
					Collections.sort(mBrandList, (a, b) -> {
						// Example: "9 Grain", "Basil", "amber", "Alpha" sort to "9 Grain" (#),
						// "Alpha", "amber", "Basil", because "#" sorts before any upper-case
						// letter and names compare without case.
						int c = indexOf(a).compareTo(indexOf(b));
						return c != 0 ? c : String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
					});
					setBrandList(mBrandList);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				setStateFailOrEmpty(R.drawable.default_list_empty_icon, R.string.Hint_error_text_network_lost, 0);
			}
		}, false);
	}

	/**
	 * Section letter of a brand: the upper-case first letter of its name, "#" for anything else.
	 */
	static String indexOf(Brand brand) {
		String name = brand.getName();
		if (TextUtils.isEmpty(name) || !Character.isLetter(name.charAt(0))) {
			return "#";
		}
		return name.substring(0, 1).toUpperCase(Locale.ROOT);
	}

	private void setBrandList(List<Brand> list) {
		mListAdapter.setList(list);
		// The index bar only lines up with the full list.
		if (!getSearchMode()) {
			// items holds the section letter of every row, and sectionPos holds the row where each
			// section starts; for "#", "A", "A", "B" sectionPos is 0, 1 and 3.
			ArrayList<String> items = new ArrayList<>();
			ArrayList<Integer> sectionPos = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				String c = indexOf(list.get(i));
				if (i == 0 || !c.equals(items.get(i - 1))) {
					sectionPos.add(i);
				}
				items.add(c);
			}
			setIndexBar(items, sectionPos);
		} else {
			setIndexBar(null, null);
		}
		mListView.setDividerHeight(0);
		// An empty list, such as a search with no match, shows the empty state instead of rows.
		if (list.size() > 0) {
			setViewState(1);
		} else {
			setStateFailOrEmpty(-1, R.string.No_content_tap_to_reload, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views, so they are taken off before indexing the
		// adapter; taps on headers or past the end are ignored.
		position = position - mListView.getHeaderViewsCount();
		if (position < 0 || position >= mListAdapter.getCount()) {
			return;
		}
		collapseSoftInputMethod();
		// Read from the adapter, so in search mode this is the row of the filtered list.
		brand = mListAdapter.getItem(position);
		goToNextStep();
	}

	@Override
	public void onRefresh(boolean ifManual) {
		// A reload while searching would put the full list in place of the results, so refresh is
		// skipped then.
		if (!getSearchMode()) {
			setViewState(0);
			getBrands();
		}
	}

	@Override
	public void setSearchModeStatus(boolean isSearchMode) {
		super.setSearchModeStatus(isSearchMode);
		if (onSwitchSearchModeListenr != null) {
			onSwitchSearchModeListenr.isInSearchMode(isSearchMode);
		}
		// The adapter is null before setupViews; after that, leaving search restores the full list
		// and its index bar.
		if (!isSearchMode && mListAdapter != null) {
			setBrandList(mBrandList);
		}
	}

	@Override
	public void doSearch(String text) {
		if (text.isEmpty()) {
			setBrandList(mBrandList);
			setViewState(6);
			return;
		}
		List<Brand> list = new ArrayList<>();
		for (Brand b : mBrandList) {
			// Case-insensitive substring match on the name, and brands without a name never match;
			// typing "ber" keeps "amber" only.
			if (!TextUtils.isEmpty(b.getName()) && b.getName().toLowerCase().contains(text.toLowerCase())) {
				list.add(b);
			}
		}
		setBrandList(list);
	}

	@Override
	public void collectDataToBundle() {
		// Each choice is used once, so a later visit to this step starts without a selection.
		Brand brand = this.brand;
		String privateFoodId = this.privateFoodId;
		// Both fields are cleared first, so even the path that opens CustomFoodActivity leaves no
		// stale choice behind.
		this.brand = null;
		this.privateFoodId = null;
		// With no pick, collecting opens CustomFoodActivity with this step's arguments and keeps
		// the step open; its result comes back in onActivityResult.
		if (brand == null && privateFoodId == null) {
			Intent intent = new Intent(getActivity(), CustomFoodActivity.class);
			if (getArguments() != null) {
				intent.putExtras(getArguments());
			}
			startActivityForResult(intent, 128);
			isDataDone = false;
			return;
		}
		if (bundle == null) {
			bundle = new Bundle();
		}
		if (brand == null) {
			// On this path an own food replaces any brand kept from an earlier pass, so later
			// steps see only the own food.
			bundle.remove("com.tordavia.android.EXTRA_BRAND");
			bundle.putSerializable("com.tordavia.android.EXTRA_PRIVATE_FOOD", privateFoodId);
			params.put("privateFood", privateFoodId);
			isDataDone = true;
			return;
		}
		bundle.putSerializable("com.tordavia.android.EXTRA_BRAND", brand);
		EventBus.getDefault().post(new BrandChooseEvent(brand.getName()), "brandChoose");
		// Search mode is left after a brand pick, which also puts the full list back into the
		// adapter.
		if (getSearchMode()) {
			setSearchModeStatus(false);
		}
		isDataDone = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result with data for request 128 counts; a cancelled own food leaves
		// the step as it was.
		if (requestCode == 128 && resultCode == Activity.RESULT_OK && data != null) {
			privateFoodId = data.getStringExtra("com.tordavia.android.EXTRA_ID");
			goToNextStep();
		}
	}

	@Override
	public int getTitleStringId() {
		return R.string.Pet_food;
	}

	@Override
	public int getTitleRightButtonStringId(boolean isSearchMode, int headActionType) {
		return R.string.Pet_food_add_mine;
	}

	@Override
	public int getTitleRightButtonVisibility(int headActionType) {
		return View.VISIBLE;
	}

	/**
	 * Brand rows in adapter_food: the section letter above the first brand of each section.
	 */
	private static class BrandsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, IPinnedHeader {
		private final LayoutInflater mInflater;
		private List<Brand> brands = new ArrayList<>();

		BrandsListAdapter(Activity context) {
			mInflater = LayoutInflater.from(context);
		}

		void setList(List<Brand> list) {
			brands = list == null ? new ArrayList<>() : list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Brand getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Rows reuse adapter_food. The description, selection mark and food name are blanked
			// once when the row is inflated, because this adapter never sets them.
			if (v == null) {
				v = mInflater.inflate(R.layout.adapter_food, null);
				v.findViewById(R.id.food_desc).setVisibility(View.GONE);
				v.findViewById(R.id.food_select).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.food_name)).setText("");
			}
			Brand brand = getItem(position);
			((TextView) v.findViewById(R.id.food_brand)).setText(brand.getName());
			TextView title = (TextView) v.findViewById(R.id.food_title);
			// A section title shows on the first row and on any row whose letter differs from the
			// row above; for "#", "A", "A", "B" that is rows 0, 1 and 3.
			if (position == 0 || isPinnedHeaderPushedUp(position - 1, position)) {
				title.setVisibility(View.VISIBLE);
				title.setText(indexOf(brand));
			} else {
				title.setVisibility(View.GONE);
			}
			return v;
		}

		private boolean isPinnedHeaderPushedUp(int position, int nextPosition) {
			// The last row has no next row and counts as not pushed.
			if (nextPosition >= getCount()) {
				return false;
			}
			return !indexOf(getItem(position)).equals(indexOf(getItem(nextPosition)));
		}

		@Override
		public int getPinnedHeaderState(int position) {
			if (getCount() == 0 || position < 0) {
				return 0;
			}
			// Returns 0 for an empty list or a negative position, 2 when the next row starts a new
			// section, and 1 otherwise.
			return isPinnedHeaderPushedUp(position, position + 1) ? 2 : 1;
		}

		@Override
		public void configurePinnedHeader(View header, int position) {
			((TextView) header.findViewById(R.id.pinned_header)).setText(indexOf(getItem(position)));
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (view instanceof PinnedHeaderListView) {
				((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}
}
