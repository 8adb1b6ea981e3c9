/*
 * Holds a list of FeederTradeItem entries with a lastKey string; the accessors pass values through
 * unchanged, and trades stays null until assigned.
 */
package com.tordavia.android.activities.feeder.model;

import java.util.List;

public class FeederTrades {
    public String lastKey;
    public List<FeederTradeItem> trades;

    public String getLastKey() {
        return lastKey;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public List<FeederTradeItem> getTrades() {
        return trades;
    }

    public void setTrades(List<FeederTradeItem> trades) {
        this.trades = trades;
    }
}
