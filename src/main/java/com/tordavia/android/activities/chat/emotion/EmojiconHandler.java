package com.tordavia.android.activities.chat.emotion;

import android.content.Context;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

/**
 * Marks the emoji in a text so they are drawn at the emoji size, whatever the size of the text
 * around them. Emoji are the code points of the pictographic blocks (and the characters followed
 * by the emoji variation selector).
 */
public class EmojiconHandler {

    /**
     * @param emojiSize size of an emoji in px
     * @param alignment kept for the callers; emoji sit on the baseline
     * @param textSize  size of the text in px
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int alignment, int textSize) {
        if (text == null || textSize <= 0 || emojiSize <= 0 || emojiSize == textSize) {
            return;
        }
        float scale = (float) emojiSize / textSize;
        int length = text.length();
        int i = 0;
        while (i < length) {
            int cp = Character.codePointAt(text, i);
            int count = Character.charCount(cp);
            boolean emoji = isEmoji(cp);
            if (!emoji && i + count < length && text.charAt(i + count) == '\uFE0F') {
                emoji = true;
                count++;
            }
            if (emoji) {
                text.setSpan(new RelativeSizeSpan(scale), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F300 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x1F000 && cp <= 0x1F2FF);
    }
}
