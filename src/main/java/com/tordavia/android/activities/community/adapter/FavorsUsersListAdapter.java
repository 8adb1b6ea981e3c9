package com.tordavia.android.activities.community.adapter;

import android.app.Activity;

import com.tordavia.android.model.UserDetail;

import java.util.List;

/**
 * Rows of the users who favored a post, each with the follow button of UsersListAdapter.
 */
public class FavorsUsersListAdapter extends UsersListAdapter<UserDetail> {

    public FavorsUsersListAdapter(Activity activity, List<UserDetail> users) {
        super(activity, users);
    }
}
