/*
 * Base list fragment that pages community posts for one user from an endpoint supplied by the
 * subclass. setupViews reads userId from the arguments and loads the first page. Pull-to-refresh
 * and onRefresh reset the lastTime cursor before loading, while load-more sends the current
 * cursor. Each response is parsed into NormalListRsp, and the page either replaces or extends the
 * CommunityListAdapter's list, after which onFinish ends the refresh and settles the view state.
 * Item clicks stop any playing animation and open the post detail screen when a user switch is on.
 */
package com.tordavia.android.activities.base.fragment;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.community.PostDetailActivity;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.NormalListRsp;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePostClassifyListFragment extends BaseListFragment {

    private String userId;
    /**
     * Paging cursor. Null means the next request asks for the first page. After each non-empty
     * page it holds the response's lastKey, which is sent as "lastKey".
     */
    private String lastTime = null;

    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setViewState(0);
        setNoTitle();
        // Must run before getNormalList so the first request carries userId. If there are no
        // arguments, userId stays null and is sent as a null value.
        getArgs();
        getNormalList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is cast to CommunityListAdapter to unregister the receiver it holds.
        if (mListAdapter != null) {
            ((CommunityListAdapter) mListAdapter).unRegisterBroadcastReceiver();
        }
    }

    @Override
    public void initAdatper() {
        mListAdapter = new CommunityListAdapter(getActivity(), new ArrayList<>(), 2);
        mListView.setAdapter((CommunityListAdapter) mListAdapter);
    }

    private void getArgs() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
    }


    @Override
    public void onRefresh(boolean bySelf) {
        lastTime = null;
        setViewState(0);
        getNormalList(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracts header rows to turn a list position into an adapter index. Header taps give a
        // negative index and are ignored.
        int pos = position - mListView.getHeaderViewsCount();
        if (pos >= 0 && pos < mListAdapter.getCount() && mListAdapter.getItem(pos) instanceof PostItem) {
            if (getCommunityListAdapter().isPlaying()) {
                // 判断是否有（正在播放动画）对应的item，如果有，自动选停止
                getCommunityListAdapter().setPlaying(false);
                getCommunityListAdapter().setPlayingPosition(-1);
                getCommunityListAdapter().notifyDataSetChanged();
            }

            // Detail opens only when this switch is on. It is started from the activity, so result
            // code 255 arrives at the activity's onActivityResult, not this fragment's.
            if (UserInforUtils.isPetPenSwitchOpen()) {
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", (PostItem) mListAdapter.getItem(pos));
                getActivity().startActivityForResult(intent, 255);
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        lastTime = null;
        getNormalList(false);
    }

    @Override
    public void onLoadMoreBegin() {
        getNormalList(false);
    }

    /**
     * needDialog is passed straight to post. All current callers pass false.
     */
    private void getNormalList(boolean needDialog) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        // Page size is fixed at 20 items per request.
        param.put("limit", "20");
        param.put("favorSnapshotLimit", String.valueOf(8));
        if (lastTime != null) {
            param.put("lastKey", lastTime);
        }

        post(getApiString(), param, new AsyncHttpRespHandler(getActivity()) {

            // Each request builds a new handler, so this flag starts false for every call.
            private boolean emptyShown = false;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                NormalListRsp response = gson.fromJson(responseResult, NormalListRsp.class);
                // An error on the first page (no cursor yet) shows state 2. An error on a later
                // page only shows a toast and keeps the list.
                if (response.getError() != null) {
                    if (lastTime == null) {
                        setViewState(2);
                    } else {
                        showShortToast(response.getError().getMsg(), R.drawable.toast_failed);
                    }
                } else if (response.getResult() != null) {
                    setViewState(1);
                    if (response.getResult().getList() != null && response.getResult().getList().size() != 0) {
                        // Keys are compared as strings, and the page is appended only when the old
                        // cursor sorts after the new lastKey. For example, "0900" then "0800"
                        // appends, while an equal or larger key replaces the whole list.
                        if (lastTime != null && lastTime.compareTo(response.getResult().getLastKey()) > 0) {
                            ArrayList list = new ArrayList<>();
                            for (int i = 0; i < response.getResult().getList().size(); i++) {
                                list.add(response.getResult().getList().get(i));
                            }
                            mListAdapter.addList(list);
                        } else {
                            ArrayList list = new ArrayList<>();
                            for (int i = 0; i < response.getResult().getList().size(); i++) {
                                list.add(response.getResult().getList().get(i));
                            }
                            mListAdapter.setList(list);
                        }
                        // The cursor advances only after a non-empty page, so an empty later page
                        // leaves it unchanged.
                        lastTime = response.getResult().getLastKey();
                    } else {
                        // An empty first page marks emptyShown so onFinish does not override the
                        // empty state. An empty later page leaves the list as it is.
                        if (lastTime == null) {
                            emptyShown = true;
                            setViewState(3);
                            setEmptyView();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure. It ends pull-to-refresh, then sets state
                // 2 if no page has set a cursor and no empty first page was shown, otherwise state 3
                // when the adapter is empty.
                refreshComplete();
                // A failed first request, or a first response with an error or no result, ends in
                // state 2 here because lastTime is still null.
                if (lastTime == null) {
                    if (!emptyShown) {
                        setViewState(2);
                    }
                } else if (mListAdapter.getCount() == 0) {
                    setViewState(3);
                    setEmptyView();
                }
            }
        }, needDialog);

    }

    /**
     * Assumes mListAdapter is the CommunityListAdapter created in initAdatper.
     */
    public CommunityListAdapter getCommunityListAdapter() {
        return ((CommunityListAdapter) mListAdapter);
    }

    public abstract void setEmptyView();

    public abstract String getApiString();
}
