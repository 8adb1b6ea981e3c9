/*
 * Decodes a reply whose result is a list of WifiInfo entries.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.WifiInfo;

import java.util.List;

public class WifiInfoRsp extends BaseRsp {
    private List<WifiInfo> result;

    public List<WifiInfo> getResult() {
        return result;
    }
}
