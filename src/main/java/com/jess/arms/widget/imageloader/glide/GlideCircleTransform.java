/*
 * A Glide bitmap transformation that ignores the requested output size. It returns a square bitmap
 * whose side is the source's shorter edge and that holds the centred circle. The static helper is
 * shared with the bordered variant, which passes its ring width and colour; here the width is 0,
 * so no ring is drawn.
 */
package com.jess.arms.widget.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to the largest centred circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform, 0, 0);
    }

    /**
     * The centred circle of source, with a ring of borderWidth pixels in borderColor inside its
     * edge when borderWidth is above 0.
     */
    static Bitmap circleCrop(BitmapPool pool, Bitmap source, float borderWidth, int borderColor) {
        if (source == null) {
            return null;
        }
        // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200 square is
        // cut out.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of that size is reused when Glide has one; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // The radius is pulled in by half the stroke so that the whole ring, which is centred
            // on its path, stays inside the bitmap.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses the id as part of its cache key; it is constant because this transform has no
        // parameters.
        return getClass().getName();
    }
}
