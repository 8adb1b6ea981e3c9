/*
 * Loads up to 20 recommended users once in onCreate, lists them, and lets the user pick whom to
 * follow. selectedList is shared with the adapter: it starts as a copy of every loaded user, and
 * each tap on a row's selector adds or removes that user. The follow button fires one follow
 * request per selected user and closes at once with RESULT_OK. Skip closes without setting a
 * result, and every close slides the screen out to the top.
 */
package com.tordavia.android.activities.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.adapter.RecommendFollowUsersAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.api.http.apiResponse.UserRecommendListRsp;
import com.tordavia.android.model.UserDetail;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommended users to follow, shown from the home screen. Every user starts selected; the follow
 * button sends one follow request per selected user and closes the screen with RESULT_OK, the
 * skip button closes it without following.
 */
public class RecommendFollowActivity extends BaseActivity {

    private RecommendFollowUsersAdapter mAdapter;
    /**
     * Empty until the load succeeds, so pressing follow before then sends no requests and still
     * returns RESULT_OK.
     */
    private List<UserDetail> selectedList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_follow);
        setTitle(R.string.Recommend_follow);
        // Starts the request once per creation of the screen; nothing reloads it later.
        getFollowRecommend();
    }

    @Override
    public void setupViews() {
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    private void getFollowRecommend() {
        Map<String, String> map = new HashMap<>();
        // The server is asked for at most 20 users.
        map.put("limit", "20");
        post(ApiTools.SAMPLE_API_FOLLOW_RECOMMEND, map, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The base handler runs first; responseResult, parsed next, is its field.
                super.onSuccess(statusCode, headers, responseBody);
                UserRecommendListRsp rsp = gson.fromJson(responseResult, UserRecommendListRsp.class);
                // An error message wins over any result. With neither an error nor a result,
                // nothing is shown and the list stays empty.
                if (rsp.getError() != null) {
                    showLongToast(rsp.getError().getMsg());
                } else if (rsp.getResult() != null) {
                    // A separate copy, so toggling a selection changes only selectedList and not
                    // the adapter's rows; every user begins selected.
                    selectedList = new ArrayList<>(rsp.getResult());
                    mAdapter = new RecommendFollowUsersAdapter(RecommendFollowActivity.this, rsp.getResult());
                    // The adapter gets the same list object that onClick later edits.
                    mAdapter.setSelectedList(selectedList);
                    ((ListView) findViewById(R.id.lv_users)).setAdapter(mAdapter);
                }
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow_selector) {
            // The adapter tags each selector with its row position.
            UserDetail userDetail = (UserDetail) mAdapter.getItem((Integer) v.getTag());
            // Toggle: remove returns false when the user was not selected, and the user is then
            // added. For example, tapping user A twice first removes A, then adds A back.
            if (!selectedList.remove(userDetail)) {
                selectedList.add(userDetail);
            }
            // Handing the list over again lets the adapter show the new selection.
            mAdapter.setSelectedList(selectedList);
        } else if (v.getId() == R.id.btn_follow) {
            // Requests go out one per user without waiting for replies. The screen finishes right
            // after, so any error toast from follow appears after it has closed.
            for (UserDetail userDetail : selectedList) {
                follow(userDetail.getUser().getId());
            }
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.tv_skip) {
            // No setResult here, so the caller sees Android's default RESULT_CANCELED.
            finish();
        } else {
            // Other clicks fall through to the base activity.
            super.onClick(v);
        }
    }

    private void follow(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("followeeId", userId);
        post(ApiTools.SAMPLE_API_FOLLOW_FOLLOW, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                // Only a failure is shown; a successful follow gives no feedback.
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg());
                }
            }
        }, false);
    }

    @Override
    public void finish() {
        super.finish();
        // Placed in finish so the follow path, the skip path and any other path that finishes this
        // screen all leave with the same slide-out.
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_to_top);
    }
}
