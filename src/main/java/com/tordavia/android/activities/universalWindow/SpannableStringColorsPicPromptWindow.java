/*
 * Builds a centred prompt popup from the pop_sp_colors_pic_prompt layout with an optional title,
 * optional centre text, a message, an optional icon, a confirm button and an optional cancel
 * button. Each constructor stores its arguments in fields and then calls one of the two initWindow
 * overloads, which bind the views and fill them. Only the overload taking an array handles the
 * centre text, the icon and the coloured substrings. Both buttons report to OnClickListener and
 * then dismiss the popup, and show places the popup in the middle of the parent's window.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class SpannableStringColorsPicPromptWindow extends BaseTordaviaWindow {

    private TextView tvScanDeviceFailScan;
    private TextView tvScanDeviceFailReset;
    private String content;
    /**
     * The empty defaults here and for the title and centre text keep those views hidden for
     * constructors that never set them.
     */
    private String btnTwoText = "";
    private String btnOneText;
    private String titleText = "";
    private  String centerText = "";
    private View viewLine;
    private OnClickListener onClickListener;
    private TextView tvTitle;
    private TextView tvPrompt;

    private TextView tvCenter;
    private View viewTitleLine;
    /**
     * Drawable resource id for the icon; the default 0 hides the icon in initWindow(String[]).
     */
    private int icon;

    private ImageView ivIcon;

    public SpannableStringColorsPicPromptWindow(Context context, String data, String browserText,
                                        OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnOneText = browserText;
        initWindow();
    }

    public SpannableStringColorsPicPromptWindow(Context context, String data, String browserText,
                                        OnClickListener listener, String title) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnOneText = browserText;
        this.titleText = title;
        initWindow();
    }


    /**
     * The trailing strings are substrings of data to colour blue; passing none leaves the message
     * as plain text.
     */
    public SpannableStringColorsPicPromptWindow(Context context,String title, String data, String browserText, int iconId,
                                                OnClickListener listener, String... arr) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnOneText = browserText;
        this.titleText = title;
        this.icon = iconId;
        initWindow(arr);
    }

    public SpannableStringColorsPicPromptWindow(Context context,String title, String data, String center,String browserText, int iconId,
                                        OnClickListener listener, String... arr) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnOneText = browserText;
        this.titleText = title;
        this.centerText = center;
        this.icon = iconId;
        initWindow(arr);
    }


    /**
     * Two-button variant: browserText labels the confirm button and carefulText labels the cancel
     * button.
     */
    public SpannableStringColorsPicPromptWindow(Context context, OnClickListener listener,
                                        String data, String browserText, String carefulText, String... arr) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnTwoText = carefulText;
        this.btnOneText = browserText;
        initWindow(arr);
    }

    public SpannableStringColorsPicPromptWindow(Context context, String data, String browserText, String carefulText,
                                        OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnTwoText = carefulText;
        this.btnOneText = browserText;
        initWindow();
    }

    public SpannableStringColorsPicPromptWindow(Context context,String title, int iconId, OnClickListener listener,
                                                String data, String browserText, String carefulText, String... arr) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_sp_colors_pic_prompt, null), true);
        this.onClickListener = listener;
        this.content = data;
        this.btnTwoText = carefulText;
        this.btnOneText = browserText;
        this.titleText = title;
        this.icon = iconId;
        initWindow(arr);
    }

    /**
     * Binds the views and fills the message, title and buttons without spans. The icon and centre
     * text are not touched here, so they keep whatever the layout gives them.
     */
    private void initWindow() {
        tvTitle = (TextView) container.findViewById(R.id.tv_title);
        tvPrompt = (TextView) container.findViewById(R.id.tv_prompt);
        // The view with id tv_btn_one shows btnTwoText and fires onCancel, while
        // tv_scan_device_fail_scan shows btnOneText and fires onConfirm.
        tvScanDeviceFailReset = (TextView) container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = (TextView) container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);
        viewTitleLine = container.findViewById(R.id.title_line);
        ivIcon = (ImageView) container.findViewById(R.id.iv_icon);
        tvPrompt.setText(content);
        tvScanDeviceFailScan.setText(btnOneText);
        // TextUtils.isEmpty treats null as empty, so a null title also hides the title and its
        // divider.
        if (TextUtils.isEmpty(titleText)) {
            tvTitle.setVisibility(View.GONE);
            viewTitleLine.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
            viewTitleLine.setVisibility(View.VISIBLE);
        }
        // Without a second label, the cancel button and its divider line are hidden, leaving only
        // the confirm button.
        if (TextUtils.isEmpty(btnTwoText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }
        // The listener is optional; the popup dismisses itself after the callback whether or not a
        // listener was given.
        tvScanDeviceFailReset.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
            dismiss();
        });

        tvScanDeviceFailScan.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onConfirm();
            }
            dismiss();
        });

    }

    /**
     * Does the same binding as initWindow() and also handles the centre text, the icon and the
     * substrings in arr.
     */
    private void initWindow( String[] arr) {
        tvTitle = (TextView) container.findViewById(R.id.tv_title);
        tvCenter = (TextView) container.findViewById(R.id.tv_center);
        tvPrompt = (TextView) container.findViewById(R.id.tv_prompt);
        tvScanDeviceFailReset = (TextView) container.findViewById(R.id.tv_btn_one);
        tvScanDeviceFailScan = (TextView) container.findViewById(R.id.tv_scan_device_fail_scan);
        viewLine = container.findViewById(R.id.view_line);
        viewTitleLine = container.findViewById(R.id.title_line);
        ivIcon = (ImageView) container.findViewById(R.id.iv_icon);
        tvPrompt.setText(content);

        if (TextUtils.isEmpty(centerText)){
            tvCenter.setVisibility(View.GONE);
        }else {
            tvCenter.setVisibility(View.VISIBLE);
            tvCenter.setText(centerText);
        }

        // Only the first and last occurrence of each string in content is coloured. In "Tap A then
        // A then A" with arr {"A"}, the spans cover 4 to 5 and 18 to 19, while the A at 11 stays
        // plain. A string found once gets the same span twice, and a string not found is skipped.
        if (arr != null && arr.length > 0) {
            SpannableString spannableString = new SpannableString(this.content);
            for (int i = 0; i < arr.length; i++) {
                if (spannableString.toString().indexOf(arr[i]) != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.w5_main_blue)),
                            spannableString.toString().indexOf(arr[i]), spannableString.toString().indexOf(arr[i]) + arr[i].length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (spannableString.toString().lastIndexOf(arr[i]) != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.w5_main_blue)),
                            spannableString.toString().lastIndexOf(arr[i]), spannableString.toString().lastIndexOf(arr[i]) + arr[i].length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The spanned text replaces the plain content set above; with an empty arr, the plain
            // text stays.
            tvPrompt.setText(spannableString);
        }
        // Any id that is not above 0, including the default 0, hides the image view.
        if (this.icon > 0) {
            ivIcon.setImageResource(this.icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            viewTitleLine.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        } else {
            tvTitle.setVisibility(View.GONE);
            viewTitleLine.setVisibility(View.GONE);
        }

        tvScanDeviceFailScan.setText(btnOneText);

        if (TextUtils.isEmpty(btnTwoText)) {
            tvScanDeviceFailReset.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvScanDeviceFailReset.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvScanDeviceFailReset.setText(btnTwoText);
        }
        tvScanDeviceFailReset.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
            dismiss();
        });

        tvScanDeviceFailScan.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onConfirm();
            }
            dismiss();
        });

    }

    /**
     * Only affects the message text; every constructor binds tvPrompt, so this can be called at
     * any time after construction.
     */
    public void setContentGravity(int gravity) {
        tvPrompt.setGravity(gravity);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示popup窗口
     *
     * @param parent
     *            一个view对象，该popupwindow会以该view做为其参考来显示其位置。
     */
    public void show(View parent) {
        // 设置弹窗外可点击
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // A focusable popup takes input focus, so the back key reaches it rather than the activity
        // underneath.
        setFocusable(true);
        // The parent view only supplies the window; the popup is centred in that window with no
        // offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * onCancel is fired by the optional second button and onConfirm by the button showing
     * btnOneText; the window dismisses right after either call.
     */
    public interface OnClickListener {
        void onCancel();

        void onConfirm();

    }


}
