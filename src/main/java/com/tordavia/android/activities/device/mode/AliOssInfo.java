/*
 * Serializable holder pairing a type string with OssStsInfo data. getType returns "" instead of
 * null, so callers can compare it without a null check.
 */
package com.tordavia.android.activities.device.mode;

import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.OssStsInfo;

import java.io.Serializable;

public class AliOssInfo  implements Serializable {

    public String type;
    public OssStsInfo data;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OssStsInfo getData() {
        return data;
    }

    public void setData(OssStsInfo data) {
        this.data = data;
    }
}
