/*
 * Decodes a reply whose result is a list of NearbyUser entries, or null if the key is absent.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.NearbyUser;

import java.util.List;

public class NearbyUserRsp extends BaseRsp {
    private List<NearbyUser> result;

    public List<NearbyUser> getResult() {
        return result;
    }
}
