/*
 * Shows a full-screen dialog that previews an example as either a video or a still image, chosen
 * by the type passed in. For video, it starts a spinner, builds the player off the main thread and
 * attaches it on the UI thread. The player's thumbnail is the first frame read from the URL, and
 * the spinner stops once that read returns, whether or not it succeeded. For images, Glide loads
 * the URL into a full-size ImageView, and its listener stops the spinner on success or failure.
 * The bottom button dismisses the dialog.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

import java.io.IOException;

public class AiExampleVideoDialog extends Dialog {
    /**
     * 1 selects the video path; any other value selects the image path.
     */
    private final int videoType;
    private final Activity context;
    private final String fileUrl;

    //type 1 时为视频，其他为图片
    public AiExampleVideoDialog(Activity context, String fileUrl, int type) {
        super(context);
        this.context = context;
        this.fileUrl = fileUrl;
        this.videoType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_ai_example_photo);
        RelativeLayout playerView = findViewById(R.id.rl_cat_player);
        ImageView ivLoading = findViewById(R.id.iv_ai_loading);
        if (videoType == 1) {
            startLoading(ivLoading);
            //视频
            Thread webThread = new Thread(() -> {
                // The thumbnail override does the blocking frame read itself on whatever thread
                // the player calls it from. It then posts the spinner stop and the image update to
                // the UI thread. The ImageView is returned at once and gets its bitmap later.
                MyVideoPlayerView myVideoPlayerView = new MyVideoPlayerView(context) {
                    @Override
                    public ImageView getThumbView() {
                        ImageView imageView = new ImageView(AiExampleVideoDialog.this.context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //从网络获取封面图
                        Bitmap firstBitmap = null;
                        try {
                            firstBitmap = AiExampleVideoDialog.this.getFirstBitmap(CommonUtils.getHttpsString(AiExampleVideoDialog.this.fileUrl));
                            Bitmap finalFirstBitmap = firstBitmap;
                            AiExampleVideoDialog.this.context.runOnUiThread(() -> {
                                // Skips view updates when the activity is already finishing.
                                if (AiExampleVideoDialog.this.context.isFinishing()) return;
                                AiExampleVideoDialog.this.stopLoading(ivLoading);
                                if (finalFirstBitmap != null) {
                                    imageView.setImageBitmap(finalFirstBitmap);
                                }
                            });
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return imageView;
                    }
                };
                // Views must be added on the UI thread, so the built player is posted there. It is
                // attached and bound to the URL only if the activity is still alive.
                context.runOnUiThread(() -> {
                    if (context.isFinishing()) return;
                    playerView.addView(myVideoPlayerView);
                    myVideoPlayerView.bind(fileUrl, "");
                });
            });
            webThread.start();
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            playerView.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A null or empty URL leaves a blank ImageView and never starts the spinner.
            if (fileUrl != null && !fileUrl.isEmpty()) {
                BaseApplication app = (BaseApplication) context.getApplication();
                startLoading(ivLoading);
                app.getAppComponent().imageLoader().autoLoadImage(context, GlideImageConfig.builder()
                        .newListener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Both callbacks return false, so Glide still handles the result
                                // itself by setting the image or the error drawable. The listener
                                // only hides the spinner.
                                stopLoading(ivLoading);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                stopLoading(ivLoading);
                                return false;
                            }
                        })
                        .url(fileUrl)
                        .imageView(imageView)
                        .build());
            }
        }
        findViewById(R.id.tv_bottom).setOnClickListener(v -> {
            dismiss();
        });
        // Sizes the window to the full device width and height, with a transparent background so
        // only the layout's content shows.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DeviceUtil.getDeviceWidth();
        lp.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Returns the frame at time 0 of the media at filePath. It returns null for a null path or
     * when the retriever fails, and the failure is only printed. The retriever is released in
     * finally in both cases.
     */
    private Bitmap getFirstBitmap(String filePath) throws IOException {
        if (filePath == null) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    //加载动画
    private void startLoading(ImageView view) {
        view.setVisibility(View.VISIBLE);
        // Makes one full turn about the view's centre every 2 seconds, eased at each end,
        // repeating until stopLoading clears it.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setFillAfter(false);
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /**
     * GONE removes the spinner from layout as well as hiding it.
     */
    private void stopLoading(ImageView view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
