/*
 * A Sugar ORM record of a feeding plan for one device and user. The item list is marked @Ignore,
 * so only itemsJson is stored. save writes a non-empty list into itemsJson. getItems returns the
 * list held in memory or, if none is set, parses itemsJson, so records loaded from the database
 * still yield their items.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * Des:  喂食
 */

public class D3Feed extends SugarRecord implements Serializable {
    public int deviceId;
    public int isExecuted;
    public String repeats;
    public int suspended;
    public String userId;
    @Ignore
    public List<D3FeedItem> items;
    /**
     * This is the stored form of items and the only way the items survive a reload.
     */
    public String itemsJson;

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

    public List<D3FeedItem> getItems() {
        if (items != null) {
            return items;
        }
        // fall back to the stored JSON when the list was not set
        Gson gson = new Gson();
        // Each call with a null list parses a fresh list that is not kept in the field. Edits to
        // that list are lost unless they are passed back through setItems. A null itemsJson gives
        // null.
        return gson.fromJson(itemsJson, new TypeToken<List<D3FeedItem>>(){}.getType());
    }

    public void setItems(List<D3FeedItem> items) {
        this.items = items;
    }

    @Override
    public long save() {
        // the ignored list is persisted as JSON
        if (!CollectionUtil.isEmpty(items)) {
            // A null or empty list leaves itemsJson as it was, so saving after setItems with an
            // empty list keeps the old stored items.
            Gson gson = new Gson();
            this.itemsJson = gson.toJson(items);
        }
        return super.save();
    }
}
