/*
 * Builds and shows a configurable centered popup with an optional title, close icon, static or
 * remote image, several tip texts, a "do not remind" checkbox and up to two bottom buttons.
 * Callers fill a ToiletBuilder through its chained setters and call builder(context), which runs
 * the constructor. The constructor inflates the layout, looks up each view, copies the builder's
 * values into fields with initBuilder, then applies them once in bindView. Binding happens only
 * during construction, so changing the builder afterwards does not alter an existing dialog.
 * show(view) then displays it centered.
 */
package com.tordavia.android.activities.universalWindow;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FunctionDialog extends BaseTordaviaWindow {
    /**
     * Activity the dialog was built with; bindView uses it to reach the application's image loader
     * and as the context for loading the remote image.
     */
    private final AppCompatActivity mContent;

    private String title;
    private String topImageDes;
    private SpannableString spannableImageDes;
    private boolean showTopLine;
    private boolean hideBottomLine;
    private int centerImageRes;
    private boolean rightClose;
    private int rightCloseRes;
    private String gifUrl;
    private int centerTipGravity;

    private String centerTipOne;
    private SpannableString spannableTipOne;

    private String centerTipTwo;
    private SpannableString spannableTipTwo;

    private String mainTip;
    private String secondTip;
    private SpannableString spannableSecondTip;

    private String bottomLeftStr;
    private String bottomRightStr;
    private int bottomLeftColor;
    private int bottomRightColor;
    private boolean bottomRightBold;

    /**
     * Created lazily by startLoading and then reused, so repeated loads share one rotation object.
     */
    private RotateAnimation animation;

    /**
     * Fraction of the width used for each side margin; only values strictly between 0 and 0.5 are
     * applied.
     */
    private float marginPercent;

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    private boolean showNotRemind;
    private View.OnClickListener notRemindListener;

    private final TextView tvTitle;
    private final TextView tvImageTip;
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
     * The layout is inflated without a parent, which the lint suppression covers. initBuilder must
     * run before bindView, because bindView reads only the copied fields and never the builder
     * itself.
     */
    @SuppressLint("InflateParams")
    public FunctionDialog(AppCompatActivity context,ToiletBuilder toiletBuilder) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_common_window, null), true);
        mContent = context;

        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvImageTip = getContentView().findViewById(R.id.tv_image_tip);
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

        initBuilder(toiletBuilder);

        bindView();
    }

    /**
     * Copies every builder setting into this dialog's fields, so later edits to the builder do not
     * reach this instance. Builder fields that were never set arrive as null, false or 0, which
     * bindView treats as hide, off or keep the layout default.
     */
    private void initBuilder(ToiletBuilder builder){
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
        bottomRightColor = builder.bottomRightColor;
        bottomRightBold = builder.bottomRightBold;
        marginPercent = builder.marginPercent;
        leftListener = builder.leftListener;
        rightListener = builder.rightListener;

        showNotRemind = builder.showNotRemind;
        notRemindListener = builder.notRemindListener;
    }

    /**
     * Applies the copied settings to the views in a fixed order. A text section is hidden when
     * both its plain and spannable sources are empty, and TextUtils.isEmpty treats null and zero
     * length alike. With an untouched builder, the bottom divider is the only toggled view left
     * visible.
     */
    private void bindView(){

        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) guidelineLeft.getLayoutParams();
        ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) guidelineRight.getLayoutParams();
        // Example: 0.1 moves the left guideline to 10% and the right one to 90% of the width,
        // narrowing the content evenly on both sides. The builder default of 0, or any value of
        // 0.5 or more, leaves the guidelines where the layout puts them; at 0.5 or above the right
        // guideline would sit at or before the left.
        if(marginPercent> 0 && marginPercent < 0.5f){
            leftParams.guidePercent = marginPercent;
            rightParams.guidePercent = 1 - marginPercent;

            guidelineLeft.setLayoutParams(leftParams);
            guidelineRight.setLayoutParams(rightParams);
        }


        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        lineTop.setVisibility(showTopLine ? View.VISIBLE : View.GONE);

        // The icon resource is applied only when the close option is on, and tapping the icon just
        // dismisses without any callback.
        if(rightClose){
            ivClose.setImageResource(rightCloseRes);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(v -> dismiss());
        }else {
            ivClose.setVisibility(View.GONE);
        }

        // When both texts are set, the spannable one wins here.
        if(TextUtils.isEmpty(topImageDes) && TextUtils.isEmpty(spannableImageDes)){
            tvImageTip.setVisibility(View.GONE);
        }else {
            if(TextUtils.isEmpty(spannableImageDes)){
                tvImageTip.setText(topImageDes);
            }else {
                tvImageTip.setText(spannableImageDes);
            }
            tvImageTip.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mainTip)){
            tvMainTip.setVisibility(View.GONE);
        }else {
            tvMainTip.setText(mainTip);
            tvMainTip.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(secondTip) && TextUtils.isEmpty(spannableSecondTip)){
            tvSecondTip.setVisibility(View.GONE);
        }else {
            // Unlike the image text and the center tips, this section gives the plain string
            // precedence over the spannable one.
            if(TextUtils.isEmpty(secondTip)){
                tvSecondTip.setText(spannableSecondTip);
            }else {
                tvSecondTip.setText(secondTip);
            }
            tvSecondTip.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(centerTipOne) && TextUtils.isEmpty(spannableTipOne)){
            tvCenterTip.setVisibility(View.GONE);
        }else {
            // The spannable text wins over the plain string when both are present.
            if(TextUtils.isEmpty(spannableTipOne)){
                tvCenterTip.setText(centerTipOne);
            }else {
                tvCenterTip.setText(spannableTipOne);
            }
            tvCenterTip.setVisibility(View.VISIBLE);
        }

        // Any positive value aligns the center tip to the start, while 0 (the default) and
        // negative values center it. The gravity is applied even when the tip is hidden.
        tvCenterTip.setGravity(centerTipGravity > 0? Gravity.START : Gravity.CENTER);

        if(TextUtils.isEmpty(centerTipTwo) && TextUtils.isEmpty(spannableTipTwo)){
            tvCenterTipGray.setVisibility(View.GONE);
        }else {
            // The spannable text wins here as well.
            if(TextUtils.isEmpty(spannableTipTwo)){
                tvCenterTipGray.setText(centerTipTwo);
            }else {
                tvCenterTipGray.setText(spannableTipTwo);
            }
            tvCenterTipGray.setVisibility(View.VISIBLE);
        }

        if (showNotRemind) {
            llNotRemind.setVisibility(View.VISIBLE);
            // A tap only switches the icon to the checked drawable; nothing in this class sets it
            // back. The optional listener runs after the icon has changed.
            ivNotRemind.setOnClickListener(v -> {
                ivNotRemind.setImageResource(R.drawable.blue_checkbox_checked_icon);
                if (notRemindListener != null) {
                    notRemindListener.onClick(v);
                }
            });
        } else {
            llNotRemind.setVisibility(View.GONE);
            ivNotRemind.setOnClickListener(null);
        }

        // The flag is inverted: the bottom divider shows unless hiding is requested.
        lineBottom.setVisibility(hideBottomLine ? View.GONE : View.VISIBLE);

        if(TextUtils.isEmpty(bottomLeftStr)){
            tvLeft.setVisibility(View.GONE);
        }else {
            tvLeft.setText(bottomLeftStr);
            tvLeft.setVisibility(View.VISIBLE);
            // Dismisses first and then calls the listener, so the callback runs after the dialog
            // has been told to close. If the listener is null, the tap only closes the dialog.
            tvLeft.setOnClickListener(v -> {
                dismiss();
                if(leftListener!= null){
                    leftListener.onClick(v);
                }
            });
        }

        // 0 means unset and keeps the layout's colour, so a colour int of 0 is never applied
        // through this option.
        if(bottomLeftColor != 0){
            tvLeft.setTextColor(bottomLeftColor);
        }

        // The divider between the buttons follows only the right button, so it stays visible
        // beside the right button even when the left one is hidden.
        if(TextUtils.isEmpty(bottomRightStr)){
            tvRight.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }else {
            tvRight.setText(bottomRightStr);
            tvRight.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            // Same order as the left button: close first, then call the optional callback.
            tvRight.setOnClickListener(v -> {
                dismiss();
                if(rightListener!= null){
                    rightListener.onClick(v);
                }
            });
        }

        if(bottomRightColor != 0){
            tvRight.setTextColor(bottomRightColor);
        }

        if(bottomRightBold){
            // Passing the current typeface changes only the weight and keeps the font family.
            tvRight.setTypeface(tvRight.getTypeface(), Typeface.BOLD);
        }

        // A non-empty remote image URL takes precedence over centerImageRes, which is then
        // ignored.
        if(!TextUtils.isEmpty(gifUrl)){
            //如果是 gif 先展示加载状态
            startLoading(ivGifLoading);
            //然后显示图片
            ivImage.setVisibility(View.VISIBLE);
            ((BaseApplication) mContent.getApplication()).getAppComponent().imageLoader()
                    .autoLoadImage(mContent,
                            GlideImageConfig.builder()
                                    .newListener(new RequestListener<String, GlideDrawable>() {
                                        // Success and failure both stop the spinner and hide it.
                                        // Returning false lets Glide continue its normal handling,
                                        // so the target still receives the image or the error.
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            ivGifLoading.clearAnimation();
                                            ivGifLoading.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            ivGifLoading.clearAnimation();
                                            ivGifLoading.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .url(CommonUtils.getHttpsString(gifUrl))
                                    .imageView(ivImage)
                                    .build());
        }else {
            // Without a remote image the spinner stays hidden, and the static image shows only
            // when the resource id is non-zero.
            ivGifLoading.setVisibility(View.GONE);
            if(centerImageRes != 0){
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(centerImageRes);
            }else {
                ivImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the view and spins it one full turn around its own center every 2000 ms, repeating
     * forever and easing in and out of each turn. The settings are reapplied on every call, even
     * when the cached animation is reused, and the spin runs until the Glide listener clears it.
     */
    private void startLoading(ImageView view) {
        view.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Displays the dialog centered with no offset; the given view serves only as the anchor for
     * showAtLocation.
     */
    public void show(View view){
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Clicks are handled by the per-view listeners wired in bindView, so this override does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Mutable holder of dialog options with public fields and chained setters; each setter stores
     * its value and returns this. Fields left unset keep Java defaults, which bindView reads as
     * hidden or off.
     */
    public static class ToiletBuilder {
        public String title;
        public String topImageDes;
        public SpannableString spannableImageDes;
        public boolean showTopLine;
        public boolean hideBottomLine;
        public int centerImageRes;
        public boolean rightClose;
        public int rightCloseRes;
        public String gifUrl;
        /**
         * A positive value means start-aligned; any other value centers the tip.
         */
        public int centerTipGravity;

        public String centerTipOne;
        public SpannableString spannableTipOne;

        public String centerTipTwo;
        public SpannableString spannableTipTwo;

        public String mainTip;
        public String secondTip;
        public SpannableString spannableSecondTip;

        public String bottomLeftStr;
        public String bottomRightStr;
        public int bottomLeftColor;
        public int bottomRightColor;
        public boolean bottomRightBold;

        public float marginPercent;

        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;

        public boolean showNotRemind;
        public View.OnClickListener notRemindListener;

        public ToiletBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ToiletBuilder setRightClose(boolean rightClose) {
            this.rightClose = rightClose;
            return this;
        }

        public ToiletBuilder setRightCloseRes(int rightCloseRes) {
            this.rightCloseRes = rightCloseRes;
            return this;
        }

        public ToiletBuilder setCenterTipOne(String centerTipOne) {
            this.centerTipOne = centerTipOne;
            return this;
        }

        public ToiletBuilder setSpannableTipOne(SpannableString spannableTipOne) {
            this.spannableTipOne = spannableTipOne;
            return this;
        }

        public ToiletBuilder setCenterTipTwo(String centerTipTwo) {
            this.centerTipTwo = centerTipTwo;
            return this;
        }

        public ToiletBuilder setSpannableTipTwo(SpannableString spannableTipTwo) {
            this.spannableTipTwo = spannableTipTwo;
            return this;
        }

        public ToiletBuilder setShowTopLine(boolean showTopLine) {
            this.showTopLine = showTopLine;
            return this;
        }

        public ToiletBuilder setHideBottomLine(boolean hideBottomLine) {
            this.hideBottomLine = hideBottomLine;
            return this;
        }

        public ToiletBuilder setCenterImageRes(int centerImageRes) {
            this.centerImageRes = centerImageRes;
            return this;
        }

        public ToiletBuilder setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
            return this;
        }

        public ToiletBuilder setBottomLeftStr(String bottomLeftStr) {
            this.bottomLeftStr = bottomLeftStr;
            return this;
        }

        public ToiletBuilder setBottomRightStr(String bottomRightStr) {
            this.bottomRightStr = bottomRightStr;
            return this;
        }

        public ToiletBuilder setBottomRightBold(boolean bottomRightBold){
            this.bottomRightBold = bottomRightBold;
            return this;
        }

        public ToiletBuilder setMainTip(String mainTip) {
            this.mainTip = mainTip;
            return this;
        }

        public ToiletBuilder setSecondTip(String secondTip) {
            this.secondTip = secondTip;
            return this;
        }

        public ToiletBuilder setSpannableSecondTip(SpannableString spannableSecondTip) {
            this.spannableSecondTip = spannableSecondTip;
            return this;
        }

        public ToiletBuilder setMarginPercent(float marginPercent) {
            this.marginPercent = marginPercent;
            return this;
        }

        public ToiletBuilder setBottomLeftColor(int bottomLeftColor) {
            this.bottomLeftColor = bottomLeftColor;
            return this;
        }

        public ToiletBuilder setBottomRightColor(int bottomRightColor) {
            this.bottomRightColor = bottomRightColor;
            return this;
        }

        public ToiletBuilder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public ToiletBuilder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public ToiletBuilder setTopImageDes(String topImageDes) {
            this.topImageDes = topImageDes;
            return this;
        }

        public ToiletBuilder setSpannableImageDes(SpannableString spannableImageDes) {
            this.spannableImageDes = spannableImageDes;
            return this;
        }

        public ToiletBuilder setCenterTipGravity(int centerTipGravity) {
            this.centerTipGravity = centerTipGravity;
            return this;
        }

        public ToiletBuilder setShowNotRemind(boolean showNotRemind) {
            this.showNotRemind = showNotRemind;
            return this;
        }

        public ToiletBuilder setNotRemindListener(View.OnClickListener notRemindListener) {
            this.notRemindListener = notRemindListener;
            return this;
        }

        /**
         * Creates the dialog at once, binding the current values. The same builder can create
         * another dialog, which reads the fields afresh and shares the same listener objects.
         */
        public FunctionDialog builder(AppCompatActivity context) {
            return new FunctionDialog(context, this);
        }
    }
}
