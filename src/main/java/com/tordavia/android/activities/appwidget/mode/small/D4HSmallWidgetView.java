/*
 * Fills the small widget card for a camera feeder from a HomeDeviceData by writing into the
 * inherited remoteViews. setDeviceData sets the card to normal, then fills in the name and the
 * share tip. It then shows one display, chosen in order of priority: state 2 shows the offline
 * icon; battery status 1 or 2 shows a battery-mode notice; otherwise it shows the latest event
 * line and either a camera-off message or a preview image. The preview is fetched from an image
 * cache, decrypted with the device's AES key, decoded, blurred when preLive is 0, and rounded by
 * bimapRound. The callback then pushes the update itself.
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
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class D4HSmallWidgetView extends BaseSmallWidgetView{
    /**
     * Returns the single instance kept by the nested holder class. The JVM creates it only when
     * the holder is first touched, so creation is lazy and happens once.
     */
    public static D4HSmallWidgetView getInstance() {
        return D4HSmallWidgetView.D4HSmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        // Layout resource that the inherited remoteViews are built from, so every view id set
        // below belongs to this layout.
        return R.layout.layout_app_widget_d4h;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        // A null device or null data skips all rendering and goes to setDeviceError("delete") at
        // the end.
        if (deviceData!=null&&deviceData.getData()!=null) {
            // Runs before any view is set, so the branch-specific changes below are applied on top
            // of it.
            setDeviceNormal();

            String deviceName = deviceData.getData() == null ? "" : deviceData.getData().getName();
            setDeviceName(deviceName);
            // The share tip shows only when getDeviceShared(26) returns a non-null record. The 1/0
            // flag is read only on the next lines.
            int showShareTips = deviceData.getData().getDeviceShared(26) != null ? 1 : 0;

            remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share, showShareTips == 1 ? View.VISIBLE : View.GONE);

            // The branch order sets priority: state 2 beats battery status, which beats events and
            // camera settings. So a device in state 2 never gets an event line or a preview here.
            if (deviceData.getData().getState() == 2) {
                //设备不在线
                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                // The red dot and the event line are hidden in this state, and tv_camera_off is
                // not touched.
                setRedPointViewVisible(View.GONE);
                remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_device_event, View.GONE);
            } else {
                // Battery status 2 and battery status 1 give the same display: the placeholder
                // image plus the D4sh_battery_mode_tips text. A null status falls through to the
                // normal branch.
                if (deviceData.getData().getStatus()!=null&&deviceData.getData().getStatus().getBatteryStatus() == 2) {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                    remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.D4sh_battery_mode_tips));
                } else if (deviceData.getData().getStatus()!=null&&deviceData.getData().getStatus().getBatteryStatus() == 1) {
                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                    remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.D4sh_battery_mode_tips));
                } else {
                    remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                    // The red dot shows only when DeviceCenterUtils.isD4shNeedOtaById returns true
                    // for this device id.
                    setRedPointViewVisible(DeviceCenterUtils.isD4shNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
                    remoteViews.setViewVisibility(R.id.tv_device_event, View.VISIBLE);
                    // Event type 7 maps to Movement_detected, 8 to
                    // D4sh_device_record_pet_walk_around, and 5 or 6 to
                    // D4sh_device_record_pet_ate. Each is prefixed by the TimeUtils.stampToDate
                    // timestamp and a space. A null event or any other type leaves the
                    // tv_device_event text unset here.
                    if (deviceData.getData().getEvent() != null) {
                        if (deviceData.getData().getEvent().getEventType() == 7) {
                            //运动检测
                            String event = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(), null) + " " + this.context.getResources().getString(R.string.Movement_detected);
                            remoteViews.setTextViewText(R.id.tv_device_event, event);
                        } else if (deviceData.getData().getEvent().getEventType() == 8) {
                            //宠物走动
                            String event = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(), null) + " " + this.context.getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                            remoteViews.setTextViewText(R.id.tv_device_event, event);
                        } else if (deviceData.getData().getEvent().getEventType() == 5 || deviceData.getData().getEvent().getEventType() == 6) {
                            //宠物进食
                            String event = TimeUtils.getInstance().stampToDate(this.context, deviceData.getData().getEvent().getTimestamp(), null) + " " + this.context.getResources().getString(R.string.D4sh_device_record_pet_ate);
                            remoteViews.setTextViewText(R.id.tv_device_event, event);
                        }
                    }
                    // When a camera status exists, the camera setting is checked before the live
                    // status. So a camera switched off in settings shows Camera_is_off whatever
                    // cameraStatus holds.
                    if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getCameraStatus() != null) {
                        if (deviceData.getData().getSettings().getCamera() == 0) {
                            //如果camera设置关闭
                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                            remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_is_off));
                        } else {
                            // Reached only when the camera is enabled in settings. cameraStatus 0
                            // shows Camera_off; any other value tries the preview.
                            if (deviceData.getData().getStatus().getCameraStatus() == 0) {
                                //cameraStatus 0 关闭
                                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_off));

                            } else {
                                // 正常显示预览图
                                if (!TextUtils.isEmpty(deviceData.getData().getPreview())) {
                                    // The camera-off text is hidden as soon as a preview URL
                                    // exists, whether or not the image later loads.
                                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                    String imageCacheUrl = deviceData.getData().getPreview();
                                    // The preview URL passes through CommonUtil.httpToHttps before
                                    // the cache lookup. The callback gets a local file path, or
                                    // null on failure, and all image rendering happens inside it.
                                    new ImageCacheSimple(CommonUtils.getAppContext()).getImageCachePath(CommonUtil.httpToHttps(imageCacheUrl), path -> {
                                        if (path != null) {
                                            // The cached file is decrypted with the device's AES
                                            // key; a null result falls back to the placeholder.
                                            File file = ImageUtils.decryptImageFile(new File(path), deviceData.getData().getAesKey());
                                            if (file != null) {
                                                Bitmap bitmap;
                                                // Corner radius in dp for bimapRound: 16 for a sharp
                                                // preview, or 8 when preLive is 0 and the image is
                                                // blurred first.
                                                int roundRadius = 16;
                                                if (deviceData.getData().getSettings()
                                                        .getPreLive() == 0) {
                                                    //preLive关闭，模糊处理
                                                    roundRadius = 8;
                                                    bitmap = BlurUtils.blur(CommonUtils.getAppContext(),
                                                            BitmapFactory.decodeFile(file.getAbsolutePath()),
                                                            8, 0.5f);
                                                } else {
                                                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                                }
                                                // If decoding fails, the placeholder is shown
                                                // instead of a null bitmap.
                                                if (bitmap != null) {
                                                    remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(bitmap, roundRadius));
                                                } else {
                                                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                                }
                                                // Pushes remoteViews to appWidgetId from inside the
                                                // callback, so the decoded image or the placeholder
                                                // reaches the widget whenever the lookup completes.
                                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                            } else {
                                                //文件解密失败
                                                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                            }
                                        } else {
                                            //文件下载失败
                                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                        }
                                    });
                                } else {
                                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                    //显示默认图片
                                    remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                }
                            }
                        }
                    } else {
                        // Without a camera status, only the camera setting is checked. 0 shows
                        // Camera_is_off; anything else goes straight to the preview, with no
                        // live-status check.
                        if (deviceData.getData().getSettings().getCamera() == 0) {
                            //如果camera设置关闭
                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                            remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.tv_camera_off, this.context.getResources().getString(R.string.Camera_is_off));
                        } else {
                            // 正常显示预览图
                            if (!TextUtils.isEmpty(deviceData.getData().getPreview())) {
                                remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                String imageCacheUrl = deviceData.getData().getPreview();
                                // Same cache, decrypt, decode, blur, round and push sequence as
                                // the preview path above.
                                new ImageCacheSimple(CommonUtils.getAppContext()).getImageCachePath(CommonUtil.httpToHttps(imageCacheUrl), path -> {
                                    if (path != null) {
                                        File file = ImageUtils.decryptImageFile(new File(path), deviceData.getData().getAesKey());
                                        if (file != null) {
                                            Bitmap bitmap;
                                            int roundRadius = 16;
                                            if (deviceData.getData().getSettings()
                                                    .getPreLive() == 0) {
                                                //preLive关闭，模糊处理
                                                roundRadius = 8;
                                                bitmap = BlurUtils.blur(CommonUtils.getAppContext(),
                                                        BitmapFactory.decodeFile(file.getAbsolutePath()),
                                                        8, 0.5f);
                                            } else {
                                                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            }
                                            if (bitmap != null) {
                                                remoteViews.setImageViewBitmap(R.id.iv_video, bimapRound(bitmap, roundRadius));
                                            } else {
                                                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                            }
                                            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                        } else {
                                            //文件解密失败
                                            remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                        }
                                    } else {
                                        //文件下载失败
                                        remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                                    }
                                });
                            } else {
                                remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                //显示默认图片
                                remoteViews.setImageViewResource(R.id.iv_video, R.drawable.solid_dark_black_corners_top_16);
                            }
                        }
                    }
                }
            }
        } else {
            // A missing device or missing data marks the card with the "delete" error instead of
            // rendering it.
            setDeviceError("delete");
        }
    }

    /**
     * 圆角处理
     * @param bitmap 原图
     * @param roundPx 圆角半径(dp)
     */
    public final Bitmap bimapRound(Bitmap bitmap, int roundPx) {
        try {
            // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent; the
            // output has the source's exact size.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // roundPx goes through CommonUtil.dip2px, and the result is used as the corner radius
            // in pixels.
            float pxRadius = CommonUtil.dip2px(CommonUtils.getAppContext(), roundPx);
            // Path.addRoundRect takes an x and a y radius for each corner, in the order top-left,
            // top-right, bottom-right, bottom-left. These eight equal values round all four
            // corners alike.
            float[] rids = new float[]{pxRadius, pxRadius ,pxRadius, pxRadius, pxRadius, pxRadius
                    ,pxRadius, pxRadius};
            Path pathShape = new Path();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            pathShape.addRoundRect(new RectF(0, 0, width, height), rids, Path.Direction.CW);
            // Clipping to the rounded path limits every later draw to the rounded shape, so pixels
            // outside it stay transparent.
            canvas.clipPath(pathShape);
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            // Fills with fully transparent black, so areas outside the mask stay clear.
            canvas.drawARGB(0, 0, 0, 0);
            // Draws an opaque mask inside the clip. Its own 1px radius barely matters because the
            // clip already rounds the corners.
            canvas.drawRoundRect(rectF, 1.0f, 1.0f, paint);
            // SRC_IN keeps the bitmap's pixels only where the mask was drawn. Since rect and rectF
            // match the source size, the image is copied 1:1 inside the rounded area.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rectF, paint);
            return output;
        }catch (Exception e){
            // On any exception the unrounded input is returned. For example, a zero-width bitmap
            // makes createBitmap throw, and the caller still gets an image to show.
            return bitmap;
        }
    }

    /**
     * The suppression silences Android lint's warning about a static field holding an object that
     * may keep a Context alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static class D4HSmallWidgetViewHolder {
        public static final D4HSmallWidgetView instance = new D4HSmallWidgetView();
    }
}
