package com.jess.arms.widget.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to the largest centred circle and draws a ring round it.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    /**
     * @param borderWidth ring width in dp
     * @param borderColor ring colour (ARGB)
     */
    public GlideCircleTransformWithBorder(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return GlideCircleTransform.circleCrop(pool, toTransform, borderWidth, borderColor);
    }

    @Override
    public String getId() {
        return getClass().getName() + borderWidth + "," + borderColor;
    }
}
