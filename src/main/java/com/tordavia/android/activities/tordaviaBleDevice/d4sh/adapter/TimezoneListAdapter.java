/*
 * Backs a ListView of D4shTimezone rows grouped by the first character of each item's index. A
 * letter title shows on the first row of each group. Through IPinnedHeader it tells whether the
 * floating header is hidden, shown or pushed up by the next group. One row can be selected; the
 * selection is kept both as an index and as the timezone's display name in the device language
 * locale, so setList can find the same timezone after the list is replaced. Search mode hides the
 * group titles and the pinned header.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTimezone;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class TimezoneListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, IPinnedHeader {
    private List<D4shTimezone> mList;
    private LayoutInflater mInflater;
    private Activity activity;

    /**
     * -1 means no selection, in which case getSelectedCategory returns null.
     */
    private int selectIndex = -1;

    /**
     * An empty value means there is no selection for setList to restore.
     */
    private String selectPetName = "";

    private boolean isSearchMode = false;

    /**
     * While false, getPinnedHeaderState reports 0.
     */
    private boolean isListViewAllVisible = false;



    public TimezoneListAdapter(Activity activity, List<D4shTimezone> list) {
        mList = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }


    /**
     * Re-resolves the selection only when a name is stored. If no row matches, selectIndex stays
     * -1 but the name is kept, so a later list that contains that timezone selects it again.
     * Example: the selected zone was at index 5 and a filtered list holds it at 0, so selectIndex
     * becomes 0.
     */
    public void setList(List<D4shTimezone> list) {
        mList = list;
        if (!TextUtils.isEmpty(selectPetName)) {
            selectIndex = -1;
            for (int i = 0; i <mList.size(); i++) {
                if (mList.get(i).getTimeZone().getDisplayName(DeviceUtils.getLanguageLocale(activity)).equals(selectPetName)) {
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

    public void setSeachMode(boolean isSearch) {
        isSearchMode = isSearch;
        notifyDataSetChanged();
    }

    public void setListViewAllVisible(boolean state) {
        isListViewAllVisible = state;
    }


    /**
     * The index must be a valid position because the name is read at once; an out-of-range index
     * throws.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        selectPetName = mList.get(selectIndex).getTimeZone().getDisplayName(DeviceUtils.getLanguageLocale(activity));
        notifyDataSetChanged();
    }

    public void clearSelectIndex() {
        selectIndex = -1;
        selectPetName = "";
        notifyDataSetChanged();
    }

    public D4shTimezone getSelectedCategory() {
        if (selectIndex == -1) {
            return null;
        } else {
            return mList.get(selectIndex);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public D4shTimezone getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Also builds a fresh holder when a recycled view carries a tag of another type.
        if (convertView == null||!(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_timezone_adapter, null);

            holder.dogTitle = (TextView) convertView.findViewById(R.id.dog_title);

            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.timezone = (TextView) convertView.findViewById(R.id.text_timezone);
            holder.icon = (ImageView) convertView.findViewById(R.id.right_arrow);

            // The check drawable is fixed; selection only toggles its visibility.
            holder.icon.setImageResource(R.drawable.check_box_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final D4shTimezone item = getItem(position);

        holder.name.setText(item.getTimeZone().getDisplayName(DeviceUtils.getLanguageLocale(activity)));
        holder.timezone.setText(item.getShortTime());
        if (selectIndex == position) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // the last row has no divider; recycled rows get theirs back
        holder.dividerLine = convertView.findViewById(R.id.divider_line);
        // The null check guards only the visible branch, so a missing divider view matters only on
        // the last row.
        if (position == this.getCount() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else if (holder.dividerLine != null) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        holder.name.setTextColor(CommonUtils.getColorById(R.color.black));

        if (!isSearchMode) {
            // A title shows on row 0 and wherever the previous row's first index character
            // differs. Example: indices starting A, A, B: row 1 compares rows 0 and 1, finds them
            // equal and hides the title; row 2 compares A with B and shows "B".
            if (position == 0 || isPinnedHeaderPushedUp(position - 1, position)) {
                holder.dogTitle.setVisibility(View.VISIBLE);
                // getIndex must be non-empty, because substring(0, 1) throws on an empty string.
                holder.dogTitle.setText(item.getIndex().substring(0, 1));
            } else {
                holder.dogTitle.setVisibility(View.GONE);
            }
        } else {
            holder.dogTitle.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Class to hold view information
     *
     */
    public class ViewHolder {
        public TextView name;
        public View dividerLine;
        public ImageView icon;
        public TextView dogTitle;
        public TextView timezone;

        private ViewHolder() {
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * Returns 0 to hide the header, 2 when the row after the given position starts a new group,
     * and 1 otherwise. Example: with A, A, B, position 1 gives 2 and position 0 gives 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (isSearchMode || !isListViewAllVisible) {
            return 0;
        }

        if (getCount() == 0 || position < 0) {
            return 0;
        }

        if (isPinnedHeaderPushedUp(position, position + 1)) {
            return 2;
        }

        return 1;
    }

    private boolean isPinnedHeaderPushedUp(int position, int nextPosition) {
        // The last row has no next row, so it never counts as pushed up.
        if (nextPosition >= getCount()) {
            return false;
        }
        final String charAtCurrent = getItem(position).getIndex().substring(0, 1);
        final String charAtNext = getItem(nextPosition).getIndex().substring(0, 1);

        if (charAtCurrent.equals(charAtNext)) {
            return false;
        }

        return true;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        // The header view must be a TextView, since it is cast before setting the group letter.
        final String titile = getItem(position).getIndex().subSequence(0, 1).toString();
        ((TextView) header).setText(titile);
    }




}
