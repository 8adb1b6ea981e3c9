/*
 * An EditText that hands every key event to an optional listener before the input method sees it,
 * such as Back while the soft keyboard is open; the listener's return value decides whether the
 * event is consumed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EdittextListner extends EditText {
    private KeyImeChange keyImeChangeListener;//申明接口参数

    public EdittextListner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyImeChangeListener(KeyImeChange keyImeChangeListener) {
        this.keyImeChangeListener = keyImeChangeListener;
    }
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            return keyImeChangeListener.onKeyIme(keyCode, event);
        }
        // With no listener set, false lets the event go on to the input method and the normal key
        // handling.
        return false;
    }
    /**
     * 自定义接口，用于获取点击返回键时的情况
     */
    public interface KeyImeChange {
        boolean onKeyIme(int keyCode, KeyEvent event);
    }
}
