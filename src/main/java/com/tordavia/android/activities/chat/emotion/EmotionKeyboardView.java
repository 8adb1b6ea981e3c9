package com.tordavia.android.activities.chat.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tordavia.android.model.Emotion;

/**
 * The emotion panel below an input bar (R.id.keyboard_view_id of the base layout). AutoHeightLayout
 * sizes it to the soft keyboard's height; a big emotion picked in it goes to the listener.
 */
public class EmotionKeyboardView extends LinearLayout {

    private EmotionKeyboardListener mListener;

    public EmotionKeyboardView(Context context) {
        super(context);
    }

    public EmotionKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmotionKeyboardListener(EmotionKeyboardListener listener) {
        mListener = listener;
    }

    /**
     * Hands a picked big emotion to the listener.
     */
    public void onEmotionSelected(Emotion emotion) {
        if (mListener != null) {
            mListener.onBigEmotionInput(emotion);
        }
    }

    public interface EmotionKeyboardListener {
        /**
         * A big emotion was picked, to be sent as it is.
         */
        void onBigEmotionInput(Emotion emotion);
    }
}
