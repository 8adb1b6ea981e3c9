/*
 * Extends the link-handling TextView to colour the first case-insensitive match of a search key in
 * the rebuilt text. setSearchKey and setColor must be called before checkSpannableText, because
 * decorateText reads both fields when that method runs.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.tordavia.android.utils.CommonUtils;

public class TextViewSearchFixTouchConsume extends TextViewFixTouchConsume {

    private String searchKey;
    /**
     * Defaults to 0, a fully transparent ARGB value, until setColor is called.
     */
    private int color;

    public TextViewSearchFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewSearchFixTouchConsume(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }

    //进行设置文本样式
    @Override
    public void decorateText(Spannable text){

        // No key means no highlight.
        if (text == null || TextUtils.isEmpty(searchKey)) return;

        //匹配的内容
        int start = CommonUtils.indexOfIgnoreCase(text.toString(), searchKey);//获取开始的位置
        // A negative index means no match; only the first match is coloured, over
        // searchKey.length() characters from start.
        if (start > -1){
            //设置文本样式以及颜色
            text.setSpan(new ForegroundColorSpan(color), start, start +
                    searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
