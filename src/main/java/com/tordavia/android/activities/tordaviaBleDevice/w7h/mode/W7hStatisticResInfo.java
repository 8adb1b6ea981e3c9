package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * Drinking graph and event media of a W7h (w7h/getPetDrinkGraph, w7h/getEventMediaInfo). Nothing in the tree reads them yet.
 */
public class W7hStatisticResInfo implements Serializable {
}
