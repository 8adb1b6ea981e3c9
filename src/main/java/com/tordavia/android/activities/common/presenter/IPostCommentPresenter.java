/*
 * Declares what a post-comment presenter exposes: binding the post, then sending a text comment
 * with an optional image, or an emotion comment.
 */
package com.tordavia.android.activities.common.presenter;

import com.tordavia.android.model.Emotion;
import com.tordavia.android.model.PostItem;

public interface IPostCommentPresenter {

    /**
     * 设置文章的item
     * @param postItem
     */
    void setPostItem(PostItem postItem);

    /**
     * 文本评论
     * @param detail
     */
    void sendComment(String detail, String imageFilePath);

    /*
     * 表情评论
     */
    void sendEmotionComment(Emotion bigEmotion);

}
