/*
 * Serializable model of a feeding plan made of daily entries, each holding counts, amounts, a
 * suspended flag, a repeats string and a list of FeederPlanItem. FeedDailyListBean.clone builds a
 * deep copy of an entry. It rebuilds every plan item and every pet amount, so edits to the copy
 * leave the source untouched.
 */
package com.tordavia.android.activities.feeder.model;

import com.tordavia.android.activities.device.mode.PetAmountItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DifferentFeedPlan implements Serializable {

    public int isExecuted;
    public List<DifferentFeedPlan.FeedDailyListBean> feedDailyList;

    public int getIsExecuted() {
        return isExecuted;
    }

    public void setIsExecuted(int isExecuted) {
        this.isExecuted = isExecuted;
    }

    public List<DifferentFeedPlan.FeedDailyListBean> getFeedDailyList() {
        return feedDailyList;
    }

    public void setFeedDailyList(List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        this.feedDailyList = feedDailyList;
    }

    public static class FeedDailyListBean implements Serializable, Cloneable {

        public int totalAmount1;
        public int totalAmount2;
        public int count;
        public int totalAmount;
        public int suspended;
        public String repeats;
        public List<FeederPlanItem> items;


        public FeedDailyListBean() {

        }




        /**
         * Parameter order is count, totalAmount, totalAmount1, totalAmount2, suspended, repeats,
         * which differs from the field order; clone relies on this same order. items is left null.
         */
        public FeedDailyListBean(int count, int totalAmount, int totalAmount1, int totalAmount2, int suspended, String repeats) {

            this.count = count;
            this.totalAmount = totalAmount;
            this.totalAmount1 = totalAmount1;
            this.totalAmount2 = totalAmount2;
            this.suspended = suspended;
            this.repeats = repeats;
        }

        public int getTotalAmount1() {
            return totalAmount1;
        }

        public void setTotalAmount1(int totalAmount1) {
            this.totalAmount1 = totalAmount1;
        }

        public int getTotalAmount2() {
            return totalAmount2;
        }

        public void setTotalAmount2(int totalAmount2) {
            this.totalAmount2 = totalAmount2;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getSuspended() {
            return suspended;
        }

        public void setSuspended(int suspended) {
            this.suspended = suspended;
        }

        public String getRepeats() {
            return repeats;
        }

        public void setRepeats(String repeats) {
            this.repeats = repeats;
        }

        public List<FeederPlanItem> getItems() {
            return items;
        }

        public void setItems(List<FeederPlanItem> items) {
            this.items = items;
        }

        @Override
        public DifferentFeedPlan.FeedDailyListBean clone() throws CloneNotSupportedException {
            // Does not call super.clone, so the declared CloneNotSupportedException is never
            // thrown by this body.
            DifferentFeedPlan.FeedDailyListBean copy = new DifferentFeedPlan.FeedDailyListBean(count, totalAmount, totalAmount1, totalAmount2, suspended, repeats);
            List<FeederPlanItem> itemList = new ArrayList<>();
            // items must be non-null, since its size is read with no check; an empty list gives a
            // copy with an empty list.
            for (int i = 0; i < items.size(); i++) {
                // Only id, amount, name, time, deviceId and deviceType pass through the
                // constructor; pet amounts are copied separately below.
                FeederPlanItem newItem = new FeederPlanItem(items.get(i).getId(), items.get(i).getAmount(), items.get(i).getName(), items.get(i).getTime(),items.get(i).getDeviceId(), items.get(i).getDeviceType());
                List<PetAmountItem> petAmountItems = new ArrayList<>();
                if (items.get(i).getPetAmount() != null){
                    for (int j = 0; j < items.get(i).getPetAmount().size(); j++){
                        petAmountItems.add(new PetAmountItem(items.get(i).getPetAmount().get(j).getPetId(),items.get(i).getPetAmount().get(j).getAmount()));
                    }
                }
                // A source item with null pet amounts gets an empty list in the copy, not null.
                newItem.setPetAmount(petAmountItems);
                itemList.add(newItem);
            }
            copy.setItems(itemList);
            return copy;
        }
    }

}
