package com.tordavia.android.activities.chat.emotion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jess.arms.utils.DataHelper;

/**
 * Soft-keyboard helpers of the emotion panel: the last known keyboard height (in dp, kept across
 * starts so the panel opens at the keyboard's size) and closing the keyboard.
 */
public class KeyboardUtils {

    private static final String KEY_DEF_KEYBOARD_HEIGHT = "DEF_KEYBOARD_HEIGHT";
    /**
     * Height in dp used until a keyboard has been measured.
     */
    private static final int DEF_KEYBOARD_HEIGHT_DP = 240;

    public static int getDefKeyboardHeight(Context context) {
        int height = DataHelper.getIntergerSF(context, KEY_DEF_KEYBOARD_HEIGHT);
        return height > 0 ? height : DEF_KEYBOARD_HEIGHT_DP;
    }

    public static void setDefKeyboardHeight(Context context, int heightDp) {
        if (heightDp > 0) {
            DataHelper.setIntergerSF(context, KEY_DEF_KEYBOARD_HEIGHT, heightDp);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hides the soft keyboard of the activity's focused view; does nothing for other contexts.
     */
    public static void closeSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
