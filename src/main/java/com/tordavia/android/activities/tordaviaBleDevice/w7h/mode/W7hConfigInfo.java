package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * Configuration of a W7h (w7h/getConfigInfo). Nothing in the tree reads it yet.
 */
public class W7hConfigInfo implements Serializable {
}
