/*
 * Holds weight chart input: a current weight, a double type field and a list of per-day entries.
 * Only the nested WeightListBean implements Parcelable. The outer class does not, so it cannot
 * itself be written to a Parcel and has to be rebuilt from its parts.
 */
package com.tordavia.android.activities.statistics.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeightChartData  {

    public double type;
    public double currentWeight;
    public List<WeightListBean> weightList;

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public List<WeightListBean> getWeightList() {
        return weightList;
    }

    public void setWeightList(List<WeightListBean> weightList) {
        this.weightList = weightList;
    }

    /**
     * Each entry holds an int day, a pet id and a double value. It also holds date parts (year and
     * month as strings, dayofWeek and dayofMonth as ints) and avg kept as a String.
     */
    public static class WeightListBean implements Parcelable {

        public int day;
        public String petId;
        public double value;
        public String year;
        public String month;
        public int dayofWeek;
        public int dayofMonth;
        public String avg;

        public int getDay() {
            return day;
        }
        public String getYear(){
            return this.year;
        }
        public void setYear(String year){
            this.year = year;
        }
        public int getDayofWeek(){
            return this.dayofWeek;
        }
        public void setDayofWeek(int dayofWeek){
            this.dayofWeek =dayofWeek;
        }
        public int getDayofMonth(){
            return this.dayofMonth;
        }
        public void setDayofMonth(int dayofMonth){
            this.dayofMonth = dayofMonth;
        }
        public String getMonth(){
            return this.month;
        }
        public void setMonth(String month ){
            this.month = month;
        }
        public String getAvg(){
            return this.avg;
        }
        public void setAvg(String avg ){
            this.avg = avg;
        }
        public void setDay(int day) {
            this.day = day;
        }

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public WeightListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes day, petId and value in that order. year, month, dayofWeek, dayofMonth and avg
         * are not written, so after a round trip they come back as null or 0. Carrying any of them
         * needs a write here and a read at the matching position in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(day);
            dest.writeString(petId);
            dest.writeDouble(value);
        }

        public static final Creator<WeightListBean> CREATOR = new Creator<WeightListBean>() {
            @Override
            public WeightListBean createFromParcel(Parcel source) {
                return new WeightListBean(source);
            }

            @Override
            public WeightListBean[] newArray(int size) {
                return new WeightListBean[size];
            }
        };

        /**
         * Reads an int, then a string, then a double, matching writeToParcel. Reading value before
         * petId would decode the string's bytes as a double.
         */
        public WeightListBean(Parcel source) {
            day = source.readInt();
            petId = source.readString();
            value = source.readDouble();
        }

    }
}
