/*
 * Lists the followers of the user whose id is held in the inherited parameters field, 20 at a
 * time. Refresh, startGet and load-more (only while allLoaded is false) all call getFansList,
 * which sends the inherited lastTime as the paging key. The response builds the adapter from the
 * first non-empty page, or shows an empty hint that depends on whether the list belongs to the
 * current user. Later pages replace the rows when lastTime was empty and are appended otherwise,
 * and the server's next key is then stored in lastTime.
 */
package com.tordavia.android.activities.personal;

import android.view.View;

import com.tordavia.android.activities.community.adapter.FansUsersListAdapter;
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

public class PersonalFansListActivity extends PersonalDetailListActivity {

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        setTitleLineVisibility(View.GONE);
        getFansList();
    }

    @Override
    public void onLoadMoreBegin() {
        // Once allLoaded reports the end of the list, scrolling to the bottom sends no further
        // request.
        if (!allLoaded()) {
            getFansList();
        }
    }

    @Override
    public void startGet() {
        getFansList();
    }

    @Override
    public int getTitleResourceId() {
        // Choosing the title needs parameters to be non-null: the current user's own id gives the
        // "my followers" title, and any other id gives the other-user title.
        if (parameters.equals(CommonUtils.getCurrentUserId())) {
            return R.string.My_followers;
        } else {
            return R.string.His_followers;
        }
    }

    private void getFansList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", parameters);
        // lastTime is the paging cursor shared with the base class; it is sent as the server's
        // lastKey.
        params.put("lastKey", lastTime);
        params.put("limit", String.valueOf(20));
        post(ApiTools.SAMPLE_API_FOLLOW_FANS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UserDetailListRsp rsp = gson.fromJson(responseResult, UserDetailListRsp.class);
                // A server error shows the failure state even when rows are already listed.
                if (rsp.getError() != null) {
                    setViewState(2);
                } else {
                    if (mListAdapter == null) {
                        // An empty or null first page leaves the adapter null, so the next
                        // successful response takes this branch again.
                        if (rsp.getResult().getList() != null && rsp.getResult().getList().size() != 0) {
                            mListAdapter = new FansUsersListAdapter(PersonalFansListActivity.this, rsp.getResult().getList());
                            mListView.setAdapter(mListAdapter);
                            setViewState(1);
                        } else {
                            setViewState(3);
                            // The empty-state hint differs for the current user's own followers
                            // and for another user's followers.
                            if (parameters.equals(UserInforUtils.getCurrentUserId(PersonalFansListActivity.this))) {
                                setStateFailOrEmpty(R.drawable.empty_fans_icon, R.string.Hint_empty_text_my_fans, 0);
                            } else {
                                setStateFailOrEmpty(R.drawable.empty_fans_icon, R.string.Hint_empty_text_Ta_fans, 0);
                            }
                        }

                    } else {
                        // lastTime still holds the key this request was sent with, because it is
                        // only updated below; an empty key means a first page that replaces the
                        // rows.
                        if (isEmpty(lastTime)) {
                            mListAdapter.setList(rsp.getResult().getList());
                        } else {
                            mListAdapter.addList(rsp.getResult().getList());
                        }
                    }
                    // Stores the next page key; the following getFansList call sends it.
                    lastTime = rsp.getResult().getLastKey();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Any transport failure switches to the failure state, whatever is already on
                // screen.
                setViewState(2);
            }

        }, false);
    }

    @Override
    public void initAdapter() {
    }

}
