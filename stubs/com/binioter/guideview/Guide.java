// Stands in for the guide library com.binioter.guideview: a dark mask over the activity window with a
// rounded hole round the target view and the builder's components placed next to it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class Guide {
    private final GuideBuilder b;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        b = builder;
    }

    public void show(Activity activity) {
        if (mask != null || activity.isFinishing()) {
            return;
        }
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : b.components) {
            View v = c.getView(inflater);
            v.setTag(c);
            mask.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.listener != null) {
            b.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (b.listener != null) {
            b.listener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();
        private final int[] loc = new int[2];

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /** The target's rectangle in this view, widened by the paddings. */
        private void locateTarget() {
            hole.setEmpty();
            if (b.target == null) {
                return;
            }
            b.target.getLocationInWindow(loc);
            int x = loc[0], y = loc[1];
            getLocationInWindow(loc);
            x -= loc[0];
            y -= loc[1];
            hole.set(x - b.padLeft, y - b.padTop, x + b.target.getWidth() + b.padRight, y + b.target.getHeight() + b.padBottom);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
            locateTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = (Component) v.getTag();
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
                float x, y;
                // Along the anchored side: start edge, end edge or centre of the target.
                float alongX = c.getFitPosition() == Component.FIT_START ? hole.left
                        : c.getFitPosition() == Component.FIT_END ? hole.right - w : hole.centerX() - w / 2f;
                float alongY = c.getFitPosition() == Component.FIT_START ? hole.top
                        : c.getFitPosition() == Component.FIT_END ? hole.bottom - h : hole.centerY() - h / 2f;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = hole.left - w; y = alongY; break;
                    case Component.ANCHOR_RIGHT: x = hole.right; y = alongY; break;
                    case Component.ANCHOR_TOP: x = alongX; y = hole.top - h; break;
                    case Component.ANCHOR_BOTTOM: x = alongX; y = hole.bottom; break;
                    default: x = hole.centerX() - w / 2f; y = hole.centerY() - h / 2f; break;
                }
                int left = Math.round(x + c.getXOffset() * density), top = Math.round(y + c.getYOffset() * density);
                v.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(b.alpha << 24);
            if (!hole.isEmpty()) {
                canvas.drawRoundRect(hole, b.corner, b.corner, clear);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (b.autoDismiss && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return b.autoDismiss || !b.outsideTouchable;
        }
    }
}
