/*
 * Shows a full-width popup holding a tip text and a delete button that dismisses it. setTipString
 * swaps the text on the view that the constructor inflates.
 */
package com.tordavia.android.activities.chat.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.oversea.R;

public class ChatTipsWindows extends PopupWindow {

    private TextView tipsTextView;
    private String mTipString;
    private Activity mActivity;

    public ChatTipsWindows(Activity activity, String tipString) {
        mActivity = activity;
        mTipString = tipString;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_chat_tips,null);
        tipsTextView = (TextView) view.findViewById(R.id.tips);
        tipsTextView.setText(mTipString);
        view.findViewById(R.id.tips_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The empty BitmapDrawable gives the popup a transparent background.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touch and focus both off, touches outside the popup reach the activity
        // beneath it. The tip then closes only through its delete button or a dismiss call.
        setOutsideTouchable(false);
        setFocusable(false);
        setContentView(view);
    }

    /**
     * Works whether or not the popup is showing, because tipsTextView already exists once the
     * constructor has run.
     */
    public void setTipString(String tipString) {
        mTipString = tipString;
        tipsTextView.setText(mTipString);
    }
}
