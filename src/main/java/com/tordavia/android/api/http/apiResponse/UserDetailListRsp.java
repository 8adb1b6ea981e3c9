/*
 * Decodes a result holding a UserDetail list plus a lastKey string; UserRecommendListRsp returns
 * UserDetail entries as a bare list instead.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.UserDetail;

import java.util.List;

public class UserDetailListRsp extends BaseRsp {
    private UserDetailListRsp.UserDetailListResult result;

    public UserDetailListRsp.UserDetailListResult getResult() {
        return result;
    }

    public static class UserDetailListResult {
        private String lastKey;
        private List<UserDetail> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<UserDetail> getList() {
            return list;
        }
    }
}
