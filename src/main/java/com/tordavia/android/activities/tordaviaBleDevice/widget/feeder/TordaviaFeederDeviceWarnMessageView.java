/*
 * A horizontal warning bar built from an inflated layout holding a warning icon, a message text, a
 * right arrow and two text buttons. Each constructor chains to the three-argument one, which
 * inflates the layout and caches the child views, so every setter depends on that setup having
 * run. setWarnMessageViewContent applies several optional changes in one call, while the smaller
 * setters each change one part of the bar.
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

public class TordaviaFeederDeviceWarnMessageView  extends LinearLayout {

    /**
     * Message text; it receives either a plain String or a SpannableString from
     * setWarnMessageViewContent.
     */
    private TextView warnText;
    private ImageView ivWarnIcon, ivRightArrow;
    /**
     * The two text buttons, with tvOne on the left and tvTwo on the right, as setTwoButtonText
     * names them.
     */
    private TextView tvOne, tvTwo;

    /**
     * Chains down to the three-argument constructor, so initView runs once whichever constructor
     * is used.
     */
    public TordaviaFeederDeviceWarnMessageView(Context context) {
        this(context,null);
    }

    public TordaviaFeederDeviceWarnMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceWarnMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this view, which is
        // why the findViewById calls below only succeed after this line.
        LayoutInflater.from(context).inflate(R.layout.tordavia_feeder_device_warn_message_view, this);
        this.setOrientation(HORIZONTAL);
        ivWarnIcon = findViewById(R.id.iv_warn_icon);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        warnText = findViewById(R.id.warn_text);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
    }

    /**
     * A null argument leaves that part unchanged. If both text and spannableString are given, the
     * spannable text wins because it is set second. For example, (null, null, null, null, false,
     * null, null) only hides the warning icon.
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
     * Same as the arrow part of setWarnMessageViewContent: null changes nothing, unlike
     * setArrowIconVisible, which takes a primitive.
     */
    public void setWarnMessageShowRightArrowIcon(Boolean flag) {
        if(flag != null) {
            ivRightArrow.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    /**
     * There is no null check here, so both buttons' texts are always replaced.
     */
    public void setTwoButtonText(String leftStr, String rightStr) {
        tvOne.setText(leftStr);
        tvTwo.setText(rightStr);
    }

    /**
     * GONE removes the buttons from the layout entirely, so the remaining children can use their
     * space.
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
     * The first listener goes to the left button, the second to the right one.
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
        // START follows the layout direction, so in a right-to-left locale the text aligns to the
        // right.
        warnText.setGravity(Gravity.START);
    }
}
