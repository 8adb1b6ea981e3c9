/*
 * Holds per-family home screen data: each entry pairs a family id with its device list result and
 * a flag telling whether that data should be reloaded. Getters for the list and the device result
 * create and keep empty objects on first access, so callers never get null from them.
 */
package com.tordavia.android.activities.home.utils;

import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页补充数据类
 */
public class HomeCardData {

    public List<HomeCardFamilyData> familyDataList;

    public List<HomeCardFamilyData> getFamilyDataList() {
        // A null list, including one passed to the setter, is replaced by a new empty list that is
        // stored, so items added to the returned list stay in this object.
        if (familyDataList == null)
            familyDataList = new ArrayList<>();
        return familyDataList;
    }

    public void setFamilyDataList(List<HomeCardFamilyData> familyDataList) {
        this.familyDataList = familyDataList;
    }

    public static class HomeCardFamilyData {

        public long familyId;
        public HomeDeviceListRsp.HomeDeviceListResult homeDeviceListResult;

        public boolean isNeedRefresh = true;//是否需要刷新



        /**
         * New entries start as needing a refresh until setNeedRefresh(false) is called.
         */
        public boolean isNeedRefresh() {
            return isNeedRefresh;
        }

        public void setNeedRefresh(boolean needRefresh) {
            isNeedRefresh = needRefresh;
        }

        public long getFamilyId() {
            return familyId;
        }

        public void setFamilyId(long familyId) {
            this.familyId = familyId;
        }

        public HomeDeviceListRsp.HomeDeviceListResult getHomeDeviceListResult() {
            // Creates and stores an empty result on first access, so callers can read or fill it
            // without a null check.
            if (homeDeviceListResult == null) {
                homeDeviceListResult = new HomeDeviceListRsp.HomeDeviceListResult();
            }
            return homeDeviceListResult;
        }

        public void setHomeDeviceListResult(HomeDeviceListRsp.HomeDeviceListResult homeDeviceListResult) {
            this.homeDeviceListResult = homeDeviceListResult;
        }
    }

}
