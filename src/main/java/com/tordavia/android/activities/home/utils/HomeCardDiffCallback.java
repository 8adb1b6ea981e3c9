/*
 * A RecyclerView DiffUtil callback that compares two lists of home cards: identity is the device's
 * type string plus its id, and content is the equality of the device's data object.
 */
package com.tordavia.android.activities.home.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.tordavia.android.activities.home.adapter.model.NewHomeCardData;

import java.util.List;

public class HomeCardDiffCallback extends DiffUtil.Callback {
    public List<NewHomeCardData> oldList;
    public List<NewHomeCardData> newList;

    public HomeCardDiffCallback(List<NewHomeCardData> oldList, List<NewHomeCardData> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        /*
            判断新旧位置上是否为同一个设备，类型和deviceid相同即可
         */
        if (newItemPosition >= newList.size()
                || oldItemPosition >= oldList.size()) {
            return false;
        }

        // A card whose type is null never matches, so DiffUtil treats it as removed and
        // re-inserted.
        return oldList.get(oldItemPosition).getHomeDeviceData().getType() != null
                && newList.get(newItemPosition).getHomeDeviceData().getType() != null
                && oldList.get(oldItemPosition).getHomeDeviceData().getType().equals(newList.get(newItemPosition).getHomeDeviceData().getType())
                && oldList.get(oldItemPosition).getHomeDeviceData().getId()
                == newList.get(newItemPosition).getHomeDeviceData().getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (newItemPosition >= newList.size()
                || oldItemPosition >= oldList.size()) {
            return false;
        }
        /*
            这个是去判断，同一个item，判断内容是否相同
         */
        boolean contentTheSame = oldList.get(oldItemPosition).getHomeDeviceData().getData() != null
                && newList.get(newItemPosition).getHomeDeviceData().getData() != null
                && oldList.get(oldItemPosition).getHomeDeviceData().getData().equals(newList.get(newItemPosition).getHomeDeviceData().getData());
        return contentTheSame;

    }
}
