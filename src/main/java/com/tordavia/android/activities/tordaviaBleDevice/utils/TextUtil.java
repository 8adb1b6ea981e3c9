/*
 * A single shared helper, reached through a holder class, for styling parts of a SpannableString
 * and for copying text to the clipboard. The two makePartStringSpannableInTotalString overloads
 * find keywords in a plain string and apply color, size and bold spans at the same positions in
 * the spannable. copyToClipboard places plain text on the system clipboard and then shows a
 * success toast.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class TextUtil {
    private TextUtil(){}

    public static TextUtil getInstance(){
        return TextUtilInstance.instance;
    }
    public static class TextUtilInstance{
        public static final TextUtil instance = new TextUtil();
    }
    /**
     * 将整段字符串里的一段文字使用指定的样式进行设置
     * @param spannableString   需要设置的字符串
     * @param wholeStr          字符串
     * @param keyStr            关键字符串
     * @param color             关键字符串颜色如：ContextCompat.getColor(this,R.color.color_695AE3)
     * @param textSize          设置改段字体的大小
     * @param isBold            是否显示粗体
     * @return 设置样式后的字符串，传入为null时返回空字符串
     */
    public SpannableString makePartStringSpannableInTotalString(SpannableString spannableString, String wholeStr, String keyStr, int color, int textSize, boolean isBold) {
        if (spannableString == null) {
            // A null input returns a new empty string, and all the other arguments are ignored.
            spannableString = new SpannableString("");
        } else {
            if (wholeStr.contains(keyStr)) {
                // Only the first occurrence is styled, and positions come from wholeStr, so
                // wholeStr must carry the same text as spannableString or setSpan can get an
                // out-of-range index. Example: wholeStr "Total 25 min" with keyStr "25" gives
                // start 6, end 8.
                int start = wholeStr.indexOf(keyStr);
                int end = start + keyStr.length();
                // -1 means skip, so an opaque white color int, which equals -1, cannot be applied
                // through this parameter.
                if (color!=-1){spannableString.setSpan(new ForegroundColorSpan(color),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                // The true flag makes textSize a value in dip, not in pixels.
                if (textSize!=-1){spannableString.setSpan(new AbsoluteSizeSpan(textSize,true),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                if (isBold){spannableString.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}

            }
        }

        return spannableString;
    }


    /**
     * 将整段字符串里的多段文字使用指定的样式进行设置
     * @param spannableString
     * @param wholeStr
     * @param keyStrings
     * @param color
     * @param textSize
     * @param isBold
     * @return 设置样式后的字符串，传入为null时返回空字符串
     */
    public SpannableString makePartStringSpannableInTotalString(SpannableString spannableString, String wholeStr, String[] keyStrings, int color, int textSize, boolean isBold) {
        if (spannableString == null) {
            spannableString = new SpannableString("");
        } else {
            // Each keyword is handled on its own, so overlapping keywords receive overlapping
            // spans, and a keyword repeated in the array is styled again at the same place.
            for (String keyStr : keyStrings) {
                if (wholeStr.contains(keyStr)) {
                    int start = wholeStr.indexOf(keyStr);
                    int end = start + keyStr.length();

                    if (color!=-1){spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                    if (textSize!=-1){spannableString.setSpan(new AbsoluteSizeSpan(textSize,true),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                    if (isBold){spannableString.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);}
                }
            }
        }

        return spannableString;
    }

    /**
     * 复制文字到剪切板
     *
     * @param copyText 复制的内容
     */
    public void copyToClipboard(Context context, String copyText) {
        boolean isLanguageIsIw = CommonUtils.isLanguageIsIw();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When CommonUtils.isLanguageIsIw() is true, a left-to-right mark (U+200E) is put before
        // the copied text. "label" is only the clip's description and is not part of the pasted
        // text.
        ClipData clip = ClipData.newPlainText("label", isLanguageIsIw ? "\u200E" + copyText : copyText);
        clipboard.setPrimaryClip(clip);
        // The toast is shown after the clipboard call returns, using the success string and icon
        // from resources.
        TordaviaToast.showTopToast(context, context.getResources().getString(R.string.Copy_success), R.drawable.top_toast_success_icon, 0);
    }
}
