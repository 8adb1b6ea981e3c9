/*
 * Persists a K3 device's two integer options, fixed-time refresh and the liquid lack switch, as
 * their own Sugar ORM row; K3Record.save() saves it along with the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import com.orm.SugarRecord;

public class K3Settings extends SugarRecord {
    public int fixedTimeRefresh;
    public int liquidLackSwitch;

    public int getLiquidLackSwitch() {
        return liquidLackSwitch;
    }

    public void setLiquidLackSwitch(int liquidLackSwitch) {
        this.liquidLackSwitch = liquidLackSwitch;
    }

    public int getFixedTimeRefresh() {
        return fixedTimeRefresh;
    }

    public void setFixedTimeRefresh(int fixedTimeRefresh) {
        this.fixedTimeRefresh = fixedTimeRefresh;
    }
}
