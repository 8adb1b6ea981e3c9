package com.tordavia.android.activities.home.event;

/**
 * Posted when a consumable of a device was reset; the to-do and warning lists reload.
 */
public class ResetCompleteEvent {
}
