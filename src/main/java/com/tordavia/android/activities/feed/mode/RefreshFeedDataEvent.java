package com.tordavia.android.activities.feed.mode;

/**
 * Posted on the event bus when a pet's feeding data (food, weight, plan) changed; feed screens
 * reload on it.
 */
public class RefreshFeedDataEvent {
}
