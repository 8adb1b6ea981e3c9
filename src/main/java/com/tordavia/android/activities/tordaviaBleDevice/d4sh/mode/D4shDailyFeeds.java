/*
 * Holds per-day feeder records as five parallel lists: compare, feed, eat, pet and move. Each
 * entry carries an int day and its own list of items. Feed entries add planned, added and real
 * amount totals over their per-plan items. The other item types carry event media fields: a
 * preview, a media link, an expiry, a key string and two video flags that start at 1. The only
 * methods with logic are the feed item's id-based equals/hashCode and the pet item's getPetName,
 * which maps null to ""; every other member is a plain public field with a matching getter and
 * setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.tordavia.android.activities.device.mode.PetAmountItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All five lists start null, unlike D4shDailyEat.items, which starts as an empty list. Callers
 * must null-check each list before iterating it, and a list that was never set stays distinct from
 * one set to empty.
 */
public class D4shDailyFeeds {

    /**
     * Each compare entry holds a day plus items that tie a petId to eating start and end times,
     * eaten and left weights, and up to three preview/expiry/key sets.
     */
    public List<CompareBean> compare;
    /**
     * Feed is the only list whose entries hold amount totals, and its items are the only ones here
     * that override equals and hashCode.
     */
    public List<D4shDailyFeed> feed;
    public List<D4shDailyEat> eat;

    /**
     * Pet and move entries have the same day-plus-items shape, but their item classes are separate
     * nested types, so an item built for one list cannot be put into another's list without
     * copying its fields over.
     */
    public List<PetBean> pet;
    public List<MoveBean> move;

    /**
     * Getters return the stored list reference itself, so adding to or clearing the returned list
     * changes this object. Setters keep the caller's list rather than a copy, so later changes by
     * the caller show through here too.
     */
    public List<CompareBean> getCompare() {
        return compare;
    }

    public void setCompare(List<CompareBean> compare) {
        this.compare = compare;
    }

    public List<D4shDailyFeed> getFeed() {
        return feed;
    }

    public void setFeed(List<D4shDailyFeed> feed) {
        this.feed = feed;
    }

    public List<D4shDailyEat> getEat() {
        return eat;
    }

    public void setEat(List<D4shDailyEat> eat) {
        this.eat = eat;
    }

    public List<PetBean> getPet() {
        return pet;
    }

    public void setPet(List<PetBean> pet) {
        this.pet = pet;
    }

    public List<MoveBean> getMove() {
        return move;
    }

    public void setMove(List<MoveBean> move) {
        this.move = move;
    }

    /**
     * Groups one day's items. Day is a plain int; nothing here checks its range or checks that the
     * items belong to that day.
     */
    public static class MoveBean {

        public int day;
        public List<ItemsBeanX> items;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanX> items) {
            this.items = items;
        }

        /**
         * This ItemsBeanX is a different class from CompareBean.ItemsBeanX despite the same simple
         * name. Refer to it through its outer class whenever both are in scope.
         */
        public static class ItemsBeanX {

            public String eventId;
            public int    eventType;
            /**
             * Timestamp, expire and mark are longs while duration and storageSpace are ints, so
             * only the long fields can hold values above 2147483647.
             */
            public long   timestamp;
            public String preview;
            public String mediaApi;
            public long   expire;
            public int    duration;
            public int    storageSpace;
            public long   mark;
            public String aesKey;

            public String fullMediaApi;
            /**
             * isNeedUploadVideo and eatVideo start at 1 rather than 0, so a new item reads 1 for
             * both until something writes another value. A test for 0 only succeeds after an
             * explicit set.
             */
            public int isNeedUploadVideo = 1;

            public int eatVideo = 1;

            public int getEatVideo() {
                return eatVideo;
            }

            public void setEatVideo(int eatVideo) {
                this.eatVideo = eatVideo;
            }

            public String getFullMediaApi() {
                return fullMediaApi;
            }

            public void setFullMediaApi(String fullMediaApi) {
                this.fullMediaApi = fullMediaApi;
            }

            public int getIsNeedUploadVideo() {
                return isNeedUploadVideo;
            }

            public void setIsNeedUploadVideo(int isNeedUploadVideo) {
                this.isNeedUploadVideo = isNeedUploadVideo;
            }

            public String getAesKey() {
                return aesKey;
            }

            public void setAesKey(String aesKey) {
                this.aesKey = aesKey;
            }

            public String getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public int getEventType() {
                return eventType;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getMediaApi() {
                return mediaApi;
            }

            public void setMediaApi(String mediaApi) {
                this.mediaApi = mediaApi;
            }

            public long getExpire() {
                return expire;
            }

            public void setExpire(long expire) {
                this.expire = expire;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getStorageSpace() {
                return storageSpace;
            }

            public void setStorageSpace(int storageSpace) {
                this.storageSpace = storageSpace;
            }

            public long getMark() {
                return mark;
            }

            public void setMark(long mark) {
                this.mark = mark;
            }
        }
    }

    /**
     * Groups one day's compare items. It has the same day-plus-items layout as MoveBean but its
     * own item type with eating and weight fields.
     */
    public static class CompareBean {

        public int day;
        public List<ItemsBeanX> items;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanX> items) {
            this.items = items;
        }

        /**
         * Holds one compare event. startTime and endTime are ints while eatStartTime and
         * eatEndTime are longs, so the two time pairs are stored at different widths and never
         * derived from each other.
         */
        public static class ItemsBeanX {

            public String eventId;
            public String petId;
            public int    startTime;
            /**
             * endTime starts at -1 while startTime starts at 0, so an item whose end was never
             * written reads -1. A reader can use this to tell an unwritten end from one explicitly
             * set to 0.
             */
            public int    endTime = -1;// e.g.1652263702
            public int    eatWeight;// g
            /**
             * eatWeight and leftWeight are independent ints. Nothing derives one from the other:
             * eatWeight 30 with leftWeight 70 is stored as given, and no total is kept.
             */
            public int    leftWeight;// g
            public String preview;
            public String mediaApi;
            public long   expire;
            public int    duration;
            public int    storageSpace;
            public long   mark;
            public String aesKey;
            public long   eatStartTime;
            public long   eatEndTime;
            /**
             * preview1/expire1/aesKey1 and preview2/expire2/aesKey2 repeat the base
             * preview/expire/aesKey triple, giving up to three media sets per item. Each set's
             * fields are independent, so a preview1 with a null aesKey1 is accepted.
             */
            public String preview1;
            public long   expire1;
            public String aesKey1;
            public String preview2;
            public long expire2;
            public String aesKey2;

            public String fullMediaApi;
            public int isNeedUploadVideo = 1;
            /**
             * Both flags start at 1, as on the move item, and stay 1 until set.
             */
            public int eatVideo          = 1;

            public long getExpire1() {
                return expire1;
            }

            public void setExpire1(long expire1) {
                this.expire1 = expire1;
            }

            public long getExpire2() {
                return expire2;
            }

            public void setExpire2(long expire2) {
                this.expire2 = expire2;
            }

            public String getPreview1() {
                return preview1;
            }

            public void setPreview1(String preview1) {
                this.preview1 = preview1;
            }

            public String getPreview2() {
                return preview2;
            }

            public void setPreview2(String preview2) {
                this.preview2 = preview2;
            }

            public String getAesKey1() {
                return aesKey1;
            }

            public void setAesKey1(String aesKey1) {
                this.aesKey1 = aesKey1;
            }

            public String getAesKey2() {
                return aesKey2;
            }

            public void setAesKey2(String aesKey2) {
                this.aesKey2 = aesKey2;
            }

            public int getEatVideo() {
                return eatVideo;
            }

            public void setEatVideo(int eatVideo) {
                this.eatVideo = eatVideo;
            }

            public String getFullMediaApi() {
                return fullMediaApi;
            }

            public void setFullMediaApi(String fullMediaApi) {
                this.fullMediaApi = fullMediaApi;
            }

            public int getIsNeedUploadVideo() {
                return isNeedUploadVideo;
            }

            public void setIsNeedUploadVideo(int isNeedUploadVideo) {
                this.isNeedUploadVideo = isNeedUploadVideo;
            }

            public String getAesKey() {
                return aesKey;
            }

            public void setAesKey(String aesKey) {
                this.aesKey = aesKey;
            }

            public String getPetId() {
                return petId;
            }

            public void setPetId(String petId) {
                this.petId = petId;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getEatWeight() {
                return eatWeight;
            }

            public void setEatWeight(int eatWeight) {
                this.eatWeight = eatWeight;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public int getLeftWeight() {
                return leftWeight;
            }

            public void setLeftWeight(int leftWeight) {
                this.leftWeight = leftWeight;
            }

            public String getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public long getMark() {
                return mark;
            }

            public void setMark(long mark) {
                this.mark = mark;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getMediaApi() {
                return mediaApi;
            }

            public void setMediaApi(String mediaApi) {
                this.mediaApi = mediaApi;
            }

            public long getEatStartTime() {
                return eatStartTime;
            }

            public void setEatStartTime(long eatStartTime) {
                this.eatStartTime = eatStartTime;
            }

            public long getExpire() {
                return expire;
            }

            public void setExpire(long expire) {
                this.expire = expire;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getStorageSpace() {
                return storageSpace;
            }

            public void setStorageSpace(int storageSpace) {
                this.storageSpace = storageSpace;
            }

            public long getEatEndTime() {
                return eatEndTime;
            }

            public void setEatEndTime(long eatEndTime) {
                this.eatEndTime = eatEndTime;
            }
        }
    }

    /**
     * Day-level feed totals come in pairs with 1 and 2 suffixes, matching the items'
     * amount1/amount2. This class never computes the totals from items: two items with amount1 of
     * 10 and 15 leave planAmount1 at whatever was set, not 25.
     */
    public static class D4shDailyFeed {

        public int day;
        /**
         * times is a stored count with no link to items.size(); a day with three items can still
         * report any value here.
         */
        public int times;
        public int realAmount1;
        public int realAmount2;
        public int addAmount1;
        public int addAmount2;
        public int planAmount1;
        public int planAmount2;
        /**
         * Starts null like the top-level lists. Its setter sits at the end of the class but
         * behaves like the others, keeping the caller's list.
         */
        public List<ItemsBean> items;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getAddAmount1() {
            return addAmount1;
        }

        public void setAddAmount1(int addAmount1) {
            this.addAmount1 = addAmount1;
        }

        public int getAddAmount2() {
            return addAmount2;
        }

        public void setAddAmount2(int addAmount2) {
            this.addAmount2 = addAmount2;
        }

        public int getPlanAmount1() {
            return planAmount1;
        }

        public void setPlanAmount1(int planAmount1) {
            this.planAmount1 = planAmount1;
        }

        public int getPlanAmount2() {
            return planAmount2;
        }

        public void setPlanAmount2(int planAmount2) {
            this.planAmount2 = planAmount2;
        }

        public int getRealAmount1() {
            return realAmount1;
        }

        public void setRealAmount1(int realAmount1) {
            this.realAmount1 = realAmount1;
        }

        public int getRealAmount2() {
            return realAmount2;
        }

        public void setRealAmount2(int realAmount2) {
            this.realAmount2 = realAmount2;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Holds one planned feeding. Identity is its id alone through the equals and hashCode
         * below, so hash-based collections treat two items with the same id as one entry.
         */
        public static class ItemsBean {

            public int src;// 1:app, 10: 新食谱
            public int time;
            public int status;   // 0:not executed,1:executed, 2:skip for power off and miss, 3: out of inventory, 4: task cancle
            public String name;
            public String id;
            /**
             * isExecuted and status are both plain ints stored as given. Nothing keeps them
             * consistent, so any combination of the two can be held.
             */
            public int isExecuted; // 是否已经喂过
            public int amount; // 计划喂食值
            public int amount1; // 计划喂食值（左食仓）
            public int amount2; // 计划喂食值（右食仓）
            /**
             * completedAt is a boxed Long and may be null, unlike the long fields below; unboxing
             * a null into a long throws NullPointerException. StateBean.completedAt is a String,
             * so the two completion values cannot be compared directly.
             */
            public Long completedAt; // 返回实际喂完时间
            /**
             * state starts null. Its realAmount fields live in StateBean and are never merged into
             * this item's amount fields.
             */
            public StateBean state;

            /**
             * petAmount holds PetAmountItem entries and starts null; the list is stored and
             * returned by reference.
             */
            public List<PetAmountItem> petAmount;

            public Long getCompletedAt() {
                return completedAt;
            }

            public void setCompletedAt(Long completedAt) {
                this.completedAt = completedAt;
            }

            /**
             * These media fields are declared after the completedAt accessors, but placement has
             * no effect. Note that startTime here is a long, while the compare and eat items
             * declare startTime as an int.
             */
            public String preview;
            public String eventId;
            public long expire;
            public int duration;
            public int storageSpace;
            public long startTime;

            public String mediaApi;
            public String fullMediaApi;
            public long mark;
            public String aesKey;
            public int isNeedUploadVideo = 1;
            public int eatVideo          = 1;

            public int getEatVideo() {
                return eatVideo;
            }

            public void setEatVideo(int eatVideo) {
                this.eatVideo = eatVideo;
            }

            public String getFullMediaApi() {
                return fullMediaApi;
            }

            public void setFullMediaApi(String fullMediaApi) {
                this.fullMediaApi = fullMediaApi;
            }

            public int getIsNeedUploadVideo() {
                return isNeedUploadVideo;
            }

            public void setIsNeedUploadVideo(int isNeedUploadVideo) {
                this.isNeedUploadVideo = isNeedUploadVideo;
            }

            public String getAesKey() {
                return aesKey;
            }

            public void setAesKey(String aesKey) {
                this.aesKey = aesKey;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public StateBean getState() {
                return state;
            }

            public void setState(StateBean state) {
                this.state = state;
            }

            public int getAmount1() {
                return amount1;
            }

            public void setAmount1(int amount1) {
                this.amount1 = amount1;
            }

            public int getAmount2() {
                return amount2;
            }

            public void setAmount2(int amount2) {
                this.amount2 = amount2;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIsExecuted() {
                return isExecuted;
            }

            public void setIsExecuted(int isExecuted) {
                this.isExecuted = isExecuted;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSrc() {
                return src;
            }

            public void setSrc(int src) {
                this.src = src;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public List<PetAmountItem> getPetAmount() {
                return petAmount;
            }

            public void setPetAmount(List<PetAmountItem> petAmount) {
                this.petAmount = petAmount;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public long getExpire() {
                return expire;
            }

            public void setExpire(long expire) {
                this.expire = expire;
            }


            public String getMediaApi() {
                return mediaApi;
            }

            public void setMediaApi(String mediaApi) {
                this.mediaApi = mediaApi;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getStorageSpace() {
                return storageSpace;
            }

            public void setStorageSpace(int storageSpace) {
                this.storageSpace = storageSpace;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getMark() {
                return mark;
            }

            public void setMark(long mark) {
                this.mark = mark;
            }

            /**
             * Compares only id through getId, ignoring every other field: two items with id "a"
             * are equal even if their amounts differ. Two items whose ids are both null are also
             * equal, since Objects.equals(null, null) is true. Inside this class, instanceof
             * resolves ItemsBean to D4shDailyFeed.ItemsBean, so an eat or pet item never equals a
             * feed item.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ItemsBean)) {
                    return false;
                }
                ItemsBean bean = (ItemsBean) obj;
                return Objects.equals(getId(), bean.getId());
            }

            /**
             * Hashes id alone so that equal items share a hash: Objects.hash(id) gives 31 +
             * id.hashCode(), or 31 for a null id. Because id is mutable, changing it after the
             * item is placed in a HashSet or used as a HashMap key leaves it under the old hash,
             * where lookups miss it. Set id before inserting.
             */
            @Override
            public int hashCode() {
                return Objects.hash(getId());
            }
        }
    }

    /**
     * Holds one day of eating events plus a day total. eatAmount is stored as given and never
     * summed from items.
     */
    public static class D4shDailyEat {

        public String userId;
        /**
         * deviceId is an int while userId is a String; neither is checked against anything.
         */
        public int deviceId;
        public int eatAmount;// 实际出粮
        public int day;
        /**
         * The only list in the file that starts as an empty ArrayList, so a fresh instance can be
         * iterated or added to without a null check. setItems(null) still puts null back.
         */
        public List<ItemsBean> items = new ArrayList<>();

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getEatAmount() {
            return eatAmount;
        }

        public void setEatAmount(int eatAmount) {
            this.eatAmount = eatAmount;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Combines the media fields of the event items with the eating fields of the compare item,
         * plus eventType, desc, petName, daySeconds and empty. Its fields are scattered between
         * the accessors, but declaration order has no effect on behaviour.
         */
        public static class ItemsBean {

            public String eventId;
            public String preview;
            public String mediaApi;
            public long   expire;
            public int    duration;
            public int    storageSpace;
            public long   mark;
            public String aesKey;
            /**
             * empty is a plain int with a pass-through getter and setter, so any value is stored
             * unchanged.
             */
            public int empty;
            public String fullMediaApi;
            public int    isNeedUploadVideo = 1;
            public int    eatVideo          = 1;
            public int    daySeconds; // 计划时间（一天中的第几秒，包含时间戳）

            /**
             * Returns the raw field, which may be null. This differs from
             * PetBean.ItemsBean.getPetName, which maps null to "", so callers switching between
             * the two item types must null-check here.
             */
            public String getPetName() {
                return petName;
            }

            public void setPetName(String petName) {
                this.petName = petName;
            }

            public String petName;
            public int getDaySeconds() {
                return daySeconds;
            }

            public void setDaySeconds(int daySeconds) {
                this.daySeconds = daySeconds;
            }

            public int getEventType() {
                return eventType;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public int eventType; // 上报状态（1：成功，2：失败，3：执行中）

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String desc;

            public int getEmpty() {
                return empty;
            }

            public void setEmpty(int empty) {
                this.empty = empty;
            }

            public long getExpire1() {
                return expire1;
            }

            public void setExpire1(long expire1) {
                this.expire1 = expire1;
            }

            public long getExpire2() {
                return expire2;
            }

            public void setExpire2(long expire2) {
                this.expire2 = expire2;
            }

            public String getPreview1() {
                return preview1;
            }

            public void setPreview1(String preview1) {
                this.preview1 = preview1;
            }

            public String getPreview2() {
                return preview2;
            }

            public void setPreview2(String preview2) {
                this.preview2 = preview2;
            }

            public String getAesKey1() {
                return aesKey1;
            }

            public void setAesKey1(String aesKey1) {
                this.aesKey1 = aesKey1;
            }

            public String getAesKey2() {
                return aesKey2;
            }

            public void setAesKey2(String aesKey2) {
                this.aesKey2 = aesKey2;
            }

            /**
             * The second and third media sets follow the same pattern as in the compare item: each
             * expiry, preview and key is set and read on its own.
             */
            public long   expire1;
            public long   expire2;
            public String preview1;
            public String preview2;
            public String aesKey1;
            public String aesKey2;


            public int getEatVideo() {
                return eatVideo;
            }

            public void setEatVideo(int eatVideo) {
                this.eatVideo = eatVideo;
            }

            public String getFullMediaApi() {
                return fullMediaApi;
            }

            public void setFullMediaApi(String fullMediaApi) {
                this.fullMediaApi = fullMediaApi;
            }

            public int getIsNeedUploadVideo() {
                return isNeedUploadVideo;
            }

            public void setIsNeedUploadVideo(int isNeedUploadVideo) {
                this.isNeedUploadVideo = isNeedUploadVideo;
            }

            public String getAesKey() {
                return aesKey;
            }

            public void setAesKey(String aesKey) {
                this.aesKey = aesKey;
            }

            /**
             * The eat item's timing fields mirror the compare item: int startTime and endTime,
             * long eatStartTime and eatEndTime, and endTime starting at -1 so an unwritten end
             * stays distinguishable from 0.
             */
            public long   eatStartTime;
            public String petId;
            public int    startTime;
            public int    eatWeight;// g
            public int    endTime = -1;// e.g.1652263702
            /**
             * leftWeight uses the same int type as eatWeight; nothing relates the two.
             */
            public int    leftWeight;
            public long    eatEndTime;

            public String getPetId() {
                return petId;
            }

            public void setPetId(String petId) {
                this.petId = petId;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getEatWeight() {
                return eatWeight;
            }

            public void setEatWeight(int eatWeight) {
                this.eatWeight = eatWeight;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public int getLeftWeight() {
                return leftWeight;
            }

            public void setLeftWeight(int leftWeight) {
                this.leftWeight = leftWeight;
            }

            public String getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public long getMark() {
                return mark;
            }

            public void setMark(long mark) {
                this.mark = mark;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getMediaApi() {
                return mediaApi;
            }

            public void setMediaApi(String mediaApi) {
                this.mediaApi = mediaApi;
            }

            public long getEatStartTime() {
                return eatStartTime;
            }

            public void setEatStartTime(long eatStartTime) {
                this.eatStartTime = eatStartTime;
            }

            public long getExpire() {
                return expire;
            }

            public void setExpire(long expire) {
                this.expire = expire;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getStorageSpace() {
                return storageSpace;
            }

            public void setStorageSpace(int storageSpace) {
                this.storageSpace = storageSpace;
            }


            public long getEatEndTime() {
                return eatEndTime;
            }

            public void setEatEndTime(long eatEndTime) {
                this.eatEndTime = eatEndTime;
            }
        }
    }

    /**
     * Execution result attached to a feed item through its state field. realAmount, realAmount1
     * and realAmount2 are all stored separately, so setting 10 and 15 on the suffixed fields
     * leaves realAmount unchanged rather than 25.
     */
    public static class StateBean {

        public int    realAmount;
        public int    realAmount1;
        public int    realAmount2;
        /**
         * completedAt is a String here but a Long on the feed item, so comparing or ordering them
         * needs an explicit conversion by the caller.
         */
        public String completedAt;
        /**
         * errCode defaults to 0 and errMsg to null. An untouched StateBean therefore reads errCode
         * 0 with no message.
         */
        public int    errCode;

        /**
         * media is a nullable Integer. getMedia may return null, and assigning that result to an
         * int unboxes it and throws NullPointerException.
         */
        public Integer media;

        public String errMsg;

        public Integer getMedia() {
            return media;
        }

        public void setMedia(Integer media) {
            this.media = media;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(int realAmount) {
            this.realAmount = realAmount;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * result is declared after its accessors and defaults to 0, so an unset result and one set
         * to 0 read the same.
         */
        public int result;

        public String getCompletedAt() {
            return completedAt;
        }

        public void setCompletedAt(String completedAt) {
            this.completedAt = completedAt;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public int getRealAmount1() {
            return realAmount1;
        }

        public void setRealAmount1(int realAmount1) {
            this.realAmount1 = realAmount1;
        }

        public int getRealAmount2() {
            return realAmount2;
        }

        public void setRealAmount2(int realAmount2) {
            this.realAmount2 = realAmount2;
        }
    }

    /**
     * Groups one day's pet events, in the same day-plus-items layout as the other per-day beans.
     */
    public static class PetBean {

        public int day;
        public List<ItemsBean> items;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Holds one pet event: the common media fields plus a Content holder, a petName, a desc
         * and a petId.
         */
        public static class ItemsBean {

            public String  eventId;
            public int     eventType;
            public long    timestamp;
            public String  preview;
            public String  mediaApi;
            public long    expire;
            public int     duration;
            public int     storageSpace;
            public long    mark;
            public String  aesKey;
            /**
             * content starts null, and getContent returns it as is, so callers must null-check
             * before reading count or the pet fields.
             */
            public Content content;
            public String petName;
            public String desc;

            /**
             * Maps a null petName to "", so callers of this getter never see null. The public
             * field read directly may still be null, and setPetName(null) is accepted.
             * Content.petName is a separate field and is not synced with this one.
             */
            public String getPetName() {
                return petName == null ? "" : petName;
            }

            public void setPetName(String petName) {
                this.petName = petName;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getEatVideo() {
                return eatVideo;
            }

            public void setEatVideo(int eatVideo) {
                this.eatVideo = eatVideo;
            }

            public String getFullMediaApi() {
                return fullMediaApi;
            }

            public void setFullMediaApi(String fullMediaApi) {
                this.fullMediaApi = fullMediaApi;
            }

            public int getIsNeedUploadVideo() {
                return isNeedUploadVideo;
            }

            public void setIsNeedUploadVideo(int isNeedUploadVideo) {
                this.isNeedUploadVideo = isNeedUploadVideo;
            }

            public String  getAesKey() {
                return aesKey;
            }

            public void setAesKey(String aesKey) {
                this.aesKey = aesKey;
            }

            /**
             * Placed after the accessors that use them. The flags start at 1 as on every other
             * item type here, and fullMediaApi starts null.
             */
            public int                                          isNeedUploadVideo = 1;
            public int                                          eatVideo          = 1;
            public String                                       fullMediaApi;


            public String getEventId() {
                return eventId;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public int getEventType() {
                return eventType;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getMediaApi() {
                return mediaApi;
            }

            public void setMediaApi(String mediaApi) {
                this.mediaApi = mediaApi;
            }

            public long getExpire() {
                return expire;
            }

            public void setExpire(long expire) {
                this.expire = expire;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getStorageSpace() {
                return storageSpace;
            }

            public void setStorageSpace(int storageSpace) {
                this.storageSpace = storageSpace;
            }

            public long getMark() {
                return mark;
            }

            public void setMark(long mark) {
                this.mark = mark;
            }

            public Content getContent() {
                return content;
            }

            public String getPetId() {
                return petId;
            }

            public void setPetId(String petId) {
                this.petId = petId;
            }

            /**
             * This petId and content.petId are separate fields; setting one does not update the
             * other.
             */
            public String petId;

            public void setContent(Content content) {
                this.content = content;
            }

            /**
             * Holds a pet's id, name and a count. Nothing here ties count to the number of items
             * or events.
             */
            public static class Content {

                public int    count;
                public String petId;
                public String petName;

                /**
                 * The no-arg constructor leaves count at 0 and both strings null.
                 */
                public Content() {

                }

                /**
                 * Arguments come in the order petId, petName, count, which differs from the field
                 * declaration order. For example, new Content("p1", "n1", 2) sets petId "p1",
                 * petName "n1" and count 2.
                 */
                public Content(String petId, String petName, int count) {
                    this.petId = petId;
                    this.petName = petName;
                    this.count = count;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getPetId() {
                    return petId;
                }

                public void setPetId(String petId) {
                    this.petId = petId;
                }

                public String getPetName() {
                    return petName;
                }

                public void setPetName(String petName) {
                    this.petName = petName;
                }
            }
        }
    }
}
