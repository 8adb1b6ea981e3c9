/*
 * Serializable, cloneable plan holding a repeats string, a count, a total amount, suspended and
 * executed flags, and a list of FeederPlanItem. clone builds a deep copy, rebuilding every item
 * and pet amount list so the copy can be edited without touching the source.
 */
package com.tordavia.android.activities.feeder.model;

import com.tordavia.android.activities.device.mode.PetAmountItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DifferentFeederPlan implements Serializable, Cloneable {
    /**
     * Comma-separated list, defaulting to 1 through 7; the five-argument constructor replaces it,
     * even with null.
     */
    public String  repeats = "1,2,3,4,5,6,7";
    public int     totalAmount;
    public int     count;
    public int     suspended;
    public int     isExecuted;
    public List<FeederPlanItem> items;


    public DifferentFeederPlan() {

    }

    public int getIsExecuted() {
        return isExecuted;
    }

    public void setIsExecuted(int isExecuted) {
        this.isExecuted = isExecuted;
    }


    /**
     * items stays null here; clone requires it to be set first, since it reads items.size()
     * without a check.
     */
    public DifferentFeederPlan(String repeats,int count, int totalAmount, int suspended, int isExecuted) {
        this.repeats = repeats;
        this.count = count;
        this.totalAmount = totalAmount;
        this.suspended = suspended;
        this.isExecuted = isExecuted;
    }

    public String getRepeats() {
        return repeats;
    }

    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setItems(List<FeederPlanItem> items) {
        this.items = items;
    }

    public List<FeederPlanItem> getItems() {
        return items;
    }

    public void setSuspended(int suspended) {
        this.suspended = suspended;
    }

    public int getSuspended() {
        return suspended;
    }

    @Override
    public DifferentFeederPlan clone() throws CloneNotSupportedException {
        // Copies all five scalars, isExecuted included. super.clone is not used, so
        // CloneNotSupportedException never comes from this body.
        DifferentFeederPlan copy = new DifferentFeederPlan(repeats,count,totalAmount, suspended, isExecuted);
        List<FeederPlanItem> itemList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            FeederPlanItem newItem = new FeederPlanItem(items.get(i).getId(), items.get(i).getAmount(), items.get(i).getName(), items.get(i).getTime(),items.get(i).getDeviceId(), items.get(i).getDeviceType());
            List<PetAmountItem> petAmountItems = new ArrayList<>();
            if (items.get(i).getPetAmount() != null){
                for (int j = 0; j < items.get(i).getPetAmount().size(); j++){
                    petAmountItems.add(new PetAmountItem(items.get(i).getPetAmount().get(j).getPetId(),items.get(i).getPetAmount().get(j).getAmount()));
                }
            }
            // A null pet amount list on a source item becomes an empty list on its copy.
            newItem.setPetAmount(petAmountItems);
            itemList.add(newItem);
        }
        copy.setItems(itemList);
        return copy;
    }
}
