package com.jess.arms.widget.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载管理器: loads the image a {@link GlideImageConfig} describes into its view, with Glide.
 * Call on the main thread.
 */
public class ImageLoader {
    /**
     * The url each view waits for while an encrypted image downloads, so that a view reused
     * for another image meanwhile is left alone.
     */
    private final Map<ImageView, String> encryptedTargets = new WeakHashMap<>();

    /**
     * Loads a still image (the first frame of a GIF), or the animated GIF when
     * {@link GlideImageConfig#isGif()}; an image with a secret key is downloaded and decrypted
     * first. The listener is reported by {@link #autoLoadImage} only.
     */
    public void loadImage(Context context, GlideImageConfig config) {
        ImageView imageView = config.getImageView();
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        if (config.getScaleType() != null) {
            imageView.setScaleType(config.getScaleType());
        }
        if (!TextUtils.isEmpty(config.getSecretKey())) {
            loadEncrypted(context, config);
            return;
        }
        encryptedTargets.remove(imageView);
        if (config.isGif()) {
            GifRequestBuilder<String> request = Glide.with(context).load(config.getUrl()).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE);
            if (config.getTransformation() != null) {
                request = request.transformFrame(config.getTransformation());
            }
            if (config.getPlaceholder() != 0) {
                request = request.placeholder(config.getPlaceholder());
            }
            if (config.getErrorPic() != 0) {
                request = request.error(config.getErrorPic());
            }
            request.into(imageView);
        } else {
            into(Glide.with(context).load(config.getUrl()).asBitmap(), config);
        }
    }

    /**
     * Loads what the url holds, a still image or an animated GIF as Glide finds it, and reports
     * the outcome to the config's listener.
     */
    public void autoLoadImage(Context context, GlideImageConfig config) {
        ImageView imageView = config.getImageView();
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        if (config.getScaleType() != null) {
            imageView.setScaleType(config.getScaleType());
        }
        encryptedTargets.remove(imageView);
        DrawableRequestBuilder<String> request = Glide.with(context).load(config.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
        if (config.getTransformation() != null) {
            request = request.transform(config.getTransformation());
        }
        if (config.getPlaceholder() != 0) {
            request = request.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            request = request.error(config.getErrorPic());
        }
        if (config.getListener() != null) {
            request = request.listener(config.getListener());
        }
        request.into(imageView);
    }

    private void loadEncrypted(Context context, GlideImageConfig config) {
        ImageView imageView = config.getImageView();
        String url = config.getUrl();
        encryptedTargets.put(imageView, url);
        if (config.getPlaceholder() != 0) {
            imageView.setImageResource(config.getPlaceholder());
        }
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                if (!url.equals(encryptedTargets.remove(imageView)) || isDestroyed(context)) {
                    return;
                }
                File image = ImageUtils.decryptImageFile(resource, config.getSecretKey());
                if (image == null) {
                    showError(imageView, config);
                    return;
                }
                into(Glide.with(context).load(image).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE), config);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (url.equals(encryptedTargets.remove(imageView))) {
                    showError(imageView, config);
                }
            }
        });
    }

    private static <M> void into(BitmapRequestBuilder<M, Bitmap> request, GlideImageConfig config) {
        if (config.getTransformation() != null) {
            request = request.transform(config.getTransformation());
        }
        if (config.getPlaceholder() != 0) {
            request = request.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            request = request.error(config.getErrorPic());
        }
        request.into(config.getImageView());
    }

    private static void showError(ImageView imageView, GlideImageConfig config) {
        if (config.getErrorPic() != 0) {
            imageView.setImageResource(config.getErrorPic());
        }
    }

    /**
     * Glide refuses to load for an activity that is destroyed.
     */
    private static boolean isDestroyed(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
