/*
 * Adapts a list of Region rows that are grouped by the first character of each index. Above the
 * first row of each group it shows that character, it shows an icon on the selected row, and it
 * reports pinned-header states to the list view. The selection is kept both as a position and as a
 * name, so setList can find the same region again in a new list. Search mode, or an unset
 * setListViewAllVisible flag, turns off the pinned header, and search mode also hides the row
 * titles.
 */
package com.tordavia.android.activities.registe.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class RegionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, IPinnedHeader {

    private List<Region> mList;
    private LayoutInflater mInflater;
    private int selectIndex = -1;
    private String selectPetName = "";
    private boolean isSearchMode = false;//是否是搜索模式
    private boolean isListViewAllVisible = false;

    public RegionListAdapter(Activity context, List<Region> list) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Finds the selection again by name: with a stored name "B" and a new list [A, B, C],
     * selectIndex becomes 1. If no name is stored or none matches, it stays -1.
     */
    public void setList(List<Region> list) {
        this.mList = list;
        selectIndex = -1;
        if (!TextUtils.isEmpty(selectPetName)) {
            for (int i = 0; i < mList.size(); i++) {
                Region pet = mList.get(i);
                if (pet.getName().equals(selectPetName)) {
                    selectIndex = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean getSearchMode() {
        return isSearchMode;
    }

    public void setSeachMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
        notifyDataSetChanged();
    }

    public void setListViewAllVisible(boolean flag) {
        isListViewAllVisible = flag;
    }

    /**
     * i must be a valid position, or mList.get throws. The name is stored so that setList can
     * restore the selection.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
        Region pet = mList.get(i);
        selectPetName = pet.getName();
        notifyDataSetChanged();
    }

    public void clearSelectIndex() {
        selectIndex = -1;
        selectPetName = "";
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected, otherwise the row at the stored position in the
     * current list.
     */
    public Region getSelectedCategory() {
        if (selectIndex == -1)
            return null;
        return mList.get(selectIndex);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Region getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_region_adapter, null);
            holder.dogTitle = (TextView) convertView.findViewById(R.id.dog_title);
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.right_arrow);
            holder.icon.setImageResource(R.drawable.icon_service_selected_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Region pet = getItem(position);
        holder.name.setText(pet.getName());

        if (selectIndex == position) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // The divider is looked up only for the last row, so holders that have only served earlier
        // rows keep dividerLine null and leave the layout default. A looked-up divider is shown
        // again when its view is recycled to another row.
        if (position == getCount() - 1) {
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            holder.dividerLine.setVisibility(View.GONE);
        } else if (holder.dividerLine != null) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        holder.name.setTextColor(CommonUtils.getColorById(R.color.black));
        //是否是搜索模式
        if (!isSearchMode) {
            // A title shows on row 0 and on any row whose first index character differs from the
            // previous row's. Each index must be non-empty or substring throws.
            if ((position == 0) || isPinnedHeaderPushedUp(position - 1,position)) {
                holder.dogTitle.setVisibility(View.VISIBLE);
                holder.dogTitle.setText(pet.getIndex().substring(0, 1));
            } else {
                holder.dogTitle.setVisibility(View.GONE);
            }
        } else {
            holder.dogTitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * True when the two rows start with different index characters, meaning position ends its
     * group. It is false when nextPosition is past the end.
     */
    private boolean isPinnedHeaderPushedUp(int position,int nextPosition) {
        if(nextPosition >= getCount())return false;
        final String first = getItem(position).getIndex().substring(0,1);
        final String second = getItem(nextPosition).getIndex().substring(0,1);
        if (!first.equals(second)) {
            return true;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * Returns 0 to hide the header, 2 when the row ends its group so the next header pushes it up,
     * and otherwise 1. For rows indexed A, A, B, position 1 gives 2, position 0 gives 1, and the
     * last row gives 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (isSearchMode || !isListViewAllVisible || getCount() == 0||position < 0) {
            return 0;
        }
        int section = position;
        if (isPinnedHeaderPushedUp(section,section+1)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Uses the first index character of the row at position, and the header view must be a
     * TextView.
     */
    @Override
    public void configurePinnedHeader(View header, int position) {
        final String title = getItem(position).getIndex().subSequence(0, 1).toString();
        ((TextView) header).setText(title);
    }

    public class ViewHolder {
        public TextView dogTitle;
        public View dividerLine;
        public ImageView icon;
        public TextView name;

        private ViewHolder() {
        }
    }


}
