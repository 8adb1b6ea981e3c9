package com.tordavia.android.activities.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.PostDetailRsp;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.activities.universalWindow.BottomSelectListWindow;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One post (EXTRA_POST_DATA) shown with the feed's post row, reloaded from post/get on open and on
 * pull-to-refresh. The bottom bar (and the row's comment button) opens the comment input; the
 * row's menu deletes the user's own post. When the post changed here (a comment,
 * a reload) the screen returns RESULT_OK so the list that opened it reloads.
 */
public class PostDetailActivity extends BaseListActivity implements BottomSelectListWindow.OnClickListener {

    private PostItem mPostItem;
    private TextView tvCommentView;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data != null) {
            mPostItem = (PostItem) data.getSerializable("com.tordavia.android.EXTRA_POST_DATA");
        }
        super.onCreate(savedInstanceState);
        if (mPostItem == null) {
            finish();
            return;
        }
        registerBroadcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(R.string.Pet_blog_detail);
        if (mPostItem == null) {
            return;
        }
        setBottomView(R.layout.layout_blog_comment);
        findViewById(R.id.link_blog_favor).setVisibility(View.GONE);
        tvCommentView = (TextView) findViewById(R.id.link_blog_comment);
        tvCommentView.setOnClickListener(this);
        showPost();
        getPostDetail();
    }

    @Override
    public void initAdapter() {
        // Flag 4: the row opens the image viewer and hides the latest-comment line.
        mListAdapter = new CommunityListAdapter(this, new ArrayList<>(), 4);
        ((CommunityListAdapter) mListAdapter).enableLoadMore(false);
        mListView.setAdapter(mListAdapter);
    }

    @SuppressWarnings("unchecked")
    private void showPost() {
        List<Object> list = new ArrayList<>();
        list.add(mPostItem);
        mListAdapter.setList(list);
        tvCommentView.setText(String.valueOf(mPostItem.getComment()));
        setViewState(1);
    }

    private void getPostDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", mPostItem.getId());
        params.put("favorSnapshot", String.valueOf(true));
        params.put("favorSnapshotLimit", String.valueOf(8));
        post(ApiTools.SAMPLE_API_POST_GET, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PostDetailRsp rsp = gson.fromJson(responseResult, PostDetailRsp.class);
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else if (rsp.getResult() != null) {
                    mPostItem = rsp.getResult();
                    showPost();
                }
            }
        }, false);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getPostDetail();
    }

    @Override
    public void onLoadMoreBegin() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** The row's menu (list flag 4) offers Delete; only the author's own post is removed. */
    @Override
    public void onMenuOneClick() {
        if (mPostItem.getAuthor() == null || !CommonUtils.getCurrentUserId().equals(mPostItem.getAuthor().getId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("postId", mPostItem.getId());
        post(ApiTools.SAMPLE_API_POST_REMOVE, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, false);
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.link_blog_comment || v.getId() == R.id.content_comments) {
            Intent intent = new Intent(this, PostCommentInputActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in, 0);
        }
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PostItem item = (PostItem) intent.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA");
                if (item != null && item.getId() != null && item.getId().equals(mPostItem.getId())) {
                    mPostItem.setComment(item.getComment());
                    tvCommentView.setText(String.valueOf(mPostItem.getComment()));
                    PostDetailActivity.this.setResult(RESULT_OK);
                    getPostDetail();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.tordavia.android.commentPost"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
        if (mListAdapter instanceof CommunityListAdapter) {
            ((CommunityListAdapter) mListAdapter).unRegisterBroadcastReceiver();
        }
    }
}
