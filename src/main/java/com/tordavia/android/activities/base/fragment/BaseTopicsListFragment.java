/*
 * Loads one tab of topics in pages and fills the list adapter. The first page is requested with no
 * cursor, and each later page sends the lastKey returned by the previous response. A
 * pull-to-refresh or a refresh clears the cursor and starts again from the first page. A tap on a
 * row opens the detail screen for that row's topic.
 */
package com.tordavia.android.activities.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.community.TopicDetailListActivity;
import com.tordavia.android.activities.community.adapter.TopicsListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.TopicsListRsp;
import com.tordavia.android.model.Topic;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * One tab of the topics screen, chosen by its arguments: "listType" 0 lists all topics
 * (post/latestorhottopics), 1 the user's own (post/collectorpartaketopics); "subType" is sent as
 * "type" (0 hottest, 1 latest or joined). Pages of 20 follow the lastKey cursor; a tap opens the
 * topic.
 */
public class BaseTopicsListFragment extends BaseListFragment {

    private int listType;
    private int subType;
    /**
     * The paging cursor. Null means the next request is for the first page, which replaces the
     * list instead of being appended to it.
     */
    private String lastTime = null;

    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setNoTitle();
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("listType");
            subType = bundle.getInt("subType");
        }
        setViewState(0);
        getTopics();
    }

    @Override
    public void initAdatper() {
        mListAdapter = new TopicsListAdapter(getActivity(), new ArrayList<Topic>());
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public void onRefresh(boolean isAutoRefresh) {
        // Clearing the cursor makes getTopics fetch the first page and replace the list.
        lastTime = null;
        getTopics();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        lastTime = null;
        getTopics();
    }

    @Override
    public void onLoadMoreBegin() {
        getTopics();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's position counts its header rows, so they are subtracted before the
        // adapter is indexed.
        int pos = position - mListView.getHeaderViewsCount();
        if (pos >= 0 && pos < mListAdapter.getCount() && mListAdapter.getItem(pos) instanceof Topic) {
            Intent intent = new Intent(getActivity(), TopicDetailListActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", ((Topic) mListAdapter.getItem(pos)).getTopicId());
            startActivity(intent);
        }
    }

    private void getTopics() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(subType));
        params.put("limit", "20");
        if (lastTime != null) {
            params.put("lastKey", lastTime);
        }
        String url = listType == 1 ? ApiTools.SAMPLE_API_POST_USER_TOPICS : ApiTools.SAMPLE_API_POST_TOPICS;
        // The cursor sent with this request is captured so that its response can be checked
        // against the cursor current when it arrives.
        final String sentKey = lastTime;
        post(url, params, new AsyncHttpRespHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // A later-page response is dropped if the cursor has changed since the request,
                // for example because a refresh reset it to null. A dropped page is therefore
                // never appended to a newer list.
                if (sentKey != null && !sentKey.equals(lastTime)) {
                    return;
                }
                TopicsListRsp rsp = gson.fromJson(responseResult, TopicsListRsp.class);
                if (rsp.getError() != null) {
                    // A failure on the first page switches the screen to view state 2, while a
                    // failure on a later page only shows a toast and keeps the rows already
                    // loaded.
                    if (sentKey == null) {
                        setViewState(2);
                    } else {
                        showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                    }
                } else if (rsp.getResult() != null) {
                    setViewState(1);
                    if (sentKey == null) {
                        mListAdapter.setList(rsp.getResult().getList());
                        // An empty or missing first page sets view state 3 after the list has been
                        // replaced.
                        if (rsp.getResult().getList() == null || rsp.getResult().getList().isEmpty()) {
                            setViewState(3);
                        }
                    } else {
                        mListAdapter.addList(rsp.getResult().getList());
                    }
                    // The cursor moves forward only after a result without an error, so a failed
                    // page is requested again with the same lastKey.
                    lastTime = rsp.getResult().getLastKey();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // refreshComplete is called from onFinish rather than from onSuccess, so the pull
                // indicator is also ended when a stale page returns early.
                refreshComplete();
            }
        }, false);
    }
}
