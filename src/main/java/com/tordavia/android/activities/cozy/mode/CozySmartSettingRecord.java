/*
 * Holds a device's smart-rule setting as a Sugar ORM row, plus a list of SmartItem rules stored as
 * JSON. items is not a column: save() writes it to itemString with Gson, and init() must be called
 * after loading to parse itemString back into items. Each constructor refills a static map from
 * rule type to a localized label. getNextSmartType() and getLeftSmartType() use that map to report
 * rule types no item uses yet. The constructors read BaseApplication.context, so that context must
 * be set before any record is built.
 */
package com.tordavia.android.activities.cozy.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class CozySmartSettingRecord extends SugarRecord {

    /**
     * Shared by all instances and by SmartItem.getSmartRuleName(). It holds only what initMap()
     * puts in, so it is empty until a record has been constructed.
     */
    public static HashMap<Integer, String> smartRule = new HashMap<>();

    @Column(name = "deviceId", notNull = true, unique = false)
    public long deviceId;

    public int enable;

    /**
     * Gson reads and writes this field under the JSON key id.
     */
    @SerializedName("id")
    public int settingId;

    /**
     * Declared unique while deviceId is not, so a type value is unique across the table rather
     * than per device.
     */
    @Column(name = "type", notNull = true, unique = true)
    public int type;

    public CozySmartSettingRecord() {
        initMap();
    }

    /**
     * One rule entry. equals compares every field, and hashCode mixes the same fields, so items
     * with equal values hash alike in sets and maps.
     */
    public static class SmartItem implements Cloneable {
        public int id;
        public int type;
        public String condition;
        public int operate;
        public String target;
        public int workTime;

        public int getWorkTime() {
            return workTime;
        }

        public void setWorkTime(int workTime) {
            this.workTime = workTime;
        }

        public String repeats;
        public int tempCtrMode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public int getOperate() {
            return operate;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getRepeats() {
            return repeats;
        }

        public void setRepeats(String repeats) {
            this.repeats = repeats;
        }

        public int getTempCtrMode() {
            return tempCtrMode;
        }

        public void setTempCtrMode(int tempCtrMode) {
            this.tempCtrMode = tempCtrMode;
        }

        /**
         * Returns null when type has no entry in the static map, for example before any record has
         * been constructed.
         */
        public String getSmartRuleName() {
            return CozySmartSettingRecord.smartRule.get(type);
        }

        @Override
        public SmartItem clone() {
            SmartItem item = null;
            try {
                item = (SmartItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SmartItem)) {
                return false;
            }
            SmartItem o = (SmartItem) obj;
            // TextUtils.equals treats two null strings as equal, so items with unset text fields
            // can still match.
            return id == o.id && type == o.type && operate == o.operate && workTime == o.workTime
                    && tempCtrMode == o.tempCtrMode && TextUtils.equals(condition, o.condition)
                    && TextUtils.equals(target, o.target) && TextUtils.equals(repeats, o.repeats);
        }

        @Override
        public int hashCode() {
            // Null strings are skipped instead of being hashed, which keeps items that are equal
            // under equals() on the same hash.
            int hash = getId();

            if (getCondition() != null) {
                hash = 31 * hash + getCondition().hashCode();
            }
            hash = 31 * hash + getOperate();
            hash = 31 * hash + getType();
            if (getTarget() != null) {
                hash = 31 * hash + getTarget().hashCode();
            }
            hash = 31 * hash + getTempCtrMode();
            hash = 31 * hash + getId();
            hash = 31 * hash + getWorkTime();
            if (getRepeats() != null) {
                hash = 31 * hash + getRepeats().hashCode();
            }

            return hash;
        }
    }

    /**
     * Called by both constructors. Each call rewrites the same keys 2, 3 and 4 with strings read
     * from the current resources.
     */
    public void initMap() {
        smartRule.put(2, BaseApplication.context.getString(R.string.Pet_enter));
        smartRule.put(3, BaseApplication.context.getString(R.string.Temp_high));
        smartRule.put(4, BaseApplication.context.getString(R.string.Temp_low));
    }

    @Ignore
    public List<SmartItem> items = new ArrayList<>();

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSettingId() {
        return settingId;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * For type 0 the list is sorted in place by condition read as an integer, so conditions 15, 3,
     * 8 come back as 3, 8, 15. Every condition must parse as an int, or Integer.valueOf throws
     * NumberFormatException.
     */
    public List<SmartItem> getItems() {
        if (type == 0 && !CollectionUtil.isEmpty(items)) {
            Collections.sort(items, (o1, o2) -> {
                return Integer.valueOf(o1.getCondition()).compareTo(Integer.valueOf(o2.getCondition()));
            });
        }
        return items;
    }

    public void setItems(List<SmartItem> items) {
        this.items = items;
    }

    public String getItemString() {
        return itemString;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }

    public String itemString;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public CozySmartSettingRecord(long deviceId, int type) {
        initMap();
        this.deviceId = deviceId;
        this.type = type;
    }

    /**
     * Id 0 never matches and returns null. Otherwise the first item whose id equals the argument
     * is returned, or null if none does.
     */
    public SmartItem getSmartItemById(int id) {
        if (id == 0 || CollectionUtil.isEmpty(items)) {
            return null;
        }
        for (SmartItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }

    /**
     * 获取下一个可添加的type，没有时返回0
     */
    public int getNextSmartType() {
        // TreeSet iterates keys in ascending order, so the smallest unused type wins. With keys 2,
        // 3 and 4 and items of types 2 and 4, key 2 is found in use, key 3 is not, and 3 is
        // returned.
        TreeSet<Integer> set = new TreeSet<>(smartRule.keySet());
        Iterator<Integer> iterator = set.iterator();
        Integer key = 0;
        boolean exist;
        while (iterator.hasNext()) {
            key = iterator.next();
            exist = false;
            for (SmartItem item : items) {
                if (item.getType() == key) {
                    exist = true;
                }
            }
            if (exist) {
                continue;
            } else {
                return key;
            }
        }
        // Reached when every key is used by some item, or when the map is empty.
        return 0;
    }

    public TreeMap<Integer, String> getLeftSmartType() {
        TreeMap<Integer, String> result;

        // 去除已有的规则
        result = new TreeMap<>(smartRule);
        // The TreeMap is a sorted copy, so removing used types here leaves the shared static map
        // intact.
        Iterator<Integer> iterator = result.keySet().iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            for (SmartItem item : items) {
                if (item.getType() == integer) {
                    // Removing through the iterator avoids ConcurrentModificationException, and
                    // break stops scanning items once the key is gone.
                    iterator.remove();
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public long save() {
        // If items is null, itemString keeps its previous value and is saved as it was.
        if (items != null) {
            Gson gson = new Gson();
            itemString = gson.toJson(items);
        }
        return super.save();
    }

    public void init() {
        // A null or empty itemString keeps the current items list. Otherwise the parsed list
        // replaces it.
        if (!TextUtils.isEmpty(itemString)) {
            Gson gson = new Gson();
            items = gson.fromJson(itemString, new TypeToken<List<SmartItem>>() {
            }.getType());
        }
    }
}
