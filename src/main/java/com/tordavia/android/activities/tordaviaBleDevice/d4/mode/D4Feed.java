/*
 * Stores a D4 feeding plan for a device as a Sugar ORM record, with its items kept in the table as
 * the JSON string itemsJson. getItems and save use Gson to convert between that string and the
 * in-memory List of D4FeedItem.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class D4Feed extends SugarRecord implements Serializable {

    public int deviceId;

    public String itemsJson;

    @Ignore
    public List<D4FeedItem> items;
    public int isExecuted;
    public String repeats;
    public int suspended;
    public String userId;

    public String getItemsJson() {
        return itemsJson;
    }

    public void setItemsJson(String itemsJson) {
        this.itemsJson = itemsJson;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getIsExecuted() {
        return isExecuted;
    }

    public void setIsExecuted(int isExecuted) {
        this.isExecuted = isExecuted;
    }

    public String getRepeats() {
        return repeats;
    }

    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    public int getSuspended() {
        return suspended;
    }

    public void setSuspended(int suspended) {
        this.suspended = suspended;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the in-memory list if it is set. Otherwise it parses itemsJson on every call and
     * returns a new list each time, so edits to that list are lost unless it is passed to
     * setItems. A null itemsJson yields null.
     */
    public List<D4FeedItem> getItems() {
        if (items != null) {
            return items;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(itemsJson, new TypeToken<List<D4FeedItem>>() {
            }.getType());
        }
    }

    public void setItems(List<D4FeedItem> items) {
        this.items = items;
    }

    /**
     * Rewrites itemsJson only when items has entries. After setItems with an empty list, save
     * keeps the old JSON, so a reloaded record shows the previous items.
     */
    @Override
    public long save() {
        if (!CollectionUtil.isEmpty(items)) {
            Gson gson = new Gson();
            itemsJson = gson.toJson(items);
        }
        return super.save();
    }
}
