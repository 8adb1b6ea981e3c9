/*
 * Wraps a single EnergyConfigBean that holds three double figures: standby average, near average
 * and total battery. The nested class is static, so it can be created without an outer instance.
 * The wrapper's energyConfig is null until setEnergyConfig is called, and callers should check for
 * that before reading the bean.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

public class Ctw3EnergyCalculation {

    /**
     * Null on a new instance, so getEnergyConfig() can return null.
     */
    public EnergyConfigBean energyConfig;

    public EnergyConfigBean getEnergyConfig() {
        return energyConfig;
    }

    public void setEnergyConfig(EnergyConfigBean energyConfig) {
        this.energyConfig = energyConfig;
    }

    public static class EnergyConfigBean {

        /**
         * All three are primitive doubles that read 0.0 when never set. No unit is fixed by this
         * code.
         */
        public double standbyAvg;
        public double nearAvg;
        public double totalBattery;

        public double getStandbyAvg() {
            return standbyAvg;
        }

        public void setStandbyAvg(double standbyAvg) {
            this.standbyAvg = standbyAvg;
        }

        public double getNearAvg() {
            return nearAvg;
        }

        public void setNearAvg(double nearAvg) {
            this.nearAvg = nearAvg;
        }

        public double getTotalBattery() {
            return totalBattery;
        }

        public void setTotalBattery(double totalBattery) {
            this.totalBattery = totalBattery;
        }
    }
}
