/*
 * Bottom-anchored popup shell: the constructor inflates a shared frame, asks the subclass for its
 * body through initContentView and places it in the frame's content_view. show then lets outside
 * touches close the window and opens it at the bottom of the given root view.
 */
package com.tordavia.android.widget.windows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tordavia.oversea.R;

public abstract class BaseTordaviaBleWindow extends BaseTordaviaWindow implements
        View.OnClickListener {


    public BaseTordaviaBleWindow(Context context, boolean focusable) {
        super(context, LayoutInflater.from(context).inflate(
                R.layout.pop_base_tordavia_ble, null, false), focusable);

        FrameLayout content = getContentView().findViewById(R.id.content_view);
        content.addView(initContentView(context));

    }

    @Override
    public void onClick(View v) {


    }

    public void show(View rootView) {
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        super.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Runs inside the constructor before subclass fields are assigned, so implementations must not
     * read their own instance fields.
     */
    public abstract View initContentView(Context context);

}
