/*
 * Shows a centered message popup with an optional title, a tip containing one clickable link
 * phrase, and an OK button, and reports link taps and OK taps to an OnClickOk listener. The linked
 * tip is built in the constructor. The setters change texts afterwards, and setTip replaces the
 * linked tip entirely.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class NewIKnowWithLinkWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private TextView tvOk;
    private TextView tvTip;
    private TextView tvTitle;
    private OnClickOk mListener;
    /**
     * The listener is called on both taps without a null check, so it must not be null. A null
     * title hides the title view.
     */
    public NewIKnowWithLinkWindow(Context context, OnClickOk listener, String title, String tipNew, String tipLink) {
        super(context, LayoutInflater.from(context).inflate(R.layout.new_i_know_window, null), true);
        this.context = context;
        this.mListener = listener;

        tvOk = getContentView().findViewById(R.id.tv_ok);
        tvTip = getContentView().findViewById(R.id.tv_tip);
        tvTitle = getContentView().findViewById(R.id.tv_title);

        if(title == null) tvTitle.setVisibility(View.GONE);
        else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        SpannableString string = new SpannableString("");
        SpannableString linkSpannableString = new SpannableString("");
        // tipNew is a format string whose placeholder receives tipLink. The link span then covers
        // the first occurrence of tipLink in the result: "Read %s" with "the guide" links
        // characters 5 to 14.
        String tipStr = String.format(tipNew, tipLink);
        linkSpannableString = new SpannableString(tipStr);
        linkSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 重写这个方法，可以设置链接文本的颜色
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.t4_main_blue));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // 点击链接时执行的操作
                mListener.onLinkClick();
            }
        }, tipStr.indexOf(tipLink), tipStr.indexOf(tipLink) + tipLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTip.setText(linkSpannableString);
        tvOk.setOnClickListener(this);
        // LinkMovementMethod routes touches on the tip to its ClickableSpan; without it the link
        // would not respond.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only selectText is used; it becomes the OK button label, as in setOkButtonText and
     * setOkText.
     */
    public void setSelectText(String showText, String selectText) {
        tvOk.setText(selectText);
    }

    public void setOkButtonText(String text){
        tvOk.setText(text);
    }

    public void show(View view){
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_ok){
            // The listener runs before the popup is dismissed.
            mListener.onOkCLick();
            dismiss();
        }
    }

    public void setTitle(String text){
        tvTitle.setText(text);
    }

    public void setTip(SpannableString spannableString){
        tvTip.setText(spannableString);
    }

    public interface OnClickOk{
        void onOkCLick();
        void onLinkClick();
    }
}
