/*
 * Builds a full-width white strip of four equal-width text buttons in the constructor, and this
 * window is the click listener of all of them. The two show methods differ only in position and
 * animation: one drops below an anchor, the other sits at the bottom of the screen. A click
 * dismisses the window before the callback runs, so the menu is already gone when the listener
 * acts.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.oversea.R;

/**
 * The "new post" menu: text, picture, video and feedback. A tap closes the menu and reports the
 * button's id (R.id.btn_send_text, btn_send_picture, btn_send_video, btn_feedback).
 */
public class PopSendMenu extends PopupWindow implements View.OnClickListener {

    public interface OnBtnClickListener {
        void onBtnClick(int id);
    }

    /**
     * May be null, in which case clicks only close the menu.
     */
    private final OnBtnClickListener listener;

    public PopSendMenu(Activity activity, OnBtnClickListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        menu.setPadding(0, padding, 0, padding);
        addButton(menu, activity, R.id.btn_send_text, R.drawable.pop_send_text, R.string.Button_send_text);
        addButton(menu, activity, R.id.btn_send_picture, R.drawable.pop_send_picture, R.string.Button_send_picture);
        addButton(menu, activity, R.id.btn_send_video, R.drawable.pop_send_video, R.string.Button_send_video);
        // The feedback button has no icon, because addButton skips icons given as 0.
        addButton(menu, activity, R.id.btn_feedback, 0, R.string.Feedback_short);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here transparent, is what lets outside touches close the window.
        // Being focusable lets the back key close it too.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void addButton(LinearLayout menu, Activity activity, int id, int icon, int text) {
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.DKGRAY);
        if (icon != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly among the four buttons.
        menu.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Drops the menu down below anchor (the title bar). */
    public void showPopWindow(View anchor) {
        setAnimationStyle(android.R.style.Animation_Dialog);
        showAsDropDown(anchor);
    }

    /** Shows the menu at the bottom of the screen. */
    public void showBottomPopWindow(View anchor) {
        setAnimationStyle(android.R.style.Animation_InputMethod);
        // anchor only supplies the window token here; the position comes from the gravity.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onBtnClick(v.getId());
        }
    }
}
