/*
 * Shows one statistics "writing" card: a content view inflated from statistics_writing_layout that
 * holds two titles, body text, an image and a know-more link. The constructors inflate the layout
 * and look up its views through init, and a caller then fills the card with initData. Any field
 * passed empty is hidden rather than shown blank. Tapping the link opens WebviewActivity on the
 * given url, using the context the card was built with.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class WritingCardView extends FrameLayout {

    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvContent;
    private TextView tvKnowMore;
    private ImageView ivImage;

    private RelativeLayout rlWritingPanel;
    private ImageView ivWritingShade;

    /**
     * Set only by the two-argument constructor; the constructors used for XML inflation leave it
     * null.
     */
    private String tag;

    private Context mContext;

    public WritingCardView(Context context, String tag) {
        super(context);
        this.mContext = context;
        this.tag = tag;
        init();
    }

    public WritingCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public WritingCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated with no parent, so its root's own layout params are dropped;
        // addView below supplies MATCH_PARENT for both sides instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.statistics_writing_layout, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivWritingShade = view.findViewById(R.id.iv_writing_shade);
        tvTitleOne = view.findViewById(R.id.tv_title_one);
        ivImage = view.findViewById(R.id.iv_image);
        tvTitleTwo = view.findViewById(R.id.tv_title_two);
        tvContent = view.findViewById(R.id.tv_content);
        tvKnowMore = view.findViewById(R.id.tv_know_more);

        rlWritingPanel = view.findViewById(R.id.rl_writing_panel);
    }

    /**
     * Each text, image and url is tested with TextUtils.isEmpty, so both null and "" hide the
     * matching view with GONE and free its space. The card can be refilled by calling this again,
     * because every branch sets visibility explicitly.
     */
    public void initData(String titleOne, String titleTwo, String content, String image, String url, int titleTwoColor) {

        if (TextUtils.isEmpty(titleOne)) {
            tvTitleOne.setVisibility(GONE);
        } else {
            tvTitleOne.setVisibility(VISIBLE);
            tvTitleOne.setText(titleOne);
        }

        if (TextUtils.isEmpty(titleTwo)) {
            tvTitleTwo.setVisibility(GONE);
        } else {
            tvTitleTwo.setVisibility(VISIBLE);
            tvTitleTwo.setText(titleTwo);
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(content);
        }

        if (TextUtils.isEmpty(image)) {
            ivImage.setVisibility(GONE);
        } else {
            ivImage.setVisibility(VISIBLE);
            ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader()
                    .loadImage(CommonUtils.getAppContext(), GlideImageConfig
                            .builder()
                            .url(image)
                            .imageView(ivImage)
                            .build());
            // The image height is derived from its width, which is known only after layout, so it
            // is set in a one-shot layout listener. Its layout params are cast to
            // RelativeLayout.LayoutParams, so the image must sit directly in a RelativeLayout.
            ivImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    int width = ivImage.getWidth();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                    // Fixed aspect ratio: a width of 1000 px gives a height of (int)712.46 = 712
                    // px.
                    layoutParams.height = (int)(0.71246f*width);

                    ivImage.setLayoutParams(layoutParams);
                    // Removing the listener stops the height from being reapplied on every later
                    // layout pass; setLayoutParams above triggers another layout.
                    ivImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        if (TextUtils.isEmpty(url)) {
            tvKnowMore.setVisibility(GONE);
        } else {
            tvKnowMore.setVisibility(VISIBLE);
            // titleTwoColor colours only this link, not the second title.
            tvKnowMore.setTextColor(titleTwoColor);
            tvKnowMore.setOnClickListener(view -> {
                Map<String, String> map = new HashMap<>();
                map.put("type", this.tag);
                map.put("detail", titleOne);
                this.mContext.startActivity(WebviewActivity.newIntent(mContext, "", url));
            });
        }
    }

}
