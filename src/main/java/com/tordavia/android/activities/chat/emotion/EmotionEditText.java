package com.tordavia.android.activities.chat.emotion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input of a chat or comment bar: emoji typed or pasted into it are drawn at the emoji size
 * (EmojiconHandler).
 */
public class EmotionEditText extends AppCompatEditText {

    private TextWatcher mEmojiWatcher;

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * (Re)installs the watcher that marks emoji after each edit; calling it again doesn't add a
     * second one.
     */
    public void refreshEmotionInputEventListener() {
        if (mEmojiWatcher != null) {
            removeTextChangedListener(mEmojiWatcher);
        }
        mEmojiWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = (int) getTextSize();
                EmojiconHandler.addEmojis(getContext(), s, size, 1, size);
            }
        };
        addTextChangedListener(mEmojiWatcher);
    }
}
