/*
 * Shows one feeder record item as a picture tile that can switch to an inline video preview. The
 * data setter sets this layout's visibility and background and loads a remote, optionally keyed
 * image through the app's Glide-based loader. The center-status setters all funnel into one method
 * that updates the SimpleTabView in the middle. The video player is created lazily on the first
 * url call, sized into a 16:10 box and added as a child; later calls show and restart it,
 * pausePreviewVideo hides and pauses it, and detaching releases it. One stored click listener is
 * shared by the child views and also receives video taps.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.DrawableRes;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.widget.commonwidget.SimpleTabView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.player.ijkplayer.TordaviaFeederDeviceRecordVideoPlayer;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoListener;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class TordaviaFeederDeviceRecordItemVideoPictureView extends RelativeLayout {

    private ImageView tordaviaFeederDeviceRecordItemVideoPictureRecordPictureView;

    private SimpleTabView centerViewGroup;

    private VideoView videoView;

    /**
     * Null until the first setFeederDeviceRecordItemViewPictureViewVideoUrl call, and null again
     * after the view is detached from its window.
     */
    private TordaviaFeederDeviceRecordVideoPlayer simplePlayer;

    public TordaviaFeederDeviceRecordItemVideoPictureView(Context context) {
        this(context, null);
    }

    public TordaviaFeederDeviceRecordItemVideoPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceRecordItemVideoPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 通过inflate方法来渲染布局文件
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.tordavia_feeder_device_record_item_video_picture_view, this);

        tordaviaFeederDeviceRecordItemVideoPictureRecordPictureView = findViewById(R.id.tordavia_feeder_device_record_item_video_picture_record_picture_image_view);

        centerViewGroup = (SimpleTabView) findViewById(R.id.center_picture_image_view);

        videoView = findViewById(R.id.video_view);
    }

    /**
     * Kept in a field as well as applied to views, because the video listener created later reads
     * it to forward taps on the player.
     */
    private View.OnClickListener viewClickListener;

    /**
     * A null listener is stored but not applied, so the views keep whatever listener an earlier
     * call gave them.
     */
    public void setViewClickListener(OnClickListener listener) {
        this.viewClickListener = listener;

        if (listener != null) {
            centerViewGroup.setOnClickListener(viewClickListener);
            tordaviaFeederDeviceRecordItemVideoPictureRecordPictureView.setOnClickListener(viewClickListener);
            setOnClickListener(viewClickListener);
        }
    }

    /**
     * A null visibility flag leaves this view's visibility as it is, a null image id clears the
     * background, and a null url skips loading. The picture image view is visible only when
     * showVideoIcon is TRUE, so null hides it just like false.
     */
    public void setFeederDeviceRecordItemVideoPictureData(Boolean backgroundVisibleOrNot, @DrawableRes Integer imageResId, String url, String encrypt, Boolean showVideoIcon) {
        if (backgroundVisibleOrNot != null) {
            setVisibility(backgroundVisibleOrNot ? VISIBLE : GONE);
        }

        if (imageResId != null) {
            setBackgroundResource(imageResId);
        } else {
            setBackground(null);
        }

        // Uses the gray rounded drawable as the error picture, hands encrypt to the loader as its
        // secret key, and rounds corners to 8dp converted to pixels for the current screen
        // density.
        if (url != null) {
            ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig.builder()
                            .url(url) // 图片路径
                            .imageView(tordaviaFeederDeviceRecordItemVideoPictureRecordPictureView)
                            .errorPic(R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8)
                            .secretKey(encrypt)
                            .transformation(new GlideRoundTransform(CommonUtils.getAppContext(),
                                    (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(),8)))
                            .build()
            );
        }

        if (showVideoIcon != null && showVideoIcon) {
            tordaviaFeederDeviceRecordItemVideoPictureRecordPictureView.setVisibility(View.VISIBLE);
        } else {
            tordaviaFeederDeviceRecordItemVideoPictureRecordPictureView.setVisibility(View.GONE);
        }

    }

    public void setCenterViewVisible(Boolean loadingViewVisible, Boolean promptTextViewVisible) {
        setCenterViewStatus(loadingViewVisible, null, null, null, promptTextViewVisible, null, null);
    }

    public void setCenterImageStatus(Integer imageResId, Integer loadFailedImageResId, Integer noResultImageResId) {
        setCenterViewStatus(null, imageResId, loadFailedImageResId, noResultImageResId, null, null, null);
    }

    public void setCenterTextStatus(String promptText, Integer promptTextColorResId) {
        setCenterViewStatus(null, null, null, null, null, promptText, promptTextColorResId);
    }

    /**
     * Every call updates all three groups on the center view, and the narrower setters above pass
     * null for the groups they do not own. The image ids are passed in a different order here,
     * with imageResId going last to setImageStatus.
     */
    public void setCenterViewStatus(Boolean loadingViewVisible, Integer imageResId, Integer loadFailedImageResId, Integer noResultImageResId,
                                    Boolean promptTextViewVisible, String promptText, Integer promptTextColorResId) {
        centerViewGroup.setVisibleStatus(loadingViewVisible, promptTextViewVisible);
        centerViewGroup.setImageStatus(loadFailedImageResId, noResultImageResId, imageResId);
        centerViewGroup.setTextStatus(promptText, promptTextColorResId);
    }

    /**
     * Only hides and pauses the player; it stays attached, so the next url call takes the else
     * branch below, shows it again and calls reStartPlay.
     */
    public void pausePreviewVideo() {
        if (simplePlayer != null) {
            simplePlayer.setVisibility(View.GONE);
            simplePlayer.pausePlay();
        }
    }

    /**
     * The first call builds and adds the player, and later calls reuse it, so videoWidth and
     * videoHeight only matter right after creation or after a detach. The video listener is
     * replaced on every call, so the url captured by the newest listener is the one played on
     * init.
     */
    public void setFeederDeviceRecordItemViewPictureViewVideoUrl(String feederDeviceRecordItemViewPictureViewVideoUrl, int videoWidth, int videoHeight) {
        if (simplePlayer == null) {
            simplePlayer = new TordaviaFeederDeviceRecordVideoPlayer(getContext());
            int finalWidth;
            int finalHeight;
            // The player box is always 16:10. Wider videos keep their height and get width =
            // height * 1.6; the rest keep their width and get height = width * 10 / 16. For
            // 1920x1080 (ratio 1.78) the box is 1728x1080, and for 640x480 (ratio 1.33) it is
            // 640x400.
            float videoRatio = 1.0f * videoWidth / videoHeight;
            if (videoRatio > 1.6f) {
                finalWidth = (int) ( videoHeight * 16 / 10.0f);
            } else {
                finalWidth = videoWidth;
            }
            if (videoRatio > 1.6f) {
                finalHeight = videoHeight;
            } else {
                finalHeight = (int) (videoWidth * 10.0f / 16);
            }

            TordaviaLog.d("D4shDeviceRecordView", "finalWidth:" + finalWidth + ",finalHeight:" + finalHeight);

            RelativeLayout.LayoutParams simplePlayerLayoutParams = new LayoutParams(finalWidth, finalHeight);
            simplePlayerLayoutParams.addRule(CENTER_IN_PARENT);
            if (simplePlayer != null) {
                // Index 2 makes the player the third child, so children placed after that position
                // draw above it.
                addView(simplePlayer, 2, simplePlayerLayoutParams);
            }
        } else {
            simplePlayer.setVisibility(View.VISIBLE);
            simplePlayer.reStartPlay();
        }

        simplePlayer.setVideoListener(new VideoListener() {
            @Override
            public void onInitSuccess() {
                // Runs once the player reports it is ready. Clipping to an 8dp outline gives the
                // video the same rounded corners as the picture; then the url is resolved and
                // playback starts.
                if (simplePlayer != null) {
                    simplePlayer.setOutlineProvider(new TextureVideoViewOutlineProvider(ArmsUtils.dip2px(getContext(), 8)));
                    simplePlayer.setClipToOutline(true);

                    VideoData video = new VideoData("", getVideoUrl(feederDeviceRecordItemViewPictureViewVideoUrl), 0, 0);
                    simplePlayer.startVideo(video);
                }
            }

            @Override
            public void onStartPlay() {

            }

            @Override
            public void onCompleted() {
                TordaviaLog.d("onCompleted");


                // Restarting on completion makes the preview loop.
                simplePlayer.reStartPlay();
            }

            @Override
            public void continueVideo(int time) {

            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onNormalScreen() {

            }

            @Override
            public void onFullScreen() {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onVideoScaleState(int scaleState) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void preparedVideo(String urls, int videowidth, int videoheight) {

            }

            @Override
            public void onError(String errent) {

            }

            @Override
            public void onSeekCompleted() {

            }

            @Override
            public void onVideoClick() {
                if (viewClickListener != null) {
                    // The player itself is passed as the clicked view, so a shared listener can
                    // tell video taps from picture taps by its argument.
                    viewClickListener.onClick(simplePlayer);
                }
            }

            @Override
            public void onVideoLongClick() {

            }

            @Override
            public void onVideoLongClickEnd() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void playing(String time, long lastTime) {

            }

            @Override
            public void speed(String speed) {

            }

            @Override
            public void onBuffering(int percent) {

            }
        });
    }

    private String getVideoUrl(String videoUrl) {
        if (videoUrl.contains("https://")) {
            return videoUrl;
        } else if (videoUrl.contains("http://")) {
            return videoUrl.replace("https", "http");
        } else {
            return String.format("%s%s", ApiTools.getApiHTTPSUri(), videoUrl.startsWith("/") ? videoUrl.substring(1) : videoUrl);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing, removing and nulling the player means the next url call builds and adds a
        // fresh player in its place.
        if (simplePlayer != null) {
            simplePlayer.releasePlayer();
            removeView(simplePlayer);
        }
        simplePlayer = null;
    }
}
