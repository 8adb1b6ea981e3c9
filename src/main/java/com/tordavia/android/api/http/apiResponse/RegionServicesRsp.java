/*
 * Decodes a result holding a list of Region entries together with a pref string, which is returned
 * as is without being matched against the list.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Region;

import java.util.List;

public class RegionServicesRsp extends BaseRsp {
    private RegionServicesRsp.RegionServicesResult result;

    public RegionServicesRsp.RegionServicesResult getResult() {
        return result;
    }

    public static class RegionServicesResult {
        private List<Region> list;
        private String pref;

        public List<Region> getList() {
            return list;
        }

        public String getPref() {
            return pref;
        }
    }
}
