/*
 * A plain holder for one calendar cell: its day label, its date, a cell kind, and values for
 * count, toilet count, drink count and error. It has only getters, setters and two constructors,
 * with no logic.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

public class DateItemData {
    public void setError(int error) {
        this.error = error;
    }

    public int error;

    public int getError() {
        return error;
    }

    public int toiletCount;

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public void setDrinkCount(int drinkCount) {
        this.drinkCount = drinkCount;
    }

    public int drinkCount;

    public int getDrinkCount() {
        return drinkCount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String day;
    public DataType type;

    public void setType(DataType type) {
        this.type = type;
    }

    public DataType getType() {
        return type;
    }

    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The three cell kinds a DateItemData can carry. Nothing in this class chooses among them.
     */
    public enum DataType {
        BLANK, NORMAL, FUTURE
    }

    public String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Leaves day and date null and every numeric field at 0.
     */
    public DateItemData(DataType type) {
        this.type = type;
    }

    public DateItemData(String day, DataType type) {
        this.day = day;
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only day and type, under the label CalendarData.
        return "CalendarData{" +
                "day='" + day + '\'' +
                ", type=" + type +
                '}';
    }
}
