/*
 * TextSwitcher that builds small white TextViews for its children and swaps text with a slide in
 * from the bottom and out to the top. init must register the factory before any text is set, so
 * that the switcher has children to change. next restores that default animation pair if another
 * was set. The inner Rotate3dAnimation moves a view vertically by up to half of this switcher's
 * height using a Camera translation, and ignores its degree arguments.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;

    private Animation mInUp;
    private Animation mOutUp;

    /**
     * Resolves the resource to a string and uses TextSwitcher's animated setText.
     */
    public void setText(int res) {
        setText(mContext.getString(res));
    }

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // ViewSwitcher calls makeView to create each child, so the factory must be set before any
        // setText call.
        setFactory(this);

        mInUp = AnimationUtils.loadAnimation(mContext, R.anim.card_in_from_bottom);
        mOutUp = AnimationUtils.loadAnimation(mContext, R.anim.card_out_to_top);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    public View makeView() {
        TextView t = new TextView(mContext);

        t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        t.setTextColor(CommonUtils.getColorById(R.color.white));
        // The value is in sp, the default unit of setTextSize(float).
        t.setTextSize(12);
        return t;
    }

    /**
     * When withAnimation is true the change animates. Otherwise only the visible child's text is replaced, and
     * the hidden child keeps its old text.
     */
    public void setText(String text, boolean withAnimation) {
        if (withAnimation) {
            setText(text);
        } else {
            View tv = this.getCurrentView();
            if(tv instanceof  TextView){
                ((TextView) tv).setText(text);
            }
        }
    }

    public void next() {
        // Compares references, so the stored animations are reapplied only when other ones have
        // replaced them.
        if (getInAnimation() != mInUp)
            setInAnimation(mInUp);
        if (getOutAnimation() != mOutUp)
            setOutAnimation(mOutUp);
    }

    /**
     * Animation that slides the view vertically by half of this view's height,
     * either in towards its place or out from it.
     */
    public class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;
        private float mCenterX;
        private float mCenterY;

        /**
         * @param startDegrees Unused.
         * @param endDegrees Unused.
         * @param turnIn Slide in towards the resting position or out from it.
         * @param turnUp Slide direction.
         */
        public Rotate3dAnimation(final float startDegrees, final float endDegrees,
                                 final boolean turnIn, final boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(final int width, final int height, final int parentWidth,
                               final int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // The center comes from the enclosing switcher, not from the width and height passed
            // in, and integer division truncates it: a height of 41 gives 20.
            mCenterY = AutoTextView.this.getHeight() / 2;
            mCenterX = AutoTextView.this.getWidth() / 2;
        }

        @Override
        public void applyTransformation(final float interpolatedTime, final Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int direction = (mTurnUp) ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();
            if (mTurnIn) {
                // When sliding in, the offset runs from -direction*centerY at time 0 to 0 at time
                // 1. For example, with centerY 20 and turnUp, it runs from -20 to 0.
                camera.translate(0.0f, direction * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                // When sliding out, the offset runs from 0 to direction*centerY, for example from
                // 0 to 20.
                camera.translate(0.0f, direction * mCenterY * (interpolatedTime), 0.0f);
            }

            camera.getMatrix(matrix);
            // Restoring undoes this frame's translate, so the next frame starts from a clean
            // camera.
            camera.restore();

            // The pre- and post-translations apply the camera matrix about the switcher's center
            // instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
