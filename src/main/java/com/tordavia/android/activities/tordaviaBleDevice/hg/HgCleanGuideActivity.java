/*
 * Shows a cleaning guide animation. A rotating loading icon starts first. The animation URL comes
 * from the shared gif data held by DeviceGifUtils, is switched to https, and Glide loads it into a
 * rounded image view. When Glide reports either success or failure, the listener stops and hides
 * the loading icon. The back button is the only wired click and just closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgCleanGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgCleanGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgCleanGuideModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgCleanGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class HgCleanGuideActivity extends BaseActivity<HgCleanGuidePresenter> implements HgCleanGuideContract.View, View.OnClickListener {

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    ImageView ivLoading;
    RoundImageview ivGif;
    RelativeLayout rlCleanGuide;
    TextView tvCleanGuide;

    /**
     * Kept so repeated startLoading calls reuse one rotation object.
     */
    private Animation animation;
    /**
     * Filled in initData; a null or empty URL skips loading, and the loading icon then keeps
     * spinning.
     */
    private String gifUrl = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHgCleanGuideComponent.builder()
                .appComponent(appComponent)
                .hgCleanGuideModule(new HgCleanGuideModule(this))
                .build()
                .inject(this);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, HgCleanGuideActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_clean_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Clean_guide);
        // Started before the request so the icon is visible while the gif downloads.
        startLoading();
        gifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getClean();
        if (gifUrl != null && gifUrl.length() != 0) {
            // asGif restricts the result to an animated gif; the URL is first switched to https.
            Glide.with(this).load(CommonUtil.httpToHttps(gifUrl)).asGif()
                    .listener(new RequestListener<Object, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Both outcomes hide the spinner; returning false leaves Glide's own
                            // handling in place, so on success it still puts the gif into ivGif.
                            ivLoading.clearAnimation();
                            ivLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ivLoading.clearAnimation();
                            ivLoading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(ivGif);
        }
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivGif = (RoundImageview) findViewById(R.id.iv_gif);
        rlCleanGuide = (RelativeLayout) findViewById(R.id.rl_clean_guide);
        tvCleanGuide = (TextView) findViewById(R.id.tv_clean_guide);
        // Only the back button gets this listener; the other bound views have no click handling
        // here.
        ibBack.setOnClickListener(this);
    }

    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            // Rotates around the icon's centre, at half its width and half its height.
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // Reapplied on each call: 2 seconds per turn, repeating until clearAnimation, easing in
        // and out each turn; fillAfter keeps the last frame.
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
        // Only verifies that the message is non-null.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ib_back) {

            finish();
        }
    }
}
