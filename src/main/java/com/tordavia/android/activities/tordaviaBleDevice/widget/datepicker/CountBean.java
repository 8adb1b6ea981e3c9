package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

/**
 * The counts of one day in a device's calendar, as the server's date picker returns them:
 * days with records are marked (show), with the eating, toilet and drinking counts and the
 * errors of that day.
 */
public class CountBean {

    private int day;
    private int show;
    private int count;
    private int toiletCount;
    private int drinkCount;
    private int error;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public int getDrinkCount() {
        return drinkCount;
    }

    public void setDrinkCount(int drinkCount) {
        this.drinkCount = drinkCount;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
