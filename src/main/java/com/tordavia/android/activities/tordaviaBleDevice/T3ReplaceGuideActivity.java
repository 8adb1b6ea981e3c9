/*
 * Shows a replacement guide for one of three T3 items, chosen by viewType: 1 reads the
 * getCatLitter guide, 2 the getUrinal guide and 3 the getPurifyingLiquid guide from the passed
 * RelatedProductsInfor. initData restores the device id, the product info and viewType from the
 * saved state or the launch intent, and passes the device id to the presenter. setupView then
 * starts a spinner, fills the description text and loads the guide GIF. For viewType 1, the button
 * text inside the description becomes a link that opens T3ScaleCalibrationActivity for the same
 * device.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3ReplaceGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ReplaceGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ReplaceGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class T3ReplaceGuideActivity extends BaseActivity<T3ReplaceGuidePresenter> implements T3ReplaceGuideContract.View,
        View.OnClickListener {

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    RoundImageview ivReplace;
    TextView tvReplace;
    ImageView ivLoading;

    /**
     * Holds the activity so that the anonymous ClickableSpan, where "this" means the span, can
     * build an intent.
     */
    private Context mContext;
    private String tipText = "";
    /**
     * Filled in setupView. If viewType is not 1, 2 or 3, it stays empty and the image loader is
     * still called with that empty URL.
     */
    private String gifUrl = "";
    /**
     * Selects which guide to show. It is 0 when the extra is missing, and 0 matches none of the
     * branches.
     */
    private int viewType;
    private long mDeviceId;
    private Animation animation;
    private RelatedProductsInfor relatedProductsInfor;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3ReplaceGuideComponent
                .builder()
                .appComponent(appComponent)
                .t3ReplaceGuideModule(new T3ReplaceGuideModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_replace_guide;
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivReplace = (RoundImageview) findViewById(R.id.iv_replace);
        tvReplace = (TextView) findViewById(R.id.tv_replace);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);

        ibBack.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved values take priority over the intent. onSaveInstanceState writes all three keys,
        // and RelatedProductsInfor travels as a Serializable in both places.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor)savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 0);
        }
        // Must be set before setupView, because the link span created there reads it when tapped.
        mContext = this;
        mPresenter.initParam(this, mDeviceId);
        setupView();
    }

    public void setupView() {
        setTitle(getString(R.string.Replace_guide));
        // The spinner starts even when relatedProductsInfor is null; in that case nothing else is
        // filled.
        startLoading();
        if(relatedProductsInfor != null){
            if(viewType == 1){
                gifUrl = relatedProductsInfor.getStandard().getT3().getCatLitter().getGuide().getGuideUrl();
                SpannableString tipTextLeft = new SpannableString("");
                SpannableString tipTextRight = new SpannableString("");
                String tipTip = relatedProductsInfor.getStandard().getT3().getCatLitter().getGuide().getButton();
                String guideDesc = relatedProductsInfor.getStandard().getT3().getCatLitter().getGuide().getGuideDesc();
                // handleString turns %@ into %s, and then every %s is replaced literally with the
                // button text (String.replace, not a format call). For example, "Tap %@ to
                // calibrate" with the button "Calibrate" becomes "Tap Calibrate to calibrate".
                String guideText = handleString(guideDesc).replace("%s", tipTip);
                SpannableString spannableStringC = new SpannableString(guideText);
                // The link covers only the first occurrence of the button text. If the text is
                // absent, the description is shown without a link.
                if (guideText.indexOf(tipTip) >= 0)
                spannableStringC.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Replaces the default link look: no underline, and the color
                        // t4_main_blue.
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.t4_main_blue));
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        launchActivity(T3ScaleCalibrationActivity.newIntent(mContext,mDeviceId));
                    }
                }, guideText.indexOf(tipTip), guideText.indexOf(tipTip) + tipTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvReplace.setText(spannableStringC);
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpan.
                tvReplace.setMovementMethod(LinkMovementMethod.getInstance());

            }else if(viewType == 2){
                gifUrl = relatedProductsInfor.getStandard().getT3().getUrinal().getGuide().getGuideUrl();
                tipText = handleString(relatedProductsInfor.getStandard().getT3().getUrinal().getGuide().getGuideDesc());
                tvReplace.setText(tipText);
            }else if(viewType == 3){
                gifUrl = relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getGuide().getGuideUrl();
                tipText = handleString(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getGuide().getGuideDesc());
                tvReplace.setText(tipText);
            }

            // The loader is reached through the application's component and uses the application
            // context. isGif requests an animated load into ivReplace.
            GlideImageConfig builder = GlideImageConfig
                    .builder()
                    .url(gifUrl)
                    .isGif(true)
                    .imageView(ivReplace)
                    .build();
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), builder);
        }
    }

    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        // The animation is built once and reused. Each call reapplies its settings and restarts it
        // on ivLoading.
        if (animation == null) {
            // Rotates a full turn around the view's center, with pivots at half the width and half
            // the height. Each turn takes 2000 ms and repeats without end.
            animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        outState.putInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
    }

    /**
     * Turns the text's literal backslash-n pairs into real line breaks and its %@ placeholders
     * into %s. For example, "Step 1\\nPress %@" becomes "Step 1", a newline, then "Press %s". The
     * input must be non-null, because replace is called on it directly.
     */
    private String handleString(String str) {
        String newStr = str.replace("\\n", "\n");
        newStr = newStr.replace("%@","%s");
        return newStr;
    }

    /**
     * The three extra keys match those read in initData, and relatedProductsInfor is stored as a
     * Serializable.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor, int viewType) {
        Intent intent = new Intent(context, T3ReplaceGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_back){
            killMyself();
        }
    }
}
