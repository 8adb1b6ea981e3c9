/*
 * Top-of-screen toast built on a focusable PopupWindow. The constructor inflates the layout at the
 * given width and wrapped height, then fills in the message, optional icon and click listener.
 * show places it and dismisses it after a delay.
 */
package com.jess.arms.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.R;

public class MyToast extends PopupWindow {

    private Context mContext;
    private int width;

    public MyToast(Context context,String message,int iconResId,int width,View.OnClickListener onClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mContext = context;
        this.width = width;
        ((TextView) getContentView().findViewById(R.id.tv_message)).setText(message);
        // The icon is set only for a positive resource id; otherwise the layout's own image stays.
        if(iconResId>0){
            ((ImageView) getContentView().findViewById(R.id.iv_toast_icon)).setImageResource(iconResId);
        }
        ((RelativeLayout) getContentView().findViewById(R.id.rl_root)).setOnClickListener(onClickListener);

    }

    public void show(View parentView,int paddingtop,int duration){
        showAtLocation(parentView, Gravity.TOP, 0, paddingtop);
        // Posting to the main looper runs the dismissal on the UI thread after duration
        // milliseconds.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> dismiss(),duration);
    }

}
