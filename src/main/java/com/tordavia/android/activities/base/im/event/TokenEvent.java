package com.tordavia.android.activities.base.im.event;

/**
 * Posted on the event bus when the push token has arrived or changed, so that it is sent to the
 * server again.
 */
public class TokenEvent {
}
