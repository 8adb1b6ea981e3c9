/*
 * Shows a guide screen for one replaceable item of a device. It reads a device id, a serializable
 * product-info object, a view type and a device type from the launching Intent or from saved
 * state. It then picks the matching guide image URL and description from that product info, and
 * loads the image while a rotating spinner runs. The presenter is injected through
 * setupActivityComponent before initData runs, and initData calls initViews before setupViews so
 * the views exist when text and images are set. The same four extras keys are shared by newIntent,
 * initData and onSaveInstanceState.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6ReplaceGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ReplaceGuidePresenter;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

/**
 * Screen tied to T6ReplaceGuidePresenter through the base activity; mPresenter must be injected
 * before initData uses it for initParam and handleString.
 */
public class T6ReplaceGuideActivity extends BaseActivity<T6ReplaceGuidePresenter> implements T6ReplaceGuideContract.View, View.OnClickListener {
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private ImageView ivLoading;
    /**
     * Created on the first startLoading call and reused on later calls.
     */
    private Animation animation;
    private RoundImageview ivReplace;
    private long mDeviceId;
    private Context mContext;
    private RelativeLayout rlRepace;
    private TextView tvReplace;
    private int viewType; //1是猫砂，2是尿垫，3:垃圾袋盒,4:净化,5:除臭剂,6:净化液
    /**
     * Read from the Intent or saved state; when null, setupViews sets no text and starts no image
     * load.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Guide image address chosen by setupViews for the current viewType and handed to the image
     * loader.
     */
    private String gifUrl = "";
    /**
     * Description text for view types 2 to 6; type 1 builds its own spannable text instead.
     */
    private String tipText = "";
    /**
     * Compared with 27 to choose the T6 or T5 guide for view type 2, and passed on to the
     * calibration screen.
     */
    private int deviceType;

    /**
     * Builds the injection component from the app component and this view, then injects the
     * presenter into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6ReplaceGuideComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_replace_guide;
    }

    /**
     * Saved state wins over the Intent, so after recreation the screen uses the values stored by
     * onSaveInstanceState; missing numbers read as 0.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run before toolbarTitle is styled and before setupViews, since both use the fields
        // filled here.
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // Gives the presenter the device id before any view setup uses it.
        mPresenter.initParam(mDeviceId);
        setTitle(R.string.Replace_guide);
        toolbarTitle.setTypeface(null, Typeface.BOLD);
        setupViews();

        // The back button closes this screen through killMyself.
        ibBack.setOnClickListener(v -> killMyself());
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        ivLoading = findViewById(R.id.iv_loading);
        ivReplace = findViewById(R.id.iv_replace);
        rlRepace = findViewById(R.id.rl_repace);
        tvReplace = findViewById(R.id.tv_replace);
    }

    /**
     * Starts the spinner, then fills the text and image for viewType; each branch walks
     * getStandard() and then getT6() or getT5() down to a guide with a URL and a description. A
     * viewType outside 1 to 6 sets no text but still starts the image load with the current
     * gifUrl.
     */
    private void setupViews() {
        setTitle(getString(R.string.Replace_guide));
        startLoading();
        // Without product info no load is started, so stopLoading is never reached and the spinner
        // keeps turning.
        if (relatedProductsInfor != null) {
            // The description is a format string whose %s is replaced by the button label, and
            // that label becomes a link.
            if (viewType == 1) {
                gifUrl = relatedProductsInfor.getStandard().getT6().getCatLitter().getGuide().getGuideUrl();
                SpannableString msp = new SpannableString("");
                SpannableString mspRestore = new SpannableString("");
                String button = relatedProductsInfor.getStandard().getT6().getCatLitter().getGuide().getButton();
                String textLeft = mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getCatLitter().getGuide().getGuideDesc());
                // For example, a description "Tap %s to recalibrate" with button "Calibrate" gives
                // "Tap Calibrate to recalibrate".
                String finalText = String.format(textLeft, button);
                SpannableString spannableString = new SpannableString(finalText);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The link is drawn in new_bind_blue with no underline.
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.new_bind_blue));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        HashMap<String, String> map = new HashMap<>();
                        if (deviceType == 27) {
                            map.put("type", "t6");
                        } else {
                            map.put("type", "t5");
                        }
                        // Opens calibration with the same device id and device type.
                        launchActivity(T6CalibrateLitterActivity.newIntent(T6ReplaceGuideActivity.this, mDeviceId,deviceType));
                    }
                };

                // indexOf finds the first occurrence; in the example above it is 4, so the span
                // covers 4 to 13. If the label is not in the text, the text is shown with no link.
                if (finalText.indexOf(button) >= 0) {
                    // INCLUSIVE_EXCLUSIVE only affects text inserted later at the span edges, and
                    // this text is not edited afterwards.
                    spannableString.setSpan(clickableSpan, finalText.indexOf(button), finalText.indexOf(button) + button.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvReplace.setText(spannableString);
                // Without LinkMovementMethod the TextView does not pass taps on to the
                // ClickableSpan.
                tvReplace.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (viewType == 2) {
                // Device type 27 reads the T6 urinal guide; any other value reads the T5 one.
                if (deviceType == 27) {
                    gifUrl = relatedProductsInfor.getStandard().getT6().getUrinal().getGuide().getGuideUrl();
                    tipText = mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getUrinal().getGuide().getGuideDesc());
                    tvReplace.setText(tipText);
                } else {
                    gifUrl = relatedProductsInfor.getStandard().getT5().getUrinal().getGuide().getGuideUrl();
                    tipText = mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getUrinal().getGuide().getGuideDesc());
                    tvReplace.setText(tipText);
                }
            } else if (viewType == 3) {
                // If this sub-object is null, gifUrl and tipText keep their earlier values, and
                // the text set below and the image load use those.
                if (relatedProductsInfor.getStandard().getT6().getGarbageBagBox() != null) {
                    gifUrl = relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getGuide().getGuideUrl();
                    tipText = mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getGarbageBagBox().getGuide().getGuideDesc());
                }
                tvReplace.setText(tipText);
            } else if (viewType == 4) {
                if (relatedProductsInfor.getStandard().getT6().getPurification() != null) {
                    gifUrl = relatedProductsInfor.getStandard().getT6().getPurification().getGuide().getGuideUrl();
                    tipText = mPresenter.handleString(relatedProductsInfor.getStandard().getT6().getPurification().getGuide().getGuideDesc());
                }
                tvReplace.setText(tipText);
            } else if (viewType == 5){
                // Types 5 and 6 read the T5 branch whatever deviceType is.
                if (relatedProductsInfor.getStandard().getT5().getDeodorant() != null) {
                    gifUrl = relatedProductsInfor.getStandard().getT5().getDeodorant().getGuide().getGuideUrl();
                    tipText = mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getDeodorant().getGuide().getGuideDesc());
                }
                tvReplace.setText(tipText);
            } else if (viewType == 6){
                if (relatedProductsInfor.getStandard().getT5().getPurifyingLiquid() != null) {
                    gifUrl = relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getGuide().getGuideUrl();
                    tipText = mPresenter.handleString(relatedProductsInfor.getStandard().getT5().getPurifyingLiquid().getGuide().getGuideDesc());
                }
                tvReplace.setText(tipText);
            }
            ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader()
                    .autoLoadImage(CommonUtils.getAppContext(), GlideImageConfig.builder().newListener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            stopLoading();
                            // Returning false leaves Glide to run its own failure handling on the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            stopLoading();
                            // Returning false lets Glide put the loaded drawable into ivReplace
                            // itself.
                            return false;
                        }
                    }).url(CommonUtil.httpToHttps(gifUrl))
                            .imageView(ivReplace)
                            .build());
        }
    }

    /**
     * Shows the spinner and starts it turning; a second call reuses the same animation object and
     * restarts it.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            // Pivots of 0.5 relative to self put the rotation centre in the middle of ivLoading.
            animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        // Repeats without end. Each turn takes 2000 ms and eases in and out.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    /**
     * Builds the launch Intent. The four keys must match those read in initData and written in
     * onSaveInstanceState, or the values fall back to 0 or null.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor, int viewType, int deviceType) {
        Intent intent = new Intent(context, T6ReplaceGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calls super first so the framework saves view state, then stores the four values under
        // the keys initData reads.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        outState.putInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * clearAnimation stops the rotation started in startLoading, and GONE removes the spinner from
     * the layout.
     */
    private void stopLoading() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }
}
