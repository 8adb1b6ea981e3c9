/*
 * Shows a centered popup with a message and one or two buttons, inflated from a layout in each
 * constructor. The constructors store the texts and colors, then initWindow binds the views and
 * applies them, hiding the second button and its divider when that button's text is empty. Either
 * button calls the optional listener and then dismisses the popup. show() places the popup at the
 * center of the anchor's window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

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

public class CenterPromptWindow extends BaseTordaviaWindow {
    private TextView tvContent, tvBtnOne, tvBtnTwo;
    private LinearLayout menuLayout;
    private View viewLine;

    private String content, btnOneText, btnTwoText;
    private int btnOneColor, btnTwoColor;
    /**
     * May be null; both click handlers check it before calling.
     */
    private CenterPromptWindow.OnClickListener onClickListener;

    /**
     * One-button form: btnTwoText is set to "", so initWindow hides the second button and the
     * divider.
     */
    public CenterPromptWindow(Context context, String content, String btnOne, OnClickListener listener, boolean flag) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_center_device_prompt, null), true);
        btnOneColor = R.color.d3_main_green;
        btnTwoColor = R.color.d3_main_green;
        btnTwoText = "";
        this.onClickListener = listener;
        this.content = content;
        this.btnOneText = btnOne;

        // Runs last because it reads content, the button texts and the colors assigned above.
        initWindow();

    }

    /**
     * Passing null or "" as btnTwo also gives the one-button layout, since initWindow tests it
     * with TextUtils.isEmpty.
     */
    public CenterPromptWindow(Context context, String content, String btnOne, String btnTwo, OnClickListener listener, boolean flag) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_center_device_prompt, null), true);
        btnOneColor = R.color.d3_main_green;
        btnTwoColor = R.color.d3_main_green;
        this.onClickListener = listener;
        this.content = content;
        this.btnOneText = btnOne;
        this.btnTwoText = btnTwo;
        initWindow();
    }

    /**
     * Takes color resource ids and applies them right away; the views already exist, because every
     * constructor ends with initWindow.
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
    /**
     * The first button triggers onCancel and the second triggers onConfirm, which is why these
     * getters carry those names.
     */
    public TextView getCancel() {
        return tvBtnOne;
    }
    public TextView getConfirm() {
        return tvBtnTwo;
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // container is the inflated layout handed to the base class by the constructor.
        tvContent = container.findViewById(R.id.tv_content);
        tvBtnOne = container.findViewById(R.id.tv_btn_one);
        viewLine = container.findViewById(R.id.view_line);
        tvBtnTwo = container.findViewById(R.id.tv_btn_two);
        menuLayout = container.findViewById(R.id.menu_layout);

        tvContent.setText(content);
        tvBtnOne.setText(btnOneText);
        if (TextUtils.isEmpty(btnTwoText)) {
            tvBtnTwo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvBtnTwo.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvBtnTwo.setText(btnTwoText);
        }
        // Colors are applied to both buttons even when the second one is hidden, so a later
        // setVisibility shows it already colored.
        tvBtnOne.setTextColor(context.getResources().getColor(this.btnOneColor));
        tvBtnTwo.setTextColor(context.getResources().getColor(this.btnTwoColor));
        // 点击事件
        tvBtnOne.setOnClickListener(v -> {
            // The listener runs before dismiss, so it still sees the window showing.
            if (onClickListener != null) onClickListener.onCancel();
            dismiss();
        });

        // 点击事件
        tvBtnTwo.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onConfirm();
            dismiss();
        });
    }

    public void show(View view) {
        // 点击菜单外部，菜单自动消失
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // The anchor view only supplies the window to attach to; the popup is centered with zero
        // offset.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 点击回调
     */
    public interface OnClickListener {
        void onCancel();
        void onConfirm();
    }

}
