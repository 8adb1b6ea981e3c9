/*
 * A list card that carries one D2ItemData together with an item state and a D2Record. It hands
 * BaseCard the fixed value 261, so every card of this class shares that value.
 */
package com.tordavia.android.activities.d2.mode;

import com.tordavia.android.activities.base.adapter.BaseCard;

public class D2ItemCard extends BaseCard {

    public D2ItemData mItemData;
    public int itemState;
    /**
     * Only d2Record has a setter. The item data and the state are set through the constructor,
     * although all three fields are public.
     */
    public D2Record d2Record;

    public D2ItemCard(D2ItemData itemData, int itemState, D2Record d2Record) {
        super(261);
        this.mItemData = itemData;
        this.itemState = itemState;
        this.d2Record = d2Record;
    }

    public D2Record getD2Record() {
        return d2Record;
    }

    public void setD2Record(D2Record d2Record) {
        this.d2Record = d2Record;
    }

    public D2ItemData getItemData() {
        return mItemData;
    }

    public int getItemState() {
        return itemState;
    }
}
