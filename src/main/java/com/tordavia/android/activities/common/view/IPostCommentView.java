package com.tordavia.android.activities.common.view;

import com.tordavia.android.model.PostItem;

/**
 * The screen that PostCommentPresenterImpl tells when a comment has been posted.
 */
public interface IPostCommentView {

    /**
     * The post, with the new comment, after the server accepted it.
     */
    void onCommentSuccess(PostItem postItem);
}
