package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class UserListRsp extends BaseRsp {
    private UserListRsp.UserListResult result;

    public UserListRsp.UserListResult getResult() {
        return result;
    }

    public static class UserListResult {
        private List list;

        public List getList() {
            return list;
        }
    }
}
