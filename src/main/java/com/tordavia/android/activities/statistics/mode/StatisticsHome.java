/*
 * Holds one statistics snapshot with eight sections: sleep, feed, eat, toilet, activity, walkpet,
 * drink and a petWeight list. The seven single sections are small nested Parcelables, and the list
 * holds WeightBean entries, so the whole snapshot can be put into a Parcel. writeToParcel writes
 * the sections in a fixed order, and the Parcel constructor reads them back in that same order.
 * Each nested class also writes and reads its own fields in matching order. A field added anywhere
 * must therefore be written and read at the same position on both sides.
 */
package com.tordavia.android.activities.statistics.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StatisticsHome implements Parcelable{

    /**
     * Every section starts as an empty object and petWeight as an empty list, so a new instance
     * returns zeros and nulls from its sections, not null sections. A setter or a parcel read can
     * still store null, because readParcelable returns null for a section that was written as
     * null.
     */
    public SleepBean sleep=new SleepBean();
    public FeedBean feed=new FeedBean();
    public EatBean eat=new EatBean();
    public ToiletBean toilet=new ToiletBean();
    public ActivityBean activity=new ActivityBean();
    public WalkBean walkpet=new WalkBean();
    /**
     * This list is parceled with writeTypedList, not writeParcelable, so its elements carry no
     * class name and are rebuilt through WeightBean.CREATOR. A null list is written as size -1 and
     * read back as null.
     */
    public List<WeightBean> petWeight=new ArrayList<>();
    public DrinkBean drink=new DrinkBean();
    public DrinkBean getDrink() {
        return drink;
    }

    public void setDrink(DrinkBean drink) {
        this.drink = drink;
    }
    public List<WeightBean> getPetWeight() {
        return petWeight;
    }

    public void setPetWeight(List<WeightBean> petWeight) {
        this.petWeight = petWeight;
    }
    public WalkBean getWalkpet() {
        return walkpet;
    }

    public void setWalkpet(WalkBean walkpet) {
        this.walkpet = walkpet;
    }

    public SleepBean getSleep() {
        return sleep;
    }

    public void setSleep(SleepBean sleep) {
        this.sleep = sleep;
    }

    public FeedBean getFeed() {
        return feed;
    }

    public void setFeed(FeedBean feed) {
        this.feed = feed;
    }

    public EatBean getEat() {
        return eat;
    }

    public void setEat(EatBean eat) {
        this.eat = eat;
    }

    public ToiletBean getToilet() {
        return toilet;
    }

    public void setToilet(ToiletBean toilet) {
        this.toilet = toilet;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Keeps the eager defaults: empty section objects and an empty petWeight list.
     */
    public StatisticsHome() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: sleep, feed, eat, toilet, activity,
     * walkpet, petWeight, then drink. Each nested type's class loader is passed so readParcelable can
     * resolve these app classes.
     */
    public StatisticsHome(Parcel in) {
        sleep = (SleepBean) in.readParcelable(SleepBean.class.getClassLoader());
        feed = (FeedBean) in.readParcelable(FeedBean.class.getClassLoader());
        eat = (EatBean)in.readParcelable(EatBean.class.getClassLoader());
        toilet = (ToiletBean)in.readParcelable(ToiletBean.class.getClassLoader());
        activity = (ActivityBean)in.readParcelable(ActivityBean.class.getClassLoader());
        walkpet = (WalkBean)in.readParcelable(WalkBean.class.getClassLoader());
        // Pairs with writeTypedList in writeToParcel. It must stay between the walkpet and drink
        // reads, or drink would be decoded from the list's bytes.
        petWeight=in.createTypedArrayList(WeightBean.CREATOR);
        drink = (DrinkBean)in.readParcelable(DrinkBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name ahead of its fields, which is why the
        // reading side passes a class loader. flags are handed through unchanged to each section.
        dest.writeParcelable(sleep,flags);
        dest.writeParcelable(feed,flags);
        dest.writeParcelable(eat, flags);
        dest.writeParcelable(toilet, flags);
        dest.writeParcelable(activity, flags);
        dest.writeParcelable(walkpet, flags);
        // writeTypedList takes no flags. It writes the element count, or -1 for null, and then
        // each element's own fields.
        dest.writeTypedList(petWeight);
        dest.writeParcelable(drink, flags);
    }

    /**
     * No section holds a file descriptor, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when it unparcels the class. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<StatisticsHome> CREATOR = new Creator<StatisticsHome>() {
        @Override
        public StatisticsHome createFromParcel(Parcel in) {
            return new StatisticsHome(in);
        }

        @Override
        public StatisticsHome[] newArray(int size) {
            return new StatisticsHome[size];
        }
    };

    /**
     * Four int counters, parceled in the order grams, time, parts, partsTime. All four are ints,
     * so swapping two reads would not fail but would exchange values. For example, writing
     * grams=50 and time=3 and then reading time first would give grams=3.
     */
    public static class FeedBean implements Parcelable {
        public int grams;
        public int time;
        public int parts;
        public int partsTime;




        public int getPartsTime() {
            return partsTime;
        }

        public void setPartsTime(int partsTime) {
            this.partsTime = partsTime;
        }

        public int getParts() {
            return parts;
        }

        public void setParts(int parts) {
            this.parts = parts;
        }

        public int getGrams() {
            return grams;
        }

        public void setGrams(int grams) {
            this.grams = grams;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * All four counters start at 0.
         */
        public FeedBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(grams);
            dest.writeInt(time);
            dest.writeInt(parts);
            dest.writeInt(partsTime);
        }

        public static final Creator<FeedBean> CREATOR = new Creator<FeedBean>() {
            @Override
            public FeedBean createFromParcel(Parcel source) {
                return new FeedBean(source);
            }

            @Override
            public FeedBean[] newArray(int size) {
                return new FeedBean[size];
            }
        };

        /**
         * The read order must match writeToParcel exactly: grams, time, parts, partsTime.
         */
        public FeedBean(Parcel source) {
            grams = source.readInt();
            time = source.readInt();
            parts= source.readInt();
            partsTime=source.readInt();
        }

    }
    /**
     * Uses the same four-int layout as FeedBean, in the order grams, time, eatCount, countTime.
     * countTime is reached through getCountsTime and setCountsTime.
     */
    public static class EatBean implements Parcelable {


        public int grams;
        public int time;
        public int eatCount;
        public int countTime;

        public int getCountsTime() {
            return countTime;
        }

        public void setCountsTime(int countTime) {
            this.countTime = countTime;
        }

        public int getGrams() {
            return grams;
        }

        public int getEatCount() {
            return eatCount;
        }

        public void setEatCount(int eatCount) {
            this.eatCount = eatCount;
        }

        public void setGrams(int grams) {
            this.grams = grams;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public EatBean() {
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(grams);
            dest.writeInt(time);
            dest.writeInt(eatCount);
            dest.writeInt(countTime);
        }

        public static final Creator<EatBean> CREATOR = new Creator<EatBean>() {
            @Override
            public EatBean createFromParcel(Parcel source) {
                return new EatBean(source);
            }

            @Override
            public EatBean[] newArray(int size) {
                return new EatBean[size];
            }
        };

        /**
         * Reads in the order writeToParcel writes: grams, time, eatCount, countTime.
         */
        public EatBean(Parcel source) {
            grams =source.readInt();
            time = source.readInt();
            eatCount=source.readInt();
            countTime=source.readInt();
        }


    }
    /**
     * Holds an int time followed by a list of pet ids. petIds has no default, so a new bean
     * carries null. writeStringList encodes null as -1, and createStringArrayList turns that back
     * into null.
     */
    public static class ActivityBean implements Parcelable {
        public int time;
        public List<String> petIds;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public List<String> getPetIds() {
            return petIds;
        }

        public void setPetIds(List<String> petIds) {
            this.petIds = petIds;
        }

        public ActivityBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(time);
            dest.writeStringList(petIds);
        }

        public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
            @Override
            public ActivityBean createFromParcel(Parcel source) {
                return new ActivityBean(source);
            }

            @Override
            public ActivityBean[] newArray(int size) {
                return new ActivityBean[size];
            }
        };

        public ActivityBean(Parcel source) {
            time = source.readInt();
            petIds = source.createStringArrayList();
        }

    }
    /**
     * Same layout as ActivityBean: an int time, then the petIds string list, with null surviving
     * the round trip as null.
     */
    public static  class SleepBean implements Parcelable {
        public int time;
        public List<String> petIds;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public List<String> getPetIds() {
            return petIds;
        }

        public void setPetIds(List<String> petIds) {
            this.petIds = petIds;
        }

        public SleepBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeInt(time);
            dest.writeStringList(petIds);
        }

        public static final Creator<SleepBean> CREATOR = new Creator<SleepBean>() {
            @Override
            public SleepBean createFromParcel(Parcel source) {
                return new SleepBean(source);
            }

            @Override
            public SleepBean[] newArray(int size) {
                return new SleepBean[size];
            }
        };

        public SleepBean(Parcel source) {
            time = source.readInt();
            petIds = source.createStringArrayList();
        }

    }
    /**
     * Parcels count, then time, then petIds, and the Parcel constructor reads them in that same
     * order.
     */
    public static class ToiletBean implements Parcelable {
        public int count;
        public int time;
        public List<String> petIds;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public List<String> getPetIds() {
            return petIds;
        }

        public void setPetIds(List<String> petIds) {
            this.petIds = petIds;
        }

        public ToiletBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeInt(time);
            dest.writeStringList(petIds);
        }

        public static final Creator<ToiletBean> CREATOR = new Creator<ToiletBean>() {
            @Override
            public ToiletBean createFromParcel(Parcel source) {
                return new ToiletBean(source);
            }

            @Override
            public ToiletBean[] newArray(int size) {
                return new ToiletBean[size];
            }
        };

        public ToiletBean(Parcel source) {
            count = source.readInt();
            time = source.readInt();
            petIds = source.createStringArrayList();
        }

    }
    /**
     * One weight entry tied to a pet id, written as a double and then a string. readString gives
     * back null when petId was null.
     */
    public static class WeightBean implements Parcelable {
        public double weight;
        public String petId;

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

        public WeightBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(weight);
            dest.writeString(petId);
        }

        public static final Creator<WeightBean> CREATOR = new Creator<WeightBean>() {
            @Override
            public WeightBean createFromParcel(Parcel source) {
                return new WeightBean(source);
            }

            @Override
            public WeightBean[] newArray(int size) {
                return new WeightBean[size];
            }
        };

        public WeightBean(Parcel source) {
            weight = source.readDouble();
            petId = source.readString();
        }

    }

    /**
     * Only time is parceled.
     */
    public static class WalkBean implements Parcelable {
        public int time;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public WalkBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(time);
        }

        public static final Creator<WalkBean> CREATOR = new Creator<WalkBean>() {
            @Override
            public WalkBean createFromParcel(Parcel source) {
                return new WalkBean(source);
            }

            @Override
            public WalkBean[] newArray(int size) {
                return new WalkBean[size];
            }
        };

        public WalkBean(Parcel source) {
            time = source.readInt();
        }

    }
    /**
     * Unlike the other sections, time here is a String, so it travels through writeString and
     * readString. Every reader takes count first and time second.
     */
    public static class DrinkBean implements Parcelable {

        public int count;
        public String time;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public DrinkBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeString(this.time);
        }
        /**
         * Overwrites count and time on this existing instance from the parcel, in the same order
         * writeToParcel uses, instead of creating a new bean.
         */
        public void readFromParcel(Parcel source){
            count=source.readInt();
            time=source.readString();
        }
        public DrinkBean(Parcel in) {
            this.count = in.readInt();
            this.time = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }
        public static final Creator<DrinkBean> CREATOR = new Creator<DrinkBean>() {
            @Override
            public DrinkBean createFromParcel(Parcel source) {
                return new DrinkBean(source);
            }

            @Override
            public DrinkBean[] newArray(int size) {
                return new DrinkBean[size];
            }
        };
    }
}
