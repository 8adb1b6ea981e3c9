/*
 * Centered settings dialog frame with a title and Cancel and Save actions around a body supplied
 * by the subclass. The constructor wires both actions to onClick and places the body from
 * initContentView into content_view. Cancel dismisses at once, while Save only calls onSaved, so
 * each subclass decides when the window closes.
 */
package com.tordavia.android.widget.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public abstract class BaseTordaviaSettingWindow extends BaseTordaviaWindow implements
View.OnClickListener {


    public BaseTordaviaSettingWindow(Context context,boolean focusable){
        super(context, LayoutInflater.from(context).inflate(
                R.layout.pop_base_tordavia_setting, null, false), focusable);
        container.findViewById(R.id.cancel).setOnClickListener(this);
        container.findViewById(R.id.save).setOnClickListener(this);
        FrameLayout content = getContentView().findViewById(R.id.content_view);
        content.addView(initContentView(context));

    }
    /**
     * Called from the constructor before subclass fields are set, so it must only inflate and
     * return a view.
     */
    public abstract View initContentView(Context context);

    /**
     * Invoked on Save; the window stays open unless the implementation dismisses it.
     */
    public abstract void onSaved();

    public void setActionTextColor(int colorId) {
        ((TextView) container.findViewById(R.id.cancel)).setTextColor(CommonUtils.getColorById(colorId));
        ((TextView) container.findViewById(R.id.save)).setTextColor(CommonUtils.getColorById(colorId));
    }

    public void setActionTextColor(int cancelColorId, int saveColorId) {
        ((TextView) container.findViewById(R.id.cancel)).setTextColor(CommonUtils.getColorById(cancelColorId));
        ((TextView) container.findViewById(R.id.save)).setTextColor(CommonUtils.getColorById(saveColorId));
    }

    public void setTitle(int resId) {
        ((TextView) container.findViewById(R.id.title)).setText(resId);
    }

    /**
     * Unlike the bottom-sheet variant, no background or outside-touch setting is applied here.
     */
    public void show(View rootView){
        showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    /**
     * This override replaces the base handler registered on the container, so clicks whose id is
     * neither cancel nor save do nothing and no longer dismiss.
     */
    @Override
    public void onClick(View v) {
       int id = v.getId();
       if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.save) {
            onSaved();
        }
    }
}
