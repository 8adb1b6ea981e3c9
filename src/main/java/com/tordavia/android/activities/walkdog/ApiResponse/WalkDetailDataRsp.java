/*
 * Defines the response shape for a walk-detail request. It extends BaseRsp with one result object
 * that holds a string key and a list of detail items. The item type is the list entry type nested
 * inside WalkDailyDetailRsp.
 */
package com.tordavia.android.activities.walkdog.ApiResponse;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.ArrayList;

public class WalkDetailDataRsp extends BaseRsp {
    public GoDetailDataResult result;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * WalkDetailDataRsp. The list is stored and returned as the same reference, with no copy made.
     */
    public class GoDetailDataResult {
        public String lastKey;
        public ArrayList<WalkDailyDetailRsp.ResultBean.DetailsBean.ListBean> list;

        public String getLastKey() {
            return lastKey;
        }

        public void setLastKey(String lastKey) {
            this.lastKey = lastKey;
        }

        public ArrayList<WalkDailyDetailRsp.ResultBean.DetailsBean.ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<WalkDailyDetailRsp.ResultBean.DetailsBean.ListBean> list) {
            this.list = list;
        }
    }

    public GoDetailDataResult getResult() {
        return result;
    }

    public void setResult(GoDetailDataResult result) {
        this.result = result;
    }
}
