/*
 * Base class for one-time guide overlays backed by the guide shared preferences. A subclass sets
 * its guide name, and onCreate sizes guideLayout to the full screen before it calls
 * initSpecialView to add content. show skips the dialog when the flag for that name is already
 * true. dismissGuideDialog runs on a tap on the container or a back press; it writes the flag when
 * autoStore is on and notifies the optional dismiss listener.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.oversea.R;

public abstract class GuideDialog extends Dialog implements View.OnClickListener {
    protected Activity mActivity;
    protected SharedPreferences sp;
    protected SharedPreferences.Editor editor;
    protected static final String SP_NAME = "guide";
    protected boolean autoStore = true;//默认关闭后自动保存已经提示过

    private String guideName;

    protected RelativeLayout guideLayout;

    private OnDialogDismissListener listener;

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideName() {
        return guideName;
    }

    /**
     * @Description: 仅展示一次
     */
    public GuideDialog(Activity context, OnDialogDismissListener listener) {
        this(context);
        this.listener = listener;
    }

    public GuideDialog(Activity context) {
        super(context, R.style.low_battery_dialog);
        mActivity = context;
        sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        editor = sp.edit();
    }

    public GuideDialog(Activity context, int theme) {
        super(context, theme);
        mActivity = context;
        sp = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        editor = sp.edit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_dialog);

        guideLayout = (RelativeLayout)findViewById(R.id.guide_dialog_container);
        DisplayMetrics displayMetrics = BaseApplication.displayMetrics;
        // Takes width and height from the application-wide display metrics, so the container is
        // sized to the full screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        guideLayout.setLayoutParams(layoutParams);
        guideLayout.setOnClickListener(this);

        // Runs after guideLayout is assigned, so subclasses can add their views into it.
        initSpecialView();
    }

    public float measureTextLength(TextView tv) {
        String text = tv.getText().toString().trim();
        // The new Paint copies only the text size and not the typeface, so the width is measured
        // in the default typeface.
        Paint paint = new Paint();
        paint.setTextSize(tv.getTextSize());
        return paint.measureText(text);
    }

    public abstract void initSpecialView();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guide_dialog_container) {
            dismissGuideDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissGuideDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // When the guide was already shown, the dialog stays hidden but the listener still fires,
        // so a caller waiting for dismissal carries on as if it had been closed.
        if (sp.getBoolean(getGuideName(), false)) {
            if(listener != null){
                listener.onDismiss();
            }
            return;
        }
        super.show();
    }

    /**
     * @Description: 关闭按钮关闭
     */
    public void dismissGuideDialog() {
        if (autoStore) {
            editor.putBoolean(getGuideName(), true);
            // commit writes synchronously, so the flag is stored before show can be called again.
            editor.commit();
        }
        if (isShowing()) {
            dismiss();
        }
        if(listener != null){
            listener.onDismiss();
        }
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
