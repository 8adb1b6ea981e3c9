package com.tordavia.android.activities.community.adapter;

import android.app.Activity;

import com.tordavia.android.model.UserDetail;

import java.util.List;

/**
 * Rows of a user's followers, each with the follow button of UsersListAdapter.
 */
public class FansUsersListAdapter extends UsersListAdapter<UserDetail> {

    public FansUsersListAdapter(Activity activity, List<UserDetail> users) {
        super(activity, users);
    }
}
