package com.tordavia.android.activities.home.adapter.model;

/**
 * A to-do entry (consumable or device alert) listed on a device card; handed to the card click
 * listener when the entry is tapped.
 */
public class ToDoBean {
}
