package com.tordavia.android.activities.remind;

public class RemindUpdatedEvent {
}
