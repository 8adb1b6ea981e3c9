/*
 * A horizontal warning bar with a warning icon, message text, right arrow and a pair of text
 * buttons. It inflates its own layout in every constructor, through the chained constructors, and
 * then keeps references to those children. All later setters work on the cached children:
 * setWarnMessageViewContent applies any non-null subset of text, background, icons and
 * visibilities in one call, and the other setters toggle or fill a single part.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

/**
 * Same behaviour as TordaviaFeederDeviceWarnMessageView, but bound to its own layout, whose view ids
 * carry a 2 suffix.
 */
public class TordaviaFeederDeviceWarnMessageView2  extends LinearLayout {

    /**
     * Message text; both the String and the SpannableString content of setWarnMessageViewContent
     * end up here.
     */
    private TextView warnText;
    private ImageView ivWarnIcon, ivRightArrow;
    /**
     * Left (tvOne) and right (tvTwo) text buttons, filled and wired together by the setTwoButton
     * methods.
     */
    private TextView tvOne, tvTwo;

    /**
     * Delegates to the three-argument constructor so the layout is inflated in every construction
     * path.
     */
    public TordaviaFeederDeviceWarnMessageView2(Context context) {
        this(context,null);
    }

    public TordaviaFeederDeviceWarnMessageView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceWarnMessageView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children attach straight to this view, so findViewById only works after the inflate. The ids
     * must match tordavia_feeder_device_warn_message_view2.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tordavia_feeder_device_warn_message_view2, this);
        // The orientation is set on this LinearLayout itself, so the inflated children are laid
        // out side by side.
        this.setOrientation(HORIZONTAL);
        ivWarnIcon = findViewById(R.id.iv_warn_icon2);
        ivRightArrow = findViewById(R.id.iv_right_arrow2);
        warnText = findViewById(R.id.warn_text2);
        tvOne = findViewById(R.id.tv_one2);
        tvTwo = findViewById(R.id.tv_two2);
    }

    /**
     * Every argument is optional and null means leave as is. Text is set before the spannable
     * text, so when both are passed the spannable one is what shows. Example: (null, null, null,
     * null, null, null, true) only makes the arrow visible.
     */
    public void setWarnMessageViewContent(String text, SpannableString spannableString, Integer bgRes,  Integer warnIcon, Boolean isWarnIconVisible, Integer arrowIcon, Boolean isArrowIconVisible ) {
        if(text != null) {
            warnText.setText(text);
        }
        if(spannableString != null) {
            warnText.setText(spannableString);
        }
        if(bgRes != null) {
            this.setBackgroundResource(bgRes);
        }
        if(warnIcon != null) {
            ivWarnIcon.setImageResource(warnIcon);
        }
        if(isWarnIconVisible != null) {
            ivWarnIcon.setVisibility(isWarnIconVisible ? VISIBLE : GONE);
        }
        if(arrowIcon != null) {
            ivRightArrow.setImageResource(arrowIcon);
        }
        if(isArrowIconVisible != null) {
            ivRightArrow.setVisibility(isArrowIconVisible ? VISIBLE : GONE);
        }
    }


    /**
     * Boxed version of setArrowIconVisible that ignores null instead of changing the arrow.
     */
    public void setWarnMessageShowRightArrowIcon(Boolean flag) {
        if(flag != null) {
            ivRightArrow.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    /**
     * No null check is done, so both button texts are replaced on every call.
     */
    public void setTwoButtonText(String leftStr, String rightStr) {
        tvOne.setText(leftStr);
        tvTwo.setText(rightStr);
    }

    /**
     * Both buttons always change together; GONE frees their space in the row.
     */
    public void setTwoButtonVisible(boolean isVisible) {
        if(isVisible) {
            tvOne.setVisibility(VISIBLE);
            tvTwo.setVisibility(VISIBLE);
        } else {
            tvOne.setVisibility(GONE);
            tvTwo.setVisibility(GONE);
        }
    }


    /**
     * Listeners are matched by position: the first goes to tvOne, the second to tvTwo.
     */
    public void setTwoButtonListener(OnClickListener onClickListener1, OnClickListener onClickListener2) {
        tvOne.setOnClickListener(onClickListener1);
        tvTwo.setOnClickListener(onClickListener2);
    }

    public void setWarnIconVisible(boolean visible) {
        if(visible) {
            ivWarnIcon.setVisibility(VISIBLE);
        } else {
            ivWarnIcon.setVisibility(GONE);
        }
    }

    public void setArrowIconVisible(boolean visible) {
        if(visible) {
            ivRightArrow.setVisibility(VISIBLE);
        } else {
            ivRightArrow.setVisibility(GONE);
        }
    }

    public void setTextGravityCenter() {
        warnText.setGravity(Gravity.CENTER);
    }


    public void setTextGravityLeft() {
        // START is direction-aware, so in a right-to-left locale it aligns to the right edge.
        warnText.setGravity(Gravity.START);
    }
}
