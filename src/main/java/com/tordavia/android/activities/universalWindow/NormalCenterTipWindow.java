/*
 * Shows a centered confirmation popup with an optional title, icon, tip text, grey second line and
 * up to two buttons. Each of the three constructors inflates the same layout and binds the same
 * views and listener. The two SpannableString constructors differ: one makes link spans tappable,
 * the other sizes the card from the caller's window params. Callers set text, colors and gravity
 * through the setters before calling show. show centers the popup, then uses posted runnables to
 * check whether a button label wrapped, and switches the button row between side-by-side and
 * stacked. Either button dismisses the popup first and then notifies OnClickOk, if one was given.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * 普通提醒弹窗 具备图标
 */
public class NormalCenterTipWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private TextView tvCancel;
    private TextView tvOk;
    private LinearLayout menuLayout;
    private TextView tvTip;
    private TextView tvTipGray;
    /**
     * May be null; onClick checks it before each callback.
     */
    private OnClickOk mListener;
    private TextView tvTitle;
    private ImageView ivIcon;

    /**
     * llBottom holds the two buttons and viewLine is the divider between them; updateLayoutParams
     * changes both together when the row switches between side-by-side and stacked.
     */
    private LinearLayout llBottom;
    private View viewLine;

    /**
     * Plain-text variant: the tip is shown as given, with no link handling. A null or empty title
     * hides the title view rather than leaving a blank gap.
     */
    public NormalCenterTipWindow(Context context, OnClickOk onClickOk, String title, String text) {
        super(context, LayoutInflater.from(context).inflate(R.layout.aqh1_normal_tip_window, null), true);

        this.context = context;
        mListener = onClickOk;
        tvCancel = getContentView().findViewById(R.id.tv_cancel);
        tvOk = getContentView().findViewById(R.id.tv_ok);
        tvTip = getContentView().findViewById(R.id.tv_tip);
        viewLine = getContentView().findViewById(R.id.view_line);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvTipGray = getContentView().findViewById(R.id.tv_tip_gray);
        ivIcon = getContentView().findViewById(R.id.iv_icon);
        menuLayout = getContentView().findViewById(R.id.menu_layout);
        llBottom = getContentView().findViewById(R.id.ll_bottom);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvTip.setText(text);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Use this variant when the tip carries clickable spans. The third constructor also accepts a
     * SpannableString but sets no movement method, so its spans are drawn but don't react to taps.
     */
    public NormalCenterTipWindow(Context context, OnClickOk onClickOk, String title, SpannableString text) {
        super(context, LayoutInflater.from(context).inflate(R.layout.aqh1_normal_tip_window, null), true);

        this.context = context;
        mListener = onClickOk;
        tvCancel = getContentView().findViewById(R.id.tv_cancel);
        tvOk = getContentView().findViewById(R.id.tv_ok);
        tvTip = getContentView().findViewById(R.id.tv_tip);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvTipGray = getContentView().findViewById(R.id.tv_tip_gray);
        ivIcon = getContentView().findViewById(R.id.iv_icon);
        menuLayout = getContentView().findViewById(R.id.menu_layout);
        llBottom = getContentView().findViewById(R.id.ll_bottom);
        viewLine = getContentView().findViewById(R.id.view_line);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvTip.setHighlightColor(Color.TRANSPARENT);//点击移除高亮色.
        tvTip.setText(text);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());//设置文字可以点击响应链接
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Binds the same views as the other constructors, then narrows the card to fit inside the
     * caller's window width.
     */
    public NormalCenterTipWindow(Context context, OnClickOk onClickOk, String title, SpannableString text, WindowManager.LayoutParams windowParams) {
        super(context, LayoutInflater.from(context).inflate(R.layout.aqh1_normal_tip_window, null), true);

        this.context = context;
        mListener = onClickOk;
        tvCancel = getContentView().findViewById(R.id.tv_cancel);
        tvOk = getContentView().findViewById(R.id.tv_ok);
        tvTip = getContentView().findViewById(R.id.tv_tip);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvTipGray = getContentView().findViewById(R.id.tv_tip_gray);
        ivIcon = getContentView().findViewById(R.id.iv_icon);
        menuLayout = getContentView().findViewById(R.id.menu_layout);
        llBottom = getContentView().findViewById(R.id.ll_bottom);
        viewLine = getContentView().findViewById(R.id.view_line);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvTip.setText(text);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        // The card is 106dp narrower than the window. For example, if dip2px gives 318 for 106dp,
        // a 1080-pixel-wide window yields a 762-pixel card.
        layoutParams.width = windowParams.width - ArmsUtils.dip2px(context, 106);
        menuView.setLayoutParams(layoutParams);
    }

    /**
     * 设置顶部的图片
     *
     * @param icon 图标
     */
    public void setImage(int icon) {
        // The icon stays hidden unless this is called; nothing in this class hides it again.
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(icon);
    }

    /**
     * 设置第二行文本内容
     */
    public void setTvTipGray(boolean visibility, String content) {
        // Only ever shows the grey line. Passing false, null or empty text leaves its current
        // visibility unchanged, so this method can't hide a line that is already shown.
        if (visibility && content != null && content.length() != 0) {
            tvTipGray.setVisibility(View.VISIBLE);
            tvTipGray.setText(content);
        }
    }

    /**
     * 设置窗口宽度
     *
     * @param width 宽度
     */
    public void setWindowWidth(int width) {
        if (menuLayout != null) {
            // The cast requires menu_layout's parent to be a RelativeLayout. The width is applied
            // as-is, in pixels, with no dp conversion.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
            layoutParams.width = width;
            menuLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * 修改左右按钮上的文字
     *
     * @param negative 左侧按钮文字
     * @param positive 右侧按钮文字
     */
    public void setSelectText(String negative, String positive) {
        // An empty label hides its button, which gives a one-button popup.
        if (TextUtils.isEmpty(negative)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(positive)) {
            tvOk.setVisibility(View.GONE);
        } else {
            tvOk.setVisibility(View.VISIBLE);
        }
        // With only one button there is nothing to separate, so the divider is hidden. It is not
        // shown again here when both labels are present.
        if (TextUtils.isEmpty(negative) || TextUtils.isEmpty(positive)) {
            if (getContentView().findViewById(R.id.view_line) != null) {
                getContentView().findViewById(R.id.view_line).setVisibility(View.GONE);
            }
        }
        // Text is set even on hidden buttons; initBottomMenu later reads these labels to decide
        // the row layout.
        tvOk.setText(positive);
        tvCancel.setText(negative);
    }

    /**
     * 设置左右按钮上的文字颜色
     *
     * @param negative 左侧按钮颜色
     * @param positive 右侧按钮颜色
     */
    public void setSelectTextColor(int negative, int positive) {
        // Both arguments are resource ids resolved through CommonUtils.getColorById, unlike
        // setCancelButtonText(String, int), which takes a ready color value.
        tvOk.setTextColor(CommonUtils.getColorById(positive));
        tvCancel.setTextColor(CommonUtils.getColorById(negative));
    }

    /**
     * 设置取消按钮
     *
     * @param text 文字
     */
    public void setCancelButtonText(String text) {
        // Returns quietly when the layout has no tv_cancel view.
        if (tvCancel == null) {
            return;
        }
        tvCancel.setText(text);
    }

    /**
     * 设置取消按钮
     *
     * @param text 文字
     */
    public void setCancelButtonText(String text, int color) {
        if (tvCancel == null) {
            return;
        }
        tvCancel.setText(text);
        tvCancel.setTextColor(color);
    }


    /**
     * 设置OK按钮
     */
    public void setOkButtonText(String text) {
        tvOk.setText(text);
    }

    /**
     * 窗口中主要文本的位置
     *
     * @param gravity 方式
     */
    public NormalCenterTipWindow setGravity(int gravity) {
        tvTip.setGravity(gravity);
        return this;
    }

    @Override
    public void onClick(View v) {
        // In both branches the popup is dismissed before the optional listener is called.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (null != mListener) {
                mListener.onCancelClick();
            }
        } else if (v.getId() == R.id.tv_ok) {
            dismiss();
            if (null != mListener) {
                mListener.onOkClick();
            }
        }
    }

    /**
     * initBottomMenu must come after showAtLocation, because its posted runnables need the buttons
     * attached to read their line counts. They return early if getLayout is still null at that
     * point.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        initBottomMenu();
    }

    public interface OnClickOk {

        void onCancelClick();

        void onOkClick();

    }


    /**
     * Same effect as setOkButtonText.
     */
    public void setOkText(String string) {
        tvOk.setText(string);
    }

    /**
     * Sets the text only, so a title hidden by an empty constructor title stays hidden.
     */
    public void setTitle(String string) {
        tvTitle.setText(string);
    }

    private void initBottomMenu() {
        // Returns when either button view is missing from the layout.
        if (tvOk == null || tvCancel == null) {
            return;
        }
        // The labels are captured now and set again inside each runnable, after updateLayoutParams
        // has changed the row.
        String rightString = tvOk.getText().toString();
        String leftString = tvCancel.getText().toString();
        if (!TextUtils.isEmpty(leftString)) {
            tvCancel.setText(leftString);
            tvCancel.post(new Runnable() {
                @Override
                public void run() {
                    Layout leftLayout = tvCancel.getLayout();
                    if (leftLayout == null) {
                        return;
                    }

                    // More than one line means the button text wrapped. The buttons are then
                    // stacked vertically with a full-width 1dp divider. Otherwise they sit side by
                    // side with a 1dp vertical divider. The OK button's runnable runs later and
                    // also counts the cancel button's lines, so either wrapping stacks the row.
                    boolean isNeedBreakLine = leftLayout.getLineCount() > 1;
                    updateLayoutParams(isNeedBreakLine);
                    tvCancel.setText(leftString);
                }
            });
        }
        // When both labels are present both runnables run. The OK one is posted second and counts
        // both buttons' lines, so its result is the one that decides the final layout.
        if (!TextUtils.isEmpty(rightString)) {
            tvOk.setText(rightString);
            tvOk.post(new Runnable() {
                @Override
                public void run() {
                    // Despite its name, leftLayout here is the OK button's layout.
                    Layout leftLayout = tvOk.getLayout();
                    if (leftLayout == null) {
                        return;
                    }

                    Layout cancelLayout = tvCancel.getLayout();
                    // Example: OK fits on one line but the cancel label wraps to two. The second
                    // operand is then true, so this runnable also stacks the row instead of
                    // reverting it to side-by-side.
                    boolean isNeedBreakLine = leftLayout.getLineCount() > 1
                            || (!TextUtils.isEmpty(leftString) && cancelLayout != null && cancelLayout.getLineCount() > 1);
                    updateLayoutParams(isNeedBreakLine);
                    tvOk.setText(rightString);
                }
            });
        }
    }

    /**
     * Stacked means vertical orientation with a full-width divider 1dp tall; side-by-side means
     * horizontal orientation with a divider 1dp wide, as tall as the row. Does nothing if either
     * view is missing from the layout.
     */
    private void updateLayoutParams(boolean isNeedBreakLine) {
        TordaviaLog.d("isNeedBreakLine = " + isNeedBreakLine);
        if (llBottom != null && viewLine != null) {
            if (isNeedBreakLine) {
                llBottom.setOrientation(LinearLayout.VERTICAL);
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(context, 1)));
            } else {
                llBottom.setOrientation(LinearLayout.HORIZONTAL);
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(ArmsUtils.dip2px(context, 1), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
