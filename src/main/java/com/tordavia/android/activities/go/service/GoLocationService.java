/*
 * Keeps GPS tracking alive while at least one walk record is in state 1. It requests high-accuracy
 * fused location updates every 2 seconds and converts each fix from WGS-84 to GCJ-02. It appends
 * valid points to every state-1 walk and rebroadcasts the fix inside the app. onCreate registers
 * the alarm receiver, schedules a repeating 30-second wakeup alarm and builds the request, which
 * must exist before onStartCommand or the alarm receiver pass it to the fused client. Whenever no
 * state-1 walk is found the service stops itself, and onDestroy releases updates, the alarm and
 * the receiver.
 */
package com.tordavia.android.activities.go.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.model.NewPoi;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.MapUtils;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.List;

public class GoLocationService extends Service{

    public FusedLocationProviderClient mFusedLocationClient;
    public LocationRequest mLocationRequest;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 2000;
    /**
     * Dividing by 1 makes the fastest interval equal to the normal one, so both are 2000 ms.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 1;

    /**
     * Used both as the alarm period and as the staleness threshold in alarmReceiver, so 30000 ms
     * governs when a re-request is allowed.
     */
    public static final int LOCATION_UPDATE_DURATION = 30 * 1000;

    /**
     * Runs on the looper passed to requestLocationUpdates, the service's main thread when called
     * from onStartCommand or the receiver.
     */
    public LocationCallback locationCallback = new LocationCallback( ) {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location newGpsLocation = locationResult.getLastLocation();
            // The result is read as latitude at index 0 and longitude at index 1.
            double[] gcjDouble = MapUtils.calWGS84toGCJ02(newGpsLocation.getLatitude(), newGpsLocation.getLongitude());
            // Copying the fix keeps its time, accuracy and other fields while only the coordinates
            // are replaced.
            Location newLocation = new Location(newGpsLocation);
            newLocation.setLongitude(gcjDouble[1]);
            newLocation.setLatitude(gcjDouble[0]);
            if(MapUtils.checkLocationIsUseful(newLocation)) {
                // Points are stored as [longitude, latitude], the reverse of the conversion
                // result's order.
                ArrayList<Double> point = new ArrayList<>();
                point.add(newLocation.getLongitude());
                point.add(newLocation.getLatitude());
                LogcatStorageHelper.addLog("[goWalk] state: onLocationChanged");
                Log.e("newLocation:", newLocation.toString());
                // No POI is passed, and the fix already passed the usefulness check, so each walk
                // just receives the point.
                storeLocationForAll(newLocation, point, null);
                sendLocationResultBroadcast(newLocation);
            }else {
                // An invalid fix is dropped entirely: nothing is stored and nothing is broadcast.
                addLog("【警告】定位出错，error：checkLocationIsUseful false ");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addLog("location service create");
        LocationManager mLocationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager != null) {
            TordaviaLog.d("locationNew", "isGps:" + mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
        startAlarm();
        createLocationRequest();
    }

    //用来设置位置请求的质量与准确性
    // Location Requests 请求位置的频率
    public final void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        //2秒
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // PRIORITY_HIGH_ACCURACY        ： 通过WiFi，GPS定位
        // PRIORITY_BALANCED_POWER_ACCURACY ： 通过WiFi定位
        // PRIORITY_LOW_POWER              ： 只通过WiFi定位
        // PRIORITY_NO_POWER               ： 被动：定位不会由自己触发而是由其他应用触发定位的时候得到结果
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        addLog("location service start");
        // A null lookup means no walk is in state 1, so there is nothing to record.
        if((null == GoDataUtils.getGoWalkDataByState(1))){
            addLog("no walking, stop location service");
            stopSelf(startId);
        }else {
            // Create the location client to start receiving updates
            if(mFusedLocationClient == null || (System.currentTimeMillis() - CommonUtils.getSysLongMap(this, "LAST_LOCATION_TIME"))
                    > (10 * 1000)){
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback,
                        Looper.myLooper());
                // Stamped only when updates are requested, not on each fix, so the alarm receiver
                // measures time since the last request.
                CommonUtils.addSysLongMap(this, "LAST_LOCATION_TIME", System.currentTimeMillis());
            }

        }
        // Logged on every start, whichever branch ran.
        addLog("location service stop");
        // 尝试重新建立死亡的service
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed first so no fix is stored after the alarm and receiver are gone.
        locationDestroy();
        stopAlarm();
        // Undoes the registration made in startAlarm during onCreate.
        unregisterReceiver(alarmReceiver);
    }

    //销毁定位资源
    public final void locationDestroy() {
        // The null check and reset make repeated calls harmless.
        if (null != mFusedLocationClient) {
            addLog("location service destory");
            mFusedLocationClient.removeLocationUpdates(locationCallback);
            mFusedLocationClient = null;
        }
    }


    /**
     * Adds the point to every state-1 walk. If the point is not usable, it only attaches newPoi to
     * walks that have no POI yet. With no state-1 walk the service stops instead.
     */
    public final void storeLocationForAll(Location newLocation, ArrayList<Double> point, NewPoi newPoi) {
        List<GoWalkData> allGoingData = GoDataUtils.getAllGoWalkDataByState(1);
        if (allGoingData == null || allGoingData.size() == 0) {
            // Stops without a start id, so it ends the service regardless of pending start
            // requests.
            stopSelf();
        } else {
            for (GoWalkData goWalkData : allGoingData) {
                if (MapUtils.checkLocationIsUseful(newLocation)) {//写入运动轨迹点
                    goWalkData.addPoint(point, newPoi);
                    goWalkData.getPoi();
                } else {
                    if (goWalkData.getPoi() == null) {
                        if(newPoi != null) {
                            goWalkData.addPoint(null, newPoi);
                        }
                    }

                }

            }
        }
    }
    /**
     * Filled in by startAlarm and kept so stopAlarm can cancel the same PendingIntent.
     */
    public Intent alarmIntent = null;
    public PendingIntent alarmPi = null;
    public AlarmManager alarm = null;


    /**
     * Writes to logcat and to the app's stored log, so service lifecycle events survive for later
     * inspection.
     */
    public final void addLog(String content) {
        Log.d("log", " " + content);
        LogcatStorageHelper.addLog(content);
    }


    /**
     * 初始化定时器
     */
    @SuppressLint("WrongConstant")
    public final void startAlarm(){
        // Both actions reach the same receiver, which does not check the action and treats them
        // alike.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCATION");
        intentFilter.addAction("LOCATION_TEXT");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34+ a runtime receiver must pass an export flag.
                registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(alarmReceiver, intentFilter);
            }
        } catch (Exception e) {
            TordaviaLog.e(this.getClass().getSimpleName(), this.getClass().getSimpleName() + " error:"+e.getMessage());
            LogcatStorageHelper.addLog(this.getClass().getSimpleName() + " error:"+e.getMessage());
        }
        alarmIntent = new Intent();
        alarmIntent.setAction("LOCATION");
        // Android 12 and later require a mutability flag on PendingIntents, so the immutable flag
        // is passed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmPi = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmPi = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        }
        // The first alarm fires 30 s after now and then every 30 s on elapsed realtime, waking the
        // device if it is asleep.
        alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        //设置一个PendingIntent对象，发送广播
        //开启计时器
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + LOCATION_UPDATE_DURATION,
                LOCATION_UPDATE_DURATION, alarmPi);
    }

    /**
     * 取消定时器
     */
    public final void stopAlarm()
    {
        // Clearing alarmPi makes a second call a no-op.
        if(alarm != null && alarmPi != null) {
            alarm.cancel(alarmPi);
            alarmPi = null;
        }
    }

    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each alarm tick first checks for a state-1 walk and stops the service when none
            // exists.
            if((null == GoDataUtils.getGoWalkDataByState(1))) {
                stopSelf();
            }else {
                // Requires a client created by onStartCommand. Because LAST_LOCATION_TIME is not
                // updated here, once 30 s have passed every later tick requests updates again.
                if(mFusedLocationClient != null
                        && (System.currentTimeMillis() - CommonUtils.getSysLongMap(GoLocationService.this, "LAST_LOCATION_TIME"))
                        > LOCATION_UPDATE_DURATION) {
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback,
                            Looper.myLooper());
                }
            }
        }
    };

    public final void sendLocationResultBroadcast(Location location) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // the location.
        Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_WLAK_LOCATION");
        intent.putExtra("com.tordavia.android.EXTRA_AMAP_LOCATION", location);
        LocalBroadcastManager.getInstance(GoLocationService.this).sendBroadcast(intent);
    }

}
