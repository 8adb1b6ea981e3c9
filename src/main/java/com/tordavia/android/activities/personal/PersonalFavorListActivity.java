/*
 * Lists the users who favored the post whose id is held in the inherited parameters field, 20 per
 * page. Refresh, startGet and load-more (only while allLoaded is false) call getFavorList, which
 * sends the inherited lastTime as the paging key. The response creates the adapter from the first
 * non-empty page, replaces the rows when lastTime was empty, and appends them otherwise. The next
 * key from the server is then stored in lastTime.
 */
package com.tordavia.android.activities.personal;

import com.tordavia.android.activities.community.adapter.FavorsUsersListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.UserDetailListRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class PersonalFavorListActivity extends PersonalDetailListActivity {

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        getFavorList();
    }

    @Override
    public void onLoadMoreBegin() {
        if (!allLoaded()) {
            getFavorList();
        }
    }

    @Override
    public void startGet() {
        getFavorList();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.Title_post_favor_users;
    }

    private void getFavorList() {
        Map<String, String> params = new HashMap<>();
        params.put("postId", parameters);
        params.put("lastKey", lastTime);
        params.put("limit", String.valueOf(20));
        post(ApiTools.SAMPLE_API_POST_FAVORUSERS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UserDetailListRsp rsp = gson.fromJson(responseResult, UserDetailListRsp.class);
                if (rsp.getError() != null) {
                    // A null cursor means the first page failed, so the whole screen shows the
                    // failure state; a failed later page only shows a toast and keeps the rows
                    // already listed.
                    if (lastTime == null) {
                        setViewState(2);
                    } else {
                        showShortToast(rsp.getError().getMsg()
                                , R.drawable.toast_failed);
                    }
                } else {
                    setViewState(1);
                    if (mListAdapter == null) {
                        // An empty first page leaves the adapter null and switches to the empty
                        // state, so a later successful load still creates the adapter here.
                        if (rsp.getResult().getList() != null && rsp.getResult().getList().size() != 0) {
                            mListAdapter = new FavorsUsersListAdapter(PersonalFavorListActivity.this, rsp.getResult().getList());
                            mListView.setAdapter(mListAdapter);
                        } else {
                            setViewState(3);
                        }
                    } else {
                        // lastTime is updated only after this check, so it still holds the key
                        // this response answers.
                        if (isEmpty(lastTime)) {
                            mListAdapter.setList(rsp.getResult().getList());
                        } else {
                            mListAdapter.addList(rsp.getResult().getList());
                        }
                    }
                    // Stores the server's next key as the cursor for the next load-more.
                    lastTime = rsp.getResult().getLastKey();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Transport failures always switch to the failure state, unlike server errors on
                // later pages.
                setViewState(2);
            }

        }, false);
    }

    @Override
    public void initAdapter() {

    }
}
