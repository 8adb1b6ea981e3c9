package com.tordavia.android.activities.home.event;

/**
 * Posted when the user's families changed (members, devices, pets); family screens reload.
 */
public class FamilyUpdateEvent {
}
