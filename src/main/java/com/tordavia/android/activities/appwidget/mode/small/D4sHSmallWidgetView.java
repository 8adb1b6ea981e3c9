/*
 * Fills a small home-screen widget's RemoteViews with one device's state: an error state, an
 * offline view, a battery-mode tip, a camera-off notice or a preview image. setDeviceData writes
 * into the remoteViews, context, appWidgetManager and appWidgetId fields inherited from
 * BaseSmallWidgetView, and getInstance returns one shared instance, so every widget of this kind
 * reuses those fields. On the preview path, ImageCacheSimple resolves a cached file, ImageUtils
 * decrypts it with the device's AES key, and the bitmap is decoded, optionally blurred and rounded
 * by bimapRound. The result is then pushed with appWidgetManager.updateAppWidget from inside the
 * cache callback.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class D4sHSmallWidgetView extends BaseSmallWidgetView {

    /**
     * Returns the holder's instance. The JVM creates it when D4sHSmallWidgetViewHolder is first
     * initialised, so construction is lazy and happens once without explicit locking.
     */
    public static com.tordavia.android.activities.appwidget.mode.small.D4sHSmallWidgetView getInstance() {

        return com.tordavia.android.activities.appwidget.mode.small.D4sHSmallWidgetView.D4sHSmallWidgetViewHolder.instance;
    }

    /**
     * The lint suppression is there because the static instance keeps a reference to the Context
     * held in its inherited fields.
     */
    @SuppressLint("StaticFieldLeak")
    public static class D4sHSmallWidgetViewHolder {
        public static final com.tordavia.android.activities.appwidget.mode.small.D4sHSmallWidgetView instance = new D4sHSmallWidgetView();
    }

    /**
     * Supplies the layout id for the RemoteViews that this view fills.
     */
    @Override
    public int initRemoteView() {
        return R.layout.layout_app_widget_d4h;
    }

    /**
     * Reads remoteViews, appWidgetManager and appWidgetId but never assigns them, so they must
     * already be set up. Text resources are resolved through this.context rather than through the
     * context parameter.
     */
    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {

        // A missing device or payload switches the widget to the "delete" error state and returns
        // before setDeviceNormal, so none of the normal views are written.
        if (deviceData == null || deviceData.getData() == null) {
            setDeviceError("delete");
            return;
        }

        boolean isShowShareTag = false;
        setDeviceNormal();
        setDeviceName(deviceData.getData() == null ? "" : deviceData.getData().getName());

        // Any non-null result of getDeviceShared(25) shows the share tag; null hides tv_share,
        // although its text is still set.
        if (deviceData.getData().getDeviceShared(25) != null) {
            isShowShareTag = true;
        }
        remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isShowShareTag ? View.VISIBLE : View.GONE);

        // State 2 takes priority over the battery and camera checks. It replaces the preview with
        // the dark placeholder, hides the red point and the event line, and shows iv_offline.
        // tv_camera_off is not touched here.
        if (deviceData.getData().getState() == 2) {
            //显示离线
            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
            setRedPointViewVisible(View.GONE);
            remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_device_event, View.GONE);
        } else {
            // Battery status 2 and battery status 1 produce the same display: the placeholder
            // image, the offline icon hidden and D4sh_battery_mode_tips in tv_camera_off. The red
            // point and the event line keep whatever visibility they already had.
            if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getBatteryStatus() == 2) {
                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_camera_off,this.context.getResources().getString(R.string.D4sh_battery_mode_tips));
            }else if(deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getBatteryStatus() == 1) {
                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_camera_off,this.context.getResources().getString(R.string.D4sh_battery_mode_tips));
            } else {
                remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                // The red point is shown only while isD4shNeedOtaById returns true for this device
                // id.
                setRedPointViewVisible(DeviceCenterUtils.isD4shNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
                remoteViews.setViewVisibility(R.id.tv_device_event, View.VISIBLE);
                //记录事件
                if (deviceData.getData() != null) {
                    if (deviceData.getData().getEvent() != null) {
                        // Each recognised event becomes "<stamped time> <label>": type 7 uses
                        // Movement_detected, type 8 the walk-around string, and types 5 and 6 the
                        // ate string. Any other type, or a null event, leaves tv_device_event with
                        // whatever text remoteViews already held.
                        if (deviceData.getData().getEvent().getEventType() == 7) {
                            String tvText = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(), null) + " " + this.context.getResources().getString(R.string.Movement_detected);
                            remoteViews.setTextViewText(R.id.tv_device_event, tvText);
                        } else if (deviceData.getData().getEvent().getEventType() == 8) {
                            String tvText = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(), null) + " " + this.context.getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                            remoteViews.setTextViewText(R.id.tv_device_event, tvText);
                        } else if (deviceData.getData().getEvent().getEventType() == 5 || deviceData.getData().getEvent().getEventType() == 6) {
                            String tvText = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(), null) + " " + this.context.getResources().getString(R.string.D4sh_device_record_pet_ate);
                            remoteViews.setTextViewText(R.id.tv_device_event, tvText);
                        }
                    }
                }
                //判断摄像机状态是否开启
                if (deviceData.getData().getStatus().getCameraStatus() != null) {
                    if (deviceData.getData().getSettings().getCamera() == 0) {
                        //显示摄像机关闭
                        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_is_off));
                    } else {
                        // Status 0 shows Camera_off, a different string from the one used when the
                        // setting is 0.
                        if (deviceData.getData().getStatus().getCameraStatus() == 0) {
                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                            remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_off));
                        } else {
                            // A non-empty preview URL is needed for the image path; otherwise the
                            // notice is hidden and the placeholder stays.
                            if (!TextUtils.isEmpty(deviceData.getData().getPreview())) {
                                remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                String previewUrl = deviceData.getData().getPreview();
                                // A new ImageCacheSimple is made on each call. The URL is passed
                                // through httpToHttps before lookup, and the callback receives the
                                // cached file as a path string.
                                ImageCacheSimple imageCache = new ImageCacheSimple(CommonUtils.getAppContext());
                                // The callback reads remoteViews, appWidgetManager and appWidgetId
                                // from the shared instance when it runs, not when the request was
                                // made.
                                imageCache.getImageCachePath(CommonUtil.httpToHttps(previewUrl),  (originalFile) -> {
                                    if (originalFile != null) {
                                        // The cached file is decrypted with the device's aesKey
                                        // before decoding. A null path or a null decrypted file
                                        // falls back to the placeholder.
                                        File imageFile = ImageUtils.decryptImageFile(new File(originalFile), deviceData.getData().getAesKey());
                                        if (imageFile != null) {
                                            Bitmap b;
                                            int radioValue = 16;
                                            // getPreLive() == 0 selects the blurred preview and a
                                            // corner value of 8; any other value decodes the image
                                            // unchanged and keeps 16. For example, preLive 0 leads
                                            // to blur(..., 8, 0.5f) and then bimapRound(b, 8).
                                            if(deviceData.getData().getSettings().getPreLive() == 0){
                                                radioValue = 8;
                                                //模糊处理
                                                b = BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(imageFile.getAbsolutePath()), 8, 0.5f );
                                            }else{
                                                b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                            }
                                            // A null bitmap falls back to the placeholder. In both
                                            // cases the update is pushed right after, so the
                                            // widget shows either the rounded preview or the
                                            // placeholder.
                                            if (b != null) {
                                                remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(b,radioValue));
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
                } else {
                    // Without a reported camera status, only the camera setting is checked. A
                    // non-zero setting goes straight to the preview path, which repeats the
                    // decrypt, blur and round steps of the branch above.
                    if (deviceData.getData().getSettings().getCamera() == 0) {
                        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_is_off));
                    } else {
                        if (!TextUtils.isEmpty(deviceData.getData().getPreview())) {
                            remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                            String previewUrl = deviceData.getData().getPreview();
                            ImageCacheSimple imageCache = new ImageCacheSimple(CommonUtils.getAppContext());
                            imageCache.getImageCachePath(CommonUtil.httpToHttps(previewUrl), (originalFile) -> {
                                if (originalFile != null) {
                                    File imageFile = ImageUtils.decryptImageFile(new File(originalFile), deviceData.getData().getAesKey());
                                    if (imageFile != null) {
                                        Bitmap b;
                                        int radioValue = 16;
                                        if(deviceData.getData().getSettings().getPreLive() == 0){
                                            radioValue = 8;
                                            //模糊处理
                                            b = BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(imageFile.getAbsolutePath()), 8, 0.5f );
                                        }else{
                                            b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                        }
                                        if (b != null) {
                                            remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(b,radioValue));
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

        }
    }

    /**
     * Returns a copy of bitmap with all four corners rounded to dip2px(radioValue). The canvas is
     * clipped to a rounded-rect path and a round rect is painted as a mask. SRC_IN then draws the
     * source only where that mask has alpha, so pixels outside the corners stay transparent in the
     * ARGB_8888 output. Any exception returns the unrounded input instead.
     */
    private Bitmap bimapRound(Bitmap bitmap,int radioValue){
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            final float roundPx = CommonUtil.dip2px(CommonUtils.getAppContext(), radioValue);
            // Eight values are needed because addRoundRect takes an x radius and a y radius for
            // each corner.
            final float[] rnd = { roundPx, roundPx, roundPx, roundPx,roundPx, roundPx, roundPx, roundPx };
            final android.graphics.Path path = new android.graphics.Path();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            path.addRoundRect(new RectF(0, 0, w, h), rnd, android.graphics.Path.Direction.CW);

            // The clip does the rounding. The radius-1 round rect drawn below only fills the
            // clipped area, so that SRC_IN has a destination to draw into.
            canvas.clipPath(path);

            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            canvas.drawARGB(0, 0, 0, 0);

            canvas.drawRoundRect(rectF, 1, 1, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The full source rect is mapped onto a destination of the same size, so the image is
            // copied without scaling.
            canvas.drawBitmap(bitmap, rect, rectF, paint);

            return output;
        }catch (Exception e){
            return bitmap;
        }

    }
}
