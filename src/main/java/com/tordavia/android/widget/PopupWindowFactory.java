/*
 * Every popup goes through create, which makes it focusable and closable by an outside touch and
 * restores the window alpha to 1 on dismiss. show is the matching step: it lowers the alpha to 0.5
 * before showing. Passing the same window to both calls sets and lifts the dim as a pair. The
 * prompt windows are built in code as a rounded white card with centred text above a row of equal
 * buttons.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.oversea.R;

/**
 * Builds the app's popup windows and shows them over a dimmed screen. The confirm windows hold a
 * text (R.id.prompt_content) and buttons R.id.prompt_confirm and R.id.prompt_cancel, which the
 * caller fills and wires.
 */
public class PopupWindowFactory {

    private static final float DIM_ALPHA = 0.5f;
    private static final PopupWindowFactory INSTANCE = new PopupWindowFactory();

    public static PopupWindowFactory getInstance() {
        return INSTANCE;
    }

    /** A full-width popup of the layout; the screen's dim is lifted when it closes. */
    public PopupWindow createSimplePopupWindow(Activity activity, int layoutId, View root, Window window) {
        // root only supplies layout parameters for the inflated view and is not attached to it.
        View view = LayoutInflater.from(activity).inflate(layoutId, (ViewGroup) root, false);
        return create(view, ViewGroup.LayoutParams.MATCH_PARENT, window);
    }

    /** A centred prompt with one confirm button. */
    public PopupWindow createContentConfirmPopupWindow(Activity activity, View root, Window window) {
        // The prompt is four fifths of the screen wide, so 864 px on a 1080 px screen.
        return create(promptView(activity, false), promptWidth(activity), window);
    }

    /** A centred prompt with cancel and confirm buttons. */
    public PopupWindow createContentConfirmCancelPopupWindow(Activity activity, View root, Window window) {
        return create(promptView(activity, true), promptWidth(activity), window);
    }

    /** Dims the screen and shows the popup at gravity over parent. */
    public void show(PopupWindow popupWindow, View parent, int gravity, Window window) {
        // Lowering the activity window's alpha lets what lies behind it show through, which reads
        // as a dim while the popup is up.
        setWindowAlpha(window, DIM_ALPHA);
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    private PopupWindow create(View content, int width, final Window window) {
        // The last argument makes the popup focusable, so it receives key events such as back.
        PopupWindow popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(window, 1f);
            }
        });
        return popupWindow;
    }

    private static void setWindowAlpha(Window window, float alpha) {
        // With a null window, neither the dimming nor the restoring happens.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    private static int promptWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    private static View promptView(Activity activity, boolean withCancel) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        layout.setBackground(background);

        TextView content = new TextView(activity);
        content.setId(R.id.prompt_content);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        content.setTextSize(15);
        content.setPadding(padding, padding, padding, padding);
        layout.addView(content);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel sits left of confirm. Both are 48 dp tall and share the width equally.
        if (withCancel) {
            buttons.addView(button(activity, R.id.prompt_cancel, R.string.Cancel, Color.GRAY),
                    new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        }
        buttons.addView(button(activity, R.id.prompt_confirm, R.string.OK, Color.rgb(0x3C, 0x8C, 0xF0)),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        layout.addView(buttons);
        return layout;
    }

    private static TextView button(Activity activity, int id, int text, int color) {
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
