/*
 * Reply whose result is a list of DeviceBindStatusNewResult entries, each naming an owner.
 */
package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class DeviceBindStatusNewRsp extends BaseRsp {
    private List<DeviceBindStatusNewResult> result;

    public List<DeviceBindStatusNewResult> getResult() {
        return result;
    }
}
