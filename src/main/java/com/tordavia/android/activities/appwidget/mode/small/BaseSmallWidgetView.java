/*
 * Shared base for small home-screen widget cards. It owns the Context, widget id, AppWidgetManager
 * and RemoteViews that subclasses write into, and provides the common panels, click intents and
 * refresh animation. initData is the entry point and its order matters: store context and id,
 * build RemoteViews from the subclass layout, attach card and refresh clicks, let the subclass
 * fill data, then push with updateAppWidget. Other setters only change remoteViews and appear on
 * screen once it is pushed again, which the refresh animation does on each frame.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RemoteViews;

import com.tordavia.android.activities.appwidget.provider.FeederAppWidgetProvider;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public abstract class BaseSmallWidgetView {


    /**
     * Set by initData; subclasses read this field rather than their method parameter for
     * resources.
     */
    public Context context;

    /**
     * Id of the widget last passed to initData; the refresh animation compares it against the id
     * it was started for.
     */
    public int appWidgetId;

    public AppWidgetManager appWidgetManager;

    /**
     * Recreated by every initData call, so earlier actions are dropped; it is null until the first
     * call.
     */
    public RemoteViews remoteViews;

    /**
     * true selects the white refresh frames in getBitmapByIndex, false the black ones; subclasses
     * set it while filling data.
     */
    public boolean lightStyle = false;

    public boolean isGo = false;

    public Bitmap chartBitmap;

    public void initData(Context context, int appWidgetId, HomeDeviceData deviceData) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        // Built before the click handlers and data setters because each of them writes into
        // remoteViews.
        remoteViews = new RemoteViews(context.getPackageName(), initRemoteView());
        initCardClickEvent(deviceData);
        initRefreshClickEvent();
        setDeviceData(context, deviceData);
        // Nothing reaches the home screen until this push.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    public abstract int initRemoteView();

    /**
     * Called after the click setup with the same context; it is expected to write only into
     * remoteViews.
     */
    public abstract void setDeviceData(Context context, HomeDeviceData deviceData);

    /**
     * status is compared with equals, so it must not be null. Only "loginOut" shows the login
     * prompt; any other value shows the no-device text.
     */
    public void setDeviceError(String status) {
        remoteViews.setViewVisibility(R.id.rl_device_error, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rl_device_normal, View.GONE);
        if(status.equals("loginOut")){
           remoteViews.setViewVisibility(R.id.tv_device_login, View.VISIBLE);
           remoteViews.setViewVisibility(R.id.tv_no_device, View.GONE);
        } else {
           remoteViews.setViewVisibility(R.id.tv_device_login, View.GONE);
           remoteViews.setViewVisibility(R.id.tv_no_device, View.VISIBLE);
        }
    }

    public void setDeviceNormal() {
        remoteViews.setViewVisibility(R.id.rl_device_normal, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rl_device_error, View.GONE);
    }

    public void setDeviceName(String content) {
        remoteViews.setTextViewText(R.id.tv_device_name, content);
    }

    /**
     * RemoteViews invokes setBackgroundResource by name on the panel when the views are applied.
     */
    public void setBackgroundRes(int id) {
        remoteViews.setInt(R.id.rl_parent_panel, "setBackgroundResource",id);
    }

    /**
     * Plays a seven-frame spin on iv_refresh_icon for widget id, pushing the widget on each tick.
     * If initData never ran there is nothing to draw, so only deviceId is logged.
     */
    public void refreshViewWithRotateAnim(final int id, long deviceId) {
        if (remoteViews != null) {
            // Runs 700 ms in total, ticking every 100 ms.
            new CountDownTimer(700, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    TordaviaLog.d("appWidgetId", millisUntilFinished + "//////////////appWidgetId:" + appWidgetId);
                    // The instance is shared, so if initData has since moved it to another widget,
                    // frames are skipped rather than drawn onto that one.
                    if (appWidgetId == id) {
                        // Maps remaining time to a frame: 700 gives 6-7=-1, clamped to 0; 650
                        // gives 0; 350 gives 3; 50 gives 6.
                        int index = 6 - (int) (millisUntilFinished / 100);
                        if (index < 0) {
                            index = 0;
                        }
                        Bitmap bitmap = getBitmapByIndex(context, index);
                        remoteViews.setImageViewBitmap(R.id.iv_refresh_icon, bitmap);
                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                    }
                }

                // Nothing is reset at the end, so the last drawn frame stays on the icon.
                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            TordaviaLog.d("SmallWidget", "remoteView == null,deviceId:" + deviceId);
        }
    }

    /**
     * Indexes 0 to 6 map to frames 1 to 7 of the white or black set, chosen by lightStyle; any
     * other index returns null. Each call decodes the frame from resources again.
     */
    public final Bitmap getBitmapByIndex(Context context, int index) {
        switch (index) {
            case 0:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_1 : R.drawable.app_widget_refresh_icon_black_1);
            case 1:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_2 : R.drawable.app_widget_refresh_icon_black_2);
            case 2:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_3 : R.drawable.app_widget_refresh_icon_black_3);
            case 3:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_4 : R.drawable.app_widget_refresh_icon_black_4);
            case 4:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_5 : R.drawable.app_widget_refresh_icon_black_5);
            case 5:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_6 : R.drawable.app_widget_refresh_icon_black_6);
            case 6:
                return BitmapFactory.decodeResource(context.getResources(), lightStyle ? R.drawable.app_widget_refresh_icon_7 : R.drawable.app_widget_refresh_icon_black_7);
            default:
                return null;
        }
    }

    /**
     * visible is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedPointViewVisible(int visible) {
        remoteViews.setViewVisibility(R.id.iv_red_point, visible);
    }

    /**
     * A refresh tap sends a broadcast to FeederAppWidgetProvider carrying the widget id as an
     * extra.
     */
    @SuppressLint("WrongConstant")
    public void initRefreshClickEvent() {
        TordaviaLog.d("SmallWidget", "------------:"+appWidgetId+"-----"+"deviceId:");
        Intent intent = new Intent(context, FeederAppWidgetProvider.class);
        intent.setAction("android.appwidget.action.APPWIDGET_REFRESH");
        // Every widget uses request code 0, so the widget id as a category keeps their
        // PendingIntents distinct; Intent.filterEquals compares categories but not extras.
        intent.addCategory(Long.toString(appWidgetId));
        intent.putExtra("com.tordavia.android.EXTRA_APP_WIDGET_ID", appWidgetId);
        // From Android 12 on the intent is immutable; earlier versions use FLAG_UPDATE_CURRENT so
        // the extra is refreshed on an existing PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh_icon, PendingIntent.getBroadcast(context, 0, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * A card tap opens HomeActivity with a session-refresh flag. Depending on the data and the
     * login state, it also carries either a target device or an unavailable-device tip.
     */
    @SuppressLint("WrongConstant")
    public void initCardClickEvent(HomeDeviceData deviceData) {
        Intent intent = new Intent();
        // Using the widget id as the action makes each widget's PendingIntent distinct under the
        // shared request code 1, so one widget's extras do not replace another's.
        intent.setAction(String.valueOf(appWidgetId));
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
        if(deviceData != null && deviceData.getData() != null) {
            // After logout the device id is -1 and no type extras are added.
            if(UserInforUtils.checkHasLogout()){
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", -1);
            }else{
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", deviceData.getData().getId());
                intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_TYPE", deviceData.getType());
                intent.putExtra("HOME_TO_DEVICE_PAGE_WIDGET_TYPE", 1);
            }
        } else {
            intent.putExtra("HOME_SHOW_UNAVAILABLE_DEVICE_TIP", true);
        }
        // FLAG_UPDATE_CURRENT is kept on every version so these extras replace those of an earlier
        // PendingIntent for the same widget.
        remoteViews.setOnClickPendingIntent(R.id.rl_parent_panel, PendingIntent.getActivity(context, 1, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.FLAG_UPDATE_CURRENT));
    }


    /**
     * Draws a view that already has a size into an RGB_565 bitmap, which has no alpha; a zero
     * width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap drawMeasureView(View mLayout) {
        Bitmap bitmap = Bitmap.createBitmap(mLayout.getWidth(), mLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mLayout.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap size is given here instead; the view draws at its own layout size, and anything
     * outside width by height is clipped.
     */
    public Bitmap drawMeasureView(View mLayout, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Recycles chartBitmap and clears the field, so the recycled bitmap is not drawn or recycled
     * again.
     */
    public void recycleBitmap() {
        if (chartBitmap != null) {
            chartBitmap.recycle();
            chartBitmap = null;
        }
    }

    /**
     * Lays out a view not attached to a window at exactly deviceWidth by deviceHeight and draws it
     * into an ARGB_8888 bitmap. Measure and layout must come first, or getWidth and getHeight stay
     * 0.
     */
    public Bitmap createBitmap(View dateView, int deviceWidth, int deviceHeight) {
        dateView.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.EXACTLY));
        //the layout size
        dateView.layout(0, 0, dateView.getMeasuredWidth(),
                dateView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(dateView.getWidth(), dateView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dateView.draw(canvas);
        return bitmap;
    }

    /**
     * Shows loading_view; like stopLoad, this takes effect only when remoteViews is next pushed.
     */
    public void startLoad() {
        remoteViews.setViewVisibility(R.id.loading_view, View.VISIBLE);
    }

    public void stopLoad() {
        remoteViews.setViewVisibility(R.id.loading_view, View.GONE);
    }
}
