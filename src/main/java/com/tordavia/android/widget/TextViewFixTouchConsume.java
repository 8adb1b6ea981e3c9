/*
 * Shows text as HTML, with newlines turned into <br>, and chooses an autolink mask each time the
 * text is set. A touch counts as consumed only when it lands on a clickable span. The nested
 * LocalLinkMovementMethod maps a touch to a character offset, then fires or highlights the
 * ClickableSpan found there. It also sets linkHit on the owning view, and onTouchEvent clears that
 * flag before calling super and returns it afterwards. checkSpannableText rebuilds a view's text
 * with TordaviaURLSpans, emojis and the decorateText hook, then installs that movement method.
 */
package com.tordavia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tordavia.android.activities.chat.emotion.EmojiconHandler;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;

@SuppressLint({"ClickableViewAccessibility", "NewApi"})
public class TextViewFixTouchConsume extends TextView {

    // Cleared at the start of each onTouchEvent and set by LocalLinkMovementMethod while
    // super.onTouchEvent runs, so it only reflects the current event.
    boolean linkHit;
    // When true, setText turns on web, email and phone autolinking, unless CommonUtils.hasAtTags
    // reports true for the text.
    boolean isAutoLinkMaskForWeb = true;
    // When true, onTouchEvent returns linkHit instead of super's result, so touches outside links
    // are left for parent views.
    boolean dontConsumeNonUrlClicks = true;
    private int mTextSize;
    private int mEmojiconSize;

    public TextViewFixTouchConsume(Context context) {
        super(context);
        init(null);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    // attrs is not read; both sizes are the current text size in pixels truncated to int, and are
    // later passed to EmojiconHandler.addEmojis.
    private void init(AttributeSet attrs) {
        mTextSize = (int) getTextSize();
        mEmojiconSize = (int) getTextSize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text skips the mask choice and the HTML conversion and goes straight to super.
        if (text != null) {
            if (isAutoLinkMaskForWeb) {
                // The mask is set before super.setText because TextView applies the autolink mask
                // while setting text.
                if (CommonUtils.hasAtTags(text.toString())) {
                    setAutoLinkMask(0);
                } else {
                    setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                }
            } else {
                setAutoLinkMask(0);
            }

            try {
                // Html.fromHtml treats raw newlines as whitespace, so they are swapped for <br> to
                // keep line breaks; any markup-like characters in the text are parsed as HTML too.
                // If parsing throws, the unconverted text is kept.
                text = Html.fromHtml(text.toString().replace("\n", "<br>"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.setText(text, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Must be reset before super, which dispatches to the movement method that may set it.
        linkHit = false;
        boolean res = super.onTouchEvent(event);

        if (dontConsumeNonUrlClicks)
            return linkHit;
        return res;
    }

    // One shared instance, created on first getInstance call; it holds no per-view state, because
    // the hit flag is stored on the view itself.
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            // Only down and up get link handling; every other action goes to Touch below, for
            // scrolling.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates: remove padding, add scroll.
                // Example: touch x 50, start padding 10, scrollX 30 gives x 70.
                x -= widget.getTotalPaddingStart();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // Gives the offset nearest to x, so a touch past the end of a line maps to that
                // line's last position.
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans covering that offset; when spans overlap,
                // only the first is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // The click fires on up; down only selects the span's range so that it shows
                    // as highlighted.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    // Only this view class has the flag; other TextViews rely on the return value
                    // alone.
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                } else {
                    // No link here: the highlight is cleared and Touch still scrolls, but false is
                    // returned so the touch is not claimed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    // Same as the four-argument form with no tip prefix.
    public void checkSpannableText(TextView textView, int type, boolean isShowUnderline) {
        checkSpannableText(textView, type, null, isShowUnderline);
    }

    // Replaces every URLSpan in textView's text with a TordaviaURLSpan of the given type, then adds
    // emojis and decorateText styling. tipSSB must already sit at the start of the text. It is cut
    // off first and re-added unchanged, so the text must be at least tipSSB.length() long.
    public void checkSpannableText(TextView textView, int type, SpannableStringBuilder tipSSB, boolean isShowUnderline) {
        CharSequence text = textView.getText();// 显示的文字内容
        // SpannedString is not Spannable, so it needs its own branch below; text that is neither
        // is not rebuilt but still gets the movement method.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();

            if (tipSSB != null) {
                // Both copies are trimmed so that span offsets read from sp are relative to the
                // text after the tip, matching ssb. Example: tip length 4 and text length 20 keep
                // 4..20, and a link at 6..10 reads as 2..6.
                text = text.subSequence(tipSSB.length(), end);
                sp = (Spannable)sp.subSequence(tipSSB.length(), end);
            }

            /*
             * getSpans(int start,int end,Class type) 用于取出sp中索引start至end之间的样式为type的样式数组。
             * setSpan(Object what,int start,int end,int flags) 用于为索引start至end之间的字符设置样式what。
             * what分为两类，一类继承自CharacterStyle，另一类继承自ParagraphStyle
             * flags决定为当前的样式在两端插入文字时，样式是否同时扩展 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE（不扩展）
             * Spanned.SPAN_EXCLUSIVE_INCLUSIVE（后端扩展）
             * Spanned.SPAN_INCLUSIVE_EXCLUSIVE（前端扩展）
             * Spanned.SPAN_INCLUSIVE_INCLUSIVE（两端扩展）
             */
            // 取得所有样式
            URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);

            // 为解析后的超链接准备一个SpannableStringBuilder对象
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // 去掉所有超链接的样式，否则会出现内部得所有图层效果
            ssb.clearSpans();
            // 循环将刚才的解析内容重新添加到builder中
            for (URLSpan span : spans) {
                // 取得超链接样式的起始和结束位置
                // 以自定义样式类来定义新的替换样式组织结构

                SpannableStringUtils.TordaviaURLSpan span1 = new SpannableStringUtils.TordaviaURLSpan(span.getURL(), textView.getContext(), type, isShowUnderline);
                // ssb holds the same characters as sp, so the offsets carry over. clearSpans
                // removed every span, not just links, so only the URL spans come back.
                ssb.setSpan(span1, sp.getSpanStart(span),
                        sp.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Uses this view's context, emoji size and text size even when textView is another
            // view. decorateText runs last so its spans sit on the finished text.
            EmojiconHandler.addEmojis(getContext(), ssb, mEmojiconSize, 1, mTextSize);
            decorateText(ssb);

            textView.setText("");
            // The tip is appended first, unchanged, so it stays ahead of the rebuilt text.
            if (tipSSB != null) {
                textView.append(tipSSB);
            }
            textView.append(ssb);
        } else if (text instanceof SpannedString) {
            int end = text.length();
            SpannedString sp1 = (SpannedString) textView.getText();

            if (tipSSB != null) {
                text = text.subSequence(tipSSB.length(), end);
                sp1 = (SpannedString)sp1.subSequence(tipSSB.length(), end);
            }

            /*
             * getSpans(int start,int end,Class type) 用于取出sp中索引start至end之间的样式为type的样式数组。
             * setSpan(Object what,int start,int end,int flags) 用于为索引start至end之间的字符设置样式what。
             * what分为两类，一类继承自CharacterStyle，另一类继承自ParagraphStyle
             * flags决定为当前的样式在两端插入文字时，样式是否同时扩展 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE（不扩展）
             * Spanned.SPAN_EXCLUSIVE_INCLUSIVE（后端扩展）
             * Spanned.SPAN_INCLUSIVE_EXCLUSIVE（前端扩展）
             * Spanned.SPAN_INCLUSIVE_INCLUSIVE（两端扩展）
             */
            // 取得所有样式
            URLSpan[] spans = sp1.getSpans(0, end, URLSpan.class);

            // 为解析后的超链接准备一个SpannableStringBuilder对象
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // 去掉所有超链接的样式，否则会出现内部得所有图层效果
            ssb.clearSpans();
            // 循环将刚才的解析内容重新添加到builder中
            for (URLSpan span : spans) {
                // 取得超链接样式的起始和结束位置
                // 以自定义样式类来定义新的替换样式组织结构

                SpannableStringUtils.TordaviaURLSpan span1 = new SpannableStringUtils.TordaviaURLSpan(span.getURL(), textView.getContext(), type, isShowUnderline);
                ssb.setSpan(span1, sp1.getSpanStart(span),
                        sp1.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            EmojiconHandler.addEmojis(getContext(), ssb, mEmojiconSize, 1, mTextSize);
            decorateText(ssb);
            textView.setText("");
            if (tipSSB != null) {
                textView.append(tipSSB);
            }
            textView.append(ssb);
        }
        // 使超链接生效
        textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    // Empty hook called with the rebuilt text before it is shown; subclasses add spans to it in
    // place.
    public void decorateText(Spannable text) {}
}
