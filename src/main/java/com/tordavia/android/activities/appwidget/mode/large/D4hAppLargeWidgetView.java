/*
 * Fills the large home-screen widget for one feeder with a camera from a HomeDeviceData snapshot,
 * writing into the inherited remoteViews. setDeviceData sets the name and today's eat count, then
 * a share tag and a status banner. It then picks a preview picture by state, battery and camera
 * settings, a control icon by controlSettings, and a timestamped event line. The device id and the
 * click flags gathered along the way go into a WidgetDataInfo, which initIconClickEvent receives
 * last. The preview arrives through a cache callback, so that callback pushes its own
 * updateAppWidget with the new bitmap.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;

public class D4hAppLargeWidgetView extends BaseLargeWidgetView {
    /**
     * Holder idiom: the JVM initialises this nested class on the first read of instance, so the
     * singleton is built lazily and only once.
     */
    public static class D4hHolder {
        @SuppressLint("StaticFieldLeak")
        public static final D4hAppLargeWidgetView instance = new D4hAppLargeWidgetView();
    }

    /**
     * Every caller gets the same object, so the inherited remoteViews, appWidgetManager and
     * appWidgetId it writes are shared by all calls.
     */
    public static D4hAppLargeWidgetView getInstance() {
        return D4hHolder.instance;
    }

    @Override
    public int initRemoteView() {
        // The view ids written in setDeviceData must exist in this layout.
        return R.layout.layout_app_large_widget_dh;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceInfo) {
        // With no device or no data, only the error state is shown and the method returns before
        // any other view or WidgetDataInfo is touched.
        if(deviceInfo == null || deviceInfo.getData() == null) {
            setDeviceError("delete");
            return;
        }
        // Resets to the normal look first so that the later branches can override it with offline,
        // update or warning states.
        setDeviceNormal();
        WidgetDataInfo widgetDataInfo = new WidgetDataInfo();
        // Collects the id and click flags that the branches below fill in for initIconClickEvent.
        widgetDataInfo.setDeviceId(deviceInfo.getData().getId());
        if (!TextUtils.isEmpty(deviceInfo.getData().getName())) {
            setDeviceName(deviceInfo.getData().getName());
        } else {
            // Falls back to the localized default name when the device name is null or empty.
            setDeviceName(context.getResources().getString(R.string.Device_d4h_name));
        }
        //今日喂食次数
        int mainData = deviceInfo.getData().getDailyFeed() == null ? 0 : deviceInfo.getData().getDailyFeed().getEatCount();
        // A missing dailyFeed counts as 0 eats.
        remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(mainData));
        // Only counts above 1 take the plural unit: 0 and 1 give Unit_time, 3 gives Unit_times.
        String mainUnit = mainData > 1 ? context.getResources().getString(R.string.Unit_times) : context.getResources().getString(R.string.Unit_time);
        remoteViews.setTextViewText(R.id.tv_main_data_unit, mainUnit);
        remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.activity_yellow));
        remoteViews.setTextColor(R.id.tv_main_data_unit, ContextCompat.getColor(context, R.color.activity_yellow));
        String mainDsc = context.getResources().getString(R.string.Eat_time);
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, mainDsc);
        // The share tag is visible only when getDeviceShared(26) returns an object.
        boolean isShared = deviceInfo.getData().getDeviceShared(26) != null;
        remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isShared ? View.VISIBLE : View.GONE);
        int state = deviceInfo.getData().getState();
        // Branch order sets priority: state 2 is checked before battery status 2, which is checked
        // before battery status 1. In these three branches the picture is a dark placeholder, the
        // control image is hidden, and no preview is loaded.
        if (state == 2) {
            remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
            setDeviceOffline();
            remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
        } else if (deviceInfo.getData().getStatus() != null && deviceInfo.getData().getStatus().getBatteryStatus() == 2) {
            //电量提示
            remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
            // Battery status 2 raises the red Battery_lack banner and shows the battery-mode tip
            // over the picture.
            remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
            String batteryMode = context.getResources().getString(R.string.Battery_lack);
            setDeviceRedWarn(batteryMode);
            remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.D4sh_battery_mode_tips));
        } else if (deviceInfo.getData().getStatus() != null && deviceInfo.getData().getStatus().getBatteryStatus() == 1) {
            // Battery status 1 shows the same tip and placeholder as status 2 but sets no red
            // banner here.
            remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
            remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.D4sh_battery_mode_tips));
        } else {
            // Normal path: offline mark hidden, control image shown, then a banner and a camera
            // picture are chosen.
            remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
            // The banner priority is state 4 (update), then state 5 (Cozy_error), then food level:
            // 0 gives Empty_food and 1 gives Food_lack. Any other food value leaves the banner as
            // setDeviceNormal left it.
            if (state == 4) {
                setDeviceUpdate();
            } else if (state == 5) {
                String errorState = context.getResources().getString(R.string.Cozy_error);
                setDeviceRedWarn(errorState);
            } else if (deviceInfo.getData().getStatus() != null) {
                if (deviceInfo.getData().getStatus().getFood() == 0) {
                    String foodLack = context.getResources().getString(R.string.Empty_food);
                    setDeviceRedWarn(foodLack);
                } else if (deviceInfo.getData().getStatus().getFood() == 1) {
                    String foodLack = context.getResources().getString(R.string.Food_lack);
                    setDeviceRedWarn(foodLack);
                }
            } else {
                // Reached only when the status is null: the warning row is hidden.
                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
            }

            // When a camera status exists, settings camera 0 wins over it and shows Camera_is_off.
            // Otherwise camera status 0 shows Camera_off, and any other value loads the preview.
            if (deviceInfo.getData().getStatus().getCameraStatus() != null) {
                if (deviceInfo.getData().getSettings().getCamera() == 0) {
                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_is_off));
                } else if(deviceInfo.getData().getStatus().getCameraStatus() == 0) {
                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_off));
                } else {
                    // An empty preview hides the tip and keeps the dark placeholder.
                    if (!TextUtils.isEmpty(deviceInfo.getData().getPreview())) {
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                        //照片地址
                        String preview = deviceInfo.getData().getPreview();
                        // The preview URL is passed through httpToHttps before it is looked up in
                        // the app-context image cache; the callback gets a local path or null.
                        ImageCacheSimple imageCache = new ImageCacheSimple(CommonUtils.getAppContext());
                        imageCache.getImageCachePath(CommonUtil.httpToHttps(preview), path -> {
                            if (path != null) {
                                // The cached file is decrypted with the device's AES key; a null
                                // path or a failed decryption leaves the dark placeholder.
                                File decryptFile = ImageUtils.decryptImageFile(new File(path), deviceInfo.getData().getAesKey());
                                if (decryptFile != null) {
                                    Bitmap bitmap;
                                    int radius;
                                    // With preLive 0 the decoded picture is blurred (blur
                                    // arguments 8 and 1f) and its corners are rounded with radius
                                    // 4; otherwise the picture stays sharp and the radius is 8.
                                    if (deviceInfo.getData().getSettings().getPreLive() == 0) {
                                        bitmap = BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(decryptFile.getAbsolutePath()), 8, 1f);
                                        radius = 4;
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(decryptFile.getAbsolutePath());
                                        radius = 8;
                                    }
                                    bitmap = CommonUtil.bimapRound(bitmap, radius);
                                    // If rounding yields no bitmap, the placeholder is used
                                    // instead.
                                    if (bitmap == null) {
                                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                    } else {
                                        remoteViews.setImageViewBitmap(R.id.iv_device_pic, bitmap);
                                    }
                                    // Only a successful decryption pushes remoteViews from inside
                                    // the callback. The placeholders set in the failure branches
                                    // reach the widget only with a later updateAppWidget of
                                    // remoteViews.
                                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                } else {
                                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                }
                            } else {
                                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                            }
                        });

                    } else {
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                    }
                }
            } else {
                // With no camera status, only the camera setting is checked: 0 shows
                // Camera_is_off, and anything else loads the preview through the same decrypt,
                // blur and round steps as above.
                if (deviceInfo.getData().getSettings().getCamera() == 0) {
                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.Camera_is_off));
                } else {
                    if (!TextUtils.isEmpty(deviceInfo.getData().getPreview())) {
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                        //照片地址
                        String preview = deviceInfo.getData().getPreview();
                        ImageCacheSimple imageCache = new ImageCacheSimple(CommonUtils.getAppContext());
                        imageCache.getImageCachePath(CommonUtil.httpToHttps(preview), path -> {
                            if (path != null) {
                                File decryptFile = ImageUtils.decryptImageFile(new File(path), deviceInfo.getData().getAesKey());
                                if (decryptFile != null) {
                                    Bitmap bitmap;
                                    int radius;
                                    if (deviceInfo.getData().getSettings().getPreLive() == 0) {
                                        bitmap = BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(decryptFile.getAbsolutePath()), 8, 1f);
                                        radius = 4;
                                    } else {
                                        bitmap = BitmapFactory.decodeFile(decryptFile.getAbsolutePath());
                                        radius = 8;
                                    }
                                    bitmap = CommonUtil.bimapRound(bitmap, radius);
                                    if (bitmap == null) {
                                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                    } else {
                                        remoteViews.setImageViewBitmap(R.id.iv_device_pic, bitmap);
                                    }
                                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                } else {
                                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                }
                            } else {
                                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                            }
                        });

                    } else {
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                    }
                }
            }

        }


        //功能控制
        int settingControl = deviceInfo.getData().getControlSettings();
        // controlSettings picks the control icon and the flag in WidgetDataInfo: 1 is feed, 2 is
        // feed plan, 3 is camera switch, and any other value hides the control with all flags
        // cleared.
        switch (settingControl) {
            case 1:
                // Feeding is offered only with a status present and a state other than 2, 4 or 5.
                // Feeding values 1 to 3 show the in-progress icon with feed -1, other values the
                // feed icon with feed 1, and the disabled case the gray icon with feed 0.
                if (deviceInfo.getData().getStatus() != null && state != 2 && state != 4 && state != 5) {
                    if (deviceInfo.getData().getStatus().getFeeding() == 1 || deviceInfo.getData().getStatus().getFeeding() == 2 || deviceInfo.getData().getStatus().getFeeding() == 3) {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setFeed(-1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_d4_feeding);
                    } else {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setFeed(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_d4_feed);
                    }
                } else {
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setFeed(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_d4_feed_gray);
                }
                break;
            case 2:
                // The plan control is gray and not clickable in states 2, 4 and 5, and clickable
                // in every other state.
                if (state == 2 || state == 4 || state == 5) {
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setFeedPlan(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_d4_plan_gray);
                } else {
                    widgetDataInfo.setClick(true);
                    widgetDataInfo.setFeedPlan(1);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_d4_plan);
                }
                break;
            case 3:
                // The camera icon follows settings camera: 1 shows the "on" icon and any other
                // value the "off" icon.
                if(deviceInfo.getData().getSettings().getCamera() == 1) {
                    widgetDataInfo.setClick(true);
                    widgetDataInfo.setCameraSwitch(1);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_on_icon);
                } else {
                    widgetDataInfo.setClick(true);
                    widgetDataInfo.setCameraSwitch(1);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_off_icon);
                }
                break;
            default:
                widgetDataInfo.setClick(false);
                widgetDataInfo.setFeed(0);
                widgetDataInfo.setFeedPlan(0);
                widgetDataInfo.setCameraSwitch(0);
                remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
                break;
        }


        //设备状态
        if(showEvent(deviceInfo)) {
            String deviceState = "";
            // The event time is formatted in the time zone of the stored record for this device;
            // with no record, a null zone is passed to stampToDate.
            D4shRecord recordData = D4shUtils.getD4shRecordByDeviceId(deviceInfo.getData().getId());
            java.util.TimeZone timeZone = recordData == null ? null : recordData.getActualTimeZone();
            String simpleTimeStr = TimeUtils.getInstance().stampToDate(context, deviceInfo.getData().getEvent().getTimestamp(), timeZone);
            // Event types 7, 8, and 5 or 6 each add their own text after the time, for example
            // type 6 gives the time, a space, then the pet-ate string. Any other type clears and
            // hides the line.
            if (deviceInfo.getData().getEvent().getEventType() == 7) {
                //设备检测到宠物触发
                deviceState = simpleTimeStr + " " + context.getResources().getString(R.string.Movement_detected);
                remoteViews.setTextViewText(R.id.tv_device_state, deviceState);
                remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
            } else if (deviceInfo.getData().getEvent().getEventType() == 8) {
                //溜宠大于许久
                deviceState = simpleTimeStr + " " + context.getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                remoteViews.setTextViewText(R.id.tv_device_state, deviceState);
                remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
            } else if (deviceInfo.getData().getEvent().getEventType() == 5 || deviceInfo.getData().getEvent().getEventType() == 6) {
                deviceState = simpleTimeStr + " " + context.getResources().getString(R.string.D4sh_device_record_pet_ate);
                remoteViews.setTextViewText(R.id.tv_device_state, deviceState);
                remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
            } else {
                remoteViews.setTextViewText(R.id.tv_device_state, "");
                remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
            }
        } else {
            remoteViews.setTextViewText(R.id.tv_device_state, "");
            remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
        }
        // Called last, after every branch above has set the click flags it needs.
        initIconClickEvent(deviceInfo, widgetDataInfo);
    }

    /**
     * True only when the device, its data and its event are all non-null; it guards the getEvent
     * calls in setDeviceData.
     */
    public final boolean showEvent(HomeDeviceData deviceInfo) {
        return deviceInfo != null && deviceInfo.getData() != null && deviceInfo.getData().getEvent() != null;
    }

}
