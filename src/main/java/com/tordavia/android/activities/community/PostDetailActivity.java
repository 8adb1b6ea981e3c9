/*
 * Keeps the post and its loaded comments in mPostItem and mComments, and redraws both through
 * showPost, which puts the post first and the comments after it in one adapter list. setupViews
 * draws the passed post at once, then fetches the fresh post and the first comment page side by
 * side. Pull-to-refresh repeats both requests, and reaching the list end asks for the next page
 * with the saved lastKey. A favour changes the counts locally and broadcasts the post, while a
 * commentPost broadcast about the same post reloads it; the receiver registered in onCreate is
 * removed in onDestroy.
 */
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.PostDetailRsp;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.activities.universalWindow.BottomSelectListWindow;
import com.tordavia.android.model.Comment;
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
 * pull-to-refresh, and its comments below it (post/comments2, paged by lastKey as the list
 * reaches its end). The bottom bar's favour button favours the post (post/favor), its comment
 * button (and the row's) opens the comment input; the row's menu deletes the user's own post. A
 * tap on a link post opens its link page (PostDetailLinkActivity, told it comes from here), whose
 * comment button comes back here to comment. When the post changed here (a comment, a reload)
 * the screen returns RESULT_OK so the list that opened it reloads. Opened from a comment or a
 * message about one (EXTRA_CLICK_FROM, with replyTo and replyNick), it opens the comment input to
 * answer it.
 */
public class PostDetailActivity extends BaseListActivity implements BottomSelectListWindow.OnClickListener {

    /**
     * Request code for the link page; only its RESULT_OK result is acted on.
     */
    private static final int REQUEST_LINK_PAGE = 4101;
    /**
     * Also the test for more pages: a full page of 20 lets loading go on, fewer ends it.
     */
    private static final int COMMENTS_PAGE_SIZE = 20;

    private PostItem mPostItem;
    private TextView tvCommentView;
    private TextView tvFavorView;
    private final List<Comment> mComments = new ArrayList<>();
    /**
     * Paging cursor from the last response; null when the server sent none, and then a load-more
     * sends no lastKey at all.
     */
    private String mCommentsLastKey;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data != null) {
            mPostItem = (PostItem) data.getSerializable("com.tordavia.android.EXTRA_POST_DATA");
        }
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate so finish runs on a created activity; without a post no
        // receiver is registered.
        if (mPostItem == null) {
            finish();
            return;
        }
        // Registered only when a post is present, which is why onDestroy checks the receiver for
        // null.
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
        // No views for the post are set up when none was passed.
        if (mPostItem == null) {
            return;
        }
        setBottomView(R.layout.layout_blog_comment);
        tvFavorView = (TextView) findViewById(R.id.link_blog_favor);
        tvFavorView.setOnClickListener(this);
        tvCommentView = (TextView) findViewById(R.id.link_blog_comment);
        tvCommentView.setOnClickListener(this);
        showPost();
        // The two requests run at once; whichever answers last redraws, using the other's data
        // already stored in the fields.
        getPostDetail();
        getComments(false);
        // opened from a comment or a message about one: the user goes on to answer it
        String clickFrom = getIntent().getStringExtra("com.tordavia.android.EXTRA_CLICK_FROM");
        if ("comment".equals(clickFrom) || "message".equals(clickFrom)) {
            openCommentInput(getIntent().getStringExtra("replyTo"), getIntent().getStringExtra("replyNick"));
        }
    }

    @Override
    public void initAdapter() {
        // Flag 4: the row opens the image viewer and hides the latest-comment line.
        mListAdapter = new CommunityListAdapter(this, new ArrayList<>(), 4);
        mListView.setAdapter(mListAdapter);
    }

    @SuppressWarnings("unchecked")
    private void showPost() {
        List<Object> list = new ArrayList<>();
        list.add(mPostItem);
        list.addAll(mComments);
        // The load-more footer state is read before setList and set again after it, so it is kept
        // when the list is replaced.
        int loadMoreState = ((CommunityListAdapter) mListAdapter).getLoadMoreState();
        mListAdapter.setList(list);
        ((CommunityListAdapter) mListAdapter).setLoadMoreState(loadMoreState);
        tvCommentView.setText(String.valueOf(mPostItem.getComment()));
        tvFavorView.setText(String.valueOf(mPostItem.getFavor()));
        // The filled icon marks a post the current user has favoured (myfavor 1).
        tvFavorView.setCompoundDrawablesWithIntrinsicBounds(mPostItem.getMyfavor() == 1 ? R.drawable.icon_favor_true : R.drawable.icon_favor_false, 0, 0, 0);
        setViewState(1);
    }

    private void getPostDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", mPostItem.getId());
        // Asks for a favour snapshot of at most 8 entries along with the post.
        params.put("favorSnapshot", String.valueOf(true));
        params.put("favorSnapshotLimit", String.valueOf(8));
        post(ApiTools.SAMPLE_API_POST_GET, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Placed in onFinish so the pull-to-refresh spinner stops on failure as well as on
                // success.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                PostDetailRsp rsp = gson.fromJson(responseResult, PostDetailRsp.class);
                // An error object wins over any result; a response with neither leaves the shown
                // post unchanged.
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else if (rsp.getResult() != null) {
                    mPostItem = rsp.getResult();
                    showPost();
                }
            }
        }, false);
    }

    /** A page of comments: the first one, or the next after the last loaded (more). */
    private void getComments(final boolean more) {
        Map<String, String> params = new HashMap<>();
        params.put("postId", mPostItem.getId());
        params.put("limit", String.valueOf(COMMENTS_PAGE_SIZE));
        // Only a load-more with a saved cursor sends lastKey; the first load and a refresh go
        // without it.
        if (more && !CommonUtils.isEmpty(mCommentsLastKey)) {
            params.put("lastKey", mCommentsLastKey);
        }
        post(ApiTools.SAMPLE_API_COMMENTS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                JsonObject rsp = JsonParser.parseString(responseResult).getAsJsonObject();
                // A response with no result object sets footer state 2 and leaves the comments as
                // they are.
                if (!rsp.has("result") || !rsp.get("result").isJsonObject()) {
                    ((CommunityListAdapter) mListAdapter).setLoadMoreState(2);
                    mListAdapter.notifyDataSetChanged();
                    return;
                }
                JsonObject result = rsp.getAsJsonObject("result");
                List<Comment> page = result.has("list") ? gson.fromJson(result.get("list"), new TypeToken<List<Comment>>() {
                }.getType()) : new ArrayList<>();
                // A first page replaces the comments, a further page is appended to them.
                if (!more) {
                    mComments.clear();
                }
                mComments.addAll(page);
                mCommentsLastKey = result.has("lastKey") && !result.get("lastKey").isJsonNull() ? result.get("lastKey").getAsString() : null;
                ((CommunityListAdapter) mListAdapter).setLoadMoreState(page.size() >= COMMENTS_PAGE_SIZE ? 3 : 4);
                showPost();
            }
        }, false);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getPostDetail();
        getComments(false);
    }

    @Override
    public void onLoadMoreBegin() {
        getComments(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the post row, counted after any header views, opens the link page, and only when
        // the post has a link; comment rows do nothing here.
        if (position - mListView.getHeaderViewsCount() == 0 && !CommonUtils.isEmpty(mPostItem.getLink())) {
            Intent intent = new Intent(this, PostDetailLinkActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
            intent.putExtra(PostDetailLinkActivity.fromFlag, true);
            startActivityForResult(intent, REQUEST_LINK_PAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the link page's comment button
        if (requestCode == REQUEST_LINK_PAGE && resultCode == RESULT_OK) {
            // Reuses the comment button's click, so the input opens just as it does from the
            // bottom bar.
            onClick(tvCommentView);
        }
    }

    /** The row's menu (list flag 4) offers Delete; only the author's own post is removed. */
    @Override
    public void onMenuOneClick() {
        // The current user's id is compared with the author's; anyone else's tap is ignored
        // without a message.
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
                    // The opener gets RESULT_OK and this screen closes, since the post no longer
                    // exists.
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
        // content_comments is the comment button inside the post row.
        if (v.getId() == R.id.link_blog_comment || v.getId() == R.id.content_comments) {
            openCommentInput(null, null);
        } else if (v.getId() == R.id.link_blog_favor) {
            Map<String, String> params = new HashMap<>();
            params.put("postId", mPostItem.getId());
            // The response is left to the base handler; the screen does not wait for it.
            post(ApiTools.SAMPLE_API_POST_FAVOR, params, new AsyncHttpRespHandler(this) {
            }, false);
            // as on the link page, the state turns at once
            mPostItem.setMyfavor(mPostItem.getMyfavor() == 1 ? 0 : 1);
            // The count follows the new state: favouring takes 5 to 6 with myfavor 1, and
            // unfavouring takes 6 back to 5.
            mPostItem.setFavor(mPostItem.getFavor() + (mPostItem.getMyfavor() == 1 ? 1 : -1));
            showPost();
            // Lets other screens showing this post pick up the new favour state.
            Intent intent = new Intent("com.tordavia.android.favorPost");
            intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /** The comment input for the post, or for a reply to replyTo (null: to the post). */
    private void openCommentInput(String replyTo, String replyNick) {
        Intent intent = new Intent(this, PostCommentInputActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
        intent.putExtra("replyTo", replyTo);
        intent.putExtra("replyNick", replyNick);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in, 0);
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PostItem item = (PostItem) intent.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA");
                // Only a broadcast about this same post counts: its comment count shows at once,
                // then the post and the first comment page are fetched again.
                if (item != null && item.getId() != null && item.getId().equals(mPostItem.getId())) {
                    mPostItem.setComment(item.getComment());
                    tvCommentView.setText(String.valueOf(mPostItem.getComment()));
                    PostDetailActivity.this.setResult(RESULT_OK);
                    getPostDetail();
                    getComments(false);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.tordavia.android.commentPost"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for a missing post.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
        // The adapter registers a receiver of its own, released here with the screen.
        if (mListAdapter instanceof CommunityListAdapter) {
            ((CommunityListAdapter) mListAdapter).unRegisterBroadcastReceiver();
        }
    }
}
