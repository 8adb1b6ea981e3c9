/*
 * Fills a small home-screen widget layout for one device from a HomeDeviceData snapshot, using one
 * shared instance. setDeviceData writes the device name, a share tag, an offline or event line and
 * the camera area into the inherited remoteViews. When a preview URL is present, it fetches the
 * cached image asynchronously, decrypts it with the device key, optionally blurs it, rounds its
 * corners with bimapRound and pushes the result with appWidgetManager.updateAppWidget. The
 * remoteViews, context, appWidgetManager and appWidgetId fields come from BaseSmallWidgetView and
 * must hold the target widget's values before setDeviceData runs; because the instance is shared,
 * each call writes over the previous one.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class W7hSmallWidgetView extends BaseSmallWidgetView {

    /**
     * Holder idiom: instance is built when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization makes that construction happen
     * once even across threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static class W7hSmallWidgetViewHolder {
        public static final W7hSmallWidgetView instance = new W7hSmallWidgetView();
    }

    public static W7hSmallWidgetView getInstance() {
        return W7hSmallWidgetViewHolder.instance;
    }

    /**
     * Returns the layout resource id this view type uses for its remote views.
     */
    @Override
    public int initRemoteView() {
        return R.layout.layout_app_widget_w7h;
    }

    /**
     * The null check comes first because every later step dereferences getData(). State 2 puts a
     * dark placeholder and the offline icon in the camera area; any other state fills in the event
     * line and camera area. The preview image arrives later in a callback, so this method usually
     * returns before the image is shown.
     */
    @Override
    public void setDeviceData(Context context, HomeDeviceData homeDeviceData) {
        // A missing device or device payload switches the widget to its error state, and nothing
        // else is drawn.
        if (homeDeviceData == null || homeDeviceData.getData() == null) {
            setDeviceError("delete");
            return;
        } else {
            setDeviceNormal();
        }

        setDeviceName(homeDeviceData.getData() == null ? "" : homeDeviceData.getData().getName());
        // Null when no record exists for this id; it is used only to choose the time zone for
        // event times, and null is passed in that case.
        W7hRecord w7hRecord = W7hDataUtils.getInstance().getW7hRecordByDeviceId(homeDeviceData.getData().getId());
        // The share tag is shown only when getDeviceShared(29) returns a non-null value.
        boolean isShare = (homeDeviceData.getData().getDeviceShared(29)) != null;
        remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isShare ? View.VISIBLE : View.GONE);
        // State 2 shows the offline icon and a dark preview placeholder, hides the red point and
        // event line, and skips all of the camera checks below.
        if (homeDeviceData.getData().getState() == 2) {
            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
            setRedPointViewVisible(View.GONE);
            remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_device_event, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
            // The red point follows isD4shNeedOtaById for this entry's id.
            setRedPointViewVisible(DeviceCenterUtils.isD4shNeedOtaById(homeDeviceData.getId()) ? View.VISIBLE: View.GONE);
            remoteViews.setViewVisibility(R.id.tv_device_event, View.VISIBLE);
            // With no event, tv_device_event gets no new text in this call.
            if (homeDeviceData.getData().getEvent() != null) {
                // Event type 20: the timestamp is converted to seconds in the record's time zone,
                // formatted with a unit by TimeUtils, and joined to the walk-around string with
                // one space, giving "<time> <text>".
                if (homeDeviceData.getData().getEvent().getEventType() == 20) {
                    String time = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, TimeUtils.getInstance().timeStampToSeconds(homeDeviceData.getData().getEvent().getTimestamp(), w7hRecord != null ? w7hRecord.getActualTimeZone() : null));
                    String strings = time+ " "+ CommonUtils.getAppContext().getString(R.string.D4sh_device_record_pet_walk_around);
                    remoteViews.setTextViewText(R.id.tv_device_event, strings);
                } else if (homeDeviceData.getData().getEvent().getEventType() == 5 || homeDeviceData.getData().getEvent().getEventType() == 6) {
                    String time = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, TimeUtils.getInstance().timeStampToSeconds(homeDeviceData.getData().getEvent().getTimestamp(),  w7hRecord != null ? w7hRecord.getActualTimeZone() : null));
                    String strings = time+ " "+ CommonUtils.getAppContext().getString(R.string.Already_drink);
                    remoteViews.setTextViewText(R.id.tv_device_event, strings);
                } else {
                    remoteViews.setTextViewText(R.id.tv_device_event, "");
                }
            }

            //摄像头状态没有值时为null，为0说明摄像头已关闭
            if (homeDeviceData.getData().getStatus().getCameraStatus() != null) {
                if (homeDeviceData.getData().getSettings().getCamera() == 0) {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_is_off));
                    // Returning here means no preview fetch is started.
                    return;
                }
                // A status of 0 shows the Camera_off text; any non-zero status moves on to the
                // preview image if a URL is present.
                if (homeDeviceData.getData().getStatus().getCameraStatus() == 0) {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_off));
                } else if (!TextUtils.isEmpty(homeDeviceData.getData().getPreview())) {
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                    String preview = homeDeviceData.getData().getPreview();
                    // The cache lookup is asynchronous: the lambda receives a local file path, or
                    // null, and can run after setDeviceData has returned. The URL is passed
                    // through httpToHttps first.
                    ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
                    imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(preview), path -> {
                        if (path != null) {
                            // The cached file is decrypted with the device's AES key; a null
                            // result leads to the dark placeholder.
                            File file = ImageUtils.decryptImageFile(new File(path), homeDeviceData.getData().getAesKey());
                            if (file != null) {
                                Bitmap bitmap = null;
                                // Corner radius in dp for bimapRound: 16 for an unblurred preview,
                                // and 8 when preLive is 0, in which case the image is blurred with
                                // arguments 8 and 0.5f.
                                int dp = 16;
                                if (homeDeviceData.getData().getSettings().getPreLive() == 0) {
                                    dp = 8;
                                    bitmap = BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(file.getAbsolutePath()), dp, 0.5f);
                                } else {
                                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                }
                                // decodeFile returns null when the file cannot be decoded; the
                                // dark placeholder is shown instead.
                                if (bitmap != null) {
                                    remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(bitmap, dp));
                                } else {
                                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                }
                                // Sends remoteViews to appWidgetId so the new bitmap or
                                // placeholder is displayed.
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                            } else {
                                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                            }
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                        }
                    });
                } else {
                    // Camera on but no preview URL: hide the off text and show the dark
                    // placeholder.
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                }
            } else {
                // With no camera status, only the setting decides whether the camera-off text
                // appears. The preview handling after it matches the branch above, except that the
                // blur call receives 10 while the corner radius is still 8.
                if (homeDeviceData.getData().getSettings().getCamera() == 0) {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_is_off));
                    return;
                }
                if (!TextUtils.isEmpty(homeDeviceData.getData().getPreview())) {
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                    String preview = homeDeviceData.getData().getPreview();
                    ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
                    imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(preview), path -> {
                        if (path != null) {
                            File file = ImageUtils.decryptImageFile(new File(path), homeDeviceData.getData().getAesKey());

                            if (file != null) {
                                Bitmap bitmap = null;
                                int dp = 16;
                                if (homeDeviceData.getData().getSettings().getPreLive() == 0) {
                                    bitmap = BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(file.getAbsolutePath()), 10, 0.5f);
                                    dp = 8;
                                } else {
                                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                }
                                if (bitmap != null) {
                                    remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(bitmap, dp));
                                } else {
                                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                }
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                            } else {
                                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                            }
                        } else {
                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                        }
                    });
                } else {
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                }
            }
        }
    }

    /**
     * Returns a copy of bitmap with all four corners rounded by value dp, converted to pixels by
     * CommonUtil.dip2px. It clips a same-size ARGB_8888 canvas to a rounded-rectangle path, fills
     * it, then draws the source with SRC_IN so source pixels land only inside that shape. Any
     * exception returns the original bitmap unchanged. Example: a 320x180 preview with value 16
     * keeps its size and loses only the four corner arcs.
     */
    private Bitmap bimapRound(Bitmap bitmap, int value) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);//创建一个和原始图片一样大小位图
            Canvas canvas = new Canvas(output);//创建位图画布
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 去锯齿
            //为位图设置圆角
            float roundPx = CommonUtil.dip2px(CommonUtils.getAppContext(), value);
            // Eight values, an x and a y radius for each corner, so all four corners get the same
            // circular radius.
            float[] rectRadius = new float[]{roundPx, roundPx,roundPx, roundPx,roundPx, roundPx,roundPx, roundPx,};
            Path path = new Path();
            // With outset 0 the path matches the bitmap bounds exactly; a positive value grows the
            // rectangle beyond them on every side.
            float outset = 0;//外部膨胀多大，默认为0
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            path.addRoundRect(new RectF(-outset, -outset, width + outset, height + outset), rectRadius, Path.Direction.CW);
            // The rounding comes from this clip, not from the drawRoundRect below, whose radius is
            // only 1 px.
            canvas.clipPath(path);

            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            // Fills the clipped area with transparent pixels before the shape is painted.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, 1, 1, paint);
            // SRC_IN keeps source pixels only where the destination already has alpha, that is,
            // inside the filled and clipped shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rectF, paint);
            return output;
        } catch (Exception e) {

        }
        // Reached only after an exception; the unrounded source is returned so the preview can
        // still be shown.
        return bitmap;

    }


}
