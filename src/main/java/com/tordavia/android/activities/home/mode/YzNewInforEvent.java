package com.tordavia.android.activities.home.mode;

/**
 * Posted when the chat list holds unread "yz.new" (news) messages.
 */
public class YzNewInforEvent {
}
