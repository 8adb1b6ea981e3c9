/*
 * Reply whose result is a list of User models, returned as parsed.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.User;

import java.util.List;

public class HsUserListRsp extends BaseRsp {
    private List<User> result;

    public List<User> getResult() {
        return result;
    }
}
