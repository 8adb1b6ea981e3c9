/*
 * A TextView that appends a user's nickname, cut to the maxTextLength attribute with "..." added.
 * Its inner VerticalImageSpan sizes the line to fit a drawable and draws the drawable centred
 * between the line's top and bottom.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordavia.android.model.UserDetail;
import com.tordavia.oversea.R;

public class TextViewSpecialMarks extends TextView {

    private SpannableString spannable;
    private int mWidth;
    private int mHeight;
    /**
     * Set to 90% of the text size in init; for a 40px text size this is 36.
     */
    private int mSize;
    private int mTextSize;
    private int mTop;
    private int maxLength = 0;
    private String nick;
    private UserDetail userDetail;

    public TextViewSpecialMarks(Context context) {
        super(context);
        init(context, null);
    }

    public TextViewSpecialMarks(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewSpecialMarks(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        mTextSize = (int) getTextSize();
        mSize = (int) (getTextSize() * 0.9);

        // Without attrs, maxLength stays 0, which means no truncation.
        if (attrs == null) return;
        TypedArray mTypedArray =ctx.obtainStyledAttributes(attrs, R.styleable.TextViewSpecialMarks);
        // Defaults to 0 when the attribute is absent.
        maxLength = mTypedArray.getInteger(R.styleable.TextViewSpecialMarks_maxTextLength, 0);
        mTypedArray.recycle();

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * Appends rather than replaces, so each call adds another name after the current text.
     */
    public void setUser(UserDetail userDetail) {
        this.nick = userDetail.getUser().getNick();
        // Example: maxLength 5 and nick "Charlotte" give "Charl...", 8 characters shown.
        if (maxLength != 0 && nick.length() > maxLength) {
            nick = nick.substring(0, maxLength) + "...";
        }
        spannable = new SpannableString(nick);
        append(spannable);
    }

    public class VerticalImageSpan extends ImageSpan {
        public VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        /**
         * Sets the font metrics so the line is exactly as tall as the drawable, shifted up by a
         * quarter of the text height. Example: drawable 60 and text 40 give ascent -40 and descent
         * 20, which spans 60. The returned width is the bounds' right edge.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                // keep it the same as paint's fm
                int textHeight = pfm.bottom - pfm.top;
                int drHeight = rect.bottom - rect.top;
                int top = drHeight / 2 - textHeight / 4;
                int bottom = drHeight / 2 + textHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            // save and restore keep the translation from affecting anything drawn later on the
            // canvas.
            canvas.save();
            int transY = 0;
            // calculate y, make the font vertical center
            transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

    }
}
