/*
 * Feeds a ListView of one brand's foods, grouped into sections by each food's index string, with a
 * floating section header. getView shows a title on the first row of each section and expands at
 * most one selected row. getPinnedHeaderState and configurePinnedHeader describe the floating
 * header, and onScroll passes the first visible row to a PinnedHeaderListView. Rows of one section
 * must sit next to each other, because a new section starts wherever an index differs from the row
 * before.
 */
package com.tordavia.android.activities.pet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.widget.PinnedHeaderListView;
import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.model.Brand;
import com.tordavia.android.model.Food;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FoodsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, IPinnedHeader {
	private List<Food> foods;
	private LayoutInflater mInflater;
	private Activity context;
	private Brand mBrand;
	/**
	 * Position of the expanded row, or -1 for none; removeItem and setList do not change it.
	 */
	private int foodSelectIndex = -1;

	public FoodsListAdapter(Activity context, List<Food> list, Brand brand) {
		this.context = context;
		this.foods = list;
		if (foods == null) {
			foods = new ArrayList<>();
		}
		mBrand = brand;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<Food> list) {
		this.foods = list;
		notifyDataSetChanged();
	}

	/**
	 * Selecting the same row again collapses it, so selecting 3 twice leaves -1.
	 */
	public void setFoodSelect(int index) {
		if (foodSelectIndex == index) {
			this.foodSelectIndex = -1;
		} else {
			this.foodSelectIndex = index;
		}
		notifyDataSetChanged();
	}

	public int getFoodSelect() {
		return foodSelectIndex;
	}

	public void removeItem(int position) {
		foods.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Food getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		Food mFood = getItem(position);
		// A recycled view is reused only if its tag is a ViewHolder; otherwise a new row is
		// inflated and tagged.
		if (v != null && v.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) v.getTag();
		} else {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.adapter_food, null);
			holder.food_title = (TextView) v.findViewById(R.id.food_title);
			holder.food_brand = (TextView) v.findViewById(R.id.food_brand);
			holder.food_name = (TextView) v.findViewById(R.id.food_name);
			holder.food_desc = (TextView) v.findViewById(R.id.food_desc);
			holder.food_select = (ImageView) v.findViewById(R.id.food_select);
			v.setTag(holder);
		}
		// 品牌为无、其他，直接填写子品牌
		if (mBrand.getPrivated() == 2) {
			holder.food_brand.setText(mFood.getName());
			holder.food_name.setText("");
		} else {
			holder.food_brand.setText(mBrand.getName());
			holder.food_name.setText(mFood.getName());
		}

		// Only the selected row turns yellow and shows the check icon and the detail; when the
		// detail is empty, the detail view stays hidden.
		if (foodSelectIndex == position) {
			String desc = mFood.getDetail();
			if (CommonUtils.isEmpty(desc)) {
				holder.food_desc.setVisibility(View.GONE);
				desc = context.getString(R.string.No_detail);// "暂无详情";
			} else {
				holder.food_desc.setVisibility(View.VISIBLE);
			}

			holder.food_desc.setText(desc);

			holder.food_brand.setTextColor(CommonUtils.getColorById(R.color.yellow));
			holder.food_name.setTextColor(CommonUtils.getColorById(R.color.yellow));
			holder.food_select.setVisibility(View.VISIBLE);
		} else {
			holder.food_desc.setVisibility(View.GONE);

			holder.food_brand.setTextColor(CommonUtils.getColorById(R.color.black));
			holder.food_name.setTextColor(CommonUtils.getColorById(R.color.black));
			holder.food_select.setVisibility(View.GONE);
		}
		// A title appears on row 0 and on each row whose index differs from the row above. For
		// indices A, A, B, titles appear on rows 0 and 2.
		if (position == 0 || isPinnedHeaderPushedUp(position - 1, position)) {
			holder.food_title.setVisibility(View.VISIBLE);
			holder.food_title.setText(mFood.getIndex());
		} else {
			holder.food_title.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 for an empty list or a negative position, 2 when the next row starts a new
		// section, and 1 otherwise. For indices A, A, B, positions 0, 1 and 2 give 1, 2 and 1.
		if (getCount() == 0 || position < 0) {
			return 0;
		}

		if (isPinnedHeaderPushedUp(position, position + 1)) {
			return 2;
		}

		return 1;
	}

	/**
	 * Pushes up header if the item at {@code nextPosition} represents another
	 * section
	 */
	private boolean isPinnedHeaderPushedUp(final int position, int nextPosition) {
		// The last row has no next row, so it never counts as the end of a section.
		if (nextPosition >= getCount())
			return false;

		Food currentDog = getItem(position);
		Food nextDog = getItem(nextPosition);
		return !currentDog.getIndex().equals(nextDog.getIndex());
	}

	/*
	 * Configures the pinned header view to match the first visible list item's
	 * group.
	 */
	@Override
	public void configurePinnedHeader(View header, int position) {
		// The header layout must contain a pinned_header TextView, which shows the row's full
		// index.
		TextView textView = (TextView) header.findViewById(R.id.pinned_header);
		Food currentDog = getItem(position);
		textView.setText(currentDog.getIndex());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView receives the first visible position; other list views are
		// left alone.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public class ViewHolder {
		public TextView food_title;
		public TextView food_brand;
		public TextView food_name;
		public TextView food_desc;

		public ImageView food_select;

		private ViewHolder() {
		}
	}

}
