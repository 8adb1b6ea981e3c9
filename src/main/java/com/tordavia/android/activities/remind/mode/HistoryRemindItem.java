package com.tordavia.android.activities.remind.mode;

import com.tordavia.android.model.RemindDetail;

import java.util.List;

/**
 * One day of the reminder history: the day and the reminders that were due on it.
 */
public class HistoryRemindItem {

    public String date;

    public List<RemindDetail> schedules;

    public String getDate() {
        return date;
    }

    public List<RemindDetail> getSchedules() {
        return schedules;
    }
}
