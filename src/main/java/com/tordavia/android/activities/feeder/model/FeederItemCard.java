/*
 * List card wrapping one FeederItemData and an item state, with getters but no setters. It passes
 * 261 to BaseCard.
 */
package com.tordavia.android.activities.feeder.model;

import com.tordavia.android.activities.base.adapter.BaseCard;

public class FeederItemCard extends BaseCard {

    public FeederItemData mItemData;
    public int itemState;

    public FeederItemCard(FeederItemData mItemData, int itemState) {
        super(261);
        this.mItemData = mItemData;
        this.itemState = itemState;
    }

    public FeederItemData getItemData() {
        return mItemData;
    }

    public int getItemState() {
        return itemState;
    }

}
