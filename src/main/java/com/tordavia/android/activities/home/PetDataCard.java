/*
 * Holds one pet-day card as a string key plus one data slot per card kind. A card is built from
 * its key, and only the setter of its own kind is expected to fill a slot, so the other slots stay
 * null. Identity rests on the key alone through equals and hashCode. That lets a list or set of
 * cards find, drop or dedupe a card by key whatever data it carries.
 */
package com.tordavia.android.activities.home;

import com.tordavia.android.activities.statistics.mode.StatisticsHome;

import java.util.List;

/**
 * One data card of a pet's day (eat, feed, toilet, drink, weight, activity, sleep, walk), known by
 * its key; only the data of its own kind is set. The list of cards is cached in its order by
 * DeviceCenterUtils.
 */
public class PetDataCard {

    /**
     * Keys of the cards.
     */
    public static class CardType {
        /**
         * These values are the keys that the constructor takes and that equals compares; WALK_PET
         * is "walkpet", the same spelling as the walkpet slot.
         */
        public static final String EAT = "eat";
        public static final String FEED = "feed";
        public static final String TOILET = "toilet";
        public static final String DRINK = "drink";
        public static final String WEIGHT = "weight";
        public static final String ACTIVITY = "activity";
        public static final String SLEEP = "sleep";
        public static final String WALK_PET = "walkpet";
    }

    /**
     * Public and mutable: a card whose key changes while it sits in a hash-based set or map stays
     * filed under its old hash.
     */
    public String key;
    public StatisticsHome.EatBean eat;
    public StatisticsHome.FeedBean feed;
    public StatisticsHome.ToiletBean toilet;
    public StatisticsHome.DrinkBean drink;
    /**
     * Unlike the other slots, weight holds a list of readings rather than one bean.
     */
    public List<StatisticsHome.WeightBean> petWeight;
    public StatisticsHome.ActivityBean activity;
    public StatisticsHome.SleepBean sleep;
    public StatisticsHome.WalkBean walkpet;

    /**
     * The key is taken as given. Null is accepted, but such a card then equals no card, not even
     * itself, and hashes to 0.
     */
    public PetDataCard(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public StatisticsHome.EatBean getEat() {
        return eat;
    }

    public void setEat(StatisticsHome.EatBean eat) {
        this.eat = eat;
    }

    public StatisticsHome.FeedBean getFeed() {
        return feed;
    }

    public void setFeed(StatisticsHome.FeedBean feed) {
        this.feed = feed;
    }

    public StatisticsHome.ToiletBean getToilet() {
        return toilet;
    }

    public void setToilet(StatisticsHome.ToiletBean toilet) {
        this.toilet = toilet;
    }

    public StatisticsHome.DrinkBean getDrink() {
        return drink;
    }

    public void setDrink(StatisticsHome.DrinkBean drink) {
        this.drink = drink;
    }

    public List<StatisticsHome.WeightBean> getPetWeight() {
        return petWeight;
    }

    public void setPetWeight(List<StatisticsHome.WeightBean> petWeight) {
        this.petWeight = petWeight;
    }

    public StatisticsHome.ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(StatisticsHome.ActivityBean activity) {
        this.activity = activity;
    }

    public StatisticsHome.SleepBean getSleep() {
        return sleep;
    }

    public void setSleep(StatisticsHome.SleepBean sleep) {
        this.sleep = sleep;
    }

    public StatisticsHome.WalkBean getWalkpet() {
        return walkpet;
    }

    public void setWalkpet(StatisticsHome.WalkBean walkpet) {
        this.walkpet = walkpet;
    }

    /**
     * Cards are the same card when their keys are equal.
     */
    @Override
    public boolean equals(Object o) {
        // A subclass instance with the same key also counts as equal. Data slots never take part,
        // so two "eat" cards with different EatBean values are equal.
        return o instanceof PetDataCard && key != null && key.equals(((PetDataCard) o).key);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal keys give equal hashes, and the null case returns 0 so
        // hashing a keyless card does not throw.
        return key == null ? 0 : key.hashCode();
    }
}
