/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text, and
 * empties itself when a tap ends inside that icon's horizontal band. The constructor reads the
 * icon resource and a gravity flag from XML, then init stores the icon and registers the view as
 * its own focus listener and text watcher. Those callbacks are the only place the right slot is
 * swapped between the stored icon and null. Unless gravityLeft is set, onDraw shifts the canvas so
 * the hint and left drawable sit centered as one block.
 */
package com.tordavia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.tordavia.oversea.R;

import java.util.Objects;

/**
 * 仿iphone带删除按钮的EditText
 * Customizable delete icon and alignment control
 */
public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * False means onDraw centers the hint block; it is forced true when gravityChanged is false,
     * and setGravityLeft then cannot clear it.
     */
    private boolean gravityLeft = false;
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    private final int rightDrawableRes;
    private final boolean gravityChanged;

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Get custom attributes from XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // The default icon is used only when XML puts no drawable in the right slot, because init
        // checks that slot first.
        rightDrawableRes = a.getResourceId(R.styleable.ClearEditText_rightDrawableRes, R.drawable.search_cancel_btn);
        gravityChanged = a.getBoolean(R.styleable.ClearEditText_gravityChanged, true);
        if (!gravityChanged) {
            gravityLeft = true;
        }
        // Both attributes are already read into fields, so the array can be released before init
        // uses them.
        a.recycle();

        this.init();
    }

    public ClearEditText(final Context context) {
        this(context, null);
    }

    public ClearEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init() {
        // Get compound drawables (if set in XML)
        mClearDrawable = getCompoundDrawables()[2];

        // If no drawable set in XML, use provided res from attrs
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(rightDrawableRes);
        }

        // Set bounds for the drawable
        mClearDrawable.setBounds(0, 0,
                mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());

        // Hidden at start even when XML supplied the icon; the reference kept in mClearDrawable is
        // what later toggles put back.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // The cursor stays hidden until setGravityLeft(true) turns it on.
        setCursorVisible(false);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 处理删除按钮的点击
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The right slot is null while the icon is hidden, so taps near the right edge then do not
        // clear the text.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only x is tested, so any height counts; with width 300, paddingRight 10 and a 40
                // px icon, a release at x between 250 and 290 (exclusive) clears.
                final boolean isInnerWidth = (event.getX() > (getWidth()
                        - getPaddingRight() - mClearDrawable.getIntrinsicWidth()))
                        && (event.getX() < (getWidth() - getPaddingRight()));

                if (isInnerWidth) {
                    // Clearing goes through onTextChanged, which hides the icon; the event is
                    // still passed to super below, so normal touch handling also runs.
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 焦点变化时的处理
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // requireNonNull throws if getText returns null; otherwise the icon shows only when
            // there is text.
            setClearIconVisible(Objects.requireNonNull(getText()).length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的可见性
     */
    public void setClearIconVisible(final boolean visible) {
        // Null empties the right slot; the other three slots are passed back unchanged so their
        // drawables survive the toggle.
        final Drawable right = visible ? mClearDrawable : null;

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * The cursor follows the argument even when gravityChanged blocks the change to gravityLeft.
     */
    public void setGravityLeft(final boolean left) {
        if(gravityChanged) {
            gravityLeft = left;
        }
        setCursorVisible(left);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offset is computed from the hint's width even when the field holds typed text.
        if(!gravityLeft && !TextUtils.isEmpty(getHint())) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable drawableLeft = null;
            if (drawables != null) {
                drawableLeft = drawables[0];
            }

            // Without a left drawable no shift is applied and the text draws at its normal
            // position.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getHint().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                // With width 400, hint 100, drawable 24, padding 8, start 10 and right 10, the
                // body is 152 and the canvas moves right by 124.
                float bodyWidth = textWidth + drawableWidth + drawablePadding + getPaddingStart() + getPaddingRight();
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
        // This runs on every change, setText included, and does not check focus.
        // Before init has run, the base constructor calls this too; the right slot is left alone then.
        if (mClearDrawable != null) {
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        // Five full cycles packed into the one-second animation.
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     */
    public static Animation shakeAnimation(final int counts) {
        // CycleInterpolator runs a sine over the input, so the x offset swings between -10 and +10
        // px for counts cycles within 1000 ms.
        final Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
