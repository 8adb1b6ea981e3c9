/*
 * Shows a feed amount in grams as an icon plus a styled number-and-unit line inside one inflated
 * layout. Construction inflates the layout once, and each setData call looks up the image and text
 * views in it and redraws both from the given amount.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.oversea.R;

/**
 * 健康喂食数据卡片
 */
public class HealthFeedCard extends LinearLayout {
    private Context context;

    public HealthFeedCard(Context context) {
        super(context);
        initView(context);
    }

    public HealthFeedCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with a null root drops the layout's own root params, so match-parent params
        // are set here before the view is added to this card.
        View convertView = LayoutInflater.from(context).inflate(R.layout.health_feed_card, null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(convertView);
    }


    public void setData(int amount) {
        refreshView(amount);
    }

    /**
     * Zero is the only empty case: it picks the empty icon and shows "-" instead of a number,
     * while any other value, negative included, shows its digits (35 gives "35" then the gram
     * unit). Both spans use the same color, with 2f passed for the number and 0.8f for the unit.
     */
    private void refreshView(int amount) {
        ImageView image = findViewById(R.id.img);
        TextView des_tv = findViewById(R.id.des_tv);

        image.setImageResource(amount == 0 ? R.drawable.feed_empty_icon : R.drawable.feed_icon);

        des_tv.setText(SpannableStringUtils.makeSpannableString(
                new SpannableStringUtils.SpanText( amount == 0 ? "-" : String.valueOf(amount),
                        CommonUtils.getColorById(R.color.feed_advise_text_color),
                        2f
                ),
                new SpannableStringUtils.SpanText(context.getString(R.string.Unit_gram),
                        CommonUtils.getColorById(R.color.feed_advise_text_color),
                        0.8f
                )
        ));
    }
}
