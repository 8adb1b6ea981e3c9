/*
 * Fills the large home-screen widget for one camera feeder from a HomeDeviceData snapshot.
 * setDeviceData writes the name, today's eat count with its unit, the description and the share
 * tag. It then picks a single status path from device state, battery status, food levels and
 * camera settings. When a preview URL is present, it fetches the cached image asynchronously,
 * decrypts it, optionally blurs it, rounds it and pushes it to the widget. Last, it sets the
 * control icon, fills a WidgetDataInfo click payload and the last-event line, and passes the
 * payload to initIconClickEvent. All writes go to the inherited remoteViews, appWidgetId and
 * appWidgetManager, which must already point at the widget being drawn.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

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

public class D4shAppLargeWidgetView extends BaseLargeWidgetView {

    /**
     * Returns the one shared instance held by D4shHolder, so every large D4sh widget is drawn
     * through the same object and its inherited fields.
     */
    public static D4shAppLargeWidgetView getInstance() {
        return D4shHolder.instance;
    }

    /**
     * Holder idiom: the JVM builds the instance only when this class is first initialised, which
     * happens on the first getInstance call. The lint suppression is needed because a static field
     * keeps a view object that holds a Context.
     */
    public static class D4shHolder {
        @SuppressLint("StaticFieldLeak")
        public static final D4shAppLargeWidgetView instance = new D4shAppLargeWidgetView();
    }

    /**
     * Supplies the layout id that the base class inflates into remoteViews.
     */
    @Override
    public int initRemoteView() {
        return  R.layout.layout_app_large_widget_dh;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        // A missing device or device data never reaches the drawing code below; it goes straight
        // to the "delete" error state.
        if(deviceData != null && deviceData.getData() != null) {
            // The shared fields move on to the next widget before a preview arrives, so the preview
            // callbacks keep this widget's own views and id.
            final RemoteViews views = remoteViews;
            final int widgetId = appWidgetId;
            // Called first so that the offline, update and warning calls further down can override
            // the normal look.
            setDeviceNormal();
            // Collects what a tap on the control icon should do; each branch of the control switch
            // fills it, and it is handed to initIconClickEvent at the end.
            WidgetDataInfo dataInfo = new WidgetDataInfo();
            dataInfo.setDeviceId(deviceData.getData().getId());
            // TextUtils.isEmpty also covers null, so both a null and an empty name fall back to
            // the localized default name.
            if (!TextUtils.isEmpty(deviceData.getData().getName())) {
                setDeviceName(deviceData.getData().getName());
            }else {
                setDeviceName(context.getResources().getString(R.string.Device_d4sh_name));
            }
            // With no daily-feed record the count shows as 0.
            int number = 0;
            if(deviceData.getData().getDailyFeed() == null) {
               number = 0;
            }else {
                number = deviceData.getData().getDailyFeed().getEatCount();
            }
            remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(number));
            String unit ;
            // The plural unit is used only for counts of 2 and up, so 0 and 1 both get Unit_time.
            if(number > 1) {
                unit = context.getResources().getString(R.string.Unit_times);
            }else {
                unit = context.getResources().getString(R.string.Unit_time);
            }
            remoteViews.setTextViewText(R.id.tv_main_data_unit,unit);
            remoteViews.setTextColor(R.id.tv_main_data,ContextCompat.getColor(context,R.color.activity_yellow));
            remoteViews.setTextColor(R.id.tv_main_data_unit,ContextCompat.getColor(context,R.color.activity_yellow));
            remoteViews.setTextViewText(R.id.tv_main_data_dsc,context.getResources().getString(R.string.Eat_time));

            // The description line is collapsed unless there is non-empty text to show.
            if (!TextUtils.isEmpty(deviceData.getData().getDesc())) {
                remoteViews.setViewVisibility(R.id.tv_event_dsc,View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_event_dsc,deviceData.getData().getDesc());
            }else {
                remoteViews.setViewVisibility(R.id.tv_event_dsc,View.GONE);
            }
            // The share text is always set, but it is shown only when getDeviceShared(25) returns
            // a non-null value.
            boolean share = deviceData.getData().getDeviceShared(25) != null;

            remoteViews.setTextViewText(R.id.tv_share,context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share,share ? View.VISIBLE :View.GONE);


           // Status paths in priority order: state 2 is drawn as offline with the control hidden.
           // Otherwise battery status 2 adds a battery warning, and battery status 1 shows only
           // the battery-mode tip. Any other case shows the control and goes on to the update,
           // error, food and camera checks.
           int deviceState = deviceData.getData().getState();
            if (deviceState == 2) {
                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                setDeviceOffline();
                remoteViews.setViewVisibility(R.id.iv_offline, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
            }else {
                // Both battery checks are guarded by a null status; with no status, drawing falls
                // through to the normal path.
                if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getBatteryStatus() == 2) {
                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
                    setDeviceRedWarn(context.getResources().getString(R.string.Battery_lack));

                    remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.D4sh_battery_mode_tips));
                }else {
                    if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getBatteryStatus() == 1) {
                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                        remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
                        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                        remoteViews.setViewVisibility(R.id.iv_control_img, View.GONE);
                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tv_camera_off, context.getResources().getString(R.string.D4sh_battery_mode_tips));
                    }else {
                        // Only this path shows the control icon; the offline and battery paths
                        // keep it hidden.
                        remoteViews.setViewVisibility(R.id.iv_offline, View.GONE);
                        remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                        // State 4 gives the update look and state 5 gives the error warning. Any
                        // other state is judged on food levels, and the camera and preview logic
                        // below runs for every state on this path.
                        if (deviceState == 4) {
                            setDeviceUpdate();
                        } else if (deviceState == 5) {
                            setDeviceRedWarn(context.getResources().getString(R.string.Cozy_error));
                        } else {
                            if (deviceData.getData().getStatus() != null) {
                                // An empty reading on either food value wins over a low one. For
                                // example, food1=1 and food2=0 gives Empty_food, not Food_lack.
                                // Values other than 0 and 1 add no warning.
                                if (deviceData.getData().getStatus().getFood1() == 0 || deviceData.getData().getStatus().getFood2() == 0) {
                                    setDeviceRedWarn(context.getResources().getString(R.string.Empty_food));
                                } else if (deviceData.getData().getStatus().getFood1() == 1 || deviceData.getData().getStatus().getFood2() == 1) {
                                    setDeviceRedWarn(context.getResources().getString(R.string.Food_lack));
                                }
                            }else {
                                // Without a status object there is nothing to judge food by, so
                                // the warning row is hidden.
                                remoteViews.setViewVisibility(R.id.ll_warn,View.GONE);
                            }

                        }
                        // When the device reports a camera status, the camera setting is checked
                        // first (0 means Camera_is_off) and then the live status (0 means
                        // Camera_off). Only when both allow it is the preview loaded.
                        if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getCameraStatus() != null) {
                            if (deviceData.getData().getSettings().getCamera() == 0) {
                                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.tv_camera_off,context.getResources().getString(R.string.Camera_is_off));
                            } else {
                                if (deviceData.getData().getStatus().getCameraStatus() == 0) {
                                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                                    remoteViews.setTextViewText(R.id.tv_camera_off,context.getResources().getString(R.string.Camera_off));

                                } else {
                                    // An empty preview URL falls through to the placeholder below
                                    // instead of starting a fetch.
                                    if (!TextUtils.isEmpty(deviceData.getData().getPreview())) {
                                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                        String imageUrl = deviceData.getData().getPreview();
                                            ImageCacheSimple cacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
                                            // The URL is forced to https before the cache lookup.
                                            // The callback can run after setDeviceData has
                                            // returned, so it writes only to the captured views
                                            // and widgetId.
                                            cacheSimple.getImageCachePath(CommonUtil.httpToHttps(imageUrl), new ImageCacheSimple.OnFilePathCallBack() {
                                                @Override
                                                public void filePath(String path) {
                                                    // A null path means no cached file, so the dark
                                                    // placeholder is set instead of a bitmap.
                                                    if (path != null) {
                                                        File imageFile = new File(path);
                                                        // The cached file is decrypted with the device's AES
                                                        // key; a null result is treated like a missing file.
                                                        imageFile = ImageUtils.decryptImageFile(imageFile, deviceData.getData().getAesKey());
                                                        if (imageFile != null) {
                                                            Bitmap bitmap;
                                                            int integer;
                                                            // The variable first holds the preLive setting and
                                                            // is then reused as the rounding argument. When
                                                            // preLive is 0, the image is blurred with arguments
                                                            // 8 and 0.5f and rounded with 4; any other value
                                                            // leaves it sharp and rounds it with 8.
                                                            if((integer= deviceData.getData().getSettings().getPreLive()) == 0) {
                                                                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                                                bitmap = BlurUtils.blur(CommonUtils.getAppContext(), bitmap, 8, 0.5f);
                                                                integer = 4;
                                                            }else {
                                                                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                                                integer = 8;
                                                            }

                                                            Bitmap bitmapNew = CommonUtil.bimapRound(bitmap,integer);
                                                            // If rounding yields no bitmap, the placeholder is
                                                            // shown instead.
                                                            if (bitmapNew == null) {
                                                                views.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                                            } else {
                                                                views.setImageViewBitmap(R.id.iv_device_pic,bitmapNew);
                                                            }
                                                            // This is the step that pushes the finished preview,
                                                            // sent to the widget id captured when the fetch
                                                            // started.
                                                            appWidgetManager.updateAppWidget(widgetId, views);
                                                        }else {
                                                            views.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                                        }
                                                    } else {
                                                        views.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                                    }
                                                }
                                            });
                                    }else {
                                        // No preview URL: the camera-off text is hidden and the
                                        // dark placeholder fills the picture.
                                        remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                        remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                    }
                                }
                            }
                        }else {
                            // Without a camera status, only the camera setting is checked: 0 shows
                            // Camera_is_off, and anything else goes straight to the preview.
                            if (deviceData.getData().getSettings().getCamera() == 0) {
                                remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                remoteViews.setViewVisibility(R.id.tv_camera_off, View.VISIBLE);
                                remoteViews.setTextViewText(R.id.tv_camera_off,context.getResources().getString(R.string.Camera_is_off));
                            } else {
                                if (!TextUtils.isEmpty(deviceData.getData().getPreview())) {
                                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                    String imageUrl = deviceData.getData().getPreview();
                                    ImageCacheSimple cacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
                                    // Same fetch, decrypt, blur and round pipeline as the branch
                                    // above, ending in the same update for the captured widget.
                                    cacheSimple.getImageCachePath(CommonUtil.httpToHttps(imageUrl), new ImageCacheSimple.OnFilePathCallBack() {
                                        @Override
                                        public void filePath(String path) {
                                            if (path != null) {
                                                File imageFile = new File(path);
                                                imageFile = ImageUtils.decryptImageFile(imageFile, deviceData.getData().getAesKey());
                                                if (imageFile != null) {
                                                    int integer;
                                                    Bitmap bitmap;
                                                    if((integer= deviceData.getData().getSettings().getPreLive()) == 0) {
                                                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                                        bitmap = BlurUtils.blur(CommonUtils.getAppContext(), bitmap, 8, 0.5f);
                                                        integer = 4;
                                                    }else {
                                                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                                        integer = 8;
                                                    }
                                                    Bitmap bitmapNew = CommonUtil.bimapRound(bitmap,integer);
                                                    if (bitmapNew == null) {
                                                        views.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                                    } else {
                                                        views.setImageViewBitmap(R.id.iv_device_pic, bitmapNew);
                                                    }
                                                    appWidgetManager.updateAppWidget(widgetId, views);
                                                }else {
                                                    views.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                                }
                                            } else {
                                                views.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                            }
                                        }
                                    });
                                }else {
                                    remoteViews.setViewVisibility(R.id.tv_camera_off, View.GONE);
                                    remoteViews.setImageViewResource(R.id.iv_device_pic, R.drawable.solid_dark_black_8);
                                }
                            }

                        }

                    }
                }
            }

            // The control-settings mode decides what the icon does. Mode 1 is feed, 2 is feed plan
            // and 3 is camera switch; any other mode hides the icon and clears every action in the
            // payload.
            switch (deviceData.getData().getControlSettings()) {
                case 1:
                    // Feeding is offered only with a status object and a state other than 2, 4 or
                    // 5; otherwise the gray icon with click disabled and feed 0 is shown.
                    if (deviceData.getData().getStatus() != null && deviceState != 2 && deviceState !=4 && deviceState != 5){
                        // A feeding value of 1, 2 or 3 shows the in-progress icon with feed -1;
                        // any other value shows the ready icon with feed 1. Both stay clickable.
                        if (deviceData.getData().getStatus().getFeeding() == 1 ||
                                deviceData.getData().getStatus().getFeeding() == 2 ||
                                deviceData.getData().getStatus().getFeeding() == 3) {
                                dataInfo.setClick(true);
                                dataInfo.setFeed(-1);
                                remoteViews.setImageViewResource(R.id.iv_control_img,R.drawable.icon_widget_d4_feeding);
                            }else {
                                dataInfo.setClick(true);
                                dataInfo.setFeed(1);
                                remoteViews.setImageViewResource(R.id.iv_control_img,R.drawable.icon_widget_d4_feed);
                            }
                    }else {
                        dataInfo.setClick(false);
                        dataInfo.setFeed(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img,R.drawable.icon_widget_d4_feed_gray);
                    }
                    break;
                case 2:
                    // The plan mode checks only the device state, not the status object: states 2,
                    // 4 and 5 give the gray, non-clickable icon.
                    if (deviceState != 2 && deviceState != 4 && deviceState != 5) {
                        dataInfo.setClick(true);
                        dataInfo.setFeedPlan(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_d4_plan);
                    }else {
                        dataInfo.setClick(false);
                        dataInfo.setFeedPlan(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img,R.drawable.icon_widget_d4_plan_gray);
                    }
                    break;
                case 3:
                    // The icon follows the camera setting: 1 gives the on icon and any other value
                    // gives the off icon.
                    if (deviceData.getData().getSettings().getCamera() == 1) {
                        dataInfo.setClick(true);
                        dataInfo.setCameraSwitch(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_on_icon);
                    }else {
                        dataInfo.setClick(true);
                        dataInfo.setCameraSwitch(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_camera_off_icon);
                    }
                    break;
                default:
                    dataInfo.setClick(false);
                    dataInfo.setFeed(0);
                    dataInfo.setFeedPlan(0);
                    dataInfo.setCameraSwitch(0);
                    remoteViews.setViewVisibility(R.id.iv_control_img,View.GONE);
                    break;
            }
            // The last-event line appears only when the device carries an event.
            if (showEvent(deviceData)) {


                // The device's stored record supplies the time zone for the timestamp; with no
                // record, null is passed to stampToDate.
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceData.getData().getId());
                  String time = TimeUtils.getInstance()
                        .stampToDate(context, deviceData.getData().getEvent().getTimestamp() ,d4shRecord==null?null:d4shRecord.getActualTimeZone());
                // Event types 7, 8, and 5 or 6 each add their own message after the formatted
                // time. Any other type clears and hides the line.
                if (deviceData.getData().getEvent().getEventType() == 7) {
                    time = time + " "+context.getResources().getString(R.string.Movement_detected);
                    remoteViews.setTextViewText(R.id.tv_device_state, time);
                    remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                }else if (deviceData.getData().getEvent().getEventType() == 8) {
                    time = time + " "+context.getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                    remoteViews.setTextViewText(R.id.tv_device_state, time);
                    remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                }else if (deviceData.getData().getEvent().getEventType() == 5 ||
                        deviceData.getData().getEvent().getEventType() == 6){
                    time = time + " "+context.getResources().getString(R.string.D4sh_device_record_pet_ate);;
                    remoteViews.setTextViewText(R.id.tv_device_state, time);
                    remoteViews.setViewVisibility(R.id.tv_device_state, View.VISIBLE);
                }else {
                    remoteViews.setTextViewText(R.id.tv_device_state, "");
                    remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
                }
            }else {
                remoteViews.setTextViewText(R.id.tv_device_state, "");
                remoteViews.setViewVisibility(R.id.tv_device_state, View.GONE);
            }
            // Runs after every branch has filled dataInfo. Apart from the preview callbacks,
            // setDeviceData itself never calls updateAppWidget.
            initIconClickEvent(deviceData,dataInfo);
        }else {
            setDeviceError("delete");
        }

    }

    /**
     * Null-safe at every level, so it can be called before the event fields are read.
     */
    private boolean showEvent(HomeDeviceData deviceData) {
        return deviceData != null && deviceData.getData() != null && deviceData.getData().getEvent() != null;
    }

}
