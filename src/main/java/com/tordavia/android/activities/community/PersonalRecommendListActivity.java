/*
 * Lists users recommended for following. The first load and refresh post to one endpoint with
 * limit 20, replace the list, and record the returned user ids in sb. Load-more posts to a second
 * endpoint with those ids as excludeUserIds and lastTime as the lastKey cursor, appends the page
 * and advances the cursor. initAdapter is empty, so the first successful response creates and
 * attaches the adapter. The title's right button closes the screen.
 */
package com.tordavia.android.activities.community;

import android.view.View;

import com.tordavia.android.activities.community.adapter.UsersAllListAdapter;
import com.tordavia.android.activities.personal.PersonalDetailListActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.UserDetailListRsp;
import com.tordavia.android.api.http.apiResponse.UserRecommendListRsp;
import com.tordavia.android.model.UserDetail;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalRecommendListActivity extends PersonalDetailListActivity {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title button only closes the screen.
            case R.id.title_right_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void startGet() {
        // First load and refresh send the same limit-20 request; load-more uses getFollowRecommends.
        // isLoadMore only decides whether results append or replace.
        getFollowRecommend(false);
    }

    @Override
    public int getTitleResourceId() {
        return R.string.Recommend_follow;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        getFollowRecommend(false);
    }

    @Override
    public void onLoadMoreBegin() {
        getFollowRecommends();
    }

    /**
     * Both shown callers pass false, so this path always replaces the list once an adapter exists.
     */
    private void getFollowRecommend(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("limit", "20");
        post(ApiTools.SAMPLE_API_FOLLOW_RECOMMEND, map, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after the success or failure callback, so an adapter that is
                // missing or still empty at that point switches the view to state 2, whether the
                // cause was a network failure, a server error or an empty page.
                if (mListAdapter == null||mListAdapter.getCount()==0){
                    setViewState(2);
                }
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UserRecommendListRsp rsp = gson.fromJson(responseResult, UserRecommendListRsp.class);
                if (rsp.getError() != null) {
                    showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    // A null result returns early; onFinish can still switch to state 2 afterwards
                    // if nothing is shown.
                    if (rsp.getResult() == null) {
                        return;
                    }
                    setViewState(1);
                    // Because initAdapter does nothing, the adapter exists only after the first
                    // successful response here.
                    if (mListAdapter == null) {
                        mListAdapter = new UsersAllListAdapter(PersonalRecommendListActivity.this, rsp.getResult());
                        mListView.setAdapter(mListAdapter);
                    } else {
                        if (isLoadMore) {
                            mListAdapter.addList(rsp.getResult());
                        } else {
                            mListAdapter.setList(rsp.getResult());
                        }
                    }
                    List<UserDetail> list = rsp.getResult();
                    // Rebuilt from this page alone; users with ids a and b give "a,b," with a
                    // trailing comma, which is later sent as excludeUserIds.
                    sb = new StringBuilder();
                    for (UserDetail userInfo : list) {
                        sb.append(userInfo.getUser().getId() + ",");
                    }
                }

            }
        }, false);
    }

    /**
     * Holds the comma-joined ids from the latest first-page load; only the success path of
     * getFollowRecommend assigns it.
     */
    private StringBuilder sb;

    /**
     * Load-more request. It sends the first-page ids to exclude plus the current lastTime cursor;
     * the response is a wrapper holding a list and the next lastKey.
     */
    private void getFollowRecommends() {
        Map<String, String> map = new HashMap<>();
        map.put("excludeUserIds", sb.toString());
        map.put("lastKey", lastTime);
        map.put("limit", "20");
        post(ApiTools.SAMPLE_API_FOLLOW_RECOMMENDS, map, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Unlike the first-page handler, this one has no empty-state check, so a failed
                // load-more keeps the current view.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UserDetailListRsp petSearchRecommendRsp = gson.fromJson(responseResult, UserDetailListRsp.class);
                if (petSearchRecommendRsp.getError() != null) {
                    showLongToast(petSearchRecommendRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    if (petSearchRecommendRsp.getResult() == null) {
                        return;
                    }
                    setViewState(1);
                    // The page is appended and lastTime advances for the next call, while sb keeps
                    // only the first page's ids.
                    mListAdapter.addList(petSearchRecommendRsp.getResult().getList());
                    lastTime = petSearchRecommendRsp.getResult().getLastKey();
                }
            }
        }, false);
    }

    @Override
    public void initAdapter() {
    }
}
