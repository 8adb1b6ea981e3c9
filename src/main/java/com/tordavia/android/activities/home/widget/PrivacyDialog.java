package com.tordavia.android.activities.home.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.SpannableStringWindow;
import com.tordavia.oversea.R;

/**
 * Not cancelable dialog that shows an updated privacy policy / user agreement. The content may hold
 * clickable spans (links to the documents). Agree and disagree both close the dialog and tell the
 * listener.
 */
public class PrivacyDialog extends DialogFragment implements View.OnClickListener {

    private String title;
    private SpannableString content;
    /**
     * Height of the content in dp; 0 lets the content take the height it needs.
     */
    private int contentHeight;
    private SpannableStringWindow.OnClickOk listener;

    /**
     * Used by the fragment manager when it restores the dialog; such a dialog has nothing to show
     * and closes itself.
     */
    public PrivacyDialog() {
    }

    public PrivacyDialog(String title, SpannableString content, int contentHeight, SpannableStringWindow.OnClickOk listener) {
        this.title = title;
        this.content = content;
        this.contentHeight = contentHeight;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aqh1_normal_tip_window, container, false);
        if (listener == null) {
            dismissAllowingStateLoss();
            return view;
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTitle.setText(title);
        tvTip.setHighlightColor(Color.TRANSPARENT);
        tvTip.setText(content);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        if (contentHeight > 0) {
            tvTip.setHeight(ArmsUtils.dip2px(view.getContext(), contentHeight));
        }
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvOk.setText(R.string.Agree);
        tvCancel.setText(R.string.Not_agree);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == R.id.tv_ok) {
            listener.onOkCLick();
        } else if (v.getId() == R.id.tv_cancel) {
            listener.onCancelClick();
        }
    }
}
