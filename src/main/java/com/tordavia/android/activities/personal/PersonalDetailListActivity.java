package com.tordavia.android.activities.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Base for the lists of users around one user or one post (followers, followees, users who
 * favored a post). The id comes in the extra EXTRA_STRING_ID as parameters; subclasses fetch the
 * pages, paged by lastTime, and give the title. A row whose item is a UserDetail opens that user.
 */
public abstract class PersonalDetailListActivity extends BaseListActivity {

    protected String parameters;
    protected String lastTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, whose setup already calls startGet.
        if (savedInstanceState != null) {
            parameters = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING_ID");
        } else {
            parameters = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING_ID");
        }
        if (parameters == null) {
            parameters = "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_STRING_ID", parameters);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(getTitleResourceId());
        startGet();
    }

    /** A pull-to-refresh starts again from the first page. */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        lastTime = null;
    }

    /** An empty key after a page means all are loaded: the footer shows so, and true is answered. */
    protected boolean allLoaded() {
        if (mListAdapter == null || !isEmpty(lastTime)) {
            return false;
        }
        ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(4);
        mListAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRefresh(boolean manully) {
        lastTime = null;
        setViewState(0);
        startGet();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int index = position - mListView.getHeaderViewsCount();
        if (mListAdapter == null || index < 0) {
            return;
        }
        Object item = mListAdapter.getItem(index);
        User user = item instanceof UserDetail ? ((UserDetail) item).getUser() : null;
        if (user == null) {
            return;
        }
        Author author = new Author();
        author.setId(user.getId());
        author.setNick(user.getNick());
        author.setAvatar(user.getAvatar());
        author.setGender(user.getGender());
        Intent intent = new Intent(this, PersonalActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);
        startActivityForResult(intent, 2097);
    }

    public abstract void startGet();

    public abstract int getTitleResourceId();
}
