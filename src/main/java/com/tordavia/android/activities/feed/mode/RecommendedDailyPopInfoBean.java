package com.tordavia.android.activities.feed.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * What the recommended-daily popup shows about a pet. type holds the keys of the cells to show,
 * in order ("Category", "weight", "age", "degree", "pregnancy", "lactation", "weightStatus");
 * weight is in kg.
 */
public class RecommendedDailyPopInfoBean {

    public String category;
    public String name;
    public float calories;
    public String foodName;
    public float foodAmount;
    public String birth;
    public String weight;
    public int degree;
    public boolean pregnancy;
    public boolean lactation;
    public int weightStatus;
    public List<String> type = new ArrayList<>();

    public RecommendedDailyPopInfoBean(String category, String name, float calories, String foodName, float foodAmount, String birth,
                                       String weight, int degree, boolean pregnancy, boolean lactation, int weightStatus) {
        this.category = category;
        this.name = name;
        this.calories = calories;
        this.foodName = foodName;
        this.foodAmount = foodAmount;
        this.birth = birth;
        this.weight = weight;
        this.degree = degree;
        this.pregnancy = pregnancy;
        this.lactation = lactation;
        this.weightStatus = weightStatus;
    }

    public String getCategory() {
        return category;
    }

    public String getBirth() {
        return birth;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * 1 lazy, 3 active.
     */
    public int getDegree() {
        return degree;
    }

    /**
     * 1 gaining weight, 2 losing weight.
     */
    public int getWeightStatus() {
        return weightStatus;
    }

    public List<String> getType() {
        return type;
    }
}
