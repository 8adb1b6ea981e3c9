/*
 * Shows a replacement guide for a feeder's desiccant. It reads a device id, a RelatedProductsInfor
 * and a device type from the saved state or the launching Intent, builds the guide text with a
 * tappable button phrase, and loads the guide image into ivReplace while a spinning loading icon
 * runs. Tapping the phrase opens a confirmation dialog chosen by device type, and confirming asks
 * the presenter to reset that model's desiccant. newIntent, onSaveInstanceState and initData share
 * the same three extra keys, so the values survive recreation. initViews must run before
 * setupView, because setupView writes to the views it looks up.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.app.AlertDialog;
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

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerFeederReplaceGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.FeederReplaceGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.FeederReplaceGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * <p>
 * Description  更换指南
 * </p>
 */
public class FeederReplaceGuideActivity extends BaseActivity<FeederReplaceGuidePresenter> implements FeederReplaceGuideContract.View, View.OnClickListener{

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    RoundImageview ivReplace;
    TextView tvReplace;
    ImageView ivLoading;

    /**
     * 设备id
     */
    private long mDeviceId;
    /**
     * Guide data passed in by the caller. setupView reads the button label, description and image
     * URL from its standard, feeder, desiccant, guide chain; when this is null the page is left
     * unfilled.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private String gifUrl = "";
    private String tipText = "";
    private Context mContext;
    /**
     * Rotation created on first use in startLoading, reused by later calls and cancelled by
     * stopLoading.
     */
    private Animation animation;
    /**
     * Selects which reset dialog the clickable phrase opens; only 4, 6, 9, 11, 20, 25 and 26 open
     * one, any other value does nothing on tap.
     */
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view given to FeederReplaceGuideModule
        // and injects it, which is what provides the mPresenter used in initData and in the
        // dialogs.
        DaggerFeederReplaceGuideComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .feederReplaceGuideModule(new FeederReplaceGuideModule(this))
                .build()
                .inject(this);
    }
    /**
     * 创建打开更换指南页面的Intent
     * @param deviceId
     * @return
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor, int deviceType) {
        // These three keys must match those read in initData and written in onSaveInstanceState; a
        // mismatch quietly yields 0 or null on the receiving side.
        Intent intent = new Intent(context, FeederReplaceGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR",relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feeder_replace_guide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first so that setupView, called below, finds tvReplace and ivLoading
        // already set.
        initViews();
        // A saved bundle takes priority over the Intent, so values kept by onSaveInstanceState are
        // used after recreation; a missing id or type falls back to 0 and missing guide data to
        // null.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }
        mContext = this;
        // Hands the presenter this view and the device id before any reset can be requested from
        // the dialogs.
        mPresenter.initParam(this, mDeviceId);
        // Without guide data nothing is filled in: no title, no text, no image, and the loading
        // icon is never started.
        if(relatedProductsInfor != null){
            setupView();
        }

    }

    private void initViews() {
        ibBack = (ImageButton) this.findViewById(R.id.ib_back);
        ibSetting = (ImageButton) this.findViewById(R.id.ib_setting);
        tvSetting = (TextView) this.findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        ivReplace = (RoundImageview) this.findViewById(R.id.iv_replace);
        tvReplace = (TextView) this.findViewById(R.id.tv_replace);
        ivLoading = (ImageView) this.findViewById(R.id.iv_loading);

        ibBack.setOnClickListener(this);
    }



    public void setupView(){
        setTitle(getString(R.string.Replace_guide));
        // The spinner keeps running until Glide reports success or failure in the listener below.
        startLoading();
        SpannableString tipSpannableString = new SpannableString("");
        SpannableString startTextSpannableStr = new SpannableString("");
        // Assumes every level of the guide chain is non-null; a missing level throws here, before
        // any view is updated.
        String buttonMsg = relatedProductsInfor.getStandard().getFeeder().getDesiccant().getGuide().getButton();
        // handleString turns each %@ into %s so String.format can splice in the label. Example:
        // "Tap %@ to reset" becomes "Tap %s to reset" and, with buttonMsg "Reset", "Tap Reset to
        // reset".
        String tipText = handleString(relatedProductsInfor.getStandard().getFeeder().getDesiccant().getGuide().getGuideDesc());
        tipText = String.format(tipText,buttonMsg);
        SpannableString tdTxtSpannableStr = new SpannableString(tipText);
        // Finds where the label sits so only it becomes clickable. In "Tap Reset to reset" it is
        // found at 4, so the span covers 4 to 9; if the label is absent (-1) or begins the text
        // (0), no span is added and the whole text stays plain.
        int startIndex = tipText.indexOf(buttonMsg);
        if(startIndex > 0){
            tdTxtSpannableStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the usual link underline and paints the label in the t4_main_blue
                    // colour instead.
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.t4_main_blue));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    //重置干燥剂
                    switch (deviceType) {
                        case 4: {
                            showResetD1DesiccantDialog();
                            break;
                        }
                        case 6:
                            showResetD2DesiccantDialog();
                            break;
                        case 9:
                            showResetD3DesiccantDialog();
                            break;
                        case 11:
                            showResetD4DesiccantDialog();
                            break;
                        case 20:
                            showResetD4sDesiccantDialog();
                            break;
                    case 25: {
                            showResetD4shDesiccantDialog();
                            break;
                        }

                        case 26: {
                            showResetD4hDesiccantDialog();
                            break;
                        }
                    }
                }

            },startIndex,startIndex+buttonMsg.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        gifUrl = relatedProductsInfor.getStandard().getFeeder().getDesiccant().getGuide().getGuideUrl();
        tvReplace.setText(tdTxtSpannableStr);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // label would not respond.
        tvReplace.setMovementMethod(LinkMovementMethod.getInstance());

        ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader().autoLoadImage(CommonUtils.getAppContext(), GlideImageConfig.builder().url(gifUrl).newListener(new RequestListener<String, GlideDrawable>() {
            // Both callbacks hide the spinner and return false, so Glide still applies its default
            // handling, putting the loaded image or the error result into ivReplace.
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                stopLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                stopLoading();
                return false;
            }
        }).imageView(ivReplace).build());

    }


    /**
     * Non-cancelable confirmation: back presses and outside taps are ignored, OK asks the
     * presenter to reset the desiccant and Cancel only closes the dialog. The other
     * show...DesiccantDialog methods follow the same pattern, each with its own reset call.
     */
    private void showResetD3DesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> {

                    mPresenter.resetD3Desiccant();

                }).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    private void showResetD4DesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> {

                    mPresenter.resetD4Desiccant();

                }).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    private void showResetD4sDesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4sDesiccant()).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    private void showResetD4hDesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4hDesiccant()).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    private void showResetD4shDesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4shDesiccant()).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    private void showResetD1DesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD1Desiccant()).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }


    private void showResetD2DesiccantDialog() {
        new AlertDialog.Builder(FeederReplaceGuideActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD2Desiccant()).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).show();
    }

    /**
     * Rotates ivLoading about its own centre, one full turn every 2000 ms, repeating until
     * stopLoading cancels it; the settings are reapplied on each call while the Animation object
     * itself is reused.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }

    /**
     * Hides the icon and cancels the rotation; the null check lets this run even when startLoading
     * never did, as after a missing guide.
     */
    private void stopLoading() {
        ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only rejects a null message; nothing is shown to the user.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that initData reads back from savedInstanceState.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onClick(View v) {
        // Only ib_back gets this listener in initViews, so no other view reaches here.
        if (v.getId() == R.id.ib_back) {
            killMyself();
        }
    }


    /**
     * Converts each literal backslash-n pair into a real newline and each %@ into %s for
     * String.format. Example: "Line1" backslash-n "Tap %@" becomes "Line1", a line break, then
     * "Tap %s". A null input throws.
     */
    private String handleString(String inputString) {
        String resultString = inputString.replace("\\n","\n");
        resultString = resultString.replace("%@","%s");
        return resultString;
    }
}
