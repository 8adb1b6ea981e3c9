/*
 * Shows a full-screen popup holding an image loaded from a URL and hands taps on that image to a
 * click listener supplied by the caller. The constructor stores the URL and listener before
 * calling initView, because initView reads both to start the load and attach the handler.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class CloudServiceFreeTrialDialog extends PopupWindow {
    private ImageView ivClose, ivFreeTrial;
    private Context context;
    private String imageUrl;
    private View.OnClickListener freeTrialImageViewClickListener;

    public CloudServiceFreeTrialDialog(Context context, String imageUrl, View.OnClickListener freeTrialImageViewClickListener) {
        // MATCH_PARENT for width and height makes the popup cover the window, and the final true
        // makes it focusable.
        super(LayoutInflater.from(context).inflate(R.layout.dialog_cloud_service_free_trial, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        this.imageUrl = imageUrl;
        this.freeTrialImageViewClickListener = freeTrialImageViewClickListener;
        initView();
    }
    private void initView() {
        ivClose = getContentView().findViewById(R.id.iv_close);
        // ivFreeTrial must be found before the load below, which targets it. The load goes through
        // the application's shared image loader with the application context and shows
        // default_image if loading fails.
        ivFreeTrial = getContentView().findViewById(R.id.iv_free_trial);
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader()
                .loadImage(CommonUtils.getApplication(), GlideImageConfig.builder()
                        .url(imageUrl)
                        .imageView(ivFreeTrial)
                        .errorPic(R.drawable.default_image)
                        .build());
        ivFreeTrial.setOnClickListener(freeTrialImageViewClickListener);
    }
}
