package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * One event of a W7h's timeline (drinking, flushing, water change...). The screens that show events are not in the tree yet, so it holds no fields.
 */
public class W7hEventInfo implements Serializable {
}
