package com.jess.arms.widget.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Downloads an image into Glide's disk cache and hands back the cached file's path, e.g. to
 * decrypt it before it is shown.
 */
public class ImageCacheSimple {
    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageCacheSimple(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Calls back on the main thread with the cached file's absolute path, or with null when
     * the download fails.
     */
    public void getImageCachePath(String url, OnFilePathCallBack callBack) {
        Runnable download = () -> Glide.with(mContext).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                callBack.filePath(resource == null ? null : resource.getAbsolutePath());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callBack.filePath(null);
            }
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            download.run();
        } else {
            mainHandler.post(download);
        }
    }

    public interface OnFilePathCallBack {
        /**
         * @param path the cached file, or null
         */
        void filePath(String path);
    }

    /**
     * The same callback under the name {@link #getImagePath(String)}.
     */
    public interface ImageCacheSimpleListener extends OnFilePathCallBack {
        void getImagePath(String path);

        @Override
        default void filePath(String path) {
            getImagePath(path);
        }
    }

    /**
     * The same callback under the name {@link #onLoadFinish(String)}.
     */
    public interface OnImageSimpleListener extends OnFilePathCallBack {
        void onLoadFinish(String content);

        @Override
        default void filePath(String path) {
            onLoadFinish(path);
        }
    }
}
