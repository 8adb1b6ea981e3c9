/*
 * Displays a centered prompt popup with a message and one or two buttons. The chosen button is
 * reported to an OnClickListener, and then the window dismisses itself. Both constructors assign
 * the content, button texts and listener before calling initWindow, which binds the views and
 * applies those fields. The second button and divider are shown only for a non-empty second text.
 * Button colors start from one shared color resource and can be replaced through setBtnColor once
 * the window exists.
 */
package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class ConfirmPromptWindow extends BaseTordaviaWindow {

    private LinearLayout menuLayout;

    private TextView tvContent;
    private TextView tvBtnOne;
    private View viewLine;
    private TextView tvBtnTwo;

    private OnClickListener onClickListener;

    private String content;

    private String btnOneText;

    /**
     * Stays empty unless the two-button constructor sets it, which keeps the second button hidden.
     */
    private String btnTwoText = "";

    /**
     * Both buttons start with the same color resource ID, which is resolved to a color when
     * applied.
     */
    private int btnOneColor = R.color.d3_main_green;

    private int btnTwoColor = R.color.d3_main_green;

    /**
     * Without a second text, the prompt shows a single button.
     */
    public ConfirmPromptWindow(Context context, String content, String btnOnText, OnClickListener onClickListener, boolean isShowCloseImg) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_confirm_prompt, null), true);

        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOnText;
        initWindow();
    }

    public ConfirmPromptWindow(Context context, String content, String btnOnText, String btnTwoText, OnClickListener onClickListener, boolean isShowCloseImg) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_confirm_prompt, null), true);

        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOnText;
        this.btnTwoText = btnTwoText;
        initWindow();
    }

    /**
     * The arguments are resource IDs, which are looked up and applied right away to both buttons.
     */
    public void setBtnColor(int btnOneColor, int btnTwoColor) {
        this.btnOneColor = btnOneColor;
        this.btnTwoColor = btnTwoColor;
        tvBtnOne.setTextColor(context.getResources().getColor(this.btnOneColor));
        tvBtnTwo.setTextColor(context.getResources().getColor(this.btnTwoColor));
    }

    public TextView getContent() {
        return tvContent;
    }

    public TextView getCancel() {
        return tvBtnOne;
    }

    public TextView getConfirm() {
        return tvBtnTwo;
    }

    /**
     * Binds the views and applies the texts, colors and click handlers.
     * The second button and its divider are hidden when no second text is given.
     */
    private void initWindow() {
        tvContent = (TextView) container.findViewById(R.id.tv_content);
        tvBtnOne = (TextView) container.findViewById(R.id.tv_btn_one);
        viewLine = container.findViewById(R.id.view_line);
        tvBtnTwo = (TextView) container.findViewById(R.id.tv_btn_two);
        menuLayout = (LinearLayout) container.findViewById(R.id.menu_layout);
        tvContent.setText(content);
        tvBtnOne.setText(btnOneText);
        // A null or empty second text hides both the button and the divider line beside it.
        if (TextUtils.isEmpty(btnTwoText)){
            tvBtnTwo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvBtnTwo.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvBtnTwo.setText(btnTwoText);
        }

        tvBtnOne.setTextColor(context.getResources().getColor(btnOneColor));
        tvBtnTwo.setTextColor(context.getResources().getColor(btnTwoColor));

        // Taps on the first button report onConfirm, and taps on the second report onCancel. The
        // window closes after either tap, with or without a listener.
        tvBtnOne.setOnClickListener((v) -> {
            if (null != onClickListener)
                onClickListener.onConfirm();
            dismiss();
        });

        tvBtnTwo.setOnClickListener((v) -> {
            if (null != onClickListener)
                onClickListener.onCancel();
            dismiss();
        });
    }

    public void show(View parentView) {
        // Giving the popup a background lets outside taps dismiss it once setOutsideTouchable is
        // on.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Places the popup in the middle of parentView's window.
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
    public interface OnClickListener {

        void onConfirm();

        void onCancel();
    }
}
