/*
 * Response type that extends BaseRsp and adds a result list of CloudService entries; getResult
 * passes that list through unchanged, null included.
 */
package com.tordavia.android.activities.home.mode;

import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.List;

public class ServiceManageRsp extends BaseRsp {

    public List<CloudService> result;

    public List<CloudService> getResult() {
        return result;
    }

    public void setResult(List<CloudService> result) {
        this.result = result;
    }
}
