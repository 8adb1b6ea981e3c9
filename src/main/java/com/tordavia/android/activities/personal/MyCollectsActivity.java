/*
 * Hosts one collect-list fragment and provides two actions for it. sendRemoveCollect posts the
 * removal to the server; on success it clears the post's collect flag and broadcasts the post id
 * locally. A click on a comments view opens the comment input with the PostItem stored in that
 * view's tag.
 */
package com.tordavia.android.activities.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.PostCommentInputActivity;
import com.tordavia.android.activities.community.fragment.PostClassifyCollectListFragment;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.PostItem;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's collected posts (PostClassifyCollectListFragment). A post's menu removes it
 * from the collection through sendRemoveCollect; the lists drop it on the RemoveCollect broadcast.
 */
public class MyCollectsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collects);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Collected);
        // When the activity is recreated the fragment manager restores the existing fragment, and
        // this check keeps a second one from being stacked over it.
        if (getSupportFragmentManager().findFragmentById(R.id.collect_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.collect_container, new PostClassifyCollectListFragment()).commit();
        }
    }

    public void sendRemoveCollect(final PostItem item) {
        Map<String, String> params = new HashMap<>();
        params.put("postId", item.getId());
        post(ApiTools.SAMPLE_API_POST_REMOVE_COLLECT, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                // A reply that carries an error shows its message and leaves both the item and the
                // lists unchanged.
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                    return;
                }
                // 0 marks the post as not collected on the shared item object before the lists are
                // told.
                item.setCollect(0);
                Intent intent = new Intent("com.tordavia.android.RemoveCollect");
                intent.putExtra("com.tordavia.android.EXTRA_POST_ID", item.getId());
                // Sent only after the server accepts the removal; receivers match the post by the
                // id extra.
                LocalBroadcastManager.getInstance(MyCollectsActivity.this).sendBroadcast(intent);
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views are ignored here, and BaseActivity's onClick is not called.
        if (v.getId() == R.id.content_comments) {// 发送评论
            Bundle bundle = new Bundle();
            // The comments view must carry its PostItem as its tag; the comment screen reads it as
            // EXTRA_POST_DATA.
            bundle.putSerializable("com.tordavia.android.EXTRA_POST_DATA", (PostItem) v.getTag());
            startActivityWithData(PostCommentInputActivity.class, bundle, false);
            overridePendingTransition(R.anim.zoom_in, 0);
        }
    }
}
