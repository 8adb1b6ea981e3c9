/*
 * Groups a list of FoodSku with one FeederStore inside RecommendFoodsResult, held in result; foods
 * and store both start null.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.FeederStore;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.FoodSku;

import java.util.List;

public class RecommendFoodsRsp extends BaseRsp {
    public void setResult(RecommendFoodsResult result) {
        this.result = result;
    }

    public RecommendFoodsResult getResult() {
        return result;
    }

    public RecommendFoodsResult result;

    /**
     * Non-static inner class, so creating it needs a RecommendFoodsRsp instance; setFoods keeps
     * the caller's list by reference rather than copying it.
     */
    public class RecommendFoodsResult {
        public List<FoodSku> foods;

        public void setFoods(List<FoodSku> foods) {
            this.foods = foods;
        }

        public List<FoodSku> getFoods() {
            return foods;
        }

        public void setStore(FeederStore store) {
            this.store = store;
        }

        public FeederStore getStore() {
            return store;
        }

        public FeederStore store;
    }
}
