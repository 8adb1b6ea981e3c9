package com.tordavia.android.activities.feeder.model;

import java.io.Serializable;

/**
 * One trade of a feeder's food account, as listed in FeederTrades. No screen reads its fields yet.
 */
public class FeederTradeItem implements Serializable {
}
