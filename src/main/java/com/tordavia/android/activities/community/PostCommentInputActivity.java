package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.presenter.PostCommentPresenterImpl;
import com.tordavia.android.activities.common.view.IPostCommentView;
import com.tordavia.android.model.PostItem;
import com.tordavia.oversea.R;

/**
 * Writes a text comment on the post passed in EXTRA_POST_DATA, or a reply to the user of
 * "replyTo" ("replyNick" shown in the field's hint). PostCommentPresenterImpl posts it
 * (and broadcasts the new comment to the lists); the screen closes once the server accepted it.
 */
public class PostCommentInputActivity extends BaseActivity implements IPostCommentView {

    private PostItem mPostItem;
    private EditText mInput;
    private PostCommentPresenterImpl mPresenter;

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
        mPresenter = new PostCommentPresenterImpl(this, this);
        mPresenter.setPostItem(mPostItem);
        mPresenter.setReplyTo(getIntent().getStringExtra("replyTo"));
        setContentView(R.layout.activity_post_comment_input);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Comment);
        mInput = (EditText) findViewById(R.id.comment_input);
        if (getIntent().getStringExtra("replyNick") != null) {
            mInput.setHint(getString(R.string.Reply) + " " + getIntent().getStringExtra("replyNick"));
        }
        findViewById(R.id.comment_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_send) {
            String detail = mInput.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                return;
            }
            mPresenter.sendComment(detail, null);
        }
    }

    @Override
    public void onCommentSuccess(PostItem postItem) {
        mPostItem = postItem;
        finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }
}
