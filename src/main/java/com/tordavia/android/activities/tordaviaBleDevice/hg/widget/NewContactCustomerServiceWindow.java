/*
 * A centered popup showing an optional title and icon, a tip line, a contact button and a close
 * button. The constructor fills the views and hides the title when it is null and the icon when
 * its resource id is 0. Clicks go to an OnClickOk listener. Close dismisses the window and then
 * calls onCancelClick, while contact only calls onOkCLick and leaves the window open for the
 * caller to dismiss.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

//重新联系客服，联系客服，仅确定，取消（右上角x）
public class NewContactCustomerServiceWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private TextView tvTip;
    private TextView tvTipGray;
    private TextView tvTitle;
    private ImageView ivIcon;
    private ImageView ivClose;
    private TextView tvContact;
    /**
     * Must be non-null: onClick calls it without a check.
     */
    private NewContactCustomerServiceWindow.OnClickOk mListener;

    public NewContactCustomerServiceWindow(Context context, NewContactCustomerServiceWindow.OnClickOk mListener , String title, String actionTip, int iconRes) {
        super(context,
                LayoutInflater.from(context).inflate(
                        R.layout.new_contact_customer_service_window, null), true);
        this.context = context;
        this.mListener = mListener;
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        ivIcon = (ImageView) getContentView().findViewById(R.id.iv_icon);
        ivClose = (ImageView) getContentView().findViewById(R.id.iv_close);
        tvContact = (TextView) getContentView().findViewById(R.id.tv_contact_customer_service);

        // Only null hides the title; an empty string still leaves the view visible.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // 0 is never a valid resource id, so it serves as "no icon".
        if (iconRes == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(iconRes);
        }
        tvTip.setText(actionTip);

        tvContact.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Shows the icon even if the constructor hid it because the id was 0.
     */
    public void setImage(int resId) {
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                // The window is dismissed before the callback runs.
                mListener.onCancelClick();
                break;
            case R.id.tv_contact_customer_service:
                // The window stays shown; dismissing it is left to the listener.
                mListener.onOkCLick();
                break;
            default:
                break;
        }
    }

    /**
     * rootView only identifies the window to attach to; the popup is centered in that window with
     * no offset.
     */
    public void show(View rootView) {
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes only the text, so a title hidden by a null constructor argument stays hidden.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public interface OnClickOk {
        void onOkCLick();
        void onCancelClick();
    }
}
