/*
 * Decodes a reply whose result is a bare list of UserDetail entries, with no lastKey.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.UserDetail;

import java.util.List;

public class UserRecommendListRsp extends BaseRsp {
    private List<UserDetail> result;

    public List<UserDetail> getResult() {
        return result;
    }
}
