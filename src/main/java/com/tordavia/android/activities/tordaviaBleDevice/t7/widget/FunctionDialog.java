/*
 * Builds a popup window from one layout and configures it through a Builder, whose public fields
 * and chained setters collect text, colors, images and click handlers. The constructor looks up
 * the views, copies the Builder's values into this window's fields and binds them once in
 * bindView. Most optional texts and buttons are shown only when their value is non-empty, and
 * hidden otherwise. Bottom buttons dismiss the window before calling their listener. When a GIF
 * URL is set, a spinning loader stays up until Glide reports success or failure, and show(anchor)
 * places the window centered.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.widget;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * 功能弹窗
 */
public class FunctionDialog extends BaseTordaviaWindow {
    /**
     * View references are looked up once in the constructor from the inflated content view and
     * never reassigned, so bindView can use them without null checks.
     */
    private final TextView tvTitle;
    private final TextView tvImageTip;
    private final ScrollView scMain;
    private final TextView tvMainTip;
    private final TextView tvSecondTip;
    private final TextView tvCenterTip;
    private final TextView tvCenterTipGray;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final ImageView ivClose;
    private final ImageView ivImage;
    private final ImageView ivGifLoading;
    private final View lineTop;
    private final View lineBottom;
    private final View viewLine;
    private final Guideline guidelineLeft;
    private final Guideline guidelineRight;
    private final LinearLayout llNotRemind;
    private final ImageView ivNotRemind;
    /**
     * Activity used as the Glide context and to reach the application's image loader in the GIF
     * branch of bindView.
     */
    private final AppCompatActivity mContent;

    /**
     * Created lazily by startLoading and reused on later calls, so at most one RotateAnimation
     * exists per dialog.
     */
    private RotateAnimation animation;

    /**
     * The fields from here on are a snapshot of the Builder taken by initBuilder. bindView reads
     * only these, so changing the Builder afterwards does not affect an already built dialog.
     */
    private String title;
    private boolean rightClose;
    private int rightCloseRes;
    private boolean showTopLine;
    private boolean hideBottomLine;
    private int centerImageRes;
    private String gifUrl;
    private String bottomLeftStr;
    private String bottomRightStr;
    private String mainTip;
    private String secondTip;
    private SpannableString spannableSecondTip;
    /**
     * Applied only when strictly between 0 and 0.5; any other value, including the default 0,
     * keeps the guideline positions from the layout.
     */
    private float marginPercent;
    private String centerTipOne;
    private SpannableString spannableTipOne;
    private String centerTipTwo;
    private SpannableString spannableTipTwo;
    /**
     * For all three color fields, 0 means "keep the layout's color", so a color int of exactly 0
     * can never be applied.
     */
    private int centerTipColor;
    private int bottomLeftColor;
    private int bottomRightColor;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private String topImageDes;
    private SpannableString spannableImageDes;
    /**
     * Only the sign matters: any positive value gives start alignment, and zero or negative gives
     * centered text.
     */
    private int centerTipGravity;
    private boolean showNotRemind;
    private View.OnClickListener notRemindListener;

    @SuppressLint("InflateParams")
    public FunctionDialog(AppCompatActivity mContent, Builder builder) {
        // The layout is inflated with no parent. The popup window then owns the root view and its
        // size. The final true is passed straight to BaseTordaviaWindow.
        super(mContent, LayoutInflater.from(mContent).inflate(R.layout.layout_common_window, null), true);

        // Stored before bindView runs, because the GIF branch there reads it to reach the
        // application and image loader.
        this.mContent = mContent;

        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvImageTip = getContentView().findViewById(R.id.tv_image_tip);
        scMain = getContentView().findViewById(R.id.sc_main);
        tvMainTip = getContentView().findViewById(R.id.tv_main_tip);
        tvSecondTip = getContentView().findViewById(R.id.tv_second_tip);
        tvCenterTip = getContentView().findViewById(R.id.tv_center_tip);
        tvCenterTipGray = getContentView().findViewById(R.id.tv_center_tip_gray);
        tvLeft = getContentView().findViewById(R.id.tv_left);
        tvRight = getContentView().findViewById(R.id.tv_right);
        ivClose = getContentView().findViewById(R.id.iv_close);
        ivImage = getContentView().findViewById(R.id.iv_image);
        ivGifLoading = getContentView().findViewById(R.id.iv_gif_loading);
        lineTop = getContentView().findViewById(R.id.line_top);
        lineBottom = getContentView().findViewById(R.id.line_bottom);
        viewLine = getContentView().findViewById(R.id.view_line);
        guidelineLeft = getContentView().findViewById(R.id.guide_line_left);
        guidelineRight = getContentView().findViewById(R.id.guide_line_right);
        llNotRemind = getContentView().findViewById(R.id.ll_not_remind);
        ivNotRemind = getContentView().findViewById(R.id.iv_not_remind);

        // The order is required: bindView reads only the fields that initBuilder copies, so
        // binding first would show every view in its empty or hidden state.
        initBuilder(builder);
        bindView();
    }

    /**
     * Plain field-by-field copy with no validation; null strings and zero ints pass through and
     * are treated as "absent" by bindView.
     */
    private void initBuilder(Builder builder) {
        title = builder.title;
        topImageDes = builder.topImageDes;
        spannableImageDes = builder.spannableImageDes;
        showTopLine = builder.showTopLine;
        rightClose = builder.rightClose;
        rightCloseRes = builder.rightCloseRes;
        centerTipOne = builder.centerTipOne;
        centerTipGravity = builder.centerTipGravity;
        spannableTipOne = builder.spannableTipOne;
        centerTipTwo = builder.centerTipTwo;
        spannableTipTwo = builder.spannableTipTwo;
        hideBottomLine = builder.hideBottomLine;
        centerImageRes = builder.centerImageRes;
        gifUrl = builder.gifUrl;
        bottomLeftStr = builder.bottomLeftStr;
        bottomRightStr = builder.bottomRightStr;
        mainTip = builder.mainTip;
        secondTip = builder.secondTip;
        spannableSecondTip = builder.spannableSecondTip;
        bottomLeftColor = builder.bottomLeftColor;
        centerTipColor = builder.centerTipColor;
        bottomRightColor = builder.bottomRightColor;
        marginPercent = builder.marginPercent;
        leftListener = builder.leftListener;
        rightListener = builder.rightListener;
        showNotRemind = builder.showNotRemind;
        notRemindListener = builder.notRemindListener;
    }

    /**
     * Applies every copied setting to the views in one pass, mostly with an "empty means GONE"
     * rule per element. It runs once from the constructor, and nothing calls it again.
     */
    private void bindView() {
        ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) guidelineLeft.getLayoutParams();
        ConstraintLayout.LayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) guidelineRight.getLayoutParams();
        // Example: 0.1 puts the left guideline at 10% and the right at 90% of the width, so the
        // content is inset equally on both sides. A value of 0.5 or more would make the guidelines
        // meet or cross, so it is ignored.
        if (marginPercent > 0 && marginPercent < 0.5) {
            leftLayoutParams.guidePercent = marginPercent;
            // The right guideline mirrors the left one so the margins stay symmetric.
            rightLayoutParams.guidePercent = 1 - marginPercent;
            guidelineLeft.setLayoutParams(leftLayoutParams);
            guidelineRight.setLayoutParams(rightLayoutParams);
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        lineTop.setVisibility(showTopLine ? View.VISIBLE : View.GONE);
        if (!rightClose) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setImageResource(rightCloseRes);
            ivClose.setVisibility(View.VISIBLE);
        }
        // The close listener is attached even when the icon is hidden. A GONE view receives no
        // clicks, so it only takes effect when rightClose is true.
        ivClose.setOnClickListener(v -> dismiss());

        // The image description shows if either form is non-empty, and the spannable form wins
        // when both are set.
        if (TextUtils.isEmpty(topImageDes) && TextUtils.isEmpty(spannableImageDes)) {
            tvImageTip.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(spannableImageDes)) {
                tvImageTip.setText(topImageDes);
            } else {
                tvImageTip.setText(spannableImageDes);
            }
            tvImageTip.setVisibility(View.VISIBLE);
        }

        // The scroll container is hidden together with the main tip so that an empty main tip
        // leaves no blank scrolling area.
        if (TextUtils.isEmpty(mainTip)) {
            tvMainTip.setVisibility(View.GONE);
            scMain.setVisibility(View.GONE);
        } else {
            tvMainTip.setText(mainTip);
            tvMainTip.setVisibility(View.VISIBLE);
            scMain.setVisibility(View.VISIBLE);
        }

        // Unlike the other tip pairs, here the plain string wins over the spannable one when both
        // are set.
        if (TextUtils.isEmpty(secondTip) && TextUtils.isEmpty(spannableSecondTip)) {
            tvSecondTip.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(secondTip)) {
                tvSecondTip.setText(spannableSecondTip);
            } else {
                tvSecondTip.setText(secondTip);
            }
            tvSecondTip.setVisibility(View.VISIBLE);
        }

        // The first center tip shows if either form is non-empty, and the spannable form takes
        // priority over the plain string.
        if (TextUtils.isEmpty(centerTipOne) && TextUtils.isEmpty(spannableTipOne)) {
            tvCenterTip.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(spannableTipOne)) {
                tvCenterTip.setText(centerTipOne);
            } else {
                tvCenterTip.setText(spannableTipOne);
            }
            tvCenterTip.setVisibility(View.VISIBLE);
        }
        // The color is applied whether or not the tip is visible.
        if (centerTipColor != 0) {
            tvCenterTip.setTextColor(centerTipColor);
        }
        tvCenterTip.setGravity(centerTipGravity > 0 ? Gravity.START : Gravity.CENTER);

        if (TextUtils.isEmpty(centerTipTwo) && TextUtils.isEmpty(spannableTipTwo)) {
            tvCenterTipGray.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(spannableTipTwo)) {
                tvCenterTipGray.setText(centerTipTwo);
            } else {
                tvCenterTipGray.setText(spannableTipTwo);
            }
            tvCenterTipGray.setVisibility(View.VISIBLE);
        }

        // Clicking the checkbox only ever sets the checked icon; it never unchecks. Each click
        // calls the listener again, even if the box is already checked.
        if (showNotRemind) {
            llNotRemind.setVisibility(View.VISIBLE);
            ivNotRemind.setOnClickListener(v -> {
                ivNotRemind.setImageResource(R.drawable.blue_checkbox_checked_icon);
                if (notRemindListener != null) {
                    notRemindListener.onClick(v);
                }
            });
        } else {
            llNotRemind.setVisibility(View.GONE);
            // The listener is cleared so a hidden checkbox keeps no handler.
            ivNotRemind.setOnClickListener(null);
        }

        lineBottom.setVisibility(hideBottomLine ? View.GONE : View.VISIBLE);

        // With no label the left button is hidden and gets no click listener.
        if (TextUtils.isEmpty(bottomLeftStr)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(bottomLeftStr);
            tvLeft.setVisibility(View.VISIBLE);
            // dismiss runs first, so the caller's listener runs after the window has closed and
            // receives the button view as its argument.
            tvLeft.setOnClickListener(v -> {
                dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            });
        }
        if (bottomLeftColor != 0) {
            tvLeft.setTextColor(bottomLeftColor);
        }

        // The divider between the buttons follows the right button only: with no right label both
        // are hidden, even if the left button is shown.
        if (TextUtils.isEmpty(bottomRightStr)) {
            tvRight.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvRight.setText(bottomRightStr);
            tvRight.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(v -> {
                dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            });
        }
        if (bottomRightColor != 0) {
            tvRight.setTextColor(bottomRightColor);
        }

        // A non-empty GIF URL takes precedence, and centerImageRes is ignored in that case.
        if (!TextUtils.isEmpty(gifUrl)) {
            // The spinner is started before the request is issued so it is visible while the image
            // loads.
            startLoading(ivGifLoading);
            ivImage.setVisibility(View.VISIBLE);
            ((BaseApplication) mContent.getApplication()).getAppComponent().imageLoader()
                    .autoLoadImage(mContent, GlideImageConfig.builder().newListener(new RequestListener<String, GlideDrawable>() {

                        // On failure the spinner is stopped and hidden. Returning false leaves
                        // Glide's default failure handling in place.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            ivGifLoading.clearAnimation();
                            ivGifLoading.setVisibility(View.GONE);
                            return false;
                        }

                        // On success the spinner is stopped and hidden. Returning false lets Glide
                        // set the drawable on ivImage itself.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ivGifLoading.clearAnimation();
                            ivGifLoading.setVisibility(View.GONE);
                            return false;
                        }
                    }).url(CommonUtils.getHttpsString(gifUrl)).imageView(ivImage).isGif(true).build());
        } else {
            // Without a GIF URL the spinner is never shown, and ivImage is visible only for a
            // non-zero drawable resource.
            ivGifLoading.setVisibility(View.GONE);
            if (centerImageRes != 0) {
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(centerImageRes);
            } else {
                ivImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicks are handled by the lambdas set in bindView, so this override of the base window's
     * handler does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Spins the view a full turn about its own center every 2 seconds, repeating until
     * clearAnimation is called from the Glide listener. The settings are reapplied on each call
     * even when the animation object is reused.
     */
    private void startLoading(ImageView loadingImg) {
        loadingImg.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        loadingImg.startAnimation(animation);
    }

    /**
     * Shows the window centered with no x or y offset. The anchor view is only passed through to
     * showAtLocation.
     */
    public void show(View anchorView) {
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Mutable options holder with public fields and chained setters. Defaults are null strings,
     * false flags and 0 ints, which bindView treats as absent or hidden. Each call to
     * builder(activity) creates a new, independent dialog from the current values.
     */
    public static class Builder {
        public String title;

        /**
         * The close icon appears only when this is true. Its image comes from rightCloseRes, so
         * both are normally set together.
         */
        public boolean rightClose;

        public int rightCloseRes;

        public String centerTipOne;

        public SpannableString spannableTipOne;

        public String centerTipTwo;

        public SpannableString spannableTipTwo;

        public boolean showTopLine;

        public boolean hideBottomLine;

        public int centerImageRes;

        public String gifUrl;

        public String bottomLeftStr;

        public String bottomRightStr;

        public String mainTip;

        public String secondTip;

        public SpannableString spannableSecondTip;

        /**
         * Only values strictly between 0 and 0.5 have any effect.
         */
        public float marginPercent;

        public int centerTipColor;

        public int bottomLeftColor;

        public int bottomRightColor;

        public View.OnClickListener leftListener;

        public View.OnClickListener rightListener;

        public String topImageDes;

        public SpannableString spannableImageDes;

        /**
         * Any positive value selects start alignment for the first center tip, and anything else
         * centers it.
         */
        public int centerTipGravity;

        /**
         * When true, the checkbox row is shown and notRemindListener is called on each click.
         */
        public boolean showNotRemind;

        public View.OnClickListener notRemindListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRightClose(boolean rightClose) {
            this.rightClose = rightClose;
            return this;
        }

        public Builder setRightCloseRes(int rightCloseRes) {
            this.rightCloseRes = rightCloseRes;
            return this;
        }

        public Builder setCenterTipOne(String centerTipOne) {
            this.centerTipOne = centerTipOne;
            return this;
        }

        public Builder setSpannableTipOne(SpannableString spannableTipOne) {
            this.spannableTipOne = spannableTipOne;
            return this;
        }

        public Builder setCenterTipTwo(String centerTipTwo) {
            this.centerTipTwo = centerTipTwo;
            return this;
        }

        public Builder setSpannableTipTwo(SpannableString spannableTipTwo) {
            this.spannableTipTwo = spannableTipTwo;
            return this;
        }

        public Builder setShowTopLine(boolean showTopLine) {
            this.showTopLine = showTopLine;
            return this;
        }

        public Builder setHideBottomLine(boolean hideBottomLine) {
            this.hideBottomLine = hideBottomLine;
            return this;
        }

        public Builder setCenterImageRes(int centerImageRes) {
            this.centerImageRes = centerImageRes;
            return this;
        }

        public Builder setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
            return this;
        }

        public Builder setBottomLeftStr(String bottomLeftStr) {
            this.bottomLeftStr = bottomLeftStr;
            return this;
        }

        public Builder setBottomRightStr(String bottomRightStr) {
            this.bottomRightStr = bottomRightStr;
            return this;
        }

        public Builder setMainTip(String mainTip) {
            this.mainTip = mainTip;
            return this;
        }

        public Builder setSecondTip(String secondTip) {
            this.secondTip = secondTip;
            return this;
        }

        public Builder setSpannableSecondTip(SpannableString spannableSecondTip) {
            this.spannableSecondTip = spannableSecondTip;
            return this;
        }

        public Builder setMarginPercent(float marginPercent) {
            this.marginPercent = marginPercent;
            return this;
        }

        public Builder setCenterTipColor(int centerTipColor) {
            this.centerTipColor = centerTipColor;
            return this;
        }

        public Builder setBottomLeftColor(int bottomLeftColor) {
            this.bottomLeftColor = bottomLeftColor;
            return this;
        }

        public Builder setBottomRightColor(int bottomRightColor) {
            this.bottomRightColor = bottomRightColor;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Builder setTopImageDes(String topImageDes) {
            this.topImageDes = topImageDes;
            return this;
        }

        public Builder setSpannableImageDes(SpannableString spannableImageDes) {
            this.spannableImageDes = spannableImageDes;
            return this;
        }

        public Builder setCenterTipGravity(int centerTipGravity) {
            this.centerTipGravity = centerTipGravity;
            return this;
        }

        public Builder setShowNotRemind(boolean showNotRemind) {
            this.showNotRemind = showNotRemind;
            return this;
        }

        public Builder setNotRemindListener(View.OnClickListener notRemindListener) {
            this.notRemindListener = notRemindListener;
            return this;
        }

        /**
         * Constructs and fully binds the dialog but does not display it; the caller must still
         * call show.
         */
        public FunctionDialog builder(AppCompatActivity mContent) {
            return new FunctionDialog(mContent, this);
        }
    }
}
