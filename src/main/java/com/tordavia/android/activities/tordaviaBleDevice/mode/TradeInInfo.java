/*
 * Serializable holder for a single int tradeIn, which reads 0 until set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

public class TradeInInfo implements Serializable {

    public int tradeIn;

    public int getTradeIn() {
        return tradeIn;
    }

    public void setTradeIn(int tradeIn) {
        this.tradeIn = tradeIn;
    }

}
