/*
 * Feeds a ListView of pet breeds with round avatars, letter sections and one selected row.
 * Sections use the first character of each item's index, so items that share a first letter must
 * sit next to each other. The selection is kept both as a position and as a name, and setList uses
 * the name to find the same breed in a new list. Search mode hides section titles, the selection
 * mark and the floating header.
 */
package com.tordavia.android.activities.pet.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * 宠物种类的adapter
 */
public class PetCateogryListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, IPinnedHeader {
	private List<PetCategory> mList;
	private LayoutInflater mInflater;
	/**
	 * 1 chooses the dog placeholder avatar; any other value chooses the cat one.
	 */
	private int petType;
	private int selectIndex = -1;
	/**
	 * Name of the last selected breed, which setList uses to keep the selection when the list is
	 * replaced.
	 */
	private String selectPetName = "";
	private boolean isSearchMode = false;
	/**
	 * The floating header is reported only after the owner sets this to true.
	 */
	private boolean isListViewAllVisible = false;

	public PetCateogryListAdapter(Activity context, List<PetCategory> list, int type) {
		this.mList = list;
		this.petType = type;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<PetCategory> list) {
		this.mList = list;
		// If the remembered name is missing from the new list, selectIndex keeps its old value.
		if (!TextUtils.isEmpty(selectPetName)) {
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).getName().equals(selectPetName)) {
					selectIndex = i;
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setSeachMode(boolean seachMode) {
		this.isSearchMode = seachMode;
		notifyDataSetChanged();
	}

	public void setListViewAllVisible(boolean visible) {
		this.isListViewAllVisible = visible;
	}

	/**
	 * The name is recorded and the list refreshed only when the list is non-empty; index must then
	 * be a valid position.
	 */
	public void setSelectIndex(int index) {
		this.selectIndex = index;
		if (mList != null && mList.size() > 0) {
			selectPetName = mList.get(index).getName();
			notifyDataSetChanged();
		}
	}

	public PetCategory getSelectedCategory() {
		// -1 means nothing is selected; any other value must lie within the current list.
		if (selectIndex == -1) {
			return null;
		}
		return mList.get(selectIndex);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PetCategory getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		PetCategory mPetcat = getItem(position);
		if (v != null && v.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) v.getTag();
		} else {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.adapter_dog_category, null);
			holder.dogName = (TextView) v.findViewById(R.id.dog_name);
			holder.dogTitle = (TextView) v.findViewById(R.id.dog_title);
			holder.dogAvatar = (ImageView) v.findViewById(R.id.dog_avatar);
			holder.dogSelected = (ImageView) v.findViewById(R.id.dog_selected);
			v.setTag(holder);
		}
		holder.dogName.setText(mPetcat.getName());

		((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
				.loadImage(mInflater.getContext(),
						GlideImageConfig.builder().url(mPetcat.getAvatar()).imageView(holder.dogAvatar)
								.errorPic(petType == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
								.transformation(new GlideCircleTransform(mInflater.getContext()))
								.build());

		if (selectIndex == position && !isSearchMode) {
			holder.dogSelected.setVisibility(View.VISIBLE);
		} else {
			holder.dogSelected.setVisibility(View.GONE);
		}
		if (!isSearchMode) {
			// In normal mode, the title shows the first character of the index on row 0 and
			// wherever that character changes. For indices Ab, Ac, Ba, row 0 shows A and row 2
			// shows B; indices must not be empty.
			if (position == 0 || isPinnedHeaderPushedUp(position - 1, position)) {
				holder.dogTitle.setVisibility(View.VISIBLE);
				holder.dogTitle.setText(mPetcat.getIndex().substring(0, 1));
			} else {
				holder.dogTitle.setVisibility(View.GONE);
			}
		} else {
			holder.dogTitle.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// In search mode, or until the owner marks the list as fully visible, no floating header
		// is reported (state 0).
		if (isSearchMode || !isListViewAllVisible)
			return 0;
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
		if (nextPosition >= getCount())
			return false;

		PetCategory currentDog = getItem(position);
		PetCategory nextDog = getItem(nextPosition);
		// Compares only first characters, so indices Ab and Ac fall in the same section.
		return !currentDog.getIndex().substring(0, 1).equals(nextDog.getIndex().substring(0, 1));
	}

	/*
	 * Configures the pinned header view to match the first visible list item's
	 * group.
	 */
	@Override
	public void configurePinnedHeader(View header, int position) {
		// Here the header view itself must be a TextView; it shows only the index's first
		// character.
		TextView textView = (TextView) header;
		PetCategory currentDog = getItem(position);
		textView.setText(currentDog.getIndex().subSequence(0, 1));
	}

	/**
	 * Scroll events are ignored by this adapter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public class ViewHolder {
		public TextView dogName;
		public TextView dogTitle;
		public ImageView dogAvatar;
		public ImageView dogSelected;

		private ViewHolder() {
		}
	}

}
