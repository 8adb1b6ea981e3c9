/*
 * Collects a comment for one post: typed text with an optional camera or album picture, or a big
 * emotion that is sent at once from the emotion panel. The post comes from the saved state or the
 * launch extras, and without one the screen closes before anything else is set up. The reply
 * target is read from the launch intent and handed to PostCommentPresenterImpl, which sends the
 * comment and calls back onCommentSuccess. A picture chosen through the base class's photo support
 * reaches imageFilePath through uploadHeadPic and goes out with the next send.
 */
package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.emotion.EmotionKeyboardView;
import com.tordavia.android.activities.common.presenter.PostCommentPresenterImpl;
import com.tordavia.android.activities.common.view.IPostCommentView;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.model.PostItem;
import com.tordavia.oversea.R;

/**
 * Writes a comment on the post passed in EXTRA_POST_DATA (text with a picture from the camera or
 * the album, or a big emotion from the emotion panel), or a reply to the user of
 * "replyTo" ("replyNick" shown in the field's hint). PostCommentPresenterImpl posts it
 * (and broadcasts the new comment to the lists); the screen closes once the server accepted it.
 */
public class PostCommentInputActivity extends BaseActivity implements IPostCommentView,
        EmotionKeyboardView.EmotionKeyboardListener {

    /**
     * Restored from the saved state and saved again in onSaveInstanceState.
     */
    private PostItem mPostItem;
    private EditText mInput;
    private PostCommentPresenterImpl mPresenter;
    private ImageView sendImageView;
    private ImageView emotionImageView;
    /** The picture to go with the comment, uploaded before it is sent. */
    private String imageFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data != null) {
            mPostItem = (PostItem) data.getSerializable("com.tordavia.android.EXTRA_POST_DATA");
        }
        // Set ahead of super.onCreate, so the flag is in place while the base class does its
        // setup; the camera and album calls below depend on that support.
        isNeedPhotoController = true;
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate so finish runs on a created activity; with no post no
        // presenter or layout is made.
        if (mPostItem == null) {
            finish();
            return;
        }
        mPresenter = new PostCommentPresenterImpl(this, this);
        mPresenter.setPostItem(mPostItem);
        // Read only from the intent, not from the saved state; null means a comment on the post
        // itself.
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
        // as the chat's input bar: a picture (camera or album) and the emotion panel
        sendImageView = (ImageView) findViewById(R.id.image_select_bn);
        sendImageView.setOnClickListener(this);
        sendImageView.setImageResource(R.drawable.camera);
        emotionImageView = (ImageView) findViewById(R.id.image_emotion_bn);
        emotionImageView.setOnClickListener(this);
        emotionImageView.setImageResource(R.drawable.emotion_btn);
        setKeyboardView(R.layout.layout_keyboard);
        mKeyboardView.setEmotionKeyboardListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_send) {
            // Trimmed, so blank text counts as empty; a picture with no text is still sent.
            String detail = mInput.getText().toString().trim();
            if (TextUtils.isEmpty(detail) && isEmpty(imageFilePath)) {
                return;
            }
            mPresenter.sendComment(detail, imageFilePath);
        } else if (v.getId() == R.id.image_select_bn) {
            autoHeightView.hideAutoView();
            // With no picture the button offers camera and album; with one it offers only Delete,
            // which arrives below as menu_1.
            if (isEmpty(imageFilePath)) {
                showCameraAndAblumMenu();
            } else {
                showPopMenu(new String[]{getString(R.string.Delete)});
            }
        } else if (v.getId() == R.id.image_emotion_bn) {
            int state = autoHeightView.getmKeyboardState();
            // as in the chat: states 100 and 103 open the panel, 102 goes back to the keyboard
            if (state == 100 || state == 103) {
                emotionImageView.setImageResource(R.drawable.keyboard_btn);
                autoHeightView.showAutoView();
                hideSoftInput();
            } else if (state == 102) {
                emotionImageView.setImageResource(R.drawable.emotion_btn);
                showSoftInput(mInput);
            }
        } else if (v.getId() == R.id.menu_1) {
            mPopupWindow.dismiss();
            // menu_1 is the camera in the two-item menu but Delete in the one-item menu, so
            // whether a picture is held decides which action runs.
            if (isEmpty(imageFilePath)) {
                getPhotoFromCamera();
            } else {
                imageFilePath = null;
                sendImageView.setImageResource(R.drawable.camera);
            }
        } else if (v.getId() == R.id.menu_2) {
            mPopupWindow.dismiss();
            getPhotoFromAlbum();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void uploadHeadPic(String photoPath) {
        // Kept for the next send; the picture also replaces the camera icon on the button, which
        // falls back to the camera icon if the load fails.
        imageFilePath = photoPath;
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this,
                GlideImageConfig.builder().url(photoPath).imageView(sendImageView).errorPic(R.drawable.camera).build());
    }

    @Override
    public void onBigEmotionInput(Emotion emotion) {
        // Big emotions bypass the send button and go out as a comment of their own.
        if (emotion != null) {
            mPresenter.sendEmotionComment(emotion);
        }
    }

    @Override
    public void onCommentSuccess(PostItem postItem) {
        mPostItem = postItem;
        finish();
        // 0 keeps the screen below still while this one zooms out.
        overridePendingTransition(0, R.anim.zoom_out);
    }
}
