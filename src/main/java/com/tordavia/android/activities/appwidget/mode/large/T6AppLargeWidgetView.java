/*
 * Fills the large home-screen widget for one T6 device, writing into the inherited remoteViews
 * from a HomeDeviceData snapshot. setDeviceData works in four steps in a fixed order: it shows the
 * first red warning that matches, picks one display state (offline, power off, updating, camera
 * off, camera asleep, or normal with preview and last event), sets the control icon from the
 * control settings, and then passes the collected WidgetDataInfo to initIconClickEvent. showImage
 * runs in the background: it fetches the cached preview, decrypts it, crops it, blurs it when
 * preLive is 0, rounds the corners and pushes the widget update itself. Every caller shares a
 * single instance from getInstance.
 */
package com.tordavia.android.activities.appwidget.mode.large;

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
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

/**
 * The fields remoteViews, context, appWidgetManager and appWidgetId are inherited, not declared
 * here. Every method below reads or writes them, including the showImage callback, which runs
 * after setDeviceData has returned.
 */
public class T6AppLargeWidgetView extends BaseLargeWidgetView {

    /**
     * The instance is created when T6Holder is first initialized, and JVM class initialization
     * runs that only once.
     */
    public static T6AppLargeWidgetView getInstance() {
        return T6Holder.instance;
    }

    @Override
    public int initRemoteView() {
        // The T6 widget reuses the t5 large layout, so every view id set below must exist in that
        // layout.
        return R.layout.layout_app_large_widget_t5;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        //查询到设备
        if (deviceData != null && deviceData.getData() != null) {
            // Called first so that the warning, state and control steps below can override the
            // normal look.
            setDeviceNormal();
            // Collects the device id and the click and control flags, which initIconClickEvent
            // binds once every branch has run.
            WidgetDataInfo widgetDataInfo = new WidgetDataInfo();
            //deviceId
            widgetDataInfo.setDeviceId(deviceData.getData().getId());
            //设备名称
            if (!TextUtils.isEmpty(deviceData.getData().getName())) {
                // An empty or null name falls back to the default T6 name string.
                setDeviceName(deviceData.getData().getName());
            } else {
                setDeviceName(context.getResources().getString(R.string.T6_name_default));
            }
            //次数
            remoteViews.setTextViewText(R.id.tv_main_data, deviceData.getData().getToiletCount() +"");
            // The share label is shown only when getDeviceShared(27) returns a non-null value.
            boolean share = deviceData.getData().getDeviceShared(27) != null ? true : false;
            // The label text is set on every call, and only its visibility depends on the share
            // check above.
            remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share, share ? View.VISIBLE : View.GONE);
            //红色警告
            if (deviceData.getData().getState() == 4) {
                //设备故障
                setDeviceRedWarn(context.getString(R.string.Cozy_error));
            } else if(deviceData.getData().getStatus().getPackageState() == 5) {
                //垃圾袋盒未安装
                setDeviceRedWarn(context.getString(R.string.T6_error_bagBox_not_installed));
            } else if (deviceData.getData().getStatus().getPiIns() == 1) {
                //垃圾袋盒上盖未安装
                setDeviceRedWarn(context.getString(R.string.T6_error_bagBoxTopIns_not_installed));
            } else if (deviceData.getData().getStatus().getBoxState() != 1) {
                //垃圾袋未安装
                setDeviceRedWarn(context.getString(R.string.T5_garbage_bags_not_install));
            } else if (deviceData.getData().getStatus().getTopIns() == 1) {
                //尾仓未安装
                setDeviceRedWarn(context.getString(R.string.Main_engine_tail_box_not_installed));
            } else if (deviceData.getData().getStatus().getBaggingState() != null && deviceData.getData().getStatus().getBaggingState() == 0) {
                //自动打包失败
                setDeviceRedWarn(context.getString(R.string.Auto_bagging_fail));
            } else if (deviceData.getData().getStatus().isBoxFull()) {
                //垃圾袋盒已满
                setDeviceRedWarn(context.getString(R.string.T6_err_box_full));
            } else if (deviceData.getData().getStatus().getPackageState() == 1 && deviceData.getData().getPackageIgnoreState() == 0.0f) {
                //垃圾袋即将用完
                setDeviceRedWarn(context.getString(R.string.T6_error_bags_running_out));
            } else if (breakdown(deviceData.getData().getStatus())) {
                //设备故障
                if (deviceData.getData().getStatus().getErrorCode().equals("hallT")) {
                    // breakdown has already excluded empty codes, "full" and "hallB". The code
                    // "hallT" gets its own message, and any other remaining code shows the generic
                    // fault text.
                    setDeviceRedWarn(context.getString(R.string.T5_error_hallt));
                } else {
                    //设备故障
                    setDeviceRedWarn(context.getString(R.string.Cozy_error));
                }
            } else if (deviceData.getData().getStatus().getDeodorantLeftDays() <= 0) {
                //除臭液不足
                setDeviceRedWarn(context.getString(R.string.N50_lack));
            } else {
                // Reached only when no check above matches. Only the first match in the chain is
                // shown: a device in state 4 that also has a full box shows the fault text, not
                // the box-full text.
                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
            }
            // tempOverall is -1 when there is no status, so the offline test below fails in that
            // case. The value is read again in the control-icon switch further down.
            int tempOverall;
            if (deviceData.getData().getStatus() == null) {
                tempOverall = -1;
            } else {
                tempOverall = deviceData.getData().getStatus().getOverall();
            }
            // Overall state 2 means offline and takes priority over power off, updating and the
            // camera states. Only one of these branches runs.
            if (tempOverall == 2) {
                //设备离线
                setDeviceOffline();
                // Besides what setDeviceOffline does, this branch shows a black tile with the
                // offline icon and hides the event text, the cat icon and the camera-off text.
                remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
                remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
            } else if (deviceData.getData().getStatus().getPower() == 0) {
                //设备关机
                powerOff();
            } else if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getOta() == 1) {
                //设备升级中
                setDeviceUpdate();
                // While updating, the event text and cat icon are hidden, and the device picture
                // is left as setDeviceUpdate set it.
                remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
            } else if (deviceData.getData().getSettings().getCamera() == 0) {
                //摄像头关闭
                cameraOff();
            } else if (deviceData.getData().getStatus().getCameraStatus() != null && deviceData.getData().getStatus().getCameraStatus() == 0) {
                //摄像头休眠关闭
                cameraClose();
            } else {
                //正常状态
                remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                // Normal state: the offline icon and camera-off text are hidden first, and may
                // then be shown again by the preview and event checks below.
                remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                // With no preview url the tile is black and shows "No video". Otherwise showImage
                // loads the image asynchronously, and its third argument is true when preLive is
                // 0, which blurs the image and uses a smaller corner radius.
                if (TextUtils.isEmpty(deviceData.getData().getPreview())) {
                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.No_video));
                } else {
                    //展示图片
                    showImage(deviceData.getData().getPreview(), deviceData.getData().getAesKey(), deviceData.getData().getSettings().getPreLive() == 0);
                }
                // The stored record with index 0 supplies the device's actual time zone. If there
                // is no record, null is passed as the zone to stampToDate.
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceData.getData().getId(), 0);
                //判断事件信息
                if (deviceData.getData().getEvent() != null) {
                    // timeText starts as the formatted event timestamp, and each case below
                    // appends its own event label to it.
                    String timeText = TimeUtils.getInstance().stampToDate(context, deviceData.getData().getEvent().getTimestamp(), t6Record == null ? null : t6Record.getActualTimeZone());
                    // Only event types 19, 10 and 20 change the event views. Any other type leaves
                    // the text, icon and visibility as they were before this call.
                    switch (deviceData.getData().getEvent().getEventType()) {
                        case 19://来猫了
                            timeText = timeText + " " + CommonUtils.getAppContext().getResources().getString(R.string.T6_pet_event_coming);
                            remoteViews.setTextViewText(R.id.tv_device_state, timeText);
                            remoteViews.setImageViewResource(R.id.iv_cat_appear, R.drawable.card_pet_appear_icon);
                            remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.iv_cat_appear, View.VISIBLE);
                            break;
                        // Unlike cases 19 and 20, this case makes the cat icon visible without
                        // setting its image, so the icon shows whatever image the view already
                        // holds.
                        case 10://如厕
                            timeText =  timeText + " " + CommonUtils.getAppContext().getResources().getString(R.string.T6_toilet_event_coming);
                            remoteViews.setTextViewText(R.id.tv_device_state, timeText);
                            remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.iv_cat_appear, View.VISIBLE);
                            break;

                        //围着马桶转
                        case 20:
                            timeText = timeText + " " + CommonUtils.getAppContext().getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                            remoteViews.setTextViewText(R.id.tv_device_state, timeText);
                            remoteViews.setImageViewResource(R.id.iv_cat_appear, R.drawable.card_pet_appear_icon);
                            remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.iv_cat_appear, View.VISIBLE);
                            break;
                    }
                } else {
                    // With no event, "No video" is shown. The cat icon gets its image here but is
                    // then hidden along with the event text.
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.No_video));
                    remoteViews.setImageViewResource(R.id.iv_cat_appear, R.drawable.card_pet_appear_icon);
                    remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
                    remoteViews.setViewVisibility(R.id.iv_cat_appear, View.GONE);
                }
            }
            // controlSettings 1 shows a clean button, 2 shows a camera switch, and any other value
            // hides the control icon and resets every action flag to 0.
            switch (deviceData.getData().getControlSettings()) {
                case 1:
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                    // The clean button is gray and disabled when the device is offline, has no
                    // status, is powered off or is updating. It is also disabled when it has a
                    // state-4 fault or an error message whose code is not "camera". Because &&
                    // binds tighter than ||, the last clause reads as (errorMsg != null && code !=
                    // "camera").
                    if (tempOverall == 2 || (deviceData.getData().getState() == 4 && !deviceData.getData().getStatus().getErrorCode().equals("camera")) || deviceData.getData().getStatus() == null ||
                            deviceData.getData().getStatus().getPower() == 0 || deviceData.getData().getStatus().getOta() == 1 || deviceData.getData().getStatus().getErrorMsg() != null && !deviceData.getData().getStatus().getErrorCode().equals("camera")){
                        //设备不可控
                        widgetDataInfo.setClick(false);
                        widgetDataInfo.setClear(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_t6_gray_clear);
                    } else {
                        // workMode 0 shows the clearing icon and disables the button, so a clean
                        // cannot be started while this mode is reported.
                        if (deviceData.getData().getStatus().getWorkState() != null && deviceData.getData().getStatus().getWorkState().getWorkMode() == 0) {
                            widgetDataInfo.setClick(false);
                            widgetDataInfo.setClear(0);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_t6_clearing);
                        } else {
                            // Only this branch makes the clean action clickable, with clear set to
                            // 1.
                            widgetDataInfo.setClick(true);
                            widgetDataInfo.setClear(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_t6_blue_clear);
                        }
                    }
                    break;
                case 2:
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                    // The camera switch is disabled when state is 2 or 4, power is off, or an
                    // update is running. Both the gray and the active icon choose between on and
                    // off the same way.
                    if (deviceData.getData().getState() == 2 || deviceData.getData().getState() == 4 || deviceData.getData().getStatus().getPower() == 0
                            || deviceData.getData().getStatus().getOta() == 1){
                        //设备不可控
                        if (deviceData.getData().getSettings().getCamera() == 1 && deviceData.getData().getStatus().getCameraStatus() != null && deviceData
                                .getData().getStatus().getCameraStatus() == 1) {
                            // The camera counts as on only when the settings camera is 1 and
                            // cameraStatus is non-null and 1. A null cameraStatus picks the off
                            // icon. cameraSwitch is 1 in all four branches; only click and the
                            // icon differ.
                            widgetDataInfo.setClick(false);
                            widgetDataInfo.setCameraSwitch(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_on_gray_icon);
                        } else {
                            widgetDataInfo.setClick(false);
                            widgetDataInfo.setCameraSwitch(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_off_gray_icon);
                        }
                    } else {
                        if (deviceData.getData().getSettings().getCamera() == 1 && deviceData.getData().getStatus().getCameraStatus() != null && deviceData
                                .getData().getStatus().getCameraStatus() == 1) {
                            widgetDataInfo.setClick(true);
                            widgetDataInfo.setCameraSwitch(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_on_icon);
                        } else {
                            widgetDataInfo.setClick(true);
                            widgetDataInfo.setCameraSwitch(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_off_icon);
                        }
                    }
                    break;
                default:
                    // Other control settings leave no action: click and every action flag are
                    // cleared and the icon is hidden.
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setFeedPlan(0);
                    widgetDataInfo.setFeed(0);
                    widgetDataInfo.setCameraSwitch(0);
                    widgetDataInfo.setHomeMode(0);
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
                    break;
            }
            // Called after every branch so that the click handlers see the final flags in
            // widgetDataInfo.
            initIconClickEvent(deviceData, widgetDataInfo);
        } else {
            //未查询到数据
            setDeviceError("delete");
        }
    }
    /**
     * True only for a non-empty error code other than "full" and "hallB". For example, "hallT"
     * gives true, while null or "" gives false.
     */
    public final boolean breakdown(HomeDeviceStatus deviceStatus) {
        return deviceStatus != null && !TextUtils.isEmpty(deviceStatus.getErrorCode())
                && !"full".equals(deviceStatus.getErrorCode()) && !"hallB".equals(deviceStatus.getErrorCode());
    }

    /**
     * This helper also hides the control icon, which the inline offline branch in setDeviceData
     * does not do.
     */
    public final void offline() {
        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
    }

    /**
     * powerOff, cameraOff and cameraClose share one pattern: a black tile, the offline icon
     * hidden, and a state message in tv_camera_off. They hide the event text but leave the cat
     * icon's visibility unchanged.
     */
    public final void powerOff() {
        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.T6_Power_off));
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
    }

    /**
     * Used when the camera setting is 0.
     */
    public final void cameraOff() {
        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_is_off));
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
    }

    /**
     * Used when the camera setting is on but cameraStatus reports 0.
     */
    public final void cameraClose() {
        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_off_as_planed));
        remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
    }

    //展示图片
    public final void showImage(String imageUrl, String aesKey, boolean isOffLine) {
        // A new cache helper is built on the application context on each call, so the loader does
        // not hold the caller's context.
        ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
        // The url is converted with httpToHttps before the lookup. The callback receives a local
        // file path, or null if the image cannot be cached.
        imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(imageUrl), imgpath -> {
            if (imgpath != null) {
                // The cached file is decrypted with the device's AES key. A null result, like a
                // null path, leaves the black tile.
                File file = ImageUtils.decryptImageFile(new File(imgpath), aesKey);
                if (file != null) {
                    // The corner radius is 16 dp for a normal preview and drops to 8 when the
                    // image is blurred.
                    int defaultRadio = 16;
                    //图片截取
                    Bitmap bitmap = CommonUtil.bimapSquareRound(121, BitmapFactory.decodeFile(file.getAbsolutePath()));
                    if (isOffLine) {
                        // Blur with radius 20 at 0.5 scale, applied only when preLive is 0.
                        bitmap = BlurUtils.blur(CommonUtils.getAppContext(), bitmap, 20, 0.5f);
                        defaultRadio = 8;
                    }
                    // A null here, from decoding, cropping or blurring, falls back to the black
                    // tile.
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_device_pic, bimapRound(bitmap, defaultRadio));
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
                    }
                    // Only this path pushes the update to the widget. The failure paths only
                    // change remoteViews, so their black tile appears at the next update.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                } else {
                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
                }
            } else {
                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_16);
            }
        });
    }

    //图片四角裁成圆角
    public final Bitmap bimapRound(Bitmap bitmap1, int defaultRadio) {
        // The image is drawn into a new ARGB_8888 bitmap of the same size, with the canvas clipped
        // to a rounded rectangle, so the corners outside the clip stay transparent.
        try {
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // defaultRadio is given in dp and converted to pixels for the current screen.
            float radio = CommonUtil.dip2px(CommonUtils.getAppContext(), defaultRadio);
            // Eight values hold the x and y radius for each of the four corners, top-left first
            // going clockwise, so all corners are rounded equally.
            float[] rids = new float[]{radio, radio, radio, radio, radio, radio, radio, radio};
            Path path = new Path();
            int w = bitmap1.getWidth();
            int h = bitmap1.getHeight();
            path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
            // The clip does the visible rounding, while the 1 px round rectangle drawn below only
            // marks the area the bitmap may cover.
            canvas.clipPath(path);
            Rect rect = new Rect(0, 0, bitmap1.getWidth(),
                    bitmap1.getHeight());
            RectF rectF = new RectF(rect);
            int roundPx = 1;
            // Starts from a fully transparent canvas, so pixels outside the clip stay transparent.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // With SRC_IN, the source bitmap is kept only where the rectangle has already been
            // painted.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap1, rect, rectF, paint);
            return bitmap2;
        } catch (Exception e) {
        }
        // If anything in the drawing throws, the original bitmap is returned without rounded
        // corners.
        return bitmap1;
    }

    /**
     * Holds the only instance; the JVM builds it when getInstance first reads this class.
     */
    public static class T6Holder {
        //最简单线程安全的单例
        @SuppressLint("StaticFieldLeak")
        public final static T6AppLargeWidgetView instance = new T6AppLargeWidgetView();
    }

}
