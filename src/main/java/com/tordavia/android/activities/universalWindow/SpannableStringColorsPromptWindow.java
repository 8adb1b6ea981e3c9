/*
 * Builds a centered popup prompt from the pop_sp_colors_prompt layout, showing an optional title,
 * a message and one or two buttons. The message can have chosen substrings tinted with the main
 * blue color. Every constructor stores its texts and then calls one of the two initWindow
 * overloads. Those overloads bind the views, hide the title when it is empty, and hide the second
 * button and divider when btnTwoText is empty. They also wire both buttons to the listener
 * followed by dismiss. show(View) must be called afterwards to display the window.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class SpannableStringColorsPromptWindow extends BaseTordaviaWindow {

    /**
     * Optional; each button null-checks it before calling back, so passing null gives buttons that
     * only close the window.
     */
    private SpannableStringColorsPromptWindow.OnClickListener onClickListener;
    /**
     * Only btnTwoText and titleText start as ""; constructors that take no such argument leave
     * them so, which hides the second button and divider or the title, while content and
     * btnOneText start null.
     */
    private String content, btnOneText, btnTwoText = "", titleText = "";
    private TextView tvTitle,tvScanDeviceFailPrompt;
    private TextView tvScanDeviceFailReset;
    private TextView tvScanDeviceFailScan;
    private View viewLine;

    /**
     * Two buttons, no title and no tinting.
     */
    public SpannableStringColorsPromptWindow(Context context, String content
            , String btnOneText, String btnTwoText, SpannableStringColorsPromptWindow.OnClickListener onClickListener){
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        initWindow();
    }

    /**
     * Like the two-button constructor but tints each string in strColors; calling it with no
     * trailing strings passes an empty array, which leaves the message untinted.
     */
    public SpannableStringColorsPromptWindow(Context context, SpannableStringColorsPromptWindow.OnClickListener onClickListener, String content
            , String btnOneText, String btnTwoText, String... strColors){
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        initWindow(strColors);
    }


    /**
     * Single-button variant: btnTwoText stays "", so the tv_btn_one view and the divider are
     * hidden.
     */
    public SpannableStringColorsPromptWindow(Context context, String content
            , String btnOneText, SpannableStringColorsPromptWindow.OnClickListener onClickListener){
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        initWindow();
    }

    /**
     * Titled and tinted variant; the title is hidden again if titleText is null or empty.
     */
    public SpannableStringColorsPromptWindow(Context context, String titleText, SpannableStringColorsPromptWindow.OnClickListener onClickListener, String content ,String btnOneText, String btnTwoText,String... strColors){
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.btnTwoText = btnTwoText;
        this.titleText = titleText;
        initWindow(strColors);
    }

    /**
     * Single-button variant with a title.
     */
    public SpannableStringColorsPromptWindow(Context context, String content
            , String btnOneText, SpannableStringColorsPromptWindow.OnClickListener onClickListener,String titleText){
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_prompt, null), true);
        this.onClickListener = onClickListener;
        this.content = content;
        this.btnOneText = btnOneText;
        this.titleText = titleText;
        initWindow();
    }




    private void initWindow() {
        tvTitle = container.findViewById(R.id.tv_title);
        tvScanDeviceFailPrompt = container.findViewById(R.id.tv_scan_device_fail_prompt);
        tvScanDeviceFailReset = container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);
        tvScanDeviceFailPrompt.setText(content);
        // btnOneText goes to the tv_scan_device_fail_scan view, which fires onConfirm, while
        // btnTwoText goes to the tv_btn_one view, which fires onCancel.
        tvScanDeviceFailScan.setText(btnOneText);
        if(TextUtils.isEmpty(titleText)){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        }
        if(TextUtils.isEmpty(btnTwoText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }

        // The listener is called before dismiss, so it runs while the window is still showing.
        tvScanDeviceFailReset.setOnClickListener(v -> {
            if(onClickListener !=null) {
                onClickListener.onCancel();
            }
            dismiss();
        });
        tvScanDeviceFailScan.setOnClickListener(v -> {
            if(onClickListener!=null) {
                onClickListener.onConfirm();
            }
            dismiss();
        });
    }

    /**
     * Same as initWindow() except that the message becomes a SpannableString with tinted matches
     * when strColors is non-empty.
     */
    private void initWindow(String[] strColors) {

        tvTitle = container.findViewById(R.id.tv_title);
        tvScanDeviceFailPrompt = container.findViewById(R.id.tv_scan_device_fail_prompt);

        tvScanDeviceFailReset = container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);
        // Plain content is set first, so a null or empty strColors still shows the message.
        tvScanDeviceFailPrompt.setText(content);


        if (strColors != null && strColors.length > 0) {
            SpannableString spannableString = new SpannableString(content);
            for (int i = 0; i < strColors.length; i++) {
                // Only the first and the last occurrence of each string are tinted: for content
                // "Press A, then A, then A" and strColors {"A"}, indexOf gives 6 and lastIndexOf
                // gives 22, so those two letters turn blue and the A at 14 keeps the default
                // color; with a single occurrence both spans cover the same range.
                if(spannableString.toString().indexOf(strColors[i]) != -1){
                    // With SPAN_INCLUSIVE_EXCLUSIVE the span covers characters from the match
                    // start up to, but not including, start plus the string length.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.w5_main_blue)), spannableString.toString().indexOf(strColors[i]), spannableString.toString().indexOf(strColors[i])+strColors[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if(spannableString.toString().lastIndexOf(strColors[i]) != -1){
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.w5_main_blue)), spannableString.toString().lastIndexOf(strColors[i]), spannableString.toString().lastIndexOf(strColors[i])+strColors[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Replaces the plain text set above with the spanned copy.
            tvScanDeviceFailPrompt.setText(spannableString);
        }

        if(TextUtils.isEmpty(titleText)){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        }

        tvScanDeviceFailScan.setText(btnOneText);

        if(TextUtils.isEmpty(btnTwoText)){
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }
        tvScanDeviceFailReset.setOnClickListener(v -> {
            if(onClickListener !=null){
                onClickListener.onCancel();
            }
            dismiss();
        });
        tvScanDeviceFailScan.setOnClickListener(v -> {
            if(onClickListener !=null){
                onClickListener.onConfirm();
            }
            dismiss();
        });
    }


    /**
     * Takes android.view.Gravity flags for the message view; views are bound in the constructor,
     * so this can be called any time after construction.
     */
    public void setContentGravity(int contentGravity){
        tvScanDeviceFailPrompt.setGravity(contentGravity);
    }

    /**
     * Button clicks go through the lambdas set in initWindow, so this override does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * onConfirm is fired by the btnOneText button and onCancel by the btnTwoText button, each
     * followed by dismiss.
     */
    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }

    public void show(View parent) {
        //设置一个透明的背景，不然无法实现点击弹窗外区域关闭弹窗的功能
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置可以获取焦点
        this.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        this.setOutsideTouchable(true);
        // Centers the popup in the window that holds parent, with no offset.
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

}
