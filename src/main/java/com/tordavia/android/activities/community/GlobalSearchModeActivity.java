package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.View;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.adapter.render.OnSearchMoreListener;
import com.tordavia.android.activities.community.fragment.GlobalSearchItemFragment;
import com.tordavia.oversea.R;

/**
 * Entry of the community search: the menu of GlobalSearchItemFragment, each category opening its
 * own search screen (users, pets, posts, topics).
 */
public class GlobalSearchModeActivity extends BaseActivity implements
        GlobalSearchItemFragment.OnSearchItemClickListener, OnSearchMoreListener {

    private String searchKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
    }

    @Override
    public void setupViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.global_search_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.global_search_container, new GlobalSearchItemFragment()).commit();
        }
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public void searchPetOwner() {
        startActivity(UserSearchModeActivity.class, false);
    }

    @Override
    public void searchPet() {
        startActivity(PetSearchModeActivity.class, false);
    }

    @Override
    public void searchPetPost() {
        startActivity(PostSearchModeActivity.class, false);
    }

    @Override
    public void searchPetTopic() {
        startActivity(TopicSearchModeActivity.class, false);
    }

    @Override
    public void onClick(View v) {
    }
}
