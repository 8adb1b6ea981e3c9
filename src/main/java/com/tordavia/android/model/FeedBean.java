/*
 * Wraps a mutable list of ItemsBean entries. The list is stored and returned as is, not copied.
 */
package com.tordavia.android.model;

import java.util.List;

public class FeedBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }
}
