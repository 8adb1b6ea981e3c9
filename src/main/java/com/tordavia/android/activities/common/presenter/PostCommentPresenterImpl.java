/*
 * Sends comments on a post to the server and reports the outcome. Call setPostItem first, and
 * setReplyTo if needed, because every request reads the bound post's id and the reply target. A
 * text comment first uploads its image if a path is given, while an emotion is sent as JSON. Both
 * kinds then go through sendCommentDetail, which posts the request, bumps the local comment count
 * on success, updates the view and broadcasts the change. A load dialog covers the whole exchange
 * and is dismissed when the request finishes or the upload fails.
 */
package com.tordavia.android.activities.common.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.view.IPostCommentView;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.CommentRsp;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PostCommentPresenterImpl implements IPostCommentPresenter, View.OnClickListener{

    private Activity mActivity;
    private IPostCommentView mPostCommentView;



    /**
     * Must be set before either send method: its id goes into every request and its comment count
     * is raised after a successful post.
     */
    private PostItem mPostItem;

    /** The user a reply answers, sent as replyTo; null for a comment on the post itself. */
    private String mReplyTo;

    public PostCommentPresenterImpl(Activity mActivity, IPostCommentView mPostCommentView) {
        this.mActivity = mActivity;
        this.mPostCommentView = mPostCommentView;
    }


    @Override
    public void setPostItem(PostItem postItem) {

        mPostItem = postItem;

    }

    public void setReplyTo(String replyTo) {
        mReplyTo = replyTo;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void sendEmotionComment(Emotion bigEmotion) {
        Map<String, String> params = new HashMap<>();
        params.put("postId", mPostItem.getId());
        // The whole Emotion object travels as one JSON string in the bigEmotion field, not as
        // separate parameters.
        params.put("bigEmotion", new Gson().toJson(bigEmotion));

        showLoadDialog();
        sendCommentDetail(params);

    }

    @Override
    public void sendComment(final String detail, final String imageFilePath) {

        final Map<String, String> params = new HashMap<>();
        params.put("postId", mPostItem.getId());
        params.put("detail", detail + "");

        // The dialog is shown before any upload, so it stays up through both the upload and the
        // comment request.
        showLoadDialog();
        if(!CommonUtils.isEmpty(imageFilePath)){

            // A one-entry map keyed by the local path; the success callback looks up the uploaded
            // URL under that same key.
            LinkedHashMap<String, String> files = new LinkedHashMap<>();
            files.put(imageFilePath, "");
            new UploadImagesUtils(UploadImagesUtils.NS_COMMENT, files, new UploadImagesUtils.IUploadImagesListener() {
                @Override
                public void onUploadImageSuccess(LinkedHashMap<String, String> fileRsps) {

                    String url = fileRsps.get(imageFilePath);
                    TordaviaLog.d("url = " + url);

                    // params is captured by the callback, so the uploaded image URL is added just
                    // before the comment is posted.
                    params.put("img", url);
                    sendCommentDetail(params);

                }

                @Override
                public void onUploadImageFailed() {

                    // sendCommentDetail never runs on this path, so its onFinish cannot close the
                    // dialog; it is closed here instead.
                    LoadDialog.dismissDialog();
                    TordaviaToast.showShortToast(mActivity, R.string.Publish_post_failed);

                }
            }, 2).start();

        }else {
            sendCommentDetail(params);
        }

    }

    private void sendCommentDetail(Map<String, String> params){
        // replyTo is added only when set, so a null target sends a plain comment on the post.
        if (mReplyTo != null) {
            params.put("replyTo", mReplyTo);
        }
        AsyncHttpUtil.post("post/comment2", params, new AsyncHttpRespHandler(mActivity) {

            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                CommentRsp rsp = gson.fromJson(responseResult, CommentRsp.class);
                // On a server error the user sees the message and nothing else happens: no count
                // change, view callback or broadcast.
                if(rsp.getError() != null){
                    TordaviaToast.showShortToast(mActivity, rsp.getError().getMsg(), R.drawable.toast_failed);
                    return;
                }
                // If the activity is closing, the local update and broadcast are skipped.
                if (mActivity.isFinishing()) {
                    return;
                }

                // The count is raised locally so screens show the new total without a refetch,
                // e.g. 4 becomes 5.
                mPostItem.setComment(mPostItem.getComment() + 1);
                mPostCommentView.onCommentSuccess(mPostItem);
                // Other screens listening for this action receive the updated post and the new
                // comment from the response.
                Intent intent = new Intent("com.tordavia.android.commentPost");
                intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", mPostItem);
                intent.putExtra("com.tordavia.android.EXTRA_POST_COMMENT", rsp.getResult());
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);

            }

            public void onFinish() {
                super.onFinish();
                // Dismisses the dialog once the request ends, whether the server reported an error
                // or not.
                dismissLoadDialog();
            }

        },false);
    }

    public void showLoadDialog() {
        LoadDialog.show(this.mActivity);

    }

    public void dismissLoadDialog() {
        LoadDialog.dismissDialog();
    }


}
