/*
 * A horizontal two-segment toggle built in code from two TextViews and styled from XML attributes.
 * The attributes set the container background, both labels, the starting index, and the background
 * and text-appearance resources for the selected and unselected states. Tapping the unselected
 * side restyles both sides through refreshOptionState and then notifies OnOptionClickListener,
 * while tapping the selected side does nothing. setSelectIndex restyles the same way without
 * notifying.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class TwoOptionsSwitchView extends LinearLayout {

    public static final int SELECT_INDEX_LEFT = 0;

    public static final int SELECT_INDEX_RIGHT = 1;

    private TextView leftTextView;

    private TextView rightTextView;

    /**
     * 0 is left and 1 is right. Any other value from XML leaves both sides unselected at first,
     * since neither equality test in initView matches.
     */
    private int selectIndex;

    private OnOptionClickListener onOptionClickListener;

    /**
     * Background drawables and text-appearance style resources for the two states, read once in
     * initView and reused on every switch.
     */
    private int selectBgRes;

    private int unSelectBgRes;

    private int selectTextStyle;

    private int unSelectTextStyle;

    private Context mContext;

    /**
     * Only the attribute constructors call initView; this one creates no child views or styling.
     */
    public TwoOptionsSwitchView(Context context) {
        super(context);
    }

    public TwoOptionsSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TwoOptionsSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoOptionsSwitchView);

        // Without the attribute, the default background drawable is used.
        int backgroundRes = typedArray.getResourceId(R.styleable.TwoOptionsSwitchView_tosv_bg, R.drawable.device_record_view_tosv_default_background);
        setBackground(mContext.getResources().getDrawable(backgroundRes));

        leftTextView = new TextView(context);

        String leftOptionText = typedArray.getString(R.styleable.TwoOptionsSwitchView_tosv_left_option_text);
        leftTextView.setText(leftOptionText);

        selectIndex = typedArray.getInt(R.styleable.TwoOptionsSwitchView_tosv_select_index, SELECT_INDEX_LEFT);

        selectBgRes = typedArray.getResourceId(R.styleable.TwoOptionsSwitchView_tosv_select_text_bg, R.drawable.device_record_view_tosv_default_background);
        // Unselected sides default to a transparent color resource, loaded as a drawable.
        unSelectBgRes = typedArray.getResourceId(R.styleable.TwoOptionsSwitchView_tosv_unselect_text_bg, R.color.transparent);

        selectTextStyle = typedArray.getResourceId(R.styleable.TwoOptionsSwitchView_tosv_select_text_style, R.style.New_Style_Content_12_Tosv_Select_White);
        unSelectTextStyle = typedArray.getResourceId(R.styleable.TwoOptionsSwitchView_tosv_unselect_text_style, R.style.New_Style_Content_12_Tosv_Unselect_White);

        if (selectIndex == SELECT_INDEX_LEFT) {
            leftTextView.setBackground(mContext.getResources().getDrawable(selectBgRes));
            leftTextView.setTextAppearance(mContext, selectTextStyle);
            // A selected side gets 16 dp on both horizontal edges. An unselected side gets 8 dp
            // only on its inner edge, next to the other option, here the right.
            leftTextView.setPadding(ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8));
        } else {
            leftTextView.setBackground(mContext.getResources().getDrawable(unSelectBgRes));
            leftTextView.setTextAppearance(mContext, unSelectTextStyle);
            leftTextView.setPadding(ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8));
        }

        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.CENTER_VERTICAL;
        addView(leftTextView, leftParams);

        rightTextView = new TextView(context);

        String rightOptionText = typedArray.getString(R.styleable.TwoOptionsSwitchView_tosv_right_option_text);
        rightTextView.setText(rightOptionText);
        if (selectIndex == SELECT_INDEX_RIGHT) {
            rightTextView.setBackground(mContext.getResources().getDrawable(selectBgRes));
            rightTextView.setTextAppearance(mContext, selectTextStyle);
            rightTextView.setPadding(ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8));
        } else {
            rightTextView.setBackground(mContext.getResources().getDrawable(unSelectBgRes));
            rightTextView.setTextAppearance(mContext, unSelectTextStyle);
            rightTextView.setPadding(ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8));
        }

        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.CENTER_VERTICAL;
        addView(rightTextView, rightParams);

        // Must follow the last attribute read; the values kept in fields stay valid after
        // recycling.
        typedArray.recycle();

        leftTextView.setOnClickListener(v -> {
            // Re-tapping the selected side returns early, so the listener never fires twice for
            // the same state.
            if (selectIndex == SELECT_INDEX_LEFT) {
                return;
            }
            // Restyles before the callback, so getSelectIndex already returns the new side inside
            // the listener.
            refreshOptionState(SELECT_INDEX_LEFT);
            if (null != onOptionClickListener) {
                onOptionClickListener.onLeftOptionClick();
            }
        });

        rightTextView.setOnClickListener(v -> {
            if (SELECT_INDEX_RIGHT == selectIndex) {
                return;
            }
            refreshOptionState(SELECT_INDEX_RIGHT);
            if (null != onOptionClickListener) {
                onOptionClickListener.onRightOptionClick();
            }
        });
    }

    /**
     * Any value other than SELECT_INDEX_LEFT takes the else branch and selects the right side; the
     * value is stored as is.
     */
    private void refreshOptionState(int selectIndex) {
        this.selectIndex = selectIndex;
        if (selectIndex == SELECT_INDEX_LEFT) {
            leftTextView.setBackground(mContext.getResources().getDrawable(selectBgRes));
            leftTextView.setTextAppearance(mContext, selectTextStyle);
            leftTextView.setPadding(ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8));

            rightTextView.setBackground(mContext.getResources().getDrawable(unSelectBgRes));
            rightTextView.setTextAppearance(mContext, unSelectTextStyle);
            rightTextView.setPadding(ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8));
        } else {
            rightTextView.setBackground(mContext.getResources().getDrawable(selectBgRes));
            rightTextView.setTextAppearance(mContext, selectTextStyle);
            leftTextView.setPadding(ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8));

            leftTextView.setBackground(mContext.getResources().getDrawable(unSelectBgRes));
            leftTextView.setTextAppearance(mContext, unSelectTextStyle);
            rightTextView.setPadding(ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 16), ArmsUtils.dip2px(mContext, 8));
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    public interface OnOptionClickListener {
        void onLeftOptionClick();

        void onRightOptionClick();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Also restyles when the index is unchanged and never calls the listener.
     */
    public void setSelectIndex(int selectIndex) {
        refreshOptionState(selectIndex);
    }
}
