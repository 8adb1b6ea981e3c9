package com.tordavia.android.activities.personal.adapter;

import android.app.Activity;

import com.tordavia.android.activities.community.adapter.CommunityListAdapter;

import java.util.List;

/**
 * The posts on a user's page, shown with the community feed's post rows (the same list flags as
 * the post classify lists).
 */
public class PersonalPostAdapter extends CommunityListAdapter {

    @SuppressWarnings("rawtypes")
    public PersonalPostAdapter(Activity activity, List list) {
        super(activity, list, 2);
    }
}
