package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;

/**
 * One event of a T7's record list (toilet, clean...): the same form as a T6 event.
 */
public class T7EventInfo extends T6EventInfo {
}
