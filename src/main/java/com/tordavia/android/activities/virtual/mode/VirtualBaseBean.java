package com.tordavia.android.activities.virtual.mode;

import java.io.Serializable;

/**
 * Common base of the demo (virtual) device data beans parsed from the stored demo JSON.
 */
public class VirtualBaseBean implements Serializable {
}
