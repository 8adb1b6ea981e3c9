/*
 * Decodes a reply whose result is a list of User entries, typed as ArrayList.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.User;

import java.util.ArrayList;

public class UsersListRsp extends BaseRsp {
    private ArrayList<User> result;

    public ArrayList<User> getResult() {
        return result;
    }
}
