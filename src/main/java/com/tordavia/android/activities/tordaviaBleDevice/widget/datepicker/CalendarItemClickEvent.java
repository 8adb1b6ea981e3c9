package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

/**
 * Posted on the EventBus when a day of the calendar was picked; str is that day's date.
 */
public class CalendarItemClickEvent {

    private String str;

    public CalendarItemClickEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
