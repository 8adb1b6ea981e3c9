package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * Event counts of a W7h (w7h/getEventTotal). Nothing in the tree reads them yet.
 */
public class W7hEventTotalVO implements Serializable {
}
