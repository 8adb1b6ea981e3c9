/*
 * Loads the followees of the user whose id is in parameters from the follow API, twenty rows a
 * page. startGet, a pull-to-refresh and a load-more all go through getFollowsList. They share
 * lastTime, the paging key: it is null for the first page and is replaced by the lastKey of each
 * successful reply. The first non-empty reply creates the adapter; later replies replace or extend
 * its list. Every finished request ends the pull-to-refresh.
 */
package com.tordavia.android.activities.personal;

import android.view.View;

import com.tordavia.android.activities.community.adapter.UsersListAdapter;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.UserDetailListRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Users followed by the user whose id is in parameters, paged by lastTime. On the signed-in
 * user's own list the rows show no follow button.
 */
public class PersonalFollowsListActivity extends PersonalDetailListActivity {

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // super clears lastTime first, so the request below fetches the first page and its reply
        // replaces the list.
        super.onRefreshBegin(frame);
        setTitleLineVisibility(View.GONE);
        getFollowsList();
    }

    @Override
    public void onLoadMoreBegin() {
        // allLoaded is true once a reply left lastTime empty; then no request is sent and the
        // footer shows the end of the list.
        if (!allLoaded()) {
            getFollowsList();
        }
    }

    @Override
    public void startGet() {
        getFollowsList();
    }

    @Override
    public int getTitleResourceId() {
        // parameters holds a user id, so the title reads "my" followees only for the signed-in
        // user.
        if (parameters.equals(CommonUtils.getCurrentUserId())) {
            return R.string.My_follows;
        } else {
            return R.string.His_follows;
        }
    }

    private void getFollowsList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", parameters);
        // Null after a reset; otherwise the key the previous reply left.
        params.put("lastKey", lastTime);
        params.put("limit", String.valueOf(20));
        post(ApiTools.SAMPLE_API_FOLLOW_FOLLOWERS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the refresh spinner is stopped in both
                // cases.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UserDetailListRsp rsp = gson.fromJson(responseResult, UserDetailListRsp.class);
                if (rsp.getError() != null) {
                    setViewState(2);
                } else {
                    // With no adapter, nothing is shown yet. An empty first reply shows the empty
                    // hint instead, worded either for the signed-in user's own list or for another
                    // user's.
                    if (mListAdapter == null) {
                        if (rsp.getResult().getList() != null && rsp.getResult().getList().size() != 0) {
                            UsersListAdapter<UserDetail> adapter = new UsersListAdapter<>(PersonalFollowsListActivity.this, rsp.getResult().getList());
                            adapter.setMyFollowers(parameters.equals(CommonUtils.getCurrentUserId()));
                            mListAdapter = adapter;
                            mListView.setAdapter(mListAdapter);
                            setViewState(1);
                        } else {
                            setViewState(3);
                            if (parameters.equals(UserInforUtils.getCurrentUserId(PersonalFollowsListActivity.this))) {
                                setStateFailOrEmpty(R.drawable.default_follow_list_empty, R.string.Hint_empty_text_my_follows, 0);
                            } else {
                                setStateFailOrEmpty(R.drawable.default_follow_list_empty, R.string.Hint_empty_text_Ta_follows, 0);
                            }
                        }

                    } else {
                        // An empty key means this reply is a first page from a refresh, so it
                        // replaces the rows; otherwise it is the next page and is appended.
                        if (isEmpty(lastTime)) {
                            mListAdapter.setList(rsp.getResult().getList());
                        } else {
                            mListAdapter.addList(rsp.getResult().getList());
                        }
                    }
                    // Stored even when the reply's list was empty; an empty key here makes
                    // allLoaded stop further loads.
                    lastTime = rsp.getResult().getLastKey();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                setViewState(2);
            }

        }, false);
    }

    /**
     * Left empty because the adapter is created by the first non-empty reply in getFollowsList.
     */
    @Override
    public void initAdapter() {
    }

}
