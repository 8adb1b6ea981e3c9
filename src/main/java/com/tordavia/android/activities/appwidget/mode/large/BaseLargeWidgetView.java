/*
 * Base for the large home-screen widgets. initData stores the context and widget id, builds a new
 * RemoteViews from the subclass layout, wires the card and refresh taps, lets the subclass fill
 * data, then pushes everything in one update. The warning, error and state helpers below only
 * change that pending RemoteViews, so they take effect at the push at the end of initData. The
 * fields are shared state: later calls such as the spin animation reuse the layout, manager and id
 * from the last initData, and a second initData on the same object replaces them.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.tordavia.android.activities.appwidget.provider.ToiletAppWidgetProvider;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public abstract class BaseLargeWidgetView {
    /**
     * These four fields are null or zero until initData runs. Every helper except
     * refreshViewWithRotateAnim assumes they are set.
     */
    public AppWidgetManager appWidgetManager;
    public RemoteViews remoteViews;
    public int appWidgetId;
    public Context context;

    public void initData(Context context, int appWidgetId, HomeDeviceData homeDeviceData) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        appWidgetManager = AppWidgetManager.getInstance(context);
        // A new RemoteViews on each call drops the actions that earlier renders queued, so each
        // refresh starts from the bare layout.
        remoteViews = new RemoteViews(context.getPackageName(), initRemoteView());
        // The click setup must come after context, appWidgetId and remoteViews are assigned,
        // because the intents and PendingIntents are built from them.
        initCardClickEvent(homeDeviceData);//设置卡片的点击跳转
        initRefreshClickEvent();//设置按钮的点击事件
        setDeviceData(context, homeDeviceData);//设置数据
        // Pushes the whole layout, including the click handlers and the subclass data, in one
        // update. Helper calls made after this line stay off screen until the next update.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    // 为widget指定对应的layout布局
    public abstract int initRemoteView();

    // 设置数据
    public abstract void setDeviceData(Context context, HomeDeviceData homeDeviceData);

    public void setDeviceName(String name) {
        remoteViews.setTextViewText(R.id.tv_device_name, name);
    }

    //共用
    // 普通灰色警告
    public void setDeviceGrayWarn(String warn) {
        remoteViews.setViewVisibility(R.id.ll_warn, View.VISIBLE);
        remoteViews.setInt(R.id.ll_warn, "setBackgroundResource", R.drawable.solid_home_device_new_state_gray);
        remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_warn_white_icon);
        remoteViews.setTextViewText(R.id.tv_warn, warn);
    }

    public void setDeviceOffline() {
        remoteViews.setViewVisibility(R.id.ll_warn, View.VISIBLE);
        remoteViews.setInt(R.id.ll_warn, "setBackgroundResource", R.drawable.solid_home_device_new_state_gray);
        remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_warn_white_icon);
        remoteViews.setTextViewText(R.id.tv_warn, context.getResources().getString(R.string.Offline));
    }

    //共用
    // 普通红色警告
    public void setDeviceRedWarn(String warn) {
        // A null or empty warning returns early, so the warn row keeps whatever visibility the
        // layout or an earlier helper gave it.
        if (warn == null || warn.isEmpty()) return;
        remoteViews.setViewVisibility(R.id.ll_warn, View.VISIBLE);
        remoteViews.setInt(R.id.ll_warn, "setBackgroundResource", R.drawable.solid_home_device_new_state_red);
        remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_warn_white_icon);
        remoteViews.setTextViewText(R.id.tv_warn, warn);
    }

    //共用
    public void setDeviceUpdate() {
        remoteViews.setViewVisibility(R.id.ll_warn, View.VISIBLE);
        remoteViews.setInt(R.id.ll_warn, "setBackgroundResource", R.drawable.solid_home_device_new_state_blue);
        remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.upgrading_icon);
        remoteViews.setTextViewText(R.id.tv_warn, context.getResources().getString(R.string.Mate_ota));
    }

    //共用
    // 离线/关机
    public void setPowerDeviceState(String offlineTip) {
        // Like the red warning, an empty tip leaves the row untouched and does not show a blank
        // power-off badge.
        if (offlineTip == null || offlineTip.isEmpty()) return;
        remoteViews.setViewVisibility(R.id.ll_warn, View.VISIBLE);
        remoteViews.setInt(R.id.ll_warn, "setBackgroundResource", R.drawable.solid_home_device_new_state_gray);
        remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_power_off_white_icon);
        remoteViews.setTextViewText(R.id.tv_warn, offlineTip);
    }

    //共用
    public void setDeviceWorking() {
        remoteViews.setViewVisibility(R.id.ll_warn, View.VISIBLE);
        remoteViews.setInt(R.id.ll_warn, "setBackgroundResource", R.drawable.solid_home_device_new_state_blue);
        // This hides the warn icon, and none of the other warn helpers set it visible again.
        // Within one render, the icon stays hidden after this call.
        remoteViews.setViewVisibility(R.id.iv_warn, View.GONE);
    }


    //共用
    // 设置封禁
    public void setDeviceError(String tip) {
        remoteViews.setViewVisibility(R.id.rl_device_error, View.VISIBLE);
        // tip must be non-null, since equals is called on it. "loginOut" shows the login prompt
        // and any other text shows the generic error view.
        if (tip.equals("loginOut")) {
            remoteViews.setViewVisibility(R.id.tv_device_login, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_device_error, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tv_device_login, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_device_error, View.VISIBLE);
        }
    }

    //设置为正常，不显示封禁, 共用
    public void setDeviceNormal() {
        remoteViews.setViewVisibility(R.id.rl_device_error, View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void initRefreshClickEvent() {
        TordaviaLog.d("LargeWidget", "refreshClickEvent---:" + appWidgetId + "remoteView:" + (remoteViews == null ? "true" : "false"));
        Intent intent = new Intent(context, ToiletAppWidgetProvider.class);
        intent.setAction("android.appwidget.action.APPWIDGET_LARGE_REFRESH");

        // 类似于id ,保证其唯一性
        intent.addCategory(Long.toString(appWidgetId));
        // Request code 2 is the same for every widget, so the category set from appWidgetId is
        // what keeps each widget's broadcast PendingIntent separate. PendingIntent matching
        // compares action and categories but not extras.
        intent.putExtra("com.tordavia.android.EXTRA_APP_WIDGET_ID", appWidgetId);
        // On API 31 and above only FLAG_IMMUTABLE is passed. A matching PendingIntent that already
        // exists keeps its extras, which hold the same widget id anyway.
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh, PendingIntent.getBroadcast(context, 2, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @SuppressLint("WrongConstant")
    public void initCardClickEvent(HomeDeviceData homeDeviceData) {
        Intent intent = new Intent();
        intent.setAction(String.valueOf(appWidgetId));//只要保证其唯一性,直接使用appWidgetId
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
        // There are three outcomes: with no device data the app is asked to show the unavailable
        // tip; when logged out it gets device id -1; otherwise it gets the device id, type and
        // widget type 2.
        if (homeDeviceData == null || homeDeviceData.getData() == null) {
            intent.putExtra("HOME_SHOW_UNAVAILABLE_DEVICE_TIP", true);
        } else {
            if (UserInforUtils.checkHasLogout()) {
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", -1);
            } else {
                //添加匹配的数据信息
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", homeDeviceData.getData().getId());
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_TYPE", homeDeviceData.getType());
                intent.putExtra("HOME_TO_DEVICE_PAGE_WIDGET_TYPE", 2);
            }
        }

        // Here the request code is the widget id and the action is unique too.
        // FLAG_UPDATE_CURRENT, which is also used on API 31 and above, replaces the extras, so a
        // later render's device id takes effect.
        remoteViews.setOnClickPendingIntent(R.id.rl_parent_panel,
                PendingIntent.getActivity(context, appWidgetId, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @SuppressLint("WrongConstant")
    public void initIconClickEvent(HomeDeviceData homeDeviceData, WidgetDataInfo info) {
        // info must be non-null. When it is not clickable, the handler is removed, so an earlier
        // tap target on the icon does not linger.
        if (!info.isClick()){
            remoteViews.setOnClickPendingIntent(R.id.iv_control_img, null);
            return;
        }
        TordaviaLog.d("LargeWidget", "initIconClickEvent");
        Intent intent = new Intent();
        intent.setAction(String.valueOf(appWidgetId));//只要保证其唯一性,直接使用appWidgetId
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
        if (homeDeviceData == null){
            intent.putExtra("HOME_SHOW_UNAVAILABLE_DEVICE_TIP", true);
        }else{
            if (UserInforUtils.checkHasLogout()) {
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", -1);
            } else {
                // The whole info object travels as a JSON string in APP_WIDGET_EXTRA_DATA. Here
                // homeDeviceData.getData() must be non-null, because the log line below
                // dereferences it.
                String infoData = new Gson().toJson(info);
                TordaviaLog.d("LargeWidget", "注册的info:"+infoData +", 设备id_1：" + homeDeviceData.getId() + ", 设备id_2：" + homeDeviceData.getData().getId());
                //添加匹配的数据信息
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", homeDeviceData.getId());
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_TYPE", homeDeviceData.getType());
                intent.putExtra("HOME_TO_DEVICE_PAGE_WIDGET_TYPE", 2);
                intent.putExtra("APP_WIDGET_EXTRA_DATA", infoData);
            }
        }
        // Request code 1 is fixed, and the action set from appWidgetId is what separates the
        // PendingIntents of different widgets.
        remoteViews.setOnClickPendingIntent(R.id.iv_control_img,
                PendingIntent.getActivity(context, 1, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
    }


    // 用CountDownTimer逐帧更新刷新按钮的旋转图片
    public void refreshViewWithRotateAnim(int appWidgetId, long deviceId) {
        // A null layout means initData has not run on this object, so there is nothing to animate.
        if (remoteViews == null) {
            TordaviaLog.d("LargeWidget", "remoteView == null,deviceId:" + deviceId);
            return;
        }
        //动画总时长 700 ms，每次图片切换间隔的时间100ms
        CountDownTimer countDownTimer = new CountDownTimer(700, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                TordaviaLog.d("LargeWidget", millisUntilFinished + "appWidgetId:" + BaseLargeWidgetView.this.appWidgetId + "传进来的id:" + appWidgetId);
                // The ticks compare against the field, so if initData moves this object to another
                // widget mid-animation, the remaining frames are skipped and do not draw on the
                // wrong widget.
                if (BaseLargeWidgetView.this.appWidgetId == appWidgetId) {
                    // This maps the time left to a frame from 0 to 6. For example, 700 ms left
                    // gives 6 - 7 = -1, which is clamped to 0; 450 gives 2; 50 would give 6.
                    int index = 6 - (int) (millisUntilFinished / 100);
                    if (index < 0) {
                        index = 0;
                    }
                    remoteViews.setImageViewBitmap(R.id.iv_refresh, getBitmapByIndex(context, index));
                    // A partial update applies the queued actions without replacing the whole
                    // layout. The last frame drawn stays until the next full update.
                    appWidgetManager.partiallyUpdateAppWidget(BaseLargeWidgetView.this.appWidgetId, remoteViews);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

    }


    //刷新图片
    public final Bitmap getBitmapByIndex(Context context, int index) {
        Bitmap bitmap = null;
        // Indices 0 to 6 pick the seven refresh frames in order, and any other index returns null.
        // Each call decodes a new bitmap from resources.
        switch (index) {
            case 0:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_1);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_2);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_3);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_4);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_5);
                break;
            case 5:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_6);
                break;
            case 6:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_widget_refresh_icon_black_7);
                break;
            default:
                bitmap = null;
        }
        return bitmap;
    }
}
