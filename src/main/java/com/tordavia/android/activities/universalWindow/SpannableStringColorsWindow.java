/*
 * Shows a full-screen popup built from pop_sp_window_layout with an optional title, a message
 * whose given substrings are colored in order, and up to two buttons. The constructor stores the
 * texts and calls initView. initView binds the views, sets their visibility by which texts are
 * empty, wires the buttons to the listener and dismiss, and builds the spanned message. show()
 * then sizes the window and centers it on an anchor derived from the stored context.
 */
package com.tordavia.android.activities.universalWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.oversea.R;

public class SpannableStringColorsWindow extends EasyPopupWindow {

    private OnClickListener onClickListener;
    private String cancelText;
    private String confirmText;
    private String titleText;
    private String content;
    /**
     * A color resource id, resolved through getResources().getColor, not a packed ARGB value.
     */
    private int color;
    private Context context;
    private TextView tvCancel, tvConfirm, tvContent, tvTitle;
    private View viewLine;
    private String contentText = "";

    public SpannableStringColorsWindow(Context context, OnClickListener onClickListener, String titleText, String content
            ,String confirmText, String cancelText, int color, String... strColors){
        super(context);
        this.onClickListener = onClickListener;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.content = content;
        this.color = color;
        initView(context, strColors);
    }

    private void initView(Context context, String[] strColors) {
        // Kept so show() can pick an anchor view.
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_sp_window_layout,null);
        setContentView(contentView);

        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvTitle = contentView.findViewById(R.id.tv_title);
        viewLine = contentView.findViewById(R.id.view_line);



        if(TextUtils.isEmpty(titleText)){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(cancelText)){
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(confirmText)){
            tvConfirm.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvConfirm.setText(confirmText);
            tvConfirm.setVisibility(View.VISIBLE);
        }

        // The divider shows only when both buttons have text, overriding whatever the two checks
        // above set.
        if(!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }


        // The callback runs before dismiss, while the popup is still on screen.
        tvConfirm.setOnClickListener(v ->{
            if(onClickListener != null){
                onClickListener.onConfirm();
            }
            dismiss();
        });

        tvCancel.setOnClickListener(v ->{
            if(onClickListener != null){
                onClickListener.onCancel();
            }
            dismiss();
        });

        SpannableString spannableString = new SpannableString(content);
        if (strColors != null && strColors.length > 0) {
            // each highlighted word is searched after the end of the previous match
            int index = 0;
            for (int i = 0; i < strColors.length; i++) {
                // Example: with content "Tap OK then OK" and strColors {"OK","OK"}, the first
                // search colors 4 to 6 and moves index to 6, so the second search skips that match
                // and colors 12 to 14; a string not found after index is skipped and index stays
                // where it was.
                if(spannableString.toString().indexOf(strColors[i], index) != -1){
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), spannableString.toString().indexOf(strColors[i], index), spannableString.toString().indexOf(strColors[i], index)+strColors[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    index = spannableString.toString().indexOf(strColors[i], index)+strColors[i].length();
                }
            }
            tvContent.setText(spannableString);
        }
        // A transparent highlight plus LinkMovementMethod lets clickable spans in the text react
        // to taps without a visible highlight box.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spannableString);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show(){

        setFocusable(false);
        this.setmShowAlpha(0.8f);
        // 设置全屏
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // An Activity context anchors on its decor view; any other context inflates activity_main
        // only to have a view to pass to showAtLocation.
        View rootView = context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView()
                : LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        if (rootView != null) {
            // 在父视图上居中显示
            showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }
    
    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }
}
