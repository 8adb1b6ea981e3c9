/*
 * Loads images into ImageViews with rounded corners. The three loadUrlIntoImageView overloads
 * build a GlideImageConfig and pass it to the image loader held by the application's component.
 * They differ only in whether a secret key is set, and in whether the caller or a fixed gray
 * placeholder supplies the error drawable. loadT6UrlIntoImageView does not use that loader. It
 * asks ImageCacheSimple for a local copy of the image, decrypts that file with the key, rotates it
 * through T7Utils, rounds it and sets the bitmap directly. At each step that yields null it falls
 * back to the error drawable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7Utils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class ImageUtils {

    /**
     * The radius is taken in dp and converted with dpToPixel before it reaches
     * GlideRoundTransform. No secret key is set, and a failed load shows the gray rounded
     * placeholder.
     */
    public static void loadUrlIntoImageView(String imageUrl, ImageView imageView, int radius) {
        ((BaseApplication)CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig.builder()
                        .url(imageUrl)
                        .errorPic(R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8)
                        .imageView(imageView)
                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), radius)))
                        .build());
    }

    /**
     * The caller chooses the drawable resource shown on failure, and secretKey is passed into the
     * config for the loader to use with this URL.
     */
    public static void loadUrlIntoImageView(String imageUrl, String secretKey, ImageView imageView, int errorPic, int radius) {
        ((BaseApplication)CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig.builder()
                        .url(imageUrl)
                        .errorPic(errorPic)
                        .secretKey(secretKey)
                        .imageView(imageView)
                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), radius)))
                        .build());
    }

    /**
     * Same as the errorPic overload, except that the fixed gray rounded placeholder is the error
     * drawable.
     */
    public static void loadUrlIntoImageView(String imageUrl, String secretKey, ImageView imageView, int radius) {
        ((BaseApplication)CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig.builder()
                        .url(imageUrl)
                        .secretKey(secretKey)
                        .errorPic(R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8)
                        .imageView(imageView)
                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), radius)))
                        .build());
    }

    public static void loadT6UrlIntoImageView(String imageUrl, String secretKey, ImageView imageView, int radius, int errorPic) {
        new ImageCacheSimple(CommonUtils.getAppContext())
                .getImageCachePath(CommonUtil.httpToHttps(imageUrl), filePath -> {
                    // A null path means no local copy was obtained, so only the error drawable is
                    // shown.
                    if (filePath != null) {
                        File file =
                                com.jess.arms.utils.ImageUtils.decryptImageFile(new File(filePath), secretKey);
                        Bitmap bitmap = null;
                        // A null result from decryptImageFile means there is no decrypted file to
                        // decode.
                        if (file == null) {
                            imageView.setImageResource(errorPic);
                        } else {
                            // Unlike the other methods, radius goes to bimapSquareRound as given,
                            // with no dp conversion. A null from rotating or rounding also ends in
                            // the error drawable.
                            bitmap = CommonUtil.bimapSquareRound(radius,
                                    T7Utils.getRotateBitmap(file.getAbsolutePath(), imageUrl));
                            if (bitmap == null) {
                                imageView.setImageResource(errorPic);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    } else {
                        imageView.setImageResource(errorPic);
                    }
                });
    }
}
