package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * Water temperature statistics of a W7h (w7h/getTempStatistic). Nothing in the tree reads them yet.
 */
public class W7hStatisticInfo implements Serializable {
}
