package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.ShitDrawUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable picture of a stool with the recognised outline drawn over it. The outline comes from
 * the decrypted coordinate file (ShitDrawUtils turns it into a mask of the picture's size) and is
 * tinted by the pH result: 0 white, 1 acidic, 2 alkaline. Masks are kept per picture, so a later
 * render without the file draws the known outline again.
 */
public class ShitMapView extends PhotoView {

    public interface OnScaleStateChangeListener {
        void onScaleChanged(boolean isScaled);
    }

    /**
     * Mask threshold: mask pixels at or above it belong to the outline.
     */
    private static final int MASK_THRESHOLD = 128;
    private static final LruCache<String, Bitmap> MASKS = new LruCache<>(8);

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap background;
    private Bitmap mask;
    private boolean scaled;
    private ValueAnimator animator;
    /** A render whose coordinates came before the picture; it runs once the picture is set. */
    private Runnable pendingRender;

    public ShitMapView(Context context) {
        this(context, null);
    }

    public ShitMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScaleStateChangeListener(OnScaleStateChangeListener listener) {
        setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            boolean nowScaled = getScale() > getMinimumScale() + 0.01f;
            if (nowScaled != scaled) {
                scaled = nowScaled;
                if (listener != null) {
                    listener.onScaleChanged(nowScaled);
                }
            }
        });
    }

    /**
     * The picture the outline is drawn on; null keeps the current image.
     */
    public void setBackgroundImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        background = bitmap;
        setImageBitmap(bitmap);
        if (pendingRender != null) {
            Runnable render = pendingRender;
            pendingRender = null;
            render.run();
        }
    }

    /**
     * Draws the outline of picture picId. coordPath is the decrypted coordinate file, or null to
     * draw the outline already known for the picture. animate fades it in; forceBoundary shows it
     * at once at full strength. Coordinates that come before the picture are drawn when the
     * picture is set, since the mask takes the picture's size.
     */
    public void renderResult(String coordPath, String productType, int phState, String picId, boolean animate, boolean forceBoundary) {
        String key = productType + ":" + picId;
        if (coordPath != null && background == null) {
            pendingRender = () -> renderResult(coordPath, productType, phState, picId, animate, forceBoundary);
        }
        if (coordPath != null && background != null) {
            Bitmap made = makeMask(coordPath, key);
            if (made != null) {
                MASKS.put(key, made);
            }
        }
        mask = picId == null ? null : MASKS.get(key);
        maskPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), colorOf(phState)), PorterDuff.Mode.SRC_IN));
        if (animator != null) {
            animator.cancel();
        }
        if (animate && !forceBoundary && mask != null) {
            animator = ValueAnimator.ofInt(0, 255).setDuration(600);
            animator.addUpdateListener(a -> {
                maskPaint.setAlpha((int) a.getAnimatedValue());
                invalidate();
            });
            animator.start();
        } else {
            maskPaint.setAlpha(255);
            invalidate();
        }
    }

    private static int colorOf(int phState) {
        switch (phState) {
            case 1:
                return R.color.color_D6A147;
            case 2:
                return R.color.color_5DA4B3;
            default:
                return R.color.white;
        }
    }

    /**
     * The mask of the picture's size, made by the native drawing library; null when it is not
     * there or fails.
     */
    private Bitmap makeMask(String coordPath, String key) {
        File out = new File(getContext().getCacheDir(), "shit_mask_" + key.replace(':', '_').replace('/', '_') + ".png");
        try {
            if (ShitDrawUtils.drawMaskFromBinNative(coordPath, out.getAbsolutePath(), background.getWidth(), background.getHeight(), MASK_THRESHOLD)) {
                return BitmapFactory.decodeFile(out.getAbsolutePath());
            }
        } catch (LinkageError e) {
            TordaviaLog.d("ShitMapView", "mask drawing unavailable: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask == null || background == null) {
            return;
        }
        // The mask has the picture's size, so the picture's display matrix places it.
        canvas.save();
        canvas.concat(getDisplayMatrix());
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
