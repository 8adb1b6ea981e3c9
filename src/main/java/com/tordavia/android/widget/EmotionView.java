/*
 * Displays one emotion image in an inflated layout and picks the best available source for it.
 * setEmotion looks for copies on disk before it falls back to the remote URL. It then passes the
 * chosen source to the application's image loader, with a transparent error picture. GIFs are
 * loaded through setGifImageDrawable. Other types load as static images and are sized from the
 * emotion's width and height through dip2px.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.emotion.EmotionManager;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class EmotionView extends LinearLayout {
    /**
     * Kept so that setEmotion can reach the application component and its image loader after
     * construction.
     */
    private Context mContext;

    private ImageView emotionImageView;

    public EmotionView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .view_emotion_layout, null);
        emotionImageView =
                (ImageView) view.findViewById(R.id.emotion_icon);
        addView(view);
    }

    public void setEmotion(Emotion emotion) {
        String imageUrl;
        String url = emotion.getUrl();
        // Name of the cached copy in the images directory; hashCode can be negative, so this name
        // may start with a minus sign.
        String urlHash = String.valueOf(url.hashCode());
        String localPath = FileUtils.getAppEmotionDataDirPath() + emotion.getGroupId() + "/" + emotion.getId();
        // GIF lookup order is the file under the emotion data directory by group and id, then the
        // hash-named file in the images directory, then the remote URL; a null type is handled as
        // a static image.
        if (emotion.getType() != null && emotion.getType().equalsIgnoreCase("gif")) {
            if (new File(localPath).exists()) {
                setGifImageDrawable(emotionImageView, localPath);
            } else if (new File(FileUtils.getAppImagesDirPath() + urlHash).exists()) {
                setGifImageDrawable(emotionImageView, FileUtils.getAppImagesDirPath() + urlHash);
            } else {
                setGifImageDrawable(emotionImageView, url);
            }
        } else {
            // A static image uses the local path with a file scheme only when EmotionManager
            // returns a bitmap for it; otherwise it uses the remote URL.
            if (EmotionManager.getBitmap(localPath) != null) {
                imageUrl = "file://" + localPath;
            } else {
                imageUrl = emotion.getUrl();
            }

            ((BaseApplication) mContext.getApplicationContext()).getAppComponent().imageLoader().loadImage(mContext, GlideImageConfig
                    .builder().url(imageUrl).imageView(emotionImageView).errorPic(R.drawable.transparent).build());
            // Only static emotions get an explicit size; GIF views keep the size the layout gave
            // them.
            ViewGroup.LayoutParams params = emotionImageView.getLayoutParams();
            params.width = (int) dip2px(mContext, emotion.getWidth());
            params.height = (int) dip2px(mContext, emotion.getHeight());
            emotionImageView.setLayoutParams(params);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // The density is capped rather than applied directly: above 2.0 it is halved, above 1.0 up
        // to 2.0 it becomes 1, and at or below 1.0 it is used as is. For 20 dp at density 3.0 the
        // factor is 1.5, which gives 30.5 and so 30 px; at density 1.5 the factor is 1, which
        // gives 20 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        float factor = 1.0f;
        //兼容xhdpi
        if (scale > 2.0f) {
            factor = (float) (0.5 * scale);
        } else {
            if (scale <= 1.0f) {
                factor = scale;
            } else {
                factor = 1.0f;
            }
        }
        return (int) (dpValue * factor + 0.5f);
    }

    private void setGifImageDrawable(ImageView iv, String url) {
        ((BaseApplication) mContext.getApplicationContext()).getAppComponent().imageLoader().loadImage(mContext, GlideImageConfig
                .builder().url(url).imageView(iv).isGif(true).errorPic(R.drawable.transparent).build());
    }
}
