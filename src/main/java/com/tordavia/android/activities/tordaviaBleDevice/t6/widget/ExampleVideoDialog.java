/*
 * Shows a full-screen, transparent-background dialog that loads an animated example from a URL
 * into iv_gif through the application's Glide-based image loader, spinning iv_loading until the
 * load succeeds or fails. With a null or empty URL nothing is loaded and no spinner is started.
 * tv_bottom only dismisses the dialog.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

public class ExampleVideoDialog extends Dialog {

    private final Activity context;
    /**
     * Created lazily on the first startLoading call and reused after that.
     */
    private RotateAnimation animation;
    private final String videoUrl;

    public ExampleVideoDialog(Activity context, String videoUrl) {
        super(context);
        this.context = context;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_body_example_photo);
        ImageView ivGif = findViewById(R.id.iv_gif);
        ImageView ivLoading = findViewById(R.id.iv_loading);
        // Loading is skipped for a null or empty URL, so the spinner never starts in that case.
        if (videoUrl != null && !videoUrl.isEmpty())  {
            startLoading(ivLoading);
            ((BaseApplication) context.getApplication()).getAppComponent().imageLoader().autoLoadImage(context, GlideImageConfig.builder().newListener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    return false;
                }
            }).url(CommonUtils.getHttpsString(videoUrl)).imageView(ivGif).build());
        }

        findViewById(com.tordavia.oversea.R.id.tv_bottom).setOnClickListener(view -> dismiss());
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = DeviceUtil.getDeviceWidth();
        p.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(com.tordavia.oversea.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }

    private void startLoading(ImageView ivLoading) {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            // Turns from 0 to 360 degrees around the view's own center, because 0.5 is relative to
            // itself on both axes.
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);//设定终态为动画结束时的状态
        // One full turn every 2000 ms, repeated until cleared, easing in and out on each turn.
        animation.setDuration(2000);
        animation.setRepeatCount(RotateAnimation.INFINITE);//无限循环
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
    }
}
