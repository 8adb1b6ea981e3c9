/*
 * Response whose result is a list of entries, each pairing a Pet with a checked flag and three int
 * counts: totalAmount, requiredEnergy and feed.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Pet;

import java.util.List;

public class MyOwnPetsRsp extends BaseRsp{
    /**
     * Unlike most responses here, the result is a List rather than a single object.
     */
    private List<MyOwnPetsResult> result;

    public List<MyOwnPetsResult> getResult() {
        return result;
    }

    public void setResult(List<MyOwnPetsResult> result) {
        this.result = result;
    }
    /**
     * An inner class; its ints default to 0 and isChecked to false when absent.
     */
    public class MyOwnPetsResult{
        private boolean isChecked;
        private int totalAmount;
        private int requiredEnergy;
        private int feed;
        private Pet pet;

        /**
         * The field name includes the "is" prefix, so by Gson's default naming the JSON key is
         * isChecked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getRequiredEnergy() {
            return requiredEnergy;
        }

        public void setRequiredEnergy(int requiredEnergy) {
            this.requiredEnergy = requiredEnergy;
        }

        public int getFeed() {
            return feed;
        }

        public void setFeed(int feed) {
            this.feed = feed;
        }

        public Pet getPet() {
            return pet;
        }

        public void setPet(Pet pet) {
            this.pet = pet;
        }
    }
}
