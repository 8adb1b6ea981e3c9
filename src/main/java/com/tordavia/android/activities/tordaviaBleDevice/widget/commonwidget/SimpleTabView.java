/*
 * A vertical LinearLayout that builds an icon above a caption, both centered horizontally, from
 * SimpleTabView styleable attributes. Defaults are used for any attribute that is missing: a fixed
 * drawable, a 20dp square icon, a text style and a 4dp gap. imageView and textView are created
 * only in initView, which only the constructors taking an AttributeSet call. The public setters
 * change image, size, text, style or visibility afterwards, and a null argument leaves that
 * property as it is.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class SimpleTabView extends LinearLayout {


    private int src;
    private int tvStyle;

    private ImageView imageView;
    private TextView textView;


    public SimpleTabView(Context context) {
        super(context);
    }

    public SimpleTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public SimpleTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }


    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        // The TypedArray is recycled at the end of initView, so every attribute has to be read
        // before that point.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleTabView);
        LayoutParams layoutParams;

        //ImageView
        imageView = new ImageView(context);
        // This falls back to a fixed drawable when the attribute is not set.
        src = typedArray.getResourceId(R.styleable.SimpleTabView_src, R.drawable.tordavia_device_record_video_expired_gray_cion);
        imageView.setImageResource(src);

        // A 20dp default serves both width and height, so an unset size gives a square icon.
        int defaultSize = ArmsUtils.dip2px(context, 20);

        int iv_width = typedArray.getDimensionPixelSize(R.styleable.SimpleTabView_iv_width, defaultSize);
        int iv_height = typedArray.getDimensionPixelSize(R.styleable.SimpleTabView_iv_height, defaultSize);

        // These are LinearLayout.LayoutParams (inherited inner class), which carry the gravity
        // field used to center each child.
        layoutParams = new LayoutParams(iv_width, iv_height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        addView(imageView, layoutParams);

        //TextView
        textView = new TextView(context);
        tvStyle = typedArray.getResourceId(R.styleable.SimpleTabView_tv_style, R.style.New_Style_Content_10_Dark_Black);
        textView.setTextAppearance(context, tvStyle);
        // getString returns null when the attribute is absent.
        textView.setText(typedArray.getString(R.styleable.SimpleTabView_tv_text));

        int defaultTopMargin = ArmsUtils.dip2px(context, 4);

        // The value is read in pixels. Without the attribute, the caption sits 4dp below the icon.
        int tvTopMargin = typedArray.getDimensionPixelSize(R.styleable.SimpleTabView_tv_margin_top, defaultTopMargin);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = tvTopMargin;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(textView, layoutParams);


        // The TypedArray must be released after the last read.
        typedArray.recycle();
    }

    public void setSrc(int src) {
        imageView.setImageResource(src);
    }


    /**
     * Boxed Booleans allow a three-way choice: true shows the child, false makes it GONE so it
     * takes no space, and null leaves it unchanged.
     */
    public void setVisibleStatus(Boolean showImage, Boolean showText) {
        if (null != showImage) {
            imageView.setVisibility(showImage ? VISIBLE : GONE);
        }
        if(null!= showText) {
            textView.setVisibility(showText ? VISIBLE : GONE);
        }

    }

    /**
     * Sizes are in pixels. The cast holds because initView added the icon with
     * LinearLayout.LayoutParams. setLayoutParams is called even when both sizes are null, which
     * re-applies the same params.
     */
    public void setImageStatus(Integer ivWidth, Integer ivHeight, Integer imageResId) {
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        if (null != ivWidth) {
            layoutParams.width = ivWidth;
        }

        if (null != ivHeight) {
            layoutParams.height = ivHeight;
        }

        imageView.setLayoutParams(layoutParams);


        if(null!= imageResId){
            imageView.setImageResource(imageResId);
        }

    }

    /**
     * textStyle is a style resource id applied as a text appearance. Null arguments leave the
     * current text or style in place.
     */
    public void setTextStatus(String text, Integer textStyle) {
        if(null!= text){
            textView.setText(text);
        }

        if(null!= textStyle){
            textView.setTextAppearance(getContext(), textStyle);
        }
    }


}
