/*
 * Groups one day's feed, eat, pet, move and comparison record lists into a single holder, together
 * with an int day. The constructors accept two, four or all five lists and assign the given list
 * references directly, so later changes to those lists show through here. Any list a constructor
 * does not take stays null until its setter is called. The element types all come from classes
 * nested in D4shDailyFeeds. This holder only references them and adds no logic of its own beyond
 * getters and setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;

import java.util.List;

public class D4shDateFeedData {

    /**
     * Feed record items for the day; set by every constructor.
     */
    public List<D4shDailyFeeds.D4shDailyFeed.ItemsBean> d4sDailyFeeds;
    public List<D4shDailyFeeds.D4shDailyEat.ItemsBean> d4sDailyEats;
    public List<D4shDailyFeeds.PetBean.ItemsBean> d4shDeviceRecordPetTypeDataList;
    public List<D4shDailyFeeds.MoveBean.ItemsBeanX> d4shDeviceRecordMoveTypeDataList;
    /**
     * Comparison record items. Null unless set by the constructor taking five lists or by
     * setD4shDeviceRecordEatCompareDataList().
     */
    public List<D4shDailyFeeds.CompareBean.ItemsBeanX> d4shDeviceRecordEatCompareDataList;

    /**
     * Day these lists belong to, stored as given with no conversion or range check.
     */
    public int day;

    public List<D4shDailyFeeds.CompareBean.ItemsBeanX> getD4shDeviceRecordEatCompareDataList() {
        return d4shDeviceRecordEatCompareDataList;
    }

    public void setD4shDeviceRecordEatCompareDataList(List<D4shDailyFeeds.CompareBean.ItemsBeanX> d4shDeviceRecordEatCompareDataList) {
        this.d4shDeviceRecordEatCompareDataList = d4shDeviceRecordEatCompareDataList;
    }

    public List<D4shDailyFeeds.D4shDailyFeed.ItemsBean> getD4sDailyFeeds() {
        return d4sDailyFeeds;
    }

    public void setD4sDailyFeeds(List<D4shDailyFeeds.D4shDailyFeed.ItemsBean> d4sDailyFeeds) {
        this.d4sDailyFeeds = d4sDailyFeeds;
    }

    public List<D4shDailyFeeds.D4shDailyEat.ItemsBean> getD4sDailyEats() {
        return d4sDailyEats;
    }

    public void setD4sDailyEats(List<D4shDailyFeeds.D4shDailyEat.ItemsBean> d4sDailyEats) {
        this.d4sDailyEats = d4sDailyEats;
    }

    public List<D4shDailyFeeds.PetBean.ItemsBean> getD4shDeviceRecordPetTypeDataList() {
        return d4shDeviceRecordPetTypeDataList;
    }

    public void setD4shDeviceRecordPetTypeDataList(List<D4shDailyFeeds.PetBean.ItemsBean> d4shDeviceRecordPetTypeDataList) {
        this.d4shDeviceRecordPetTypeDataList = d4shDeviceRecordPetTypeDataList;
    }

    public List<D4shDailyFeeds.MoveBean.ItemsBeanX> getD4shDeviceRecordMoveTypeDataList() {
        return d4shDeviceRecordMoveTypeDataList;
    }

    public void setD4shDeviceRecordMoveTypeDataList(List<D4shDailyFeeds.MoveBean.ItemsBeanX> d4shDeviceRecordMoveTypeDataList) {
        this.d4shDeviceRecordMoveTypeDataList = d4shDeviceRecordMoveTypeDataList;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Leaves d4shDeviceRecordEatCompareDataList null. Code that reads the comparison list needs
     * the five-list constructor or the setter instead.
     */
    public D4shDateFeedData(List<D4shDailyFeeds.D4shDailyFeed.ItemsBean> d4sDailyFeeds, List<D4shDailyFeeds.D4shDailyEat.ItemsBean> d4sDailyEats,
                            List<D4shDailyFeeds.PetBean.ItemsBean> d4shDeviceRecordPetTypeDataList, List<D4shDailyFeeds.MoveBean.ItemsBeanX> d4shDeviceRecordMoveTypeDataList,int day) {
        this.d4sDailyFeeds = d4sDailyFeeds;
        this.d4sDailyEats = d4sDailyEats;
        this.d4shDeviceRecordPetTypeDataList = d4shDeviceRecordPetTypeDataList;
        this.d4shDeviceRecordMoveTypeDataList = d4shDeviceRecordMoveTypeDataList;
        this.day = day;
    }

    /**
     * Fills every list field; day is passed last, after the comparison list.
     */
    public D4shDateFeedData(List<D4shDailyFeeds.D4shDailyFeed.ItemsBean> d4sDailyFeeds, List<D4shDailyFeeds.D4shDailyEat.ItemsBean> d4sDailyEats,
                            List<D4shDailyFeeds.PetBean.ItemsBean> d4shDeviceRecordPetTypeDataList, List<D4shDailyFeeds.MoveBean.ItemsBeanX> d4shDeviceRecordMoveTypeDataList,
                            List<D4shDailyFeeds.CompareBean.ItemsBeanX> d4shDeviceRecordEatCompareDataList,int day) {
        this.d4sDailyFeeds = d4sDailyFeeds;
        this.d4sDailyEats = d4sDailyEats;
        this.d4shDeviceRecordPetTypeDataList = d4shDeviceRecordPetTypeDataList;
        this.d4shDeviceRecordMoveTypeDataList = d4shDeviceRecordMoveTypeDataList;
        this.d4shDeviceRecordEatCompareDataList = d4shDeviceRecordEatCompareDataList;
        this.day = day;
    }

    /**
     * Sets only the feed and eat lists, leaving the pet, move and comparison lists null. Readers
     * of those getters must handle null.
     */
    public D4shDateFeedData(List<D4shDailyFeeds.D4shDailyFeed.ItemsBean> d4sDailyFeeds, List<D4shDailyFeeds.D4shDailyEat.ItemsBean> d4sDailyEats,int day) {
        this.d4sDailyFeeds = d4sDailyFeeds;
        this.d4sDailyEats = d4sDailyEats;
        this.day = day;
    }

}
