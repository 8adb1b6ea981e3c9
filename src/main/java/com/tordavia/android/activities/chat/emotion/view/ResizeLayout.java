package com.tordavia.android.activities.chat.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that tells when the soft keyboard opens, closes or changes height, judged from its
 * own height changes (the window resizes with the keyboard): a shrink of more than a quarter of
 * the screen is the keyboard popping up.
 */
public class ResizeLayout extends LinearLayout {

    private OnResizeListener mListener;
    private boolean mKeyboardShown = false;
    private int mFullHeight = 0;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || oldw != w) {
            mFullHeight = Math.max(mFullHeight, h);
            return;
        }
        mFullHeight = Math.max(mFullHeight, Math.max(h, oldh));
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        int keyboardHeight = mFullHeight - h;
        if (mListener == null) {
            mKeyboardShown = keyboardHeight > threshold;
            return;
        }
        if (keyboardHeight > threshold) {
            if (!mKeyboardShown) {
                mKeyboardShown = true;
                mListener.OnSoftPop(keyboardHeight);
            } else if (h != oldh) {
                mListener.OnSoftChanegHeight(keyboardHeight);
            }
        } else if (mKeyboardShown) {
            mKeyboardShown = false;
            mListener.OnSoftClose(h);
        }
    }

    public interface OnResizeListener {
        /**
         * The keyboard came up; height is its height in px.
         */
        void OnSoftPop(int height);

        /**
         * The keyboard went down.
         */
        void OnSoftClose(int height);

        /**
         * The open keyboard changed its height (px).
         */
        void OnSoftChanegHeight(int height);
    }
}
