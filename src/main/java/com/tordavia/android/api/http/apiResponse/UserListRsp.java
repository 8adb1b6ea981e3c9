package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.User;

import java.util.List;

public class UserListRsp extends BaseRsp {
    private UserListRsp.UserListResult result;

    public UserListRsp.UserListResult getResult() {
        return result;
    }

    public static class UserListResult {
        private List<User> list;

        public List<User> getList() {
            return list;
        }
    }
}
