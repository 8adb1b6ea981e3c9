/*
 * Holds a list of DailyFeedsResult entries as the BaseRsp result, each pairing three int values
 * with a list of DailyFeedsItemBean. All fields are public and start as zero or null, so callers
 * reading result or items must handle null.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.List;

public class DailyFeedsRsp extends BaseRsp {

    public void setResult(List<DailyFeedsResult> result) {
        this.result = result;
    }

    public List<DailyFeedsResult> getResult() {
        return result;
    }

    public List<DailyFeedsResult> result;

    /**
     * Static nested class, so it can be created without an enclosing DailyFeedsRsp instance.
     */
    public static class DailyFeedsResult {
        public int amount;
        public int day;
        public int realAmount;
        /**
         * Starts null; setItems stores the caller's list by reference, so later changes to that
         * list show through getItems.
         */
        public List<DailyFeedsItemBean> items;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(int realAmount) {
            this.realAmount = realAmount;
        }

        public List<DailyFeedsItemBean> getItems() {
            return items;
        }

        public void setItems(List<DailyFeedsItemBean> items) {
            this.items = items;
        }
    }
}
