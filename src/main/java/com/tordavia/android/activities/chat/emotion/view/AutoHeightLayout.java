/*
 * Sizes, shows and hides an emotion panel so that it takes the soft keyboard's height, and tracks
 * a NONE/FUNC/BOTH state. Once enableEmotionKeyborad registers the layout as its own resize
 * listener, the OnSoft callbacks update the state and notify a KeyBoardViewListener. They also
 * post height and visibility changes to run later on the view's message queue. The height is
 * stored in mAutoViewHeight as the value returned by KeyboardUtils.px2dip and saved through
 * setDefKeyboardHeight, and showAutoView converts it back with dip2px before applying it.
 */
package com.tordavia.android.activities.chat.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tordavia.android.activities.chat.emotion.KeyboardUtils;

/**
 * 根据软键盘高度自动调整表情区域高度的布局
 */

public class AutoHeightLayout extends ResizeLayout implements ResizeLayout.OnResizeListener {
    private KeyBoardViewListener keyBoardViewListener;
    /**
     * 键盘状态 （初始：隐藏， 表情，软件盘）
     */
    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 102;
    public static final int KEYBOARD_STATE_BOTH = 103;
    /**
     * autoview 高度
     */
    protected int mAutoViewHeight;
    protected int mKeyboardState = KEYBOARD_STATE_NONE;
    protected Context mContext;
    /**
     * 表情区域布局
     */
    protected View mAutoHeightLayoutView;
    /**
     * 是否显示表情区域
     */
    private boolean isShowEmotionView = false;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Starts from KeyboardUtils' default height, so showAutoView has a size before any
        // keyboard callback arrives.
        mAutoViewHeight = KeyboardUtils.getDefKeyboardHeight(context);
    }

    /**
     * 使能处理表情和输入法的逻辑
     */
    public void enableEmotionKeyborad() {
        // Registers this layout for the OnSoft callbacks below; before this call they are not
        // routed here through the listener.
        setOnResizeListener(this);
    }

    /**
     * 得到可显示区域高度
     */
    public int getmAutoViewHeight() {
        return mAutoViewHeight;
    }

    /**
     * 当前键盘状态
     */
    public int getmKeyboardState() {
        return mKeyboardState;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置自动高度区域布局
     */
    public void setAutoHeightLayoutView(View autoHeightLayoutView) {
        mAutoHeightLayoutView = autoHeightLayoutView;
    }

    /**
     * 设置自动显示区域高度
     *
     * @param autoViewHeight 高度（px）
     */
    public void setAutoViewHeight(int autoViewHeight) {
        int dip2px = KeyboardUtils.px2dip(mContext, autoViewHeight);
        // The stored height and its saved copy change only when the converted value is positive
        // and different, so a non-positive or repeated value leaves them as they were.
        if (dip2px > 0 && dip2px != mAutoViewHeight) {
            mAutoViewHeight = dip2px;
            KeyboardUtils.setDefKeyboardHeight(mContext, mAutoViewHeight);
        }
        if (mAutoHeightLayoutView != null) {
            mAutoHeightLayoutView.setVisibility(View.VISIBLE);
            // The cast assumes the panel sits in a LinearLayout. The height applied is the raw
            // argument, not the converted one, and the panel is always made visible here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAutoHeightLayoutView.getLayoutParams();
            layoutParams.height = autoViewHeight;
            mAutoHeightLayoutView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏自动区域布局
     */
    public void hideAutoView() {
        // Only the keyboard close and the view changes are posted; the state reset and listener
        // call below happen at once. Inside, setAutoViewHeight(0) makes the panel visible at zero
        // height, which is why GONE must follow it.
        post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.closeSoftKeyboard(mContext);
                setAutoViewHeight(0);
                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(View.GONE);
                }
            }
        });

        mKeyboardState = KEYBOARD_STATE_NONE;
        if (keyBoardViewListener != null) {
            keyBoardViewListener.onKeyBoardClose();
        }


    }

    /**
     * 隐藏键盘布局区域
     */
    public void hideKeyboardView() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(View.GONE);
                }
            }
        });

        if (keyBoardViewListener != null) {
            keyBoardViewListener.onKeyBoardClose();
        }
    }

    /**
     * 显示自动布局
     */
    public void showAutoView() {
        if (mAutoHeightLayoutView != null) {
            mAutoHeightLayoutView.setVisibility(View.VISIBLE);
            // Round-trips the stored value through dip2px, because setAutoViewHeight converts its
            // argument with px2dip again.
            setAutoViewHeight(KeyboardUtils.dip2px(mContext, mAutoViewHeight));
        }
        // From NONE the state becomes FUNC; from FUNC or BOTH it becomes BOTH.
        mKeyboardState = mKeyboardState == KEYBOARD_STATE_NONE ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_BOTH;
        isShowEmotionView = true;
    }

    @Override
    public void OnSoftPop(final int height) {
        mKeyboardState = KEYBOARD_STATE_BOTH;
        // The order GONE, then setAutoViewHeight forcing VISIBLE, then INVISIBLE leaves the panel
        // holding the keyboard's height without being drawn.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(View.GONE);
                }
                setAutoViewHeight(height);

                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(View.INVISIBLE);
                }
            }
        });
        if (keyBoardViewListener != null) {
            keyBoardViewListener.onSoftPop();
        }

        isShowEmotionView = false;
    }

    @Override
    public void OnSoftClose(final int height) {
        // With the panel shown, BOTH drops to FUNC and any other state to NONE. Otherwise the
        // panel is hidden, the listener gets onKeyBoardClose, and the state resets to NONE.
        if (isShowEmotionView) {
            mKeyboardState = mKeyboardState == KEYBOARD_STATE_BOTH ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
            if (keyBoardViewListener != null) {
                keyBoardViewListener.onSoftClose();
            }
        } else {
            hideKeyboardView();
            mKeyboardState = KEYBOARD_STATE_NONE;
        }
    }

    @Override
    public void OnSoftChanegHeight(final int height) {
        // Resizes the panel to the new keyboard height on the view's queue, without changing the
        // keyboard state.
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(height);
            }
        });
    }

    public void setKeyBoardViewListener(KeyBoardViewListener listener) {
        keyBoardViewListener = listener;
    }

    public interface KeyBoardViewListener {
        void onKeyBoardClose();

        void onSoftClose();

        void onSoftPop();
    }
}
