/*
 * Response for a detail-data request: its result carries a lastKey string plus a list of entries
 * that reuse the ListBean type nested in GoDailyDetailRsp.
 */
package com.tordavia.android.activities.go.ApiResponse;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.ArrayList;

public class GoDetailDataRsp extends BaseRsp {
    public GoDetailDataResult result;

    /**
     * Non-static inner class, so creating an instance directly needs an enclosing GoDetailDataRsp
     * object.
     */
    public class GoDetailDataResult {
        public String lastKey;
        public ArrayList<GoDailyDetailRsp.ResultBean.DetailsBean.ListBean> list;

        public String getLastKey() {
            return lastKey;
        }

        public void setLastKey(String lastKey) {
            this.lastKey = lastKey;
        }

        public ArrayList<GoDailyDetailRsp.ResultBean.DetailsBean.ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<GoDailyDetailRsp.ResultBean.DetailsBean.ListBean> list) {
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
