package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

/**
 * Posted on EventBus to close the open HG dryer screens (device removed or left the family).
 */
public class HgKillActivity {
}
