/*
 * Reports a reset outcome as an int state plus an errMsg string inside FoodResetResult, which is
 * held in result.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class FoodResetRsp extends BaseRsp {

    public void setResult(FoodResetResult result) {
        this.result = result;
    }

    public FoodResetResult getResult() {
        return result;
    }

    public FoodResetResult result;

    /**
     * Non-static inner class, so instances need an enclosing FoodResetRsp; state defaults to 0 and
     * errMsg to null.
     */
    public class FoodResetResult{
        public int state;

        public int getState() {
            return state;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public String errMsg;

        public void setState(int state) {
            this.state = state;
        }
    }
}
