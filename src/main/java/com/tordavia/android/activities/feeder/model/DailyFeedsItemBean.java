package com.tordavia.android.activities.feeder.model;

import com.tordavia.android.activities.device.mode.PetAmountItem;

import java.io.Serializable;
import java.util.List;

/**
 * One meal of a feeder's day as the server sends it (daily feeds list, feeding messages): time in
 * seconds of the day, planned amount, and, once fed, its state (completion time, real amount,
 * error).
 */
public class DailyFeedsItemBean implements Serializable {
    public String id;
    public int time;
    public int amount;
    public String name;
    public int status;
    public int src;
    public int isExecuted;
    public List<PetAmountItem> petAmount;
    public ItemState state;

    public String getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public int getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getSrc() {
        return src;
    }

    public int getIsExecuted() {
        return isExecuted;
    }

    public List<PetAmountItem> getPetAmount() {
        return petAmount;
    }

    public ItemState getState() {
        return state;
    }

    /**
     * What the device did with the meal.
     */
    public static class ItemState implements Serializable {
        public String completedAt;
        public int realAmount;
        public String errCode;
        public String errMsg;

        public String getCompletedAt() {
            return completedAt;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
