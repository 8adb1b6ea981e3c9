/*
 * Decodes a reply whose result is a single UserDetail.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.UserDetail;

public class UserDetailsRsp extends BaseRsp {
    private UserDetail result;

    public UserDetail getResult() {
        return result;
    }
}
