package com.tordavia.android.activities.virtual.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * Centre prompt of the virtual (demo) devices: an action that needs a real device offers to buy
 * one (first choice) or to add one (second choice). Without a product link only "add" is shown.
 */
public class ExperienceMoreWindow extends BaseTordaviaWindow {

    private final OnClickListener onClickListener;

    public ExperienceMoreWindow(Context context, OnClickListener listener, String title, String content,
                                String firstText, String secondText, boolean showFirst) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_prompt_layout, null), true);
        this.onClickListener = listener;
        TextView tvTitle = container.findViewById(R.id.tv_title);
        TextView tvContent = container.findViewById(R.id.tv_content);
        TextView tvFirst = container.findViewById(R.id.tv_cancel);
        TextView tvSecond = container.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvFirst.setText(firstText);
        tvSecond.setText(secondText);
        // Buying needs the product link, so the first choice is hidden without one.
        tvFirst.setVisibility(showFirst ? View.VISIBLE : View.GONE);
        tvFirst.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) onClickListener.onClickFirstChoice();
        });
        tvSecond.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) onClickListener.onClickSecondChoice();
        });
    }

    public void show(View view) {
        // 点击外部，窗口自动消失
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 点击回调
     */
    public interface OnClickListener {
        void onClickFirstChoice();

        void onClickSecondChoice();
    }
}
