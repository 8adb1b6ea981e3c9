/*
 * Response for food information. Its result holds consumption data, the current Food, a list of
 * popular foods and a weight string.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Consumption;
import com.tordavia.android.model.Food;
import com.tordavia.android.model.PopularFood;

import java.util.List;

public class FoodInfoRsp extends BaseRsp {
    private FoodInfoResult result;

    public FoodInfoResult getResult() {
        return result;
    }

    public void setResult(FoodInfoResult result) {
        this.result = result;
    }

    /**
     * Any field that is absent from the data stays null, including the popularFoods list.
     */
    public class FoodInfoResult {
        private Consumption consumption;
        private Food currentFood;
        private List<PopularFood> popularFoods;
        /**
         * Weight is a String, so any arithmetic needs a parse step by the caller.
         */
        private String weight;

        public Consumption getConsumption() {
            return consumption;
        }

        public void setConsumption(Consumption consumption) {
            this.consumption = consumption;
        }

        public Food getCurrentFood() {
            return currentFood;
        }

        public void setCurrentFood(Food currentFood) {
            this.currentFood = currentFood;
        }

        public List<PopularFood> getPopularFoods() {
            return popularFoods;
        }

        public void setPopularFoods(List<PopularFood> popularFoods) {
            this.popularFoods = popularFoods;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
