/*
 * Glide transformation that centre-crops the incoming bitmap into a pooled ARGB_8888 bitmap of the
 * requested size, then paints it through a clamped BitmapShader as a rounded rectangle onto a
 * second bitmap. The radius given at construction is the only state, and getId folds it into the
 * cache key.
 */
package com.jess.arms.widget.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Centre-crops the image to the target size and rounds its corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    /**
     * @param radius corner radius in pixels
     */
    public GlideRoundTransform(Context context, int radius) {
        super(context);
        // The int radius is widened to float here, so it carries a trailing ".0" into getId.
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pooled bitmap is the crop target, so the cropped pixels land in reused memory.
        Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        if (source == null) {
            return null;
        }
        // A pool miss returns null, so a fresh bitmap of the same size is allocated instead.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rectangle matches the source size, so the shader samples each pixel at its own
        // coordinates and only the corners are cut away.
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // With a radius of 10, this gives the class name followed by "10.0", so transforms with
        // different radii cache separately.
        return getClass().getName() + radius;
    }
}
