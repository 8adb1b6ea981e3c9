package com.tordavia.android.activities.remind.mode;

public class HistoryRemindItem {
}
