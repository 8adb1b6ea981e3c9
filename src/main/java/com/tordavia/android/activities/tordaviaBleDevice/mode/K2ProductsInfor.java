/*
 * Serializable wrapper holding one PurfyingLiquidInfor for the purifying liquid, read and replaced
 * through a getter and setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

public class K2ProductsInfor implements Serializable {

    public PurfyingLiquidInfor purifyLiquid;

    public PurfyingLiquidInfor getPurifyLiquid() {
        return purifyLiquid;
    }

    public void setPurifyLiquid(PurfyingLiquidInfor purifyLiquid) {
        this.purifyLiquid = purifyLiquid;
    }
}
