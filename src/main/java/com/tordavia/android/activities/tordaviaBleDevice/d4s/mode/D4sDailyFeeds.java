/*
 * Holds one D4s day as plain mutable beans. feed lists meals per day with plan and real totals and
 * each meal's items, and each item may carry a StateBean. eat lists eating sessions per day with
 * per-session weights. Each getter and setter reads or writes its public field directly, with no
 * checks or copies, so lists stay null and ints stay 0 until they are set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import java.util.List;

/**
 * A day of a D4s feeder as the server reports it: the meals (planned and manual) with their state, and the times the pet ate.
 */
public class D4sDailyFeeds {
    /**
     * Null until set; callers must check it before iterating.
     */
    public List<D4sDailyFeed> feed;
    /**
     * Null until set, independent of feed, so a day can have meals and no eating records, or the
     * reverse.
     */
    public List<D4sDailyEat> eat;

    public List<D4sDailyFeed> getFeed() {
        return feed;
    }

    public void setFeed(List<D4sDailyFeed> feed) {
        this.feed = feed;
    }

    public List<D4sDailyEat> getEat() {
        return eat;
    }

    public void setEat(List<D4sDailyEat> eat) {
        this.eat = eat;
    }

    /**
     * One day's meal summary: total, first and second real and planned amounts, and the meal
     * items.
     */
    public static class D4sDailyFeed {
        public int day;
        public int realAmount;
        public int planAmount;
        public int realAmount1;
        public int realAmount2;
        public int planAmount1;
        public int planAmount2;
        /**
         * Null until set; the getter hands out this same list, so changes made by a caller change
         * this bean.
         */
        public List<ItemsBean> items;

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

        public int getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(int planAmount) {
            this.planAmount = planAmount;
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

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One meal: time of day in seconds, planned amount, and its state once executed.
         */
        public static class ItemsBean {
            public String id;
            public int time;
            public String name;
            public int amount;
            public int amount1;
            public int amount2;
            public int src;
            public int status;
            /**
             * Plain int flag with no range check; any value can be set.
             */
            public int isExecuted;
            /**
             * Null until the meal has a state.
             */
            public StateBean state;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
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

            public int getIsExecuted() {
                return isExecuted;
            }

            public void setIsExecuted(int isExecuted) {
                this.isExecuted = isExecuted;
            }

            public StateBean getState() {
                return state;
            }

            public void setState(StateBean state) {
                this.state = state;
            }
        }
    }

    /**
     * One day's eating summary: the total eaten and the individual sessions.
     */
    public static class D4sDailyEat {
        public int day;
        public int eatAmount;
        /**
         * Null until set; it is a separate list from the feed items of the same day.
         */
        public List<ItemsBean> items;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getEatAmount() {
            return eatAmount;
        }

        public void setEatAmount(int eatAmount) {
            this.eatAmount = eatAmount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One eating: from startTime to endTime (seconds of the day), with the bowl's weight
         * before and after.
         */
        public static class ItemsBean {
            public int startTime;
            public int endTime;
            public int eatWeight;
            public int leftWeight;
            /**
             * The only String field in this bean; the others are ints that default to 0.
             */
            public String petId;

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public int getEatWeight() {
                return eatWeight;
            }

            public void setEatWeight(int eatWeight) {
                this.eatWeight = eatWeight;
            }

            public int getLeftWeight() {
                return leftWeight;
            }

            public void setLeftWeight(int leftWeight) {
                this.leftWeight = leftWeight;
            }

            public String getPetId() {
                return petId;
            }

            public void setPetId(String petId) {
                this.petId = petId;
            }
        }
    }

    /**
     * What a meal came to: the amount really given, the result and error codes, and when it
     * completed.
     */
    public static class StateBean {
        public int realAmount;
        public int realAmount1;
        public int realAmount2;
        /**
         * result and errCode are plain ints; nothing here checks or links their values.
         */
        public int result;
        public int errCode;
        /**
         * Kept as an unparsed String; nothing here converts it to a time.
         */
        public String completedAt;

        public int getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(int realAmount) {
            this.realAmount = realAmount;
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

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public String getCompletedAt() {
            return completedAt;
        }

        public void setCompletedAt(String completedAt) {
            this.completedAt = completedAt;
        }
    }
}
