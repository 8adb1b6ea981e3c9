/*
 * Decodes a result holding a User list plus a lastKey string; UsersListRsp returns User entries
 * without the wrapper.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.User;

import java.util.List;

public class UserListRsp extends BaseRsp {
    private UserListRsp.UserListResult result;

    public UserListRsp.UserListResult getResult() {
        return result;
    }

    public static class UserListResult {
        private String lastKey;
        private List<User> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<User> getList() {
            return list;
        }
    }
}
